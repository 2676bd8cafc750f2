/*
 * Checked exception that only forwards an optional message to Exception.
 */
package com.dormetro.firma.core.excepciones;

public class ErrorFicheroEvidenciaException extends Exception {

	public ErrorFicheroEvidenciaException() {
		super();
	}

	public ErrorFicheroEvidenciaException(String mensaje) {
		super(mensaje);
	}
}
