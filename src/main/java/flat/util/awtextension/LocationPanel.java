/*
 * Builds a panel of read-only labelled text fields for X and Y, plus Z when the 3D flag is set.
 * The constructors store the title, the flag and the starting coordinates, then build the
 * components. The set methods later write a number into one field.
 */
package flat.util.awtextension;

/**
 * A point-location (i.e X, Y, Z) panel for 2D or 3D values.
 */
public class LocationPanel extends java.awt.Panel
{

   protected java.awt.Font          DefaultFont = new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12);
   protected java.awt.FontMetrics   DefaultFontMetrics;
   protected boolean                myIs3D;
   protected double                 myX, myY, myZ;
   protected String                 myTitle;
   protected java.awt.Label         myTitleLabel;
   protected java.awt.Label         myXLabel;
   protected java.awt.Label         myYLabel;
   protected java.awt.Label         myZLabel;
   protected java.awt.TextField     myXValue;
   protected java.awt.TextField     myYValue;
   protected java.awt.TextField     myZValue;

   public LocationPanel(String title, double InitialX, double InitialY)
   {
      // A 2D panel: Z is fixed at 0.0, and the Z label and field are never added.
      this(title, InitialX, InitialY, 0.0, false);
   }

   public LocationPanel(String title, double InitialX, double InitialY, double InitialZ)
   {
      this(title, InitialX, InitialY, InitialZ, true);
   }

   public LocationPanel(String title, double InitialX, double InitialY, double InitialZ, boolean Is3DPanel)
   {
      // Set before addComponents, so the labels and fields created there take this font from the
      // panel.
      setFont(DefaultFont);

      myTitle = title;
      myIs3D = Is3DPanel;

      myX = InitialX;
      myY = InitialY;
      myZ = InitialZ;

      addComponents();
   }

   protected void addComponents()
   {
      setLayout(new java.awt.BorderLayout());

		myXLabel = new java.awt.Label("X");
      myYLabel = new java.awt.Label("Y");
      myZLabel = new java.awt.Label("Z");

      // Eight columns wide and created without text, so each stays empty until a set method fills
      // it; myX, myY and myZ are not placed in them.
      myXValue = new java.awt.TextField(8);
      myYValue = new java.awt.TextField(8);
      myZValue = new java.awt.TextField(8);

      myXValue.setEditable(false);
      myYValue.setEditable(false);
      myZValue.setEditable(false);

      java.awt.Container LabelValuesPanel = new java.awt.Panel();
		add( LabelValuesPanel, "Center");
      LabelValuesPanel.setLayout(new java.awt.FlowLayout());
      LabelValuesPanel.add(myXLabel);
      LabelValuesPanel.add(myXValue);
      LabelValuesPanel.add(myYLabel);
      LabelValuesPanel.add(myYValue);
      // For a 2D panel the Z label and field still exist but are never attached, so setZValue
      // changes text that is never shown.
      if (myIs3D)
      {
         LabelValuesPanel.add(myZLabel);
         LabelValuesPanel.add(myZValue);
      }

   }

	public void setXValue(double newX)
	{
      // String.valueOf uses Java's double text, e.g. 2.5 as "2.5" and 12000000.0 as "1.2E7".
      myXValue.setText(String.valueOf(newX));
	}

	public void setYValue(double newY)
	{
      myYValue.setText(String.valueOf(newY));
	}

	public void setZValue(double newZ)
	{
      myZValue.setText(String.valueOf(newZ));
	}

}
