// Stands in for the settings interface of the maker's shared framework (not available).
package com.pra.core.settings;

import java.util.Map;

import com.pra.core.settings.exceptions.ConfigurationException;

public interface ISettings {

	Map<Object, Object> getConfiguration() throws ConfigurationException;
}
