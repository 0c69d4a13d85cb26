/*
 * Base for menu items that handle their own actions: the constructor registers the item as its own
 * listener, and actionPerformed hands each event to the subclass's doAction.
 */
package flat.display;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

abstract class MenuItemWithListener extends MenuItem implements ActionListener {
  EnvironmentDisplay Owner;

  public MenuItemWithListener(String s, EnvironmentDisplay listener) {
    super(s);

    Owner = listener;
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // call the doAction method of the subclass
    doAction(e);
  }

  public abstract void doAction(ActionEvent e);
}
