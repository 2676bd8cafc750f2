/*
 * Thrown by DN for a null name or, in strict mode, a component without "=".
 */
package com.dormetro.firma.core.excepciones;

public class DNException extends Exception {

	public DNException() {
		super();
	}

	public DNException(String mensaje) {
		super(mensaje);
	}
}
