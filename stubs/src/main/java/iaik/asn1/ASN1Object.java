// Stand-in for the IAIK ASN.1 API (commercial, not available): an ASN.1 value, held as a BouncyCastle primitive.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * In IAIK, ASN1Object is abstract with one subclass per ASN.1 type; here one concrete class wraps
 * any BouncyCastle primitive and branches on its type.
 */
public class ASN1Object implements ASN1Type {

	private final ASN1Primitive valor;

	public ASN1Object(ASN1Encodable valor) {
		this.valor = valor.toASN1Primitive();
	}

	/** The BouncyCastle form, for the other stand-in classes. */
	public ASN1Primitive getBC() {
		return valor;
	}

	public ASN1Object toASN1Object() {
		return this;
	}

	public int countComponents() {
		if (valor instanceof ASN1Sequence) {
			return ((ASN1Sequence) valor).size();
		}
		if (valor instanceof ASN1Set) {
			return ((ASN1Set) valor).size();
		}
		return valor instanceof ASN1TaggedObject ? 1 : 0;
	}

	public ASN1Object getComponentAt(int i) {
		if (valor instanceof ASN1Sequence) {
			return new ASN1Object(((ASN1Sequence) valor).getObjectAt(i));
		}
		if (valor instanceof ASN1Set) {
			return new ASN1Object(((ASN1Set) valor).getObjectAt(i));
		}
		if (valor instanceof ASN1TaggedObject && i == 0) {
			return new ASN1Object(((ASN1TaggedObject) valor).getBaseObject());
		}
		throw new IndexOutOfBoundsException("componente " + i);
	}

	public Object getValue() {
		if (valor instanceof ASN1ObjectIdentifier) {
			return new ObjectID(((ASN1ObjectIdentifier) valor).getId());
		}
		if (valor instanceof ASN1String) {
			return ((ASN1String) valor).getString();
		}
		if (valor instanceof ASN1Integer) {
			return ((ASN1Integer) valor).getValue();
		}
		if (valor instanceof ASN1OctetString) {
			return ((ASN1OctetString) valor).getOctets();
		}
		if (valor instanceof ASN1Boolean) {
			return Boolean.valueOf(((ASN1Boolean) valor).isTrue());
		}
		return valor;
	}

	public String toString() {
		return valor.toString();
	}
}
