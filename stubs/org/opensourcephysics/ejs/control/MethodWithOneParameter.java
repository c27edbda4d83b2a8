// Stand-in for the simulation library's method reference, written from its callers: the model's
// user init method, and the actions and %method()% properties of the view's elements.
package org.opensourcephysics.ejs.control;

import java.lang.reflect.InvocationTargetException;

/** A public method of a target, called as "method()" or with one text parameter: method("text"). */
public class MethodWithOneParameter {
  private final Object target;
  private final String name;
  private final String parameter;

  public MethodWithOneParameter(Object target, String call) {
    this.target = target;
    int open = call.indexOf('(');
    name = call.substring(0, open).trim();
    String argument = call.substring(open + 1, call.lastIndexOf(')')).trim();
    parameter = argument.isEmpty() ? null : argument.replaceAll("^\"|\"$", "");
  }

  /** Calls the method and returns what it returns; every type of action runs it alike. */
  public Object invoke(int type, Object caller) {
    try {
      if (parameter == null) return target.getClass().getMethod(name).invoke(target);
      return target.getClass().getMethod(name, String.class).invoke(target, parameter);
    } catch (InvocationTargetException exc) {
      throw exc.getCause() instanceof RuntimeException ? (RuntimeException) exc.getCause() : new RuntimeException(exc.getCause());
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException("No method " + name + " in " + target, exc);
    }
  }
}
