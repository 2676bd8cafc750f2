// Stand-in for the IAIK S/MIME API (commercial, not available): a MIME body part of an S/MIME message.
package iaik.security.smime;

import javax.mail.internet.MimeBodyPart;

public class SMimeBodyPart extends MimeBodyPart {
}
