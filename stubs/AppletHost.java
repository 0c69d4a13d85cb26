/*
 * A plain stand-in for an applet viewer, which Java 17 no longer ships; it is not part of this
 * project. It hosts the project's applets with only what they call:
 *
 *   java -cp target/classes stubs/AppletHost.java Class [name=N] [width=W] [height=H]
 *        [param=value ...] [+ Class ...]
 *
 * Each applet gets a frame of its own (closing any frame exits), sized from width and height
 * (default 400 by 300) and made displayable before init(), as a browser does. All share one applet
 * context: getParameter answers from the applet's own arguments, getApplet(name) and getApplets()
 * from the group, showStatus prints to standard output, and the code and document base are the
 * current directory. init() is called on each in the order given, then start() on each in a
 * thread of its own.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletHost implements AppletContext {
  final List<Applet> applets = new ArrayList<>();
  final Map<String, Applet> byName = new HashMap<>();

  public static void main(String[] args) throws Exception {
    AppletHost host = new AppletHost();
    List<Frame> frames = new ArrayList<>();
    for (int i = 0; i < args.length; i++) {
      Applet applet = (Applet) Class.forName(args[i]).getDeclaredConstructor().newInstance();
      Map<String, String> params = new HashMap<>();
      for (i++; i < args.length && !args[i].equals("+"); i++) {
        int eq = args[i].indexOf('=');
        params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
      }
      Frame frame = new Frame(params.getOrDefault("name", applet.getClass().getName()));
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { System.exit(0); }
      });
      applet.setStub(host.new Stub(params, frame, applet));
      applet.setPreferredSize(new Dimension(Integer.parseInt(params.getOrDefault("width", "400")),
                                            Integer.parseInt(params.getOrDefault("height", "300"))));
      frame.add(applet);
      frame.pack();
      host.applets.add(applet);
      if (params.containsKey("name")) host.byName.put(params.get("name"), applet);
      frames.add(frame);
    }
    for (int i = 0; i < host.applets.size(); i++) {
      host.applets.get(i).init();
      frames.get(i).validate();
      frames.get(i).setVisible(true);
    }
    for (Applet applet : host.applets) new Thread(applet::start).start();
  }

  class Stub implements AppletStub {
    final Map<String, String> params;
    final Frame frame;
    final Applet applet;

    Stub(Map<String, String> params, Frame frame, Applet applet) {
      this.params = params;
      this.frame = frame;
      this.applet = applet;
    }

    /**
     * Always true here, even before init(); an applet viewer reports true only between start() and
     * stop().
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase() {
      try {
        return new File(".").getAbsoluteFile().toURI().toURL();
      } catch (MalformedURLException e) {
        throw new IllegalStateException(e);
      }
    }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return AppletHost.this; }
    public void appletResize(int width, int height) {
      applet.setPreferredSize(new Dimension(width, height));
      frame.pack();
    }
  }

  public Applet getApplet(String name) { return byName.get(name); }
  public Enumeration<Applet> getApplets() { return Collections.enumeration(applets); }
  public void showStatus(String status) { System.out.println(status); }

  // Not called by these applets.
  public AudioClip getAudioClip(URL url) { return null; }
  /**
   * Images, like audio clips, give null here, where an applet viewer loads them from the URL.
   */
  public Image getImage(URL url) { return null; }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
