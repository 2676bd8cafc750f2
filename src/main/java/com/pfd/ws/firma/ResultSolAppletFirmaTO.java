package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ResultSolAppletFirmaTO {
	private String resultado;
	private String paginaAppletB64;

	public ResultSolAppletFirmaTO() {
	}

	public ResultSolAppletFirmaTO(String resultado, String paginaAppletB64) {
		this.resultado = resultado;
		this.paginaAppletB64 = paginaAppletB64;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getPaginaAppletB64() {
		return paginaAppletB64;
	}

	public void setPaginaAppletB64(String paginaAppletB64) {
		this.paginaAppletB64 = paginaAppletB64;
	}
}
