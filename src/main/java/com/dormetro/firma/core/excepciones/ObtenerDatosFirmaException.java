/*
 * Thrown by FirmaHelperWS when a configuration key is missing or blank, or the configuration can't
 * be read.
 */
package com.dormetro.firma.core.excepciones;

public class ObtenerDatosFirmaException extends Exception {

	public ObtenerDatosFirmaException() {
		super();
	}

	public ObtenerDatosFirmaException(String mensaje) {
		super(mensaje);
	}
}
