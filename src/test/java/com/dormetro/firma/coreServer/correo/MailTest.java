package com.dormetro.firma.coreServer.correo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.correo.excepciones.EnvioCorreoKOException;
import com.dormetro.firma.core.correo.excepciones.FirmaIncorrectaException;
import com.dormetro.firma.core.correo.excepciones.errorDescifraMensajeException;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Certificados.Identidad;
import com.dormetro.firma.server.helper.correo.CertificadoFirmaTO;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.pra.core.mail.objetos.correoTO;
import com.pra.core.mail.objetos.cuerpoMensajeTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.mail.smime.SMIMEEnveloped;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.mail.smime.SMIMEUtil;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** S/MIME signing, encryption, reading and sending of mails through Mail. */
public class MailTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final Session SESION = Session.getInstance(new Properties());
	private static Identidad remitente;
	private static Identidad destinatario;
	private static File carpeta;

	@BeforeClass
	public static void preparar() throws Exception {
		Identidad ca = Certificados.crearCA("CN=CA Correo,O=Pruebas,C=ES");
		remitente = Certificados.emitir("E=remitente@pruebas.es,CN=Remitente,O=Pruebas,C=ES", ca, Certificados.dias(-1),
				Certificados.dias(30), null);
		destinatario = Certificados.emitir("E=destinatario@pruebas.es,CN=Destinatario,O=Pruebas,C=ES", ca,
				Certificados.dias(-1), Certificados.dias(30), null);
		carpeta = tmp.getRoot();
		Certificados.guardarP12(new File(carpeta, "remitente.p12"), "clave", remitente, ca);
		Certificados.guardarP12(new File(carpeta, "destinatario.p12"), "clave", destinatario, ca);
		Files.write(new File(carpeta, "destinatario.cer").toPath(), destinatario.certificado.getEncoded());
	}

	private static Mail mail(Properties props) {
		Mail m = new Mail();
		m.setRutaCertificados(carpeta.getPath() + File.separator);
		m.setProps(props);
		return m;
	}

	private static DatosEnvioCorreoTO datos(int tipo, String texto, String attach, String b64) {
		DatosEnvioCorreoTO d = new DatosEnvioCorreoTO();
		d.setFrom("remitente@pruebas.es");
		d.setTo("destinatario@pruebas.es");
		d.setSubject("Prueba S/MIME");
		d.setTipoCorreo(tipo);
		d.setTextoCorreo(texto);
		d.setNombreFicheroAttach(attach);
		d.setB64Attach(b64);
		return d;
	}

	private static CertificadoFirmaTO certificado(String p12) {
		CertificadoFirmaTO c = new CertificadoFirmaTO();
		c.setCertificadoPfx(p12);
		c.setPwdCertificado("clave");
		c.setCertCifrado(new File(carpeta, "destinatario.cer").getPath());
		return c;
	}

	private static byte[] bytes(Part p) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		p.writeTo(b);
		return b.toByteArray();
	}

	/** The message as sent and parsed again. */
	private static MimeMessage releer(Message m) throws Exception {
		return new MimeMessage(SESION, new ByteArrayInputStream(bytes(m)));
	}

	/** BouncyCastle checks the multipart/signed message against the sender's certificate; gives the signed part. */
	private static String verificadoPorBC(MimeMessage m) throws Exception {
		SMIMESigned s = new SMIMESigned(new MimeMultipart(m.getDataHandler().getDataSource()));
		assertTrue(s.getSignerInfos().getSigners().iterator().next()
				.verify(new JcaSimpleSignerInfoVerifierBuilder().build(remitente.certificado)));
		return new String(bytes(s.getContent()), StandardCharsets.UTF_8);
	}

	private static correoTO leer(Mail mail, MimeMessage m, String p12) throws Exception {
		correoTO c = new correoTO();
		c.setMm(m);
		String ruta = p12 == null ? null : new File(carpeta, p12).getPath();
		mail.obtenerInfoCorreo(c, ruta, p12 == null ? null : "clave", certificado(p12 == null ? "destinatario.p12" : p12));
		return c;
	}

	@Test
	public void firmaMailFirmaTextoYHtmlConYSinAdjunto() throws Exception {
		Mail mail = mail(new Properties());
		String adjunto = Base64.getEncoder().encodeToString("contenido del adjunto".getBytes());
		DatosEnvioCorreoTO[] casos = { datos(0, "Texto plano", null, null), datos(0, "Texto y adjunto", "nota.txt", adjunto),
				datos(1, "<p>Correo HTML</p>", null, null), datos(1, "<p>HTML y adjunto</p>", "nota.txt", adjunto) };
		for (DatosEnvioCorreoTO d : casos) {
			MimeMessage m = releer(mail.firmaMail(d, certificado("remitente.p12")));
			assertTrue(m.getContentType(), m.isMimeType("multipart/signed"));
			assertEquals("destinatario@pruebas.es", m.getRecipients(Message.RecipientType.TO)[0].toString());
			String firmado = verificadoPorBC(m);
			assertTrue(firmado, firmado.contains(d.getTextoCorreo()));
			assertEquals(d.getTipoCorreo() == 1, firmado.contains("text/html"));
			assertEquals(d.getNombreFicheroAttach() != null, firmado.contains("filename=nota.txt"));
		}
		// Varios destinatarios separados por "; ", uno con guion en el dominio
		DatosEnvioCorreoTO varios = datos(0, "Dos destinatarios", null, null);
		varios.setTo("destinatario@pruebas.es; copia@correo-pruebas.es");
		assertEquals(2, releer(mail.firmaMail(varios, certificado("remitente.p12"))).getRecipients(Message.RecipientType.TO).length);
	}

	@Test
	public void firmaYCifraYObtenerInfoCorreoLoDescifraYCompruebaLaFirma() throws Exception {
		Mail mail = mail(new Properties());
		String texto = "Texto secreto con acentos: canci\u00f3n, \u00f1and\u00fa";
		MimeMessage m = releer(mail.firmaMailTextoPlanoCifrado(datos(0, texto, null, null), certificado("remitente.p12")));
		assertTrue(m.isMimeType("application/pkcs7-mime"));
		// BouncyCastle opens it with the recipient's key: inside is the multipart/signed mail
		RecipientInformation ri = new SMIMEEnveloped(m).getRecipientInfos().get(new JceKeyTransRecipientId(destinatario.certificado));
		MimeBodyPart claro = SMIMEUtil.toMimeBodyPart(ri.getContent(new JceKeyTransEnvelopedRecipient(destinatario.claves.getPrivate())));
		assertTrue(claro.isMimeType("multipart/signed"));

		correoTO c = leer(mail, m, "destinatario.p12");
		assertTrue(c.isCifrado());
		assertTrue(c.isFirmado());
		assertEquals(remitente.certificado, c.getSigner());
		assertTrue(c.getFirmadoPor(), c.getFirmadoPor().contains("CN=Remitente"));
		assertEquals(texto, c.getCuerpo().getTexto());

		byte[] contenido = "%PDF-1.4 informe\u0000\u00ff".getBytes(StandardCharsets.ISO_8859_1);
		File informe = tmp.newFile("informe.pdf");
		Files.write(informe.toPath(), contenido);
		m = releer(mail.firmaMailTextoPlanoAttachCifrado(datos(0, "Texto y adjunto", informe.getPath(), null),
				certificado("remitente.p12")));
		c = leer(mail, m, "destinatario.p12");
		assertTrue(c.isCifrado() && c.isFirmado());
		assertEquals("Texto y adjunto", c.getCuerpo().getTexto());
		assertEquals("informe.pdf", c.getCuerpo().getNombreFileAttach());
		assertArrayEquals(contenido, c.getCuerpo().getIsFileAttache().readAllBytes());
		cuerpoMensajeTO adjunto = mail.obtenerAttach(c.getMultipartSC(), certificado("destinatario.p12"));
		assertEquals("informe.pdf", adjunto.getNombreFileAttach());
		assertArrayEquals(contenido, adjunto.getIsFileAttache().readAllBytes());

		// the sender's own key is not a recipient of the mail
		try {
			leer(mail, m, "remitente.p12");
			fail("descifrado sin ser destinatario");
		} catch (errorDescifraMensajeException e) {
		}
		// a signing certificate that cannot be opened stops the reading
		CertificadoFirmaTO malaClave = certificado("destinatario.p12");
		malaClave.setPwdCertificado("mala");
		try {
			mail.obtenerInfoCorreo(new correoTO(), new File(carpeta, "destinatario.p12").getPath(), "clave", malaClave);
			fail("lectura sin certificado de firma aceptada");
		} catch (errorDescifraMensajeException e) {
		}
	}

	@Test
	public void correoAlteradoTrasFirmarDaFirmaIncorrecta() throws Exception {
		Mail mail = mail(new Properties());
		String firmado = new String(bytes(mail.firmaMail(datos(0, "Importe: 100 euros", null, null), certificado("remitente.p12"))),
				StandardCharsets.ISO_8859_1);
		correoTO c = leer(mail, new MimeMessage(SESION, new ByteArrayInputStream(firmado.getBytes(StandardCharsets.ISO_8859_1))), null);
		assertFalse(c.isCifrado());
		assertTrue(c.isFirmado());
		assertEquals("Importe: 100 euros", c.getCuerpo().getTexto());

		String alterado = firmado.replace("Importe: 100 euros", "Importe: 900 euros");
		try {
			leer(mail, new MimeMessage(SESION, new ByteArrayInputStream(alterado.getBytes(StandardCharsets.ISO_8859_1))), null);
			fail("firma alterada aceptada");
		} catch (FirmaIncorrectaException e) {
		}
	}

	@Test
	public void enviarCorreoLoEntregaAlServidorSmtp() throws Exception {
		GreenMail servidor = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		servidor.start();
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", String.valueOf(servidor.getSmtp().getPort()));
		Mail mail = mail(props);
		try {
			mail.enviarCorreo(mail.firmaMailTextoPlanoCifrado(datos(0, "Enviado cifrado", null, null), certificado("remitente.p12")));
			assertTrue(servidor.waitForIncomingEmail(5000, 1));
			MimeMessage recibido = servidor.getReceivedMessages()[0];
			assertEquals("Prueba S/MIME", recibido.getSubject());
			correoTO c = leer(mail, releer(recibido), "destinatario.p12");
			assertTrue(c.isFirmado());
			assertEquals("Enviado cifrado", c.getCuerpo().getTexto());
		} finally {
			servidor.stop();
		}
		// servidor parado: la conexion rechazada es un error de envio
		try {
			mail.enviarCorreo(mail.firmaMail(datos(0, "Sin servidor", null, null), certificado("remitente.p12")));
			fail("envio sin servidor dado por bueno");
		} catch (EnvioCorreoKOException e) {
		}
	}

	@Test
	public void obtenerMailFirmadoReconstruyeElCorreoDesdeSuCuerpoBase64() throws Exception {
		Mail mail = mail(new Properties());
		MimeMessage firmado = releer(mail.firmaMail(datos(0, "Texto reenviado", null, null), certificado("remitente.p12")));
		DatosEnvioCorreoTO d = datos(0, Base64.getEncoder().encodeToString(firmado.getRawInputStream().readAllBytes()), null, null);
		d.setSubject("Reconstruido");
		MimeMessage m = releer(mail.obtenerMailFirmado(d));
		assertEquals("Reconstruido", m.getSubject());
		assertTrue(m.getContentType(), m.isMimeType("multipart/signed"));
		assertTrue(verificadoPorBC(m).contains("Texto reenviado"));
	}
}
