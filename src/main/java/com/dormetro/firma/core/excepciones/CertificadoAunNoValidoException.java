/*
 * Checked exception that carries only an optional message, with no other fields.
 */
package com.dormetro.firma.core.excepciones;

public class CertificadoAunNoValidoException extends Exception {

	public CertificadoAunNoValidoException() {
		super();
	}

	public CertificadoAunNoValidoException(String mensaje) {
		super(mensaje);
	}
}
