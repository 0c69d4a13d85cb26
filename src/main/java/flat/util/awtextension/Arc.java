package flat.util.awtextension;

/**
 * An arc class (i.e. fraction of an ellipse), which adds to the standard Java
 * classes.
 * 
 * <br><br>
 * 
 */
public class Arc extends java.awt.Rectangle implements java.io.Serializable
{
   
   /**
    * The position and size are Rectangle's own x, y, width and height, so Rectangle's methods see
    * this arc.
    */
   public int startAngle=0, arcAngle=0;
   protected java.awt.Rectangle bounds = null;
   private static final long serialVersionUID = -6460061457961457969L;

   public Arc(int x, int y, int w, int h, int s, int a)
   {
      super();
      this.x = x;
      this.y = y;
      width = w;
      height = h;
	  startAngle = s;
	  arcAngle = a;
	  calculateBounds();
   }
   
   public void calculateBounds()
   {
      // The extra pixel on each side makes points on the right and bottom edge count as inside.
      bounds = new java.awt.Rectangle(x, y, width+1, height+1);
   }
   
   public boolean contains(int x, int y)
   {
      return getBounds().contains(x,y);
   }
   
   public boolean contains(java.awt.Point p)
   {
      return contains(p.x,p.y);
   }
   
   public boolean contains(java.awt.geom.Point2D p)
   {
      return getBounds().contains(p);
   }
   
   public java.awt.Rectangle getBounds()
   {
      // Bounds are rebuilt on each call, so they follow translate and Rectangle's setters.
      calculateBounds();
      return bounds;
   }
   
   public java.awt.geom.Rectangle2D getBounds2D()
   {
      return getBounds().getBounds2D();
   }
   
   public boolean intersects(java.awt.geom.Rectangle2D r)
   {
      return getBounds().intersects(r);
   }
   
   public void translate(int x, int y)
   {
      // Only the position moves; getBounds recomputes the bounds from it.
      this.x += x;
      this.y += y;
   }
}
