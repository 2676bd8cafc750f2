// Stands in for the trace interface of the maker's shared framework (not available).
package com.pra.core.trace;

public interface ILog {

	void debug(String mensaje);

	void info(String mensaje);

	void error(String mensaje);
}
