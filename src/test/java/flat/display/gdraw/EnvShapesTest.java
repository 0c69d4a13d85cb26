/*
 * Checks that gdraw circles and arcs report bounds around their centre after being moved or
 * resized, and that awtextension's Arc moves its hit testing along with it.
 */
package flat.display.gdraw;

import static org.junit.Assert.*;

import flat.util.awtextension.Arc;

import java.awt.Rectangle;

import org.junit.Test;

public class EnvShapesTest {

  @Test
  public void movedAndResizedShapesKeepTheirCentreAndReportTheirNewBounds() {
    EnvCircle circle = new EnvCircle(10, 10, 4);
    circle.setX(30);
    circle.setY(40);
    // With centre (30, 40) and radius 4, x is 30-4=26 and width is 2*4+1=9, so the bounds include
    // both edge pixels.
    assertEquals(new Rectangle(26, 36, 9, 9), circle.getBounds());
    circle.setRadius(2);
    assertEquals(new Rectangle(28, 38, 5, 5), circle.getBounds());

    EnvArc arc = new EnvArc(50, 50, 20, 10, 0, 180);
    arc.setWidth(40);
    arc.setHeight(20);
    // With centre (50, 50), width 40 and height 20, the box starts at (50-20, 50-10) = (30, 40)
    // and is 41 by 21.
    assertEquals(new Rectangle(30, 40, 41, 21), arc.getBounds());

    Arc moved = new Arc(0, 0, 10, 10, 0, 90);
    moved.translate(100, 0);
    assertTrue(moved.contains(105, 5));
    assertFalse(moved.contains(5, 5));
    assertEquals(10.0, moved.getWidth(), 0);
    assertTrue(moved.intersects(new Rectangle(102, 2, 3, 3)));
  }
}
