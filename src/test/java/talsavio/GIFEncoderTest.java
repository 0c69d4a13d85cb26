/*
 * Round-trips images through GIFEncoder and ImageIO's GIF reader, comparing every pixel's RGB and
 * ignoring the alpha byte. Also checks that the encoder's constructor refuses an image with more
 * than 256 distinct colours by throwing AWTException.
 */
package talsavio;

import static org.junit.Assert.*;

import java.awt.AWTException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import javax.imageio.ImageIO;

import org.junit.Test;

public class GIFEncoderTest {

  static BufferedImage roundTrip(BufferedImage image) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new GIFEncoder(image).Write(out);
    return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
  }

  static void assertSamePixels(BufferedImage expected, BufferedImage actual) {
    assertEquals(expected.getWidth(), actual.getWidth());
    assertEquals(expected.getHeight(), actual.getHeight());
    for (int y = 0; y < expected.getHeight(); y++)
      for (int x = 0; x < expected.getWidth(); x++)
        assertEquals("pixel " + x + "," + y,
                     expected.getRGB(x, y) & 0xffffff, actual.getRGB(x, y) & 0xffffff);
  }

  @Test
  public void fewColoursRoundTrip() throws Exception {
    BufferedImage image = new BufferedImage(37, 21, BufferedImage.TYPE_INT_RGB);
    int[] colours = {0xffffff, 0xff0000, 0x0000ff};
    for (int y = 0; y < 21; y++)
      for (int x = 0; x < 37; x++)
        image.setRGB(x, y, colours[(x / 5 + y) % 3]);
    assertSamePixels(image, roundTrip(image));
  }

  @Test
  public void variedImagePassesTheCodeLimitAndRoundTrips() throws Exception {
    BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
    // Fixed seed 7 makes the data repeatable; 60000 random grey pixels yield far more distinct
    // runs than GIF's 12-bit LZW table of 4096 codes holds.
    Random random = new Random(7);
    for (int y = 0; y < 200; y++)
      for (int x = 0; x < 300; x++)
        image.setRGB(x, y, random.nextInt(256) * 0x010101);
    assertSamePixels(image, roundTrip(image));
  }

  @Test(expected = AWTException.class)
  public void moreThan256ColoursAreRefused() throws Exception {
    BufferedImage image = new BufferedImage(257, 1, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 257; x++)
      image.setRGB(x, 0, x);
    new GIFEncoder(image);
  }
}
