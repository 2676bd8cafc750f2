// Stand-in for the IAIK PKCS#7 API (commercial, not available): CMS enveloped data read from a stream
// and decrypted for one recipient, with BouncyCastle's CMSEnvelopedDataParser.
package iaik.pkcs.pkcs7;

import iaik.pkcs.PKCSException;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.cms.CMSEnvelopedDataParser;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EnvelopedDataStream {

	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	private final CMSEnvelopedDataParser datos;
	private final List<RecipientInformation> destinatarios;
	private InputStream contenido;

	public EnvelopedDataStream(InputStream is) throws PKCSException, IOException {
		try {
			datos = new CMSEnvelopedDataParser(is);
		} catch (CMSException e) {
			throw new PKCSException("No son datos CMS envueltos: " + e.getMessage(), e);
		}
		destinatarios = new ArrayList<RecipientInformation>(datos.getRecipientInfos().getRecipients());
	}

	/**
	 * Declared as Object in this stub, and the returned wrapper holds only the content-encryption
	 * algorithm, whereas IAIK returns an EncryptedContentInfoStream.
	 */
	public Object getEncryptedContentInfo() {
		return new EncryptedContentInfoStream(datos.getEncryptionAlgOID());
	}

	public RecipientInfo[] getRecipientInfos() {
		RecipientInfo[] r = new RecipientInfo[destinatarios.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = new RecipientInfo(destinatarios.get(i));
		}
		return r;
	}

	/** Decrypts the content key of recipient number indice with its private key. */
	public void setupCipher(Key clave, int indice) throws InvalidKeyException, PKCSException, IOException {
		if (!(clave instanceof PrivateKey)) {
			throw new InvalidKeyException("Se necesita una clave privada");
		}
		if (indice < 0 || indice >= destinatarios.size()) {
			throw new PKCSException("No hay destinatario " + indice);
		}
		try {
			// Only key-transport recipients can be decrypted in this stub; IAIK also handles other
			// recipient kinds.
			contenido = destinatarios.get(indice)
					.getContentStream(new JceKeyTransEnvelopedRecipient((PrivateKey) clave).setProvider(BC))
					.getContentStream();
		} catch (CMSException e) {
			throw new PKCSException("No se puede descifrar: " + e.getMessage(), e);
		}
	}

	/** The decrypted content (after setupCipher). */
	public InputStream getInputStream() {
		return contenido;
	}
}
