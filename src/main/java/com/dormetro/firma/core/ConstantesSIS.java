package com.dormetro.firma.core;

/**
 * Names shared by the server and the applet: parameter keys, XML node names, session attributes
 * and result codes. The string value, not the field name, is what travels and is looked up, and
 * the two sometimes differ (PARAM_RAZON_FIRMA holds "PARAM_FORMATO_RAZON_FIRMA"). Change a value
 * only together with every side that sends or reads it. Several fields share one value. The four
 * NODO_INI_*_XML fields are all "SIS", RESULT_SIGN_XML and RESULT_VALIDACION_XML are both
 * "RESULTADO", and B64_SIGN_XML and INPUT_VAL_CER_B64 are both "B64"; changing one of a pair
 * splits what was one name. The int groups are separate scales that reuse numbers:
 * STATUS_CERTIFICADO_OCSP_GOOD and STATUS_COMUNICACION_OCSP_SUCCESFULL are both 0, and firmaTexto
 * to firmaContenidoFicheroXMLB64 run from 1 to 6. Keys passed through ListaParametrosApplet must
 * not contain "#" or "|", its separators.
 */
public class ConstantesSIS {

	/** INI del servidor */
	public static final String INI_SERVER="SERVER_CALL";

	public static final String PARAM_INI				= "INI";

	public static final String PARAM_CLIENTE				= "CLIENTE";

// PARAMETROS COMUNES A TODA LA FIRMA
	/** input B64 del fichero a firmar (servidor y applet) */ 	public static final String PARAM_B64FILE		= "B64FILE";
	/** input B64 del fichero firmad porel usuario (servidor y applet) */  	public static final String PARAM_B64SIGNEDFILE		= "B64SIGNEDFILE";
	/** output fichero firmado (servidor)*/	public static final String PARAM_RESULT_SIGNEDFILE	= "RESULT_SIGNEDFILE";

	/** fecha firma (servidor)*/	public static final String PARAM_FECHA_FIRMA		= "PARAM_FECHA_FIRMA";

	/** formato fecha (servidor)*/	public static final String PARAM_FORMATO_FECHA_FIRMA= "PARAM_FORMATO_FECHA_FIRMA";

	/** firma visible (servidor)*/	public static final String PARAM_FIRMA_VISIBLE= "PARAM_FIRMA_VISIBLE";

	/** formato razon de la firma (servidor)*/	public static final String PARAM_RAZON_FIRMA= "PARAM_FORMATO_RAZON_FIRMA";

	/** formato location de la firma pdf (servidor)*/	public static final String PARAM_LOCATION_FIRMA= "PARAM_FORMATO_LOCATION_FIRMA";

	/** output correo firmado (servidor)*/	public static final String PARAM_RESULT_SIGNEDMAIL	= "PARAM_RESULT_SIGNEDMAIL";

	/** output correo (servidor)*/	public static final String PARAM_CORREOSIGNED	= "PARAM_CORREOSIGNED";

	/** output salida xml de registro (servidor)*/	public static final String PARAM_RESULT_REGISTRO	= "PARAM_RESULT_REGISTRO";

	/** output id validazion de OCSP */ 	public static final String PARAM_RESULT_IDVALIDACION	= "PARAM_RESULT_IDVALIDACION";

	/** output ruta fichero firmado (servidor) */      	public static final String PARAM_RESULT_RUTAFICHERO	= "PARAM_RESULT_RUTAFICHERO";
	// Identificador del Nodo donde se incorpora la firma resultante en el XML de resultado
	/** Nodo de resultado en el XML */  	public static final String RESULT_SIGN_XML="RESULTADO";
	/** Nodo de resultado B64 en el XML */ 	public static final String B64_SIGN_XML="B64";

	/** INI del resultado del xml */  	public static final String NODO_INI_RESULT_SIGN_XML="SIS";

	/** Nodo de resultado id validacion en el XML */  	public static final String RESULT_ID_VALIDACION="RESULTADO_ID_VALIDACION";
	/** Nodo de resultado ruta fichero en el XML */  	public static final String RESULT_RUTA="RESULT_RUTA";

	/** Razon de la firma del PDF (servidor)*/	public static final String RAZON_FIRMA_PDF_DEFAULT= "FIRMA PDF ELECTRONICA";

	/** Location de la firma del PDF (servidor)*/	public static final String LOCATION_FIRMA_PDF_DEFAULT= "ENTIDAD";

	public static final int HTTP_OK	= 200;
	public static final int HTTP_NOT_FOUND	= 404;
	/**
	 * 999 lies outside the range HTTP uses for status codes (100 to 599), so it never equals a
	 * code a real server returns.
	 */
	public static final int HTTP_PARAM_URL_NOT_FOUND	= 999;


  //ACCIONES SOLICITADAS AL SERVICIO
  /** Firma en Servidor */  public static final String ACCION_FIRMAR= "FIRMAR";


// PARAMETROS DEL SERVIDOR


  /** input B64 del certificado (servidor)*/           public static final String PARAM_B64CERTIFICADO		= "B64CERTIFICADO";

 	/** Parametro input de validacion con certificado B64 */ 	public static final String PARAM_TIPO_INPUT_VAL_CER= "TIPO_INPUT_VAL_CER";
	/** Nodo del input de validacion con certificado B64 */ 	public static final String INPUT_VAL_CER_B64="B64";
	/** Nodo del input de validacion con numserie de certificado */ 	public static final String INPUT_VAL_CER_NUMSERIE="INPUT_VAL_CER_NUMSERIE";
	/** input con las validaciones de un certificado (servidor)*/           public static final String PARAM_VALIDACIONES_CER= "PARAM_VALIDACIONES_CER";
	/** output resultado de las validaciones del certificado (servidor)*/   public static final String PARAM_RESULT_VALIDACIONCERTIFICADO= "RESULT_VALIDACIONCERTIFICADO";

  /** INI del resultado del xml de ValidacioCErtificado */    public static final String NODO_INI_RESULT_VALCERITIFICADO_XML="SIS";
	/** Nodo de resultado de validacion de certificado en el XML */     public static final String RESULT_VALIDACION_XML="RESULTADO";

// PARAMETROS DEL APPLET
  /** param applet output */          public static final String PARAM_APPLET_ALMACEN_CERTIFICADOS		= "ALMACEN";
  /** param applet output */          public static final String PARAM_APPLET_PROCESO_FIRMA		= "PROCESO_FIRMA";
  /** param applet output */          public static final String PARAM_APPLET_NUM_SERIE_CERT		= "NUMSERIECERTIFICADO";
  /** param applet output */          public static final String PARAM_APPLET_FICHERO_AFIRMAR		= "FICHEROAFIRMAR";
  /** param applet output */          public static final String PARAM_APPLET_FICHERO_SALIDA		= "FICHEROSALIDA";
  /** param applet output */          public static final String PARAM_APPLET_DATOS		= "DATOS";
  /** param applet output */          public static final String PARAM_APPLET_TEXTO_AFIRMAR		= "TEXTOAFIRMAR";
  /** param applet output */          public static final String INFO_APPLET		= "INFO_APPLET";
	/** fecha firma (applet)*/	public static final String PARAM_APPLET_FECHA_FIRMA		= "PARAM_APPLET_FECHA_FIRMA";
	/** formato fecha (applet)*/	public static final String PARAM_APPLET_FORMATO_FECHA_FIRMA= "PARAM_APPLET_FORMATO_FECHA_FIRMA";
	/** firma visible (applet)*/	public static final String PARAM_APPLET_FIRMA_VISIBLE= "PARAM_APPLET_FIRMA_VISIBLE";

	/** formato razon de la firma (applet)*/	public static final String PARAM_APPLET_RAZON_FIRMA= "PARAM_APPLET_FORMATO_RAZON_FIRMA";
	/** formato location de la firma pdf (applet)*/	public static final String PARAM_APPLET_LOCATION_FIRMA= "PARAM_APPLET_FORMATO_LOCATION_FIRMA";
	/** salvar fichero */	public static final String PARAM_APPLET_SALVAR_FICHERO= "PARAM_APPLET_SALVAR_FICHERO";

// PARA ENVIAR Y RECIBIR TODOS LOS DATOS CREANDO UN XML


	/** id del cliente */	public static final String PARAM_IDCLIENTE= "PARAM_IDCLIENTE";
	/** para correo */	public static final String PARAM_CORREO_TEXTO= "PARAM_CORREO_TEXTO";
	/** para correo */	public static final String PARAM_CORREO_B64ATTACH= "PARAM_CORREO_B64ATTACH";
	/** para correo */	public static final String PARAM_CORREO_TO= "PARAM_CORREO_TO";
	/** para correo */	public static final String PARAM_CORREO_FROM= "PARAM_CORREO_FROM";
	/** para correo */	public static final String PARAM_CORREO_CC= "PARAM_CORREO_CC";
	/** para correo */	public static final String PARAM_CORREO_SUBJECT= "PARAM_CORREO_SUBJECT";
	/** para correo */	public static final String PARAM_CORREO_FILEATACH= "PARAM_CORREO_FILEATACH";
	/** para correo */	public static final String PARAM_CORREO_BCC= "PARAM_CORREO_BCC";

	/** para correo */	public static final String PARAM_CORREO_TIPO= "PARAM_CORREO_TIPO";							
	
	/** para correo */	public static final String PARAM_CORREO_ENVIO= "PARAM_CORREO_ENVIO";
	
	/**
	 * Both paths are relative, so they resolve against the working directory of the running
	 * process; starting the server from another folder moves them.
	 */
	public static final String DIRECTORIO_TMP="./applications/plataformafirma/tmp";
	public static final String DIRECTORIO_TMP_MOVILES="./applications/plataformafirma/PFD_PRE_12_001/tmp";

	/**
	 * The value is a name, not a filesystem path.
	 */
	public static final String RUTA_CERTIFICADOS="RUTA_CERTIFICADOS_FIRMA_SERVIDOR";

  	/**
  	 * Short mail keys read by ListaParametrosApplet.obtenerAttach, obtenerSubject, obtenerTo,
  	 * obtenerFrom, obtenerCc and obtenerBcc. They are not the PARAM_CORREO_* keys above
  	 * ("PARAM_CORREO_TO" and so on), so a value stored under one family is not found through the
  	 * other.
  	 */
  	public static final String PARAM_APPLET_CORREO_ATTACH		= "ATTACH";
	public static final String PARAM_APPLET_CORREO_SUBJECT		= "SUBJECT";
  	public static final String PARAM_APPLET_CORREO_TO		= "TO";
	public static final String PARAM_APPLET_CORREO_FROM		= "FROM";
  	public static final String PARAM_APPLET_CORREO_CC		= "CC";
	public static final String PARAM_APPLET_CORREO_BCC		= "BCC";

//para firma de texto
  	/** input de texto al servidor */  public static final String PARAM__TEXTO		= "TEXTO";
  	/** output resultado servidor */  public static final String PARAM_RESULT_SIGNEDTEXTO		= "PARAM_RESULT_SIGNEDTEXTO";

	/** output resultado applet */  public static final String PARAM_TEXTOSIGNED		= "PARAM_TEXTOSIGNED";

 	/** input para firma de texto */	public static final String PARAM_TEXTO= "PARAM_TEXTO";

 	/** inpu con origen de la llamada */	public static final String PARAM_URL_ORIGEN= "PARAM_URL_ORIGEN";

	/** inpu con destino de la llamada */	public static final String PARAM_URL_DESTINO= "PARAM_URL_DESTINO";

	/** input para indicar tipo de validación */	public static final String PARAM_TIPO_VALIDACION_FIRMA= "PARAM_TIPO_VALIDACION_FIRMA";


// COMPRESION DE TODOS LOS PARAMETROS DEL APPLET EN UNO SOLO (de todas las funciones asincronas)
/** param applet output */          public static final String PARAMS_APPLET		= "PARAMS_APPLET";

//FIN COMPRESIONDE PARAMETROS

  // Identificador del Nodo donde se incorpora la información de validación en el XML de resultado
  /** INI del resultado del xml */  	public static final String NODO_INI_RESULT_VALFIRMA_XML="SIS";

  // Identificador del Nodo donde se incorpora la información de registro en el XML de resultado
  /** INI del resultado del xml */  	public static final String NODO_INI_RESULT_REGISTRO_XML="SIS";
  /** Nodo registro en el XML */  	public static final String RESULT_REGISTRO_XML="RESULTADO_REGISTRO";

  /** output xml con la validacion de la firma (applet y servidor)*/    public static final String PARAM_RESULT_VALIDACIONFIRMA= "RESULT_VALIDACIONFIRMA";

  /** input xml con informacion para validar la firma (applet y servidor)*/    public static final String PARAM_INFO_VALIDACIONFIRMA= "INFO_VALIDACIONFIRMA";
  /** Nodo del xml informe de la validación */  	public static final String INFO_VALIDACION_XML="INFORME";

	/** un identificador para el registro de la auditoria */ 	public static final String PARAM_IDAUDITORIA = "PARAM_IDAUDITORIA";

	/** resultado de la firma  */ 	public static final String PARAM_RESULTADO_FIRMA = "PARAM_RESULTADO_FIRMA";

	/** B64 de la firma */ 	public static final String PARAM_B64FIRMA		= "PARAM_B64FIRMA";


// variables de sesion de AdministradorClientesFirma

	public static final String SESSION_CLIENTES="comboClientes";
	public static final String SESSION_RESULTADOS="comboResultados";
	public static final String SESSION_PROCESOS="comboProcesos";
	public static final String REQUEST_RESULT_FIND = "resultadoBusqueda";
	public static final String VARIABLE_PAGINA="VARIABLE_PAGINA";


//variables de sesion de AdministradorAuditorias

	public static final String SESSION_DISPLAY_AUDITORIAS="displayAuditorias";
	/** navegador que cursa la peticion */    public static final String PARAM_APPLET_NAVEGADOR= "NAVEGADOR";
	/** Firefox */	public static final String NAVEGADOR_FIREFOX= "FIREFOX";
	/** IE */	public static final String NAVEGADOR_IE= "IE";
	/** desconocido */	public static final String NAVEGADOR_UNDEFINED= "UNDEFINED";
	/** tipo xml */    public static final String PARAM_APPLET_TIPO_XML= "TIPO_XML";

  //EtiquetasXML del objeto PFD_TEXT_TO_SIGN
  public static final String INI_NODO_XML="<PFD_TEXT_TO_SIGN><![CDATA[";
  /**
   * Closes what INI_NODO_XML opens. The text between them sits in a CDATA section, which XML ends
   * at the first "]]>", so the wrapped text must not contain that sequence.
   */
  public static final String FIN_NODO_XML="]]></PFD_TEXT_TO_SIGN>";

  // TIPO DE FIRMA

	/** firma de Texto o array de bytes (servidor) */	public static final int firmaTexto = 1;
	/** firma de XML (servidor) */	public static final int firmaXML   = 2;
	/** firma de fichero (servidor) */	public static final int firmaFichero = 3;
	/** firma de fichero XML (servidor) */	public static final int firmaFicheroXML = 4;
	/** firma de DOCUMENTO en formato B64 y nombre */	public static final int firmaContenidoFicheroB64 = 5;
	/** firma de XML en formato B64 y nombre */	public static final int firmaContenidoFicheroXMLB64 = 6;


	/** tipo de firma */ 	public static final String PARAM_TIPODEFIRMA = "PARAM_TIPODEFIRMA";

	/** inicio de auditoria */ 	public static final String PARAM_RESULT_INI_AUDITORIA = "PARAM_RESULT_INI_AUDITORIA";

	/** id de auditoria */ 	public static final String PARAM_ID_AUDITORIA = "PARAM_ID_AUDITORIA";

	/** si quiere validar el certificado o no */ 	public static final String PARAM_VALIDAR_CERT = "PARAM_VALIDAR_CERT";

	/** Status del certificado en ocsp good= 0*/ 	public static final int STATUS_CERTIFICADO_OCSP_GOOD = 0;

  /** Status del certificado en ocsp revoked = 1*/ 	public static final int STATUS_CERTIFICADO_OCSP_REVOKED = 1;

	/** Status del certificado en ocsp unknown = 2*/ 	public static final int STATUS_CERTIFICADO_OCSP_UNKNOWN = 2;

	/** Status de la comunicacion con OCSP = 0*/ 	public static final int STATUS_COMUNICACION_OCSP_SUCCESFULL = 0;

    /**
     * ListaParametrosApplet.obtenerSO reads this key with Integer.parseInt. The sender must put a
     * number there, such as SO_WINDOWS = 1, SO_MAC = 2 or SO_LINUX = 3, not a name such as MAC,
     * WIN, NUX, NIX or SUNOS. A missing or non-numeric value throws.
     */
    public static final String SISTEMA_OPERATIVO ="SISTEMA_OPERATIVO" ;

    public static final String LIST_URL_OCSP = "LIST_URL_OCSP";

    public static final String UPLOAD_RESULT = "UPLOAD_RESULT";

    /**
     * The key's value is "TIPO_CERTIFICADO", without "DE". It goes with CERT_TIPO_1 ("SIGN") and
     * CERT_TIPO_2 ("CA") below.
     */
    public static final String TIPO_DE_CERTIFICADO = "TIPO_CERTIFICADO";
	
	//Tipo de certificado de firma
	public static final String CERT_TIPO_1 = "SIGN";
	
	//Tipo de certificado de CA
	public static final String CERT_TIPO_2 = "CA";
	
	/** para servidor con clave */    public static final String NUM_DIAS_EXPIRE_CERT_FIRMA="num_dias_expire_cert_firma";
	
	/** para servidor con clave */    public static final String NUM_DIAS_EXPIRE_CERT_CA="num_dias_expire_cert_CA";
	
	/** subject de correo*/    public static final String SUBJECT_DE_CORREO="subject_de_correo";
	
	/** texto de correo*/    public static final String TEXTO_DE_CORREO_FIRMA="texto_de_correo_firma";

	/** texto de correo*/    public static final String TEXTO_DE_CORREO_CA="texto_de_correo_ca";
	
	/** para servidor con clave */    public static final String FROM_CORREO="from_correo";

        /** para servidor con clave */    public static final String ID_CLIENTE_PFD="id_cliente_pfd";

        /** Envio incorrecto de contrasenha */ public static final String INCORRECT_PASSWORD = "INCORRECT_PASSWORD";
    /** Subida al servidor correcta */ public static final String UPLOAD_RESULT_TRUE = "UPLOAD_RESULT_TRUE";
    /** Subida al servidor incorrecta */ public static final String UPLOAD_RESULT_FALSE = "UPLOAD_RESULT_FALSE";
    /** Fichero no encontrado en el sistema de ficheros */ public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";

    /** Direccion de correo electronico de aviso */ public static final String EMAIL_DIRECTION_LISTENER = "pfd.aviso.email.direction";
    /** Sistema Operativo */    public static final String MAC= "MAC";
	/** Sistema Operativo */    public static final String WINDOWS= "WIN";
	/** Sistema Operativo */    public static final String LINUX= "NUX";
	/** Sistema Operativo */    public static final String UNIX= "NIX";
 	/** Sistema Operativo */    public static final String SOLARIAS= "SUNOS";
    
    /** Sistema Operativo definicion */    public static final int SO_WINDOWS = 1;
    /** Sistema Operativo definicion */    public static final int SO_MAC = 2;
    /** Sistema Operativo definicion */    public static final int SO_LINUX = 3;

    public static final String RESULTADO_FIRMA_CERS = "RESULTADO_FIRMA_CERS";
    
    public static final String RESULTADO_CA_CERS = "RESULTADO_CA_CERS";

    public static final String SESSION_DISPLAY_FIRMAS="displayFirmas";

    public static final String SESSION_DISPLAY_CAs="displayCAs";

    public static final String DEFAULT_PLACEHOLDER = "-";

    public static final String RESULTADO_DESCARGA = "RESULTADO_DESCARGA";

    /**
     * The outcome codes from here to ERROR_ON_INSERT are plain Strings whose values equal their
     * names. Compare them with equals, since == on Strings built at run time compares references.
     */
    public static final String CER_CA_EXIST = "CER_CA_EXIST";

    public static final String INVALID_CER_CA = "INVALID_CER_CA";

    public static final String MODIFICATION_DEACTIVATION_FAIL_CA = "MODIFICATION_DEACTIVATION_FAIL_CA";

    public static final String MODIFICATION_ACTIVATION_FAIL_CA = "MODIFICATION_ACTIVATION_FAIL_CA";

    public static final String MODIFICATION_DEACTIVATION_SUCCESS_CA = "MODIFICATION_DEACTIVATION_SUCCESS_CA";

    public static final String MODIFICATION_ACTIVATION_SUCCESS_CA = "MODIFICATION_ACTIVATION_SUCCESS_CA";

    public static final String DATA_ALREADY_EXIST = "DATA_ALREADY_EXIST";

    public static final String ERROR_DATA_ACCESS = "ERROR_DATA_ACCESS";

    public static final String ERROR_ON_INSERT = "ERROR_ON_INSERT";
    
    public static final String SESSION_COMBO_APPCLIENTES = "comboAppClientes";
    
    public static final String SESSION_COMBO_SERVICES = "comboServices";
    
    public static final String RESULTADO_APP_CLIENTES = "RESULTADO_APP_CLIENTES";

    public static final String SESSION_DISPLAY_APP_CLIENTES = "SESSION_DISPLAY_APP_CLIENTES";
    
    /**
     * Compared without regard to case, "act" matches the end of "deAct". Tell the two states apart
     * with exact equals on the whole value.
     */
    public static final String ESTADO_DEACTIVATE = "deAct";
    public static final String ESTADO_ACTIVATE = "act";

    public static final String APP_CLIENTE_STATUS_UPDATE_FAILED = "APP_CLIENTE_STATUS_UPDATE_FAILED";
    
    public static final String SESSION_COMBO_LOCALES = "comboLocales";
    
    public static final String SESSION_COMBO_FONDO_IFAZ = "comboFondoIfaz";
    
    public static final String SESSION_COMBO_FIRMA_CERS = "comboFirmaCers";

    /**
     * Kept apart from SESSION_PROCESOS ("comboProcesos"). They are two session attributes, so
     * filling one leaves the other as it was.
     */
    public static final String SESSION_COMBO_PROCESOS_ADDNEW = "comboProcesos_addNew";

    public static final String RESULTADO_PROCESOS = "RESULTADO_PROCESOS";

    public static final String SESSION_DISPLAY_PROCESOS = "SESSION_DISPLAY_PROCESOS";

    public static final String SEARCH_PARAMS_APP_CLIENTE = "SEARCH_PARAMS_APP_CLIENTE";
}
