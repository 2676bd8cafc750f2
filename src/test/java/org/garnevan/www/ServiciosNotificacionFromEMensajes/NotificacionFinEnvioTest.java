/*
 * Tests the notification web service with signed XML in both directions on the shared Entorno.
 * preparar registers a server and a client identity and builds a keystore from a CA that is never
 * stored in CERTIFICADOS_CA. It then points the static configuration at the server keystore.
 * Requests go either through the generated locator, set up by puerto with a keystore and the
 * signing service, or as raw Axis calls from llamada, with peticionFirmada signing the envelope by
 * hand. Results are checked through result codes, SOAP faults and the NOTIFICACIONES_FIN_ENVIO
 * table. conf is shared between tests, so any change to it is undone.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;
import com.pra.core.settings.SettingsSingleton;

/** Servicio de notificacion con firma XML en peticion y respuesta. */
public class NotificacionFinEnvioTest {

	/**
	 * Namespace of the operation element; it also prefixes the SOAPAction in llamada.
	 */
	private static final String NS = "http://www.garnevan.org/ServiciosNotificacionFromEMensajes/";
	private static final String SERVICIO = "ServiciosNotificacionFromEMensajes.service";

	/**
	 * Kept so a test can swap notificacion.keystore and put the server keystore back.
	 */
	private static Map conf;
	private static Certificados.Identidad cliente;
	private static File p12Cliente, p12Servidor, p12Ajeno;

	@BeforeClass
	public static void preparar() throws Exception {
		Entorno.arrancar();
		// The server identity is registered like a client, so its keystore file exists in
		// carpetaCertificados with a certificate from the known CA.
		Entorno.altaCliente("NOTIF_SERVIDOR", "NOTIFSERVIDOR");
		cliente = Entorno.altaCliente("NOTIF_CLIENTE", "NOTIFCLIENTE");
		p12Servidor = new File(Entorno.carpetaCertificados(), "NOTIF_SERVIDOR.p12");
		p12Cliente = new File(Entorno.carpetaCertificados(), "NOTIF_CLIENTE.p12");
		// Certificado de una CA que la PFD no conoce
		Certificados.Identidad otraCa = Certificados.crearCA("CN=CA no confiable");
		p12Ajeno = File.createTempFile("ajeno", ".p12");
		p12Ajeno.deleteOnExit();
		// This certificate and its chain come from otraCa, which is never stored as a CA. Its
		// signatures are correct, but its issuer is unknown to the platform.
		Certificados.guardarP12(p12Ajeno, "clave", Certificados.emitir("CN=Ajeno", otraCa,
				Certificados.dias(-1), Certificados.dias(30), null), otraCa);
		conf = SettingsSingleton.getInstance().getConfiguration();
		// The server keystore, its password and the server's client id are set in the shared
		// configuration for the service side.
		conf.put("notificacion.keystore", p12Servidor.getPath());
		conf.put("notificacion.password", "clave");
		conf.put("id_cliente_pfd", "NOTIF_SERVIDOR");
	}

	private static ServiciosNotificacionFromEMensajes_PortType puerto(File p12) throws Exception {
		ServiciosNotificacionFromEMensajes_ServiceLocator loc = new ServiciosNotificacionFromEMensajes_ServiceLocator();
		loc.setEndpointAddress(SERVICIO, Entorno.url(SERVICIO));
		// The keystore passed in signs the request, but the client id stays NOTIF_CLIENTE, so with
		// p12Ajeno only the certificate differs.
		loc.setServiciosNotificacionFromEMensajesService_path_certificado(p12.getPath());
		loc.setServiciosNotificacionFromEMensajesService_password_certificado("clave");
		loc.setServiciosNotificacionFromEMensajesService_id_cliente_firma("NOTIF_CLIENTE");
		loc.setServiciosNotificacionFromEMensajesService_url_servicio_firma(Entorno.url("ServiciosPFDService.service"));
		return loc.getServiciosNotificacionFromEMensajesService();
	}

	private static NotificacionFinEnvioRequest notificar(File p12, String idSolicitud) throws Exception {
		DatosFinEnvio datos = new DatosFinEnvio();
		datos.setIdSolicitud(idSolicitud);
		return puerto(p12).notificarFinEnvio(datos);
	}

	private static Call llamada() throws Exception {
		// A plain Call without the generated client's handler, so the envelope passed to invoke
		// goes out as built.
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(Entorno.url(SERVICIO));
		call.setUseSOAPAction(true);
		call.setSOAPActionURI(NS + "notificarFinEnvio");
		return call;
	}

	/** Peticion firmada a mano con FirmaXMLHelper; certificadoDelante, si lo hay, va en la cabecera antes de la firma. */
	private static Message peticionFirmada(File p12, String certificadoDelante, boolean certificadoSinSalto) throws Exception {
		// The body carries id MsgBody, and the header starts empty to receive the signature.
		String sobre = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header>"
				+ "</soapenv:Header><soapenv:Body id=\"MsgBody\"><n:notificarFinEnvio xmlns:n=\"" + NS + "\"><notificarFinEnvioRequest>"
				+ "<idSolicitud>PRUEBA</idSolicitud></notificarFinEnvioRequest></n:notificarFinEnvio></soapenv:Body></soapenv:Envelope>";
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness is required for the getElementsByTagNameNS lookups below.
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(sobre.getBytes(StandardCharsets.UTF_8)));
		Element header = (Element) doc.getElementsByTagNameNS("*", "Header").item(0);
		new FirmaXMLHelper("ds", "PKCS12", p12.getPath(), "clave", "clave").firmaCabecera((Element) doc.getElementsByTagNameNS("*", "Body").item(0), header);
		Element firma = (Element) header.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0);
		Node cert = firma.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate").item(0);
		// Trimming strips the whitespace around the certificate text, giving a form with no
		// leading or trailing line break.
		if (certificadoSinSalto)
			cert.setTextContent(cert.getTextContent().trim());
		if (certificadoDelante != null) {
			Element datos = doc.createElementNS("urn:datos", "x:Datos");
			// A decoy certificate in a foreign wrapper sits before the Signature element. A lookup
			// that takes the first X509Certificate in the header would find it instead of the
			// signing certificate.
			datos.appendChild(doc.createElementNS(XMLSignature.XMLNS, "ds:X509Certificate")).setTextContent("\n" + certificadoDelante);
			header.insertBefore(datos, firma);
		}
		StringWriter xml = new StringWriter();
		// An identity transform serializes the DOM to text for the Axis Message.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
		return new Message(xml.toString());
	}

	@Test
	public void notificacionFirmadaEnAmbosSentidos() throws Exception {
		NotificacionFinEnvioRequest prueba = notificar(p12Cliente, "PRUEBA");
		// 0001 is the result expected for an accepted notification.
		assertEquals("0001", prueba.getId_resultado());
		// Certificado sin salto de linea delante, como lo escriben otras bibliotecas XMLDSig
		assertTrue(llamada().invoke(peticionFirmada(p12Cliente, null, true)).getAsString().contains("0001"));

		// nanoTime gives an id no earlier call in this JVM used, so the row found below belongs to
		// this call.
		String id = "SOL-" + System.nanoTime();
		NotificacionFinEnvioRequest real = notificar(p12Cliente, id);
		assertEquals("0001", real.getId_resultado());
		// A real id and the PRUEBA id are expected to get the same description.
		assertEquals(prueba.getDesc_resultado(), real.getDesc_resultado());
		try (Connection con = Entorno.conexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT CERTIFICADO_B64, FECHA FROM NOTIFICACIONES_FIN_ENVIO WHERE ID_SOLICITUD = ?")) {
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			// The stored certificate must be the client's registered one, in the same base64 form
			// Certificados.b64 produces.
			assertEquals(Certificados.b64(cliente.certificado), rs.getString(1));
			assertTrue(rs.getTimestamp(2) != null);
		}

		// El cliente valida el certificado de la respuesta: uno que la PFD no conoce se rechaza
		conf.put("notificacion.keystore", p12Ajeno.getPath());
		try {
			notificar(p12Cliente, "PRUEBA");
			fail("respuesta con certificado no confiable aceptada");
		} catch (AxisFault f) {
			assertTrue(f.getFaultString(), f.getFaultString().contains("caducado o revocado"));
		} finally {
			// Restored in finally so a failed assertion cannot leave the foreign keystore
			// configured for the other test.
			conf.put("notificacion.keystore", p12Servidor.getPath());
		}
	}

	@Test
	public void peticionesSinFirmaOConCertificadoNoConfiableRechazadas() throws Exception {
		// Llamada Axis sin el handler del cliente: peticion sin firma
		Call call = llamada();
		String sobre = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<n:notificarFinEnvio xmlns:n=\"" + NS + "\"><notificarFinEnvioRequest><idSolicitud>PRUEBA</idSolicitud>"
				+ "</notificarFinEnvioRequest></n:notificarFinEnvio></soapenv:Body></soapenv:Envelope>";
		try {
			call.invoke(new Message(sobre));
			fail("peticion sin firma aceptada");
		} catch (AxisFault f) {
			// An unsigned request is expected to give fault [9996] with fault actor NCD4P0D4.
			assertEquals("[9996]", f.getFaultString());
			assertEquals("NCD4P0D4", f.getFaultActor());
		}

		// Peticion bien firmada con un certificado que la PFD no reconoce
		try {
			notificar(p12Ajeno, "SOL-AJENO");
			fail("certificado no confiable aceptado");
		} catch (AxisFault f) {
			// A correct signature from the unknown CA gives [9995] instead. The count at the end
			// checks that nothing was stored for it.
			assertEquals("[9995]", f.getFaultString());
			assertEquals("NCD4P0D4", f.getFaultActor());
		}
		// Firmada con el certificado no confiable, con el del cliente autorizado delante de la firma
		try {
			llamada().invoke(peticionFirmada(p12Ajeno, Certificados.b64(cliente.certificado), false));
			fail("certificado ajeno a la firma validado");
		} catch (AxisFault f) {
			// Same code, so the server must check the certificate inside the signature and not the
			// authorized one placed ahead of it.
			assertEquals("[9995]", f.getFaultString());
		}

		// El cliente no toma por fallo una respuesta sin firma que solo menciona faultcode en un dato
		ServiciosNotificacionFromEMensajes_ServiceLocator loc = new ServiciosNotificacionFromEMensajes_ServiceLocator();
		MessageContext mc = new MessageContext(new AxisClient());
		// The handler is given a call object under call_object, and setPastPivot(true) makes it
		// treat the message as a response.
		mc.setProperty("call_object", loc.createCall());
		mc.setPastPivot(true);
		// desc_resultado contains the word faultcode, but the body holds no Fault element and no
		// signature.
		mc.setResponseMessage(new Message("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<n:notificarFinEnvioResponse xmlns:n=\"" + NS + "\"><id_resultado>0001</id_resultado><desc_resultado>sin faultcode</desc_resultado>"
				+ "</n:notificarFinEnvioResponse></soapenv:Body></soapenv:Envelope>"));
		try {
			new SignerXMLHandlerCliente().invoke(mc);
			fail("respuesta sin firma aceptada");
		} catch (AxisFault f) {
			assertTrue(f.getFaultString(), f.getFaultString().contains("verificar firma"));
		}
		try (Connection con = Entorno.conexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT COUNT(*) FROM NOTIFICACIONES_FIN_ENVIO WHERE ID_SOLICITUD = 'SOL-AJENO'")) {
			ResultSet rs = ps.executeQuery();
			rs.next();
			// The request rejected for the foreign certificate must have left no row.
			assertEquals(0, rs.getInt(1));
		}
	}
}
