/*
 * Result bean with four strings: a result, a Base64 signature, a validation id and a validation
 * file path. Nothing is computed here, and unset values stay null.
 */
package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ResultFirmaTO {
	private String resultado;
	private String firmaB64;
	private String idValidacion;
	private String rutaFichValidacion;

	public ResultFirmaTO() {
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getFirmaB64() {
		return firmaB64;
	}

	public void setFirmaB64(String firmaB64) {
		this.firmaB64 = firmaB64;
	}

	public String getIdValidacion() {
		return idValidacion;
	}

	public void setIdValidacion(String idValidacion) {
		this.idValidacion = idValidacion;
	}

	public String getRutaFichValidacion() {
		return rutaFichValidacion;
	}

	public void setRutaFichValidacion(String rutaFichValidacion) {
		this.rutaFichValidacion = rutaFichValidacion;
	}
}
