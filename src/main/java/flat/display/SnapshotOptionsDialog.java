package flat.display;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  * This class implements the popup dialog that allows the user to set
  * the parameters for the environment display's snapshot interval.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="EnvironmentDisplay.html">EnvironmentDisplay</a> ] </code>
  * <p> Because this dialog is implicitly invoked by an EnvironmentDisplay window,
  * the EnvironmentDisplay window "owns" the dialog it creates.
  * <br>
  * <br>
  * @see EnvironmentDisplay
 **/
public class SnapshotOptionsDialog extends Dialog implements ActionListener
  {
  /** A constant indicating that the dialog's exit value is "okay." **/
  public static int OKAY = 1;
  /** A constant indicating that the dialog was cancelled. **/
  public static int CANCELLED = 2;

  /** A reference to the parent frame of this dialog. **/
  protected Frame Parent = null;

  /******************************************************************************************
   *                               OPTION'S INSTANCE VARIABLES                               *
   *****************************************************************************************/

  /** The status (okay or cancelled) of this dialog. **/
  protected int Status = CANCELLED;
  /** The filename that is taken from the dialog. **/
  protected String SnapshotFilename = null;
  /** The snapshot interval that is taken from the dialog. **/
  protected int SnapshotInterval;
  /** The flag indicating whether or not to use LISP format. **/
  protected boolean UseLISPFormat;

  /******************************************************************************************
   *                             GUI ELEMENT INSTANCE VARIABLES                              *
   *****************************************************************************************/

  /** A text field that is used to get the snapshot interval. **/
  protected TextField SnapshotIntervalField;
  /** A label that shows the name of the snapshot file that is specified. **/
  protected Label SnapshotFilenameLabel;
  /** A button that invokes a file selection dialog to get the snapshot filename. **/
  protected Button SetFilenameButton;
  /** A checkbox that says whether LISP format is to be used when writing the snapshot. **/
  protected Checkbox UseLISPFormatCheckbox;
  /** A button that closes this dialog. **/
  protected Button DoneButton;

  /******************************************************************************************
   *                                CONSTRUCTOR METHODS                                      *
   *****************************************************************************************/

  /**
    * Creates this dialog with the specified parent and title.
    * Assumes that the filename for rendering is not selected, rendering is done every
    * 6 simulation steps, and that LISP-formatted snapshot rendering is turned off.
   **/
  public SnapshotOptionsDialog (Frame parent, String title)
    {this(parent, title, null, 6, false);}

  /**
    * Creates this modal dialog with the specified parent, title, and initial option values.
   **/
  public SnapshotOptionsDialog (Frame parent, String title, String initialSnapshotFilename, int initialSnapshotInterval,
    boolean initialUseLISPFormat)
    {
    // call the superclass's constructor
    super(parent, title, true);

    // remember the parent of this dialog (for use when popping up sub-dialogs)
    Parent = parent;

    // remember the strings & values with which this dialog was initialized
    SnapshotFilename = initialSnapshotFilename;
    // The interval is not checked here; zero or negative values are kept as given.
    SnapshotInterval = initialSnapshotInterval;
    UseLISPFormat = initialUseLISPFormat;

    // add the components to this dialog
    addComponents();

    // and lay everything out
    pack();
    } //*** END SnapshotOptionsDialog CONSTRUCTOR ***

  /**
    * This method responds when one of the buttons is pressed.
   **/
  public void actionPerformed (ActionEvent e)
    {
    // what was the source of the action event?
    Object source = e.getSource();

    // if the source was a button...
    if (source instanceof Button)
      {
      Button button = (Button) source;

      // if the source of the action was the Done button...
      if (button == DoneButton)
        {
        // then take the snapshot interval out of the field
        try
          {
          // Only a parsable integer is accepted; blank or non-numeric text, such as "6.5", falls
          // to the fallback value below.
          SnapshotInterval = Integer.valueOf(SnapshotIntervalField.getText()).intValue();
          }
        catch (NumberFormatException ex)
          {
          // The fallback of 10 differs from the default of 6 used by the short constructor.
          SnapshotInterval = 10;
          }

        // ask the "UseLISPFormat" checkbox if it's set or not
        UseLISPFormat = UseLISPFormatCheckbox.getState();

        // and set the exit value of this dialog
        Status = OKAY;
        // Status becomes OKAY only through Done; closing the dialog any other way leaves it
        // CANCELLED.
        setVisible(false);
        }
      // else if the source of the action was the Filename button...
      else if (button == SetFilenameButton)
        {
        // so pop up a file dialog to set the snapshot filename
        FileDialog fd = new FileDialog(Parent, "Specify snapshot file", FileDialog.SAVE);
        // show blocks until the file dialog closes, since FileDialog is modal.
        fd.show();

        // if the user selected a filename...
        if (fd.getFile() != null)
          {
          // then set the snapshot filename
          setSnapshotFilename(fd.getDirectory() + fd.getFile());
          }
        // and dispose of the dialog
        fd.dispose();
        }
      }
    } // END actionPerformed() **

  /**
    * This method adds the GUI components that are used by this dialog.
   **/
  protected void addComponents ()
    {
    // set the layout manager to BorderLayout
    setLayout(new BorderLayout());

    // create the panels of this dialog
    Panel snapshotIntervalPanel = new Panel();
    Panel renderingOptionsPanel = new Panel();
    Panel donePanel = new Panel();

    // initialize the snapshot interval panel and add it to the dialog
    SnapshotIntervalField = new TextField(""+SnapshotInterval, 5);
    snapshotIntervalPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    snapshotIntervalPanel.add(new Label("Take a snapshot every"));
    snapshotIntervalPanel.add(SnapshotIntervalField);
    snapshotIntervalPanel.add(new Label("simulation steps."));
    add(snapshotIntervalPanel, BorderLayout.NORTH);

    // initialize the rendering options panel and add it to the dialog
    SnapshotFilenameLabel = new Label("<none selected>");
    // The label must exist before this call, otherwise the null check in setSnapshotFilename skips
    // the update.
    setSnapshotFilename(SnapshotFilename); // sets the label if set up
    SetFilenameButton = new Button("Set filename");
    SetFilenameButton.addActionListener(this);
    UseLISPFormatCheckbox = new Checkbox("Use LISP format", UseLISPFormat);
    UseLISPFormatCheckbox.setBackground(Color.white);
    UseLISPFormatCheckbox.setForeground(Color.black);
    renderingOptionsPanel.setLayout(new GridLayout(4, 1));
    renderingOptionsPanel.add(new Label("Save snapshots to: "));
    renderingOptionsPanel.add(SnapshotFilenameLabel);
    renderingOptionsPanel.add(SetFilenameButton);
    renderingOptionsPanel.add(UseLISPFormatCheckbox);
    add(renderingOptionsPanel, BorderLayout.CENTER);

    // initialize the done panel and add it to the dialog
    DoneButton = new Button("Done");
    DoneButton.setBackground(Color.green.darker().darker());
    DoneButton.setForeground(Color.white);
    DoneButton.addActionListener(this);
    donePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 10));
    donePanel.add(DoneButton);
    add(donePanel, BorderLayout.SOUTH); // puts the "Done" button on the dialog
    } //*** END addComponents() ***

  //-------------------------------------------------------------------------------------------
  //                                ACCESSOR METHODS
  //-------------------------------------------------------------------------------------------

  /** This method returns the snapshot filename the user selected. **/
  public String getSnapshotFilename () {return SnapshotFilename;}

  /** This method returns the snapshot interval the user specified. **/
  public int getSnapshotInterval () {return SnapshotInterval;}

  /** This method returns a boolean indicating whether or not the user specified LISP formatting. **/
  public boolean getUseLISPFormat () {return UseLISPFormat;}

  /** This method sets the value of the snapshot filename. **/
  public void setSnapshotFilename (String filename)
    {
    // store the new filename
    SnapshotFilename = filename;

    // update the filename label if it is set up
    if (SnapshotFilenameLabel != null)
      {
      if (SnapshotFilename == null) SnapshotFilenameLabel.setText("<none selected>");
      else SnapshotFilenameLabel.setText(SnapshotFilename);
      }
    } //** END setSnapshotFilename() **

  /** This method sets the value of the snapshot interval. **/
  public void setSnapshotInterval (int interval) {SnapshotInterval = interval;}

  /** This method sets the value of the LISP format flag. **/
  public void setUseLISPFormat (boolean useLISP) {UseLISPFormat = useLISP;}

  } //*********************************** END CLASS **********************************************
