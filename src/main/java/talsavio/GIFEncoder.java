package talsavio;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
* Writes an image of at most 256 colours as a GIF file.
*
* @see LZWCompressor
*/
public class GIFEncoder {

  protected short Width, Height;
  /** The colour table index of each pixel, row by row. */
  protected byte[] Pixels;
  /** The colour table as red, green and blue bytes. */
  protected byte[] Colours;
  protected int NumColours;

  /**
   * Grabs the pixels of the image and builds its colour table.
   *
   * @exception AWTException when the pixels cannot be grabbed, or the image has more than 256
   *            colours
   */
  public GIFEncoder(Image image) throws AWTException
  {
      // GIF stores the size as 16-bit words.
      Width = (short) image.getWidth(null);
      Height = (short) image.getHeight(null);
      int[] values = new int[Width * Height];
      PixelGrabber grabber = new PixelGrabber(image, 0, 0, Width, Height, values, 0, Width);

      try {
          if (!grabber.grabPixels())
              throw new AWTException("Unable to grab the pixels of the image");
      } catch (InterruptedException e) {
          throw new AWTException("Interrupted while grabbing the pixels of the image");
      }

      HashMap<Integer, Integer> index = new HashMap<Integer, Integer>();
      Pixels = new byte[values.length];
      Colours = new byte[3 * 256];
      for (int i = 0; i < values.length; i++) {
          // Alpha is dropped, so colours that differ only in transparency share one entry.
          int rgb = values[i] & 0xffffff;
          Integer n = index.get(rgb);
          if (n == null) {
              // A pixel's index must fit in one byte.
              if (NumColours == 256)
                  throw new AWTException("Too many colours for a GIF image");
              // Indices are given in the order the colours are first met.
              n = NumColours++;
              index.put(rgb, n);
              Colours[3 * n] = (byte) (rgb >> 16);
              Colours[3 * n + 1] = (byte) (rgb >> 8);
              Colours[3 * n + 2] = (byte) rgb;
          }
          Pixels[i] = (byte) n.intValue();
      }
  }

  public void Write(OutputStream output) throws IOException
  {
      // The colour table has a power-of-two size of at least 2 entries.
      int colourBits = Math.max(1, BitUtils.BitsNeeded(NumColours));

      BitUtils.WriteString(output, "GIF87a");

      // Logical screen descriptor: size, global colour table flag and sizes, background, aspect.
      BitUtils.WriteWord(output, Width);
      BitUtils.WriteWord(output, Height);
      // The packed byte holds the global table flag 0x80, and colourBits - 1 as both the colour
      // resolution and the table size; colourBits 3 gives 0xA2.
      output.write(0x80 | ((colourBits - 1) << 4) | (colourBits - 1));
      // The background index is 0, and an aspect ratio of 0 means no aspect ratio is given.
      output.write(0);
      output.write(0);

      // Unused entries up to the power of two are zero bytes; the 768-byte array holds up to 8
      // bits.
      output.write(Colours, 0, 3 * (1 << colourBits));

      // Image descriptor: the whole screen, no local colour table, not interlaced.
      output.write(',');
      BitUtils.WriteWord(output, (short) 0);
      BitUtils.WriteWord(output, (short) 0);
      BitUtils.WriteWord(output, Width);
      BitUtils.WriteWord(output, Height);
      output.write(0);

      // The GIF minimum LZW code size is 2, so 1-bit images use 2.
      int codeSize = Math.max(2, colourBits);
      output.write(codeSize);
      LZWCompressor.LZWCompress(output, codeSize, Pixels);
      // A zero-length block ends the image data.
      output.write(0);

      output.write(';');
  }

}
