/*
 * Outcome of a certificate check: a result string plus two strings of certificate and validation
 * information, each null until set.
 */
package com.pfd.ws.validacionCertificado;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ResultValidacionCertificadoTO {
	private String resultado;
	private String infoCertificado;
	private String infoValidacion;

	public ResultValidacionCertificadoTO() {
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
