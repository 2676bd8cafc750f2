/*
 * Thrown by DN in strict mode when the name has no email attribute.
 */
package com.dormetro.firma.core.excepciones;

public class DNSinEException extends Exception {

	public DNSinEException() {
		super();
	}

	public DNSinEException(String mensaje) {
		super(mensaje);
	}
}
