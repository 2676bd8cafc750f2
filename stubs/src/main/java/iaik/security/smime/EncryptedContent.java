// Stand-in for the IAIK S/MIME API (commercial, not available): S/MIME enveloped data,
// application/pkcs7-mime; smime-type=enveloped-data (RFC 5751), encrypted and decrypted with
// BouncyCastle's CMS (CMSEnvelopedDataGenerator, CMSEnvelopedData). Written through the mailcap
// handler encrypted_content, which also reads it back from a message.
package iaik.security.smime;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.pkcs7.RecipientInfo;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

public class EncryptedContent {

	private SignedContent firmado;
	private final List<X509Certificate> destinatarios = new ArrayList<X509Certificate>();
	private AlgorithmID algoritmo = AlgorithmID.rc2_CBC;
	private int longitudClave = 128;
	private byte[] codificado;
	private MimeBodyPart descifrado;

	/** Content to encrypt: the signed content as a MIME entity. */
	public EncryptedContent(SignedContent firmado) {
		this.firmado = firmado;
	}

	/** Enveloped data read from a message (mailcap handler encrypted_content). */
	public EncryptedContent(DataSource ds) throws IOException {
		codificado = ds.getInputStream().readAllBytes();
	}

	/** Key transport to the certificate's RSA key (rsaEncryption, the only one the callers give). */
	public void addRecipient(X509Certificate certificado, AlgorithmID algoritmoClave) {
		// This stub ignores the key-encryption algorithm argument and adds every recipient for key
		// transport to the certificate's key through BouncyCastle, whereas IAIK encrypts the
		// content key with the algorithm it is given.
		destinatarios.add(certificado);
	}

	public void setEncryptionAlgorithm(AlgorithmID algoritmo, int longitudClave) {
		this.algoritmo = algoritmo;
		this.longitudClave = longitudClave;
	}

	public String getContentType() {
		return "application/pkcs7-mime; smime-type=enveloped-data; name=\"smime.p7m\"";
	}

	public void setHeaders(Part parte) throws MessagingException {
		parte.setHeader("Content-Disposition", "attachment; filename=\"smime.p7m\"");
		parte.setHeader("Content-Description", "S/MIME Encrypted Message");
		parte.setHeader("Content-Transfer-Encoding", "base64");
	}

	/** The DER of the enveloped data, encrypted once on first use. */
	byte[] getEncoded() throws IOException {
		if (codificado == null) {
			try {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				b.write(("Content-Type: " + firmado.getContentType() + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				firmado.writeTo(b);
				CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
				for (X509Certificate c : destinatarios) {
					gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(c).setProvider(SignedContent.BC));
				}
				codificado = gen.generate(new CMSProcessableByteArray(b.toByteArray()),
						new JceCMSContentEncryptorBuilder(new ASN1ObjectIdentifier(algoritmo.getAlgorithm().getID()), longitudClave)
								.setProvider(SignedContent.BC).build())
						.getEncoded();
			} catch (MessagingException | CMSException | CertificateEncodingException e) {
				throw new IOException("No se puede cifrar el mensaje: " + e.getMessage(), e);
			}
		}
		return codificado;
	}

	private List<RecipientInformation> recipientes() throws CMSException, IOException {
		return new ArrayList<RecipientInformation>(new CMSEnvelopedData(getEncoded()).getRecipientInfos().getRecipients());
	}

	public RecipientInfo[] getRecipientInfos() {
		try {
			List<RecipientInformation> l = recipientes();
			RecipientInfo[] r = new RecipientInfo[l.size()];
			for (int i = 0; i < r.length; i++) {
				r[i] = new RecipientInfo(l.get(i));
			}
			return r;
		} catch (CMSException | IOException e) {
			throw new IllegalStateException("Datos cifrados no validos: " + e.getMessage(), e);
		}
	}

	/** Index of the recipient that the certificate names, or -1. */
	public int getRecipientInfoIndex(X509Certificate certificado) {
		try {
			JcaX509CertificateHolder c = new JcaX509CertificateHolder(certificado);
			List<RecipientInformation> l = recipientes();
			for (int i = 0; i < l.size(); i++) {
				if (l.get(i).getRID().match(c)) {
					return i;
				}
			}
			return -1;
		} catch (CertificateEncodingException | CMSException | IOException e) {
			return -1;
		}
	}

	/** Decrypts the content key of recipient number indice with its private key, and the content. */
	public void decryptSymmetricKey(Key clave, int indice) throws InvalidKeyException, SMimeException {
		if (!(clave instanceof PrivateKey)) {
			throw new InvalidKeyException("Se necesita una clave privada");
		}
		try {
			List<RecipientInformation> l = recipientes();
			if (indice < 0 || indice >= l.size()) {
				throw new SMimeException("El mensaje no esta cifrado para este certificado");
			}
			// Only key-transport recipients can be opened in this stub, through BouncyCastle's
			// JceKeyTransEnvelopedRecipient; IAIK also handles other recipient kinds, such as key
			// agreement.
			byte[] claro = l.get(indice).getContent(new JceKeyTransEnvelopedRecipient((PrivateKey) clave).setProvider(SignedContent.BC));
			descifrado = new MimeBodyPart(new ByteArrayInputStream(claro));
		} catch (CMSException | IOException e) {
			throw new SMimeException("No se puede descifrar el mensaje: " + e.getMessage());
		} catch (SMimeException e) {
			throw e;
		} catch (MessagingException e) {
			throw new SMimeException("El contenido descifrado no es MIME: " + e.getMessage());
		}
	}

	/** The decrypted content: a SignedContent when it is signed (mailcap handler signed_content). */
	public Object getContent() throws IOException, MessagingException {
		return descifrada().getContent();
	}

	public DataHandler getDataHandler() throws MessagingException {
		return descifrada().getDataHandler();
	}

	private MimeBodyPart descifrada() throws MessagingException {
		if (descifrado == null) {
			throw new SMimeException("El mensaje no se ha descifrado");
		}
		return descifrado;
	}
}
