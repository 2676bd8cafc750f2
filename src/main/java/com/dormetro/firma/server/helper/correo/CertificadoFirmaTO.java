/*
 * Mutable holder that passes a PFX file name, its password and a third string, certCifrado,
 * between callers; firmaCorreoHelper fills only the first two before handing it to Mail.firmaMail.
 */
package com.dormetro.firma.server.helper.correo;

public class CertificadoFirmaTO {

	private String certificadoPfx;
	private String pwdCertificado;
	private String certCifrado;

	public CertificadoFirmaTO() {
	}

	public String getCertificadoPfx() {
		return certificadoPfx;
	}

	public void setCertificadoPfx(String certificadoPfx) {
		this.certificadoPfx = certificadoPfx;
	}

	public String getPwdCertificado() {
		return pwdCertificado;
	}

	public void setPwdCertificado(String pwdCertificado) {
		this.pwdCertificado = pwdCertificado;
	}

	public String getCertCifrado() {
		return certCifrado;
	}

	public void setCertCifrado(String certCifrado) {
		this.certCifrado = certCifrado;
	}
}
