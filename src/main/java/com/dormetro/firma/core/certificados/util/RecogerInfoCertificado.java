/*
 * Turns the X.509 certificate given at construction into display strings for a list of CampoTO
 * fields. rellenarCampos maps each field's short name to a public getter on this class and stores
 * what that getter returns. Most subject-attribute getters parse the subject DN text again on
 * every call and return "" when parsing fails or the attribute is absent. The extension getters
 * decode KeyUsage and ExtendedKeyUsage themselves and leave key identifiers and the qcStatements
 * value to utilCertificado. Many getters also print their own name to standard output.
 */
package com.dormetro.firma.core.certificados.util;

import com.dormetro.firma.core.TO.CampoTO;
import com.dormetro.firma.core.excepciones.DNException;
import com.dormetro.firma.core.excepciones.DNSinEException;
import com.dormetro.firma.core.excepciones.OIDKOException;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.ExtendedKeyUsage;
import iaik.x509.extensions.KeyUsage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.cert.CertificateParsingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HexFormat;
import java.util.List;

public class RecogerInfoCertificado {
	
	private X509Certificate certificado;
	/**
	 * The runtime class of this object, looked up by name once in the constructor; rellenarCampos
	 * resolves getters against it. If the lookup fails, the error is only printed and this stays
	 * null.
	 */
	private Class<?> clase;

	public RecogerInfoCertificado(X509Certificate certificado){
		this.certificado = certificado;
		try {
			clase = Class.forName(this.getClass().getName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	// Rellena cada campo invocando por reflexion el metodo "get" + nombre corto del campo
	public ArrayList<CampoTO> rellenarCampos(ArrayList<CampoTO> campos){
		Method metodo;
		for (CampoTO campo : campos){
			try {
				// The method name is built as "get" plus the trimmed, upper-cased short name, so "
				// cn " resolves to getCN. getMethod is case-sensitive and finds only public
				// no-argument methods. A name with no matching getter ends in a printed
				// NoSuchMethodException, and that field keeps its old value while the loop goes
				// on.
				metodo = clase.getMethod("get"+campo.getShortName().trim().toUpperCase());
				// A null argument array means no arguments are passed. Every getter in this class
				// returns a String, so the cast holds for them.
				campo.setValor((String) metodo.invoke(this, null));
			}catch (SecurityException e) {
				e.printStackTrace();
			}catch (NoSuchMethodException e) {
				e.printStackTrace();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}catch (IllegalAccessException e) {
				e.printStackTrace();
			}catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return campos;
	}
	
	public String getSN(){
		System.out.println("SN");
		// Concatenating with "" turns the serial number into its decimal text.
		return ""+certificado.getSerialNumber();
	}
	public String getE(){
		System.out.println("Email");
		DN dn = null;
		try {
			// Every DN-based getter repeats this pattern: a DNSinEException or DNException is only
			// printed, and dn stays null.
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		// Falling back to "" covers both a failed parse and a missing attribute, so callers never
		// get null from these getters.
		if(dn!=null && dn.getEmail()!=null){
			return dn.getEmail();
		}
		return "";
	}
	public String getS(){
		System.out.println("S");
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getSt()!=null){
			return dn.getSt();
		}
		return "";
	}
	public String getISSUER(){
		System.out.println("ISSUER");
		Principal principal = certificado.getIssuerDN();
		return principal.toString();
	}
	public String getNOTBEFORE(){
		System.out.println("NOTBEFORE");
		// Gives day/month/four-digit year followed by 24-hour time, in the JVM's default time
		// zone. The formatter is created on each call and never shared.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String fecha = df.format(certificado.getNotBefore());
		return fecha;
	}
	public String getNOTAFTER(){
		System.out.println("NOTAFTER");
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return df.format(certificado.getNotAfter());
	}
	public String getDN(){
		System.out.println("DN");
		return certificado.getSubjectDN().toString();
	}
	public String getCN(){
		System.out.println("CN");
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getCn()!=null){
			return dn.getCn();
		}
		return "";
	}
	public String getSURNAME(){
		System.out.println("SURNAME ");
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getSn()!=null){
			return dn.getSn();
		}
		return "";
	}
	public String getG(){
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getGivenName()!=null){
			return dn.getGivenName();
		}
		return "";
	}
	public String getC(){
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getC()!=null){
			return dn.getC();
		}
		return "";
	}
	public String getT(){
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getT()!=null){
			return dn.getT();
		}
		return "";
	}
	public String getL(){
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getL()!=null){
			return dn.getL();
		}
		return "";
	}
	public String getO(){
		System.out.println("O");
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getO()!=null){
			return dn.getO();
		}
		return "";
	}
	public String getOU(){
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getOu()!=null){
			return dn.getOu();
		}
		return "";
	}
	public String getCNNUMEROSERIE(){
		
		System.out.println("CNNUMEROSERIE");
		DN dn = null;
		try {
			dn = new DN(certificado.getSubjectDN().toString(), true);
		} catch (DNSinEException e) {
			e.printStackTrace();
		} catch (DNException e) {
			e.printStackTrace();
		}
		if(dn!=null && dn.getNum_serie()!=null){
			return dn.getNum_serie();
		}
		return "";
	}
	
	public String getHUELLADIGITAL(){
		
		System.out.println("HUELLADIGITAL");
		return certificado.getFingerprint().toString();
	}
	public String getVERSION(){
		System.out.println("Version");
		return ""+certificado.getVersion();
	}
	public String getALGORITMOFIRMA(){
		System.out.println("ALGORITMOFIRMA");
		return certificado.getSigAlgName();
	}
	public String getKEYUSAGE(){
		System.out.println("KEYUSAGE");
		String cadena_key_usage;
		String oidStr="2.5.29.15";
		String name="KEYUSAGE";
		String shortName="KEYUSAGE";
		ObjectID myOID=new ObjectID(oidStr, name, shortName) ;

		KeyUsage keyusage=new KeyUsage();
		try {
			V3Extension o=certificado.getExtension(myOID);
			
			// A certificate without the extension yields "" instead of text for an empty KeyUsage.
			if (o==null)
				return "";
			
			ASN1Object asn1=o.toASN1Object();
			keyusage.init(asn1);
		} catch (X509ExtensionInitException e) {
			e.printStackTrace();
		} catch (X509ExtensionException e) {
			e.printStackTrace();
		}
		// Every "|" in the library's text form becomes a comma. If init failed above, this formats
		// the KeyUsage that was never initialised.
		cadena_key_usage=keyusage.toString().replace("|", ",");
		return cadena_key_usage;
	}
	public String getEXTENDEDKEYUSAGE(){
		System.out.println("EXTENDEDKEYUSAGE");
		String cadena_key_usage="";
		String oidStr="2.5.29.37";
		String name="EXTENDEDKEYUSAGE";
		String shortName="EXTENDEDKEYUSAGE";
		try {
		ObjectID myOID=new ObjectID(oidStr, name, shortName) ;
		
			ExtendedKeyUsage ext_keyusage=new ExtendedKeyUsage();
		
				V3Extension o=certificado.getExtension(myOID);
				if (o==null)
	    			return "";
				ASN1Object asn1=o.toASN1Object();
				ext_keyusage.init(asn1);
				cadena_key_usage=ext_keyusage.toString().replace("|", ",");
			
		} catch (X509ExtensionInitException e) {
			e.printStackTrace();
		} catch (X509ExtensionException e) {
			e.printStackTrace();
		}
		return cadena_key_usage;

	}
	public String getSUBJECTALTNAME(){
		System.out.println("SUBJECTALTNAME");
		String subject="";
		Collection<List<?>> alternativos;
		try {
			// The JDK contract returns null when the certificate has no subjectAltName extension,
			// and that case gives "".
			alternativos = certificado.getSubjectAlternativeNames();
		
			if (alternativos==null)
				return subject;
			else{
				boolean primero=true;
				for (List<?> list : alternativos) {
					if(!primero){
						subject=subject+",";
					}
					// Each entry is a [type, value] pair, and only the value at index 1 is kept,
					// so the name types are dropped. For example, two names A and B give "A,B".
					// A value given as DER bytes (otherName, x400Address, ediPartyName) is shown in hex.
					subject=subject+(list.get(1) instanceof byte[] ? HexFormat.of().withUpperCase().formatHex((byte[]) list.get(1)) : list.get(1));
					primero=false;
				}
			}
		} catch (CertificateParsingException e) {
			e.printStackTrace();
		}
		return subject;
	}
	public String getIDENTIFICADORCLAVEASUNTO(){
		System.out.println("IDENTIFICADORCLAVEASUNTO");
		String idclave="";
		try {
			// If the helper throws, for example because the extension is absent, the assignment
			// never happens and the "" set above is returned.
			idclave = utilCertificado.obtenerIdClaveAsunto(certificado);
		} catch (OIDKOException e) {
			e.printStackTrace();
		}
		if(idclave!=null){
			return idclave;
		}
		return "";
	}
	public String getIDENTIFICADORCLAVEEMISORA(){
		System.out.println("IDENTIFICADORCLAVEEMISORA");
		String idclave="";
		try {
			idclave = utilCertificado.obtenerIdClaveEntidadEmisora(certificado);
		} catch (OIDKOException e) {
			e.printStackTrace();
		}
		if(idclave!=null){
			return idclave;
		}
		return "";
	}
	
	public String getCERTIFICADOCUALIFICADO(){
		System.out.println("CERTIFICADOCUALIFICADO");
		String valor = "";
		try {
			// 1.3.6.1.5.5.7.1.3 is the qcStatements extension OID; the result is the extension's
			// whole text form, not a yes/no flag.
			valor = utilCertificado.obtenerValorOID(certificado, "1.3.6.1.5.5.7.1.3");
		} catch (OIDKOException e) {
			e.printStackTrace();
		}
		if(valor!=null){
			return valor;
		}
		return "";
	}
}
