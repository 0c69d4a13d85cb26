/*
 * Draws a text string whose top-left corner is (x, y), measuring it with the metrics from
 * getFontMetrics to size its bounds. The font starts as a shared default. setFont, setString, setX
 * and setY all re-measure. Paint relies on the fontMetrics stored by the last calculateBounds.
 */
package flat.display.gdraw;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class EnvString extends EnvironmentObject
{
    /**
     * These defaults are static and shared by every instance; DefaultFont is built once from the
     * three values above.
     */
    protected static String DefaultFontName = "SansSerif";
    protected static int DefaultFontStyle = Font.ITALIC;
    protected static int DefaultFontSize = 14;
    protected static Font DefaultFont    = new Font(DefaultFontName, DefaultFontStyle, DefaultFontSize);

    protected Rectangle bounds;
    protected Font font;
    protected FontMetrics fontMetrics = null;

    protected String str;
    protected int x, y;

    public EnvString(String str, int x, int y)
    {
        this.x = x;
        this.y = y;
        this.str = str;

        this.font = DefaultFont;

        calculateBounds();
    }

    public void calculateBounds()
    {
        fontMetrics = getFontMetrics(font);

        // Without metrics the text cannot be measured, so a 1 by 1 box at (x, y) is used in its
        // place.
        if (fontMetrics == null)
        {
            bounds = new Rectangle(x, y, 1, 1);
        }

        else
        {
            // The text's top is at y, as paint draws it. Height is max ascent plus max descent plus
            // one, e.g. 13 + 4 + 1 = 18. Width gets the same extra pixel as the other shapes.
            bounds = new Rectangle(x, y, fontMetrics.stringWidth(str) + 1, fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + 1);
        }
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public Font getFont()
    {
        return font;
    }

    public String getString()
    {
        return str;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void paint(Graphics g)
    {
        g.setPaintMode();

        g.setColor(getBodyColor());
        g.setFont(font);
        // drawString takes the baseline, so the max ascent is added to put the text's top at y;
        // for example, y 20 and ascent 13 give a baseline of 33 before scaling.
        g.drawString(str, x * Scale, (y + fontMetrics.getMaxAscent()) * Scale);
    }

    public void setFont(Font f)
    {
        font = f;

        calculateBounds();
    }

    public void setScale(int scale)
    {
        super.setScale(scale);
        // Rebuilds the font from the default family and style, with the default size times Scale
        // (Scale 2 gives 28 points), which replaces any font given to setFont.
        font = new Font(DefaultFontName, DefaultFontStyle, DefaultFontSize * Scale);
    }

    public void setString(String s)
    {
        str = s;
        calculateBounds();
    }

    public void setX(int x)
    {
        this.x = x;
        calculateBounds();
    }

    public void setY(int y)
    {
        this.y = y;
        calculateBounds();
    }
}
