/*
 * Builds two outlines around a liquid surface line given by its two end points and a tilt angle: a
 * foam band and a larger square. Each is a four-corner polygon whose top edge is a long segment
 * through the midpoint of that line. The screen size from insertDevHeightWidth sets the segment's
 * half-length to the screen diagonal, so it must be set before insertParameters. The constructor
 * fixes the foam thickness, and callers read the resulting corners through the getters.
 */
package us.galnorel.barguys;

public class SurfaceOutlines {
    private double center_X,center_Y;
    private int deviceHeight;
    private int deviceWidth;
    /**
     * Screen diagonal in pixels, recomputed on each insertParameters call; for example, width 300
     * and height 400 give 500.
     */
    private double diagonal;
    public void insertDevHeightWidth(int deviceWidth, int deviceHeight) {
        this.deviceWidth=deviceWidth;
        this.deviceHeight=deviceHeight;

    }

    public double getDiagonal() {
        return diagonal;
    }
    public double get_a(){
        return a;
    }
    public double get_b(){
        return b;
    }
    public double getCenter_X() {
        return center_X;
    }

    public double getCenter_Y() {
        return center_Y;
    }
    private double a,b,C,B,A,squarerootOfDelta;
    public double getSquarerootOfDelta() {
        return squarerootOfDelta;
    }
    public double getB() {
        return B;
    }
    public double getC() {
        return C;
    }

    public double getA() {
        return A;
    }
    private double leftTopSquare_X, leftTopSquare_Y, rightTopSquare_X, rightTopSquare_Y;
    private double leftBottomSquare_X,leftBottomSquare_Y,rightBottomSquare_X,rightBottomSquare_Y;

    private double leftTopFoam_X,leftTopFoam_Y,rightTopFoam_X,rightTopFoam_Y;
    private double leftBottomFoam_X,leftBottomFoam_Y,rightBottomFoam_X,rightBottomFoam_Y;
    /**
     * The foam band ends up twice this many pixels thick, because its lower corners are offset by
     * 2*foamHeightInPix.
     */
    private double foamHeightInPix;

    public double getLeftTopSquare_X() {
        return leftTopSquare_X;
    }

    public double getLeftTopSquare_Y() {
        return leftTopSquare_Y;
    }

    public double getRightTopSquare_X() {
        return rightTopSquare_X;
    }

    public double getRightTopSquare_Y() {
        return rightTopSquare_Y;
    }

    public double getLeftBottomSquare_X() {
        return leftBottomSquare_X;
    }

    public double getLeftBottomSquare_Y() {
        return leftBottomSquare_Y;
    }

    public double getRightBottomSquare_X() {
        return rightBottomSquare_X;
    }

    public double getRightBottomSquare_Y() {
        return rightBottomSquare_Y;
    }

    public double getLeftTopFoam_X() {
        return leftTopFoam_X;
    }

    public double getLeftTopFoam_Y() {
        return leftTopFoam_Y;
    }

    public double getRightTopFoam_X() {
        return rightTopFoam_X;
    }

    public double getRightTopFoam_Y() {
        return rightTopFoam_Y;
    }

    public double getLeftBottomFoam_X() {
        return leftBottomFoam_X;
    }

    public double getLeftBottomFoam_Y() {
        return leftBottomFoam_Y;
    }

    public double getRightBottomFoam_X() {
        return rightBottomFoam_X;
    }

    public double getRightBottomFoam_Y() {
        return rightBottomFoam_Y;
    }

    public SurfaceOutlines(int foamHeight){
        foamHeightInPix=foamHeight;
    }
    // computes the foam and square corners around the centre of the liquid surface line
    public void insertParameters(double leftX,double leftY,double rightX,double rightY,double degree){
        // Uses the width and height from insertDevHeightWidth; if that was never called both are
        // 0, so diagonal is 0 and all corners except the lower foam ones collapse onto the centre.
        diagonal=Math.sqrt( Math.pow(deviceHeight,2) +
		Math.pow(deviceWidth,2));
        center_X=(leftX+rightX)/2;
        center_Y=(leftY+rightY)/2;

        double deltaX,deltaY;
        // Both branches reduce to diagonal*cos(degree) and diagonal*sin(degree), since
        // sin(90-d)=cos d. For example, degree 30 gives deltaX 0.866*diagonal and deltaY
        // 0.5*diagonal, so the right end has larger X and larger Y than the centre.
        if (degree>0) {
            deltaX=diagonal*Math.sin(Math.toRadians(90-degree));
            deltaY=diagonal*Math.cos(Math.toRadians(90-degree));}
        else {
            deltaX=diagonal*Math.cos(Math.toRadians(degree));
            deltaY=diagonal*Math.sin(Math.toRadians(degree));
        }
        // The top edge extends diagonal on each side of the centre, so when the centre is on the
        // screen both ends lie past the screen edges at any tilt.
        leftTopFoam_X=center_X-deltaX;
        leftTopFoam_Y=center_Y-deltaY;
        rightTopFoam_X=center_X+deltaX;
        rightTopFoam_Y=center_Y+deltaY;
        // the square's top corners are the foam's, on the surface line
        leftTopSquare_X=leftTopFoam_X;
        leftTopSquare_Y=leftTopFoam_Y;
        rightTopSquare_X=rightTopFoam_X;
        rightTopSquare_Y=rightTopFoam_Y;

        // Offset perpendicular to the top edge: both branches reduce to
        // 2*foamHeightInPix*sin(degree) subtracted from X and 2*foamHeightInPix*cos(degree) added
        // to Y. At degree 0 with foam height 20 this is (0, 40), so the lower foam corners sit 40
        // pixels below the top ones.
        double deltaXL,deltaYL;
        if (degree>0) {
            deltaXL=2*foamHeightInPix*Math.cos(Math.toRadians(90-degree));
            deltaYL=2*foamHeightInPix*Math.sin(Math.toRadians(90-degree));
        }
        else {
            deltaXL=2*foamHeightInPix*Math.sin(Math.toRadians(degree));
            deltaYL=2*foamHeightInPix*Math.cos(Math.toRadians(degree));
        }
        leftBottomFoam_X=leftTopSquare_X-deltaXL;
        leftBottomFoam_Y=leftTopSquare_Y+deltaYL;
        rightBottomFoam_X=rightTopSquare_X-deltaXL;
        rightBottomFoam_Y=rightTopSquare_Y+deltaYL;

        // Uses the same perpendicular direction with length 2*diagonal, making the square
        // 2*diagonal on each side. When the centre is on screen, its lower edge therefore stays
        // beyond the screen whatever the tilt.
        double deltaX2L,deltaY2L;
        if (degree>0) {
            deltaX2L=2*diagonal*Math.cos(Math.toRadians(90-degree));
            deltaY2L=2*diagonal*Math.sin(Math.toRadians(90-degree));
        }
        else {
            deltaX2L=2*diagonal*Math.sin(Math.toRadians(degree));
            deltaY2L=2*diagonal*Math.cos(Math.toRadians(degree));
        }
        leftBottomSquare_X=leftTopSquare_X-deltaX2L;
        leftBottomSquare_Y=leftTopSquare_Y+deltaY2L;
        rightBottomSquare_X=rightTopSquare_X-deltaX2L;
        rightBottomSquare_Y=rightTopSquare_Y+deltaY2L;
    }
}
