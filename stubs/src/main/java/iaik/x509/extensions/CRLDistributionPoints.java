// Stand-in for the IAIK X.509 API (commercial, not available): the CRLDistributionPoints extension, over BouncyCastle.
package iaik.x509.extensions;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.DistributionPoint;
import iaik.x509.V3Extension;
import iaik.x509.X509ExtensionException;

import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.x509.CRLDistPoint;

public class CRLDistributionPoints extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.31", "CRLDistributionPoints", "CRLDistributionPoints");

	private CRLDistPoint puntos;

	public CRLDistributionPoints() {
		super(oid);
	}

	public void init(ASN1Object obj) throws X509ExtensionException {
		try {
			puntos = CRLDistPoint.getInstance(obj.getBC());
		} catch (IllegalArgumentException e) {
			throw new X509ExtensionException("CRLDistributionPoints: " + e.getMessage());
		}
		super.init(obj);
	}

	public Enumeration getDistributionPoints() {
		Vector<DistributionPoint> v = new Vector<DistributionPoint>();
		for (org.bouncycastle.asn1.x509.DistributionPoint p : puntos.getDistributionPoints()) {
			v.add(new DistributionPoint(p));
		}
		return v.elements();
	}
}
