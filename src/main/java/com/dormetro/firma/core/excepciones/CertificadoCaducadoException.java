/*
 * Checked exception with no state beyond its optional message text.
 */
package com.dormetro.firma.core.excepciones;

public class CertificadoCaducadoException extends Exception {

	public CertificadoCaducadoException() {
		super();
	}

	public CertificadoCaducadoException(String mensaje) {
		super(mensaje);
	}
}
