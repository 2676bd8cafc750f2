/*
 * Stateless static helpers over an iaik X509Certificate. They turn validity checks into project
 * exceptions, read an extension by OID as trimmed text, and cut the authority key identifier out
 * of that text. They also list the names of the first CRL distribution point and return the first
 * certificate policy OID. Failures reach callers as OIDKOException or ListaCrlsKOException, with
 * the cause printed first.
 */
package com.dormetro.firma.core.certificados.util;

import com.dormetro.firma.core.excepciones.CertificadoAunNoValidoException;
import com.dormetro.firma.core.excepciones.CertificadoCaducadoException;
import com.dormetro.firma.core.excepciones.ListaCrlsKOException;
import com.dormetro.firma.core.excepciones.OIDKOException;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.DistributionPoint;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.CRLDistributionPoints;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

public class utilCertificado {

	private static String OID_ID_CLAVE_ASUNTO = "2.5.29.14";
	private static String OID_ID_CLAVE_ENTIDAD_EMISORA = "2.5.29.35";
	/**
	 * Marker searched for in the text form of the authority key identifier extension.
	 */
	private static String STR_KEYIDENTIFIER = "KeyIdentifier:";
	private static String OID_ID_EXTENSION_POLITICA_CERTIFICADOS = "2.5.29.32";

	
	public static void verificarVigencia(X509Certificate certificado) throws CertificadoCaducadoException, CertificadoAunNoValidoException{
		try {
			// Checks against the current time. A not-yet-valid certificate maps to
			// CertificadoAunNoValidoException and an expired one to CertificadoCaducadoException.
			certificado.checkValidity();
		}catch (CertificateNotYetValidException e) {
			throw new CertificadoAunNoValidoException();
		}catch (CertificateExpiredException e) {
			throw new CertificadoCaducadoException();
		}		
	}
	
	public static String obtenerIdClaveAsunto(X509Certificate certificado) throws OIDKOException{
		return obtenerValorOID(certificado,OID_ID_CLAVE_ASUNTO).trim();
	}

	
	public static String obtenerValorOID(X509Certificate certificado,String oidStr) throws OIDKOException{
		ObjectID object = new ObjectID(oidStr);
		try {
			V3Extension extension = certificado.getExtension(object);
			
			if(extension==null){
				// The catch-all handler below also catches this exception, so a missing extension
				// prints a stack trace and a fresh OIDKOException is thrown.
				throw new OIDKOException();
			}
			
			return extension.toString().trim();
		} catch (X509ExtensionInitException e) {
			e.printStackTrace();
			throw new OIDKOException();
		}catch (Exception e) {
			e.printStackTrace();
			throw new OIDKOException();
		}
	}
	
	public static String obtenerIdClaveEntidadEmisora(X509Certificate certificado) throws OIDKOException{
		String extension = obtenerValorOID(certificado,OID_ID_CLAVE_ENTIDAD_EMISORA).trim();
		// Takes the text after the marker. For "KeyIdentifier: AB12\nissuer..." it trims, turns
		// newlines into spaces and cuts at the first space, giving "AB12". Without the marker,
		// indexOf gives -1 and the cut starts at index 13.
		String idClave = extension.substring(extension.indexOf(STR_KEYIDENTIFIER)+STR_KEYIDENTIFIER.length()).trim();
		idClave = idClave.replaceAll("\n", " ");
		int fin = idClave.indexOf(" ");
		if(fin!=-1){
			idClave = idClave.substring(0, idClave.indexOf(" "));
		}
		return idClave;
	}
	
	public static void MostrarExtensiones(X509Certificate certificado){
		// Recorre las extensiones criticas y no criticas del certificado
		if(certificado.countExtensions()>0) {
			Set extensiones=certificado.getCriticalExtensionOIDs();
		    Iterator lista=extensiones.iterator();	
		    while(lista.hasNext()) {
	  			String oid = (String) lista.next();       	  			
	  			ObjectID object = new ObjectID(oid);
	    		try {
	    			// The returned extension is discarded, so the only visible effect is a printed
	    			// stack trace for any extension that fails to decode.
	    			certificado.getExtension(object);
	    			
	    		} catch (X509ExtensionInitException e) {
	    			e.printStackTrace();
	    		}catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}			 
		    extensiones=certificado.getNonCriticalExtensionOIDs();
		    lista=extensiones.iterator();
		    while(lista.hasNext()) {
		    	String oid=(String)lista.next();
		    	ObjectID object=new ObjectID(oid);
		    	try {
		    		certificado.getExtension(object);
		    	} catch (X509ExtensionInitException e) {
		    		e.printStackTrace();
		    	} catch (Exception e){
		    		e.printStackTrace();
		    	}
		    } 
		}
	}
	
	public static ArrayList obtenerCrlList(X509Certificate iaikcert) throws ListaCrlsKOException{
		ArrayList crlList = new ArrayList();
		try{
			CRLDistributionPoints crlDisPointExt = (CRLDistributionPoints) iaikcert.getExtension(CRLDistributionPoints.oid);
			// Without the extension the certificate names no CRL.
			if (crlDisPointExt == null)
				return crlList;
			Enumeration disPointCRL = crlDisPointExt.getDistributionPoints();
	
			// Only the first distribution point is read, because this is an if and not a loop;
			// each of its general names is added as text, so one with two URIs gives a list of
			// two.
			if (disPointCRL.hasMoreElements()) {
				DistributionPoint dp = (DistributionPoint)disPointCRL.nextElement();
				ASN1Type asn1type = dp.getDistributionPointName();
				ASN1Object asn1Object = asn1type.toASN1Object();
				GeneralNames gns = new GeneralNames(asn1Object);
				Enumeration names = gns.getNames();
				while(names.hasMoreElements()) {
					GeneralName gn = (GeneralName)names.nextElement();
					crlList.add(gn.getName().toString());
				}
			}
			return crlList;
		}catch (X509ExtensionInitException e) {
			e.printStackTrace();
			throw new ListaCrlsKOException();
		}catch (CodingException e) {
			e.printStackTrace();
			throw new ListaCrlsKOException();
		}
	}
	public static String[] obtenerCrlListAsStrignArray(ArrayList urlCrlList){
		// Each element is cast to String, and an empty list gives an empty array.
		String [] crlList = new String[urlCrlList.size()];
		for(int i=0;i<urlCrlList.size();i++){
			crlList[i]=(String)urlCrlList.get(i);
		}
		return crlList;
	}
	public static String obtenerOIDPolitica(X509Certificate certificado) throws OIDKOException{
		ObjectID object = new ObjectID(OID_ID_EXTENSION_POLITICA_CERTIFICADOS);
		try {
			V3Extension extension = certificado.getExtension(object);
			
			if(extension==null){
				throw new OIDKOException();
			}
			// An extension with no policies is treated the same as a missing one.
			if(extension.toASN1Object().countComponents()<=0){
				throw new OIDKOException();
			}
			System.out.println("NUMERO DE COMPONENTES: "+extension.toASN1Object().countComponents()+"\n"+extension.toASN1Object().getComponentAt(0).getComponentAt(0).getValue().toString()+"\n\n");
			// Component 0 is the first policy entry and its component 0 is the policy identifier,
			// so this returns the first policy's OID as text. An index or cast failure is rethrown
			// as OIDKOException.
			return extension.toASN1Object().getComponentAt(0).getComponentAt(0).getValue().toString();
						
		} catch (X509ExtensionInitException e) {
			e.printStackTrace();
			throw new OIDKOException();
		}catch (Exception e) {
			e.printStackTrace();
			throw new OIDKOException();
		}
	}
	
}
