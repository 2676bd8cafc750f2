package org.garnevan.www.ServiciosNotificacionFromEMensajes;

/** Objeto de transferencia del servicio de notificacion de fin de envio (bean para el BeanSerializer de Axis). */
public class NotificacionFinEnvioRequest {
	private String id_resultado;
	private String desc_resultado;

	public NotificacionFinEnvioRequest() {
	}

	public String getId_resultado() {
		return id_resultado;
	}

	public void setId_resultado(String id_resultado) {
		this.id_resultado = id_resultado;
	}

	public String getDesc_resultado() {
		return desc_resultado;
	}

	public void setDesc_resultado(String desc_resultado) {
		this.desc_resultado = desc_resultado;
	}
}
