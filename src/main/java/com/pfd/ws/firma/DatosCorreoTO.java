/*
 * Holds the fields of one mail message: addresses, subject, body text, an attachment as a String
 * with its file name, and two further settings, envio and tipoCorreo. It offers a no-argument
 * constructor, an all-fields constructor, and a getter and setter per field.
 */
package com.pfd.ws.firma;

/** Objeto de transferencia del servicio web PFD (bean para el BeanSerializer de Axis). */
public class DatosCorreoTO {
	private String b64Attach;
	private String bcc;
	private String cc;
	private String envio;
	private String from;
	private String nombreFicheroAttach;
	private String subject;
	private String textoCorreo;
	/**
	 * The only primitive field: when never set it reads 0 rather than null, so an explicit 0
	 * cannot be told apart from an absent value.
	 */
	private int tipoCorreo;
	private String to;

	public DatosCorreoTO() {
	}

	/**
	 * Parameters follow the field order, which is alphabetical by name, with tipoCorreo the only
	 * int. Nine of the ten are Strings, so swapping two of them by mistake still compiles and
	 * silently stores values in the wrong fields.
	 */
	public DatosCorreoTO(String b64Attach, String bcc, String cc, String envio, String from, String nombreFicheroAttach, String subject, String textoCorreo, int tipoCorreo, String to) {
		this.b64Attach = b64Attach;
		this.bcc = bcc;
		this.cc = cc;
		this.envio = envio;
		this.from = from;
		this.nombreFicheroAttach = nombreFicheroAttach;
		this.subject = subject;
		this.textoCorreo = textoCorreo;
		this.tipoCorreo = tipoCorreo;
		this.to = to;
	}

	public String getB64Attach() {
		return b64Attach;
	}

	public void setB64Attach(String b64Attach) {
		this.b64Attach = b64Attach;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getEnvio() {
		return envio;
	}

	public void setEnvio(String envio) {
		this.envio = envio;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNombreFicheroAttach() {
		return nombreFicheroAttach;
	}

	public void setNombreFicheroAttach(String nombreFicheroAttach) {
		this.nombreFicheroAttach = nombreFicheroAttach;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTextoCorreo() {
		return textoCorreo;
	}

	public void setTextoCorreo(String textoCorreo) {
		this.textoCorreo = textoCorreo;
	}

	public int getTipoCorreo() {
		return tipoCorreo;
	}

	public void setTipoCorreo(int tipoCorreo) {
		this.tipoCorreo = tipoCorreo;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
