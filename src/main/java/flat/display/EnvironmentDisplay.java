package flat.display;

import flat.Flat;
import flat.display.gdraw.EnvironmentList;
import flat.util.awtextension.ListSelectDialog;
import flat.util.awtextension.TextInputDialog;
import flat.util.net.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The main display of Flat: the OperationPanel beside the FlatEnvironment canvas. It keeps the
 * environment objects and the robots, by name, and carries out the display commands of the
 * clients and the mouse and menu actions of the user.
 */
public class EnvironmentDisplay extends Panel {

  // Objects of the current environment; null until one is loaded.
  public static EnvironmentList EnvObjects = null;

  protected FlatEnvironment Environment;
  protected OperationPanel Operations;

  // Robots by name, their name labels by name, and the class names of the known robot types.
  protected Hashtable Robots = new Hashtable();
  protected Hashtable NameLabels = new Hashtable();
  protected Vector RobotTypes = new Vector();

  // The robot that mouse actions apply to.
  protected RobotDisplay CurrentRobot = null;
  protected int RobotCounter = 0;
  protected boolean ShowNameLabels = false;

  public EnvironmentDisplay() {
    setLayout(new BorderLayout());
    Environment = new FlatEnvironment(this);
    Operations = new OperationPanel(this);
    add(Operations, BorderLayout.WEST);
    add(Environment, BorderLayout.CENTER);
  }

  /**
   * Adds the robot, named name or, with no name, its default name and a running number; it is
   * placed at the centre and becomes the current robot. A robot of the same name is removed first.
   */
  public RobotDisplay addRobot(RobotDisplay r, String name) {
    r.setOwner(this);
    if ((name == null) || (name.length() == 0)) {
      // The counter only grows, so names stay distinct; for example, Tinman-1 then Tinman-2.
      name = r.getDefaultRobotName() + (++RobotCounter);
    }
    // The old robot must go first: it is deactivated and its label is dropped from the canvas, so
    // only one label is left per name.
    if (Robots.containsKey(name)) {
      removeRobot(name);
    }
    r.setName(name);
    r.setEnvironmentScale(getEnvironmentScale());
    r.setScale(getDrawingScale());

    Label l = new Label(name);
    l.setBackground(Color.yellow);
    l.setForeground(Color.black);
    Environment.addPopupLabel(l);
    // When labels are hidden, maybeShowRobotName shows this one only while the pointer is over the
    // robot.
    l.setVisible(ShowNameLabels);
    NameLabels.put(name, l);
    Robots.put(name, r);

    Point c = getCenter();
    r.setLocation(c.x, c.y);
    // A new robot becomes the target of the mouse actions.
    CurrentRobot = r;
    return r;
  }

  public void centerAllRobots() {
    Point c = getCenter();
    for (Enumeration e = Robots.elements(); e.hasMoreElements(); ) {
      ((RobotDisplay)e.nextElement()).setLocation(c.x, c.y);
    }
  }

  public void clearTrails(RobotDisplay r) {
    Environment.clearTrails(r);
    update();
  }

  /**
   * The centre of the environment, or of the canvas when none is loaded, in environment units.
   */
  protected Point getCenter() {
    if (EnvObjects != null) {
      Rectangle b = EnvObjects.getBounds();
      // This is in environment units; for example, bounds 0, 0, 200, 150 give (100, 75).
      return new Point(b.x + b.width/2, b.y + b.height/2);
    }
    Dimension d = Environment.getSize();
    // The canvas size in pixels is divided by the drawing scale; for example, 400 by 300 at scale
    // 2 gives (100, 75).
    return new Point(d.width/getDrawingScale()/2, d.height/getDrawingScale()/2);
  }

  public int getDrawingScale() {
    return Environment.getDrawingScale();
  }

  public FlatEnvironment getEnvironment() {
    return Environment;
  }

  public double getEnvironmentScale() {
    return Environment.getEnvironmentScale();
  }

  public EnvironmentList getEnvObjects() {
    return EnvObjects;
  }

  public Image getLocalImage(String robotName, Dimension size) {
    // robotName must name a robot; otherwise get returns null and getLocation throws.
    Point p = ((RobotDisplay)Robots.get(robotName)).getLocation();
    // Robot locations are in environment units, and the image is taken around the matching canvas
    // pixel.
    return Environment.getLocalImage(new Point(p.x*getDrawingScale(), p.y*getDrawingScale()), size);
  }

  public Hashtable getRobots() {
    return Robots;
  }

  public boolean getShowNameLabels() {
    return ShowNameLabels;
  }

  /**
   * A new robot of the registered class type, through its no-argument constructor.
   */
  protected RobotDisplay makeRobot(String type) {
    // Only class names passed to registerRobotType can be loaded, whatever name a client sends.
    if (!RobotTypes.contains(type)) {
      throw new IllegalArgumentException("Unknown robot type: " + type);
    }
    try {
      // A registered class that is not a RobotDisplay fails the cast with a ClassCastException,
      // which is not caught here.
      return (RobotDisplay)Class.forName(type).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Unable to make a robot of type " + type + ": " + e);
    }
  }

  public void maybeShowRobotName(int x, int y) {
    // When every label is already shown, hovering changes nothing.
    if (ShowNameLabels) {
      return;
    }
    RobotDisplay over = robotAt(x, y);
    for (Enumeration e = Robots.elements(); e.hasMoreElements(); ) {
      RobotDisplay r = (RobotDisplay)e.nextElement();
      Label l = (Label)NameLabels.get(r.getName());
      // Only labels whose visibility has to change are touched.
      if ((r == over) && !l.isVisible()) {
        placeNameLabel(r);
        Environment.showPopupLabel(l);
      } else if ((r != over) && l.isVisible()) {
        Environment.hidePopupLabel(l);
      }
    }
  }

  public void moveRobotTo(int x, int y, boolean tell) {
    if (CurrentRobot == null) {
      return;
    }
    // Pixels become environment units by integer division; for example, pixel 201 at scale 2 gives
    // 100.
    CurrentRobot.setLocation(x/getDrawingScale(), y/getDrawingScale());
    if (tell) {
      tellLocation(CurrentRobot);
    }
    update();
  }

  public void performAction(int x, int y) {
    RobotDisplay r = robotAt(x, y);
    if (r == null) {
      Flat.FLAT.userMessage("There is no robot at that location.");
      return;
    }
    CurrentRobot = r;
    r.performAction(null);
  }

  /**
   * Carries out one display command of a client; see the README for the protocol. A command
   * that cannot be carried out is answered to that client with :ERROR.
   */
  public void performCommand(String command, Client client) {
    StringTokenizer st = new StringTokenizer(command);

    try {
      String cmd = st.nextToken();
      // Every command needs a robot name; a missing token throws NoSuchElementException and is
      // answered below with :ERROR.
      String name = st.nextToken();
      if (cmd.equalsIgnoreCase(":CREATE")) {
        // :CREATE comes before the lookup because its robot does not exist yet; the third token is
        // the class name.
        addRobot(makeRobot(st.nextToken()), name);
        update();
        return;
      }
      RobotDisplay r = (RobotDisplay)Robots.get(name);
      if (r == null) {
        throw new IllegalArgumentException("Unknown robot: " + name);
      }
      if (cmd.equalsIgnoreCase(":REMOVE")) {
        removeRobot(name);
      } else if (cmd.equalsIgnoreCase(":LOCATION")) {
        // Coordinates may be fractional and are rounded to the nearest unit; for example, 40.6
        // gives 41.
        int x = (int)Math.round(Double.parseDouble(st.nextToken()));
        int y = (int)Math.round(Double.parseDouble(st.nextToken()));
        r.setOrientation((int)Math.round(Double.parseDouble(st.nextToken())));
        r.setLocation(x, y);
      } else if (cmd.equalsIgnoreCase(":SPEED")) {
        // The first number is v and the second is w.
        double v = Double.parseDouble(st.nextToken());
        r.setSpeed(v, Double.parseDouble(st.nextToken()));
      } else if (cmd.equalsIgnoreCase(":TIME")) {
        r.setSimulationTime(Double.parseDouble(st.nextToken()));
      } else if (cmd.equalsIgnoreCase(":SENSORS")) {
        r.setSensors(restOf(st));
      } else if (cmd.equalsIgnoreCase(":MESSAGE")) {
        r.setMessage(restOf(st));
      } else if (cmd.equalsIgnoreCase(":DATA")) {
        // The description is optional: when the token after the label is an integer, it is the
        // count. For example, "SONAR 3 1 2 3" gives no description, n = 3. Too few values or a
        // negative count throws and is answered with :ERROR.
        String label = st.nextToken();
        String desc = st.nextToken();
        int n;
        try {
          n = Integer.parseInt(desc);
          desc = null;
        } catch (NumberFormatException e) {
          n = Integer.parseInt(st.nextToken());
        }
        double[] values = new double[n];
        for (int i = 0; i < n; i++) {
          values[i] = Double.parseDouble(st.nextToken());
        }
        r.acceptSensorData(label, desc, n, values, null);
      } else if (cmd.equalsIgnoreCase(":LABEL")) {
        String display = st.nextToken();
        // The control panel is opened first so that the label has a panel to go to.
        if (r.ControlPanel == null) {
          r.showControlPanel();
        }
        r.setDisplayLabel(display, restOf(st));
      } else if (cmd.equalsIgnoreCase(":PARAMETER")) {
        r.setParameter(restOf(st));
      } else {
        throw new IllegalArgumentException("Unknown command: " + cmd);
      }
    } catch (RuntimeException e) {
      Flat.FLAT.tellClient("(:FLAT-DISPLAY :ERROR " + command + ")", client);
      return;
    }
    update();
  }

  /**
   * Puts a robot's name label just right of the robot.
   */
  protected void placeNameLabel(RobotDisplay r) {
    Point p = r.getLocation();
    ((Label)NameLabels.get(r.getName())).setLocation((p.x + r.Diameter)*getDrawingScale(),
                                                     p.y*getDrawingScale());
  }

  public void registerRobotType(String className) {
    RobotTypes.addElement(className);
  }

  public void removeRobot(String name) {
    // name must be in Robots; otherwise r is null and setActive throws.
    RobotDisplay r = (RobotDisplay)Robots.remove(name);
    r.setActive(false);
    Environment.Popups.removeElement(NameLabels.remove(name));
    if (CurrentRobot == r) {
      CurrentRobot = null;
    }
  }

  /**
   * Removes every robot.
   */
  public void reset() {
    // The keys are copied first because removeRobot changes Robots during the loop.
    Vector names = new Vector(Robots.keySet());
    for (Enumeration e = names.elements(); e.hasMoreElements(); ) {
      removeRobot((String)e.nextElement());
    }
    update();
  }

  protected String restOf(StringTokenizer st) {
    // An empty delimiter set makes the rest of the line one token; for example, ":MESSAGE t1 all
    // well" gives "all well". With no tokens left, the result is "".
    return st.hasMoreTokens() ? st.nextToken("").trim() : "";
  }

  /**
   * The robot under the canvas pixel (x, y), or null.
   */
  protected RobotDisplay robotAt(int x, int y) {
    // The comparison is done in doubles so that the integer division does not shift the hit area;
    // with overlapping robots, the first one in Hashtable order wins.
    double ex = x/(double)getDrawingScale(), ey = y/(double)getDrawingScale();
    for (Enumeration e = Robots.elements(); e.hasMoreElements(); ) {
      RobotDisplay r = (RobotDisplay)e.nextElement();
      Point p = r.getLocation();
      if (Math.hypot(p.x - ex, p.y - ey) <= r.Diameter) {
        return r;
      }
    }
    return null;
  }

  public void selectAndAddRobot() {
    ListSelectDialog types = new ListSelectDialog(Flat.FLAT.getMainFrame(), "Robot type", RobotTypes);
    types.setVisible(true);
    if (types.isCancelled()) {
      return;
    }
    RobotDisplay r = makeRobot(types.getSelection());
    TextInputDialog name = new TextInputDialog(Flat.FLAT.getMainFrame(), "Robot name",
                                               r.getDefaultRobotName() + (++RobotCounter));
    name.setVisible(true);
    if (name.isCancelled()) {
      // The robot was made but never added, so it is deactivated here.
      r.setActive(false);
    } else {
      addRobot(r, name.getText());
    }
  }

  public void selectAndRemoveRobot() {
    if (Robots.isEmpty()) {
      Flat.FLAT.userMessage("There are no robots to remove.");
      return;
    }
    ListSelectDialog d = new ListSelectDialog(Flat.FLAT.getMainFrame(), "Remove robot",
                                              new Vector(Robots.keySet()));
    d.setVisible(true);
    if (!d.isCancelled()) {
      removeRobot(d.getSelection());
    }
  }

  public void setDrawingScale(int s) {
    Environment.setDrawingScale(s);
    update();
  }

  /**
   * Keeps the new environment, shows its file name in the main window's title and fits the
   * display to it.
   */
  public void setEnvObjects(EnvironmentList envObjects, String fileName) {
    EnvObjects = envObjects;
    Flat.FLAT.getMainFrame().setTitle("Flat: " + fileName);
    Environment.setDrawingScale(getDrawingScale(), true);
    Flat.FLAT.updateEnvironmentSize(getPreferredSize());
  }

  public void setShowNameLabels(boolean show) {
    ShowNameLabels = show;
    for (Enumeration e = NameLabels.elements(); e.hasMoreElements(); ) {
      ((Label)e.nextElement()).setVisible(show);
    }
    update();
  }

  protected void tellLocation(RobotDisplay r) {
    Point p = r.getLocation();
    r.tellClient(":LOCATION " + p.x + " " + p.y + " " + r.getOrientation());
  }

  /**
   * Counts the moves of a robot whose trail is shown; every TrailMarkInterval-th one leaves a
   * mark on the environment's background.
   */
  public void trailMark(RobotDisplay r) {
    r.incrementTrailMarkCounter();
    // With interval 3, moves 3, 6, 9 and so on leave a mark, and only once an environment is
    // loaded; an interval of zero throws ArithmeticException.
    if ((r.getTrailMarkCounter() % r.getTrailMarkInterval() == 0) && (EnvObjects != null)) {
      Environment.trailMark(r);
    }
  }

  public void turnRobotToward(int x, int y, boolean tell) {
    if (CurrentRobot == null) {
      return;
    }
    Point p = CurrentRobot.getLocation();
    // The angle is in degrees, from -180 to 180, with y growing downward; a point straight below
    // the robot gives 90.
    double angle = Math.toDegrees(Math.atan2(y/(double)getDrawingScale() - p.y,
                                             x/(double)getDrawingScale() - p.x));
    // The robot turns by the difference between the new angle and its current orientation.
    CurrentRobot.turnDelta((int)Math.round(angle) - CurrentRobot.getOrientation());
    if (tell) {
      tellLocation(CurrentRobot);
    }
    update();
  }

  public void update() {
    // Labels follow their robots before the canvas repaints.
    for (Enumeration e = Robots.elements(); e.hasMoreElements(); ) {
      placeNameLabel((RobotDisplay)e.nextElement());
    }
    Environment.update();
  }
}
