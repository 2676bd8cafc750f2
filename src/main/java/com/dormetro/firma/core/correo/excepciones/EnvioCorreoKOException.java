/*
 * Checked exception that adds no fields to Exception.
 */
package com.dormetro.firma.core.correo.excepciones;

public class EnvioCorreoKOException extends Exception {

	public EnvioCorreoKOException() {
		super();
	}

	public EnvioCorreoKOException(String mensaje) {
		super(mensaje);
	}
}
