/*
 * Carries four String values (a client id, a client signing-audit id, a validation id and a Base64
 * signature) with a no-argument constructor and a getter and setter for each, so every field is
 * null until set.
 */
package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class DatosAsociacionFirmaTO {
	private String idCliente;
	private String idAuditoriaFirmaCliente;
	private String idValidacion;
	private String firmaPFDb64;

	public DatosAsociacionFirmaTO() {
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getIdAuditoriaFirmaCliente() {
		return idAuditoriaFirmaCliente;
	}

	public void setIdAuditoriaFirmaCliente(String idAuditoriaFirmaCliente) {
		this.idAuditoriaFirmaCliente = idAuditoriaFirmaCliente;
	}

	public String getIdValidacion() {
		return idValidacion;
	}

	public void setIdValidacion(String idValidacion) {
		this.idValidacion = idValidacion;
	}

	/**
	 * Introspection derives the property firmaPFDb64 from this getter and setter pair, so renaming
	 * either one changes the property.
	 */
	public String getFirmaPFDb64() {
		return firmaPFDb64;
	}

	public void setFirmaPFDb64(String firmaPFDb64) {
		this.firmaPFDb64 = firmaPFDb64;
	}
}
