/*
 * Menu item that has the display choose and remove a robot, then refreshes the display.
 */
package flat.display;

import java.awt.event.ActionEvent;

//--------------------------------------------------------------------

class RemoveRobotMenuItem extends MenuItemWithListener {
    //----------------------------------------------------------------

    public RemoveRobotMenuItem(String label, EnvironmentDisplay main) {
        super(label, main);
    }

    //----------------------------------------------------------------

    public void doAction(ActionEvent e) {
        Owner.selectAndRemoveRobot();
        // Runs after the removal step so the redraw reflects it; it is called whatever the
        // selection step did.
        Owner.update(); // maybe should be done inside selectAndRemoveRobot()
    }

    //----------------------------------------------------------------

}

//--------------------------------------------------------------------
