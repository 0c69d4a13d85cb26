/*
 * Draws an axis-aligned rectangle from its top-left corner and size, either filled and outlined or
 * outlined only. The fields are unscaled and paint multiplies them by Scale. Each setter
 * recomputes the bounds from the new value.
 */
package flat.display.gdraw;

import java.awt.Graphics;
import java.awt.Rectangle;

public class EnvRectangle extends EnvironmentObject
{
    protected Rectangle bounds;

    protected int x, y, width, height;

    public EnvRectangle(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        calculateBounds();
    }

    /**
     * Example: x 2, y 3, width 10 and height 4 give bounds 2, 3, 11, 5, in unscaled units.
     */
    public void calculateBounds()
    {
        //Used +1 to compensate for draw____() painting one pixel beyond the size.
        bounds = new Rectangle(x, y, width + 1, height + 1);
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public int getHeight()
    {
        return height;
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

    public void paint(Graphics g)
    {
        g.setPaintMode();

        if (getFilled())
        {
            g.setColor(getBodyColor());
            // The fill comes first, so the outline, when it is drawn, lies over the filled edge.
            g.fillRect(x * Scale, y * Scale, width * Scale, height * Scale);

            //Fix for poor outline visibility when the body color is the same
            //as the outline color.
            if (! getBodyColor().equals(getOutlineColor()))
            {
                g.setColor(getOutlineColor());
                g.drawRect(x * Scale, y * Scale, width * Scale, height * Scale);
            }
        }

        else
        {
            // An unfilled rectangle uses only the outline color; the body color is not read.
            g.setColor(getOutlineColor());
            g.drawRect(x * Scale, y * Scale, width * Scale, height * Scale);
        }
    }

    public void setHeight(int height)
    {
        this.height = height;
        calculateBounds();
    }

    public void setWidth(int width)
    {
        this.width = width;
        calculateBounds();
    }

    public void setX(int x)
    {
        this.x = x;
        calculateBounds();
    }

    public void setY(int y)
    {
        this.y = y;
        calculateBounds();
    }
}
