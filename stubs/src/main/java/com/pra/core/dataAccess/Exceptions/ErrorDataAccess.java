// Stands in for the data-access exception of the maker's shared framework (not available).
package com.pra.core.dataAccess.Exceptions;

public class ErrorDataAccess extends Exception {

	public ErrorDataAccess() {
		super();
	}

	public ErrorDataAccess(String mensaje) {
		super(mensaje);
	}
}
