package flat.display;

import java.awt.event.ItemEvent;

/**
  * This class implements the "Show Names" menu item of the EnvironmentDisplay.
  * This menu item controls the name labels that can be displayed
  * on the EnvironmentDisplay object that owns this menu item.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="EnvironmentDisplay.html">EnvironmentDisplay</a> ] </code>
  * <p> Because the EnvironmentDisplay holds a reference to this object, the EnvironmentDisplay
  * "owns" this object.
  * <br>
  * <br>
  * @see EnvironmentDisplay
 **/
class ShowNamesMenuItem extends CheckboxMenuItemWithListener
  {
  /**
   * The initial checked state is given by the caller and is not pushed to the display until the
   * item is toggled.
   */
  public ShowNamesMenuItem (String title, boolean state, EnvironmentDisplay display)
    {
    super(title, state, display);
    } //*** END ShowNamesMenuItem CONSTRUCTOR ***

  /**
    * This method is invoked when the owning EnvironmentDisplay gets an item event
    * from this menu item.
   **/
  public void doAction (ItemEvent e)
    {
    // set the state of the name labels in the owning EnvironmentDisplay
    Owner.setShowNameLabels(getState());
    } //** END doAction() **

  } //*********************************** END CLASS **********************************************
