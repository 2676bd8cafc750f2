// Stand-in for the IAIK S/MIME API (commercial, not available): S/MIME signed content in the detached
// form, multipart/signed (RFC 5751). It is a MimeMultipart, so javax.mail writes it as a message's
// content; signing and verifying hand on to BouncyCastle (SMIMESignedGenerator, SMIMESigned).
package iaik.security.smime;

import iaik.pkcs.pkcs7.SignerInfo;
import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.mail.smime.SMIMEException;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.mail.smime.SMIMESignedGenerator;
import org.bouncycastle.operator.OperatorCreationException;

public class SignedContent extends MimeMultipart {

	static final BouncyCastleProvider BC = new BouncyCastleProvider();

	private final MimeBodyPart contenido = new MimeBodyPart();
	private final String tipoSMime;
	private X509Certificate[] certificados;

	/** implicito false: multipart/signed, the only form the callers use. */
	public SignedContent(boolean implicito) {
		this(implicito, "signed-data");
	}

	public SignedContent(boolean implicito, String tipoSMime) {
		if (implicito) {
			throw new IllegalArgumentException("Solo se admite la firma separada (multipart/signed)");
		}
		this.tipoSMime = tipoSMime;
	}

	/** Signed content read from a message (mailcap handler signed_content). */
	public SignedContent(DataSource ds) throws MessagingException {
		super(ds);
		tipoSMime = "signed-data";
	}

	public void setText(String texto) throws MessagingException {
		contenido.setText(texto);
	}

	public void setContent(Multipart mp) throws MessagingException {
		contenido.setContent(mp);
	}

	/**
	 * The content to sign; a multipart/signed handler is content already signed (e.g. a received
	 * body), which is read as it is.
	 */
	public void setDataHandler(DataHandler dh) throws MessagingException {
		ContentType tipo = new ContentType(dh.getContentType());
		if (!tipo.match("multipart/signed")) {
			contenido.setDataHandler(dh);
			return;
		}
		byte[] datos;
		try {
			Object o = dh.getContent();
			if (o instanceof String) {
				datos = ((String) o).getBytes();
			} else {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				dh.writeTo(b);
				datos = b.toByteArray();
			}
		} catch (IOException e) {
			throw new SMimeException("No se puede leer el contenido firmado: " + e.getMessage());
		}
		if (tipo.getParameter("boundary") == null) {
			// sin parametros: la frontera es la primera linea "--..."
			for (String linea : new String(datos, StandardCharsets.ISO_8859_1).split("\r?\n")) {
				if (linea.startsWith("--")) {
					tipo.setParameter("boundary", linea.substring(2).trim());
					break;
				}
			}
			tipo.setParameter("protocol", "application/pkcs7-signature");
			leer(datos, tipo.toString());
			try {
				SignerInformation si = new SMIMESigned(this).getSignerInfos().getSigners().iterator().next();
				Object micalg = SMIMESignedGenerator.RFC5751_MICALGS.get(si.getDigestAlgorithmID().getAlgorithm());
				if (micalg != null) {
					tipo.setParameter("micalg", micalg.toString());
				}
			} catch (CMSException | RuntimeException e) {
				throw new SMimeException("No es un contenido firmado: " + e.getMessage());
			}
		}
		leer(datos, tipo.toString());
	}

	/** The signed content (text, or the multipart of text and attachments). */
	public DataHandler getDataHandler() throws MessagingException {
		return ds == null ? contenido.getDataHandler() : getBodyPart(0).getDataHandler();
	}

	/** The parts inside the signed content are never opened as S/MIME here, whatever the flag. */
	public void checkForSMimeParts(boolean comprobar) {
	}

	public void setCertificates(X509Certificate[] certificados) {
		this.certificados = certificados;
	}

	/** Signs the content (SHA-256 with RSA) and keeps the multipart/signed result. */
	public void setSigner(PrivateKey clave, X509Certificate certificado) throws InvalidKeyException, SignatureException {
		try {
			SMIMESignedGenerator gen = new SMIMESignedGenerator();
			gen.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().setProvider(BC)
					.build("SHA256withRSA", clave, certificado));
			gen.addCertificates(new JcaCertStore(certificados != null ? Arrays.asList(certificados) : Arrays.asList(certificado)));
			MimeMultipart firmado = gen.generate(contenido);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			firmado.writeTo(b);
			leer(b.toByteArray(), firmado.getContentType());
		} catch (OperatorCreationException e) {
			throw new InvalidKeyException("Clave de firma no valida: " + e.getMessage(), e);
		} catch (SMIMEException | CertificateException | MessagingException | IOException e) {
			throw new SignatureException("No se puede firmar: " + e.getMessage(), e);
		}
	}

	/** The bytes are the multipart/signed body; it is parsed from them again when read or written. */
	private void leer(byte[] datos, String tipo) {
		ds = new ByteArrayDataSource(datos, tipo);
		contentType = tipo;
		parts.clear();
		parsed = false;
	}

	public String getSMimeType() {
		return tipoSMime;
	}

	/** Checks the signature; returns the signer's certificate. */
	public X509Certificate verify() throws SignatureException {
		try {
			SMIMESigned s = new SMIMESigned(this);
			SignerInformation si = s.getSignerInfos().getSigners().iterator().next();
			X509CertificateHolder c = (X509CertificateHolder) s.getCertificates().getMatches(si.getSID()).iterator().next();
			if (!si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(c))) {
				throw new SignatureException("Firma incorrecta");
			}
			return new X509Certificate(c.getEncoded());
		} catch (MessagingException | CMSException | OperatorCreationException | CertificateException | IOException
				| RuntimeException e) {
			throw new SignatureException("Firma incorrecta: " + e.getMessage(), e);
		}
	}

	/** The certificates carried by the signature. */
	public Certificate[] getCertificates() {
		try {
			Collection<?> c = new SMIMESigned(this).getCertificates().getMatches(null);
			List<Certificate> r = new ArrayList<Certificate>();
			for (Object o : c) {
				r.add(new X509Certificate(((X509CertificateHolder) o).getEncoded()));
			}
			return r.toArray(new Certificate[0]);
		} catch (MessagingException | CMSException | CertificateException | IOException e) {
			throw new IllegalStateException("No se pueden leer los certificados de la firma: " + e.getMessage(), e);
		}
	}

	public SignerInfo[] getSignerInfos() {
		try {
			Collection<SignerInformation> c = new SMIMESigned(this).getSignerInfos().getSigners();
			List<SignerInfo> r = new ArrayList<SignerInfo>();
			for (SignerInformation si : c) {
				r.add(new SignerInfo(si));
			}
			return r.toArray(new SignerInfo[0]);
		} catch (MessagingException | CMSException e) {
			throw new IllegalStateException("No se pueden leer los firmantes: " + e.getMessage(), e);
		}
	}
}
