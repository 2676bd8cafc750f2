// Stand-in for the IAIK PKCS API (commercial, not available): a PKCS structure is malformed.
package iaik.pkcs;

public class PKCSParsingException extends PKCSException {

	public PKCSParsingException(String mensaje) {
		super(mensaje);
	}
}
