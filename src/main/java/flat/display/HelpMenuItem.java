/*
 * Menu action that only shows a fixed help message through the global Flat instance.
 */
package flat.display;

import flat.Flat;

import java.awt.event.ActionEvent;

class HelpMenuItem extends MenuItemWithListener {
  public HelpMenuItem(String s, EnvironmentDisplay e) {
    super(s, e);
  }

  public void doAction(ActionEvent e) {
    Flat.FLAT.userMessage("Help not yet implemented.");
  }
}
