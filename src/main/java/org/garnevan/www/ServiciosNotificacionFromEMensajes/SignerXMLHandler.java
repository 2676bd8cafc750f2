/*
 * Axis handler that acts only on the server side: it signs outgoing responses with XML Signature
 * and checks the signature and signer certificate of incoming requests. invoke branches on whether
 * the call is past the pivot. For a response, it loads the key store path and password from
 * FirmaHelperWS, and firmar adds a Header with the signature over the Body and reparses the result
 * into the Message that replaces the response. For a request, verificar checks the first
 * ds:Signature, then the embedded certificate is stored as the "certB64" context property for the
 * service and sent to the remote platform through accesoWS. Every failure leaves invoke as an
 * AxisFault built by generarAxisFault.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import com.auxWS.helper.FirmaHelperWS;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.excepciones.ObtenerDatosFirmaException;
import com.dormetro.firma.core.firmaWS.VO.AuxFirmaWSVO;
import com.dormetro.firma.coreServer.accesoWS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class SignerXMLHandler extends BasicHandler {

	private static final long serialVersionUID = 4903930523115324378L;

	// Logger
	private static ILog logger = LogFactory.getCoreLog(SignerXMLHandler.class
			.getName());

	// Codigos de error
	private static final String ERROR_FIRMA = "9999";
	/**
	 * Each code ends up bracketed in the fault string and again as the CodigoEstado detail;
	 * ERROR_FIRMA (9999) also covers unexpected errors while validating a request.
	 */
	private static final String ERROR_RECOGIENDO_DATOS = "9998";
	private static final String ERROR_GENERANDO_AXISFAULT = "9997";
	private static final String ERROR_VALIDACION = "9996";
	private static final String ERROR_CERTIFICADO = "9995";

	/**
	 * Client-side calls pass through untouched; on the server the response branch signs and the
	 * request branch verifies.
	 */
	public void invoke(MessageContext messageContext) throws AxisFault {

		logger.info("\n\n SignerXMLHandler invoke");

		boolean resultado = true;
		String tipoError = "";
		String descError = "";
		boolean resultadoOp = false;
		AxisFault errorAxisFault = null;

		// Solo se procesa en el lado servidor
		if (messageContext.isClient() == false) {

			// Es un mensaje de respuesta
			if (messageContext.getPastPivot() == true) {

				// Firmamos el mensaje de respuesta
				logger.info("SignerXMLHandler Enviando Mensaje SOAP Respuesta ...");

				try {

					// Obtenemos los datos aux ...
					AuxFirmaWSVO auxFirmaWSVO = FirmaHelperWS
							.obtenerDatosFirma();

					String rutaCertificado = auxFirmaWSVO.getPathCertFirma();
					String pwdCertificado = auxFirmaWSVO.getPwdCertFirma();

					// A missing key store file is only logged; signing is still attempted, and its
					// failure is then reported through the generic catch as ERROR_FIRMA.
					if (rutaCertificado != null
							&& new File(rutaCertificado).exists()) {
						logger
								.info("\n\n SignerXMLHandler, EL CERTIFICADO PARA LA FIRMA XML ES - "
										+ rutaCertificado);
					} else {
						logger
								.error("\n\n SignerXMLHandler, EL CERTIFICADO NO ENCONTRADO PARA LA FIRMA XML ...\n");
					}

					// Firmamos la respuesta
					Message message = firmar(messageContext
							.getResponseMessage().getSOAPEnvelope()
							.getAsDocument(), messageContext, rutaCertificado,
							pwdCertificado);

					logger
							.debug(" MENSAJE SOAP DE RESPUESTA SERVIDOR: "
									+ message.getSOAPEnvelope().getAsString());

					// The freshly signed message is verified on every response, even with debug
					// logging off, because the argument string is built first; the result never
					// blocks sending.
					logger
							.debug(" LA VALIDACIÓN DE FIRMA DEL MENSAJE ES: "
									+ verificar(message.getSOAPEnvelope()
											.getAsDocument()));

					// The reparsed signed message replaces the original response, so the signature
					// Header and Body id are what the client receives.
					messageContext.setResponseMessage(message);

					logger
							.info("SignerXMLHandler fin Enviando Mensaje SOAP Respuesta");

				} catch (ObtenerDatosFirmaException e) {

					// SE HA PRODUCIDO UN ERROR AL OBTENER DATOS AUXILIARES
					// para FIRMAr
					logger
							.error("No se podrian obtener datos aux para la firma (certificados, urls). ");

					resultadoOp = false;
					descError = "No se podrian obtener datos aux para la firma (certificados, urls). ";

					// Construimos el AxisFault con los datos de error
					try {

						errorAxisFault = generarAxisFault(ERROR_FIRMA,
								descError);

						// Thrown from inside a catch clause, so the sibling catch (Exception)
						// below does not intercept it and the fault leaves invoke.
						throw errorAxisFault;

					} catch (ParserConfigurationException e1) {

						descError = "Error al firmar el xml . Error genenrando AxisFault";
						e1.printStackTrace();

						// Fallback when the fault detail cannot be built: a plain AxisFault
						// carrying the message and the original exception text.
						throw new AxisFault(descError + "ERROR_FIRMA" + e);
					}

				} catch (Exception e) {

					descError = "Error al firmar el xml ";
					logger.error(descError + e.toString());

					// Construimos el AxisFault con los datos de error
					try {

						errorAxisFault = generarAxisFault(ERROR_FIRMA,
								descError);

						throw errorAxisFault;

					} catch (ParserConfigurationException e1) {

						descError = "Error al firmar el xml . Error genenrando AxisFault";
						e1.printStackTrace();

						throw new AxisFault(descError + "ERROR_FIRMA" + e);
					}
				}

			} else {

				// Es peticion -> validamos la firma e información
				try {

					logger
							.info("SignerXMLHandler Validando Mensaje SOAP Peticion ...");

					logger
							.debug(" MENSAJE SOAP DE PETICIÓN CLIENTE: "
									+ messageContext.getRequestMessage()
											.getSOAPEnvelope().toString());

					// This call only feeds the debug log; the check that decides the outcome is
					// the second verificar call just below.
					logger
							.debug(" LA VALIDACIÓN DE FIRMA DEL MENSAJE ES: "
									+ verificar(messageContext
											.getRequestMessage()
											.getSOAPEnvelope().getAsDocument()));

					// Validamos la firma del mensaje SOAP
					if (!verificar(messageContext.getRequestMessage()
							.getSOAPEnvelope().getAsDocument())) {

						tipoError = "EP002";
						descError = "Firma de informacion recibida no valida. ";

						// Construimos el AxisFault con los datos de error
						try {

							errorAxisFault = generarAxisFault(ERROR_VALIDACION,
									descError);

							throw errorAxisFault;

						} catch (ParserConfigurationException e1) {
							e1.printStackTrace();
							throw new AxisFault(descError + " " + ERROR_VALIDACION + " " + e1);
						}

					}

					try {

						AuxFirmaWSVO auxFirmaWSVO = FirmaHelperWS
								.obtenerDatosFirma();

						// Comprobamos que el certificado del cliente esta
						// autorizado. Solicitar validacion del certificado al
						// WS de la Plataforma de Firma Digital

						logger
								.info("FIRMA CORRECTAMENTE. A CONTINUACION VALIDAMOS EL CERTIFICADO... ");

						// Obtenemos certificado
						NodeList xmlSigs = ((Element) ((Element) messageContext
								.getRequestMessage()
								.getSOAPEnvelope()
								.getAsDocument()
								.getElementsByTagNameNS(
										"http://www.w3.org/2000/09/xmldsig#",
										"Signature").item(0))
								.getElementsByTagNameNS(
										"http://www.w3.org/2000/09/xmldsig#",
										"KeyInfo").item(0))
								.getElementsByTagNameNS(
										"http://www.w3.org/2000/09/xmldsig#",
										"X509Certificate");
						// Takes the first ds:X509Certificate in the KeyInfo of the first signature,
						// the one verified above. With none, item(0) is null and the
						// NullPointerException goes to the catch below.
						Element xmlSigsElement = (Element) xmlSigs.item(0);
						String certB64 = xmlSigsElement.getFirstChild()
								.getNodeValue();
						// Drops the whitespace around the text before it is sent for validation.
						certB64 = certB64.trim();

						// Obtenemos id cliente plataforma firma digital
						String idCliente = auxFirmaWSVO.getIdClientePFD();
						logger.info("Id Cliente Plataforma Firma - "
								+ idCliente);

						// Obtenemos ruta ws plataforma firma digital
						String rutaWsPlataforma = auxFirmaWSVO.getUrlPFD();
						logger
								.info("Ruta WS Plataforma Firma para validacion certificado - "
										+ rutaWsPlataforma);

						// Propiedad del MessageContext con el CertB64, para
						// poder guardar el certificado de la peticion y luego
						// comprobarlo
						messageContext.setProperty("certB64", certB64);

						// The remote answer must be exactly "CERTIFICADO_OK"; any other value
						// raises ERROR_CERTIFICADO, and a null result or resultado throws and
						// becomes ERROR_FIRMA.
						ResultValidacionCertificadoTO result = accesoWS
								.solicitarValidacionCertificadoFirma(idCliente,
										certB64, "TOTAL", rutaWsPlataforma);

						resultado = result.getResultado().equals(
								"CERTIFICADO_OK");

						if (!resultado) {

							logger
									.error("CERTIFICADO DE CLIENTE NO VALIDO. El certificado recibido esta caducado o revocado.");

							resultadoOp = false;
							tipoError = "EP003";
							descError = "El certificado recibido esta caducado o revocado. ";

							// Construimos el AxisFault con los datos de error
							try {

								errorAxisFault = generarAxisFault(ERROR_CERTIFICADO,
										descError);

								throw errorAxisFault;

							} catch (ParserConfigurationException e1) {
								e1.printStackTrace();
								throw new AxisFault(descError + " " + ERROR_CERTIFICADO + " " + e1);
							}
							
						} else {
							logger.info("CERTIFICADO VALIDO. ");
						}

						logger.info("SignerXMLHandler fin Validando Mensaje SOAP Peticion");

					} catch (AxisFault e) {
						// AxisFault is itself a Throwable, so without this rethrow the certificate
						// fault would be caught below and replaced by an ERROR_FIRMA fault.
						throw e;
					} catch (Throwable e) {

						logger.error("SignerXMLHandler ERROR  ... "
								+ e.toString());

						descError = "SignerXMLHandler ERROR " + e.toString();

						// Construimos el AxisFault con los datos de error
						try {

							errorAxisFault = generarAxisFault(ERROR_FIRMA,
									descError);

							throw errorAxisFault;

						} catch (ParserConfigurationException e1) {
							e1.printStackTrace();
							throw new AxisFault(descError + " " + ERROR_FIRMA + " " + e1);
						}

					}

				} catch (AxisFault e) {
					// Same rethrow at the outer level, keeping the specific code chosen inside
					// rather than relabelling it ERROR_VALIDACION.
					throw e;
				} catch (Throwable e) {

					logger.error("SignerXMLHandler ERROR Validación "
							+ e.toString());
					resultadoOp = false;

					descError = "SignerXMLHandler ERROR Validación "
							+ e.toString();
					
					// Construimos el AxisFault con los datos de error
					try {

						// Reached for failures before the inner block, such as reading the request
						// envelope for logging.
						errorAxisFault = generarAxisFault(ERROR_VALIDACION, descError);

						throw errorAxisFault;

					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
						throw new AxisFault(descError + " " + ERROR_VALIDACION + " " + e1);
					}

				}

			}
		}
	}

	private Message firmar(Document doc, MessageContext messageContext,
			String rutaCertificado, String pwdCertificado) throws Exception {

		FirmaXMLHelper firmaXMLHelper = getFirmaXMLHelper(rutaCertificado,
				pwdCertificado);

		// Assumes the document's first child is the Envelope element; the first Body in any
		// namespace is the object to be signed.
		Node mensaje = doc.getFirstChild();
		Element msg = (Element) mensaje;
		// Obtenemos el elemento a firmar
		NodeList elements = msg.getElementsByTagNameNS("*", "Body");
		Element signedObject = (Element) elements.item(0);
		// Obtenemos su ID
		String identifica = signedObject.getAttribute("id");
		// Si no existe se lo creamos
		if (identifica == null || identifica.equals("")) {
			identifica = new String("MsgBody");
			signedObject.setAttribute("id", identifica);
		}

		// Obtenemos un elemento donde ponerlo y firmamos
		Element signPlace = doc.createElementNS(
				"http://schemas.xmlsoap.org/soap/envelope/", "soapenv:Header");
		// The Body is found by its qualified name, so the new Header is placed correctly only when
		// the envelope uses the soapenv prefix.
		doc.getFirstChild().insertBefore(signPlace,
				doc.getElementsByTagName("soapenv:Body").item(0));

		NodeList nodeList = signPlace.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node1 = nodeList.item(0);
			signPlace.removeChild(node1);
		}

		firmaXMLHelper.firmaCabecera(signedObject, signPlace);

		// Pasamos a SOAP el documento firmado
		SOAPEnvelope soapEnvelope = new SOAPEnvelope();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transform = tf.newTransformer();
		// The signed DOM is serialized to bytes and parsed back through Axis into a new
		// SOAPEnvelope, so the returned Message is built from the signed XML.
		transform.transform(new DOMSource(doc), new StreamResult(out));
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		DeserializationContext dser = new DeserializationContext(
				new InputSource(in), messageContext, "request", soapEnvelope);
		dser.parse();

		logger.debug("--------------");
		logger.debug("FIRMA CORRECTA");
		logger.debug("--------------");

		return new Message(soapEnvelope);
	}

	private FirmaXMLHelper getFirmaXMLHelper(String rutaCertificado,
			String pwdCertificado) {
		// The key store is read as PKCS12, and the one password opens both the store and its
		// private key.
		String xmlSigNSPrefix = "ds";
		String keyStoreType = "PKCS12";
		String keyStoreFile = rutaCertificado;
		String keyStorePass = pwdCertificado;
		String privateKeyPass = pwdCertificado;

		FirmaXMLHelper firmaXMLHelper = new FirmaXMLHelper(xmlSigNSPrefix,
				keyStoreType, keyStoreFile, keyStorePass, privateKeyPass);
		return firmaXMLHelper;
	}

	/**
	 * Returns true only when the signature checks out; the AxisFaults thrown inside are caught by
	 * catch (Exception) and turned into false, so callers receive a boolean rather than a fault.
	 */
	private boolean verificar(Document doc) throws AxisFault {

		String xmlSigNSPrefix = "ds";

		try {

			// obtenemos el elemento firmado
			Element signatureElement = (Element) doc
					.getElementsByTagNameNS(
							"http://www.w3.org/2000/09/xmldsig#",
							"Signature")
					.item(0);

			if (signatureElement == null) {
				logger
						.info("El mensaje SOAP no está firmado con XMLSignature. ");
				throw new AxisFault(
						"El mensaje SOAP no está firmado con XMLSignature. ");
			}

			// Lanzamos la verificacion
			if (!FirmaXMLHelper.verificarXML(doc, xmlSigNSPrefix)) {
				logger
						.info("Verificación de la firma del mensaje SOAP incorrecta. ");
				throw new AxisFault(
						"Verificación de la firma del mensaje SOAP incorrecta. ");
			} else {
				logger
						.info("Verificación de la firma del mensaje SOAP correcta. ");
				return true;
			}
		} catch (Exception e) {
			logger.info("Error verificando firma. " + e);
			return false;
		}
	}

	/**
	 * Builds a fault whose string is the code in brackets, with a fixed actor and seven detail
	 * elements in a fixed order; for example, code 9996 gives fault string "[9996]" and
	 * CodigoEstado 9996.
	 */
	private AxisFault generarAxisFault(String codRespuestaValue,
			String descError) throws ParserConfigurationException {

		// Construimos el AxisFault con los datos de error
		AxisFault errorAxisFault = new AxisFault();

		// Codigo de respuesta
		errorAxisFault.setFaultString("[" + codRespuestaValue + "]");
		// Actor del fault
		errorAxisFault.setFaultActor("NCD4P0D4");

		// Array de estructuras con los datos de respuesta del servicio
		Element[] faultDetails = new Element[7];

		try {

			// Creamos el documento
			Document doc = XMLUtils.newDocument();

			// Posicionamos los datos de identificacion de la peticion
			Element element = doc.createElement("idPeticion");
			Text text = doc.createTextNode("ndlerServidor");
			element.appendChild(text);
			faultDetails[0] = element;

			element = doc.createElement("NumElementos");
			text = doc.createTextNode("000000");
			element.appendChild(text);
			faultDetails[1] = element;

			element = doc.createElement("TimeStamp");
			// TimeStamp holds the current time in milliseconds since the epoch.
			text = doc.createTextNode(String.valueOf(System
					.currentTimeMillis()));
			element.appendChild(text);
			faultDetails[2] = element;

			// Posicionamos los datos de la respuesta en el estado
			element = doc.createElement("CodigoEstado");
			text = doc.createTextNode(codRespuestaValue);
			element.appendChild(text);
			faultDetails[3] = element;

			element = doc.createElement("LiteralError");
			text = doc.createTextNode(descError);
			element.appendChild(text);
			faultDetails[4] = element;

			element = doc.createElement("TiempoEstimadoRespuesta");
			text = doc.createTextNode("0000");
			element.appendChild(text);
			faultDetails[5] = element;

			element = doc.createElement("CodCertificado");
			text = doc.createTextNode("HFR01");
			element.appendChild(text);
			faultDetails[6] = element;

			// Creamos el AxisFault
			errorAxisFault = new AxisFault(errorAxisFault.getFaultCode(),
					errorAxisFault.getFaultString(), errorAxisFault
							.getFaultActor(), faultDetails);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// Rethrown so that each caller falls back to a plain AxisFault carrying its message
			// text.
			throw e;
		}

		return errorAxisFault;
	}

}
