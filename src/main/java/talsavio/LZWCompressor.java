package talsavio;

import java.io.IOException;
import java.io.OutputStream;

/**
* This class implements a very straightforward LZW compression scheme,
* as needed to generate the data blocks within the GIF format.
*
* @see BitFile
* @see LZWStringTable
*/
class LZWCompressor {

  /**
   * Writes the pixels as variable-width LZW codes through a BitFile, starting at rootCodeSize + 1
   * bits.
   */
  public static void LZWCompress(OutputStream outStream, int rootCodeSize, byte[] Pixels) throws IOException
  {
      BitFile outputFile = new BitFile(outStream);
      LZWStringTable table = new LZWStringTable();
      // -1 marks that no string is pending yet.
      short nextCharInString = -1;
      int stringCodeSize;
      byte nextPixel;

      // With rootCodeSize 8 the clear code is 256 and the end code 257.
      int clearCode = (1 << rootCodeSize);
      int endCode = (1 << rootCodeSize) + 1;
      // stringCodeSize is the current number of bits per output code.
      stringCodeSize = rootCodeSize + 1;

      // The largest code that fits the current width, e.g. 511 at 9 bits.
      int max_code = (1 << stringCodeSize) - 1;
      table.ClearTable(rootCodeSize);
      // The stream always opens with a clear code.
      outputFile.WriteBits(clearCode, stringCodeSize);

      for (int i = 0; i < Pixels.length; i++) {
          nextPixel = Pixels[i];

	  short code;
          if ((code = table.FindCharString(nextCharInString, nextPixel)) != -1) {
              nextCharInString = code;
          } else {
              // Emits the longest match found before extending the table with it.
              outputFile.WriteBits(nextCharInString, stringCodeSize);

              // The new code no longer fits, so widen the code size.
              if (table.AddCharString(nextCharInString, nextPixel) > max_code) {

                  // 12 bits is the widest code GIF allows; the clear code goes out at the old
                  // 12-bit width.
                  if (++stringCodeSize > 12) {
                    // This is the maximum code size - write the clear
                    // code and then reset the table to initial conditions.
                    outputFile.WriteBits(clearCode, (stringCodeSize - 1));
                    table.ClearTable(rootCodeSize);
                    stringCodeSize = rootCodeSize + 1;
                  }
                  max_code = (1 << stringCodeSize) - 1;
              }
              // The pending string restarts as the single pixel; the mask keeps bytes of 128 and
              // above from going negative.
              nextCharInString = (short) (nextPixel & 0xff);
          }
      }

      // write out the code for the final piece of this string.

      if (nextCharInString != -1)
	  outputFile.WriteBits(nextCharInString, stringCodeSize);
      // The end code is written at whatever width is current.
      outputFile.WriteBits(endCode, stringCodeSize);

      // flush the rest of this block
      outputFile.Flush();
  }

}
