/*
 * Menu item that opens a load dialog on the main frame, starting in the default environment
 * directory, and passes the joined directory and file name to Flat.FLAT.useEnvironment.
 */
package flat.display;

import flat.Flat;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;

class LoadEnvironmentMenuItem extends MenuItemWithListener {
  public LoadEnvironmentMenuItem(String s, EnvironmentDisplay listener) {
    super(s,listener);
  }

  public void doAction(ActionEvent e) {
    FileDialog d = new FileDialog(Flat.FLAT.getMainFrame(), "Select Flat Environment", FileDialog.LOAD);
    d.setDirectory(Flat.FLAT.getDefaultEnvironmentDirectory());
    d.setVisible(true);
    if (d.getFile() == null) {
      // user hit cancel
      return;
    }
    String fullname = d.getDirectory() + d.getFile();
    Flat.FLAT.useEnvironment(fullname);
  }
}
