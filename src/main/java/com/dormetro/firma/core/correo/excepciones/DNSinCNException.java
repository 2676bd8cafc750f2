/*
 * Checked exception with no fields beyond its optional message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class DNSinCNException extends Exception {

	public DNSinCNException() {
		super();
	}

	public DNSinCNException(String mensaje) {
		super(mensaje);
	}
}
