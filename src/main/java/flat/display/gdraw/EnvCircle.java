/*
 * Draws a circle kept two ways: as a center and radius, and as the top-left corner and diameter of
 * its bounding square, which the AWT oval calls take. Every setter recomputes the derived draw
 * fields first and then the bounds, because the bounds read those fields.
 */
package flat.display.gdraw;

import java.awt.Graphics;
import java.awt.Rectangle;

public class EnvCircle extends EnvironmentObject
{
    protected Rectangle bounds;

    protected int x, y, radius;
    protected int drawX, drawY, drawDiameter;

    public EnvCircle(int x_center, int y_center, int radius)
    {
        this.x = x_center;
        this.y = y_center;
        this.radius = radius;

        // Example: center (10, 10) and radius 4 give drawX 6, drawY 6 and diameter 8.
        this.drawX = x_center - radius;
        this.drawY = y_center - radius;
        this.drawDiameter = radius * 2;

        calculateBounds();
    }

    /**
     * Bounds are in unscaled units; with the example above they are 6, 6, 9, 9.
     */
    public void calculateBounds()
    {
        //Used +1 to compensate for drawOval() painting one pixel beyond the diameter.
        bounds = new Rectangle(drawX, drawY, drawDiameter + 1, drawDiameter + 1);
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public int getRadius()
    {
        return radius;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void paint(Graphics g)
    {
        g.setPaintMode();

        if (getFilled())
        {
            g.setColor(getBodyColor());

            // Scaling happens only here, so drawX, drawY and drawDiameter stay in unscaled units.
            g.fillOval(drawX * Scale, drawY * Scale, drawDiameter * Scale, drawDiameter * Scale);

            //Fix for poor outline visibility when the body color is the same
            //as the outline color.
            if (! getBodyColor().equals(getOutlineColor()))
            {
                g.setColor(getOutlineColor());
                g.drawOval(drawX * Scale, drawY * Scale, drawDiameter * Scale, drawDiameter * Scale);
            }
        }

        else
        {
            g.setColor(getOutlineColor());
            g.drawOval(drawX * Scale, drawY * Scale, drawDiameter * Scale, drawDiameter * Scale);
        }
    }

    public void setRadius(int radius)
    {
        this.radius    = radius;
        // Changing the radius also moves the top-left corner, which keeps the center fixed.
        this.drawX = this.x - this.radius;
        this.drawY = this.y - this.radius;
        this.drawDiameter = this.radius * 2;

        calculateBounds();
    }

    public void setX(int x)
    {
        this.x     = x;
        this.drawX = this.x - this.radius;

        calculateBounds();
    }

    public void setY(int y)
    {
        this.y     = y;
        this.drawY = this.y - this.radius;

        calculateBounds();
    }
}
