package flat.display;

import flat.Flat;
import flat.util.geometry.Geometry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

//--------------------------------------------------------------------

/**
 * This class is loosely based on Physical.Robot and Base.RobotProxy from
 * RobotFlow. However, this class is nowhere nearly as fancy. Its operation
 * consists entirely of drawing itself when it is told to & updating its position.
 * No fancy diagram. Still can be selected to have the trail of its movement
 * depicted.
 *
 */
public abstract class RobotDisplay extends Component {
    /**
     * The default diameter is in decimeters and is multiplied by the owner's environment scale
     * when there is an owner.
     */
    public static final double DEFAULT_DIAMETER = 3.5; // decimeters

    //----------------------------------------------------------------

    protected EnvironmentDisplay Owner;
    protected String Name;
    protected RobotControlPanel ControlPanel;
    protected RobotManager myManager;
    protected boolean Active;
    protected int Orientation; // in degrees
    protected int Diameter;
    protected int Scale;
    protected double EnvironmentScale;
    protected String LaserSnapshotFilename;
    protected int LaserSnapshotInterval;
    protected boolean UseLISPFormat;
    protected Vector myMarks;

    /**
     * Frequency of drawing trail marks. We don't want too many
     * to avoid clutter & annoying flickering. In fact, the current
     * implementation clears marks instead of causing clutter.
     * Use in Owner/EnvironmentDisplay.trailMark().
     */
    protected int TrailMarkInterval = 3, TrailMarkCounter = 0;

    /**
     * Maybe we will have other input widgets in the future.
     */
    protected boolean DisplaySonar = false,
            DisplayTrail = false;

    /**
     * whether or not to save laser readings to file
     */
    protected boolean SaveLaserData = false;

    /**
     * output stream for laser readings
     */
    protected PrintWriter LaserSnapshotStream = null;

    /**
     * how many steps (TOP or LEFT snapshot requests) have we seen?
     * (index of the current frontier of the laser scan)
     */
    protected int LaserSnapshotCounter = 0;

    //----------------------------------------------------------------

    public RobotDisplay() {
        this(null, "anonymous", DEFAULT_DIAMETER);
    }

    //----------------------------------------------------------------

    public RobotDisplay(EnvironmentDisplay owner, String name) {
        this(owner, name, DEFAULT_DIAMETER);
    }

    //----------------------------------------------------------------

    public RobotDisplay(EnvironmentDisplay owner, String name, double diameter) {
        Owner = owner;
        Name = name;
        ControlPanel = null;
        Active = true;
        Orientation = 0;
        Scale = 1;
        LaserSnapshotFilename = null;
        LaserSnapshotInterval = 6;
        UseLISPFormat = false;
        // Without an owner there is no scale to apply, so the diameter is simply truncated to
        // whole units, for example 3.5 becomes 3.
        if (Owner != null)
            Diameter = ((int) (diameter * Owner.getEnvironmentScale()));
        else
            Diameter = (int) diameter;
        setForeground(Color.black);
        setSize(Diameter, Diameter);
        myMarks = new Vector(50);
        // This requires the main frame to exist already, because the manager is positioned from it
        // just below.
        myManager = new RobotManager(this);
        // place the manager just below the main frame, horizontally centered
        Point loc = Flat.FLAT.getMainFrame().getLocation();
        // The manager window is placed one pixel below the main frame, with its left edge at the
        // frame's horizontal middle. For a frame at (100,50) that is 400 by 300, it goes to
        // (300,351).
        int height = Flat.FLAT.getMainFrame().getBounds().height;
        loc.translate(Flat.FLAT.getMainFrame().getBounds().width/2,height+1);
        myManager.setLocation(loc);
    }

    //----------------------------------------------------------------

    public RobotDisplay(String name) {
        this(null, name, DEFAULT_DIAMETER);
    }

    //----------------------------------------------------------------

    /**
     * Display sensor readings in dashboard. There is no standard sensor
     * reading message from the robot to the client.
     * Its like various command messages. Hence this minimal implementation.
     * Needs to be extended to interpret the sensors. In particular, there needs
     * to be code that generates a list of symbols when a simple sonar reading
     * arrives of the format "(:SONAR intensity1 intensity2 ...)".
     *
     * @param readings array of readings from all sensors, without a type tag.
     */
    public void acceptSensorData(String label, int numReadings,
                                 double[] readings,
                                 Color color) {
    }

    public void acceptSensorData(String label, String description, int numReadings,
                                 double[] readings,
                                 Color color) {
    }

    //----------------------------------------------------------------

    public void clearAllMarks() {
        myMarks.removeAllElements();
    }

    //----------------------------------------------------------------

    public abstract void clearTrails();

    //----------------------------------------------------------------

    public void closeLaserSnapshotStream() {
        if (LaserSnapshotStream != null) {
            LaserSnapshotStream.flush();
            LaserSnapshotStream.close();
            LaserSnapshotStream = null;
        }
    }

    //----------------------------------------------------------------

    public void finalize() {
        closeLaserSnapshotStream();
    }

    /**
     * @return returns the string Robot- as the root name.
     */
    public String getDefaultRobotName() {
        return "Robot-";
    }

    //----------------------------------------------------------------

    public boolean getDisplaySonar() {
        return DisplaySonar;
    }

    //----------------------------------------------------------------

    public boolean getDisplayTrail() {
        return DisplayTrail;
    }

    //----------------------------------------------------------------

    /*
     * units per decimeter.
     */
    public double getEnvironmentScale() {
        return EnvironmentScale;
    }

    //----------------------------------------------------------------

    public String getLaserSnapshotFilename() {
        return LaserSnapshotFilename;
    }

    //----------------------------------------------------------------

    public int getLaserSnapshotInterval() {
        return LaserSnapshotInterval;
    }

    //----------------------------------------------------------------

    public Vector getMarks() {
        return myMarks;
    }

    //----------------------------------------------------------------

    public String getName() {
        return Name;
    }

    //----------------------------------------------------------------

    public int getOrientation() {
        return Orientation;
    }

    //----------------------------------------------------------------

    public EnvironmentDisplay getOwner() {
        return Owner;
    }

    //----------------------------------------------------------------

    public boolean getSaveLaserData() {
        return SaveLaserData;
    }

    //----------------------------------------------------------------

    public int getScale() {
        return Scale;
    }

    //----------------------------------------------------------------

    public int getTrailMarkCounter() {
        return TrailMarkCounter;
    }

    //----------------------------------------------------------------

    public int getTrailMarkInterval() {
        return TrailMarkInterval;
    }

    //----------------------------------------------------------------

    public boolean getUseLISPFormat() {
        return UseLISPFormat;
    }

    //----------------------------------------------------------------

    public abstract void hideControlPanel();

    //----------------------------------------------------------------

    public void incrementTrailMarkCounter() {
        TrailMarkCounter++;
    }

    //----------------------------------------------------------------

    public boolean isActive() {
        return Active;
    }

    //----------------------------------------------------------------

    public void moveDelta(int dx, int dy) {
        Point here = getLocation();
        setLocation(here.x + dx, here.y + dy);
    }

    //----------------------------------------------------------------

    public synchronized PrintWriter openLaserSnapshotStream() {
        // Repeated calls return the stream that is already open, so the header is written only
        // once per file; being synchronized, two first calls cannot both open it.
        if (LaserSnapshotStream != null)
            return LaserSnapshotStream;
        try {
            LaserSnapshotStream =
                    new PrintWriter(new BufferedWriter(new FileWriter(LaserSnapshotFilename)));
        } catch (IOException e) {
            // A failed open clears both the filename and the save flag, so the next save request
            // asks for a filename again instead of retrying the same bad path.
            System.err.println("Unable to open laser save file: " + LaserSnapshotFilename);
            LaserSnapshotFilename = null;
            setSaveLaserData(false);
            return null;
        }
        if (UseLISPFormat) {
            LaserSnapshotStream.println(";;; Laser data saved on " + new Date().toString());
            LaserSnapshotStream.println(";;; Snapshot format: (:LASER-TOP <numValues> :ROBOT x y ori value1 value2 ...)");
            LaserSnapshotStream.println(";;; (X,Y) are in decimeters and ORI is in degrees.");
            LaserSnapshotStream.println(";;; Laser readings are in millimeters.");
            LaserSnapshotStream.println(";;;");
        } else {
            LaserSnapshotStream.println("# Laser data saved on " + new Date().toString());
            LaserSnapshotStream.println("# Snapshot format: LASER-TOP <numValues> ROBOT x y ori value1 value2 ...");
            LaserSnapshotStream.println("# (X,Y) are in decimeters and ORI is in degrees.");
            LaserSnapshotStream.println("# Laser readings are in millimeters.");
            LaserSnapshotStream.println("#");
        }
        return LaserSnapshotStream;
    }

    //----------------------------------------------------------------

    public abstract void paint(Graphics g);

    //----------------------------------------------------------------

    public void performAction(String action) {
        showControlPanel();
    }

    public void setActive(boolean active) {
        Active = active;
        if (!Active) {
            hideControlPanel();
            myManager.hide();
        }
    }

    //----------------------------------------------------------------

    public void setDisplayLabel(String label, String value) {
        // The control panel must have been created before this is called, since it is used without
        // a null check.
        ControlPanel.setDisplayLabel(label, value);
    }

    /**
     * might do stuff like turn on or off sonar display.
     * @param msg is the parameter setting
     */
    public void setParameter(String msg) {
    }

    //----------------------------------------------------------------

    public void setDisplaySonar(boolean yesNo) {
        DisplaySonar = yesNo;
    }

    //----------------------------------------------------------------

    public void setDisplayTrail(boolean yesNo) {
        DisplayTrail = yesNo;
    }

    //----------------------------------------------------------------

    public void setEnvironmentScale(double scale) {
        EnvironmentScale = scale;
        // This scales the current diameter rather than the original one, so calling it twice
        // compounds the scale: 3 scaled by 2 and then by 2 again gives 12.
        Diameter = (int) (Diameter * EnvironmentScale);
    }

    //----------------------------------------------------------------

    public void setLaserSnapshotFilename(String filename) {
        LaserSnapshotFilename = filename;
    }

    //----------------------------------------------------------------

    public void setLaserSnapshotInterval(int interval) {
        LaserSnapshotInterval = interval;
    }

    //----------------------------------------------------------------

    public void setLocation(int x, int y) {
        super.setLocation(x, y);
        // Every move goes through here, so the trail mark, the control panel and the manager all
        // stay in step with the component's position.
        if (DisplayTrail)
            Owner.trailMark(this);
        if (ControlPanel != null)
            ControlPanel.robotMoved();
        if (myManager != null)
            myManager.updateLocation(x, y, 0, Orientation);
    }

    //----------------------------------------------------------------

    /**
     * Currently all marks are centered at the robots location. If we want to
     * have marks at off-center positions, then maybe we can provide this
     * method with a point that would define the relative position.
     * @param which Type of mark. :CIRCLE is the only mark type defined at present.
     * @param size Side of square, radius of circle, etc. in decimeter scale.
     */
    public void setMark(String which, int size, Color color) {
        if (which.equalsIgnoreCase(":CIRCLE")) {
            Component mark = new RobotCircleMark(Owner.getEnvironment(),
                    this, size, color);
            mark.setLocation(getLocation());
            myMarks.addElement(mark);
        } else {
            System.err.println("Unknown type of mark to RobotDisplay.setMark()" +
                    " - only :CIRCLE is legal:" + which);
        }
    }

    //----------------------------------------------------------------

    public void setMarks(Vector marks) {
        myMarks = marks;
    }

    //----------------------------------------------------------------

    public void setMessage(String msg) {
        if (myManager != null)
            myManager.updateMessage(msg);
    }

    //----------------------------------------------------------------

    public void setName(String name) {
        Name = name;
        if (myManager != null)
            myManager.setTitle(Name + " Manager");
    }

    //----------------------------------------------------------------

    public void setOrientation(int orientation) {
        Orientation = orientation;
    }

    //----------------------------------------------------------------

    public void setOwner(EnvironmentDisplay owner) {
        Owner = owner;
    }

    //----------------------------------------------------------------

    public void setSaveLaserData(boolean yesNo) {
        SaveLaserData = yesNo;
        if (SaveLaserData) {
            // Turning saving on with no filename first shows the setup dialog; if the dialog still
            // leaves no filename, no stream is opened.
            if (LaserSnapshotFilename == null)
                setupLaserSnapshots(ControlPanel);
            if (LaserSnapshotFilename != null)
                openLaserSnapshotStream();
        } else if (!SaveLaserData && (LaserSnapshotStream != null)) {
            // The lock on the stream is taken so that closing cannot interleave with a snapshot
            // being written under that same lock.
            synchronized (LaserSnapshotStream) {
                closeLaserSnapshotStream();
            }
        }
    }

    //----------------------------------------------------------------

    public void setScale(int scale) {
        Scale = scale;
    }

    //----------------------------------------------------------------

    public void setSensors(String msg) {
        // should parse the message into a list?
        if (myManager != null)
            myManager.updateSensors(msg);
    }

    //----------------------------------------------------------------

    public void setSimulationTime(double time) {
        if (myManager != null)
            myManager.updateSimulationTime(time);
    }

    //----------------------------------------------------------------

    public void setSpeed(double linear, double angular) {
        if (myManager != null)
            myManager.updateSpeed(linear, angular);
    }

    //----------------------------------------------------------------

    public void setTrailMarkCounter(int counter) {
        TrailMarkCounter = counter;
    }

    //----------------------------------------------------------------

    public void setTrailMarkInterval(int interval) {
        TrailMarkInterval = interval;
    }

    //----------------------------------------------------------------

    public void setUseLISPFormat(boolean usingLISP) {
        UseLISPFormat = usingLISP;
    }

    //----------------------------------------------------------------

    public void setupLaserSnapshots(Frame owner) {
        SnapshotOptionsDialog dialog = new SnapshotOptionsDialog(owner, "Laser snapshot setup",
                LaserSnapshotFilename, LaserSnapshotInterval,
                UseLISPFormat);
        // The dialog is assumed to be modal, so the values are read only after the user closes it.
        dialog.show();
        setLaserSnapshotInterval(dialog.getSnapshotInterval());
        setLaserSnapshotFilename(dialog.getSnapshotFilename());
        setUseLISPFormat(dialog.getUseLISPFormat());
        dialog.dispose();
    }

    //----------------------------------------------------------------

    public abstract void showControlPanel();

    //----------------------------------------------------------------

    public void snapshotLaserData(String label, int numReadings,
                                  double[] readings) {
        // The counter counts steps: TOP and LEFT calls advance it, and a RIGHT call belongs to the
        // step of the LEFT before it. Every LaserSnapshotInterval-th step is written, its LEFT
        // line and then its RIGHT line. An interval of zero throws a division error.
        if (label.endsWith("TOP") || label.endsWith("LEFT"))
            LaserSnapshotCounter++;
        int positionInScan = (LaserSnapshotCounter % LaserSnapshotInterval);
        if ((positionInScan == 0) &&
                (label.endsWith("TOP") || label.endsWith("LEFT") ||
                        label.endsWith("RIGHT"))) {
            PrintWriter writer = openLaserSnapshotStream();
            if (writer == null)
                return;
            // Writing the whole record under the writer's lock keeps records from several threads
            // on separate lines.
            synchronized (writer) {
                if (UseLISPFormat) {
                    writer.print("(:");
                }
                writer.print(label + " " + numReadings);
                if (UseLISPFormat) {
                    writer.print(" :ROBOT");
                } else {
                    writer.print(" ROBOT");
                }
                // Each line holds the label, the reading count, the robot's x, y (in decimeters, as
                // the header says) and orientation, and then the first numReadings values.
                writer.print(" " + Math.round(getLocation().x / getEnvironmentScale()) +
                        " " + Math.round(getLocation().y / getEnvironmentScale()) +
                        " " + getOrientation());
                for (int i = 0; i < numReadings; i++) {
                    writer.print(" " + readings[i]);
                } // for numReadings
                if (UseLISPFormat) {
                    writer.println(")");
                } else {
                    writer.println();
                }
            } // synch
        } // if snapshot position
    } // snapshotLaserData

    //----------------------------------------------------------------

    /**
     * Sends the message to the client underlying this interface. It adds
     * the parentheses around and the tag ":FLAT-DISPLAY". Extra input entry
     * widgets can utilize this method to inform the client of events that they
     * do.
     * @param msg a Lisp formatted list without the outer parentheses to send
     *    to the client.
     */
    public void tellClient(String msg) {
        // The display tag is added in front and the robot name at the end, so the client can tell
        // which robot sent the message.
        Flat.FLAT.tellClient("(:FLAT-DISPLAY " + msg + " " + getName() + ")", null);
    }

    //----------------------------------------------------------------

    public void turnDelta(int angle) {
        // The orientation is normalized with the shared geometry helper and rounded back to whole
        // degrees before the panel and the manager are told.
        Orientation = (int) Math.round(Geometry.normalizeAngle(Orientation +
                angle, Geometry.DEGREES));
        if (ControlPanel != null)
            ControlPanel.robotTurned();
        if (myManager != null) {
            Point loc = getLocation();
            myManager.updateLocation(loc.x, loc.y, 0,
                    Orientation);
        }
    }

    //----------------------------------------------------------------

}

//--------------------------------------------------------------------
