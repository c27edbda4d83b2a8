/*
 * Binds the gas model's fields to named Swing controls and drawing elements in both directions.
 * update() pushes every model field into the control of the same name, while read(String) copies
 * one named control value back into the model, and the constructor's listeners tie each control
 * name to that path. createControl() builds the window: a drawing panel in the centre with the
 * particles, the bar and the container base, a row of sliders with a button panel along the
 * bottom, and a vertical scale slider on the right. In the constructor the model is reset before
 * the controls are built and first filled.
 */
package rensaBex;

import java.awt.Frame;
import java.net.URL;

import org.opensourcephysics.ejs.View;
import org.opensourcephysics.ejs.control.EjsControl;

class gas2DPVnRT2View extends EjsControl implements View {

  private gas2DPVnRT2Simulation _simulation = null;
  private rensaBex_2 _model = null;

  public gas2DPVnRT2View(gas2DPVnRT2Simulation _simulation, String _name, Frame _frame) {
    super(_simulation, _name, _frame);
    this._simulation = _simulation;
    // The model is fetched back from the simulation and cast to rensaBex_2, so the simulation must
    // already hold it when this runs.
    this._model = (rensaBex_2) _simulation.getModel();
    addTarget("_simulation", _simulation);
    addTarget("_model", _model);
    // The model is reset before any control exists, so the update() at the end of construction
    // fills the controls from reset values.
    _model.reset();
    initialize();
    // Simulation updates stay off while the controls are created and first filled, and are
    // switched back on only after that first update().
    setUpdateSimulation(false);
    try {
      // If no jnlp.codebase property is set, getProperty gives null and the URL constructor
      // throws, so the catch leaves the user codebase unset.
      setUserCodebase(new URL(System.getProperty("jnlp.codebase")));
    } catch (Exception exc) {
/* ignore */
    }
    createControl();
    // The first update() gives every new control its model value before any listener is attached.
    update();
    setUpdateSimulation(true);
// Assign actions to the elements of the several views
    addListener("xmin", "apply(\"xmin\")");
    addListener("xmax", "apply(\"xmax\")");
    addListener("ymin", "apply(\"ymin\")");
    addListener("ymax", "apply(\"ymax\")");
    addListener("t", "apply(\"t\")");
    addListener("dt", "apply(\"dt\")");
    addListener("xc", "apply(\"xc\")");
    addListener("yc", "apply(\"yc\")");
    addListener("diameter", "apply(\"diameter\")");
    addListener("width", "apply(\"width\")");
    addListener("maxx", "apply(\"maxx\")");
    addListener("minx", "apply(\"minx\")");
    addListener("dy", "apply(\"dy\")");
    addListener("scale", "apply(\"scale\")");
    addListener("nmax", "apply(\"nmax\")");
    addListener("n", "apply(\"n\")");
    addListener("x", "apply(\"x\")");
    addListener("y", "apply(\"y\")");
    addListener("vx", "apply(\"vx\")");
    addListener("vy", "apply(\"vy\")");
    addListener("size", "apply(\"size\")");
    addListener("xsize", "apply(\"xsize\")");
    addListener("ysize", "apply(\"ysize\")");
    addListener("yBar", "apply(\"yBar\")");
    addListener("pBar", "apply(\"pBar\")");
    addListener("mRatio", "apply(\"mRatio\")");
    addListener("v0", "apply(\"v0\")");
    addListener("vBar", "apply(\"vBar\")");
    addListener("g", "apply(\"g\")");
    addListener("dvy", "apply(\"dvy\")");
    addListener("barHeight", "apply(\"barHeight\")");
    addListener("volume", "apply(\"volume\")");
    addListener("k3m", "apply(\"k3m\")");
    addListener("T", "apply(\"T\")");
    addListener("R", "apply(\"R\")");
    addListener("yeq", "apply(\"yeq\")");
    addListener("kbar", "apply(\"kbar\")");
    addListener("dragCoef", "apply(\"dragCoef\")");
    addListener("barF", "apply(\"barF\")");
    addListener("cstv", "apply(\"cstv\")");
    addListener("k", "apply(\"k\")");
    addListener("ts", "apply(\"ts\")");
    addListener("l_play", "apply(\"l_play\")");
    addListener("l_pause", "apply(\"l_pause\")");
    addListener("l_reset", "apply(\"l_reset\")");
    addListener("l_init", "apply(\"l_init\")");
    addListener("label", "apply(\"label\")");
    addListener("l_step", "apply(\"l_step\")");
    addListener("l_cstv", "apply(\"l_cstv\")");
  }

  /**
   * This stays empty because values are copied one variable at a time in read(String), never in
   * bulk.
   */
  public void read() {
  }

  /**
   * Each branch tests a distinct name, so at most one branch runs per call. A null or unknown name
   * changes nothing, because equals is called on the literal.
   */
  public void read(String _var) {
    if ("xmin".equals(_var)) {
      _model.xmin = getDouble("xmin");
    }
    if ("xmax".equals(_var)) {
      _model.xmax = getDouble("xmax");
    }
    if ("ymin".equals(_var)) {
      _model.ymin = getDouble("ymin");
    }
    if ("ymax".equals(_var)) {
      _model.ymax = getDouble("ymax");
    }
    if ("t".equals(_var)) {
      _model.t = getDouble("t");
    }
    if ("dt".equals(_var)) {
      _model.dt = getDouble("dt");
    }
    if ("xc".equals(_var)) {
      _model.xc = getDouble("xc");
    }
    if ("yc".equals(_var)) {
      _model.yc = getDouble("yc");
    }
    if ("diameter".equals(_var)) {
      _model.diameter = getDouble("diameter");
    }
    if ("width".equals(_var)) {
      _model.width = getDouble("width");
    }
    if ("maxx".equals(_var)) {
      _model.maxx = getDouble("maxx");
    }
    if ("minx".equals(_var)) {
      _model.minx = getDouble("minx");
    }
    if ("dy".equals(_var)) {
      _model.dy = getDouble("dy");
    }
    if ("scale".equals(_var)) {
      _model.scale = getDouble("scale");
    }
    if ("nmax".equals(_var)) {
      // nmax and n are read as ints, unlike the doubles around them, so the slider's value is
      // taken as a whole count.
      _model.nmax = getInt("nmax");
    }
    if ("n".equals(_var)) {
      _model.n = getInt("n");
    }
    if ("x".equals(_var)) {
      // The view's array is copied into the existing model array rather than replacing it. With 5
      // values shown and a model array of 3, only the first 3 are copied; with 2 shown, entries
      // from index 2 on keep their old values. A value that is not a double[] fails the cast.
      double _temp[] = (double[]) getValue("x").getObject();
      int _len = _temp.length;
      if (_len > _model.x.length) {
        _len = _model.x.length;
      }
      for (int _i = 0; _i < _len; _i++) {
        _model.x[_i] = _temp[_i];
      }
    }
    if ("y".equals(_var)) {
      // The same bounded copy as for x, so the y, vx and vy model arrays keep their length
      // whatever the view holds.
      double _temp[] = (double[]) getValue("y").getObject();
      int _len = _temp.length;
      if (_len > _model.y.length) {
        _len = _model.y.length;
      }
      for (int _i = 0; _i < _len; _i++) {
        _model.y[_i] = _temp[_i];
      }
    }
    if ("vx".equals(_var)) {
      double _temp[] = (double[]) getValue("vx").getObject();
      int _len = _temp.length;
      if (_len > _model.vx.length) {
        _len = _model.vx.length;
      }
      for (int _i = 0; _i < _len; _i++) {
        _model.vx[_i] = _temp[_i];
      }
    }
    if ("vy".equals(_var)) {
      double _temp[] = (double[]) getValue("vy").getObject();
      int _len = _temp.length;
      if (_len > _model.vy.length) {
        _len = _model.vy.length;
      }
      for (int _i = 0; _i < _len; _i++) {
        _model.vy[_i] = _temp[_i];
      }
    }
    if ("size".equals(_var)) {
      _model.size = getDouble("size");
    }
    if ("xsize".equals(_var)) {
      _model.xsize = getDouble("xsize");
    }
    if ("ysize".equals(_var)) {
      _model.ysize = getDouble("ysize");
    }
    if ("yBar".equals(_var)) {
      _model.yBar = getDouble("yBar");
    }
    if ("pBar".equals(_var)) {
      _model.pBar = getDouble("pBar");
    }
    if ("mRatio".equals(_var)) {
      _model.mRatio = getDouble("mRatio");
    }
    if ("v0".equals(_var)) {
      _model.v0 = getDouble("v0");
    }
    if ("vBar".equals(_var)) {
      _model.vBar = getDouble("vBar");
    }
    if ("g".equals(_var)) {
      _model.g = getDouble("g");
    }
    if ("dvy".equals(_var)) {
      _model.dvy = getDouble("dvy");
    }
    if ("barHeight".equals(_var)) {
      _model.barHeight = getDouble("barHeight");
    }
    if ("volume".equals(_var)) {
      _model.volume = getDouble("volume");
    }
    if ("k3m".equals(_var)) {
      _model.k3m = getDouble("k3m");
    }
    if ("T".equals(_var)) {
      _model.T = getDouble("T");
    }
    if ("R".equals(_var)) {
      _model.R = getDouble("R");
    }
    if ("yeq".equals(_var)) {
      _model.yeq = getDouble("yeq");
    }
    if ("kbar".equals(_var)) {
      _model.kbar = getDouble("kbar");
    }
    if ("dragCoef".equals(_var)) {
      _model.dragCoef = getDouble("dragCoef");
    }
    if ("barF".equals(_var)) {
      _model.barF = getDouble("barF");
    }
    if ("cstv".equals(_var)) {
      // cstv is the only boolean, and both the checkbox and the volume slider's enabled state
      // depend on it.
      _model.cstv = getBoolean("cstv");
    }
    if ("k".equals(_var)) {
      _model.k = getDouble("k");
    }
    if ("ts".equals(_var)) {
      _model.ts = getDouble("ts");
    }
    // The l_ names and label hold the texts shown on the button and the checkbox, so they are read
    // back as strings.
    if ("l_play".equals(_var)) {
      _model.l_play = getString("l_play");
    }
    if ("l_pause".equals(_var)) {
      _model.l_pause = getString("l_pause");
    }
    if ("l_reset".equals(_var)) {
      _model.l_reset = getString("l_reset");
    }
    if ("l_init".equals(_var)) {
      _model.l_init = getString("l_init");
    }
    if ("label".equals(_var)) {
      _model.label = getString("label");
    }
    if ("l_step".equals(_var)) {
      _model.l_step = getString("l_step");
    }
    if ("l_cstv".equals(_var)) {
      _model.l_cstv = getString("l_cstv");
    }
  }

  public void update() {
    // Play and pause state come from the simulation, not the model, and have no read branch, so
    // they flow only toward the view.
    setValue("_isPlaying", _simulation.isPlaying());
    setValue("_isPaused", _simulation.isPaused());
    setValue("xmin", _model.xmin);
    setValue("xmax", _model.xmax);
    setValue("ymin", _model.ymin);
    setValue("ymax", _model.ymax);
    setValue("t", _model.t);
    setValue("dt", _model.dt);
    setValue("xc", _model.xc);
    setValue("yc", _model.yc);
    setValue("diameter", _model.diameter);
    setValue("width", _model.width);
    setValue("maxx", _model.maxx);
    setValue("minx", _model.minx);
    setValue("dy", _model.dy);
    setValue("scale", _model.scale);
    setValue("nmax", _model.nmax);
    setValue("n", _model.n);
    // The arrays are handed over whole; read(String) later copies back into these same arrays
    // element by element.
    setValue("x", _model.x);
    setValue("y", _model.y);
    setValue("vx", _model.vx);
    setValue("vy", _model.vy);
    setValue("size", _model.size);
    setValue("xsize", _model.xsize);
    setValue("ysize", _model.ysize);
    setValue("yBar", _model.yBar);
    setValue("pBar", _model.pBar);
    setValue("mRatio", _model.mRatio);
    setValue("v0", _model.v0);
    setValue("vBar", _model.vBar);
    setValue("g", _model.g);
    setValue("dvy", _model.dvy);
    setValue("barHeight", _model.barHeight);
    setValue("volume", _model.volume);
    setValue("k3m", _model.k3m);
    setValue("T", _model.T);
    setValue("R", _model.R);
    setValue("yeq", _model.yeq);
    setValue("kbar", _model.kbar);
    setValue("dragCoef", _model.dragCoef);
    setValue("barF", _model.barF);
    setValue("cstv", _model.cstv);
    setValue("k", _model.k);
    setValue("ts", _model.ts);
    setValue("l_play", _model.l_play);
    setValue("l_pause", _model.l_pause);
    setValue("l_reset", _model.l_reset);
    setValue("l_init", _model.l_init);
    setValue("label", _model.label);
    setValue("l_step", _model.l_step);
    setValue("l_cstv", _model.l_cstv);
    // The superclass update runs only after every value above has been set.
    super.update();
  }

  private void createControl() {
    //Panel Main
    addNamed("org.opensourcephysics.ejs.control.swing.ControlFrame", "_TOP_SECRET_").setProperty("waitForReset", "true").setProperty("visible", "false").setProperty("background", "green").setProperty("size", "100,100");
    // Closing the main frame exits after running the model's _onExit. Its border layout takes the
    // slider panel in the south, the drawing panel in the centre and the scale slider in the east.
    // Every element here also runs updateAfterModelAction() as a second action after its own.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlFrame", "frame").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("exit", "true").setProperty("onExit", "_model._onExit()").setProperty("waitForReset", "true").setProperty("title", "frame").setProperty("layout", "border").setProperty("visible", "true").setProperty("location", "\"14,23\"").setProperty("size", "\"670,491\"");
    // A border layout with no gaps: the slider row fills its centre and the button panel sits to
    // its east.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlPanel", "panel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "south").setProperty("parent", "frame").setProperty("layout", "border:0,0");
    // grid:1,0 puts all the sliders in a single row, one cell each, however many there are.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlPanel", "panel2").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "panel").setProperty("layout", "grid:1,0,0,0");
    // The pressure slider on pBar starts at 1. Its upper limit and whether it can be used come
    // from model methods, and a drag calls a further model method.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "sliderMass").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "panel2").setProperty("variable", "pBar").setProperty("minimum", "1.").setProperty("maximum", "%_model._method_for_sliderMass_maximum()%").setProperty("format", "Pressure=0.000").setProperty("enabled", "%_model._method_for_sliderMass_enabled()%").setProperty("dragaction", "_model._method_for_sliderMass_dragaction()");
    // The volume slider spans ymin to ymax and is usable only while cstv is true, the same
    // variable the checkbox toggles.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "sliderY").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "panel2").setProperty("variable", "volume").setProperty("minimum", "ymin").setProperty("maximum", "ymax").setProperty("format", "Volume=0.0").setProperty("enabled", "cstv");
    // 17 ticks over 200 to 1800 give marks 100 apart, and closest snaps a dragged temperature to
    // the nearest mark.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "SliderT").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "panel2").setProperty("variable", "T").setProperty("minimum", "200.0").setProperty("maximum", "1800.0").setProperty("format", "T=0.0").setProperty("ticks", "17").setProperty("closest", "true").setProperty("dragaction", "_model._method_for_SliderT_dragaction()");
    // 21 ticks over 100 to 300 give steps of 10 m/s for v0, snapped to the closest mark.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "sliderV").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "panel2").setProperty("variable", "v0").setProperty("minimum", "100.0").setProperty("maximum", "300.0").setProperty("format", "v=0.0m/s").setProperty("ticks", "21").setProperty("closest", "true").setProperty("dragaction", "_model._method_for_sliderV_dragaction()");
    // The count slider binds n between 50 and nmax with 8 ticks; read(String) takes its value as
    // an int.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "SliderN").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "panel2").setProperty("variable", "n").setProperty("value", "399.9825").setProperty("minimum", "50").setProperty("maximum", "nmax").setProperty("format", "N=0").setProperty("ticks", "8").setProperty("closest", "true").setProperty("dragaction", "_model._method_for_SliderN_dragaction()");
    // The width's minimum comes from a model method and its maximum is fixed at 600. The same
    // width sizes both the bar and the base below.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "Sliderwidth").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "panel2").setProperty("variable", "width").setProperty("minimum", "%_model._method_for_Sliderwidth_minimum()%").setProperty("maximum", "600").setProperty("format", "width=0").setProperty("dragaction", "_model._method_for_Sliderwidth_dragaction()");
    addNamed("org.opensourcephysics.ejs.control.swing.ControlPanel", "Panel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "panel").setProperty("layout", "grid:0,1,0,0");
    // The button text is read from l_reset, so changing that string relabels the button on the
    // next update().
    addNamed("org.opensourcephysics.ejs.control.swing.ControlButton", "reset").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "Panel").setProperty("text", "%l_reset%").setProperty("action", "_model._method_for_reset_action()");
    // The checkbox writes cstv, which also switches the volume slider on and off.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlCheckBox", "CheckBoxFIxV").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "Panel").setProperty("variable", "cstv").setProperty("text", "%l_cstv%");
//Drawing
    addNamed("org.opensourcephysics.ejs.control.swing.ControlDrawingPanel", "drawingPanel").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "center").setProperty("parent", "frame").setProperty("autoscaleX", "false").setProperty("autoscaleY", "false").setProperty("minimumX", "%_model._method_for_drawingPanel_minimumX()%").setProperty("maximumX", "%_model._method_for_drawingPanel_maximumX()%").setProperty("minimumY", "%_model._method_for_drawingPanel_minimumY()%").setProperty("maximumY", "%_model._method_for_drawingPanel_maximumY()%").setProperty("square", "true");
    // The bar is a cyan rectangle at x 0, positioned by its SOUTH point at yBar, width wide and
    // barHeight tall.
    addNamed("org.opensourcephysics.ejs.control.displayejs.ControlParticle", "bar").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "drawingPanel").setProperty("x", "0.0").setProperty("y", "yBar").setProperty("sizex", "width").setProperty("sizey", "barHeight").setProperty("style", "RECTANGLE").setProperty("elementposition", "SOUTH").setProperty("color", "cyan").setProperty("secondaryColor", "cyan");
    // Only the first n entries of x and y are drawn, each particle diameter across in both
    // directions.
    addNamed("org.opensourcephysics.ejs.control.displayejs.ControlParticleSet", "particleSet").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "drawingPanel").setProperty("elementnumber", "n").setProperty("x", "x").setProperty("y", "y").setProperty("sizex", "diameter").setProperty("sizey", "diameter").setProperty("color", "blue");
    // The base is an unfilled black outline with a stroke of 3, placed at xc and as wide as the
    // bar, with its height from a model method.
    addNamed("org.opensourcephysics.ejs.control.displayejs.ControlParticle", "base").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("parent", "drawingPanel").setProperty("x", "xc").setProperty("y", "zero").setProperty("sizex", "width").setProperty("sizey", "%_model._method_for_base_sizey()%").setProperty("style", "RECTANGLE").setProperty("elementposition", "SOUTH").setProperty("color", "none").setProperty("secondaryColor", "black").setProperty("stroke", "3");
    // A vertical slider on the frame's right edge sets scale between 1 and 5, with a width of 60.
    addNamed("org.opensourcephysics.ejs.control.swing.ControlSlider", "Sliderscale").setProperty("_ejs_SecondAction_", "updateAfterModelAction()").setProperty("position", "east").setProperty("parent", "frame").setProperty("variable", "scale").setProperty("minimum", "1.0").setProperty("maximum", "5.0").setProperty("format", "scale=0.0").setProperty("orientation", "VERTICAL").setProperty("size", "60,0");
  }
}
