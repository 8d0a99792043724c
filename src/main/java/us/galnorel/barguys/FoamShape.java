package us.galnorel.barguys;

/**
 * Computes the corners of the liquid surface line in a deviceWidth by deviceHeight rectangle
 * tilted by alphaDegree. drinkWholeField is the liquid area in square pixels. Each step either
 * finishes or hands on to a later step that overwrites the corners.
 */
public class FoamShape {
    private int drinkWholeField;
    public double bottomRectangularTriangleField;
    public double middleParallelogramField;
    public double	firstLeftTop_X,	firstLeftTop_Y,	firstRightTop_X,firstRightTop_Y;
    public double   secLeftTop_X,secLeftTop_Y,secRightTop_X,secRightTop_Y;
    public double airEmptyField;
    public double overloadedLeftTop_X,overloadedLeftTop_Y,overloadedRightTop_X,overloadedRightTop_Y;
    private int deviceWidth;
    private int deviceHeight;
    public double alphaDegree;
    
    public void setParameters(int drinkWhole,double degree,int widthDev,int heightDev) {
        deviceWidth=widthDev;
        deviceHeight=heightDev;
        // A negative amount falls back to 100 square pixels.
        if(drinkWhole<0)
            drinkWhole=100;
        drinkWholeField=drinkWhole;
        // The sign is dropped, so both tilt directions produce the same corners.
        alphaDegree= Math.abs(degree);
        // -1 marks a corner that has not been computed
        firstLeftTop_X=-1;
        firstLeftTop_Y=-1;
        firstRightTop_X=-1;
        firstRightTop_Y=-1;
        secLeftTop_X=-1;
        secLeftTop_Y=-1;
        secRightTop_X=-1;
        secRightTop_Y=-1;
        airEmptyField=-1;
        overloadedLeftTop_X=-1;
        overloadedLeftTop_Y=-1;
        overloadedRightTop_X=-1;
        overloadedRightTop_Y=-1;
        goToStep_I();
    }//end setParameters
    
    // the getters return the corner of the latest computed step, falling back to the screen edge on NaN
    public double getLeftX(){
        if(overloadedLeftTop_X!=-1)
            return Double.isNaN(overloadedLeftTop_X)?0:overloadedLeftTop_X;
        else if(secLeftTop_X!=-1)
            return Double.isNaN(secLeftTop_X)?0:secLeftTop_X;
        else
            return Double.isNaN(firstLeftTop_X)?0:firstLeftTop_X;
    }//end leftX

    public double getLeftY(){
        if(overloadedLeftTop_Y!=-1)
            return Double.isNaN(overloadedLeftTop_Y)?deviceHeight:overloadedLeftTop_Y;
        else if(secLeftTop_Y!=-1)
            return Double.isNaN(secLeftTop_Y)?deviceHeight:secLeftTop_Y;
        else
            return Double.isNaN(firstLeftTop_Y)?deviceHeight:firstLeftTop_Y;
    }

    public double getRightX(){
        if(overloadedRightTop_X!=-1)
            return Double.isNaN(overloadedRightTop_X)?deviceWidth:overloadedRightTop_X;
        else if(secRightTop_X!=-1)
            return Double.isNaN(secRightTop_X)?deviceWidth:secRightTop_X;
        else
            return Double.isNaN(firstRightTop_X)?deviceWidth:firstRightTop_X;
    }//end g
    
    public double getRightY(){
	    if(overloadedRightTop_Y!=-1)
		      return  Double.isNaN(overloadedRightTop_Y)?deviceHeight:overloadedRightTop_Y;
	    else if(secRightTop_Y!=-1)
		      return  Double.isNaN(secRightTop_Y)?deviceHeight:secRightTop_Y;

	    else
		      return  Double.isNaN(firstRightTop_Y)?deviceHeight:firstRightTop_Y;
    }//end getRightY

    // first step: fill the bottom corner as a right triangle for the current tilt
    private void goToStep_I(){
        // This is the right triangle with the full width as one leg. For example, width 100 at 45
        // degrees gives 0.5*100²*1 = 5000. At 0 degrees tan is 0: the triangle has no height, its
        // right X is 0/0 = NaN and the getter falls back to the screen edge.
        bottomRectangularTriangleField=0.5*Math.pow(deviceWidth,2)
		*Math.tan(Math.toRadians(alphaDegree));
        goToStep_Ia();
 	    // A negative Y means the triangle would cross the top edge. For example, width 100 and
 	    // height 80 at 45 degrees give Y = 80-100 = -20.
 	    if(firstLeftTop_Y<0)
		      goToStep_I_1a();
	    else {
		      // When the drink fits inside the triangle, the triangle shrinks to a leg of
		      // sqrt(2*drink/tan). For example, drink 2000 at 45 degrees gives a leg of about
		      // 63.2.
		      if (bottomRectangularTriangleField < drinkWholeField) {
		          goToStep_II();
          } else {
			        //the triangle area is at least as big as the drink portion
			        firstLeftTop_Y = deviceHeight - Math
				          .tan(Math.toRadians(alphaDegree))
				          *Math.sqrt(2 * drinkWholeField / Math.tan(Math.toRadians(alphaDegree)));
			        firstRightTop_X = Math.sqrt(2 * drinkWholeField / Math.tan(Math.toRadians(alphaDegree)));

	    }
		}
    }//end step I
    private void goToStep_Ia(){
        firstLeftTop_X=0;
        firstLeftTop_Y=deviceHeight
		-Math.sqrt(2*bottomRectangularTriangleField*Math.tan(Math.toRadians(alphaDegree)));
        firstRightTop_X=Math.sqrt((2*bottomRectangularTriangleField)/Math.tan(Math.toRadians(alphaDegree)));
        firstRightTop_Y=deviceHeight;

    }//end step Ia

    // the triangle would reach above the top edge of the screen
    private void goToStep_I_1a(){
        firstLeftTop_Y=0;
        firstRightTop_X= deviceHeight/Math.tan(Math.toRadians(alphaDegree));
        // This triangle is bounded by the full height. If it holds more than the drink, it shrinks
        // to the drink area as in step I. Otherwise it stays full and the rest goes to step II_1a.
        if(deviceHeight*0.5*firstRightTop_X>drinkWholeField) {
            firstLeftTop_X=0;
            firstLeftTop_Y=deviceHeight
		-Math.tan(Math.toRadians(alphaDegree))
		*Math.sqrt((2*drinkWholeField)/Math.tan(Math.toRadians(alphaDegree)));
            firstRightTop_X=Math.sqrt((2*drinkWholeField)/Math.tan(Math.toRadians(alphaDegree)));
            firstRightTop_Y=deviceHeight;
            bottomRectangularTriangleField=0.5*firstRightTop_X*(deviceHeight-firstLeftTop_Y);
        }
        else {
            bottomRectangularTriangleField=0.5*firstRightTop_X*(deviceHeight-firstLeftTop_Y);
            goToStep_II_1a();
        }
    }//end stepI_1a

    private void	goToStep_II_1a(){
        // The leftover area becomes a band along the slanted edge, which shifts the line right by
        // secLeftTop_X. A band that passes the right edge falls through to step III.
        secLeftTop_X=(drinkWholeField-bottomRectangularTriangleField)
		/(Math.sqrt(Math.pow(firstRightTop_X,2)+Math.pow(firstRightTop_Y,2))*Math.sin(Math.toRadians(alphaDegree)));

        secLeftTop_Y=0;
        secRightTop_X=firstRightTop_X+secLeftTop_X;
        secRightTop_Y=deviceHeight;
        if(secRightTop_X>deviceWidth)
            goToStep_III();
    }//end step-II-1a

    private void goToStep_II(){
        middleParallelogramField=deviceWidth*firstLeftTop_Y;
        // If the triangle plus width*firstLeftTop_Y is still below the drink area, step III
        // recomputes the corners from the remaining air.
        if(middleParallelogramField+bottomRectangularTriangleField<drinkWholeField){
            goToStep_IIa();
            goToStep_III();
        }else{
            goToStep_IIa();
        }//end else
    }//end step-II

    private void goToStep_IIa(){
        secRightTop_X=deviceWidth;
        // The level rises evenly by the leftover area divided by the width. For example, take
        // width 100, height 200, 45 degrees, triangle 5000, firstLeftTop_Y 100 and drink 8000.
        // Then right Y = 200-30 = 170, and left Y = 170-200+100 = 70, which is clamped to 0 when
        // negative.
        secRightTop_Y=deviceHeight-(drinkWholeField
		-bottomRectangularTriangleField)/deviceWidth;
        secLeftTop_X=0;

        secLeftTop_Y=secRightTop_Y-deviceHeight+firstLeftTop_Y<0?0:secRightTop_Y-deviceHeight+ firstLeftTop_Y;
    }//end step-II-A


    // the remaining air forms a triangle in the upper corner
    private void goToStep_III(){
        // The air is the screen area minus the drink, and its triangle has a horizontal leg of
        // sqrt(2*air/tan). For example, 100 by 200 at 45 degrees with drink 19800 gives air 200
        // and leg 20, so left X is 80 and right Y is 20.
        airEmptyField=deviceWidth*deviceHeight-drinkWholeField;

        overloadedLeftTop_X=deviceWidth-Math.sqrt((2*airEmptyField)/
		Math.tan(Math.toRadians(alphaDegree)));
        overloadedLeftTop_Y=0;
        overloadedRightTop_X=deviceWidth;
        overloadedRightTop_Y=Math.tan(Math.toRadians(alphaDegree))*
		Math.sqrt((2*airEmptyField)/
			Math.tan(Math.toRadians(alphaDegree)));

    }//end step III
}//end class
