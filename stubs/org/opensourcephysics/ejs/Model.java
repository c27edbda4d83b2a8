// Stand-in for the simulation library's model type, written from its callers.
package org.opensourcephysics.ejs;

public interface Model {
  View getView();

  Simulation getSimulation();

  void reset();

  void initialize();

  void step();

  void update();
}
