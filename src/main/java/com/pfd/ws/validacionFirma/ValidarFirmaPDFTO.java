package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ValidarFirmaPDFTO {
	private String idCliente;
	private String pdfB64;

	public ValidarFirmaPDFTO() {
	}

	public ValidarFirmaPDFTO(String idCliente, String pdfB64) {
		this.idCliente = idCliente;
		this.pdfB64 = pdfB64;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getPdfB64() {
		return pdfB64;
	}

	public void setPdfB64(String pdfB64) {
		this.pdfB64 = pdfB64;
	}
}
