/*
 * Tests the front end's replies end to end. The shared Entorno starts the web services and a
 * client named FRONTAL, then FrontalWebPFD is started, and each test sends its requests through
 * the utilidades calls to the front end's /pfd/servidor path. Signatures come from the signing web
 * service, certificates from the test CA, and audit rows are seeded straight into H2. Each reply
 * is compared as an exact string with the SIS XML that xml builds, so a change in its layout
 * breaks the assertions.
 */
package com.dormetro.firma.frontal;

import static com.dormetro.firma.pruebas.Certificados.dias;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.core.utilidades;
import com.dormetro.firma.core.excepciones.urlHttpNotFoundException;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;
import com.sun.net.httpserver.HttpServer;

/** Trabajo 15: las llamadas de utilidades al frontal web (validaciones y registro de auditoria). */
public class RespuestasServidorTest {
	private static final String TEXTO = "Texto validado en el frontal";
	private static HttpServer frontal;
	private static String url;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		Entorno.altaCliente("FRONTAL", "FRONTAL");
		// The port is read back from the returned HttpServer rather than fixed, so url matches
		// whatever port it bound.
		frontal = FrontalWebPFD.arrancar(0);
		url = "http://127.0.0.1:" + frontal.getAddress().getPort() + "/pfd/servidor";
	}

	@AfterClass
	public static void parar() {
		// Only the front end is stopped; Entorno's Jetty is shared by the whole JVM and stays up.
		frontal.stop(0);
	}

	@Test
	public void validacionDeFirmaDeTexto() throws Exception {
		// A genuine signature of TEXTO, so the first check must pass and each later check changes
		// one input.
		String firma = accesoWS.solicitarFirmaCorporativaTexto("FRONTAL", TEXTO, Entorno.url("ServiciosPFDService.service")).getB64();
		assertEquals(xml("RESULTADO", "FIRMA_OK"), utilidades.solicitarValidacionFirmaTexto("FRONTAL", url, TEXTO, firma));
		assertEquals(xml("RESULTADO", "FIRMA_KO"), utilidades.solicitarValidacionFirmaTexto("FRONTAL", url, "Otro texto", firma));
		assertEquals(xml("RESULTADO", "CLIENTE_NO_AUTORIZADO"), utilidades.solicitarValidacionFirmaTexto("NOEXISTE", url, TEXTO, firma));
		// A text signature offered as a PDF signature is expected to fail validation as well.
		assertEquals(xml("RESULTADO", "FIRMA_KO"), utilidades.solicitarValidacionFirmaPDF("FRONTAL", url, firma));
	}

	@Test
	public void validacionDeFirmaXML() throws Exception {
		String factura = "<factura numero=\"77\"><importe>100</importe></factura>";
		String firma = accesoWS.solicitarFirmaCorporativaXML("FRONTAL", b64(factura), "2", Entorno.url("ServiciosPFDService.service")).getB64();
		assertEquals(xml("RESULTADO", "FIRMA_OK"), utilidades.solicitarValidacionFirmaXML("FRONTAL", url, firma));
		// The MIME decoder skips line separators in the returned base64. Changing the amount from
		// 100 to 900 and re-encoding leaves a signature that no longer matches its content.
		String alterada = b64(new String(Base64.getMimeDecoder().decode(firma), StandardCharsets.UTF_8).replace("<importe>100<", "<importe>900<"));
		assertEquals(xml("RESULTADO", "FIRMA_KO"), utilidades.solicitarValidacionFirmaXML("FRONTAL", url, alterada));
	}

	@Test
	public void validacionDeCertificado() throws Exception {
		// The good certificate runs from yesterday to 30 days ahead; the expired one ended
		// yesterday.
		String bueno = Certificados.b64(Certificados.emitir("CN=Bueno", Entorno.ca(), dias(-1), dias(30), null).certificado);
		String caducado = Certificados.b64(Certificados.emitir("CN=Caducado", Entorno.ca(), dias(-9), dias(-1), null).certificado);
		assertEquals(xml("RESULTADO", "CERTIFICADO_OK"), utilidades.solicitarValidacionCertificadoFirma("FRONTAL", url, bueno, "TOTAL"));
		assertEquals(xml("RESULTADO", "CERTIFICADO_CADUCADO"), utilidades.solicitarValidacionCertificadoFirma("FRONTAL", url, caducado, "TOTAL"));
		// At level CA the expired certificate is expected to pass, so expiry only matters at level
		// TOTAL here.
		assertEquals(xml("RESULTADO", "CERTIFICADO_OK"), utilidades.solicitarValidacionCertificadoFirma("FRONTAL", url, caducado, "CA"));
	}

	@Test
	public void registroDeAuditoria() throws Exception {
		try (Connection con = Entorno.conexion()) {
			// A pending audit row for FRONTAL gives the test a real ID_AUDITORIA to register a
			// result against.
			PreparedStatement ps = con.prepareStatement("INSERT INTO AUDITORIAS (ID_CLIENTE, RESULTADO) VALUES ('FRONTAL', 'PTE_RESULTADO')",
					Statement.RETURN_GENERATED_KEYS);
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			rs.next();
			String id = rs.getString(1);
			assertEquals(xml("RESULTADO_REGISTRO", "REGISTRO_OK"), utilidades.solicitarRegistroAuditoria(id, "FIRMA_OK", "Q0VSVA==", "RklSTUE=", url));
			rs = con.createStatement().executeQuery("SELECT RESULTADO, CERTIFICADO_B64, FIRMA_B64 FROM AUDITORIAS WHERE ID_AUDITORIA = " + id);
			rs.next();
			// The result and both base64 values must be stored exactly as sent.
			assertEquals("FIRMA_OK Q0VSVA== RklSTUE=", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
			// An audit id with no row is expected to give REGISTRO_KO.
			assertEquals(xml("RESULTADO_REGISTRO", "REGISTRO_KO"), utilidades.solicitarRegistroAuditoria("999999", "FIRMA_OK", "", "", url));
			String caducado = Certificados.b64(Certificados.emitir("CN=Caducado", Entorno.ca(), dias(-9), dias(-1), null).certificado);
			// With the extra argument "1", the certificate is checked as well: the expired one is
			// refused and the valid one below is accepted for the same row.
			assertEquals(xml("RESULTADO_REGISTRO", "REGISTRO_KO"), utilidades.solicitarRegistroAuditoria(id, "FIRMA_OK", caducado, "", url, "1"));
			String bueno = Certificados.b64(Certificados.emitir("CN=Bueno", Entorno.ca(), dias(-1), dias(30), null).certificado);
			assertEquals(xml("RESULTADO_REGISTRO", "REGISTRO_OK"), utilidades.solicitarRegistroAuditoria(id, "FIRMA_OK", bueno, "", url, "1"));
		}
	}

	@Test
	public void urlEquivocada() throws Exception {
		// Entorno.url("x") ends in /services/x, so the replacement gives a path on the running
		// Jetty. Both client calls are expected to raise urlHttpNotFoundException for it.
		String noExiste = Entorno.url("x").replace("/services/x", "/no/existe");
		try {
			utilidades.solicitarValidacionFirmaTexto("FRONTAL", noExiste, TEXTO, "");
			fail();
		} catch (urlHttpNotFoundException e) {
		}
		try {
			utilidades.solicitarRegistroAuditoria("1", "FIRMA_OK", "", "", noExiste);
			fail();
		} catch (urlHttpNotFoundException e) {
		}
	}

	private static String b64(String texto) {
		return Base64.getEncoder().encodeToString(texto.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * For example, xml("RESULTADO", "FIRMA_OK") gives <SIS><RESULTADO>FIRMA_OK</RESULTADO></SIS>.
	 */
	private static String xml(String nodo, String valor) {
		return "<SIS><" + nodo + ">" + valor + "</" + nodo + "></SIS>";
	}
}
