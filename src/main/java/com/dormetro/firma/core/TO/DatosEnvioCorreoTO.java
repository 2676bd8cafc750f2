/*
 * Mutable holder for the data of one email: the addresses, subject and text, one attachment given
 * as a file name plus Base64 content, a numeric mail type and an envio field. No setter validates
 * or copies its value, so strings that are never set stay null.
 */
package com.dormetro.firma.core.TO;

public class DatosEnvioCorreoTO {

	private String to;
	private String cc;
	private String bcc;
	private String from;
	private String subject;
	private String textoCorreo;
	private String nombreFicheroAttach;
	/**
	 * Base64 text of the attachment, to be read together with nombreFicheroAttach; nothing here
	 * checks that it decodes.
	 */
	private String b64Attach;
	/**
	 * A plain int, so an unset type reads as 0 and can't be told apart from a type whose code
	 * really is 0.
	 */
	private int tipoCorreo;
	private String envio;

	public DatosEnvioCorreoTO() {
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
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

	public String getNombreFicheroAttach() {
		return nombreFicheroAttach;
	}

	public void setNombreFicheroAttach(String nombreFicheroAttach) {
		this.nombreFicheroAttach = nombreFicheroAttach;
	}

	public String getB64Attach() {
		return b64Attach;
	}

	public void setB64Attach(String b64Attach) {
		this.b64Attach = b64Attach;
	}

	public int getTipoCorreo() {
		return tipoCorreo;
	}

	public void setTipoCorreo(int tipoCorreo) {
		this.tipoCorreo = tipoCorreo;
	}

	public String getEnvio() {
		return envio;
	}

	public void setEnvio(String envio) {
		this.envio = envio;
	}
}
