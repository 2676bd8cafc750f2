/*
 * Checked exception that only passes an optional message on to Exception.
 */
package com.dormetro.firma.core.correo.excepciones;

public class PrivateKeyNotFoundException extends Exception {

	public PrivateKeyNotFoundException() {
		super();
	}

	public PrivateKeyNotFoundException(String mensaje) {
		super(mensaje);
	}
}
