// Stand-in for the simulation library's applet base class, written from gas2DPVnRT2Applet.
package org.opensourcephysics.ejs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  /** The Frame that holds the applet, or null. */
  public Frame getParentFrame() {
    Container parent = getParent();
    while (parent != null && !(parent instanceof Frame)) parent = parent.getParent();
    return (Frame) parent;
  }

  /** Moves the content of the view's window into the applet and hides that window. */
  public Component captureWindow(View view, String name) {
    Component window = view.getVisual(name);
    Container content = ((RootPaneContainer) window).getContentPane();
    window.setVisible(false);
    ((RootPaneContainer) window).setContentPane(new JPanel());
    getContentPane().add(content, BorderLayout.CENTER);
    validate();
    return content;
  }
}
