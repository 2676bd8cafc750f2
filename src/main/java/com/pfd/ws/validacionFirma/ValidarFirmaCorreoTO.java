package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ValidarFirmaCorreoTO {
	private String idCliente;
	private String emlB64;

	public ValidarFirmaCorreoTO() {
	}

	public ValidarFirmaCorreoTO(String idCliente, String emlB64) {
		this.idCliente = idCliente;
		this.emlB64 = emlB64;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getEmlB64() {
		return emlB64;
	}

	public void setEmlB64(String emlB64) {
		this.emlB64 = emlB64;
	}
}
