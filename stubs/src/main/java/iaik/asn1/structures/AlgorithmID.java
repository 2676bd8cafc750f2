// Stand-in for the IAIK ASN.1 API (commercial, not available): an algorithm identifier (object identifier).
package iaik.asn1.structures;

import iaik.asn1.ObjectID;

public class AlgorithmID implements Cloneable {

	public static final AlgorithmID rsaEncryption = new AlgorithmID("1.2.840.113549.1.1.1", "rsaEncryption");
	public static final AlgorithmID rc2_CBC = new AlgorithmID("1.2.840.113549.3.2", "RC2-CBC");

	/**
	 * Only the identifier is held; IAIK's AlgorithmID also carries algorithm parameters.
	 */
	private final ObjectID algoritmo;

	public AlgorithmID(String oid, String nombre) {
		algoritmo = new ObjectID(oid, nombre, nombre);
	}

	public ObjectID getAlgorithm() {
		return algoritmo;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public String toString() {
		return algoritmo.getName();
	}
}
