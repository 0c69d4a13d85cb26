import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Turns presses into either selecting an existing point or adding a new one.
 */
class MouseHandler extends MouseAdapter
{
   LeastSquares myApplet;

   public MouseHandler(LeastSquares applet)
   {
      myApplet=applet;
   }

   public void mouseClicked(MouseEvent e) { }
 
   public void mouseEntered(MouseEvent e) { }

   public void mouseExited(MouseEvent e) { }

   public void mousePressed(MouseEvent evt)
   {
      int x=evt.getX();
      int y=evt.getY();

      // Refreshes the stored size on every press, because paint and the y flip depend on it.
      myApplet.y_height=myApplet.getSize().height;
      myApplet.x_width=myApplet.getSize().width;
      myApplet.index_selected=-1;
      // The loop returns on the first match, so the lowest index near the click wins. Nothing here
      // drags the selected point.
      for( int i=0; i<myApplet.num_pts; i++) {      /* if we find a red dot within a 15 pixel
                                                       radius (squared distance < 225) of this
                                                       pixel then we want to select it
                                                       and return from this method
                                                       without adding a new point.  */
         if( ((x-myApplet.x_array[i])*(x-myApplet.x_array[i]) + 
              (myApplet.y_height-y-myApplet.y_array[i])*(myApplet.y_height-y-myApplet.y_array[i]) ) <225)          {
            myApplet.index_selected=i;
            return;
         }
      }

      /* if we get here, then no point is near the mouse click, so add a 
         new point to the image  */
      if(myApplet.index_selected==-1) {
         // Stored y is flipped so it increases upward, matching the regression math.
         myApplet.addPoint(x, myApplet.y_height-y);      //update array holding points
         myApplet.calcRegression();                              //establish regression line
         myApplet.repaint();
      }
   }

   public void mouseReleased(MouseEvent e)
   {
   }
}
