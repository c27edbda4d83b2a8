package rensaBex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The program's jobs, through rensaBex_2 as main() creates it. */
class GasSimulationTest {
  rensaBex_2 model;

  @BeforeEach
  void start() {
    model = new rensaBex_2(new String[] {"-color", "red", "-last"});
  }

  @AfterEach
  void close() throws Exception {
    onEdt(() -> {
      model._pause();
      model._view.onExit();
    });
  }

  static void onEdt(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  Component visual(String name) {
    return model._view.getVisual(name);
  }

  /** Moves a slider as a user does, to a fraction of its track. */
  void drag(String name, double fraction) throws Exception {
    onEdt(() -> {
      JSlider slider = (JSlider) visual(name);
      slider.setValue((int) Math.round(fraction * slider.getMaximum()));
    });
  }

  void click(String name) throws Exception {
    onEdt(() -> ((javax.swing.AbstractButton) visual(name)).doClick());
  }

  long pixels(Color color) throws Exception {
    Component panel = visual("drawingPanel");
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    onEdt(() -> panel.paint(image.getGraphics()));
    long count = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) if (image.getRGB(x, y) == color.getRGB()) count++;
    }
    return count;
  }

  @Test
  void startOpensTheWindowWithDrawingAndControlsAndPlays() throws Exception {
    JFrame frame = (JFrame) visual("frame");
    assertTrue(frame.isShowing());
    assertEquals("frame", frame.getTitle());
    assertEquals(new Rectangle(14, 23, 670, 491), frame.getBounds());
    for (String name : List.of("sliderMass", "sliderY", "SliderT", "sliderV", "SliderN", "Sliderwidth", "Sliderscale", "reset", "CheckBoxFIxV")) {
      assertTrue(visual(name).isShowing(), name);
    }
    assertEquals(JSlider.VERTICAL, ((JSlider) visual("Sliderscale")).getOrientation());
    assertEquals("reset", ((JButton) visual("reset")).getText());
    assertTrue(pixels(Color.cyan) > 0 && pixels(Color.blue) > 0 && pixels(Color.black) > 0);
    assertTrue(model._isPlaying());
  }

  @Test
  void eachFrameStepsAndUpdatesTheModel() throws Exception {
    Thread.sleep(500);
    onEdt(() -> {
      assertTrue(model.t > 0);
      assertNotEquals(100, model.yBar);
      for (int i = 0; i < model.n; i++) {
        assertTrue(model.x[i] >= model.minx && model.x[i] <= model.maxx);
        assertTrue(model.y[i] >= model.ymin && model.y[i] <= model.yBar);
      }
    });
  }

  @Test
  void pressureSliderRunsChangeM() throws Exception {
    assertTrue(visual("sliderMass").isEnabled());
    drag("sliderMass", 1);
    assertEquals(2, model.pBar, 1e-9); // its maximum is T/100
    assertEquals(2000, model.mRatio, 1e-9);
    assertEquals(25, model.barHeight, 1e-9);
  }

  @Test
  void volumeFixedSwapsPressureAndVolume() throws Exception {
    assertFalse(visual("sliderY").isEnabled());
    click("CheckBoxFIxV");
    assertTrue(model.cstv);
    assertTrue(visual("sliderY").isEnabled());
    assertFalse(visual("sliderMass").isEnabled());
    click("CheckBoxFIxV");
    assertFalse(model.cstv);
    assertFalse(visual("sliderY").isEnabled());
    assertTrue(visual("sliderMass").isEnabled());
  }

  @Test
  void volumeSliderMovesThePiston() throws Exception {
    click("CheckBoxFIxV");
    onEdt(model::_pause);
    drag("sliderY", 0.5);
    assertEquals(200, model.volume, 1e-9);
    assertEquals(200, model.yBar, 1e-9); // the constraint ran on updateAfterModelAction
  }

  @Test
  void temperatureSliderSnapsAndSetsVelocities() throws Exception {
    drag("SliderT", 0.52);
    assertEquals(1000, model.T, 1e-9);
    assertEquals(Math.sqrt(1000 * 50), model.v0, 1e-9);
    assertEquals(model.v0, Math.hypot(model.vx[0], model.vy[0]), 1e-9);
  }

  @Test
  void velocitySliderSnapsAndSetsTemperature() throws Exception {
    drag("sliderV", 0.33);
    assertEquals(170, model.v0, 1e-9);
    assertEquals(170 * 170 / 50., model.T, 1e-9);
  }

  @Test
  void particleSliderSnapsAndReinitialises() throws Exception {
    Thread.sleep(200);
    drag("SliderN", 0.3);
    assertEquals(150, model.n);
    assertEquals(0, model.t, 1e-9);
  }

  @Test
  void widthSliderMovesTheWalls() throws Exception {
    drag("Sliderwidth", 0);
    assertEquals(100 * 600 / 360., model.width, 1e-9); // its minimum keeps yeq under 0.9*ymax
    assertEquals((model.width - 5) / 2, model.maxx, 1e-9);
    assertEquals(-model.maxx, model.minx, 1e-9);
  }

  @Test
  void resetButtonRestoresTheDefaultsAndPlays() throws Exception {
    drag("SliderT", 1);
    onEdt(model::_pause);
    click("reset");
    assertEquals(200, model.T, 1e-9);
    assertEquals(400, model.n);
    assertTrue(model._isPlaying());
  }

  @Test
  void scaleSliderShrinksTheDrawing() throws Exception {
    long piston = pixels(Color.cyan);
    drag("Sliderscale", 1);
    assertEquals(5, model.scale, 1e-9);
    assertTrue(pixels(Color.cyan) * 10 < piston);
  }

  @Test
  void closingTheWindowRunsOnExitAndEndsTheProgram() throws Exception {
    JFrame frame = (JFrame) visual("frame");
    int[] status = {-1};
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) {
      }

      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException();
      }
    });
    try {
      onEdt(() -> assertThrows(SecurityException.class, () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))));
    } finally {
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    assertFalse(frame.isDisplayable()); // _onExit disposed the view's windows
  }
}
