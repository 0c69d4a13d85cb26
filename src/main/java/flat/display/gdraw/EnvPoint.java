/*
 * Marks a single point that paints one pixel at its scaled position and reports a small fixed box
 * as its bounds; each setter rebuilds the box.
 */
package flat.display.gdraw;

import java.awt.Graphics;
import java.awt.Rectangle;

public class EnvPoint extends EnvironmentObject
{
    protected Rectangle bounds;

    protected int x, y;

    public EnvPoint(int x, int y)
    {
        this.x = x;
        this.y = y;

        calculateBounds();
    }

    public void calculateBounds()
    {
        // The box is 2 by 2 at the unscaled point, so (5, 7) gives 5, 7, 2, 2.
        bounds = new Rectangle(x, y, 2, 2);
    }

    public Rectangle getBounds()
    {
        return bounds;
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
        g.setColor(getBodyColor());

        //A line from the point to itself plots a single pixel.
        g.drawLine(x * Scale, y * Scale, x * Scale, y * Scale);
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
