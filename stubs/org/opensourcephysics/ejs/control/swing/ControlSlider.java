// Stand-in for the simulation library's slider element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.opensourcephysics.ejs.control.ControlElement;

/**
 * A slider over [minimum, maximum] bound to a variable, its value shown in a titled border with
 * the format; ticks marks over the range, and closest snaps the value to the nearest mark.
 */
public class ControlSlider extends ControlElement {
  private final JSlider slider = new JSlider(0, 1000, 0);
  private final TitledBorder border = new TitledBorder("");
  private double value, minimum, maximum = 1;
  private int ticks;
  private boolean closest, adjusting;
  private DecimalFormat format;

  public ControlSlider() {
    slider.setBorder(border);
    slider.addChangeListener(e -> {
      if (adjusting) return;
      double dragged = minimum + (maximum - minimum) * slider.getValue() / slider.getMaximum();
      if (closest && ticks > 1) {
        double gap = (maximum - minimum) / (ticks - 1);
        dragged = minimum + Math.round((dragged - minimum) / gap) * gap;
      }
      if (dragged == value) return;
      show(dragged);
      // This stub only ever runs dragaction, while the library's slider also has pressaction and
      // action properties, run when the knob is pressed and released.
      changed(dragged, "dragaction");
    });
  }

  protected void set(String property, Object newValue) {
    switch (property) {
      case "variable": case "value": value = toDouble(newValue); break;
      case "minimum": minimum = toDouble(newValue); break;
      case "maximum": maximum = toDouble(newValue); break;
      case "format": format = new DecimalFormat(newValue.toString()); break;
      case "ticks": ticks = (int) toDouble(newValue); break;
      case "closest": closest = toBoolean(newValue); break;
      case "enabled": slider.setEnabled(toBoolean(newValue)); return;
      case "orientation": slider.setOrientation("VERTICAL".equals(newValue) ? JSlider.VERTICAL : JSlider.HORIZONTAL); return;
      case "size":
        Dimension size = slider.getPreferredSize();
        int[] wanted = pair(newValue);
        slider.setPreferredSize(new Dimension(wanted[0] == 0 ? size.width : wanted[0], wanted[1] == 0 ? size.height : wanted[1]));
        return;
      default: return;
    }
    show(value);
  }

  private void show(double newValue) {
    value = newValue;
    int steps = ticks > 1 ? (ticks - 1) * 100 : 1000;
    adjusting = true;
    slider.setMaximum(steps);
    slider.setMajorTickSpacing(100);
    slider.setPaintTicks(ticks > 1);
    slider.setValue(maximum == minimum ? 0 : (int) Math.round((value - minimum) / (maximum - minimum) * steps));
    adjusting = false;
    border.setTitle(format == null ? "" : format.format(value));
    slider.repaint();
  }

  public Component getComponent() { return slider; }
}
