/*
 * Checks that obtenerDocumento rebuilds a DocumentoTO from an evidence XML file plus an AUDITORIAS
 * row. The first test writes the evidence file by hand under the evidence folder, inserts a row
 * naming that file, and compares each returned field. The second test covers a row without a file
 * and an unknown validation id, which both give KO and no document.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Entorno;
import com.pfd.ws.validacionFirma.DocumentoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;

/** obtenerDocumento devuelve la evidencia de una firma PDF a partir de su idValidacion. */
public class ObtenerDocumentoTest {

	private static final String CLIENTE = "DOCUMENTOS";
	/**
	 * Timestamp in yyyyMMddHHmmss form. Its year, month and day match the subfolder where the
	 * first test writes the evidence file.
	 */
	private static final String FECHA = "20240315103000";

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
	}

	@Test
	public void devuelveLosCamposDeLaEvidencia() throws Exception {
		// A random suffix keeps validation ids unique across runs sharing the same database and
		// folder.
		String idValidacion = CLIENTE + "-" + UUID.randomUUID();
		File carpeta = new File(Entorno.carpetaEvidencias(), CLIENTE + "/2024/03/15");
		carpeta.mkdirs();
		// The CN value uses "#-#" as a separator, which the service returns as ", " (see the CN
		// assertion).
		Files.write(new File(carpeta, idValidacion + ".xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SIS><ID_VALIDACION>" + idValidacion
				+ "</ID_VALIDACION><CLIENTE>CLI10</CLIENTE><PROCESO_FIRMA>PDF_Corporativo</PROCESO_FIRMA><FECHA>15/03/2024 10:30:00</FECHA>"
				+ "<RESULTADO>FIRMA_OK</RESULTADO><CN>Firmante#-#PFD</CN><CERTIFICADOB64>Q0VSVA==</CERTIFICADOB64><FIRMAB64>JVBERi0xLjQ=</FIRMAB64>"
				+ "<ASOCIADAS>7;9</ASOCIADAS></SIS>").getBytes("UTF-8"));
		// The audit row stores only the file name of the evidence, not its folder.
		auditoria(idValidacion);

		ResultSolicitudDocumentoTO r = accesoWS.obtenerDocumento(solicitud(idValidacion), Entorno.url("ServiciosPFDService.service"));

		assertEquals("SOLICITUD_DOCUMENTO_OK", r.getResultado());
		DocumentoTO d = r.getDocumento();
		assertEquals(idValidacion, d.getIdValidacion());
		assertEquals("CLI10", d.getCliente());
		assertEquals("PDF_Corporativo", d.getProcesoFirma());
		assertEquals("15/03/2024 10:30:00", d.getFecha());
		assertEquals("FIRMA_OK", d.getResultado());
		assertEquals("Firmante, PFD", d.getCn());
		assertEquals("Q0VSVA==", d.getCertificadoB64());
		assertEquals("JVBERi0xLjQ=", d.getFirmab64());
		assertEquals("7;9", d.getIdsAuditoriasAsociadas());
	}

	@Test
	public void sinFicheroDeEvidenciaEsKO() throws Exception {
		String idValidacion = CLIENTE + "-" + UUID.randomUUID();
		auditoria(idValidacion);

		ResultSolicitudDocumentoTO r = accesoWS.obtenerDocumento(solicitud(idValidacion), Entorno.url("ServiciosPFDService.service"));

		assertEquals("SOLICITUD_DOCUMENTO_KO", r.getResultado());
		assertNull(r.getDocumento());
		// ni siquiera auditoria: idValidacion desconocido
		r = accesoWS.obtenerDocumento(solicitud(CLIENTE + "-" + UUID.randomUUID()), Entorno.url("ServiciosPFDService.service"));
		assertEquals("SOLICITUD_DOCUMENTO_KO", r.getResultado());
		assertNull(r.getDocumento());
	}

	/**
	 * The request always uses the application id APP.
	 */
	private static SolicitudDocumentoTO solicitud(String idValidacion) {
		SolicitudDocumentoTO s = new SolicitudDocumentoTO();
		s.setIdAppCliente("APP");
		s.setIdValidacion(idValidacion);
		return s;
	}

	/**
	 * Inserts a FIRMA_OK row for client CLI10 with process "1" and the fixed timestamp.
	 * FICHERO_EVIDENCIA is the validation id plus ".xml", matching the file written in the first
	 * test.
	 */
	private static void auditoria(String idValidacion) throws Exception {
		try (Connection con = Entorno.conexion();
				PreparedStatement ps = con.prepareStatement(
						"INSERT INTO AUDITORIAS (ID_CLIENTE, ID_PROCESO, FECHA, RESULTADO, ID_VALIDACION, FICHERO_EVIDENCIA) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, "CLI10");
			ps.setString(2, "1");
			ps.setString(3, FECHA);
			ps.setString(4, "FIRMA_OK");
			ps.setString(5, idValidacion);
			ps.setString(6, idValidacion + ".xml");
			ps.executeUpdate();
		}
	}
}
