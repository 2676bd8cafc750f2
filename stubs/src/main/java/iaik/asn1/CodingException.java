// Stand-in for the IAIK ASN.1 API (commercial, not available): error decoding an ASN.1 structure.
package iaik.asn1;

public class CodingException extends Exception {

	public CodingException(String mensaje) {
		super(mensaje);
	}
}
