// Stand-in for the IAIK PKCS#12 API (commercial, not available): the private key of a PKCS#12 file.
package iaik.pkcs.pkcs12;

import java.security.PrivateKey;

public class KeyBag {

	private final PrivateKey clave;

	public KeyBag(PrivateKey clave) {
		this.clave = clave;
	}

	public PrivateKey getPrivateKey() {
		return clave;
	}
}
