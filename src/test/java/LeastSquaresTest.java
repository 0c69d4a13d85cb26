import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import org.junit.Test;

public class LeastSquaresTest {

  /** Runs an applet in a frame of its own, with the given parameters, as an applet viewer does. */
  static <T extends java.applet.Applet> T host(T applet, AppletContext context, String... params) {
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
    Frame frame = new Frame();
    frame.setLayout(null);
    frame.add(applet);
    applet.setBounds(0, 0, 300, 300);
    frame.addNotify();
    applet.init();
    return applet;
  }

  static void mouse(java.awt.Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                                   x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  public void selectedPointIsDraggedAndTheLineRefitted() {
    LeastSquares applet = host(new LeastSquares(), null);
    mouse(applet, MouseEvent.MOUSE_PRESSED, 50, 250);
    mouse(applet, MouseEvent.MOUSE_PRESSED, 150, 150);
    assertEquals(1.0, applet.slope, 1e-9);

    mouse(applet, MouseEvent.MOUSE_PRESSED, 53, 248);
    assertEquals(0, applet.index_selected);
    mouse(applet, MouseEvent.MOUSE_DRAGGED, 50, 150);
    assertEquals(2, applet.num_pts);
    assertEquals(50, applet.x_array[0]);
    assertEquals(150, applet.y_array[0]);
    assertEquals(0.0, applet.slope, 1e-9);
  }
}
