/*
 * asociarFirma checks, in order, that the client exists, that the audit belongs to it, that the
 * signature is recorded for it, that the evidence XML file exists and that the signature inside it
 * matches the given Base64. If any check fails, the method returns a described KO result and
 * changes nothing. On success it adds the audit id once to the evidence's ASOCIADAS element,
 * rewrites the file and stores the validation id in the audit row.
 */
package com.dormetro.firma.server.helper.auditorias;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dormetro.firma.core.TO.AsociacionFirmaResultadoTO;
import com.dormetro.firma.core.TO.AtributosXMLTO;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.server.helper.ConexionBD;
import com.dormetro.firma.server.helper.Parametros.ParametrosHelper;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;

/**
 * Asocia la auditoria de una firma del cliente a una firma PDF de la plataforma: el id de la auditoria
 * se anade a ASOCIADAS de la evidencia y la auditoria del cliente guarda el idValidacion.
 */
public class AuditoriaHelper {
	private static ILog logger = LogFactory.getCoreLog(AuditoriaHelper.class.getName());

	public AsociacionFirmaResultadoTO asociarFirma(String idCliente, int idAuditoria, String idValidacion, String firmaPFDb64)
			throws ClassNotFoundException {
		AsociacionFirmaResultadoTO resultado = new AsociacionFirmaResultadoTO();
		// Starts as KO, so each early return that sets only a description still reports failure.
		resultado.setResultado(TipoResultadoFirma.ASOCIACION_FIRMAS_KO);
		// The class-wide lock serializes the read-modify-write of evidence files inside this JVM,
		// so two associations can't overwrite each other's ASOCIADAS edits.
		synchronized (AuditoriaHelper.class) {
			try (Connection con = ConexionBD.obtenerConexion()) {
				String descripcion = ConexionBD.descripcionCliente(idCliente);
				if (descripcion == null) {
					resultado.setResultado(TipoResultadoFirma.CLIENTE_NO_AUTORIZADO);
					resultado.setDescResultado("El cliente " + idCliente + " no existe");
					return resultado;
				}
				// Comparing against idCliente also rejects a missing audit, because consultar then
				// returns null.
				if (!idCliente.equals(consultar(con, "SELECT ID_CLIENTE FROM AUDITORIAS WHERE ID_AUDITORIA = ?", idAuditoria))) {
					resultado.setDescResultado("La auditoria " + idAuditoria + " no existe o no es del cliente");
					return resultado;
				}
				String fecha = consultar(con, "SELECT FECHA FROM AUDITORIAS WHERE ID_CLIENTE = ? AND FICHERO_EVIDENCIA = ?",
						idCliente, idValidacion + ".xml");
				if (fecha == null) {
					resultado.setDescResultado("La firma " + idValidacion + " no existe o no es del cliente");
					return resultado;
				}
				// The path is RUTA_EVIDENCIA_FIRMA/description/YYYY/MM/DD, taken from the first
				// eight characters of FECHA. A FECHA shorter than that throws and ends as a KO
				// result.
				File evidencia = new File(new ParametrosHelper().obtenerValorParametro("RUTA_EVIDENCIA_FIRMA") + File.separator
						+ descripcion + File.separator + fecha.substring(0, 4) + File.separator + fecha.substring(4, 6)
						+ File.separator + fecha.substring(6, 8), idValidacion + ".xml");
				if (!evidencia.isFile()) {
					resultado.setDescResultado("No se encuentra la evidencia de la firma " + idValidacion);
					return resultado;
				}
				Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(evidencia);
				Element raiz = documento.getDocumentElement();
				AtributosXMLTO info = new AtributosXMLTO(raiz.getChildNodes());
				// Whitespace is stripped from both sides first, so line-wrapped Base64 still
				// matches; a null on either side counts as a mismatch.
				if (firmaPFDb64 == null || info.getFirmaB64() == null
						|| !firmaPFDb64.replaceAll("\\s", "").equals(info.getFirmaB64().replaceAll("\\s", ""))) {
					resultado.setDescResultado("La firma PFD no coincide con la de la evidencia " + idValidacion);
					return resultado;
				}
				NodeList lista = raiz.getElementsByTagName("ASOCIADAS");
				Node asociadas = lista.getLength() > 0 ? lista.item(0) : raiz.appendChild(documento.createElement("ASOCIADAS"));
				String ids = asociadas.getTextContent().trim();
				// Ids are compared as exact text. For example, with "3" stored and audit 12 the
				// element becomes "3,12", while a repeated 12 leaves the file untouched.
				if (!Arrays.asList(ids.split(",")).contains(Integer.toString(idAuditoria))) {
					asociadas.setTextContent(ids.equals("") ? Integer.toString(idAuditoria) : ids + "," + idAuditoria);
					TransformerFactory.newInstance().newTransformer().transform(new DOMSource(documento), new StreamResult(evidencia));
				}
				// The audit row is updated even when the id was already listed, so repeating a
				// call still succeeds.
				try (PreparedStatement ps = con.prepareStatement("UPDATE AUDITORIAS SET ID_VALIDACION = ? WHERE ID_AUDITORIA = ?")) {
					ps.setString(1, idValidacion);
					ps.setInt(2, idAuditoria);
					ps.executeUpdate();
				}
				resultado.setResultado(TipoResultadoFirma.FIRMA_OK);
				resultado.setDescResultado("");
			} catch (ClassNotFoundException e) {
				// A driver-loading failure is passed on to the caller, while any other exception
				// becomes a KO result.
				throw e;
			} catch (Exception e) {
				logger.error("Error al asociar la auditoria " + idAuditoria + " a la firma " + idValidacion + ": " + e);
				resultado.setResultado(TipoResultadoFirma.ASOCIACION_FIRMAS_KO);
				resultado.setDescResultado("Error al asociar las firmas: " + e.getMessage());
			}
		}
		return resultado;
	}

	/**
	 * Binds the values in order with setObject and returns the first column of the first row as
	 * text, or null when no row matches.
	 */
	public static String consultar(Connection con, String sql, Object... valores) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setObject(i + 1, valores[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
