import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Event-model twin of LeastSquares that uses the AWT 1.0 handleEvent callbacks, supports dragging
 * a point, and does float math.
 */
public class least_squares_param  extends Applet
{  
   Image offscreenImage;     // Off-screen image and graphics for double buffering
   Graphics offscreenGraphics;

   int x_array[] = new int[100];
   int y_array[] = new int[100];

   public int index_selected;
   public Button clear_button;
   int num_pts;
   long xy_product, x_sum, y_sum, square_x_sum;
   public int app_width;
   public int app_height;
   public int img_width;
   public int img_height;
   /**
    * Float keeps about 7 digits, so with large sums the slope loses precision compared with
    * LeastSquares.
    */
   float top_calc, bottom_calc;
   float slope_calc;
   int x_width;
   int y_height;
   float y_intercept;
   String show_slope;           /* Whether or not the slope is to be displayed (parameter)  */
   String show_intercept;
   String show_vert_lines;
   String control;              /* Access to Tutorial Playback */

   playback VCR;                /* Reference to the playback applet */

   /* Initialize applet */
   public void init()
   {
      int attempts=0;
      index_selected=-1;
      app_width=getSize().width;
      app_height=getSize().height;
      img_width=app_width-50;
      img_height=app_height-50;
      clear_button= new Button("Clear");
      add("South",clear_button);
      show_slope= new String(); show_slope="off";
      show_vert_lines= new String(); show_vert_lines="off";
      control= new String(); control="off";
      show_slope = getParameter("slope");
      show_vert_lines = getParameter("vert_lines");
      control = getParameter("control");
      offscreenImage=createImage(app_width,app_height);
      offscreenGraphics=offscreenImage.getGraphics();
      offscreenGraphics.setColor(Color.white);
      offscreenGraphics.fillRect(0,0,app_width,app_height);

      if("on".equals(control)) {                     /* if playback instructions are enabled */
         while((VCR==null) ) {   /* find reference to playback applet */
            VCR=(playback) getAppletContext().getApplet("myvcr");
            Wait(500);
            attempts= attempts+1;
            if(attempts>25) {
               System.out.println("Cannot find Applet"); 
               break;
            } 
         }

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

   /*   respond to mouse events   */
   public boolean mouseDown(Event evt, int x, int y)
   {
      y_height=getSize().height;
      x_width=getSize().width;
      index_selected=-1;
      for( int i=0; i<num_pts; i++) { /* if we find a red dot within a 15 pixel radius
                                         (squared distance < 225) of this pixel then
                                         we want to select it instead of
                                         adding a new point. */
         if( ((x-x_array[i])*(x-x_array[i]) + 
              (y_height-y-y_array[i])*(y_height-y-y_array[i]) ) <225){
            // No break, so the highest index within 15 pixels is selected; mouseDrag then moves
            // that point.
            index_selected=i;
         }
      }

      /* if no point is near the mouse click, add a 
         new point to the image */
      if(index_selected==-1) {
         // At 100 points the click is ignored.
         if(num_pts < 100) {                            //add point to array
            x_array[num_pts] = x;
            y_array[num_pts] = y_height-y;
            num_pts = num_pts+1;
         }
         else {
            System.out.println("too many points");
            return(true);
         }

         xy_product=0; x_sum=0; y_sum=0; square_x_sum=0;    /* calculate variables for regression line */
         for( int i=0; i<num_pts; i++) {
            xy_product = xy_product + x_array[i] * y_array[i];
            x_sum = x_sum + x_array[i];
            y_sum = y_sum + y_array[i];
            square_x_sum = square_x_sum +x_array[i] * x_array[i];
         }
         // With one point the slope and intercept keep stale values from before a Clear; paint
         // only draws the line when num_pts > 1.
         if(num_pts > 1) {    /* if number of points is above minimum, calculate regression line */
            top_calc = num_pts * xy_product-x_sum * y_sum;
            // The bottom term is 0 when all x values are equal, and float division then yields
            // infinity or NaN.
            bottom_calc = num_pts * square_x_sum - x_sum * x_sum;
            slope_calc = top_calc / bottom_calc;
            y_intercept = (float) y_sum/num_pts - slope_calc * ((float) x_sum / num_pts);
         } 
         repaint();    //this will result in drawing new point & regression line
       
         return(true);
      }
      return(true);
   }

   /*   respond to mouse drag events   */
   public boolean mouseDrag(Event evt, int x, int y)
   {
      // The selection lasts until the next mouseDown resets it; moving a point keeps num_pts
      // unchanged.
      if(index_selected > -1) {       /*  if some point selected, change coordinates of point to drag*/
         x_array[index_selected]=x;
         // Uses y_height from the last mouseDown, so the window must not have been resized in
         // between.
         y_array[index_selected]=y_height-y;
         xy_product=0; x_sum=0; y_sum=0; square_x_sum=0;

         for( int i=0; i<num_pts; i++) {       /* now recalculate slope and regression line */
            xy_product = xy_product+x_array[i] * y_array[i];
            x_sum = x_sum+x_array[i];
            y_sum = y_sum + y_array[i];
            square_x_sum = square_x_sum +x_array[i] * x_array[i];
         } 
         if(num_pts > 1) {
            top_calc = num_pts * xy_product-x_sum * y_sum;
            bottom_calc = num_pts * square_x_sum - x_sum * x_sum;
            slope_calc = top_calc / bottom_calc;
            y_intercept = (float) y_sum/num_pts - slope_calc * ((float) x_sum / num_pts);
         }
         repaint();
         return(true);
      }
      return(true);
   }

   /*   respond to action events   */
   public boolean action(Event evt, Object arg)
   {
      // Keeps the selection index. A drag right after Clear then writes into a slot at or beyond
      // num_pts, which has no effect on the drawing.
      if(evt.target==clear_button) {      /* clear everything. Number of points = 0 */
         num_pts=0;
         repaint();
         return(true);
      }
      return(true);
   }

   /*   Call by system to redraw applet   */
   public void paint(Graphics g)
   {
      Rectangle r = getBounds();

      /* clear and draw in off screen image */
      offscreenGraphics.setColor(Color.white);
      offscreenGraphics.fillRect(0,0,r.width,r.height);
      offscreenGraphics.setColor(Color.red);
      for( int i=0; i<num_pts; i++)    /* draw the points */
         offscreenGraphics.fillOval(x_array[i]-3, y_height-y_array[i]- 3,6,6);

      offscreenGraphics.setColor(Color.black);
      if("on".equals(show_slope))
         offscreenGraphics.drawString("slope= "+slope_calc,  20, app_height-20);

      /* draw the regression line */

      if( num_pts > 1) {  /* if number of points above minimum then draw line */
         int x_1 = 0;
         // Intercept is in upward units; subtracting it from the height gives the screen row at
         // x=0.
         int y_1 = (int) (y_height-y_intercept);
         int x_2 = x_width;
         int y_2 = (int) (y_height-(slope_calc*x_width + y_intercept));
         offscreenGraphics.drawLine(x_1, y_1, x_2, y_2 );
      }

      if(( num_pts > 1) && "on".equals(show_vert_lines)){     /* draw vertical line from regression line to the point */
         offscreenGraphics.setColor(Color.blue);
         for(int i=0; i < num_pts; i++) {
            int y = (int) (y_height-(slope_calc*x_array[i]+y_intercept));
            offscreenGraphics.drawLine(x_array[i], y_height-y_array[i],x_array[i],y);
         }
         offscreenGraphics.setColor(Color.black);                  //restore color
      }
      g.drawImage(offscreenImage,0,0,this);
   }

   /*   override applet method update to avoid clearing rectangle */
   public void update(Graphics g)
   {
      paint(g);
   }

   public void Wait(int ms)
   {
      try {
         Thread.sleep(ms);
      }
      catch (InterruptedException e) { 
         System.out.println("Cannot sleep"); 
      }
   }
}
