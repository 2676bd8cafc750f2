/*
 * Checks that the Base64 codec matches the JDK encoder, that it decodes into a file inside a
 * folder that did not exist before, and that both decoding entry points refuse characters outside
 * the Base64 alphabet, each with its own exception type.
 */
package com.dormetro.firma.core.B64;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dormetro.firma.core.B64.excepciones.B64Exception;

public class Base64CODECTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decodificaAFichero() throws Exception {
		byte[] datos = new byte[1000];
		for (int i = 0; i < datos.length; i++)
			datos[i] = (byte) (i * 7);
		String b64 = Base64CODEC.encodeBytes(datos);
		assertEquals(java.util.Base64.getEncoder().encodeToString(datos), b64);
		File f = new File(tmp.getRoot(), "sub/fichero.bin");
		// A CRLF is inserted after 76 characters, as in MIME line wrapping, so the decoder has to
		// skip line breaks. The 1000 bytes encode to 1336 characters (334 groups of four), well
		// past the split.
		Base64CODEC.decodeToFile(b64.substring(0, 76) + "\r\n" + b64.substring(76), f.getPath());
		assertArrayEquals(datos, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void textoNoBase64() throws Exception {
		try {
			Base64.decode("QUJD*".getBytes());
			fail();
		} catch (B64Exception e) {
		}
		try {
			// Unlike Base64.decode, which throws B64Exception, decodeToFile reports bad input as
			// IllegalArgumentException.
			Base64CODEC.decodeToFile("QU!D", new File(tmp.getRoot(), "x").getPath());
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
