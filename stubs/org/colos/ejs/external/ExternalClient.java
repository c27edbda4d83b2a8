// Stand-in for the simulation library's external client type: no external application can be
// connected here, so this is a type only.
package org.colos.ejs.external;

public interface ExternalClient {
}
