// Stands in for the trace factory of the maker's shared framework (not available): traces go to java.util.logging.
package com.pra.core.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

	public static ILog getCoreLog(final String nombre) {
		final Logger log = Logger.getLogger(nombre);
		return new ILog() {
			public void debug(String mensaje) {
				log.logp(Level.FINE, nombre, null, mensaje);
			}

			public void info(String mensaje) {
				log.logp(Level.INFO, nombre, null, mensaje);
			}

			public void error(String mensaje) {
				log.logp(Level.SEVERE, nombre, null, mensaje);
			}
		};
	}
}
