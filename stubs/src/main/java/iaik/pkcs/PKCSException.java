// Stand-in for the IAIK PKCS API (commercial, not available): a PKCS structure can't be processed.
package iaik.pkcs;

public class PKCSException extends Exception {

	public PKCSException(String mensaje) {
		super(mensaje);
	}

	public PKCSException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
