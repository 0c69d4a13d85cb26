package flat.display;

import flat.Flat;
import flat.util.awtextension.TextInputDialog;

import java.awt.event.ActionEvent;

class LoadEnvironmentURLMenuItem extends MenuItemWithListener {
  public LoadEnvironmentURLMenuItem(String s, EnvironmentDisplay listener) {
    super(s,listener);
  }

  public void doAction(ActionEvent e) {
    TextInputDialog d = new TextInputDialog(Flat.FLAT.getMainFrame(),
					    "Enter the URL to load from:",
					     "http://");
    d.setVisible(true);
    // Cancelling loads nothing.
    if (!d.isCancelled()) {
      Flat.FLAT.useEnvironment(d.getText());
    }
  }
}
