/*
 * Command-line example that points a notification service locator at an endpoint and gives it the
 * client keystore, its password, the PFD client id and the PFD service URL. It then sends one
 * end-of-send notification for the given request id and prints the result id and description.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

/**
 * Ejemplo del cliente de notificacion: firma la peticion con el almacen del cliente y comprueba la
 * respuesta firmada. Argumentos: almacen.p12 clave idClientePFD idSolicitud [urlNotificacion] [urlPFD]
 */
public class EjemploClienteNotificacion {

	public static void main(String[] args) throws Exception {
		// With fewer than four arguments it only prints usage, and no call is made.
		if (args.length < 4) {
			System.out.println("uso: EjemploClienteNotificacion almacen.p12 clave idClientePFD idSolicitud [urlNotificacion] [urlPFD]");
			return;
		}
		String base = "http://localhost:8080/services/";
		ServiciosNotificacionFromEMensajes_ServiceLocator locator = new ServiciosNotificacionFromEMensajes_ServiceLocator();
		// A fifth argument replaces the default endpoint; with exactly five arguments, args[4]
		// sets the endpoint and the PFD URL keeps its localhost default.
		locator.setServiciosNotificacionFromEMensajesServiceEndpointAddress(
				args.length > 4 ? args[4] : base + "ServiciosNotificacionFromEMensajes.service");
		locator.setServiciosNotificacionFromEMensajesService_path_certificado(args[0]);
		locator.setServiciosNotificacionFromEMensajesService_password_certificado(args[1]);
		locator.setServiciosNotificacionFromEMensajesService_id_cliente_firma(args[2]);
		locator.setServiciosNotificacionFromEMensajesService_url_servicio_firma(
				args.length > 5 ? args[5] : base + "ServiciosPFDService.service");

		DatosFinEnvio datos = new DatosFinEnvio();
		datos.setIdSolicitud(args[3]);
		NotificacionFinEnvioRequest resp = locator.getServiciosNotificacionFromEMensajesService().notificarFinEnvio(datos);
		System.out.println(resp.getId_resultado() + " " + resp.getDesc_resultado());
	}
}
