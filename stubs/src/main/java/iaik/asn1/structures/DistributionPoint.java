// Stand-in for the IAIK ASN.1 API (commercial, not available): one CRL distribution point, over BouncyCastle.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;

import org.bouncycastle.asn1.x509.DistributionPointName;

public class DistributionPoint {

	private final org.bouncycastle.asn1.x509.DistributionPoint punto;

	public DistributionPoint(org.bouncycastle.asn1.x509.DistributionPoint punto) {
		this.punto = punto;
	}

	/** The fullName (GeneralNames) or nameRelativeToCRLIssuer of the point; null when absent. */
	public ASN1Type getDistributionPointName() {
		DistributionPointName n = punto.getDistributionPoint();
		return n == null ? null : new ASN1Object(n.getName());
	}
}
