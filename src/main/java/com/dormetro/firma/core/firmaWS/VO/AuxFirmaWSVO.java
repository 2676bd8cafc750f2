/*
 * Holds the signing settings that FirmaHelperWS reads from configuration: the keystore path, its
 * password, the PFD client id and the PFD URL. FirmaHelperWS trims each value and rejects blank
 * ones, but this class accepts any value, null included.
 */
package com.dormetro.firma.core.firmaWS.VO;

public class AuxFirmaWSVO {

	private String pathCertFirma;
	private String pwdCertFirma;
	private String idClientePFD;
	private String urlPFD;

	public AuxFirmaWSVO() {
	}

	public String getPathCertFirma() {
		return pathCertFirma;
	}

	public void setPathCertFirma(String pathCertFirma) {
		this.pathCertFirma = pathCertFirma;
	}

	public String getPwdCertFirma() {
		return pwdCertFirma;
	}

	public void setPwdCertFirma(String pwdCertFirma) {
		this.pwdCertFirma = pwdCertFirma;
	}

	public String getIdClientePFD() {
		return idClientePFD;
	}

	public void setIdClientePFD(String idClientePFD) {
		this.idClientePFD = idClientePFD;
	}

	public String getUrlPFD() {
		return urlPFD;
	}

	public void setUrlPFD(String urlPFD) {
		this.urlPFD = urlPFD;
	}
}
