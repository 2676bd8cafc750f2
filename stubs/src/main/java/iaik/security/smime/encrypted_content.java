// Stand-in for the IAIK S/MIME API (commercial, not available): the mailcap content handler for
// application/(x-)pkcs7-mime. Enveloped data reads as EncryptedContent and is written as its DER.
package iaik.security.smime;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;

public class encrypted_content implements DataContentHandler {

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { new ActivationDataFlavor(EncryptedContent.class, "application/pkcs7-mime", "Encrypted content") };
	}

	public Object getTransferData(DataFlavor df, DataSource ds) throws IOException {
		return getContent(ds);
	}

	public Object getContent(DataSource ds) throws IOException {
		return new EncryptedContent(ds);
	}

	public void writeTo(Object obj, String tipo, OutputStream os) throws IOException {
		if (obj instanceof EncryptedContent) {
			os.write(((EncryptedContent) obj).getEncoded());
		} else if (obj instanceof byte[]) {
			os.write((byte[]) obj);
		} else if (obj instanceof InputStream) {
			((InputStream) obj).transferTo(os);
		} else {
			throw new IOException("Contenido cifrado no soportado: " + obj.getClass().getName());
		}
	}
}
