// Stands in for a certificate exception of the maker's shared framework (not available).
package com.pra.core.security.certificate.exceptions;

public class CNException extends Exception {

	public CNException() {
		super();
	}

	public CNException(String mensaje) {
		super(mensaje);
	}
}
