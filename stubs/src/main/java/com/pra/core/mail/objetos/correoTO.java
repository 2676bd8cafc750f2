// Stand-in for the maker's mail framework (com.pra.core, not available): a mail being read, with what
// FirmaMail learns from it (encrypted, signed, signer, recipients, decrypted content, body).
package com.pra.core.mail.objetos;

import iaik.pkcs.pkcs7.RecipientInfo;
import iaik.pkcs.pkcs7.SignerInfo;
import iaik.security.smime.SMimeMultipart;
import iaik.x509.X509Certificate;

import java.io.IOException;

import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

public class correoTO {

	private MimeMessage mm;
	private Object contenidoMensaje;
	private Object contenidoDescifrado;
	private DataSource datasourceDesencriptado;
	private Multipart multipartSC;
	private boolean cifrado;
	private boolean firmado;
	private X509Certificate signer;
	private SignerInfo[] signer_infos;
	private RecipientInfo[] recipients;
	private cuerpoMensajeTO cuerpo;

	/** The mail to read; its content (e.g. EncryptedContent or SignedContent) is read here. */
	public void setMm(MimeMessage mm) throws MessagingException, IOException {
		this.mm = mm;
		contenidoMensaje = mm.getContent();
	}

	public MimeMessage getMm() {
		return mm;
	}

	public Object getContenidoMensaje() {
		return contenidoMensaje;
	}

	public Object getContenidoDescifrado() {
		return contenidoDescifrado;
	}

	public void setContenidoDescifrado(Object contenidoDescifrado) {
		this.contenidoDescifrado = contenidoDescifrado;
	}

	public DataSource getDatasourceDesencriptado() {
		return datasourceDesencriptado;
	}

	public void setDatasourceDesencriptado(DataSource datasourceDesencriptado) {
		this.datasourceDesencriptado = datasourceDesencriptado;
	}

	public Multipart getMultipartSC() {
		return multipartSC;
	}

	public void setMultipartSC(SMimeMultipart multipartSC) {
		this.multipartSC = multipartSC;
	}

	public boolean isCifrado() {
		return cifrado;
	}

	public void setCifrado(boolean cifrado) {
		this.cifrado = cifrado;
	}

	public boolean isFirmado() {
		return firmado;
	}

	public void setFirmado(boolean firmado) {
		this.firmado = firmado;
	}

	public X509Certificate getSigner() {
		return signer;
	}

	public void setSigner(X509Certificate signer) {
		this.signer = signer;
	}

	/** The signer's subject name, or null when not signed. */
	public String getFirmadoPor() {
		return signer == null ? null : signer.getSubjectDN().toString();
	}

	public SignerInfo[] getSigner_infos() {
		return signer_infos;
	}

	public void setSigner_infos(SignerInfo[] signer_infos) {
		this.signer_infos = signer_infos;
	}

	public void setRecipients(RecipientInfo[] recipients) {
		this.recipients = recipients;
	}

	public cuerpoMensajeTO getCuerpo() {
		return cuerpo;
	}

	public void setCuerpo(cuerpoMensajeTO cuerpo) {
		this.cuerpo = cuerpo;
	}
}
