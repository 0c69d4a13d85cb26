/*
 * Runs the least-squares, playback and laser-show applets in plain frames, feeds them synthetic
 * mouse presses, drags and button presses, then checks their fields. host plays the applet viewer,
 * while mouse and press hand events straight to a component so its listeners have run when they
 * return.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.Test;

public class AppletsTest {

  /** Runs an applet in a frame of its own, with the given parameters, as an applet viewer does. */
  static <T extends Applet> T host(T applet, AppletContext context, String... params) {
    // The stub reads params as name, value pairs, with names at even indices; a name not given
    // yields null.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String name) {
        for (int i = 0; i < params.length; i += 2)
          if (params[i].equals(name)) return params[i + 1];
        return null;
      }
      public AppletContext getAppletContext() { return context; }
      public void appletResize(int width, int height) { }
    });
    // A null layout keeps the 300 by 300 bounds set below, and addNotify makes frame and applet
    // displayable before init without showing them.
    Frame frame = new Frame();
    frame.setLayout(null);
    frame.add(applet);
    applet.setBounds(0, 0, 300, 300);
    frame.addNotify();
    applet.init();
    return applet;
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                                   x, y, 1, false, MouseEvent.BUTTON1));
  }

  static void press(Button b) {
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  @Test
  public void selectedPointIsDraggedAndTheLineRefitted() {
    LeastSquares applet = host(new LeastSquares(), null);
    // On screen the points are (50, 250) and (150, 150); with y flipped the line rises one pixel
    // per pixel, so the slope is 1.
    mouse(applet, MouseEvent.MOUSE_PRESSED, 50, 250);
    mouse(applet, MouseEvent.MOUSE_PRESSED, 150, 150);
    assertEquals(1.0, applet.slope, 1e-9);

    // A press a few pixels from the first point selects it instead of adding a third point, as the
    // later count of 2 shows.
    mouse(applet, MouseEvent.MOUSE_PRESSED, 53, 248);
    assertEquals(0, applet.index_selected);
    // MouseMotionHandler stores the pointer's x and y_height minus its y; both points now hold y
    // 150, so the refitted line is flat.
    mouse(applet, MouseEvent.MOUSE_DRAGGED, 50, 150);
    assertEquals(2, applet.num_pts);
    assertEquals(50, applet.x_array[0]);
    assertEquals(150, applet.y_array[0]);
    assertEquals(0.0, applet.slope, 1e-9);
  }

  @Test
  public void clearEmptiesTheCanvasOfAnAppletPlacedInsideItsFrame() {
    LeastSquares applet = host(new LeastSquares(), null);
    // The applet sits at (20, 30) in its frame, yet the check is at (5, 5) of its own offscreen
    // image, where the press put a point.
    applet.setLocation(20, 30);
    mouse(applet, MouseEvent.MOUSE_PRESSED, 5, 5);
    press(applet.clear_button);
    applet.paint(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
    assertEquals(0xffffff, ((BufferedImage)applet.offscreenImage).getRGB(5, 5) & 0xffffff);
  }

  @Test
  public void paramTwinSelectsDragsAndFits() {
    least_squares_param applet = host(new least_squares_param(), null);
    mouse(applet, MouseEvent.MOUSE_PRESSED, 50, 250);
    mouse(applet, MouseEvent.MOUSE_PRESSED, 150, 150);
    assertEquals(1.0f, applet.slope_calc, 1e-6);

    // Dragging the selected second point to (150, 250) gives both points the same screen height,
    // so the slope drops to 0.
    mouse(applet, MouseEvent.MOUSE_PRESSED, 148, 153);
    assertEquals(1, applet.index_selected);
    mouse(applet, MouseEvent.MOUSE_DRAGGED, 150, 250);
    assertEquals(2, applet.num_pts);
    assertEquals(0.0f, applet.slope_calc, 1e-6);
  }

  @Test
  public void paramTwinIgnoresTheHundredAndFirstPoint() {
    least_squares_param applet = host(new least_squares_param(), null);
    // The presses fill a grid 14 columns wide at 20-pixel spacing, each on a new spot; the 101st,
    // at (50, 150), leaves the count at 100.
    for (int i = 0; i < 101; i++)
      mouse(applet, MouseEvent.MOUSE_PRESSED, 10 + 20*(i % 14), 10 + 20*(i / 14));
    assertEquals(100, applet.num_pts);
  }

  @Test
  public void laserShowStartsAsAnApplet() {
    host(new talsavio.LaserShow(), null); // init makes the viewer's own window
  }

  @Test
  public void playbackButtonsStepThroughTheInstructionsAndStopAtTheEnds() {
    playback vcr = host(new playback(), null, "step", "on");
    press(vcr.next_button);
    assertEquals(0, vcr.step_no);

    vcr.no_of_instructions = 5;
    press(vcr.next_button);
    assertEquals(1, vcr.step_no);
    // Last jumps to the instruction count and next goes no further; after first, previous still
    // leaves step 1.
    press(vcr.last_button);
    assertEquals(5, vcr.step_no);
    press(vcr.next_button);
    assertEquals(5, vcr.step_no);
    press(vcr.previous_button);
    assertEquals(4, vcr.step_no);
    press(vcr.first_button);
    press(vcr.previous_button);
    assertEquals(1, vcr.step_no);
  }

  @Test
  public void leastSquaresFillsPlaybackThroughTheAppletContext() {
    playback vcr = host(new playback(), null, "step", "on");
    // The proxy answers getApplet("myvcr") with the playback applet and every other call with
    // null.
    AppletContext context = (AppletContext)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {AppletContext.class},
      (proxy, method, args) -> method.getName().equals("getApplet") && "myvcr".equals(args[0]) ? vcr : null);
    host(new LeastSquares(), context, "control", "on");
    assertEquals(5, vcr.no_of_instructions);
    assertEquals("Place a Point Anywhere In The Canvas", vcr.instructions[1]);
  }
}
