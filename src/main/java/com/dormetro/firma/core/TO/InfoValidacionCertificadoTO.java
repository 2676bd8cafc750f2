/*
 * Mutable holder for the outcome of a certificate check: a result code, a text about the
 * certificate and a text about the validation. The no-argument constructor leaves all three null,
 * and the other one sets them in that order.
 */
package com.dormetro.firma.core.TO;

public class InfoValidacionCertificadoTO {

	private String resultado;
	private String infoCertificado;
	private String infoValidacion;

	public InfoValidacionCertificadoTO() {
	}

	public InfoValidacionCertificadoTO(String resultado, String infoCertificado, String infoValidacion) {
		this.resultado = resultado;
		this.infoCertificado = infoCertificado;
		this.infoValidacion = infoValidacion;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getInfoCertificado() {
		return infoCertificado;
	}

	public void setInfoCertificado(String infoCertificado) {
		this.infoCertificado = infoCertificado;
	}

	public String getInfoValidacion() {
		return infoValidacion;
	}

	public void setInfoValidacion(String infoValidacion) {
		this.infoValidacion = infoValidacion;
	}
}
