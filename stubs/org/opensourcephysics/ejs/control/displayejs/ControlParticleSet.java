// Stand-in for the simulation library's particle set element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.displayejs;

import java.awt.Graphics2D;

import org.opensourcephysics.ejs.control.swing.ControlDrawingPanel;

/** elementnumber particles at the points of the arrays x and y. */
public class ControlParticleSet extends ControlParticle {
  private double[] xs = {}, ys = {};
  private int number;

  protected void set(String property, Object value) {
    switch (property) {
      case "x": xs = value instanceof double[] ? (double[]) value : new double[0]; break;
      case "y": ys = value instanceof double[] ? (double[]) value : new double[0]; break;
      case "elementnumber": number = (int) Math.round(toDouble(value)); break;
      default: super.set(property, value);
    }
  }

  public void draw(Graphics2D g, ControlDrawingPanel panel) {
    for (int i = 0; i < number && i < xs.length && i < ys.length; i++) drawAt(g, panel, xs[i], ys[i]);
  }
}
