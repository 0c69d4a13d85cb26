/*
 * Shows a title label above a read-only, scrolling text area of 8 rows and 40 columns. The
 * constructor builds the components before writing the text, and setText replaces the whole
 * content.
 */
package flat.util.awtextension;

/**
 * A simple labeled text box.
 * 
 * <br><br>
 * 
 */
public class TextPanel extends java.awt.Panel
{

   protected java.awt.Font          DefaultFont = new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12);
   protected java.awt.FontMetrics   DefaultFontMetrics;
   protected String                 myTitle;
   protected java.awt.Label         myTitleLabel;
   protected java.awt.TextArea      myTextArea;

   public TextPanel(String title)
   {
      // Starts with an empty text area.
      this(title, "");
   }

   public TextPanel(String title, String text)
   {
      setFont(DefaultFont);
      myTitle = title;

		// Must run before setText, which writes to myTextArea and would otherwise find it null.
		addComponents();
      setText(text);
   }

   protected void addComponents()
   {
      setLayout(new java.awt.BorderLayout());

		myTitleLabel = new java.awt.Label(myTitle, java.awt.Label.LEFT);
      add( myTitleLabel, "North");

      myTextArea = new java.awt.TextArea("", 8, 40, java.awt.TextArea.SCROLLBARS_BOTH);
      myTextArea.setEditable(false);
      add( myTextArea, "Center");
   }

	public void setText(String t)
	{
      myTextArea.setText(t);
	}

}
