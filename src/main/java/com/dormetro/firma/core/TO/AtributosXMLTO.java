/*
 * Holds the attributes of one validation record as strings. It is filled field by field through
 * the main constructor, from a list of XML element nodes, or through setters after the no-argument
 * constructor. Two helpers turn the stored Base64 fields into byte arrays using Base64.
 */
package com.dormetro.firma.core.TO;

import com.dormetro.firma.core.B64.excepciones.B64Exception;
import com.dormetro.firma.core.B64.Base64;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AtributosXMLTO {
	
	String idValidacion = "";
	String cliente = "";
	String procesoFirma = "";
	String fecha = "";
	String resultado = "";
	String CN = "";
	String certB64;
	String firmaB64;
	String idsAuditoriasAsociadas="";
	
	public AtributosXMLTO(String idValidacion, String cliente, String procesoFirma, String fecha, String resultado, String cn, String certB64, String firmaB64){
		this.idValidacion = idValidacion;
		this.cliente = cliente;
		this.procesoFirma = procesoFirma;
		this.fecha = fecha;
		this.resultado = resultado;
		this.CN = cn;
		this.certB64 = certB64;
		this.firmaB64 = firmaB64;
	}
	/**
	 * Reads each node's name and the value of its first child only, so a node with no child yields
	 * "". Names not listed are ignored, and a repeated name overwrites the earlier value.
	 */
	public AtributosXMLTO(NodeList listaNodos){
		
		for (int i=0; i<listaNodos.getLength(); i++){
			
			Node nodoR = listaNodos.item(i);
			Node nodo = nodoR.getFirstChild();
			
			String nombreNodo = nodoR.getNodeName();
			String valor = "";

			if(nodo != null)
				valor = nodo.getNodeValue();
		
			// In PROCESO_FIRMA, FECHA, RESULTADO and CN the marker "#-#" becomes ", ". The other
			// fields are stored as read.
			if (nombreNodo.equals("ID_VALIDACION"))
				this.setIdValidacion(valor);
			else if (nombreNodo.equals("CLIENTE"))
				this.setCliente(valor);
			else if (nombreNodo.equals("PROCESO_FIRMA"))
				this.setProcesoFirma(valor.replaceAll("#-#", ", "));
			else if (nombreNodo.equals("FECHA"))
				this.setFecha(valor.replaceAll("#-#", ", "));
			else if (nombreNodo.equals("RESULTADO"))
				this.setResultado(valor.replaceAll("#-#", ", "));
			else if (nombreNodo.equals("CN"))
				this.setCN(valor.replaceAll("#-#", ", "));
			else if (nombreNodo.equals("CERTIFICADOB64"))
				this.setCertB64(valor);
			else if (nombreNodo.equals("FIRMAB64"))
				this.setFirmaB64(valor);
			else if (nombreNodo.equals("ASOCIADAS"))
				this.setIdsAuditoriasAsociadas(valor);
			
		}
	}
	
	
	/**
	 * Leaves certB64 and firmaB64 null until their setters are called.
	 */
	public AtributosXMLTO (){}

	public String getIdValidacion() {
		return idValidacion;
	}
	public void setIdValidacion(String idValidacion) {
		this.idValidacion = idValidacion;
	}
	public String getCliente() {
		return cliente;
	}
	public void setCliente(String cliente) {
		this.cliente = cliente;
	}
	public String getProcesoFirma() {
		return procesoFirma;
	}
	public void setProcesoFirma(String procesoFirma) {
		this.procesoFirma = procesoFirma;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getResultado() {
		return resultado;
	}
	public void setResultado(String resultado) {
		this.resultado = resultado;
	}
	public String getCN() {
		return CN;
	}
	public void setCN(String cn) {
		this.CN = cn;
	}
	public String getCertB64() {
		return certB64;
	}
	public void setCertB64(String certB64) {
		this.certB64 = certB64;
	}
	public String getFirmaB64() {
		return firmaB64;
	}
	public void setFirmaB64(String firmaB64) {
		this.firmaB64 = firmaB64;
	}
	
	

	
	/**
	 * Decodes firmaB64 with Base64.decode and returns null when the text is not valid Base64, so
	 * callers must check for null.
	 */
	public byte[] obtenerBytesPDF() {
		
		byte[] bytesPDF = null;
		
		try {
			bytesPDF = Base64.decode(this.getFirmaB64().getBytes());
		} catch (B64Exception e) {
			e.printStackTrace();
			bytesPDF = null;
		}
		
		return bytesPDF;
		
	}
	
	
	
	/**
	 * Returns the bytes of the Base64 text as stored, in the platform default charset, without
	 * decoding it.
	 */
	public byte[] obtenerBytesCert() {
		
		return this.getCertB64().getBytes();
		
	}
	public String getIdsAuditoriasAsociadas() {
		return idsAuditoriasAsociadas;
	}
	public void setIdsAuditoriasAsociadas(String idsAuditoriasAsociadas) {
		this.idsAuditoriasAsociadas = idsAuditoriasAsociadas;
	}
	
	

}
