/*
 * Holds a trusted CA certificate together with its details as strings: key identifiers, validity
 * dates, issuer, subject and serial. Constructors take these values ready-made, parse the
 * certificate from a string, or keep only an X509Certificate. completarInfo then recomputes the
 * details from x509, so x509 must be set before that call. The Base64 text, EC_ACA, id_OCSP and
 * fechaBaja are only carried through setters or constructors and are never derived here.
 */
package com.dormetro.firma.core.certificados;

import com.dormetro.firma.core.certificados.util.utilCertificado;
import com.dormetro.firma.core.excepciones.CertificadoNotFoundException;
import com.dormetro.firma.core.excepciones.OIDKOException;
import com.dormetro.firma.core.utilidades;

import iaik.x509.X509Certificate;

import java.security.cert.CertificateException;

public class CertificadoTrustedCA {
		
	public int idCertificadoTrustedCA;
	public X509Certificate x509 = null;
	/**
	 * The subject and issuer key identifiers default to empty strings, so they are non-null before
	 * completarInfo runs; the validity dates and fechaBaja default to null.
	 */
	public String idClaveAsunto = "";
	public String idClaveEntidadEmisora = "";
	public String fechaDesde = null;
	public String fechaHasta = null;
	public String emisor;
	public String subject;
	public String numSerie;
	public String b64format;
	public Integer EC_ACA;
	public Integer id_OCSP;
	public String fechaBaja = null;

	public CertificadoTrustedCA(){		
	}

	public CertificadoTrustedCA(String idCertTrustedCA, X509Certificate Trustedx509,
			String idClaveAsu, String idClaveEntiOrigen, String fechaDes,
			String fechaHasta2, String emisor2, String subject2, String serial) {
		this.idCertificadoTrustedCA = Integer.parseInt(idCertTrustedCA);
		this.x509 = Trustedx509;
		this.idClaveAsunto =  idClaveAsu;
		this.idClaveEntidadEmisora = idClaveEntiOrigen;
		this.fechaDesde = fechaDes;
		this.fechaHasta = fechaHasta2;
		this.emisor = emisor2;
		this.subject = subject2;
		this.numSerie = serial;
	}
	
	public CertificadoTrustedCA(String idCertTrustedCA, String b64format,
			String idClaveAsu, String idClaveEntiOrigen, String fechaDes,
			String fechaHasta2, String emisor2, String subject2, String serial, String fechaBaj) throws CertificateException {
		this.idCertificadoTrustedCA = Integer.parseInt(idCertTrustedCA);
		// The string's bytes, in the platform default charset, are passed to the iaik
		// X509Certificate constructor, which throws CertificateException when they do not parse; a
		// null argument is replaced by an empty byte array before parsing.
		this.x509 = new X509Certificate( (b64format != null) ? b64format.getBytes() : "".getBytes() );
		this.idClaveAsunto =  idClaveAsu;
		this.idClaveEntidadEmisora = idClaveEntiOrigen;
		this.fechaDesde = fechaDes;
		this.fechaHasta = fechaHasta2;
		this.emisor = emisor2;
		this.subject = subject2;
		this.numSerie = serial;
		// Only this constructor sets fechaBaja; the nine-argument form leaves it null.
		this.fechaBaja= fechaBaj;
	}
	
	public CertificadoTrustedCA(String idCertTrustedCA, String b64format,
			String idClaveAsu, String idClaveEntiOrigen, String fechaDes,
			String fechaHasta2, String emisor2, String subject2, String serial) throws CertificateException {
		this.idCertificadoTrustedCA = Integer.parseInt(idCertTrustedCA);
		this.x509 = new X509Certificate( (b64format != null) ? b64format.getBytes() : "".getBytes() );
		this.idClaveAsunto =  idClaveAsu;
		this.idClaveEntidadEmisora = idClaveEntiOrigen;
		this.fechaDesde = fechaDes;
		this.fechaHasta = fechaHasta2;
		this.emisor = emisor2;
		this.subject = subject2;
		this.numSerie = serial;
	}
	
	public CertificadoTrustedCA(X509Certificate x509) {
		this.x509 = x509;
	}
	
	public CertificadoTrustedCA(String x509) {
	
	}
	
	public String getEmisor() {
		return emisor;
	}

	public void setEmisor(String emisor2) {
		this.emisor = emisor2;
	}

	public String getFechaDesde() {
		return fechaDesde;
	}

	public void setFechaDesde(String fechaDes) {
		this.fechaDesde = fechaDes;
	}

	public String getFechaHasta() {
		return fechaHasta;
	}

	public void setFechaHasta(String fechaHasta2) {
		this.fechaHasta = fechaHasta2;
	}

	public String getIdClaveAsunto() {
		return idClaveAsunto;
	}

	public void setIdClaveAsunto(String idClaveAsu) {
		this.idClaveAsunto = idClaveAsu;
	}

	public String getIdClaveEntidadEmisora() {
		return idClaveEntidadEmisora;
	}

	public void setIdClaveEntidadEmisora(String idClaveEntiOrigen) {
		this.idClaveEntidadEmisora = idClaveEntiOrigen;
	}

	public String getNumSerie() {
		return numSerie;
	}

	public void setNumSerie(String serial) {
		this.numSerie = serial;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject2) {
		this.subject = subject2;
	}

	public X509Certificate getX509() {
		return x509;
	}

	public void setX509(X509Certificate x509) {
		this.x509 = x509;
	}

	public int getIdCertificadoTrustedCA() {
		return idCertificadoTrustedCA;
	}

	public void setIdCertificadoTrustedCA(int idCertTrustedCA) {
		this.idCertificadoTrustedCA = idCertTrustedCA;
	}

	public String getB64format() {
		return b64format;
	}

	public void setB64format(String b64format2) {
		this.b64format = b64format2;
	}

	public Integer getEC_ACA() {
		return EC_ACA;
	}

	public void setEC_ACA(Integer eC_ACA) {
		EC_ACA = eC_ACA;
	}

	public Integer getId_OCSP() {
		return id_OCSP;
	}

	public void setId_OCSP(Integer id_OCSP) {
		this.id_OCSP = id_OCSP;
	}
	
	

	public String getFechaBaja() {
		return fechaBaja;
	}

	public void setFechaBaja(String fechaBaja) {
		this.fechaBaja = fechaBaja;
	}

	/**
	 * Overwrites every derived string from x509, discarding any values given to a constructor;
	 * throws CertificadoNotFoundException when x509 is null or its subject key identifier cannot
	 * be obtained.
	 */
	public void completarInfo() throws CertificadoNotFoundException {	
		
		if(x509 != null){
					
			try {
				idClaveAsunto = utilCertificado.obtenerIdClaveAsunto(x509);
				// A missing or unreadable issuer key identifier, signalled by NullPointerException
				// or OIDKOException, is not fatal: the subject key identifier is copied instead,
				// so both fields end up equal.
				try{
					idClaveEntidadEmisora = utilCertificado.obtenerIdClaveEntidadEmisora(x509);
				}
				catch (NullPointerException e) {
					idClaveEntidadEmisora = idClaveAsunto;
				}
				catch (OIDKOException e) {
					idClaveEntidadEmisora = idClaveAsunto;
				}
				// Dates use the pattern dd/MM/yyyy HH:mm:ss, the same one CertificadoSignCert uses
				// for its validity dates.
				fechaDesde = utilidades.dateToString("dd/MM/yyyy HH:mm:ss", x509.getNotBefore());
				fechaHasta = utilidades.dateToString("dd/MM/yyyy HH:mm:ss", x509.getNotAfter());
				emisor = x509.getIssuerDN().toString();
				subject = x509.getSubjectDN().toString();
				numSerie = utilidades.obtenerNumSeriePretty(x509.getSerialNumber(),true);
				
			} catch (OIDKOException e) {
				e.printStackTrace();
				throw new CertificadoNotFoundException();
			}
		}
		else
		{
			throw new CertificadoNotFoundException();
		}
	}
	
	
}
