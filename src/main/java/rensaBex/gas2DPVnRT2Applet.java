package rensaBex;

import java.awt.Component;

import org.opensourcephysics.ejs.LauncherApplet;

public class gas2DPVnRT2Applet extends LauncherApplet {

  private Component mainComponent = null;

  public void init() {
    super.init();
    // Set before the model is built, so the model can reach the applet while constructing.
    rensaBex_2.__theMainApplet = this;
    // Only with a Frame parent is the "frame" window captured into the applet. Otherwise
    // mainComponent stays null and is passed as null below.
    if (getParentFrame() != null) {
      _model = new rensaBex_2("frame", getParentFrame(), getCodeBase(), this, null); // create the model
      _simulation = _model.getSimulation(); // get the simulation
      _view = _model.getView(); // get the view and create the window
      mainComponent = captureWindow(_model.getView(), "frame");
    } else {
      _model = new rensaBex_2(null, null, getCodeBase(), this, null); // create the model
      _simulation = _model.getSimulation(); // get the simulation
      _view = _model.getView(); // get the view and create the window
    }
    _simulation.setParentComponent(mainComponent);
    _simulation.initEmersion();
  }

  public Component _getMainComponent() {
    return mainComponent;
  }

  public void _reset() {
    ((rensaBex_2) _model)._reset();
  }

  public void _initialize() {
    ((rensaBex_2) _model)._initialize();
  }

  public void stop() {
    ((rensaBex_2) _model)._onExit();
  }
}
