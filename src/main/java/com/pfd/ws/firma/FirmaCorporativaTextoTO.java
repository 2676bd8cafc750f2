package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class FirmaCorporativaTextoTO {
	private String idCliente;
	private String texto;

	public FirmaCorporativaTextoTO() {
	}

	public FirmaCorporativaTextoTO(String idCliente, String texto) {
		this.idCliente = idCliente;
		this.texto = texto;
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
}
