/*
 * Checks SurfaceOutlines' corners at both tilt signs against vectors built from the line's
 * direction and its downward normal.
 */
package us.galnorel.barguys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SurfaceOutlinesTest {
    private static void assertAt(double x, double y, double actualX, double actualY) {
        assertEquals(x, actualX, 1e-9);
        assertEquals(y, actualY, 1e-9);
    }

    @Test
    public void foamAndSquareHangBelowTheSurfaceLine() {
        for (double degree : new double[] {30, -30}) {
            SurfaceOutlines outline = new SurfaceOutlines(20);
            // This has to come before insertParameters, and 300 by 400 gives a diagonal of 500.
            outline.insertDevHeightWidth(300, 400);
            outline.insertParameters(100, 200, 300, 260, degree);
            // one diagonal (500) along the line either side of its centre (200, 230), then two foam
            // heights and two diagonals square to it, downwards
            double alongX = 500 * Math.cos(Math.toRadians(degree)), alongY = 500 * Math.sin(Math.toRadians(degree));
            // This is the unit normal pointing down the screen, for example (-0.5, 0.866) at 30
            // degrees.
            double downX = -alongY / 500, downY = alongX / 500;
            double leftX = 200 - alongX, leftY = 230 - alongY, rightX = 200 + alongX, rightY = 230 + alongY;

            assertAt(leftX, leftY, outline.getLeftTopFoam_X(), outline.getLeftTopFoam_Y());
            assertAt(rightX, rightY, outline.getRightTopFoam_X(), outline.getRightTopFoam_Y());
            // 40 is twice the foam height of 20.
            assertAt(leftX + 40 * downX, leftY + 40 * downY, outline.getLeftBottomFoam_X(), outline.getLeftBottomFoam_Y());
            assertAt(rightX + 40 * downX, rightY + 40 * downY, outline.getRightBottomFoam_X(), outline.getRightBottomFoam_Y());
            assertAt(leftX, leftY, outline.getLeftTopSquare_X(), outline.getLeftTopSquare_Y());
            assertAt(rightX, rightY, outline.getRightTopSquare_X(), outline.getRightTopSquare_Y());
            // 1000 is two diagonals, which carries the square's bottom past the screen.
            assertAt(leftX + 1000 * downX, leftY + 1000 * downY, outline.getLeftBottomSquare_X(), outline.getLeftBottomSquare_Y());
            assertAt(rightX + 1000 * downX, rightY + 1000 * downY, outline.getRightBottomSquare_X(), outline.getRightBottomSquare_Y());
        }
    }
}
