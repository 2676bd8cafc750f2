// Stand-in for the IAIK S/MIME API (commercial, not available): an S/MIME structure can't be processed.
package iaik.security.smime;

import javax.mail.MessagingException;

public class SMimeException extends MessagingException {

	private static final long serialVersionUID = 1L;

	public SMimeException(String mensaje) {
		super(mensaje);
	}
}
