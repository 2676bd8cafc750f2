/*
 * Checked exception that only carries an optional message and has no other fields.
 */
package com.dormetro.firma.core.excepciones;

public class TrustedCertificadosSIGNsKOException extends Exception {

	public TrustedCertificadosSIGNsKOException() {
		super();
	}

	public TrustedCertificadosSIGNsKOException(String mensaje) {
		super(mensaje);
	}
}
