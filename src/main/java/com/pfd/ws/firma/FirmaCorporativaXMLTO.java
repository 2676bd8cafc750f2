/*
 * Holds a client id, a text and a tipoFirma string, set through the constructor or the setters;
 * this class does not check tipoFirma against any list of values.
 */
package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class FirmaCorporativaXMLTO {
	private String idCliente;
	private String texto;
	private String tipoFirma;

	public FirmaCorporativaXMLTO() {
	}

	public FirmaCorporativaXMLTO(String idCliente, String texto, String tipoFirma) {
		this.idCliente = idCliente;
		this.texto = texto;
		this.tipoFirma = tipoFirma;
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

	public String getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(String tipoFirma) {
		this.tipoFirma = tipoFirma;
	}
}
