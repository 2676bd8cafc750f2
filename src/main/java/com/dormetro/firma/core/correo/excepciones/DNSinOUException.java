/*
 * Checked exception holding nothing but an optional message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class DNSinOUException extends Exception {

	public DNSinOUException() {
		super();
	}

	public DNSinOUException(String mensaje) {
		super(mensaje);
	}
}
