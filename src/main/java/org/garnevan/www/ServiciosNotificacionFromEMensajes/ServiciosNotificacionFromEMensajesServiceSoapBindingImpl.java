/*
 * Answers the notificarFinEnvio SOAP operation, using the Base64 client certificate that the
 * request handler stores as the "certB64" property of the current Axis MessageContext. An id of
 * "PRUEBA", in any letter case, gets a fixed success reply; the certificate is decoded there only
 * to log its validity dates. Any other id is passed with the certificate to NotificacionHelperWS.
 * Failures from that helper become result codes in a normal reply instead of SOAP faults.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import com.auxWS.helper.NotificacionHelperWS;
import com.auxWS.helper.excepciones.ServicioWebException;
import com.dormetro.firma.core.B64.Base64;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;

import java.rmi.RemoteException;

import javax.security.cert.X509Certificate;

import org.apache.axis.MessageContext;

public class ServiciosNotificacionFromEMensajesServiceSoapBindingImpl implements
		ServiciosNotificacionFromEMensajes_PortType {

	private static ILog logger = LogFactory
			.getCoreLog(ServiciosNotificacionFromEMensajesServiceSoapBindingImpl.class
					.getName());

	public NotificacionFinEnvioRequest notificarFinEnvio(
			DatosFinEnvio notificarFinEnvioRequest) throws RemoteException {

		NotificacionFinEnvioRequest resp = null;

		MessageContext messageContext = MessageContext.getCurrentContext();
		// Outside an Axis call there is no context, so certB64 is null and is passed on as null.
		String certB64 = messageContext != null ? (String) messageContext
				.getProperty("certB64") : null;

		String solicitud = notificarFinEnvioRequest.getIdSolicitud().toUpperCase();

		if (solicitud.equals("PRUEBA")) {

			logger.info("SOLICITAR DATOS NOTIFICACION TEST ... " + solicitud);
			logger.debug("CERTIFICADO B64: " + certB64);

			resp = new NotificacionFinEnvioRequest();
			
			try {

				// A null or undecodable certB64 falls into the catch below, which only logs, so
				// the test reply still reports success.
				X509Certificate cert = X509Certificate.getInstance(Base64
						.decode(certB64.getBytes()));

				logger
						.debug("Certificado valido desde "
								+ cert.getNotBefore() + " hasta "
								+ cert.getNotAfter());

			} catch (Exception e) {
				logger.error("CERTIFICADO B64 NO VALIDO ...");
			}

			resp.setId_resultado("0001");
			resp.setDesc_resultado("ok, notificacion recibida corectamente");

			logger.info("FIN SOLICITAR DATOS NOTIFICACION TEST ... ");

		} else {

			logger.info("SOLICITAR DATOS NOTIFICACION REALES ... ");
			
			try {

				resp = NotificacionHelperWS.crearNotificacionFinEnvioRequest(
						notificarFinEnvioRequest, certB64);

			} catch (ServicioWebException e) {

				// CONTROLAMOS LA EXCEPCION DEL SERVICIO WEB
				logger.error("ServciosNotifiacionFromEMensajesServiceSoapBindingImpl RecogidaDatosException");
				logger
						.error(" ERROR DE OBTENER DATOS DE ENVIO WS..." + e.toString());

				// Service errors keep their own id and description in a normal reply, so the
				// caller never receives a SOAP fault for them.
				resp = new NotificacionFinEnvioRequest();
				resp.setId_resultado(e.getIdError());
				resp.setDesc_resultado(e.getDescError());
				
			} catch (Throwable e) {
				logger.error("ServciosNotifiacionFromEMensajesServiceSoapBindingImpl " 
					+ "ERROR NO ESPERADO Y NO CONTROLADO POR RecogidaDatosException ...");
				logger.error("Error no controlado: " + e.toString());
				
				// Any other failure, runtime errors included, is reported as code 9999 with the
				// exception text as its description.
				resp = new NotificacionFinEnvioRequest();
				resp.setId_resultado("9999");
				resp.setDesc_resultado("Error no controlado: " + e.toString());
				
			}

			logger.info("FIN SOLICITAR DATOS NOTIFICACION REALES ... ");

		}

		return resp;

	}

}
