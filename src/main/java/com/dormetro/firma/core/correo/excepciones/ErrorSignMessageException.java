/*
 * Checked exception that only forwards an optional message to Exception.
 */
package com.dormetro.firma.core.correo.excepciones;

public class ErrorSignMessageException extends Exception {

	public ErrorSignMessageException() {
		super();
	}

	public ErrorSignMessageException(String mensaje) {
		super(mensaje);
	}
}
