/*
 * Checked exception holding nothing but an optional message.
 */
package com.dormetro.firma.core.excepciones;

public class ListaCrlsKOException extends Exception {

	public ListaCrlsKOException() {
		super();
	}

	public ListaCrlsKOException(String mensaje) {
		super(mensaje);
	}
}
