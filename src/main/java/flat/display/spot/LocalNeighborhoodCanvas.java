package flat.display.spot;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/***********************************************************************
  <P>This is the canvas for the local neighborhood sub-display of the
  Spot robot.  Basically, it is just a canvas for an image.  That image
  will be an image of the local neighborhood surrounding the Spot.  At
  present, that is a set of pixels that map into a typical unknown local
  map.
***********************************************************************/
public class LocalNeighborhoodCanvas extends Canvas {

// CONSTANTS
public static final int DefaultWidth = 200;
public static final int DefaultHeight = 160;
public static final int DefaultScale = 3;


// ATTRIBUTES
protected Image LocalImage;
/**
 * Read by LocalNeighborhoodPanel.getImageSize to work out how many image pixels the canvas asks
 * for; paint does not use it.
 */
protected int Scale;
LocalNeighborhoodPanel Owner;

/*********************************************************************
*********************************************************************/
public LocalNeighborhoodCanvas( LocalNeighborhoodPanel owner ) {
	// With the defaults, a 200x160 canvas at scale 3 asks for a 66x53 image.
	setScale( DefaultScale );
	setSize( DefaultWidth, DefaultHeight );
	Owner = owner;
}


/*********************************************************************
*********************************************************************/
public Image getLocalImage() {
	return LocalImage;
}


/*********************************************************************
*********************************************************************/
public int getScale() {
	return Scale;
}


/*********************************************************************
  Draw the image.
*********************************************************************/
public void paint( Graphics paper ) {
	Dimension d = getSize();
	// Stretches the image to fill the whole canvas, so a small image is scaled up by roughly Scale
	// in each direction.
	paper.drawImage( LocalImage, 0, 0, d.width, d.height, this );
}


/*********************************************************************
*********************************************************************/
public void setLocalImage( Image image ) {
	LocalImage = image;
	// Repaints at once rather than waiting for a later repaint, if the canvas is displayable;
	// otherwise its first paint shows the image.
	Graphics paper = getGraphics();
	if ( paper != null ) {
		update( paper );
		paper.dispose();
	}
}


/*********************************************************************
*********************************************************************/
public void setScale( int scale ) {
	Scale = scale;
}

/**
 * Calls paint directly without clearing the background first. The stretched image covers the whole
 * canvas, so there is no flicker.
 */
public void update( Graphics paper ) {
	paint( paper );
}
}
