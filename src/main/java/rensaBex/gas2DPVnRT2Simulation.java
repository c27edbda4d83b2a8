/*
 * Builds the simulation around the model and its new view, running the animation at 20 frames per
 * second with autoplay on. The model must be set before the view is created, because the view
 * reads it back from the simulation.
 */
package rensaBex;

import java.awt.Frame;
import java.net.URL;

import org.opensourcephysics.ejs.Simulation;

class gas2DPVnRT2Simulation extends Simulation {

  public gas2DPVnRT2Simulation(rensaBex_2 _model, String _name, Frame _frame, URL _codebase) {
    setCodebase(_codebase);
    setModel(_model);
    _model._simulation = this;
    setView(_model._view = new gas2DPVnRT2View(this, _name, _frame));
    setFPS(20); // default animation rate in frames per second
    setAutoplay(true);
    reset();
  }
}
