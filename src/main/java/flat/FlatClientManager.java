/*
 * Registers one accepted connection with the server and reads its stream until end of input,
 * forwarding only double-quoted strings to handleInput. Registration comes first through
 * addClient, which in Flat also starts the next acceptor. Tokens come through Flat.getNextToken,
 * so a read error ends the loop just as end of input does, closing the socket and unregistering
 * the client.
 */
package flat;

import flat.util.net.Client;
import flat.util.net.ClientManager;
import flat.util.net.MultipleClientServer;

import java.io.BufferedReader;
import java.io.StreamTokenizer;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * GET EXTERNAL CLIENTS AND CAPTURE THEIR INPUT
 *
 */
public class FlatClientManager extends ClientManager {

    /**
     * A token whose type equals this character is a quoted string, and sval then holds its text
     * without the quotes.
     */
    protected static int STRING_QUOTE_CHAR = '"';
	protected MultipleClientServer myServer = null;
	protected ServerSocket mySocket = null;
	protected Client myClient = null;

	// Constructors
	public FlatClientManager(MultipleClientServer newServer,
                             ServerSocket socket) {
		super(newServer, socket);
		myServer = newServer;
		myServerSocket = socket;
	}

	// Instance methods

    public void processInput(Socket clientSocket) {
    // Read tokens with a StreamTokenizer; only quoted strings are passed
    // on to the server, everything else is ignored.
        BufferedReader inputIn;
        StreamTokenizer st;
        int currentInputToken;
        String inString;

        myClient = myServer.addClient(clientSocket);
        try {
	          inputIn = myClient.getIn();
	          st = new StreamTokenizer(inputIn);
	          // Line ends count as whitespace, case is kept and // comments are skipped, so a line
	          // reading "DISPLAY move" // note arrives as the single string DISPLAY move.
	          st.eolIsSignificant(false);
	          st.lowerCaseMode(false);
	          st.quoteChar(STRING_QUOTE_CHAR);
	          st.slashSlashComments(true);
	          System.out.println("Connection received...display ready.");

	          while(true) {
	            currentInputToken = Flat.getNextToken(st);
                inString = null;
	            if (currentInputToken == StreamTokenizer.TT_EOF) {
	              clientSocket.close();
	              myServer.removeClient(myClient);
	              return;
	            }
		    else if (currentInputToken == StreamTokenizer.TT_WORD) {
		      System.out.println("Ignoring input: " + st.sval +
		                         "  please use strings.");
		      inString = null;
		    }
		    else if (currentInputToken == StreamTokenizer.TT_NUMBER) {
		      System.out.println("Ignoring input: " + st.nval +
		                         "  please use strings.");
		      inString = null;
		    }
		    else if (currentInputToken == STRING_QUOTE_CHAR) {
		       inString = st.sval;
		       // Each string is handed over while holding the server's monitor, so messages from
		       // different client threads are queued one at a time.
		       synchronized(myServer) {
		         myServer
		           .handleInput(inString, myClient);
		       }
		    }
	        else {
	            System.out.println("Ignoring input: " + currentInputToken +
	                               "  please use strings.");
	            inString = null;
            }
        }
	} catch (java.io.IOException e) {
	    // An I/O error also unregisters the client, so the live-client count still drops.
	    System.err.println("Unable to close client #" + myClient.getID() + ": " + e);
	    myServer.removeClient(myClient);
	}
} //end processInput()
}
