// Stand-in for an applet host (a browser or applet viewer), which JDK 17 no longer has. It puts
// the applet into a Frame, gives it its code base (the working folder) and its parameters (from
// "-name value" arguments), starts it, and stops it when the Frame is closed.
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class AppletHost {
  /** Usage: AppletHost appletClass [-name value ...] */
  public static void main(String[] args) throws Exception {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Frame frame = open(applet, Arrays.copyOfRange(args, 1, args.length));
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        System.exit(0);
      }
    });
  }

  /** Puts the applet into a new Frame, then calls its init() and start(). */
  public static Frame open(Applet applet, String[] args) throws Exception {
    List<String> arguments = Arrays.asList(args);
    URL codebase = new File(".").getCanonicalFile().toURI().toURL();
    Frame frame = new Frame(applet.getClass().getSimpleName());
    frame.add(applet);
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }

      public URL getDocumentBase() { return codebase; }

      public URL getCodeBase() { return codebase; }

      public String getParameter(String name) {
        int i = arguments.indexOf("-" + name);
        return i >= 0 && i + 1 < arguments.size() ? arguments.get(i + 1) : null;
      }

      public AppletContext getAppletContext() { return null; }

      public void appletResize(int width, int height) { }
    });
    applet.init();
    frame.setSize(670, 491);
    frame.setVisible(true);
    applet.start();
    return frame;
  }
}
