/*
 * Keeps 40 bubbles and moves them once per call to moveBubbleToTheTop, which gets the beer's
 * current tilt angle and the view size. Each bubble rises by cos(angle) times its speed and drifts
 * sideways by sin(angle) times speed times the width-to-height ratio, to the right for positive
 * angles and to the left otherwise. A bubble that leaves the view is placed at a random point with
 * a new random speed.
 */
package us.galnorel.barguys;

import java.util.Random;

public class BubbleField 
{
 
  class Bubble 
 {
 
  private double posX;
  private double posY;
  private double speed;

  public double getPosX() 
  {
   return posX;
  }
  public void setPosX(double posX) 
  {
   this.posX = posX;
  }  
    
  public double getPosY() 
  {
   return posY;
  }
  public void setPosY(double posY) 
  {
   this.posY = posY;
  }  
    
  public void setSpeed(double speed) 
  {
   this.speed = speed;
  }  
 }
 
 public Bubble[] myBubble = new Bubble[40];
 
 
 private Random rand;
 
 public BubbleField() 
 {
  for(int i = 0; i < myBubble.length; i++)
  {
   myBubble[i] = new Bubble();
   // Bubbles start at -100, -100. Y only shrinks while moving, so the first move sends every
   // bubble out of bounds and respawns it inside the view.
   myBubble[i].setPosX(-100.0);
   myBubble[i].setPosY(-100.0);
   myBubble[i].setSpeed(generateRandomDouble(BeerView.BUBBLE_MOVING_SPEED_MIN, BeerView.BUBBLE_MOVING_SPEED_MAX));
  }
 }
 
 public static double generateRandomDouble(double min, double max)
 {
  return min + Math.random() * (max - min);
 }
 
 public void moveBubbleToTheTop(double myCurBeerAlpha, int measuredWidth, int measuredHeight)
 {
  rand = new Random();
  // Example: 1080x1920 gives 0.5625.
  double widthToHeight = (double)measuredWidth/measuredHeight;
  for(int i = 0; i < myBubble.length; i++)
  { 
   if(myCurBeerAlpha > 0)
   {
    myBubble[i].setPosX(myBubble[i].getPosX() + Math.sin(Math.toRadians(Math.abs(myCurBeerAlpha))) * widthToHeight * myBubble[i].speed);
   }
   else
   {
    myBubble[i].setPosX(myBubble[i].getPosX() - Math.sin(Math.toRadians(Math.abs(myCurBeerAlpha))) * widthToHeight * myBubble[i].speed);
   }
   // Example: at 30 degrees and speed 40, y drops by about 34.6 and x rises by 40 * 0.5 * 0.5625 =
   // 11.25.
   myBubble[i].setPosY(myBubble[i].getPosY() - Math.cos(Math.toRadians(Math.abs(myCurBeerAlpha))) * myBubble[i].speed);
   // bubbles leaving the view are respawned at a random place with a new speed
   if(myBubble[i].getPosX() > measuredWidth ||
      myBubble[i].getPosX() < 0.0 ||
      myBubble[i].getPosY() > measuredHeight ||
      myBubble[i].getPosY() < 0.0)
   {
    // Respawn uses the size of ActivityTwo.myBeerObject, not the width and height passed in.
    myBubble[i].setPosX(ActivityTwo.myBeerObject.getMeasuredWidth() * rand.nextDouble());
    myBubble[i].setPosY(ActivityTwo.myBeerObject.getMeasuredHeight() * rand.nextDouble());
    myBubble[i].setSpeed(BeerView.BUBBLE_MOVING_SPEED_MIN + (BeerView.BUBBLE_MOVING_SPEED_MAX - BeerView.BUBBLE_MOVING_SPEED_MIN) * rand.nextDouble());    
   }
  }
 }
}
