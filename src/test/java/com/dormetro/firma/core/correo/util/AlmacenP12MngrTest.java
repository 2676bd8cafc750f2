/*
 * Writes a PKCS#12 holding a signer and its CA, then checks that AlmacenP12Mngr exposes the
 * certificate, a two-element chain with the CA second, and a matching private key. A wrong
 * password surfaces as NoHayCertificadoException from the constructor.
 */
package com.dormetro.firma.core.correo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;
import com.pra.core.security.certificate.exceptions.NoHayCertificadoException;

import java.io.File;
import java.security.Signature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlmacenP12MngrTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void cargaElPkcs12() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Almacen, O=Dormetro");
		Identidad id = Certificados.emitir("CN=Firmante, E=f@example.com", ca, Certificados.dias(-1), Certificados.dias(30), null);
		File p12 = carpeta.newFile("firmante.p12");
		Certificados.guardarP12(p12, "clave", id, ca);
		AlmacenP12Mngr almacen = new AlmacenP12Mngr(p12.getPath(), "clave");
		assertEquals(id.certificado, almacen.getCertificado());
		assertEquals(2, almacen.getCadenaCertificados().length);
		assertEquals(ca.certificado, almacen.getCadenaCertificados()[1]);
		// Signing with the loaded key and verifying with the loaded certificate proves the two
		// belong together.
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(almacen.getPrivateKey());
		s.update("hola".getBytes());
		byte[] firma = s.sign();
		s.initVerify(almacen.getCertificado());
		s.update("hola".getBytes());
		assertTrue(s.verify(firma));
	}

	@Test(expected = NoHayCertificadoException.class)
	public void claveIncorrecta() throws Exception {
		File p12 = carpeta.newFile("otro.p12");
		Certificados.guardarP12(p12, "clave", Certificados.crearCA("CN=CA Otra"));
		// The constructor opens the store itself, so it throws before any getter is called.
		new AlmacenP12Mngr(p12.getPath(), "mala");
	}
}
