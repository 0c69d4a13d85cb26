/*
 * Holds one scan record as LaserDataFileReader.scanFile builds it: the laser word, the robot's X,
 * Y and orientation (truncated to ints by the reader), the value count and the array of readings,
 * whose length equals that count.
 */
package flat.display;

/********************************************************************
 * Information about the scan data read from a test data file.
 */
public class LaserScanInfo {
  int    robotX;
  int    robotY;
  int    robotOrientation;
  int    numValues;
  double scanValues[]; 
  String LaserName;

  public LaserScanInfo( String l,int x, int y, int o, int n, double scanVals[] ) {
    LaserName      = l;
    robotX         = x;
    robotY         = y;
    robotOrientation = o;
    numValues    = n;
    // The array reference is stored, not copied, so later changes through getValues or by the
    // caller show up here.
    scanValues   = scanVals;
  }

  public String getLaserName() {
    return LaserName;
  }

  public int getNumberOfValues() {
    return numValues;
  }

  public int getOrientation() {
    return robotOrientation;
  }

  public double[] getValues() {
    return scanValues;
  }

  public int getX() {
    return robotX;
  }

  public int getY() {
    return robotY;
  }

  public void setLaserName( String name ) {
    LaserName = name;
  }
} // class LaserScanInfo
