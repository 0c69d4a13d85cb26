package flat.display;

import flat.util.geometry.CartesianCoordinate;
import flat.util.geometry.PolarCoordinate;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Canvas on which to display data from a single laser.
 */
public class LaserCanvas extends Canvas {

  // CONSTANTS
  /**
   * Maximum laser distance.
   */
  protected final static double MaxLaserDistance = 10000.0;

  /**
   * Default width.
   */
  protected static final int DefaultWidth = 200;

  /**
   * Default height.
   */
  protected static final int DefaultHeight = 200;

  /**
   * Default background color -- white.
   */
  protected static final Color DefaultBackgroundColor = Color.white;

  /**
   * Default laser color -- blue.
   */
  protected static final Color DefaultLaserColor = Color.blue;

  /**
   * Default laser segment color -- red.
   */
  protected static final Color DefaultLaserSegmentColor = Color.red;

  /**
   * Default laser circle color -- magenta.
   */
  protected static final Color DefaultLaserCircleColor = Color.magenta;

  /**
   * Default laser point color -- green.
   */
  protected static final Color DefaultLaserPointColor = Color.green;

  /**
   * Default display scale: 10 meters.
   */
  protected static final double DefaultDisplayScale = 10.0;

  // DATA MEMBERS
  /**
   * Panel that owns this laser display.
   */
  protected LaserPanel Owner;

  /**
   * Do we have any laser readings to display?
   */
  protected boolean HaveReadings;

  /**
   * Array of laser readings.
   */
  protected double[] LaserReadings;

  /**
   * Number of laser readings in the Readings array.
   */
  protected int NumLaserReadings;

  /**
   * Are there line segments to display?
   */
  protected boolean HaveSegments;

  /**
   * Array of real-world X1,Y1,X2,Y2 coordinates for line segments.
   */
  protected double[] LaserSegments;
  
  /**
   * Number of laser segment readings.
   */
  protected int NumLaserSegments;

  /**
   * Are there laser points to display?
   */
  protected boolean HavePoints;

  /**
   * Array of real-world X,Y coordinates for laser points.
   */
  protected double[] LaserPoints;

  /**
   * Number of laser points.
   */
  protected int NumLaserPoints;

  /**
   * Are there laser circles to display?
   */
  protected boolean HaveCircles;

  /**
   * Array of X,Y,R,ring-count values for laser circles.
   */
  protected double[] LaserCircles;

  /**
   * Number of values in the laser circles array.
   */
  protected int NumLaserCircles;

  /**
   * Orientation of the laser scanner.
   */
  protected double LaserOrientation;

  /**
   * Scale of the display -- typically meters from edge to center of panel.
   */
  protected double DisplayScale;

  /**
   * Graphics context used for offscreen painting.
   */
  protected Graphics Offgraphics;

  /**
   * Offscreen image.
   */
  protected Image Offscreen;

  /**
   * Background color to use in this canvas.
   */
  protected Color BackgroundColor;

  /**
   * Laser color to use in this canvas.
   */
  protected Color LaserColor;

  /**
   * Laser segment color to use in this canvas.
   */
  protected Color LaserSegmentColor;

  /**
   * Laser circle color to use in this canvas.
   */
  protected Color LaserCircleColor;

  /**
   * Laser point color to use in this canvas.
   */
  protected Color LaserPointColor;

  /**
   * Construct a laser display canvas.
   */
  public LaserCanvas(LaserPanel Owner) {
    // A scanner orientation of 0 degrees is used when none is given.
    this(Owner, 0.0);
  }

  /**
   * Constructor that allows you to specify the orientation of the
   * laser scanner.
   */
  public LaserCanvas(LaserPanel Owner, double laserOrientation) {
    // Order matters here: setDisplayScale calls update, and update draws with the colors, so the
    // background color must already be set by that point. Offgraphics must exist by then as well.
    this.Owner = Owner;
    LaserOrientation = laserOrientation;
    // The default size is 200x200. The layout manager that places this canvas may override it.
    setSize(DefaultWidth,DefaultHeight);
    setBackgroundColor(DefaultBackgroundColor);
    setDisplayScale(DefaultDisplayScale);
    setLaserColor(DefaultLaserColor);
    setLaserSegmentColor(DefaultLaserSegmentColor);
    // No data is shown until newLaserReadings supplies an array.
    setHaveReadings(false);
    LaserReadings = null;
  }

  /**
   * Draw a representation of the laser circles into the offscreen image.
   */
  protected void drawCircles(Graphics g,Dimension d,
			     CartesianCoordinate center) {
    CartesianCoordinate pt = new CartesianCoordinate(0,0);
    int i=0;

    // draw the Origin
    g.setColor(Color.black);
    // The origin marker is a 4x4 dot centered on the laser origin. Every draw method repeats it,
    // so it stays visible whatever the other flags are.
    g.fillOval((int)(center.getX()-2),(int)(center.getY()-2),4,4);
  
    if (HaveCircles) {
      g.setColor(LaserCircleColor);
      g.setPaintMode();
      
      // draw the circles
      // fudge factors to get scaling to be right
      int fudgeScale = Math.min(d.width,d.height)/2-5;
      // Pixels per data unit. The data is in millimetres, hence DisplayScale*1000. Example: a
      // 200x200 canvas gives 95 px, so with a scale of 10 m that is 95/10000 = 0.0095 px per mm.
      double scaleFactor = fudgeScale/(DisplayScale*1000.0);
      
      try {
	// Each circle takes four values: X, Y, R and the ring count. NumLaserCircles counts values,
	// not circles.
	for(i=0;i<NumLaserCircles;i+=4) {
	  pt.setX(LaserCircles[i]);
	  pt.setY(LaserCircles[i+1]);
  
	  pt.scale(scaleFactor);
	  int cenx=(int)(pt.getX()+center.getX());
	  // Screen Y grows downward, so data Y is subtracted to keep up pointing up.
	  int ceny=(int)(center.getY()-pt.getY());
	  int radius=(int)(scaleFactor*LaserCircles[i+2]);
	  int numRings=(int)LaserCircles[i+3];

	  for(int j=0;j<numRings;j++) {
	    // Each extra ring is one pixel larger, so a ring count of 3 draws a band 3 px thick.
	    g.drawOval(cenx-radius-j,ceny-radius-j,2*(radius+j),2*(radius+j));
	  }
	}
      } catch (ArrayIndexOutOfBoundsException e) {
	// A count larger than the array ends the drawing early. The circles already drawn stay on
	// screen.
	System.out.println("Warning: array index out of bounds in "+
			   "drawCircles.  NumCircles = " + NumLaserCircles +
			   ", index = " + i);
      }
    }
  } // drawCircles

  /**
   * Draw a representation of the laser readings into the offscreen image.
   */
  protected void drawLasers(Graphics g,Dimension d,
			    CartesianCoordinate center) {
    PolarCoordinate polar = new PolarCoordinate(0,0);
    int i=0;

    // draw the Origin
    g.setColor(Color.black);
    g.fillOval((int)(center.getX()-2),(int)(center.getY()-2),4,4);
  
    double laserWidth = 180.0;
    // The 180 degree sweep is split evenly across the readings. Example: 180 readings give 1
    // degree each. A count of zero gives an infinite step, but the loop then never runs.
    double laserStep = laserWidth/(NumLaserReadings);

    if (HaveReadings) {
      g.setPaintMode();
      
    //draw the readings
    int fudgeScale = Math.min(d.width,d.height)/2-5; // fudge factors to get scaling
   				                     //  to be right
    double scaleFactor = fudgeScale/(DisplayScale*1000.0);
    g.setColor(LaserColor);
      
      // Readings are drawn CLOCKWISE, starting at laserWidth-LaserOrientation
      // and stepping down by laserStep for each reading.
      double orientation = laserWidth-LaserOrientation;
      try {
	for(i=0;i<NumLaserReadings;i++) {
	  // Each reading is a range along its own beam angle, converted from polar to Cartesian form.
	  polar.setR(LaserReadings[i] );
	  polar.setTheta( orientation );
	  CartesianCoordinate pt = polar.toCartesian();
	  pt.scale(scaleFactor);
	  int x=(int)(pt.getX()+center.getX());
	  int y=(int)(center.getY()-pt.getY());
	  // A zero-length line plots a single pixel.
	  g.drawLine(x,y,x,y);

	  orientation -= laserStep;
	} //for
      } catch (ArrayIndexOutOfBoundsException e) {
	System.out.println("Warning: array index out of bounds in "+
			   "drawLasers.  NumLasers = " + NumLaserReadings +
			   ", index = " + i);
      }
    }
    
  } // drawLasers

  /**
   * Draw a representation of the laser points into the offscreen image.
   */
  protected void drawPoints(Graphics g,Dimension d,
			    CartesianCoordinate center) {
    CartesianCoordinate pt = new CartesianCoordinate(0,0);
    int i=0;

    // draw the Origin
    g.setColor(Color.black);
    g.fillOval((int)(center.getX()-2),(int)(center.getY()-2),4,4);
  
    if (HavePoints) {
      g.setColor(LaserPointColor);
      g.setPaintMode();
      
      // draw the points
      // fudge factors to get scaling right
      int fudgeScale = Math.min(d.width,d.height)/2-5; 
      double scaleFactor = fudgeScale/(DisplayScale*1000.0);
      
      try {
	// Each point takes two values, X and Y. NumLaserPoints counts values, not points.
	for(i=0;i<NumLaserPoints;i+=2) {
	  pt.setX(LaserPoints[i]);
	  pt.setY(LaserPoints[i+1]);
  
	  pt.scale(scaleFactor);
	  int x=(int)(pt.getX()+center.getX());
	  int y=(int)(center.getY()-pt.getY());

	  g.drawLine(x,y,x,y);
	} //for
      } catch (ArrayIndexOutOfBoundsException e) {
	System.out.println("Warning: array index out of bounds in "+
			   "drawPoints.  NumPoints = " + NumLaserPoints +
			   ", index = " + i);
      }
    }
  } // drawPoints

  /**
   * Draw a representation of the laser segments into the offscreen image.
   */
  protected void drawSegments(Graphics g,Dimension d,
			      CartesianCoordinate center) {
    CartesianCoordinate pt = new CartesianCoordinate(0,0);
    int i=0;

    // draw the Origin
    g.setColor(Color.black);
    g.fillOval((int)(center.getX()-2),(int)(center.getY()-2),4,4);
  
    if (HaveSegments) {
      g.setColor(LaserSegmentColor);
      g.setPaintMode();
      
      // draw the lines
      // fudge factors to get scaling to be right
      int fudgeScale = Math.min(d.width,d.height)/2-5; 
      double scaleFactor = fudgeScale/(DisplayScale*1000.0);
      
      try {
	// Each segment takes four values: X1, Y1, X2 and Y2. NumLaserSegments counts values.
	for(i=0;i<NumLaserSegments;i+=4) {
	  pt.setX(LaserSegments[i]);
	  pt.setY(LaserSegments[i+1]);
  
	  pt.scale(scaleFactor);
	  int x1=(int)(pt.getX()+center.getX());
	  int y1=(int)(center.getY()-pt.getY());

	  // The same coordinate object is reused for the second endpoint, so the first endpoint must
	  // already be converted to x1 and y1.
	  pt.setX(LaserSegments[i+2]);
	  pt.setY(LaserSegments[i+3]);
  
	  pt.scale(scaleFactor);
	  int x2=(int)(pt.getX()+center.getX());
	  int y2=(int)(center.getY()-pt.getY());

	  g.drawLine(x1,y1,x2,y2);
	} //for
      } catch (ArrayIndexOutOfBoundsException e) {
	System.out.println("Warning: array index out of bounds in "+
			   "drawSegments.  NumSegments = " + NumLaserSegments +
			   ", index = " + i);
      }
    }

  } // drawSegments

  /**
   * Retrieve instance's background color.
   */
  public Color getBackgroundColor() {
    return BackgroundColor;
  }

  /**
   * Get the display scale used in generating laser displays.
   */
  public double getDisplayScale() {
    return DisplayScale;
  }

  /**
   * Get the current value of the HaveReadings flag.
   */
  public boolean getHaveReadings() {
    return HaveReadings;
  }

  /**
   * Get the offscreen image from this canvas.
   */
  public Image getImage() {
    return Offscreen;
  }

  /**
   * Get the laser circle color for this canvas.
   */
  public Color getLaserCircleColor() {
    return LaserCircleColor;
  }

  /**
   * Get the laser scan color for this canvas.
   */
  public Color getLaserColor() {
    return LaserColor;
  }

  /**
   * Get the laser point color for this canvas.
   */
  public Color getLaserPointColor() {
    return LaserPointColor;
  }

  /**
   * Get the laser segment color for this canvas.
   */
  public Color getLaserSegmentColor() {
    return LaserSegmentColor;
  }

  /**
   * (Re-)create an offscreen image for double buffering when drawing.
   */
  public void makeOffscreenImage() {
    Dimension d = getSize();

    // The old buffer is released first. A canvas with no area yet gets no buffer.
    if (Offgraphics != null) {
      Offgraphics.dispose();
      Offgraphics = null;
    }
    Offscreen = null;
    if ((d.width <= 0) || (d.height <= 0)) {
      return;
    }
    // allocate the image
    Offscreen = createImage(d.width,d.height);
    if (Offscreen == null) {
      System.err.println("Unable to allocate an offscreen buffer.");
    } else {
      Offgraphics = Offscreen.getGraphics();
    }
  }

  /**
   * Draw a new set of laser circles from the simulator.
   *
   * @param numCircles         number of values in the circles array
   * @param circles            an array of X,Y,R,ring-count values
   * @param colorToUse         color in which to draw the circles of
   *                           this laser scan
   */
  public void newLaserCircles(int numCircles,double[] circles,Color colorToUse) {
    // should be locking the array here -- if the laser values are
    // updated asynchronously, may end of with a funny graph at the
    // point of update.  Locking will force the thread to wait until
    // done updating the graph to process the update
    LaserCircles = circles;
    // The caller's array is kept by reference, not copied. Changes the caller makes later show up
    // on the next repaint.
    NumLaserCircles = numCircles;
    // Once set, this flag is never cleared, so the last circles stay drawn until they are
    // replaced.
    HaveCircles = true;
    if (colorToUse != null) {
      setLaserCircleColor( colorToUse );
    } else {
      // A null color resets to the default instead of keeping the previous color.
      setLaserCircleColor( DefaultLaserCircleColor );
    }
    // getGraphics is null before the canvas is displayed. In that case update does nothing.
    update();
  }

  /**
   * Draw a new set of laser points from the simulator.
   *
   * @param numPoints          number of values in the points array
   * @param points             an array of X,Y coordinates
   * @param colorToUse         color in which to draw the points of
   *                           this laser scan
   */
  public void newLaserPoints(int numPoints,double[] points,Color colorToUse) {
    // should be locking the array here -- if the laser values are
    // updated asynchronously, may end of with a funny graph at the
    // point of update.  Locking will force the thread to wait until
    // done updating the graph to process the update
    LaserPoints = points;
    // The array is kept by reference, and the count is in values, two per point.
    NumLaserPoints = numPoints;
    HavePoints = true;
    if (colorToUse != null) {
      setLaserPointColor( colorToUse );
    } else {
      setLaserPointColor( DefaultLaserPointColor );
    }
    update();
  }

  /**
   * Draw a new set of laser readings from the simulator.
   *
   * @param numReadings      number of readings in this scan reading
   * @param readings         an array of numReadings range values
   * @param colorToUse       color in which to draw the readings of this
   *                         laser scan.  A null color selects the
   *                         default laser color
   */
  public void newLaserReadings(int numReadings,double[] readings,Color colorToUse) {
    // should be locking the array here -- if the laser values are
    // updated asynchronously, may end of with a funny graph at the
    // point of update.  Locking will force the thread to wait until
    // done updating the graph to process the update
    LaserReadings = readings;
    // The array is kept by reference. The count must not exceed readings.length, or drawing stops
    // early.
    NumLaserReadings = numReadings;
    HaveReadings = true;
    if (colorToUse != null) {
      setLaserColor( colorToUse );
    } else {
      setLaserColor( DefaultLaserColor );
    }
    update();
  }

  /**
   * Draw a new set of laser segments from the simulator.
   *
   * @param numSegments  number of values in the segments array
   * @param segments     an array of X1,Y1,X2,Y2 values, each group
   *                     representing a line segment from X1,Y1 to X2,Y2
   * @param colorToUse   color in which to draw the segments of
   *                     this laser scan
   */
  public void newLaserSegments(int numSegments,double[] segments,Color colorToUse) {
    // should be locking the array here -- if the laser values are
    // updated asynchronously, may end of with a funny graph at the
    // point of update.  Locking will force the thread to wait until
    // done updating the graph to process the update
    LaserSegments = segments;
    // The array is kept by reference, and the count is in values, four per segment.
    NumLaserSegments = numSegments;
    HaveSegments = true;
    if (colorToUse != null) {
      setLaserSegmentColor( colorToUse );
    } else {
      setLaserSegmentColor( DefaultLaserSegmentColor );
    }
    update();
  }

  /**
   * Paint routine.
   */
  public void paint(Graphics g) {
    if (Offscreen != null) {
      // Painting only copies the buffer to the screen. All drawing happens in update.
      g.drawImage(Offscreen, 0,0, this);
    }
  }

  /**
   * Set instance's background color.
   */
  public void setBackgroundColor(Color backgroundColor) {
    this.BackgroundColor = backgroundColor;
  }

  /**
   * Set the display scale to be used in generating laser displays.
   * This will force a complete screen refresh using current laser
   * data.
   */
  public void setDisplayScale(double displayScale) {
    DisplayScale = displayScale;
    // The scale takes effect at once by redrawing all current data.
    update();
  }

  /**
   * Set the value of the HaveReadings flag.
   */
  public void setHaveReadings(boolean haveReadings) {
    HaveReadings = haveReadings;
  }

  /**
   * Set the laser circle color for this canvas.
   */
  public void setLaserCircleColor( Color laserCircleColor ) {
    this.LaserCircleColor = laserCircleColor;
  }
  
  /**
   * Set the laser display color for this canvas.  The color setting
   * will take place immediately for subsequently painted values.
   */
  public void setLaserColor(Color laserColor) {
    this.LaserColor = laserColor;
  }

  /**
   * Set the laser point color for this canvas.
   */
  public void setLaserPointColor( Color laserPointColor ) {
    this.LaserPointColor = laserPointColor;
  }
  
  /**
   * Set the laser segment color for this canvas.
   */
  public void setLaserSegmentColor( Color laserSegColor ) {
    this.LaserSegmentColor = laserSegColor;
  }
  
  /**
   * Redraw the canvas now with its own graphics context; before the canvas is displayed there is
   * none, and nothing is drawn.
   */
  public void update() {
    Graphics g = getGraphics();
    update(g);
    if (g != null) g.dispose();
  }

  /**
   * Update the canvas.
   */
  public void update(Graphics g) {
    // Without a graphics context there is nothing to repaint, so the whole redraw is skipped.
    if (g != null) {
      Dimension d = getSize();
  
      boolean createNewImage = false;
      if (Offscreen == null) {
	createNewImage = true;
      } else if (d.width != Offscreen.getWidth(this) ||
		 d.height != Offscreen.getHeight(this)) {
	createNewImage = true;
      }
  
      if (createNewImage) {
	// allocate an image
	makeOffscreenImage();
      }
      // Without a buffer there is nothing to draw into; a later update tries again.
      if (Offscreen == null) {
	return;
      }
  
      // the laser origin sits at the horizontal center, three quarters
      // of the way down the canvas
      CartesianCoordinate center = new CartesianCoordinate(d.width/2,(3*d.height)/4);
  
      // The whole buffer is cleared before redrawing, so nothing from the previous frame remains.
      Offgraphics.setPaintMode();
      Offgraphics.setColor(BackgroundColor);
      Offgraphics.fillRect(0,0,d.width,d.height);
  
      // Layers draw in this order: readings, then segments, circles, and points on top.
      drawLasers(Offgraphics,d,center);
      drawSegments(Offgraphics,d,center);
      drawCircles(Offgraphics,d,center);
      drawPoints(Offgraphics,d,center);
  
      // now, plop down the offscreen image
      paint(g);
    }
  } // update
} // class LaserCanvas
