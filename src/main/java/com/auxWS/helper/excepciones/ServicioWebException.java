/*
 * Checked exception that keeps the error code and its description apart, and joins them into the
 * message as "code: description".
 */
package com.auxWS.helper.excepciones;

public class ServicioWebException extends Exception {

	private String idError;
	private String descError;

	public ServicioWebException(String idError, String descError) {
		super(idError + ": " + descError);
		this.idError = idError;
		this.descError = descError;
	}

	public String getIdError() {
		return idError;
	}

	public String getDescError() {
		return descError;
	}
}
