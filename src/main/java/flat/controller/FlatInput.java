/*
 * Holds one parsed line of simulator output: time, position, heading and three sets of range
 * readings. Each set is an array plus a count of its valid leading entries. FlatInputParser builds
 * these objects, and FlatClient reads them through the getters to feed the display and its time
 * checks.
 */
package flat.controller;

/**
 * A class to repackage simulator input.  This is the internal
 * storage representation of simulator output.
 */
public class FlatInput {
    /**
     * Whole time units: the parser truncates its decimal reading toward zero, so 3000.7 becomes
     * 3000.
     */
    protected long myTime;
    protected double myX;
    protected double myY;
    /**
     * Nothing in the input line sets this, and the parser always passes 0.
     */
    protected double myZ;
    protected double myTheta;
    /**
     * The arrays are stored and returned as the same references, not copies, so a change made
     * through any holder is seen by all. Parser arrays always have 12 or 180 slots, and only the
     * first size entries are valid.
     */
    protected double[] mySonar;
    protected int mySonarSize;
    protected double[] myLeftLaser;
    protected int myLeftLaserSize;
    protected double[] myRightLaser;
    protected int myRightLaserSize;

    public 
    FlatInput(long time, double x, double y, double z, double theta,
		double[] sonar, int sonarSize, double[] leftLaser,
		int leftLaserSize, double[] rightLaser,
		int rightLaserSize)
    {
	myTime = time;
	myX = x;
	myY = y;
	myZ = z;
	myTheta = theta;
	mySonar = sonar;
	mySonarSize = sonarSize;
	myLeftLaser = leftLaser;
	myLeftLaserSize = leftLaserSize;
	myRightLaser = rightLaser;
	myRightLaserSize = rightLaserSize;
    }

    public double[] 
    getLeftLaser()
    {
	return myLeftLaser;
    }

    public int
    getLeftLaserSize()
    {
	return myLeftLaserSize;
    }

    public double[] 
    getRightLaser()
    {
	return myRightLaser;
    }

    public int
    getRightLaserSize()
    {
	return myRightLaserSize;
    }

    public double[] 
    getSonar()
    {
	return mySonar;
    }

    public int
    getSonarSize()
    {
	return mySonarSize;
    }

    public double 
    getTheta()
    {
	return myTheta;
    }

    public long 
    getTime()
    {
	return myTime;
    }

    public double 
    getX()
    {
	return myX;
    }

    public double 
    getY()
    {
	return myY;
    }

    public double 
    getZ()
    {
	return myZ;
    }

    public void 
    setLeftLaser(double[] leftLaser)
    {
	myLeftLaser = leftLaser;
    }

    public void
    setLeftLaserSize(int leftLaserSize)
    {
	myLeftLaserSize = leftLaserSize;
    }

    public void 
    setRightLaser(double[] rightLaser)
    {
	myRightLaser = rightLaser;
    }

    public void
    setRightLaserSize(int rightLaserSize)
    {
	myRightLaserSize = rightLaserSize;
    }

    public void 
    setSonar(double[] sonar)
    {
	mySonar = sonar;
    }

    public void
    setSonarSize(int sonarSize)
    {
	mySonarSize = sonarSize;
    }

    public void 
    setTheta(double theta)
    {
	myTheta = theta;
    }

    public void 
    setTime(long time)
    {
	myTime = time;
    }

    public void 
    setX(double x)
    {
	myX = x;
    }

    public void 
    setY(double y)
    {
	myY = y;
    }

    public void 
    setZ(double z)
    {
	myZ = z;
    }
}
