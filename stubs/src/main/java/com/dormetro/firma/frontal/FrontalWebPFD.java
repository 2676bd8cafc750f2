// Stands in for the PFD web front (not in this repository): a small HTTP server on the loopback interface.
// A POST with PARAMS_APPLET gets the HTML page of the signing applet carrying each parameter;
// any other POST is answered by RespuestasServidor.
package com.dormetro.firma.frontal;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.ListaParametrosApplet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FrontalWebPFD {

	/** Uso: FrontalWebPFD [puerto] (8090 por defecto). */
	public static void main(String[] args) throws IOException {
		HttpServer servidor = arrancar(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Frontal web PFD en http://localhost:" + servidor.getAddress().getPort() + "/");
	}

	/** Arranca el frontal en 127.0.0.1 (puerto 0: uno libre). */
	public static HttpServer arrancar(int puerto) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/", FrontalWebPFD::atender);
		servidor.start();
		return servidor;
	}

	private static void atender(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				contestar(ex, 405, "text/plain", "Solo se atienden peticiones POST");
				return;
			}
			Map<String, String> parametros = leerFormulario(ex);
			String paramsApplet = parametros.get(ConstantesSIS.PARAMS_APPLET);
			if (paramsApplet != null)
				contestar(ex, ConstantesSIS.HTTP_OK, "text/html", paginaApplet(paramsApplet));
			else
				contestar(ex, ConstantesSIS.HTTP_OK, "text/xml", RespuestasServidor.responder(parametros));
		} catch (RuntimeException e) {
			contestar(ex, 500, "text/plain", e.toString());
		}
	}

	private static Map<String, String> leerFormulario(HttpExchange ex) throws IOException {
		String tipo = ex.getRequestHeaders().getFirst("Content-Type");
		Charset juego = StandardCharsets.ISO_8859_1;
		if (tipo != null && tipo.toLowerCase().contains("charset="))
			juego = Charset.forName(tipo.substring(tipo.toLowerCase().indexOf("charset=") + 8).trim());
		String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		for (String par : cuerpo.split("&")) {
			if (par.isEmpty())
				continue;
			int i = par.indexOf('=');
			String clave = i < 0 ? par : par.substring(0, i);
			parametros.put(URLDecoder.decode(clave, juego), i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), juego));
		}
		return parametros;
	}

	/** Pagina del applet de firma con un param por cada parametro recibido. */
	static String paginaApplet(String paramsApplet) {
		ListaParametrosApplet lista = new ListaParametrosApplet();
		lista.addParametros(paramsApplet);
		StringBuilder pagina = new StringBuilder("<html>\n<head><title>Plataforma de Firma Digital</title></head>\n<body>\n");
		pagina.append("<applet name=\"appletFirma\" width=\"400\" height=\"200\">\n");
		for (String par : lista.toStringHashTable().split("\\|")) {
			if (par.isEmpty())
				continue;
			int i = par.indexOf('#');
			pagina.append("<param name=\"").append(escapar(par.substring(0, i))).append("\" value=\"").append(escapar(par.substring(i + 1))).append("\">\n");
		}
		return pagina.append("</applet>\n</body>\n</html>\n").toString();
	}

	private static String escapar(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void contestar(HttpExchange ex, int estado, String tipo, String texto) throws IOException {
		byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", tipo + "; charset=UTF-8");
		ex.sendResponseHeaders(estado, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
