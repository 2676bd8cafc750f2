/*
 * Turns strings into JavaMail InternetAddress values for a message's sender and its to, cc and bcc
 * lists. The four-string constructor parses the sender with ObtenerDireccion and each list with
 * ObtenerDirecciones, and both check every address with isEmail before building it. The setters
 * that take InternetAddress values store them as given, with no check.
 */
package com.dormetro.firma.core.correo.util;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class DireccionesCorreo {
	
	/**
	 * Variables generales 
	 */
	InternetAddress origen = null;
	InternetAddress[] destino = null;
	InternetAddress[] conCopia = null;
	InternetAddress[] conCopiaOculta = null;
	
	/**
	 * GETs Y SETs
	 */
	public InternetAddress getOrigen() {
		return origen;
	}

	public void setOrigen(InternetAddress origen) {
		this.origen = origen;
	}

	public void setOrigen(String origen) throws AddressException {
		this.origen = ObtenerDireccion(origen);
	}
	
	public InternetAddress[] getDestino() {
		return destino;
	}

	public void setDestino(InternetAddress[] destino) {
		this.destino = destino;
	}
	
	public InternetAddress[] getConCopia() {
		return conCopia;
	}

	public void setConCopia(InternetAddress[] con_copia) {
		this.conCopia = con_copia;
	}

	public InternetAddress[] getConCopiaOculta() {
		return conCopiaOculta;
	}

	public void setConCopiaOculta(InternetAddress[] con_copia_oculta) {
		this.conCopiaOculta = con_copia_oculta;
	}

	public DireccionesCorreo() {}
	
	/**
	 * Any invalid address throws AddressException out of the constructor, while a null or empty
	 * argument leaves its field null.
	 */
	public DireccionesCorreo(String from, String to, String cc, String bcc) throws AddressException {
		this.origen = ObtenerDireccion(from);
		this.destino = ObtenerDirecciones(to);
		this.conCopia = ObtenerDirecciones(cc);
		this.conCopiaOculta = ObtenerDirecciones(bcc);
	}
	
	/**
	 * Null or empty input returns null instead of an error. An address that does not match isEmail
	 * throws AddressException without a message.
	 */
	private InternetAddress ObtenerDireccion(String from) throws AddressException{
		if(from != null && !from.equals("")){
            boolean direccionCorrecta = isEmail(from);
            if (!direccionCorrecta){
            	throw new AddressException();
            }
            return new InternetAddress(from);
		}
		else
			return null;
	}
	
	private InternetAddress[] ObtenerDirecciones(String direcciones) throws AddressException {
		if(direcciones != null && !direcciones.equals("")){
			StringTokenizer st = new StringTokenizer(direcciones, ";");
	        // The array is sized before the loop. A single bad address aborts the whole list.
	        InternetAddress[] ia = new InternetAddress[st.countTokens()];
	        int i = 0;
	        String direccion = "";
	        while(st.hasMoreTokens()){
	        	direccion =  st.nextToken().trim();
	            boolean direccionCorrecta = isEmail(direccion);
	            if (!direccionCorrecta){
	            	throw new AddressException();
	            }
                ia[i] = new InternetAddress(direccion);
                i += 1;
	        }
	        return ia;
		}
		else
			return null;
	}
	
	public boolean isEmail(String correo) {
        Pattern pat = null;
        Matcher mat = null;
        pat = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        mat = pat.matcher(correo);
        if (mat.find()) {
        	// Prints every accepted address to standard output.
        	System.out.println("["+mat.group()+"]");
            return true;
        } else {
        	return false;
        }
    }
	
	
}
