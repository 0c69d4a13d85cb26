/*
 * Builds one row of three checkboxes and three buttons for a SpotControlPanel and listens to all
 * of them itself. Clicks and checkbox changes are matched by object identity against the stored
 * fields and turned into calls on the owning control panel. That panel hides itself for Close and
 * forwards the other choices on to the robot display.
 */
package flat.display.spot;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/***********************************************************************
  <P>This is the option panel for the spot robot.  It has just one
  row of buttons.
***********************************************************************/
public class SpotOptionsPanel extends Panel
					implements ActionListener, ItemListener {

// ATTRIBUTES
protected SpotControlPanel Owner;
Checkbox ShowSonarCheckbox;
Checkbox SaveLaserSnapshots;
Checkbox ShowTrailCheckbox;
Button ClearTrailButton;
Button SetupSnapshotsButton;
Button CloseButton;
protected Color BackgroundColor = Color.blue.darker().darker();


/*********************************************************************
*********************************************************************/
public SpotOptionsPanel( SpotControlPanel owner ) {
	Owner = owner;
	setBackground( BackgroundColor );
	addComponents();
}


/*********************************************************************
*********************************************************************/
public void actionPerformed( ActionEvent e ) {
	// Buttons are told apart by reference, so editing a label does not change dispatch. Close only
	// hides the owning window without disposing it, and SpotDisplay.showControlPanel shows that
	// same window again.
	Object src = e.getSource();
	if ( src instanceof Button ) {
		Button button = (Button) src;
		if ( button == SetupSnapshotsButton )
			Owner.setupLaserSnapshots();
		else if ( button == ClearTrailButton )
			Owner.clearTrails();
		else if ( button == CloseButton )
			Owner.setVisible( false );
	}
}


/*********************************************************************
*********************************************************************/
protected void addComponents() {
	// FlowLayout places the controls left to right in add order and wraps them onto more rows when
	// the panel is too narrow.
	setLayout( new FlowLayout() );

	// All three boxes start unchecked. AWT sends item events only for user changes, so the owner
	// never hears these initial states, and its own defaults apply until the user clicks.
	ShowSonarCheckbox = new Checkbox( "Show sonars", false );
	ShowSonarCheckbox.setBackground( Color.white );
	ShowSonarCheckbox.setForeground( Color.red );
	ShowTrailCheckbox = new Checkbox( "Show trail", false );
	ShowTrailCheckbox.setBackground( Color.black );
	ShowTrailCheckbox.setForeground( Color.white );
	SaveLaserSnapshots = new Checkbox( "Save Laser data", false );
	SaveLaserSnapshots.setBackground( Color.white );
	SaveLaserSnapshots.setForeground( Color.green.darker().darker() );
	ShowSonarCheckbox.addItemListener( this );
	ShowTrailCheckbox.addItemListener( this );
	SaveLaserSnapshots.addItemListener( this );

	ClearTrailButton = new Button( "Clear trails" );
	ClearTrailButton.addActionListener( this );
	ClearTrailButton.setBackground( Color.black );
	ClearTrailButton.setForeground( Color.white );

	SetupSnapshotsButton = new Button( "Setup snapshots" );
	SetupSnapshotsButton.addActionListener( this );
	SetupSnapshotsButton.setBackground( Color.white );
	SetupSnapshotsButton.setForeground( Color.green.darker().darker() );

	// Now add another option button
	CloseButton = new Button( "Close window" );
	CloseButton.setBackground( Color.red );
	CloseButton.setForeground( Color.white );
	CloseButton.addActionListener( this );

	// Now actually add the buttons to the panel
	add( ShowSonarCheckbox );
	add( ShowTrailCheckbox );
	add( ClearTrailButton );
	add( SaveLaserSnapshots );
	add( SetupSnapshotsButton );
	add( CloseButton );
}


/*********************************************************************
*********************************************************************/
public void itemStateChanged( ItemEvent e ) {
	Object src = e.getSource();
	if ( src instanceof String ) {
		System.out.println( "Got a string." );
		String item = (String) src;
		if ( item.equals( "Show sonars" ) )
			Owner.setDisplaySonar( ShowSonarCheckbox.getState() );
		else if ( item.equals( "Show trail" ) )
			Owner.setDisplayTrail( ShowTrailCheckbox.getState() );
		else if ( item.equals( "Save Laser data" ) )
			Owner.setSaveLaserData( SaveLaserSnapshots.getState() );
	}
	// Each box maps to one owner setter and passes the box's current state. The sonar choice is
	// then dropped by the control panel when it has no sonar views, while trail and laser saving
	// always reach the robot display.
	if ( src instanceof Checkbox ) {
		Checkbox box = (Checkbox) src;
		if ( box == ShowSonarCheckbox )
			Owner.setDisplaySonar( ShowSonarCheckbox.getState() );
		else if ( box == ShowTrailCheckbox )
			Owner.setDisplayTrail( ShowTrailCheckbox.getState() );
		else if ( box == SaveLaserSnapshots )
			Owner.setSaveLaserData( SaveLaserSnapshots.getState() );
	}
}
}
