/*
 * Loads a client's signing credentials and signs data with them. obtener looks the client up in
 * CLIENTES and its linked row in CERTIFICADOS_FIRMA, resolves the certificate folder from the
 * parameters, opens the PKCS#12 file and fills clave, x509 and cadena. Any failure is recorded in
 * resultado instead of being thrown. Callers check esValido before using the key. firmarCMS and
 * obtenerCN then read those fields, and the PDF, text, XML and mail helpers each start from
 * obtener.
 */
package com.dormetro.firma.server.helper.firmaComun;

import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.certificados.CertificadoSignCert;
import com.dormetro.firma.core.excepciones.CertificadoNotFoundException;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.server.helper.ConexionBD;
import com.dormetro.firma.server.helper.Parametros.ParametrosHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Certificado de firma de un cliente: CLIENTES -> CERTIFICADOS_FIRMA -> su PKCS#12 en
 * RUTA_CERTIFICADOS_FIRMA_SERVIDOR. resultado queda en FIRMA_OK o en el codigo de TipoResultadoFirma del fallo.
 */
public class CertificadoCliente {

	private static ILog logger = LogFactory.getCoreLog(CertificadoCliente.class.getName());

	/**
	 * Starts as FIRMA_OK and is overwritten by the first failure in obtener, which then returns at
	 * once or falls through to the final return.
	 */
	public String resultado = TipoResultadoFirma.FIRMA_OK;
	public String descripcionCliente;
	/**
	 * When set, it always ends in a separator, so a file name can be appended directly.
	 */
	public String rutaCertificados;
	public CertificadoSignCert certificado = new CertificadoSignCert();
	/**
	 * clave, x509 and cadena are set together from the first key entry of the keystore; they stay
	 * null if obtener stopped before that point.
	 */
	public PrivateKey clave;
	public X509Certificate x509;
	public Certificate[] cadena;

	public boolean esValido() {
		return TipoResultadoFirma.FIRMA_OK.equals(resultado);
	}

	/**
	 * Reports failure by exception only for ClassNotFoundException; every other problem becomes a
	 * TipoResultadoFirma code in resultado, and the partly filled object is still returned.
	 */
	public static CertificadoCliente obtener(String idCliente) throws ClassNotFoundException {
		CertificadoCliente c = new CertificadoCliente();
		// The LEFT JOIN keeps a client with no linked certificate as one row with null PFX
		// columns. That is how the code below separates CLIENTE_NO_AUTORIZADO (no row at all) from
		// CERTIFICADO_NOT_FOUND (null NOMBRE_PFX).
		try (Connection con = ConexionBD.obtenerConexion();
				PreparedStatement ps = con.prepareStatement("SELECT C.DESCRIPCION, F.NOMBRE_PFX, F.PWD_PFX, F.DESCRIPCION"
						+ " FROM CLIENTES C LEFT JOIN CERTIFICADOS_FIRMA F ON F.ID_CERTIFICADO = C.ID_CERTIFICADO WHERE C.ID_CLIENTE = ?")) {
			ps.setString(1, idCliente);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					c.resultado = TipoResultadoFirma.CLIENTE_NO_AUTORIZADO;
					return c;
				}
				c.descripcionCliente = rs.getString(1);
				c.certificado.setNombrePFX(rs.getString(2));
				c.certificado.setPwdPFX(rs.getString(3));
				c.certificado.setDescCertificado(rs.getString(4));
			}
			if (c.certificado.getNombrePFX() == null) {
				c.resultado = TipoResultadoFirma.CERTIFICADO_NOT_FOUND;
				return c;
			}
			String ruta = new ParametrosHelper().obtenerValorParametro(ConstantesSIS.RUTA_CERTIFICADOS);
			// Adds the platform separator only when it is missing. For example, /certs becomes
			// /certs/ on Unix while /certs/ is kept, so the FileInputStream path below is a plain
			// concatenation.
			c.rutaCertificados = ruta.endsWith("/") || ruta.endsWith(File.separator) ? ruta : ruta + File.separator;
			// A false return maps to FIRMA_KO; a CertificadoNotFoundException raised anywhere in
			// this try reaches the catch that sets CERTIFICADO_NOT_FOUND instead.
			if (!c.certificado.completarInfo(c.rutaCertificados)) {
				c.resultado = TipoResultadoFirma.FIRMA_KO;
				return c;
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// The same password opens the file and each key entry; a null PWD_PFX fails here and
			// ends as FIRMA_KO through the generic catch.
			char[] pwd = c.certificado.getPwdPFX().toCharArray();
			try (InputStream in = new FileInputStream(c.rutaCertificados + c.certificado.getNombrePFX())) {
				ks.load(in, pwd);
			}
			// Takes the first alias that holds a private key; the first element of that alias's
			// chain is the key's own certificate. With no key entry, x509 stays null and the
			// validity check below throws, which also ends as FIRMA_KO.
			for (String alias : Collections.list(ks.aliases())) {
				if (ks.isKeyEntry(alias)) {
					c.clave = (PrivateKey) ks.getKey(alias, pwd);
					c.cadena = ks.getCertificateChain(alias);
					c.x509 = (X509Certificate) c.cadena[0];
					break;
				}
			}
			// Checked against the current time; the two date exceptions map to separate codes so
			// callers can tell expired from not yet valid.
			c.x509.checkValidity();
		} catch (ClassNotFoundException e) {
			// Rethrown so it reaches the callers, which all declare it; the generic catch below
			// would otherwise absorb it as FIRMA_KO.
			throw e;
		} catch (CertificadoNotFoundException e) {
			c.resultado = TipoResultadoFirma.CERTIFICADO_NOT_FOUND;
		} catch (CertificateExpiredException e) {
			c.resultado = TipoResultadoFirma.FIRMA_CERTIFICADO_CADUCADO;
		} catch (CertificateNotYetValidException e) {
			c.resultado = TipoResultadoFirma.FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA;
		} catch (Exception e) {
			logger.error("Error al obtener el certificado de firma del cliente " + idCliente + ": " + e);
			c.resultado = TipoResultadoFirma.FIRMA_KO;
		}
		return c;
	}

	/** CMS SignedData (SHA-256 con RSA) de los datos con el certificado incluido; encapsulada o separada. */
	public byte[] firmarCMS(byte[] datos, boolean encapsulada) throws Exception {
		// Needs clave, x509 and cadena from a successful obtener. The whole chain goes into the
		// SignedData as certificates. encapsulada true embeds the data (text signing); false
		// leaves it out (the PDF byte ranges).
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(clave), x509));
		gen.addCertificates(new JcaCertStore(Arrays.asList(cadena)));
		return gen.generate(new CMSProcessableByteArray(datos), encapsulada).getEncoded();
	}

	/**
	 * Parses the subject in RFC 2253 form; getRdns lists RDNs rightmost first, so with several CN
	 * attributes the last one written in the name is returned. With no CN the result is an empty
	 * string, which the PDF signature then uses as its name.
	 */
	public String obtenerCN() throws Exception {
		for (Rdn rdn : new LdapName(x509.getSubjectX500Principal().getName()).getRdns()) {
			if (rdn.getType().equalsIgnoreCase("CN"))
				return rdn.getValue().toString();
		}
		return "";
	}
}
