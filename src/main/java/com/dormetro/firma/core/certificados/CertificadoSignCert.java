/*
 * Wraps a signing certificate kept in a PKCS#12 file, either filled from strings through the
 * constructors or completed from the file itself. completarInfo builds the file path from its
 * argument and nombrePFX, opens the file with pwdPFX through the IAIK provider, and takes the
 * first certificate found to set fechaDesde, fechaHasta, serialNum, subject and b64Certificate. So
 * nombrePFX and pwdPFX must be set before completarInfo is called. Failures become the module's
 * own exceptions or a false return.
 */
package com.dormetro.firma.core.certificados;

import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.B64.Base64CODEC;
import com.dormetro.firma.core.excepciones.CertificadoNotFoundException;
import com.dormetro.firma.core.excepciones.TrustedCertificadosSIGNsKOException;
import com.dormetro.firma.core.utilidades;

import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.security.provider.IAIK;
import iaik.x509.X509Certificate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateEncodingException;

public class CertificadoSignCert {

	//LOG
	private static ILog logger = LogFactory.getCoreLog(CertificadoSignCert.class.getName());

	public X509Certificate x509 = null;		
	public int idCertificado;
	public String nombrePFX;	
	public String pwdPFX;
	public String descCertificado;
	public String fechaDesde; //de validez
	public String fechaHasta; //de validez
	public String serialNum;
	public String subject;
	/**
	 * Starts as an empty string, so it stays non-null until a constructor or completarInfo
	 * replaces it with the Base64 text of the DER-encoded certificate.
	 */
	public String b64Certificate ="";


	public CertificadoSignCert(){		
	}

	public CertificadoSignCert(X509Certificate x509) {
		this.x509 = x509;
	}
	
	public CertificadoSignCert(String x509) {
	
	}
	
	public CertificadoSignCert(X509Certificate x509, String idCert, String nomPFX, String pwdPFX2,
			String descCert, String fecDesde, String fecHasta) {
		this.x509 = x509;
		// Integer.parseInt throws NumberFormatException when idCert is null or not a decimal
		// integer, so no object is built with a bad id; every constructor that takes idCert
		// behaves the same way.
		this.idCertificado = Integer.parseInt(idCert);
		this.nombrePFX = nomPFX;
		this.pwdPFX = pwdPFX2;
		this.descCertificado = descCert;
		this.fechaDesde = fecDesde;
		this.fechaHasta = fecHasta;
	}
	
	public CertificadoSignCert(String idCert, String nomPFX, String pwdPFX2,
			String descCert, String fecDesde, String fecHasta) {
	
		this.idCertificado = Integer.parseInt(idCert);
		this.nombrePFX = nomPFX;
		this.pwdPFX = pwdPFX2;
		this.descCertificado = descCert;
		this.fechaDesde = fecDesde;
		this.fechaHasta = fecHasta;
	}
	
	




	public CertificadoSignCert(String idCert, String nomPFX, String descCert,
			String fecHasta, String serial) {
		this.idCertificado = Integer.parseInt(idCert);
		this.nombrePFX = nomPFX;
		this.descCertificado = descCert;
		this.fechaHasta = fecHasta;
		this.serialNum = serial;
	}

	public CertificadoSignCert(String idCert, String nomPFX, String pwdPFX2,
			String descCert, String fecDesde, String fecHasta,String serial, String infoSubject, String certificado64) {
		this.idCertificado = Integer.parseInt(idCert);
		this.nombrePFX = nomPFX;
		this.pwdPFX = pwdPFX2;
		this.descCertificado = descCert;
		this.fechaDesde = fecDesde;
		this.fechaHasta = fecHasta;
		this.serialNum = serial;
		this.subject = infoSubject;
		this.b64Certificate = certificado64;
	}
	
	
	public X509Certificate getX509() {
		return x509;
	}

	public void setX509(X509Certificate x509) {
		this.x509 = x509;
	}

	public int getIdCertificado() {
		return idCertificado;
	}

	public void setIdCertificado(int idCert) {
		this.idCertificado = idCert;
	}

	public String getNombrePFX() {
		return nombrePFX;
	}

	public void setNombrePFX(String nomPfx) {
		this.nombrePFX = nomPfx;
	}

	public String getPwdPFX() {
		return pwdPFX;
	}

	public void setPwdPFX(String pwdPfx) {
		this.pwdPFX = pwdPfx;
	}

	public String getDescCertificado() {
		return descCertificado;
	}

	public void setDescCertificado(String descCert) {
		this.descCertificado = descCert;
	}

	public String getFechaDesde() {
		return fechaDesde;
	}

	public void setFechaDesde(String fecDesde) {
		this.fechaDesde = fecDesde;
	}

	public String getFechaHasta() {
		return fechaHasta;
	}

	public void setFechaHasta(String fecHasta) {
		this.fechaHasta = fecHasta;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serial) {
		this.serialNum = serial;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String infoSubject) {
		this.subject = infoSubject;
	}

	public String getB64Certificate() {
		return b64Certificate;
	}

	public void setB64Certificate(String certificado64) {
		this.b64Certificate = certificado64;
	}

	/**
	 * Returns true once all derived fields are set; returns false when an exception outside the
	 * listed types occurs, after its stack trace is printed.
	 */
	public boolean completarInfo(String PathPKfile) throws CertificadoNotFoundException, TrustedCertificadosSIGNsKOException {
		logger.info("INI completarInfo  CERtificado firma()");
		IAIK proveedor = null;
		try {
			// Registers the IAIK JCA provider only when none is registered under that name, so
			// repeated calls do not add it twice.
			if ((proveedor = (IAIK)Security.getProvider("IAIK")) == null)
			{			
				proveedor = new IAIK();
				Security.addProvider(proveedor);
				
			} 
			String pathPKCS12 = null;
			
			// An argument that contains neither .pfx nor .p12 is treated as a prefix and joined
			// directly to nombrePFX, e.g. "/certs/" plus "firma.pfx" gives "/certs/firma.pfx"; the
			// check looks anywhere in the string, not only at its end.
			if(!PathPKfile.contains(".pfx") && !PathPKfile.contains(".p12") ){
				pathPKCS12 = PathPKfile + getNombrePFX();
			}
			else{
				pathPKCS12 = PathPKfile;
			}        

			File file = new File(pathPKCS12);
			

			if(file .isFile()){
				logger.info("------ path with Certificados ----- " );
			}
			else{
				// If the built path is not a regular file, nombrePFX alone is tried, relative to
				// the working directory when it is not absolute; if that also fails, the
				// FileInputStream below throws FileNotFoundException.
				pathPKCS12 =  getNombrePFX(); 
				file = new File(pathPKCS12);
				if(file .isFile())
					logger.info("------ path WITHOUT Certificados ----- " );

			}
			logger.debug("Enocntrado : "+pathPKCS12);
			
			PKCS12 pkcs12;
			// The stream is closed as soon as the PKCS12 structure is parsed; decryption then
			// works on the parsed object.
			try (FileInputStream in = new FileInputStream(pathPKCS12)) {
				pkcs12 = new PKCS12(in);
			}
			System.out.println("File location : "+ pathPKCS12 ); 						
			// A null pwdPFX throws NullPointerException here, which reaches the generic catch and
			// yields false.
			pkcs12.decrypt(getPwdPFX().toCharArray());	
						
			final PrivateKey clavePrivada = pkcs12.getKeyBag().getPrivateKey();
			clavePrivada.getAlgorithm();
			
			CertificateBag[] certBags = pkcs12.getCertificateBags();
			logger.info("CertificateBag size : "+certBags.length);
			
			X509Certificate[] certs = CertificateBag.getCertificates(certBags);	
			logger.info("X509Certificate size : "+certs.length);
			
			// Only the first certificate in bag order is used; an empty array throws
			// ArrayIndexOutOfBoundsException, which the generic catch handles.
			X509Certificate certX = certs[0];
			
			fechaDesde = utilidades.dateToString("dd/MM/yyyy HH:mm:ss", certX.getNotBefore());
			System.out.println("fechaDesde : "+fechaDesde);
			fechaHasta = utilidades.dateToString("dd/MM/yyyy HH:mm:ss", certX.getNotAfter());
			System.out.println("fechaHasta : "+fechaHasta);
			
			// Formats the BigInteger serial through utilidades.obtenerNumSeriePretty with the flag
			// true, the same call CertificadoTrustedCA.completarInfo makes.
			serialNum = utilidades.obtenerNumSeriePretty(certX.getSerialNumber(),true);
			System.out.println("serialNum : "+serialNum);
			
			subject = certX.getSubjectDN().toString();
			
			b64Certificate = Base64CODEC.encodeBytes(certX.getEncoded());			
			
			
			logger.info("Data from X509 : \n"+fechaDesde+" :: "+fechaHasta)	;
			
			return true;

		} 
		catch (PKCSParsingException e1) {
			e1.printStackTrace();
			throw new TrustedCertificadosSIGNsKOException();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new CertificadoNotFoundException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new TrustedCertificadosSIGNsKOException();
		} catch (PKCSException e) {
			e.printStackTrace();
			throw new TrustedCertificadosSIGNsKOException();
		} catch (CertificateEncodingException e) {			
			e.printStackTrace();
			throw new TrustedCertificadosSIGNsKOException();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
}
