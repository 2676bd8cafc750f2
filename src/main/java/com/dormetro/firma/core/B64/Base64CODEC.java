package com.dormetro.firma.core.B64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.dormetro.firma.core.B64.excepciones.B64Exception;

/**
 * Conversions between bytes, Base64 text and files, over the project's Base64.
 */
public class Base64CODEC {

	public static String encodeBytes(byte[] datos) {
		return new String(Base64.encode(datos));
	}

	/**
	 * Decodes b64 into the file at path, creating its folder when missing. A bad Base64 text or a
	 * write error is thrown as IllegalArgumentException / IllegalStateException.
	 */
	public static void decodeToFile(String b64, String path) {
		byte[] datos;
		try {
			datos = Base64.decode(b64.getBytes());
		} catch (B64Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		File fichero = new File(path);
		if (fichero.getParentFile() != null)
			fichero.getParentFile().mkdirs();
		try (OutputStream salida = new FileOutputStream(fichero)) {
			salida.write(datos);
		} catch (IOException e) {
			throw new IllegalStateException("No se puede escribir " + path + ": " + e.getMessage(), e);
		}
	}
}
