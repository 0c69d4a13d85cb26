/*
 * Wraps one accepted socket for a multiple-client server, keeping the server, the socket and a
 * caller-assigned id, and exposing a line reader and a buffered print writer over the socket's
 * streams. A failure to open the streams is logged to standard output rather than thrown.
 */
package flat.util.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class Client {
  protected int ID;
  protected MultipleClientServer Server;
  protected Socket Connection;
  protected InputStream ExternalInput;
  protected OutputStream ExternalOutput;
  protected BufferedReader ExternalReader = null;
  protected PrintWriter ExternalWriter = null;


  /**
   * The id is stored as given; nothing here checks that it is unique.
   */
  public Client(MultipleClientServer server, Socket connection, int id) {
    try {
      ExternalInput = connection.getInputStream();
      ExternalOutput = connection.getOutputStream();
    } catch (IOException e) {
      System.out.println("Client: IO Exception while opening connection streams: " +
          e);
      // Empty streams stand in, so the reader sees the end at once and the client is let go.
      ExternalInput = InputStream.nullInputStream();
      ExternalOutput = OutputStream.nullOutputStream();
    }
    Server        = server;
    Connection    = connection;
    ID            = id;
    // Built on the streams fetched above with the platform default charset.
    ExternalReader  = new BufferedReader(new InputStreamReader(ExternalInput));
    // This writer does not flush by itself, so text reaches the socket only after getOut().flush()
    // or close.
    ExternalWriter  = new PrintWriter(new BufferedWriter(new OutputStreamWriter(ExternalOutput)));
  }


  public int getID() {
    return ID;
  }


  public BufferedReader getIn() {
    return ExternalReader;
  }


  public PrintWriter getOut() {
    return ExternalWriter;
  }


  public Socket getSocket() {
    return Connection;
  }
}
