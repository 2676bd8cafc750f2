// Stand-in for the IAIK PKCS#12 API (commercial, not available): one certificate of a PKCS#12 file.
package iaik.pkcs.pkcs12;

import iaik.x509.X509Certificate;

public class CertificateBag {

	private final X509Certificate certificado;

	public CertificateBag(X509Certificate certificado) {
		this.certificado = certificado;
	}

	public X509Certificate getCertificate() {
		return certificado;
	}

	public static X509Certificate[] getCertificates(CertificateBag[] bolsas) {
		X509Certificate[] certs = new X509Certificate[bolsas.length];
		for (int i = 0; i < bolsas.length; i++) {
			certs[i] = bolsas[i].certificado;
		}
		return certs;
	}
}
