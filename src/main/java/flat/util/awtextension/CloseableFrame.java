package flat.util.awtextension;

/**
 * A simple frame that exits the application when the window is closed.
 * 
 * <br><br>
 * 
 */
public class CloseableFrame extends java.awt.Frame
{

   /**
    * Closing any CloseableFrame ends the whole application; the stored owner is not used.
    */
   public static class WL extends java.awt.event.WindowAdapter
   {
      private final CloseableFrame owner;
      public WL(CloseableFrame o) {owner = o;}
      public void windowClosing(java.awt.event.WindowEvent e)
	   {
		   // Exits with status zero, so the closing is reported as normal termination.
		   System.exit(0);
      }
   }
   
   public CloseableFrame()
   {
      super();
      addWindowListener( new WL( this) );
   }
   
   public CloseableFrame(String t)
   {
      super(t);
      addWindowListener( new WL( this) );
   }
   
}
