/*
 * Declares the operations each point type supports, Cartesian or polar, so callers can measure,
 * compare, transform and convert points without knowing the form; reflect takes one of the two
 * axis constants below.
 */
package flat.util.geometry;

public abstract class Coordinate
{
	public final static int X_AXIS = 1;
	public final static int Y_AXIS = 2;


	public abstract double distanceTo(CartesianCoordinate coord);

	public abstract double distanceTo(PolarCoordinate coord);

	public abstract boolean near(CartesianCoordinate coord, double r);

	public abstract boolean near(PolarCoordinate coord, double r);

	public abstract void reflect(int a);

	public abstract void rotate(double a);

	public abstract void scale(double s);

	public abstract CartesianCoordinate toCartesian();

	public abstract PolarCoordinate toPolar();

	public String toString()
	{
		return "<unknown coordinate type>";
	}

	public abstract void translate(double x, double y);

	public abstract void translate(CartesianCoordinate coord);
}
