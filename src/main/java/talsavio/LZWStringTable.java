package talsavio;

import java.util.HashMap;

/**
* The string table of the LZW compression: each code stands for a
* string, written as the code of its prefix and one more byte.
*
* @see LZWCompressor
*/
class LZWStringTable {

  /** GIF codes have at most 12 bits. */
  public static final int MAX_CODES = 4096;

  /** The code of each string, keyed by its prefix code and last byte. */
  protected HashMap<Integer, Short> Codes = new HashMap<Integer, Short>();
  protected int NextCode;

  /**
   * Returns the code of the string prefix+b, or -1 when it is not in the table; for prefix -1
   * the one-byte string b, whose code is the byte itself.
   */
  public short FindCharString(short prefix, byte b)
  {
      if (prefix == -1)
          return (short) (b & 0xff);
      Short code = Codes.get(Key(prefix, b));
      return (code == null) ? -1 : code.shortValue();
  }

  /**
   * Gives the string prefix+b the next free code and returns that code; once all 4096 codes are
   * taken it returns 4096 and adds nothing.
   */
  public int AddCharString(short prefix, byte b)
  {
      // Past 4096 nothing is stored, but NextCode keeps counting so that the caller sees the table
      // is full.
      if (NextCode < MAX_CODES)
          Codes.put(Key(prefix, b), (short) NextCode);
      return NextCode++;
  }

  /**
   * Leaves only the one-byte strings of a codeSize-bit alphabet; the two codes after them are the
   * clear and end codes.
   */
  public void ClearTable(int codeSize)
  {
      Codes.clear();
      // For example, codeSize 8 gives roots 0 to 255, clear 256, end 257, and a first free code of
      // 258.
      NextCode = (1 << codeSize) + 2;
  }

  protected static Integer Key(short prefix, byte b)
  {
      // The prefix sits above the low 8 bits, so every prefix up to 4095 with every byte gives a
      // distinct key.
      return (prefix << 8) | (b & 0xff);
  }

}
