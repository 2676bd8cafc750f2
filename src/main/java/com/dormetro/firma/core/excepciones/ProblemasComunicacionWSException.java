/*
 * Checked exception that adds no state and is built empty or with a message.
 */
package com.dormetro.firma.core.excepciones;

public class ProblemasComunicacionWSException extends Exception {

	public ProblemasComunicacionWSException() {
		super();
	}

	public ProblemasComunicacionWSException(String mensaje) {
		super(mensaje);
	}
}
