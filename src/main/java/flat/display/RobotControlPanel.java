/*
 * Abstract window bound to one RobotDisplay; subclasses decide how sensor data, motion, turns and
 * labelled values are shown. RobotDisplay calls robotMoved from setLocation, calls robotTurned
 * from turnDelta and passes setDisplayLabel straight through.
 */
package flat.display;

import java.awt.Color;
import java.awt.Frame;

//--------------------------------------------------------------------

public abstract class RobotControlPanel extends Frame {
    protected RobotDisplay Owner;

    //----------------------------------------------------------------

    public RobotControlPanel(String title, RobotDisplay robotDisplay) {
        super(title);
        Owner = robotDisplay;
    }

    /**
     * numReadings gives how many entries of readings hold data.
     */
    public abstract void acceptSensorData(String sensor, String description,
                                          int numReadings, double[] readings, Color color);

    public abstract void robotMoved();

    public abstract void robotTurned();

    public abstract void setDisplayLabel(String label, String value);

    //----------------------------------------------------------------

}

//--------------------------------------------------------------------
