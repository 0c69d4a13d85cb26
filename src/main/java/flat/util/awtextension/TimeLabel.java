package flat.util.awtextension;

/**
 * A time label for a graphical timer, showing hours, minutes
 * and seconds after a base label.
 */
public class TimeLabel extends java.awt.Label
{

   /**
    * These are decimal places for seconds and are not constant, so reassigning them changes their
    * meaning everywhere.
    */
   public static int SECONDS = 0;
   public static int TENTHS = 1;
   public static int HUNDREDTHS = 2;
   public static int THOUSANDTHS = 3;
   protected int myPrecision;

   protected java.awt.Font DefaultFont = new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12);
   protected java.awt.FontMetrics   DefaultFontMetrics;
   protected String myBaseLabel;
   protected long myTime;

   public TimeLabel(String baselabel, int precision, long time)
   {
      setFont(DefaultFont);
      myBaseLabel = baselabel;
      myPrecision = precision;
      // The stored time is not shown; the label stays empty until setValue is called.
      myTime = time;
   }

   public long hours(long time)
   {
      // Hours are not wrapped at 24, so 90000000 ms gives 25.
      return (long)Math.floor(time/3600000.0);
   }

   public long minutes(long time)
   {
      long mins = (long)Math.floor(time/60000.0);
      while (mins >= 60) mins -= 60;
      return mins;
   }

   public double seconds(long time, int prec)
   {
      // The milliseconds within the minute, cut to prec decimal places; 3725500 ms gives 5.5.
      long millis = time - (3600000*hours(time)) - (60000*minutes(time));
      double unit = Math.pow(10.0, 3 - prec);
      return Math.floor(millis/unit) * unit / 1000.0;
   }

   public void setValue(long time)
   {
      // Minutes are not zero-padded, so 3725000 ms shows as 1:2:5.0.
      this.setText(myBaseLabel+hours(time)+":"+minutes(time)+":"+seconds(time, myPrecision));
   }

}
