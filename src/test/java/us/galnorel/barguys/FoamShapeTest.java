package us.galnorel.barguys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** FoamShape's steps, with the worked examples of its comments. */
public class FoamShapeTest {
    private static void assertLine(FoamShape line, double leftX, double leftY, double rightX, double rightY) {
        assertEquals(leftX, line.getLeftX(), 0.01);
        assertEquals(leftY, line.getLeftY(), 0.01);
        assertEquals(rightX, line.getRightX(), 0.01);
        assertEquals(rightY, line.getRightY(), 0.01);
    }

    private static FoamShape line(int drink, double degree, int width, int height) {
        FoamShape line = new FoamShape();
        line.setParameters(drink, degree, width, height);
        return line;
    }

    @Test
    public void stepIShrinksTheRightTriangleToTheDrink() {
        // 2000 at 45 degrees: a leg of sqrt(4000), about 63.25, either way the phone leans
        assertLine(line(2000, 45, 100, 200), 0, 200 - 63.25, 63.25, 200);
        assertLine(line(2000, -45, 100, 200), 0, 200 - 63.25, 63.25, 200);
        // a negative amount counts as 100 square pixels
        assertLine(line(-5, 45, 100, 200), 0, 200 - Math.sqrt(200), Math.sqrt(200), 200);
    }

    @Test
    public void aTriangleCutByTheTopEdgeShrinksOrGrowsABand() {
        // 100 by 80 at 45 degrees: the triangle would reach 20 above the top; cut there it holds 3200
        assertLine(line(2000, 45, 100, 80), 0, 80 - 63.25, 63.25, 80);
        // the 800 left over is a band 800/80 = 10 wide along the slanted edge
        assertLine(line(4000, 45, 100, 80), 10, 0, 90, 80);
    }

    @Test
    public void stepIIRaisesTheLevelEvenly() {
        assertLine(line(8000, 45, 100, 200), 0, 70, 100, 170);
    }

    @Test
    public void stepIIILeavesATriangleOfAir() {
        assertLine(line(19800, 45, 100, 200), 80, 0, 100, 20);
        // a band past the right edge: 100 by 80 with 5000 leaves 3000 of air
        assertLine(line(5000, 45, 100, 80), 100 - Math.sqrt(6000), 0, 100, Math.sqrt(6000));
    }

    @Test
    public void atAngleZeroTheSurfaceIsLevel() {
        assertLine(line(8000, 0, 100, 200), 0, 120, 100, 120);
        assertLine(line(0, 0, 100, 200), 0, 200, 100, 200);
    }
}
