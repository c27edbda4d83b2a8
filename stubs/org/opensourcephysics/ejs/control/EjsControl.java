// Stand-in for the simulation library's view base class, written from gas2DPVnRT2View: it holds
// the named variables, the elements created by class name and the listeners of each variable.
package org.opensourcephysics.ejs.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EjsControl {
  private final Object defaultTarget;
  final String capturedName;
  private final Map<String, Object> targets = new HashMap<>();
  private final Map<String, Variable> variables = new HashMap<>();
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();
  private boolean updateSimulation = true;

  /** A named value, and the actions that run when a user changes it. */
  public static class Variable {
    private Object value;
    private final List<MethodWithOneParameter> listeners = new ArrayList<>();

    public Object getObject() { return value; }
  }

  /** The window named capturedName is never shown on its own: an applet takes its content. */
  public EjsControl(Object defaultTarget, String capturedName, Frame owner) {
    this.defaultTarget = defaultTarget;
    this.capturedName = capturedName;
  }

  public void addTarget(String name, Object target) { targets.put(name, target); }

  /** "[target.]method(...)", without a target called on the default target. */
  MethodWithOneParameter method(String call) {
    int dot = call.lastIndexOf('.', call.indexOf('('));
    return new MethodWithOneParameter(dot < 0 ? defaultTarget : targets.get(call.substring(0, dot)), call.substring(dot + 1));
  }

  public ControlElement addNamed(String className, String name) {
    try {
      ControlElement element = (ControlElement) Class.forName(className).getDeclaredConstructor().newInstance();
      element.control = this;
      element.name = name;
      elements.put(name, element);
      return element;
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException("No element class " + className, exc);
    }
  }

  ControlElement getElement(String name) { return elements.get(name); }

  public Component getVisual(String name) {
    ControlElement element = elements.get(name);
    return element == null ? null : element.getComponent();
  }

  public void addListener(String variable, String action) { getValue(variable).listeners.add(method(action)); }

  public void setUpdateSimulation(boolean update) { updateSimulation = update; }

  /** The elements here load no resources, so the code base is not needed. */
  public void setUserCodebase(URL codebase) {
  }

  /** Sets a variable from the program: no listener runs. */
  public void setValue(String variable, Object value) { getValue(variable).value = value; }

  /** A variable is created on first use, and reads 0 or false until set. */
  public Variable getValue(String variable) { return variables.computeIfAbsent(variable, v -> new Variable()); }

  public double getDouble(String variable) { return toDouble(getValue(variable).value); }

  public int getInt(String variable) { return (int) Math.round(getDouble(variable)); }

  public boolean getBoolean(String variable) { return toBoolean(getValue(variable).value); }

  public String getString(String variable) { return Objects.toString(getValue(variable).value, ""); }

  static double toDouble(Object value) {
    if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  static boolean toBoolean(Object value) { return value instanceof Boolean ? (Boolean) value : toDouble(value) != 0; }

  /**
   * A user's change of an element: the new value goes to its variable, then, while the view updates
   * the simulation, the variable's listeners, the element's own action and its second action run.
   */
  void userChange(ControlElement element, String variable, Object value, String action) {
    if (variable != null) setValue(variable, value);
    if (!updateSimulation) return;
    if (variable != null) for (MethodWithOneParameter listener : getValue(variable).listeners) listener.invoke(0, element);
    element.run(action);
    element.run("_ejs_SecondAction_");
  }

  /** Refreshes every element from the variables and its %method()% properties. */
  public void update() {
    for (ControlElement element : elements.values()) element.update();
  }

  /** Redraws the elements. */
  public void initialize() {
    for (ControlElement element : elements.values()) {
      if (element.getComponent() != null) element.getComponent().repaint();
    }
  }

  public void reset() { initialize(); }

  /** Disposes the view's windows. */
  public void onExit() {
    for (ControlElement element : elements.values()) {
      if (element.getComponent() instanceof Window) ((Window) element.getComponent()).dispose();
    }
  }

  // There is no message area in this view: messages go to the standard output.
  public void print(String message) { System.out.print(message); }

  public void println(String message) { System.out.println(message); }

  public void println() { System.out.println(); }

  public void clearMessages() {
  }
}
