package com.dormetro.firma.coreServer.correo;

/**
 * Error al firmar, cifrar o enviar un correo.
 */
public class MailException extends Exception {

	private static final long serialVersionUID = 1L;

	public MailException(String mensaje) {
		super(mensaje);
	}
}
