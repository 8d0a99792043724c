/*
 * Drives ActivityTwo under Robolectric on a phone given a shadow accelerometer, and checks the
 * window setup, the pour, the pouring sound, tilt handling, ad timing, the back key and pause and
 * resume. open() builds and starts the activity, and the helpers read BeerView's private fields by
 * reflection and its frames from the shadow display. The level and drawn angle change while the
 * test sleeps, so tests poll them with waitFor instead of asserting at once. Sensor readings are
 * sent through turn(), and ad behaviour is read back from ShadowLog by tag.
 */
package us.galnorel.barguys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Each job of the app, driven through ActivityTwo as Robolectric starts it, on a phone with an accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTwoTest {
    private ActivityController<ActivityTwo> controller;
    private ActivityTwo activity;
    private ShadowSensorManager sensors;
    /**
     * Made once per test instance and registered with the shadow sensor manager in open().
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private BeerView glass;

    private void open() {
        controller = Robolectric.buildActivity(ActivityTwo.class);
        // The sensor is added before setup(), so that it is already listed if the activity asks
        // for an accelerometer while it starts.
        sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        activity = controller.setup().get();
        // Read from the activity's static field only after setup(), so it holds whatever that
        // setup stored.
        glass = ActivityTwo.myBeerObject;
    }

    @After
    public void stopDrawing() {
        // The tilting test destroys the activity itself, and pausing a destroyed controller is
        // skipped; every other test is paused so its drawing stops before the next test.
        if (!activity.isDestroyed())
            controller.pause();
    }

    /** Holds the phone at this orientation (-1: lying flat), read by the accelerometer. */
    private void turn(int rotation, int degree) {
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
        float g = SensorManager.GRAVITY_EARTH;
        // Gravity is split over x and y by the angle, for example 45 degrees gives about (-6.93,
        // 6.93, 0), while -1 puts all of it on z.
        float[] values = degree == -1 ? new float[] {0, 0, g}
                : new float[] {(float) (-g * Math.sin(Math.toRadians(degree))), (float) (g * Math.cos(Math.toRadians(degree))), 0};
        // Listeners get the event during this call, which lets tests assert on alphaDegree
        // straight after turn().
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(values).build());
    }

    private <T> T field(String name) {
        // The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
        // value is used.
        return ReflectionHelpers.getField(glass, name);
    }

    private double fill() {
        return this.<Double>field("MY_BEER_FULLFILMENT_IN_PROC");
    }

    private ShadowDisplaySurfaceView display() {
        // This cast holds only while ShadowDisplaySurfaceView is the shadow in use for the glass.
        return Shadow.extract(glass);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each 10 ms sleep, so a condition that never comes
            // true fails after about ten seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private void waitForFullGlass() throws InterruptedException {
        waitFor(() -> !this.<Boolean>field("ifFillingTheDrinkOnStart"));
    }

    private void waitForAngle(double tilt) throws InterruptedException {
        // alphaDegree must already match exactly, and myCurBeerAlpha is then given up to one
        // degree of slack.
        assertEquals(tilt, this.<Double>field("alphaDegree"), 1e-9);
        waitFor(() -> Math.abs(this.<Double>field("myCurBeerAlpha") - tilt) <= 1);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void opensAFullScreenGlassThatItsThreadPaints() throws Exception {
        open();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(glass, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        // Waiting past 80 makes sure several frames have been posted, so lastFrame() holds a drawn
        // picture.
        waitFor(() -> fill() > 80);
        Bitmap frame = display().lastFrame();
        assertEquals(glass.getMeasuredWidth(), frame.getWidth());
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < frame.getHeight(); y++)
            for (int x = 0; x < frame.getWidth(); x++)
                colours.add(frame.getPixel(x, y));
        // the drink, a bubble, the air and the foam
        for (int colour : new int[] {0xff4a2311, 0xfff0c860, 0xff000000, 0xfffff4dc})
            assertTrue(Integer.toHexString(colour), colours.contains(colour));
    }

    @Test
    public void poursToAbout93AndStartsTheSoundOnce() throws Exception {
        // Registers the sound resource with a 1000 ms duration and no preparation delay, so the
        // shadow player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://us.galnorel.barguys/" + R.raw.csech),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AtomicInteger made = new AtomicInteger();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.incrementAndGet());
        open();
        waitForFullGlass();
        assertEquals(93.3, fill(), 1e-6);
        Thread.sleep(200);
        // A second reading after 200 ms shows the level stays at 93.3 once full.
        assertEquals(93.3, fill(), 1e-6);
        assertEquals(1, made.get());
        MediaPlayer sound = field("mySound");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
    }

    @Test
    public void aSoundThatCannotBeMadeIsTriedAgainWhileThePourGoesOn() throws Exception {
        AtomicInteger made = new AtomicInteger();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.incrementAndGet());
        open();
        // No media info is registered here, so the shadow player cannot load the sound, and more
        // than three players are made while the level passes 20.
        waitFor(() -> made.get() > 3 && fill() > 20);
        assertTrue(this.<Boolean>field("pouringBeerSoundOnStart"));
    }

    @Test
    public void tiltFollowsTheOrientationAndTheDisplaysRotation() throws Exception {
        open();
        turn(Surface.ROTATION_0, 300);
        // The expected angles are the ones alphaDegree must take for each reading, and the
        // 90-degree display rotation turns the same 300-degree reading into -30.
        waitForAngle(59);
        turn(Surface.ROTATION_0, 45);
        waitForAngle(-45);
        turn(Surface.ROTATION_0, -1);
        // A flat reading leaves the previous tilt of -45 in place.
        assertEquals(-45, this.<Double>field("alphaDegree"), 1e-9);
        turn(Surface.ROTATION_90, 300);
        waitForAngle(-30);
    }

    @Test
    public void tiltStaysWithinNinetyDegrees() {
        open();
        // Values beyond the range are held at 89.9 or -89.9, and 89 passes through unchanged.
        glass.setMyPhoneTilt(120);
        assertEquals(89.9, this.<Double>field("alphaDegree"), 1e-9);
        glass.setMyPhoneTilt(-90);
        assertEquals(-89.9, this.<Double>field("alphaDegree"), 1e-9);
        glass.setMyPhoneTilt(89);
        assertEquals(89, this.<Double>field("alphaDegree"), 1e-9);
    }

    @Test
    public void tiltingTheFullGlassFarOverDrinksItAndThenCloses() throws Exception {
        open();
        waitForFullGlass();
        turn(Surface.ROTATION_0, 0);
        Thread.sleep(300);
        assertEquals(93.3, fill(), 1e-6);

        turn(Surface.ROTATION_0, 135);
        // At 135 degrees the level drains below 10, yet the activity only starts finishing on the
        // next reading at 140.
        waitFor(() -> fill() < 10);
        assertFalse(activity.isFinishing());
        turn(Surface.ROTATION_0, 140);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity must leave no sensor listener registered.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void anAdShowsTwentySecondsAfterTheStartAndLoadsAgain() {
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // Nineteen seconds in, no show request has been logged, and the next second brings the
        // load, show and reload sequence.
        assertFalse(logs("Appnext").contains("showAd YOUR_APPNEXT_PLACEMENT_ID"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("init us.galnorel.barguys", "loadAd YOUR_APPNEXT_PLACEMENT_ID",
                "showAd YOUR_APPNEXT_PLACEMENT_ID", "loadAd YOUR_APPNEXT_PLACEMENT_ID"), logs("Appnext"));
        assertEquals(List.of("init YOUR_STARTAPP_APP_ID returnAds=true"), logs("StartApp"));
    }

    @Test
    public void noAdShowsOverAFinishingActivity() {
        open();
        activity.finish();
        // Even after the full twenty seconds, a finishing activity logs no show request under
        // either ad tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(logs("Appnext").contains("showAd YOUR_APPNEXT_PLACEMENT_ID"));
        assertFalse(logs("StartApp").contains("showAd"));
    }

    @Test
    public void theBackKeyGoesThroughStartAppAndCloses() {
        open();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the down and up events are sent, and the back press must be logged before the
        // activity finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(logs("StartApp").contains("onBackPressed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausingStopsTheThreadAndResumingGoesOnFromTheSameLevel() throws Exception {
        open();
        waitFor(() -> fill() > 30);
        controller.pause();
        // Pausing clears myThread, and then neither the level nor the frame count moves for 200
        // ms.
        assertNull(field("myThread"));
        double level = fill();
        int frames = display().frames();
        Thread.sleep(200);
        assertEquals(level, fill(), 0);
        assertEquals(frames, display().frames());

        controller.resume();
        waitFor(() -> display().frames() > frames);
        // After resuming, drawing goes on from the saved level and not from empty, still ending at
        // 93.3.
        assertTrue(fill() >= level);
        waitForFullGlass();
        assertEquals(93.3, fill(), 1e-6);
    }
}
