// Stand-in for the IAIK X.509 API (commercial, not available): the ExtendedKeyUsage extension, over BouncyCastle.
package iaik.x509.extensions;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionException;

import org.bouncycastle.asn1.x509.KeyPurposeId;

public class ExtendedKeyUsage extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.37", "ExtendedKeyUsage", "ExtendedKeyUsage");
	private static final KeyPurposeId[] IDS = { KeyPurposeId.id_kp_serverAuth, KeyPurposeId.id_kp_clientAuth,
			KeyPurposeId.id_kp_codeSigning, KeyPurposeId.id_kp_emailProtection, KeyPurposeId.id_kp_timeStamping,
			KeyPurposeId.id_kp_OCSPSigning };
	private static final String[] NOMBRES = { "serverAuth", "clientAuth", "codeSigning", "emailProtection",
			"timeStamping", "OCSPSigning" };

	private org.bouncycastle.asn1.x509.ExtendedKeyUsage usos;

	public ExtendedKeyUsage() {
		super(oid);
	}

	public void init(ASN1Object obj) throws X509ExtensionException {
		try {
			usos = org.bouncycastle.asn1.x509.ExtendedKeyUsage.getInstance(obj.getBC());
		} catch (IllegalArgumentException e) {
			throw new X509ExtensionException("ExtendedKeyUsage: " + e.getMessage());
		}
		super.init(obj);
	}

	/** The purposes by name (dotted OID when unnamed), separated by "|". */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (KeyPurposeId k : usos == null ? new KeyPurposeId[0] : usos.getUsages()) {
			String nombre = k.getId();
			for (int i = 0; i < IDS.length; i++) {
				if (IDS[i].equals(k)) {
					nombre = NOMBRES[i];
				}
			}
			sb.append(sb.length() > 0 ? "|" : "").append(nombre);
		}
		return sb.toString();
	}
}
