// Stands in for a certificate exception of the maker's shared framework (not available).
package com.pra.core.security.certificate.exceptions;

public class NoHayCertificadoException extends Exception {

	public NoHayCertificadoException() {
		super();
	}

	public NoHayCertificadoException(String mensaje) {
		super(mensaje);
	}
}
