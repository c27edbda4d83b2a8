// Stand-in for the simulation library's handler of external applications. None can be connected
// here, so there is no application to reset or to quit.
package org.colos.ejs.external;

public class ExternalAppsHandler {
  public ExternalAppsHandler(ExternalClient client) {
  }

  public void reset() {
  }

  public void resetIC() {
  }

  public void quit() {
  }
}
