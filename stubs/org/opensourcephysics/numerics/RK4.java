// Stand-in for the simulation library's RK4 solver, written from the calls in rensaBex_2. The
// arithmetic is commons-math3's classical Runge-Kutta integrator.
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;

/** Advances ode.getState() in place by one classical fourth order Runge-Kutta step. */
public class RK4 {
  private final ODE ode;
  private double stepSize;

  public RK4(ODE ode) {
    this.ode = ode;
  }

  public void initialize(double stepSize) {
    setStepSize(stepSize);
  }

  public void setStepSize(double stepSize) {
    this.stepSize = stepSize;
  }

  public void step() {
    final double[] state = ode.getState();
    // Time is a state variable of the ODE itself, so the integrator's own time is not used.
    FirstOrderDifferentialEquations equations = new FirstOrderDifferentialEquations() {
      public int getDimension() { return state.length; }

      public void computeDerivatives(double t, double[] y, double[] yDot) { ode.getRate(y, yDot); }
    };
    new ClassicalRungeKuttaIntegrator(stepSize).integrate(equations, 0, state, stepSize, state);
  }
}
