// Stand-in for the simulation library's ODE type, written from the calls in rensaBex_2.
package org.opensourcephysics.numerics;

/** A system of first order differential equations whose state a solver advances in place. */
public interface ODE {
  double[] getState();

  void getRate(double[] state, double[] rate);
}
