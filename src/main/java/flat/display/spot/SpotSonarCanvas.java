package flat.display.spot;

import flat.util.geometry.Geometry;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Canvas that draws a twelve-sided robot outline with one sonar beam per edge. The robot and the
 * background are drawn into a background buffer, the sonar arcs are drawn over a copy of it in an
 * offscreen buffer, and that buffer is then copied to the screen.
 */
public class SpotSonarCanvas extends Canvas {

  /**
   * A reading at or above this distance is drawn at full beam length, so 3000.0 and 6000.0 look
   * the same.
   */
  protected static final double MaxSonarDistance = 3000.0;
  /**
   * Used both as the arc sweep in degrees and as the gap kept between the longest beam and the
   * canvas edge.
   */
  protected static final int BeamWidth           = 20;
  protected static final int DefaultHeight       = 200;
  protected static final int DefaultRobotSegment = 12;
  protected static final int DefaultWidth        = 200;

  protected static final Color DefaultBackgroundColor    = Color.white;
  protected static final Color DefaultRobotColor         = Color.black;
  protected static final Color DefaultRobotPointerColor  = Color.blue;
  protected static final Color DefaultSonarColor         = Color.red.brighter().brighter();
  /**
   * drawSonars reads edge i of the robot polygon for sonar i, so the polygon must have at least
   * this many sides.
   */
  protected static final int NumberOfSonars = 12;

  protected SpotSonarPanel Owner;

  protected boolean HaveReadings;
  protected double SonarReadings[];

  protected int RobotSegmentSize;
  protected int RobotCenterX;
  protected int RobotCenterY;

  protected Image Offscreen;
  protected Graphics Offgraphics;
  protected Image Background;
  protected Graphics Backgraphics;

  protected Color BackgroundColor;
  protected Color RobotColor;
  protected Color RobotPointerColor;
  protected Color SonarColor;

  protected Polygon Robot;

  public SpotSonarCanvas(SpotSonarPanel owner) {
    super();

    RobotSegmentSize = DefaultRobotSegment;

    Offscreen  = null;
    Offgraphics  = null;
    Background = null;
    Backgraphics = null;

    Owner = owner;
    setSize(DefaultWidth, DefaultHeight);
    // These setters call updateBackground, which does nothing here because Backgraphics is still
    // null. The background is first drawn when update makes the buffers.
    setBackgroundColor(DefaultBackgroundColor);
    setRobotColor(DefaultRobotColor);
    setRobotPointerColor(DefaultRobotPointerColor);
    setSonarColor(DefaultSonarColor);

    setHaveReadings(false);

    // Replaced with the caller's array on each newSonarReadings, so this array only matters before
    // the first readings arrive.
    SonarReadings = new double[NumberOfSonars];

    // This also sets RobotCenterX and RobotCenterY, which drawRobot and update use to centre the
    // robot.
    Robot = createPolygon(NumberOfSonars, RobotSegmentSize);

  }

  /**
   * createPolygon - creates an n-sided regular polygon with the first edge
   * [parallel to and] at the bottom of the polygon
   *
   * Parameters:
   *   sides the number of sides for the polygon
   *   radius the length of each edge of the polygon
   */
  protected Polygon createPolygon(int sides, int radius) {
    // The polygon holds sides + 1 points, with the start corner (0, 0) repeated at the end.
    // drawSonars depends on that so that xpoints[i + 1] exists for the last edge.
    Polygon polygon = new Polygon();
    // the center is the average of the corner points
    int x = 0;
    int y = 0;
    int sum_x = x;
    int sum_y = y;
    polygon.addPoint(x,y);
    // Example: with 12 sides each turn is 30 degrees, so the first edge runs along angle 0 and the
    // last along angle 330.
    double angle = 360.0 / sides;
    double start_angle = 0.0;
    // An odd side count starts one step further round, so the first edge sits at angle 360/sides
    // instead of 0.
    if(sides%2 != 0) start_angle += angle;
    for(int i = 1; i < sides; i++) {
      // each corner is one edge away from the previous one, turning counterclockwise
      int xn = x + (int)Math.round(radius * Math.cos(Geometry.toRadians(start_angle)));
      sum_x += xn;
      int yn = y + (int)Math.round(radius * Math.sin(Geometry.toRadians(start_angle)));
      sum_y += yn;
      polygon.addPoint(xn,yn);
      x = xn;
      y = yn;
      start_angle += angle;
    }
    // Integer division truncates, so the centre can be off by up to one pixel. Later translations
    // also use this truncated value.
    RobotCenterX = sum_x / sides;
    RobotCenterY = sum_y / sides;
    // Closes the outline by repeating the first corner.
    polygon.addPoint(0, 0);
    return polygon;
  }

  /**
   * drawRobot - renders the robot in the given graphics context
   *
   * Parameters:
   *   g the Graphics object to draw the robot into
   *   d the current dimensions of the drawing
   */
  protected void drawRobot(Graphics g, Dimension d) {
    g.setColor(RobotColor);
    g.setPaintMode();
    // The polygon is moved to the canvas centre in place and moved back at the end. If an
    // exception is thrown in between, the shared polygon stays offset.
    int translation_x = d.width / 2 - RobotCenterX;
    int translation_y = d.height / 2 - RobotCenterY;
    Robot.translate(translation_x, translation_y);
    g.fillPolygon(Robot);
    g.setColor(RobotPointerColor);
    int y1 = d.height / 2;
    // Read while the polygon is still translated, so this is the screen y of the first corner,
    // where the pointer ends.
    int y2 = Robot.ypoints[0];
    int offset = d.width / 2;
    // Eleven lines fan out from x offset - 5 through offset + 5 and meet at one point on the first
    // corner's row, which makes a filled wedge.
    for(int i = -5; i < 6; i++) {
      g.drawLine(offset + i, y1, offset, y2);
    }
    Robot.translate(-translation_x, -translation_y);
  }

  /**
   * drawSonars - renders the sonars in the given graphics context,
   *              scaled to the width of the drawing
   *
   * Parameters:
   *   g the Graphics object to draw the sonars into
   *   d the current dimensions of the drawing
   */
  protected void drawSonars(Graphics g, Dimension d) {
    // With the panel disabled, or before any readings arrive, only the background is shown.
    if(!Owner.getEnabled() || !HaveReadings) return;


    g.setColor(SonarColor);
    g.setPaintMode();


    double start_angle = 90.0;
    // Integer division happens before the subtraction. With the 200-pixel default width this gives
    // 200/2 - 20 = 80 pixels for the longest beam.
    double maxRadius = d.width / 2 - BeamWidth;
    double angle = Math.round(30.0);
    for(int i = 0; i < NumberOfSonars; i++) {
      // each beam starts at the middle of its edge of the robot
      int x = (Robot.xpoints[i] + Robot.xpoints[i + 1]) / 2;
      int y = (Robot.ypoints[i] + Robot.ypoints[i + 1]) / 2;
      // Example: a reading of 1500 with maxRadius 80 gives a radius of round(80 * 0.5) = 40.
      int radius = (int)Math.round(maxRadius * Math.min(1.0, SonarReadings[i] / MaxSonarDistance));
      g.fillArc(x - radius, y - radius, radius * 2, radius * 2, 
    		  (int)Math.round(start_angle - BeamWidth / 2.0), BeamWidth);
      start_angle -= angle;
    }
  }

  /**
   * getBackgroundColor - returns the color used for the drawing background
   */
  public Color getBackgroundColor() { return BackgroundColor; }
  
  /**
   * getHaveReadings - returns the flag to verify there have been sonar readings received since the draw window was opened
   */
  public boolean getHaveReadings() { return HaveReadings; }

  /**
   * getRobotColor - returns the color used for drawing the robot
   */
  public Color getRobotColor() { return RobotColor; }

  /**
   * getRobotPointerColor - returns the color used for the indicator of the robot's front
   */
  public Color getRobotPointerColor() { return RobotPointerColor; }

  /**
   * getSonarColor - returns the color used for the sonars
   */
  public Color getSonarColor() { return SonarColor; }

  /**
   * makeBackgroundImage - creates an offscreen graphics context to store the background image
   */
  protected void makeBackgroundImage() {
    Dimension d = getSize();
    // createImage returns null when the component is not displayable. A later update tries again
    // only while Offscreen is also null.
    Background = createImage(d.width, d.height);  
    if(Background == null)
      System.err.println("Unable to allocate background buffer.");
    else
      Backgraphics = Background.getGraphics();
  }

  /**
   * makeOffscreenImage - creates an offscreen graphics context to store the visible image
   */
  public void makeOffscreenImage() {
    Dimension d = getSize();
    // If this returns null, Offgraphics stays null and update draws nothing.
    Offscreen = createImage(d.width, d.height);
    if(Offscreen == null)
      System.err.println("Unable to allocate an offscreen buffer.");
    else
      Offgraphics = Offscreen.getGraphics();
  }

  /**
   * newSonarReadings - recieves sonar readings and redraws the display 
   *
   * Parameters:
   *   n the number of elements in the readings array
   *   readings the array of sonar readings to be drawn
   *   color optional color parameter for the sonars
   */
  public void newSonarReadings(int n, double readings[], Color color) {
    // The caller's array is kept as it is, not copied, so later writes by the caller change what
    // the next redraw shows. The n argument is ignored, and the array needs at least
    // NumberOfSonars entries.
    SonarReadings = readings;  // READINGS MAY ARRIVE FASTER THAN THEY ARE BEING DRAWN
    HaveReadings = true;
    // A null colour resets the beams to the default colour rather than keeping the last one used.
    if(color != null) setSonarColor(color);
    else setSonarColor(DefaultSonarColor);
    // Draws at once on the calling thread rather than through repaint, once the canvas is
    // displayable.
    Graphics g = getGraphics();
    if(g != null) {
      update(g);
      g.dispose();
    }
  }

  /**
   * paint - renders the background and sonar panel images
   *         in the given graphics context
   *
   * Parameters:
   *   g the Graphics object to draw the images into
   */
  public void paint(Graphics g) {
    if(Offscreen != null)
      g.drawImage(Offscreen, 0, 0, this);
  }

  /**
   * setBackgroundColor - sets the color used for the drawing background
   */
  public void setBackgroundColor(Color c) { 
    BackgroundColor = c;
    updateBackground();
  }

  /**
   * setHaveReadings - sets the flag to verify there have been
   * sonar readings received since the draw window was opened
   * 
   * Parameters:
   * 	havereadings 
   */
  public void setHaveReadings(boolean havereadings ) { 
	  HaveReadings = havereadings;
  }

  /**
   * setRobotColor - sets the color used for drawing the robot
   */
  public void setRobotColor(Color c) { 
    RobotColor = c;
    updateBackground();
  }

  /**
   * setRobotPointerColor - sets the color used for indicator of the robot's front
   */
  public void setRobotPointerColor(Color c) {
    RobotPointerColor = c;
    updateBackground();
  }

  /**
   * setSonarColor - sets the color used for the sonars
   */
  public void setSonarColor(Color c) { SonarColor = c; }

  /**
   * update - draws the current pixel map onto the given Graphics context
   *          builds the image and then displays it
   *
   * Parameters:
   *   g the Graphics object to draw the updated image into
   */
  public void update(Graphics g) {
    Dimension d = getSize();
    // The buffers are made lazily on the first update, when the canvas has a real size, and
    // made again when the canvas is resized.
    if(Offscreen == null || d.width != Offscreen.getWidth(this) || d.height != Offscreen.getHeight(this)) {
      makeOffscreenImage();
      makeBackgroundImage();
      updateBackground();
    }
    // Until the canvas is displayable there is no buffer to draw into.
    if(Offscreen == null)
      return;

    if(Offscreen != null && Background != null) {
      // Copying the background wipes the previous frame's sonar arcs.
      Offgraphics.drawImage(Background, 0, 0, this);
    }

    int translation_x = d.width / 2 - RobotCenterX;
    int translation_y = d.height / 2 - RobotCenterY;
    Robot.translate(translation_x, translation_y);
    drawSonars(Offgraphics, d);
    Robot.translate(-translation_x, -translation_y);
    paint(g);
  }

  /**
   * updateBackground - constructs the static background image,
   *          containing the robot graphic
   */
  public void updateBackground() {
    Dimension d = getSize();
    // Does nothing until makeBackgroundImage has succeeded.
    if(Backgraphics != null) {
      Backgraphics.setPaintMode();
      // clear the old background image...
      Backgraphics.setColor(BackgroundColor);
      Backgraphics.fillRect(0, 0, d.width, d.height);
      // then draw the robot
      drawRobot(Backgraphics, d);
    }
  }

}
