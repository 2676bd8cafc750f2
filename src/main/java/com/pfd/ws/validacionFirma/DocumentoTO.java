/*
 * Describes one signed document as nine strings: the signer's Base64 certificate, client, cn,
 * date, Base64 signature, validation id, signing process, result and associated audit ids. The
 * class performs no checks or conversions, and every field is null until set.
 */
package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class DocumentoTO {
	private String certificadoB64;
	private String cliente;
	private String cn;
	private String fecha;
	private String firmab64;
	private String idValidacion;
	private String procesoFirma;
	private String resultado;
	/**
	 * A single String even though the name is plural; this class sets no format for its content.
	 */
	private String idsAuditoriasAsociadas;

	public DocumentoTO() {
	}

	public String getCertificadoB64() {
		return certificadoB64;
	}

	public void setCertificadoB64(String certificadoB64) {
		this.certificadoB64 = certificadoB64;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	/**
	 * Introspection names this property cn, taken from getCn.
	 */
	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	/**
	 * The property name is firmab64 with a lower-case b, unlike firmaB64 in ValidarFirmaTextoTO,
	 * so the two do not map onto each other by name.
	 */
	public String getFirmab64() {
		return firmab64;
	}

	public void setFirmab64(String firmab64) {
		this.firmab64 = firmab64;
	}

	public String getIdValidacion() {
		return idValidacion;
	}

	public void setIdValidacion(String idValidacion) {
		this.idValidacion = idValidacion;
	}

	public String getProcesoFirma() {
		return procesoFirma;
	}

	public void setProcesoFirma(String procesoFirma) {
		this.procesoFirma = procesoFirma;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getIdsAuditoriasAsociadas() {
		return idsAuditoriasAsociadas;
	}

	public void setIdsAuditoriasAsociadas(String idsAuditoriasAsociadas) {
		this.idsAuditoriasAsociadas = idsAuditoriasAsociadas;
	}
}
