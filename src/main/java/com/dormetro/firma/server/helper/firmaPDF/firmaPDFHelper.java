/*
 * Signs a Base64 PDF with the client's key as an incremental adbe.pkcs7.detached signature and
 * records the result. firmarPDF loads the certificate, decodes and parses the PDF, and optionally
 * parses a caller-given signing date. It can also build a visible stamp on the first page, and it
 * lets PDFBox call CertificadoCliente.firmarCMS while saving incrementally. After signing it
 * writes an XML evidence file and an AUDITORIAS row, which RecuperarFirmaPDFHelper later finds by
 * the evidence file name. Once the PDDocument has loaded, it is closed on every path.
 */
package com.dormetro.firma.server.helper.firmaPDF;

import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.core.tipos.TipoProcesoFirma;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.server.helper.ConexionBD;
import com.dormetro.firma.server.helper.Parametros.ParametrosHelper;
import com.dormetro.firma.server.helper.firmaComun.CertificadoCliente;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Firma corporativa de PDF (adbe.pkcs7.detached) con sello opcional; deja la evidencia
 * RUTA_EVIDENCIA_FIRMA/DESCRIPCION/yyyy/MM/dd/idValidacion.xml y su fila en AUDITORIAS.
 */
public class firmaPDFHelper {

	private static ILog logger = LogFactory.getCoreLog(firmaPDFHelper.class.getName());

	/**
	 * On success it returns the signed PDF in Base64 together with idValidacion and the evidence
	 * path; earlier failures return their own code with an empty body.
	 */
	public static FirmaResultadoTO firmarPDF(String idCliente, String b64File, String razon, String localidad,
			String visible, String fechaFirma, String formatoFecha, String csv) throws ClassNotFoundException {
		CertificadoCliente cliente = CertificadoCliente.obtener(idCliente);
		if (!cliente.esValido())
			return new FirmaResultadoTO(cliente.resultado, "");

		PDDocument doc;
		try {
			// A null or undecodable b64File and bytes that PDFBox cannot parse all map to
			// FIRMA_KO_FILE_NO_PDF; doc is not yet assigned here, so there is nothing to close.
			doc = Loader.loadPDF(Base64.decode(b64File.getBytes()));
		} catch (Exception e) {
			logger.error("El fichero a firmar no es un PDF: " + e);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_KO_FILE_NO_PDF, "");
		}

		// Defaults to the current time; it is replaced only when fechaFirma is non-empty.
		Calendar fecha = Calendar.getInstance();
		if (fechaFirma != null && !fechaFirma.equals("")) {
			try {
				// Non-lenient parsing rejects out-of-range fields, such as day 32 or hour 25,
				// instead of rolling them over. A null or invalid formatoFecha also fails here and
				// returns FIRMA_KO_FORMATO_FECHA.
				SimpleDateFormat sdf = new SimpleDateFormat(formatoFecha);
				sdf.setLenient(false);
				fecha.setTime(sdf.parse(fechaFirma));
			} catch (Exception e) {
				cerrar(doc);
				return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_KO_FORMATO_FECHA, "");
			}
		}

		// Closing the options by try-with-resources releases the template document that PDFBox
		// parsed from the stamp stream.
		try (SignatureOptions opciones = new SignatureOptions()) {
			PDSignature firma = new PDSignature();
			firma.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
			firma.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
			firma.setName(cliente.obtenerCN());
			firma.setReason(razon);
			firma.setLocation(localidad);
			// The CSV code goes into the signature's contact info and, when the stamp is visible,
			// onto the stamp as well.
			if (csv != null && !csv.equals(""))
				firma.setContactInfo(csv);
			firma.setSignDate(fecha);
			// Only the exact value 1 adds a stamp. Its date line uses a fixed day/month/year time
			// pattern, whatever formatoFecha was.
			if ("1".equals(visible)) {
				List<String> lineas = new ArrayList<String>();
				lineas.add("Razón: " + (razon == null ? "" : razon));
				lineas.add("Localidad: " + (localidad == null ? "" : localidad));
				lineas.add("Fecha: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(fecha.getTime()));
				if (csv != null && !csv.equals(""))
					lineas.add("CSV: " + csv);
				// The template is sized from page 0's media box, and setPage places the stamp on
				// that same page.
				opciones.setVisualSignature(plantillaSello(doc.getPage(0), lineas));
				opciones.setPage(0);
			}
			// PDFBox passes the byte ranges outside the reserved Contents gap, and they are signed
			// detached because the PDF itself holds the data. Checked exceptions are wrapped
			// because this callback may only throw IOException.
			doc.addSignature(firma, contenido -> {
				try {
					return cliente.firmarCMS(contenido.readAllBytes(), false);
				} catch (Exception e) {
					throw new IOException(e);
				}
			}, opciones);
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			// The signing callback runs during this incremental save, so signing errors surface
			// here; the original bytes are kept and the signature is appended after them.
			doc.saveIncremental(salida);
			String pdfB64 = new String(Base64.encode(salida.toByteArray()));

			Date ahora = new Date();
			// For example, description CLI1 gives CLI1- followed by the 32 hex digits of a random
			// UUID with its hyphens removed.
			String idValidacion = cliente.descripcionCliente + "-" + UUID.randomUUID().toString().replace("-", "");
			// The folder is RUTA_EVIDENCIA_FIRMA/description/yyyy/MM/dd for the current day. The
			// separator inside the date pattern is copied literally because it is not a pattern
			// letter.
			File carpeta = new File(new ParametrosHelper().obtenerValorParametro("RUTA_EVIDENCIA_FIRMA"),
					cliente.descripcionCliente + File.separator + new SimpleDateFormat("yyyy" + File.separator + "MM" + File.separator + "dd").format(ahora));
			// The mkdirs result is ignored. If the folder cannot be created, writing the evidence
			// throws and the signed PDF is dropped as FIRMA_KO.
			carpeta.mkdirs();
			File evidencia = new File(carpeta, idValidacion + ".xml");
			// Evidence is written before the audit row, so a failed insert leaves the XML file on
			// disk while the caller gets FIRMA_KO.
			guardarEvidencia(evidencia, idValidacion, idCliente, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(ahora),
					cliente.obtenerCN(), cliente.certificado.getB64Certificate(), pdfB64);
			// The audit stores the compact yyyyMMddHHmmss time and only the evidence file name,
			// which is the value RecuperarFirmaPDFHelper searches on.
			registrarAuditoria(idCliente, new SimpleDateFormat("yyyyMMddHHmmss").format(ahora), idValidacion,
					evidencia.getName(), cliente.certificado.getB64Certificate(), pdfB64);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_OK, pdfB64, idValidacion, evidencia.getPath());
		} catch (Exception e) {
			logger.error("Error en la firma PDF del cliente " + idCliente + ": " + e);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_KO, "");
		} finally {
			cerrar(doc);
		}
	}

	/** PDF de una pagina cuyo campo de firma lleva el sello: PDFBox copia de el el widget y su apariencia. */
	private static InputStream plantillaSello(PDPage pagina, List<String> lineas) throws Exception {
		try (PDDocument plantilla = new PDDocument()) {
			PDRectangle caja = pagina.getMediaBox();
			// The stamp sits 36 points in from the lower-left corner and is 260 wide and 10 points
			// per line plus 8 high: three lines give 38, and four lines with CSV give 48.
			PDRectangle rect = new PDRectangle(caja.getLowerLeftX() + 36, caja.getLowerLeftY() + 36, 260, 10 * lineas.size() + 8);
			// The template page reuses the target page's media box so the rectangle keeps the same
			// coordinates on both.
			plantilla.addPage(new PDPage(caja));
			PDAcroForm acroForm = new PDAcroForm(plantilla);
			plantilla.getDocumentCatalog().setAcroForm(acroForm);
			PDSignatureField campo = new PDSignatureField(acroForm);
			acroForm.getFields().add(campo);
			PDAnnotationWidget widget = campo.getWidgets().get(0);
			widget.setRectangle(rect);

			PDFormXObject formulario = new PDFormXObject(new PDStream(plantilla));
			formulario.setResources(new PDResources());
			formulario.setFormType(1);
			formulario.setBBox(new PDRectangle(rect.getWidth(), rect.getHeight()));
			PDAppearanceDictionary apariencia = new PDAppearanceDictionary();
			// Makes the appearance dictionary direct, so it is written inline inside the widget
			// instead of as a separate object.
			apariencia.getCOSObject().setDirect(true);
			PDAppearanceStream flujo = new PDAppearanceStream(formulario.getCOSObject());
			apariencia.setNormalAppearance(flujo);
			widget.setAppearance(apariencia);

			try (PDPageContentStream cs = new PDPageContentStream(plantilla, flujo)) {
				// Inset by half a point so the default 1-point border stays inside the BBox.
				cs.addRect(0.5f, 0.5f, rect.getWidth() - 1, rect.getHeight() - 1);
				cs.stroke();
				cs.beginText();
				// Standard Helvetica at 8 points with 10-point leading; the text starts 12 below
				// the top, so line n sits 12 + 10(n-1) down. A character the standard font's
				// encoding lacks makes showText throw, which ends the signature as FIRMA_KO.
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 8);
				cs.setLeading(10);
				cs.newLineAtOffset(4, rect.getHeight() - 12);
				for (String linea : lineas) {
					cs.showText(linea);
					cs.newLine();
				}
				cs.endText();
			}
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			// Serialized to bytes because the template document is closed when this block ends.
			plantilla.save(salida);
			return new ByteArrayInputStream(salida.toByteArray());
		}
	}

	private static void guardarEvidencia(File fichero, String idValidacion, String idCliente, String fecha, String cn,
			String certB64, String pdfB64) throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element raiz = xml.createElement("SIS");
		xml.appendChild(raiz);
		// Nine child elements of SIS in a fixed order. ASOCIADAS stays empty, and RESULTADO is
		// always FIRMA_OK because evidence is written only after signing succeeds.
		String[][] nodos = { { "ID_VALIDACION", idValidacion }, { "CLIENTE", idCliente },
				{ "PROCESO_FIRMA", TipoProcesoFirma.FIRMA_PDF_CORPORATIVOSTR }, { "FECHA", fecha },
				{ "RESULTADO", TipoResultadoFirma.FIRMA_OK }, { "CN", cn }, { "CERTIFICADOB64", certB64 },
				{ "FIRMAB64", pdfB64 }, { "ASOCIADAS", "" } };
		for (String[] nodo : nodos) {
			Element e = xml.createElement(nodo[0]);
			e.setTextContent(nodo[1]);
			raiz.appendChild(e);
		}
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xml), new StreamResult(fichero));
	}

	private static void registrarAuditoria(String idCliente, String fecha, String idValidacion, String fichero,
			String certB64, String pdfB64) throws Exception {
		try (Connection con = ConexionBD.obtenerConexion();
				PreparedStatement ps = con.prepareStatement("INSERT INTO AUDITORIAS (ID_CLIENTE, ID_PROCESO, FECHA, RESULTADO,"
						+ " ID_VALIDACION, FICHERO_EVIDENCIA, CERTIFICADO_B64, FIRMA_B64) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
			// Eight values are bound in column order to parameters 1 to 8. ID_PROCESO takes
			// FIRMA_PDF_CORPORATIVO, while the evidence XML uses FIRMA_PDF_CORPORATIVOSTR.
			String[] valores = { idCliente, TipoProcesoFirma.FIRMA_PDF_CORPORATIVO, fecha, TipoResultadoFirma.FIRMA_OK,
					idValidacion, fichero, certB64, pdfB64 };
			for (int i = 0; i < valores.length; i++)
				ps.setString(i + 1, valores[i]);
			ps.executeUpdate();
		}
	}

	/**
	 * Close errors are only logged, so they never replace the result already chosen.
	 */
	private static void cerrar(PDDocument doc) {
		try {
			doc.close();
		} catch (Exception e) {
			logger.error("Error al cerrar el PDF: " + e);
		}
	}
}
