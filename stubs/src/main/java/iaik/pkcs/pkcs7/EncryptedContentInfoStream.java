// Stand-in for the IAIK PKCS#7 API (commercial, not available): the encrypted content of CMS enveloped
// data, known here by its content-encryption algorithm.
package iaik.pkcs.pkcs7;

import iaik.asn1.structures.AlgorithmID;

public class EncryptedContentInfoStream {

	private final AlgorithmID algoritmo;

	public EncryptedContentInfoStream(String oidAlgoritmo) {
		algoritmo = new AlgorithmID(oidAlgoritmo, oidAlgoritmo);
	}

	public String toString() {
		return "contenido cifrado con " + algoritmo.getAlgorithm().getID();
	}
}
