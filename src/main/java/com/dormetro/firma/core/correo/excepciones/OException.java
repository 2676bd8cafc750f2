/*
 * Checked exception with only the two basic constructors.
 */
package com.dormetro.firma.core.correo.excepciones;

public class OException extends Exception {

	public OException() {
		super();
	}

	public OException(String mensaje) {
		super(mensaje);
	}
}
