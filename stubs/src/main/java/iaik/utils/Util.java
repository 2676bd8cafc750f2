// Stand-in for the IAIK utilities (commercial, not available): certificate chain conversion and ordering.
package iaik.utils;

import iaik.x509.X509Certificate;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Util {

	public static X509Certificate[] convertCertificateChain(Certificate[] certs) throws CertificateException {
		X509Certificate[] r = new X509Certificate[certs.length];
		for (int i = 0; i < certs.length; i++) {
			r[i] = certs[i] instanceof X509Certificate ? (X509Certificate) certs[i] : new X509Certificate(certs[i].getEncoded());
		}
		return r;
	}

	/**
	 * Orders the certificates from the end-entity up to the root (root first when reverse);
	 * null when they do not make one chain.
	 */
	public static X509Certificate[] arrangeCertificateChain(X509Certificate[] certs, boolean reverse) {
		List<X509Certificate> resto = new ArrayList<X509Certificate>(Arrays.asList(certs));
		List<X509Certificate> cadena = new ArrayList<X509Certificate>();
		for (X509Certificate c : certs) {
			boolean emisor = false;
			for (X509Certificate o : certs) {
				emisor |= o != c && emitido(o, c);
			}
			if (!emisor) {
				cadena.add(c);
				resto.remove(c);
				break;
			}
		}
		while (!cadena.isEmpty() && !resto.isEmpty()) {
			X509Certificate ultimo = cadena.get(cadena.size() - 1);
			X509Certificate siguiente = null;
			for (X509Certificate o : resto) {
				if (emitido(ultimo, o)) {
					siguiente = o;
				}
			}
			if (siguiente == null) {
				return null;
			}
			cadena.add(siguiente);
			resto.remove(siguiente);
		}
		if (cadena.isEmpty()) {
			return null;
		}
		if (reverse) {
			Collections.reverse(cadena);
		}
		return cadena.toArray(new X509Certificate[0]);
	}

	/** Whether c was issued by emisor: issuer name and signature. */
	private static boolean emitido(X509Certificate c, X509Certificate emisor) {
		if (!c.getIssuerX500Principal().equals(emisor.getSubjectX500Principal())) {
			return false;
		}
		try {
			c.verify(emisor.getPublicKey());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
