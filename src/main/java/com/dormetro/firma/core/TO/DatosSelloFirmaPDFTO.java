/*
 * Mutable holder for the stamp data of a PDF signature: reason, location, the signing date as text
 * together with its format pattern, and an int visible value. Nothing is parsed here, so
 * fechaFirmaStr has to match formatoFecha for whoever reads the two.
 */
package com.dormetro.firma.core.TO;

public class DatosSelloFirmaPDFTO {

	private String razon;
	private String location;
	private String fechaFirmaStr;
	private String formatoFecha;
	private int visible;

	public DatosSelloFirmaPDFTO() {
	}

	public String getRazon() {
		return razon;
	}

	public void setRazon(String razon) {
		this.razon = razon;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFechaFirmaStr() {
		return fechaFirmaStr;
	}

	public void setFechaFirmaStr(String fechaFirmaStr) {
		this.fechaFirmaStr = fechaFirmaStr;
	}

	public String getFormatoFecha() {
		return formatoFecha;
	}

	public void setFormatoFecha(String formatoFecha) {
		this.formatoFecha = formatoFecha;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}
}
