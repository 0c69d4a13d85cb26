/*
 * A fixed-capacity ring of objects shared between threads through synchronized methods. write
 * stores at the write index, read takes from the read index, and size counts the held items. When
 * the ring is full, a write overwrites the oldest item and counts it as dropped. Pausing stops
 * writes while reads go on; closing stops both, and read then returns EOF. An empty ring makes
 * read return EMPTY instead of blocking.
 */
package flat.util.net;

public class Buffer
{
  public static int READ = 0, WRITE = 1;
  public static Integer EMPTY = new Integer(0), EOF = new Integer(99);


  protected boolean active, open;
  protected Object[] buffer;
  protected int size, limit, readPointer, writePointer,
      readCount, writeCount, dropCount;


  public Buffer(int newLimit) {
    limit = newLimit;
    size = 0;
    active = true;
    open = true;
    buffer = new Object[limit];
    readPointer = 0;
    writePointer = 0;
    readCount = 0;
    writeCount = 0;
    dropCount = 0;
  }


  public synchronized void close()
  {
    active = false;
    open = false;
  }


  public synchronized void flush()
  {
    // Flush acts only while active, so a paused or closed buffer keeps its items.
    if (active) {
      dropCount += size;
      size = 0;
      readPointer = 0;
      writePointer = 0;
    }
  }


  protected void incrementPointer(int which)
  {
    if (which == READ) {
      if (++readPointer >= limit)
        readPointer = 0;
    } else if (which == WRITE) {
      if (++writePointer >= limit)
        writePointer = 0;
    }
  }


  public synchronized boolean listen()
  {
    return (size > 0);
  }


  public synchronized void pause()
  {
    active = false;
  }


  public synchronized Object read()
  {
    Object v;

    if (! open)
      return EOF;
    else if (size == 0)
      return EMPTY;
    v = buffer[readPointer];
    size--;
    readCount++;
    incrementPointer(READ);
    return v;
  }


  public synchronized void resume()
  {
    active = true;
  }


  public String toString()
  {
    StringBuffer b;

    b = new StringBuffer("<BUFFER ");
    if (active)
      b.append("active ");
    else
      b.append("inactive ");
    b.append(size);
    b.append("/");
    b.append(limit);
    b.append(" ");
    b.append("r=");
    b.append(readCount);
    b.append(" w=");
    b.append(writeCount);
    b.append(" drop=");
    b.append(dropCount);
    b.append(">");
    return b.toString();
  }


  public synchronized void write(Object v)
  {
    if ((open) && (active)) {
      buffer[writePointer] = v;
      writeCount++;
      // When full, both indexes are equal. E.g. with limit 3 holding A, B, C and both at 0,
      // writing D replaces A and moves both to 1, so the next read returns B.
      if (size == limit) {
        dropCount++;
        incrementPointer(WRITE);
        incrementPointer(READ);
      } else {
        incrementPointer(WRITE);
        size++;
      }
    }
  }
}
