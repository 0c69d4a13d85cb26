/*
 * Builds a grid of sonar and laser displays chosen by a list of sensor identifiers, then routes
 * each batch of incoming sensor data to the matching display by its source key. The constructor
 * stores the list before calling addComponents, which reads it to decide which panels to create. A
 * display field left null means that sensor is not shown. acceptSensorData, setDisplayLabel and
 * the sonar and laser toggles test for null before forwarding. Trail, sonar overlay, laser saving
 * and snapshot requests are passed on to Owner.
 */
package flat.display.tinman;

import flat.Flat;
import flat.display.LaserPanel;
import flat.display.RobotControlPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

public class TinmanControlPanel extends RobotControlPanel {

  /* Identifiers of the kinds of sensor data that can be displayed */
  public static final Integer SONAR_SENSOR = new Integer(0x01);
  /**
   * Identifiers are looked up with Vector.contains, which compares by equals, so any Integer of
   * the same value selects the same display.
   */
  public static final Integer LASER_SENSOR = new Integer(0x02);
  public static final Integer LASER_SENSOR_2 = new Integer(0x03);
  public static final Integer VISION_SENSOR = new Integer(0x04);
  public static final Integer VISION_SENSOR_2 = new Integer(0x05);

  /* the sensor identifiers of the displays to show */
  protected Vector SensorList;
  
  /**
   * SonarDisplay and FilteredSonarDisplay are created or left null together in addComponents,
   * which is why methods test only SonarDisplay before using FilteredSonarDisplay.
   */
  TinmanSonarPanel SonarDisplay;
  TinmanSonarPanel FilteredSonarDisplay;
  LaserPanel LeftLaserDisplay;
  LaserPanel RightLaserDisplay;
  TinmanOptionsPanel OptionsDisplay;

  protected Color BackgroundColor = Color.darkGray;

  public TinmanControlPanel(TinmanDisplay owner, String name) { this(owner, name, null); }

  public TinmanControlPanel(TinmanDisplay owner, String name, Vector sensors) {
    super(name, owner);
    // A null list gets a default holding only LASER_SENSOR_2, giving the left and right laser
    // pair; a given list is stored as the same Vector, not copied.
    if (sensors == null) {
      SensorList = new Vector(2);
      SensorList.addElement(LASER_SENSOR_2);
    }
    else
      SensorList = sensors;
    addComponents();
  }

  /**
   * acceptSenorData - is the tinman specific way to route sensor data to the matching display
   * 
   * @param source the key naming the kind of data
   * @param info the type of objects in the data (segment, point or circle)
   * @param n the number of data elements
   * @param sensordata the array of data elements
   * @param color a cosmetic color argument
   */
  public void acceptSensorData(String source, String info, int n, double[] sensordata, Color color) {
    // Data arriving while the panel is hidden is dropped, not queued.
    if(!isVisible())
	  return;
    // Keys are tested in order, and a key matches only when its display exists. Otherwise it falls
    // through to later tests and, if none match, the data is ignored without a message.
    if((source.equals("SONAR")) && (SonarDisplay != null)) {
	  newSonarReadings(n, sensordata, color);
    } else if((source.equals("FILTERED-SONAR")) && (FilteredSonarDisplay != null)) {
	  newFilteredSonarReadings(n, sensordata, color);
    } else if(((source.equals("LASER-TOP")) || (source.equals("LASER-LEFT"))) && (LeftLaserDisplay != null)) {
	  newLaserReadings(LeftLaserDisplay, n, sensordata, color);
    } else if((source.equals("LASER-RIGHT")) && (RightLaserDisplay != null)) {
	  newLaserReadings(RightLaserDisplay, n, sensordata, color);
	
    /* Display received segmentation data (indicated by the OBJECTS key) on laser map */
    } else if(source.endsWith("OBJECTS")) { 
      // For keys ending in OBJECTS the side comes from the prefix, e.g. LASER-RIGHT-OBJECTS picks
      // RightLaserDisplay. info then chooses segments, points or circles, compared without case.
      LaserPanel display = null;
      if(source.startsWith("LASER-LEFT") || source.startsWith("LASER-TOP")) 
        display = LeftLaserDisplay;
      else if(source.startsWith("LASER-RIGHT")) 
    	display = RightLaserDisplay;
      else {
    	Flat.FLAT.userMessage("Unknown data - expected LASER-LEFT-SEGMENTS or LASER-RIGHT-SEGMENTS.");
        return;
      }
      // With a single laser RightLaserDisplay is null, so right-side object data stops here with a
      // message.
      if(display == null) {
    	Flat.FLAT.userMessage(new StringBuffer("Ignoring data - left or right display is not active: ").append(source).toString());
        return;
      }
      if(info.equalsIgnoreCase("segment")) // segment info
    	newLaserSegments(display, n, sensordata, color);
      else if(info.equalsIgnoreCase("point")) // point info
    	newLaserPoints(display, n, sensordata, color);
      else if(info.equalsIgnoreCase("circle")) // circle info
    	newLaserCircles(display, n, sensordata, color);
      else
    	Flat.FLAT.userMessage(new StringBuffer("Unknown type of data  in ").append(source)
          .append(": expected SEGMENT, POINT or CIRCLE.").toString());
    } else if(((source.equals("LASER-TOP-SEGMENTS")) || (source.equals("LASER-LEFT-SEGMENTS"))) && (LeftLaserDisplay != null)) {  
	  newLaserSegments(LeftLaserDisplay, n, sensordata, color);
    } else if((source.equals("LASER-RIGHT-SEGMENTS")) && (RightLaserDisplay != null)) {
	  newLaserSegments(RightLaserDisplay, n, sensordata, color);
    } else if((source.equals("POINTS-LEFT")) && (LeftLaserDisplay != null)) {
	  newLaserPoints(LeftLaserDisplay, n, sensordata, color);
	} else if((source.equals("POINTS-RIGHT")) && (RightLaserDisplay != null)) {
	  newLaserPoints(RightLaserDisplay, n, sensordata, color);
    }
  }

  protected void addComponents() {
	// GridLayout takes n rows and derives the column count from the number of added panels. For
	// SONAR_SENSOR plus LASER_SENSOR_2 (n = 2), the four panels fill two rows of two.
	int n = SensorList.size();
	System.out.println("Creating TinmanControlPanel.");

	setLayout(new BorderLayout());

    OptionsDisplay = new TinmanOptionsPanel(this);
	add(OptionsDisplay, BorderLayout.NORTH);
    Container SensorPanel = new Panel();
    add(SensorPanel, BorderLayout.CENTER);
    SensorPanel.setLayout(new GridLayout(n, 2, 15, 15));
    
    if(SensorList.contains(SONAR_SENSOR)) {  
      SonarDisplay = new TinmanSonarPanel(this, "Sonar readings");
      FilteredSonarDisplay = new TinmanSonarPanel(this, "Filtered sonar readings");
      // Only the filtered view gets a color set here.
      FilteredSonarDisplay.setSonarColor(Color.green);
      SensorPanel.add(SonarDisplay);
      SensorPanel.add(FilteredSonarDisplay);
    }
    else {
      SonarDisplay = null;
      FilteredSonarDisplay = null;
    }
    // LASER_SENSOR_2 wins when both laser identifiers are listed. It builds left and right panels
    // passed -45 and 45, while LASER_SENSOR builds one panel passed 0 and leaves RightLaserDisplay
    // null.
    if(SensorList.contains(LASER_SENSOR_2)) {
      LeftLaserDisplay = new LaserPanel(this,"Left Laser", -45);
      RightLaserDisplay = new LaserPanel(this,"Right Laser", 45);
      SensorPanel.add(LeftLaserDisplay);
      SensorPanel.add(RightLaserDisplay);
    }
    else if(SensorList.contains(LASER_SENSOR)) {
      LeftLaserDisplay = new LaserPanel(this,"Laser", 0);
      RightLaserDisplay = null;
      SensorPanel.add(LeftLaserDisplay);
    }
    else {
      LeftLaserDisplay = null;
      RightLaserDisplay = null;
    }
    if(SensorList.contains(VISION_SENSOR_2))
      System.out.println("Vision display (2) is not yet implemented.");
    else if(SensorList.contains(VISION_SENSOR))
      System.out.println("Vision display is not yet implemented.");

    pack();
    if (SonarDisplay != null) setSonarActive(true);
  }

  public void clearTrails() { Owner.clearTrails(); }

  /**
   * Returns false whenever no sonar pair was built, whatever the checkbox state.
   */
  public boolean getFilteredSonarActive() { return ((SonarDisplay != null) && (FilteredSonarDisplay.getEnabled())); }
  
  /**
   * Reports only the left or single laser display; the right display's state is not consulted.
   */
  public boolean getLaserActive() { return ((LeftLaserDisplay != null) && LeftLaserDisplay.getEnabled()); }

  public boolean getSonarActive() { return ((SonarDisplay != null) && SonarDisplay.getEnabled()); }
  
  public void newFilteredSonarReadings(int n, double sensordata[], Color color) {
    if (SonarDisplay != null)
      FilteredSonarDisplay.newSonarReadings(n, sensordata, color);
  }

  /**
   * These laser forwarders need a non-null display; acceptSensorData passes one only after testing
   * it.
   */
  public void newLaserCircles(LaserPanel display, int n,  double[] circles, Color color) { display.newLaserCircles(n, circles, color); }

  public void newLaserPoints(LaserPanel display, int n,  double[] newpoints, Color color) { display.newLaserPoints(n, newpoints, color); }

  public void newLaserReadings(LaserPanel display, int n,  double[] readings, Color color) { display.newLaserReadings(n, readings, color); }

  public void newLaserSegments(LaserPanel display, int n,  double[] segments, Color color) { display.newLaserSegments(n, segments, color); }

  public void newLocalImage(Image image) { }

  /**
   * newSonarReadings - is the tinman specific way to process and display sonar data
   *
   * @param n the number of (valid) sonar readings contained in next argument
   * @param newsonars the set of sonar readings to process
  */
  public void newSonarReadings(int n, double newsonars[], Color color) {
    if (SonarDisplay != null)
      SonarDisplay.newSonarReadings(n, newsonars, color);
  }

  public void robotMoved() { ;}

  public void robotTurned() { ;}

  /**
   * A recognized key whose display is null is not reported as such: it falls through the remaining
   * tests to the final unrecognized-key message.
   */
  public void setDisplayLabel(String type, String newlabel) {
    if(type.equals("LASER-LEFT") && (LeftLaserDisplay != null))
      LeftLaserDisplay.setDisplayLabel(newlabel);
    else if(type.equals("LASER-RIGHT") && (RightLaserDisplay != null))
      RightLaserDisplay.setDisplayLabel(newlabel);
    else if(type.equals("SONAR") && (SonarDisplay != null))
      SonarDisplay.setDisplayLabel(newlabel);
    else if(type.equals("FILTERED-SONAR") && (FilteredSonarDisplay != null))
      FilteredSonarDisplay.setDisplayLabel(newlabel);
    else if(type.equals("CAMERA-LEFT"))
      System.err.println("The Spot display does not have a left camera display yet.");
    else if(type.equals("CAMERA-RIGHT"))
      System.err.println("The Spot display does not have a right camera display yet.");
    else
      System.err.println(new StringBuffer("The Spot display does not recognize '")
                .append("setLabel(").append(type).append(").").toString());
  }

  /**
   * Without a sonar display the request never reaches Owner.
   */
  public void setDisplaySonar(boolean active) {
    if(SonarDisplay == null) return;
    Owner.setDisplaySonar(active);
  }

  public void setDisplayTrail(boolean active) { Owner.setDisplayTrail(active); }

  public void setFilteredSonarActive(boolean active) { if (SonarDisplay != null) FilteredSonarDisplay.setEnabled(active); }
  
  /**
   * Enables or disables only the left or single laser display.
   */
  public void setLaserActive(boolean active) { if(LeftLaserDisplay != null) LeftLaserDisplay.setEnabled(active); }

  public void setSaveLaserData(boolean active) { Owner.setSaveLaserData(active); }

  /**
   * setSonarActive()
   * enables or disables the sonar display
   * @param active boolean
   */
  public void setSonarActive(boolean active) {
    if(SonarDisplay != null){ SonarDisplay.setEnabled(active); }
  }

  public void setupLaserSnapshots()
  {
    Owner.setupLaserSnapshots(this);
  }

}
