/*
 * Checked exception that only passes an optional message on to Exception.
 */
package com.dormetro.firma.core.correo.excepciones;

public class CertificadoNoValidoException extends Exception {

	public CertificadoNoValidoException() {
		super();
	}

	public CertificadoNoValidoException(String mensaje) {
		super(mensaje);
	}
}
