// Stand-in for the simulation library's particle element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.displayejs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.opensourcephysics.ejs.control.ControlElement;
import org.opensourcephysics.ejs.control.swing.ControlDrawingPanel;

/**
 * An ellipse or rectangle of sizex by sizey world units at (x, y), its middle there (CENTERED) or
 * the middle of its bottom edge (SOUTH); filled with color and edged with secondaryColor.
 */
public class ControlParticle extends ControlElement {
  protected double x, y, sizeX, sizeY;
  private boolean rectangle, south;
  private Color fill, edge;
  private float stroke = 1;

  protected void set(String property, Object value) {
    switch (property) {
      case "x": x = toDouble(value); break;
      case "y": y = toDouble(value); break;
      case "sizex": sizeX = toDouble(value); break;
      case "sizey": sizeY = toDouble(value); break;
      case "style": rectangle = value.equals("RECTANGLE"); break;
      case "elementposition": south = value.equals("SOUTH"); break;
      case "color": fill = color(value); break;
      case "secondaryColor": edge = color(value); break;
      case "stroke": stroke = (float) toDouble(value); break;
      default:
    }
  }

  public void draw(Graphics2D g, ControlDrawingPanel panel) {
    drawAt(g, panel, x, y);
  }

  protected void drawAt(Graphics2D g, ControlDrawingPanel panel, double atX, double atY) {
    double bottom = south ? atY : atY - sizeY / 2;
    double left = panel.toPixelX(atX - sizeX / 2), right = panel.toPixelX(atX + sizeX / 2);
    double top = panel.toPixelY(bottom + sizeY), base = panel.toPixelY(bottom);
    Shape shape = rectangle ? new Rectangle2D.Double(left, top, right - left, base - top)
        : new Ellipse2D.Double(left, top, right - left, base - top);
    if (fill != null) {
      g.setColor(fill);
      g.fill(shape);
    }
    if (edge != null) {
      g.setColor(edge);
      g.setStroke(new BasicStroke(stroke));
      g.draw(shape);
    }
  }
}
