/*
 * Checked exception with no added fields, built bare or with a message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class KeyStoreSignNotFoundException extends Exception {

	public KeyStoreSignNotFoundException() {
		super();
	}

	public KeyStoreSignNotFoundException(String mensaje) {
		super(mensaje);
	}
}
