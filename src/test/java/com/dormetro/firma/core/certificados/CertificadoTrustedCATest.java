/*
 * Checks the key identifiers that CertificadoTrustedCA derives. A self-signed CA loaded from
 * Base64 takes its own subject key id as its issuer id. A certificate it issues points back to
 * that id, and an unrelated CA does not match it. A holder with no certificate fails with
 * CertificadoNotFoundException.
 */
package com.dormetro.firma.core.certificados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.dormetro.firma.core.excepciones.CertificadoNotFoundException;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;

import iaik.x509.X509Certificate;

import org.junit.Test;

public class CertificadoTrustedCATest {

	@Test
	public void identificadoresDeClaveDeUnaCaYSusCertificados() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Confianza, O=Dormetro, C=ES");
		Identidad id = Certificados.emitir("CN=Usuario, E=u@example.com", ca, Certificados.dias(-1), Certificados.dias(30), null);
		// la CA llega de la base de datos en Base64
		CertificadoTrustedCA trusted = new CertificadoTrustedCA("7", Certificados.b64(ca.certificado), null, null, null, null, null, null, null);
		trusted.completarInfo();
		// autofirmada sin identificador de emisora: toma el suyo
		assertEquals(trusted.getIdClaveAsunto(), trusted.getIdClaveEntidadEmisora());
		assertEquals(ca.certificado.getSubjectDN().toString(), trusted.getSubject());
		assertEquals(ca.certificado.getIssuerDN().toString(), trusted.getEmisor());

		// This instance is built from the DER bytes re-read as an IAIK certificate, not from
		// Base64.
		CertificadoTrustedCA emitido = new CertificadoTrustedCA(new X509Certificate(id.certificado.getEncoded()));
		emitido.completarInfo();
		assertEquals(trusted.getIdClaveAsunto(), emitido.getIdClaveEntidadEmisora());
		// The user certificate carries its own key, so its subject and issuer identifiers differ.
		assertNotEquals(emitido.getIdClaveAsunto(), emitido.getIdClaveEntidadEmisora());

		// A separately created CA must not match the issuer id of the user certificate.
		CertificadoTrustedCA otra = new CertificadoTrustedCA(new X509Certificate(Certificados.crearCA("CN=Otra CA").certificado.getEncoded()));
		otra.completarInfo();
		assertNotEquals(otra.getIdClaveAsunto(), emitido.getIdClaveEntidadEmisora());
	}

	@Test(expected = CertificadoNotFoundException.class)
	public void sinCertificado() throws Exception {
		new CertificadoTrustedCA().completarInfo();
	}
}
