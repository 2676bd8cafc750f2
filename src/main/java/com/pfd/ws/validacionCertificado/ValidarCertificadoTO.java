/*
 * Request for a certificate check: a client id, the certificate as a Base64 string and a
 * validacion value.
 */
package com.pfd.ws.validacionCertificado;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ValidarCertificadoTO {
	private String idCliente;
	private String certBase64;
	private String validacion;

	public ValidarCertificadoTO() {
	}

	/**
	 * Arguments follow the field order; all three are Strings, so swapping two of them still
	 * compiles.
	 */
	public ValidarCertificadoTO(String idCliente, String certBase64, String validacion) {
		this.idCliente = idCliente;
		this.certBase64 = certBase64;
		this.validacion = validacion;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getCertBase64() {
		return certBase64;
	}

	public void setCertBase64(String certBase64) {
		this.certBase64 = certBase64;
	}

	public String getValidacion() {
		return validacion;
	}

	public void setValidacion(String validacion) {
		this.validacion = validacion;
	}
}
