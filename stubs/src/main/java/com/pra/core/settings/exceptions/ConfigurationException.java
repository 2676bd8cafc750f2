// Stands in for the settings exception of the maker's shared framework (not available).
package com.pra.core.settings.exceptions;

public class ConfigurationException extends Exception {

	public ConfigurationException() {
		super();
	}

	public ConfigurationException(String mensaje) {
		super(mensaje);
	}
}
