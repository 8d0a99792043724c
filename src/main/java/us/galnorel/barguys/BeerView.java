package us.galnorel.barguys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Draws the glass on its own thread: run() repaints about every 30 ms while isRunning is true,
 * onResume starts that thread and onPause stops it.
 */
public class BeerView extends SurfaceView implements Runnable {
	
	// CONSTANTS FOR BUBBLE SIZE AND SPEED
	public int SMALL_BUBBLE = 30;
	public int MEDIUM_BUBBLE = 50;
	public int BIG_BUBBLE = 80;
	public static double BUBBLE_MOVING_SPEED_MIN = 20; 
	public static double BUBBLE_MOVING_SPEED_MAX = 60; 
	
	// FOAM INICIALIZATION X AND Y VALUES (FOR FOAM DRAWING)
	private double leftFoamTopX;
	private double leftFoamTopY;
	private double rightFoamTopX;
	private double rightFoamTopY;
	
	// BEER SURFACE X AND Y VALUES (FOR AIR SPACE DRAWING)
	private double leftBeerTopX;
	private double leftBeerTopY;
	private double rightBeerTopX;
	private double rightBeerTopY;
	
	// FILLNESS SETTINGS
	private double MY_BEER_FULLFILMENT_IN_PROC = 10; // ON THE START
	public static double MAX_FULLFILMENT_IN_PROC = 93;
	private double MIN_FULLFILMENT_IN_PROC = 10;
	private double FOAM_HEIGHT = 0.9; // SCALE FACTOR FOR THE FOAM GRAPH HEIGHT

	// INICIALIZATION FOR START FROM SCRATCH
	private boolean ifFillingTheDrinkOnStart = true; 
	private volatile boolean isRunning = false;
	private Thread myThread = null;
	
	// CANVAS INICIALIZATION
	private Canvas myCanvas = null;
	
	// INICIALIZATION OF SOUND
	private boolean pouringBeerSoundOnStart = true;
	
	// SPEED SETTINGS
	public static double FILLING_SPEED = 1.7;
	public static double DRINKING_SPEED = 1.7;

	// OBJECTS DECLARATIONS
	private SurfaceHolder myHolder = getHolder();
	private FoamShape myFoamTopShape = new FoamShape();
	private FoamShape myFoamBottomShape = new FoamShape();
	private BubbleField myBubbleField = new BubbleField();
	private Bitmap myFoamGraph;
	/**
	 * Field initializers run in declaration order, so the bubble sizes must stay declared above
	 * these lines; read any earlier they would still be 0, and createScaledBitmap rejects a 0
	 * size.
	 */
	private Bitmap smallBubbleGraphs = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zbua), SMALL_BUBBLE, SMALL_BUBBLE, false);
	private Bitmap averageBubbleGraphs = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zbua), MEDIUM_BUBBLE, MEDIUM_BUBBLE, false);
	private Bitmap bigBubbleGraphs = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zbua), BIG_BUBBLE, BIG_BUBBLE, false);
	private Drawable myBeerBackground;
	private MediaPlayer mySound;
	private Paint airEmptySpacePaint;
	private Path airSpacePath;
	private float centerLineX;
	private float centerLineY;
	
	// DENSINESS
	public static double BEER_DENSITY = 1.0;
	
    // ANGLE INICIALIZATIONS
	private double alphaDegree = 0;
	private double myCurBeerAlpha = 0;
	public int degrees;
	public int naturalOrientationForDevice;
		
	public BeerView(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() { // WHILE VALID:
		
		// PROGRAM LOOPS WHILE isRunning = true
		while(isRunning) {
		// ON VALID SURFACE FROM SCRATCH
		if (!myHolder.getSurface().isValid()) continue; {
			// Filling and drinking move one step per frame, so this pause sets their pace: from 10
			// to 93 at 1.7 a step takes 49 frames, at least about 1.5 s.
			try {Thread.sleep(30);} catch (InterruptedException e) {}
			
		// MOVE THE CURRENT BEER ANGLE TOWARDS THE PHONE TILT
			moveBeerAngleTowardsTilt();
			
		// DRINKING & FILLING
			fillGlassOnStart();
			drinking ();
			
		//	PLAYING BEER POURING SOUND ON START
		if(pouringBeerSoundOnStart)
			pouringBeerSound();
			
		// BEER SHAPE PARAMETERS - FIRST GRAPH DECLARATION
			myFoamGraph = BitmapFactory.decodeResource(getResources(), R.drawable.fooooam);
			
		// INICIALIZATIONS OF FOAM SHAPES
			initializateShapes();
			
		// X/Y PARAMETERS INICIALIZATION
			set_XY_Parameters();
		    
		// CANVAS INICIALIZATION
			try{
			// The finally block posts the canvas only if one was locked.
			myCanvas = myHolder.lockCanvas();
			synchronized(myHolder) {

		// AIR SPACE GRAPH PARAMETERS
			countAirSpaceParameters();
		    
		// BEER GRAPH PARAMETERS
			countMyBeerParameters();
				
		// FOAM GRAPH PARAMETERS
			countMyFoamParameters(myCanvas);

			myBubbleField.moveBubbleToTheTop(myCurBeerAlpha, getMeasuredWidth(), getMeasuredHeight());

			// draw beer parameters
				myBeerBackground.draw(myCanvas);
			
			// draw bubbles
			drawBubbles(myCanvas);

			// draw air gap path
				myCanvas.drawPath(airSpacePath, airEmptySpacePaint);
			
			// FOAM IS DRAWN ROTATED BY THE CURRENT BEER ANGLE
			myCanvas.save(); // TO RETURN TO THE FORMER SETTINGS LATER
			// Rotates about the midpoint of the foam top edge set just before by
			// countMyFoamParameters.
			myCanvas.rotate((float)myCurBeerAlpha, centerLineX, centerLineY);
			    
			myCanvas.drawBitmap(myFoamGraph, centerLineX - myFoamGraph.getWidth()/2, centerLineY - myFoamGraph.getHeight()/2, null);

			myCanvas.restore();
		    
			} 
		} finally {

		// AFTTER ALL -> UNLOCK
			if (myCanvas != null) {
				myHolder.unlockCanvasAndPost(myCanvas);
			}
		}
	}
}
	}

	/**
	 * The flag is cleared only after start succeeds, so a failed create or start is tried again on
	 * the next frame.
	 */
	private void pouringBeerSound() {
	try{
		mySound = MediaPlayer.create(getContext(),R.raw.csech);
		mySound.setOnCompletionListener(MediaPlayer::release);
		mySound.start();
		pouringBeerSoundOnStart = false;
		} catch (Exception e){
			return;
			} 
	}

	//  ON INICIALIZATION
		private void initializateShapes(){
			// The first argument is an area in pixels. For 1000x2000, 50 % fill and a foam bitmap
			// 400 high: 1,000,000 - 1000*0.9*400/8 = 955,000 for the foam top. The bottom shape
			// divides by 3 instead: 880,000, a lower line.
			myFoamTopShape.setParameters((int)((int)((getMeasuredHeight()*getMeasuredWidth())*MY_BEER_FULLFILMENT_IN_PROC*0.01) 
			                    - getMeasuredHeight()*getMeasuredWidth()*((FOAM_HEIGHT*myFoamGraph.getHeight()/8)/getMeasuredHeight())), 
			                       myCurBeerAlpha, getMeasuredWidth(), getMeasuredHeight());
			myFoamBottomShape.setParameters((int)((int)((getMeasuredHeight()*getMeasuredWidth())*MY_BEER_FULLFILMENT_IN_PROC*0.01) 
				    - getMeasuredHeight()*getMeasuredWidth()*((FOAM_HEIGHT*myFoamGraph.getHeight()/3)/getMeasuredHeight())), 
				       myCurBeerAlpha, getMeasuredWidth(), getMeasuredHeight());
		}
		
		// BEER ANGLE SETTINGS
		private void moveBeerAngleTowardsTilt() {
			// Step grows with distance: a gap over 9 degrees gives 3, over 36 gives 10. Target 40
			// from 0: sqrt 6.3, so a step of 10. The angle stops within one step of the target.
			double rootOfAngleGap = Math.sqrt(Math.abs(alphaDegree - myCurBeerAlpha));
			// STEP OF 1, 3 OR 10 DEGREES DEPENDING ON THE DISTANCE TO THE TARGET
			double step = 1.0;
			if(rootOfAngleGap > 3) step = 3;
			if(rootOfAngleGap > 6) step = 10;
			double speedCoeff = step / BEER_DENSITY;

			// IF ANGLE IS LOWER THAN TARGET
			if(alphaDegree > (myCurBeerAlpha + (speedCoeff))) 
				myCurBeerAlpha += speedCoeff;
			else
			
			// IF ANGLE IS HIGHER THAN TARGET
			if(alphaDegree < (myCurBeerAlpha - (speedCoeff))) 
				myCurBeerAlpha -= speedCoeff;
			// Keeps the angle off zero so the later "> 0" tests always choose a side; values
			// within 0.1 of zero become 0.1.
			if(myCurBeerAlpha > -0.1 && myCurBeerAlpha < 0.1) 
				myCurBeerAlpha = 0.1;
		}

		// BUBBLE DRWING
		private void drawBubbles(Canvas canv)
		{
			// i % 3 cycles small, medium and big.
			for(int i = 0; i < myBubbleField.myBubble.length; i++)
			{
				switch(i % 3)
				{
					case 0:
						canv.drawBitmap(smallBubbleGraphs, (int)myBubbleField.myBubble[i].getPosX(), (int)myBubbleField.myBubble[i].getPosY(), null);
					    break;
					case 1:
						canv.drawBitmap(averageBubbleGraphs, (int)myBubbleField.myBubble[i].getPosX(), (int)myBubbleField.myBubble[i].getPosY(), null);
					    break;
					case 2:
						canv.drawBitmap(bigBubbleGraphs, (int)myBubbleField.myBubble[i].getPosX(), (int)myBubbleField.myBubble[i].getPosY(), null);
					    break;
				}
			}
		}
		
		// AIR SPACE ABOVE THE BEER SURFACE
		private void countAirSpaceParameters() {
		    airEmptySpacePaint = new Paint();
		    airEmptySpacePaint.setARGB(255, 0, 0, 0); // black

			airSpacePath = new Path();
			// Positive angles outline the air from the surface line through the bottom-right and
			// top corners; negative angles mirror this on the left.
			if (myCurBeerAlpha > 0) {
				airSpacePath.setLastPoint((float)leftBeerTopX, (float)leftBeerTopY); 
				airSpacePath.lineTo((float)rightBeerTopX, (float)rightBeerTopY);
				airSpacePath.lineTo(getMeasuredWidth(), getMeasuredHeight());
				airSpacePath.lineTo(getMeasuredWidth(), 0);
				airSpacePath.lineTo(0, 0);
			} else {
				airSpacePath.setLastPoint((float)rightBeerTopX, (float)rightBeerTopY); 
				airSpacePath.lineTo((float)leftBeerTopX, (float)leftBeerTopY);
				airSpacePath.lineTo(0, getMeasuredHeight());
				airSpacePath.lineTo(0, 0);
				airSpacePath.lineTo(getMeasuredWidth(), 0);
			}
	}

		// WHOLE FOAM SHAPE
		private void countMyFoamParameters(Canvas canvas) {
			centerLineX = (float)((leftFoamTopX + rightFoamTopX) / 2);
			centerLineY = (float)((leftFoamTopY + rightFoamTopY) / 2);

			// Foam width is 1.2 times the screen diagonal so the rotated band still spans the
			// view. For 1080x1920 that is about 2203 * 1.2 = 2643.
			double diagonalLine = Math.pow(getMeasuredHeight(), 2) + Math.pow(getMeasuredWidth(), 2); // diagonalna ekranu --> dl_diag^2 = a^2 + b^2;
			int diagonalLineNew = (int)(Math.sqrt(diagonalLine)*1.2);

			myFoamGraph = Bitmap.createScaledBitmap(myFoamGraph, diagonalLineNew, (int)(myFoamGraph.getHeight() * FOAM_HEIGHT), false);
		}

		// MY BEER COLOR STRUCTURE:
		private void countMyBeerParameters() {
			myBeerBackground = getResources().getDrawable(R.drawable.colaa);
			myBeerBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
		
		// MY X/Y SETTINGS
		private void set_XY_Parameters() {
			// For negative angles the shapes are mirrored: x becomes width - x and left and right
			// swap, so "left" stays on the left of the screen.
			if (myCurBeerAlpha > 0) {
				leftFoamTopX = myFoamTopShape.getLeftX();     
				leftFoamTopY = myFoamTopShape.getLeftY(); 	  
				rightFoamTopX = myFoamTopShape.getRightX();	  
				rightFoamTopY = myFoamTopShape.getRightY();	  
				leftBeerTopX = myFoamBottomShape.getLeftX();	  
				leftBeerTopY = myFoamBottomShape.getLeftY();  
				rightBeerTopX = myFoamBottomShape.getRightX();       
				rightBeerTopY = myFoamBottomShape.getRightY();     
			} else {
				leftFoamTopX = getMeasuredWidth() - myFoamTopShape.getRightX();   
				leftFoamTopY = myFoamTopShape.getRightY();        
				rightFoamTopX = getMeasuredWidth() - myFoamTopShape.getLeftX();    
				rightFoamTopY = myFoamTopShape.getLeftY();       
				leftBeerTopX = getMeasuredWidth() - myFoamBottomShape.getRightX(); 
				leftBeerTopY = myFoamBottomShape.getRightY();    
				rightBeerTopX = getMeasuredWidth() - myFoamBottomShape.getLeftX();    
				rightBeerTopY = myFoamBottomShape.getLeftY();      
			}
		}

		// DRINKING SETTINGS
		private void drinking(){
			// The last step may undershoot the minimum, for example 10.5 becomes 8.8. Only then
			// does ifEndDrinking report true.
			if(MY_BEER_FULLFILMENT_IN_PROC > MIN_FULLFILMENT_IN_PROC && !ifFillingTheDrinkOnStart && myFoamTopShape.getLeftX() > 0) {
				   	MY_BEER_FULLFILMENT_IN_PROC -= DRINKING_SPEED;
	}
}
	// DEFINITION OF METHOD TO CHANGE THE ANGLE WHICH IS DETECTED BY PHONE
		public void setMyPhoneTilt(double newAlfaDg) {
		// Keeps the target strictly between -90 and 90 degrees.
		if (newAlfaDg >= 90) newAlfaDg = 89.9;
		if (newAlfaDg <= -90) newAlfaDg = -89.9;
		alphaDegree = newAlfaDg;
		}

	// BEER POURING SEETINGS
		private void fillGlassOnStart(){
			if (ifFillingTheDrinkOnStart){
				if (MY_BEER_FULLFILMENT_IN_PROC >= MAX_FULLFILMENT_IN_PROC){
					ifFillingTheDrinkOnStart = false;
				} else {
					MY_BEER_FULLFILMENT_IN_PROC += FILLING_SPEED;
				}
			}
		}
		
	// ---------  SO  PAUSE+RESUME SETTINGS
		  public boolean ifEndDrinking() {
		if((MY_BEER_FULLFILMENT_IN_PROC < MIN_FULLFILMENT_IN_PROC) && !ifFillingTheDrinkOnStart)
			return true;
		else
			return false;
		}

		/**
		 * join waits for the current frame to finish before the thread is dropped. Any exception
		 * from join is ignored, including when no thread was started.
		 */
		public void onPause() {
		    isRunning = false;
		    try {
		    	myThread.join();
		    } catch (Exception e) {}
		    myThread = null;
		}

		/**
		 * Each call starts a new thread. Fill level and flags keep their values across pause and
		 * resume.
		 */
		public void onResume() {
		    isRunning = true;
		    myThread = new Thread(this);
		    myThread.start();
		}

		public void setMySensors(int naturalOrientationForDevice, int degrees) {
		this.naturalOrientationForDevice = naturalOrientationForDevice;
		this.degrees = degrees;
		}
		
}
