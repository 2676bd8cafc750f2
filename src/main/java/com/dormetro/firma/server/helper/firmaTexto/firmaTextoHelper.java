/*
 * Signs a string with the client's key as a CMS SignedData that embeds the UTF-8 text, and returns
 * it Base64 encoded. Certificate failures pass through obtener's code; signing errors become
 * FIRMA_KO.
 */
package com.dormetro.firma.server.helper.firmaTexto;

import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.server.helper.firmaComun.CertificadoCliente;

import java.nio.charset.StandardCharsets;

/**
 * Firma corporativa de texto: CMS SignedData (PKCS#7) con el texto en UTF-8 como contenido.
 */
public class firmaTextoHelper {

	private static ILog logger = LogFactory.getCoreLog(firmaTextoHelper.class.getName());

	public static FirmaResultadoTO firmarTexto(String idCliente, String texto) throws ClassNotFoundException {
		CertificadoCliente cliente = CertificadoCliente.obtener(idCliente);
		if (!cliente.esValido())
			return new FirmaResultadoTO(cliente.resultado, "");
		try {
			// Encapsulated, so the signature alone carries the text; a null texto throws here and
			// returns FIRMA_KO.
			byte[] firma = cliente.firmarCMS(texto.getBytes(StandardCharsets.UTF_8), true);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_OK, new String(Base64.encode(firma)));
		} catch (Exception e) {
			logger.error("Error en la firma de texto del cliente " + idCliente + ": " + e);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_KO, "");
		}
	}
}
