/*
 * Sets up the shared environment once per JVM, in this order. arrancar first writes the H2
 * settings, then records the temporary folders in PARAMETROS. It then starts Jetty, and only after
 * that publishes the service URLs. ca and altaCliente build on that state, saving keystores into
 * carpetaCertificados and inserting rows through ejecutar. url only gives a usable address once
 * arrancar has set puerto.
 */
package com.dormetro.firma.pruebas;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

import com.dormetro.firma.server.helper.ConexionBD;
import com.pra.core.settings.SettingsSingleton;

/**
 * Entorno comun de las pruebas de extremo a extremo (uno por JVM): H2 en memoria con el esquema,
 * carpetas temporales de evidencias y certificados, y la aplicacion web (Axis) en un Jetty embebido
 * en 127.0.0.1 con un puerto libre; la configuracion apunta a todo ello.
 */
public final class Entorno {

	private static Server servidor;
	private static int puerto;
	private static File carpetaCertificados, carpetaEvidencias;
	private static Certificados.Identidad ca;
	private static int ultimoCertificado;

	/**
	 * Later calls return at once. servidor is only assigned after a successful start, so a failed
	 * start is tried again on the next call.
	 */
	public static synchronized void arrancar() throws Exception {
		if (servidor != null)
			return;
		Map<Object, Object> conf = SettingsSingleton.getInstance().getConfiguration();
		conf.put("bd.driver", "org.h2.Driver");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database while the JVM runs, even after every
		// connection closes, and INIT runs the classpath schema script when a connection opens.
		conf.put("bd.url", "jdbc:h2:mem:pfd_pruebas;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:esquema_pfd.sql'");
		conf.put("bd.usuario", "sa");
		conf.put("bd.password", "");
		carpetaCertificados = Files.createTempDirectory("pfd-certificados").toFile();
		carpetaEvidencias = Files.createTempDirectory("pfd-evidencias").toFile();
		// These writes already go to the database, so the bd settings above must be in place
		// first.
		parametro("RUTA_CERTIFICADOS_FIRMA_SERVIDOR", carpetaCertificados.getAbsolutePath());
		parametro("RUTA_EVIDENCIA_FIRMA", carpetaEvidencias.getAbsolutePath());

		Server s = new Server();
		ServerConnector conector = new ServerConnector(s);
		conector.setHost("127.0.0.1");
		// Port 0 takes a free port; the bound one is read back after start.
		conector.setPort(0);
		s.addConnector(conector);
		WebAppContext app = new WebAppContext();
		app.setContextPath("/");
		app.setResourceBase(new File("src/main/webapp").getAbsolutePath());
		// Parent-first loading makes the web application use the test classpath's classes, so it
		// sees the same configuration singleton filled here.
		app.setParentLoaderPriority(true);
		s.setHandler(app);
		s.start();
		puerto = conector.getLocalPort();
		servidor = s;
		// Set only after start, because url needs the real port.
		conf.put("url.servicio.pfd", url("ServiciosPFDService.service"));
		conf.put("notificacion.url.pfd", url("ServiciosPFDService.service"));
	}

	public static String url(String servicio) {
		return "http://127.0.0.1:" + puerto + "/services/" + servicio;
	}

	public static Connection conexion() throws Exception {
		// Starts the environment if needed before handing out a connection.
		arrancar();
		return ConexionBD.obtenerConexion();
	}

	public static File carpetaCertificados() {
		return carpetaCertificados;
	}

	public static File carpetaEvidencias() {
		return carpetaEvidencias;
	}

	/** CA de pruebas, creada una vez y dada de alta en CERTIFICADOS_CA. */
	public static synchronized Certificados.Identidad ca() throws Exception {
		// The CA is inserted with FECHA_BAJA null and only then cached, so a failed insert leaves
		// ca null and the next call retries.
		if (ca == null) {
			Certificados.Identidad nueva = Certificados.crearCA("CN=CA de pruebas PFD, O=PFD, C=ES");
			ejecutar("INSERT INTO CERTIFICADOS_CA (CERTIFICADO_B64, FECHA_BAJA) VALUES (?, NULL)", Certificados.b64(nueva.certificado));
			ca = nueva;
		}
		return ca;
	}

	/** Cliente con un certificado vigente emitido por ca(). */
	public static Certificados.Identidad altaCliente(String idCliente, String descripcion) throws Exception {
		// The E attribute, the lowercased client id, makes emitir add an e-mail alternative name.
		// The certificate runs from yesterday to a year ahead.
		String dn = "CN=" + descripcion + ", SERIALNUMBER=" + idCliente + ", T=Firma corporativa, E=" + idCliente.toLowerCase()
				+ "@pfd.example, OU=Pruebas, O=PFD, C=ES";
		return altaCliente(idCliente, descripcion, Certificados.emitir(dn, ca(), Certificados.dias(-1), Certificados.dias(365), null));
	}

	/** Cliente con la identidad dada: <idCliente>.p12 (clave "clave") y filas de CERTIFICADOS_FIRMA y CLIENTES. */
	public static Certificados.Identidad altaCliente(String idCliente, String descripcion, Certificados.Identidad id) throws Exception {
		arrancar();
		// The keystore holds the client certificate followed by the CA certificate, under password
		// "clave".
		Certificados.guardarP12(new File(carpetaCertificados, idCliente + ".p12"), "clave", id, ca());
		int idCertificado;
		synchronized (Entorno.class) {
			// Taken under the class lock so concurrent registrations get distinct ids, starting at
			// 1.
			idCertificado = ++ultimoCertificado;
		}
		ejecutar("INSERT INTO CERTIFICADOS_FIRMA (ID_CERTIFICADO, NOMBRE_PFX, PWD_PFX, DESCRIPCION) VALUES (?, ?, ?, ?)", idCertificado,
				idCliente + ".p12", "clave", descripcion);
		ejecutar("INSERT INTO CLIENTES (ID_CLIENTE, DESCRIPCION, ID_CERTIFICADO) VALUES (?, ?, ?)", idCliente, descripcion, idCertificado);
		return id;
	}

	private static void parametro(String nombre, String valor) throws Exception {
		// H2 MERGE with KEY(NOMBRE) updates the row with that name or inserts it, so a repeated
		// name replaces the earlier value.
		ejecutar("MERGE INTO PARAMETROS (NOMBRE, VALOR) KEY (NOMBRE) VALUES (?, ?)", nombre, valor);
	}

	private static void ejecutar(String sql, Object... valores) throws Exception {
		try (Connection con = ConexionBD.obtenerConexion(); PreparedStatement ps = con.prepareStatement(sql)) {
			// JDBC parameters are 1-based, so valores[0] binds the first placeholder.
			for (int i = 0; i < valores.length; i++)
				ps.setObject(i + 1, valores[i]);
			ps.executeUpdate();
		}
	}
}
