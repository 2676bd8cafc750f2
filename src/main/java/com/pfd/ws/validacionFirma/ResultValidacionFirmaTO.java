package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ResultValidacionFirmaTO {
	private String resultado;
	private String informe;

	public ResultValidacionFirmaTO() {
	}

	public ResultValidacionFirmaTO(String resultado, String informe) {
		this.resultado = resultado;
		this.informe = informe;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getInforme() {
		return informe;
	}

	public void setInforme(String informe) {
		this.informe = informe;
	}
}
