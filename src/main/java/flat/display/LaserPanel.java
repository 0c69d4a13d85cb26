package flat.display;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Panel on which we'll display data from a laser scanner.
 */
public class LaserPanel extends Panel implements ItemListener,TextListener {

  /**
   * Default font to use on sub-element of the panel.  We'll make
   * this a SansSerif, plain 12-point font.
   */
  protected Font DefaultFont = new Font("SansSerif",Font.PLAIN,12);

  /**
   * Is the laser panel currently enabled (i.e., should we record data
   * to it)?
   */
  protected boolean Enabled = true;

  /**
   * Checkbox to enable/disable recording of data to this panel.
   */
  protected Checkbox EnableBox;

  /**
   * Text field in which to enter the desired display range.
   */
  protected TextField ScaleAmount;

  /**
   * Canvas on which data is displayed.
   */
  protected LaserCanvas DrawingArea;

  /**
   * Orientation for the scanner.
   */ 
  protected int LaserOrientation;

  /**
   * Robot control panel that owns this laser panel.
   */
  protected RobotControlPanel Owner;

  /**
   * Label displayed on the bottom of the graph
   */
  protected Label Title;

  /**
   * Construct a new LaserPanel with the specified title.
   */
  public LaserPanel(RobotControlPanel Owner, String title,int orientation) {
    // initialize instance data
    this.Owner = Owner;
    // The orientation has to be stored before addComponents, because the canvas is built from it.
    LaserOrientation = orientation;

    // construct a GUI around it
    addComponents(title);
  }

  /**
   * Construct a GUI making use of the specified title.
   */
  protected void addComponents(String title) {
    Container p = new Panel();
    Container mycontainer = new Panel();
    Label scaleLabel = new Label("Scale (meters): ");
    // This first canvas only provides the default scale for the text field. It is replaced below.
    DrawingArea = new LaserCanvas(this,LaserOrientation);

    setLayout(new BorderLayout());
    p.setLayout(new GridLayout(0,1));    // single column of elements
    // This layout replaces the GridLayout on the line above, so the toolbar is a single row.
    p.setLayout(new FlowLayout());       // single row of elements

    // setup the enable/disable checkbox and scale text box
    EnableBox = new Checkbox("Enabled",true);
    EnableBox.setFont(DefaultFont);
    EnableBox.addItemListener(this);
    p.add(EnableBox);
    ScaleAmount = new TextField(String.valueOf(DrawingArea.getDisplayScale()));
    ScaleAmount.setFont(DefaultFont);
    ScaleAmount.addTextListener(this);

    mycontainer.add(scaleLabel);  mycontainer.add(ScaleAmount);
    p.add(mycontainer);

    // add the top toolbar panel
    add(p,"North");

    // and the display canvas
    DrawingArea = new LaserCanvas(this,LaserOrientation);
    add(DrawingArea,"Center");

    // and make the title (displayed at bottom)
    Title = new Label(title);
    Title.setFont(DefaultFont);
    add(Title,"South");
  }

  /* Getters and setters */
  /**
   * Get the current enable state of this panel.
   */
  public boolean getEnabled() {
    return Enabled;
  }

  /**
   * Get the current color used for drawing laser data.
   */
  public Color getLaserColor() {
    return DrawingArea.getLaserColor();
  }

  /**
   * Get the current title of this panel.
   */
  public String getTitle() {
    return Title.getText();
  }

  /**
   * Listen to updates to the enabled box, using it to turn recording
   * of data into the display panels on and off.
   */
  public void itemStateChanged(ItemEvent evt) {
    Object source = evt.getSource();
    // This handles an event whose source is the string "Enabled"; it takes the state from the real
    // checkbox.
    if ((source instanceof String) &&
	(((String)source).equals("Enabled"))) {
      // source names the checkbox: take the state from the checkbox itself
      setEnabled(EnableBox.getState());
    }
    // A Checkbox source supplies its own new state directly.
    if (source instanceof Checkbox) {
      // if invoked directly, get state from checkbox
      setEnabled(((Checkbox)source).getState());
    }
  }

  /**
   * Process incoming laser circle information.
   *
   * @param numCircles         number of values in the circles array
   * @param circles            an array of X,Y,R,ring-count values
   * @param colorToUse         color in which to draw the lines/circles/points of
   *                           this laser scan
   */
  public void newLaserCircles(int numCircles,double circles[],Color colorToUse) {
    // While disabled, incoming data is dropped rather than queued, and the canvas keeps showing
    // its last data.
    if (Enabled) {
      DrawingArea.newLaserCircles(numCircles,circles,colorToUse);
    }
  }

  /**
   * Process incoming laser points information.
   *
   * @param numPoints          number of values in the points array
   * @param points             an array of X,Y coordinates
   * @param colorToUse         color in which to draw the lines/circles/points of
   *                           this laser scan
   */
  public void newLaserPoints(int numPoints,double points[],Color colorToUse) {
    if (Enabled) {
      DrawingArea.newLaserPoints(numPoints,points,colorToUse);
    }
  }
  /**
   * Process incoming laser data.
   *
   * @param numReadings        number of laser readings in this message
   * @param readings           an array of numReadings range values
   * @param colorToUse         color in which to draw the lines/circles/points of
   *                           this laser scan
   */
  public void newLaserReadings(int numReadings,double readings[],Color colorToUse) {
    if (Enabled) {
      DrawingArea.newLaserReadings(numReadings,readings,colorToUse);
    }
  }
  /**
   * Process incoming laser segments information.
   *
   * @param numSegments        number of values in the segments array
   * @param segments           an array of X1,Y1,X2,Y2 values, each group
   *                           representing a line segment from X1,Y1 to X2,Y2
   * @param colorToUse         color in which to draw the lines/circles/points of
   *                           this laser scan
   */
  public void newLaserSegments(int numSegments,double segments[],Color colorToUse) {
    if (Enabled) {
      DrawingArea.newLaserSegments(numSegments,segments,colorToUse);
    }
  }

  /**
   * Set the label displayed at bottom of the panel.
   */
  public void setDisplayLabel(String name) {
    setTitle(name);
  }

  /**
   * Set the current enable state of this panel.
   */
  public void setEnabled(boolean state) {
    // This only changes whether data is recorded; the component's AWT enabled state is left alone.
    Enabled = state;
  }

  /**
   * Set the current color used for drawing laser data.
   *
   * @see LaserCanvas#setLaserColor
   */
  public void setLaserColor(Color c) {
    DrawingArea.setLaserColor(c);
  }

  /**
   * Set the current title of this panel.
   */
  public void setTitle(String s) {
    Title.setText(s);
  }

  /**
   * Set the scale for the scan area.
   */
  public void textValueChanged(TextEvent evt) {
    if (evt.getSource() == ScaleAmount) {
      String val = ScaleAmount.getText();
      try {
	// Text that is not a number, which happens while the user is partway through typing, is
	// ignored.
	double v = Double.valueOf( val ).doubleValue();
	// Zero or negative scales are rejected, since the scale divides the pixel factor.
	if (v > 0) {
	  DrawingArea.setDisplayScale(v);
	}
      } catch (NumberFormatException e) {
	// ignore
      }
    }
  }
} // class LaserPanel
