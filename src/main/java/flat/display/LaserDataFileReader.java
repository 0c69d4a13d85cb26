package flat.display;

import flat.util.awtextension.NotifyDialog;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Reads a text file of laser scans into LaserScanInfo records, one for each scan.
 */
public class LaserDataFileReader {
  protected String Filename;
  protected NotifyDialog Notifier;
  
  /**
   * Construct a new LaserDataFileReader to read from the named file.
   * If a frame is passed in, an error message window will be displayed
   * on the frame.
   */
  public LaserDataFileReader(Frame f,String filename) {
    Filename = filename;
    if (f != null) {
      Notifier = new NotifyDialog(f);
    } else {
      Notifier = null;
    }
  }
  
  /**
   * Construct a new LaserDataFileReader to read from the named file.
   */
  public LaserDataFileReader(String filename) {
    this(null,filename);
  }
  
  /**
   * Attempt to read the laser scan data.  Returns null if there are
   * any problems.
   */
  public Vector getData() {
    StreamTokenizer  stk = null;
    BufferedReader br    = null;
    Vector           rv  = null;
    
    //open the file and create a stream tokenizer
    try {
      // A missing file is reported and null is returned. No partial data is produced.
      br  = new BufferedReader(new FileReader(Filename));
    } catch (IOException e) {
      notifyUser("Unable to read file: "+Filename+"   "+e);
      return null;
    }
    stk = new StreamTokenizer(br);
    
    //set up the file parsing
    stk.commentChar(';');
    stk.commentChar('#');
    stk.lowerCaseMode(false);
    stk.eolIsSignificant(false);
    stk.parseNumbers();    // convert numbers into double precision floats
    // Parentheses, colons and '-' count as word characters, so tokens like "(:LASER" and ")" are
    // read as words. Because '-' is a word character, a leading minus sign may not parse as a
    // negative number.
    stk.wordChars('a','z');
    stk.wordChars('A','Z');
    stk.wordChars('(','(');
    stk.wordChars(')',')');
    stk.wordChars(':',':');
    stk.wordChars('-','-');
    
    rv = scanFile(stk);
    
    try {
      br.close();
    } catch (IOException e) {
      notifyUser("Unable to close file: "+Filename+"   "+e);
      return null;
    }
    
    return rv;
  }
  
  /**
   * Get the name of the file used by this file reader.
   */
  public String getFilename() {
    return Filename;
  }
  
  /**
   * Attempt to read the next token from the stream tokenizer.
   */
  protected int getNextToken(StreamTokenizer stk) {
    int  token = -1;
    try {
      token = stk.nextToken();
    } catch (IOException e) {
      // A read error is reported, and -4, a value no token has, fails every check in scanFile,
      // so it returns null instead of ending the scan as if the file were complete.
      notifyUser("Unable to read file: "+Filename+"   "+e);
      token = -4;
    }
    return token;
  } //getNextToken
  
  /**
   * Use the notifier messaging system, if a notifier was passed in,
   * or print the message to System.err.
   */
  public void notifyUser(String msg) {
    if (Notifier == null) {
      System.err.println( msg );
    } else {
      Notifier.setMessage(msg);
      // With a frame, the message goes to a dialog instead of stderr.
      Notifier.show();
    }
  }//notifyUser
  
  /*************************************************************************
   * Scan the data file.  Syntax is
   * <pre>
   * (:LASER [number of values]
   *   :ROBOT x y orientation
   *      [float-value] [float-value] [float-value]
   *      [float-value] [float-value] [float-value]
   *      ...
   *   )
   * </pre>
   * The word introducing each scan must contain "LASER" and the robot
   * word must end in "ROBOT".  A single closing ")" after the values is
   * optional.
   */
  public Vector scanFile(StreamTokenizer stk) {
    String   laser      = null;
    Vector   v    = new Vector(400);  // starting size
    double   vals[];
    int      token;
    
    token = getNextToken(stk);
    while (token != StreamTokenizer.TT_EOF) {
      if (token == StreamTokenizer.TT_WORD) {
	// Any word containing "LASER" is accepted, and the whole word becomes the laser name.
	if (stk.sval.indexOf("LASER") >= 0) {
	  laser = stk.sval;
	} else {
	  notifyUser("Error - expected \"LASER\" or \"(:LASER\", got "+stk.sval);
	  return null;
	}
      } else {
	notifyUser("Error - expected \"LASER\" or \"(:LASER\", got "+stk.nval);
	return null;
      }
      
      // Get laser number of values
      token = getNextToken(stk);
      if ((token != StreamTokenizer.TT_NUMBER) || (stk.nval < 0)) {
	notifyUser("Error reading data file at entry "+
		   (v.size()+1)+
		   ".  Expected the number of values for "+laser);
	return null;
      }
      // The count is truncated to an int.
      int numValues = (int)stk.nval;
      vals = new double[numValues];
      
      //Get robot device
      token = getNextToken(stk);
      if ((token != StreamTokenizer.TT_WORD) || 
	  (stk.sval.endsWith("ROBOT") == false)) {
	notifyUser("Error reading data file.  Expected \"ROBOT\" or \":ROBOT\".");
	return null;
      }
      
      token = getNextToken(stk);
      if (token != StreamTokenizer.TT_NUMBER) {
	notifyUser("Error reading data file.  Expected robot's X location.");
	return null;
      }
      // Robot X, Y and orientation are truncated to ints, so any fractions are lost.
      int robotX = (int)stk.nval;
      
      token = getNextToken(stk);
      if (token != StreamTokenizer.TT_NUMBER) {
	notifyUser("Error reading data file.  Expected robot's Y location.");
	return null;
      }
      int robotY = (int)stk.nval;
      token = getNextToken(stk);
      if (token != StreamTokenizer.TT_NUMBER) {
	notifyUser("Error reading data file.  Expected robot's orientation.");
	return null;
      }
      int robotOrientation = (int)stk.nval;
      
      //Read the data values.
      for(int i=0;i<numValues;i++) {
	token = getNextToken(stk);
	if (token != StreamTokenizer.TT_NUMBER) {
	  // The position in the message is reported as scan number, a dot, then the value index.
	  // Example: "3.5" is scan 3, value index 5.
	  notifyUser("Error reading data file at entry "+
		     (v.size()+1)+
		     "."+
		     i+
		     ".  Expected a data value, not '"+stk.sval+"'");
	  return null;
	}
	vals[i] = stk.nval;
      }
      
      // The record keeps the vals array itself.
      v.addElement( new LaserScanInfo( laser, robotX, robotY, robotOrientation, numValues, vals ) );
      
      // prepare for next iteration
      token = getNextToken(stk);
      // if the data has a ")", eat it, it's optional
      if ((token == StreamTokenizer.TT_WORD) && (stk.sval.equals(")"))) {
	token = getNextToken(stk);
      }
    }
    return v;
  } // scanFile
  
  /**
   * Set the name of the file to be used by this file reader.  Note that
   * you must call getData to actually attempt to get the file data.
   */
  public void setFilename(String filename) {
    Filename = filename;
  }
} // class LaserDataFileReader
