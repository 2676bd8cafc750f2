package com.dormetro.firma.core.certificados.util;

import com.dormetro.firma.core.excepciones.DNException;
import com.dormetro.firma.core.excepciones.DNSinEException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Atributos de un nombre distinguido en texto ("CN=..., O=..., EMAILADDRESS=..."). Un atributo
 * repetido conserva su primer valor; un atributo ausente queda a null.
 */
public class DN {

	private final Map<String, String> atributos = new HashMap<String, String>();

	/**
	 * Tolerante (como lo llama RecogerInfoCertificado): un componente sin "=" se salta y la falta
	 * de correo no es error, para que el llamante obtenga los demas atributos (un constructor que
	 * lanza no entrega el objeto). Si no, DNException por un componente sin "=" y DNSinEException
	 * sin correo. Un dn nulo es siempre DNException.
	 */
	public DN(String dn, boolean tolerante) throws DNSinEException, DNException {
		if (dn == null) {
			throw new DNException();
		}
		for (String parte : partes(dn)) {
			int igual = parte.indexOf('=');
			if (igual > 0) {
				atributos.putIfAbsent(canonica(parte.substring(0, igual).trim().toUpperCase()), valor(parte.substring(igual + 1)));
			} else if (!tolerante && parte.trim().length() > 0) {
				throw new DNException();
			}
		}
		if (!tolerante && getEmail() == null) {
			throw new DNSinEException();
		}
	}

	/** Nombre comun de cada atributo, sea cual sea la forma en que venga escrito. */
	private static String canonica(String clave) {
		if (clave.startsWith("OID.")) {
			clave = clave.substring(4);
		}
		switch (clave) {
		case "EMAIL": case "EMAILADDRESS": case "1.2.840.113549.1.9.1":
			return "E";
		case "S": case "2.5.4.8":
			return "ST";
		case "2.5.4.3":
			return "CN";
		case "SN": case "2.5.4.4":
			return "SURNAME";
		case "G": case "2.5.4.42":
			return "GIVENNAME";
		case "2.5.4.6":
			return "C";
		case "TITLE": case "2.5.4.12":
			return "T";
		case "2.5.4.7":
			return "L";
		case "2.5.4.10":
			return "O";
		case "2.5.4.11":
			return "OU";
		case "2.5.4.5":
			return "SERIALNUMBER";
		default:
			return clave;
		}
	}

	/** Corta por "," ";" o "+" fuera de comillas y no escapados. */
	private static List<String> partes(String dn) {
		List<String> lista = new ArrayList<String>();
		StringBuilder actual = new StringBuilder();
		boolean comillas = false;
		for (int i = 0; i < dn.length(); i++) {
			char ch = dn.charAt(i);
			if (ch == '\\' && i + 1 < dn.length()) {
				actual.append(ch).append(dn.charAt(++i));
			} else if (ch == '"') {
				comillas = !comillas;
				actual.append(ch);
			} else if (!comillas && (ch == ',' || ch == ';' || ch == '+')) {
				lista.add(actual.toString());
				actual.setLength(0);
			} else {
				actual.append(ch);
			}
		}
		lista.add(actual.toString());
		return lista;
	}

	/** Quita espacios, comillas y escapes. */
	private static String valor(String v) {
		v = v.trim();
		if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
			v = v.substring(1, v.length() - 1);
		}
		return v.replaceAll("\\\\(.)", "$1");
	}

	public String getEmail() {
		return atributos.get("E");
	}

	public String getSt() {
		return atributos.get("ST");
	}

	public String getCn() {
		return atributos.get("CN");
	}

	public String getSn() {
		return atributos.get("SURNAME");
	}

	public String getGivenName() {
		return atributos.get("GIVENNAME");
	}

	public String getC() {
		return atributos.get("C");
	}

	public String getT() {
		return atributos.get("T");
	}

	public String getL() {
		return atributos.get("L");
	}

	public String getO() {
		return atributos.get("O");
	}

	public String getOu() {
		return atributos.get("OU");
	}

	public String getNum_serie() {
		return atributos.get("SERIALNUMBER");
	}
}
