package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class FirmaCorporativaCorreoTO {
	private String idCliente;
	private DatosCorreoTO datosCorreo;

	public FirmaCorporativaCorreoTO() {
	}

	public FirmaCorporativaCorreoTO(String idCliente, DatosCorreoTO datosCorreo) {
		this.idCliente = idCliente;
		this.datosCorreo = datosCorreo;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public DatosCorreoTO getDatosCorreo() {
		return datosCorreo;
	}

	public void setDatosCorreo(DatosCorreoTO datosCorreo) {
		this.datosCorreo = datosCorreo;
	}
}
