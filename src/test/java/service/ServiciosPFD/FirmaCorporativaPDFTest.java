/*
 * Checks corporate PDF signing and the evidence it leaves. firmar sends a PDF with a fixed reason
 * and location, plus a date, date pattern, visibility flag and CSV. The first test opens the
 * result with PDFBox, checks the CMS signature against the client's certificate and reads the
 * signature fields. It then fetches the same signature again through obtenerDocumento by its
 * validation id. The second test covers rejected dates and non-PDF input.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Base64;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.core.TO.DatosSelloFirmaPDFTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;
import com.pfd.ws.validacionFirma.DocumentoTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;

/** Trabajo 3: firma corporativa de PDF con evidencia, leida despues con obtenerDocumento. */
public class FirmaCorporativaPDFTest {
	private static String url;
	private static Certificados.Identidad cliente;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		cliente = Entorno.altaCliente("PDF1", "CLIENTEPDF");
	}

	@Test
	public void firmaElPDFYGuardaSuEvidencia() throws Exception {
		// Visible signature with a date in the pattern "dd/MM/yyyy HH:mm" and CSV123 as the CSV
		// value.
		FirmaResultadoTO r = firmar(pdf(), "17/12/2024 10:30", "dd/MM/yyyy HH:mm", 1, "CSV123");
		assertEquals("FIRMA_OK", r.getResultado());
		byte[] firmado = Base64.getDecoder().decode(r.getB64());
		try (PDDocument doc = Loader.loadPDF(firmado)) {
			assertEquals(1, doc.getSignatureDictionaries().size());
			PDSignature firma = doc.getSignatureDictionaries().get(0);
			// The signature is detached: the bytes it covers come from the signature's byte
			// ranges, and its Contents entry is parsed as a CMS ContentInfo.
			CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(firma.getSignedContent(firmado)),
					ContentInfo.getInstance(new ASN1InputStream(firma.getContents(firmado)).readObject()));
			assertTrue(cms.getSignerInfos().getSigners().iterator().next()
					.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cliente.certificado)));
			assertEquals("Contrato", firma.getReason());
			assertEquals("Sevilla", firma.getLocation());
			// The CSV argument ends up as the signature's contact info.
			assertEquals("CSV123", firma.getContactInfo());
			// The stored signing time must equal the given date string parsed with the same
			// pattern.
			assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("17/12/2024 10:30"), firma.getSignDate().getTime());
			PDSignatureField campo = doc.getSignatureFields().get(0);
			// With visible set to 1, the signature field gets a widget of non-zero width.
			assertTrue(campo.getWidgets().get(0).getRectangle().getWidth() > 0);
		}
		// The validation id starts with the CN given at registration (CLIENTEPDF), not with the
		// client id PDF1.
		assertTrue(r.getIdValidacion().startsWith("CLIENTEPDF-"));
		// The evidence path is checked on the local disk, so the service and the test must share a
		// file system.
		assertTrue(new File(r.getRutaFicheroEvidencia()).isFile());

		SolicitudDocumentoTO sol = new SolicitudDocumentoTO();
		sol.setIdAppCliente("PDF1");
		sol.setIdValidacion(r.getIdValidacion());
		DocumentoTO documento = accesoWS.obtenerDocumento(sol, url).getDocumento();
		// obtenerDocumento must return the same signed Base64, the signer certificate and the CN.
		assertEquals(r.getB64(), documento.getFirmab64());
		assertEquals(r.getIdValidacion(), documento.getIdValidacion());
		assertEquals(Certificados.b64(cliente.certificado), documento.getCertificadoB64());
		assertEquals("CLIENTEPDF", documento.getCn());
	}

	@Test
	public void rechazaFormatoDeFechaIncorrectoYFicheroQueNoEsPDF() throws Exception {
		// A date that does not match its pattern is rejected, bytes that are not a PDF are
		// rejected, and an empty date and pattern are accepted.
		assertEquals("FIRMA_KO_FORMATO_FECHA", firmar(pdf(), "17-12-2024", "dd/MM/yyyy", 0, "").getResultado());
		assertEquals("FIRMA_KO_FILE_NO_PDF", firmar("no soy un PDF".getBytes(), "", "", 0, "").getResultado());
		assertEquals("FIRMA_OK", firmar(pdf(), "", "", 0, "").getResultado());
	}

	/**
	 * Every call signs as client PDF1 with reason Contrato and location Sevilla. Only the date,
	 * pattern, visibility and CSV change between calls.
	 */
	private static FirmaResultadoTO firmar(byte[] pdf, String fecha, String formato, int visible, String csv) throws Exception {
		DatosSelloFirmaPDFTO sello = new DatosSelloFirmaPDFTO();
		sello.setRazon("Contrato");
		sello.setLocation("Sevilla");
		sello.setFechaFirmaStr(fecha);
		sello.setFormatoFecha(formato);
		sello.setVisible(visible);
		return accesoWS.solicitarFirmaCorporativaPDF("PDF1", Base64.getEncoder().encodeToString(pdf), sello, csv, url);
	}

	private static byte[] pdf() throws Exception {
		try (PDDocument doc = new PDDocument(); ByteArrayOutputStream salida = new ByteArrayOutputStream()) {
			doc.addPage(new PDPage());
			doc.save(salida);
			return salida.toByteArray();
		}
	}
}
