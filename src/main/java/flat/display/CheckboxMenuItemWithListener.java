/*
 * Base for checkbox menu items that register themselves as their own item listener, so each change
 * of the checked state calls the subclass's doAction; Owner is the display acted upon.
 */
package flat.display;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

abstract class CheckboxMenuItemWithListener
  extends CheckboxMenuItem
  implements ItemListener
{
  EnvironmentDisplay Owner;

  public CheckboxMenuItemWithListener(String  s,
                                      boolean selected,
                                      EnvironmentDisplay e) {
  super(s, selected);
    Owner = e;
    addItemListener(this);
  }

  public abstract void doAction(ItemEvent e);

  public void itemStateChanged(ItemEvent e) {
    doAction(e);
  }
}
