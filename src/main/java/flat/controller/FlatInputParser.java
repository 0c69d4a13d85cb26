/*
 * Turns one line of simulator output into a FlatInput, or prints two error lines to System.err and
 * returns null when the line does not follow the expected layout. The layout is nested
 * parentheses: ( ( sonar... ) ( x y theta ) time ( ( NAME angle readings... ) ... ) ). parse walks
 * it from left to right, one token at a time, with one nested check for each expected token, so
 * each else branch near the bottom reports the failure of its matching check above. Each call
 * allocates new arrays, so FlatInput objects from earlier lines keep their values.
 */
package flat.controller;

import flat.Flat;

import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * A class to mark up of the input retrieved from the Flat simulator.
 */
public class 
FlatInputParser
{
    /**
     * These set the capacity of the arrays made on each call. A group with more numbers than this
     * stops its read loop on a number token, so the closing-paren check fails and the whole line
     * is rejected; a 13th sonar value is one such case.
     */
    public static int NUM_LASER_READINGS = 180;
    public static int NUM_SONAR_READINGS = 12;

    /**
     * Parses a line and returns the information in a FlatInput structure.
     */
    public FlatInput 
    parse(String inputLine)
    {
	double time;
	double x, y, theta;
	double[] sonar = new double[NUM_SONAR_READINGS];
	int sonarSize = 0;
	// z has no place in the layout and stays 0 in every result.
	double z = 0;
	double angle;
	double[] leftLaser = new double[NUM_LASER_READINGS];
	int leftLaserSize = 0;
	double[] rightLaser = new double[NUM_LASER_READINGS];
	int rightLaserSize = 0;
	double[] currentLaser;

	int tokenType;						// temp variable
	StreamTokenizer st; 

	// set up a tokenizer for reading the input line
	st = new StreamTokenizer(new StringReader(inputLine));
	// Parentheses are made word characters so they arrive as TT_WORD tokens that are compared with
	// equals. Letters, digits and these parens then run together into one word, so each paren must
	// be separated by whitespace; otherwise "((" or "(12" becomes a single word and fails the
	// check.
	st.eolIsSignificant(false);
	st.wordChars('(', '(');
	st.wordChars(')', ')');
	// Case is kept so laser names compare exactly; "left" would go to rightLaser.
	st.lowerCaseMode(false);
	st.parseNumbers();

	// first token is a left parenthesis
	tokenType = Flat.getNextToken(st);
	// Every check reads st.sval or st.nval right after Flat.getNextToken, so it relies on those
	// tokenizer fields describing the token just read.
	if (tokenType == StreamTokenizer.TT_WORD && st.sval.equals("(")) {

	    // next token is a left parenthesis, for the sonar set
	    tokenType = Flat.getNextToken(st);
	    if (tokenType == StreamTokenizer.TT_WORD && st.sval.equals("(")) {

		// get all of the sonar readings
		tokenType = Flat.getNextToken(st);
		// Reads up to 12 numbers; an empty group "( )" leaves sonarSize at 0.
		sonarSize = 0;
		while (tokenType == StreamTokenizer.TT_NUMBER &&
		  sonarSize < NUM_SONAR_READINGS)
		{
		    sonar[sonarSize++] = st.nval;
		    tokenType = Flat.getNextToken(st);
		}

		// parens should match
		if (tokenType != StreamTokenizer.TT_WORD || !st.sval.equals(")")) {
		    System.err.println("FlatInputParser: Expected right " +
				       "parenthesis to end sonar readings");
		    System.err.println("    Unparseable input: " + inputLine);
		    return null;
		}

		// now the location
		tokenType = Flat.getNextToken(st);
		if (tokenType == StreamTokenizer.TT_WORD && st.sval.equals("(")) {

		    tokenType = Flat.getNextToken(st);
		    if (tokenType == StreamTokenizer.TT_NUMBER) {
			x = st.nval;

			// value should be y
			tokenType = Flat.getNextToken(st);
			if (tokenType == StreamTokenizer.TT_NUMBER) {
			    y = st.nval;

			    // value should be theta
			    tokenType = Flat.getNextToken(st);
			    if (tokenType == StreamTokenizer.TT_NUMBER) {
				theta = st.nval;

				// right paren at the end
				tokenType = Flat.getNextToken(st);
				if (tokenType != StreamTokenizer.TT_WORD || 
				  !st.sval.equals(")")) {
				    System.err.println("FlatInputParser: Expected right " +
						       "parenthesis to end location");
				    System.err.println("    Unparseable input: " + inputLine);
				    return null;
				}

				// simulation time
				tokenType = Flat.getNextToken(st);
				if (tokenType == StreamTokenizer.TT_NUMBER) {
				    time = st.nval;

				    // laser info
				    tokenType = Flat.getNextToken(st);
				    // The laser section may hold zero or more groups; "( )" gives both laser sizes
				    // 0.
				    if (tokenType == StreamTokenizer.TT_WORD && st.sval.equals("(")) {

					tokenType = Flat.getNextToken(st);
					while (tokenType == StreamTokenizer.TT_WORD && st.sval.equals("(")) {

					    tokenType = Flat.getNextToken(st);
					    if (tokenType == StreamTokenizer.TT_WORD) {

						// LEFT and TOP go to leftLaser, any other name to rightLaser
						if (st.sval.equals("LEFT") || st.sval.equals("TOP"))
						    currentLaser = leftLaser;
						else
						    currentLaser = rightLaser;

						tokenType = Flat.getNextToken(st);
						if (tokenType == StreamTokenizer.TT_NUMBER) {
						    // The angle must be a number, but it is not kept in the result.
						    angle = st.nval;

						    // parse laser values
						    tokenType = Flat.getNextToken(st);
						    // Each group writes from index 0, so a second group mapped to the same
						    // array overwrites the first, and its count replaces the size. With
						    // LEFT and then TOP, only TOP's readings count.
						    int readingNum = 0;
						    while (tokenType == StreamTokenizer.TT_NUMBER &&
						      readingNum < NUM_LASER_READINGS)
						    {
							currentLaser[readingNum++] = st.nval;
							tokenType = Flat.getNextToken(st);
						    }
						    if (currentLaser == leftLaser)
							leftLaserSize = readingNum;
						    else
							rightLaserSize = readingNum;

						    // parens should match
						    if (tokenType != StreamTokenizer.TT_WORD || !st.sval.equals(")")) {
							System.err.println("FlatInputParser: Expected right " +
									   "parenthesis to end a set of laser data");
							System.err.println("    Unparseable input: " + inputLine);
							return null;
						    }

						    tokenType = Flat.getNextToken(st);
						} else {
						    System.err.println("FlatInputParser: Expected number for laser angle");
						    System.err.println("    Unparseable input: " + inputLine);
						    return null;
						}
					    } else {
						System.err.println("FlatInputParser: Expected name of laser");
						System.err.println("    Unparseable input: " + inputLine);
						return null;
					    }
					}

					// check for ending paren
					if (tokenType == StreamTokenizer.TT_WORD && st.sval.equals(")")) {
					    // laser info should contain all matching parens

					    // get last paren
					    tokenType = Flat.getNextToken(st);
					    if (tokenType == StreamTokenizer.TT_WORD && st.sval.equals(")")) {
						// For "( ( 1.5 2 ) ( 10 20 90 ) 3000.7 ( ( LEFT 0 4 5 6 ) ) )" this gives
						// sonarSize 2, x 10, y 20, theta 90, time 3000, leftLaserSize 3 and
						// rightLaserSize 0. No tokens after this final paren are read.
						return new FlatInput(
						        (long)time, x, y, z, theta, 
							sonar, sonarSize,
							leftLaser, leftLaserSize, 
							rightLaser, rightLaserSize); 
					    } else {
						System.err.println("FlatInputParser: Expected right " +
								   "parenthesis at end of input");
						System.err.println("    Unparseable input: " + inputLine);
						return null;
					    }

					} else {
					    System.err.println("FlatInputParser: Expected right " +
							       "parenthesis to end laser data");
					    System.err.println("    Unparseable input: " + inputLine);
					    return null;
					}
				    } else {
					System.err.println("FlatInputParser: Expected left " +
							   "parenthesis to begin laser data");
					System.err.println("    Unparseable input: " + inputLine);
					return null;
				    }    
				} else {
				    System.err.println("FlatInputParser: Expected number for simulation time");
				    System.err.println("    Unparseable input: " + inputLine);
				    return null;
				}
			    } else {
				System.err.println("FlatInputParser: Expected number for Theta");
				System.err.println("    Unparseable input: " + inputLine);
				return null;
			    }
			} else {
			    System.err.println("FlatInputParser: Expected number for Y");
			    System.err.println("    Unparseable input: " + inputLine);
			    return null;
			}
		    } else {
			System.err.println("FlatInputParser: Expected number for X");
			System.err.println("    Unparseable input: " + inputLine);
			return null;
		    }
		} else {
		    System.err.println("FlatInputParser: Expected left " +
				       "parenthesis to begin location");
		    System.err.println("    Unparseable input: " + inputLine);
		    return null;
		}

	    } else {
		System.err.println("FlatInputParser: Expected left " +
				   "parenthesis to begin sonar readings");
		System.err.println("    Unparseable input: " + inputLine);
		return null;
	    }
	} else {
	    System.err.println("FlatInputParser: Expected left parenthesis at start");
	    System.err.println("    Unparseable input: " + inputLine);
	    return null;
	}
    }
}
