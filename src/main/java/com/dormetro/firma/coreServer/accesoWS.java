/*
 * Static client wrappers around the generated ServiciosPFDService web-service stub. Each public
 * method builds a request object from its arguments, gets a port from a
 * ServiciosPFDService_ServiceLocator, makes one remote call and returns the reply. Most operations
 * come in pairs: one uses the locator's no-argument constructor and the other passes an endpoint
 * url to the locator, with otherwise identical bodies. Signing replies are copied into the local
 * FirmaResultadoTO; validation, applet and document replies are rebuilt as new objects of the
 * service's own types; certificate validation and signature association return the service object
 * as received. Every call creates its own locator and port, so only the static logger and date
 * format are shared.
 */
package com.dormetro.firma.coreServer;

import com.pfd.ws.firma.DatosAsociacionFirmaTO;
import com.pfd.ws.firma.DatosCorreoTO;
import com.pfd.ws.firma.FirmaCorporativaCorreoTO;
import com.pfd.ws.firma.FirmaCorporativaPDFTO;
import com.pfd.ws.firma.FirmaCorporativaTextoTO;
import com.pfd.ws.firma.FirmaCorporativaXMLTO;
import com.pfd.ws.firma.ResultFirmaTO;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pfd.ws.firma.ResultadoAsocicionFirmaTO;
import com.pfd.ws.firma.SelloFirmaPDFTO;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pfd.ws.validacionCertificado.ValidarCertificadoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ResultValidacionFirmaTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaCorreoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaPDFTO;
import com.pfd.ws.validacionFirma.ValidarFirmaTextoTO;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.TO.DatosSelloFirmaPDFTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.core.excepciones.ProblemasComunicacionWSException;
import com.dormetro.firma.core.excepciones.urlHttpNotFoundException;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.xml.rpc.ServiceException;

import service.ServiciosPFD.ServiciosPFDService_PortType;
import service.ServiciosPFD.ServiciosPFDService_ServiceLocator;

public class accesoWS {

	/**
	 * Shared, static pattern: two-digit day, two-digit month and four-digit year separated by
	 * slashes, then 24-hour hours, minutes and seconds separated by colons.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	/**
	 * Single core log for every method here. Debug lines mark building, sending and receiving a
	 * request, and error lines carry the caught exception's toString().
	 */
	private static ILog logger = LogFactory.getCoreLog(accesoWS.class.getName());
	
	
	
	/**
	 * Delegates to the four-argument form with an empty csv, so the request's CSV field is always
	 * set instead of being left at whatever FirmaCorporativaPDFTO starts with.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaPDF (String idCliente, String b64Pdf, DatosSelloFirmaPDFTO datosSelloFirma) throws ProblemasComunicacionWSException{
		return solicitarFirmaCorporativaPDF(idCliente, b64Pdf, datosSelloFirma,  "");
	}
	
	/**
	 * Signs a base64 PDF with the stamp data in datosSelloFirma and the given csv, against the
	 * endpoint the locator's no-argument constructor selects. The request is built, the port
	 * obtained, firmaCorporativaPDF called, and four reply fields copied into a FirmaResultadoTO.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaPDF (String idCliente, String b64Pdf, DatosSelloFirmaPDFTO datosSelloFirma, String csv) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		if (h==null){
			logger.debug("!!!!!!!!!!!!!!!!no se ha podido conectar con el ws");
			throw new ProblemasComunicacionWSException();
		}
		ServiciosPFDService_PortType sc = null;
		 logger.debug(" -- Comunicación con el webservice de PFD --");

		logger.debug("Montando el objeto a enviar");
		// The request is built before the try block. If datosSelloFirma is null, the
		// NullPointerException from montarObjetoFCPDF is neither caught nor turned into
		// ProblemasComunicacionWSException.
		FirmaCorporativaPDFTO fc = montarObjetoFCPDF(idCliente, b64Pdf, datosSelloFirma, csv);
		ResultFirmaTO raac = null;
		try {
			// Creating the port is where ServiceException comes from; the remote call below can
			// only add RemoteException.
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaPDF(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			// Only the PDF variants copy idValidacion and rutaFichValidacion as well as resultado
			// and firmaB64; the other signing methods use the two-argument FirmaResultadoTO. If
			// the service returns null, this line throws an unchecked NullPointerException.
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64(), raac.getIdValidacion(), raac.getRutaFichValidacion());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			// The new exception is built with no arguments, so the original cause survives only in
			// the log line and the stack trace printed to standard error.
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Same steps as the four-argument form, but the locator is built from urlWS. Changes to
	 * request building or result mapping must be made in both bodies to keep them in step.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaPDF (String idCliente, String b64Pdf, DatosSelloFirmaPDFTO datosSelloFirma, String csv, String urlWS) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(urlWS);
		if (h==null){
			logger.debug("!!!!!!!!!!!!!!!!no se ha podido conectar con el ws");
			throw new ProblemasComunicacionWSException();
		}
		ServiciosPFDService_PortType sc = null;
		 logger.debug(" -- Comunicación con el webservice de PFD --");

		logger.debug("Montando el objeto a enviar");
		FirmaCorporativaPDFTO fc = montarObjetoFCPDF(idCliente, b64Pdf, datosSelloFirma, csv);
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			// Same remote operation as the default-endpoint form, so the reply carries the same
			// four fields copied below.
			raac = sc.firmaCorporativaPDF(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64(), raac.getIdValidacion(), raac.getRutaFichValidacion());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	
	//"firmaCorporativaPDF"
	private static FirmaCorporativaPDFTO montarObjetoFCPDF(String idCliente, String pdfB64, DatosSelloFirmaPDFTO datosSelloFirma){
		FirmaCorporativaPDFTO  fc =  new FirmaCorporativaPDFTO ();
		fc.setIdCliente(idCliente);
		fc.setPdfB64(pdfB64);
		
		SelloFirmaPDFTO sello = new SelloFirmaPDFTO ();
		sello.setLocalidad(datosSelloFirma.getLocation());
		sello.setRazon(datosSelloFirma.getRazon());
		sello.setVisible(datosSelloFirma.getVisible());
		
		// The date is sent as the string from getFechaFirmaStr together with getFormatoFecha.
		// Nothing is parsed or formatted here, and DEFAULT_DATE_FORMAT plays no part.
		sello.setFechaFirma(datosSelloFirma.getFechaFirmaStr());
		sello.setFormatoFecha(datosSelloFirma.getFormatoFecha());
		
		fc.setSelloFirma(sello);
		// Goes to standard output, not to the logger. It prints the client id, visibility, date
		// and format, but not the PDF content.
		System.out.println("OBJETO FIRMA    CLIENTE "+ fc.getIdCliente()+
							"\n visible "+ fc.getSelloFirma().getVisible() +
							"\n fecha firma "+ fc.getSelloFirma().getFechaFirma()+
							"\n formato fecha  "+ fc.getSelloFirma().getFormatoFecha());
		return fc;
	}

	
	//"firmaCorporativaPDF"
	private static FirmaCorporativaPDFTO montarObjetoFCPDF(String idCliente, String pdfB64,  DatosSelloFirmaPDFTO datosSelloFirma, String csv){
		// Reuses the three-argument builder so the stamp mapping lives in one place, then adds the
		// CSV. The value is empty when the call came through the three-argument
		// solicitarFirmaCorporativaPDF.
		FirmaCorporativaPDFTO  fc = montarObjetoFCPDF(idCliente,  pdfB64, datosSelloFirma);	
		fc.setCSV(csv);
		return fc;
	}
	
	
	/**
	 * Requests a corporate signature for an email described by datosEnvioCorreo, using the default
	 * endpoint. The request is built by montarObjetoFCCorreo, so null string fields are sent as
	 * empty strings.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaCorreo (String idCliente, DatosEnvioCorreoTO datosEnvioCorreo) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar  ");
		FirmaCorporativaCorreoTO fc = montarObjetoFCCorreo(idCliente, datosEnvioCorreo);
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaCorreo(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			// Only resultado and firmaB64 are copied; the two-argument constructor leaves the
			// validation id and file path out.
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Url-endpoint twin of the default-endpoint email signing call above; everything but locator
	 * construction is the same.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaCorreo (String idCliente, DatosEnvioCorreoTO datosEnvioCorreo, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar  ");
		FirmaCorporativaCorreoTO fc = montarObjetoFCCorreo(idCliente, datosEnvioCorreo);
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaCorreo(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	
	//"firmaCorporativaCorreo"
	private static FirmaCorporativaCorreoTO montarObjetoFCCorreo (String idCliente, DatosEnvioCorreoTO datosEnvioCorreo ){
		System.out.println("montarObjetoFCCorreo");
		com.pfd.ws.firma.DatosCorreoTO dc = new DatosCorreoTO("",  "",  "",   "",   "",  "",  "",  "",  0,"");

		dc.setB64Attach(nullToComillas(datosEnvioCorreo.getB64Attach()));
		dc.setBcc(nullToComillas(datosEnvioCorreo.getBcc()));
		dc.setCc(nullToComillas(datosEnvioCorreo.getCc())); 
		dc.setEnvio(nullToComillas(datosEnvioCorreo.getEnvio()));
		dc.setFrom(nullToComillas(datosEnvioCorreo.getFrom()));
		dc.setNombreFicheroAttach(nullToComillas(datosEnvioCorreo.getNombreFicheroAttach()));
		dc.setSubject(nullToComillas(datosEnvioCorreo.getSubject()));
		dc.setTextoCorreo(nullToComillas(datosEnvioCorreo.getTextoCorreo()));
		// tipoCorreo is copied as it is, without the null-to-empty mapping used for the string
		// fields.
		dc.setTipoCorreo(datosEnvioCorreo.getTipoCorreo());
		dc.setTo(nullToComillas(datosEnvioCorreo.getTo()));
		// Printed to standard output, including the full base64 attachment, so output size grows
		// with the attachment.
		System.out.println("CORREO:  "+
		 	 	 "\n texto "+dc.getTextoCorreo()+ 
		 	 	 "\n  subject "+dc.getSubject() + 
		 	 	 "\n  from  "+dc.getFrom() + 
		 	 	 "\n  to "+dc.getTo() +
		 	 	 "\n  cc "+ dc.getCc() + 
		 	 	 "\n  bcc "+dc.getBcc()+ 
		 	 	 "\n  nombre Fichero Attach "+dc.getNombreFicheroAttach()+
		 	 	 "\n  attsach "+dc.getB64Attach());
		FirmaCorporativaCorreoTO fc =  new FirmaCorporativaCorreoTO (idCliente,   dc );
		return fc;
	}
	
	/**
	 * Maps null to an empty string and returns any other value unchanged, e.g. null gives "" and
	 * "a@b" gives "a@b". Used only for the email request fields.
	 */
	private static String nullToComillas(String cadena){
		if(cadena==null)
			return "";
		return cadena;
	}

	
	
	/**
	 * Signs plain text for the client, using the default endpoint. The text goes directly into
	 * FirmaCorporativaTextoTO with no helper, and the reply is reduced to resultado and firmaB64.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaTexto (String idCliente, String texto) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		FirmaCorporativaTextoTO fc = new FirmaCorporativaTextoTO (idCliente, texto);
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaTexto(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}


	
	/**
	 * Url-endpoint twin of the text signing call; the request and two-field result are the same.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaTexto (String idCliente, String texto, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		FirmaCorporativaTextoTO fc = new FirmaCorporativaTextoTO (idCliente, texto);
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaTexto(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}


	
	/**
	 * Validates a base64 signature against the original text. Both values and the client id go
	 * into one ValidarFirmaTextoTO, and the reply is rebuilt as a new ResultValidacionFirmaTO
	 * holding only resultado and informe.
	 */
	public static ResultValidacionFirmaTO solicitarValidacionFirmaTexto (String idCliente, String texto,  String firmaB64) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ValidarFirmaTextoTO to = new ValidarFirmaTextoTO(idCliente, texto, firmaB64);
		ResultValidacionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarFirmaTexto(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			// Builds a fresh object with two fields rather than returning the service's reply, so
			// any other reply fields are dropped.
			ResultValidacionFirmaTO result =  new ResultValidacionFirmaTO(raac.getResultado(), raac.getInforme());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Url-endpoint twin of text signature validation, with the same two-field result.
	 */
	public static ResultValidacionFirmaTO solicitarValidacionFirmaTexto (String idCliente, String texto,  String firmaB64, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ValidarFirmaTextoTO to = new ValidarFirmaTextoTO(idCliente, texto, firmaB64);
		ResultValidacionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarFirmaTexto(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			ResultValidacionFirmaTO result =  new ResultValidacionFirmaTO(raac.getResultado(), raac.getInforme());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}

	
	/**
	 * Validates a signed PDF given as base64, using the default endpoint. Only the client id and
	 * firmaB64 are sent, and the reply is rebuilt with resultado and informe. Failures surface as
	 * ProblemasComunicacionWSException through the same two catch blocks as the signing calls.
	 */
	public static ResultValidacionFirmaTO solicitarValidacionFirmaPDF (String idCliente,  String firmaB64) throws urlHttpNotFoundException, ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ValidarFirmaPDFTO to = new ValidarFirmaPDFTO (idCliente, firmaB64);
		ResultValidacionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarFirmaPDF(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			// A null reply makes this line throw NullPointerException, which is not among the
			// caught exceptions.
			ResultValidacionFirmaTO result =  new ResultValidacionFirmaTO(raac.getResultado(), raac.getInforme());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Url-endpoint twin of PDF signature validation.
	 */
	public static ResultValidacionFirmaTO solicitarValidacionFirmaPDF (String idCliente,  String firmaB64, String url) throws urlHttpNotFoundException, ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ValidarFirmaPDFTO to = new ValidarFirmaPDFTO (idCliente, firmaB64);
		ResultValidacionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarFirmaPDF(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			ResultValidacionFirmaTO result =  new ResultValidacionFirmaTO(raac.getResultado(), raac.getInforme());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Validates a signed email given as base64 with the default endpoint. It follows the same
	 * request, call and two-field rebuild pattern as the PDF validation.
	 */
	public static ResultValidacionFirmaTO solicitarValidacionFirmaCorreo (String idCliente,  String firmaB64) throws urlHttpNotFoundException, ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ValidarFirmaCorreoTO to = new ValidarFirmaCorreoTO (idCliente, firmaB64);
		ResultValidacionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarFirmaCorreo(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			ResultValidacionFirmaTO result =  new ResultValidacionFirmaTO(raac.getResultado(), raac.getInforme());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Url-endpoint twin of email signature validation.
	 */
	public static ResultValidacionFirmaTO solicitarValidacionFirmaCorreo (String idCliente,  String firmaB64, String url) throws urlHttpNotFoundException, ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ValidarFirmaCorreoTO to = new ValidarFirmaCorreoTO (idCliente, firmaB64);
		ResultValidacionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarFirmaCorreo(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			ResultValidacionFirmaTO result =  new ResultValidacionFirmaTO(raac.getResultado(), raac.getInforme());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	
	/**
	 * Validates a base64 certificate against the checks named in validaciones. Unlike the other
	 * methods, the locator choice and the port creation sit inside the try. The last catch of
	 * Exception also wraps runtime failures, so every exception raised in this body leaves as
	 * ProblemasComunicacionWSException.
	 */
	public static ResultValidacionCertificadoTO solicitarValidacionCertificadoFirma (String idCliente,  String b64Certificado, String validaciones, String url) throws urlHttpNotFoundException, ProblemasComunicacionWSException{
		try {
			
			ServiciosPFDService_ServiceLocator h;
			// A null url, or one equal to the literal compared here, selects the locator's
			// no-argument constructor; any other value is used as the endpoint. The null test
			// comes first, so equals is never called on null.
			if((url==null) || (url.equals("2)")))
				h=new ServiciosPFDService_ServiceLocator();
			else
				h=new ServiciosPFDService_ServiceLocator(url);
			ServiciosPFDService_PortType sc = null;
			logger.debug(" -- Comunicación con el webservice de PFD --");
			logger.debug("Montando el objeto a enviar");
			ValidarCertificadoTO to = new ValidarCertificadoTO (idCliente, b64Certificado, validaciones);
			ResultValidacionCertificadoTO raac = null;
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.validarCertificado(to);
			logger.debug("Comunicación realizada con el webservice de PFD");
			// The service's object is returned as received, so a null reply reaches the caller as
			// null instead of causing an exception.
			return raac;
		} catch (NullPointerException e) {
			logger.error("Error en solicitarValidacionCertificadoFirma: " + e.toString());
			System.out.println("Error en solicitarValidacionCertificadoFirma:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}catch (Exception e) {
			logger.error("Error no esperado en solicitarValidacionCertificadoFirma: " + e.toString());
			System.out.println("Error no esperado en solicitarValidacionCertificadoFirma:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	
	/**
	 * Passes a null url, which the four-argument form treats as "use the default endpoint".
	 */
	public static ResultValidacionCertificadoTO solicitarValidacionCertificadoFirma (String idCliente,  String b64Certificado, String validaciones) throws urlHttpNotFoundException, ProblemasComunicacionWSException{
		return solicitarValidacionCertificadoFirma(idCliente,  b64Certificado,  validaciones, null);
	}
	
	/**
	 * Signs base64 XML content, passing tipoDeFirma to the service without interpreting it. The
	 * default endpoint is used and the reply is reduced to resultado and firmaB64.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaXML (String idCliente, String textoB64, String tipoDeFirma) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		FirmaCorporativaXMLTO fc = new FirmaCorporativaXMLTO (idCliente,  textoB64, tipoDeFirma) ;
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaXML(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}

	
	/**
	 * Url-endpoint twin of XML signing.
	 */
	public static FirmaResultadoTO solicitarFirmaCorporativaXML (String idCliente, String textoB64, String tipoDeFirma, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		FirmaCorporativaXMLTO fc = new FirmaCorporativaXMLTO (idCliente, textoB64, tipoDeFirma);
		ResultFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.firmaCorporativaXML(fc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			FirmaResultadoTO result =  new FirmaResultadoTO(raac.getResultado(), raac.getFirmaB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Sends listaStrParametros to the service unchanged; no request object is built despite the
	 * debug message. The reply is rebuilt with resultado and the base64 applet page only.
	 */
	public static ResultSolAppletFirmaTO solicitarAppletFirma (String listaStrParametros) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ResultSolAppletFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.solicitarAppletFirma(listaStrParametros);
			logger.debug("Comunicación realizada con el webservice de PFD");
			ResultSolAppletFirmaTO result =  new ResultSolAppletFirmaTO(raac.getResultado(), raac.getPaginaAppletB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * Url-endpoint twin of the applet request.
	 */
	public static ResultSolAppletFirmaTO solicitarAppletFirma (String listaStrParametros, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ResultSolAppletFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.solicitarAppletFirma(listaStrParametros);
			logger.debug("Comunicación realizada con el webservice de PFD");
			ResultSolAppletFirmaTO result =  new ResultSolAppletFirmaTO(raac.getResultado(), raac.getPaginaAppletB64());
			return result;
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
	}
	
	/**
	 * A RemoteException or ServiceException is logged and raised as ProblemasComunicacionWSException.
	 */
	public static ResultSolicitudDocumentoTO obtenerDocumento (SolicitudDocumentoTO solDoc) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ResultSolicitudDocumentoTO raac = null;
		// Assigned only inside the try. Both catches throw, so reaching the return means the
		// assignment ran.
		ResultSolicitudDocumentoTO result = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.obtenerDocumento(solDoc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			// Only resultado and documento are copied.
			result =  new ResultSolicitudDocumentoTO(raac.getResultado(), raac.getDocumento());
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
		return result;
	}
	
	/**
	 * Url-endpoint twin of obtenerDocumento: the same call, the same two-field copy of resultado
	 * and documento, and the same exception handling.
	 */
	public static ResultSolicitudDocumentoTO obtenerDocumento (SolicitudDocumentoTO solDoc, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ResultSolicitudDocumentoTO raac = null;
		ResultSolicitudDocumentoTO result = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			raac = sc.obtenerDocumento(solDoc);
			logger.debug("Comunicación realizada con el webservice de PFD");
			result =  new ResultSolicitudDocumentoTO(raac.getResultado(), raac.getDocumento());
		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
		return result;
	}
	
	/**
	 * Returns the service response object itself. A RemoteException or ServiceException is raised
	 * as ProblemasComunicacionWSException.
	 */
	public static ResultadoAsocicionFirmaTO asociarFirmas (DatosAsociacionFirmaTO datos) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator();
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ResultadoAsocicionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			// The service operation is asociarFirmaCliente. Its reply is not copied or checked, so
			// a null reply is returned as null.
			raac = sc.asociarFirmaCliente(datos);
			logger.debug("Comunicación realizada con el webservice de PFD");


		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de MCE: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
		return raac;
	}
	
	/**
	 * Url-endpoint twin of asociarFirmas, also returning the service's reply object unchanged.
	 */
	public static ResultadoAsocicionFirmaTO asociarFirmas (DatosAsociacionFirmaTO datos, String url) throws ProblemasComunicacionWSException{
		ServiciosPFDService_ServiceLocator h = new ServiciosPFDService_ServiceLocator(url);
		ServiciosPFDService_PortType sc = null;
		logger.debug(" -- Comunicación con el webservice de PFD --");
		logger.debug("Montando el objeto a enviar");
		ResultadoAsocicionFirmaTO raac = null;
		try {
			sc = h.getServiciosPFDServiceService();
			logger.debug("Comunicando con el webservice de PFD...");
			// Same remote operation as the default-endpoint form. Only the locator differs, so the
			// reply type and null behaviour match.
			raac = sc.asociarFirmaCliente(datos);
			logger.debug("Comunicación realizada con el webservice de PFD");


		} catch (ServiceException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		} catch (RemoteException e) {
			logger.error("Error al comunicar con el webservice de PFD: " + e.toString());
			System.out.println("Error al comunicar con el webservice de PFD:");
			e.printStackTrace();
			throw new ProblemasComunicacionWSException();
		}
		return raac;
	}

}
