// Stand-in for the IAIK S/MIME API (commercial, not available): the mailcap content handler for
// application/(x-)pkcs10. A certification request reads as BouncyCastle's PKCS10CertificationRequest.
package iaik.security.smime;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;

public class pkcs10_content implements DataContentHandler {

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { new ActivationDataFlavor(PKCS10CertificationRequest.class, "application/pkcs10", "PKCS#10 request") };
	}

	public Object getTransferData(DataFlavor df, DataSource ds) throws IOException {
		return getContent(ds);
	}

	/**
	 * This stub yields BouncyCastle's request type, where IAIK's handler gives its own
	 * CertificateRequest.
	 */
	public Object getContent(DataSource ds) throws IOException {
		return new PKCS10CertificationRequest(ds.getInputStream().readAllBytes());
	}

	public void writeTo(Object obj, String tipo, OutputStream os) throws IOException {
		if (obj instanceof PKCS10CertificationRequest) {
			os.write(((PKCS10CertificationRequest) obj).getEncoded());
		} else if (obj instanceof byte[]) {
			os.write((byte[]) obj);
		} else {
			throw new IOException("Peticion PKCS#10 no soportada: " + obj.getClass().getName());
		}
	}
}
