// Stand-in for the IAIK PKCS#12 API (commercial, not available): reads a PKCS#12 file with the JDK's
// PKCS12 KeyStore (BouncyCastle checks its structure first).
package iaik.pkcs.pkcs12;

import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;
import iaik.security.rsa.RSAPrivateKey;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.pkcs.Pfx;

public class PKCS12 {

	private final byte[] datos;
	private KeyBag bolsaClave;
	private CertificateBag[] bolsasCertificado = new CertificateBag[0];

	public PKCS12(InputStream is) throws IOException, PKCSParsingException {
		datos = is.readAllBytes();
		is.close();
		try {
			Pfx.getInstance(datos);
		} catch (RuntimeException e) {
			throw new PKCSParsingException("No es un PKCS#12: " + e.getMessage());
		}
	}

	/**
	 * Opens the file with the password. The key bag is the first key entry; the certificate bags
	 * are its chain (own certificate first), then the other certificates of the file.
	 */
	public void decrypt(char[] clave) throws PKCSException {
		List<CertificateBag> bolsas = new ArrayList<CertificateBag>();
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(new ByteArrayInputStream(datos), clave);
			List<String> otros = new ArrayList<String>();
			for (String alias : Collections.list(ks.aliases())) {
				if (bolsaClave == null && ks.isKeyEntry(alias)) {
					Key k = ks.getKey(alias, clave);
					bolsaClave = new KeyBag(k instanceof RSAPrivateCrtKey ? new RSAPrivateKey((RSAPrivateCrtKey) k) : (PrivateKey) k);
					Certificate[] cadena = ks.getCertificateChain(alias);
					for (int i = 0; cadena != null && i < cadena.length; i++) {
						bolsas.add(new CertificateBag(new X509Certificate(cadena[i].getEncoded())));
					}
				} else {
					otros.add(alias);
				}
			}
			for (String alias : otros) {
				Certificate c = ks.getCertificate(alias);
				if (c != null) {
					bolsas.add(new CertificateBag(new X509Certificate(c.getEncoded())));
				}
			}
		} catch (Exception e) {
			throw new PKCSException("No se puede abrir el PKCS#12: " + e, e);
		}
		bolsasCertificado = bolsas.toArray(new CertificateBag[0]);
	}

	public KeyBag getKeyBag() {
		return bolsaClave;
	}

	public CertificateBag[] getCertificateBags() {
		return bolsasCertificado;
	}
}
