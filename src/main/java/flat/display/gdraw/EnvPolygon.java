/*
 * Draws a polygon from a Vector of Point objects by turning them into a cached Polygon whose
 * coordinates are already multiplied by Scale. Paint and bounds both read that cache, so it is
 * rebuilt whenever the points or the scale change.
 */
package flat.display.gdraw;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class EnvPolygon extends EnvironmentObject
{
    protected Vector points;
    protected Polygon poly;

    public EnvPolygon(Vector points)
    {
        this.points = points;
        createPolygon();
    }

    protected void createPolygon()
    {
        Enumeration enumeration = points.elements();
        poly = new Polygon();

        while (enumeration.hasMoreElements())
        {
            Point p = (Point) enumeration.nextElement();
            // Example: point (3, 4) with Scale 2 becomes (6, 8).
            poly.addPoint(p.x * Scale, p.y * Scale);
        }
    }

    public Rectangle getBounds()
    {
        // These bounds are in scaled pixels because the cached points are.
        return poly.getBounds();
    }

    public Polygon getPolygon()
    {
        // Returns the cached object itself, so changes made to it show up in the next paint.
        return poly;
    }

    public void paint(Graphics g)
    {
        g.setPaintMode();

        if (getFilled())
        {
            g.setColor(getBodyColor());
            g.fillPolygon(poly);

            //Fix for poor outline visibility when the body color is the same
            //as the outline color.
            if (! getBodyColor().equals(getOutlineColor()))
            {
                g.setColor(getOutlineColor());
                g.drawPolygon(poly);
            }
        }

        else
        {
            g.setColor(getOutlineColor());
            g.drawPolygon(poly);
        }
    }

    public void setPoints(Vector points)
    {
        this.points = points;
        createPolygon();
    }

    public void setScale(int scale)
    {
        super.setScale(scale);
        // The cache holds points multiplied by Scale, so it is rebuilt after the superclass call.
        createPolygon();
    }
}
