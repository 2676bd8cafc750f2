/*
 * Checks certificate validation against a test CA registered by Entorno, covering validity period,
 * trusted CA and CRL. arrancar writes a temporary CRL file that lists the serial of the revoked
 * certificate. Certificates issued with that file's URI as their CRL location are checked against
 * it. The validaciones argument chooses which checks run. The tests show the checks run in the
 * order vigencia, CA, CRL and stop at the first failure, which infoValidacion records.
 */
package service.ServiciosPFD;

import static com.dormetro.firma.pruebas.Certificados.dias;
import static com.dormetro.firma.pruebas.Certificados.emitir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;
import com.dormetro.firma.pruebas.Entorno;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;

/** Trabajo 8: validacion de un certificado (vigencia, CA de confianza y CRL). */
public class ValidarCertificadoTest {
	private static String url, crl;
	private static Identidad ca, revocado;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		ca = Entorno.ca();
		Entorno.altaCliente("VALCER", "VALCER");
		// The CRL file is written after the revoked certificate is issued, because the CRL needs
		// that certificate's serial number. The certificate itself only needs the file's URI.
		File fichero = File.createTempFile("pfd", ".crl");
		fichero.deleteOnExit();
		crl = fichero.toURI().toString();
		revocado = emitir("CN=Revocado, O=PFD", ca, dias(-1), dias(30), crl);
		Files.write(fichero.toPath(), Certificados.crearCRL(ca, revocado.certificado.getSerialNumber()).getEncoded());
	}

	@Test
	public void certificadoValido() throws Exception {
		ResultValidacionCertificadoTO r = validar("VALCER", Certificados.b64(emitir("CN=Valido, O=PFD", ca, dias(-1), dias(30), crl).certificado), "TOTAL");
		assertEquals("CERTIFICADO_OK", r.getResultado());
		assertTrue(r.getInfoCertificado(), r.getInfoCertificado().contains("CN=Valido\n"));
		// infoValidacion has one line per check that ran, in a fixed order, each ending with a
		// newline.
		assertEquals("VIGENCIA=CERTIFICADO_OK\nCA=CERTIFICADO_OK\nCRL=CERTIFICADO_OK\n", r.getInfoValidacion());
	}

	@Test
	public void cadaComprobacionDaSuResultado() throws Exception {
		// A CA that was never registered, used both as an untrusted issuer and as the signer of a
		// foreign CRL.
		Identidad ajena = Certificados.crearCA("CN=CA ajena, O=Otra");
		assertEquals("CERTIFICADO_CADUCADO", resultado(emitir("CN=Caducado", ca, dias(-30), dias(-1), null), "TOTAL"));
		assertEquals("CERTIFICADO_AUN_SIN_VIGENCIA", resultado(emitir("CN=Futuro", ca, dias(2), dias(30), null), "TOTAL"));
		assertEquals("CERTIFICADO_CASKO", resultado(emitir("CN=Ajeno", ajena, dias(-1), dias(30), null), "TOTAL"));
		assertEquals("CERTIFICADO_REVOCADO", resultado(revocado, "TOTAL"));
		// Appending ".no" points to a CRL file that does not exist.
		assertEquals("CRLS_KO", resultado(emitir("CN=Sin CRL", ca, dias(-1), dias(30), crl + ".no"), "TOTAL"));
		// una CRL firmada por otra CA no vale
		File otra = File.createTempFile("pfd", ".crl");
		otra.deleteOnExit();
		Files.write(otra.toPath(), Certificados.crearCRL(ajena).getEncoded());
		assertEquals("CRLS_KO", resultado(emitir("CN=CRL ajena", ca, dias(-1), dias(30), otra.toURI().toString()), "TOTAL"));
		// solo las comprobaciones pedidas, en su orden, hasta el primer fallo
		ResultValidacionCertificadoTO r = validar("VALCER", Certificados.b64(revocado.certificado), "vigencia, CA");
		assertEquals("CERTIFICADO_OK", r.getResultado());
		assertEquals("VIGENCIA=CERTIFICADO_OK\nCA=CERTIFICADO_OK\n", r.getInfoValidacion());
		assertEquals("CERTIFICADO_REVOCADO", resultado(revocado, "CRL"));
		// An expired certificate from the unknown CA fails vigencia, and the CA and CRL checks are
		// not reported.
		r = validar("VALCER", Certificados.b64(emitir("CN=Caducado", ajena, dias(-30), dias(-1), null).certificado), "TOTAL");
		assertEquals("VIGENCIA=CERTIFICADO_CADUCADO\n", r.getInfoValidacion());
		// With no CRL location and only the CRL check requested, the certificate passes despite
		// being expired and from an unknown CA.
		assertEquals("CERTIFICADO_OK", resultado(emitir("CN=Caducado", ajena, dias(-30), dias(-1), null), "CRL"));
	}

	@Test
	public void caDadaDeBaja() throws Exception {
		Identidad baja = Certificados.crearCA("CN=CA de baja, O=PFD");
		// The CA is stored with FECHA_BAJA set to the current time, so certificates it issues fail
		// the CA check.
		try (Connection con = Entorno.conexion(); PreparedStatement ps = con.prepareStatement(
				"INSERT INTO CERTIFICADOS_CA (CERTIFICADO_B64, FECHA_BAJA) VALUES (?, CURRENT_TIMESTAMP)")) {
			ps.setString(1, Certificados.b64(baja.certificado));
			ps.executeUpdate();
		}
		assertEquals("CERTIFICADO_CASKO", resultado(emitir("CN=De CA de baja", baja, dias(-1), dias(30), null), "TOTAL"));
	}

	@Test
	public void clienteOCertificadoDesconocidos() throws Exception {
		assertEquals("CLIENTE_NO_AUTORIZADO", validar("NOEXISTE", Certificados.b64(revocado.certificado), "TOTAL").getResultado());
		// A Base64 value that does not decode to a certificate gives CERTIFICADO_NOT_FOUND.
		assertEquals("CERTIFICADO_NOT_FOUND", validar("VALCER", "bm8gZXMgdW4gY2VydGlmaWNhZG8=", "TOTAL").getResultado());
	}

	private static String resultado(Identidad id, String validaciones) throws Exception {
		return validar("VALCER", Certificados.b64(id.certificado), validaciones).getResultado();
	}

	/**
	 * The validaciones text is passed to the service unchanged, so its parsing is on the server
	 * side.
	 */
	private static ResultValidacionCertificadoTO validar(String idCliente, String b64, String validaciones) throws Exception {
		return accesoWS.solicitarValidacionCertificadoFirma(idCliente, b64, validaciones, url);
	}
}
