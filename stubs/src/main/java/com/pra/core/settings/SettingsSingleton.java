// Stands in for the settings of the maker's shared framework (not available): one java.util.Properties,
// loaded once from the file named by the system property pfd.configuracion or else from classpath pfd.properties.
package com.pra.core.settings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import com.pra.core.settings.exceptions.ConfigurationException;

public class SettingsSingleton implements ISettings {

	private static final SettingsSingleton instancia = new SettingsSingleton();

	private Properties propiedades;

	public static ISettings getInstance() {
		return instancia;
	}

	public synchronized Map<Object, Object> getConfiguration() throws ConfigurationException {
		if (propiedades == null) {
			Properties p = new Properties();
			String fichero = System.getProperty("pfd.configuracion");
			try (InputStream in = (fichero != null && fichero.length() > 0) ? new FileInputStream(fichero)
					: SettingsSingleton.class.getClassLoader().getResourceAsStream("pfd.properties")) {
				if (in == null)
					throw new ConfigurationException("No se encuentra pfd.properties en el classpath");
				p.load(in);
			} catch (java.io.IOException e) {
				throw new ConfigurationException("Error leyendo la configuracion: " + e.getMessage());
			}
			propiedades = p;
		}
		return propiedades;
	}
}
