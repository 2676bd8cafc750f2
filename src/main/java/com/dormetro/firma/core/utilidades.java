/*
 * Collects static helpers used by the signing code: formatting certificate serial numbers,
 * splitting backslash-separated paths, formatting dates and reading streams into byte arrays. It
 * also sends form-encoded POST requests with Commons HttpClient to signature-validation,
 * certificate-validation and audit-registration services. It parses evidence XML files into
 * AtributosXMLTO objects, from which PDF and certificate bytes are written to disk. The remaining
 * helpers detect the operating system from a User-Agent string and clean up temporary files. The
 * methods keep no mutable state of their own; the one shared object is the default date format.
 */
package com.dormetro.firma.core;

import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.applet.tarjeta.ssl.ClientAuthenticationSocket;
import com.dormetro.firma.core.TO.AtributosXMLTO;
import com.dormetro.firma.core.excepciones.ErrorFicheroEvidenciaException;
import com.dormetro.firma.core.excepciones.NoSuchFileFicheroEvidenciaException;
import com.dormetro.firma.core.excepciones.urlHttpNotFoundException;
import com.dormetro.firma.core.tipos.TipoProcesoFirma;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class utilidades {

  
	/**
	 * Pattern used by dateToString and StringToDate when their format argument is null; both clone
	 * it rather than formatting or parsing with this instance directly.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds; the arithmetic fits in int before widening to
	 * long.
	 */
	private static final long MILLSECS_PER_DAY = 24 * 60 * 60 * 1000;
	
	/**
	 * Whitespace-only input also counts as blank because the length is measured after trim; a null
	 * argument raises NullPointerException from trim.
	 */
	public static boolean CadenaBlanca(String cadena) {
		int longCadena = cadena.trim().length();
		if (longCadena == 0)
			return true;
		else
			return false;
	}

	/**
	 * Converts the number to lowercase hex and left-pads it with one zero when the digit count is
	 * odd, so it splits into whole bytes. For example, 4095 gives "fff", which becomes "0fff";
	 * with conblancos this returns "0f ff " with a trailing space, and without it returns "0fff".
	 */
	public static String obtenerNumSeriePretty(BigInteger numSerie,
			boolean conblancos) {
		String numSeriePretty = "";
		String hex = numSerie.toString(16);
		if (hex.length() % 2 != 0)
			hex = "0" + hex;
		int longitud = hex.length();
		char[] cadena = hex.toCharArray();
		if (conblancos) {
			for (int i = 0; i < longitud; i += 2) {
				numSeriePretty += cadena[i] + "" + cadena[i + 1] + " ";
			}
			return numSeriePretty;
		} else {
			numSeriePretty = hex;
			return numSeriePretty;
		}
	}

	/**
	 * Same as the two-argument form with spaces, but the input is a decimal string parsed by
	 * BigInteger, which throws NumberFormatException on non-numeric text; "255" gives "ff ".
	 */
	public static String obtenerNumSeriePretty(String num_serie) {
		String numSeriePretty = "";
		BigInteger numSerie = new BigInteger(num_serie);
		String hex = numSerie.toString(16);
		if (hex.length() % 2 != 0)
			hex = "0" + hex;
		int longitud = hex.length();
		char[] cadena = hex.toCharArray();

		for (int i = 0; i < longitud; i += 2) {
			numSeriePretty += cadena[i] + "" + cadena[i + 1] + " ";
		}
		return numSeriePretty;
	}

	/**
	 * Copies the stream into memory in 8192-byte chunks until read returns -1. The caller keeps
	 * ownership of the stream, which is not closed here.
	 */
	public static byte[] obtenerBytes(InputStream responseBodyStream) throws IOException {

		InputStream in = new BufferedInputStream(responseBodyStream);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] buffer = new byte[8192];
		int bytesLeidos = 0;

		try {

			while ((bytesLeidos = in.read(buffer, 0, 8192)) != -1) {
				baos.write(buffer, 0, bytesLeidos);
			}
		} 
		         catch (EOFException e) {
 		              // If an EOFException escapes read, the bytes collected so far are still
 		              // returned after this message.
 		              System.out.println("FICHERO LEIDO");

		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure is printed and then propagated to the caller unchanged.
			throw e;
		}

		baos.flush();
		baos.close();
		return baos.toByteArray();
	}



	/**
	 * Returns the text after the last backslash: "C:\docs\a.pdf" gives "a.pdf". Forward slashes
	 * are not separators, so such a path comes back whole, and an input with no tokens makes
	 * lastElement throw NoSuchElementException.
	 */
	public static String sacarFichero(String rutaFichero) {
		String resultado = "";
		StringTokenizer st = new StringTokenizer(rutaFichero, "\\");
		String hallado;
		Vector partes = new Vector();

		while (st.hasMoreTokens()) {
			hallado = st.nextToken();
			partes.add(hallado);
		}

		resultado = (String) partes.lastElement();

		return resultado;

	}
	
	/**
	 * Keeps only the text before the first dot, so "a.b.pdf" gives "a". Input that is empty or
	 * made only of dots has no tokens, so firstElement throws NoSuchElementException.
	 */
	public static String quitarExtension(String fichero) {
		String resultado = "";
		StringTokenizer st = new StringTokenizer(fichero, ".");
		String hallado;
		Vector partes = new Vector();

		while (st.hasMoreTokens()) {
			hallado = st.nextToken();
			partes.add(hallado);
		}

		resultado = (String) partes.firstElement();

		return resultado;
	}

	/**
	 * Rejoins every backslash-separated token except the last with "/" and a trailing "/", so
	 * "C:\docs\a.pdf" gives "C:/docs/". A single-token input gives "". StringTokenizer merges
	 * adjacent separators, so "\\srv\x\a.pdf" gives "srv/x/".
	 */
	public static String sacarRuta(String rutaFichero) {
		String resultado = "";
		StringTokenizer st = new StringTokenizer(rutaFichero, "\\");
		String hallado;
		Vector partes = new Vector();

		while (st.hasMoreTokens()) {
			hallado = st.nextToken();
			partes.add(hallado);

		}
		for (int i=0;i<(partes.size() - 1);i++) {
			if(resultado.equals(""))
				resultado = partes.get(i)+"/";
			else
				resultado = resultado+partes.get(i)+"/";

		}

		return resultado;
	}

	
	/**
	 * Chains the three path helpers: "C:\docs\a.pdf" gives "C:/docs/" plus "a" plus "Signed.pdf",
	 * which is "C:/docs/aSigned.pdf".
	 */
	public static String sacarRutaFinal(String rutaFichero) {

		String fichero = sacarFichero(rutaFichero);
		String nombre = quitarExtension(fichero);
		String nombreFinal = nombre + "Signed.pdf";
		String ruta = sacarRuta(rutaFichero);
		String rutaFinal = ruta + nombreFinal;
		return rutaFinal;
	}

	/**
	 * Builds day/month/year hour:minute:second from the current Calendar, with no zero-padding. A
	 * minute of 7 prints as "7", so output length varies, especially when the separators are
	 * removed.
	 */
	public static String FechaHoy(boolean milisegundos, boolean conseparador) {
		String fechaHoy = "";

		String separadorFecha = "/";
		String separadorHora = ":";
		String separadorFechaHora = " ";

		if (!(conseparador)) {
			separadorFecha = "";
			separadorHora = "";
			separadorFechaHora = "";
		}

		Calendar hoy = Calendar.getInstance();
		// MONTH is zero-based in Calendar, hence the +1.
		fechaHoy = hoy.get(Calendar.DAY_OF_MONTH) + separadorFecha
				+ (hoy.get(Calendar.MONTH) + 1) + separadorFecha
				+ hoy.get(Calendar.YEAR) + separadorFechaHora
				+ hoy.get(Calendar.HOUR_OF_DAY) + separadorHora
				+ hoy.get(Calendar.MINUTE) + separadorHora
				+ hoy.get(Calendar.SECOND);

		if (milisegundos) {
			// Milliseconds are joined with the hour separator, or with nothing when conseparador
			// is false.
			fechaHoy = fechaHoy + separadorHora + hoy.get(Calendar.MILLISECOND);
		}
		return fechaHoy;
	}

	/**
	 * Reads exactly length bytes and then closes din, which also closes in. A stream that ends
	 * or fails before length bytes raises IOException.
	 */
	public static byte[] bytesDesdeInputStream(InputStream in, int length) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] bytecodes = new byte[length];
		try {
			din.readFully(bytecodes);
			if (din != null)
				din.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
		return bytecodes;
	}

	/**
	 * A null date is rejected explicitly; a null format falls back to a clone of the default
	 * pattern.
	 */
	public static String dateToString(String format, Date date) throws NullPointerException {

		if (date == null)
			throw new NullPointerException(
					"date NULO imposible generar String");

		SimpleDateFormat f = null;
		if (format == null)
			f = (SimpleDateFormat) DEFAULT_DATE_FORMAT.clone();
		else
			f = new SimpleDateFormat(format);

		return (f.format(date));
	}
	/**
	 * DateFormat.parse reads from the start of the string, so trailing text after a matching date
	 * is ignored. A ParseException is rethrown as is.
	 */
	public static Date StringToDate(String format, String date) throws ParseException {

		SimpleDateFormat fmat;

		if (format == null)
			fmat = (SimpleDateFormat) DEFAULT_DATE_FORMAT.clone();
		else
			fmat = new SimpleDateFormat(format);

		try {
			return (fmat.parse(date));
		} catch (ParseException err) {
			throw err;
		}

	}

	/**
	 * Hands out the shared instance itself, not a clone like the other date helpers use.
	 */
	public static SimpleDateFormat getDEFAULT_DATE_FORMAT() {
		return DEFAULT_DATE_FORMAT;
	}


    	/**
    	 * The text and signature are sent together with the text-validation type.
    	 */
    	public static String solicitarValidacionFirmaTexto(String idCliente, String rutaAction,String texto,String firmaB64) throws urlHttpNotFoundException {
	    
	    	return solicitarValidacionFirma( idCliente,rutaAction,texto,firmaB64,TipoProcesoFirma.VALIDAR_FIRMA_TEXTO);
		
    	}

    	/**
    	 * The PDF, XML and mail variants send an empty text, so only the Base64 signature carries
    	 * the data.
    	 */
    	public static String solicitarValidacionFirmaPDF(String idCliente, String rutaAction,String firmaB64) throws urlHttpNotFoundException {
	    
	    	return solicitarValidacionFirma( idCliente,rutaAction,"",firmaB64,TipoProcesoFirma.VALIDAR_FIRMA_PDF);
		
    	}
    	
    	public static String solicitarValidacionFirmaXML(String idCliente, String rutaAction,String firmaB64) throws urlHttpNotFoundException {
	    
	    	return solicitarValidacionFirma( idCliente,rutaAction,"",firmaB64,TipoProcesoFirma.VALIDAR_FIRMA_XML);
		
    	}

    	public static String solicitarValidacionFirmaCorreo(String idCliente, String rutaAction,String firmaB64) throws urlHttpNotFoundException {
	    
	    	return solicitarValidacionFirma( idCliente,rutaAction,"",firmaB64,TipoProcesoFirma.VALIDAR_FIRMA_CORREO);
		
    	}
    	
	/**
	 * Posts five form fields to rutaAction and returns the response body as a string when the
	 * status is 200. Any other status, and any HttpException or IOException, becomes
	 * urlHttpNotFoundException carrying the status code.
	 */
	public static String solicitarValidacionFirma(String idCliente,String rutaAction,
		String texto, String firmaB64,String tipoValidacion)
		throws urlHttpNotFoundException {

	    	System.out.println("RUTA Recibida: "+rutaAction);
		int result = 0;
		PostMethod method = null;
		// getBytes uses the platform default charset, so the encoded text depends on the JVM's
		// encoding. A null texto fails here, before any connection is made.
		String textoB64=new String(Base64.encode(texto.getBytes()));
		try {
			HttpClient client = new HttpClient();
			method = new PostMethod(rutaAction);

			NameValuePair[] data = {
					new NameValuePair("INI", "SERVER_CALL"),
					new NameValuePair("PARAM_IDCLIENTE", idCliente),
					new NameValuePair("PARAM_TEXTO", textoB64),
					new NameValuePair("B64SIGNEDFILE", firmaB64),
					new NameValuePair("PARAM_TIPO_VALIDACION_FIRMA", tipoValidacion),};
			method.setRequestBody(data);

			result = client.executeMethod(method);
			// For example, a 404 reply throws urlHttpNotFoundException(404).
			if ((result != HttpStatus.SC_OK)) {
				throw new urlHttpNotFoundException(result);
			} else {
				String responseBodyString = method.getResponseBodyAsString();
				return responseBodyString;
			}

		} catch (HttpException e) {
			e.printStackTrace();
			// result is still 0 when executeMethod itself failed, so a 0 in the exception means no
			// status was received.
			throw new urlHttpNotFoundException(result);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new urlHttpNotFoundException(result);
		} finally {
			// The return value is computed before finally runs, so the body is read before the
			// connection is released.
			if (method != null) {
				method.releaseConnection();
			}
		}
	}

    	
    	/**
    	 * Buffers the whole stream with obtenerBytes, closes it and returns the Base64 text built
    	 * with the platform default charset.
    	 */
    	public static final String fileToB64(InputStream contenidoFichero) throws FileNotFoundException, IOException{
		byte[] contenidoFicheroBytes = obtenerBytes(contenidoFichero);
		contenidoFichero.close();
		byte[] b64=Base64.encode(contenidoFicheroBytes);
		return new String(b64);	
    	}

    	public static final String fileToB64(String path) throws FileNotFoundException, IOException{
		InputStream contenidoFichero=new FileInputStream(path);
		// The read length comes from available() on the freshly opened file, and
		// bytesDesdeInputStream reads exactly that many bytes.
		byte[] contenidoFicheroBytes = bytesDesdeInputStream(contenidoFichero,contenidoFichero.available());
		contenidoFichero.close();
		byte[] b64=Base64.encode(contenidoFicheroBytes);
		return new String(b64);	
    	}

	
	/**
	 * Same request, status and exception handling as solicitarValidacionFirma, but it sends a
	 * Base64 certificate with the requested validations, declaring the input as B64.
	 * establecerCertificadosConfianza runs before the client is created.
	 */
	public static String solicitarValidacionCertificadoFirma(String idCliente, 
	String rutaAction, String b64Certificado,String validaciones)
	throws urlHttpNotFoundException {
		ClientAuthenticationSocket.establecerCertificadosConfianza();
		int result = 0;
		PostMethod method = null;
		try {
			HttpClient client = new HttpClient();
			method = new PostMethod(rutaAction);

			NameValuePair[] data = {
					new NameValuePair("INI", "SERVER_CALL"),
					new NameValuePair("PARAM_IDCLIENTE", idCliente),
					new NameValuePair("B64CERTIFICADO",b64Certificado),
					new NameValuePair("TIPO_INPUT_VAL_CER","B64"),
					new NameValuePair("PARAM_VALIDACIONES_CER",validaciones)
					};
			method.setRequestBody(data);

			result = client.executeMethod(method);
			if ((result != HttpStatus.SC_OK)) {
				throw new urlHttpNotFoundException(result);
			} else {
				String responseBodyString = method.getResponseBodyAsString();
				return responseBodyString;
			}

		} catch (HttpException e) {
			e.printStackTrace();
			// Also prints the exception message before converting it.
			System.out.println("--------------------"+"  " + e.getMessage());
			throw new urlHttpNotFoundException(result);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			System.out.println("--------------------"+"  " + ioe.getMessage());
			throw new urlHttpNotFoundException(result);
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
	}

	/**
	 * Delegates with validarCert set to "0".
	 */
	public static String solicitarRegistroAuditoria(String idAuditoria,
			String resultado,String b64Certificado,String pkcs7b64,String rutaRegistroAuditoria)
	throws urlHttpNotFoundException {

		return solicitarRegistroAuditoria(idAuditoria,resultado,b64Certificado,pkcs7b64,rutaRegistroAuditoria,"0");
	}
	/**
	 * Unlike the validation calls, this request carries no INI field; it posts the audit id,
	 * signing result, certificate and Base64 signature.
	 */
	public static String solicitarRegistroAuditoria(String idAuditoria,
			String resultado,String b64Certificado,String pkcs7b64,String rutaRegistroAuditoria,String validarCert)
	throws urlHttpNotFoundException {
		System.out.println("RUTA Recibida: "+rutaRegistroAuditoria);
		System.out.println("------------------------- RESULTADO FIRMA : "+resultado);
		ClientAuthenticationSocket.establecerCertificadosConfianza();
		int result = 0;
		PostMethod method = null;
		try {
			HttpClient client = new HttpClient();
			method = new PostMethod(rutaRegistroAuditoria);

			NameValuePair[] data = {
					new NameValuePair("PARAM_IDAUDITORIA", idAuditoria),
					new NameValuePair("PARAM_RESULTADO_FIRMA", resultado),
					new NameValuePair("B64CERTIFICADO", b64Certificado),
					new NameValuePair("PARAM_B64FIRMA", pkcs7b64),
					new NameValuePair("PARAM_VALIDAR_CERT", validarCert)
					};
			method.setRequestBody(data);

			result = client.executeMethod(method);
			if ((result != HttpStatus.SC_OK)) {
				throw new urlHttpNotFoundException(result);
			} else {
				String responseBodyString = method.getResponseBodyAsString();
				return responseBodyString;
			}

		} catch (HttpException e) {
			e.printStackTrace();
			throw new urlHttpNotFoundException(result);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new urlHttpNotFoundException(result);
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
	}

	// Disables external entity and DTD resolution; features the parser does not support are skipped
	private static void desactivarEntidadesExternas(DocumentBuilderFactory factory) {
		String[] caracteristicas = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd"};
		for (int i = 0; i < caracteristicas.length; i++) {
			try {
				factory.setFeature(caracteristicas[i], false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Kept in its own try because DocumentBuilderFactory implementations may throw
			// UnsupportedOperationException for setXIncludeAware.
			factory.setXIncludeAware(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This setter declares no exception, so it needs no guard.
		factory.setExpandEntityReferences(false);
	}

    	/**
    	 * The argument is a URI string such as a file: URI, converted to a File before parsing.
    	 * Every failure inside the try, including a bad URI or a null builder after a
    	 * configuration error, ends as ErrorFicheroEvidenciaException.
    	 */
    	private static NodeList obtenerListaNodosURI(String ficheroXML)
			throws NoSuchFileFicheroEvidenciaException,
			ErrorFicheroEvidenciaException {
		Document documento = null;
		NodeList listaNodosHijos = null;
		File fichero = null;
		try {
			DocumentBuilder builder = null;
			DocumentBuilderFactory factory;
			factory = DocumentBuilderFactory.newInstance();
			desactivarEntidadesExternas(factory);
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			fichero = new File(new URI(ficheroXML));
			documento = builder.parse(fichero);
			// getFirstChild is the Document's first child node; it is the root element only when
			// nothing such as a comment or processing instruction comes before it.
			Node nodoRaiz = documento.getFirstChild();
			listaNodosHijos = nodoRaiz.getChildNodes();
			return listaNodosHijos;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ErrorFicheroEvidenciaException();
		}
	}
	
	/**
	 * Same parsing as obtenerListaNodosURI, but ficheroXML is a plain file path.
	 */
	private static NodeList obtenerListaNodos(String ficheroXML) throws ErrorFicheroEvidenciaException {
        DocumentBuilderFactory factory;
        DocumentBuilder builder;
        File fichero;
        Document documento = null;
        NodeList listaNodosHijos = null;
        
        try {
            factory = DocumentBuilderFactory.newInstance();
            desactivarEntidadesExternas(factory);
            builder = factory.newDocumentBuilder();
            fichero = new File (ficheroXML);
            documento = builder.parse(fichero);
            Node nodoRaiz = documento.getFirstChild();
            listaNodosHijos = nodoRaiz.getChildNodes();
            return listaNodosHijos;
        } catch (Exception spe) {
        	spe.printStackTrace();
        	throw new ErrorFicheroEvidenciaException();
        }
        }
	    
	/**
	 * Any failure while parsing is caught, printed and replaced by a new
	 * ErrorFicheroEvidenciaException.
	 */
	public static AtributosXMLTO obtenerInfoXML(String rutaFich)throws ErrorFicheroEvidenciaException {
		NodeList listaNodos = null;
		try {
			listaNodos = obtenerListaNodos(rutaFich);
		} catch (Exception e) {
			e.printStackTrace();
			listaNodos = null;
		}

		if (listaNodos != null)
			return new AtributosXMLTO(listaNodos);
		else
			throw new ErrorFicheroEvidenciaException();
	}

	/**
	 * AtributosXMLTO is built inside the try, so an error while reading the nodes also ends as
	 * ErrorFicheroEvidenciaException.
	 */
	public static AtributosXMLTO obtenerInfoXMLURI(String rutaFich)throws ErrorFicheroEvidenciaException {
		NodeList listaNodos = null;
		AtributosXMLTO att=null;
		try {
			listaNodos = obtenerListaNodosURI(rutaFich);
			att=new AtributosXMLTO(listaNodos);
		} catch (Exception e) {
			e.printStackTrace();
			listaNodos = null;
		}

		if (listaNodos != null)
			return att;
		else
			throw new ErrorFicheroEvidenciaException();
	}
	
	/**
	 * Parses the whole evidence file on every call.
	 */
	private static byte[] obtenerBytesPDF(String rutaFich) throws IOException,ErrorFicheroEvidenciaException {
        AtributosXMLTO informacionXMLTO = obtenerInfoXML(rutaFich);
        return informacionXMLTO.obtenerBytesPDF();
    }
      
	private static byte[] obtenerBytesCERT(String rutaFichero) throws ErrorFicheroEvidenciaException{
        AtributosXMLTO informacionXMLTO = obtenerInfoXML(rutaFichero);
        return informacionXMLTO.obtenerBytesCert();
    }
      
	/**
	 * FileOutputStream replaces any existing file at rutaFicheroSalida.
	 */
	public static void guardarDocumentoPDF(String rutaFichero,
			String rutaFicheroSalida) throws IOException,ErrorFicheroEvidenciaException {

		byte[] contenido = obtenerBytesPDF(rutaFichero);

		FileOutputStream fos = new FileOutputStream(rutaFicheroSalida);
		fos.write(contenido);
		fos.close();
	}

	public static void guardarCertificado(String rutaFichero, String rutaFicheroSalida) throws IOException,ErrorFicheroEvidenciaException {

        byte[] contenido = obtenerBytesCERT(rutaFichero);

        FileOutputStream fos = new FileOutputStream(rutaFicheroSalida);
        fos.write(contenido);
        fos.close();
	}

	/**
	 * Matching is case-sensitive on uppercase fragments and is checked in order. "DARWIN" contains
	 * "WIN" and maps to Windows, a string without any of the three fragments returns 0, and a null
	 * header throws NullPointerException.
	 */
	public static int getSitemaOperativo(String headerUserAgent) {
		if (headerUserAgent.indexOf("WIN") > -1)
			return ConstantesSIS.SO_WINDOWS;
		else if (headerUserAgent.indexOf("MAC") > -1)
			return ConstantesSIS.SO_MAC;
		else if (headerUserAgent.indexOf("NUX") > -1)
			return ConstantesSIS.SO_LINUX;
		else
			return 0;
	}

	public static void removeFile(String nombreFichero) {

		File file = new File(nombreFichero);
		// The boolean result of delete is ignored, so a missing or locked file fails silently.
		file.delete();
	}
	
	// Deletes temporary files older than one day
	public static void removeFile() {
        // Relative path, resolved against the JVM working directory.
        String rutaFicheros = "./applications/plataformafirma/tmp";
        File directorio = new File(rutaFicheros);
        File[] ficheros = directorio.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (ficheros == null) {
        	return;
        }
        Date fechaActual = new Date();
        int intervalo = 1;
        
        long lastModified = 0;
        for (int x = 0; x < ficheros.length; x++) {
          lastModified = ficheros[x].lastModified();
          Date d = new Date(lastModified);
          
          // Age is measured from last modification: a file changed 25 hours ago is 90,000,000 ms
          // old, which is at least 86,400,000, so it is deleted. File.delete removes a
          // subdirectory only when it is empty.
          if (fechaActual.getTime() - d.getTime() >= intervalo * MILLSECS_PER_DAY) {
        	  ficheros[x].delete();
          }
        }
      }
}
