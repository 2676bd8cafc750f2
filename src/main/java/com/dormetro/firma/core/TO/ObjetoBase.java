/*
 * Base for data objects that expose their own fields through reflection. It can copy fields from
 * another instance, turn them into a Hashtable, Map, text or an XML-like string, and leaves
 * building a JDOM Element to subclasses. Every method except toXML reads only the fields declared
 * by the runtime class, not inherited ones.
 */
package com.dormetro.firma.core.TO;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;

import org.jdom.Element;

public abstract class ObjetoBase implements Serializable {
	private static final String IDENTATION_STRING = "    ";

	
	/**
	 * Copies, by field name, the values of objetoDato into this object, provided objetoDato is an
	 * instance of this object's class; otherwise it only prints a message.
	 */
	public void updateAttributes(ObjetoBase objetoDato){
		
		Class currentClass = this.getClass();
		
		Field fields[] = currentClass.getDeclaredFields();
		// Because Hashtable refuses null values, null fields of objetoDato are absent here and so
		// never overwrite this object's values.
		Hashtable hmObjetoDato = objetoDato.toHashtable();
		
		if (currentClass.isInstance(objetoDato)){
	
			for(int i=0; i<fields.length; i++) {
				Field f = fields[i];
				f.setAccessible(true);
				String fieldName = f.getName();
				
				try {
					if (hmObjetoDato.containsKey(fieldName))
						f.set(this,hmObjetoDato.get(fieldName));
				} catch(Exception e) {
					System.out.println("Mo se ha encontrado la clave "+fieldName+" para establecer el valor, exception: "+e.getMessage());
				}
			}
		} else {
			System.out.println("No se ha podido cambiar la identidad de la clase "+currentClass.getName()+" por la de "+objetoDato.getClass().getName()+",  YA QUE NO SON DEL MISMO TIPO");
		}
	}

	private String labelBeginning(String texto) {
		return "<" + texto + ">";
	}
	
	private String labelEnding(String texto) {
		return "</" + texto + ">";
	}

	/**
	 * A field whose value is null makes put throw; the empty catch skips it, so the table holds
	 * only non-null fields.
	 */
	public Hashtable toHashtable() {
		Hashtable hs = new Hashtable();
		
		Class currentClass = this.getClass();
		
		Field f[] = currentClass.getDeclaredFields();
		
		if(f.length > 0) {
			for(int i=0; i<f.length; i++) {
				Field field = f[i];
				field.setAccessible(true);
				String fieldName = field.getName();
				
				try {
					Object value = field.get(this);
					hs.put(fieldName,value);
					
				} catch(Exception e) { }
			}
		}
		
		return hs;
	}

	/**
	 * Same walk as toHashtable but stores each value's toString(); null fields fail on toString
	 * and are left out.
	 */
	public Map toMap() {
		Map hs = new Hashtable();
		
		Class currentClass = this.getClass();
		
		Field f[] = currentClass.getDeclaredFields();
		
		if(f.length > 0) {
			for(int i=0; i<f.length; i++) {
				Field field = f[i];
				field.setAccessible(true);
				String fieldName = field.getName();
				
				try {
					Object value = field.get(this);
					String valueString = "";
					valueString = value.toString();
					hs.put(fieldName,valueString);
					
				} catch(Exception e) { }
			}
		}
		
		return hs;
	}
	
	/**
	 * Gives "name--> value, " for each field; for a null value the name and arrow are written but
	 * no value or comma.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		Class currentClass = this.getClass();
		
		Field f[] = currentClass.getDeclaredFields();
		
		if(f.length > 0) {
			for(int i=0; i<f.length; i++) {
				Field field = f[i];
				field.setAccessible(true);
				String fieldName = field.getName();
				sb.append(fieldName);
				sb.append("--> ");
				
				try {
					Object value = field.get(this);
					
					sb.append(value.toString());
					sb.append(", ");
				} catch(Exception e) { }
			}
		}
		
		return sb.toString();
	}

	public String toXML() {
		return toXML(this.getClass(), 0);
	}
	
	/**
	 * Writes the fields declared by classInstance, then recurses into its superclass one
	 * indentation level deeper, stopping at Object, whose superclass is null. Values are appended
	 * through toString with no escaping.
	 */
	private String toXML(Class classInstance, int identationLevel) {
		String currFieldName, currFieldType;
		StringBuffer sb = new StringBuffer();
		
		Field[] field = classInstance.getDeclaredFields();
		String lSep = System.getProperty("line.separator");

		String outerIdentation = "", innerIdentation="";
		
		for(int i=0; i<identationLevel; i++) outerIdentation += IDENTATION_STRING;
		for(int i=0; i<identationLevel+1; i++) innerIdentation += IDENTATION_STRING;

		sb.append(outerIdentation);
		sb.append(labelBeginning("class name=\"" + classInstance.getName() + "\""));
		sb.append(lSep);

		for (int i=0; i<field.length; i++) {
			currFieldName = field[i].getName();
			currFieldType = field[i].getType().getName();

			sb.append(innerIdentation);
			sb.append(labelBeginning("field name=\"" + currFieldName + "\" type=\"" + currFieldType + "\""));

			try {
				// No setAccessible call here, so a field this class cannot reach throws and is
				// written as "<exception>".
				Object value = field[i].get(this); 

					sb.append(value != null?value:"<null>");
				
			} catch (Exception e) {
				sb.append("<exception>");
			}	
			sb.append(labelEnding("field"));
			sb.append(lSep);
		}

		Class parentClass = classInstance.getSuperclass();
		if(parentClass != null) {
			sb.append(toXML(parentClass, identationLevel+1));
		}

		sb.append(outerIdentation);
		sb.append(labelEnding("class"));
		sb.append(lSep);
			
		return sb.toString();
	}
	
	public abstract Element toJDOM();
	
	/**
	 * Helper for toJDOM implementations: makes an element with the given name whose only content
	 * is text.
	 */
	protected Element insertField(String name, String text) {
		Element field = new Element(name);
		field.setText(text);
		return field;
	}
}
