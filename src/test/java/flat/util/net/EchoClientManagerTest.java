/*
 * Tests EchoClientManager against an inline MultipleClientServer that tracks its clients in a
 * Vector, and tests Buffer's overwrite of the oldest entry. The manager runs as a daemon thread on
 * a loopback listener. A first client receives the greeting, gets each character echoed, and must
 * be removed after z. A second client resets its connection and must also be removed. Closing the
 * listener must end the manager thread.
 */
package flat.util.net;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

public class EchoClientManagerTest {

  @Test
  public void echoesEachCharacterUntilZ() throws Exception {
    // Vector's synchronized methods let waitFor on the test thread read a list that the server
    // callbacks change.
    Vector<Client> clients = new Vector<Client>();
    MultipleClientServer server = new MultipleClientServer() {
      public void handleInput(String line, Client client) { }
      public Client addClient(Socket socket) {
        // Ids count from 1: the first client gets 1.
        Client c = new Client(this, socket, clients.size() + 1);
        clients.add(c);
        return c;
      }
      public void removeClient(Client c) { clients.remove(c); }
    };
    // Port 0 picks a free port; the backlog is 1 and only loopback connections are accepted.
    ServerSocket listen = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    EchoClientManager manager = new EchoClientManager(server, listen);
    manager.setDaemon(true);
    manager.start();

    try (Socket s = new Socket(InetAddress.getLoopbackAddress(), listen.getLocalPort())) {
      s.setSoTimeout(10000);
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
      PrintWriter out = new PrintWriter(s.getOutputStream(), true);
      assertEquals("Type z to exit", in.readLine());
      out.println("ab");
      // Each character of "ab" comes back as its own " --> " line.
      assertEquals(" --> a", in.readLine());
      assertEquals(" --> b", in.readLine());
      // z is sent without a newline; the server then closes the stream, so readLine returns null.
      out.print("z");
      out.flush();
      assertNull(in.readLine());
      flat.display.FlatFixture.waitFor(() -> clients.isEmpty());
    }

    Socket reset = new Socket(InetAddress.getLoopbackAddress(), listen.getLocalPort());
    // Reading the greeting first ensures the server has taken the connection before it is reset.
    new BufferedReader(new InputStreamReader(reset.getInputStream())).readLine();
    // A linger time of 0 makes close reset the connection instead of ending it normally.
    reset.setSoLinger(true, 0);
    reset.close();
    flat.display.FlatFixture.waitFor(() -> clients.isEmpty());

    listen.close();
    // After the listener closes, the manager must finish within 10 s.
    manager.join(10000);
    assertFalse(manager.isAlive());
  }

  @Test
  public void fullBufferOverwritesTheOldestEntry() {
    // With room for 2, the third write replaces "one". Reads then return the oldest remaining
    // entry, then the EMPTY sentinel, and toString reports one drop.
    Buffer buffer = new Buffer(2);
    buffer.write("one");
    buffer.write("two");
    buffer.write("three");
    assertEquals("two", buffer.read());
    assertEquals("three", buffer.read());
    assertSame(Buffer.EMPTY, buffer.read());
    assertTrue(buffer.toString().contains("drop=1"));
  }
}
