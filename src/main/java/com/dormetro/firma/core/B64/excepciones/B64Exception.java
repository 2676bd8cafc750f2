/*
 * Checked exception that Base64.decode can throw, with or without a message.
 */
package com.dormetro.firma.core.B64.excepciones;

public class B64Exception extends Exception {

	public B64Exception() {
		super();
	}

	public B64Exception(String mensaje) {
		super(mensaje);
	}
}
