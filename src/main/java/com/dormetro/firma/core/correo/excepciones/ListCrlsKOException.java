/*
 * Checked exception holding only an optional message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class ListCrlsKOException extends Exception {

	public ListCrlsKOException() {
		super();
	}

	public ListCrlsKOException(String mensaje) {
		super(mensaje);
	}
}
