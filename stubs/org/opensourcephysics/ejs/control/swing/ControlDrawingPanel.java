// Stand-in for the simulation library's drawing panel element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.opensourcephysics.ejs.control.ControlElement;
import org.opensourcephysics.ejs.control.displayejs.ControlParticle;

/**
 * Draws its children, in the order they were added, in the world box minimumX..maximumX by
 * minimumY..maximumY, y up; square keeps one scale on both axes.
 */
public class ControlDrawingPanel extends ControlElement {
  private final List<ControlParticle> children = new ArrayList<>();
  private double minimumX, maximumX = 1, minimumY, maximumY = 1, scaleX, scaleY, originX, originY;
  private boolean square;
  private final JPanel panel = new JPanel() {
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      scaleX = getWidth() / (maximumX - minimumX);
      scaleY = getHeight() / (maximumY - minimumY);
      if (square) scaleX = scaleY = Math.min(scaleX, scaleY);
      originX = (getWidth() - scaleX * (maximumX + minimumX)) / 2;
      originY = (getHeight() + scaleY * (maximumY + minimumY)) / 2;
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      for (ControlParticle child : children) child.draw(g2, ControlDrawingPanel.this);
    }
  };

  public ControlDrawingPanel() {
    panel.setBackground(Color.white);
  }

  public double toPixelX(double x) { return originX + scaleX * x; }

  public double toPixelY(double y) { return originY - scaleY * y; }

  protected void set(String property, Object value) {
    switch (property) {
      case "minimumX": minimumX = toDouble(value); break;
      case "maximumX": maximumX = toDouble(value); break;
      case "minimumY": minimumY = toDouble(value); break;
      case "maximumY": maximumY = toDouble(value); break;
      case "square": square = toBoolean(value); break;
      default: return;
    }
    panel.repaint();
  }

  protected void add(ControlElement child) {
    // Only particle elements can be children in this stub, since any other element fails the cast,
    // unlike the library's drawing panel, which takes any drawable element.
    children.add((ControlParticle) child);
  }

  public Component getComponent() { return panel; }
}
