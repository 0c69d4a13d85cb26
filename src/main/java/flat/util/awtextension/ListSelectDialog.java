package flat.util.awtextension;

/**
 * A modal dialog used for making selections from a
 * list of preselected items. Only a single selection mode
 * is supported.
 * 
 * <br><br>
 * 
 * @see java.awt.Dialog
 *  
 */
public class ListSelectDialog extends java.awt.Dialog
                              implements java.awt.event.ActionListener
{
   protected java.awt.Button  SelectButton, CancelButton;
   protected java.awt.List    VisibleList;
   protected String           CurrentSelection = "none";
   protected boolean          Cancelled = false;

   public ListSelectDialog(java.awt.Frame owner, String title, java.util.Vector InputList)
   {
      super(owner, title, true);
      addComponents(InputList);
   }

   public ListSelectDialog(java.awt.Frame owner, String title,
                           java.util.Vector InputList,
                           int x, int y )
   {
      this(owner, title, InputList);
      // The x and y offsets are taken relative to the owner frame's top-left corner, replacing the
      // centered position set earlier.
      setLocation(x + owner.getLocation().x, y + owner.getLocation().y);
   }

   public void actionPerformed(java.awt.event.ActionEvent evt)
   {
      Object Source = evt.getSource();
      // Cancel leaves CurrentSelection unchanged, so getSelection still returns "none" or an
      // earlier pick. Each button press sets Cancelled anew, so a reused dialog reports its last use.
      Cancelled = ( Source == CancelButton );
      if ( Source == SelectButton ) CurrentSelection = VisibleList.getSelectedItem();
      // Any button hides the dialog, which returns control from the modal show call.
      setVisible(false);
   }

   protected void addComponents(java.util.Vector input)
   {
      // The list shows at most 10 rows at once; longer inputs scroll.
      VisibleList = new java.awt.List(Math.min(10, input.size()), false);
      java.util.Enumeration e = input.elements();
      while(e.hasMoreElements())
      {
         // Every element must be a String, or the cast throws ClassCastException.
         VisibleList.add((String) e.nextElement() );
      }
      // The first item starts selected so SELECT returns a value without a click.
      VisibleList.select(0);
      add(VisibleList, "Center");

      java.awt.Container BP = new java.awt.Panel();
      BP.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 25, 10));

      SelectButton = new java.awt.Button("SELECT");
      SelectButton.addActionListener(this);
      BP.add(SelectButton);

      CancelButton = new java.awt.Button("Cancel");
      CancelButton.addActionListener(this);
      BP.add(CancelButton);

      add(BP,"South");
      pack();
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Places the dialog near the screen center using a fixed 100-pixel allowance rather than
		// its packed size; on a 1920 by 1080 screen it lands at 910, 490.
		setLocation((screenSize.width - 100)/2, (screenSize.height-100)/2);
	}

   public String getSelection()
   {
      return CurrentSelection;
	}

   public boolean isCancelled()
   {
		return Cancelled;
   }
   
}
