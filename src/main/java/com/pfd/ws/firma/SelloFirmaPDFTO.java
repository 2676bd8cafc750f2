/*
 * Settings for a PDF signature stamp: place, reason, a visible flag, a signing date and its
 * format, all kept exactly as given.
 */
package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class SelloFirmaPDFTO {
	private String localidad;
	private String razon;
	/**
	 * An int, not a boolean; when unset it reads 0, and no range of values is enforced here.
	 */
	private int visible;
	private String fechaFirma;
	private String formatoFecha;

	public SelloFirmaPDFTO() {
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getRazon() {
		return razon;
	}

	public void setRazon(String razon) {
		this.razon = razon;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public String getFechaFirma() {
		return fechaFirma;
	}

	/**
	 * The date stays text; its format arrives separately in formatoFecha, and no parsing happens
	 * in this class.
	 */
	public void setFechaFirma(String fechaFirma) {
		this.fechaFirma = fechaFirma;
	}

	public String getFormatoFecha() {
		return formatoFecha;
	}

	public void setFormatoFecha(String formatoFecha) {
		this.formatoFecha = formatoFecha;
	}
}
