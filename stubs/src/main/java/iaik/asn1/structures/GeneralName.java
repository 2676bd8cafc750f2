// Stand-in for the IAIK ASN.1 API (commercial, not available): one X.509 GeneralName, over BouncyCastle.
package iaik.asn1.structures;

import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.X500Name;

public class GeneralName {

	private final org.bouncycastle.asn1.x509.GeneralName nombre;

	public GeneralName(org.bouncycastle.asn1.x509.GeneralName nombre) {
		this.nombre = nombre;
	}

	public int getType() {
		return nombre.getTagNo();
	}

	/** Text names (URI, e-mail, DNS) as String, a directory name as its X500Name, others as their ASN.1 value. */
	public Object getName() {
		if (nombre.getName() instanceof ASN1String) {
			return ((ASN1String) nombre.getName()).getString();
		}
		if (nombre.getTagNo() == org.bouncycastle.asn1.x509.GeneralName.directoryName) {
			return X500Name.getInstance(nombre.getName());
		}
		return nombre.getName();
	}

	public String toString() {
		return getName().toString();
	}
}
