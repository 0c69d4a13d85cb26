/*
 * Collects drawable environment objects in an ordered, growable list and keeps one rectangle
 * enclosing all of them. Each add method builds the object, appends it and then widens that
 * rectangle through updateBounds, so getBounds covers every object added through these methods.
 * Objects appended with the inherited Vector methods are stored but never widen the bounds.
 */
package flat.display.gdraw;

import java.awt.Rectangle;
import java.util.Vector;

/***************************************************************************************************
 * EnvironmentList is a class which extends the Java Vector class to allow for arbitrary
 * (generalized) objects to be placed in an environment and manipulated in 2-D space.  Special
 * accessor methods have been added to manage the bounding rectangle which defines the size of
 * the environment.
 */

public class EnvironmentList extends Vector {

    // **********************************************************************
    // Instance Variables
    // **********************************************************************

    protected Rectangle BoundingRectangle = null;  // Bounds enclosing all added objects.

    // **********************************************************************
    // Constructors
    // **********************************************************************

    public EnvironmentList () {
        super();
        // The bounds start as an empty rectangle at the origin, so the origin always stays inside
        // them; for example, one rectangle at (10,10) of size 5 by 5 gives bounds (0,0,15,15), not
        // (10,10,5,5).
        BoundingRectangle = new Rectangle(0,0);
    }

    /**
     * Every constructor must create the bounding rectangle, because updateBounds reads and writes
     * its fields on the first add.
     */
    public EnvironmentList (final int capacity) {
        super(capacity);
        BoundingRectangle = new Rectangle(0,0);
    }

    public EnvironmentList (final int capacity, final int capacityIncrement) {
        super(capacity, capacityIncrement);
        BoundingRectangle = new Rectangle(0,0);
    }

    // **************************************************************************
    // Public methods
    // **************************************************************************

    public EnvArc addArc (final int newX, final int newY, final int newWidth, final int newHeight, final int newStartAngle, final int newSweepAngle) {
        EnvArc newArc = new EnvArc(newX, newY, newWidth, newHeight, newStartAngle, newSweepAngle);
        addElement(newArc);
        updateBounds(newArc);
        return newArc;
    }

    public EnvCircle addCircle (final int newX, final int newY, final int newRadius) {
        EnvCircle newCircle = new EnvCircle(newX, newY, newRadius);
        addElement(newCircle);
        updateBounds(newCircle);
        return newCircle;
    }

    /**
     * The parser passes a vector of java.awt.Point built from one input line, so an empty line of
     * coordinates still reaches here as an empty vector.
     */
    public EnvLines addLines (final Vector newLinesVector) {
        EnvLines newLines = new EnvLines(newLinesVector);
        addElement(newLines);
        updateBounds(newLines);
        return newLines;
    }

    public EnvPoint addPoint (final int newCenterX, final int newCenterY) {
        EnvPoint newPoint = new EnvPoint(newCenterX, newCenterY);
        addElement(newPoint);
        updateBounds(newPoint);
        return newPoint;
    }

    public EnvPolygon addPolygon (final Vector newPolygonVector) {
        EnvPolygon newPolygon = new EnvPolygon(newPolygonVector);
        addElement(newPolygon);
        updateBounds(newPolygon);
        return newPolygon;
    }

    public EnvRectangle addRectangle (final int newX, final int newY, final int newWidth, final int newHeight) {
        EnvRectangle newRectangle = new EnvRectangle(newX, newY, newWidth, newHeight);
        addElement(newRectangle);
        updateBounds(newRectangle);
        return newRectangle;
    }

    public EnvString addString (final String newText, final int newX, final int newY) {
        EnvString newString = new EnvString(newText, newX, newY);
        addElement(newString);
        updateBounds(newString);
        return newString;
    }

    public Rectangle getBounds () {
        // This returns the live rectangle rather than a copy, so a caller that changes it also
        // changes the bounds later adds grow from.
        return BoundingRectangle;
    }

    public void updateBounds (final EnvironmentObject newObject) {
        Rectangle newObjectBounds = newObject.getBounds();
        // Keep the old right and bottom edges when the origin moves left or up.
        int right = Math.max(BoundingRectangle.x+BoundingRectangle.width, newObjectBounds.x+newObjectBounds.width);
        int bottom = Math.max(BoundingRectangle.y+BoundingRectangle.height, newObjectBounds.y+newObjectBounds.height);
        // Worked case: with bounds (0,0,15,15) and an object at (-5,20) of size 10 by 10, right is
        // 15 and bottom is 30, so x becomes -5, width 20, y stays 0 and height becomes 30.
        BoundingRectangle.x = Math.min(BoundingRectangle.x, newObjectBounds.x);
        BoundingRectangle.width = right-BoundingRectangle.x;
        BoundingRectangle.y = Math.min(BoundingRectangle.y, newObjectBounds.y);
        BoundingRectangle.height = bottom-BoundingRectangle.y;
    }

}
