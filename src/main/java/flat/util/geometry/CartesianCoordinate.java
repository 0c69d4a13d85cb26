/*
 * Holds a mutable point as x and y values and applies the shared coordinate operations to them
 * directly. Rotation is the exception: it converts to polar form, turns the angle and converts
 * back. Comparisons with a polar point first convert that point to Cartesian, so every distance is
 * a plain Euclidean one.
 */
package flat.util.geometry;

public class CartesianCoordinate extends Coordinate
{
	protected double X, Y;

	public CartesianCoordinate()
	{
		this(0, 0);
	}

	public CartesianCoordinate(double nx, double ny)
	{
		X = nx;
		Y = ny;
	}


	public double distanceTo(CartesianCoordinate coord)
	{
		double dx = coord.getX() - getX();
		double dy = coord.getY() - getY();
		// Euclidean distance, e.g. from (0, 0) to (3, 4) gives sqrt(9 + 16) = 5.
		return Math.sqrt(dx * dx + dy * dy);
	}


	public double distanceTo(PolarCoordinate coord)
	{
		return distanceTo(coord.toCartesian());
	}


	public double getX()
	{
		return X;
	}


	public double getY()
	{
		return Y;
	}


	public boolean near(CartesianCoordinate coord, double r)
	{
		// The bound is inclusive, so a point exactly r away counts as near.
		return (distanceTo(coord) <= r);
	}


	/**
	 * Return true if the Coordinate coord is within distance r from this Coordinate;
	 */
	public boolean near(PolarCoordinate coord, double r)
	{
		return (distanceTo(coord.toCartesian()) <= r);
	}


	/**
	 *  Reflect the Coordinate over the given axis
	 */
	public void reflect(int a)
	{
		// Any value other than X_AXIS, Y_AXIS included, negates X, which mirrors the point over
		// the y axis.
		if (a == Coordinate.X_AXIS)
			Y = -Y;
		else
			X = -X;
	}


	/**
	 * Rotate the Coordinate about the origin by angle a (angle is in Degrees);
	 */
	public void rotate(double a)
	{
		PolarCoordinate p;
		CartesianCoordinate c;

		p = toPolar();
		p.rotate(a);
		c = p.toCartesian();

		X = c.getX();
		Y = c.getY();
	}


	public void scale(double s)
	{
		X *= s;
		Y *= s;
	}


	public void setX(double newX)
	{
		X = newX;
	}


	public void setY(double newY)
	{
		Y = newY;
	}


	public CartesianCoordinate toCartesian()
	{
		return new CartesianCoordinate(X, Y);
	}


	public PolarCoordinate toPolar()
	{
		// atan2 keeps the quadrant and yields an angle in -180..180 degrees, e.g. (-1, 0) becomes
		// radius 1, angle 180.
		return new PolarCoordinate(Math.sqrt(X * X + Y * Y), Geometry.toDegrees(Math.atan2(Y, X)));
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("(");
		buf.append(X);
		buf.append(", ");
		buf.append(Y);
		buf.append(")");
		return buf.toString();
	}


	public void translate(double x, double y)
	{
		X += x;
		Y += y;
	}


	public void translate(CartesianCoordinate coord)
	{
		X += coord.getX();
		Y += coord.getY();
	}
}
