package flat.display.tinman;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A one-line option selection panel
 * for a Tinman robot display
 *
 */

public class TinmanOptionsPanel extends Panel 
                                implements ActionListener, ItemListener
{

  /**
    * The panel that owns this one.
    */

  protected TinmanControlPanel Owner;

  /**
    * Checkbox indicating whether all sonar readings will be drawn
    * differently on the local map portion of the control panel.
    */

  Checkbox ShowSonarCheckbox;

  /**
    * Checkbox indicating whether laser data will
    * be saved and recalled on the local map portion of the control panel.
    */

  Checkbox SaveLaserSnapshots;

  /**
    * Checkbox indicating whether all trails will be drawn
    * differently on the local map portion of the control panel.
    */

  Checkbox ShowTrailCheckbox;

  /**
    * Button command to erase all robot trails 
    * on the local map portion of the control panel.
    */

  Button ClearTrailButton;

  /**
    * Button command to allow the user to select laser
    * data snapshots to be recalled.
    */

  Button SetupSnapshotsButton = null;

  /**
    * Button command to hide this control panel.
    */

  Button CloseButton;
  
   // Color for this window

  protected Color BackgroundColor = Color.blue.darker().darker();

  /**
    * Construct the options panel with a reference to the TinmanComtrolPanel .
    */

  public TinmanOptionsPanel(TinmanControlPanel owner)    
  {
    // Owner must not be null before any button or checkbox fires an event.
    Owner = owner;

    setBackground(BackgroundColor);

    // Components are built in the constructor, so the buttons exist before any events.
    addComponents();
  }

  /**
    * Process a command from one of the control options
    * buttons.
    *
    * @param event A button was just pressed
    */

  public void actionPerformed(ActionEvent event)
  {
    Object command = event.getSource();

    // Only Button sources are handled; events from anything else are ignored.
    if (!(command instanceof Button)) {
      return;
    }

    Button source = (Button) command;

    if (source == SetupSnapshotsButton) {     
      Owner.setupLaserSnapshots();     
    } else if (source == ClearTrailButton) {
      Owner.clearTrails();     
    } else if (source == CloseButton) {
      // Close hides the owning control panel, not just this options row.
      Owner.setVisible(false);   
    }
  }

  /**
    * Add all this panel's components.
    *
    */

  protected void addComponents()
  {
    setLayout(new FlowLayout());

    ShowSonarCheckbox = new Checkbox("Show sonars", false);
    ShowSonarCheckbox.setBackground(Color.white);
    ShowSonarCheckbox.setForeground(Color.red);

    ShowTrailCheckbox = new Checkbox("Show trail", false);
    ShowTrailCheckbox.setBackground(Color.black);
    ShowTrailCheckbox.setForeground(Color.white);

    SaveLaserSnapshots = new Checkbox("Save Laser data", false);
    SaveLaserSnapshots.setBackground(Color.white);
    SaveLaserSnapshots.setForeground(Color.green.darker().darker());

    // Listeners are added before the components are placed, so every checkbox reports from the
    // start.
    ShowSonarCheckbox.addItemListener(this);
    ShowTrailCheckbox.addItemListener(this);
    SaveLaserSnapshots.addItemListener(this);

    ClearTrailButton = new Button("Clear trails");
    ClearTrailButton.addActionListener(this);
    ClearTrailButton.setBackground(Color.black);       
    ClearTrailButton.setForeground(Color.white);

    SetupSnapshotsButton = new Button("Setup snapshots");
    SetupSnapshotsButton.addActionListener(this);
    SetupSnapshotsButton.setBackground(Color.white);       
    SetupSnapshotsButton.setForeground(Color.green.darker().darker());

    CloseButton = new Button("Close window");
    CloseButton.setBackground(Color.red);       
    CloseButton.setForeground(Color.white);
    // SetupSnapshots, ClearTrail and Close all route to actionPerformed, which tells them apart by
    // reference.
    CloseButton.addActionListener(this);

    // Components are added in this left-to-right order under FlowLayout.
    add(ShowSonarCheckbox);
    add(ShowTrailCheckbox);
    add(ClearTrailButton);

    add(SaveLaserSnapshots);

    add(SetupSnapshotsButton);

    add(CloseButton);
  }

  /**
    * Catch a checkbox event and process it.
    *
    * @param event A checkbox was either checked or unchecked.
    */

  public void itemStateChanged(ItemEvent event)
  {
    // The source of a Checkbox item event is the Checkbox itself, so the second branch handles it.
    // The String branch matches on label text.
    Object command = event.getSource();

    if (command instanceof String) {
      System.out.println("Got a string.");
      String source = (String) command;

      if (source.equals("Show sonars")) {
        Owner.setDisplaySonar(ShowSonarCheckbox.getState());
      } else if (source.equals("Show trail")) {
        Owner.setDisplayTrail(ShowTrailCheckbox.getState());
      } else if (source.equals("Save Laser data")) {
        Owner.setSaveLaserData(SaveLaserSnapshots.getState());
      }
    }

    if (command instanceof Checkbox) {
      Checkbox source = (Checkbox) command;

      // Each handler passes the checkbox's current state, not the event's state.
      if (source == ShowSonarCheckbox) {
        Owner.setDisplaySonar(ShowSonarCheckbox.getState());
      } else if (source == ShowTrailCheckbox) {
        Owner.setDisplayTrail(ShowTrailCheckbox.getState());
      } else if (source == SaveLaserSnapshots) {
        Owner.setSaveLaserData(SaveLaserSnapshots.getState());
      }
    }
  }
}
