package com.dormetro.firma.core.tipos;

/**
 * Each process has a code and a readable name (the STR constant). Codes are strings and must be
 * compared with equals. They must stay distinct, but they are not a sequence. Some, such as
 * 4294735177 and 3751508966, exceed Integer.MAX_VALUE (2147483647), so Integer.parseInt on them
 * throws NumberFormatException; keep them as strings.
 */
public class TipoProcesoFirma {

    // Proceso de firma PDF_Corporativo  
    public final static String FIRMA_PDF_CORPORATIVO = "1";
    public final static String FIRMA_PDF_CORPORATIVOSTR = "PDF_Corporativo";

    // Proceso de firma JAR_Corporativo  
    public final static String FIRMA_JAR_CORPORATIVO = "2";
    public final static String FIRMA_JAR_CORPORATIVOSTR = "JAR_Corporativo";

    //Proceso de firma TEXTO_Cliente
    public final static String FIRMA_TEXTO = "1786504788";
    public final static String FIRMA_TEXTOSTR = "TEXTO_Cliente";

    //Proceso de firma PDF_Remoto
    public final static String FIRMA_PDF_REMOTO = "3751508966";
    public final static String FIRMA_PDF_REMOTOSTR = "PDF_Remoto";

    //Proceso de firma FICHERO_Cliente
    public final static String FIRMA_FICHERO_CLIENTE = "5";
    public final static String FIRMA_FICHERO_CLIENTESTR = "FICHERO_Cliente";

    //Proceso de firma PDF_Local
    public final static String FIRMA_PDF_LOCAL = "4294735177";
    public final static String FIRMA_PDF_LOCALSTR = "PDF_Local";

    //Proceso de firma CORREO_Corporativo
    public final static String FIRMA_CORREO_CORPORATIVO = "7";
    public final static String FIRMA_CORREO_CORPORATIVOSTR = "CORREO_Corporativo";

    //Proceso de firma CORREO_Cliente
    public final static String FIRMA_CORREO_CLIENTE = "2122141559";
    public final static String FIRMA_CORREO_CLIENTESTR = "CORREO_Cliente";

    //Proceso de firma TEXTO_Corporativo
    public final static String FIRMA_TEXTO_CORPORATIVO = "9";
    /**
     * From here the name constants end in _STR; the earlier ones append STR with no underscore, so
     * match the exact name when referencing them.
     */
    public final static String FIRMA_TEXTO_CORPORATIVO_STR = "TEXTO_Corporativo";

    //Proceso para validar una firma de texto
    public final static String VALIDAR_FIRMA_TEXTO = "10";
    public final static String VALIDAR_FIRMA_TEXTO_STR = "VALIDAR_Firma_Texto";

    //Proceso para validar una firma de pdf.
    public final static String VALIDAR_FIRMA_PDF = "11";
    public final static String VALIDAR_FIRMA_PDF_STR = "VALIDAR_Firma_PDF";

    //Proceso para validar una firma de correo.
    public final static String VALIDAR_FIRMA_CORREO = "12";
    public final static String VALIDAR_FIRMA_CORREO_STR = "VALIDAR_Firma_Correo";

    //Validar certificado
    public final static String VALIDAR_CERTIFICADO = "13";
    public final static String VALIDAR_CERTIFICADO_STR = "VALIDAR_Certificado";

    //Validar firma web pdf
    public final static String VALIDAR_FIRMA_WEB_PDF = "100";
    /**
     * The code is 100, not the next number in order, so do not assume codes grow by one.
     */
    public final static String VALIDAR_FIRMA_WEB_PDF_STR = "VALIDAR_Firma_Web_PDF";

    //Firma de XML Corporativo
    public final static String FIRMA_XML_CORPORATIVO = "14";
    public final static String FIRMA_XML_CORPORATIVO_STR = "XML_Corporativo";

    //Firma de XML Cliente
    public final static String FIRMA_XML_CLIENTE = "882233385";
    public final static String FIRMA_XML_CLIENTE_STR = "XML_Cliente";

    //Validar Firma XML
    public final static String VALIDAR_FIRMA_XML = "16";
    public final static String VALIDAR_FIRMA_XML_STR = "VALIDAR_Firma_XML";

    //Validar Certificado para firma.
    public final static String VALIDAR_CERTIFICADO_FIRMA = "17";
    public final static String VALIDAR_CERTIFICADO_FIRMA_STR = "VALIDAR_CERTIFICADO_FIRMA";

    //Asociar firmas
    public final static String ASOCIAR_FIRMAS = "18";
    public final static String ASOCIAR_FIRMAS_STR = "ASOCIAR_FIRMAS";


}
