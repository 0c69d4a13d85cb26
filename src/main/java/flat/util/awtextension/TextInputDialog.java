package flat.util.awtextension;

/**
 * A modal text input dialog - used for inputing text
 * during modal parts of an application.
 * 
 * <br><br>
 * 
 * @see java.awt.Dialog
 * 
 */
public class TextInputDialog extends java.awt.Dialog
                             implements java.awt.event.ActionListener
{
   protected java.awt.Button  EnterButton, CancelButton;
   protected java.awt.TextField  TextInput;
   protected String           CurrentText = "none";
   protected boolean          Cancelled = false;
   protected static int       DefaultFieldSize = 25;

   public TextInputDialog(java.awt.Frame owner, String title, String initial)
   {
      super(owner, title, true);
      addComponents(initial);
   }

   public void actionPerformed(java.awt.event.ActionEvent evt)
   {
      Object Source = evt.getSource();
      // Cancel leaves CurrentText unchanged, so getText still returns "none" or the last entered
      // text. Each button press sets Cancelled anew, so a reused dialog reports its last use.
      Cancelled = ( Source == CancelButton );
      // Text is captured only on ENTER; edits are discarded on Cancel.
      if ( Source == EnterButton ) CurrentText = TextInput.getText();
      setVisible(false);
   }

   protected void addComponents(String initial)
   {
      // A null initial value gives an empty field.
      if (initial==null) TextInput = new java.awt.TextField(DefaultFieldSize);
         else TextInput = new java.awt.TextField(initial, DefaultFieldSize);
      // Preselecting the text lets typing replace the initial value.
      TextInput.selectAll();
      add(TextInput, "Center");

      java.awt.Container BP = new java.awt.Panel();
      BP.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 25, 10));

      EnterButton = new java.awt.Button("ENTER");
      EnterButton.addActionListener(this);
      BP.add(EnterButton);

      CancelButton = new java.awt.Button("Cancel");
      CancelButton.addActionListener(this);
      BP.add(CancelButton);

      add(BP,"South");
      pack();
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on the screen with a fixed 100-pixel allowance; a 1280 by 1024 screen gives 590,
		// 462.
		setLocation((screenSize.width - 100)/2, (screenSize.height-100)/2);
	}

   public String getText()
   {
      return CurrentText;
	}

   public boolean isCancelled()
   {
		return Cancelled;
   }

}
