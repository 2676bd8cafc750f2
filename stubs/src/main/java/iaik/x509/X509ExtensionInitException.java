// Stand-in for the IAIK X.509 API (commercial, not available): an extension read from a certificate can't be set up.
package iaik.x509;

public class X509ExtensionInitException extends X509ExtensionException {

	public X509ExtensionInitException(String mensaje) {
		super(mensaje);
	}
}
