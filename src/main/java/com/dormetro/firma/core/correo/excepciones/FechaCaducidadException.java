/*
 * Checked exception with no state beyond an optional message text.
 */
package com.dormetro.firma.core.correo.excepciones;

public class FechaCaducidadException extends Exception {

	public FechaCaducidadException() {
		super();
	}

	public FechaCaducidadException(String mensaje) {
		super(mensaje);
	}
}
