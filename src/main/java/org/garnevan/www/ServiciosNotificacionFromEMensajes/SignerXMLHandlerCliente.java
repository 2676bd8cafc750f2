package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.excepciones.ProblemasComunicacionWSException;
import com.dormetro.firma.core.excepciones.urlHttpNotFoundException;
import com.dormetro.firma.coreServer.accesoWS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SignerXMLHandlerCliente extends BasicHandler {
	private static final long serialVersionUID = 4903930523115324378L;

	private static ILog logger = LogFactory.getCoreLog(SignerXMLHandlerCliente.class.getName());

	public void invoke(MessageContext messageContext) throws AxisFault {
		// Este metodo es usado para firmar un mensaje SOAP y verificar su firma
		// usando XMLSignature.
		// Ademas se comprueba el estado del certificado en la plataforma de
		// firma.

		logger.info("\n\n SignerXMLHandlerCliente invoke");

		String pwdCertificado = "";
		String rutaCertificado = "";

		String descError = "";

		boolean resultado = true;

		Call call = (Call) messageContext.getProperty("call_object");

		ServiciosNotificacionFromEMensajes_ServiceLocator servicios = (ServiciosNotificacionFromEMensajes_ServiceLocator) call.getService();

		// Comprueba si se esta ejecutando en el cliente.
		if (messageContext.isClient()) {

			// Comprueba el estado del mensaje para saber si estamos enviando la
			// peticion o recibiendo la respuesta.
			if (!messageContext.getPastPivot()) {
				// Estado de envio.
				try {
					// Obtenemos la ruta al certificado y su password
					logger.info("SignerXMLHandlerCliente enviando solicitud con firma ...");

					pwdCertificado = servicios.getServiciosNotificacionFromEMensajesService_password_certificado();
					rutaCertificado = servicios.getServiciosNotificacionFromEMensajesService_path_certificado();

					if ((rutaCertificado == null) || !(new File(rutaCertificado)).exists()) {
						logger.error("\n\n SignerXMLHandlerCliente, EL CERTIFICADO NO ENCONTRADO PARA LA FIRMA XML ...\n");
					} else {
						logger.info("\n\n SignerXMLHandlerCliente, EL CERTIFICADO PARA LA FIRMA XML ES - " + rutaCertificado);
					}

					Message message = firmar(messageContext.getRequestMessage().getSOAPEnvelope().getAsDocument(), messageContext, rutaCertificado, pwdCertificado);

					boolean verificacion = verificar(message.getSOAPEnvelope().getAsDocument());
					logger.debug("SignerXMLHandlerCliente VERIFICACIÓN FIRMA PETICIÓN ES: " + verificacion);

					messageContext.setRequestMessage(message);

					logger.info("SignerXMLHandlerCliente fin enviando solicitud con firma");

				} catch (Throwable e) {
					descError = "SignerXMLHandlerCliente - Error al firmar el xml ";
					logger.error(descError + e.toString());
					throw new AxisFault(descError + " " + e);
				}
			} else {
				// Ahora ya podemos verificar la firma XMLSignature
				try {
					logger.info("SignerXMLHandlerCliente recibiendo respuesta servidor ...");

					String mensajeRespuesta = messageContext.getResponseMessage().getSOAPEnvelope().getAsString();
					logger.debug("SignerXMLHandlerCliente MENSAJE RESPUESTA ES: " + mensajeRespuesta);

					if (messageContext.getResponseMessage().getSOAPEnvelope().getFirstBody() instanceof SOAPFault) {
						logger.info("faultcode ... recibida respuesta de error. No seguimos haciendo verificaciones.");
					} else {

						// Si no hemos recibido faultcode hacemos validacion de firma de respuesta.
						boolean verificacion = verificar(messageContext.getResponseMessage().getSOAPEnvelope().getAsDocument());
						logger.debug("SignerXMLHandlerCliente VERIFICACIÓN FIRMA RESPUESTA ES: " + verificacion);

						logger.info("SignerXMLHandlerCliente verificacion de firma respuesta es - " + verificacion);

						if (!verificacion) {

							// NO DEJAMOS CONTINUAR .. SI NO HAY FIRMA TENEMOS QUE LANZAR FAULT CODE

							descError = "Error al verificar firma recibida desde servidor";
							logger.error(descError);
							throw new AxisFault(descError);
						}

						logger.info("SignerXMLHandlerCliente PROCEDEMOS CON VALIDACION DE CERTIFICADO EN WS PLATAFORMA FIRMA: ");
						NodeList xmlSigs = ((Element) ((Element) messageContext.getResponseMessage().getSOAPEnvelope().getAsDocument().getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(0))
								.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "KeyInfo").item(0)).getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "X509Certificate");
						Element xmlSigsElement = (Element) xmlSigs.item(0);

						String idCliente = servicios.getServiciosNotificacionFromEMensajesService_id_cliente_firma();
						logger.info("Id Cliente Plataforma Firma - " + idCliente);

						String certb64 = xmlSigsElement.getFirstChild().getNodeValue();
						// Se descartan los espacios y saltos de linea que rodean el valor del certificado
						certb64 = certb64.trim();

						String rutaWsPlataforma = servicios.getServiciosNotificacionFromEMensajesService_url_servicio_firma();
						logger.info("Ruta WS Plataforma Firma para validacion certificado - " + rutaWsPlataforma);
						ResultValidacionCertificadoTO result = accesoWS.solicitarValidacionCertificadoFirma(idCliente, certb64, "TOTAL", rutaWsPlataforma);

						resultado = result.getResultado().equals("CERTIFICADO_OK");

						if (!resultado) {
							descError = "El certificado recibido esta caducado o revocado.";
							logger.error(descError);
							throw new AxisFault(descError);
						} else {
							logger.info(" **************** CERTIFICADO VALIDO ******************* ");
						}
					}
					logger.info("SignerXMLHandlerCliente fin recibiendo respuesta servidor");
				} catch (ProblemasComunicacionWSException e) {
					descError = "SignerXMLHandlerCliente Problemas de Comunicacion con el WS. ";
					logger.error(descError + e.toString());
					throw new AxisFault(descError + " " + e);
				} catch (urlHttpNotFoundException e) {
					descError = "SignerXMLHandlerCliente URL de acceso no encontrada. ";
					logger.error(descError + e.toString());
					throw new AxisFault(descError + " " + e);
				} catch (Throwable e) {
					descError = "SignerXMLHandlerCliente ERROR INESPERADO ... ";
					logger.error(descError + e.toString());
					throw new AxisFault(descError + " " + e);
				}
			}
		}
	}

	private Message firmar(Document doc, MessageContext messageContext, String rutaCertificado, String pwdCertificado) throws Exception {
		// Este metodo firma el cuerpo del mensaje usando XMLSignature y añade
		// dicha firma a la cabecera
		// del mensaje.
		FirmaXMLHelper firmaXMLHelper = getFirmaXMLHelper(rutaCertificado, pwdCertificado);

		// Obtenemos el nodo del mensaje que queremos firmar (el cuerpo).
		Element signedObject = (Element) (((Element) doc.getFirstChild()).getElementsByTagNameNS("*", "Body")).item(0);
		String identifica = signedObject.getAttribute("id");
		if (identifica == null || identifica.equals("")) {
			identifica = new String("MsgBody");
			signedObject.setAttribute("id", identifica);
		}
		// Creamos el nodo de la cabecera del mensaje ("Header") donde
		// insertaremos la firma.
		Element signPlace = doc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "soapenv:Header");
		doc.getFirstChild().insertBefore(signPlace, doc.getElementsByTagName("soapenv:Body").item(0));

		NodeList nodeList = signPlace.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node1 = nodeList.item(0);
			signPlace.removeChild(node1);
		}
		// Llamamos al metodo firmaCabecera() para firmar el mensaje XML usando
		// XMLSignature.
		firmaXMLHelper.firmaCabecera(signedObject, signPlace);

		// El mensaje queda totalmente ya firmado.

		// Creamos un nuevo mensaje (de tipo SOAPEnvelope) ya firmado.
		SOAPEnvelope soapEnvelope = new SOAPEnvelope();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transform = tf.newTransformer();

		transform.transform(new DOMSource(doc), new StreamResult(out));

		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());

		DeserializationContext dser = new DeserializationContext(new InputSource(in), messageContext, "request", soapEnvelope);
		dser.parse();

		logger.debug("--------------");
		logger.debug("FIRMA CORRECTA");
		logger.debug("--------------");

		return new Message(soapEnvelope);
	}

	private FirmaXMLHelper getFirmaXMLHelper(String rutaCertificado, String pwdCertificado) {
		// Prefijo de XMLSignature y datos del almacen de claves para firmar
		// los mensajes.
		String xmlSigNSPrefix = "ds";
		String keyStoreType = null;
		String keyStoreFile = null;
		String keyStorePass = null;
		String privateKeyPass = null;

		// PKCS12 almacen de usuario
		keyStoreType = "PKCS12";
		keyStoreFile = rutaCertificado;

		keyStorePass = pwdCertificado;
		privateKeyPass = pwdCertificado;

		FirmaXMLHelper firmaXMLHelper = new FirmaXMLHelper(xmlSigNSPrefix, keyStoreType, keyStoreFile, keyStorePass, privateKeyPass);

		return firmaXMLHelper;
	}

	private boolean verificar(Document doc) throws AxisFault {
		// Este metodo verifica el estado de la firma del mensaje.

		String xmlSigNSPrefix = "ds";

		try {
			Element signatureElement = (Element) doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(0);

			if (signatureElement == null) {
				logger.debug("El mensaje SOAP no está firmado con XMLSignature. ");
				throw new AxisFault("El mensaje SOAP no está firmado con XMLSignature. ");
			}

			if (!FirmaXMLHelper.verificarXML(doc, xmlSigNSPrefix)) {
				logger.debug("Verificación de la firma del mensaje SOAP incorrecta. ");
				throw new AxisFault("Verificación de la firma del mensaje SOAP incorrecta. ");
			}

			logger.debug("Verificación de la firma del mensaje SOAP correcta. ");

		}
		catch (Exception e) {
			logger.debug("SignerXMLHandlerCliente - Error verificando firma. " + e.toString());
			return false;
		}

		return true;

	}
}
