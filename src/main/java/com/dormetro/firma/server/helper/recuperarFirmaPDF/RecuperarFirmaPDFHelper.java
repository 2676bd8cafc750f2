package com.dormetro.firma.server.helper.recuperarFirmaPDF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.dormetro.firma.server.helper.ConexionBD;
import com.pra.core.dataAccess.Exceptions.DataNotExistException;
import com.pra.core.dataAccess.Exceptions.ErrorDataAccess;

/**
 * Busca en AUDITORIAS la auditoria de una firma PDF a partir de su fichero de evidencia.
 */
public class RecuperarFirmaPDFHelper {

	/** ID_AUDITORIA de la auditoria con ese FICHERO_EVIDENCIA. */
	public String obtenerIdAuditoria(String ficheroEvidencia) throws DataNotExistException, ClassNotFoundException, ErrorDataAccess {
		String id = consultar("SELECT ID_AUDITORIA FROM AUDITORIAS WHERE FICHERO_EVIDENCIA = ?", ficheroEvidencia);
		if (id == null)
			throw new DataNotExistException("No hay auditoria del fichero de evidencia " + ficheroEvidencia);
		return id;
	}

	/** FECHA (yyyyMMddHHmmss) de la auditoria, o null si no existe. */
	public String obtenerFechaFirma(String idAuditoria) throws ClassNotFoundException, ErrorDataAccess {
		return consultar("SELECT FECHA FROM AUDITORIAS WHERE ID_AUDITORIA = ?", idAuditoria);
	}

	private String consultar(String sql, String valor) throws ClassNotFoundException, ErrorDataAccess {
		try (Connection con = ConexionBD.obtenerConexion(); PreparedStatement ps = con.prepareStatement(sql)) {
			ps.setString(1, valor);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new ErrorDataAccess(e.getMessage());
		}
	}
}
