package flat.display.gdraw;

import flat.Flat;

import java.awt.Color;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Vector;

/**
 * This class reads GDraw-style object environment files with a StreamTokenizer
 * and produces appropriate Java objects.
 *
 */

public class EnvironmentFileParser {

    // ************************************************************
    // Constants
    // ************************************************************

    // The object flag marks an input line that describes an object.
    public static final String OBJECT_FLAG     = "%_gdraw_";

    // The option flag should immediately follow an object description. It must
    // be followed by 0 or more metadata strings which will be used to change
    // the default appearance of an object.
    public static final String OPTION_FLAG = "%_options:";

    // ************************************************************
    // Instance variables
    // ************************************************************

    protected String Filename     = null; // Name of file to parse
    /**
     * Set only by the URL constructor; when true, parse() reads from myFileURL and Filename stays
     * null.
     */
    protected boolean myUseURL   = false; // Flag indicates whether to use URL

 // A URL to obtain a BufferedReader from
    protected URL myFileURL  = null;


    // ************************************************************
    // Constructor
    // ************************************************************

    public EnvironmentFileParser (String filename) {
        // Reading uses this path only when the object was not built from a URL.
        Filename = filename;
    }

    /**
     * A URL source takes precedence over Filename in parse().
     */
    public EnvironmentFileParser (URL url) {
		myUseURL = true; myFileURL = url;
    }

    // ************************************************************
    // Protected methods
    // ************************************************************

    protected int getNextToken (final StreamTokenizer st) {
        // Turns a read failure into TT_EOF, so every read loop in this class stops instead of
        // throwing.
        int nextToken;

        try { // parse a token from the StreamTokenizer.
            nextToken = st.nextToken();
        }
        catch (final IOException e) {
            nextToken = StreamTokenizer.TT_EOF; // Return EOF if reading fails
        }
        return nextToken;
    }

    /**
     * Type names are matched case-sensitively; lowerCaseMode(false) keeps the case, so "Arc" is
     * reported as an unrecognized object type.
     */
    protected boolean isArc          (final String s) { return s.equals("arc");}
    protected boolean isCircle       (final String s) { return s.equals("circle");}
    protected boolean isLines        (final String s) { return s.equals("line") ||
                                                               s.equals("lines");}
    protected boolean isPoint        (final String s) { return s.equals("point");}
    protected boolean isPolygon      (final String s) { return s.equals("poly") ||
                                                               s.equals("polygon");}
    protected boolean isRectangle    (final String s) { return s.equals("rect") ||
                                                               s.equals("rectangle");}
    protected boolean isString       (final String s) { return s.equals("string");}

    /**
     * Same as parse(1.0): coordinates are taken as written, truncated to int.
     */
    public EnvironmentList parse () {
        return parse(1.0);
    }

    /**
     * Returns null only when the source cannot be opened. Otherwise it returns a list, which is
     * empty if no line starts with OBJECT_FLAG.
     */
    public EnvironmentList parse (double scaleFactor) {

        // Set up the stream and then the beast that parses it.
        BufferedReader environmentStream = null;

	if (this.myUseURL) {
	    try {
		final InputStream s = myFileURL.openStream();
		environmentStream = new BufferedReader(new
		    InputStreamReader(s));
	    } catch (IOException e) {
		Flat.FLAT.userMessage("Unable to open "+this.myFileURL);
		return null;
	    }
	} else {
	try {
	    final FileReader environmentFileReader = new FileReader(this.Filename);
	    environmentStream =
		new BufferedReader(environmentFileReader);// Synchronize the I/O
	}
		catch (final FileNotFoundException e) {
	    Flat.FLAT.userMessage("ERROR: "+this.Filename+" not found.");
	    return null;
		}
    }
	final EnvironmentList environmentObjects = new EnvironmentList();
        final StreamTokenizer environmentTokenizer = new StreamTokenizer(environmentStream);
        // '#' drops the rest of its line, but the EOL after it is still reported because EOLs are
        // significant.
        environmentTokenizer.commentChar('#');
        environmentTokenizer.lowerCaseMode(false);
        // The format is line-based. Each object ends at EOL, and parseLines/parsePolygon stop
        // their point lists only on EOL.
        environmentTokenizer.eolIsSignificant(true);
        // Digits, '.' and '-' start numeric tokens, so coordinates arrive in nval as doubles.
        environmentTokenizer.parseNumbers();
        environmentTokenizer.wordChars('a','z');
        environmentTokenizer.wordChars('A','Z');
        // '%', '_' and ':' must be word characters so that OBJECT_FLAG and OPTION_FLAG each read
        // as a single word.
        environmentTokenizer.wordChars('%','%'); // recognize % as a wordChar
        environmentTokenizer.wordChars('_','_'); // underscore
        environmentTokenizer.wordChars(':',':'); // colon
        // '=' keeps option settings such as "filled=true" in one word.
        environmentTokenizer.wordChars('=','='); // equals symbol
        // A quoted run is returned with ttype '"' and its contents in sval. parseString relies on
        // this.
        environmentTokenizer.quoteChar('\"');


        int tokenType; // Next type of token in the stream

    // Each pass handles one line. The handlers return the token that ended their work, and only
    // TT_EOF stops the loop.
    tokenType = getNextToken(environmentTokenizer);
        while (tokenType != StreamTokenizer.TT_EOF)
        {
            switch (tokenType) {
                case StreamTokenizer.TT_EOL:
                	break;
                case StreamTokenizer.TT_WORD: {
                    if (environmentTokenizer.sval.equals(OBJECT_FLAG)) {
                        // Check to see what kind of object we're looking for and
                        // then dispatch to a routine to parse the string, set any
                        // parameters, and then assign it to the environment object
                        // list.  Since we may have numbers on the line as well, we
                        // must recheck the sval field.
                        tokenType = getNextToken(environmentTokenizer);
                        // The object type must be the next token on the same line as OBJECT_FLAG.
                        if (tokenType != StreamTokenizer.TT_WORD) {
                            // If we didn't find a word, we'll just ignore the rest
                            // of the line, unless it has already ended.
                            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(environmentTokenizer);
                        }
                        else if (isArc(environmentTokenizer.sval)) {
                            tokenType = parseArc(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else if (isCircle(environmentTokenizer.sval)) {
                            tokenType = parseCircle(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else if (isLines(environmentTokenizer.sval)) {
                            tokenType = parseLines(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else if (isPoint(environmentTokenizer.sval)) {
                            tokenType = parsePoint(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else if (isPolygon(environmentTokenizer.sval)) {
                            tokenType = parsePolygon(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else if (isRectangle(environmentTokenizer.sval)) {
                            tokenType = parseRectangle(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else if (isString(environmentTokenizer.sval)) {
                            tokenType = parseString(environmentTokenizer, environmentObjects, scaleFactor);
                        }
                        else {
                            // If we didn't find a valid object, report it and
                            // ignore the rest of the line.
                            Flat.FLAT.userMessage("Unrecognized object type: "+environmentTokenizer.sval);
                            tokenType = skipToEOL(environmentTokenizer);
                        }

                    }
                    else {
                        // If first token isn't OBJECT_FLAG,
                        // skip the rest of the line.
                        tokenType = skipToEOL(environmentTokenizer);
                    }
                }
            break;

                default:
                    // If first token isn't a word, skip the rest of the line.
                    tokenType = skipToEOL(environmentTokenizer);
                     break;
            } // end switch

            // Check to see if we ran out of stream
            if (tokenType != StreamTokenizer.TT_EOF) {
                tokenType = getNextToken(environmentTokenizer);
            }

        }// end while

        try {
            environmentStream.close();
        }
        catch (final IOException e) {
            Flat.FLAT.userMessage("Unable to close "+(this.myUseURL ? this.myFileURL : this.Filename));
        }
        return environmentObjects;
    }

    /**
     * Expects "x y width height startAngle sweepAngle". The first four are scaled and truncated
     * toward zero; the angles are only truncated. With scaleFactor 2.0, x 10.7 gives 21 and
     * startAngle 45.9 gives 45.
     */
    protected int parseArc (final StreamTokenizer st, final EnvironmentList eo, double scaleFactor) {
        EnvArc obj = null;
        int tokenType;
        int tempX, tempY, tempWidth, tempHeight, tempStartAngle, tempSweepAngle;

        tokenType = getNextToken(st);
        try {
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"x","arc");
            tempX = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"y","arc");
            tempY = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"width","arc");
            tempWidth = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"height","arc");
            tempHeight = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"startAngle","arc");
            tempStartAngle = (int)(st.nval);

            tokenType = getNextToken(st);
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"sweepAngle","arc");
            tempSweepAngle = (int)(st.nval);

            obj = eo.addArc(tempX, tempY, tempWidth, tempHeight, tempStartAngle, tempSweepAngle);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            // If the failing token was already the EOL, skipping again would swallow the whole
            // next line. On success this consumes any trailing tokens plus the EOL.
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(st);
        }

        // Options are only looked for after an object was added. An options line after a rejected
        // object reaches the main loop, which skips it because it lacks OBJECT_FLAG.
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(st);
            if ((tokenType == StreamTokenizer.TT_WORD) && (st.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(st,obj);
            }
            else {
                // Lets the main loop re-read this token as the start of a new line. A TT_EOF here
                // is returned and ends parsing.
                st.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        // TT_EOF means input ended. Any other value tells the caller to read the next token.
        return tokenType;
    } // end parseArc

    /**
     * Expects "x y radius"; all three are scaled and truncated toward zero.
     */
    protected int parseCircle (final StreamTokenizer st, final EnvironmentList eo, double scaleFactor) {
        EnvCircle obj = null;
        int tokenType;
        int tempRadius, tempX, tempY;

        tokenType = getNextToken(st);

        try {
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"x","circle");
            tempX = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"y","circle");
            tempY = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"radius","circle");
            tempRadius = (int)(st.nval*scaleFactor);

            obj = eo.addCircle(tempX, tempY, tempRadius);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(st);
        }
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(st);
            if ((tokenType == StreamTokenizer.TT_WORD) && (st.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(st,obj);
            }
            else {
                st.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        return tokenType;
    } // end parseCircle


    /******************************************************************
     * parseLines()
     *
     * This method reads point pairs continuously until it
     * encounters an EOL marker.
     *
     ******************************************************************/

    protected int parseLines (final StreamTokenizer t, final EnvironmentList eo, double scaleFactor) {
        EnvLines obj = null;
        int tokenType = getNextToken(t);
        int tempX, tempY;

        // Collects Point objects. The initial capacity of 20 is only a starting size and grows as
        // needed.
        Vector tempVector = new Vector(20); // allocate 20 slots for points.

        try {
            // Only EOL ends the list. Reaching EOF first fails the 'x' check, and the object is
            // reported and dropped.
            while (tokenType != StreamTokenizer.TT_EOL) {
                if (tokenType != StreamTokenizer.TT_NUMBER)
                    throw new InvalidObjectArgumentException(t.lineno(),Filename,"x","lines");
                tempX = (int)(t.nval*scaleFactor);
                tokenType = getNextToken(t);
                // An odd count of numbers fails here on the missing 'y'.
                if (tokenType != StreamTokenizer.TT_NUMBER)
                    throw new InvalidObjectArgumentException(t.lineno(),Filename,"y","lines");
                tempY = (int)(t.nval*scaleFactor);
                tempVector.addElement(new Point(tempX,tempY));
                tokenType = getNextToken(t);
            }
            // A line with no coordinates still adds an object with an empty point list.
            obj = eo.addLines(tempVector);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(t);
        }
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(t);
            if ((tokenType == StreamTokenizer.TT_WORD) && (t.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(t,obj);
            }
            else {
                t.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        return tokenType;
    } // end parseLines


    /***************************************************************************
     * parseOptions()
     *
     * This method is called after a successfully parsed object when the
     * following line begins with OPTION_FLAG.
     *
     **************************************************************************/

    protected int parseOptions (final StreamTokenizer st, final EnvironmentObject eo)
    {
        int tokenType = 0;
        Color tempColor;

        // Keeps hex digits inside option words such as "bodyColor=..." rather than splitting them
        // off as a number.
        st.wordChars('0','9'); // recognize numbers within words
        // Options occupy exactly one line. Ending on EOL or EOF gives the main loop the same
        // contract as the other handlers.
        for (tokenType = getNextToken(st);
        (tokenType != StreamTokenizer.TT_EOF) && (tokenType != StreamTokenizer.TT_EOL);
        tokenType = getNextToken(st)
        ) {
            // Unrecognized options are ignored.
            if (tokenType == StreamTokenizer.TT_WORD) {
                // Prefixes are case-sensitive. A later setting of the same option overrides an
                // earlier one on the line.
                if (st.sval.startsWith("bodyColor=")) {
                    tempColor = Flat.parseHexColor(st.sval.substring("bodyColor=".length()));
                    // An unparseable color leaves the current color unchanged.
                    if (tempColor != null) eo.setBodyColor(tempColor);
                }
                else if (st.sval.startsWith("filled=")) {
                    // Any value other than "true" (in any case) sets filled to false.
                    eo.setFilled(st.sval.substring("filled=".length()).equalsIgnoreCase("true"));
                }
                else if (st.sval.startsWith("outlineColor=")) {
                    tempColor = Flat.parseHexColor(st.sval.substring("outlineColor=".length()));
                    if (tempColor != null) eo.setOutlineColor(tempColor);
                }

            }
        } // end for
        // Restores numeric parsing for the following object lines. ordinaryChars alone would leave
        // digits as plain characters, and parseNumbers also re-marks '.' and '-'.
        st.ordinaryChars('0','9'); // Turn off numbers as part of words.
        st.parseNumbers();

        return tokenType;
    } // end parseOptions


    /**
     * Expects "x y"; both are scaled and truncated toward zero.
     */
    protected int parsePoint (final StreamTokenizer st, final EnvironmentList eo, double scaleFactor) {
        EnvPoint obj = null;
        int tokenType;
        int tempX, tempY;

        tokenType = getNextToken(st);

        try {
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"x","point");
            tempX = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"y","point");
            tempY = (int)(st.nval*scaleFactor);

            obj = eo.addPoint(tempX, tempY);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(st);
        }
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(st);
            if ((tokenType == StreamTokenizer.TT_WORD) && (st.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(st,obj);
            }
            else {
                st.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        return tokenType;
    } // end parsePoint


    /**
     * Same line format and end-of-list rules as parseLines; only the created object type differs.
     */
    protected int parsePolygon (final StreamTokenizer t, final EnvironmentList eo, double scaleFactor) {
        EnvPolygon obj = null;
        int tokenType = getNextToken(t);
        int tempX, tempY;

        Vector tempVector = new Vector(20); // allocate 20 slots for points.

        try {
            while (tokenType != StreamTokenizer.TT_EOL) {
                if (tokenType != StreamTokenizer.TT_NUMBER)
                    throw new InvalidObjectArgumentException(t.lineno(),Filename,"x","polygon");
                tempX = (int)(t.nval*scaleFactor);
                tokenType = getNextToken(t);
                if (tokenType != StreamTokenizer.TT_NUMBER)
                    throw new InvalidObjectArgumentException(t.lineno(),Filename,"y","polygon");
                tempY = (int)(t.nval*scaleFactor);
                tempVector.addElement(new Point(tempX,tempY));
                tokenType = getNextToken(t);
            }
            obj = eo.addPolygon(tempVector);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(t);
        }
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(t);
            if ((tokenType == StreamTokenizer.TT_WORD) && (t.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(t,obj);
            }
            else {
                t.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        return tokenType;
    } // end parsePolygon


    /**
     * Expects "x y width height"; all four are scaled and truncated toward zero.
     */
    protected int parseRectangle (final StreamTokenizer st, final EnvironmentList eo, double scaleFactor) {
        EnvRectangle obj = null;
        int tokenType;
        int tempWidth, tempHeight, tempX, tempY;

        tokenType = getNextToken(st);

        try {
            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"x","rectangle");
            tempX = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"y","rectangle");
            tempY = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"width","rectangle");
            tempWidth = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"height","rectangle");
            tempHeight = (int)(st.nval*scaleFactor);

            obj = eo.addRectangle(tempX, tempY, tempWidth, tempHeight);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(st);
        }
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(st);
            if ((tokenType == StreamTokenizer.TT_WORD) && (st.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(st,obj);
            }
            else {
                st.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        return tokenType;
    } // end parseRectangle


    /**
     * Expects "text x y". Text containing spaces, or starting with a digit, must be quoted. Only x
     * and y are scaled.
     */
    protected int parseString (final StreamTokenizer st, final EnvironmentList eo, double scaleFactor) {
        EnvString obj = null;
        int tokenType;
        String tempString;
        int tempX, tempY;

        tokenType = getNextToken(st);

        try {
            if (tokenType == StreamTokenizer.TT_WORD) { // We got a non-quoted string
                tempString = st.sval;
            }
            else if (tokenType == '\"') { // We got a quoted string
                tempString = st.sval;
            }
            else {
                // This diagnostic goes to standard error in addition to the user message sent from
                // the catch block.
                System.err.println("Error: tokenType = "+tokenType+", sval='"+st.sval+"', nval="+st.nval);
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"string","string");
            }

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"x","string");
            tempX = (int)(st.nval*scaleFactor);

            tokenType = getNextToken(st);

            if (tokenType != StreamTokenizer.TT_NUMBER)
                throw new InvalidObjectArgumentException(st.lineno(),Filename,"y","string");
            tempY = (int)(st.nval*scaleFactor);

            obj = eo.addString(tempString, tempX, tempY);
        }
        catch (final InvalidObjectArgumentException iae) {
            Flat.FLAT.userMessage(iae.getMessage());
        }
        finally {
            if (tokenType != StreamTokenizer.TT_EOL) tokenType = skipToEOL(st);
        }
        if (obj != null) { // Annotate the new object with options if the
            // next line begins with the annotation flag.
            tokenType = getNextToken(st);
            if ((tokenType == StreamTokenizer.TT_WORD) && (st.sval.equals(OPTION_FLAG))) {
                tokenType = parseOptions(st,obj);
            }
            else {
                st.pushBack(); // If we didn't find the tag,
                // push back the last token.
            }
        }
        return tokenType;
    } // end parseString


    /******************************************************************************
     * skipToEOL()
     *
     * Reads past each token until it encounters the EOL or EOF marker and
     * returns the type of that marker.
     *
     ******************************************************************************/

    protected int skipToEOL (final StreamTokenizer st) {
        // Callers must not call this while the current token is already EOL, since it would then
        // consume the whole next line.
        int tokenType;
        do {
            tokenType = getNextToken(st);
        } while ((tokenType != StreamTokenizer.TT_EOF) && (tokenType != StreamTokenizer.TT_EOL));
        return tokenType;
    }
}
