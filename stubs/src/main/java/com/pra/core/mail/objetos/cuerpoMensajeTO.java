// Stand-in for the maker's mail framework (com.pra.core, not available): the body of a read mail,
// its text and its attachment.
package com.pra.core.mail.objetos;

import java.io.InputStream;

public class cuerpoMensajeTO {

	private String texto;
	private String nombreFileAttach;
	private InputStream isFileAttache;

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getNombreFileAttach() {
		return nombreFileAttach;
	}

	public void setNombreFileAttach(String nombreFileAttach) {
		this.nombreFileAttach = nombreFileAttach;
	}

	public InputStream getIsFileAttache() {
		return isFileAttache;
	}

	public void setIsFileAttache(InputStream isFileAttache) {
		this.isFileAttache = isFileAttache;
	}

	public String toString() {
		return "texto=" + texto + ", attach=" + nombreFileAttach;
	}
}
