// Stand-in for the simulation library's view type, written from its callers.
package org.opensourcephysics.ejs;

import java.awt.Component;

public interface View {
  /** Copies the value of one variable from the view into the model. */
  void read(String variable);

  /** Copies the model into the view and redraws it. */
  void update();

  void initialize();

  void reset();

  void onExit();

  Component getVisual(String name);
}
