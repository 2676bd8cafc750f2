/*
 * Stores a client identity and its CA in a PKCS#12 file in a temporary folder, then checks that
 * CertificadoSignCert reads the subject, serial, expiry and Base64 certificate from it. The second
 * test separates the two failures: a missing file raises CertificadoNotFoundException, and a wrong
 * password raises TrustedCertificadosSIGNsKOException.
 */
package com.dormetro.firma.core.certificados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormetro.firma.core.excepciones.CertificadoNotFoundException;
import com.dormetro.firma.core.excepciones.TrustedCertificadosSIGNsKOException;
import com.dormetro.firma.core.utilidades;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CertificadoSignCertTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void completarInfoLeeElPkcs12() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Firma, O=Dormetro");
		// The validity window starts one day back and ends sixty days ahead, so the certificate is
		// in force when it is read.
		Identidad id = Certificados.emitir("CN=Cliente, O=Dormetro, E=cliente@example.com", ca, Certificados.dias(-1), Certificados.dias(60), null);
		Certificados.guardarP12(new File(carpeta.getRoot(), "cliente.p12"), "clave", id, ca);
		CertificadoSignCert c = new CertificadoSignCert("1", "cliente.p12", "clave", "Cliente", null, null);
		// sin .p12 en la ruta, es el prefijo de nombrePFX
		assertTrue(c.completarInfo(carpeta.getRoot().getPath() + File.separator));
		assertEquals(id.certificado.getSubjectDN().toString(), c.getSubject());
		// The expected values go through the same utilidades formatting: a pretty-printed serial
		// and a dd/MM/yyyy HH:mm:ss date.
		assertEquals(utilidades.obtenerNumSeriePretty(id.certificado.getSerialNumber(), true), c.getSerialNum());
		assertEquals(utilidades.dateToString("dd/MM/yyyy HH:mm:ss", id.certificado.getNotAfter()), c.getFechaHasta());
		// Whitespace is stripped before comparing because the stored Base64 may contain line
		// breaks.
		assertEquals(Certificados.b64(id.certificado), c.getB64Certificate().replaceAll("\\s", ""));
	}

	@Test
	public void ficheroAusenteOClaveIncorrecta() throws Exception {
		try {
			// Here completarInfo receives the full path of a file that does not exist.
			new CertificadoSignCert("1", "no.p12", "clave", "", null, null).completarInfo(new File(carpeta.getRoot(), "no.p12").getPath());
			fail("fichero ausente aceptado");
		} catch (CertificadoNotFoundException e) {
		}
		Identidad ca = Certificados.crearCA("CN=CA Clave, O=Dormetro");
		File p12 = new File(carpeta.getRoot(), "ca.p12");
		Certificados.guardarP12(p12, "buena", ca);
		try {
			// The store was saved with the password "buena" but is opened with "mala".
			new CertificadoSignCert("2", "ca.p12", "mala", "", null, null).completarInfo(p12.getPath());
			fail("clave incorrecta aceptada");
		} catch (TrustedCertificadosSIGNsKOException e) {
		}
	}
}
