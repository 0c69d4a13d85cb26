package flat.util.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A thread that accepts connections forever and passes each one to processInput on this same
 * thread.
 */
public abstract class ClientManager extends Thread
{
  protected MultipleClientServer myServer = null;
  protected ServerSocket myServerSocket = null;

  /**
   * Create a ClientManager assuming that server sent in is the MultipleClientServer that is holding
   * this ClientManager and that serverSocket is the ServerSocket that is listening for a socket to
   * use for this new client.
   */
  public ClientManager(MultipleClientServer server, ServerSocket serverSocket)
  {
    // Both arguments are required; the server is checked first when both are null.
    if ((server == null) || (serverSocket == null)) {
      if (server == null)
        throw new IllegalArgumentException("server(" + server + ") must not be null.");
      else
        throw new IllegalArgumentException("serverSocket(" + serverSocket + ") must not be null.");
    } else {
      myServer = server;
      myServerSocket = serverSocket;
    }
  }


  /**
   * This is the bit that the user defines.
   */
  public abstract void processInput(Socket client);


  public void run()
  {
    // The loop ends only when the server socket is closed; one connection is served at a time,
    // so a long processInput blocks further accepts.
    while (true) {
      try {
        processInput(myServerSocket.accept());
      } catch (IOException e) {
        if (myServerSocket.isClosed())
          return;
        System.err.println("Unable to accept a connection: " + e);
      } catch (SecurityException e) {
        System.err.println("Security exception: can't accept a connection from that host:\n  " +
            e);
      }
    }
  }
}
