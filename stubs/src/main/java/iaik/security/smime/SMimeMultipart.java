// Stand-in for the IAIK S/MIME API (commercial, not available): a MIME multipart of an S/MIME message.
package iaik.security.smime;

import java.util.Locale;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

public class SMimeMultipart extends MimeMultipart {

	public SMimeMultipart() {
		super();
	}

	public SMimeMultipart(String subtipo) {
		super(subtipo);
	}

	/** The parts of a multipart source; a single (e.g. text) source gives a multipart of that one part. */
	public SMimeMultipart(DataSource ds) throws MessagingException {
		super(ds);
		if (!ds.getContentType().toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			this.ds = null;
			parsed = true;
			contentType = new MimeMultipart().getContentType();
			MimeBodyPart parte = new MimeBodyPart();
			parte.setDataHandler(new DataHandler(ds));
			parte.setHeader("Content-Type", ds.getContentType());
			addBodyPart(parte);
		}
	}
}
