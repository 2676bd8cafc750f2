/*
 * Checks the asociarFirmas operation, which links an audit row for a client signature to a PDF
 * signature made by the platform. Each test first gets a signed PDF from
 * solicitarFirmaCorporativaPDF. It then inserts an AUDITORIAS row over JDBC to obtain its
 * generated id, calls asociarFirmas, and checks the result code and the associated ids returned by
 * obtenerDocumento. The static url is set once in arrancar and every helper reads it, so arrancar
 * has to run before any test or helper.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.core.TO.DatosSelloFirmaPDFTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Entorno;
import com.pfd.ws.firma.DatosAsociacionFirmaTO;
import com.pfd.ws.validacionFirma.DocumentoTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;

/** Trabajo 11: asociar la auditoria de una firma del cliente a una firma PDF de la plataforma. */
public class AsociarFirmaClienteTest {
	private static String url;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		Entorno.altaCliente("ASOCIA1", "ASOCIA1");
		Entorno.altaCliente("ASOCIA2", "ASOCIA2");
	}

	@Test
	public void asociaLaFirmaDelClienteALaFirmaPDF() throws Exception {
		FirmaResultadoTO firma = firmarPDF("ASOCIA1");
		int idAuditoria = insertarAuditoria("ASOCIA1");
		// The audit id is sent as its decimal text. After one successful association, the evidence
		// lists exactly that id as a plain string.
		assertEquals("FIRMA_OK", asociar("ASOCIA1", "" + idAuditoria, firma.getIdValidacion(), firma.getB64()));
		assertEquals("" + idAuditoria, documento(firma.getIdValidacion()).getIdsAuditoriasAsociadas());
		// A successful association must also write the validation id into the audit row, so the
		// test reads it back by the generated key.
		try (Connection con = Entorno.conexion();
				PreparedStatement ps = con.prepareStatement("SELECT ID_VALIDACION FROM AUDITORIAS WHERE ID_AUDITORIA = ?")) {
			ps.setInt(1, idAuditoria);
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(firma.getIdValidacion(), rs.getString(1));
		}
	}

	@Test
	public void rechazaLasAsociacionesIncorrectas() throws Exception {
		FirmaResultadoTO firma = firmarPDF("ASOCIA1");
		String id = "" + insertarAuditoria("ASOCIA1");
		String otroCliente = "" + insertarAuditoria("ASOCIA2");
		String otraFirma = Base64.getEncoder().encodeToString(pdf());
		assertEquals("ASOCIACION_FIRMAS_KO", asociar("ASOCIA1", id, firma.getIdValidacion(), otraFirma));
		assertEquals("ASOCIACION_FIRMAS_KO", asociar("ASOCIA1", otroCliente, firma.getIdValidacion(), firma.getB64()));
		assertEquals("ASOCIACION_FIRMAS_KO", asociar("ASOCIA1", id, "ASOCIA1-NOEXISTE", firma.getB64()));
		assertEquals("ASOCIACION_FIRMAS_KO", asociar("ASOCIA2", otroCliente, firma.getIdValidacion(), firma.getB64()));
		assertEquals("CLIENTE_NO_AUTORIZADO", asociar("NOEXISTE", id, firma.getIdValidacion(), firma.getB64()));
		assertEquals("FIRMA_KO_TIPO_DE_FIRMA", asociar("ASOCIA1", "uno", firma.getIdValidacion(), firma.getB64()));
		// The rejected calls must leave no association behind, so the evidence still reports an
		// empty string.
		assertEquals("", documento(firma.getIdValidacion()).getIdsAuditoriasAsociadas());
	}

	/**
	 * Builds the request object and returns only its result code, which is all the tests compare.
	 */
	private static String asociar(String idCliente, String idAuditoria, String idValidacion, String firmaB64) throws Exception {
		DatosAsociacionFirmaTO datos = new DatosAsociacionFirmaTO();
		datos.setIdCliente(idCliente);
		datos.setIdAuditoriaFirmaCliente(idAuditoria);
		datos.setIdValidacion(idValidacion);
		datos.setFirmaPFDb64(firmaB64);
		return accesoWS.asociarFirmas(datos, url).getIdResultado();
	}

	/**
	 * The evidence is always requested with idAppCliente set to ASOCIA1, whichever client made the
	 * signature.
	 */
	private static DocumentoTO documento(String idValidacion) throws Exception {
		SolicitudDocumentoTO sol = new SolicitudDocumentoTO();
		sol.setIdAppCliente("ASOCIA1");
		sol.setIdValidacion(idValidacion);
		return accesoWS.obtenerDocumento(sol, url).getDocumento();
	}

	/**
	 * The date is formatted with the same pattern passed in setFormatoFecha, so the server can
	 * parse it back. The assert stops the test here if signing fails, before any association is
	 * tried.
	 */
	private static FirmaResultadoTO firmarPDF(String idCliente) throws Exception {
		DatosSelloFirmaPDFTO sello = new DatosSelloFirmaPDFTO();
		sello.setRazon("Prueba");
		sello.setLocation("Madrid");
		sello.setFormatoFecha("dd/MM/yyyy HH:mm:ss");
		sello.setFechaFirmaStr(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
		FirmaResultadoTO firma = accesoWS.solicitarFirmaCorporativaPDF(idCliente, Base64.getEncoder().encodeToString(pdf()), sello, "", url);
		assertEquals("FIRMA_OK", firma.getResultado());
		return firma;
	}

	/**
	 * Builds a blank one-page PDF in memory. Each call creates a new document, and the rejection
	 * test uses one as content that is not the stored signature.
	 */
	private static byte[] pdf() throws Exception {
		try (PDDocument doc = new PDDocument(); ByteArrayOutputStream salida = new ByteArrayOutputStream()) {
			doc.addPage(new PDPage());
			doc.save(salida);
			return salida.toByteArray();
		}
	}

	/**
	 * Inserts a FIRMA_CLIENTE row with result FIRMA_OK and a Base64 text as its signature. The new
	 * ID_AUDITORIA is read from the generated keys, so the table must generate that column.
	 */
	private static int insertarAuditoria(String idCliente) throws Exception {
		try (Connection con = Entorno.conexion(); PreparedStatement ps = con.prepareStatement(
				"INSERT INTO AUDITORIAS (ID_CLIENTE, ID_PROCESO, FECHA, RESULTADO, FIRMA_B64) VALUES (?, 'FIRMA_CLIENTE', ?, 'FIRMA_OK', ?)",
				Statement.RETURN_GENERATED_KEYS)) {
			ps.setString(1, idCliente);
			ps.setString(2, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			ps.setString(3, Base64.getEncoder().encodeToString(("firma de " + idCliente).getBytes("UTF-8")));
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			rs.next();
			return rs.getInt(1);
		}
	}
}
