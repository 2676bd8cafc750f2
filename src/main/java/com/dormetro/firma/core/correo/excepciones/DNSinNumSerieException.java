/*
 * Checked exception that carries only an optional message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class DNSinNumSerieException extends Exception {

	public DNSinNumSerieException() {
		super();
	}

	public DNSinNumSerieException(String mensaje) {
		super(mensaje);
	}
}
