// Stand-in for the simulation library's window element, written from gas2DPVnRT2View.
package org.opensourcephysics.ejs.control.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.opensourcephysics.ejs.control.ControlElement;

/** A window: title, layout, visible, location "x,y", size "w,h", background, exit, onExit. */
public class ControlFrame extends ControlElement {
  private final JFrame frame = new JFrame();
  private boolean exit;

  public ControlFrame() {
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        run("onExit");
        if (exit) System.exit(0);
      }
    });
  }

  protected void set(String property, Object value) {
    switch (property) {
      case "title": frame.setTitle(value.toString()); break;
      case "layout": frame.setLayout(ControlPanel.layout(value.toString())); break;
      // The window whose content an applet captures is never shown on its own.
      case "visible": frame.setVisible(toBoolean(value) && !isCaptured()); break;
      case "location": frame.setLocation(pair(value)[0], pair(value)[1]); break;
      case "size": frame.setSize(pair(value)[0], pair(value)[1]); break;
      case "background": frame.getContentPane().setBackground(color(value)); break;
      case "exit": exit = toBoolean(value); break;
      default:
    }
  }

  public Component getComponent() { return frame; }

  protected Container getContainer() { return frame.getContentPane(); }
}
