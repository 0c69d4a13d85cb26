package flat.display.tinman;

import flat.util.geometry.Geometry;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 *
 * A canvas to display one set of robot
 * sonar readings.
 *
 */

public class TinmanSonarCanvas extends Canvas
{
  // Conversion factors for units

  /**
    * The value that corresponds to furthest range that
    * can be returned by a sonar.
    */

   protected static final double MaxSonarDistance = 3000.0;  

  /**
    * The width, in degrees, of each
    * sonar beam.
    */

   protected static final int BeamWidth = 20;
   
  /**
   * The parent sonar panel that owns this sonar canvas.
   */

   protected TinmanSonarPanel Owner;

   /**
    * Default sonar drawing area size.
    */

   protected static final int DefaultWidth = 200;

   /**
    * Default sonar drawing area height.
    */

   protected static final int DefaultHeight = 200;

   /**
    * Default number of vertices (segments) in the drawing
    * of a robot.
    */

   protected static final int DefaultRobotSegment = 12;
   
   /**
    * Default background color of this sonar drawing window.
    */

   protected static final Color DefaultBackgroundColor = Color.white;
   
   /**
    * Default display color of the robot.
    */

   protected static final Color DefaultRobotColor = Color.black;

   /**
    * Default display color of the robot pointer.
    */

   protected static final Color DefaultRobotPointerColor = Color.blue;

   /**
    * Default display color of all sonar beams.
    */

   protected static final Color DefaultSonarColor = Color.red.brighter().brighter();

   /**
    * Number of sonar beams to display.
    */

   protected static final int NumberOfSonars = TinmanDisplay.TINMAN_NUMBER_OF_SONARS;

   /**
    * The number of vertices in the
    * simple robot image being used.
    */

   protected int RobotSegmentSize = DefaultRobotSegment;

   /**
    * The X value of center of the robot. This will be used to
    * generate an intermediate offset for drawing the robot object.
    */

   protected int RobotCenterX;

   /**
    *The Y value of center of the robot. This will be used to
    * generate an intermediate offset for drawing the robot object.
    */

   protected int RobotCenterY;

   /**
    * This {@link Offscreen} image buffer, <CODE>null</CODE> by default,
    * is for all dynamic drawing.
    */

   protected Image   Offscreen         = null;
   
   /**
    * The {@link Offscreen} buffer's graphics rendering
    * context.
    */

   protected Graphics Offgraphics       = null;

   /**
    * This <CODE>Background</CODE> image buffer, <CODE>null</CODE> by default,
    * is for the static background and robot image.
    */

   protected Image   Background        = null;
   
   /**
    * The offscreen <CODE>Background</CODE> buffer's graphics rendering
    * context.
    */

   protected Graphics Backgraphics      = null;

   /**
    *
    * The current color used to display all sonar beams
    */
  
   protected Color SonarColor;

   /**
    * The current color used to draw the robot.
    */

   protected Color RobotColor;

   /**
    * The current color used to drw the robot pointer.
     */

   protected Color RobotPointerColor;

   /**
    * The current color for the background of this sonar display.
    */

   protected Color BackgroundColor;

   /**
    * A polygon describing the current robot image.
    */

   protected Polygon Robot;

   /**
    * <CODE>true</CODE> only of there has been a set
    * of current sonar readings.
    */

   protected boolean HaveReadings;

   /**
    * The latest sonar readings to be displayed in this display panel.
    */

   protected double[] SonarReadings;

   /**
    * Construct a default sonar display canvas belonging to
    * the given parent panel. The robot represented here should
    * have already been created. </P>
    *
    *
    * @param parent The {@link TinmanSonarPanel} creating this sonar display drawing area.
    */
   
   public TinmanSonarCanvas(TinmanSonarPanel parent)
   {
     // The parent is stored before the setters run, because setters call updateBackground; at this
     // point Backgraphics is still null, so nothing is drawn yet.
     super();
    
     Owner = parent;

     // Make the size at least big enough to represent the robot

     setSize(DefaultWidth, DefaultHeight);
    
     setBackgroundColor(DefaultBackgroundColor);

     setRobotColor(DefaultRobotColor);

     setRobotPointerColor(DefaultRobotPointerColor);

     setSonarColor(DefaultSonarColor);

     // No sonars are drawn until newSonarReadings sets this flag.
     setHaveReadings(false);

     // This array is replaced by the caller's array in newSonarReadings, not copied into.
     SonarReadings = new double[NumberOfSonars];

     // Create the polygon at position (x,y) = (0,0)
     
     Robot = createPolygon(DefaultRobotSegment, DefaultRobotSegment);
   }

   /**
    * Create a polygon that will be used to represent the robot
    *
    *
    * @param sideCount
    *      The number of sides, or vertices in the polygon.
    * @param radius
    *      The radius of the polygon.
    * @return A {@link Polygon} object.
    */

   protected Polygon createPolygon(int sideCount, int radius)
   {
     Polygon p = new Polygon();

     double delta; // Used to create the robot object by cutting the circle

     int rx = 0; // Current vertex X
     int ry = 0; // Current vertex Y
     int cx = 0; // Sum of vertex X values
     int cy = 0; // Sum of vertex Y values

     int i;

     // The first vertex is the origin; the shape is built by walking edges from it, not around a
     // center.
     p.addPoint(rx, ry);

     cx += rx;
     cy += ry;

     delta = 360.0 / sideCount;
     
     double angle;

     // An even side count starts the walk at 0 degrees; an odd one starts one step further.
     if (sideCount % 2 == 0) {
       angle = 0.0;
     } else {
       angle = delta;
     }
      
     for (i = 1; i < sideCount; i++) {
       // Each vertex is the previous one plus a rounded step of length radius. Rounding errors add
       // up, so the walk may not land exactly back on the origin.
       rx = rx + (int) Math.round(radius * Math.cos(Geometry.toRadians(angle)));
       ry = ry + (int) Math.round(radius * Math.sin(Geometry.toRadians(angle)));

       // Add it to the polygon

       p.addPoint(rx, ry);
       
       angle = angle + delta;
     
       cx += rx;
       cy += ry;
     }

     // The center is the integer average of the 12 walked vertices; the closing (0,0) is not
     // counted.
     RobotCenterX = cx / sideCount;
     RobotCenterY = cy / sideCount;

     p.addPoint(0, 0);

     return p;
   }

   /**
    * Draw the robot in the given area of the given size.
    *
    *
    * @param g  The graphics context where the background image will be drawn.
    * @param d The size of the requested image.
    */

   protected void drawRobot(Graphics g, Dimension d)
   {
     g.setColor(RobotColor);
     g.setPaintMode();

     // Moves the polygon's center to the middle of the area. The translation is reversed at the
     // end, so Robot keeps its origin-based coordinates between draws.
     int widthOffset  = d.width  / 2 - RobotCenterX;
     int heightOffset = d.height / 2 - RobotCenterY;

     // Translate the robot into the center of the dialog

     Robot.translate(widthOffset, heightOffset); 

     // Draw the robot's boundary

     g.fillPolygon(Robot);

     // Draw a line from the center of the robot to the edge of the sonar 

     g.setColor(RobotPointerColor);

     // Draw it from (w / 2, h / 2) to (w / 2, Robot.ypoints[0]) => (x, y)

     int x = d.width / 2;
     int y = d.height / 2;

     // The pointer aims at the y of vertex 0 after translation, which for an even side count is
     // the bottom-left start point.
     int yoffset = Robot.ypoints[0];

     // Fan the pointer out over eleven pixels

     for (int xoffset = -5; xoffset < 6; xoffset++) {
       g.drawLine(x + xoffset, y, x, yoffset); 
     }

     // Put the robot back where it belongs!

     Robot.translate(-widthOffset, -heightOffset); 
   }

   /**
    * Display all sonar readings.
    * Relatively exapsive, on slower systems.
    * Does pixel arithmetic. May not be too fast on all systems.
    *
    *
    * @param g   The graphics context where the background image will be drawn.
    * @param d The size of the requested image.
    */

   protected void drawSonars(Graphics g, Dimension d)
   {
     // Only draw if we have sonar readings.

     if (!Owner.getEnabled() || !HaveReadings) {
       // Readings are ignored while the owning panel is disabled, even if some have arrived.
       return;
     }

     g.setColor(SonarColor);
     g.setPaintMode();

     // Make getting the mid-point of each
     // sonar beam simpler
     
     int i, angle, range, x, y;

     // The longest beam is half the width less one beam width, so wide beams stay inside the
     // canvas.
     double r = d.width / 2 - BeamWidth;

     // 360 / 12 = 30 degrees between beams.
     angle = (int) Math.round(360.0 / NumberOfSonars);

     double delta = angle;
     // Beam 0 is centered at 90 degrees (straight up in AWT arcs), and later beams go clockwise.
     double theta = 90.0;

     for (i = 0; i < NumberOfSonars; i++) {
       // Find the mid-point of each beam:

       x = (Robot.xpoints[i] + Robot.xpoints[i + 1]) / 2;
       y = (Robot.ypoints[i] + Robot.ypoints[i + 1]) / 2;
       
       // Find the range for this beam

       range = (int) Math.round(r * Math.min(1.0, SonarReadings[i] / MaxSonarDistance));

       // The arc starts 10 degrees before theta and spans 20, matching BeamWidth.
       g.fillArc(x - range, y - range, 2 * range, 2 * range, 
                 (int) Math.round(theta - 10.0), BeamWidth);

       theta = theta - delta;
     } 
   }

   /**
    * Return the current drawing color used for the background.
    *
    */

   public Color getBackgroundColor()
   {
     return BackgroundColor;
   }

  /**
   * Return <CODE>true</CODE> only if this sonar display has received
   * a set of sonar readings.
   *
   */

  public boolean getHaveReadings()
  {
    return HaveReadings;
  }

  /**
   * Return the current drawing color used for the robot image.
   *
   */

  public Color getRobotColor()
  {
    return RobotColor;
  }

  /**
   * Return the current drawing color used for the robot pointer
   *
   */
  
  public Color getRobotPointerColor()
  {
    return RobotPointerColor;
  }

  /**
   * @return The  {@link Color} used to 
   *  display the sonar beams.
   */

  public Color getSonarColor()
  {
    return SonarColor;
  }

  /**
   * Make the background image used to display a featureless
   * environment and a simple robot.
   */

  protected void makeBackgroundImage()
  {
    // Get the size of the current canvas

    Dimension d = getSize();

    // Generate an image for this frame

    Background = createImage(d.width, d.height);
        
    // createImage returns null when the component is not displayable, so the background stays
    // unallocated until a later update.
    if (Background == null) {
      System.err.println("Unable to allocate background buffer.");
    } else {
      // Grab a graphics context to draw into the buffer

      Backgraphics = Background.getGraphics();
    }
  }

  /**
   * If we do not already have an image buffer, make one
   * for double-buffered drawing.
   */

  public void makeOffscreenImage()
  {
    Dimension d = getSize();

    // Generate an image for this frame
  
    Offscreen = createImage(d.width, d.height);
    
    if (Offscreen == null) {
      System.err.println("Unable to allocate an offscreen buffer.");
    } else {
      Offgraphics = Offscreen.getGraphics();
    }
  }

  /**
   * Accept data from the named sensor and display it in this frame.
   * If no color is passed as a parameter, a default color (red)
   * is used.
   *
   *
   * @param id    The id code number of this sensor.
   * @param array An array of readings from the given sensor.
   * @param color A color to use to display the given array of sensor readings.
   */

  public void newSonarReadings(int id, double array[], Color color)
  {
    // The caller's array is kept by reference, and its length must be at least twelve for
    // drawSonars.
    SonarReadings = array;
    HaveReadings = true;

    if (color != null) {
      setSonarColor(color);
    } else {
      setSonarColor(DefaultSonarColor);
    }

    // getGraphics returns null when the canvas is not displayable, and then nothing is drawn.
    Graphics g = getGraphics();
    if (g != null) {
      update(g);
      g.dispose();
    }
  }

  /**
   * Display the Offscreen image if one exists
   *
   */

  public void paint(Graphics g)
  {
    // Draw the background

    if (Offscreen != null) {
      // Only the buffer is shown; until update has built it, nothing is painted.
      g.drawImage(Offscreen, 0, 0, this);
    }
  }

  /**
   * Set the <CODE>BackgroundColor</CODE> for
   * this sonar display and immediately update
   * the display with the new background.
   */

  public void setBackgroundColor(Color color)
  {
    BackgroundColor = color;

    // Update the background now

    updateBackground();
  }

  /**
   * Set the <CODE>HaveReadings</CODE> value to the given value.
   *
   */

  public void setHaveReadings(boolean flag)
  {
    HaveReadings = flag;
  }

  /**
   * Set the default drawing color used for the robot image.
   * Update it now.
   *
   */

  public void setRobotColor(Color color)
  {
    RobotColor = color;
    updateBackground();
  }

  /**
   * Set the default drawing color used for the robot pointer.
   * (The robot pointer shows which sonar points straight ahead.)
   * Update it now.
   *
   */

  public void setRobotPointerColor(Color color)
  {
    RobotPointerColor = color;
    updateBackground();
  }

  /**
   * Set the color used to display the sonar beams.
   *
   */
  
  public void setSonarColor(Color color)
  {
    SonarColor = color;
  }

  /**
   * @return <CODE>void</CODE>
   * @param g The graphics rendering context to use in the update.
   */

  public void update(Graphics g)
  {
    // Get the size of the current canvas

    Dimension d = getSize();

    // Buffers are made at the size the canvas has, and made again when it is resized.
    if (Offscreen == null || d.width != Offscreen.getWidth(this) || d.height != Offscreen.getHeight(this)) {
      makeOffscreenImage();
      makeBackgroundImage();

      // The background is drawn again once Backgraphics exists, since the earlier setter calls had
      // nothing to draw into.
      updateBackground();
    }

    // Until the canvas is displayable no buffer can be made, and there is nothing to draw into.
    if (Offscreen == null) {
      return;
    }

    if (Offscreen != null && Background != null) {       
      // Draw the background
    
      Offgraphics.drawImage(Background, 0, 0, this);
    }

    // The robot image is drawn on the background.
    // Now translate the robot to its current location

    int widthOffset  = d.width  / 2 - RobotCenterX;
    int heightOffset = d.height / 2 - RobotCenterY;

    // drawSonars reads Robot's translated vertices, so the translate must come before it and be
    // undone after.
    Robot.translate(widthOffset, heightOffset); 

    drawSonars(Offgraphics, d);

    // Put the robot back in a nice, known place

    Robot.translate(-widthOffset, -heightOffset);

    // All done. Now paint the offscreen buffer.
    
    paint(g);
  }

  /**
   * Update the background image and display it immediately.
   *
   */

  public void updateBackground()
  {
    // Get the size of the current canvas

    Dimension d = getSize();

    // Draw the background

    if (Backgraphics != null) {
      // Does nothing until makeBackgroundImage has run, so color changes made before the first
      // update only take effect then.
      Backgraphics.setPaintMode();
      Backgraphics.setColor(BackgroundColor);
      Backgraphics.fillRect(0, 0, d.width, d.height);
      
      drawRobot(Backgraphics, d);
    }
  }
}
