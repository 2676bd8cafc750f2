/*
 * Checked exception, empty or with a message, and no other fields.
 */
package com.dormetro.firma.core.correo.excepciones;

public class FirmaIncorrectaException extends Exception {

	public FirmaIncorrectaException() {
		super();
	}

	public FirmaIncorrectaException(String mensaje) {
		super(mensaje);
	}
}
