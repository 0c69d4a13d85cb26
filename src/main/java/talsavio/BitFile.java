package talsavio;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
* Packs codes of any width into bytes, least significant bit first, and
* writes them out in GIF data sub-blocks of at most 255 bytes, each led
* by its length.
*
* @see LZWCompressor
*/
class BitFile {

  protected OutputStream Output;
  protected byte[] Block = new byte[255];
  /** Bytes of the block filled so far, and bits still free in the next one. */
  protected int BlockLength = 0;
  protected int BitsFree = 8;

  public BitFile(OutputStream output)
  {
      Output = output;
  }

  public void WriteBits(int bits, int numBits) throws IOException
  {
      while (numBits > 0) {
          int n = Math.min(numBits, BitsFree);
          // The low n bits go into the first free bits of the current byte; for example, with 3
          // bits free, a 3-bit code fills bits 5 to 7.
          Block[BlockLength] |= (byte) ((bits & ((1 << n) - 1)) << (8 - BitsFree));
          bits >>= n;
          numBits -= n;
          BitsFree -= n;
          if (BitsFree == 0) {
              BitsFree = 8;
              // A full 255-byte block is written at once.
              if (++BlockLength == Block.length)
                  WriteBlock();
          }
      }
  }

  /**
   * Writes the partly filled byte, if any, and the last block.
   */
  public void Flush() throws IOException
  {
      if (BitsFree < 8) {
          // The partly filled byte is counted; its unused high bits stay zero.
          BlockLength++;
          BitsFree = 8;
      }
      if (BlockLength > 0)
          WriteBlock();
  }

  protected void WriteBlock() throws IOException
  {
      Output.write(BlockLength);
      Output.write(Block, 0, BlockLength);
      // The block is cleared because WriteBits ORs bits into it.
      Arrays.fill(Block, (byte) 0);
      BlockLength = 0;
  }

}
