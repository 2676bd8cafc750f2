// Stand-in for the IAIK X.509 API (commercial, not available): an X.509 extension can't be parsed.
package iaik.x509;

public class X509ExtensionException extends Exception {

	public X509ExtensionException(String mensaje) {
		super(mensaje);
	}
}
