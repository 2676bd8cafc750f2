package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class SolicitudDocumentoTO {
	private String idAppCliente;
	private String idValidacion;

	public SolicitudDocumentoTO() {
	}

	public String getIdAppCliente() {
		return idAppCliente;
	}

	public void setIdAppCliente(String idAppCliente) {
		this.idAppCliente = idAppCliente;
	}

	public String getIdValidacion() {
		return idValidacion;
	}

	public void setIdValidacion(String idValidacion) {
		this.idValidacion = idValidacion;
	}
}
