/*
 * Reads one value from the PARAMETROS table by name, opening a new connection on each call.
 */
package com.dormetro.firma.server.helper.Parametros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.dormetro.firma.server.helper.ConexionBD;

/**
 * Lectura de la tabla PARAMETROS.
 */
public class ParametrosHelper {

	/** Valor del parametro, o null si no existe. */
	public String obtenerValorParametro(String nombre) {
		try (Connection con = ConexionBD.obtenerConexion();
				PreparedStatement ps = con.prepareStatement("SELECT VALOR FROM PARAMETROS WHERE NOMBRE = ?")) {
			ps.setString(1, nombre);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first matching row counts, and a name that isn't there gives null
				// rather than an error.
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (ClassNotFoundException | SQLException e) {
			// Driver and SQL failures are rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException("No se puede leer el parametro " + nombre + ": " + e.getMessage(), e);
		}
	}
}
