/*
 * Checked exception with just the two basic Exception constructors.
 */
package com.dormetro.firma.core.correo.excepciones;

public class DNSinOException extends Exception {

	public DNSinOException() {
		super();
	}

	public DNSinOException(String mensaje) {
		super(mensaje);
	}
}
