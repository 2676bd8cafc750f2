// Stand-in for the IAIK JCE provider (commercial, not available): a provider named "IAIK" that offers
// BouncyCastle's algorithms. It is appended to the provider list, so the JDK's defaults stay first.
package iaik.security.provider;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class IAIK extends Provider {

	private static final long serialVersionUID = 1L;

	public IAIK() {
		super("IAIK", "1.0", "IAIK stand-in over BouncyCastle");
		putAll(new BouncyCastleProvider());
	}

	public static synchronized void addAsProvider(boolean primero) {
		if (Security.getProvider("IAIK") == null) {
			Security.addProvider(new IAIK());
		}
	}

	public static void addAsJDK14Provider() {
		addAsProvider(true);
	}
}
