package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;
import com.pra.core.settings.SettingsSingleton;

/** Jobs 12 y 13: servicio de notificacion con firma XML en peticion y respuesta. */
public class NotificacionFinEnvioTest {

	private static final String NS = "http://www.garnevan.org/ServiciosNotificacionFromEMensajes/";
	private static final String SERVICIO = "ServiciosNotificacionFromEMensajes.service";

	private static Map conf;
	private static Certificados.Identidad cliente;
	private static File p12Cliente, p12Servidor, p12Ajeno;

	@BeforeClass
	public static void preparar() throws Exception {
		Entorno.arrancar();
		Entorno.altaCliente("NOTIF_SERVIDOR", "NOTIFSERVIDOR");
		cliente = Entorno.altaCliente("NOTIF_CLIENTE", "NOTIFCLIENTE");
		p12Servidor = new File(Entorno.carpetaCertificados(), "NOTIF_SERVIDOR.p12");
		p12Cliente = new File(Entorno.carpetaCertificados(), "NOTIF_CLIENTE.p12");
		// Certificado de una CA que la PFD no conoce
		Certificados.Identidad otraCa = Certificados.crearCA("CN=CA no confiable");
		p12Ajeno = File.createTempFile("ajeno", ".p12");
		p12Ajeno.deleteOnExit();
		Certificados.guardarP12(p12Ajeno, "clave", Certificados.emitir("CN=Ajeno", otraCa,
				Certificados.dias(-1), Certificados.dias(30), null), otraCa);
		conf = SettingsSingleton.getInstance().getConfiguration();
		conf.put("notificacion.keystore", p12Servidor.getPath());
		conf.put("notificacion.password", "clave");
		conf.put("id_cliente_pfd", "NOTIF_SERVIDOR");
	}

	private static ServiciosNotificacionFromEMensajes_PortType puerto(File p12) throws Exception {
		ServiciosNotificacionFromEMensajes_ServiceLocator loc = new ServiciosNotificacionFromEMensajes_ServiceLocator();
		loc.setServiciosNotificacionFromEMensajesServiceEndpointAddress(Entorno.url(SERVICIO));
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

	@Test
	public void notificacionFirmadaEnAmbosSentidos() throws Exception {
		NotificacionFinEnvioRequest prueba = notificar(p12Cliente, "PRUEBA");
		assertEquals("0001", prueba.getId_resultado());

		String id = "SOL-" + System.nanoTime();
		NotificacionFinEnvioRequest real = notificar(p12Cliente, id);
		assertEquals("0001", real.getId_resultado());
		assertEquals(prueba.getDesc_resultado(), real.getDesc_resultado());
		try (Connection con = Entorno.conexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT CERTIFICADO_B64, FECHA FROM NOTIFICACIONES_FIN_ENVIO WHERE ID_SOLICITUD = ?")) {
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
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
			conf.put("notificacion.keystore", p12Servidor.getPath());
		}
	}

	@Test
	public void peticionesSinFirmaOConCertificadoNoConfiableRechazadas() throws Exception {
		// Llamada Axis sin el handler del cliente: peticion sin firma
		Call call = (Call) new Service().createCall();
		call.setTargetEndpointAddress(Entorno.url(SERVICIO));
		call.setUseSOAPAction(true);
		call.setSOAPActionURI(NS + "notificarFinEnvio");
		String sobre = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<n:notificarFinEnvio xmlns:n=\"" + NS + "\"><notificarFinEnvioRequest><idSolicitud>PRUEBA</idSolicitud>"
				+ "</notificarFinEnvioRequest></n:notificarFinEnvio></soapenv:Body></soapenv:Envelope>";
		try {
			call.invoke(new Message(sobre));
			fail("peticion sin firma aceptada");
		} catch (AxisFault f) {
			assertEquals("[9996]", f.getFaultString());
			assertEquals("NCD4P0D4", f.getFaultActor());
		}

		// Peticion bien firmada con un certificado que la PFD no reconoce
		try {
			notificar(p12Ajeno, "SOL-AJENO");
			fail("certificado no confiable aceptado");
		} catch (AxisFault f) {
			assertEquals("[9995]", f.getFaultString());
			assertEquals("NCD4P0D4", f.getFaultActor());
		}
		try (Connection con = Entorno.conexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT COUNT(*) FROM NOTIFICACIONES_FIN_ENVIO WHERE ID_SOLICITUD = 'SOL-AJENO'")) {
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}
}
