/*
 * Checks that the end-of-sending notification has a request id, then stores that id, the Base64
 * certificate and the current time as one row of NOTIFICACIONES_FIN_ENVIO and returns an
 * acknowledgement object. An empty id or any database error becomes a ServicioWebException with
 * code 9998.
 */
package com.auxWS.helper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.garnevan.www.ServiciosNotificacionFromEMensajes.DatosFinEnvio;
import org.garnevan.www.ServiciosNotificacionFromEMensajes.NotificacionFinEnvioRequest;

import com.auxWS.helper.excepciones.ServicioWebException;
import com.dormetro.firma.server.helper.ConexionBD;

/** Registra las notificaciones de fin de envio recibidas (NOTIFICACIONES_FIN_ENVIO). */
public class NotificacionHelperWS {

	private static final String ERROR_RECOGIENDO_DATOS = "9998";

	public static NotificacionFinEnvioRequest crearNotificacionFinEnvioRequest(DatosFinEnvio datos, String certB64)
			throws ServicioWebException {
		// A null datos is handled like a missing id, so it gets the same 9998 error instead of a
		// NullPointerException.
		String idSolicitud = datos == null ? null : datos.getIdSolicitud();
		if (idSolicitud == null || idSolicitud.trim().equals(""))
			throw new ServicioWebException(ERROR_RECOGIENDO_DATOS, "Error recogiendo datos: idSolicitud vacio");
		try (Connection con = ConexionBD.obtenerConexion();
				PreparedStatement ps = con.prepareStatement(
						"INSERT INTO NOTIFICACIONES_FIN_ENVIO (ID_SOLICITUD, CERTIFICADO_B64, FECHA) VALUES (?, ?, ?)")) {
			ps.setString(1, idSolicitud);
			ps.setString(2, certB64);
			ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			ps.executeUpdate();
		} catch (Exception e) {
			throw new ServicioWebException(ERROR_RECOGIENDO_DATOS, "Error recogiendo datos: " + e);
		}
		// The acknowledgement is built only after the insert has succeeded, and every success
		// returns the same "0001" code and text.
		NotificacionFinEnvioRequest resp = new NotificacionFinEnvioRequest();
		resp.setId_resultado("0001");
		resp.setDesc_resultado("ok, notificacion recibida corectamente");
		return resp;
	}
}
