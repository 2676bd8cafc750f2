/*
 * Mutable result holder: a result code and Base64 data, plus a validation id and an evidence file
 * path. The three constructors fill none, two or all four fields, and any field left out stays
 * null until a setter changes it.
 */
package com.dormetro.firma.core.TO;

public class FirmaResultadoTO {

	private String resultado;
	private String b64;
	private String idValidacion;
	private String rutaFicheroEvidencia;

	public FirmaResultadoTO() {
	}

	public FirmaResultadoTO(String resultado, String b64) {
		this.resultado = resultado;
		this.b64 = b64;
	}

	public FirmaResultadoTO(String resultado, String b64, String idValidacion, String rutaFicheroEvidencia) {
		this.resultado = resultado;
		this.b64 = b64;
		this.idValidacion = idValidacion;
		this.rutaFicheroEvidencia = rutaFicheroEvidencia;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getB64() {
		return b64;
	}

	public void setB64(String b64) {
		this.b64 = b64;
	}

	public String getIdValidacion() {
		return idValidacion;
	}

	public void setIdValidacion(String idValidacion) {
		this.idValidacion = idValidacion;
	}

	public String getRutaFicheroEvidencia() {
		return rutaFicheroEvidencia;
	}

	public void setRutaFicheroEvidencia(String rutaFicheroEvidencia) {
		this.rutaFicheroEvidencia = rutaFicheroEvidencia;
	}
}
