/*
 * Menu item whose action ends the program through Flat.FLAT.quit with status 0.
 */
package flat.display;

import flat.Flat;

import java.awt.event.ActionEvent;

//--------------------------------------------------------------------

class QuitMenuItem extends MenuItemWithListener {
    //----------------------------------------------------------------

    public QuitMenuItem(String label, EnvironmentDisplay main) {
        super(label, main);
    }

    //----------------------------------------------------------------

    public void doAction(ActionEvent e) {
        // Zero is passed as the exit status.
        Flat.FLAT.quit(0);
    }

    //----------------------------------------------------------------

}

//--------------------------------------------------------------------
