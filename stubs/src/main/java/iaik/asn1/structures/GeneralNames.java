// Stand-in for the IAIK ASN.1 API (commercial, not available): a sequence of GeneralName, over BouncyCastle.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;

import java.util.Enumeration;
import java.util.Vector;

public class GeneralNames implements ASN1Type {

	private final org.bouncycastle.asn1.x509.GeneralNames nombres;

	public GeneralNames(ASN1Object obj) throws CodingException {
		try {
			nombres = org.bouncycastle.asn1.x509.GeneralNames.getInstance(obj.getBC());
		} catch (IllegalArgumentException e) {
			throw new CodingException("GeneralNames: " + e.getMessage());
		}
	}

	public Enumeration getNames() {
		Vector<GeneralName> v = new Vector<GeneralName>();
		for (org.bouncycastle.asn1.x509.GeneralName n : nombres.getNames()) {
			v.add(new GeneralName(n));
		}
		return v.elements();
	}

	public ASN1Object toASN1Object() {
		return new ASN1Object(nombres);
	}
}
