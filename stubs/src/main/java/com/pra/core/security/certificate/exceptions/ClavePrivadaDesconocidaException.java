// Stands in for a certificate exception of the maker's shared framework (not available).
package com.pra.core.security.certificate.exceptions;

public class ClavePrivadaDesconocidaException extends Exception {

	public ClavePrivadaDesconocidaException() {
		super();
	}

	public ClavePrivadaDesconocidaException(String mensaje) {
		super(mensaje);
	}
}
