/*
 * Gives RecogerInfoCertificado lists of CampoTO that carry only a short name and checks the value
 * filled in for each. The fields cover subject attributes, serial, issuer, dates, key usages,
 * alternative names and key identifiers. One certificate is built directly with BouncyCastle so
 * that it can carry an otherName. A plain CA shows that data the certificate lacks comes back as
 * an empty string, not null.
 */
package com.dormetro.firma.core.certificados.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormetro.firma.core.TO.CampoTO;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;

import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

public class RecogerInfoCertificadoTest {

	/**
	 * Splits the space-separated names into one CampoTO each and lets rellenarCampos fill them. It
	 * then maps each short name to its value, so a name given twice keeps only the last value.
	 */
	private static Map<String, String> rellenar(X509Certificate cert, String nombres) {
		ArrayList<CampoTO> campos = new ArrayList<CampoTO>();
		for (String n : nombres.split(" ")) {
			CampoTO c = new CampoTO();
			c.setShortName(n);
			campos.add(c);
		}
		Map<String, String> valores = new HashMap<String, String>();
		for (CampoTO c : new RecogerInfoCertificado(cert).rellenarCampos(campos)) {
			valores.put(c.getShortName(), c.getValor());
		}
		return valores;
	}

	@Test
	public void rellenaLosCamposDelCertificado() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Pruebas, O=Dormetro, C=ES");
		// The escaped comma keeps "Dormetro, S.A." as one O value. SURNAME and SERIALNUMBER in the
		// subject feed the SURNAME and CNNUMEROSERIE fields.
		Identidad id = Certificados.emitir("CN=Ana Ruiz, SURNAME=Ruiz, SERIALNUMBER=12345678Z, OU=Sistemas, O=Dormetro\\, S.A., C=ES, E=ana@example.com",
				ca, Certificados.dias(-1), Certificados.dias(30), null);
		X509Certificate cert = new X509Certificate(id.certificado.getEncoded());
		Map<String, String> v = rellenar(cert, "CN O OU E SN ISSUER NOTBEFORE KEYUSAGE EXTENDEDKEYUSAGE SUBJECTALTNAME"
				+ " IDENTIFICADORCLAVEASUNTO IDENTIFICADORCLAVEEMISORA SURNAME CNNUMEROSERIE");
		assertEquals("Ana Ruiz", v.get("CN"));
		assertEquals("Dormetro, S.A.", v.get("O"));
		assertEquals("Sistemas", v.get("OU"));
		assertEquals("ana@example.com", v.get("E"));
		assertEquals(id.certificado.getSerialNumber().toString(), v.get("SN"));
		assertEquals(ca.certificado.getSubjectDN().toString(), v.get("ISSUER"));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(id.certificado.getNotBefore()), v.get("NOTBEFORE"));
		// Key usages and extended key usages are given as names joined by commas with no spaces.
		assertEquals("digitalSignature,nonRepudiation,keyEncipherment,dataEncipherment", v.get("KEYUSAGE"));
		assertEquals("emailProtection,clientAuth", v.get("EXTENDEDKEYUSAGE"));
		assertEquals("ana@example.com", v.get("SUBJECTALTNAME"));
		// The subject key identifier is printed as 40 uppercase hex digits, which is 20 bytes.
		assertTrue(v.get("IDENTIFICADORCLAVEASUNTO").matches("[0-9A-F]{40}"));
		// The issuer identifier must equal the CA's own subject identifier as computed by
		// utilCertificado.
		assertEquals(utilCertificado.obtenerIdClaveAsunto(new X509Certificate(ca.certificado.getEncoded())), v.get("IDENTIFICADORCLAVEEMISORA"));
		assertEquals("Ruiz", v.get("SURNAME"));
		assertEquals("12345678Z", v.get("CNNUMEROSERIE"));
	}

	@Test
	public void nombreAlternativoEnBytesSeMuestraEnHexadecimal() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Otros Nombres");
		KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// The certificate is issued straight from the CA certificate and key, so its extension can
		// be set by hand.
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(ca.certificado, BigInteger.TEN, Certificados.dias(-1),
				Certificados.dias(30), new X500Name("CN=Otro"), kp.getPublic());
		// otherName UPN, que el JDK da como bytes DER
		DERSequence upn = new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier("1.3.6.1.4.1.311.20.2.3"),
				new DERTaggedObject(true, 0, new DERUTF8String("otro@dominio")) });
		// The alternative names hold an rfc822 name and then an otherName. The result keeps that
		// order, with the e-mail as text and the otherName as uppercase hex after a comma.
		b.addExtension(Extension.subjectAlternativeName, false,
				new GeneralNames(new GeneralName[] { new GeneralName(GeneralName.rfc822Name, "otro@example.com"), new GeneralName(GeneralName.otherName, upn) }));
		byte[] der = b.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.claves.getPrivate())).getEncoded();
		String san = rellenar(new X509Certificate(der), "SUBJECTALTNAME").get("SUBJECTALTNAME");
		assertTrue(san, san.matches("otro@example\\.com,[0-9A-F]+"));
	}

	@Test
	public void sinCorreoNiExtensionesDaLosDemasCampos() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Sin Correo, O=Dormetro");
		// The CA certificate is read as an ordinary certificate that has no e-mail, alternative
		// name or extended usage.
		Map<String, String> v = rellenar(new X509Certificate(ca.certificado.getEncoded()),
				"CN O E SUBJECTALTNAME EXTENDEDKEYUSAGE KEYUSAGE IDENTIFICADORCLAVEEMISORA");
		assertEquals("CA Sin Correo", v.get("CN"));
		assertEquals("Dormetro", v.get("O"));
		assertEquals("", v.get("E"));
		assertEquals("", v.get("SUBJECTALTNAME"));
		assertEquals("", v.get("EXTENDEDKEYUSAGE"));
		assertEquals("keyCertSign,cRLSign", v.get("KEYUSAGE"));
		// Unlike the user certificate above, the CA gets an empty issuer identifier.
		assertEquals("", v.get("IDENTIFICADORCLAVEEMISORA"));
	}
}
