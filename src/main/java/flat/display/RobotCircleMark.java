package flat.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

//--------------------------------------------------------------------

public class RobotCircleMark extends RobotMark {
    /** the radius of the mark, in meters */
    protected int myRadius;
    protected Color myColor;
    protected FlatEnvironment myEnvironment;

    /**
     * Creates a new circle mark with radius r and this color.
     * @param fe environment supplying the drawing scale
     * @param robotDisplay the robot this mark belongs to
     * @param r radius in meters
     * @param c Color of the mark.
     */
    public RobotCircleMark(FlatEnvironment fe, RobotDisplay robotDisplay,
                            int r, Color c) {
        super(robotDisplay);
        myEnvironment = fe;
        myRadius = r;
        myColor = c;
    }

    /**
     * Returns the color.
     * @return Color
     */
    public Color getColor() {
        return myColor;
    }

    /**
     * Returns the radius in meters.
     * @return radius in meters
     */
    public int getRadius() {
        return myRadius;
    }

    /**
     * Paints this robot mark on the specified graphics context.
     * @param g Graphics context
     */
    public void paint(Graphics g) {
        Point p = getLocation();
        int drawingScale = myEnvironment.getDrawingScale();
        // The location and the radius are both in environment units, so their difference is
        // multiplied by the scale to give pixels. For example, x 10, radius 2 and scale 4 give a
        // left edge of 32 and a width of 16.
        int xTopLeft = (p.x - myRadius) * drawingScale;
        int yTopLeft = (p.y - myRadius) * drawingScale;
        // This resets any XOR mode so the mark paints solidly over the background.
        g.setPaintMode();
        g.setColor(myColor);
        g.fillOval(xTopLeft, yTopLeft, 2 * myRadius * drawingScale, 2 * myRadius * drawingScale);
    }

    /**
     * Sets the color.
     * @param newColor the new color
     */
    public void setColor(Color newColor) {
        myColor = newColor;
    }

    /**
     * Sets the radius in meters.
     * @param newRadius new radius in meters
     */
    public void setRadius(int newRadius) {
        myRadius = newRadius;
    }
}

//--------------------------------------------------------------------
