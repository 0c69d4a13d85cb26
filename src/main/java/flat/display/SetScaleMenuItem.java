package flat.display;

import flat.Flat;

import java.awt.event.ActionEvent;

/**
  * This class implements the "Set Drawing Scale" menu item of the EnvironmentDisplay.
  * This menu item allows the user to pop up a window that is used to set the
  * drawing scale of the EnvironmentDisplay object that owns this menu item.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="EnvironmentDisplay.html">EnvironmentDisplay</a> ] </code>
  * <p> Because the EnvironmentDisplay holds a reference to this object, the EnvironmentDisplay
  * "owns" this object.
  * <br>
  * <br>
  * @see EnvironmentDisplay
 **/
class SetScaleMenuItem extends MenuItemWithListener
  {
  /**
   * The owning display is passed up and is reached later through Owner.
   */
  public SetScaleMenuItem (String title, EnvironmentDisplay display)
    {
    super(title, display);
    } //*** END SetScaleMenuItem CONSTRUCTOR ***

  /**
    * This method is invoked when the owning EnvironmentDisplay gets an action event
    * from this menu item.
   **/
  public void doAction (ActionEvent e)
    {
    // create the dialog for getting the drawing scale
    ScaleDialog SD = new ScaleDialog(Flat.FLAT.getMainFrame(), "Set the drawing scale", Owner.getDrawingScale());

    // wait for the dialog to complete...
    SD.setVisible(true);

    // if the user hit the "cancel" button...
    if (SD.isCancelled() == true)
      {
      } // we don't have to do anything (the drawing scale stays unchanged)

    else
      {
      // else the user set a scale, so apply it
      Owner.setDrawingScale(SD.getScale());
      }
    SD.dispose();
    } //** END doAction() **
  
  } //*********************************** END CLASS **********************************************
