/*
 * Builds S/MIME mail with the IAIK library: it signs outgoing messages, optionally encrypts them,
 * and decrypts and checks the signature of incoming ones. The constructor or establecerCertificado
 * loads a PKCS#12 file and fills the shared signing state: privateKey, certificates, cert and
 * from. Every send method turns a DatosEnvioCorreoTO into a DireccionesCorreo and hands it to a
 * private builder that wraps the body in SignedContent, and sometimes in EncryptedContent too; the
 * result is kept in message. On the receiving side, callers run DescifraMensaje, then
 * CompruebaFirmaMensaje, then obtenerInfoMensaje on the same correoTO, because each step reads the
 * fields that the step before it wrote.
 */
package com.dormetro.firma.core.correo.util;

import com.pra.core.mail.objetos.correoTO;
import com.pra.core.mail.objetos.cuerpoMensajeTO;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.B64.Base64CODEC;
import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.correo.excepciones.CertificadoNoValidoException;
import com.dormetro.firma.core.correo.excepciones.CertificadoNotFoundExceptio;
import com.dormetro.firma.core.correo.excepciones.ErrorSignMessageException;
import com.dormetro.firma.core.correo.excepciones.FechaCaducidadException;
import com.dormetro.firma.core.correo.excepciones.FirmaIncorrectaException;
import com.dormetro.firma.core.correo.excepciones.FirmaMailKOException;
import com.dormetro.firma.core.correo.excepciones.KeyStoreSignNotFoundException;
import com.dormetro.firma.core.correo.excepciones.ListCrlsKOException;
import com.dormetro.firma.core.correo.excepciones.MensajeKOException;
import com.dormetro.firma.core.correo.excepciones.OException;
import com.dormetro.firma.core.correo.excepciones.PrivateKeyNotFoundException;
import com.dormetro.firma.core.correo.excepciones.errorDescifraMensajeException;
import com.dormetro.firma.core.excepciones.DNSinEException;
import com.dormetro.firma.core.utilidades;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.pkcs.pkcs7.EncryptedContentInfoStream;
import iaik.pkcs.pkcs7.EnvelopedDataStream;
import iaik.security.provider.IAIK;
import iaik.security.rsa.RSAPrivateKey;
import iaik.security.smime.EncryptedContent;
import iaik.security.smime.SMimeBodyPart;
import iaik.security.smime.SMimeException;
import iaik.security.smime.SMimeMultipart;
import iaik.security.smime.SignedContent;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Instances hold mutable signing state and the last built message, and no method synchronizes, so
 * each send overwrites what the one before it left in message.
 */
public class FirmaMail {
	/**
	 * Last message built by a send method; FirmaMensajeHTML returns nothing, so its result is only
	 * reachable through getMessage().
	 */
	private Message message = null;

	/**
	 * In the constructor this is a file name appended to a directory path; in
	 * establecerCertificado it is the full path of the PKCS#12 file.
	 */
	private String keystore;

	private String storetype = "PKCS12";

	private String alias;

	private String storepass;

	/**
	 * Taken from the PKCS#12 key bag; every signing path casts it to RSAPrivateKey, and that cast
	 * is outside the caught exceptions, so a non-RSA key surfaces as ClassCastException.
	 */
	private PrivateKey privateKey;

	/**
	 * First entry of the certificate bags: it is the signer certificate and the source of the
	 * default sender address.
	 */
	private X509Certificate cert;

	/**
	 * Sender address given to every DireccionesCorreo built by the send methods.
	 */
	private String from;

	private CollectionCertStoreParameters listaCert;

	private CertStore certs;

	/**
	 * Full certificate list from the PKCS#12 file, attached to each SignedContent so the receiver
	 * gets the signer's chain along with the signature.
	 */
	private X509Certificate[] certificates;

	/**
	 * Attribute labels that Obtener_e_dn searches for, tried in the order EMAILADDRESS=, EMAIL=,
	 * E=; the first one present in the DN is used.
	 */
	static final String EMAILADDRESS_TOKEN = "EMAILADDRESS=";

	static final String E_TOKEN = "E=";

	static final String EMAIL_TOKEN = "EMAIL=";

	/**
	 * Separates DN attributes; Obtener_e_dn also appends it as a sentinel so the last attribute
	 * has a terminator.
	 */
	static final String SEPARADOR = ",";

	/**
	 * Loads the signing identity from the file path + keyStore. The two are joined without a
	 * separator, so path must end in one (for example "/certs/" + "firma.p12"). A null fromMsg
	 * derives the sender from the certificate's e-mail attribute and throws DNSinEException when
	 * there is none. An empty certificate bag list fails at certificates[0].
	 */
	public FirmaMail(String path, String keyStore, String storePass, String fromMsg) throws GeneralSecurityException,
			KeyStoreSignNotFoundException, PrivateKeyNotFoundException, CertificadoNotFoundExceptio, FileNotFoundException,
			IOException, PKCSException, FechaCaducidadException, DNSinEException, OException, ListCrlsKOException {
		/* Leemos el almacen de Certificados para el envio */

		IAIK.addAsProvider(true);

		// These setters must run first, because the file name and password below are read back
		// from the fields.
		setStorepass(storePass);
		setKeystore(keyStore);

		PKCS12 pkcs12;
		// The stream is closed as soon as parsing finishes; decryption then works on the parsed
		// PKCS12 object.
		try (FileInputStream fis = new FileInputStream(path + keystore)) {
			pkcs12 = new PKCS12(fis);
		}

		// The password must decrypt the container before the key bag and certificate bags are read
		// below.
		pkcs12.decrypt(storepass.toCharArray());
		privateKey = pkcs12.getKeyBag().getPrivateKey();
		/*
		 * Obtenemos la lista de certificados, nos interesa el primero ! Extraccion de
		 * la lista de certificados
		 */
		certificates = CertificateBag.getCertificates(pkcs12.getCertificateBags());

		// Which certificate comes first depends on the order in the file; that certificate signs
		// and supplies the sender address.
		cert = certificates[0];
		// An explicit fromMsg wins over the address in the certificate.
		if (fromMsg == null) {
			from = Obtener_e_dn(cert.getSubjectDN().toString());
		} else {
			from = fromMsg;
		}

	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return this.alias;
	}

	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * @return the keystore
	 */
	public String getKeystore() {
		return this.keystore;
	}

	/**
	 * @param keystore the keystore to set
	 */
	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}

	/**
	 * Returns whatever the last send method stored, or null if none has run or FirmaMensaje
	 * failed.
	 */
	public Message getMessage() {
		return this.message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	/**
	 * @return the storepass
	 */
	public String getStorepass() {
		return this.storepass;
	}

	/**
	 * @param storepass the storepass to set
	 */
	public void setStorepass(String storepass) {
		this.storepass = storepass;
	}

	/**
	 * @return the storetype
	 */
	public String getStoretype() {
		return this.storetype;
	}

	/**
	 * @param storetype the storetype to set
	 */
	public void setStoretype(String storetype) {
		this.storetype = storetype;
	}

	/**
	 * Signs a plain-text body. A FirmaMailKOException from the builder clears message and is
	 * rethrown as ErrorSignMessageException; address and messaging errors propagate unchanged.
	 */
	public Message FirmaMensaje(Session sesion, DatosEnvioCorreoTO datosEnvioCorreo) throws GeneralSecurityException, IOException,
			KeyStoreSignNotFoundException, PrivateKeyNotFoundException, CertificadoNotFoundExceptio, ErrorSignMessageException,
			AddressException, MessagingException {

		try {
			DireccionesCorreo direcciones = new DireccionesCorreo(from, datosEnvioCorreo.getTo(), datosEnvioCorreo.getCc(),
					datosEnvioCorreo.getBcc());
			message = getMensajeFirmado(datosEnvioCorreo.getTextoCorreo(), sesion, direcciones, datosEnvioCorreo.getSubject());

		} catch (FirmaMailKOException e) {
			e.printStackTrace();
			message = null;
			throw new ErrorSignMessageException();
		}
		return message;
	}

	/**
	 * Crea un mensaje firmado con el texto indicado.
	 * 
	 * @param txt
	 * @param sesion
	 * @param direcciones
	 * @param subject
	 * @return
	 * @throws FirmaMailKOException
	 * @throws MessagingException
	 * @throws AddressException
	 */

	public Message getMensajeFirmado(String txt, Session sesion, DireccionesCorreo direcciones, String subject)
			throws FirmaMailKOException, AddressException, MessagingException {
		// The false argument gives the detached multipart/signed form, so the text stays readable
		// by mail clients without S/MIME support.
		SignedContent sc;
		Message signedMessage = null;
		sc = new SignedContent(false);

		sc.setText(txt);
		// Attaching the whole chain, not just cert, lets the receiver verify without a separate
		// copy of the intermediates.
		sc.setCertificates(certificates);
		try {
			// setSigner must come before setContent below so the content knows its key and
			// certificate; key and signature errors are mapped to FirmaMailKOException.
			sc.setSigner((RSAPrivateKey) privateKey, cert);
			signedMessage = createMessage(sesion, direcciones);
			// Uses the signed content's own content type so the message header carries the
			// multipart/signed parameters the structure needs.
			signedMessage.setContent(sc, sc.getContentType());
			signedMessage.setSubject(subject);
			return signedMessage;

		} catch (InvalidKeyException e) {
			throw new FirmaMailKOException();

		} catch (SignatureException e) {

			throw new FirmaMailKOException();
		}

	}

	/**
	 * Generic keystore loader, independent of the instance fields. It returns null when either the
	 * type or the file name is null. A null storepass is passed to KeyStore.load as a null
	 * password, which the KeyStore API accepts without checking integrity.
	 */
	public KeyStore loadKeystore(String storeType, String keystoreFilename, String storepass)
			throws GeneralSecurityException, IOException {
		KeyStore keystore = null;

		if (storeType != null && keystoreFilename != null) {
			keystore = KeyStore.getInstance(storeType);
			File keystoreFile = new File(keystoreFilename);
			try (FileInputStream in = new FileInputStream(keystoreFile)) {
				keystore.load(in, storepass == null ? null : storepass.toCharArray());
			}
		}

		return keystore;
	}

	/**
	 * Prints From, Subject, the first recipient, the description and the content stream to
	 * standard output. Each value sits in its own try block, so a MessagingException on one still
	 * lets the others print.
	 */
	private void trazaMensaje(MimeMessage msg) {

		try {
			Address[] direccionesFrom = msg.getFrom();
			Address from = direccionesFrom[0];
			System.out.println("FROM :  " + from.toString());
		} catch (MessagingException e1) {
			e1.printStackTrace();
		}

		try {
			System.out.println(" SUBJECT: " + msg.getSubject());

		} catch (MessagingException e2) {
			e2.printStackTrace();
		}
		try {
			Address[] direccionesTO = msg.getAllRecipients();
			Address to = direccionesTO[0];
			System.out.println("TO :  " + to.toString());

		} catch (MessagingException e1) {
			e1.printStackTrace();
		}

		try {
			System.out.println(msg.getDescription());
		} catch (MessagingException e3) {
			e3.printStackTrace();
		}

		try {
			System.out.println((msg.getInputStream()).toString());
		} catch (IOException e4) {
			e4.printStackTrace();
		} catch (MessagingException e4) {
			e4.printStackTrace();
		}

	}

	/**
	 * Writes the full message, headers included, to fichero, overwriting an existing file; each
	 * failure is printed and rethrown unchanged. The compiler picks this overload over the Message
	 * one when the argument's static type is MimeMessage.
	 */
	public static void SalvarMensaje(MimeMessage msg, String fichero) throws IOException, MessagingException {
		File saveFile = new File(fichero);

		try (FileOutputStream out = new FileOutputStream(saveFile)) {
			msg.writeTo(out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (MessagingException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Same behaviour as the MimeMessage overload, for any Message.
	 */
	public static void SalvarMensaje(Message msg, String fichero) throws IOException, MessagingException {
		File saveFile = new File(fichero);

		try (FileOutputStream out = new FileOutputStream(saveFile)) {
			msg.writeTo(out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (MessagingException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Writes only the multipart body with its boundaries; no message headers are produced.
	 */
	public static void SalvarMensaje(MimeMultipart mm, String fichero) throws IOException, MessagingException {
		File saveFile = new File(fichero);

		try (FileOutputStream out = new FileOutputStream(saveFile)) {
			mm.writeTo(out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (MessagingException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Builds an unsigned envelope. To is always set, while CC and BCC are set only when non-null.
	 * The sent date is the current time at construction, not the time of sending.
	 */
	public static Message createMessage(Session sesion, DireccionesCorreo direcciones)
			throws AddressException, MessagingException {
		// Create a mail message:
		MimeMessage msg = new MimeMessage(sesion);
		msg.setFrom(direcciones.getOrigen());

		msg.setRecipients(Message.RecipientType.TO, direcciones.getDestino());
		if (direcciones.getConCopia() != null) {
			msg.setRecipients(Message.RecipientType.CC, direcciones.getConCopia());
		}
		if (direcciones.getConCopiaOculta() != null) {
			msg.setRecipients(Message.RecipientType.BCC, direcciones.getConCopiaOculta());
		}

		// The date is stamped here, so a message built now and sent later carries the build time.
		msg.setSentDate(new Date());
		return msg;
	}

	/**
	 * Signs a caller-built multipart. hayAttach chooses between wrapping it in a DataHandler and
	 * setting it directly as content. Any exception, including the declared ones, becomes
	 * ErrorSignMessageException. Unlike FirmaMensaje, message is not cleared on failure, so it
	 * keeps its previous value.
	 */
	public void FirmaMensajeHTML(Multipart multipart, Session sesion, DatosEnvioCorreoTO datosEnvioCorreo,
			boolean hayAttach) throws GeneralSecurityException, IOException, KeyStoreSignNotFoundException,
			PrivateKeyNotFoundException, CertificadoNotFoundExceptio, ErrorSignMessageException, AddressException,
			MessagingException {
		try {
			DireccionesCorreo direcciones = new DireccionesCorreo(from, datosEnvioCorreo.getTo(), datosEnvioCorreo.getCc(),
					datosEnvioCorreo.getBcc());

			if (hayAttach) {
				message = getMensajeFirmadoHTMLAttach(multipart, sesion, direcciones, datosEnvioCorreo.getSubject());
			} else {
				message = getMensajeFirmadoHTML(multipart, sesion, direcciones, datosEnvioCorreo.getSubject());
			}
		} catch (FirmaMailKOException e) {
			e.printStackTrace();
			throw new ErrorSignMessageException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ErrorSignMessageException();
		}
	}

	/**
	 * Signs a multipart that holds attachments.
	 */
	private Message getMensajeFirmadoHTMLAttach(Multipart multipart, Session sesion, DireccionesCorreo direcciones,
			String subject) throws FirmaMailKOException, AddressException, MessagingException {
		SignedContent sc;
		Message signedMessage = null;

		// Wrapping with the multipart's own content type keeps its boundary parameter, which the
		// signed body needs in order to be parsed again.
		DataHandler multipartSigned = new DataHandler(multipart, multipart.getContentType());
		sc = new SignedContent(false);
		sc.setDataHandler(multipartSigned);

		sc.setCertificates(certificates);
		try {
			sc.setSigner((RSAPrivateKey) privateKey, cert);
			signedMessage = createMessage(sesion, direcciones);
			signedMessage.setContent(sc, sc.getContentType());
			signedMessage.setSubject(subject);
			return signedMessage;

		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();

		} catch (SignatureException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		}
	}

	/**
	 * Signs a multipart without attachments.
	 */
	private Message getMensajeFirmadoHTML(Multipart multipart, Session sesion, DireccionesCorreo direcciones, String subject)
			throws FirmaMailKOException, AddressException, MessagingException {
		SignedContent sc;
		Message signedMessage = null;

		// The second argument sets the smime-type value, and the multipart is given directly as
		// content instead of through a DataHandler.
		sc = new SignedContent(false, "signed-data");
		sc.setContent(multipart);
		sc.setCertificates(certificates);
		try {
			sc.setSigner((RSAPrivateKey) privateKey, cert);
			signedMessage = createMessage(sesion, direcciones);
			signedMessage.setContent(sc, sc.getContentType());
			signedMessage.setSubject(subject);
			return signedMessage;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();

		} catch (SignatureException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		}
	}

	private String Obtener_e_dn(String dn) throws DNSinEException {
		// Quotes around DN values are removed first, so a quoted address comes back without them.
		dn = dn.replaceAll("\"", "");
		String e = "";
		int longEtiquetaMail = 0;
		int indice_e = dn.indexOf(EMAILADDRESS_TOKEN);

		if (indice_e == -1) {
			indice_e = dn.indexOf(EMAIL_TOKEN);
			if (indice_e == -1) {
				indice_e = dn.indexOf(E_TOKEN);
				if (indice_e == -1) {
					throw new DNSinEException();
				}
				longEtiquetaMail = E_TOKEN.length();
			} else {
				longEtiquetaMail = EMAIL_TOKEN.length();
			}
		} else {
			longEtiquetaMail = EMAILADDRESS_TOKEN.length();
		}

		// se le suma la longitud de la etiqueta y el simbolo =
		indice_e += longEtiquetaMail;
		// The remainder starts right after the label, and the value may run up to the next comma.
		String substring_dn = dn.substring(indice_e);

		// forzamos el separador al final porque tras el ultimo valor puede no
		// haberlo
		substring_dn += SEPARADOR;
		int indice_e_fin = substring_dn.indexOf(SEPARADOR);

		e = substring_dn.substring(0, indice_e_fin);
		return e;
	}

	/**
	 * Signs the text, then encrypts the signed content for the single recipient certificate read
	 * from rutaCertCifrado, using RSA key transport and RC2-CBC with a 128-bit key. Address errors
	 * from createMessage are thrown before the try and are not wrapped; certificate and file
	 * errors become FirmaMailKOException.
	 */
	public Message getMensajeFirmadoYCifrado(String txt, Session sesion, DireccionesCorreo direcciones, String subject,
			String rutaCertCifrado) throws FirmaMailKOException, AddressException, MessagingException {

		SignedContent sc;
		Message signedMessage = null;
		sc = new SignedContent(false);

		sc.setText(txt);
		sc.setCertificates(certificates);

		signedMessage = createMessage(sesion, direcciones);
		signedMessage.setSubject(subject);
		try {
			sc.setSigner((RSAPrivateKey) privateKey, cert);

			// Encryption wraps the already signed content, so the receiver decrypts first and then
			// verifies the signature.
			EncryptedContent ec = new EncryptedContent(sc);

			X509Certificate certificate = obtenerCertificado(rutaCertCifrado);
			ec.addRecipient(certificate, AlgorithmID.rsaEncryption);
			// The shared AlgorithmID constant is cloned so that setting the key length changes
			// only this copy.
			ec.setEncryptionAlgorithm((AlgorithmID) AlgorithmID.rc2_CBC.clone(), 128);
			signedMessage.setContent(ec, ec.getContentType());

			// Called after setContent so the encrypted content can write its own headers onto the
			// message that now holds it.
			ec.setHeaders(signedMessage);
			return signedMessage;

		} catch (InvalidKeyException e) {
			throw new FirmaMailKOException();

		} catch (SignatureException e) {
			throw new FirmaMailKOException();
		} catch (CertificateException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		}

	}

	/**
	 * Wraps getMensajeFirmadoYCifrado, turning its FirmaMailKOException into
	 * ErrorSignMessageException; message keeps its previous value on failure.
	 */
	public Message FirmaYCifraMensaje(Session sesion, DatosEnvioCorreoTO datosEnvioCorreo, String rutaCertCifrado)
			throws GeneralSecurityException, IOException, KeyStoreSignNotFoundException, PrivateKeyNotFoundException,
			CertificadoNotFoundExceptio, ErrorSignMessageException, AddressException, MessagingException {

		try {
			DireccionesCorreo direcciones = new DireccionesCorreo(from, datosEnvioCorreo.getTo(), datosEnvioCorreo.getCc(),
					datosEnvioCorreo.getBcc());

			message = getMensajeFirmadoYCifrado(datosEnvioCorreo.getTextoCorreo(), sesion, direcciones,
					datosEnvioCorreo.getSubject(), rutaCertCifrado);

		} catch (FirmaMailKOException e) {
			e.printStackTrace();
			throw new ErrorSignMessageException();
		}
		return message;

	}

	/**
	 * Reads one X.509 certificate from a file; the stream is closed whether parsing succeeds or
	 * fails.
	 */
	private X509Certificate obtenerCertificado(String rutaCert) throws CertificateException, FileNotFoundException,
			IOException {

		try (FileInputStream in = new FileInputStream(rutaCert)) {
			return new X509Certificate(in);
		}

	}

	/**
	 * In this path getNombreFicheroAttach() is used as the path of a local file to attach;
	 * FirmaMensajeConAttach instead treats it as a name for base64 content.
	 */
	public Message FirmaYCifraMensajeConAttach(Session sesion, DatosEnvioCorreoTO datosEnvioCorreo, String rutaCertCifrado)
			throws GeneralSecurityException, IOException, KeyStoreSignNotFoundException, PrivateKeyNotFoundException,
			CertificadoNotFoundExceptio, ErrorSignMessageException, AddressException, MessagingException {

		try {
			DireccionesCorreo direcciones = new DireccionesCorreo(from, datosEnvioCorreo.getTo(), datosEnvioCorreo.getCc(),
					datosEnvioCorreo.getBcc());

			message = getMensajeFirmadoYCifradoConAttach(datosEnvioCorreo.getTextoCorreo(), sesion, direcciones,
					datosEnvioCorreo.getSubject(), rutaCertCifrado, datosEnvioCorreo.getNombreFicheroAttach());

		} catch (FirmaMailKOException e) {
			e.printStackTrace();
			throw new ErrorSignMessageException();
		}
		return message;

	}

	/**
	 * Builds a two-part multipart (text first, then the file at rutaAttach), signs it through a
	 * DataHandler, and encrypts it like getMensajeFirmadoYCifrado. The final catch also turns any
	 * unexpected exception into FirmaMailKOException.
	 */
	private Message getMensajeFirmadoYCifradoConAttach(String txt, Session sesion, DireccionesCorreo direcciones,
			String subject, String rutaCertCifrado, String rutaAttach)
			throws FirmaMailKOException, AddressException, MessagingException {

		MimeBodyPart mbp1 = new SMimeBodyPart();
		mbp1.setText(txt);

		MimeBodyPart attachment = new SMimeBodyPart();
		attachment.setDataHandler(new DataHandler(new FileDataSource(rutaAttach)));
		// The attachment is shown under the last "/" segment of its path, not under the full local
		// path.
		attachment.setFileName(obtenerNombreFichero(rutaAttach));
		Multipart mp = new SMimeMultipart();
		mp.addBodyPart(mbp1);
		mp.addBodyPart(attachment); // multi part

		DataHandler multipartDH = new DataHandler(mp, mp.getContentType()); // data handler

		SignedContent sc;
		Message signedMessage = null;
		signedMessage = createMessage(sesion, direcciones);

		sc = new SignedContent(false);
		sc.setDataHandler(multipartDH);

		sc.setCertificates(certificates);

		signedMessage.setSubject(subject);
		try {
			sc.setSigner((RSAPrivateKey) privateKey, cert);

			EncryptedContent ec = new EncryptedContent(sc);

			X509Certificate certificate = obtenerCertificado(rutaCertCifrado);
			ec.addRecipient(certificate, AlgorithmID.rsaEncryption);
			ec.setEncryptionAlgorithm((AlgorithmID) AlgorithmID.rc2_CBC.clone(), 128);
			signedMessage.setContent(ec, ec.getContentType());

			ec.setHeaders(signedMessage);
			return signedMessage;

		} catch (InvalidKeyException e) {
			throw new FirmaMailKOException();

		} catch (SignatureException e) {
			throw new FirmaMailKOException();
		} catch (CertificateException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		}

	}

	/**
	 * Returns the last "/"-separated token. "/tmp/docs/informe.pdf" gives "informe.pdf", a string
	 * without "/" is returned whole, and "" or a string of only slashes gives "". Backslashes are
	 * not separators, so a Windows-style path comes back unchanged.
	 */
	private String obtenerNombreFichero(String rutaFichero) {
		String fichero = "";
		StringTokenizer st = new StringTokenizer(rutaFichero, "/");
		while (st.hasMoreTokens()) {
			fichero = st.nextToken();

		}
		return fichero;

	}

	/**
	 * Opens the PKCS#12 file and returns its first certificate. A missing file maps to
	 * CertificadoNotFoundExceptio and parse or decrypt errors map to CertificadoNoValidoException;
	 * FileNotFoundException must be caught before its superclass IOException.
	 */
	private X509Certificate obtenerX509(String certificado, String pwd)
			throws CertificadoNotFoundExceptio, CertificadoNoValidoException {

		try (FileInputStream fis = new FileInputStream(certificado)) {
			PKCS12 pkcs12 = new PKCS12(fis);
			pkcs12.decrypt(pwd.toCharArray());
			return CertificateBag.getCertificates(pkcs12.getCertificateBags())[0];

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new CertificadoNotFoundExceptio();
		} catch (PKCSParsingException e) {
			e.printStackTrace();
			throw new CertificadoNoValidoException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new CertificadoNoValidoException();
		} catch (PKCSException e) {
			e.printStackTrace();
			throw new CertificadoNoValidoException();
		}

	}

	/**
	 * Método que desencripta un mensaje y devuelve su contenido firmado.
	 * 
	 * @param msg          Mensaje MIME a desencriptar
	 * @param key          Clave privada con la que se ha encriptado
	 * @param certificate
	 * @return
	 * @throws IOException
	 * @throws MessagingException
	 * @throws InvalidKeyException
	 * @throws SMimeException
	 */
	private SignedContent descifraMensaje(MimeMessage msg, PrivateKey key, X509Certificate certificate)
			throws IOException, MessagingException, InvalidKeyException, SMimeException {

		// The message content must already be an EncryptedContent, or this cast throws. The
		// symmetric key is decrypted for recipient entry 0, and the inner content is cast to
		// SignedContent.
		EncryptedContent ec = (EncryptedContent) msg.getContent();
		ec.decryptSymmetricKey(key, 0);

		Object content = ec.getContent();

		return (SignedContent) content;
	}

	/**
	 * Returns the key-bag private key of a PKCS#12 file, mapping errors the same way obtenerX509
	 * does. Reading certbag[0] throws an uncaught ArrayIndexOutOfBoundsException when the file
	 * holds no certificate bags.
	 */
	private PrivateKey obtenerClavePrivada(String certificadoCifrado, String pwd)
			throws CertificadoNotFoundExceptio, CertificadoNoValidoException {
		PrivateKey clavePrivada = null;

		try (FileInputStream fis = new FileInputStream(certificadoCifrado)) {
			PKCS12 pkcs12 = new PKCS12(fis);
			pkcs12.decrypt(pwd.toCharArray());
			CertificateBag[] certbag = pkcs12.getCertificateBags();
			CertificateBag cerbagguno = certbag[0];

			clavePrivada = pkcs12.getKeyBag().getPrivateKey();
			return clavePrivada;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new CertificadoNotFoundExceptio();
		} catch (PKCSParsingException e) {
			e.printStackTrace();
			throw new CertificadoNoValidoException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new CertificadoNoValidoException();
		} catch (PKCSException e) {
			e.printStackTrace();
			throw new CertificadoNoValidoException();
		}

	}

	/**
	 * Replaces the signing identity from a full file path. The IAIK provider is already registered
	 * by the constructor. The sender is always recomputed from the certificate DN, which overrides
	 * any earlier fromMsg or setFrom. If parsing or decryption fails, keystore and storepass
	 * already hold the new values while the key and certificates stay as they were.
	 */
	public void establecerCertificado(String certificadoCifrado, String pwd)
			throws IOException, PKCSException, DNSinEException {
		setStorepass(pwd);
		setKeystore(certificadoCifrado);

		PKCS12 pkcs12;
		try (FileInputStream fis = new FileInputStream(keystore)) {
			pkcs12 = new PKCS12(fis);
		}

		// As in the constructor, the container is decrypted before its bags are read.
		pkcs12.decrypt(storepass.toCharArray());
		privateKey = pkcs12.getKeyBag().getPrivateKey();
		// Obtenemos la lista de certificados, nos interesa el primero !
		// Extraccion de la lista de certificados
		certificates = CertificateBag.getCertificates(pkcs12.getCertificateBags());

		cert = certificates[0];
		from = Obtener_e_dn(cert.getSubjectDN().toString());

	}

	/**
	 * Método que desencripta un mensaje guardado en el fichero "Mensajito.txt" y
	 * devuelve su contenido firmado.
	 * 
	 * @param is           InputStream del mensaje MIME (no se lee)
	 * @param privKey      Clave privada con la que se ha encriptado
	 * @param certificate  Certificado con el que se ha encriptado
	 * @return SignedContent Contenido S/MIME firmado
	 * @throws IOException
	 * @throws MessagingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws PKCSException
	 */
	private SignedContent descifraMensaje(InputStream is, PrivateKey privKey, X509Certificate certificate)
			throws IOException, MessagingException, InvalidKeyException, NoSuchAlgorithmException, PKCSException {

		// Reads a fixed file name relative to the working directory.
		File mensaje = new File("Mensajito.txt");
		FileInputStream fis = null;
		BufferedOutputStream fos = null;
		fis = new FileInputStream("Mensajito.txt");
		BufferedInputStream iss = new BufferedInputStream(fis);

		// The file is parsed as a streaming PKCS#7 EnvelopedData structure.
		EnvelopedDataStream envelopedData = new EnvelopedDataStream(iss);

		EncryptedContentInfoStream eci = (EncryptedContentInfoStream) envelopedData.getEncryptedContentInfo();

		envelopedData.getRecipientInfos();
		// The cipher is set up with recipient 0 before getInputStream, so the stream below yields
		// decrypted bytes that are parsed as a MIME message.
		envelopedData.setupCipher(privKey, 0);
		MimeMessage mm = new MimeMessage(null, envelopedData.getInputStream());

		return (SignedContent) mm.getContent();
	}

	/**
	 * Returns a cuerpoMensajeTO for the first part that has both a file name and the exact,
	 * case-sensitive disposition "attachment", or null when no part qualifies. Every part is cast
	 * to MimeBodyPart. The attachment stream is handed to the caller unread.
	 */
	public cuerpoMensajeTO obtenerAttach(Multipart multipartSC) throws IOException, MessagingException {
		String nombreFichero = "";

		int numPartes = multipartSC.getCount();
		System.out.println("numPartes " + numPartes);
		MimeBodyPart mbp;
		for (int i = 0; i < numPartes; i++) {
			mbp = (MimeBodyPart) multipartSC.getBodyPart(i);
			nombreFichero = mbp.getFileName();
			System.out.println("NOMBRE FICHERO " + nombreFichero);
			if (nombreFichero != null && "attachment".equals(mbp.getDisposition())) {

				nombreFichero = mbp.getFileName();
				System.out.println("NOMBRE FICHERO " + nombreFichero);

				if (nombreFichero != null) {
					i = numPartes;
				}

				InputStream is = mbp.getInputStream();

				cuerpoMensajeTO correo = new cuerpoMensajeTO();
				correo.setNombreFileAttach(nombreFichero);
				correo.setIsFileAttache(is);

				return correo;

			}

		}

		return null;
	}

	/**
	 * Descifra el mensaje si se indican certificado y password; si no, lo trata
	 * como no cifrado y establece su contenido tal cual.
	 * 
	 * @param correo
	 * @param certificadoCifrado
	 * @param pwd
	 * @throws errorDescifraMensajeException
	 * @throws MensajeKOException
	 * @throws CertificadoNoValidoException
	 * @throws CertificadoNotFoundExceptio
	 */
	public void DescifraMensaje(correoTO correo, String certificadoCifrado, String pwd)
			throws errorDescifraMensajeException, MensajeKOException, CertificadoNotFoundExceptio,
			CertificadoNoValidoException {
		// Both the file path and the password are needed to decrypt. The same PKCS#12 file is
		// opened twice, once for the key and once for the certificate, and the certificate chooses
		// the recipient entry.
		if (certificadoCifrado != null && pwd != null) {
			descifraMensaje(correo, obtenerClavePrivada(certificadoCifrado, pwd),
					obtenerX509(certificadoCifrado, pwd));

		}
		// Sin certificado el mensaje se trata como no cifrado
		else {
			// Without credentials the content is stored as it is, which sets the same fields that
			// decryption would set.
			correo.setCifrado(false);

			try {
				correo.setContenidoDescifrado(correo.getMm().getContent());

				// The data source is kept so CompruebaFirmaMensaje can rebuild the multipart when
				// the message is unsigned.
				correo.setDatasourceDesencriptado(correo.getMm().getDataHandler().getDataSource());

			} catch (MessagingException ex) {
				ex.printStackTrace();
				throw new MensajeKOException();
			} catch (IOException ex) {
				ex.printStackTrace();
				throw new MensajeKOException();
			}
		}

	}

	/**
	 * Observar los datos de firma del mensaje. Se establece el contenido y se
	 * indica si tener acceso a los datos.
	 * 
	 * @param correo
	 * @throws FirmaIncorrectaException
	 * @throws MensajeKOException
	 */
	public void CompruebaFirmaMensaje(correoTO correo) throws FirmaIncorrectaException, MensajeKOException {

		// Must run after DescifraMensaje has set the decrypted content. The cast itself is the
		// test: a ClassCastException means not signed. firmado is set before validarFirma, so it
		// stays true even when the signature check throws FirmaIncorrectaException.
		SignedContent sc = null;
		try {
			sc = (SignedContent) correo.getContenidoDescifrado();
			correo.setFirmado(true);

			validarFirma(correo);

		} catch (ClassCastException e) {
			// NO ESTA FIRMADO
			correo.setFirmado(false);
			try {
				// For an unsigned message the body parts come straight from the decrypted data
				// source.
				correo.setMultipartSC(new SMimeMultipart(correo.getDatasourceDesencriptado()));

			} catch (MessagingException e1) {

				e1.printStackTrace();
				throw new MensajeKOException();
			}

		}

	}

	/**
	 * Certs-only content carries certificates but no signed data, so nothing is verified in that
	 * branch. Otherwise verify() returns the signer certificate, and a SignatureException or
	 * CertificateException becomes FirmaIncorrectaException. Both branches finish by rebuilding
	 * the signed body as an SMimeMultipart for obtenerInfoMensaje.
	 */
	private void validarFirma(correoTO correo) throws FirmaIncorrectaException, MensajeKOException {
		SignedContent sc = (SignedContent) correo.getContenidoDescifrado();

		if (sc.getSMimeType().equals("certs-only")) {

			// we cannot verify the content ... but we can read the certificates ...
			Certificate[] certs = sc.getCertificates();

			for (int i = 0; i < certs.length; i++) {
			}

		} else {

			X509Certificate signer = null;

			try {
				// The certificate verify() returns is stored before the signer infos, so
				// getFirmadoPor can report it straight away.
				signer = sc.verify();
				correo.setSigner(signer);
				System.out.println("This message is signed from: " + correo.getFirmadoPor());

				X509Certificate[] certs = Util.convertCertificateChain(sc.getCertificates());

				certs = Util.arrangeCertificateChain(certs, false);

			} catch (SignatureException ex) {

				ex.printStackTrace();
				throw new FirmaIncorrectaException();
			} catch (CertificateException ex) {

				ex.printStackTrace();
				throw new FirmaIncorrectaException();
			}
			// Signer infos are stored only after verification succeeds; a failed check leaves them
			// unset.
			correo.setSigner_infos(sc.getSignerInfos());

			for (int i = 0; i < correo.getSigner_infos().length; i++) {

				Attribute[] signedAttributes = correo.getSigner_infos()[i].getAuthenticatedAttributes();
				if (signedAttributes != null) {
					for (int j = 0; j < signedAttributes.length; j++) {
					}
				}
				Attribute[] unsignedAttributes = correo.getSigner_infos()[i].getUnauthenticatedAttributes();
				if (unsignedAttributes != null) {
					for (int j = 0; j < unsignedAttributes.length; j++) {
					}
				}

			}
		}
		try {
			// The multipart is rebuilt from the inner content's data source, that is, the part
			// that was signed.
			correo.setMultipartSC(new SMimeMultipart(sc.getDataHandler().getDataSource()));
		} catch (MessagingException e) {

			e.printStackTrace();
			throw new MensajeKOException();
		}

	}

	/**
	 * Método que desencripta un mensaje que debe estar cifrado S/MIME. Si el
	 * contenido no está cifrado se usa el contenido del mensaje tal cual.
	 * 
	 * @param correo      Correo a desencriptar
	 * @param key         Clave privada con la que se ha encriptado
	 * @param certificate Certificado con el que se ha encriptado
	 * @throws errorDescifraMensajeException
	 * @throws MensajeKOException
	 */
	private void descifraMensaje(correoTO correo, PrivateKey key, X509Certificate certificate)
			throws errorDescifraMensajeException, MensajeKOException {

		// Cast-driven like CompruebaFirmaMensaje: content that is not an EncryptedContent falls
		// back to the raw message content and data source. For encrypted content, cifrado and the
		// recipient list are recorded before decryption, so they are already set if decryption
		// then fails.
		SignedContent sc = null;
		try {
			EncryptedContent ec = (EncryptedContent) correo.getContenidoMensaje();
			correo.setCifrado(true);

			correo.setRecipients(ec.getRecipientInfos());

			descifraMensaje(ec, key, certificate, correo);

		} catch (ClassCastException e) {
			e.printStackTrace();
			System.out.println("NO ESTA CIFRADO !!!!!!!!!!!!!!!!!!!!!!");
			correo.setCifrado(false);
			try {
				correo.setContenidoDescifrado(correo.getMm().getContent());

				correo.setDatasourceDesencriptado(correo.getMm().getDataHandler().getDataSource());

			} catch (MessagingException ex) {
				ex.printStackTrace();
				throw new MensajeKOException();
			} catch (IOException ex) {
				ex.printStackTrace();
				throw new MensajeKOException();
			}

		}

	}

	/**
	 * Desencripta un objeto cifrado
	 * 
	 * @param ec          Objeto cifrado a desencriptar
	 * @param key         Clave privada con la que se ha encriptado
	 * @param certificate Certificado con el que se ha encriptado (se usa para el
	 *                    indice)
	 * @param correo
	 * @throws errorDescifraMensajeException
	 */
	private static void descifraMensaje(EncryptedContent ec, PrivateKey key, X509Certificate certificate,
			correoTO correo) throws errorDescifraMensajeException {

		// Looks up the recipient entry matching the given certificate, so the key is tried against
		// the right encrypted key copy and not blindly against entry 0.
		int indice = ec.getRecipientInfoIndex(certificate);
		System.out.println("\n\n indice :  " + indice + "  ALGORITMO : " + key.getAlgorithm() + key.getFormat());
		try {
			// The symmetric key must be decrypted before getDataHandler or getContent can return
			// plaintext; all four failure types are rethrown as errorDescifraMensajeException
			// carrying the cause's text.
			ec.decryptSymmetricKey(key, indice);

			correo.setDatasourceDesencriptado(ec.getDataHandler().getDataSource());

			correo.setContenidoDescifrado(ec.getContent());

		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (SMimeException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (MessagingException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new errorDescifraMensajeException(e.toString());
		}

	}

	/**
	 * Extrae el texto y el fichero adjunto de las partes del mensaje.
	 * 
	 * @param correo
	 * @throws MensajeKOException
	 */
	public void obtenerInfoMensaje(correoTO correo) throws MensajeKOException {
		// Walks the multipart that CompruebaFirmaMensaje set. Attachment parts fill the name and
		// stream, and every other part is read fully as text, so a later text part overwrites an
		// earlier one. The loop ends after the first attachment that has a file name. Example:
		// parts [text, attachment "a.pdf", text2] give texto = text and attachment a.pdf, and
		// text2 is never read.
		MimeBodyPart mbp;
		DataHandler dh;
		InputStream in = null;
		cuerpoMensajeTO correoAtt = new cuerpoMensajeTO();

		try {
			String nombreFichero = "";

			int numPartes = correo.getMultipartSC().getCount();
			System.out.println("numPartes " + numPartes);
			for (int i = 0; i < numPartes; i++) {
				mbp = (MimeBodyPart) correo.getMultipartSC().getBodyPart(i);
				String disposicion = mbp.getDisposition();
				// The disposition is null-checked first because parts without a
				// Content-Disposition header return null.
				if (disposicion != null && disposicion.equals("attachment")) {
					nombreFichero = mbp.getFileName();
					System.out.println("NOMBRE FICHERO " + nombreFichero);
					if (nombreFichero != null) {
						// Setting i to numPartes stops the loop once this iteration finishes; an
						// attachment without a file name does not stop it, so a later attachment
						// can replace it.
						i = numPartes;
					}

					InputStream is = mbp.getInputStream();
					correoAtt.setNombreFileAttach(nombreFichero);
					correoAtt.setIsFileAttache(is);

					System.out.println("CORREO: " + correoAtt.toString());

				} else {
					// Si la parte no es un adjunto se toma como el texto del mensaje

					System.out.println(" mbp." + mbp.getContentType());

					dh = mbp.getDataHandler();
					in = dh.getInputStream();
					System.out.println(in.available());
					// The whole part is read into memory before conversion.
					byte[] data = in.readAllBytes();

					in.close();
					// Bytes are decoded with the platform default charset; any charset parameter
					// in the part's content type is not applied.
					String textoMsg = new String(data);

					System.out.println("  DATOS  DEL MENSAJE:" + textoMsg);
					correoAtt.setTexto(textoMsg);

				}
			}
			// The body object is stored only after all parts are processed; on an exception correo
			// keeps its previous body.
			correo.setCuerpo(correoAtt);

		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MensajeKOException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new MensajeKOException();
		}

	}

	public String getFrom() {
		return from;
	}

	/**
	 * Overrides the sender for later sends until establecerCertificado recomputes it from a
	 * certificate.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	public void FirmaMensajeHTMLAttach(SMimeMultipart multipart2, Session msession,
			DatosEnvioCorreoTO datosEnvioCorreo) {
	}

	/**
	 * Signs a text body plus an attachment supplied as base64 in DatosEnvioCorreoTO;
	 * FirmaMailKOException becomes ErrorSignMessageException.
	 */
	public Message FirmaMensajeConAttach(Session sesion, DatosEnvioCorreoTO datosEnvioCorreo)
			throws ErrorSignMessageException, MessagingException {
		try {
			DireccionesCorreo direcciones = new DireccionesCorreo(from, datosEnvioCorreo.getTo(), datosEnvioCorreo.getCc(),
					datosEnvioCorreo.getBcc());
			message = getMensajeFirmadoConAttach(datosEnvioCorreo, sesion, direcciones);

		} catch (FirmaMailKOException e) {
			e.printStackTrace();
			throw new ErrorSignMessageException();
		}
		return message;

	}

	/**
	 * Builds the text part and an attachment part backed by a temporary file decoded from base64,
	 * signs the multipart through a DataHandler, and maps any failure to FirmaMailKOException. The
	 * finally block calls utilidades.removeFile() on both success and failure.
	 */
	private Message getMensajeFirmadoConAttach(DatosEnvioCorreoTO datosEnvioCorreo, Session sesion,
			DireccionesCorreo direcciones) throws MessagingException, FirmaMailKOException {
		MimeBodyPart mbp1 = new SMimeBodyPart();
		mbp1.setText(datosEnvioCorreo.getTextoCorreo()); // cuerpo del mail

		// Second body part: the attachment
		MimeBodyPart attachment = new SMimeBodyPart();

		// The base64 content is first written to disk so FileDataSource can supply the attachment
		// bytes.
		String rutaAttach = salvarFicheroAttach(datosEnvioCorreo.getNombreFicheroAttach(),
				datosEnvioCorreo.getB64Attach());
		attachment.setDataHandler(new DataHandler(new FileDataSource(rutaAttach)));
		// The attachment is named after the caller's file name, not the timestamped temporary
		// name.
		attachment.setFileName(datosEnvioCorreo.getNombreFicheroAttach());
		// Create the Multipart. Add BodyParts to it.
		Multipart mp = new SMimeMultipart();
		mp.addBodyPart(mbp1);
		mp.addBodyPart(attachment); // multi part

		DataHandler multipart = new DataHandler(mp, mp.getContentType()); // data handler

		SignedContent sc;
		Message signedMessage = null;
		signedMessage = createMessage(sesion, direcciones);

		sc = new SignedContent(false);
		sc.setDataHandler(multipart);

		sc.setCertificates(certificates);
		try {
			sc.setSigner((RSAPrivateKey) privateKey, cert);
			signedMessage = createMessage(sesion, direcciones);
			signedMessage.setContent(sc, sc.getContentType());
			signedMessage.setSubject(datosEnvioCorreo.getSubject());

			return signedMessage;

		} catch (InvalidKeyException e) {
			throw new FirmaMailKOException();

		} catch (SignatureException e) {
			throw new FirmaMailKOException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new FirmaMailKOException();
		} finally {
			utilidades.removeFile();
		}

	}

	/**
	 * Decodes b64 into a file under a fixed directory relative to the working directory. The name
	 * is that directory, the path separator, the current time in milliseconds and the base name.
	 * Backslashes are turned into "/" first, so "C:\\docs\\informe.pdf" at 123456 ms becomes
	 * ".../tmp/123456informe.pdf". A null fichero is appended as the text "null".
	 */
	private String salvarFicheroAttach(String fichero, String b64) {
		Calendar hoy = Calendar.getInstance();
		String nombreFichero = "";

		String nombreBase = fichero == null ? null : new File(fichero.replace('\\', '/')).getName();
		nombreFichero = "./applications/plataformafirma/tmp" + File.separator + hoy.getTimeInMillis() + nombreBase;
		Base64CODEC.decodeToFile(b64, nombreFichero);
		return nombreFichero;
	}

	/**
	 * Serializes the whole message into memory and base64-encodes it. Each failure is printed and
	 * rethrown unchanged.
	 */
	public static String obtenerMsgB64(Message msg) throws IOException, MessagingException {
		String mailb64 = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			msg.writeTo(baos);
			baos.close();
			byte[] firma = Base64.encode(baos.toByteArray());
			// Base64 output is plain ASCII, so the default charset in new String does not change
			// it.
			mailb64 = new String(firma);

		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (MessagingException e1) {
			e1.printStackTrace();
			throw e1;
		}
		return mailb64;

	}

}
