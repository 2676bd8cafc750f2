/*
 * Outcome of AuditoriaHelper.asociarFirma: a TipoResultadoFirma code plus a description, which is
 * left empty on success.
 */
package com.dormetro.firma.core.TO;

public class AsociacionFirmaResultadoTO {

	private String resultado;
	private String descResultado;

	public AsociacionFirmaResultadoTO() {
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getDescResultado() {
		return descResultado;
	}

	public void setDescResultado(String descResultado) {
		this.descResultado = descResultado;
	}
}
