/*
 * Mutable pair of a short field name and its value. Both start as null and nothing is validated.
 */
package com.dormetro.firma.core.TO;

public class CampoTO {

	private String shortName;
	private String valor;

	public CampoTO() {
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
