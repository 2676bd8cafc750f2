/*
 * Exercises ObjetoBase's helpers through two small subclasses. updateAttributes copies only
 * non-null fields, and only from an object of the same class. toXML writes a class element for
 * Persona and for ObjetoBase, with every field's name, type and value.
 */
package com.dormetro.firma.core.TO;

import static org.junit.Assert.*;

import org.jdom.Element;
import org.junit.Test;

public class ObjetoBaseTest {

	static class Persona extends ObjetoBase {
		String nombre;
		Integer edad;

		Persona(String nombre, Integer edad) {
			this.nombre = nombre;
			this.edad = edad;
		}

		/**
		 * Only the name is wrapped, so the element's text is that name.
		 */
		public Element toJDOM() {
			return insertField("nombre", nombre);
		}
	}

	/**
	 * Otra has a field with the same name as Persona's but is a different class, so copying from
	 * it must leave Persona unchanged.
	 */
	static class Otra extends ObjetoBase {
		String nombre = "otra";

		public Element toJDOM() {
			return null;
		}
	}

	@Test
	public void copiaAtributosYListaEnXML() {
		Persona destino = new Persona("Ana", 30);
		destino.updateAttributes(new Persona("Luis", null));
		assertEquals("Luis", destino.nombre);
		assertEquals(Integer.valueOf(30), destino.edad); // un campo nulo no se copia
		destino.updateAttributes(new Otra());
		assertEquals("Luis", destino.nombre); // otra clase: no copia

		String xml = destino.toXML();
		assertTrue(xml, xml.contains("<class name=\"" + Persona.class.getName() + "\">"));
		assertTrue(xml, xml.contains("<field name=\"nombre\" type=\"java.lang.String\">Luis</field>"));
		assertTrue(xml, xml.contains("<field name=\"edad\" type=\"java.lang.Integer\">30</field>"));
		assertTrue(xml, xml.contains("<class name=\"" + ObjetoBase.class.getName() + "\">"));
		assertEquals("Luis", destino.toJDOM().getText());
	}
}
