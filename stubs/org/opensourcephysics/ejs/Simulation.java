// Stand-in for the simulation library's engine, written from its callers: it runs the model with
// a Swing timer, hands the view's changes to the model, and reads and writes the model's public
// fields (its variables) from files and scripts.
package org.opensourcephysics.ejs;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.Timer;

/**
 * Each timer tick runs stepsPerDisplay pairs of model.step() and model.update(), then one
 * view.update() unless setUpdateView(false) was called, so setModel and setView must come before
 * play, step, reset or initialize. Variables are the model's public non-static fields of type
 * double, int, boolean, String or double[], found by reflection and passed as text, with a
 * double[] written as comma-separated numbers such as "1.0,2.5". The setters and readers try every
 * name, return false if any one fails, and still refresh the view afterwards. The state files are
 * java.util.Properties files.
 */
public class Simulation {
  private static final List<Class<?>> VARIABLE_TYPES =
      List.of(double.class, int.class, boolean.class, String.class, double[].class);

  private Model model;
  private View view;
  private Component parentComponent;
  private int stepsPerDisplay = 1;
  private boolean updateView = true, autoplay;
  private final Timer timer = new Timer(50, e -> {
    for (int i = 0; i < stepsPerDisplay; i++) {
      model.step();
      model.update();
    }
    if (updateView) view.update();
  });

  /** Nothing here loads resources from the code base. */
  public void setCodebase(URL codebase) {
  }

  public void setModel(Model model) { this.model = model; }

  public Model getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  public void setFPS(int fps) { setDelay(1000 / fps); }

  public void setDelay(int delay) { timer.setDelay(delay); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setUpdateView(boolean update) { updateView = update; }

  public void setAutoplay(boolean play) { autoplay = play; }

  public void play() { timer.start(); }

  public void pause() { timer.stop(); }

  public boolean isPlaying() { return timer.isRunning(); }

  public boolean isPaused() { return !timer.isRunning(); }

  public void step() {
    model.step();
    update();
  }

  public void update() {
    model.update();
    view.update();
  }

  public void reset() {
    pause();
    model.reset();
    model.initialize();
    update();
    if (autoplay) play();
  }

  public void initialize() {
    model.initialize();
    update();
  }

  /** The action of the view's listeners: copies the variable from the view into the model. */
  public void apply(String variable) { view.read(variable); }

  /** After a control's action: while playing, the next frame runs the model. */
  public void updateAfterModelAction() {
    if (isPlaying()) view.update();
    else update();
  }

  public void setParentComponent(Component component) { parentComponent = component; }

  public void setParentComponent(String id) { parentComponent = view.getVisual(id); }

  public Component getParentComponent() { return parentComponent; }

  /** Applet start-up: no window leaves the applet here. */
  public void initEmersion() {
  }

  // The authoring program is not here: a stand-in says what it was asked.
  public void ejsPopup(String file) { System.out.println("No authoring program to open " + file); }

  public void ejsEval(String command) { System.out.println("No authoring program to evaluate " + command); }

  public void ejsCommand(String[] commands) { ejsCommand(null, commands); }

  public void ejsCommand(String application, String[] commands) {
    System.out.println("No authoring program " + (application == null ? "" : application + " ")
        + "to run " + Arrays.toString(commands));
  }

  // Variables: the model's public fields of a value type.

  private Field field(String name) {
    try {
      Field field = model.getClass().getField(name.trim());
      boolean variable = VARIABLE_TYPES.contains(field.getType()) && !Modifier.isStatic(field.getModifiers());
      return variable ? field : null;
    } catch (NoSuchFieldException exc) {
      return null;
    }
  }

  public String getVariable(String name) {
    try {
      Object value = field(name).get(model);
      if (!(value instanceof double[])) return String.valueOf(value);
      return Arrays.stream((double[]) value).mapToObj(Double::toString).collect(Collectors.joining(","));
    } catch (Exception exc) {
      return null;
    }
  }

  private boolean setVariable(String name, String text) {
    try {
      Field field = field(name);
      Class<?> type = field.getType();
      Object value;
      if (type == double.class) value = Double.valueOf(text.trim());
      else if (type == int.class) value = Integer.valueOf(text.trim());
      else if (type == boolean.class) value = Boolean.valueOf(text.trim());
      // Interned, as the model compares its labels by reference.
      else if (type == String.class) value = text.intern();
      else value = text.isBlank() ? new double[0] : Arrays.stream(text.split(",")).mapToDouble(Double::parseDouble).toArray();
      field.set(model, value);
      return true;
    } catch (Exception exc) {
      return false;
    }
  }

  public boolean setVariables(String names, String values, String separator) {
    String[] name = names.split(Pattern.quote(separator)), value = values.split(Pattern.quote(separator), -1);
    if (name.length != value.length) return false;
    boolean done = true;
    for (int i = 0; i < name.length; i++) done &= setVariable(name[i], value[i]);
    view.update();
    return done;
  }

  /** A script of assignments: "n=100;T=300". */
  public boolean setVariables(String script) {
    boolean done = true;
    for (String assignment : script.split(";")) {
      String[] pair = assignment.split("=", 2);
      done &= pair.length == 2 && setVariable(pair[0], pair[1]);
    }
    view.update();
    return done;
  }

  // Files of name/value pairs.

  public boolean saveState(String filename) { return write(filename, null); }

  public boolean saveVariables(String filename, String names) { return write(filename, Arrays.asList(names.split(","))); }

  public boolean saveVariables(String filename, List<?> names) { return write(filename, names); }

  /** Writes the variables named, or all when names is null. */
  private boolean write(String filename, List<?> names) {
    if (names == null) {
      names = Arrays.stream(model.getClass().getFields()).map(Field::getName).filter(n -> field(n) != null).collect(Collectors.toList());
    }
    Properties pairs = new Properties();
    for (Object name : names) {
      String value = getVariable(name.toString());
      if (value == null) return false;
      pairs.setProperty(name.toString().trim(), value);
    }
    try (OutputStream out = new FileOutputStream(filename)) {
      pairs.store(out, null);
      return true;
    } catch (Exception exc) {
      return false;
    }
  }

  public boolean readState(String filename) { return read(filename, null, null); }

  public boolean readVariables(String filename, URL codebase, String names) {
    return read(filename, codebase, Arrays.asList(names.split(",")));
  }

  public boolean readVariables(String filename, URL codebase, List<?> names) { return read(filename, codebase, names); }

  /** Reads the variables named, or all in the file when names is null; from the code base when one is given. */
  private boolean read(String filename, URL codebase, List<?> names) {
    Properties pairs = new Properties();
    try (InputStream in = codebase != null ? new URL(codebase, filename).openStream() : new FileInputStream(filename)) {
      pairs.load(in);
    } catch (Exception exc) {
      return false;
    }
    boolean done = true;
    for (Object name : names == null ? new ArrayList<>(pairs.stringPropertyNames()) : names) {
      String value = pairs.getProperty(name.toString().trim());
      done &= value != null && setVariable(name.toString(), value);
    }
    view.update();
    return done;
  }

  public boolean saveText(String filename, CharSequence data) {
    try {
      Files.writeString(Path.of(filename), data);
      return true;
    } catch (Exception exc) {
      return false;
    }
  }

  public String readText(String filename) {
    try {
      return Files.readString(Path.of(filename));
    } catch (Exception exc) {
      return null;
    }
  }

  /** Paints the view's element into a PNG file. */
  public boolean saveImage(String id, String filename) {
    Component component = view.getVisual(id);
    if (component == null || component.getWidth() <= 0 || component.getHeight() <= 0) return false;
    BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
    component.paint(image.getGraphics());
    try {
      return ImageIO.write(image, "png", new File(filename));
    } catch (Exception exc) {
      return false;
    }
  }
}
