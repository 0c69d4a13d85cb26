/*
 * Launches Flat once per JVM on a free port in a daemon thread, waits until its window holds a
 * component, and keeps that EnvironmentDisplay in a static field that every fixture shares. Each
 * fixture instance then opens its own socket to that port, retrying until Flat accepts. Over that
 * socket, send writes quoted DISPLAY commands and answer reads reply lines. close drops the
 * connection and waits until the display has no robots left. waitFor polls a condition against a
 * deadline, and find searches a component tree.
 */
package flat.display;

import flat.Flat;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts one Flat for all tests, as its main starts it, and connects to it as a client.
 */
public class FlatFixture implements Closeable {
  /**
   * Null until start has run; because start is synchronized, only its first caller launches Flat.
   */
  static EnvironmentDisplay Display;
  static int Port;

  protected Socket Connection;
  protected PrintWriter Out;
  protected BufferedReader In;

  public static synchronized EnvironmentDisplay start() throws Exception {
    if (Display == null) {
      // Binding port 0 lets the system pick an unused port; closing it at once frees that number
      // for Flat, which gets it as its argument.
      ServerSocket free = new ServerSocket(0);
      Port = free.getLocalPort();
      free.close();
      Thread flat = new Thread(() -> Flat.main(new String[] {String.valueOf(Port)}));
      // As a daemon, the thread running Flat does not keep the test JVM alive after the tests end.
      flat.setDaemon(true);
      flat.start();
      // Flat.FLAT is filled in on the other thread, so this polls until it holds a component
      // before the cast below reads component 0.
      waitFor(() -> (Flat.FLAT != null) && (Flat.FLAT.getComponentCount() > 0));
      Display = (EnvironmentDisplay)Flat.FLAT.getComponent(0);
    }
    return Display;
  }

  public FlatFixture() throws Exception {
    start();
    // Flat may not be listening yet, so each failed connect sleeps 100 ms; the failure is rethrown
    // once tries passes 100, about 10 s.
    for (int tries = 0; Connection == null; tries++) {
      try {
        Connection = new Socket("localhost", Port);
      } catch (IOException e) {
        if (tries > 100) throw e;
        Thread.sleep(100);
      }
    }
    // With a 10 s read timeout, answer fails instead of blocking when Flat sends nothing.
    Connection.setSoTimeout(10000);
    Out = new PrintWriter(Connection.getOutputStream(), true);
    In = new BufferedReader(new InputStreamReader(Connection.getInputStream()));
  }

  /** Sends a display command, paced so that Flat's small input buffer keeps it. */
  public void send(String command) throws InterruptedException {
    // For example, send("x") writes "DISPLAY x" with its quotes, then a newline.
    Out.print("\"DISPLAY " + command + "\"\n");
    Out.flush();
    Thread.sleep(60);
  }

  /** The next message from Flat, without its terminating NUL. */
  public String answer() throws IOException {
    // readLine gives null once Flat closes the stream, so replace then throws
    // NullPointerException.
    return In.readLine().replace("\0", "");
  }

  public RobotDisplay robot(String name) throws Exception {
    waitFor(() -> Display.getRobots().containsKey(name));
    return (RobotDisplay)Display.getRobots().get(name);
  }

  public void close() throws IOException {
    Connection.close();
    waitFor(() -> Display.getRobots().isEmpty());
  }

  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      // The deadline is 10 s from the call and the condition is checked every 20 ms; an interrupt
      // becomes an AssertionError, so callers need no checked exception.
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
  }

  /** The components of type c inside a container, in layout order. */
  public static <T> List<T> find(Container in, Class<T> c) {
    List<T> found = new ArrayList<T>();
    for (Component child : in.getComponents()) {
      if (c.isInstance(child)) found.add(c.cast(child));
      // Depth-first: a matching container comes before the matches inside it.
      if (child instanceof Container) found.addAll(find((Container)child, c));
    }
    return found;
  }
}
