/*
 * Checks S/MIME corporate signing of e-mail. arrancar registers the client and starts a local
 * GreenMail SMTP server on a free port. It then writes that host and port into the shared settings
 * map, so that messages the service sends arrive at this server. Each test asks the service to
 * sign a message and decodes the returned Base64 as a MIME message. verificar checks that
 * message's signature against the certificate returned when the client was registered. The server
 * is stopped once, after all tests.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.pra.core.settings.SettingsSingleton;

/** Trabajo 4: firma corporativa de correo (S/MIME) y su envio por SMTP. */
public class FirmaCorporativaCorreoTest {
	private static String url;
	private static Certificados.Identidad cliente;
	private static GreenMail smtp;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		cliente = Entorno.altaCliente("CORREO1", "CORREO1");
		// Port 0 together with dynamicPort lets GreenMail pick a free port. The chosen port is
		// read back below with getSmtp().getPort().
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		smtp.start();
		Map conf = SettingsSingleton.getInstance().getConfiguration();
		conf.put("mail.smtp.host", "127.0.0.1");
		conf.put("mail.smtp.port", "" + smtp.getSmtp().getPort());
	}

	@AfterClass
	public static void parar() {
		// Stops the SMTP server that arrancar started, once all tests have run.
		smtp.stop();
	}

	@Test
	public void firmaYEnviaCorreoDeTexto() throws Exception {
		// Type 0 gives a plain-text body, and envio "S" asks the service to send the message as
		// well as return it.
		FirmaResultadoTO r = accesoWS.solicitarFirmaCorporativaCorreo("CORREO1", datos(0, null, "S"), url);
		assertEquals("FIRMA_OK", r.getResultado());
		// The signed part must carry exactly the body text given in datos.
		assertEquals("Cuerpo del correo", new String(verificar(r.getB64()).getContent().getInputStream().readAllBytes()));
		// Waits up to 5000 ms for one message to reach the local server.
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage recibido = smtp.getReceivedMessages()[0];
		assertEquals("Asunto firmado", recibido.getSubject());
		assertTrue(recibido.getContentType().startsWith("multipart/signed"));
	}

	@Test
	public void firmaCorreoHTMLConAdjunto() throws Exception {
		// Type 1 with an attachment and envio "N". Only the returned signed message is checked
		// here.
		FirmaResultadoTO r = accesoWS.solicitarFirmaCorporativaCorreo("CORREO1", datos(1, "informe.txt", "N"), url);
		assertEquals("FIRMA_OK", r.getResultado());
		SMIMESigned firmado = verificar(r.getB64());
		// Under the signature the content is itself a multipart: part 0 is the HTML body and part
		// 1 is the attachment, with its file name kept.
		MimeMultipart partes = new MimeMultipart(firmado.getContent().getDataHandler().getDataSource());
		assertTrue(partes.getBodyPart(0).getContentType().startsWith("text/html"));
		assertEquals("informe.txt", partes.getBodyPart(1).getFileName());
	}

	@Test
	public void rechazaDireccionesIncorrectas() throws Exception {
		DatosEnvioCorreoTO d = datos(0, null, "N");
		// A malformed recipient gives the generic FIRMA_KO, while an unknown client is reported
		// separately.
		d.setTo("esto no es una direccion");
		assertEquals("FIRMA_KO", accesoWS.solicitarFirmaCorporativaCorreo("CORREO1", d, url).getResultado());
		assertEquals("CLIENTE_NO_AUTORIZADO", accesoWS.solicitarFirmaCorporativaCorreo("NOEXISTE", datos(0, null, "N"), url).getResultado());
	}

	/**
	 * Type 1 selects an HTML body and any other type selects plain text. Attachment fields are
	 * filled only when a file name is given.
	 */
	private static DatosEnvioCorreoTO datos(int tipo, String adjunto, String envio) {
		DatosEnvioCorreoTO d = new DatosEnvioCorreoTO();
		d.setFrom("correo1@pfd.example");
		d.setTo("destino@pfd.example");
		d.setSubject("Asunto firmado");
		d.setTextoCorreo(tipo == 1 ? "<p>Cuerpo del correo</p>" : "Cuerpo del correo");
		d.setTipoCorreo(tipo);
		d.setEnvio(envio);
		if (adjunto != null) {
			d.setNombreFicheroAttach(adjunto);
			d.setB64Attach(Base64.getEncoder().encodeToString("contenido adjunto".getBytes()));
		}
		return d;
	}

	/** El mensaje devuelto es multipart/signed y su firma verifica con el certificado del cliente. */
	private static SMIMESigned verificar(String b64) throws Exception {
		// The returned Base64 holds a whole MIME message, which is parsed with an empty mail
		// session.
		MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(Base64.getDecoder().decode(b64)));
		assertTrue(msg.getContentType().startsWith("multipart/signed"));
		SMIMESigned firmado = new SMIMESigned(new MimeMultipart(msg.getDataHandler().getDataSource()));
		// Only the first signer is checked.
		assertTrue(firmado.getSignerInfos().getSigners().iterator().next()
				.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cliente.certificado)));
		return firmado;
	}
}
