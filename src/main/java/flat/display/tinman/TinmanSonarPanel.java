package flat.display.tinman;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A panel to display one set of sonbar readings.
 *
 */

public class TinmanSonarPanel extends Panel implements ItemListener
{
  // Pointer to the parent current control panel

  TinmanControlPanel Owner;

  /**
   * The default font to use when displaying (drawing) the sonar display.
   */

  protected Font DefaultFont  = new Font("SansSerif", Font.PLAIN, 12);

  /**
   * A flag that indicates if sonar display is enabled or disabled.
   */

  protected boolean Enabled = true;

  /**
   * A checkbox to toggle the enabled state of the sonar display.
   */

  protected Checkbox EnableBox;

  /**
   * The drawing area to use to display a set of sonar readings.
   */

  protected TinmanSonarCanvas  DrawingArea;

  /**
   * A textual label for this sonar display.
   */

  protected Label        Title;

  /**
   * Create a default sonar display panel. Set the
   * title of the sonar display panel. Add it to the given
   * {@link TinmanControlPanel} (controlling) <CODE>owner</CODE>.
   *
   *
   * @param owner
   *      The {@link TinmanControlPanel} that own this Sonar display panel and the
   * associated controls.
   * @param name
   *      The name of the robot to use as the title of
   *      this sonar display panel.
   */

  public TinmanSonarPanel(TinmanControlPanel owner, String name)
  {
    // The owner is stored before components are built, because the canvas constructor receives
    // this panel.
    super();
  
    Owner = owner;

    addComponents(name);
  }

  /**
   * Add all this panels's components.
   * Build it immediately.
   *
   *
   * @param name  The name of the robot that this display is for.
   */

  protected void addComponents(String name)
  {
    setLayout(new BorderLayout());

    // Add an enabled check box

    EnableBox = new Checkbox("Enabled", Enabled);

    EnableBox.setFont(DefaultFont);

    add(EnableBox, "North");
    EnableBox.addItemListener(this);

    // Add the display drawing area

    DrawingArea = new TinmanSonarCanvas(this);
    add(DrawingArea, "Center");

    // Add a label

    Title = new Label(name);

    Title.setFont(DefaultFont);

    add(Title, "South");
  }

  /**
   * Return the current state of this sonar display's enabled state.
   * A result of <CODE>true</CODE> means that this sonar display is
   * enabled. Not receiving sonar readings does not affect the
   * enabled state.
   *
   *
   * @return <CODE>boolean</CODE> value of the enabled state of this sonar display panel.
   */

  public boolean getEnabled()
  {
    return Enabled;
  }

   /**
    * Return the currently set drawing color used to display the
    * set of sonar readings associated with this frame
    *
    *
    * @return The color used to display the set of sonar readings belonging to this panel.
    */

   public Color getSonarColor()
   {
     return DrawingArea.getSonarColor();
   }

  /**
   * Check the new state of the enabled check box.
   * If it is different than the current state, it will
   * set the enabled state of this sonar display panel.
   *
   *
   * @param event An event indicating that the state of the enabled check box has been changed.
   */

  public void itemStateChanged(ItemEvent event)
  {
    // getItem is used here, not getSource; for a Checkbox the item is its label String, so the
    // String branch normally handles it.
    Object command = event.getItem();

    // Figure out which item changed

    if (command instanceof String) {
      String component = (String) command;

      if (component.equals("Enabled")) {
        // The box state is read directly rather than taken from the event.
        setEnabled(EnableBox.getState());
      }
    }

    if (command instanceof Checkbox) {
      Checkbox component = (Checkbox) command;

      setEnabled(component.getState());
    }
  }

  /**
   * If this sonar panel is currently "enabled", send the
   * new sonar readings to the display canvas.
   *
   *
   * @param id
   *      The id code number of this sensor.
   * @param array
   *      An array of readings from the given sensor.
   * @param color
   *      A color to use to display the given array of sensor readings.
   */

  public void newSonarReadings(int id, double[] array, Color color)
  {
    // Readings that arrive while disabled are dropped, not queued; the canvas keeps showing the
    // last set it got.
    if (Enabled) {
      DrawingArea.newSonarReadings(id, array, color);
    }
  }

  /**
   * Set the lable for this sonar display.
   *
   *
   * @param label
   *   The string label to display at the bottom of this sonar display.
   */

  public void setDisplayLabel(String label)
  {
    Title.setText(label);
  }

  /**
   * Set this sonar display panel's <CODE>Enabled</CODE> value to the
   * given state.
   *
   *
   * @param state <CODE>boolean</CODE> value of this sonar display's enabled state.
   */

  public void setEnabled(boolean state)
  {
    // Only the flag changes; the canvas is not repainted until new readings arrive.
    Enabled = state;
  }

   /**
   * Set the drawing color used to display the set of sonar readings associated
   * with this frame.
   *
   *
   * @param color Set the color used to represent the sonar readings belonging to this panel.
   */

   public void setSonarColor(Color color)
   {
     DrawingArea.setSonarColor(color);
   }
}
