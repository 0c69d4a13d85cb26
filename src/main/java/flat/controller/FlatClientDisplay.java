package flat.controller;

import flat.util.awtextension.CloseableFrame;
import flat.util.awtextension.LocationPanel;
import flat.util.awtextension.TextPanel;
import flat.util.awtextension.TimeLabel;

import java.awt.Color;
import java.awt.GridLayout;
import java.io.StringWriter;

/**
 * An example display for a FlatClient.  Right now, it shows the sonar
 * not mapped to the positions on the robot.  It's more for testing
 * purposes.
 */
public class
FlatClientDisplay
extends CloseableFrame
{
    LocationPanel myLocationDisplay;
    TimeLabel myTimeDisplay;
    TextPanel mySonarDisplay;
    TextPanel myLeftLaserDisplay;
    TextPanel myRightLaserDisplay;
    FlatClient myOwner;
    protected Color BackgroundColor = Color.darkGray;

    public 
    FlatClientDisplay(FlatClient owner, String title) 
    {
	super (title);
	myOwner = owner;
	addComponents();
    }

    protected void
    addComponents()
    {
	// The six rows match the components added below: time, location, sonar, left laser and right
	// laser; the sixth row stays empty.
	setLayout(new GridLayout(6, 1));

	myTimeDisplay = new TimeLabel("Simulation Time: ", 
				    TimeLabel.THOUSANDTHS, 0L);
	add(myTimeDisplay);
	myLocationDisplay = new LocationPanel("Location", 0.0, 0.0);
	add(myLocationDisplay);
	mySonarDisplay = 
	    new TextPanel("Sonar Readings", "<none>");

	add(mySonarDisplay);
	myLeftLaserDisplay = 
	    new TextPanel("Left Laser Readings", "<none>");
	add(myLeftLaserDisplay);
	myRightLaserDisplay = 
	    new TextPanel("Right Laser Readings", "<none>");
	add(myRightLaserDisplay);
	pack();
    }

    public void
    showLeftLaser(double[] value, int size)
    {
	// update laser displays
	StringWriter displayOut = new StringWriter();
	// The size, not the array length, limits the loop, because the parser's arrays are fixed at
	// full capacity and filled only in part; with size 0 nothing is shown.
	for (int i = 0; i<size; i++) { 
	    if (i > 0) displayOut.write(' ');
	    displayOut.write(String.valueOf(value[i]));
	}
	myLeftLaserDisplay.setText(displayOut.toString());
    }

    public void
    showLocation(double x, double y)
    {
	myLocationDisplay.setXValue(x);
	myLocationDisplay.setYValue(y);
    }

    /**
     * Orientation is accepted but has no panel, so this call has no visible effect.
     */
    public void
    showOrientation(double theta)
    {
    }

    public void
    showRightLaser(double[] value, int size)
    {
	// update laser displays
	StringWriter displayOut = new StringWriter();
	for (int i = 0; i<size; i++) { 
	    if (i > 0) displayOut.write(' ');
	    displayOut.write(String.valueOf(value[i]));
	}
	myRightLaserDisplay.setText(displayOut.toString());
    }

    public void
    showSonar(double[] sonarData, int size)
    {
	// update sonar displays
	StringWriter displayOut = new StringWriter();
	for (int i = 0; i<size; i++) { 
	    if (i > 0) displayOut.write(' ');
	    displayOut.write(String.valueOf(sonarData[i]));

	}
	mySonarDisplay.setText(displayOut.toString());
    }

    /**
     * Speed has no panel either; this call has no visible effect.
     */
    public void
    showSpeed(double speed)
    {
    }

    public void 
    showTime(long simTime)
    {
	myTimeDisplay.setValue(simTime);
    }
}
