package com.pfd.ws.validacionFirma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class ResultSolicitudDocumentoTO {
	private String resultado;
	private DocumentoTO documento;

	public ResultSolicitudDocumentoTO() {
	}

	public ResultSolicitudDocumentoTO(String resultado, DocumentoTO documento) {
		this.resultado = resultado;
		this.documento = documento;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public DocumentoTO getDocumento() {
		return documento;
	}

	public void setDocumento(DocumentoTO documento) {
		this.documento = documento;
	}
}
