/*
 * Exposes signing, signature-validation, certificate-validation and evidence-retrieval operations
 * as a SOAP port. Each operation takes a request transfer object, usually checks that a client id
 * is present, hands the fields to a helper, and copies the helper's outcome into a response
 * object. Failures are reported as result-code strings such as "FIRMA_KO" or
 * "CLIENTE_NO_ESPECIFICADO" rather than thrown to the caller. The two static fields are shared by
 * all calls: the settings supply the applet URL and the logger traces certificate validation. The
 * applet request and the document retrieval also reach outside the helpers, one through an HTTP
 * POST and the other through an evidence XML file on disk.
 */
package service.ServiciosPFD;

import com.pfd.ws.firma.ResultFirmaTO;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pfd.ws.firma.ResultadoAsocicionFirmaTO;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pfd.ws.validacionCertificado.ValidarCertificadoTO;
import com.pfd.ws.validacionFirma.DocumentoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ResultValidacionFirmaTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;
import com.pra.core.dataAccess.Exceptions.DataNotExistException;
import com.pra.core.dataAccess.Exceptions.ErrorDataAccess;
import com.pra.core.settings.ISettings;
import com.pra.core.settings.SettingsSingleton;
import com.pra.core.settings.exceptions.ConfigurationException;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.B64.excepciones.B64Exception;
import com.dormetro.firma.core.TO.AsociacionFirmaResultadoTO;
import com.dormetro.firma.core.TO.AtributosXMLTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.core.TO.InfoValidacionCertificadoTO;
import com.dormetro.firma.core.excepciones.ErrorFicheroEvidenciaException;
import com.dormetro.firma.core.utilidades;
import com.dormetro.firma.server.helper.Parametros.ParametrosHelper;
import com.dormetro.firma.server.helper.auditorias.AuditoriaHelper;
import com.dormetro.firma.server.helper.firmaCorreo.firmaCorreoHelper;
import com.dormetro.firma.server.helper.firmaPDF.firmaPDFHelper;
import com.dormetro.firma.server.helper.firmaTexto.firmaTextoHelper;
import com.dormetro.firma.server.helper.firmaXML.firmaXMLHelper;
import com.dormetro.firma.server.helper.recuperarFirmaPDF.RecuperarFirmaPDFHelper;
import com.dormetro.firma.server.helper.validarCertificado.validarCertificadoHelper;
import com.dormetro.firma.server.helper.validarFirma.validarFirmaHelper;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class ServiciosPFDServiceSOAPImpl implements ServiciosPFDService_PortType{
	/**
	 * Shared class-wide log; in this class only validarCertificado writes to it.
	 */
	private static ILog logger = LogFactory.getCoreLog(ServiciosPFDServiceSOAPImpl.class.getName());
	/**
	 * Settings singleton; read only by solicitarAppletFirma to look up the "url.applet.pfd" entry
	 * at call time.
	 */
	private static ISettings is = SettingsSingleton.getInstance();

    public ResultFirmaTO firmaCorporativaCorreo(com.pfd.ws.firma.FirmaCorporativaCorreoTO firmaCorporativaCorreoRequest) throws java.rmi.RemoteException {
        ResultFirmaTO result = new ResultFirmaTO();
        String idCliente = firmaCorporativaCorreoRequest.getIdCliente();
        
        // A null or empty client id skips the helper entirely, and the response carries only the
        // code CLIENTE_NO_ESPECIFICADO with no signature.
        if (idCliente != null && !idCliente.equals("")){
        	
        	FirmaResultadoTO resultadoFirma = null;
        	
			try {
				resultadoFirma = firmaCorreoHelper.firmarCorreo(idCliente, 
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getTextoCorreo(), 
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getNombreFicheroAttach(), 
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getB64Attach(),
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getFrom(),
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getTo(),		        												
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getCc(),		        												
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getBcc(),		        												
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getSubject(),		        												
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getTipoCorreo(),		        												
		        												firmaCorporativaCorreoRequest.getDatosCorreo().getEnvio());
			} catch (ClassNotFoundException e) {				
				// Substitutes a KO result so the copy below still has an object to read when the
				// helper's class cannot be loaded.
				resultadoFirma = new FirmaResultadoTO("FIRMA_KO", "");
				e.printStackTrace();
			}
	        
	        result.setResultado(resultadoFirma.getResultado());
	        result.setFirmaB64(resultadoFirma.getB64());
        }
        else
        	result.setResultado("CLIENTE_NO_ESPECIFICADO");
        
        return result;
    }

    public ResultFirmaTO firmaCorporativaPDF(com.pfd.ws.firma.FirmaCorporativaPDFTO firmaCorporativaPDFRequest) throws java.rmi.RemoteException {
        ResultFirmaTO result = new ResultFirmaTO();
        String idCliente = firmaCorporativaPDFRequest.getIdCliente();
        String b64File = firmaCorporativaPDFRequest.getPdfB64();
        
        if (idCliente != null && !idCliente.equals("")){
        	
        	FirmaResultadoTO resultadoFirma = null;
        	try {
        		
        		// The visible flag arrives as an int and is passed to the helper in its decimal
        		// string form, for example 1 becomes "1".
        		resultadoFirma = firmaPDFHelper.firmarPDF(idCliente, 
        				b64File, 
        				firmaCorporativaPDFRequest.getSelloFirma().getRazon(), 
        				firmaCorporativaPDFRequest.getSelloFirma().getLocalidad(),
        				Integer.toString(firmaCorporativaPDFRequest.getSelloFirma().getVisible()),
        				firmaCorporativaPDFRequest.getSelloFirma().getFechaFirma(),
        				firmaCorporativaPDFRequest.getSelloFirma().getFormatoFecha(),
        				firmaCorporativaPDFRequest.getCSV());
        		
			} catch (ClassNotFoundException e) {				
				resultadoFirma = new FirmaResultadoTO("FIRMA_KO", "");
				e.printStackTrace();
			}	        
	        
	        result.setResultado(resultadoFirma.getResultado());
	        result.setFirmaB64(resultadoFirma.getB64());
	        // Unlike the mail and text operations, this one also returns the validation id and the
	        // evidence file path. A validation id is the input that obtenerDocumento and
	        // asociarFirmaCliente take.
	        result.setIdValidacion(resultadoFirma.getIdValidacion());
	        result.setRutaFichValidacion(resultadoFirma.getRutaFicheroEvidencia());
        }
        else
        	result.setResultado("CLIENTE_NO_ESPECIFICADO");
        
        return result;
    }

    public ResultFirmaTO firmaCorporativaTexto(com.pfd.ws.firma.FirmaCorporativaTextoTO firmaCorporativaTextoRequest) throws java.rmi.RemoteException {
        ResultFirmaTO result = new ResultFirmaTO();
        String idCliente = firmaCorporativaTextoRequest.getIdCliente();
        String texto = firmaCorporativaTextoRequest.getTexto();
        
        if (idCliente != null && !idCliente.equals("")){
	        // Text is checked only after the client id, so a request missing both is reported as
	        // CLIENTE_NO_ESPECIFICADO.
	        if (texto != null && !texto.equals("")){
	        	FirmaResultadoTO resultadoFirma = null;
				try {
					resultadoFirma = firmaTextoHelper.firmarTexto(idCliente, texto);
				} catch (ClassNotFoundException e) {					
					resultadoFirma = new FirmaResultadoTO("FIRMA_KO", "");
					e.printStackTrace();
				}	        	
				
		        result.setResultado(resultadoFirma.getResultado());
		        result.setFirmaB64(resultadoFirma.getB64());
	        }
	        else
	        	result.setResultado("TEXTO_NO_ESPECIFICADO");
        }
        else
        	result.setResultado("CLIENTE_NO_ESPECIFICADO");
        
        return result;
    }
    
    public ResultFirmaTO firmaCorporativaXML(com.pfd.ws.firma.FirmaCorporativaXMLTO firmaCorporativaXMLRequest) throws java.rmi.RemoteException {
        ResultFirmaTO result = new ResultFirmaTO();
        String idCliente = firmaCorporativaXMLRequest.getIdCliente();
        String textoAFirmar = firmaCorporativaXMLRequest.getTexto();
        
        if (idCliente != null && !idCliente.equals("")){
	        if (textoAFirmar != null && !textoAFirmar.equals("")){
	        	// Created up front with empty values, so every catch branch below can set a code
	        	// on an existing object instead of a null reference.
	        	FirmaResultadoTO resultadoFirma = new FirmaResultadoTO("", "");
				try {
					/*
					 * El texto se recibe codificado en base64 y se decodifica antes de firmar
					 */
					int tipoFirma = Integer.parseInt(firmaCorporativaXMLRequest.getTipoFirma());
					// Both the byte conversion and the decoded String use the platform default
					// charset.
					textoAFirmar = new String(Base64.decode(textoAFirmar.getBytes()));
					
					// Only the two known type constants reach a helper; any other number yields
					// FIRMA_KO_TIPO_DE_FIRMA with an empty signature.
					if(tipoFirma == ConstantesSIS.firmaTexto) //si es un texto plano
						resultadoFirma = firmaXMLHelper.firmarTexto(idCliente, textoAFirmar);
					else if(tipoFirma == ConstantesSIS.firmaXML)
						resultadoFirma = firmaXMLHelper.firmarXML(idCliente, textoAFirmar);
					else
					{
						resultadoFirma.setResultado("FIRMA_KO_TIPO_DE_FIRMA");
				        resultadoFirma.setB64("");
					}
				} catch (ClassNotFoundException e) {					
					resultadoFirma.setResultado("FIRMA_KO");
			        resultadoFirma.setB64("");
			        
					e.printStackTrace();
				} catch (NumberFormatException e){
					resultadoFirma.setResultado("FIRMA_KO_TIPO_DE_FIRMA");
			        resultadoFirma.setB64("");
			        
					e.printStackTrace();
				} catch (B64Exception e) {					
					resultadoFirma.setResultado("FIRMA_KO");
			        // On a base64 decoding failure, the exception's text is placed in the
			        // signature field, so the caller receives the error description there.
			        resultadoFirma.setB64(e.toString());
			        
					e.printStackTrace();
				}	        	
				
		        result.setResultado(resultadoFirma.getResultado());
		        result.setFirmaB64(resultadoFirma.getB64());
	        }
	        else
	        	result.setResultado("TEXTO_NO_ESPECIFICADO");
        }
        else
        	result.setResultado("CLIENTE_NO_ESPECIFICADO");
        
        return result;
    }

    /**
     * The validation operations check no fields themselves and pass the client id and payload on
     * as received. The helper's result string becomes the response code unchanged, or "FIRMA_KO"
     * when its class cannot be loaded.
     */
    public ResultValidacionFirmaTO validarFirmaCorreo(com.pfd.ws.validacionFirma.ValidarFirmaCorreoTO validarFirmaCorreoRequest) throws java.rmi.RemoteException {
        ResultValidacionFirmaTO result = new ResultValidacionFirmaTO("", "");
        
        String resultado = null;
		try {
			resultado = validarFirmaHelper.validarCorreoFirmado(validarFirmaCorreoRequest.getIdCliente(),
					                                                    validarFirmaCorreoRequest.getEmlB64());
		} catch (ClassNotFoundException e) {			
			resultado = "FIRMA_KO";
			e.printStackTrace();
		}
		
        result.setResultado(resultado);
        
        return result;
    }

    public ResultValidacionFirmaTO validarFirmaTexto(com.pfd.ws.validacionFirma.ValidarFirmaTextoTO validarFirmaTextoRequest) throws java.rmi.RemoteException {
        ResultValidacionFirmaTO result = new ResultValidacionFirmaTO("", "");
        
        String resultado = null;
		try {
			resultado = validarFirmaHelper.validarFirmaTexto(validarFirmaTextoRequest.getIdCliente(),
					                                                     validarFirmaTextoRequest.getTexto(),
					                                                     validarFirmaTextoRequest.getFirmaB64());
		} catch (ClassNotFoundException e) {			
			resultado = "FIRMA_KO";
			e.printStackTrace();
		}
        
        result.setResultado(resultado);
        return result;
    }

    public ResultValidacionFirmaTO validarFirmaPDF(com.pfd.ws.validacionFirma.ValidarFirmaPDFTO validarFirmaPDFRequest) throws java.rmi.RemoteException {
        ResultValidacionFirmaTO result = new ResultValidacionFirmaTO("", "");
        
        String resultado = null;
		try {
			resultado = validarFirmaHelper.validarFirmaPDFfirmado(validarFirmaPDFRequest.getIdCliente(),
					                                                          validarFirmaPDFRequest.getPdfB64());
		} catch (ClassNotFoundException e) {			
			resultado = "FIRMA_KO";
			e.printStackTrace();
		}
               
        result.setResultado(resultado);
        return result;
    }

    /**
     * Fetches the signing applet page by POSTing the caller's string, as the form field
     * PARAMS_APPLET, to the configured URL. It returns the page base64-encoded with the code
     * SOLICITUD_APPLET_OK. Any other HTTP status gives URL_HTTP_NO_ENCONTRADA, and HTTP, I/O or
     * configuration errors give SOLICITUD_APPLET_KO, each with an empty page.
     */
    public ResultSolAppletFirmaTO solicitarAppletFirma(String solicitarAppletFirmaRequest) throws java.rmi.RemoteException {
        ResultSolAppletFirmaTO result = new ResultSolAppletFirmaTO("", "");
        
        int statusCode = 0;
        HttpClient client;
        
        PostMethod method = null;
        
        try{
        	client = new HttpClient();
        	
        	// The URL is read on every call, so a change to the configuration is picked up without
        	// restarting.
        	String rutaAction = (String)is.getConfiguration().get("url.applet.pfd");
        	System.out.println("ruta action vale: " + rutaAction);
        	System.out.println("firma request vale: " + solicitarAppletFirmaRequest);
        	method = new PostMethod(rutaAction); 
        	
        	NameValuePair[] data = { new NameValuePair("PARAMS_APPLET", solicitarAppletFirmaRequest) };
        	
        	//Agrega los parametros del body (post).
        	method.setRequestBody(data);
        	statusCode = client.executeMethod(method);
        	
        	System.out.println("error vale: " + statusCode);
        	
            // Only status 200 counts as success; a redirect or a 500 both end up reported as
            // URL_HTTP_NO_ENCONTRADA.
            if(statusCode == HttpStatus.SC_OK){
            	String responseBodyString = method.getResponseBodyAsString();
            	// Restores line-break tags that arrive HTML-escaped, before the page is encoded.
            	responseBodyString = responseBodyString.replaceAll("&lt;br&gt;", "<br>");
            	// Encodes the page's bytes in the platform default charset; the base64 output is
            	// ASCII, so reading it back as UTF-8 only wraps it in a String.
            	responseBodyString = new String(Base64.encode(responseBodyString.getBytes()), "UTF-8");
                
                result.setResultado("SOLICITUD_APPLET_OK");
                result.setPaginaAppletB64(responseBodyString);
            }else{
            	result.setResultado("URL_HTTP_NO_ENCONTRADA");
            	result.setPaginaAppletB64("");
            }
        } catch (HttpException e) {
            e.printStackTrace();
            result.setResultado("SOLICITUD_APPLET_KO");
            result.setPaginaAppletB64("");
        } catch (IOException ioe) {
        	ioe.printStackTrace();
        	result.setResultado("SOLICITUD_APPLET_KO");
        	result.setPaginaAppletB64("");
        } catch (ConfigurationException e) {
        	e.printStackTrace();
        	result.setResultado("SOLICITUD_APPLET_KO");
        	result.setPaginaAppletB64("");
		} finally{
        	// Releasing in finally returns the connection even when the request or body read
        	// threw; method is null only if the failure came before it was built.
        	if(method != null) {
        		method.releaseConnection();
        	}
        }
  
        return result;
    }
    
    /**
     * Links a client signature to an audit record through the audit helper. The audit id must be
     * numeric text.
     */
    public com.pfd.ws.firma.ResultadoAsocicionFirmaTO asociarFirmaCliente(com.pfd.ws.firma.DatosAsociacionFirmaTO asociarFirmaClienteRequest) throws java.rmi.RemoteException {
    	ResultadoAsocicionFirmaTO result = new ResultadoAsocicionFirmaTO();
    	String idCliente = asociarFirmaClienteRequest.getIdCliente();
    	    	
    	if (idCliente != null && !idCliente.equals("")){
	        
        	AsociacionFirmaResultadoTO resultadoAsociacion = new AsociacionFirmaResultadoTO();
        	try {
        		AuditoriaHelper auditoriaH = new AuditoriaHelper();
				// The audit id is parsed inline, so "12" becomes 12, while "12a" jumps to the
				// NumberFormatException branch before the helper runs.
				resultadoAsociacion = auditoriaH.asociarFirma(idCliente,
						                                                  Integer.parseInt(asociarFirmaClienteRequest.getIdAuditoriaFirmaCliente()),
						                                                  asociarFirmaClienteRequest.getIdValidacion(),
						                                                  asociarFirmaClienteRequest.getFirmaPFDb64());
			} catch(NumberFormatException e){
				 // A non-numeric id and a missing helper class both report FIRMA_KO_TIPO_DE_FIRMA
				 // with an empty description.
				 resultadoAsociacion.setResultado("FIRMA_KO_TIPO_DE_FIRMA");
			     resultadoAsociacion.setDescResultado("");
			     e.printStackTrace();
			}catch (ClassNotFoundException e) {		
		         	resultadoAsociacion.setResultado("FIRMA_KO_TIPO_DE_FIRMA");
			        resultadoAsociacion.setDescResultado("");
					e.printStackTrace();
			}
        			        
			result.setIdResultado(resultadoAsociacion.getResultado());
			result.setDescResultado(resultadoAsociacion.getDescResultado());
			
    	}else{
    		// Without a client id only the id code is set; the description stays at whatever the
    		// new response object holds.
    		result.setIdResultado("CLIENTE_NO_ESPECIFICADO");
    	}
	      
        return result;
    }


	public ResultValidacionCertificadoTO validarCertificado(
			ValidarCertificadoTO validarCertificadoRequest)
			throws RemoteException {
		
		logger.debug("Entra en ServiciosPFDServiceSOAPImpl validarCertificado");
		
		ResultValidacionCertificadoTO result = new ResultValidacionCertificadoTO();
		
		String idCliente = validarCertificadoRequest.getIdCliente();
		String b64Cert = validarCertificadoRequest.getCertBase64();
		String listaValidaciones = validarCertificadoRequest.getValidacion();
		
		// The helper's result is copied into the response as is: certificate info, the per-check
		// validation info and the overall code.
		InfoValidacionCertificadoTO resultado = validarCertificadoHelper.validarCertificado(idCliente, 
								b64Cert, listaValidaciones);
				
		result.setInfoCertificado(resultado.getInfoCertificado());
			
		result.setInfoValidacion(resultado.getInfoValidacion());
			
		result.setResultado(resultado.getResultado());
		
		return result;
	}

	/**
	 * Retrieves the evidence XML for a validation id. It first looks up the audit record from the
	 * file name, then reads that audit's date, and finally reads the file from a per-client,
	 * date-split directory under the configured evidence root.
	 */
	public ResultSolicitudDocumentoTO obtenerDocumento(
			SolicitudDocumentoTO obtenerDocumentoRequest) throws RemoteException {
		ResultSolicitudDocumentoTO result = new ResultSolicitudDocumentoTO();
		
		String idValidacion = obtenerDocumentoRequest.getIdValidacion();
		RecuperarFirmaPDFHelper recFirmaHelp = new RecuperarFirmaPDFHelper();
		ParametrosHelper paramHelp = new ParametrosHelper();
		// The same name serves as the audit lookup key and as the final file name; id "C1-77"
		// gives "C1-77.xml".
		String nFichero = idValidacion + ".xml";
        
		//Construimos el path del fichero xml
        String rutaBase = paramHelp.obtenerValorParametro("RUTA_EVIDENCIA_FIRMA");
		
		//previamente debemos obtener el id de auditoria a partir del id de validacion
		String idAuditoria, descCliente = null;
        try {
        	// The client segment is taken only after the audit lookup succeeds, so on any lookup
        	// failure descCliente stays null, but that path is then never built.
        	idAuditoria = recFirmaHelp.obtenerIdAuditoria(nFichero);    
        	
        	StringTokenizer stk = new StringTokenizer (idValidacion,"-");
        	
        	// The client directory is the text before the first "-": "C1-77" gives "C1", and an id
        	// without a dash is used whole.
        	descCliente = stk.nextToken();
        	
			
		} catch (DataNotExistException e) {
			// An id with no audit record is handled like a data-access failure: idAuditoria is
			// cleared and the response ends as SOLICITUD_DOCUMENTO_KO, here without a stack trace.
			idAuditoria = null;
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			idAuditoria = null;
		} catch (ErrorDataAccess e) {
			e.printStackTrace();
			idAuditoria = null;
		}
		
		AtributosXMLTO informacionXML = new AtributosXMLTO();
            		
		if(idAuditoria != null && !idAuditoria.equals("")) //La auditoría se localiza en bbdd, ahora obtenemos la fecha de auditoría
        {
            
        	String fechaSol = null;
        	try {
        		fechaSol = recFirmaHelp.obtenerFechaFirma(idAuditoria);
            
        	} catch (ClassNotFoundException e) {
        		e.printStackTrace();
        	} catch (ErrorDataAccess e) {
        		e.printStackTrace();
        	}
        	// A missing date, whether from an error or an empty lookup, ends the call early with a
        	// KO code and no document.
        	if (fechaSol == null) {
        		result.setResultado("SOLICITUD_DOCUMENTO_KO");
        		return result;
        	}

        	// The date string is cut into three directory levels of four, two and two characters.
        	// For id "C1-77", the path is root/C1/<chars 0-3>/<chars 4-5>/<chars 6-7>/C1-77.xml.
        	String miUrl = rutaBase + File.separator + descCliente + File.separator 
				+ fechaSol.substring(0,4) + File.separator 
				+ fechaSol.substring(4,6) + File.separator 
				+ fechaSol.substring(6,8)
				+ File.separator + nFichero;
        	
        	try {
        		
        		// The file is read only if its canonical path lies below the evidence root, so
        		// segments such as ".." in the client part cannot lead outside the root.
        		if (estaDentroDe(rutaBase + File.separator, miUrl)) {
        			informacionXML = utilidades.obtenerInfoXML(miUrl);
        		} else {
        			result.setResultado("SOLICITUD_DOCUMENTO_KO");
        			result.setDocumento(null);
        		}
        		        		
			} catch (ErrorFicheroEvidenciaException e) {
				
				result.setResultado("SOLICITUD_DOCUMENTO_KO");
				result.setDocumento(null);
				e.printStackTrace();
			} catch (IOException e) {
				
				result.setResultado("SOLICITUD_DOCUMENTO_KO");
				result.setDocumento(null);
				e.printStackTrace();
			}
		} else {
			result.setResultado("SOLICITUD_DOCUMENTO_KO");
		}

		// The document object is filled even after a failure, from the empty AtributosXMLTO
		// created above, but it is returned only on success.
		DocumentoTO docTO = new DocumentoTO();
		docTO.setCertificadoB64(informacionXML.getCertB64());
		docTO.setCliente(informacionXML.getCliente());
		docTO.setCn(informacionXML.getCN());
		docTO.setFecha(informacionXML.getFecha());
		docTO.setFirmab64(informacionXML.getFirmaB64());
		docTO.setIdValidacion(informacionXML.getIdValidacion());
		docTO.setProcesoFirma(informacionXML.getProcesoFirma());
		docTO.setResultado(informacionXML.getResultado());
		docTO.setIdsAuditoriasAsociadas(informacionXML.getIdsAuditoriasAsociadas());
		
		// Every failure branch above sets a code, so a code present here means failure. This test
		// relies on the response starting without one and on success setting none before this
		// point.
		if (result.getResultado() != null) return result;
		result.setResultado("SOLICITUD_DOCUMENTO_OK");

		result.setDocumento(docTO);
		
		return result;
	}

	/**
	 * Resolves both paths to canonical form, which removes "." and ".." and follows links, then
	 * walks up the file's ancestors looking for the base. For example, base /ev and path
	 * /ev/C1/../../x.xml canonicalize to /ev and /x.xml; the ancestors of /x.xml are only /, so
	 * the result is false. The file itself is never compared, so a path equal to the base also
	 * returns false.
	 */
	private static boolean estaDentroDe(String base, String ruta) throws IOException {
		File dirBase = new File(base).getCanonicalFile();
		File fichero = new File(ruta).getCanonicalFile();
		for (File f = fichero.getParentFile(); f != null; f = f.getParentFile()) {
			if (f.equals(dirBase)) {
				return true;
			}
		}
		return false;
	}


}
