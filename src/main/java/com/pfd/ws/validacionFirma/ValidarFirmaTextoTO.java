/*
 * Request to check a text signature: a client id, the text and its Base64 signature, which are the
 * same three values that validarFirmaHelper.validarFirmaTexto takes.
 */
package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ValidarFirmaTextoTO {
	private String idCliente;
	private String texto;
	private String firmaB64;

	public ValidarFirmaTextoTO() {
	}

	/**
	 * The order matches that method's parameters: idCliente, texto, firmaB64.
	 */
	public ValidarFirmaTextoTO(String idCliente, String texto, String firmaB64) {
		this.idCliente = idCliente;
		this.texto = texto;
		this.firmaB64 = firmaB64;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getFirmaB64() {
		return firmaB64;
	}

	public void setFirmaB64(String firmaB64) {
		this.firmaB64 = firmaB64;
	}
}
