package flat.display.tinman;

import flat.display.EnvironmentDisplay;
import flat.display.RobotDisplay;
import flat.util.geometry.Geometry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.Vector;

/**
 * Expands the {@link RobotDisplay} class to display a simulated
 * ActivMedia Tinman robot, with sonar and two laser scanners.
 * The user can turn on and off the display of all
 * sonars but not individa sonar beams.
 *
 */
public class TinmanDisplay extends RobotDisplay 
{

  /** The width of the Tinman robot. */
  public static double TINMAN_WIDTH = 0.847725;

  /** The height of the Tinman robot. */
  public static double TINMAN_HEIGHT = 1.3081;

  /** The distance from the center of the robot to the front of the robot. */
  public static double TINMAN_FRONT = 0.6477;

  /** The distance from the center of the robot to the back of the robot. */
  public static double TINMAN_BACK = -0.6604;

  /** The distance from the center of the robot to the left of the robot. */
  public static double TINMAN_LEFT = -0.4238625;

  /** The distance from the center of the robot to the right of the robot. */
  public static double TINMAN_RIGHT = 0.4238625;
  
  /** The default diameter for a Tinman robot. Measured in feet. */
  public static final double TINMAN_DEFAULT_DIAMETER = 4.5;

  /** Diameter of the the center point that makes up the headlight. */
  public static final int TINMAN_HEADLIGHT_DIAMETER = 4;

  /** Radius of the the center point that makes up the headlight. */
  public static final int TINMAN_HEADLIGHT_RADIUS = TINMAN_HEADLIGHT_DIAMETER / 2 ;

  /** The number of sonar rangers on a Tinman robot. */
  public static final int TINMAN_NUMBER_OF_SONARS = 12;

  /** Default drawing color of the Tinman robot image. */
  public static final Color DEFAULT_ROBOT_COLOR = Color.blue;

  /** Default color used to draw each sonar beam. */
  public static final Color DEFAULT_SONAR_COLOR = Color.red.brighter().brighter();

  /** A polygon representing the outer boundary of 
   *  a Tinman robot. This polygon is created at ten
   *  times the robot's size, centered at the origin.
   *  */
  protected Polygon RobotBoundary;
  
  /** If <CODE>true</CODE>, the robot uses its sonars and they are
   *  shown in the control panel. Otherwise, when <CODE>false</CODE>,
   *  the sonars are not used.
   */  
  protected boolean SonarActive = false;
  
  /** The number of laser scanners used to visualize the robot. */
  protected int NumberOfLasers = 1;
  
  /** If <CODE>true</CODE>, the last set of sonar readings have been
   * received, otherwise, no sonar readings are available. */
  protected boolean HaveSonarReadings = false;
  
  /** The lastest sonar readings. */
  protected double[] SonarReadings;
  
  /** The color used to display the sonar beams. */
  protected Color SonarColor;
  
  /** Construct a default, undecorated, empty Tinman GUI. */
  public TinmanDisplay()
  {
    // Delegates with no environment, the name "anonymous", the default diameter and one laser.
    this(null, "anonymous", TINMAN_DEFAULT_DIAMETER, 1);
  }

  /** Construct a default, undecorated, empty Tinman GUI.
    * Add it to the given environment display.
    *
    * @param environment  The {@link EnvironmentDisplay} to add this robot display to.
    */
  public TinmanDisplay(EnvironmentDisplay environment)
  {
    this(environment, "anonymous", TINMAN_DEFAULT_DIAMETER, 1);
  }
  
  /** Construct a default, undecorated, empty Tinman GUI.
    * Add it to the given environment display.
    * Specify an arbitrary number of laser scanners.
    *
    * @param environment    The {@link EnvironmentDisplay} to add this robot display to.
    * @param numberOfLasers 1 for a single forward-facing laser,
    *                       2 for a forward-facing and a rear-facing laser
    */
  public TinmanDisplay(EnvironmentDisplay environment, int numberOfLasers)
  {
    this(environment, "anonymous", TINMAN_DEFAULT_DIAMETER, numberOfLasers);
  }

  /** Construct a default, undecorated, empty Tinman GUI.
    * Add it to the given environment display.
    * Set the robot's name and diameter.
    *
    * @param environment  The {@link EnvironmentDisplay} to add this robot display to.
    * @param name         The name of the Tinman robot to display.
    * @param diameter     The diameter, in <FONT COLOR="red"> feet<FONT COLOR="black">,
                          of the Tinman to display.
    * @param numberOfLasers 1 for a single forward-facing laser,
    *                       2 for a forward-facing and a rear-facing laser, etc.
    */
  public TinmanDisplay(EnvironmentDisplay environment, String name, double diameter,
                       int numberOfLasers) 
  {
    super(environment, name, diameter);
 
    // Only the values 1 and 2 change which laser sensor the control panel shows; any other count
    // adds no laser sensor there.
    NumberOfLasers = numberOfLasers;
    
    SonarColor = DEFAULT_SONAR_COLOR;
    setForeground(DEFAULT_ROBOT_COLOR);
       
    // Sized to the fixed sonar count; acceptSensorData copies exactly this many values into it.
    SonarReadings = new double[TINMAN_NUMBER_OF_SONARS];

    // The boundary is stored at ten times the robot's size because Polygon holds ints; at scale 1
    // the front edge, 0.6477, would truncate to 0. Times ten it becomes 6, and the left side,
    // -0.4238625, becomes -4.
    int boundaryScale = 10;

    // The corners run front-left, front-right, back-right, back-left, so the first edge drawn in
    // paint is the front edge.
    RobotBoundary = new Polygon();
    RobotBoundary.addPoint((int) (TINMAN_LEFT * boundaryScale), (int) (TINMAN_FRONT * boundaryScale));
    RobotBoundary.addPoint((int) (TINMAN_RIGHT * boundaryScale), (int) (TINMAN_FRONT * boundaryScale));
    RobotBoundary.addPoint((int) (TINMAN_RIGHT * boundaryScale), (int) (TINMAN_BACK * boundaryScale));
    RobotBoundary.addPoint((int) (TINMAN_LEFT * boundaryScale), (int) (TINMAN_BACK * boundaryScale));

  }

  /** Construct a default, undecorated, empty Tinman GUI.
    * Add it to the given environment display.
    * Set the robot's name and number of lasers.
    *
    * @param environment  The {@link EnvironmentDisplay} to add this robot display to.
    * @param name         The name of the Tinman robot to display.
    * @param numberOfLasers 1 for a single forward-facing laser,
    *                       2 for a forward-facing and a rear-facing laser, etc.
    */
  public TinmanDisplay(EnvironmentDisplay environment, String name, 
                       int numberOfLasers)
  {
    this(environment, name, TINMAN_DEFAULT_DIAMETER, numberOfLasers);
  }


  /** Accept data from a named sensor on the robot. 
   *  @param sensorName The name of the sensor.
   *  @param description The kind of objects in the data (SEGMENT, POINT
   *                    or CIRCLE), or <CODE>null</CODE>.
   *  @param id         The ID number of the sensor (used if
   *                    more than one sensor has the same name).
   *  @param data       An array of <CODE>double</CODE> containing the
   *                    data from the sensor.
   *  @param color      The <CODE>Color</CODE> associated with the
   *                    <CODE>sensorName</CODE>. This value may be
   *                    ignored if there is a pre-set <CODE>Color</CODE>
   *                    for the robot's sensors.
   */
  public void acceptSensorData(String sensorName, String description, int id,
                               double[] data, Color color)
  {
    // The control panel gets every reading, even ones this display ignores, as long as it has been
    // created.
    if (ControlPanel != null) {
      ControlPanel.acceptSensorData(sensorName, description, id, data, color);
    }

    // Any sensor name starting with "SONAR" is taken as a full sonar set. data must hold at least
    // twelve values, or the copy throws ArrayIndexOutOfBoundsException.
    if (sensorName.startsWith("SONAR")) {
      int i;
      
      // Set before the copy, so it stays true from the first sonar reading onward; nothing here
      // clears it.
      HaveSonarReadings = true;
      
      for (i = 0; i < TINMAN_NUMBER_OF_SONARS; i++) {
        SonarReadings[i] = data[i];
      }
    } else if (sensorName.startsWith("LASER") && SaveLaserData) {
      snapshotLaserData(sensorName, id, data);
    }    
  }

  /** Send a request to erase all of the trails currently displayed. */
  public void clearTrails()
  {
    Owner.clearTrails(this);
  }
  
  /** Return the default prefix for this kind of robot image. */
  public String getDefaultRobotName()
  {
    // A fixed prefix, including the trailing dash.
    return "Tinman-";
  }

  /** Ask the environment to which thsi robot display belongs to 
   * return the image of the robot's portion of the 
   * original map.
   *
   *  @param dimension The size of the image to be returned.
   */
  public Image getLocalImage(Dimension dimension)
  {
    // The lookup goes by this display's Name, so the environment must know the robot under that
    // name.
    return Owner.getLocalImage(Name, dimension);
  }

  /** @return <CODE>true</CODE> if the robot's sonars are in use. */
  public boolean getSonarActive()
  {
    return SonarActive;
  }

  /** @return The default drawing color used to represent
      all sonar beams. */
  public Color getSonarColor()
  {
    return SonarColor;
  }
  
  /** Hide this robot display's associated control panel. */
  public void hideControlPanel()
  {
    if (ControlPanel != null) {
      ControlPanel.setVisible(false);
    }
  }
  
  /** Display a robot using an icon, or shape of default color
    * at the given location 
    *
    * @param graphics  drawing context for the display
    */
  public void paint(Graphics graphics)
  {
    if (!isVisible()) {
      return;
    }

    // Build an affine transform to draw the robot image.

    AffineTransform at = 
      new AffineTransform();

    Point p = getLocation();
    // The polygon is centred on its origin, so the transform origin is the scaled location.
    int px = p.x * Scale;
    int py = p.y * Scale;

    // Subtracts 90 degrees, presumably so that an Orientation of 90 keeps the polygon's front,
    // which lies along +y, unrotated.
    double theta = Geometry.toRadians(Orientation - 90.0);

    // Translate comes before rotate and scale, so the points are scaled, then rotated about the
    // origin, then moved into place.
    at.translate(px, py);
    at.rotate(theta);
    
    at.scale(Scale, Scale);

 // Display sonars, if required to do so

    paintSonars(graphics);

    graphics.setPaintMode();
    graphics.setColor(getForeground());

    // Display the robot image itself.

    // Specified with AffineTransform
    PathIterator iterator = 
      RobotBoundary.getPathIterator(at);
    
    double[] coords = new double[6];
    double   srcX = 0.0; 
    double   srcY = 0.0;
    double   dstX = 0.0;
    double   dstY = 0.0;
    double   startX = 0.0;
    double   startY = 0.0;
    double   frontX = 0.0;
    double   frontY = 0.0;

    int      segment = 0;

    while (!iterator.isDone()) {
      switch (iterator.currentSegment(coords)) {

        case PathIterator.SEG_MOVETO: {

          // Remember the start point

          srcX  = startX = coords[0];
          srcY  = startY = coords[1];
 
          // The segment count starts at the moveto, so the first lineto makes it 2.
          segment++;  

          break;
        }

        case PathIterator.SEG_CLOSE: {

          // Draw the lines between the last segment
          // and the first.

          graphics.drawLine((int) srcX, (int) srcY, (int) startX, (int) startY);

          break;
        }

        case PathIterator.SEG_LINETO: {

          dstX  = coords[0];
          dstY  = coords[1];       

          graphics.drawLine((int) srcX, (int) srcY, (int) dstX, (int) dstY);
          
          srcX  = dstX;
          srcY  = dstY;

          segment++;

          // The first edge drawn is the front of the robot

          if (segment == 2) {
            frontX = dstX;
            frontY = dstY;
          }

          break;
        }

        default: {
 
          // Silently ignore

          break;
        }
      }

      iterator.next();
    }

    // Two headlights along the front edge

    graphics.setColor(Color.yellow.darker());

    // Headlights sit one third and two thirds of the way along the front edge, each centred on
    // its point.
    graphics.fillOval((int) (0.67 * startX + 0.33 * frontX) - TINMAN_HEADLIGHT_RADIUS * Scale, 
                      (int) (0.67 * startY + 0.33 * frontY) - TINMAN_HEADLIGHT_RADIUS * Scale, 
                      TINMAN_HEADLIGHT_DIAMETER * Scale,
                      TINMAN_HEADLIGHT_DIAMETER * Scale);

    graphics.fillOval((int) (0.33 * startX + 0.67 * frontX) - TINMAN_HEADLIGHT_RADIUS * Scale, 
                      (int) (0.33 * startY + 0.67 * frontY) - TINMAN_HEADLIGHT_RADIUS * Scale, 
                      TINMAN_HEADLIGHT_DIAMETER * Scale,
                      TINMAN_HEADLIGHT_DIAMETER * Scale);
  }
  
  /** Display all sonar beams, using {@link #SonarColor}
   *  as the default drawing color for each beam.
   *  The location of the robot must already be set.
   */
  public void paintSonars(Graphics graphics)
  {
    int x, y, i;

    // Nothing is drawn until at least one sonar set has arrived.
    if (!isVisible() || !DisplaySonar || !HaveSonarReadings) {
      return;
    }

    graphics.setPaintMode();
    graphics.setColor(SonarColor);

    // Sonar readings are scaled by 0.01, so a reading of 500 at Scale 1 reaches 5 pixels past the
    // body radius.
    double f = 0.01 * Scale;
    // Each beam starts from the center but is lengthened by the scaled body radius, so a zero
    // reading still reaches the robot's edge.
    double r = Scale * Diameter / 2.0;
    double theta = Geometry.toRadians(Orientation);
    // This is pi/6 radians; twelve sonars times 30 degrees covers the full circle.
    double delta = 0.5235987755982988; // 30 degrees between neighbouring sonars

    for (i = 0; i < TINMAN_NUMBER_OF_SONARS; i++) {
      // The location is read again on each pass, so it is fetched twelve times per paint.
      x = getLocation().x * Scale;
      y = getLocation().y * Scale;

      double range = r + SonarReadings[i] * f;

      graphics.drawLine(x, y, 
                        x + (int) Math.round(range * Math.cos(theta)),
                        y + (int) Math.round(range * Math.sin(theta)));

      // Increment the angle for the next line to be drawn

      theta += delta;      
    } 
  }

  /** Supply a parameter string to this robot display.
      The parameter string should be in the form<P>
      <CODE>NumberOfLasers = <I>integer</I></CODE><P>
      ... or ...<P>
      <CODE>UseSonar = <I>boolean</I>, where <I>boolean</I> is
      <CODE>true</CODE> or <CODE>false</CODE><P>
   */
  public void setParameter(String parameter)
  {
  if (parameter.startsWith("NumberOfLasers")) {

    // Everything after the first "=" is taken, without the blanks around it.
    String value = parameter.substring(parameter.indexOf("=") + 1).trim();
    int nvalue;

    try {
      // Integer.decode also accepts hex ("0x") and octal (leading 0) forms.
      nvalue = Integer.decode(value).intValue();
    } catch (NumberFormatException exception) {
      System.err.println(Name + ": expected integer number of lasers, not '" + 
                         value + "'");
        // On a parse error NumberOfLasers keeps its old value.
        return;
      }
      
      NumberOfLasers = nvalue;
    } else if (parameter.startsWith("UseSonar")) {
      String value = parameter.substring(parameter.indexOf("=") + 1).trim();

      if (value.equalsIgnoreCase("true")) {
        SonarActive = true;      
      } else if (value.equalsIgnoreCase("false")) {
        SonarActive = false;
      } else {
        System.err.println(Name + ": expected UseSonar value to be true or false, not '" + 
                           value + "'");
      }    
    } else {
      // Only prefixes are matched, so any parameter starting with a known name goes to that
      // branch.
      System.err.println(Name + ": unknown parameter '" + parameter + "'");
    }
  }

  /** Specify whether or not the robot's sonars are in use, 
   *  depending on the value of <CODE>active</CODE>.
   *
   * @param active  A value of <CODE>true</CODE> will <EM>enable</EM>
   *                the sonars, so they are shown in the control panel.
   *                A value of <CODE>false</CODE> will leave the
   *                sonars out.
   */
  public void setSonarActive(boolean active)
  {
    SonarActive = active;
  }

  /** Use the given color to display all sonar beams. */
  public void setSonarColor(Color color)
  {
    SonarColor = color;
  }

  /** Show this display's associated control panel. */
  public void showControlPanel()
  {
    // The panel is built once. Sensor choices made later by setSonarActive or setParameter do not
    // change an existing panel.
    if (ControlPanel == null) {
      Vector sensors = new Vector(5);

      if (SonarActive) {
        sensors.addElement(TinmanControlPanel.SONAR_SENSOR);
      }

      if (NumberOfLasers == 1) {
        sensors.addElement(TinmanControlPanel.LASER_SENSOR);
      } else if (NumberOfLasers == 2) {
        sensors.addElement(TinmanControlPanel.LASER_SENSOR_2);
      }

      ControlPanel = 
        new TinmanControlPanel(this, Name + " Control Panel", sensors);
    }
    
    ControlPanel.show();
  }
}
