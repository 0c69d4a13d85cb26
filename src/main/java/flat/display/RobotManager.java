package flat.display;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
  * This class implements the manager window of a robot.  This is a subclass of Java's
  * frame AWT class, and implements the display using the buttons, labels, etc. provided 
  * by AWT.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="RobotDisplay.html">RobotDisplay</a> ] </code>
  * <p> Each RobotManager is "owned" by a <a href="RobotDisplay.html">RobotDisplay</a>, whose
  * name it uses as its window title.
  * <br>
  * <br>
  * @see RobotDisplay
 **/
class RobotManager extends Frame implements ActionListener
  {
  /** A reference to this RobotManager's owning RobotDisplay. **/
  protected RobotDisplay myRobot;

  /** A reference to the "Go," "Stop" button. **/
  protected Button GoStopButton;
  /** A reference to the "Step" button. **/
  protected Button StepButton;
  /** A reference to the "Quit" button. **/
  protected Button QuitButton;
  /** A reference to the "Action" button. **/
  protected Button ActionButton;
  /** A reference to the "Reset" button. **/
  protected Button ResetButton;
  /** A reference to the "simulation time" label. **/
  protected Label SimulationTimeLabel;
  /** A reference to the "speed" label. **/
  protected Label SpeedLabel;
  /** A reference to the "location" label. **/
  protected Label LocationLabel;
  /** A reference to the "sensor analog values" label. **/
  protected Label SensorLabel;
  /** A reference to the "message" label. **/
  protected Label MessageLabel;

  /** The string that is displayed as the first portion of the simulation time. **/
  protected String SimulationTimeLeader = " Simulation time: ";
  /** The string that is displayed as the first portion of the speed. **/
  protected String SpeedLeader = " Speed: ";
  /** The string that is displayed as the first portion of the location. **/
  protected String LocationLeader = " Location: ";
  /** The string that is displayed as the first portion of the sensor values. **/
  protected String SensorLeader = " Sensors: ";
  /** The string that is displayed as the first portion of the message. **/
  protected String MessageLeader = " ";

  /**
    * Constructor that associates this RobotManager with the specified RobotDisplay.
   **/
  public RobotManager (RobotDisplay robot)
    {
    // set the title of this RobotManager's window
    super(robot.getName() + " Manager");
    // save the reference to the RobotDisplay object that owns this RobotManager object
    myRobot = robot;

    // initialize the GUI interface for the manager itself
    initializeGui();
    } //*** END RobotManager* CONSTRUCTOR ***

  //-------------------------------------------------------------------------------------------
  //                             EVENT HANDLERS & FRAME ROUTINES
  //-------------------------------------------------------------------------------------------

  /**
    * This method is invoked by the JVM when the user presses any button on the display.
    * The options are:
    * <ul>
    *   <li> Start: tells the RobotDisplay's SimulationClient to start the simulation.
    *   <li> Stop: tells the RobotDisplay's SimulationClient to stop the simulation.
    *   <li> Step: tells the RobotDisplay's SimulationClient to step the simulation.
    *   <li> Quit: tells the RobotDisplay's SimulationClient to quit the simulation.
    *   <li> Action: tells the RobotDisplay to perform its action.
    *   <li> Reset: not supported yet.
    * </ul>
   **/
  public void actionPerformed (ActionEvent e)
    {
    // if the user wants to start the simulation...
    if (e.getActionCommand().equals("Start"))
      {
      // then tell the RobotDisplay's SimulationClient to start the simulation
      myRobot.tellClient(":START");
      // and change the button label to say "Stop"
      GoStopButton.setForeground(Color.red);
      // The action command, not the label, is what actionPerformed switches on, so both must
      // change together or the next press would repeat ":START".
      GoStopButton.setLabel("Stop");
      GoStopButton.setActionCommand("Stop");
      }
    // else if the user wants to stop the simulation...
    else if (e.getActionCommand().equals("Stop"))
    {
    // then tell the RobotDisplay's SimulationClient to stop the simulation
    myRobot.tellClient(":STOP");
    // and change the button label to say "Start"
    GoStopButton.setForeground(Color.green);
    // Restoring the "Start" command here lets the same button alternate between starting and
    // stopping the simulation.
    GoStopButton.setLabel("Start");
    GoStopButton.setActionCommand("Start");
    }
    // else if the user wants to step the simulation...
    else if (e.getActionCommand().equals("Step"))
    {
    // then tell the RobotDisplay's SimulationClient to step the simulation
    myRobot.tellClient(":STEP");
    // and change the button label to say "Start"
    GoStopButton.setForeground(Color.green);
    // A step leaves the simulation paused, so the toggle button is put back to "Start" even if it
    // was showing "Stop".
    GoStopButton.setLabel("Start");
    GoStopButton.setActionCommand("Start");
    }
    // else if the user presses the quit button...
    else if (e.getActionCommand().equals("Quit"))
      {
      // then tell the RobotDisplay's SimulationClient to quit the simulation
      myRobot.tellClient(":QUIT");
      }
    // if the user wants to perform this object's action...
    else if (e.getActionCommand().equals("Action"))
      {
      // then tell the RobotDisplay to perform its action
      myRobot.performAction(null);
      }
    // else if the user wants to reset the simulation...
    else if (e.getActionCommand().equals("Reset"))
      {
      // for now, we don't know how to reset
      System.out.println("Don't know how to reset Flat yet.");
      }
    // else we don't know how to deal with the action command
    else System.err.println("RobotManager.java: actionPerformed() don't know how to handle action '" +
      e.getActionCommand() + "'.");
    } //** END actionPerformed() **

  /**
    * This method is used to lay out the GUI for this RobotManager.
   **/
  protected void initializeGui ()
    {
    // One row of two columns: buttons on the left, status labels on the right.
    Panel mainPanel = new Panel(new GridLayout(1,2)); // the main panel that everything goes in
    // Four rows for the four buttons added below; the Reset button is created but never placed in
    // this panel.
    Panel leftPanel = new Panel(new GridLayout(4,1));
    // Five rows, one per status label, in the order they are added below.
    Panel rightPanel = new Panel(new GridLayout(5,1));

    // set up manager's window properties
    setBackground(Color.black);

    // set up the "Go," "Stop" button
    GoStopButton = new Button("Start");
    // This command string must match one of the branches in actionPerformed; "Start" is the
    // initial state of the toggle.
    GoStopButton.setActionCommand("Start");
    GoStopButton.setBackground(SystemColor.control);
    GoStopButton.setForeground(Color.green);
    GoStopButton.addActionListener(this);


    // set up the "Step" button
    StepButton = new Button("Step");
    StepButton.setActionCommand("Step");
    StepButton.setBackground(SystemColor.control);
    StepButton.setForeground(Color.white);
    StepButton.addActionListener(this);

    // set up the "Quit" button
    QuitButton = new Button("Quit");
    QuitButton.setActionCommand("Quit");
    QuitButton.setBackground(SystemColor.control);
    QuitButton.setForeground(Color.white);
    QuitButton.addActionListener(this);

    // set up the "Reset" button
    ResetButton = new Button("Reset");
    ResetButton.setActionCommand("Reset");
    ResetButton.setBackground(SystemColor.control);
    ResetButton.setForeground(Color.white);
    ResetButton.addActionListener(this);
    // Reset stays disabled because its handler only prints a notice and sends nothing to the
    // client.
    ResetButton.setEnabled(false); // we don't have this yet...

    // set up the "Action" button
    ActionButton = new Button("Action");
    ActionButton.setActionCommand("Action");
    ActionButton.setBackground(SystemColor.control);
    ActionButton.setForeground(Color.black);
    ActionButton.addActionListener(this);
    // The Action command calls performAction with a null argument, so RobotDisplay must accept
    // null there.
    ActionButton.setEnabled(true); 

    // add buttons to the left-hand panel
    leftPanel.add(GoStopButton);
    leftPanel.add(StepButton);
    leftPanel.add(QuitButton);
    leftPanel.add(ActionButton);

    // set up the simulation time label, speed label, location label, sensor label, and message labels
    SimulationTimeLabel = new Label(SimulationTimeLeader + "not started");
    SimulationTimeLabel.setBackground(SystemColor.info);
    SimulationTimeLabel.setForeground(SystemColor.infoText);

    SpeedLabel = new Label(SpeedLeader + "not started");
    SpeedLabel.setBackground(SystemColor.info);
    SpeedLabel.setForeground(SystemColor.infoText);

    LocationLabel = new Label(LocationLeader + "not started");
    LocationLabel.setBackground(SystemColor.info);
    LocationLabel.setForeground(SystemColor.infoText);

    // Sensor and message labels start with only their leader text, unlike the others which show
    // "not started".
    SensorLabel = new Label(SensorLeader);
    SensorLabel.setBackground(SystemColor.info);
    SensorLabel.setForeground(SystemColor.infoText);

    MessageLabel = new Label(MessageLeader);
    MessageLabel.setBackground(SystemColor.info);
    MessageLabel.setForeground(SystemColor.infoText);

    // add labels to the right-hand panel
    rightPanel.add(SimulationTimeLabel);
    rightPanel.add(SpeedLabel);
    rightPanel.add(LocationLabel);
    rightPanel.add(SensorLabel);
    rightPanel.add(MessageLabel);

    // add sub-panels to the main panel
    mainPanel.add(leftPanel);
    mainPanel.add(rightPanel);

    // add components to the frame
    add(mainPanel);

    // show the RobotManager frame
    pack();
    // The frame becomes visible as soon as it is constructed, so creating a RobotManager opens its
    // window.
    show();
    } //** END initializeGui() **

  /**
    * This method updates this RobotManager's LocationLabel with the given location
    * and orientation.
   **/
  public void updateLocation (double x, double y, double z, double r)
    {
    // Each value is printed with Java's default double formatting, so 1.0 shows as "1.0" and long
    // fractions are not rounded.
    LocationLabel.setText(LocationLeader + "(" + x + ", " + y + ", " + z + ") @ " + r);
    // Repacking after each update lets the frame grow to fit a longer label text.
    pack();
    }

  /**
    * This method updates this RobotManager's MessageLabel with the given message.
   **/
  public void updateMessage (String message)
    {
    // A null message is shown as the text "null", since string concatenation converts it.
    MessageLabel.setText(MessageLeader + message);
    pack();
    }

  /**
    * This method updates this RobotManager's SensorLabel with the given sensor data.
   **/
  public void updateSensors (String message)
    {
    SensorLabel.setText(SensorLeader + message);
    pack();
    }

  /**
    * This method updates this RobotManager's SimulationTimeLabel with the given simulation time.
   **/
  public void updateSimulationTime (double time)
    {
    // The update methods change AWT components directly and do not switch to the event thread
    // themselves.
    SimulationTimeLabel.setText(SimulationTimeLeader + time);
    pack();
    }

  /**
    * This method updates this RobotManager's SpeedLabel with the given translational (v)
    * and rotational (w) speeds.
   **/
  public void updateSpeed (double v, double w)
    {
    // For v = 0.5 and w = 0.1 the label reads " Speed: v = 0.5, w = 0.1".
    SpeedLabel.setText(SpeedLeader + "v = " + v + ", w = " + w);
    pack();
    }

  } //*********************************** END CLASS **********************************************
