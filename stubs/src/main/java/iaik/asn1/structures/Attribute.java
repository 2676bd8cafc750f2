// Stand-in for the IAIK ASN.1 API (commercial, not available): a CMS attribute (type and values),
// over BouncyCastle's.
package iaik.asn1.structures;

public class Attribute {

	private final org.bouncycastle.asn1.cms.Attribute atributo;

	public Attribute(org.bouncycastle.asn1.cms.Attribute atributo) {
		this.atributo = atributo;
	}

	public String toString() {
		return atributo.getAttrType().getId() + " = " + atributo.getAttrValues();
	}
}
