/*
 * Writes INFO and ERROR lines through TrazasSingleton into an application subfolder, then forces
 * rotation and checks the number of files, their size and where the newest line ends up.
 */
package com.dormetro.firma.core.logger;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrazasSingletonTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void escribeYRotaElFicheroDeTrazas() throws Exception {
		// The arguments are the base folder, the subfolder, the file name, a limit of 2000 bytes
		// per file and three files.
		TrazasSingleton t = TrazasSingleton.getInstance(tmp.getRoot().getPath(), "app", "trazas.log", 2000, 3);
		t.trazaInfo("Clase", "mensaje informativo");
		t.trazaError("Clase", "mensaje de error");
		File carpeta = new File(tmp.getRoot(), "app");
		String texto = new String(Files.readAllBytes(new File(carpeta, "trazas.log.0").toPath()));
		assertTrue(texto, texto.contains("INFO  Clase: mensaje informativo"));
		assertTrue(texto, texto.contains("ERROR Clase: mensaje de error"));
		// The 200 extra lines force rotation, and the last of them must be in trazas.log.0, so
		// index 0 holds the newest entries.
		for (int i = 0; i < 200; i++)
			t.trazaInfo("Clase", "linea " + i);
		// The logger is closed before its files are listed and measured.
		t.finalizar();
		String[] ficheros = carpeta.list((d, n) -> n.matches("trazas\\.log\\.\\d"));
		assertEquals(3, ficheros.length);
		for (String n : ficheros)
			assertTrue(new File(carpeta, n).length() < 2100); // rota tras el registro que pasa el limite
		assertTrue(new String(Files.readAllBytes(new File(carpeta, "trazas.log.0").toPath())).contains("linea 199"));
	}
}
