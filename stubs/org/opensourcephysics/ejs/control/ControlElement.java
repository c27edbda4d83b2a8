// Stand-in for the simulation library's element base class, written from gas2DPVnRT2View: an
// element of the view, set up by named properties.
package org.opensourcephysics.ejs.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ControlElement {
  /** Properties that take a number, boolean or array: a literal, or else the name of a variable. */
  private static final List<String> VARIABLE_PROPERTIES = List.of("variable", "value", "minimum", "maximum",
      "enabled", "x", "y", "sizex", "sizey", "elementnumber", "minimumX", "maximumX", "minimumY", "maximumY");
  private static final List<String> ACTIONS = List.of("action", "dragaction", "onExit", "_ejs_SecondAction_");

  EjsControl control;
  String name;
  /** Property to the name of its variable, or to its %target.method()%. */
  private final Map<String, Object> bindings = new LinkedHashMap<>();
  private final Map<String, MethodWithOneParameter> actions = new LinkedHashMap<>();
  private String position = BorderLayout.CENTER;

  public ControlElement setProperty(String property, String value) {
    Object literal = value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : number(value);
    if (ACTIONS.contains(property)) {
      actions.put(property, control.method(value));
    } else if (value.length() > 1 && value.startsWith("%") && value.endsWith("%")) {
      String bound = value.substring(1, value.length() - 1);
      bindings.put(property, bound.contains("(") ? control.method(bound) : bound);
    } else if (VARIABLE_PROPERTIES.contains(property) && literal == null) {
      bindings.put(property, value);
    } else if (property.equals("parent")) {
      control.getElement(value).add(this);
    } else if (property.equals("position")) {
      position = value.substring(0, 1).toUpperCase() + value.substring(1);
    } else {
      set(property, literal != null ? literal : value.replaceAll("^\"|\"$", ""));
    }
    if (bindings.containsKey(property)) refresh(property, bindings.get(property));
    return this;
  }

  private static Double number(String value) {
    try {
      return Double.valueOf(value);
    } catch (NumberFormatException exc) {
      return null;
    }
  }

  private void refresh(String property, Object binding) {
    if (binding instanceof MethodWithOneParameter) set(property, ((MethodWithOneParameter) binding).invoke(0, this));
    else set(property, control.getValue((String) binding).getObject());
  }

  /** Refreshes the bound properties. */
  void update() { bindings.forEach(this::refresh); }

  /** Shows a property's value: a Number, Boolean, String or double[] (null for an unset variable). */
  protected abstract void set(String property, Object value);

  /** The Swing component of the element, or null. */
  public Component getComponent() { return null; }

  /** Where the element's children go. */
  protected Container getContainer() { return (Container) getComponent(); }

  protected void add(ControlElement child) {
    getContainer().add(child.getComponent(), child.position);
    getContainer().revalidate();
  }

  /** A user's change of the element's value, followed by its own action. */
  protected void changed(Object value, String action) {
    Object variable = bindings.get("variable");
    control.userChange(this, variable instanceof String ? (String) variable : null, value, action);
  }

  /** Whether this is the window whose content an applet captures. */
  protected boolean isCaptured() { return name.equals(control.capturedName); }

  protected void run(String action) {
    if (actions.containsKey(action)) actions.get(action).invoke(0, this);
  }

  protected static double toDouble(Object value) { return EjsControl.toDouble(value); }

  protected static boolean toBoolean(Object value) { return EjsControl.toBoolean(value); }

  /** A java.awt.Color by name; "none" is no colour. */
  protected static Color color(Object name) {
    try {
      return (Color) Color.class.getField(name.toString()).get(null);
    } catch (ReflectiveOperationException exc) {
      return null;
    }
  }

  /** "w,h" or "x,y" as two numbers. */
  protected static int[] pair(Object value) {
    String[] parts = value.toString().split(",");
    return new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
  }
}
