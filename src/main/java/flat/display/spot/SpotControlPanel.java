/*
 * Builds and runs the control window for one Spot robot display: a row of options on top and a
 * grid of sensor displays below, chosen from a list of sensor codes. The owning SpotDisplay
 * forwards each named reading to acceptSensorData, which routes it by name to the matching sonar
 * or laser display. robotMoved and robotTurned make the local neighborhood view ask the owner for
 * a fresh image sized to its canvas. SpotOptionsPanel calls back into the setters here, which
 * either enable a sub-display or pass the choice on to the owner. A display field stays null when
 * its sensor code is absent, and the routing methods test for that before use.
 */
package flat.display.spot;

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

/***********************************************************************
  <P>This is the control panel for the spot robot.
***********************************************************************/
public class SpotControlPanel extends RobotControlPanel {

// CONSTANTS
public static final Integer SONAR_SENSOR              = new Integer(1);
/**
 * The codes are found with Vector.contains, which compares with equals, so any Integer holding the
 * same number selects a display, not only these instances.
 */
public static final Integer LASER_SENSOR              = new Integer(2);
public static final Integer LASER_SENSOR_2            = new Integer(3);
public static final Integer VISION_SENSOR             = new Integer(4);
public static final Integer LOCAL_NEIGHBORHOOD_SENSOR = new Integer(5);


// ATTRIBUTES
protected Vector SensorList;
/**
 * Each display field is set in addComponents. SonarDisplay and FilteredSonarDisplay are always
 * created or cleared together, so several methods test only SonarDisplay before using the filtered
 * view.
 */
SpotSonarPanel SonarDisplay;
SpotSonarPanel FilteredSonarDisplay;
/**
 * With a single laser, its display is stored in LeftLaserDisplay and RightLaserDisplay stays null,
 * so both left and top data reach it.
 */
LaserPanel LeftLaserDisplay;
LaserPanel RightLaserDisplay;
LocalNeighborhoodPanel LocalNeighborhoodDisplay;
SpotOptionsPanel OptionsDisplay;
protected Color BackgroundColor = Color.darkGray;


/*********************************************************************
  Create a control panel with the speficied name.  The default sensor
  list holds just the dual laser sensor.
*********************************************************************/
public SpotControlPanel( SpotDisplay owner, String title ) {
	// Only null selects the default list. An empty Vector is kept as given and yields a panel with
	// just the options row.
	this( owner, title, null );
}


/*********************************************************************
  Create a control panel with the speficied name and sensor list.
*********************************************************************/
public SpotControlPanel( SpotDisplay owner, String title, Vector s_list ) {
	super( title, owner );
	if ( s_list == null ) {
		SensorList = new Vector(2);
		SensorList.addElement( LASER_SENSOR_2 );
	}
	else
		SensorList = s_list;
	addComponents();
}


/*********************************************************************
  Accept the sensor data.
*********************************************************************/
public void acceptSensorData( String sensor, String desc, int num,
			      double[] data, Color clr ) {
	// Readings are dropped while the window is hidden. The first matching branch wins: exact names
	// are tested before the suffix check for OBJECTS. A name that matches no branch, or whose
	// display is null, is ignored without a message.
	if ( isVisible() == false )
		;
	else if ( sensor.equals("SONAR") && SonarDisplay != null )
		newSonarReadings( num, data, clr );
	else if ( sensor.equals("FILTERED-SONAR") && FilteredSonarDisplay != null )
		newFilteredSonarReadings( num, data, clr );
	else if ( ( sensor.equals( "LASER-TOP" ) ||
		    sensor.equals( "LASER-LEFT" ) ) && 
		  LeftLaserDisplay != null )
		newLaserReadings( LeftLaserDisplay, num, data, clr );
	else if ( sensor.equals( "LASER-RIGHT" ) && RightLaserDisplay!=null )
		newLaserReadings( RightLaserDisplay, num, data, clr );
	else if ( sensor.endsWith( "OBJECTS" ) ) {
		// For names ending in OBJECTS, the prefix picks the side and desc picks the drawing. For
		// example, LASER-RIGHT-OBJECTS with desc circle goes to RightLaserDisplay.newLaserCircles,
		// while on a single-laser panel the same name finds RightLaserDisplay null and only
		// reports a message.
		LaserPanel side = null;
		if ( sensor.startsWith( "LASER-LEFT" ) ||
					sensor.startsWith( "LASER-TOP" ) )
			side = LeftLaserDisplay;
		else if ( sensor.startsWith( "LASER-RIGHT" ) )
			side = RightLaserDisplay;
		else {
			Flat.FLAT.userMessage( "Unknown data - expected "+
				"LASER-LEFT-SEGMENTS or LASER-RIGHT-SEGMENTS." );
			return;
		}
		// When the side is null, desc is never examined. Otherwise desc is compared ignoring case,
		// so Segment and SEGMENT both select segments.
		if ( side == null ) {
			Flat.FLAT.userMessage( 
				 "Ignoring data - left or right display is "+
				 "not active: "+sensor );
		}
		else if ( desc.equalsIgnoreCase("segment") )
			newLaserSegments( side, num, data, clr );
		else if ( desc.equalsIgnoreCase("point") )
			newLaserPoints( side, num, data, clr );
		else if ( desc.equalsIgnoreCase("circle") )
			newLaserCircles( side, num, data, clr );
		else
			Flat.FLAT.userMessage( "Unknown type of data "+
			  " in "+sensor+": expected SEGMENT, POINT or CIRCLE." );
	}
	else if ( ( sensor.equals("LASER-TOP-SEGMENTS") ||
		    sensor.equals("LASER-LEFT-SEGMENTS") ) && LeftLaserDisplay != null )
		newLaserSegments( LeftLaserDisplay, num, data, clr );
	else if ( sensor.equals("LASER-RIGHT-SEGMENTS") && RightLaserDisplay != null )
		newLaserSegments( RightLaserDisplay, num, data, clr );
	else if ( ( sensor.equals( "LASER-LEFT-POINTS" ) ||
		    sensor.equals( "POINTS-LEFT" ) ||
	            sensor.equals( "LASER-TOP-POINTS" ) ||
		    sensor.equals( "POINTS-TOP" ) ) && LeftLaserDisplay!= null )
		newLaserPoints( LeftLaserDisplay, num, data, clr );
	else if ( ( sensor.equals( "LASER-RIGHT-POINTS" ) ||
		    sensor.equals( "POINTS-RIGHT" ) ) && RightLaserDisplay!=null )
		newLaserPoints( RightLaserDisplay, num, data, clr );
}


/*********************************************************************
*********************************************************************/
protected void addComponents() {
	int nsensor = SensorList.size();

	System.out.println( "Creating SpotControlPanel." );
	setLayout( new BorderLayout() );

	// First, add the options
	OptionsDisplay = new SpotOptionsPanel( this );
	add( OptionsDisplay, BorderLayout.NORTH );

	// Second, add a panel to hold all the displays
	Container Components = new Panel();
	add( Components, BorderLayout.CENTER );
	// The grid has one row per sensor code and two columns with 15 pixel gaps. The default
	// dual-laser list gives one row with the left and right lasers side by side; sonar fills a row
	// with its raw and filtered views. An empty list gives zero rows, which GridLayout accepts
	// because the column count is nonzero.
	Components.setLayout( new GridLayout( nsensor, 2, 15, 15 ) );

	// Add the sonar display (if any)
	if ( SensorList.contains(SONAR_SENSOR) ) {
		// Raw and filtered sonar views are always built as a pair, which is what lets other
		// methods guard the filtered view with a SonarDisplay null test.
		SonarDisplay = new SpotSonarPanel( this, "Sonar readings" );
		FilteredSonarDisplay = new SpotSonarPanel( this, 
						"Filtered sonar readings" );
		FilteredSonarDisplay.setSonarColor( Color.green );
		Components.add( SonarDisplay );
		Components.add( FilteredSonarDisplay );
	}
	else {
		SonarDisplay = null;
		FilteredSonarDisplay = null;
	}
	// LASER_SENSOR_2 is tested first, so a list holding both laser codes gets only the dual
	// display.
	if ( SensorList.contains(LASER_SENSOR_2) ) {
		System.out.println( "Adding dual laser display." );
		LeftLaserDisplay = new LaserPanel( this, "Left Laser", -45 );
		RightLaserDisplay = new LaserPanel( this, "Right Laser", 45 );
		Components.add( LeftLaserDisplay );
		Components.add( RightLaserDisplay );
	}
	else if ( SensorList.contains(LASER_SENSOR) ) {
		System.out.println( "Adding laser display." );
		LeftLaserDisplay = new LaserPanel( this, "Laser", 0 );
		RightLaserDisplay = null;
		Components.add( LeftLaserDisplay );
	}
	else {
		LeftLaserDisplay = null;
		RightLaserDisplay = null;
	}
	if ( SensorList.contains(VISION_SENSOR) )
		System.out.println( "Vision not implemented yet." );
	// SpotDisplay.showControlPanel never adds this code, so the neighborhood view appears only
	// when a caller passes a list that contains it.
	if ( SensorList.contains(LOCAL_NEIGHBORHOOD_SENSOR) ) {
		LocalNeighborhoodDisplay = new LocalNeighborhoodPanel( this );
		Components.add( LocalNeighborhoodDisplay );
	}
	else
		LocalNeighborhoodDisplay = null;
	pack();
	// This runs after every display is added, so pack sees the whole grid. setSonarActive then
	// enables only the raw sonar view; the filtered view keeps whatever enabled state
	// SpotSonarPanel gives it.
	if ( SonarDisplay != null )
		setSonarActive( true );
}


/*********************************************************************
*********************************************************************/
public void clearTrails() {
	Owner.clearTrails();
}


/*********************************************************************
*********************************************************************/
public boolean getFilteredSonarActive() {
	return ( SonarDisplay != null && FilteredSonarDisplay.getEnabled() );
}


/*********************************************************************
*********************************************************************/
public boolean getLaserActive() {
	// Only the left or single laser is consulted; the right laser's state never affects the
	// result.
	return ( LeftLaserDisplay != null && LeftLaserDisplay.getEnabled() );
}


/*********************************************************************
*********************************************************************/
public boolean getSonarActive() {
	return ( SonarDisplay != null && SonarDisplay.getEnabled() );
}


/*********************************************************************
*********************************************************************/
public void newFilteredSonarReadings( int nreadings, double[] readings, 
				                     Color color ) {
	if ( SonarDisplay != null )
		FilteredSonarDisplay.newSonarReadings( nreadings, readings, color );
}


/*********************************************************************
*********************************************************************/
public void newLaserCircles( LaserPanel laser,
			int nreadings, double[] readings, Color color ) {
	// The four laser methods do no null check. acceptSensorData only calls them with a display it
	// has already found to be non-null.
	laser.newLaserCircles( nreadings, readings, color );
}


/*********************************************************************
*********************************************************************/
public void newLaserPoints( LaserPanel laser,
			int nreadings, double[] readings, Color color ) {
	laser.newLaserPoints( nreadings, readings, color );
}


/*********************************************************************
*********************************************************************/
public void newLaserReadings( LaserPanel laser,
				int nreadings, double[] readings, Color color ) {
	laser.newLaserReadings( nreadings, readings, color );
}


/*********************************************************************
*********************************************************************/
public void newLaserSegments( LaserPanel laser,
			int nreadings, double[] readings, Color color ) {
	laser.newLaserSegments( nreadings, readings, color );
}


/*********************************************************************
*********************************************************************/
public void newLocalImage( Image image ) {
	if ( LocalNeighborhoodDisplay != null )
		LocalNeighborhoodDisplay.newLocalImage( image );
}



/*********************************************************************
*********************************************************************/
public void newSonarReadings( int nreadings, double[] readings, 
					Color color ) {
	if ( SonarDisplay != null )
		SonarDisplay.newSonarReadings( nreadings, readings, color );
}


/*********************************************************************
  When the robot moves, get a new image for the local neighborhood
  display. 
*********************************************************************/
public void robotMoved() {
	// An image is fetched only while the window is visible and the neighborhood view exists. The
	// owner is asked for an image sized to the canvas divided by its scale: at the canvas default
	// of 200 by 160 with scale 3 that is 66 by 53, and the canvas stretches it back over its whole
	// area. The cast relies on Owner being the SpotDisplay given to the constructor.
	if ( isVisible() && LocalNeighborhoodDisplay != null ) {
		Image i = ((SpotDisplay) Owner).getLocalImage( 
					LocalNeighborhoodDisplay.getImageSize() );
		newLocalImage( i );
	}
}
 

/*********************************************************************
  When the robot turns, get a new image for the local neighborhood
  display. 
*********************************************************************/
public void robotTurned() {
	// These are the same steps as robotMoved, so a turn refreshes the view just as a move does.
	if ( isVisible() && LocalNeighborhoodDisplay != null ) {
		Image i = ((SpotDisplay) Owner).getLocalImage( 
					LocalNeighborhoodDisplay.getImageSize() );
		newLocalImage( i );
	}
}
 

/*********************************************************************
  Set the label to appear at the top of the named display.
*********************************************************************/
public void setDisplayLabel( String display, String label ) {
	// Names match exactly and are case-sensitive. A known name whose display is null falls through
	// to the final unrecognized message; for example, SONAR on a panel without sonar.
	if ( display.equals("LASER-LEFT") && LeftLaserDisplay != null ) 
		LeftLaserDisplay.setDisplayLabel( label );
	else if ( display.equals("LASER-RIGHT") && RightLaserDisplay!=null )
		RightLaserDisplay.setDisplayLabel( label );
	else if ( display.equals("SONAR") && SonarDisplay != null )
		SonarDisplay.setDisplayLabel( label );
	else if ( display.equals("FILTERED-SONAR") &&
					FilteredSonarDisplay != null )
		FilteredSonarDisplay.setDisplayLabel( label );
	else if ( display.equals("LOCAL-NEIGHBORHOOD") &&
					LocalNeighborhoodDisplay != null )
		LocalNeighborhoodDisplay.setDisplayLabel( label );
	else if ( display.equals( "CAMERA-LEFT" ) )
		System.err.println(
			"The Spot display does not have a left camera display yet." );
	else if ( display.equals( "CAMERA-RIGHT" ) )
		System.err.println(
			"The Spot display does not have a right camera display yet." );
	else
		System.err.println( "The Spot display does not recognize "+
			"'setLabel("+display+")." );
}


/*********************************************************************
*********************************************************************/
public void setDisplaySonar( boolean active ) {
	// The sonar checkbox reaches the owner only when this panel has sonar views; otherwise the
	// choice is dropped.
	if ( SonarDisplay != null ) {
		Owner.setDisplaySonar( active );
	}
}


/*********************************************************************
*********************************************************************/
public void setDisplayTrail( boolean active ) {
	Owner.setDisplayTrail( active );
}


/*********************************************************************
*********************************************************************/
public void setFilteredSonarActive( boolean active ) {
	if ( SonarDisplay != null ) {
		FilteredSonarDisplay.setEnabled( active );
	}
}


/*********************************************************************
*********************************************************************/
public void setLaserActive( boolean active ) {
	// With two lasers, only the left display is switched; the right one keeps its own state.
	if ( LeftLaserDisplay != null ) {
		LeftLaserDisplay.setEnabled( active );
	}
}


/*********************************************************************
*********************************************************************/
public void setSaveLaserData( boolean active ) {
	// SpotDisplay.acceptSensorData snapshots LASER readings only while its SaveLaserData flag is
	// set, so this flag decides whether readings are saved.
	Owner.setSaveLaserData( active );
}


/*********************************************************************
*********************************************************************/
public void setSonarActive( boolean active ) {
	if ( SonarDisplay != null ) {
		SonarDisplay.setEnabled( active );
	}
}


/*********************************************************************
  Set up where the laser snapshots should be written and get ready to 
  write them there.
*********************************************************************/
public void setupLaserSnapshots() {
	Owner.setupLaserSnapshots( this );
}


}
