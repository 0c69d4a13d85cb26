package talsavio;

import java.io.IOException;
import java.io.OutputStream;

/**
* This is just a class of utilities for implementing the
* LZW compression needed in GIF files.
*
* @see BitFile
*/
class BitUtils {


  /**
   * Returns the bits needed to index nColours distinct values: 5 gives 3, 256 gives 8, 1 gives 1,
   * and 0 gives 0.
   */
  public static byte BitsNeeded(int nColours)
  {
      byte nBits = 1;
      if (nColours-- == 0) 
      {
          return (byte) 0;
      }
      while ((nColours >>= 1) != 0)
      {
          nBits++;
      }
      return nBits;
  }

  /**
   * Writes the low byte first, as GIF words are little-endian: 0x0140 becomes 0x40 then 0x01.
   */
  public static void WriteWord(OutputStream outStream, short word) throws IOException
  {
      outStream.write( word & 0xff );
      outStream.write( (word >> 8) & 0xff );
  }

  static void WriteString(OutputStream outStream, String string) throws IOException
  {
      for (int i = 0; i < string.length(); i++) 
      {
          // Only the low 8 bits of each char reach the stream.
          outStream.write((byte) string.charAt( i ));
      }
  }

}
