/*
 * Flat shows an EnvironmentDisplay, either as an applet or, through main, inside a standalone
 * window, and serves that display to network clients. start loads an optional environment, binds a
 * listening socket (moving up a port while busy) and launches FlatClientManager acceptors; each
 * accepted connection calls addClient, which starts the next acceptor. Client text enters a shared
 * Buffer of Message objects through handleInput, and processInput drains it, routing DISPLAY lines
 * to the display and SIMULATOR lines to a stub. The Clients vector is shared by these threads and
 * locked on itself, and init must run before start because start uses the buffer and display that
 * init creates.
 */
package flat;

import flat.display.EnvironmentDisplay;
import flat.display.RobotDisplay;
import flat.display.gdraw.EnvironmentFileParser;
import flat.display.gdraw.EnvironmentList;
import flat.util.awtextension.CloseableFrame;
import flat.util.net.Buffer;
import flat.util.net.Client;
import flat.util.net.MultipleClientServer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Java version of Flat applet
 *
 */
public class Flat extends Applet implements MultipleClientServer, KeyListener {

  // Static fields
	public static Flat FLAT = null;
	/**
	 * Stays true unless main clears it before building the instance; isApplet reports it, and
	 * every choice between browser and standalone behaviour reads it.
	 */
	public static boolean IS_APPLET = true;
	/**
	 * In standalone mode main sets this to the closeable frame holding the applet; in applet mode
	 * getMainFrame creates an untitled frame on first use.
	 */
	public static Frame FlatWindow = null;
	public static int DEFAULT_PORT = 1085;
	
  protected String DefaultEnvironmentDirectory = "/u/robot/flat-root/flat5/env/";

	protected static EnvironmentDisplay SimulatorDisplay = null;
	protected static RobotDisplay TestRobot = null;
	
	protected static String EnvFilename = null;
	/**
	 * Static so main can set it from the arguments before any instance exists; start later
	 * replaces it with the port actually bound.
	 */
	protected static int PortNumber = DEFAULT_PORT;

	// Fields
  protected ServerSocket ListenSocket;
	protected Socket ExternalConnection;
	protected InputStream ExternalInput;
	protected OutputStream ExternalOutput;
	protected BufferedReader ExternalReader = null;
  protected PrintWriter ExternalWriter = null;
  /**
   * Queue between the client reader threads, which write through handleInput, and the one
   * processInput loop that reads; init creates it with capacity 8.
   */
  protected Buffer InputBuffer;
	protected int MaxClients = 100;
	/**
	 * ClientNumber counts live clients and drops in removeClient, while ClientCounter only grows
	 * and supplies each Client's ID.
	 */
	protected int ClientNumber = 0;
	protected int ClientCounter = 0; // the last ID given; IDs are not reused
	/**
	 * Locked on its own monitor in addClient, findClientBySocket and removeClient.
	 */
	Vector Clients;
	

	//////////
	public Flat() {
		// In applet mode the port starts at the default here; init may then override it from the
		// port parameter.
		if (isApplet())
		  PortNumber = DEFAULT_PORT;
		
		Clients = new Vector(MaxClients);
	}

	public Client addClient(Socket clientSocket) {
		Client newClient = null;

		// Start a new thread to get the next client
    new FlatClientManager(this, ListenSocket).start();

  	synchronized(Clients) {
      // Both counters change under the vector's lock, so concurrent arrivals get different IDs;
      // after clients 1 and 2 connect and 1 leaves, ClientNumber is 1 and the next ID is 3.
      ClientNumber += 1;
      ClientCounter += 1;
      System.out.println("Welcome, you are client #" + ClientCounter +
                         " of this Flat Display program.");

      if (isApplet())
        showStatus("Welcome, client #" + ClientCounter);
       
      newClient = new Client(this, clientSocket, ClientCounter);
      Clients.addElement(newClient);
  	}

		return (newClient);
  }
	
  public void displayStatusMessage() {
    System.out.println("Status: " + InputBuffer);
  }

	public void fatalError() {
	// Shut down the entire system
		if (!isApplet())
			quit(1);
		else
			stop();
	}
	
	public Client findClientBySocket(Socket clientSocket) {
	// Return the Client Vector object for the argument socket
		Client currentEntry = null;
		
		synchronized (Clients) {
			Enumeration clientList = Clients.elements();
			while (clientList.hasMoreElements()) {
				currentEntry = (Client)clientList.nextElement();
				// Comparison is by reference, so only the same Socket object that was given to
				// addClient matches.
				if (currentEntry.getSocket() == clientSocket)
					return (currentEntry);
			}
		}

		return null;
	}

	public String getDefaultEnvironmentDirectory() {
		return DefaultEnvironmentDirectory;
	}

	public Frame getMainFrame() {
		if (isApplet()) {
  		if (FlatWindow == null)
  			FlatWindow = new Frame("");
	  	return (FlatWindow);
		}
		else 
			return (FlatWindow);
	}

	public static int getNextToken(StreamTokenizer tokenizer) {
		// The starting value is always replaced, either by nextToken or by TT_EOF in the catch.
		int inputToken = 99;

		try {
		  inputToken = tokenizer.nextToken();
		} catch (IOException e) {
			// A read error ends the input as end of file does, so its reader stops.
			System.err.println("IO Exception in tokenizer: " + e);
			inputToken = StreamTokenizer.TT_EOF;
		}
		return (inputToken);
	}

	public String[][] getParameterInfo() {
		String[][] info = {
  		{"port",   "number",  "Port to listen on."},
  	  {"env",    "url",  "URL of environment file."}
  	};
  	return info;
	}

  /**
   * Send the client input to the display for handling
   * @param clientInput input from the client.
   */
	public void handleDisplayInput(String clientInput, Client client) {
		// Runs on the processInput thread; the command already has its DISPLAY prefix removed and
		// is trimmed.
		SimulatorDisplay.performCommand(clientInput, client);
	}

  /**
   * Add client input to the input Buffer to handle them all in an orderly fashion!
   * @param userInput input from the client.
   */
	public void handleInput(String userInput, Client client) {
		// Keeps the sender with the text so a reply can reach the right client after queuing; each
		// client's own thread calls this.
		Message inputMessage = new Message(userInput, client);
		InputBuffer.write(inputMessage);
	}
	
	public void handleSimulatorInput(String clientInput, Client client) {
		System.out.println("Simulator not yet functional to handle: '" + clientInput + "'");
	}

	public void init()
	{
		// Must exist before start, which both queues into and drains this buffer.
		InputBuffer = new Buffer(8);
		SimulatorDisplay = new EnvironmentDisplay();
		setLayout(new BorderLayout());
		add(SimulatorDisplay, BorderLayout.CENTER);
		
		if (isApplet()) {
  		String portParameter = getParameter("port");
  		String envParameter = getParameter("env");
  		if (portParameter != null) {
  		  try {
    		  // Integer.decode accepts decimal, 0x hex or leading-zero octal, so "0x43D" gives
    		  // 1085; a malformed value is ignored and the previous port stays.
    		  PortNumber = Integer.decode(portParameter).intValue();
			  } catch (NumberFormatException e) {
			  }
  		}
  		if (envParameter != null) {
  		    EnvFilename = envParameter;
  		}
		}
		if (!isApplet()) {
			// main sets FlatWindow before calling init in standalone mode; in applet mode main
			// never ran, so FLAT is set here instead.
			FlatWindow.setLocation(100, 100);
			FlatWindow.pack();
		} else {
			FLAT = this;
		}
		
		// Register all known robot types
		SimulatorDisplay.registerRobotType("flat.display.tinman.TinmanDisplay");
		SimulatorDisplay.registerRobotType("flat.display.spot.SpotDisplay");
	}

	public boolean isApplet() {
		return (IS_APPLET);
	}

	public void keyPressed(KeyEvent event) {
	}

	public void keyReleased(KeyEvent event) {
	}

	public void keyTyped(KeyEvent event) {
		System.out.println("Key event: " + event);
		if (event.getKeyChar() == 'S')
		    displayStatusMessage();
	}

	public static void main(String args[]) {
		// Each argument that parses as an integer becomes the port, the last one winning; any
		// other argument not starting with "-" becomes the environment file, so "env.txt 2000"
		// gives file env.txt and port 2000.
		for (int i = 0; i < args.length; i++) {
      try {
        PortNumber = Integer.decode(args[i]).intValue();
      } catch (NumberFormatException e) {
        if (!(args[i].startsWith("-")))
          EnvFilename = args[i];
      }
		}
    System.out.print("Starting Flat ");
    if (EnvFilename != null) System.out.print(EnvFilename + " ");
    if (PortNumber >= 0) System.out.print(PortNumber);
    System.out.println();
    // A negative number such as "-1" still parses as a port, so it is not printed and is replaced
    // by the default here.
    if (PortNumber < 0)
      PortNumber = DEFAULT_PORT;
      
		// Must be cleared before new Flat() so the constructor, init and start all take the
		// standalone branches.
		IS_APPLET = false;
		FlatWindow = new CloseableFrame("Flat Simulator Environment");
		FLAT = new Flat();

		FlatWindow.add(FLAT);
		FLAT.init();
		FLAT.start();
	}

  /*
   * Create a new server socket, trying a next socket if busy
   */
  public ServerSocket makeServerSocket(int portNumber) {

    return (makeServerSocket(portNumber, false));
  }
  
  /**
   * A SocketException on binding, with tryNext set, recurses on the next port, so busy 1085 leads
   * to 1086 and so on until one binds; any other IOException returns null.
   */
  public ServerSocket makeServerSocket(int portNumber, boolean tryNext) {
  	boolean tryPort = false;
  	ServerSocket newSocket = null;
  
  
  	try {
      newSocket = new ServerSocket(portNumber);
    } catch (java.net.SocketException e) {
      System.err.print("\nPort " + portNumber + " is busy...trying another");
      tryPort = tryNext;
    } catch (java.io.IOException e) {
      System.err.print("\nIO Exception while trying port " + portNumber +
                         "  " + e);
      return null;
    }
    if (tryPort)
      return (makeServerSocket(portNumber + 1, true));
    else
      return (newSocket);
   }

	public static Color parseHexColor(String hexRGB) {
		// Generate a Color from the argument hex RGB string
		int red, grn, blu;
		Color theColor = null;
		// Needs exactly six hex digits; "F3A172" gives red 0xF3 = 243, green 0xA1 = 161, blue 0x72
		// = 114. Errors are reported through FLAT, so FLAT must already be set.
		if (hexRGB.length() != 6) {
			FLAT.userMessage("Expecting a hex RGB color string like 'F3A172' rather than '" +
			                  hexRGB + "'");
			return(theColor);
		} else
		try {
			red = Integer.valueOf(hexRGB.substring(0,2),16).intValue();
			grn = Integer.valueOf(hexRGB.substring(2,4),16).intValue();
			blu = Integer.valueOf(hexRGB.substring(4,6),16).intValue();
			theColor = new Color(red, grn, blu);
		} catch (NumberFormatException e) {
			FLAT.userMessage("Illegal RGB color string: " + hexRGB);
			return(null);
		}
		return(theColor);
	}

	public void pause(long milli) {
		try {Thread.currentThread().sleep(milli);}
		catch (InterruptedException e) {};
	}

    
    public void processInput(Buffer inputBuffer) {
    // Take messages from the buffer and dispatch them; never returns

    while(true) {
      // When listen returns false the loop only sleeps 10 ms and polls again.
      if (inputBuffer.listen()) {
        Message inputMessage = (Message)inputBuffer.read();
        String inString = inputMessage.getMessage();
        Client client = inputMessage.getClient();
        
        // Only an exact, case-sensitive "Quit" calls quit.
        if (inString.equals("Quit"))
          quit(0);
        // The prefix is cut by its length and the rest trimmed, so "DISPLAY  move 3" becomes "move
        // 3"; text with neither prefix is logged and dropped.
        if (inString.length() >= 7 && inString.startsWith("DISPLAY"))
          handleDisplayInput(inString.substring(7).trim(), client);
        else if (inString.length() >= 9 && inString.startsWith("SIMULATOR"))
          handleSimulatorInput(inString.substring(9).trim(), client);
        else
          System.err.println("Unrecognized input: " + inString);
      }
      pause(10);
    }

  } // end of processInput()


	public void quit(int x) {
		if (!isApplet())
			System.exit(x);
		else
			stop();
	}

    public void removeClient(Client removeClient) {
	// Remove the given Client
  	synchronized(Clients) {
      System.out.println("Goodbye, client #" + removeClient.getID());
      if (isApplet())
        showStatus("Goodbye, client #" + removeClient.getID());
        Clients.removeElement(removeClient);
      ClientNumber -= 1;
      // When the last live client leaves, the display is reset for whoever connects next.
      if (ClientNumber == 0)
        SimulatorDisplay.reset();
    }
	}

  public void setDefaultEnvironmentDirectory(String newDirectory) {
    DefaultEnvironmentDirectory = newDirectory;
  }

	public void start() {
		// The environment is loaded before the window or applet is shown.
		if (EnvFilename != null)
			useEnvironment(EnvFilename);
			
    if (isApplet() ) {
      setVisible(true);
		}
		
    else {
          FlatWindow.setLocation(100, 100);
          FlatWindow.pack();
          FlatWindow.setVisible(true);
    }
    
    pause(1000);
    ListenSocket = makeServerSocket(PortNumber, true);
    if (ListenSocket == null) {
      System.err.println("Flat display: port " + PortNumber +
                         " is not available.");
      if (isApplet() )
    	  stop();
      else
    	  System.exit(1);
      return;
    }
    // With tryNext the bound port can differ from the one requested, so the real port is recorded
    // and announced.
    PortNumber = ListenSocket.getLocalPort();

    System.out.println("\n\nWelcome to Flat Display of 8 Aug 2000\n");


    System.out.println("\nFlat Display is now accepting clients on Port " + PortNumber + "\n");
    if (isApplet())
      showStatus("Accepting clients on Port " + PortNumber);

	// Start up threads to get first and second clients
  	new FlatClientManager(this, ListenSocket).start();
    new FlatClientManager(this, ListenSocket).start();
    // Lets a typed 'S' print the buffer status through keyTyped.
    getMainFrame().addKeyListener(this);

    // A browser's start must return, so an applet handles the messages on a thread of its own.
    if (isApplet())
      new Thread() { public void run() { processInput(InputBuffer); } }.start();
    else
      processInput(InputBuffer);
    
	} /* End of start() */


	public void tellClient(String message, Client theClient) {
		tellClient(message, theClient, true);
	}

	public void tellClient(String message, Client theClient,
                           boolean doFlush) {
	// Send the argument string message back to the external client
		Client thisClient = null;
		// Flushed messages end with a NUL character before the line end; the unflushed path prints
		// the bare text with no terminator or newline.
		String terminateString = "\000";
		
		// A null client means broadcast to every connected client.
		if (theClient == null) {
			// No client specified, so send to all clients, as they are now: a copy is enumerated,
			// since clients come and go on their own threads.
			Enumeration clientList = ((Vector)Clients.clone()).elements();
			while (clientList.hasMoreElements()) {
				thisClient = (Client)clientList.nextElement(); 
				if (doFlush) {
				  thisClient.getOut().
				    println(message + terminateString);
				  thisClient.getOut().flush();
				} else {
				  thisClient.getOut().print(message);
				}
			}
			return;
	  }
		if (doFlush) {
	  	theClient.getOut().
				println(message + terminateString);
			theClient.getOut().flush();
		} else {
	  	theClient.getOut().print(message);
		}
	}

	public void updateEnvironmentSize(Dimension newSize) {
		setSize(newSize);
		
		if (!isApplet()) {
			// Calculate insets of current window
			Insets windowInsets = FlatWindow.getInsets();
			// The window grows by its insets so the content area equals newSize; 400x300 with
			// insets left 4, right 4, top 24, bottom 4 gives 408x328.
			FlatWindow.setSize(newSize.width + windowInsets.left +
							   windowInsets.right, newSize.height + windowInsets.top +
							   windowInsets.bottom);
		}
	}
	
	public void useEnvironment(String newEnvFileName) {
		EnvironmentList newEnvObjects = null;
		EnvironmentFileParser newEnvParser;
		URL theURL = null;
		
		// First parses the name as given; if that yields null, it retries it as a URL, relative to
		// the code base for an applet or absolute otherwise.
		newEnvParser = new EnvironmentFileParser(newEnvFileName);
		newEnvObjects = newEnvParser.parse(SimulatorDisplay.getEnvironmentScale());
		if (newEnvObjects == null) {
			try {
				if (isApplet())
					theURL = new URL(getCodeBase(), newEnvFileName);
				else
					theURL = new URL(newEnvFileName);
				System.err.println("Loading environment from " + theURL);
				userMessage("Loading environment from " + theURL);
				newEnvParser =
					new EnvironmentFileParser(theURL);
				newEnvObjects = newEnvParser.parse(SimulatorDisplay.getEnvironmentScale());
			} catch (MalformedURLException e) {
				System.err.println("BAD URL: " + theURL);
				userMessage("Unable to access " + theURL);
			} catch (SecurityException e) {
				System.err.println("Security Exception: Unable to access " +
								   theURL);
				userMessage("Unable to access " + theURL);
			}
		}
		
		// After a successful load every robot's marks are cleared, so marks drawn on the previous
		// environment do not remain.
		if (newEnvObjects != null) {
			SimulatorDisplay.setEnvObjects(newEnvObjects, newEnvFileName);
		    // Clear the marks of all robots
			Hashtable theRobots = SimulatorDisplay.getRobots();
			Enumeration robotList = theRobots.elements();
			RobotDisplay aRobot;
		
			while (robotList.hasMoreElements()) {
				aRobot = (RobotDisplay)robotList.nextElement();
				aRobot.clearAllMarks();
			}
		} else {
    		userMessage("Unable to load the environment file: " +
    		newEnvFileName);
  		}
	}

	/**
	 * Standalone messages go to the console, applet messages to the browser status line.
	 */
	public void userMessage(String message) {
		if (!isApplet())
			System.out.println(message);
		else
			showStatus(message);
	}
}
