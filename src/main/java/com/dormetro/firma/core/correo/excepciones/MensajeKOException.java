/*
 * Checked exception that adds nothing to Exception's message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class MensajeKOException extends Exception {

	public MensajeKOException() {
		super();
	}

	public MensajeKOException(String mensaje) {
		super(mensaje);
	}
}
