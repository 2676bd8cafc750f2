/*
 * Checked exception with no extra state, built empty or with a message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class CertificadoNotFoundExceptio extends Exception {

	public CertificadoNotFoundExceptio() {
		super();
	}

	public CertificadoNotFoundExceptio(String mensaje) {
		super(mensaje);
	}
}
