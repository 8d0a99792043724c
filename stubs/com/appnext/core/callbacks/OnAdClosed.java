/*
 * Stand-in for Appnext's callback of a closed ad, which no registry here serves.
 */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
