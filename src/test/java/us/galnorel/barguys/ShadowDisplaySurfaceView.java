/*
 * Test stand-in for the phone's display, not the app's code: Robolectric's own SurfaceView holder
 * has no Surface and no canvas. This one's Surface is valid once the view has a measured size (an
 * invalid one before, as on a phone), lockCanvas() gives a Canvas over a bitmap of the view's size,
 * and unlockCanvasAndPost() shows that bitmap as the last frame.
 */
package us.galnorel.barguys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
    @RealObject private SurfaceView view;
    private final Display display = new Display();
    private volatile Bitmap shown;
    private volatile int frames;

    @Implementation
    protected SurfaceHolder getHolder() {
        return display;
    }

    /** The last frame posted, or null before the first. */
    public Bitmap lastFrame() {
        return shown;
    }

    public int frames() {
        return frames;
    }

    private class Display extends FakeSurfaceHolder {
        // under native graphics an ImageReader's Surface is valid, an empty one is not
        private final Surface surface = ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1).getSurface();
        private final Surface none = new Surface();
        private Bitmap drawn;

        @Override
        public Surface getSurface() {
            return view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0 ? surface : none;
        }

        @Override
        public Canvas lockCanvas() {
            drawn = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            return new Canvas(drawn);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            shown = drawn;
            frames++;
        }
    }
}
