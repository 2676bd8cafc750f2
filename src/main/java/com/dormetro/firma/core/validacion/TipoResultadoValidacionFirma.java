package com.dormetro.firma.core.validacion;

// **************************************************************************
// En esta clase tratamos de los valores de resultado que se pueden obtener
// tras la validacion de la firma.
//  FIRMA_OK
//  FIRMA_CERTIFICADO_CADUCADO
//  FIRMA_CERTIFICADO_REVOCADO
//  FIRMA_CERTIFICADO_CASKO
//  FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA
//  FIRMA_CRLS_KO
//  FIRMA_KO

public class TipoResultadoValidacionFirma {
    // Resultados de la validacion del Certificado
    public final static String FIRMA_OK                              ="FIRMA_OK";
    /**
     * These hold the same texts as TipoResultadoValidacionCertificado, for example
     * "CERTIFICADO_CADUCADO". They do not hold the "FIRMA_CERTIFICADO_..." texts of
     * TipoResultadoFirma, so a certificate result can be passed through unchanged.
     */
    public final static String FIRMA_CERTIFICADO_CADUCADO            ="CERTIFICADO_CADUCADO";
    public final static String FIRMA_CERTIFICADO_REVOCADO            ="CERTIFICADO_REVOCADO";
    public final static String FIRMA_CERTIFICADO_CASKO               ="CERTIFICADO_CASKO";
    public final static String FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA    ="CERTIFICADO_AUN_SIN_VIGENCIA";
    public final static String FIRMA_CRLS_KO                         ="CRLS_KO";
    public final static String FIRMA_KO                              ="FIRMA_KO";

    public final static String CLIENTE_NO_AUTORIZADO                 ="CLIENTE_NO_AUTORIZADO";
    public final static String PROCESO_NO_AUTORIZADO                 ="PROCESO_NO_AUTORIZADO";
    public final static String VALIDACION_NO_DISPONIBLE              ="VALIDACION_NO_DISPONIBLE";

}
