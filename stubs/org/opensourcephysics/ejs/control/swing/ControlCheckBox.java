// Stand-in for the simulation library's check box element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;

import javax.swing.JCheckBox;

import org.opensourcephysics.ejs.control.ControlElement;

/** A check box with a text, bound to a boolean variable. */
public class ControlCheckBox extends ControlElement {
  private final JCheckBox box = new JCheckBox();

  public ControlCheckBox() {
    box.addActionListener(e -> changed(box.isSelected(), null));
  }

  protected void set(String property, Object value) {
    if (property.equals("variable")) box.setSelected(toBoolean(value));
    if (property.equals("text")) box.setText(String.valueOf(value));
  }

  public Component getComponent() { return box; }
}
