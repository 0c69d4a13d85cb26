import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Drags the point that MouseHandler selected and refits the line.
 */
class MouseMotionHandler extends MouseMotionAdapter
{
   LeastSquares myApplet;

   public MouseMotionHandler(LeastSquares applet)
   {
      myApplet=applet;
   }

   public void mouseDragged(MouseEvent evt)
   {
      if(myApplet.index_selected > -1) {       /*  if some point selected, move it to the pointer */
         myApplet.x_array[myApplet.index_selected]=evt.getX();
         // The canvas y grows downward, so the stored y is measured up from the bottom, as
         // y_height minus the pointer's y.
         myApplet.y_array[myApplet.index_selected]=myApplet.y_height-evt.getY();
         // The line is refitted before the repaint so that the drawn line matches the moved point.
         myApplet.calcRegression();
         myApplet.repaint();
      }
   }
}
