/*
 * Stores applet parameters as string key/value pairs and converts them to and from one packed
 * string. addParametros parses text of the form "key#value|key#value|" into the table, and
 * toStringHashTable writes the table back in that form. The obtener methods then read single
 * entries by the key constants in ConstantesSIS. Most of them return the trimmed value, or null
 * when the key is absent, because trimming a missing entry throws and the catch turns that into
 * null; obtenerIdCliente, obtenerIdProcesoFirma and obtenerSO have no catch and throw instead.
 */
package com.dormetro.firma.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ListaParametrosApplet {

	/**
	 * A Hashtable rejects null keys and values, so addParametro with a null valor throws
	 * NullPointerException.
	 */
	private  Hashtable<String, String> lista=null;
	private String SEPARADOR_PARAMETRO="#";
	/**
	 * "#" is passed to String.split as a regex, where it is literal; "|" is only used with
	 * StringTokenizer and append, where it is literal too, but as a split regex it would mean an
	 * empty alternation.
	 */
	private String SEPARADOR_VALOR="|";

	public ListaParametrosApplet()
	{
		lista =new Hashtable<String, String>();
	}

	public void addParametro(String parametro,String valor)
	{
		lista.put(parametro,valor);
	}

	/**
	 * Entries come out in Hashtable enumeration order, not insertion order, and each ends with
	 * "|", e.g. A=1 and B=2 give "A#1|B#2|" or "B#2|A#1|". A value containing "#" or "|" will not
	 * parse back the same.
	 */
	public String toStringHashTable()
	{
		StringBuilder stb= new StringBuilder();
		Enumeration<String> e = lista.keys();
		while( e.hasMoreElements() ) {
			String key = e.nextElement();
			String val = lista.get( key );
			stb.append(key);
			stb.append(SEPARADOR_PARAMETRO);
			stb.append(val);
			stb.append(SEPARADOR_VALOR);
		}
		return stb.toString();
	}

	/**
	 * Example "A#1|B|C#x#y" stores A=1, B="" (one part) and C="" (three parts, not two).
	 * StringTokenizer skips empty tokens, so "||" adds nothing; repeated keys overwrite earlier
	 * values; a null argument throws.
	 */
	public void addParametros( String parametros)
	{
		StringTokenizer st= new StringTokenizer(parametros,SEPARADOR_VALOR);
		while(st.hasMoreTokens()){
			String temp=st.nextToken();
			String[] temp2=null;
			temp2=temp.split(SEPARADOR_PARAMETRO);
			String valor="";
			if(temp2.length==2)
				valor=temp2[1];
			lista.put(temp2[0],valor);
		}
	}

	/**
	 * A key stored with an empty value by addParametros still counts as present here.
	 */
	public boolean existeParametro(String parametroClave)
	{
		if(lista.containsKey(parametroClave))
			return true;
		return false;
	}

	/** Obtiene el parámetro con la id de cliente
	  * @return  la id del cliente.
	  */
	public String obtenerIdCliente() {
		// A missing key throws NullPointerException rather than returning null.
		return lista.get(ConstantesSIS.PARAM_IDCLIENTE).trim();
	}

	/** Obtiene el parámetro con la id del proceso de firma que el applet debe ejecutar
	  * @return  la id del proceso en string
	  */
	public String obtenerIdProcesoFirma() {
		return lista.get(ConstantesSIS.PARAM_APPLET_PROCESO_FIRMA).trim();
	}

	/** Obtiene el sistema operativo que nos ha llegado en la ultima peticion del cliente
	  * @return  el sistema operativo (ver ConstantesSIS.SO_WINDOWS, SO_MAC, SO_LINUX)
	  */
	public int obtenerSO() {
		// Throws NullPointerException if the key is missing and NumberFormatException if the value
		// is not an integer.
		return Integer.parseInt(lista.get(ConstantesSIS.SISTEMA_OPERATIVO).trim());
	}

	public int obtenerVisible() {
		// Missing or empty becomes 0; other values are not trimmed, so " 1" fails to parse.
		String visible_String = lista.get(ConstantesSIS.PARAM_APPLET_FIRMA_VISIBLE);
		if(visible_String==null || visible_String.equals(""))
			visible_String = "0";
		return Integer.parseInt(visible_String);
	}

	/** Obtiene el parámetro con el tipo de xml
	  * @return  el tipo de xml, o null si no existe
	  */
	public String obtenerTipoXml() {
		// The initial "" is never returned: the result is either the trimmed value or null from
		// the catch.
		String tipoXml = "";
		try
		{
			tipoXml = lista.get(ConstantesSIS.PARAM_APPLET_TIPO_XML).trim();
		}
		catch(Exception e)
		{
			tipoXml = null;
		}
		return tipoXml;
	}

	public String obtenerNumSerieCert()
	{
		String numSerie = "";
		try
		{
			numSerie = lista.get(ConstantesSIS.PARAM_APPLET_NUM_SERIE_CERT).trim();
		}
		catch(Exception e)
		{
			numSerie = null;
		}
		return numSerie;
	}

	public String obtenerAlmacen()
	{
		String almacen = "";
		try
		{
			almacen = lista.get(ConstantesSIS.PARAM_APPLET_ALMACEN_CERTIFICADOS).trim();
		}
		catch(Exception e)
		{
			almacen = null;
		}
		return almacen;
	}

	/**
	 * Reads the same key as obtenerIdProcesoFirma but yields null instead of throwing when it is
	 * missing.
	 */
	public String obtenerProcesoFirma()
	{
		String procesoFirma = "";
		try
		{
			procesoFirma = lista.get(ConstantesSIS.PARAM_APPLET_PROCESO_FIRMA).trim();
		}
		catch(Exception e)
		{
			procesoFirma = null;
		}
		return procesoFirma;
	}

	public String obtenerLocation()
	{
		String location = "";
		try
		{
			location = lista.get(ConstantesSIS.PARAM_APPLET_LOCATION_FIRMA).trim();
		}
		catch(Exception e)
		{
			location = null;
		}
		return location;
	}

	public String obtenerRazon()
	{
		String razon = "";
		try
		{
			razon = lista.get(ConstantesSIS.PARAM_APPLET_RAZON_FIRMA).trim();
		}
		catch(Exception e)
		{
			razon = null;
		}
		return razon;
	}

	public String obtenerFormato()
	{
		String formato = "";
		try
		{
			formato = lista.get(ConstantesSIS.PARAM_APPLET_FORMATO_FECHA_FIRMA).trim();
		}
		catch(Exception e)
		{
			formato = null;
		}
		return formato;
	}

	public String obtenerFecha()
	{
		String fecha = "";
		try
		{
			fecha = lista.get(ConstantesSIS.PARAM_APPLET_FECHA_FIRMA).trim();
		}
		catch(Exception e)
		{
			fecha = null;
		}
		return fecha;
	}

	public String obtenerNavegador()
	{
		String navegador = "";
		try
		{
			navegador = lista.get(ConstantesSIS.PARAM_APPLET_NAVEGADOR).trim();
		}
		catch(Exception e)
		{
			navegador = null;
		}
		return navegador;
	}

	public String obtenerSalvarFichero()
	{
		String salvarFichero = "";
		try
		{
			salvarFichero = lista.get(ConstantesSIS.PARAM_APPLET_SALVAR_FICHERO).trim();
		}
		catch(Exception e)
		{
			salvarFichero = null;
		}
		return salvarFichero;
	}

	public String obtenerFicheroAfirmar()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_FICHERO_AFIRMAR).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerFicheroSalida()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_FICHERO_SALIDA).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerTexto()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_TEXTO_AFIRMAR).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	/**
	 * The mail getters from here on read the short keys ATTACH, SUBJECT, TO, FROM, BCC and CC, not
	 * the PARAM_CORREO_ keys.
	 */
	public String obtenerAttach()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_CORREO_ATTACH).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerSubject()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_CORREO_SUBJECT).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerTo()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_CORREO_TO).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerFrom()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_CORREO_FROM).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerBcc()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_CORREO_BCC).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}

	public String obtenerCc()
	{
		String parametro = "";
		try
		{
			parametro = lista.get(ConstantesSIS.PARAM_APPLET_CORREO_CC).trim();
		}
		catch(Exception e)
		{
			parametro = null;
		}
		return parametro;
	}
}
