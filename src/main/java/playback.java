import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Instruction stepper. Other applets find it by the name "myvcr" and fill
 * instructions[1..no_of_instructions] and step_mode directly.
 */
public class playback extends Applet
{
   public static Image img;
   public static 
   Graphics graphics;                 //image and graphics
   Image offscreenImage;          //off screen image
   Graphics offscreenGraphics;    //and graphics

   public Canvas canvas;      //canvas, button and panel
   public
   Button first_button;
   public
   Button previous_button;
   public
   Button redraw_button;
   public
   Button next_button;
   public
   Button last_button;
   public Panel panel;
   public String step_mode;         //parameter, play the instructions
   public String message;           //place to put instruction text
   public
   String[] instructions;         //place to put instructions
   public TextField tf;         //showing instruction step no
   public int step_no;                //current step no
   public int app_width;            //width of applet area
   public int app_height;           //height of applet area
   public int img_width;            //width of canvas where image is displayed
   public int img_height;           //height of canvas where image is displayed
   public int no_of_instructions;   //total number of instructions

   /* Initialize Applet */

   public void init()
   {                                    //get parameters, initialize, create user display
      step_mode=getParameter("step");
      step_no=0;
      message= new String();
      // Fixed at 100 entries; writers must keep indices below that.
      instructions = new String[100];
      no_of_instructions=0;
      app_width=size().width;
      app_height=size().height;
      img_width=app_width-50;
      img_height=app_height-50;
      panel=new Panel();
      tf=new TextField(10);
      canvas=new Canvas();
      add(canvas);
      // The buffer is created and cleared but paint draws straight to g and never uses it.
      offscreenImage=createImage(img_width,img_height);
      offscreenGraphics=offscreenImage.getGraphics();
      offscreenGraphics.setColor(Color.white);
      offscreenGraphics.fillRect(0,0,img_width,img_height);
      first_button=new Button();
      first_button.setFont(new Font("Dialog",Font.PLAIN,12));
      first_button.setLabel("<<");
      previous_button=new Button();
      previous_button.setFont(new Font("Dialog",Font.PLAIN,12));
      previous_button.setLabel("<");
      redraw_button=new Button();
      redraw_button.setFont(new Font("Dialog",Font.PLAIN,12));
      redraw_button.setLabel("*");
      next_button=new Button();
      next_button.setFont(new Font("Dialog",Font.PLAIN,12));
      next_button.setLabel(">");
      last_button=new Button();
      last_button.setFont(new Font("Dialog",Font.PLAIN,12));
      last_button.setLabel(">>");
      panel.add(first_button);
      panel.add(previous_button);
      panel.add(redraw_button);
      panel.add(next_button);
      panel.add(last_button);
      // Panel uses FlowLayout by default, which ignores the "Right" constraint, so tf is simply
      // appended after the buttons.
      panel.add("Right",tf);

      setLayout(new BorderLayout(0, 0));
      add("North",canvas);
      add("South",panel);
   }

   /* Handle screen events */

   public boolean action(Event evt, Object arg)
   {
      // redraw_button ("*") has no branch here and only triggers a repaint.
      if(evt.target==first_button) {
         step_no=1;        //go to 1st instruction.
      } 
      else if(evt.target==previous_button) {
         step_no=step_no-1;
         if(step_no < 1)           //however don't go beyond first instruction
            step_no=1;
      } 
      else if(evt.target==next_button) {
         step_no=step_no+1;
         // When no_of_instructions is 0 this clamps step_no to 0, which paint treats as showing
         // nothing.
         if(step_no > no_of_instructions)//however, don't go beyond last instruction
            step_no=no_of_instructions;
      } 
      else if(evt.target==last_button) {
         step_no=no_of_instructions;          //go to last instructions
      }
      repaint();
      return(true);
   }

   /* Painting */

   public void paint(Graphics g)
   {                                    /* display instructions */
      g.setColor(Color.white);
      g.fillRect(25,25,img_width,img_height);
      g.setColor(Color.black);
      // Guards the array read; step 0 and an empty list show only the title.
      if((no_of_instructions> 0)&&(step_no>0)&&(step_no <= no_of_instructions)) {
         g.drawString(instructions[step_no],50,100);
         tf.setText(Integer.toString(step_no));
      }
      g.drawString("Instructional Playback",app_width/2-30,15);
   }

   /* Repaint without clearing the background first */

   public void update(Graphics g)
   {
      paint(g);
   }
}
