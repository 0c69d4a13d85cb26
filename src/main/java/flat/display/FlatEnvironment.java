/*
 * AWT canvas that draws the environment with two image buffers. Background holds obstacles and
 * robot trail marks and is redrawn only when they change; update composes Offscreen from the
 * background colour, that image, every robot and each visible popup label, then paint copies
 * Offscreen, or just its dirty area, to the screen. DrawingScale multiplies sizes, and changing it
 * rescales all objects and robots and rebuilds both buffers. Showing or hiding a popup narrows the
 * repaint to the label's box through ClipRect.
 */
package flat.display;

import flat.Flat;
import flat.display.gdraw.EnvironmentList;
import flat.display.gdraw.EnvironmentObject;
import flat.util.awtextension.ClipRectangle;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FlatEnvironment extends Canvas {

  /**
   * Colour and radius of the circle mark that trailMark leaves on a robot.
   */
  protected Color DefaultMarkerColor = Color.black;
  protected Color MarkerColor = DefaultMarkerColor;
  protected int   MarkerRadius = 1;

  // Utility buffers.
  protected Image    Offscreen = null;
  /**
   * Offscreen receives each composed frame and Background keeps the slowly changing scene; both
   * stay null until their make methods run, and each Graphics belongs to the image beside it.
   */
  protected Graphics Offgraphics = null;
  protected Image    Background = null;
  protected Graphics Backgraphics = null;
  /**
   * Only stored and returned here; no drawing in this class reads it.
   */
  protected double   EnvironmentScale = 1.0;
  /**
   * Pixel multiplier for the whole view; setDrawingScale keeps it at 1, 2 or 3.
   */
  protected int      DrawingScale = 1;

  /**
   * Padding in pixels around popup label text, used by getLabelBounds.
   */
  protected int  LabelMargin = 3;
  protected Font LabelFont = new Font("Dialog", Font.PLAIN, 12);

  // Rectangle on screen requiring refreshing.
  protected ClipRectangle ClipRect = new ClipRectangle();

  // Reference to main display.
  protected EnvironmentDisplay MainDisplay;

  // List of popup labels.
  public Vector Popups = null;

  // Useful environment parameters.
  public Color BackgroundColor = Color.white;

  // Default canvas size.
  protected static int DEFAULT_WIDTH = 300;
  /**
   * With DEFAULT_WIDTH, the size reported while there are no environment objects.
   */
  protected static int DEFAULT_HEIGHT = 200;

  // Margin to ensure that all robots and obstacles are shown.
  protected static int HORIZONTAL_MARGIN = 5;
  /**
   * Static, so the margin setters change them for every instance; getPreferredSize adds each
   * margin on both sides.
   */
  protected static int VERTICAL_MARGIN = 5;

  public FlatEnvironment(EnvironmentDisplay e) {
    super();

    MainDisplay = e;
    Popups = new Vector(10);

    // One watcher, bound to the main display, receives both motion and button events of this
    // canvas.
    MouseWatcher m = new MouseWatcher(MainDisplay);
    addMouseMotionListener(m);
    addMouseListener(m);
  }

  /**
   * Labels are drawn only by update, from this list, while visible, so a newly added one stays
   * hidden until showPopupLabel.
   */
  public void addPopupLabel(Label l) {
    l.setVisible(false);
    Popups.addElement( l );
  }

  /**
   * Marks live in the Background image, so it must be redrawn for the removal to show; the screen
   * changes on the next update.
   */
  public void clearTrails(RobotDisplay r) {
    r.clearAllMarks();
    updateBackground();
  }

  public void drawLabel(Graphics g, Label l) {
    Rectangle r = getLabelBounds(g, l);

    // getLabelBounds has just set LabelFont on g, so the metrics below match the box; text starts
    // at the label's own x, with its baseline one ascent below the label's own y, since r was
    // shifted out by the margin.
    g.setPaintMode();
    g.setColor(l.getBackground());
    g.fillRect(r.x, r.y, r.width, r.height);

    FontMetrics fm = g.getFontMetrics();
    g.setColor(l.getForeground());
    g.drawString(l.getText(),
                 r.x + LabelMargin,
                 r.y + LabelMargin + fm.getAscent());
  }

  public Color getBackgroundColor() {
    return BackgroundColor;
  }

  public ClipRectangle getClipRect() {
    return ClipRect;
  }

  public int getDrawingScale() {
    return DrawingScale;
  }

  public double getEnvironmentScale() {
    return EnvironmentScale;
  }

  public int getHorizontalMargin() {
    return HORIZONTAL_MARGIN;
  }

  /**
   * Grows the label's bounds into a padded box sized to its text; with margin 3, text 40 wide, max
   * ascent 12 and descent 3, the box is 46 by 21 and starts 3 pixels up and left. It also leaves
   * LabelFont set on g.
   */
  public Rectangle getLabelBounds(Graphics g, Label l) {
    Rectangle r = l.getBounds();
    String t = l.getText();

    g.setFont(LabelFont);

    FontMetrics fm = g.getFontMetrics();
    r.x -= LabelMargin;
    r.y -= LabelMargin;
    r.width = fm.stringWidth(t) + 2*LabelMargin;
    r.height = fm.getMaxAscent() + fm.getMaxDescent() + 2*LabelMargin;

    return r;
  }

  /**
   * Crops a d-sized patch of the last composed frame centred on p: p (50,40) with d 20 by 10 crops
   * from (40,35). Offscreen must already exist.
   */
  public Image getLocalImage(Point p, Dimension d) {
    CropImageFilter filter =
      new CropImageFilter(p.x - d.width/2, p.y - d.height/2, d.width, d.height);
    ImageProducer producer = Offscreen.getSource();
    FilteredImageSource source = new FilteredImageSource(producer, filter);

    return getToolkit().createImage(source);
  }

  /**
   * Environment bounds plus a margin on each side, all times DrawingScale: bounds 100 by 80 with
   * margins 5 at scale 2 give 220 by 180.
   */
  public Dimension getPreferredSize() {
    Dimension d = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    EnvironmentList envObjects = MainDisplay.getEnvObjects();
    if (envObjects != null) {
      Rectangle r = envObjects.getBounds();
      d.setSize(r.getSize().width*DrawingScale +
                2*HORIZONTAL_MARGIN*DrawingScale,
                r.getSize().height*DrawingScale +
                2*VERTICAL_MARGIN*DrawingScale);
    }

    return d;
  }

  public int getVerticalMargin() {
    return VERTICAL_MARGIN;
  }

  /**
   * Limits the next paint to the label's box, which the redraw in update now fills without the
   * label.
   */
  public void hidePopupLabel(Label l) {
    l.setVisible(false);
    Graphics g = getGraphics();
    ClipRect.set(getLabelBounds(g, l));
    g.dispose();
    update();
  }

  /**
   * Background covers the environment bounds times the scale, without margins. Backgraphics must
   * be set before updateBackground, which otherwise returns at once; the offscreen buffer is
   * rebuilt here so it matches the new size.
   */
  public void makeBackgroundImage() {
    EnvironmentList envObjects = MainDisplay.getEnvObjects();
    if (envObjects != null) {
      Rectangle r = envObjects.getBounds();
      Background = createImage(r.getSize().width*DrawingScale,
                               r.getSize().height*DrawingScale);
      // createImage gives null while the canvas is not displayable; that case ends the program
      // through fatalError.
      if (Background == null) {
        Flat.FLAT.userMessage("Unable to allocate a screen buffer" +
                              " for the background image.");
        Flat.FLAT.fatalError();
      }
      else {
        Backgraphics = Background.getGraphics();
      }
      makeOffscreenBuffer();
      updateBackground();
    }
  }

  public void makeOffscreenBuffer() {
    Dimension d = getPreferredSize();
    Offscreen = createImage(d.width*DrawingScale, d.height*DrawingScale);
    if (Offscreen == null) {
      Flat.FLAT.userMessage("Unable to allocate an offscreen buffer.");
      Flat.FLAT.fatalError();
    }
    else {
      Offgraphics = Offscreen.getGraphics();
    }
  }

  public void paint(Graphics g) {
    if (Offscreen != null) {
      // Uses the graphics clip first, else the area set by a popup change, else copies the whole
      // frame; ClipRect is reset after each paint so an area applies to one paint only.
      Rectangle cr = g.getClipBounds();
      if (cr == null) {
        cr = ClipRect.get();
      }
      if (cr == null) {
        g.drawImage(Offscreen, 0, 0, this);
      }
      else {
        g.drawImage(Offscreen,
                    cr.x, cr.y, cr.x + cr.width, cr.y + cr.height,
                    cr.x, cr.y, cr.x + cr.width, cr.y + cr.height,
                    this);
      }
    }

    ClipRect.reset();
  }

  /**
   * Rebuilds both buffers for the current scale and environment, then resizes the canvas to match.
   */
  public void reset() {
    makeBackgroundImage();
    setSize(getPreferredSize());
  }

  public void setBackgroundColor(Color c) {
    BackgroundColor = c;
  }

  public void setDrawingScale(int s) {
    setDrawingScale(s, false);
  }

  public void setDrawingScale(int s, boolean unconditional) {
    // Scales other than 1 to 3 are ignored silently, and repeating the current scale does nothing
    // unless unconditional forces the rebuild.
    if (((s == 1) || (s == 2) || (s == 3)) &&
        (unconditional || (s != DrawingScale))) {
      DrawingScale = s;

      Vector v = MainDisplay.getEnvObjects();
      if (v != null) {
        for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
          EnvironmentObject o = (EnvironmentObject)e.nextElement();
          o.setScale(s);
        }
      }

      Hashtable h = MainDisplay.getRobots();
      if (h.size() != 0) {
        for(Enumeration e = h.elements(); e.hasMoreElements(); ) {
          RobotDisplay r = (RobotDisplay)e.nextElement();
          r.setScale(s);
        }
      }

      // Once objects and robots are rescaled, the buffers are rebuilt, the main frame is packed so
      // the window fits the new canvas size, and the view is redrawn.
      reset();
      Flat.FLAT.getMainFrame().pack();
      update();
    }
  }

  public void setEnvironmentScale(double s) {
    EnvironmentScale = s;
  }

  /**
   * Writes a static field, so every instance is affected; sizes change only at the next reset.
   */
  public void setHorizontalMargin(int m) {
    HORIZONTAL_MARGIN = m;
  }

  public void setSize(int width, int height) {
    super.setSize(width, height);
  }

  public void setSize(Dimension d) {
    setSize(d.width, d.height);
  }

  public void setVerticalMargin(int m) {
    VERTICAL_MARGIN = m;
  }

  /**
   * Shows the label and repaints only its box; the temporary context from getGraphics serves just
   * to measure it.
   */
  public void showPopupLabel(Label l) {
    l.setVisible(true);
    Graphics g = getGraphics();
    ClipRect.set(getLabelBounds(g, l));
    g.dispose();
    update();
  }

  /**
   * Adds a circle mark to the robot, then redraws Background so the mark stays in later frames.
   */
  public void trailMark(RobotDisplay r) {
    r.setMark(":CIRCLE", MarkerRadius, MarkerColor);
    updateBackground();
  }

  /**
   * Draws through a temporary screen context that is disposed after use.
   */
  public void update() {
    Graphics g = getGraphics();
    update(g);
    g.dispose();
  }

  public void update(Graphics g) {
    Dimension d = getSize();

    // Buffers are made lazily so an update before reset still works; the background waits until
    // environment objects exist.
    if (Offscreen == null) {
      makeOffscreenBuffer();
    }

    if (EnvironmentDisplay.EnvObjects != null && Background == null) {
      makeBackgroundImage();
    }

    // Display the environment.
    Offgraphics.setPaintMode();
    Offgraphics.setColor(BackgroundColor);
    // Clears the whole frame first so the margins and any area outside Background show the
    // background colour.
    Offgraphics.fillRect(0, 0, d.width*DrawingScale, d.height*DrawingScale);
    if (Background != null) {
      Offgraphics.drawImage(Background, 0, 0, this);
    }

    // Display the robots.
    Hashtable h = MainDisplay.getRobots();
    // Robots are drawn over the background each frame, so moving one needs no background redraw;
    // labels come after so they cover robots.
    if (h.size() != 0) {
      for(Enumeration e = h.elements(); e.hasMoreElements(); ) {
      RobotDisplay r = (RobotDisplay)e.nextElement();
      r.update(Offgraphics);
    }
  }

    // Display any popup labels.
    for(Enumeration e = Popups.elements(); e.hasMoreElements(); ) {
      Label l = (Label)e.nextElement();
      if (l.isVisible()) {
        drawLabel(Offgraphics, l);
      }
    }

    // paint copies the finished frame to the screen.
    paint(g);
  }

  /**
   * Redraws obstacles, then every robot's trail marks, into Background and Backgraphics, which
   * makeBackgroundImage creates; until then there is nothing to redraw.
   */
  public void updateBackground() {
    if (Backgraphics == null) {
      return;
    }
    Backgraphics.setColor(BackgroundColor);
    Backgraphics.fillRect(0, 0,
                          Background.getWidth(this)*DrawingScale,
                          Background.getHeight(this)*DrawingScale);

    Vector v = MainDisplay.getEnvObjects();
    if (v != null) {
      for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
        EnvironmentObject o = (EnvironmentObject)e.nextElement();
        o.paint(Backgraphics);
      }
    }

    // Marks are drawn after obstacles, so trails appear over them.
    for(Enumeration es = MainDisplay.getRobots().elements();
        es.hasMoreElements(); ) {
      RobotDisplay rd = (RobotDisplay)es.nextElement();
      Vector marks = rd.getMarks();
      for(Enumeration ed = marks.elements(); ed.hasMoreElements(); ) {
        RobotMark m = (RobotMark)ed.nextElement();
        m.paint(Backgraphics);
      }
    }
  }
}
