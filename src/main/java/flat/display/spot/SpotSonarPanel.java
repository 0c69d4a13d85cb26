/*
 * Shows one sonar view as an "Enabled" checkbox above a SpotSonarCanvas, with a title label below,
 * in a BorderLayout. Readings passed to newSonarReadings reach the canvas only while the Enabled
 * flag is set. The canvas reads the same flag back through getEnabled before drawing beams, so
 * clearing the box stops new frames and keeps any later canvas update from drawing beams.
 */
package flat.display.spot;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SpotSonarPanel extends Panel implements ItemListener {

  SpotControlPanel Owner;

  protected Font DefaultFont;

  protected boolean Enabled;

  protected Checkbox EnableBox;
  protected Label Title;
  protected SpotSonarCanvas DrawingArea;

  public SpotSonarPanel(SpotControlPanel owner, String title) {

    super();

    DefaultFont  = new Font("SansSerif", Font.PLAIN, 12);

    Enabled    = true;

    Owner    = owner;

    addComponents(title);
  }

  protected void addComponents(String title) {
    setLayout(new BorderLayout());

    EnableBox = new Checkbox("Enabled", Enabled);
    EnableBox.setFont(DefaultFont);
    add(EnableBox, "North");
    EnableBox.addItemListener(this);

    DrawingArea  = new SpotSonarCanvas(this);
    add(DrawingArea, "Center");

    Title    = new Label(title);
    Title.setFont(DefaultFont);
    add(Title, "South");
  }

  public boolean getEnabled() { return Enabled; }

  public Color getSonarColor() { return DrawingArea.getSonarColor(); }

  /**
   * For a Checkbox event AWT reports the checkbox label as the item, so the String branch normally
   * runs and reads the state from EnableBox. The Checkbox branch covers an item that is the
   * component itself.
   */
  public void itemStateChanged(ItemEvent e) {
    Object o = e.getItem();
    if(o instanceof String) {
      if (((String)o).equals("Enabled")) {
        setEnabled(EnableBox.getState());
      }
    }
    if(o instanceof Checkbox) {
      Checkbox c = (Checkbox)o;
	  setEnabled(c.getState());
    }
  }

  public void newSonarReadings(int n, double readings[], Color color) {
    if(Enabled) DrawingArea.newSonarReadings(n, readings, color);
  }

  public void setDisplayLabel(String label) { Title.setText(label); }

  public void setEnabled(boolean enabled) { Enabled = enabled; }

  public void setSonarColor(Color color) { DrawingArea.setSonarColor(color); }

}
