package com.dormetro.firma.core.tipos;

import com.dormetro.firma.core.validacion.TipoResultadoValidacionCertificado;

// **************************************************************************
// Procesos de firma: Tratamiento de los resultados
// Los resultados de los procesos de firma se describen a traves de esta clase
// Funcion tratarErrorCertificado
//  Transforma el resultado de la validacion de un certificado en el
//  codigo de resultado de firma correspondiente.
//  "String textoExcepcion"  es el texto de la excepcion que llega.
//  Si el texto no es ninguno de los conocidos se devuelve FIRMA_KO.
// **************************************************************************
public class TipoResultadoFirma {

    //RESULTADO FIRMA OK
    public final static String FIRMA_OK = "FIRMA_OK";
    public final static String CLIENTE_NO_ESPECIFICADO = "CLIENTE_NO_ESPECIFICADO";
    public final static String TEXTO_NO_ESPECIFICADO = "TEXTO_NO_ESPECIFICADO";
    /**
     * The text differs from TipoResultadoValidacionFirma.PROCESO_NO_AUTORIZADO, so the two values
     * cannot be compared with each other.
     */
    public final static String PROCESO_FIRMA_NO_AUTORIZADO = "PROCESO_FIRMA_NO_AUTORIZADO";
    public final static String CLIENTE_NO_AUTORIZADO = "CLIENTE_NO_AUTORIZADO";
    public final static String PROCESO_FIRMA_NO_DISPONIBLE = "PROCESO_FIRMA_NO_DISPONIBLE";
    //RESULTADO FIRMA KO para el cliente.
    public final static String FIRMA_KO = "FIRMA_KO";
    public final static String FIRMA_KO_FILE_NO_PDF = "FIRMA_KO_FILE_NO_PDF";
    public final static String FIRMA_KO_FORMATO_FECHA = "FIRMA_KO_FORMATO_FECHA";
    //El Certificado esta caducado
    public final static String FIRMA_CERTIFICADO_CADUCADO = "FIRMA_CERTIFICADO_CADUCADO";
    //El Certificado esta casado con otro
    public final static String FIRMA_CERTIFICADO_CASKO = "FIRMA_CERTIFICADO_CASKO";
    //El Certificado esta Revocado / Aun Sin Vigencia
    public final static String FIRMA_CERTIFICADO_REVOCADO = "FIRMA_CERTIFICADO_REVOCADO";
    /**
     * These FIRMA_CERTIFICADO_* values start with "FIRMA_", unlike the constants with the same
     * names in TipoResultadoValidacionFirma, so results from the two classes are not equal even
     * for the same outcome.
     */
    public final static String FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA = "FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA";
    // CRLS_KO indica que se ha generado un error al validar las crls.
    public final static String FIRMA_CRLS_KO = "CRLS_KO";
    public final static String CERTIFICADO_NOT_FOUND = "CERTIFICADO_NOT_FOUND";    
    public final static String PTE_RESULTADO = "PTE_RESULTADO";
    public final static String FIRMA_CERTIFICADO_NO_VERIFICADO = "FIRMA_CERTIFICADO_NO_VERIFICADO";
    public final static String FIRMA_CERTIFICADO_KO = "FIRMA_CERTIFICADO_KO";
    public final static String FIRMA_FICHERO_MAX_TAMANO_KO = "FIRMA_FICHERO_MAX_TAMANO_KO";
    public final static String FIRMA_KO_FILE_NO_EXIST = "FIRMA_KO_FILE_NO_EXIST";
    public final static String FIRMA_KO_FILE_DESTINO_NO_EXIST = "FIRMA_KO_FILE_DESTINO_NO_EXIST";
    public final static String FIRMA_KO_TIPO_DE_FIRMA = "FIRMA_KO_TIPO_DE_FIRMA";
    public final static String PDF_VERY_LARGE = "PDF_VERY_LARGE";
    public final static String RECUPERACION_CON_IDVALIDACION_KO = "RECUPERACION_CON_IDVALIDACION_KO";    
    public final static String ASOCIACION_FIRMAS_KO="ASOCIACION_FIRMAS_KO";
    public final static String INI_PROC_FIRMA_KO="INI_PROC_FIRMA_KO";

    
    
    public final static String REGISTRADO_SIN_EVIDENCIA="REGISTRADO_SIN_EVIDENCIA";
    public final static String REGISTRADO_SIN_FICHERO_EVIDENCIA="REGISTRADO_SIN_FICHERO_EVIDENCIA";

    /**
     * Maps a certificate validation result to a signature result code. Matching is exact and
     * case-sensitive. A null argument throws NullPointerException because equals is called on it.
     * Any text that matches none of the known results returns FIRMA_KO.
     */
    public static String tratarErrorCertificado(String textoExcepcion) {
        // Every input is written to standard output, including the OK case.
        System.out.println("TextoExcepcion    --->>>>" + textoExcepcion);
        if (textoExcepcion.equals(TipoResultadoValidacionCertificado.CERTIFICADO_OK)) {
            return FIRMA_OK;
        }
        if (textoExcepcion.equals(TipoResultadoValidacionCertificado.CERTIFICADO_CADUCADO)) {
            return FIRMA_CERTIFICADO_CADUCADO;
        }
        if (textoExcepcion.equals(TipoResultadoValidacionCertificado.CERTIFICADO_REVOCADO)) {
            return FIRMA_CERTIFICADO_REVOCADO;
        }
        if (textoExcepcion.equals(TipoResultadoValidacionCertificado.CERTIFICADO_CASKO)) {
            return FIRMA_CERTIFICADO_CASKO;
        }
        if (textoExcepcion.equals(TipoResultadoValidacionCertificado.CERTIFICADO_AUN_SIN_VIGENCIA)) {
            return FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA;
        }
        // FIRMA_CRLS_KO holds the same text, "CRLS_KO", as the input constant, so this case
        // returns its input unchanged.
        if (textoExcepcion.equals(TipoResultadoValidacionCertificado.CRLS_KO)) {
            return FIRMA_CRLS_KO;
        }
        System.out.println("tratarErrorCertificado.Resultado     ERROR NO CONTROLADO  --->>>>" );
        return FIRMA_KO;
    }//tratarErrorCertificado

}//Fin de clase
