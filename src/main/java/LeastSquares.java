import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applet that keeps up to 100 clicked points and draws their least-squares line. Points are stored
 * with y measured upward from the bottom edge, so every draw call converts back with y_height - y.
 */
public class LeastSquares extends Applet implements ActionListener
{  
   Image offscreenImage;     // Off-screen image and graphics for double buffering
   Graphics offscreenGraphics;

   /**
    * Parallel arrays; only indices below num_pts are live, and addPoint keeps num_pts at 100 or
    * less.
    */
   int x_array[] = new int[100];
   int y_array[] = new int[100];

   double top_calc, bottom_calc;
   double slope;
   double y_intercept;
   String show_slope;           //Whether or not the slope is to be displayed (parameter)
   String show_intercept;
   String show_vert_lines;
   String control;                  //Access to Tutorial Playback
   Button clear_button;

   int app_width;                   //Width of applet area
   int app_height;                  //Height of Applet area
   public int x_width;
   public int y_height;
   public int index_selected;
   public int num_pts;
   public int img_width;            //Width of canvas where image is displayed
   public int img_height;           //Height of canvas where image is displayed

   playback VCR;                    //Reference to the playback applet

   /* Initialize applet */
   public void init()
   {
      int attempts=0;
      index_selected = -1;
      app_width = getSize().width;
      app_height = getSize().height;
      img_width=app_width-50;
      img_height=app_height-50;
      clear_button = new Button("Clear");
      add("South",clear_button);
      clear_button.addActionListener(this);

      // Each default here is replaced at once by getParameter, which may leave null; later tests
      // use "on".equals(...) so a missing parameter reads as off.
      show_slope = new String(); show_slope="off";
      show_vert_lines = new String(); show_vert_lines="off";
      control = new String(); control="off";
      show_slope = getParameter("slope");
      show_vert_lines = getParameter("vert_lines");
      control = getParameter("control");

      // The buffer is sized once from the applet size at init and is never rebuilt, so a later
      // resize draws past its edge.
      offscreenImage=createImage(app_width,app_height);
      offscreenGraphics=offscreenImage.getGraphics();
      offscreenGraphics.setColor(Color.white);
      offscreenGraphics.fillRect(0,0,app_width,app_height);

      addMouseListener(new MouseHandler(this));
      addMouseMotionListener(new MouseMotionHandler(this));

      // Polls the applet context for "myvcr" every 500 ms, giving up after 26 tries (about 13
      // seconds), and blocks init while it waits.
      if("on".equals(control)) {   
         while((VCR==null) ) {   /* find reference to playback applet */
            VCR=(playback) getAppletContext().getApplet("myvcr");
            Wait(500);
            attempts++;
            if(attempts>25) {
	       System.out.println("Cannot find Applet");
               break;
            } 
         }

         // Slot 0 is never shown because playback only draws steps 1 to no_of_instructions.
         if((VCR!= null) && "on".equals(VCR.step_mode)) {  /* set up instructions in playback applet */
            VCR.instructions[0]="Should never see this!";
            VCR.instructions[1]="Place a Point Anywhere In The Canvas";
            VCR.instructions[2]="Place Another Point In The Canvas";
            VCR.instructions[3]="Notice that Line Goes Through Points";
            VCR.instructions[4]="Place Another Point In The Canvas";
            VCR.instructions[5]="Line (Probably) Does Not Go Through Points";
            VCR.no_of_instructions=5;
         }
      }
   }

   /*  set up variables used for least square fit   */
   public void calcRegression()
   {
      // Sums are long, since num_pts times a sum of 100 squared pixel sizes can pass int range.
      long xy_sum= 0, x_sum= 0, y_sum=0, square_x_sum=0;

      for(int i=0; i<num_pts; i++) {
         xy_sum = xy_sum + x_array[i] * y_array[i];
         x_sum = x_sum + x_array[i];
         y_sum = y_sum + y_array[i];
         square_x_sum = square_x_sum +x_array[i] * x_array[i];
      }
      // Slope uses the standard form (n*Sxy - Sx*Sy) / (n*Sxx - Sx*Sx). For example, points (0,0)
      // and (10,20) give top 2*200-10*20=200 and bottom 2*100-100=100, so the slope is 2 and the
      // intercept is 0. If all x values are equal the bottom is 0 and the slope becomes infinite
      // or NaN.
      if(num_pts > 1) {
         top_calc = num_pts * xy_sum-x_sum * y_sum;
         bottom_calc = num_pts * square_x_sum - x_sum * x_sum;
         slope = top_calc / bottom_calc;
         y_intercept = (double) y_sum/num_pts - slope * ((double) x_sum / num_pts);
      }
      else {
         y_intercept = 0.0;
         slope = 0.0;
      }
   }

   /*  set up variables used for least square fit for vertical line   */
   public void calcRegressionForVerticalLine()
   {
      long xy_sum= 0, x_sum= 0, y_sum=0, square_x_sum=0;

      for(int i = 0; i<num_pts; i++) {
         xy_sum = xy_sum+x_array[i] * y_array[i];
         x_sum = x_sum+x_array[i];
         y_sum = y_sum + y_array[i];
         square_x_sum = square_x_sum +x_array[i] * x_array[i];
      }
      if(num_pts > 1) {
         top_calc = num_pts * xy_sum-x_sum * y_sum;
         bottom_calc = num_pts * square_x_sum - x_sum * x_sum;
         slope = top_calc / bottom_calc;
         y_intercept = (double) y_sum / num_pts - slope * ((double) x_sum / num_pts);
      }
      else {
         y_intercept = 0.0;
         slope = 0.0;
      }
   }

   /*   Call by system to redraw applet   */
   public void paint(Graphics g)
   {
      // Bounds are in parent coordinates, so only their size is used; the buffer starts at 0,0.
      Rectangle r = getBounds();

      offscreenGraphics.setColor(Color.white);
      offscreenGraphics.fillRect(0,0,r.width,r.height);
      offscreenGraphics.setColor(Color.red);
      for(int i=0; i<num_pts; i++)    /*  draw the points */
         offscreenGraphics.fillOval(x_array[i]-3, y_height-y_array[i]-3,6,6);

      offscreenGraphics.setColor(Color.black);
      if("on".equals(show_slope))
         offscreenGraphics.drawString("slope= "+slope,  20, app_height-20);

      /* draw the regression line */

      if(num_pts>1) {  /* if number of points above minimum then draw line */
	// The line runs across the full width: x=0 uses the intercept, and x=x_width uses
	// slope*width+intercept. Both are flipped back to screen y.
	int x_1 = 0;
	int y_1 = (int)(y_height-y_intercept);
	int x_2 = x_width;
	int y_2 = (int)(y_height-(slope*x_width+y_intercept));
        offscreenGraphics.drawLine(x_1, y_1, x_2, y_2 );
      }


      if((num_pts>1)&&"on".equals(show_vert_lines)) {   /* draw vertical line from regression line to the point */
         offscreenGraphics.setColor(Color.blue);
         for(int i = 0; i<num_pts; i++) {
            // The screen y of the fitted line at this point's x; the blue segment marks the
            // residual.
            int y = (int)(y_height-(slope*x_array[i]+y_intercept));
            offscreenGraphics.drawLine(x_array[i], y_height-y_array[i], x_array[i], y);
         }
         offscreenGraphics.setColor(Color.black);                  //restore color
      }
      // Copying the finished buffer in one call avoids flicker.
      g.drawImage(offscreenImage, 0, 0, this);
   }

   // Override Applet method update to avoid clearing rectangle
   public void update(Graphics g)
   {
      paint(g);
   }

   /**
    * On interruption this only logs and returns early.
    */
   public void Wait(int ms)
   {
      try {
         Thread.sleep(ms);
      }
      catch (InterruptedException e) {
         System.out.println("Cannot sleep"); 
      }
   }

   /*   respond to action events   */
   public void actionPerformed(ActionEvent evt)
   {
      if(evt.getSource()==clear_button) {
         // Only the count is reset; old array contents are overwritten by later adds. The slope
         // and intercept keep their old values until the next calcRegression, but with num_pts at
         // 0 neither the line nor the points are drawn.
         num_pts=0;
         repaint();
      }
   }

   /**
    * Ignores the point past 100 and reports it on the status bar. The caller still recomputes and
    * repaints.
    */
   public void addPoint(int x, int y)
   {
      if (num_pts < 100) {
         x_array[num_pts] = x;
         y_array[num_pts] = y;
         num_pts++;
      }
      else showStatus("too many points");
   }
}
