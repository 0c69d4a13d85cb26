package flat.display.gdraw;

import java.awt.Color;
import java.awt.Component;

/******************************************************************************
 * An EnvironmentObject is the abstract base class for classes that will
 * maintain the geometric descriptions of objects to be drawn in an animation.
 * These classes extend Component, so that the Java AWT facilities can be
 * used to do much of the work.  EnvironmentObject contains parameters that
 * define the body and outline colors of the containing object, whether it is
 * filled, and its scale.
 * Note that the default constructor assigns default values for the body and
 * outline colors.
 *
 *****************************************************************************/

public abstract class EnvironmentObject extends Component {

    // ************************************************************
    // Constants
    // ************************************************************

    public static final Color DEFAULT_BODY_COLOR    = Color.cyan.darker();
    /**
     * Shared by every object as its starting colors.
     */
    public static final Color DEFAULT_OUTLINE_COLOR = Color.blue;

    // ************************************************************
    // Instance Variables
    // ************************************************************

    protected Color BodyColor;    // The color of the filled shape
    protected Color OutlineColor; // The color of the shape's outline
    protected int Scale     = 1;  // Scaling factor
    /**
     * Public and also settable through setFilled; both paths write the same field.
     */
    public boolean Filled  = false;

    // ************************************************************
    // Constructor
    // ************************************************************

    public EnvironmentObject () {
        // Every object starts with the default colors, unfilled, at scale 1.
        BodyColor    = DEFAULT_BODY_COLOR;
        OutlineColor = DEFAULT_OUTLINE_COLOR;
    }

    // ************************************************************
    // Public Methods
    // ************************************************************

    public Color   getBodyColor()    { return BodyColor;}
    public boolean getFilled()       { return Filled;}
    public Color   getOutlineColor() { return OutlineColor;}
    public int     getScale()        { return Scale;}

    public void setBodyColor    (final Color bodyColor)    { BodyColor    = bodyColor;}
    public void setFilled       (final boolean filledFlag) { Filled       = filledFlag;}
    public void setOutlineColor (final Color outlineColor) { OutlineColor = outlineColor;}

    /**
     * Only stores the value. The parser applies its scaleFactor to coordinates and never calls
     * this.
     */
    public void setScale        (final int scale) { Scale=scale;}
}
