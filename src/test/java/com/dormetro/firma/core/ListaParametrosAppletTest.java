/*
 * Round-trips applet parameters through their string form, where each entry is written as name,
 * "#", value and a closing "|". It also checks that values are trimmed, that empty and valueless
 * entries are handled, and that the visibility flag defaults to 0.
 */
package com.dormetro.firma.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class ListaParametrosAppletTest {

	@Test
	public void idaYVueltaDeLaCadenaDeParametros() {
		ListaParametrosApplet origen = new ListaParametrosApplet();
		// The padded client id is expected back as "CLIENTE1", without the surrounding spaces.
		origen.addParametro(ConstantesSIS.PARAM_IDCLIENTE, " CLIENTE1 ");
		origen.addParametro(ConstantesSIS.PARAM_APPLET_FIRMA_VISIBLE, "1");
		origen.addParametro(ConstantesSIS.PARAM_APPLET_RAZON_FIRMA, "Conforme");
		String cadena = origen.toStringHashTable();
		assertTrue(cadena.endsWith("|"));

		ListaParametrosApplet destino = new ListaParametrosApplet();
		// The extra "||SIN_VALOR|" adds an empty entry, which leaves no trace, and a name with no
		// "#". The name is kept with an empty value, so the serialized length grows by exactly
		// "SIN_VALOR#|".
		destino.addParametros(cadena + "||SIN_VALOR|");
		assertEquals("CLIENTE1", destino.obtenerIdCliente());
		assertEquals(1, destino.obtenerVisible());
		assertEquals("Conforme", destino.obtenerRazon());
		assertTrue(destino.existeParametro("SIN_VALOR"));
		assertNull(destino.obtenerLocation());
		assertEquals(origen.toStringHashTable().length() + "SIN_VALOR#|".length(), destino.toStringHashTable().length());
	}

	@Test
	public void visibleAusenteEsCero() {
		ListaParametrosApplet l = new ListaParametrosApplet();
		assertEquals(0, l.obtenerVisible());
		// A visibility entry that is present but empty still yields 0, the same as when it is
		// absent.
		l.addParametros(ConstantesSIS.PARAM_APPLET_FIRMA_VISIBLE + "#|");
		assertEquals(0, l.obtenerVisible());
	}
}
