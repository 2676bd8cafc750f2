/*
 * Checked exception that carries only an optional message.
 */
package com.dormetro.firma.core.correo.excepciones;

public class FirmaMailKOException extends Exception {

	public FirmaMailKOException() {
		super();
	}

	public FirmaMailKOException(String mensaje) {
		super(mensaje);
	}
}
