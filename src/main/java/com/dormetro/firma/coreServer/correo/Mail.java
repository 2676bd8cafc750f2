/*
 * Builds S/MIME-signed JavaMail messages, optionally encrypted and with an attachment, from a
 * DatosEnvioCorreoTO and a CertificadoFirmaTO; sends them; and reads back signed or encrypted
 * mail. The constructor registers IAIK content handlers and the IAIK provider before any message
 * is handled. Each signing method gets a Session from props and autenticacion through
 * obtenerSession, builds a FirmaMail from rutaCertificados and the certificate data, and lets
 * FirmaMail produce the Message; firmaMail picks the variant from the mail type and the attachment
 * name. Callers must set props (and rutaCertificados) through the setters first, because every
 * path reads them. Checked failures are logged and rethrown as MailException,
 * errorDescifraMensajeException or EnvioCorreoKOException, carrying only the text of the original
 * exception.
 */
package com.dormetro.firma.coreServer.correo;

import com.pra.core.mail.objetos.correoTO;
import com.pra.core.mail.objetos.cuerpoMensajeTO;
import com.pra.core.security.certificate.exceptions.CNException;
import com.pra.core.security.certificate.exceptions.ClavePrivadaDesconocidaException;
import com.pra.core.settings.ISettings;
import com.pra.core.settings.SettingsSingleton;
import com.pra.core.settings.exceptions.ConfigurationException;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.B64.Base64CODEC;
import com.dormetro.firma.core.B64.excepciones.B64Exception;
import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.correo.excepciones.CertificadoNoValidoException;
import com.dormetro.firma.core.correo.excepciones.CertificadoNotFoundExceptio;
import com.dormetro.firma.core.correo.excepciones.DNSinCNException;
import com.dormetro.firma.core.correo.excepciones.DNSinNumSerieException;
import com.dormetro.firma.core.correo.excepciones.DNSinOException;
import com.dormetro.firma.core.correo.excepciones.DNSinOUException;
import com.dormetro.firma.core.correo.excepciones.DNSinTException;
import com.dormetro.firma.core.correo.excepciones.EnvioCorreoKOException;
import com.dormetro.firma.core.correo.excepciones.ErrorSignMessageException;
import com.dormetro.firma.core.correo.excepciones.FechaCaducidadException;
import com.dormetro.firma.core.correo.excepciones.FirmaIncorrectaException;
import com.dormetro.firma.core.correo.excepciones.FirmaMailKOException;
import com.dormetro.firma.core.correo.excepciones.KeyStoreSignNotFoundException;
import com.dormetro.firma.core.correo.excepciones.ListCrlsKOException;
import com.dormetro.firma.core.correo.excepciones.MensajeKOException;
import com.pra.core.security.certificate.exceptions.NoHayCertificadoException;
import com.dormetro.firma.core.correo.excepciones.OException;
import com.dormetro.firma.core.correo.excepciones.PrivateKeyNotFoundException;
import com.dormetro.firma.core.correo.excepciones.errorDescifraMensajeException;
import com.dormetro.firma.core.correo.util.DireccionesCorreo;
import com.dormetro.firma.core.correo.util.FirmaMail;
import com.dormetro.firma.core.excepciones.DNSinEException;
import com.dormetro.firma.core.utilidades;
import com.dormetro.firma.server.helper.correo.CertificadoFirmaTO;

import iaik.pkcs.PKCSException;
import iaik.security.provider.IAIK;
import iaik.security.smime.SMimeBodyPart;
import iaik.security.smime.SMimeException;
import iaik.security.smime.SMimeMultipart;
import iaik.security.smime.SignedContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Calendar;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeBodyPart;

/**
 * Clase que da soporte de firma y cifrado de mensajes
 *
 */
public class Mail {
	
	private static ISettings is = SettingsSingleton.getInstance();
	/**
	 * One logger shared by all instances. Every error branch below writes its message here before
	 * throwing.
	 */
	private static ILog logger = LogFactory.getCoreLog(Mail.class.getName());
	private static final String MBOX = "INBOX";
	private static final String PROTOCOLO = "imap";

	/**
	 * Defaults to "mixed" and is read and written only through its accessors. The methods below
	 * build their own multiparts and do not consult it.
	 */
	private String multiparType = "mixed";
	/**
	 * smtpHost, userMail and pwdMail are held only for their accessors. obtenerSession builds the
	 * Session from props and autenticacion alone, so mail-server settings must reach it inside
	 * props.
	 */
	private String smtpHost = "";
	/**
	 * Passed unchanged to Session creation. It may stay null when the server needs no
	 * authentication.
	 */
	private Authenticator autenticacion = null;
	private String userMail = "";
	private String pwdMail = "";
	private String defaultSubject = "";
	private String contentType ="";
	/**
	 * Chooses the Session factory in obtenerSession. When null, a new Session is built on each
	 * call. When set, the JVM-wide default Session is used.
	 */
	private SecurityManager security = null;
	/**
	 * Properties handed to JavaMail for every Session. They must be set before any signing or
	 * sending method runs, since obtenerSession reads them directly.
	 */
	private Properties props = null;
	/**
	 * Directory or keystore path given to every FirmaMail this class creates, for signing,
	 * decrypting and reading attachments alike.
	 */
	private String rutaCertificados  = null;

	public Properties getProps() {
		return props;
	}

	/**
	 * Changing props after a default Session exists has no effect when security is set, because
	 * getDefaultInstance keeps the properties of its first creation.
	 */
	public void setProps(Properties props) {
		this.props = props;
	}

	public SecurityManager getSecurity() {
		return security;
	}

	/**
	 * Switching this between null and non-null changes whether later calls share one Session or
	 * get a fresh one each time.
	 */
	public void setSecurity(SecurityManager security) {
		this.security = security;
	}


	public final String getContentType() {
		return contentType;
	}

	public final void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public final String getDefaultSubject() {
		return defaultSubject;
	}

	public final void setDefaultSubject(String defaultSubject) {
		this.defaultSubject = defaultSubject;
	}

	public final String getSmtpHost() {
		return smtpHost;
	}

	public final void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public final String getMultiparType() {
		return multiparType;
	}

	public final void setMultiparType(String multiparType) {
		this.multiparType = multiparType;
	}

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getPwdMail() {
		return pwdMail;
	}

	public void setPwdMail(String pwdMail) {
		this.pwdMail = pwdMail;
	}
	

	public Authenticator getAutenticacion() {
		return autenticacion;
	}

	public void setAutenticacion(Authenticator autenticacion) {
		this.autenticacion = autenticacion;
	}

	public String getRutaCertificados() {
		return rutaCertificados;
	}

	public void setRutaCertificados(String rutaCertificados) {
		this.rutaCertificados = rutaCertificados;
	}
	
	/**
	 * Constructor
	 */
	protected Mail() {
		// necesario para las extensiones de SMime y S/MIME
		MailcapCommandMap _mailcap = (MailcapCommandMap)CommandMap.getDefaultCommandMap();

		   // Maps the S/MIME MIME types to IAIK handler classes in the JavaBeans Activation
		   // command map, so that DataHandler lookups for signed, encrypted and PKCS#10 content
		   // find the IAIK classes. The map is fetched, changed and then set back as the default
		   // below.
		   _mailcap.addMailcap(
		      "multipart/signed;;               "
		      + "x-java-content-handler=iaik.security.smime.signed_content");

		   _mailcap.addMailcap(
		      "application/pkcs7-signature;;    "
		      + "x-java-content-handler=iaik.security.smime.signed_content");

		   _mailcap.addMailcap(
		      "application/x-pkcs7-signature;;  "
		      + "x-java-content-handler=iaik.security.smime.signed_content");

		   _mailcap.addMailcap(
		      "application/pkcs7-mime;;         "
		      + "x-java-content-handler=iaik.security.smime.encrypted_content");

		   _mailcap.addMailcap(
		      "application/x-pkcs7-mime;;       "
		      + "x-java-content-handler=iaik.security.smime.encrypted_content");

		   _mailcap.addMailcap(
		      "application/pkcs10;;             "
		      + "x-java-content-handler=iaik.security.smime.pkcs10_content");

		   _mailcap.addMailcap(
		      "application/x-pkcs10;;           "
		      + "x-java-content-handler=iaik.security.smime.pkcs10_content");

	
		   // Installs the changed map as the process-wide default. This affects every mail user in
		   // the JVM, and each new Mail instance adds the same entries again.
		   CommandMap.setDefaultCommandMap(_mailcap);

			// Registers IAIK as a JCA security provider for the whole JVM. The S/MIME classes used
			// here and in FirmaMail depend on its algorithms, and the call repeats on every
			// construction.
			IAIK.addAsJDK14Provider();
}
	/**
	 * Método que firma un correo texto plano
	 */
	 private Message firmaMailTextoPlano(DatosEnvioCorreoTO datosEnvioCorreo, CertificadoFirmaTO CertificadoFirma) throws MailException{
	        
		// Signs a plain-text mail with no attachment; only firmaMail calls it. FirmaMail builds
		// and signs the whole message itself, so this method only supplies the Session and the
		// certificate data.
		Message msg=null;
		
	        try {     
	        	// A Session is obtained per call. With security unset it is a new Session built
	        	// from the current props.
	        	Session msession = obtenerSession();
	        	logger.debug("firmaMailTExtoPlano");
	        	   // The signing key and certificate come from the pfx file and its password in
	        	   // CertificadoFirma, resolved against rutaCertificados. The From address is
	        	   // passed so the signer can be tied to the sender.
	        	   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), datosEnvioCorreo.getFrom());
	        	   msg = firmaMail.FirmaMensaje(msession, datosEnvioCorreo);
				return msg;
				
			} catch (AddressException e) {
				String mensaje = "AddressException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}catch (MessagingException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PKCSException e) {
				String mensaje = "PKCSException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (GeneralSecurityException e) {
				String mensaje = "GeneralSecurityException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (IOException e) {
				String mensaje = "IOException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (KeyStoreSignNotFoundException e) {
				String mensaje = "KeyStoreSignNotFoundException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PrivateKeyNotFoundException e) {
				String mensaje = "PrivateKeyNotFoundException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (CertificadoNotFoundExceptio e) {
				String mensaje = "CertificadoNotFoundExceptio - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ErrorSignMessageException e) {
				String mensaje = "ErrorSignMessageException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (FechaCaducidadException e) {
				e.printStackTrace();
				String mensaje = "FechaCaducidadException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (DNSinEException e) {
				e.printStackTrace();
				String mensaje = "DNSinCNException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (OException e) {
				e.printStackTrace();
				String mensaje = "OException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ListCrlsKOException e) {
				e.printStackTrace();
				String mensaje = "ListCrlsKOException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}
	 }
	 /**
	 * Método que firma un correo texto plano con formato HTML
	 */
	 public Message firmaMailHTML(DatosEnvioCorreoTO datosEnvioCorreo,  CertificadoFirmaTO CertificadoFirma) throws MailException{
	        // Signs an HTML mail without an attachment. The body is sent twice, as text/plain and
	        // as text/html, both UTF-8 and both taken from getTextoCorreo, so the plain part shows
	        // the raw HTML markup.
	        Message msg=null;
 
	        try {     
	        	logger.debug("firmaMailHTML");
	        	Session msession = obtenerSession();
	        	// A multipart/alternative lists the plainest form first and the richest last.
	        	// Readers that support HTML show the second part, and others fall back to the
	        	// first.
	        	SMimeMultipart multipart = new SMimeMultipart("alternative");
	            SMimeBodyPart mimeBodyPart2 = new SMimeBodyPart();
	            mimeBodyPart2.setDataHandler(new DataHandler (datosEnvioCorreo.getTextoCorreo(),"text/plain; charset=UTF-8"));
	            multipart.addBodyPart(mimeBodyPart2);
	            SMimeBodyPart  mimeBodyPart = new SMimeBodyPart ();
	            mimeBodyPart.setDataHandler(new DataHandler (datosEnvioCorreo.getTextoCorreo(),"text/html; charset=UTF-8"));
	            multipart.addBodyPart(mimeBodyPart);
	        	   logger.debug("cargamos  el certificado de firma : "+CertificadoFirma.getCertificadoPfx());
	        	   // The certificate file name goes to standard output as well as to the debug
	        	   // log.
	        	   System.out.println("cargamos  el certificado de firma : "+CertificadoFirma.getCertificadoPfx());
	        	   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), datosEnvioCorreo.getFrom());
	        	   logger.debug("cargado el certificado de firma ");
	        	   System.out.println("cargado el certificado de firma ");
				// The last argument is false here and true in firmaMailHTMLAttach.
				// FirmaMensajeHTML signs the prepared multipart and stores the result inside
				// firmaMail.
				firmaMail.FirmaMensajeHTML(multipart, msession, datosEnvioCorreo, false);
				// The signed message is read back from the same FirmaMail instance. getMessage is
				// only meaningful after FirmaMensajeHTML has run on that instance.
				msg =  firmaMail.getMessage();
				logger.debug("devolvemos el  mensaje ");
				return msg;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				String mensaje = "AddressException - Error al enviar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (GeneralSecurityException e1) {	
				e1.printStackTrace();
				String mensaje = "GeneralSecurityException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (KeyStoreSignNotFoundException e1) {
				e1.printStackTrace();
				String mensaje = "KeyStoreSignNotFoundException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PrivateKeyNotFoundException e1) {
				e1.printStackTrace();
				String mensaje = "PrivateKeyNotFoundException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (CertificadoNotFoundExceptio e1) {
				e1.printStackTrace();
				String mensaje = "CertificadoNotFoundExceptio - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (IOException e1) {
				e1.printStackTrace();
				String mensaje = "IOException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PKCSException e1) {
				e1.printStackTrace();
				String mensaje = "PKCSException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (FechaCaducidadException e1) {
				e1.printStackTrace();
				String mensaje = "FechaCaducidadException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (DNSinEException e1) {
				e1.printStackTrace();
				String mensaje = "DNSinEException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (OException e1) {
				e1.printStackTrace();
				String mensaje = "OException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ListCrlsKOException e1) {
				e1.printStackTrace();
				String mensaje = "ListCrlsKOException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ErrorSignMessageException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (AddressException e) {
				e.printStackTrace();
				String mensaje = "AddressException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (MessagingException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}
	 }
	 /**
	 * Método que firma un correo texto plano con formato HTML y attach
	 */
	 public Message firmaMailHTMLAttach(DatosEnvioCorreoTO datosEnvioCorreo,  CertificadoFirmaTO CertificadoFirma) throws MailException{
	        // Signs an HTML mail that may carry one attachment. The body is HTML only, with no
	        // plain alternative, followed by the attachment decoded from Base64 into a temporary
	        // file.
	        Message msg=null;
			MimeBodyPart attachment;
			String rutaAttach = "";


			
	        try {     
	        	logger.debug("firmaMailHTMLAttach");
	        	Session msession = obtenerSession();
	            // Built without a subtype argument, unlike the "alternative" multipart in
	            // firmaMailHTML, because here the parts are a body plus an attachment rather than
	            // two forms of the same text.
	            Multipart multipart2 = new SMimeMultipart();
	            MimeBodyPart mimeBodyPart2 = new SMimeBodyPart();
	            mimeBodyPart2.setDataHandler(new DataHandler (datosEnvioCorreo.getTextoCorreo(),"text/html; charset=UTF-8"));
	            multipart2.addBodyPart(mimeBodyPart2);
	            
	            //Obtenemos el fichero attach y lo salvamos temporalmente para adjuntarlo al correo
	            if ((datosEnvioCorreo.getNombreFicheroAttach()!=null)&&(!datosEnvioCorreo.getNombreFicheroAttach().equals(""))){
	    			logger.debug("Hay fichero attach");
	    			attachment = new SMimeBodyPart();
					// Writes the decoded Base64 to a timestamped file under the application's tmp
					// folder and returns that path. The DataSource below points at that path.
					rutaAttach = salvarFicheroAttach(
							datosEnvioCorreo.getNombreFicheroAttach(), datosEnvioCorreo.getB64Attach());
					
					// FileDataSource opens the file only when the content is streamed, so the
					// temporary file has to exist whenever the part is written out.
					attachment.setDataHandler(new DataHandler(new FileDataSource(rutaAttach)));
					// The recipient sees the caller's file name, not the timestamped temporary
					// path.
					attachment.setFileName(datosEnvioCorreo.getNombreFicheroAttach());
					multipart2.addBodyPart(attachment);
	        	}
	        	   logger.debug("cargamos  el certificado de firma : "+CertificadoFirma.getCertificadoPfx());
	        	   System.out.println("cargamos  el certificado de firma : "+CertificadoFirma.getCertificadoPfx());
	        	   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), datosEnvioCorreo.getFrom());
	        	   logger.debug("cargado el certificado de firma ");
	        	   System.out.println("cargado el certificado de firma ");
				// Passes true where the HTML-only variant passes false. FirmaMail signs multipart2
				// and keeps the message for getMessage.
				firmaMail.FirmaMensajeHTML(multipart2, msession, datosEnvioCorreo, true);
				msg =  firmaMail.getMessage();
				logger.debug("devolvemos el  mensaje ");
				return msg;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				String mensaje = "AddressException - Error al enviar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (GeneralSecurityException e1) {	
				e1.printStackTrace();
				String mensaje = "GeneralSecurityException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (KeyStoreSignNotFoundException e1) {
				e1.printStackTrace();
				String mensaje = "KeyStoreSignNotFoundException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PrivateKeyNotFoundException e1) {
				e1.printStackTrace();
				String mensaje = "PrivateKeyNotFoundException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (CertificadoNotFoundExceptio e1) {
				e1.printStackTrace();
				String mensaje = "CertificadoNotFoundExceptio - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (IOException e1) {
				e1.printStackTrace();
				String mensaje = "IOException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PKCSException e1) {
				e1.printStackTrace();
				String mensaje = "PKCSException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (FechaCaducidadException e1) {
				e1.printStackTrace();
				String mensaje = "FechaCaducidadException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (DNSinEException e1) {
				e1.printStackTrace();
				String mensaje = "DNSinEException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (OException e1) {
				e1.printStackTrace();
				String mensaje = "OException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ListCrlsKOException e1) {
				e1.printStackTrace();
				String mensaje = "ListCrlsKOException - Error al firmar el mensaje. "+e1.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ErrorSignMessageException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (AddressException e) {
				e.printStackTrace();
				String mensaje = "AddressException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (MessagingException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}finally{
				utilidades.removeFile();
			}
	 }
	 /**
	 * Método que firma un correo con los parámetros establecidos
	 */
	 public Message firmaMail(DatosEnvioCorreoTO datosEnvioCorreo, CertificadoFirmaTO CertificadoFirma) throws MailException{
        // Dispatcher used by callers that do not know the mail format. Type 1 is HTML and any
        // other value is treated as text; a non-empty attachment name then picks the attach
        // variant. For example, type 1 with "a.pdf" goes to firmaMailHTMLAttach, and type 0 with
        // "" goes to firmaMailTextoPlano.
        Message msg=null;
        String rutaAttach = "";
        boolean hayAttach = false;

       try
       	{
    	   logger.debug("Entra en firmaMail");

    	   // Only the exact value 1 means HTML, so types 0, 2 or negative all take the text
    	   // branch.
    	   if (datosEnvioCorreo.getTipoCorreo()==1){
    		   //Es HTML
    		   if ((datosEnvioCorreo.getNombreFicheroAttach() !=null)&&(!datosEnvioCorreo.getNombreFicheroAttach().equals(""))){
    			   //Es con adjuntos
    			   logger.debug("Firma correo HTML con attach");
    			   return firmaMailHTMLAttach(datosEnvioCorreo, CertificadoFirma);
    		   }	else{
    			   //Es sin adjuntos
    			   logger.debug("Firma correo HTML sin attach");
    			   return firmaMailHTML(datosEnvioCorreo, CertificadoFirma);
    		   }
    	   }
    	   	else{
    	   		//Es TEXTO
        	   logger.debug("Firma correo TEXTO");
        	   // The same null-or-empty test as in the HTML branch, inverted, so both branches
        	   // treat an empty name as no attachment.
        	   if ((datosEnvioCorreo.getNombreFicheroAttach() ==null)||(datosEnvioCorreo.getNombreFicheroAttach().equals(""))){
        		   logger.debug("Es firma de correo texto sin attach");
        	   	   return firmaMailTextoPlano(datosEnvioCorreo, CertificadoFirma);
        	   }else {
        		   logger.debug("Es firma de correo texto con attach");
        		   return firmaMailTextoPlanoAttach(datosEnvioCorreo, CertificadoFirma);
        	   }
    	}
       	}
       catch(Exception e)
       		{
	       		// Catches everything, including the MailException from the callees and runtime
	       		// errors such as a NullPointerException from a null certificate. The text is
	       		// prefixed again: an inner "IOException - Error al firmar el mensaje. x" becomes
	       		// "ErrorSignMessageException - Error al firmar el mensaje. IOException - Error al
	       		// firmar el mensaje. x".
	       		e.printStackTrace();
	       		String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
	       		logger.error(mensaje);
	       		throw new MailException(mensaje);
       		}
	 }
	 /**
	 * Método que firma un correo texto plano con attach
	 */
	 private Message firmaMailTextoPlanoAttach(DatosEnvioCorreoTO datosEnvioCorreo, CertificadoFirmaTO CertificadoFirma) throws MailException{
	        
		// Signs a plain-text mail that has an attachment; only firmaMail calls it. Unlike
		// firmaMailHTMLAttach, it writes no temporary file here and hands datosEnvioCorreo whole
		// to FirmaMensajeConAttach, which builds the message itself.
		Message msg=null;
		
	        try {     
	        	Session msession = obtenerSession();
	        	
	        	   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), datosEnvioCorreo.getFrom());
	        	   msg = firmaMail.FirmaMensajeConAttach(msession, datosEnvioCorreo);
				return msg;
				
			} catch (AddressException e) {
				String mensaje = "AddressException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}catch (MessagingException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PKCSException e) {
				String mensaje = "PKCSException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (GeneralSecurityException e) {
				String mensaje = "GeneralSecurityException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (IOException e) {
				String mensaje = "IOException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (KeyStoreSignNotFoundException e) {
				String mensaje = "KeyStoreSignNotFoundException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PrivateKeyNotFoundException e) {
				String mensaje = "PrivateKeyNotFoundException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (CertificadoNotFoundExceptio e) {
				String mensaje = "CertificadoNotFoundExceptio - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ErrorSignMessageException e) {
				String mensaje = "ErrorSignMessageException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (FechaCaducidadException e) {
				e.printStackTrace();
				String mensaje = "FechaCaducidadException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (DNSinEException e) {
				e.printStackTrace();
				String mensaje = "DNSinCNException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (OException e) {
				e.printStackTrace();
				String mensaje = "OException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ListCrlsKOException e) {
				e.printStackTrace();
				String mensaje = "ListCrlsKOException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}
	 }
	 /**
	  * Deletes the file at the given path. File.delete reports failure only through its boolean
	  * result, which is discarded here.
	  */
	 private void limpiarFichero(String rutaAttach) {
		 File file = new File(rutaAttach);
		 file.delete();
	 }
	 
	 /**
	 * Método que firma y cifra un correo texto plano 
	 */
	 public Message firmaMailTextoPlanoCifrado(DatosEnvioCorreoTO datosEnvioCorreo, CertificadoFirmaTO CertificadoFirma) throws MailException {
	        // Signs and then encrypts a plain-text mail. The signing certificate comes from the
	        // pfx data, and the recipient certificate for encryption from getCertCifrado, both
	        // from the same CertificadoFirmaTO.
	        Message msg=null;
	        
	        try {     
	        	Session msession = obtenerSession();
	        	   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), datosEnvioCorreo.getFrom());
	        	   // FirmaYCifraMensaje returns the finished message. No sending happens in this
	        	   // method, so the send-failure handling below applies only if FirmaMail raises a
	        	   // SendFailedException itself.
	        	   msg = firmaMail.FirmaYCifraMensaje(msession, datosEnvioCorreo, CertificadoFirma.getCertCifrado());

	        	   
	        		return msg;
	    	   }catch (AddressException e) {
	                	String mensaje = "AddressException - Error al enviar el mensaje. "+e.getMessage();
	    				logger.error(mensaje);
	    				throw new MailException(mensaje);
	                	
	           }catch (MessagingException mex) {
				
			       // Walks the chain of nested exceptions through getNextException, numbering each
			       // in the debug log and printing its stack trace.
			       int n = 0;
			       // Each next exception is cast to MessagingException. enviarCorreo tests the
			       // type before casting instead.
			       for (MessagingException _mex = mex; _mex != null; _mex = (MessagingException)_mex.getNextException()) {
			      	  logger.debug("--- Chained exception " + ++n + "----");
			          _mex.printStackTrace();
			          // A SendFailedException carries the rejected addresses and the valid
			          // addresses that were not sent. Both lists are only logged here.
			          if (_mex instanceof SendFailedException) {
			              SendFailedException sfex = (SendFailedException)_mex;
			              Address[] invalid = sfex.getInvalidAddresses();
			              if (invalid != null) {
			                 logger.debug("    ** Invalid Addresses");
			                 if (invalid != null) {
			                    for (int j = 0; j < invalid.length; j++) {
			                       logger.debug("         " +  invalid[j]);
			                    }
			                 }
			              }
			              Address[] valid = sfex.getValidUnsentAddresses();
			              if (valid != null) {
			                 logger.debug("    ** Valid Addresses");
			                 if (valid != null) {
			                    String to = "";
			                    for (int j = 0; j < valid.length; j++) {
			                       logger.debug("         " +  valid[j]);
			                       to+=valid[j].toString()+";";
			                    }
			                  
			                 }
			                 // When at least one valid address went unsent and the text contains
			                 // "Sending failed", the method calls itself with the same arguments
			                 // and returns that result. The inputs are unchanged, so the retry
			                 // builds the same signed and encrypted message again.
			                 if (valid.length >= 1)
			                    if (sfex.toString().indexOf("Sending failed") != -1) {
			                       logger.debug("Enviando Correos Validos");
			         				return firmaMailTextoPlanoCifrado(datosEnvioCorreo, CertificadoFirma);
			                    }
			              }
			          }	
			       }
			             
	          
			        // Reached when no chained exception triggered a retry. Only the top
			        // exception's message is wrapped.
			        String mensaje = "MessagingException - Error al firmar el mensaje. "+mex.getMessage();
			        logger.error(mensaje);
			        throw new MailException(mensaje);
	           }catch (PKCSException e) {
	        	   String mensaje = "PKCSException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (GeneralSecurityException e) {
					String mensaje = "GeneralSecurityException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (IOException e) {
					String mensaje = "IOException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (KeyStoreSignNotFoundException e) {
					String mensaje = "KeyStoreSignNotFoundException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (PrivateKeyNotFoundException e) {
					String mensaje = "PrivateKeyNotFoundException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (CertificadoNotFoundExceptio e) {
					String mensaje = "CertificadoNotFoundExceptio - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (ErrorSignMessageException e) {
					String mensaje = "ErrorSignMessageException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (FechaCaducidadException e) {
					e.printStackTrace();
					String mensaje = "FechaCaducidadException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (DNSinEException e) {
					e.printStackTrace();
					String mensaje = "DNSinCNException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (OException e) {
					e.printStackTrace();
					String mensaje = "OException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				} catch (ListCrlsKOException e) {
					e.printStackTrace();
					String mensaje = "ListCrlsKOException - Error al enviar el mensaje. "+e.getMessage();
	   				logger.error(mensaje);
	   				throw new MailException(mensaje);
				}
	            
	 }

	 /**
	 * Método que firma y cifra un correo texto plano con attach
	 */
	 public Message firmaMailTextoPlanoAttachCifrado(DatosEnvioCorreoTO datosEnvioCorreo, CertificadoFirmaTO CertificadoFirma) throws MailException{
	        
		// Signs and encrypts a plain-text mail with an attachment. It follows the same sequence as
		// firmaMailTextoPlanoCifrado, but FirmaYCifraMensajeConAttach builds the attachment part,
		// and there is no retry on MessagingException.
		Message msg=null;
		
	        try {     
	        	Session msession = obtenerSession();
	        	
	        	   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), datosEnvioCorreo.getFrom());
	        	   msg = firmaMail.FirmaYCifraMensajeConAttach(msession, datosEnvioCorreo, CertificadoFirma.getCertCifrado());
				return msg;
				
			} catch (AddressException e) {
				String mensaje = "AddressException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}catch (MessagingException e) {
				e.printStackTrace();
				String mensaje = "ErrorSignMessageException - Error al firmar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PKCSException e) {
				String mensaje = "PKCSException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (GeneralSecurityException e) {
				String mensaje = "GeneralSecurityException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (IOException e) {
				String mensaje = "IOException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (KeyStoreSignNotFoundException e) {
				String mensaje = "KeyStoreSignNotFoundException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (PrivateKeyNotFoundException e) {
				String mensaje = "PrivateKeyNotFoundException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (CertificadoNotFoundExceptio e) {
				String mensaje = "CertificadoNotFoundExceptio - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ErrorSignMessageException e) {
				String mensaje = "ErrorSignMessageException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (FechaCaducidadException e) {
				e.printStackTrace();
				String mensaje = "FechaCaducidadException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (DNSinEException e) {
				e.printStackTrace();
				String mensaje = "DNSinCNException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (OException e) {
				e.printStackTrace();
				String mensaje = "OException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			} catch (ListCrlsKOException e) {
				e.printStackTrace();
				String mensaje = "ListCrlsKOException - Error al enviar el mensaje. "+e.getMessage();
				logger.error(mensaje);
				throw new MailException(mensaje);
			}
	 }
	 /**
	 * Método que obtiene un attach
	 */

	public cuerpoMensajeTO obtenerAttach(Multipart mp, CertificadoFirmaTO CertificadoFirma) throws ConfigurationException,
			GeneralSecurityException, KeyStoreSignNotFoundException,
			PrivateKeyNotFoundException, CertificadoNotFoundExceptio,
			FechaCaducidadException, CNException, DNSinCNException,
			DNSinEException, DNSinOUException, DNSinTException,
			DNSinNumSerieException, DNSinOException, OException,
			ListCrlsKOException, InvalidKeyException, SMimeException,
			IOException, MessagingException, PKCSException,
			NoHayCertificadoException, ClavePrivadaDesconocidaException {
		
		   // Extracts the attachment of a received multipart into a cuerpoMensajeTO. The sender is
		   // passed as null because no signing with a From address is needed, and every checked
		   // exception reaches the caller unchanged instead of being wrapped.
		   FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), null);
		   return firmaMail.obtenerAttach(mp);
	}
/**
 * Método que obtiene toda la información de un mensaje Firmado
 * @param correo
 * @param certificadoCifrado
 * @param pwd
 * @throws errorDescifraMensajeException 
 * @throws CertificadoNotFoundExceptio
 * @throws CertificadoNoValidoException 
 * @throws FirmaIncorrectaException
 * @throws MensajeKOException 
 */

	public void obtenerInfoCorreo(correoTO correo , String certificadoCifrado, String pwd, CertificadoFirmaTO CertificadoFirma) throws errorDescifraMensajeException, CertificadoNotFoundExceptio, CertificadoNoValidoException, FirmaIncorrectaException, MensajeKOException{
		try {
			// The three calls run in this order on one FirmaMail and one correo: decrypt with
			// certificadoCifrado and pwd, check the signature, then fill in the message info. An
			// exception in any of them stops the rest.
			FirmaMail firmaMail = new FirmaMail(rutaCertificados,CertificadoFirma.getCertificadoPfx(), CertificadoFirma.getPwdCertificado(), null);
			// The decryption credentials come from the arguments, not from CertificadoFirma, whose
			// pfx only initialises FirmaMail.
			firmaMail.DescifraMensaje(correo, certificadoCifrado, pwd);
			firmaMail.CompruebaFirmaMensaje(correo);
			firmaMail.obtenerInfoMensaje(correo);
	   
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The remaining failures become errorDescifraMensajeException built from e.toString(),
			// which keeps the original class name and message but not the cause.
			throw new errorDescifraMensajeException(e.toString());
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (KeyStoreSignNotFoundException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (PrivateKeyNotFoundException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (CertificadoNotFoundExceptio e) {
			e.printStackTrace();
			// The missing-certificate case is rethrown as is so callers can tell it apart.
			// CertificadoNoValidoException, FirmaIncorrectaException and MensajeKOException are
			// not caught and also pass through unchanged.
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (PKCSException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (FechaCaducidadException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (DNSinEException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (OException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (ListCrlsKOException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		}
	}
	/**
	 * Returns the Session used by every signing method. Session.getInstance builds a new Session
	 * from props on each call. Session.getDefaultInstance creates one Session on its first call
	 * and returns that same Session afterwards, ignoring later props.
	 */
	private Session obtenerSession(){
		 Session msession = null;
		 
		 if(security==null)
		 {
			 msession = Session.getInstance(props, autenticacion);
		 }
		 else
		 {
			 msession =  Session.getDefaultInstance(props, autenticacion);			 
		 }
		 return msession;
	}

	 /**
	 * Método que realiza el envío de un correo
	 */
    public void enviarCorreo(Message msg) throws EnvioCorreoKOException {
    	try {
    		
    		logger.debug("--- Mail.enviarCorreo---");
			// Transport.send uses the Session stored in msg, connects, saves changes to the
			// message and sends it to all of its recipients in one call.
			Transport.send(msg);			
		} catch (MessagingException mex) {
		       int n = 0;
		       // Walks the exception chain, stopping when the next exception is missing or is not
		       // a MessagingException, so the cast never meets another type.
		       for (MessagingException _mex = mex; _mex != null; _mex = _mex.getNextException() instanceof MessagingException ? (MessagingException)_mex.getNextException() : null) {
		      	  logger.debug("--- Chained exception " + ++n + "----");
		          _mex.printStackTrace();
		          if (_mex instanceof SendFailedException) {
		              SendFailedException sfex = (SendFailedException)_mex;
		              Address[] invalid = sfex.getInvalidAddresses();
		              if (invalid != null) {
		                 logger.debug("    ** Invalid Addresses");
		                 if (invalid != null) {
		                    for (int j = 0; j < invalid.length; j++) {
		                       logger.debug("         " +  invalid[j]);
		                    }
		                 }
		              }
		              Address[] valid = sfex.getValidUnsentAddresses();
		              if (valid != null) {
		                 logger.debug("    ** Valid Addresses");
		                 String to="";
		                 for (int j = 0; j < valid.length; j++) {
		                	 Address adr = valid[j];
		                    logger.debug("         " +  adr);
		                    to+=adr.toString()+";";
		                 }
		                 // Retries once when at least one valid address went unsent and the text
		                 // contains "Sending failed". The retry replaces To with those addresses
		                 // and clears CC and BCC. For example, To a@x and b@bad with CC c@y, where
		                 // a@x and c@y are valid but unsent, resends with To a@x and c@y and no
		                 // CC.
		                 if (valid.length >= 1)
		                    if (sfex.toString().indexOf("Sending failed") != -1) {
		                       logger.debug("Enviando Correos Validos");
		                       //Reenvío de correo
		     					try {
									// The caller's Message is changed in place, so after a retry
									// its recipient headers differ from what was passed in.
									msg.setRecipients(Message.RecipientType.TO, valid);
									msg.setRecipients(Message.RecipientType.CC, null);
									msg.setRecipients(Message.RecipientType.BCC, null);
									Transport.send(msg);
									return;
								} catch (MessagingException e) {
									// A failure of the single retry ends the method with the
									// retry's error, not the original one.
									throw new EnvioCorreoKOException(e.toString());
								}
		                    }
		              }
		          }	
		       }	
		       // No retry applied, so the top exception's toString is wrapped. Invalid-address
		       // details appear only in the debug log.
		       throw new EnvioCorreoKOException(mex.toString());
		}
	}


	private String salvarFicheroAttach(String fichero, String b64) {
    	Calendar hoy = Calendar.getInstance();
    	// getName drops any directory part of the supplied name, so "docs/a.pdf" becomes "a.pdf"
    	// and the name cannot point outside the tmp folder.
    	String nombreBase = new File(fichero).getName();
    	// The path is relative to the working directory, with the current millisecond count placed
    	// directly before the name. At 1000 ms, "a.pdf" becomes
    	// "./applications/plataformafirma/tmp/1000a.pdf". Two calls in the same millisecond with
    	// the same name map to the same path.
    	String nombreFichero = "./applications/plataformafirma/tmp"+File.separator+hoy.getTimeInMillis()+nombreBase;
    	// Decodes the Base64 text straight to the target file. The tmp directory has to exist
    	// beforehand, since nothing here creates it.
    	Base64CODEC.decodeToFile(b64, nombreFichero);
    		
    	
		return nombreFichero;
	}
	 /**
	 * Método que obtiene la firma de un mensaje sin enviarla
	 */
	public Message obtenerMailFirmado(DatosEnvioCorreoTO datosEnvioCorreo) throws AddressException, FirmaMailKOException, MessagingException{
		// Computes no signature. It wraps a message that was already signed, passed as Base64 in
		// the mail text, together with the addresses and subject from datosEnvioCorreo.
		Message msg=null;
        
        Session msession = obtenerSession();
        msg = getMensajeFirmado(msession,  datosEnvioCorreo);
        
               
		return msg;
	}
	/**
	 * Construye un mensaje con el contenido multipart/signed recibido en Base64
	 */
	public Message getMensajeFirmado(Session sesion, DatosEnvioCorreoTO datosEnvioCorreo) throws FirmaMailKOException, AddressException, MessagingException {
		
		Message signedMessage = null;
		// Collects From, To, CC and BCC so that createMessage can set the address headers of the
		// new message.
		DireccionesCorreo direcciones = new DireccionesCorreo(datosEnvioCorreo.getFrom(), datosEnvioCorreo.getTo(), datosEnvioCorreo.getCc(), datosEnvioCorreo.getBcc());
	      logger.debug("Mail.getMensajeFirmado....... "+ datosEnvioCorreo.getTextoCorreo());
		try {
			
			signedMessage = FirmaMail.createMessage(sesion, direcciones);
		   	// getTextoCorreo must hold the Base64 form of a complete multipart/signed body,
		   	// boundaries included. Base64 text is ASCII, so the platform charset in getBytes does
		   	// not change it.
		   	byte []  scStr = datosEnvioCorreo.getTextoCorreo().getBytes();
		    byte [] scMail = Base64.decode(scStr);
		    // With false, SignedContent is in the explicit form, whose content type is
		    // multipart/signed, matching the type given to the DataHandler below.
		    SignedContent sc = new SignedContent(false);
		    sc.checkForSMimeParts(false);
		    logger.debug("Mail.getMensajeFirmado....... "+ new String(scMail));
		    // The decoded body is handed over as a String under "multipart/signed", so the
		    // existing signature parts are kept as received and no new signature is made.
		    sc.setDataHandler(new DataHandler(new String(scMail) , "multipart/signed"));
		    
	      // The content type comes from sc so that the message header and the body's boundary stay
	      // in agreement.
	      signedMessage.setContent(sc, sc.getContentType());
	      signedMessage.setSubject(datosEnvioCorreo.getSubject());


		} catch (B64Exception e) {
			// Only a Base64 decoding failure is turned into FirmaMailKOException, which carries no
			// message. AddressException and MessagingException reach the caller unchanged.
			e.printStackTrace();
			throw new FirmaMailKOException();
		}
		return signedMessage;

	}
	
}
