package flat.display;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  * This class implements a simple dialog for setting the drawing scale of an
  * EnvironmentDisplay window.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="EnvironmentDisplay.html">EnvironmentDisplay</a> ] </code>
  * <p> Because it spawned from an EnvironmentDisplay window, each ScaleDialog is "owned" by
  * the EnvironmentDisplay window that spawned it.
  * <br>
  * <br>
  * @see EnvironmentDisplay
 **/
public class ScaleDialog extends Dialog implements ActionListener
  {
  /** The current drawing scale. **/
  protected int CurrentScale = 1;
  /** A flag indicating whether the user has cancelled the dialog. **/
  protected boolean Cancelled = false;
  /** A button used to set the drawing scale. **/
  protected Button SetButton;
  /** A button used to cancel. **/
  protected Button CancelButton;
  /** The checkbox group that the user uses to set the drawing scale. **/
  protected CheckboxGroup CBG;

  /**
   * The dialog is modal, so showing it blocks the caller until SET or Cancel hides it.
   */
  public ScaleDialog (Frame parent, String title, int currentScale)
    {
    // initialize myself as a modal dialog
    super(parent, title, true);

    // save the initial drawing scale
    CurrentScale = currentScale;

    // add the components to this dialog
    addComponents();
    } //*** END ScaleDialog CONSTRUCTOR ***

  /** This method handles actions from the SetButton and CancelButton. **/
  public void actionPerformed (ActionEvent e)
  {
    // cancelled?
    Object source = e.getSource();
    // Cancel leaves CurrentScale unchanged, so getScale still returns the initial value after a
    // cancel.
    if (source == CancelButton)
    {
      Cancelled = true;
      setVisible(false);
    }
    // set the scale?
    if (source == SetButton)
    {
      // then get the selected radio button (it's a Checkbox)
      Checkbox selectedScale = CBG.getSelectedCheckbox();
      // if the selected scale was 1x...
      if (selectedScale.getLabel().equals("1x"))
        CurrentScale = 1;
      // else if the selected scale was 2x...
      else if (selectedScale.getLabel().equals("2x"))
        CurrentScale = 2;
      // else if the selected scale was 3x...
      else if (selectedScale.getLabel().equals("3x"))
        CurrentScale = 3;

      // and hide this dialog
      setVisible(false);
    }
  } //** END actionPerformed() **

  /**
    * This method is used to lay out the GUI for the ScaleDialog.
   **/
  public void addComponents ()
    {
    Panel centerPanel = new Panel(); // the center panel that holds radio buttons
    Panel southPanel = new Panel(); // the south panel that holds the set and cancel buttons

    // first, add the center panel
    centerPanel.setLayout(new GridLayout(3,1));
    CBG = new CheckboxGroup();
    // Only scales 1 to 3 select a box; any other currentScale leaves none selected, and pressing
    // SET then fails because getSelectedCheckbox returns null.
    centerPanel.add(new Checkbox("1x", CBG, CurrentScale == 1));
    centerPanel.add(new Checkbox("2x", CBG, CurrentScale == 2));
    centerPanel.add(new Checkbox("3x", CBG, CurrentScale == 3));
    add(centerPanel, BorderLayout.CENTER);

    // now, add the south panel
    southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 10));
    SetButton = new Button("SET");
    SetButton.addActionListener(this);
    southPanel.add(SetButton);
    CancelButton = new Button("Cancel");
    CancelButton.addActionListener(this);
    southPanel.add(CancelButton);
    add (southPanel, BorderLayout.SOUTH);

    // and lay everything out
    pack();

    // center the popup on the screen
    Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    // The offset of 100 is fixed and does not use the packed size, so the dialog is only roughly
    // centred.
    setLocation((screenDimension.width - 100) / 2, (screenDimension.height - 100) / 2);
    } //*** END addComponents() ***

  /** This method returns the current drawing scale that was selected. **/
  public int getScale () {return CurrentScale;}

  /** This method returns a flag that indicates whether or not the user cancelled the dialog. **/
  public boolean isCancelled () {return Cancelled;}
  
  } //*********************************** END CLASS **********************************************
