/*
 * A plain stand-in for the robot simulator that flat.controller.FlatClient talks to; the real
 * simulator is not part of this project. It simulates one robot in a square room of 10 m sides:
 * for each step it sends the robot's state in the form FlatInputParser reads,
 *   ( ( s1 ... s12 ) ( x y theta ) time ( ( LEFT angle r1 ... r180 ) ( RIGHT angle r1 ... r180 ) ) )
 * then reads the client's command "c v w dt name" and moves the robot by it (v in mm/s, w in
 * degrees/s, dt in s; time in ms). Ranges are the distances in mm from the robot to the walls along
 * each sonar (30 degrees apart) and each laser beam (one a degree over half a turn, the LEFT laser
 * looking left, the RIGHT one right). The robot stops at the walls.
 *
 * Run: java -cp target/classes stubs/FlatServer.java [port, default 1069] [steps, default 50]
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.StringTokenizer;

public class FlatServer {
  static final double ROOM = 10000.0, MARGIN = 300.0;

  public static void main(String[] args) throws Exception {
    int port = (args.length > 0) ? Integer.parseInt(args[0]) : 1069;
    int steps = (args.length > 1) ? Integer.parseInt(args[1]) : 50;
    double x = ROOM / 2, y = ROOM / 2, theta = 0, time = 0;

    try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
      System.out.println("FlatServer: waiting for a client on port " + port);
      try (Socket client = server.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
        PrintWriter out = new PrintWriter(client.getOutputStream(), true);
        in.readLine();
        for (int step = 0; step < steps; step++) {
          out.println(state(x, y, theta, time));
          String command = in.readLine();
          if (command == null) break;
          StringTokenizer st = new StringTokenizer(command);
          st.nextToken();
          double v = Double.parseDouble(st.nextToken());
          double w = Double.parseDouble(st.nextToken());
          double dt = Double.parseDouble(st.nextToken());
          x = Math.min(Math.max(x + v * Math.cos(Math.toRadians(theta)) * dt, MARGIN), ROOM - MARGIN);
          y = Math.min(Math.max(y + v * Math.sin(Math.toRadians(theta)) * dt, MARGIN), ROOM - MARGIN);
          theta = (theta + w * dt) % 360.0;
          time += dt * 1000.0;
        }
      }
    }
    System.out.println("FlatServer: done.");
  }

  static String state(double x, double y, double theta, double time) {
    StringBuilder s = new StringBuilder("( (");
    for (int i = 0; i < 12; i++) s.append(num(range(x, y, theta + 30 * i)));
    s.append(" ) (").append(num(x)).append(num(y)).append(num(theta)).append(" )");
    s.append(num(time)).append(" (");
    laser(s, "LEFT", 90, x, y, theta);
    laser(s, "RIGHT", -90, x, y, theta);
    return s.append(" ) )").toString();
  }

  static void laser(StringBuilder s, String name, double angle, double x, double y, double theta) {
    s.append(" ( ").append(name).append(num(angle));
    for (int i = 0; i < 180; i++) s.append(num(range(x, y, theta + angle - 90 + i)));
    s.append(" )");
  }

  /** The distance from (x, y) to the room's walls along the direction in degrees. */
  static double range(double x, double y, double degrees) {
    double dx = Math.cos(Math.toRadians(degrees)), dy = Math.sin(Math.toRadians(degrees));
    double t = Double.MAX_VALUE;
    if (dx > 1e-9) t = Math.min(t, (ROOM - x) / dx);
    if (dx < -1e-9) t = Math.min(t, -x / dx);
    if (dy > 1e-9) t = Math.min(t, (ROOM - y) / dy);
    if (dy < -1e-9) t = Math.min(t, -y / dy);
    return t;
  }

  static String num(double v) {
    return String.format(Locale.ROOT, " %.1f", v);
  }
}
