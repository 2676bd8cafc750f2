// Stand-in for the IAIK JCE key store (commercial, not available): an in-memory store of key entries.
package iaik.security.keystore;

import java.security.Key;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike IAIK's class, which is a KeyStoreSpi, this stub extends nothing and only keeps key
 * entries in a map in memory.
 */
public class IAIKKeyStore {

	private final Map<String, Object[]> entradas = new HashMap<String, Object[]>();

	public void engineSetKeyEntry(String alias, Key clave, char[] pwd, Certificate[] cadena) throws KeyStoreException {
		if (clave == null) {
			throw new KeyStoreException("Sin clave para " + alias);
		}
		entradas.put(alias, new Object[] { clave, pwd == null ? null : pwd.clone(), cadena == null ? null : cadena.clone() });
	}

	public Certificate[] engineGetCertificateChain(String alias) {
		Object[] e = entradas.get(alias);
		return e == null || e[2] == null ? null : ((Certificate[]) e[2]).clone();
	}

	public Key engineGetKey(String alias, char[] pwd) throws UnrecoverableKeyException {
		Object[] e = entradas.get(alias);
		if (e == null) {
			return null;
		}
		if (!Arrays.equals((char[]) e[1], pwd)) {
			throw new UnrecoverableKeyException("Clave incorrecta para " + alias);
		}
		return (Key) e[0];
	}
}
