// Stand-in for the IAIK X.509 API (commercial, not available): one X.509 v3 extension value, over BouncyCastle.
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;

import org.bouncycastle.asn1.util.ASN1Dump;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.util.encoders.Hex;

public class V3Extension {

	private final ObjectID oid;
	protected ASN1Object valor;

	public V3Extension(ObjectID oid) {
		this.oid = oid;
	}

	public ObjectID getObjectID() {
		return oid;
	}

	public void init(ASN1Object obj) throws X509ExtensionException {
		valor = obj;
	}

	public ASN1Object toASN1Object() {
		return valor;
	}

	/**
	 * A subject key identifier is its key id in upper-case hex; an authority key identifier starts
	 * "KeyIdentifier: " with the same hex form, so an issuer's text matches its CA's. Others: ASN.1 dump.
	 */
	public String toString() {
		try {
			if ("2.5.29.14".equals(oid.getID())) {
				return hex(SubjectKeyIdentifier.getInstance(valor.getBC()).getKeyIdentifier());
			}
			if ("2.5.29.35".equals(oid.getID())) {
				AuthorityKeyIdentifier aki = AuthorityKeyIdentifier.getInstance(valor.getBC());
				StringBuilder sb = new StringBuilder();
				if (aki.getKeyIdentifierOctets() != null) {
					sb.append("KeyIdentifier: ").append(hex(aki.getKeyIdentifierOctets())).append('\n');
				}
				if (aki.getAuthorityCertIssuer() != null) {
					sb.append("AuthorityCertIssuer: ").append(aki.getAuthorityCertIssuer()).append('\n');
				}
				if (aki.getAuthorityCertSerialNumber() != null) {
					sb.append("AuthorityCertSerialNumber: ").append(aki.getAuthorityCertSerialNumber().toString(16)).append('\n');
				}
				return sb.toString();
			}
		} catch (IllegalArgumentException e) {
			// not of the expected form: dumped below
		}
		return ASN1Dump.dumpAsString(valor.getBC());
	}

	private static String hex(byte[] b) {
		return Hex.toHexString(b).toUpperCase();
	}
}
