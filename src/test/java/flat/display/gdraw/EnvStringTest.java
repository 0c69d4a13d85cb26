/*
 * Paints a string placed near the bottom of a 100 by 30 rectangle into a white image, then checks
 * that every non-white pixel lies inside the environment's bounds.
 */
package flat.display.gdraw;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class EnvStringTest {

  @Test
  public void stringAtTheBottomEdgeLiesInsideTheEnvironmentBounds() {
    EnvironmentList env = new EnvironmentList();
    env.addRectangle(0, 0, 100, 30);
    EnvString s = env.addString("Exit", 10, 25);
    s.setBodyColor(Color.black);

    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 200, 200);
    s.paint(g);
    Rectangle ink = null;
    // Each non-white pixel becomes a 1 by 1 rectangle joined by union, giving the smallest box
    // around all the ink.
    for (int y = 0; y < 200; y++)
      for (int x = 0; x < 200; x++)
        if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
          ink = (ink == null) ? new Rectangle(x, y, 1, 1) : ink.union(new Rectangle(x, y, 1, 1));
    // On failure, the message shows both the ink box and the bounds.
    assertTrue(ink + " outside " + env.getBounds(), env.getBounds().contains(ink));
  }
}
