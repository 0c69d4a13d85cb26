/*
 * Tests the display through one shared EnvironmentDisplay that FlatFixture starts once: loading an
 * environment file, the commands of performCommand sent by a fixture client, painting, error
 * answers, mouse and menu actions, trail marks and laser snapshots. Commands travel over the
 * fixture's connection, so the tests poll with waitFor until their effects appear.
 */
package flat.display;

import static flat.display.FlatFixture.waitFor;
import static org.junit.Assert.*;

import flat.Flat;
import flat.display.gdraw.EnvCircle;
import flat.display.gdraw.EnvironmentList;
import flat.display.spot.LocalNeighborhoodCanvas;
import flat.display.spot.SpotSonarCanvas;
import flat.display.spot.SpotSonarPanel;
import flat.display.tinman.TinmanSonarCanvas;
import flat.display.tinman.TinmanSonarPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class FlatDisplayTest {
  static EnvironmentDisplay Display;

  @BeforeClass
  public static void startFlat() throws Exception {
    Display = FlatFixture.start();
  }

  static String loadRoom() throws Exception {
    // The file holds a comment, one object of each drawing kind, an options line that applies to
    // the circle before it, and a circle with a non-number that must be skipped.
    File env = File.createTempFile("room", ".env");
    env.deleteOnExit();
    FileWriter w = new FileWriter(env);
    w.write("# one object of each kind\n"
            + "%_gdraw_ rectangle 0 0 200 150\n"
            + "%_gdraw_ circle 60 50 10\n"
            + "%_options: filled=true bodyColor=FF8000\n"
            + "%_gdraw_ circle 60 oops 10\n"
            + "%_gdraw_ lines 20 120 80 120 80 100\n"
            + "%_gdraw_ polygon 150 20 180 20 165 50\n"
            + "%_gdraw_ arc 120 90 40 40 0 180\n"
            + "%_gdraw_ point 100 75\n"
            + "%_gdraw_ string Kitchen 130 130\n");
    w.close();
    // Loading replaces the shared environment objects and puts the path in the main window's
    // title.
    Flat.FLAT.useEnvironment(env.getPath());
    return env.getPath();
  }

  @Test
  public void environmentFileIsLoaded() throws Exception {
    String path = loadRoom();
    EnvironmentList objects = Display.getEnvObjects();
    Vector<String> kinds = new Vector<String>();
    for (Object o : objects) kinds.add(o.getClass().getSimpleName());
    // Seven objects in file order, so the broken circle line adds none.
    assertEquals("[EnvRectangle, EnvCircle, EnvLines, EnvPolygon, EnvArc, EnvPoint, EnvString]",
                 kinds.toString());
    EnvCircle circle = (EnvCircle)objects.get(1);
    assertTrue(circle.getFilled());
    assertEquals(new Color(0xFF, 0x80, 0), circle.getBodyColor());
    assertTrue(Flat.FLAT.getMainFrame().getTitle().contains(path));
    assertTrue(Display.getEnvironment().getWidth() >= 200);
  }

  @Test
  public void protocolCommandsReachTheRobotAndItsPanels() throws Exception {
    try (FlatFixture client = new FlatFixture()) {
      // :CREATE goes through makeRobot, so only a registered class can be made; the new robot
      // becomes current.
      client.send(":CREATE t1 flat.display.tinman.TinmanDisplay");
      RobotDisplay r = client.robot("t1");
      client.send(":PARAMETER t1 UseSonar=true");
      client.send(":LOCATION t1 40 30 90");
      client.send(":SPEED t1 0.5 0.25");
      client.send(":TIME t1 12.5");
      client.send(":SENSORS t1 bump left");
      client.send(":MESSAGE t1 all well");
      // :LABEL makes the control panel first if there is none, then titles the LASER-LEFT display.
      client.send(":LABEL t1 LASER-LEFT Front laser");
      // The count 12 parses as a number, so the description is null and the twelve values follow.
      client.send(":DATA t1 SONAR 12 100 200 300 400 500 600 700 800 900 1000 1100 1200");
      client.send(":DATA t1 LASER-TOP 3 1000 2000 3000");
      // This wait needs the panel and the laser readings, so every earlier command has been
      // handled by then.
      waitFor(() -> r.ControlPanel != null
              && FlatFixture.find(r.ControlPanel, LaserCanvas.class).get(0).getHaveReadings());

      assertEquals(new Point(40, 30), r.getLocation());
      assertEquals(90, r.getOrientation());
      assertEquals(" Speed: v = 0.5, w = 0.25", r.myManager.SpeedLabel.getText());
      assertEquals(" Simulation time: 12.5", r.myManager.SimulationTimeLabel.getText());
      assertEquals(" Sensors: bump left", r.myManager.SensorLabel.getText());
      assertEquals(" all well", r.myManager.MessageLabel.getText());
      assertTrue(FlatFixture.find(r.ControlPanel, TinmanSonarCanvas.class).get(0).getHaveReadings());
      assertEquals("Front laser", FlatFixture.find(r.ControlPanel, LaserPanel.class).get(0).getTitle());

      client.send(":REMOVE t1");
      waitFor(() -> !Display.getRobots().containsKey("t1"));
      assertFalse(r.isActive());
    }
  }

  @Test
  public void filteredSonarReachesItsViewInBothControlPanels() throws Exception {
    try (FlatFixture client = new FlatFixture()) {
      for (String type : new String[] {"flat.display.tinman.TinmanDisplay", "flat.display.spot.SpotDisplay"}) {
        client.send(":CREATE f1 " + type);
        RobotDisplay r = client.robot("f1");
        // restOf hands setParameter everything after the name, spaces around = included.
        client.send(":PARAMETER f1 UseSonar = true");
        client.send(":LABEL f1 FILTERED-SONAR Smoothed");
        client.send(":DATA f1 FILTERED-SONAR 12 100 200 300 400 500 600 700 800 900 1000 1100 1200");
        Class<? extends java.awt.Component> canvas =
          type.contains("tinman") ? TinmanSonarCanvas.class : SpotSonarCanvas.class;
        // The FILTERED-SONAR label adds a second sonar canvas; the data lands there while the
        // first canvas stays empty.
        waitFor(() -> (r.ControlPanel != null) && (FlatFixture.find(r.ControlPanel, canvas).size() == 2));
        waitFor(() -> readings(FlatFixture.find(r.ControlPanel, canvas).get(1)));
        assertFalse(type, readings(FlatFixture.find(r.ControlPanel, canvas).get(0)));
        client.send(":REMOVE f1");
        waitFor(() -> !Display.getRobots().containsKey("f1"));
      }
    }
  }

  static boolean readings(java.awt.Component canvas) {
    return (canvas instanceof TinmanSonarCanvas) ? ((TinmanSonarCanvas)canvas).getHaveReadings()
                                                 : ((SpotSonarCanvas)canvas).getHaveReadings();
  }

  @Test
  public void tinmanIsDrawnCentredOnItsLocation() throws Exception {
    try (FlatFixture client = new FlatFixture()) {
      // Added straight to the display, not over the connection; (50, 40) is in environment units.
      RobotDisplay r = Display.addRobot(Display.makeRobot("flat.display.tinman.TinmanDisplay"), "centred");
      r.setLocation(50, 40);
      for (int scale = 1; scale <= 2; scale++) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        r.setScale(scale);
        Graphics g = image.getGraphics();
        r.paint(g);
        Rectangle body = null;
        // The box around every foreground pixel must centre on the location times the scale within
        // a pixel: (50, 40) at scale 1, (100, 80) at scale 2.
        for (int y = 0; y < 200; y++)
          for (int x = 0; x < 200; x++)
            if ((image.getRGB(x, y) & 0xffffff) == (r.getForeground().getRGB() & 0xffffff))
              body = (body == null) ? new Rectangle(x, y, 1, 1) : body.union(new Rectangle(x, y, 1, 1));
        assertEquals("scale " + scale, 50.0 * scale, body.getCenterX(), 1.0);
        assertEquals("scale " + scale, 40.0 * scale, body.getCenterY(), 1.0);
      }
    }
  }

  @Test
  public void badCommandsAreAnsweredWithAnErrorAndSkipped() throws Exception {
    try (FlatFixture client = new FlatFixture()) {
      client.send(":CREATE s1 flat.display.spot.SpotDisplay");
      RobotDisplay r = client.robot("s1");
      // In turn: unknown command, unknown robot, a non-number, fewer values than the count 12, an
      // unregistered type, and three sonar values, which parse here, so the robot's own handling
      // refuses them; each is echoed in an :ERROR answer.
      for (String bad : new String[] {":JUMP s1", ":LOCATION nobody 1 2 3", ":LOCATION s1 ten 2 3",
                                      ":DATA s1 SONAR 12 1 2", ":CREATE s2 java.lang.String",
                                      ":DATA s1 SONAR 3 1 2 3"}) {
        client.send(bad);
        assertEquals("(:FLAT-DISPLAY :ERROR " + bad + ")", client.answer());
      }
      client.send(":LOCATION s1 7 8 0");
      waitFor(() -> r.getLocation().equals(new Point(7, 8)));
    }
  }

  @Test
  public void aResetConnectionLetsItsClientGo() throws Exception {
    try (FlatFixture client = new FlatFixture()) {
      client.send(":CREATE gone flat.display.spot.SpotDisplay");
      client.robot("gone");
      // Zero linger makes the fixture's close reset the connection instead of ending it normally;
      // the test passes if nothing throws or hangs.
      client.Connection.setSoLinger(true, 0);
    }
  }

  @Test
  public void readingsForCanvasesNotYetShownAreKeptWithoutDrawing() {
    // These panels have a null owner and are never shown, yet their canvases keep the readings;
    // setting a local image on an unshown canvas must not throw.
    double[] sonar = new double[12];
    TinmanSonarCanvas tinman = FlatFixture.find(new TinmanSonarPanel(null, "Sonar"), TinmanSonarCanvas.class).get(0);
    tinman.newSonarReadings(12, sonar, null);
    assertTrue(tinman.getHaveReadings());
    SpotSonarCanvas spot = FlatFixture.find(new SpotSonarPanel(null, "Sonar"), SpotSonarCanvas.class).get(0);
    spot.newSonarReadings(12, sonar, null);
    assertTrue(spot.getHaveReadings());
    new LocalNeighborhoodCanvas(null).setLocalImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
  }

  @Test
  public void creatingANameInUseReplacesTheRobot() throws Exception {
    try (FlatFixture client = new FlatFixture()) {
      client.send(":CREATE t3 flat.display.tinman.TinmanDisplay");
      RobotDisplay first = client.robot("t3");
      // addRobot removes the old t3 first, so the first robot goes inactive and its popup label is
      // dropped.
      client.send(":CREATE t3 flat.display.tinman.TinmanDisplay");
      waitFor(() -> Display.getRobots().get("t3") != first);
      assertFalse(first.isActive());
      assertEquals(1, Display.getRobots().size());
      assertEquals(1, Display.getEnvironment().Popups.size());
    }
  }

  @Test
  public void mouseAndMenuActionsMoveTurnOpenAndCentreTheRobot() throws Exception {
    loadRoom();
    try (FlatFixture client = new FlatFixture()) {
      RobotDisplay r = Display.addRobot(Display.makeRobot("flat.display.tinman.TinmanDisplay"), "");
      assertTrue(r.getName().startsWith("Tinman-"));
      int s = Display.getDrawingScale();

      // Pixel coordinates are divided by the scale, so (100s, 80s) puts the robot at (100, 80),
      // and tell sends that location to the client.
      Display.moveRobotTo(100*s, 80*s, true);
      assertEquals(new Point(100, 80), r.getLocation());
      assertEquals("(:FLAT-DISPLAY :LOCATION 100 80 0 " + r.getName() + ")", client.answer());

      // From (100, 80) toward (100, 120), atan2(40, 0) is 90 degrees, and turnDelta turns by 90
      // minus the heading 0.
      Display.turnRobotToward(100*s, 120*s, true);
      assertEquals(90, r.getOrientation());
      assertEquals("(:FLAT-DISPLAY :LOCATION 100 80 90 " + r.getName() + ")", client.answer());

      // (10, 10) is about 114 units from the robot, too far to hit, so nothing opens; (101, 81) is
      // 1.4 units away, so the robot becomes current and its action shows its panel.
      Display.performAction(10*s, 10*s);
      assertNull(r.ControlPanel);
      Display.performAction(101*s, 81*s);
      assertTrue(r.ControlPanel.isVisible());

      // The room's bounds are 0, 0, 200, 150, so the centre is (0 + 100, 0 + 75).
      Display.centerAllRobots();
      assertEquals(new Point(100, 75), r.getLocation());
    }
  }

  @Test
  public void trailMarksFollowTheInterval() throws Exception {
    loadRoom();
    try (FlatFixture client = new FlatFixture()) {
      RobotDisplay r = Display.addRobot(Display.makeRobot("flat.display.spot.SpotDisplay"), "trail");
      r.setDisplayTrail(true);
      // Each move is counted; with interval 3 the third and sixth of seven moves, at x 30 and 60,
      // leave marks.
      r.setTrailMarkInterval(3);
      for (int i = 1; i <= 7; i++) {
        r.setLocation(10*i, 20);
      }
      assertEquals(2, r.getMarks().size());
      assertEquals(new Point(60, 20), ((RobotMark)r.getMarks().get(1)).getLocation());
      // Even this canvas's trailMark adds a third mark to the robot.
      new FlatEnvironment(Display).trailMark(r); // a canvas with no background made yet
      assertEquals(3, r.getMarks().size());
      r.clearTrails();
      assertEquals(0, r.getMarks().size());
    }
  }

  @Test
  public void laserSnapshotIsWrittenAndReadBack() throws Exception {
    File file = File.createTempFile("lasers", ".dat");
    file.deleteOnExit();
    try (FlatFixture client = new FlatFixture()) {
      // The robot takes the environment scale when added, so it keeps 2.0 after the shared scale
      // goes back to 1.0 for the other tests.
      Display.getEnvironment().setEnvironmentScale(2.0); // two units a decimeter
      client.send(":CREATE t2 flat.display.tinman.TinmanDisplay");
      RobotDisplay r = client.robot("t2");
      Display.getEnvironment().setEnvironmentScale(1.0);
      client.send(":LOCATION t2 80 60 90");
      r.setLaserSnapshotFilename(file.getPath());
      // With interval 2 only each laser's second scan is written: the top laser's 1000 1500 2000,
      // and 400 and 450 rather than 300 and 350.
      r.setLaserSnapshotInterval(2);
      r.setSaveLaserData(true);
      client.send(":DATA t2 LASER-TOP 3 900 950 975");
      client.send(":DATA t2 LASER-TOP 3 1000 1500 2000");
      for (int step = 3; step <= 4; step++) {
        client.send(":DATA t2 LASER-LEFT 1 " + step*100);
        client.send(":DATA t2 LASER-RIGHT 1 " + (step*100 + 50));
      }
      // Once this later command has shown, every :DATA before it has been handled, so saving can
      // stop.
      client.send(":LOCATION t2 9 9 0");
      waitFor(() -> r.getLocation().x == 9);
      r.setSaveLaserData(false);
    }
    Vector scans = new LaserDataFileReader(file.getPath()).getData();
    assertEquals(3, scans.size());
    assertEquals("LASER-LEFT", ((LaserScanInfo)scans.get(1)).getLaserName());
    assertArrayEquals(new double[] {400}, ((LaserScanInfo)scans.get(1)).getValues(), 0);
    assertEquals("LASER-RIGHT", ((LaserScanInfo)scans.get(2)).getLaserName());
    assertArrayEquals(new double[] {450}, ((LaserScanInfo)scans.get(2)).getValues(), 0);
    LaserScanInfo scan = (LaserScanInfo)scans.get(0);
    assertEquals("LASER-TOP", scan.getLaserName());
    // The saved (40, 30) is half of (80, 60), matching the robot's environment scale of 2.0.
    assertEquals(40, scan.getX());
    assertEquals(30, scan.getY());
    assertEquals(90, scan.getOrientation());
    assertArrayEquals(new double[] {1000, 1500, 2000}, scan.getValues(), 0);
  }
}
