package flat.util.net;

import java.net.Socket;

/**
 * This interface lets us contain clients in a server
 * while allowing them to maintain connection distance from
 * the server itself.  It is a facilitation interface
 * so that we can build clean client/server architectures.
 */
public interface MultipleClientServer {
	
  /**
   * Implementers track connected clients; addClient returns the Client later passed to
   * removeClient.
   */
  public void handleInput(String line, Client client);
  public Client addClient(Socket socket);
  public void removeClient(Client c);
}
