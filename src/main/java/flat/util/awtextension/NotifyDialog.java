/*
 * Shows a message in a read-only, scrolling text area with an OK button that hides the dialog. The
 * constructor stores the message, builds and packs the components, then places the dialog.
 * setMessage replaces the shown text, so one instance can be shown again with new text.
 */
package flat.util.awtextension;

/**
 * A basic notify dialog for displaying program messages.
 * 
 * <br><br>
 * 
 */
public class NotifyDialog extends java.awt.Dialog
                          implements java.awt.event.ActionListener
{

   protected java.awt.TextArea MessageArea;
   protected java.awt.Button OKButton;
   protected String Message;
   protected java.awt.Font DefaultTextFont = new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12);
   protected java.awt.Font DefaultButtonFont = new java.awt.Font("SansSerif",java.awt.Font.BOLD,14);

   public NotifyDialog(java.awt.Frame Parent)
   {
      this(Parent, "");
   }
   
   public NotifyDialog(java.awt.Frame Parent, String InitialMessage)
   {
      // Non-modal (false), so setVisible(true) returns at once and the caller keeps running while
      // the message is up.
      super(Parent, "Notification", false);
      Message = InitialMessage;
      addComponents();
      // Puts the dialog's top-left corner at the parent's centre, e.g. a parent at (100, 50) sized
      // 800 by 600 gives (500, 350); Parent must be non-null because its location is read.
      java.awt.Point p = Parent.getLocation();
      java.awt.Dimension d = Parent.getSize();
      setLocation(p.x + (d.width/2), p.y + (d.height/2));
   }

   public void actionPerformed(java.awt.event.ActionEvent evt)
   {
      Object Source = evt.getSource();
      // Only hides the dialog, so its components and message remain for the next show.
      if (Source == OKButton) {setVisible(false);}
   }

   protected void addComponents()
   {
      setLayout(new java.awt.BorderLayout());
      setBackground(java.awt.Color.white);
      setForeground(java.awt.Color.black);

      MessageArea = new java.awt.TextArea(Message, 4, 30, java.awt.TextArea.SCROLLBARS_VERTICAL_ONLY);
      MessageArea.setFont(DefaultTextFont);
      MessageArea.setBackground(java.awt.Color.white);
      MessageArea.setForeground(java.awt.Color.black);
      MessageArea.setEditable(false);
      add(MessageArea, "Center");

      OKButton = new java.awt.Button("OK");
      OKButton.setBackground(java.awt.Color.green.darker().darker());
      OKButton.setForeground(java.awt.Color.white);
      OKButton.setFont(DefaultButtonFont);
      OKButton.addActionListener(this);
      add(OKButton, "South");

      // Sizes the dialog from the 4-row, 30-column area and the button before the constructor
      // positions it.
      pack();
   }

   public String getMessage()
   {
      return Message;
   }

   public void setMessage(String NewMessage)
   {
      Message = NewMessage;
      MessageArea.setText(Message);
      // Puts the caret at the start so the view begins at the top of the new text.
      MessageArea.setCaretPosition(0);
   }

}
