/*
 * Checked exception with no fields, built either empty or with a message text.
 */
package com.dormetro.firma.core.excepciones;

public class NoSuchFileFicheroEvidenciaException extends Exception {

	public NoSuchFileFicheroEvidenciaException() {
		super();
	}

	public NoSuchFileFicheroEvidenciaException(String mensaje) {
		super(mensaje);
	}
}
