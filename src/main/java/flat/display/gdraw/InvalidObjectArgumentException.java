package flat.display.gdraw;

import java.io.IOException;

/*************************************************************************************
 * InvalidObjectArgumentException is what gets thrown when a bad
 * argument is read in by the EnvironmentFileParser.
 */

class InvalidObjectArgumentException extends IOException {

    /**
     * A checked IOException. The message spans several lines and names the line number, the file
     * and the expected argument.
     */
    public InvalidObjectArgumentException (int _lineno, String _environFile, String argumentType, String objectType)
    {
	super("Parse Error:\n"+
		"   While parsing line "+_lineno+" of "+_environFile+":\n"+
		"   expected a number for the '"+argumentType+"' parameter"+
		" in the "+objectType+" description.\n"+
	        "   Skipping the rest of the input line.");
    }

}
