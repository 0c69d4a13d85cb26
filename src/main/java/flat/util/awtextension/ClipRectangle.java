/*
 * Holds one rectangle, Region, which callers set, narrow with intersection, widen with union,
 * clear with reset and read back with get.
 */
package flat.util.awtextension;

/**
 * A class for caching clip rectangles that need frequent swapping.
 *
 *  <br><br>
 *
 */
public class ClipRectangle
{

   /**
    * Null after the no-argument constructor or reset; intersection and union call methods on it,
    * so a set or a rectangle constructor must come first.
    */
   java.awt.Rectangle Region = null;

   public ClipRectangle()
   {
      Region = null;
   }

   public ClipRectangle(int x, int y, int w, int h)
   {
      Region = new java.awt.Rectangle(x,y,w,h);
   }

   public ClipRectangle(java.awt.Rectangle r)
   {
      // Copies r, so later changes to the caller's rectangle do not reach the cached region.
      Region = new java.awt.Rectangle(r);
   }

   public java.awt.Rectangle get()
   {
      // Returns the held rectangle itself, so changes made through it alter the cached region.
      return Region;
   }

   public void intersection(int x, int y, int w, int h)
   {
      Region = Region.intersection(new java.awt.Rectangle( x, y, w, h) );
   }

   public void intersection(java.awt.Rectangle r)
   {
      Region = Region.intersection(r);
   }

   public void reset()
   {
      Region = null;
   }

   public void set(int x, int y, int w, int h)
   {
      Region = new java.awt.Rectangle(x,y,w,h);
   }

   public void set(java.awt.Rectangle r)
   {
      Region = new java.awt.Rectangle(r);
   }

   public void union(int x, int y, int w, int h)
   {
      Region = Region.union(new java.awt.Rectangle( x, y, w, h));
   }

   public void union(java.awt.Rectangle r)
   {
      Region = Region.union(r);
   }

}
