/*
 * Menu action that centres every robot on the owning display, then redraws it.
 */
package flat.display;

import java.awt.event.ActionEvent;

class CenterRobotsMenuItem extends MenuItemWithListener {
  public CenterRobotsMenuItem(String s, EnvironmentDisplay e) {
    super(s, e);
  }

  public void doAction(ActionEvent e) {
    Owner.centerAllRobots();
    Owner.update();
  }
}
