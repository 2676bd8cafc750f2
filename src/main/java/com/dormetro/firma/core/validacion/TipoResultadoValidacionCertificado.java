package com.dormetro.firma.core.validacion;

// **************************************************************************
// Este clase contiene los distintos resultados que pueden producirse al
// VALIDAR UN CERTIFICADO.
//  "CERTIFICADO_OK"                 el certificado es valido
//  "CERTIFICADO_CADUCADO"           el certificado esta caducado
//  "CERTIFICADO_REVOCADO"           el certificado esta revocado
//  "CERTIFICADO_CASKO"              el certificado esta casado con otro y por tanto no es valido
//  "CERTIFICADO_AUN_SIN_VIGENCIA"   el certificado aun no esta en vigor
//  "CRLS_KO"                        error al validar las crls
// **************************************************************************
public class TipoResultadoValidacionCertificado {
    /**
     * tratarErrorCertificado in TipoResultadoFirma matches these exact texts with equals; renaming
     * one makes that result fall through to FIRMA_KO.
     */
    public final static String CERTIFICADO_OK                     = "CERTIFICADO_OK";
    public final static String CERTIFICADO_CADUCADO               = "CERTIFICADO_CADUCADO";
    public final static String CERTIFICADO_REVOCADO               = "CERTIFICADO_REVOCADO";
    public final static String CERTIFICADO_CASKO                  = "CERTIFICADO_CASKO";
    public final static String CERTIFICADO_AUN_SIN_VIGENCIA       = "CERTIFICADO_AUN_SIN_VIGENCIA";
    /**
     * The same text as TipoResultadoFirma.FIRMA_CRLS_KO and
     * TipoResultadoValidacionFirma.FIRMA_CRLS_KO.
     */
    public final static String CRLS_KO                            = "CRLS_KO";
}
