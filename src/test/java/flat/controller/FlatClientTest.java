/*
 * Tests the robot client and its input parser: a server socket made here feeds the client state
 * lines and reads its replies, while its console output is captured to check its warnings. The
 * parser is also handed well-formed lines and lines broken in one part each.
 */
package flat.controller;

import static org.junit.Assert.*;

import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class FlatClientTest {
  /**
   * A state line: sonar readings, then x, y and heading, then the time put in by %d, then one
   * group per laser of name, angle and readings.
   */
  static final String LINE = "( ( 100 200 ) ( 1.5 2.5 30 ) %d ( ( LEFT 90 10 20 30 ) ) )";

  static String text(flat.util.awtextension.TextPanel panel) {
    // The panel's second child is the TextArea that holds the shown numbers.
    return ((TextArea)panel.getComponent(1)).getText();
  }

  @Test
  public void eachLineReachesTheDisplayAndIsAnsweredWithOneCommand() throws Exception {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream said = new ByteArrayOutputStream();
    // Port 0 picks a free loopback port; stdout and stderr go to a buffer until finally restores
    // them.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      System.setOut(new PrintStream(said, true));
      System.setErr(new PrintStream(said, true));
      FlatClient client = new FlatClient("localhost", server.getLocalPort(), 500, 0, 10);
      client.init();
      Thread running = new Thread(client::connect);
      running.start();

      Socket s = server.accept();
      s.setSoTimeout(10000);
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
      PrintWriter to = new PrintWriter(s.getOutputStream(), true);
      // The client speaks first with a single-space line, then answers each line it is sent with
      // one command line, the unparseable one included.
      assertEquals(" ", in.readLine());
      to.println(String.format(LINE, 2000));
      assertEquals("c 500.0 10.0 1.0 FlatClient ", in.readLine());
      to.println("( garbage");
      assertEquals("c 500.0 -10.0 1.0 FlatClient ", in.readLine());
      // Time 1000 after 2000 draws a warning, yet this line is still shown, as the 0:0:1.0 time
      // below proves.
      to.println(String.format(LINE, 1000));
      assertEquals("c 500.0 10.0 1.0 FlatClient ", in.readLine());
      // The client thread is given at most ten seconds to end once the socket closes.
      s.close();
      running.join(10000);

      FlatClientDisplay display = client.myDisplay;
      assertEquals("Simulation Time: 0:0:1.0", display.myTimeDisplay.getText());
      assertEquals("100.0 200.0", text(display.mySonarDisplay));
      assertEquals("10.0 20.0 30.0", text(display.myLeftLaserDisplay));
      assertEquals("", text(display.myRightLaserDisplay));
      assertTrue(said.toString().contains("Unparseable input: ( garbage"));
      assertTrue(said.toString().contains("Warning: time going backwards: 1000 < 2000"));
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
  }

  @Test
  public void parserReadsTheStateLine() {
    // TOP's readings 5 6 come back as the left laser and RIGHT's single 7 as the right laser.
    FlatInput fi = new FlatInputParser().parse(
      "( ( 1 2 3 ) ( 10 -20 45.5 ) 1234 ( ( TOP 0 5 6 ) ( RIGHT 45 7 ) ) )");
    assertEquals(1234, fi.getTime());
    assertEquals(10.0, fi.getX(), 0);
    assertEquals(-20.0, fi.getY(), 0);
    assertEquals(45.5, fi.getTheta(), 0);
    assertEquals(3, fi.getSonarSize());
    assertEquals(3.0, fi.getSonar()[2], 0);
    assertEquals(2, fi.getLeftLaserSize());
    assertEquals(6.0, fi.getLeftLaser()[1], 0);
    assertEquals(1, fi.getRightLaserSize());

    // Empty sonar and laser groups parse to zero readings.
    FlatInput none = new FlatInputParser().parse("( ( ) ( 0 0 0 ) 0 ( ) )");
    assertEquals(0, none.getSonarSize());
    assertEquals(0, none.getLeftLaserSize());
  }

  @Test
  public void parserRefusesEachMalformedPart() {
    String[] bad = {
      "( 1 2 ) ( 0 0 0 ) 0 ( ) )",                       // no sonar group
      "x ( ) ( 0 0 0 ) 0 ( ) )",                         // no opening parenthesis
      "( ( 1 2 3 4 5 6 7 8 9 10 11 12 13 ) ( 0 0 0 ) 0 ( ) )", // too many sonar readings
      "( ( ) 0 0 0 ) 0 ( ) )",                           // no location group
      "( ( ) ( a 0 0 ) 0 ( ) )",                         // x not a number
      "( ( ) ( 0 a 0 ) 0 ( ) )",                         // y not a number
      "( ( ) ( 0 0 a ) 0 ( ) )",                         // theta not a number
      "( ( ) ( 0 0 0 0 ) 0 ( ) )",                       // location not closed
      "( ( ) ( 0 0 0 ) a ( ) )",                         // time not a number
      "( ( ) ( 0 0 0 ) 0 ) )",                           // no laser group
      "( ( ) ( 0 0 0 ) 0 ( ( 5 0 1 ) ) )",               // laser without a name
      "( ( ) ( 0 0 0 ) 0 ( ( LEFT a 1 ) ) )",            // laser angle not a number
      "( ( ) ( 0 0 0 ) 0 ( ( LEFT 0 1 x ) ) )",          // laser values not closed
      "( ( ) ( 0 0 0 ) 0 ( x ) )",                       // laser groups not closed
      "( ( ) ( 0 0 0 ) 0 ( )",                           // no closing parenthesis
    };
    // Each line is broken as its note says and parse must return null for every one; stderr is
    // silenced meanwhile.
    PrintStream err = System.err;
    System.setErr(new PrintStream(new ByteArrayOutputStream()));
    try {
      for (String line : bad) {
        assertNull(line, new FlatInputParser().parse(line));
      }
    } finally {
      System.setErr(err);
    }
  }
}
