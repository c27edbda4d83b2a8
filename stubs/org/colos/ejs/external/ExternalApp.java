// Stand-in for the simulation library's external application type: no external application can
// be connected here, so this is a type only.
package org.colos.ejs.external;

public interface ExternalApp {
}
