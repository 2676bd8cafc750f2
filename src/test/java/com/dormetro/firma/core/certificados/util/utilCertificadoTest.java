/*
 * Tests utilCertificado's validity check and CRL distribution point extraction on user
 * certificates issued by one shared CA, each with its own validity window and optional CRL URL. An
 * expired certificate and one not yet valid raise different exceptions.
 */
package com.dormetro.firma.core.certificados.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormetro.firma.core.excepciones.CertificadoAunNoValidoException;
import com.dormetro.firma.core.excepciones.CertificadoCaducadoException;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;

import iaik.x509.X509Certificate;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class utilCertificadoTest {

	/**
	 * Created once when the class loads and shared by both tests.
	 */
	private static final Identidad CA = Certificados.crearCA("CN=CA Vigencia, O=Dormetro");

	/**
	 * Issues a user certificate with the given window and CRL URL, re-read as an IAIK certificate;
	 * a null URL gives no distribution point.
	 */
	private static X509Certificate emitir(Date desde, Date hasta, String crl) throws Exception {
		return new X509Certificate(Certificados.emitir("CN=Usuario, E=u@example.com", CA, desde, hasta, crl).certificado.getEncoded());
	}

	@Test
	public void verificarVigencia() throws Exception {
		// The window runs from a day back to a day ahead, so no exception is expected.
		utilCertificado.verificarVigencia(emitir(Certificados.dias(-1), Certificados.dias(1), null));
		try {
			utilCertificado.verificarVigencia(emitir(Certificados.dias(-30), Certificados.dias(-1), null));
			fail("caducado aceptado");
		} catch (CertificadoCaducadoException e) {
		}
		try {
			utilCertificado.verificarVigencia(emitir(Certificados.dias(1), Certificados.dias(30), null));
			fail("aun no valido aceptado");
		} catch (CertificadoAunNoValidoException e) {
		}
	}

	@Test
	public void obtenerCrlListDaLaUrlDelCertificado() throws Exception {
		String url = "http://localhost:8080/crl/ca.crl";
		X509Certificate cert = emitir(Certificados.dias(-1), Certificados.dias(1), url);
		assertEquals(Arrays.asList(url), utilCertificado.obtenerCrlList(cert));
		// The array form keeps the same URL in first position.
		assertEquals(url, utilCertificado.obtenerCrlListAsStrignArray(utilCertificado.obtenerCrlList(cert))[0]);
		// sin punto de distribucion no hay CRL que consultar
		assertTrue(utilCertificado.obtenerCrlList(emitir(Certificados.dias(-1), Certificados.dias(1), null)).isEmpty());
	}
}
