/*
 * Keeps an arc given by its center, size and angles, and copies each change into an Arc whose x
 * and y are the top-left corner of the ellipse's bounding box. The center fields are what callers
 * see, and theArc is what gets drawn and measured, so every setter writes both. Painting
 * multiplies that box by Scale and passes the angles through unchanged.
 */
package flat.display.gdraw;

import flat.util.awtextension.Arc;

import java.awt.Graphics;
import java.awt.Rectangle;

public class EnvArc extends EnvironmentObject
{
    protected Arc theArc = null;

    protected int x, y, width, height, startAngle, sweepAngle;

    public EnvArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.startAngle = startAngle;
        this.sweepAngle = arcAngle;

        // Converts the center to a top-left corner with integer division: center x 50 and width 21
        // give 50 - 10 = 40.
        theArc = new Arc(x - (width / 2), y - (height / 2), width, height, startAngle, arcAngle);
    }

    /**
     * Delegates to theArc, which holds the unscaled top-left geometry rather than the center.
     */
    public void calculateBounds()
    {
        theArc.calculateBounds();
    }

    public Rectangle getBounds()
    {
        return theArc.getBounds();
    }

    public int getStartAngle()
    {
        return startAngle;
    }

    public int getSweepAngle()
    {
        return sweepAngle;
    }

    public int getWidth()
    {
        return width;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getheight()
    {
        return height;
    }

    public void paint(Graphics g)
    {
        g.setPaintMode();

        if (getFilled())
        {
            g.setColor(getBodyColor());

            // The angles go to fillArc as given, in degrees counterclockwise from three o'clock as
            // AWT expects; only the box is scaled.
            g.fillArc(theArc.x * Scale, theArc.y * Scale, theArc.width * Scale, theArc.height * Scale, theArc.startAngle, theArc.arcAngle);

            //Fix for poor outline visibility when the body color is the same
            //as the outline color.
            if (! getBodyColor().equals(getOutlineColor()))
            {
                g.setColor(getOutlineColor());
                g.drawArc(theArc.x * Scale, theArc.y * Scale, theArc.width * Scale, theArc.height * Scale, theArc.startAngle, theArc.arcAngle);
            }
        }

        else
        {
            g.setColor(getOutlineColor());
            g.drawArc(theArc.x * Scale, theArc.y * Scale, theArc.width * Scale, theArc.height * Scale, theArc.startAngle, theArc.arcAngle);
        }
    }

    public void setHeight(int height)
    {
        this.height = height;
        theArc.height = this.height;
        // The top edge depends on the height, so it is recomputed from the stored center y.
        theArc.y = this.y - (this.height / 2);
    }

    public void setStartAngle(int startAngle)
    {
        this.startAngle = startAngle;
        theArc.startAngle = this.startAngle;
    }

    public void setSweepAngle(int sweepAngle)
    {
        this.sweepAngle = sweepAngle;
        theArc.arcAngle = this.sweepAngle;
        calculateBounds();
    }

    public void setWidth(int width)
    {
        this.width = width;
        theArc.width = this.width;
        theArc.x = this.x - (this.width / 2);
    }

    public void setX(int x)
    {
        this.x = x;
        // Uses the stored width, so the top-left corner moves by the same amount as the center.
        theArc.x = this.x - (this.width / 2);
    }

    public void setY(int y)
    {
        this.y = y;
        theArc.y = this.y - (this.height / 2);
    }
}
