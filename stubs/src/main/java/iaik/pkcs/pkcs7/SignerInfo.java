// Stand-in for the IAIK PKCS#7 API (commercial, not available): one signer of a CMS signature,
// over BouncyCastle's SignerInformation.
package iaik.pkcs.pkcs7;

import iaik.asn1.structures.Attribute;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.cms.SignerInformation;

public class SignerInfo {

	private final SignerInformation firmante;

	public SignerInfo(SignerInformation firmante) {
		this.firmante = firmante;
	}

	/** Signed attributes, or null when there are none. */
	public Attribute[] getAuthenticatedAttributes() {
		return atributos(firmante.getSignedAttributes());
	}

	/** Unsigned attributes, or null when there are none. */
	public Attribute[] getUnauthenticatedAttributes() {
		return atributos(firmante.getUnsignedAttributes());
	}

	private static Attribute[] atributos(AttributeTable tabla) {
		if (tabla == null) {
			return null;
		}
		ASN1EncodableVector v = tabla.toASN1EncodableVector();
		Attribute[] r = new Attribute[v.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = new Attribute(org.bouncycastle.asn1.cms.Attribute.getInstance(v.get(i)));
		}
		return r;
	}
}
