package flat.display;

import java.awt.Component;

/**
  * An abstract class that represents a "mark" on the display of a robot.  All marks on the
  * robot's display should extend this class.
  * <p>
  * Each mark has a reference to the robot it is associated with.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="RobotDisplay.html">RobotDisplay</a> ] </code>
  * <p> Each RobotMark is associated with a <a href="RobotDisplay.html">RobotDisplay</a>.
  * <br>
  * <br>
  * @see RobotDisplay
 **/
public abstract class RobotMark extends Component
  {
  /******************************************************************************************
   *                             INSTANCE VARIABLES                                          *
   *****************************************************************************************/

  /** The robot that is associated with this RobotMark **/
  protected RobotDisplay myRobot;
  
  /******************************************************************************************
   *                                CONSTRUCTOR METHODS                                      *
   *****************************************************************************************/

  /**
    * This constructor associates the robot mark with the given robot.
   **/
  public RobotMark (RobotDisplay robot)
    {
    // initialize the superclass
    super();

    // save a reference to the robot it's associated with
    myRobot = robot;
    } //*** END RobotMark CONSTRUCTOR ***


  /******************************************************************************************
   *                                   ACCESSOR METHODS                                      *
   *****************************************************************************************/

  /**
    * This method returns a reference to the RobotDisplay that's associated with this RobotMark.
   **/
  public RobotDisplay getRobot () {return myRobot;}

  /**
    * This method sets the robot that's associated with this RobotMark.
   **/
  public void setRobot (RobotDisplay robot)
  {
    // Replacing the robot does not move or repaint the mark; it only changes the stored reference.
    myRobot = robot;
  }

  
} //*** END CLASS ***
