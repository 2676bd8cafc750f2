// Stand-in for the IAIK PKCS#7 API (commercial, not available): one recipient of CMS enveloped data,
// over BouncyCastle's RecipientInformation.
package iaik.pkcs.pkcs7;

import org.bouncycastle.cms.RecipientInformation;

public class RecipientInfo {

	private final RecipientInformation destinatario;

	public RecipientInfo(RecipientInformation destinatario) {
		this.destinatario = destinatario;
	}

	public String toString() {
		return destinatario.getRID().toString();
	}
}
