package flat.controller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A simple client for later adaptation and copying.
 * Default connections is "localhost" port 1069. <p>
 * 
 * Each line reported by FlatServer.java is parsed, and a movement
 * command is sent back.  Please see the Flat documentation for
 * details.
 * 
 */

public class 
FlatClient 
{
    protected String hostname;
    protected int port;
    protected int speed;
    protected int sleep;
    protected int omega;
    protected FlatInputParser myParser;
    protected FlatInput LastFlatInput = null;
    protected FlatClientDisplay myDisplay;

    /**
     * Constructs a FlatClient for specified connection with FlatServer.java.
     * @param atHost the name of the host FlatServer.java is running on
     * @param withPort the connection port that FlatServer.java is listening on
     * @param speed the speed (in mm/sec) to command
     * @param sleep the time to sleep (in ms) between commands
     * @param omega the rotational rate (in deg/sec) to command
     */
    public 
    FlatClient(String atHost, int withPort, int speed, int sleep, int omega) 
    {
	this.hostname = atHost;
	this.port = withPort;
	this.speed = speed;
	this.sleep = sleep;
	this.omega = omega;
    }

    /**
     * Makes a connection to the specified host (<CODE>hostname</CODE>) and 
     * port (<CODE>port</CODE>).  
     * Interprets the input from that source and sends commands back
     * until the connection is closed.
     */
    public void 
    connect() 
    {
	try {
	    Socket socket = new Socket(hostname, port);
	    try {
		handleConnection(socket);
	    } finally {
		socket.close(); // closes its streams too
	    }
	} catch (UnknownHostException e) {
	    System.out.println("Unknown host: " + hostname);
	    e.printStackTrace();
	} catch (IOException e) {
	    // also catches java.net.NoRouteToHostException
	    System.out.println("IOException: " + e);
	    e.printStackTrace();
	}
    }

    /** Handles a newly-initiated connection. **/
    protected void 
    handleConnection(Socket s) 
	throws IOException 
    {
	// The writer is not auto-flushing, so each output is flushed when it is written.
	PrintWriter writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream()));
	BufferedReader reader = new BufferedReader(new
	    InputStreamReader(s.getInputStream()));
	String line;

	// initial greeting to the server
	writer.print(" \n");
	writer.flush();
	System.out.println("FlatClient: connection established.");

	// The loop ends only when the server closes the stream; one command is sent for every line
	// received, even when that line fails to parse.
	for (line = reader.readLine(); line != null; line = reader.readLine()) {
	    parseInput(line);

	    // command: speed, rotational rate, 1.0 and the client name
	    writer.print("c " + speed + ".0 " + omega + ".0 1.0 FlatClient \n");
	    writer.flush();	     
	    // The turn direction flips after every command, so a nonzero omega makes the robot
	    // alternate left and right; with the default of 0 it drives straight.
	    omega = -omega;

	    // Pausing here sets how often commands are sent, since the next readLine is not issued
	    // until the pause ends.
	    pause(sleep);
	}
    } // handleConnection()

    public void

    init() 
    {
	myParser = new FlatInputParser();
	myDisplay = new FlatClientDisplay(this, "FlatClient");
	myDisplay.setVisible(true);
    }

    /**
     * Creates a FlatClient and connects to FlatServer.java
     */
    public static void
    main (String args[]) 
    {
	String defaultHost = "localhost";
	int defaultPort = 1069;
	int defaultSleep = 500;
        int defaultSpeed = 1000;
	int defaultOmega = 0;

	String hostname = defaultHost;
	int port = defaultPort;
	int sleep = defaultSleep;
        int speed = defaultSpeed;
	int omega = defaultOmega;

	int lastIndex = args.length;
	for (int i=0; i < args.length; i++) {
	    if (args[i].equals("-help")) {
		printHelp(defaultHost, defaultPort, 
			  defaultSpeed, defaultSleep, defaultOmega);
		System.exit(0);
	    }
	    else if (args[i].equals("-host")) {
		// The index must leave room for the option's value; "-host" given as the last argument
		// exits with status 1.
		if (i < lastIndex - 1) {
		    hostname = args[++i];
		}
		else {
		    System.out.println(
		           "FlatClient: '-host' requires an argument.");
		    printHelp(defaultHost, defaultPort, 
			      defaultSpeed, defaultSleep, defaultOmega);
		    System.exit(1);
		}
	    }
	    else if (args[i].equals("-port")) {
		if (i < lastIndex - 1) {
		    // A value that is not an integer throws NumberFormatException from main, which is not
		    // caught.
		    port = Integer.parseInt(args[++i]);
		}
		else {
		    System.out.println(
			     "FlatClient: '-port' requires an integer argument.");
		    printHelp(defaultHost, defaultPort, 
			      defaultSpeed, defaultSleep, defaultOmega);
		    System.exit(1);
		}
	    }
	    else if (args[i].equals("-speed")) {
		if (i < lastIndex - 1) {
		    speed = Integer.parseInt(args[++i]);
                } else {
		    System.out.println("FlatClient: '-speed' " +
		        "requires an integer argument (mm/sec).");
		    printHelp(defaultHost, defaultPort, 
			      defaultSpeed, defaultSleep, defaultOmega);
		    System.exit(1);
		}
	    }
	    else if (args[i].equals("-sleep")) {
		if (i < lastIndex - 1) {
		    sleep = Integer.parseInt(args[++i]);
		} else {
		    System.out.println("FlatClient: '-sleep' " +
		         "requires an integer argument (ms).");
		    printHelp(defaultHost, defaultPort, 
			      defaultSpeed, defaultSleep, defaultOmega);
		    System.exit(1);
		}
	    }
	    else if (args[i].equals("-omega")) {
		if (i < lastIndex - 1) {
		    omega = Integer.parseInt(args[++i]);
		} else {
		    System.out.println("FlatClient: '-omega' " +
		         "requires an integer argument (deg/sec).");
		    printHelp(defaultHost, defaultPort, 
			      defaultSpeed, defaultSleep, defaultOmega);
		    System.exit(1);
		}
	    }
	    else {
		System.out.print("FlatClient: unknown argument '");
		System.out.print(args[i]);
		System.out.println("'");
		printHelp(defaultHost, defaultPort, 
			  defaultSpeed, defaultSleep, defaultOmega);
		// An unknown argument prints help and exits with status 1, as a missing value does.
		System.exit(1);
	    }
	}

	FlatClient fc = 
	    new FlatClient(hostname, port, speed, sleep, omega);
	fc.init();
	fc.start();
    } // main()

    public void 
    parseInput(String inputLine)
    {
	// init() must run before the first line arrives, or myParser is still null here.
	FlatInput fi = myParser.parse(inputLine);
	if (fi == null) {
	    // the parser has already reported the unparseable line
	    return;
	}

	// warn about undetected anomalies
	if ( (LastFlatInput != null) && 
	  (fi.getTime() < LastFlatInput.getTime()) )
	{
	    System.out.println( "Warning: time going backwards: " +
		fi.getTime() + " < " + LastFlatInput.getTime() );
	}
	if (fi.getTime() < 0) {
	    System.out.println("Warning: time is negative! " + fi.getTime());
	}
	// update old FlatInput data
	LastFlatInput = fi;

	myDisplay.showTime(fi.getTime());
	myDisplay.showLocation(fi.getX(), fi.getY());
	myDisplay.showOrientation(fi.getTheta());
	myDisplay.showSonar(fi.getSonar(), fi.getSonarSize());
	myDisplay.showLeftLaser(fi.getLeftLaser(), fi.getLeftLaserSize());
	myDisplay.showRightLaser(fi.getRightLaser(), fi.getRightLaserSize());
    }

    public void  
    pause(long delay) 
    {
	try {
	    // Thread.sleep is static and always pauses the current thread; an interrupt ends the pause
	    // early without any notice.
	    Thread.currentThread().sleep(delay);
	} catch (InterruptedException ie) {
	}
    }

    static void
    printHelp(String host, int port, int speed, int sleep, int omega)
    {
	System.out.println("This is a dummy control client for Flat.");
	System.out.println("java flat.FlatClient [-host <host>] " + 
	 "[-port <portnumber>] [-speed <speed (mm/sec>)] [-sleep <sleep (ms)>].");
	System.out.println("     defaults to \"" + host + 
			   "\", " + port + ", " + speed + " and " + sleep);
    }

    public void
    start()
    {
	System.out.println("speed = " + speed + " mm/sec.");
	System.out.println("sleep = " + sleep + " ms.");
	System.out.println("omega = " + omega + " deg/sec.");

	// make connection to flat server
	connect();

    }
}
