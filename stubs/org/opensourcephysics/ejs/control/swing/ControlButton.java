// Stand-in for the simulation library's button element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;

import javax.swing.JButton;

import org.opensourcephysics.ejs.control.ControlElement;

/** A button with a text; a click runs its action. */
public class ControlButton extends ControlElement {
  private final JButton button = new JButton();

  public ControlButton() {
    button.addActionListener(e -> changed(null, "action"));
  }

  protected void set(String property, Object value) {
    if (property.equals("text")) button.setText(String.valueOf(value));
  }

  public Component getComponent() { return button; }
}
