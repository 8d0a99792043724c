/*
 * Moves BubbleField's bubbles inside a measured glass and checks their drift with the angle and
 * their restart when they leave the top.
 */
package us.galnorel.barguys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BubbleFieldTest {
    private final ActivityController<ActivityTwo> controller = Robolectric.buildActivity(ActivityTwo.class);

    @After
    public void stopDrawing() {
        // Each test instance builds its own controller, and pausing it stops the drawing it
        // started.
        controller.pause();
    }

    @Test
    public void bubblesRiseDriftWithTheAngleAndStartAgainInsideTheView() {
        controller.setup();
        int width = ActivityTwo.myBeerObject.getMeasuredWidth();
        int height = ActivityTwo.myBeerObject.getMeasuredHeight();
        BubbleField field = new BubbleField();
        BubbleField.Bubble bubble = field.myBubble[0];

        // they start outside the view, so the first move places them inside it
        field.moveBubbleToTheTop(0.1, width, height);
        for (BubbleField.Bubble each : field.myBubble) {
            assertTrue(each.getPosX() >= 0 && each.getPosX() < width);
            assertTrue(each.getPosY() >= 0 && each.getPosY() < height);
        }

        bubble.setPosX(width / 2.0);
        bubble.setPosY(height / 2.0);
        bubble.setSpeed(40);
        field.moveBubbleToTheTop(30, width, height);
        // For example, a width of 300 and a height of 600 give 0.5 * 0.5 * 40 = 10.
        double drift = 0.5 * width / height * 40;
        assertEquals(width / 2.0 + drift, bubble.getPosX(), 1e-9);
        // At 30 degrees a speed of 40 rises about 34.64 pixels.
        assertEquals(height / 2.0 - 40 * Math.cos(Math.toRadians(30)), bubble.getPosY(), 1e-9);
        field.moveBubbleToTheTop(-30, width, height);
        // The move at -30 degrees undoes the X drift of the move at 30.
        assertEquals(width / 2.0, bubble.getPosX(), 1e-9);

        // one that rises out of the top starts again somewhere inside
        bubble.setPosY(1);
        // A Y of 1 rises above the top at this speed, so the bubble starts again inside the view.
        field.moveBubbleToTheTop(0.1, width, height);
        assertTrue(bubble.getPosX() >= 0 && bubble.getPosX() < width);
        assertTrue(bubble.getPosY() >= 0 && bubble.getPosY() < height);
    }
}
