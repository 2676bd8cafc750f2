/*
 * Checked exception, built empty or with a message, and no extra state.
 */
package com.dormetro.firma.core.correo.excepciones;

public class errorDescifraMensajeException extends Exception {

	public errorDescifraMensajeException() {
		super();
	}

	public errorDescifraMensajeException(String mensaje) {
		super(mensaje);
	}
}
