/*
 * Menu action that lets the owning display pick and add a robot, then redraws.
 */
package flat.display;

import java.awt.event.ActionEvent;

class AddRobotMenuItem extends MenuItemWithListener {
  public AddRobotMenuItem(String s, EnvironmentDisplay e) {
    super(s, e);
  }

  public void doAction(ActionEvent e) {
    Owner.selectAndAddRobot();
    Owner.update();
  }
}
