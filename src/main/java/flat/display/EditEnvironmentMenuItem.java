/*
 * Menu action that only shows a fixed message to the user through the global Flat instance; it
 * changes no environment state.
 */
package flat.display;

import flat.Flat;

import java.awt.event.ActionEvent;

class EditEnvironmentMenuItem extends MenuItemWithListener {
  public EditEnvironmentMenuItem(String s, EnvironmentDisplay e) {
    super(s, e);
  }

  public void doAction(ActionEvent e) {
    Flat.FLAT.userMessage("Edit environment... not yet implemented.");
  }
}
