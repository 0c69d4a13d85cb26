package flat.display;

import flat.Flat;

import java.awt.event.ActionEvent;

/**
  * This class implements the "Status" menu item of the EnvironmentDisplay.  This
  * menu item asks Flat to display its status message.
  * <br>
  * <br>
  * <strong> <a name="Owner">Owner</a> </strong> <code> [ <a href="EnvironmentDisplay.html">EnvironmentDisplay</a> ] </code>
  * <p> Because the EnvironmentDisplay holds a reference to this object, the EnvironmentDisplay
  * "owns" this object.
  * <br>
  * <br>
  * @see EnvironmentDisplay
 **/
class ShowStatusMenuItem extends MenuItemWithListener
{
  public ShowStatusMenuItem (String title, EnvironmentDisplay display)
  {
    super(title, display);
  } //*** END ShowStatusMenuItem CONSTRUCTOR ***

  /**
    * This method is invoked when the owning EnvironmentDisplay gets an action event 
    * from this menu item.
   **/
  public void doAction (ActionEvent e)
  {
    // This item ignores its owning display and asks the shared Flat instance directly.
    Flat.FLAT.displayStatusMessage();
  } //** END doAction() **

} //*********************************** END CLASS **********************************************
