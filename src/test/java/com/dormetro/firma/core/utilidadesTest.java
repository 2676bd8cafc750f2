/*
 * Builds an evidence XML with a SIS root and checks that utilidades reads it by path and by URI
 * into AtributosXMLTO and writes out its PDF and certificate. It also checks that whole streams
 * are read even when available() undercounts, and that cut-short streams fail. A missing file and
 * a malformed one both raise ErrorFicheroEvidenciaException.
 */
package com.dormetro.firma.core;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.TO.AtributosXMLTO;
import com.dormetro.firma.core.excepciones.ErrorFicheroEvidenciaException;

public class utilidadesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final byte[] PDF = "%PDF-1.4 contenido firmado\n%%EOF".getBytes();

	/**
	 * The file is named after the validation id it holds. FIRMAB64 carries the PDF in Base64, and
	 * CN is written with "#-#".
	 */
	private File evidencia() throws Exception {
		File f = tmp.newFile("CLIENTE1-1.xml");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SIS>\n <ID_VALIDACION>CLIENTE1-1</ID_VALIDACION>\n"
				+ " <CLIENTE>CLIENTE1</CLIENTE>\n <PROCESO_FIRMA>FIRMA_PDF</PROCESO_FIRMA>\n <FECHA>20240102103000</FECHA>\n"
				+ " <RESULTADO>FIRMA_OK</RESULTADO>\n <CN>Perez#-#Juan</CN>\n <CERTIFICADOB64>MIIBcert</CERTIFICADOB64>\n"
				+ " <FIRMAB64>" + new String(Base64.encode(PDF)) + "</FIRMAB64>\n <ASOCIADAS>7</ASOCIADAS>\n</SIS>\n";
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void leeEvidenciaPorRutaYPorURI() throws Exception {
		File f = evidencia();
		// Both readers must give the same values for the same file.
		for (AtributosXMLTO a : new AtributosXMLTO[] { utilidades.obtenerInfoXML(f.getPath()),
				utilidades.obtenerInfoXMLURI(f.toURI().toString()) }) {
			assertEquals("CLIENTE1-1", a.getIdValidacion());
			assertEquals("CLIENTE1", a.getCliente());
			assertEquals("FIRMA_PDF", a.getProcesoFirma());
			assertEquals("20240102103000", a.getFecha());
			assertEquals("FIRMA_OK", a.getResultado());
			// "Perez#-#Juan" comes back as "Perez, Juan", so "#-#" in a stored CN stands for a
			// comma and a space.
			assertEquals("Perez, Juan", a.getCN());
			assertEquals("MIIBcert", a.getCertB64());
			assertEquals("7", a.getIdsAuditoriasAsociadas());
			// The PDF is decoded from FIRMAB64 and must match the original bytes exactly.
			assertArrayEquals(PDF, a.obtenerBytesPDF());
		}
	}

	@Test
	public void guardaDocumentoYCertificado() throws Exception {
		File f = evidencia();
		File pdf = new File(tmp.getRoot(), "salida.pdf"), cert = new File(tmp.getRoot(), "cert.b64");
		utilidades.guardarDocumentoPDF(f.getPath(), pdf.getPath());
		utilidades.guardarCertificado(f.getPath(), cert.getPath());
		assertArrayEquals(PDF, Files.readAllBytes(pdf.toPath()));
		// el certificado se guarda tal como viene, en Base64
		assertEquals("MIIBcert", new String(Files.readAllBytes(cert.toPath())));
	}

	@Test
	public void leeFlujosEnterosYFallaSiSeCortan() throws Exception {
		// available() de una secuencia solo cuenta el primer tramo
		InputStream tramos = new SequenceInputStream(new ByteArrayInputStream("uno ".getBytes()), new ByteArrayInputStream("dos".getBytes()));
		// fileToB64 must read until the end of the stream; relying on available() would encode
		// only "uno ".
		assertEquals(new String(Base64.encode("uno dos".getBytes())), utilidades.fileToB64(tramos));
		try {
			// Asking for one byte more than the stream holds must fail instead of returning a
			// short array.
			utilidades.bytesDesdeInputStream(new ByteArrayInputStream(PDF), PDF.length + 1);
			fail("flujo corto aceptado");
		} catch (IOException e) {
		}
		// The second part throws on its first read, so obtenerBytes must pass on the IOException
		// even though the PDF bytes were already read.
		InputStream cortado = new SequenceInputStream(new ByteArrayInputStream(PDF), new InputStream() {
			public int read() throws IOException {
				throw new IOException("conexion cortada");
			}
		});
		try {
			utilidades.obtenerBytes(cortado);
			fail("lectura cortada aceptada");
		} catch (IOException e) {
		}
	}

	@Test
	public void evidenciaInexistenteOMalFormada() throws Exception {
		String falta = new File(tmp.getRoot(), "no.xml").getPath();
		File mala = tmp.newFile("mala.xml");
		// An unclosed element makes the file unparseable. Both the path reader and the URI reader
		// must report this, and a missing file, as the same exception.
		Files.write(mala.toPath(), "<SIS><CLIENTE>".getBytes());
		for (String ruta : new String[] { falta, mala.getPath() }) {
			try {
				utilidades.obtenerInfoXML(ruta);
				fail(ruta);
			} catch (ErrorFicheroEvidenciaException e) {
			}
			try {
				utilidades.obtenerInfoXMLURI(new File(ruta).toURI().toString());
				fail(ruta);
			} catch (ErrorFicheroEvidenciaException e) {
			}
		}
	}
}
