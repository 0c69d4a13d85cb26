package flat.display.spot;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/***********************************************************************
  <P>This panel displays the local neighborhood for the Spot robot
***********************************************************************/
public class LocalNeighborhoodPanel extends Panel {

// ATTRIBUTES
SpotControlPanel Owner;
protected Font DefaultFont = new Font( "SansSerif", Font.PLAIN, 14 );
protected Checkbox EnableBox;
protected LocalNeighborhoodCanvas Neighborhood;
protected Label Title;


/*********************************************************************
*********************************************************************/
public LocalNeighborhoodPanel( SpotControlPanel owner ) {
	Owner = owner;
	addComponents();
}


/*********************************************************************
*********************************************************************/
protected void addComponents() {
	// Layout: enable box on top, image in the middle, title below.
	setLayout( new BorderLayout() );
	EnableBox = new Checkbox( "Enabled", true );
	EnableBox.setFont( DefaultFont );
	add( EnableBox, BorderLayout.NORTH );
	Neighborhood = new LocalNeighborhoodCanvas( this );
	add( Neighborhood, BorderLayout.CENTER );
	Title = new Label( "Local neighborhood" );
	Title.setFont( DefaultFont );
	add( Title, BorderLayout.SOUTH );
}


/*********************************************************************
  Report the size of the displayed image.  It is the size of the
  canvas divided by the canvas scale.
*********************************************************************/
public Dimension getImageSize() {
	// Integer division rounds down. A 200x160 canvas at scale 3 gives 66x53, and a scale of zero
	// would throw.
	Dimension d = Neighborhood.getSize();
	int s = Neighborhood.getScale();
	// Uses the canvas's current size, so the requested image follows any resizing by the layout.
	return new Dimension( d.width / s, d.height / s );
}


/*********************************************************************
  This is a new image for this display.  Update the display with this
  image.
*********************************************************************/
public void newLocalImage( Image image ) {
	Neighborhood.setLocalImage( image );
}


/*********************************************************************
  Set the display title, to properly label the display for the user.
*********************************************************************/
public void setDisplayLabel( String label ) {
	Title.setText( label );
}
}
