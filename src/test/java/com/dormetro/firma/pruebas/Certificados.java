/*
 * Builds the test PKI. crearCA makes a self-signed RSA CA, and emitir issues certificates signed
 * with that CA's private key. crearCRL produces a revocation list signed by the CA, and guardarP12
 * packs an identity and its chain into a PKCS#12 file. Identidad keeps each key pair together with
 * its certificate, so a CA returned once can sign later certificates and CRLs. Checked failures
 * are rethrown as IllegalStateException, so callers need no throws clause for them.
 */
package com.dormetro.firma.pruebas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Genera claves, certificados, CRL y ficheros PKCS#12 para las pruebas (BouncyCastle).
 */
public final class Certificados {

	/**
	 * Milliseconds in one day: 86,400,000.
	 */
	private static final long DIA = 24L * 3600 * 1000;
	private static final SecureRandom AZAR = new SecureRandom();

	/**
	 * Pairs a key pair with the certificate for its public key. emitir and crearCRL read the
	 * issuer's private key and certificate from it.
	 */
	public static final class Identidad {
		public final KeyPair claves;
		public final X509Certificate certificado;

		public Identidad(KeyPair claves, X509Certificate certificado) {
			this.claves = claves;
			this.certificado = certificado;
		}
	}

	/**
	 * n is promoted to long before multiplying, so large offsets such as dias(3650) do not
	 * overflow int. For example, dias(-1) is 24 hours before the call; negative values give the
	 * past dates used for expired certificates.
	 */
	public static Date dias(int n) {
		return new Date(System.currentTimeMillis() + n * DIA);
	}

	public static Identidad crearCA(String dn) {
		try {
			KeyPair kp = claves();
			X500Name nombre = new X500Name(dn);
			// Subject and issuer are the same name and the key signs itself. Validity runs from
			// yesterday to about ten years ahead, so the CA is already in force when issued.
			X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(nombre, serie(), dias(-1), dias(3650), nombre, kp.getPublic());
			JcaX509ExtensionUtils u = new JcaX509ExtensionUtils();
			// Critical basic constraints mark it as a CA, and the key usage below limits it to
			// signing certificates and CRLs.
			b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
			b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
			b.addExtension(Extension.subjectKeyIdentifier, false, u.createSubjectKeyIdentifier(kp.getPublic()));
			return new Identidad(kp, firmar(b, kp));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static Identidad emitir(String dn, Identidad ca, Date desde, Date hasta, String urlCrl) {
		try {
			KeyPair kp = claves();
			X500Name nombre = new X500Name(dn);
			// The issuer name comes from the CA certificate, and the validity comes from the
			// caller. Giving both dates in the past yields an expired certificate.
			X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(ca.certificado, serie(), desde, hasta, nombre, kp.getPublic());
			JcaX509ExtensionUtils u = new JcaX509ExtensionUtils();
			b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation
					| KeyUsage.keyEncipherment | KeyUsage.dataEncipherment));
			b.addExtension(Extension.extendedKeyUsage, false,
					new ExtendedKeyUsage(new KeyPurposeId[] { KeyPurposeId.id_kp_emailProtection, KeyPurposeId.id_kp_clientAuth }));
			// If the DN has an E attribute, its first value is copied into an e-mail subject
			// alternative name. DNs without E get no such extension.
			RDN[] correo = nombre.getRDNs(BCStyle.E);
			if (correo.length > 0) {
				String e = IETFUtils.valueToString(correo[0].getFirst().getValue());
				b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.rfc822Name, e)));
			}
			b.addExtension(Extension.subjectKeyIdentifier, false, u.createSubjectKeyIdentifier(kp.getPublic()));
			// The authority key id is computed from the CA public key, the same key crearCA used
			// for the CA's subject key id, so the chain can be matched by key.
			b.addExtension(Extension.authorityKeyIdentifier, false, u.createAuthorityKeyIdentifier(ca.claves.getPublic()));
			// With a null urlCrl, no distribution point is added.
			if (urlCrl != null) {
				GeneralNames gn = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, new DERIA5String(urlCrl)));
				DistributionPoint dp = new DistributionPoint(new DistributionPointName(gn), null, null);
				b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] { dp }));
			}
			// Signed with the CA's private key, not the new one.
			return new Identidad(kp, firmar(b, ca.claves));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static X509CRL crearCRL(Identidad ca, BigInteger... revocados) {
		try {
			// The issuer is the CA subject re-parsed from its encoding. thisUpdate is yesterday
			// and nextUpdate a week ahead, so the list is current when used.
			X509v2CRLBuilder b = new X509v2CRLBuilder(X500Name.getInstance(ca.certificado.getSubjectX500Principal().getEncoded()), dias(-1));
			b.setNextUpdate(dias(7));
			// Each serial is revoked as of yesterday for key compromise; with no serials, the CRL
			// lists no entries.
			for (BigInteger s : revocados) {
				b.addCRLEntry(s, dias(-1), CRLReason.keyCompromise);
			}
			return new JcaX509CRLConverter().getCRL(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.claves.getPrivate())));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void guardarP12(File f, String pwd, Identidad id, Identidad... cadena) {
		try (OutputStream os = new FileOutputStream(f)) {
			// The chain holds the entity certificate first, then cadena in the order given. For
			// example, id plus the CA gives a chain of two.
			Certificate[] certs = new Certificate[cadena.length + 1];
			certs[0] = id.certificado;
			for (int i = 0; i < cadena.length; i++) {
				certs[i + 1] = cadena[i].certificado;
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// Loading with null creates an empty store, which KeyStore requires before any entry
			// is set.
			ks.load(null, null);
			// One password protects both the key entry and the store, under the alias "firma".
			ks.setKeyEntry("firma", id.claves.getPrivate(), pwd.toCharArray(), certs);
			ks.store(os, pwd.toCharArray());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String b64(X509Certificate c) {
		try {
			return Base64.getEncoder().encodeToString(c.getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static KeyPair claves() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	private static BigInteger serie() {
		// A uniform 64-bit value plus one, so serials range from 1 to 2^64 and are never zero.
		return new BigInteger(64, AZAR).add(BigInteger.ONE);
	}

	private static X509Certificate firmar(X509v3CertificateBuilder b, KeyPair firmante) throws Exception {
		return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(firmante.getPrivate())));
	}
}
