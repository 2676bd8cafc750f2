/*
 * Validates a Base64 certificate for an authorized client and reports both its fields and the
 * outcome of up to three checks. validarCertificado confirms that the client exists, decodes the
 * certificate and fills a field listing through RecogerInfoCertificado. It then runs the selected
 * checks in the fixed order VIGENCIA, CA, CRL, appending one name=result line per check. The CA
 * found by the CA check is handed to the CRL check, which looks one up itself when the CA check
 * was not selected.
 */
package com.dormetro.firma.server.helper.validarCertificado;

import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.TO.CampoTO;
import com.dormetro.firma.core.TO.InfoValidacionCertificadoTO;
import com.dormetro.firma.core.certificados.CertificadoTrustedCA;
import com.dormetro.firma.core.certificados.util.RecogerInfoCertificado;
import com.dormetro.firma.core.certificados.util.utilCertificado;
import com.dormetro.firma.core.excepciones.CertificadoAunNoValidoException;
import com.dormetro.firma.core.excepciones.CertificadoCaducadoException;
import com.dormetro.firma.core.excepciones.OIDKOException;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.core.validacion.TipoResultadoValidacionCertificado;
import com.dormetro.firma.core.validacion.TipoResultadoValidacionFirma;
import com.dormetro.firma.server.helper.ConexionBD;

import iaik.x509.X509Certificate;
import iaik.x509.extensions.CRLDistributionPoints;

import java.io.InputStream;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Validacion de un certificado: VIGENCIA (fechas), CA (emisor entre las CA de confianza de
 * CERTIFICADOS_CA sin FECHA_BAJA) y CRL (revocacion en la CRL que nombra el certificado).
 * "TOTAL" las ejecuta todas; si no, la lista separada por comas. Se detiene en el primer fallo.
 */
public class validarCertificadoHelper {

	private static ILog logger = LogFactory.getCoreLog(validarCertificadoHelper.class.getName());

	public static final String TOTAL = "TOTAL";
	public static final String VIGENCIA = "VIGENCIA";
	public static final String CA = "CA";
	public static final String CRL = "CRL";

	/**
	 * Short names sent to RecogerInfoCertificado to be filled; each yields one name=value line,
	 * with missing values printed as empty.
	 */
	private static final String[] CAMPOS = { "CN", "SN", "E", "S", "DN", "SURNAME", "G", "C", "T", "L", "O", "OU",
			"CNNUMEROSERIE", "ISSUER", "NOTBEFORE", "NOTAFTER", "HUELLADIGITAL", "VERSION", "ALGORITMOFIRMA", "KEYUSAGE",
			"EXTENDEDKEYUSAGE", "SUBJECTALTNAME", "IDENTIFICADORCLAVEASUNTO", "IDENTIFICADORCLAVEEMISORA",
			"CERTIFICADOCUALIFICADO" };

	public static InfoValidacionCertificadoTO validarCertificado(String idCliente, String b64Cert, String validaciones) {
		InfoValidacionCertificadoTO info = new InfoValidacionCertificadoTO();
		try {
			// A null description is taken as an unknown client; a failed lookup reports
			// ERROR_DATA_ACCESS instead.
			if (ConexionBD.descripcionCliente(idCliente) == null) {
				info.setResultado(TipoResultadoValidacionFirma.CLIENTE_NO_AUTORIZADO);
				return info;
			}
		} catch (Exception e) {
			logger.error("Error al leer el cliente " + idCliente + ": " + e);
			info.setResultado(ConstantesSIS.ERROR_DATA_ACCESS);
			return info;
		}
		X509Certificate cert;
		try {
			// A null or undecodable b64Cert is reported as CERTIFICADO_NOT_FOUND.
			cert = new X509Certificate(Base64.decode(b64Cert.getBytes()));
		} catch (Exception e) {
			info.setResultado(TipoResultadoFirma.CERTIFICADO_NOT_FOUND);
			return info;
		}
		// Field info is filled before any check, so it is present even when a check fails.
		info.setInfoCertificado(infoCertificado(cert));

		List<String> lista = new ArrayList<String>();
		// Null means all checks. Names are trimmed and upper-cased, so " vigencia , crl" becomes
		// VIGENCIA and CRL, and unknown names are ignored. An empty string selects nothing,
		// leaving CERTIFICADO_OK with an empty report.
		for (String v : (validaciones == null ? TOTAL : validaciones).split(",")) {
			lista.add(v.trim().toUpperCase());
		}
		boolean total = lista.contains(TOTAL);
		StringBuilder informe = new StringBuilder();
		String resultado = TipoResultadoValidacionCertificado.CERTIFICADO_OK;
		CertificadoTrustedCA ca = null;
		// The fixed order makes CA run before CRL so its result can be reused, whatever order the
		// caller listed.
		for (String v : Arrays.asList(VIGENCIA, CA, CRL)) {
			if (!total && !lista.contains(v))
				continue;
			if (v.equals(VIGENCIA))
				resultado = validarVigencia(cert);
			else if (v.equals(CA))
				resultado = (ca = buscarCA(cert)) != null ? TipoResultadoValidacionCertificado.CERTIFICADO_OK
						: TipoResultadoValidacionCertificado.CERTIFICADO_CASKO;
			else
				resultado = validarCRL(cert, ca);
			// Each check that runs adds a line such as CA=code. The loop stops at the first non-OK
			// code, which becomes the overall result.
			informe.append(v).append('=').append(resultado).append('\n');
			if (!TipoResultadoValidacionCertificado.CERTIFICADO_OK.equals(resultado))
				break;
		}
		info.setInfoValidacion(informe.toString());
		info.setResultado(resultado);
		return info;
	}

	private static String infoCertificado(X509Certificate cert) {
		ArrayList<CampoTO> campos = new ArrayList<CampoTO>();
		for (String nombre : CAMPOS) {
			CampoTO campo = new CampoTO();
			campo.setShortName(nombre);
			campos.add(campo);
		}
		StringBuilder sb = new StringBuilder();
		for (CampoTO campo : new RecogerInfoCertificado(cert).rellenarCampos(campos)) {
			sb.append(campo.getShortName()).append('=').append(campo.getValor() == null ? "" : campo.getValor()).append('\n');
		}
		return sb.toString();
	}

	private static String validarVigencia(X509Certificate cert) {
		try {
			utilCertificado.verificarVigencia(cert);
			return TipoResultadoValidacionCertificado.CERTIFICADO_OK;
		} catch (CertificadoCaducadoException e) {
			return TipoResultadoValidacionCertificado.CERTIFICADO_CADUCADO;
		} catch (CertificadoAunNoValidoException e) {
			return TipoResultadoValidacionCertificado.CERTIFICADO_AUN_SIN_VIGENCIA;
		}
	}

	/** La CA de confianza cuyo identificador de clave es el del emisor del certificado y cuya clave verifica su firma. */
	private static CertificadoTrustedCA buscarCA(X509Certificate cert) {
		String idEmisora;
		try {
			// Without an authority key identifier there is nothing to match, and the CA check
			// fails.
			idEmisora = utilCertificado.obtenerIdClaveEntidadEmisora(cert);
		} catch (OIDKOException e) {
			return null;
		}
		try (Connection con = ConexionBD.obtenerConexion();
				PreparedStatement ps = con.prepareStatement(
						"SELECT ID_CERTIFICADO_CA, CERTIFICADO_B64 FROM CERTIFICADOS_CA WHERE FECHA_BAJA IS NULL");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				try {
					CertificadoTrustedCA ca = new CertificadoTrustedCA(rs.getString(1), rs.getString(2), null, null, null,
							null, null, null, null);
					ca.completarInfo();
					// The certificate's issuer key id is compared with each CA's subject key id,
					// ignoring case. The CA's public key must then also verify the certificate
					// signature, and the first CA passing both tests is returned.
					if (idEmisora.equalsIgnoreCase(ca.getIdClaveAsunto())) {
						cert.verify(ca.getX509().getPublicKey());
						return ca;
					}
				} catch (Exception e) {
					// A row that fails to load or to verify is logged at debug level and skipped,
					// so one bad CA row does not stop the search.
					logger.debug("CA " + rs.getString(1) + " descartada: " + e);
				}
			}
		} catch (Exception e) {
			// A database error leaves the result null, which callers report as CASKO or CRLS_KO.
			logger.error("Error al leer las CA de confianza: " + e);
		}
		return null;
	}

	/**
	 * Sin CRL en el certificado pasa; la CRL debe leerse y estar firmada por la CA emisora (la ya
	 * hallada por la comprobacion CA, o se busca si esa comprobacion no se pidio).
	 */
	private static String validarCRL(X509Certificate cert, CertificadoTrustedCA ca) {
		// A certificate without the CRL distribution points extension passes without any download.
		if (cert.getExtensionValue(CRLDistributionPoints.oid.getID()) == null)
			return TipoResultadoValidacionCertificado.CERTIFICADO_OK;
		try {
			if (ca == null)
				ca = buscarCA(cert);
			// With no issuing CA the CRL signature cannot be checked, so the result is CRLS_KO.
			if (ca == null)
				return TipoResultadoValidacionCertificado.CRLS_KO;
			// URLs are tried in order. The first CRL that downloads, parses and verifies against
			// the CA key decides the result, and later URLs are not read; if every URL fails, the
			// result is CRLS_KO.
			for (Object url : utilCertificado.obtenerCrlList(cert)) {
				X509CRL crl;
				try (InputStream in = new URL((String) url).openStream()) {
					crl = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(in);
					crl.verify(ca.getX509().getPublicKey());
				} catch (Exception e) {
					logger.error("CRL " + url + " no disponible: " + e);
					continue;
				}
				// Revocation is looked up by serial number only, in that single CRL.
				return crl.getRevokedCertificate(cert.getSerialNumber()) != null ? TipoResultadoValidacionCertificado.CERTIFICADO_REVOCADO
						: TipoResultadoValidacionCertificado.CERTIFICADO_OK;
			}
		} catch (Exception e) {
			logger.error("Error al obtener las CRL del certificado: " + e);
		}
		return TipoResultadoValidacionCertificado.CRLS_KO;
	}
}
