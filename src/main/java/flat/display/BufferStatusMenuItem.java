/*
 * Menu action that asks the global Flat instance to show its status message; no display state
 * changes.
 */
package flat.display;

import flat.Flat;

import java.awt.event.ActionEvent;

class BufferStatusMenuItem extends MenuItemWithListener {
  public BufferStatusMenuItem(String s, EnvironmentDisplay e) {
    super(s, e);
  }

  public void doAction(ActionEvent e) {
    Flat.FLAT.displayStatusMessage();
  }
}
