/*
 * Checked exception, built bare or with a message, and nothing more.
 */
package com.dormetro.firma.core.excepciones;

public class CertificadoNotFoundException extends Exception {

	public CertificadoNotFoundException() {
		super();
	}

	public CertificadoNotFoundException(String mensaje) {
		super(mensaje);
	}
}
