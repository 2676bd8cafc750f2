// Stands in for the data-access exception of the maker's shared framework (not available).
package com.pra.core.dataAccess.Exceptions;

public class DataNotExistException extends Exception {

	public DataNotExistException() {
		super();
	}

	public DataNotExistException(String mensaje) {
		super(mensaje);
	}
}
