/*
 * Writes one-line, timestamped ERROR or INFO entries to a size-rotated file through a private
 * anonymous java.util.logging logger. The constructor creates the folder, opens the FileHandler in
 * append mode, installs the line format and cuts the logger off from the root handlers. trazaError
 * and trazaInfo then write "clase: texto", and finalizar closes the file.
 */
package com.dormetro.firma.core.logger;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Rotating trace file dirBase/app/fichero (java.util.logging FileHandler): when a file reaches
 * tamMax bytes it rotates, keeping numFich files (fichero.0 is the newest).
 */
public class Trazas {

	private final Logger logger = Logger.getAnonymousLogger();
	private final FileHandler manejador;

	public Trazas() {
		this("./applications/plataformafirma/trazas", "pfd", "trazas.log", 1024 * 1024, 5);
	}

	public Trazas(String dirBase, String app, String fichero, int tamMax, int numFich) {
		File carpeta = new File(dirBase, app);
		carpeta.mkdirs();
		try {
			// The "%" is doubled because FileHandler reads it as a pattern escape such as %g. The
			// count is raised to at least 1 because FileHandler rejects fewer.
			manejador = new FileHandler(new File(carpeta, fichero).getPath().replace("%", "%%"), tamMax, Math.max(numFich, 1), true);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		manejador.setFormatter(new Formatter() {
			public String format(LogRecord r) {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(r.getMillis())) + " "
						+ (r.getLevel() == Level.SEVERE ? "ERROR" : "INFO ") + " " + r.getMessage() + System.lineSeparator();
			}
		});
		logger.setUseParentHandlers(false);
		logger.addHandler(manejador);
	}

	public void trazaError(String clase, String texto) {
		logger.log(Level.SEVERE, clase + ": " + texto);
	}

	public void trazaInfo(String clase, String texto) {
		logger.log(Level.INFO, clase + ": " + texto);
	}

	public void finalizar() {
		manejador.close();
	}
}
