/*
 * Drives the gas simulation end to end on the Swing event thread. It moves sliders, clicks buttons
 * and paints the drawing panel offscreen, then checks the model's public fields and the view.
 * start() builds a fresh model before each test, and close() pauses it and disposes the view's
 * windows afterwards, so no timer or window carries over into the next test. Components are looked
 * up by their element name in the view, and pixels() counts exact colour matches.
 */
package rensaBex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opensourcephysics.ejs.control.MethodWithOneParameter;

import host.AppletHost;

/** The program's jobs and public calls, through rensaBex_2 as main() creates it. */
class GasSimulationTest {
  rensaBex_2 model;

  @BeforeEach
  void start() throws Exception {
    // Arguments are "-name value" pairs; "-last" has no value after it, and
    // argumentsAreNameValuePairs relies on that.
    model = new rensaBex_2(new String[] {"-color", "red", "-last"});
    // invokeAndWait returns only after every event queued before it has run, so an empty task
    // waits for the layout.
    onEdt(() -> { }); // the window lays itself out on the event thread
  }

  @AfterEach
  void close() throws Exception {
    onEdt(() -> {
      // Pausing first stops the frame timer, so no later frame steps a model whose windows are
      // already disposed.
      model._pause();
      model._view.onExit();
    });
  }

  static void onEdt(Runnable action) throws Exception {
    // An exception or failed assertion inside the action comes back wrapped in
    // InvocationTargetException, so it still fails the test. Calling this from the event thread
    // itself throws an Error.
    SwingUtilities.invokeAndWait(action);
  }

  Component visual(String name) {
    return model._view.getVisual(name);
  }

  /** Moves a slider as a user does, to a fraction of its track. */
  void drag(String name, double fraction) throws Exception {
    onEdt(() -> {
      JSlider slider = (JSlider) visual(name);
      // setValue fires the slider's change listeners as a drag would. The value is fraction times
      // maximum, rounded: 0.33 of a maximum of 1000 gives 330.
      slider.setValue((int) Math.round(fraction * slider.getMaximum()));
    });
  }

  void click(String name) throws Exception {
    // doClick fires the action listeners and toggles a check box, just as a press does.
    onEdt(() -> ((AbstractButton) visual(name)).doClick());
  }

  long pixels(Color color) throws Exception {
    Component panel = visual("drawingPanel");
    // The panel must already be laid out, because a zero width or height makes BufferedImage
    // throw. TYPE_INT_RGB reads back with full alpha, as the opaque Color constants do.
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    onEdt(() -> panel.paint(image.getGraphics()));
    long count = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      // Only exact matches count, so blended edge pixels are left out.
      for (int y = 0; y < image.getHeight(); y++) if (image.getRGB(x, y) == color.getRGB()) count++;
    }
    return count;
  }

  @Test
  void startOpensTheWindowWithDrawingAndControlsAndPlays() throws Exception {
    JFrame frame = (JFrame) visual("frame");
    assertTrue(frame.isShowing());
    assertEquals("frame", frame.getTitle());
    // Position and size are compared exactly.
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
    // Half a second lets the timer run frames. The fields are then read on the event thread, so no
    // step is halfway through.
    Thread.sleep(500);
    onEdt(() -> {
      assertTrue(model.t > 0);
      assertNotEquals(100, model.yBar);
      for (int i = 0; i < model.n; i++) {
        // Every particle must stay between the walls and between the floor and the piston.
        assertTrue(model.x[i] >= model.minx && model.x[i] <= model.maxx);
        assertTrue(model.y[i] >= model.ymin && model.y[i] <= model.yBar);
      }
    });
  }

  @Test
  void pressureSliderRunsChangeM() throws Exception {
    assertTrue(visual("sliderMass").isEnabled());
    drag("sliderMass", 1);
    // With the default T of 200, that maximum is 200/100 = 2.
    assertEquals(2, model.pBar, 1e-9); // its maximum is T/100
    assertEquals(2000, model.mRatio, 1e-9);
    assertEquals(25, model.barHeight, 1e-9);
  }

  @Test
  void volumeFixedSwapsPressureAndVolume() throws Exception {
    // By default pressure is the control and volume follows, so the volume slider starts disabled.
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
    // While paused, updateAfterModelAction runs the model's update itself instead of leaving it to
    // the next frame.
    onEdt(model::_pause);
    drag("sliderY", 0.5);
    assertEquals(200, model.volume, 1e-9);
    assertEquals(200, model.yBar, 1e-9); // the constraint ran on updateAfterModelAction
  }

  @Test
  void temperatureSliderSnapsAndSetsVelocities() throws Exception {
    // 0.52 of the track lands near 1000 and the model snaps it there. Then v0 = sqrt(1000*50) ≈
    // 223.6.
    drag("SliderT", 0.52);
    assertEquals(1000, model.T, 1e-9);
    assertEquals(Math.sqrt(1000 * 50), model.v0, 1e-9);
    // Only the speed of particle 0 is fixed; its direction is not checked.
    assertEquals(model.v0, Math.hypot(model.vx[0], model.vy[0]), 1e-9);
  }

  @Test
  void velocitySliderSnapsAndSetsTemperature() throws Exception {
    drag("sliderV", 0.33);
    // 0.33 snaps to 170, so T = 170*170/50 = 578 and yeq = 100*578/200 = 289.
    assertEquals(170, model.v0, 1e-9);
    assertEquals(170 * 170 / 50., model.T, 1e-9);
    assertEquals(100 * model.T / 200, model.yeq, 1e-9); // the piston aims at the new temperature's height
  }

  @Test
  void particleSliderSnapsAndReinitialises() throws Exception {
    // The wait lets t grow past 0, so its return to 0 shows the reinitialisation.
    Thread.sleep(200);
    drag("SliderN", 0.3);
    assertEquals(150, model.n);
    assertEquals(0, model.t, 1e-9);
  }

  /**
   * Width 100*600/360 ≈ 166.67 gives maxx = (166.67-5)/2 ≈ 80.83, and the walls sit symmetric
   * about 0.
   */
  @Test
  void widthSliderMovesTheWalls() throws Exception {
    drag("Sliderwidth", 0);
    assertEquals(100 * 600 / 360., model.width, 1e-9); // its minimum keeps yeq under 0.9*ymax
    assertEquals((model.width - 5) / 2, model.maxx, 1e-9);
    assertEquals(-model.maxx, model.minx, 1e-9);
  }

  @Test
  void resetButtonRestoresTheDefaultsAndPlays() throws Exception {
    // T is pushed away from its default so reset has something to restore. The pause makes reset
    // start play again by itself.
    drag("SliderT", 1);
    onEdt(model::_pause);
    click("reset");
    assertEquals(200, model.T, 1e-9);
    assertEquals(400, model.n);
    assertTrue(model._isPlaying());
  }

  @Test
  void scaleSliderShrinksTheDrawing() throws Exception {
    // After the scale reaches 5, the piston must cover under a tenth of its earlier cyan area.
    long piston = pixels(Color.cyan);
    drag("Sliderscale", 1);
    assertEquals(5, model.scale, 1e-9);
    assertTrue(pixels(Color.cyan) * 10 < piston);
  }

  @Test
  void closingTheWindowRunsOnExitAndEndsTheProgram() throws Exception {
    JFrame frame = (JFrame) visual("frame");
    // An array, so the anonymous class can record the exit code.
    int[] status = {-1};
    // checkPermission allows everything, so only exit is intercepted. checkExit throws, which
    // keeps System.exit from ending the test JVM.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) {
      }

      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException();
      }
    });
    try {
      // dispatchEvent runs the window listeners synchronously, so the SecurityException from exit
      // comes back out of this call.
      onEdt(() -> assertThrows(SecurityException.class, () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))));
    } finally {
      // The default manager is restored even when the assertion fails, so later tests can run
      // normally.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    assertFalse(frame.isDisplayable()); // _onExit disposed the view's windows
  }

  @Test
  void updateKeepsTheGasLawGrowsTheScaleAndRandomisesVelocities() throws Exception {
    onEdt(() -> {
      model._pause();
      // Stepping by hand with the timer paused keeps frames from the timer out of the count.
      for (int i = 0; i < 41; i++) model._step();
      assertTrue(model.ts > 2); // velocities were randomised again once t passed 2
      assertEquals(model.yBar, model.volume, 1e-9); // width 600 = xmax-xmin
      // k is the gas constant the model derives as pV/(nT).
      assertEquals(model.pBar * model.volume / (model.n * model.T), model.k, 1e-12);
      // Raising the piston to 370 makes the next update grow the scale to 1.2.
      model._setVariables("yBar=370");
      model._step();
      assertEquals(1.2, model.scale, 1e-9);
    });
  }

  @Test
  void appletRunsInItsHost() throws Exception {
    gas2DPVnRT2Applet applet = new gas2DPVnRT2Applet();
    Frame host = AppletHost.open(applet, new String[] {"-color", "blue"});
    // The applet keeps its model in _model.
    rensaBex_2 hosted = (rensaBex_2) applet._model;
    try {
      assertTrue(SwingUtilities.isDescendingFrom(hosted._view.getVisual("drawingPanel"), applet));
      // The applet takes over the frame's content, so the frame itself stays hidden.
      assertFalse(hosted._view.getVisual("frame").isVisible());
      assertEquals("blue", hosted._getParameter("color"));
      onEdt(() -> {
        hosted._pause();
        hosted.T = 1000;
        // _reset brings T back to its default of 200.
        applet._reset();
        assertEquals(200, hosted.T, 1e-9);
        hosted._pause();
        hosted._step();
        // _initialize sets t back to 0 after the step without resetting the variables.
        applet._initialize();
        assertEquals(0, hosted.t, 1e-9);
        applet.stop();
      });
      assertFalse(hosted._view.getVisual("frame").isDisplayable()); // stop() ran _onExit
    } finally {
      // The host frame is paused and disposed even when an assertion fails.
      onEdt(hosted::_pause);
      host.dispose();
    }
  }

  @Test
  void runControl() throws Exception {
    onEdt(() -> {
      model._pause();
      // Play and pause alternate, and the label is swapped for the same string objects, so
      // assertSame compares references.
      model.playpause();
      assertSame(model.l_pause, model.label);
      assertTrue(model._isPlaying());
      model.playpause();
      assertSame(model.l_play, model.label);
      assertTrue(model._isPaused());
      double t = model.t;
      model._step();
      assertEquals(t + model.dt, model.t, 1e-9);
      // 1 FPS gives a 1000 ms delay, and each frame runs 4 steps without refreshing the view.
      model._setFPS(1);
      model._setStepsPerDisplay(4);
      model._setUpdateView(false);
      model._play();
    });
    double t = model.t, shown = model._view.getDouble("t");
    // setDelay leaves the Timer's initial delay at 50 ms. The first frame comes after 50 ms and
    // the next only a second later, so exactly one frame adds 4*dt.
    Thread.sleep(400); // one frame in a second
    onEdt(() -> {
      model._pause();
      assertEquals(t + 4 * model.dt, model.t, 1e-9);
      // With view updates off, the view still shows the old t.
      assertEquals(shown, model._view.getDouble("t"));
    });
  }

  @Test
  void localeRelabelsAndReinitialises() throws Exception {
    onEdt(() -> {
      model._pause();
      model._step();
      // The step makes t nonzero, so a return to 0 shows that the locale change reinitialised the
      // model.
      model.locale("zh_tw");
      assertEquals("\u91cd\u8a2d", ((JButton) visual("reset")).getText());
      assertEquals(0, model.t, 1e-9);
    });
  }

  @Test
  void messagesGoToTheOutputAndAlertsToADialog() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Printing goes to a buffer with autoflush, and the finally block restores the real output.
    System.setOut(new PrintStream(printed, true));
    try {
      model._print("a");
      model._println("b");
    } finally {
      System.setOut(out);
    }
    assertEquals("ab" + System.lineSeparator(), printed.toString());
    String[] title = {null};
    // _alert blocks until its dialog closes. This Timer fires on the event thread while the modal
    // dialog pumps events, records the dialog's title and disposes it, which lets _alert return.
    Timer closer = new Timer(200, e -> {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          title[0] = ((JDialog) window).getTitle();
          window.dispose();
        }
      }
    });
    closer.start();
    onEdt(() -> model._alert("drawingPanel", "Title", "Message"));
    closer.stop();
    assertEquals("Title", title[0]);
  }

  @Test
  void argumentsAreNameValuePairs() {
    assertEquals("red", model._getParameter("color"));
    assertNull(model._getParameter("last")); // given last: no value
    // "red" is a value, not a name, so it has no value of its own.
    assertNull(model._getParameter("red"));
    assertFalse(model._isApplet());
    assertEquals("1.50", model._format(1.5, "0.00"));
  }

  @Test
  void filesOfStateVariablesTextAndImages(@TempDir Path dir) throws Exception {
    String state = dir.resolve("state").toString(), variables = dir.resolve("nT").toString();
    String pressure = dir.resolve("p").toString(), text = dir.resolve("text").toString();
    String image = dir.resolve("drawing.png").toString(), missing = dir.resolve("missing").toString();
    onEdt(() -> {
      model._pause();
      // x is copied before saving so the restored positions can be compared.
      double[] x = model.x.clone();
      assertTrue(model._saveState(state));
      assertTrue(model._saveVariables(variables, "n,T"));
      assertTrue(model._saveVariables(pressure, new ArrayList<>(List.of("pBar"))));
      // Changing variables and stepping gives readState something to undo.
      model._setVariables("n=100;T=300;pBar=1.5");
      model._step();
      assertTrue(model._readState(state));
      assertEquals(400, model.n);
      assertEquals(200, model.T, 1e-9);
      // The state file restores arrays as well as numbers.
      assertArrayEquals(x, model.x);
      model._setVariables("n=100;T=300;pBar=1.5");
      assertTrue(model._readVariables(variables, "n,T"));
      assertEquals(400, model.n);
      assertEquals(1.5, model.pBar, 1e-9); // not named
      assertTrue(model._readVariables(pressure, new ArrayList<>(List.of("pBar"))));
      assertEquals(1, model.pBar, 1e-9);
      // One unknown name fails the whole save.
      assertFalse(model._saveVariables(variables, "n,nothing"));
      // pBar was never written to the nT file.
      assertFalse(model._readVariables(variables, "pBar")); // not in the file
      assertFalse(model._readState(missing));
      assertTrue(model._saveText(text, new StringBuffer("pV = nRT")));
      assertEquals("pV = nRT", model._readText(text));
      assertNull(model._readText(missing));
      assertTrue(model._saveImage("drawingPanel", image));
      assertFalse(model._saveImage("nothing", missing));
    });
    // The PNG has the panel's own width.
    assertEquals(visual("drawingPanel").getWidth(), ImageIO.read(new File(image)).getWidth());
  }

  @Test
  void variablesAreSetAndReadByName() throws Exception {
    onEdt(() -> {
      model._pause();
      // Names and values are split on the same separator and paired by position.
      assertTrue(model._setVariables("n,T", "100,300", ","));
      assertEquals(100, model.n);
      assertEquals(300, model.T, 1e-9);
      assertTrue(model._setVariables("n=200;T=400"));
      assertEquals("200", model._getVariables("n"));
      // T is a double, so its text is "400.0".
      assertEquals("400.0", model._getVariables("T"));
      assertEquals(200, model._view.getInt("n")); // the view shows them
      // The failing cases are an unknown name, a count mismatch and a value that is not a number.
      assertFalse(model._setVariables("n,nothing", "1,2", ","));
      assertFalse(model._setVariables("n,T", "1", ","));
      assertFalse(model._setVariables("n=many"));
      assertNull(model._getVariables("nothing"));
    });
  }

  @Test
  void parentComponentIsTheNamedElement() {
    model._setParentComponent("frame");
    // The string form finds the component by its element name.
    assertSame(visual("frame"), model._simulation.getParentComponent());
  }

  @Test
  void initMethodRunsAfterEachReset() throws Exception {
    // The init method runs the zh_tw() locale call after each reset.
    model.__initMethod = new MethodWithOneParameter(model, "zh_tw()");
    onEdt(model::_reset);
    assertEquals("\u91cd\u8a2d", model.l_reset); // reset() itself sets "reset"
  }
}
