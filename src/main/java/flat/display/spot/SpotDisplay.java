/*
 * Draws one Spot robot as a filled circle with a heading line, plus twelve sonar rays around it,
 * and owns the robot's control window. acceptSensorData hands each reading to the control panel
 * when one exists, then keeps the latest sonar values for painting and snapshots laser data when
 * saving is on. Text parameters set the laser count and sonar use. These only shape the control
 * panel when showControlPanel first builds it; later calls reuse that panel. Scale, Diameter,
 * Orientation, Owner and the sonar and trail flags are inherited fields.
 */
package flat.display.spot;

import flat.display.EnvironmentDisplay;
import flat.display.RobotDisplay;
import flat.util.geometry.Geometry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/***********************************************************************
  This class defines the main display panel for the Spot mobile robot.
  The display is similar to, but not exactly like, the display for the
  Pioneer robot.
***********************************************************************/
public class SpotDisplay extends RobotDisplay {

// CONSTANTS
public static final double SPOT_DEFAULT_DIAMETER = 4.5;
/**
 * Sonar data arrays must hold at least this many values, because acceptSensorData copies exactly
 * this many.
 */
public static final int SPOT_NUMBER_OF_SONARS = 12;
public static final Color DEFAULT_ROBOT_COLOR = Color.red;
public static final Color DEFAULT_SONAR_COLOR = Color.red.brighter().brighter();


// ATTRIBUTES
protected boolean SonarActive;
/**
 * NumberOfLasers is read only by showControlPanel, and only at the moment it builds the panel.
 */
protected int NumberOfLasers;
/**
 * This stays false until the first SONAR reading, so nothing is drawn from the zero-filled array
 * before then.
 */
protected boolean HaveSonarReadings = false;
protected double SonarReadings[];
protected Color SonarColor;


/*********************************************************************
*********************************************************************/
public SpotDisplay() {
	this( null, "anonymous", SPOT_DEFAULT_DIAMETER, 1 );
}


/*********************************************************************
*********************************************************************/
public SpotDisplay( EnvironmentDisplay owner ) {
	this( owner, "anonymous", SPOT_DEFAULT_DIAMETER, 1 );
}


/*********************************************************************
*********************************************************************/
public SpotDisplay( EnvironmentDisplay owner, int nlasers ) {
	this( owner, "anonymous", SPOT_DEFAULT_DIAMETER, nlasers );
}


/*********************************************************************
*********************************************************************/
public SpotDisplay( EnvironmentDisplay owner, String robotname, 
		       double diameter, int nlasers ) {
	super( owner, robotname, diameter );
	// Sonar starts off, so unless UseSonar=true arrives before the control panel is first shown,
	// that panel has no sonar views.
	SonarActive = false;
	NumberOfLasers = nlasers;
	SonarColor = DEFAULT_SONAR_COLOR;
	setForeground( DEFAULT_ROBOT_COLOR );
	SonarReadings = new double[SPOT_NUMBER_OF_SONARS];
}


/*********************************************************************
*********************************************************************/
public SpotDisplay( EnvironmentDisplay owner, String robotname, 
							int nlasers ) {
	this( owner, robotname, SPOT_DEFAULT_DIAMETER, nlasers );
}


/*********************************************************************
*********************************************************************/
public void acceptSensorData( String name, String desc, int n,
			       double[] data, Color color ) {
	// The control panel sees the data first and drops it itself if hidden. The sonar copy below
	// happens even with no panel, or a hidden one, so the map painting stays current.
	if ( ControlPanel != null ) {
		ControlPanel.acceptSensorData( name, desc, n, data, color );
	}
	// Any name starting with SONAR qualifies, and the first twelve values are copied whatever n
	// says. FILTERED-SONAR does not start with SONAR, so filtered readings are never painted on
	// the map.
	if ( name.startsWith( "SONAR" ) ) {
		HaveSonarReadings = true;
		for ( int i=0; i< SPOT_NUMBER_OF_SONARS; i++ )
			SonarReadings[i] = data[i];
	}
	else if ( name.startsWith( "LASER" ) && SaveLaserData )
		snapshotLaserData( name, n, data );
}


/*********************************************************************
*********************************************************************/
public void clearTrails() {
	Owner.clearTrails( this );
}


/*********************************************************************
*********************************************************************/
public String getDefaultRobotName() {
	return "Spot-";
}


/*********************************************************************
*********************************************************************/
public Image getLocalImage( Dimension size ) {
	return Owner.getLocalImage( Name, size );
}


/*********************************************************************
*********************************************************************/
public boolean getSonarActive() {
	return SonarActive;
}


/*********************************************************************
*********************************************************************/
public Color getSonarColor() {
	return SonarColor;
}


/*********************************************************************
*********************************************************************/
public void hideControlPanel() {
	if ( ControlPanel != null ) {
		ControlPanel.setVisible( false );
	}
}


/*********************************************************************
*********************************************************************/
public void paint( Graphics paper ) {
	if ( isVisible() == false )
		return;

	// The location is treated as the robot's center in unscaled units. The circle's top left is
	// the scaled center minus half the scaled component size; location (10, 20), Scale 2 and width
	// 5 give scaled_x = 20 - 5*2/2 = 15.
	Point loc = getLocation();
	Dimension size = getSize();

	// Compute the location of the top, left corner of the image
	int scaled_x = loc.x * Scale - size.width * Scale / 2;
	int scaled_y = loc.y * Scale - size.height * Scale / 2;
	
	// Paint the sonars, if any and if enabled
	paintSonars( paper );

	// Paint the robot itself
	paper.setPaintMode();
	// paintSonars has already run, so the filled body covers the inner part of each ray.
	paper.setColor( getForeground() );
	paper.fillOval( scaled_x, scaled_y, 
			Diameter * Scale, Diameter * Scale );
	// The heading line runs outward from the center for three quarters of the scaled diameter, at
	// least 2 pixels. With Diameter 4 and Scale 2 it is 6 pixels long.
	int scaled_rn = (int) Math.max( ( 0.75 * Diameter * Scale ), 2.0 );
	double rad = Geometry.toRadians( Orientation );
	int scaled_nx = loc.x * Scale + (int) Math.round( scaled_rn * Math.cos(rad) );
	int scaled_ny = loc.y * Scale + (int) Math.round( scaled_rn * Math.sin(rad) );
	paper.drawLine( loc.x * Scale, loc.y * Scale, scaled_nx, scaled_ny );
}


/*********************************************************************
  This method knows how to draw the sonars for this robot.  It
  will only do so if the sonars are enaled and there are some sonar
  readings to actually paint.
*********************************************************************/
public void paintSonars( Graphics paper ) {
	// Rays are drawn only when the inherited DisplaySonar flag is on and a SONAR reading has
	// arrived; SonarActive plays no part here.
	if ( isVisible() == false || !DisplaySonar || !HaveSonarReadings )
		return;
	paper.setPaintMode();
	paper.setColor( SonarColor );
	// Each ray starts at the scaled center and has length r0, half the scaled diameter, plus the
	// reading times one hundredth of Scale. With Diameter 4, Scale 2 and a reading of 150, that is
	// 4 + 3 = 7 pixels.
	double scaleFactor = 0.01 * Scale;
	double r0 = Scale * Diameter / 2.0;
	double rad = Geometry.toRadians( Orientation );
	// The sonars are evenly spaced, 30 degrees apart
	double arc_rad = Math.PI / 6.0;
	// Ray i points i times 30 degrees from the heading, so sonar 0 lies along the heading line
	// drawn in paint.
	for ( int i=0; i<SPOT_NUMBER_OF_SONARS; i++ ) {
		int x_scaled = getLocation().x * Scale;
		int y_scaled = getLocation().y * Scale;
		double r = r0 + SonarReadings[i] * scaleFactor;
		int dx = (int) Math.round( r * Math.cos(rad) );
		int dy = (int) Math.round( r * Math.sin(rad) );
		paper.drawLine( x_scaled, y_scaled, x_scaled + dx, y_scaled + dy );
		rad += arc_rad;
	}
}


/*********************************************************************
*********************************************************************/
public void setParameter( String param ) {
	// Parameters are name=value text, and the part after the first equals sign is trimmed and
	// parsed. Integer.decode also accepts forms such as 0x2 or a sign. With no equals sign the
	// whole text is parsed, parsing fails, and NumberOfLasers is left unchanged.
	if ( param.startsWith( "NumberOfLasers" ) ) {
		String value=param.substring(param.indexOf("=")+1).trim();
		int lasers;
		try {
			lasers = Integer.decode(value).intValue();
		} catch ( NumberFormatException e ) {
			System.err.println( Name+": expected integer number of "+
				"lasers, not '"+value+"'" );
			return;
		}
		NumberOfLasers = lasers;
	}
	else if ( param.startsWith( "UseSonar" ) ) {
		String value=param.substring(param.indexOf("=")+1).trim();
		if ( value.equalsIgnoreCase("true") )
			SonarActive = true;
		else if ( value.equalsIgnoreCase("false") )
			SonarActive = false;
		else 
			System.err.println( Name+": expected UseSonar value "+
				"to be true or false, not '"+value+"'" );
	}
	else
		System.err.println( Name+": unknown parameter '"+param+"'" );
}


/*********************************************************************
*********************************************************************/
public void setSonarActive( boolean active ) {
	SonarActive = active;
}


/*********************************************************************
*********************************************************************/
public void setSonarColor( Color color ) {
	SonarColor = color;
}


/*********************************************************************
*********************************************************************/
public void showControlPanel() {
	if ( ControlPanel == null ) {
		Vector slist = new Vector(5);
		if ( SonarActive ) 
			slist.addElement( SpotControlPanel.SONAR_SENSOR );
		// A laser count other than 1 or 2 adds no laser code, so the list may be empty. Because it
		// is not null, SpotControlPanel then builds only its options row instead of using the dual
		// laser default.
		if ( NumberOfLasers == 1 )
			slist.addElement( SpotControlPanel.LASER_SENSOR );
		else if ( NumberOfLasers == 2 )
			slist.addElement( SpotControlPanel.LASER_SENSOR_2 );
		ControlPanel = new SpotControlPanel( this, 
			Name+" Control Panel", slist );
	}
	// This runs on every call, so a panel hidden by hideControlPanel or its Close button reappears
	// as it was. Parameter changes made after creation do not rebuild it.
	ControlPanel.show();
}


}
