package flat.display.gdraw;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Open polyline through the points in order. Every element must be a Point, or the casts throw
 * ClassCastException.
 */
public class EnvLines extends EnvironmentObject
{
    protected Rectangle bounds;
    protected Vector points; //Vector of Point objects

    public EnvLines(Vector points)
    {
        // The vector is kept, not copied. Later edits to it show in paint, but the cached bounds
        // only follow after calculateBounds runs again.
        this.points = points;

        calculateBounds();
    }

    /**
     * Sets the bounds of the lines object based on the points by creating a
     * polygon. Note that the resulting bounds may be inaccurate if the lines
     * does not form a closed polygon.
     */
    public void calculateBounds()
    {
        Polygon poly = createPolygonFromLines();
        bounds = poly.getBounds();

        //Include the pixels drawn on the right and bottom edges:
        bounds.width++;
        bounds.height++;
    }

    protected Polygon createPolygonFromLines()
    {
        Enumeration enumeration = points.elements();
        Polygon poly = new Polygon();

        while (enumeration.hasMoreElements())
        {
            Point p = (Point) enumeration.nextElement();
            poly.addPoint(p.x, p.y);
        }

        return poly;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public void paint(Graphics g)
    {
        Enumeration enumeration = points.elements();
        g.setPaintMode();
        // Lines use the body colour, not the outline colour.
        g.setColor(getBodyColor());

        // An empty vector draws nothing, and a single point also draws nothing because a segment
        // needs two points.
        if (! enumeration.hasMoreElements())
        {
            return;
        }

        Point p1 = (Point) enumeration.nextElement();

        while (enumeration.hasMoreElements())
        {
            Point p2 = (Point) enumeration.nextElement();
            g.drawLine(p1.x * Scale, p1.y * Scale, p2.x * Scale, p2.y * Scale);
            // Each segment starts where the previous one ended.
            p1 = p2;
        }
    }

    public void setPoints(Vector points)
    {
        this.points = points;
        calculateBounds();
    }
}
