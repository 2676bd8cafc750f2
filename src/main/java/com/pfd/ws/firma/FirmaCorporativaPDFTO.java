/*
 * Groups a client id, a PDF as a Base64 string, a SelloFirmaPDFTO for the signature stamp and a
 * csv value; all of them start null.
 */
package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class FirmaCorporativaPDFTO {
	private String idCliente;
	private String pdfB64;
	private SelloFirmaPDFTO selloFirma;
	private String csv;

	public FirmaCorporativaPDFTO() {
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

	public SelloFirmaPDFTO getSelloFirma() {
		return selloFirma;
	}

	public void setSelloFirma(SelloFirmaPDFTO selloFirma) {
		this.selloFirma = selloFirma;
	}

	/**
	 * Introspection keeps this property name in capitals because its first two letters are upper
	 * case, so the bean property is CSV, not csv.
	 */
	public String getCSV() {
		return csv;
	}

	public void setCSV(String csv) {
		this.csv = csv;
	}
}
