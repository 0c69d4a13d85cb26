/*
 * Turns mouse actions on the environment display into robot commands on the owning
 * EnvironmentDisplay. A click turns a robot, performs an action or moves a robot, and mouse motion
 * lets the owner show a robot's name. The other handlers are empty so that one object can serve as
 * both listener types.
 */
package flat.display;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//--------------------------------------------------------------------

@SuppressWarnings("ALL")
class MouseWatcher implements MouseMotionListener, MouseListener {
    /**
     * Display that receives every command; it must be non-null, since no handler checks it.
     */
    EnvironmentDisplay Owner;

    //----------------------------------------------------------------

    public MouseWatcher(EnvironmentDisplay owner) {
        Owner = owner;
    }

    //----------------------------------------------------------------

    public void mouseClicked(MouseEvent e) {
        int mods = e.getModifiers();
        // Turning is tested first, so Ctrl with any button turns rather than acts. In the old AWT
        // modifiers BUTTON2_MASK shares its bit with ALT_MASK, so an Alt-click also reaches the
        // second branch.
        if ((mods & MouseEvent.BUTTON3_MASK) != 0 || e.isControlDown())
            Owner.turnRobotToward(e.getX(), e.getY(), true);
        else if ((mods & MouseEvent.BUTTON2_MASK) != 0 || e.isAltDown())
            Owner.performAction(e.getX(), e.getY());
        else // try to move robot to proper location
            Owner.moveRobotTo(e.getX(), e.getY(), true);
    }

    //----------------------------------------------------------------

    public void mouseDragged(MouseEvent e) {}

    //----------------------------------------------------------------

    public void mouseEntered(MouseEvent e) {}

    //----------------------------------------------------------------

    public void mouseExited(MouseEvent e) {}

    //----------------------------------------------------------------

    public void mouseMoved(MouseEvent e) {
        // Passes raw component pixel coordinates on every motion event, with no scaling.
        Owner.maybeShowRobotName(e.getX(), e.getY());
    }

    //----------------------------------------------------------------

    public void mousePressed(MouseEvent e) {}

    //----------------------------------------------------------------

    public void mouseReleased(MouseEvent e) {}

}

//--------------------------------------------------------------------
