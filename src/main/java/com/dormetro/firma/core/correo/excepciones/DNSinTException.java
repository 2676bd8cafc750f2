/*
 * Checked exception, built either empty or with a message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class DNSinTException extends Exception {

	public DNSinTException() {
		super();
	}

	public DNSinTException(String mensaje) {
		super(mensaje);
	}
}
