// Stand-in for the simulation library's panel element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.opensourcephysics.ejs.control.ControlElement;

/** A panel with a layout, placed at its position in its parent. */
public class ControlPanel extends ControlElement {
  private final JPanel panel = new JPanel(new BorderLayout());

  /** "border[:hgap,vgap]" or "grid:rows,columns,hgap,vgap". */
  static LayoutManager layout(String layout) {
    String[] parts = layout.split("[:,]");
    int[] n = new int[4];
    for (int i = 1; i < parts.length; i++) n[i - 1] = Integer.parseInt(parts[i].trim());
    return parts[0].equals("grid") ? new GridLayout(n[0], n[1], n[2], n[3]) : new BorderLayout(n[0], n[1]);
  }

  protected void set(String property, Object value) {
    if (property.equals("layout")) panel.setLayout(layout(value.toString()));
  }

  public Component getComponent() { return panel; }
}
