/*
 * Installs, once per JVM, a TLS socket factory for commons-httpclient's global "https" scheme on
 * port 443, built from a trust store file named in the configuration. The method loads the store,
 * turns it into trust managers and an SSLContext, and registers the protocol; the private Fabrica
 * passes each socket request on to that context's SSLSocketFactory. Calls are synchronized, and
 * the static flag turns later calls into no-ops.
 */
package com.dormetro.firma.applet.tarjeta.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

import com.pra.core.settings.SettingsSingleton;

/**
 * Trust of the https posts made with commons-httpclient: the first call registers the "https"
 * protocol over the trust store named by the settings pfd.truststore / pfd.truststore.password;
 * with no trust store named, the JDK's default trust stays.
 */
public class ClientAuthenticationSocket {

	/**
	 * Set only after a call finishes without an exception, so a failed load is tried again on the
	 * next call.
	 */
	private static boolean establecido = false;

	public static synchronized void establecerCertificadosConfianza() {
		if (establecido)
			return;
		try {
			Map conf = SettingsSingleton.getInstance().getConfiguration();
			String almacen = (String) conf.get("pfd.truststore");
			if (almacen != null && almacen.trim().length() > 0) {
				String pwd = (String) conf.get("pfd.truststore.password");
				KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
				try (InputStream in = new FileInputStream(almacen.trim())) {
					// With no password set, KeyStore.load reads the store without checking its
					// integrity.
					ks.load(in, pwd == null ? null : pwd.toCharArray());
				}
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(ks);
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, tmf.getTrustManagers(), null);
				// The registration replaces "https" for every later commons-httpclient connection
				// in the JVM, not just the PFD ones.
				Protocol.registerProtocol("https", new Protocol("https", new Fabrica(ctx.getSocketFactory()), 443));
			}
			establecido = true;
		} catch (Exception e) {
			// A missing file, a wrong password or a bad store all end here and leave establecido
			// false.
			throw new IllegalStateException("No se puede cargar el almacen de confianza: " + e, e);
		}
	}

	private static class Fabrica implements SecureProtocolSocketFactory {
		private final SSLSocketFactory fabrica;

		Fabrica(SSLSocketFactory fabrica) {
			this.fabrica = fabrica;
		}

		public Socket createSocket(String host, int port) throws IOException {
			return fabrica.createSocket(host, port);
		}

		public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
			return fabrica.createSocket(host, port, local, localPort);
		}

		public Socket createSocket(String host, int port, InetAddress local, int localPort, HttpConnectionParams params)
				throws IOException {
			return fabrica.createSocket(host, port, local, localPort);
		}

		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return fabrica.createSocket(socket, host, port, autoClose);
		}
	}
}
