/*
 * Runs a full-screen activity whose only content is a BeerView, fed by an orientation listener
 * that combines each sensor reading with the current display rotation into a tilt for the view.
 * The activity finishes as soon as the view reports the drink is done. Two ad SDKs are set up in
 * onCreate, an interstitial is preloaded and reloaded after each close, and one ad attempt is
 * scheduled 20 seconds after creation. Pause and resume are forwarded to the view, and the
 * listener is disabled on destroy.
 */
package us.galnorel.barguys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ActivityTwo extends Activity {
    /**
     * Static, so one view is shared by every instance of this class; each onCreate replaces it,
     * and the orientation callback works on whichever instance was created last.
     */
    public static BeerView myBeerObject;
    private Interstitial interstitial_Ad;
    private SharedPreferences prefs;
    /**
     * Shows the preloaded interstitial when it is ready and otherwise falls back to a StartApp ad,
     * so an ad attempt is made even if the load has not finished.
     */
    private void ads(){
        long myDate=System.currentTimeMillis()	;
        // ads are only shown after a fixed point in time
        if(myDate>1549036800000l) {
            if (interstitial_Ad.isAdLoaded())
                interstitial_Ad.showAd();
            else
                StartAppAd.showAd(this);
        }//end myDate
    }
    private OrientationEventListener myOrientationEventListener;
    @Override
    public void onBackPressed() {
        long myDate=System.currentTimeMillis()	;
        if(myDate>1549036800000l) {
            // Past the same cutoff used in ads(), StartApp handles the back press before the
            // default behaviour closes the activity.
            StartAppAd.onBackPressed(this);
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView below, which Android requires;
        // the flags remove the status bar and keep the display awake.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        myBeerObject=new BeerView(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        Appnext.init(this);
        interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
        interstitial_Ad.loadAd();
        // Reloads after each close so the next ads() call can find an ad ready instead of falling
        // back to StartApp.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed(){
            @Override
            public void onAdClosed() {
                interstitial_Ad.loadAd();
            }
        });
        setContentView(myBeerObject);
        // One ad attempt 20000 ms after creation; the isFinishing check skips it if finish() was
        // already called, for example after the drink ended.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if(!isFinishing()) {
                    ads();
                }
            }
        }, 20000);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        myOrientationEventListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            public void onOrientationChanged(final int degree) {
                // Display rotation is read on every callback because it can change while the
                // listener is running.
                int rotation = ((WindowManager) ActivityTwo.this
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();
                // Exceptions from the view are swallowed so that a failing update does not stop
                // the tilt handling below.
                try {
                    myBeerObject.setMySensors(rotation,degree);
                }catch(Exception e){
                }
                // orientation relative to the natural display rotation
                int angle=0;
                // Adds the display rotation in degrees to the sensor angle. For example,
                // ROTATION_90 with degree 300 gives 390, which is reduced below to 30 and becomes
                // tilt -30.
                switch(rotation) {
                    case Surface.ROTATION_0:
                        angle=degree;
                        break;
                    case Surface.ROTATION_90:
                        angle=degree+90;
                        break;
                    case Surface.ROTATION_180:
                        angle=degree+180;
                        break;
                    case Surface.ROTATION_270:
                        angle=degree+270;
                        break;
                }//end rotation
                if(angle>360)
                    angle=angle-360;
                // Maps the angle to a tilt between -90 and 90: angles up to 90 give their
                // negative, 90 to 180 clamp to -90, 180 to 270 clamp to 90, and 270 to 360 give
                // 359-angle, so 300 gives 59. Angle 0 or exactly 360 matches no branch and leaves
                // the tilt unchanged.
                if(angle>0 && angle<=90)
                    myBeerObject.setMyPhoneTilt(-angle);
                else if (angle>90 && angle<=180)
                    myBeerObject.setMyPhoneTilt(-90);
                else if (angle>180 && angle<=270)
                    myBeerObject.setMyPhoneTilt(90);
                else if(angle>270 && angle<360)
                    myBeerObject.setMyPhoneTilt(359-angle);

                // Checked after every reading, so the activity closes on the first update after
                // the view reports the end.
                if (myBeerObject.ifEndDrinking()) {
                    finish();
                }
            }};
        // Without an orientation sensor the listener is never enabled, so no tilt updates reach
        // the view and finish() is never called from here.
        if (myOrientationEventListener.canDetectOrientation())
            myOrientationEventListener.enable();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle so the view's own onPause and onResume run together with the
        // activity's.
        myBeerObject.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        myBeerObject.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops the orientation callbacks so they no longer reach the view or call finish() once
        // the activity is gone.
        myOrientationEventListener.disable();
        super.onDestroy();
    }

}//end class
