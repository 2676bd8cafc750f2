// Stands in for the server-side answers of the PFD web front (not in this repository).
package com.dormetro.firma.frontal;

import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.tipos.TipoProcesoFirma;
import com.dormetro.firma.core.validacion.TipoResultadoValidacionCertificado;
import com.dormetro.firma.core.validacion.TipoResultadoValidacionFirma;
import com.dormetro.firma.server.helper.ConexionBD;
import com.dormetro.firma.server.helper.auditorias.AuditoriaHelper;
import com.dormetro.firma.server.helper.validarCertificado.validarCertificadoHelper;
import com.dormetro.firma.server.helper.validarFirma.validarFirmaHelper;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.parsers.DocumentBuilderFactory;

import org.garnevan.www.ServiciosNotificacionFromEMensajes.FirmaXMLHelper;

/**
 * Peticiones de utilidades: INI=SERVER_CALL con PARAM_TIPO_VALIDACION_FIRMA (10 texto, 11 PDF,
 * 12 correo, 16 XML) o con B64CERTIFICADO y PARAM_VALIDACIONES_CER, y el registro de auditoria
 * (PARAM_IDAUDITORIA). Cada respuesta es un XML SIS con el resultado de los helpers del servidor.
 */
public class RespuestasServidor {

	public static final String REGISTRO_OK = "REGISTRO_OK";
	public static final String REGISTRO_KO = "REGISTRO_KO";

	/** Respuesta XML a una peticion al frontal que no pide la pagina del applet. */
	public static String responder(Map<String, String> parametros) {
		try {
			if (parametros.containsKey(ConstantesSIS.PARAM_IDAUDITORIA))
				return xml(ConstantesSIS.NODO_INI_RESULT_REGISTRO_XML, ConstantesSIS.RESULT_REGISTRO_XML, registrar(parametros));
			if (ConstantesSIS.INI_SERVER.equals(parametros.get(ConstantesSIS.PARAM_INI))) {
				String idCliente = parametros.get(ConstantesSIS.PARAM_IDCLIENTE);
				String firma = parametros.get(ConstantesSIS.PARAM_B64SIGNEDFILE);
				String tipo = parametros.get(ConstantesSIS.PARAM_TIPO_VALIDACION_FIRMA);
				String resultado = null;
				if (TipoProcesoFirma.VALIDAR_FIRMA_TEXTO.equals(tipo))
					resultado = validarFirmaHelper.validarFirmaTexto(idCliente,
							new String(Base64.decode(parametros.get(ConstantesSIS.PARAM_TEXTO).getBytes())), firma);
				else if (TipoProcesoFirma.VALIDAR_FIRMA_PDF.equals(tipo))
					resultado = validarFirmaHelper.validarFirmaPDFfirmado(idCliente, firma);
				else if (TipoProcesoFirma.VALIDAR_FIRMA_CORREO.equals(tipo))
					resultado = validarFirmaHelper.validarCorreoFirmado(idCliente, firma);
				else if (TipoProcesoFirma.VALIDAR_FIRMA_XML.equals(tipo))
					resultado = validarFirmaXML(idCliente, firma);
				else if (tipo != null)
					resultado = TipoResultadoValidacionFirma.VALIDACION_NO_DISPONIBLE;
				else if (parametros.containsKey(ConstantesSIS.PARAM_B64CERTIFICADO))
					resultado = validarCertificadoHelper.validarCertificado(idCliente, parametros.get(ConstantesSIS.PARAM_B64CERTIFICADO),
							parametros.get(ConstantesSIS.PARAM_VALIDACIONES_CER)).getResultado();
				if (resultado != null)
					return xml(ConstantesSIS.NODO_INI_RESULT_VALFIRMA_XML, ConstantesSIS.RESULT_VALIDACION_XML, resultado);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		throw new UnsupportedOperationException("Peticion no atendida por el frontal: " + parametros.keySet());
	}

	/** Firma XML enveloped: se verifica con el certificado de su KeyInfo y despues se valida ese certificado (TOTAL). */
	private static String validarFirmaXML(String idCliente, String xmlB64) throws Exception {
		String error = validarFirmaHelper.comprobarCliente(idCliente);
		if (error != null)
			return error;
		XMLSignature firma;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			firma = FirmaXMLHelper.validarFirma(dbf.newDocumentBuilder().parse(new ByteArrayInputStream(Base64.decode(xmlB64.getBytes()))));
		} catch (Exception e) {
			firma = null;
		}
		return firma == null ? TipoResultadoValidacionFirma.FIRMA_KO
				: validarFirmaHelper.validarCertificado(idCliente, FirmaXMLHelper.certificadoX509(firma.getKeyInfo()));
	}

	/** Guarda resultado, certificado y firma en la fila de AUDITORIAS; con PARAM_VALIDAR_CERT "1", si el certificado pasa (TOTAL). */
	private static String registrar(Map<String, String> parametros) throws ClassNotFoundException {
		try (Connection con = ConexionBD.obtenerConexion()) {
			int idAuditoria = Integer.parseInt(parametros.get(ConstantesSIS.PARAM_IDAUDITORIA).trim());
			String certificado = parametros.get(ConstantesSIS.PARAM_B64CERTIFICADO);
			if ("1".equals(parametros.get(ConstantesSIS.PARAM_VALIDAR_CERT))) {
				String idCliente = AuditoriaHelper.consultar(con, "SELECT ID_CLIENTE FROM AUDITORIAS WHERE ID_AUDITORIA = ?", idAuditoria);
				if (idCliente == null || !TipoResultadoValidacionCertificado.CERTIFICADO_OK.equals(validarCertificadoHelper
						.validarCertificado(idCliente, certificado, validarCertificadoHelper.TOTAL).getResultado()))
					return REGISTRO_KO;
			}
			try (PreparedStatement ps = con.prepareStatement(
					"UPDATE AUDITORIAS SET RESULTADO = ?, CERTIFICADO_B64 = ?, FIRMA_B64 = ? WHERE ID_AUDITORIA = ?")) {
				ps.setString(1, parametros.get(ConstantesSIS.PARAM_RESULTADO_FIRMA));
				ps.setString(2, certificado);
				ps.setString(3, parametros.get(ConstantesSIS.PARAM_B64FIRMA));
				ps.setInt(4, idAuditoria);
				return ps.executeUpdate() == 1 ? REGISTRO_OK : REGISTRO_KO;
			}
		} catch (java.sql.SQLException | NumberFormatException e) {
			return REGISTRO_KO;
		}
	}

	private static String xml(String raiz, String nodo, String valor) {
		return "<" + raiz + "><" + nodo + ">" + valor + "</" + nodo + "></" + raiz + ">";
	}
}
