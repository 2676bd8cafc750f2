/*
 * Tests the platform's signature-validation web services for plain text, PDF and e-mail, comparing
 * the result code each call returns. The @BeforeClass step starts the environment, stores the
 * service URL and registers two clients: VALFIR, whose identity is kept in cliente, and VALREV,
 * whose certificate is listed in a CRL signed by the environment CA. Each test signs through the
 * service with a firmar* helper, which asserts FIRMA_OK and returns the Base64 result. It then
 * sends that result, or a tampered copy, to the matching validation call. Every helper reads the
 * static url, so helpers work only after arrancar has run.
 */
package service.ServiciosPFD;

import static com.dormetro.firma.pruebas.Certificados.dias;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.TO.DatosSelloFirmaPDFTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;
import com.dormetro.firma.pruebas.Entorno;

/** Trabajos 5, 6 y 7: validacion de las firmas de texto, PDF y correo que hace la plataforma. */
public class ValidarFirmaTest {
	/**
	 * The same constant is both signed and validated, so any other text must fail against these
	 * signatures.
	 */
	private static final String TEXTO = "Texto firmado por la plataforma";
	private static String url;
	/**
	 * The private key and certificate of VALFIR, used to build a detached CMS signature locally
	 * without the service.
	 */
	private static Identidad cliente;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		cliente = Entorno.altaCliente("VALFIR", "VALFIR");
		// The CRL file is created first so that its URI can be passed to emitir. It stays empty
		// until the revoked serial number is known and written below.
		File crl = File.createTempFile("pfd", ".crl");
		crl.deleteOnExit();
		Identidad revocado = Certificados.emitir("CN=Revocado, E=valrev@pfd.example, O=PFD, C=ES", Entorno.ca(), dias(-1), dias(30),
				crl.toURI().toString());
		// The CRL names only the new certificate's serial number and overwrites the temporary
		// file.
		Files.write(crl.toPath(), Certificados.crearCRL(Entorno.ca(), revocado.certificado.getSerialNumber()).getEncoded());
		// Every request signed as VALREV uses this revoked identity.
		Entorno.altaCliente("VALREV", "VALREV", revocado);
	}

	@Test
	public void firmaDeTexto() throws Exception {
		assertEquals("FIRMA_OK", texto("VALFIR", TEXTO, firmarTexto("VALFIR")));
	}

	@Test
	public void reglasDeLaFirmaDeTexto() throws Exception {
		String firma = firmarTexto("VALFIR");
		// A valid signature over a different text must be rejected.
		assertEquals("FIRMA_KO", texto("VALFIR", "Otro texto", firma));
		// A Base64 value that is not a signature gives FIRMA_KO rather than an error.
		assertEquals("FIRMA_KO", texto("VALFIR", TEXTO, "bm8gZXMgQ01T"));
		// An unknown client is refused even when the signature is good.
		assertEquals("CLIENTE_NO_AUTORIZADO", texto("NOEXISTE", TEXTO, firma));
		// The revocation check applies to the signer's certificate, not to the requesting client,
		// which is VALFIR here.
		assertEquals("CERTIFICADO_REVOCADO", texto("VALFIR", TEXTO, firmarTexto("VALREV")));
		// firma separada: el texto es el contenido firmado
		CMSSignedDataGenerator g = new CMSSignedDataGenerator();
		g.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", cliente.claves.getPrivate(), cliente.certificado));
		g.addCertificate(new JcaX509CertificateHolder(cliente.certificado));
		// Passing false to generate leaves the content out of the CMS structure. The service must
		// therefore take the texto argument as the signed data.
		String separada = b64(g.generate(new CMSProcessableByteArray(TEXTO.getBytes(StandardCharsets.UTF_8)), false).getEncoded());
		assertEquals("FIRMA_OK", texto("VALFIR", TEXTO, separada));
		assertEquals("FIRMA_KO", texto("VALFIR", "Otro texto", separada));
	}

	@Test
	public void firmaPDF() throws Exception {
		assertEquals("FIRMA_OK", accesoWS.solicitarValidacionFirmaPDF("VALFIR", firmarPDF("VALFIR"), url).getResultado());
	}

	@Test
	public void reglasDeLaFirmaPDF() throws Exception {
		byte[] firmado = Base64.getDecoder().decode(firmarPDF("VALFIR"));
		// The ternary always changes the byte: '4' becomes '5', and any other value becomes '4'.
		firmado[7] = (byte) (firmado[7] == '4' ? '5' : '4'); // version de la cabecera, dentro del ByteRange
		assertEquals("FIRMA_KO", pdf(b64(firmado)));
		// A well-formed PDF with no signature is reported as FIRMA_KO.
		assertEquals("FIRMA_KO", pdf(b64(pdfSinFirma())));
		assertEquals("FIRMA_KO", pdf(b64("no es un PDF".getBytes())));
		assertEquals("CERTIFICADO_REVOCADO", pdf(firmarPDF("VALREV")));
		assertEquals("CLIENTE_NO_AUTORIZADO", accesoWS.solicitarValidacionFirmaPDF("NOEXISTE", firmarPDF("VALFIR"), url).getResultado());
	}

	@Test
	public void firmaDeCorreo() throws Exception {
		String eml = firmarCorreo("VALFIR");
		// Sets a fresh MailcapCommandMap after signing, so validation cannot rely on handlers that
		// earlier code in this JVM registered.
		CommandMap.setDefaultCommandMap(new MailcapCommandMap()); // como en una JVM sin ningun Mail construido
		assertEquals("FIRMA_OK", correo(eml));
	}

	@Test
	public void reglasDeLaFirmaDeCorreo() throws Exception {
		// The MIME decoder accepts line breaks in the Base64. ISO-8859-1 maps each byte to one
		// char, so re-encoding gives back the original bytes apart from the replaced text.
		String eml = new String(Base64.getMimeDecoder().decode(firmarCorreo("VALFIR")), StandardCharsets.ISO_8859_1);
		assertEquals("FIRMA_KO", correo(b64(eml.replace("Texto del correo", "Texto cambiado").getBytes(StandardCharsets.ISO_8859_1))));
		MimeMessage sinFirma = new MimeMessage(Session.getInstance(new Properties()));
		sinFirma.setText("Texto del correo");
		// saveChanges sets the MIME headers before the message is serialised.
		sinFirma.saveChanges();
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		sinFirma.writeTo(salida);
		assertEquals("FIRMA_KO", correo(b64(salida.toByteArray())));
		assertEquals("CERTIFICADO_REVOCADO", correo(firmarCorreo("VALREV")));
	}

	private static String firmarTexto(String idCliente) throws Exception {
		return resultado(accesoWS.solicitarFirmaCorporativaTexto(idCliente, TEXTO, url));
	}

	private static String texto(String idCliente, String texto, String firma) throws Exception {
		return accesoWS.solicitarValidacionFirmaTexto(idCliente, texto, firma, url).getResultado();
	}

	private static String firmarPDF(String idCliente) throws Exception {
		DatosSelloFirmaPDFTO sello = new DatosSelloFirmaPDFTO();
		sello.setRazon("Prueba");
		sello.setLocation("Madrid");
		sello.setFormatoFecha("dd/MM/yyyy");
		sello.setFechaFirmaStr(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		// Each call signs a freshly built unsigned PDF.
		return resultado(accesoWS.solicitarFirmaCorporativaPDF(idCliente, b64(pdfSinFirma()), sello, "", url));
	}

	private static byte[] pdfSinFirma() throws Exception {
		// Try-with-resources closes the document and the stream after the bytes are copied out.
		try (PDDocument doc = new PDDocument(); ByteArrayOutputStream salida = new ByteArrayOutputStream()) {
			doc.addPage(new PDPage());
			doc.save(salida);
			return salida.toByteArray();
		}
	}

	/**
	 * Always validates as VALFIR, so the revoked case depends only on the signer.
	 */
	private static String pdf(String b64) throws Exception {
		return accesoWS.solicitarValidacionFirmaPDF("VALFIR", b64, url).getResultado();
	}

	private static String firmarCorreo(String idCliente) throws Exception {
		DatosEnvioCorreoTO datos = new DatosEnvioCorreoTO();
		datos.setTo("destino@pfd.example");
		datos.setSubject("Prueba");
		datos.setTextoCorreo("Texto del correo");
		datos.setEnvio("N");
		return resultado(accesoWS.solicitarFirmaCorporativaCorreo(idCliente, datos, url));
	}

	private static String correo(String b64) throws Exception {
		return accesoWS.solicitarValidacionFirmaCorreo("VALFIR", b64, url).getResultado();
	}

	/**
	 * A signing failure stops the test here, so validation never receives a missing or failed
	 * result.
	 */
	private static String resultado(FirmaResultadoTO firma) {
		assertEquals("FIRMA_OK", firma.getResultado());
		return firma.getB64();
	}

	/**
	 * The basic encoder emits no line breaks.
	 */
	private static String b64(byte[] datos) {
		return Base64.getEncoder().encodeToString(datos);
	}
}
