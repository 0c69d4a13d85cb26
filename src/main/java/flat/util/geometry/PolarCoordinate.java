/*
 * Holds a mutable point as a radius and an angle in degrees. Rotation and the setters change the
 * stored pair directly. Distance, nearness, reflection, scaling and translation convert to
 * Cartesian form and work there; the mutating ones then copy the result of converting back into
 * both fields. That round trip rewrites the angle into -180..180. With a negative scale factor it
 * keeps the radius non-negative and turns the angle by half a turn instead.
 */
package flat.util.geometry;

public class PolarCoordinate extends Coordinate
{
	protected double angle, distance;

	public PolarCoordinate()
	{
		this(0, 0);
	}


	public PolarCoordinate(double r, double theta)
	{
		distance = r;
		angle = theta;
	}


	public double distanceTo(CartesianCoordinate coord)
	{
		return toCartesian().distanceTo(coord);
	}


	public double distanceTo(PolarCoordinate coord)
	{
		return coord.toCartesian().distanceTo(toCartesian());
	}


	public double getR()
	{
		return distance;
	}


	public double getTheta()
	{
		return angle;
	}


	public boolean near(CartesianCoordinate coord, double r)
	{
		return (toCartesian().distanceTo(coord) <= r);
	}


	/**
	 * Return true if the Coordinate coord is within distance r from this Coordinate;
	 */
	public boolean near(PolarCoordinate coord, double r)
	{
		return (toCartesian().distanceTo(coord.toCartesian()) <= r);
	}


	/**
	 *  Reflect the Coordinate over the given axis
	 */
	public void reflect(int a)
	{
		CartesianCoordinate c;
		PolarCoordinate p;

		c = toCartesian();
		c.reflect(a);
		p = c.toPolar();

		distance = p.getR();
		angle = p.getTheta();
	}


	/**
	 * Rotate the Coordinate about the origin by angle a (angle is in Degrees);
	 */
	public void rotate(double a)
	{
		// Adds degrees without folding, so repeated calls can push the angle past 360; conversion
		// still works because cos and sin repeat every turn.
		angle += a;
	}


	public void scale(double s)
	{
		CartesianCoordinate c;
		PolarCoordinate p;

		c = toCartesian();
		c.scale(s);
		p = c.toPolar();

		distance = p.getR();
		angle = p.getTheta();
	}


	public void setR(double r)
	{
		distance = r;
	}


	public void setTheta(double theta)
	{
		angle = theta;
	}


	public CartesianCoordinate toCartesian()
	{
		// The stored angle is in degrees, e.g. radius 2 at 90 gives about (0, 2).
		return new CartesianCoordinate(distance * Math.cos(toRadians(angle)), distance * Math.sin(toRadians(angle)));

	}


	public PolarCoordinate toPolar()
	{
		return new PolarCoordinate(distance, angle);
	}


	private double toRadians(double a)
	{
		return a * Math.PI / 180.0;
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("(");
		buf.append(distance);
		buf.append(", ");
		buf.append(angle);
		buf.append(")");
		return buf.toString();
	}


	public void translate(double x, double y)
	{
		CartesianCoordinate c;
		PolarCoordinate p;

		c = toCartesian();
		c.translate(x, y);
		p = c.toPolar();

		distance = p.getR();
		angle = p.getTheta();
	}


	public void translate(CartesianCoordinate coord)
	{
		translate(coord.getX(), coord.getY());
	}
}
