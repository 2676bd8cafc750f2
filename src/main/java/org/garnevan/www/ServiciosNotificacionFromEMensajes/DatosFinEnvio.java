package org.garnevan.www.ServiciosNotificacionFromEMensajes;

/** Objeto de transferencia del servicio de notificacion de fin de envio (bean para el BeanSerializer de Axis). */
public class DatosFinEnvio {
	private String idSolicitud;

	public DatosFinEnvio() {
	}

	public String getIdSolicitud() {
		return idSolicitud;
	}

	public void setIdSolicitud(String idSolicitud) {
		this.idSolicitud = idSolicitud;
	}
}
