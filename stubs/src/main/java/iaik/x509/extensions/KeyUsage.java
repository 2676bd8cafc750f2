// Stand-in for the IAIK X.509 API (commercial, not available): the KeyUsage extension, over BouncyCastle.
package iaik.x509.extensions;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionException;

public class KeyUsage extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.15", "KeyUsage", "KeyUsage");
	private static final String[] NOMBRES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
			"dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };
	private static final int[] BITS = { org.bouncycastle.asn1.x509.KeyUsage.digitalSignature,
			org.bouncycastle.asn1.x509.KeyUsage.nonRepudiation, org.bouncycastle.asn1.x509.KeyUsage.keyEncipherment,
			org.bouncycastle.asn1.x509.KeyUsage.dataEncipherment, org.bouncycastle.asn1.x509.KeyUsage.keyAgreement,
			org.bouncycastle.asn1.x509.KeyUsage.keyCertSign, org.bouncycastle.asn1.x509.KeyUsage.cRLSign,
			org.bouncycastle.asn1.x509.KeyUsage.encipherOnly, org.bouncycastle.asn1.x509.KeyUsage.decipherOnly };

	private org.bouncycastle.asn1.x509.KeyUsage usos;

	public KeyUsage() {
		super(oid);
	}

	public void init(ASN1Object obj) throws X509ExtensionException {
		try {
			usos = org.bouncycastle.asn1.x509.KeyUsage.getInstance(obj.getBC());
		} catch (IllegalArgumentException e) {
			throw new X509ExtensionException("KeyUsage: " + e.getMessage());
		}
		super.init(obj);
	}

	/** The usages set, by name, separated by "|". */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; usos != null && i < BITS.length; i++) {
			if (usos.hasUsages(BITS[i])) {
				sb.append(sb.length() > 0 ? "|" : "").append(NOMBRES[i]);
			}
		}
		return sb.toString();
	}
}
