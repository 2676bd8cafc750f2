// Stand-in for the IAIK X.509 API (commercial, not available): an X.509 certificate that hands every
// JDK method on to the JDK's own certificate and reads extensions through BouncyCastle.
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.x509.extensions.CRLDistributionPoints;
import iaik.x509.extensions.ExtendedKeyUsage;
import iaik.x509.extensions.KeyUsage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.util.encoders.Hex;

public class X509Certificate extends java.security.cert.X509Certificate {

	private final java.security.cert.X509Certificate cert;

	/** DER, PEM or bare Base64 text. */
	public X509Certificate(byte[] datos) throws CertificateException {
		if (datos.length > 0 && datos[0] != 0x30) {
			String texto = new String(datos, StandardCharsets.US_ASCII).replaceAll("-----[^-]*-----", "");
			try {
				datos = Base64.getMimeDecoder().decode(texto.trim());
			} catch (IllegalArgumentException e) {
				throw new CertificateException("Certificado no reconocido: " + e.getMessage());
			}
		}
		try {
			// The certificate is parsed by the JDK's SUN provider, so this stub throws a
			// CertificateException when that provider is not installed, while IAIK parses the
			// certificate with its own code.
			cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509", "SUN")
					.generateCertificate(new ByteArrayInputStream(datos));
		} catch (NoSuchProviderException e) {
			throw new CertificateException(e);
		}
	}

	public X509Certificate(InputStream is) throws CertificateException, IOException {
		this(is.readAllBytes());
	}

	public V3Extension getExtension(ObjectID oid) throws X509ExtensionInitException {
		byte[] valor = cert.getExtensionValue(oid.getID());
		if (valor == null) {
			return null;
		}
		// Only CRL distribution points, key usage and extended key usage get their own class here;
		// every other extension, including subject and authority key identifiers, comes back as a
		// plain V3Extension, whereas IAIK returns its registered class for each extension type it
		// knows.
		V3Extension ext;
		if (oid.equals(CRLDistributionPoints.oid)) {
			ext = new CRLDistributionPoints();
		} else if (oid.equals(KeyUsage.oid)) {
			ext = new KeyUsage();
		} else if (oid.equals(ExtendedKeyUsage.oid)) {
			ext = new ExtendedKeyUsage();
		} else {
			ext = new V3Extension(oid);
		}
		try {
			ext.init(new ASN1Object(ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(valor).getOctets())));
		} catch (IOException | IllegalArgumentException | X509ExtensionException e) {
			throw new X509ExtensionInitException(oid + ": " + e.getMessage());
		}
		return ext;
	}

	public int countExtensions() {
		Set<String> c = cert.getCriticalExtensionOIDs();
		Set<String> n = cert.getNonCriticalExtensionOIDs();
		return (c == null ? 0 : c.size()) + (n == null ? 0 : n.size());
	}

	/** SHA-1 fingerprint in upper-case hex. */
	public String getFingerprint() {
		try {
			return Hex.toHexString(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())).toUpperCase();
		} catch (NoSuchAlgorithmException | CertificateEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		cert.checkValidity();
	}

	public void checkValidity(Date fecha) throws CertificateExpiredException, CertificateNotYetValidException {
		cert.checkValidity(fecha);
	}

	public int getVersion() {
		return cert.getVersion();
	}

	public BigInteger getSerialNumber() {
		return cert.getSerialNumber();
	}

	public Principal getIssuerDN() {
		return cert.getIssuerDN();
	}

	public Principal getSubjectDN() {
		return cert.getSubjectDN();
	}

	public X500Principal getIssuerX500Principal() {
		return cert.getIssuerX500Principal();
	}

	public X500Principal getSubjectX500Principal() {
		return cert.getSubjectX500Principal();
	}

	public Date getNotBefore() {
		return cert.getNotBefore();
	}

	public Date getNotAfter() {
		return cert.getNotAfter();
	}

	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return cert.getTBSCertificate();
	}

	public byte[] getSignature() {
		return cert.getSignature();
	}

	public String getSigAlgName() {
		return cert.getSigAlgName();
	}

	public String getSigAlgOID() {
		return cert.getSigAlgOID();
	}

	public byte[] getSigAlgParams() {
		return cert.getSigAlgParams();
	}

	public boolean[] getIssuerUniqueID() {
		return cert.getIssuerUniqueID();
	}

	public boolean[] getSubjectUniqueID() {
		return cert.getSubjectUniqueID();
	}

	public boolean[] getKeyUsage() {
		return cert.getKeyUsage();
	}

	public List<String> getExtendedKeyUsage() throws CertificateParsingException {
		return cert.getExtendedKeyUsage();
	}

	public int getBasicConstraints() {
		return cert.getBasicConstraints();
	}

	public Collection<List<?>> getSubjectAlternativeNames() throws CertificateParsingException {
		return cert.getSubjectAlternativeNames();
	}

	public Collection<List<?>> getIssuerAlternativeNames() throws CertificateParsingException {
		return cert.getIssuerAlternativeNames();
	}

	public byte[] getEncoded() throws CertificateEncodingException {
		return cert.getEncoded();
	}

	public void verify(PublicKey clave) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		cert.verify(clave);
	}

	public void verify(PublicKey clave, String proveedor) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		cert.verify(clave, proveedor);
	}

	public void verify(PublicKey clave, Provider proveedor) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, SignatureException {
		cert.verify(clave, proveedor);
	}

	public PublicKey getPublicKey() {
		return cert.getPublicKey();
	}

	public boolean hasUnsupportedCriticalExtension() {
		return cert.hasUnsupportedCriticalExtension();
	}

	public Set<String> getCriticalExtensionOIDs() {
		return cert.getCriticalExtensionOIDs();
	}

	public Set<String> getNonCriticalExtensionOIDs() {
		return cert.getNonCriticalExtensionOIDs();
	}

	public byte[] getExtensionValue(String oid) {
		return cert.getExtensionValue(oid);
	}

	public String toString() {
		return cert.toString();
	}
}
