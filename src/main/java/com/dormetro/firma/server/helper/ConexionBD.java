package com.dormetro.firma.server.helper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import com.pra.core.settings.SettingsSingleton;
import com.pra.core.settings.exceptions.ConfigurationException;

/**
 * Conexion a la base de datos de la plataforma (bd.driver, bd.url, bd.usuario, bd.password).
 * El driver se carga por su nombre, de ahi la ClassNotFoundException de los helpers.
 */
public class ConexionBD {

	public static Connection obtenerConexion() throws ClassNotFoundException, SQLException {
		Map conf;
		try {
			conf = SettingsSingleton.getInstance().getConfiguration();
		} catch (ConfigurationException e) {
			throw new SQLException(e.getMessage(), e);
		}
		Class.forName((String) conf.get("bd.driver"));
		return DriverManager.getConnection((String) conf.get("bd.url"), (String) conf.get("bd.usuario"),
				(String) conf.get("bd.password"));
	}

	/** Descripcion del cliente (nombre de su carpeta de evidencias), o null si no existe. */
	public static String descripcionCliente(String idCliente) throws ClassNotFoundException, SQLException {
		try (Connection con = obtenerConexion();
				PreparedStatement ps = con.prepareStatement("SELECT DESCRIPCION FROM CLIENTES WHERE ID_CLIENTE = ?")) {
			ps.setString(1, idCliente);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
