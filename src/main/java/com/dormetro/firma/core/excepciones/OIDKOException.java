/*
 * Checked exception with only the two basic Exception constructors.
 */
package com.dormetro.firma.core.excepciones;

public class OIDKOException extends Exception {

	public OIDKOException() {
		super();
	}

	public OIDKOException(String mensaje) {
		super(mensaje);
	}
}
