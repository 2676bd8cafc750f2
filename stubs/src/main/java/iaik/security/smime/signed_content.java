// Stand-in for the IAIK S/MIME API (commercial, not available): the mailcap content handler for
// multipart/signed and application/(x-)pkcs7-signature. A signed multipart reads as SignedContent.
package iaik.security.smime;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;

import org.bouncycastle.mail.smime.SMIMEStreamingProcessor;

public class signed_content implements DataContentHandler {

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { new ActivationDataFlavor(SignedContent.class, "multipart/signed", "Signed content") };
	}

	public Object getTransferData(DataFlavor df, DataSource ds) throws IOException {
		return getContent(ds);
	}

	/** A multipart/signed source gives SignedContent; a bare signature gives its bytes as a stream. */
	public Object getContent(DataSource ds) throws IOException {
		if (!ds.getContentType().toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			return ds.getInputStream();
		}
		try {
			return new SignedContent(ds);
		} catch (MessagingException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	public void writeTo(Object obj, String tipo, OutputStream os) throws IOException {
		try {
			if (obj instanceof Multipart) {
				((Multipart) obj).writeTo(os);
			} else if (obj instanceof SMIMEStreamingProcessor) {
				// la firma que calcula BouncyCastle al escribir la parte application/pkcs7-signature
				((SMIMEStreamingProcessor) obj).write(os);
			} else if (obj instanceof byte[]) {
				os.write((byte[]) obj);
			} else if (obj instanceof InputStream) {
				((InputStream) obj).transferTo(os);
			} else {
				throw new IOException("Contenido firmado no soportado: " + obj.getClass().getName());
			}
		} catch (MessagingException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
