/*
 * Checks signed data for a client and reduces the outcome to one result string: CMS signatures
 * over a text, every signature dictionary of a PDF, and an S/MIME message. The text and PDF paths
 * first call comprobarCliente, then pass each CMS to validarCMS, which verifies each signer with
 * the certificate carried in the CMS and hands that certificate to validarCertificado. The mail
 * path instead reads the client's PFX name and password from the database and lets Mail parse the
 * message. Parse and verification exceptions become FIRMA_KO, while a ClassNotFoundException from
 * the database layer reaches the caller.
 */
package com.dormetro.firma.server.helper.validarFirma;

import com.pra.core.mail.objetos.correoTO;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.validacion.TipoResultadoValidacionCertificado;
import com.dormetro.firma.core.validacion.TipoResultadoValidacionFirma;
import com.dormetro.firma.coreServer.correo.Mail;
import com.dormetro.firma.server.helper.ConexionBD;
import com.dormetro.firma.server.helper.Parametros.ParametrosHelper;
import com.dormetro.firma.server.helper.correo.CertificadoFirmaTO;
import com.dormetro.firma.server.helper.validarCertificado.validarCertificadoHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

/**
 * Validacion de firmas de texto (CMS), PDF y correo (S/MIME): primero la firma, despues el
 * certificado del firmante con todas las comprobaciones de validarCertificadoHelper ("TOTAL").
 * Resultados de TipoResultadoValidacionFirma; el de un certificado que no pasa llega tal cual.
 */
public class validarFirmaHelper {

	/**
	 * One logger for the whole class: rejected inputs are logged at info with the exception text,
	 * and database failures at error.
	 */
	private static ILog logger = LogFactory.getCoreLog(validarFirmaHelper.class.getName());

	/**
	 * Accepts both forms of CMS: attached, where the embedded content must equal the text byte for
	 * byte, and detached, where the text is supplied as the signed content. A failed client check
	 * returns before any decoding; anything thrown inside the try, such as a null firmaB64 or bad
	 * Base64, ends as FIRMA_KO.
	 */
	public static String validarFirmaTexto(String idCliente, String texto, String firmaB64) throws ClassNotFoundException {
		String error = comprobarCliente(idCliente);
		if (error != null)
			return error;
		try {
			byte[] firma = Base64.decode(firmaB64.getBytes());
			// The text is taken as UTF-8, so the signer must have signed UTF-8 bytes; a word with
			// an accented letter signed as Latin-1 is one byte shorter per such letter and fails.
			byte[] datos = texto.getBytes(StandardCharsets.UTF_8);
			CMSSignedData cms = new CMSSignedData(firma);
			// With no encapsulated content the signature is detached, so the CMS is rebuilt around
			// the text bytes to give verify something to digest. With content present, a mismatch
			// with the text fails at once and the signer is never checked.
			if (cms.getSignedContent() == null)
				cms = new CMSSignedData(new CMSProcessableByteArray(datos), firma);
			else if (!Arrays.equals(datos, (byte[]) cms.getSignedContent().getContent()))
				return TipoResultadoValidacionFirma.FIRMA_KO;
			return validarCMS(idCliente, cms);
		} catch (Exception e) {
			logger.info("Firma de texto no valida: " + e);
			return TipoResultadoValidacionFirma.FIRMA_KO;
		}
	}

	/** Cada firma del PDF se verifica sobre su ByteRange con su CMS, y despues su firmante. */
	public static String validarFirmaPDFfirmado(String idCliente, String pdfB64) throws ClassNotFoundException {
		// A client that does not exist, or a database error while checking it, returns before the
		// PDF is decoded.
		String error = comprobarCliente(idCliente);
		if (error != null)
			return error;
		try {
			byte[] pdf = Base64.decode(pdfB64.getBytes());
			// Starts as FIRMA_KO, so a PDF with no signature dictionaries fails; otherwise it ends
			// as the result of the last signature examined.
			String resultado = TipoResultadoValidacionFirma.FIRMA_KO;
			// try-with-resources closes the loaded document whatever the outcome.
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				for (PDSignature firma : doc.getSignatureDictionaries()) {
					// Contents lleva ceros de relleno tras el CMS: solo se lee el primer objeto
					ContentInfo contenido = ContentInfo.getInstance(new ASN1InputStream(firma.getContents(pdf)).readObject());
					// getSignedContent(pdf) gives the bytes covered by this signature's ByteRange,
					// which are attached as the detached content of the CMS; both they and the
					// Contents come from the same decoded byte array.
					CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(firma.getSignedContent(pdf)), contenido);
					resultado = validarCMS(idCliente, cms);
					// Stops at the first signature that is not FIRMA_OK and returns that result,
					// so FIRMA_OK means every signature and every signer passed.
					if (!TipoResultadoValidacionFirma.FIRMA_OK.equals(resultado))
						break;
				}
			}
			return resultado;
		} catch (Exception e) {
			logger.info("Firma PDF no valida: " + e);
			return TipoResultadoValidacionFirma.FIRMA_KO;
		}
	}

	/** El .eml se lee con Mail.obtenerInfoCorreo (sin descifrar); una firma correcta pasa a validar su firmante. */
	public static String validarCorreoFirmado(String idCliente, String emlB64) throws ClassNotFoundException {
		// Holds the PFX name and password read below; it is handed to Mail together with the
		// parsed message.
		CertificadoFirmaTO certificado = new CertificadoFirmaTO();
		String ruta;
		// There is no comprobarCliente call here: a missing CLIENTES row is caught by this query
		// itself. The LEFT JOIN still yields a row for a client without a signing certificate,
		// with both values null.
		try (Connection con = ConexionBD.obtenerConexion();
				PreparedStatement ps = con.prepareStatement("SELECT F.NOMBRE_PFX, F.PWD_PFX FROM CLIENTES C"
						+ " LEFT JOIN CERTIFICADOS_FIRMA F ON F.ID_CERTIFICADO = C.ID_CERTIFICADO WHERE C.ID_CLIENTE = ?")) {
			ps.setString(1, idCliente);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return TipoResultadoValidacionFirma.CLIENTE_NO_AUTORIZADO;
				certificado.setCertificadoPfx(rs.getString(1));
				certificado.setPwdCertificado(rs.getString(2));
			}
			// The certificate directory parameter with the platform separator appended; for
			// example, a value of /certs becomes /certs/ on Unix. Only a SQLException from this
			// block is turned into FIRMA_KO.
			ruta = new ParametrosHelper().obtenerValorParametro(ConstantesSIS.RUTA_CERTIFICADOS) + File.separator;
		} catch (SQLException e) {
			logger.error("Error al leer el cliente " + idCliente + ": " + e);
			return TipoResultadoValidacionFirma.FIRMA_KO;
		}
		try {
			// Mail registra los manejadores S/MIME: debe construirse antes de leer el mensaje
			Mail mail = new Mail() {};
			mail.setRutaCertificados(ruta);
			byte[] eml = Base64.decode(emlB64.getBytes());
			correoTO correo = new correoTO();
			// The message is only read here, never sent, so it is parsed from the decoded bytes
			// with a session built on empty properties.
			correo.setMm(new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(eml)));
			mail.obtenerInfoCorreo(correo, null, null, certificado);
			// An unsigned message, or a signed one without a signer certificate, fails before any
			// certificate check.
			if (!correo.isFirmado() || correo.getSigner() == null)
				return TipoResultadoValidacionFirma.FIRMA_KO;
			return validarCertificado(idCliente, correo.getSigner());
		} catch (Exception e) {
			logger.info("Firma de correo no valida: " + e);
			return TipoResultadoValidacionFirma.FIRMA_KO;
		}
	}

	/** null si el cliente existe; si no, su resultado. */
	public static String comprobarCliente(String idCliente) throws ClassNotFoundException {
		try {
			// A null description from ConexionBD means the client is unknown; a database error is
			// reported as FIRMA_KO rather than CLIENTE_NO_AUTORIZADO.
			return ConexionBD.descripcionCliente(idCliente) == null ? TipoResultadoValidacionFirma.CLIENTE_NO_AUTORIZADO : null;
		} catch (SQLException e) {
			logger.error("Error al leer el cliente " + idCliente + ": " + e);
			return TipoResultadoValidacionFirma.FIRMA_KO;
		}
	}

	/** Todas las firmas del CMS deben verificar con el certificado que las acompana. */
	private static String validarCMS(String idCliente, CMSSignedData cms) throws Exception {
		// Stays FIRMA_KO when the CMS has no signers.
		String resultado = TipoResultadoValidacionFirma.FIRMA_KO;
		for (SignerInformation firmante : cms.getSignerInfos().getSigners()) {
			// The signer's certificate is looked up by its SignerId among the certificates inside
			// the CMS. When none matches, next() throws NoSuchElementException, which the public
			// callers turn into FIRMA_KO.
			X509CertificateHolder holder = (X509CertificateHolder) cms.getCertificates().getMatches(firmante.getSID())
					.iterator().next();
			X509Certificate cert = new JcaX509CertificateConverter().getCertificate(holder);
			// A failed cryptographic check returns FIRMA_KO at once; a certificate is checked only
			// after its signature has verified.
			if (!firmante.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)))
				return TipoResultadoValidacionFirma.FIRMA_KO;
			resultado = validarCertificado(idCliente, cert);
			// The first signer whose certificate check is not FIRMA_OK ends the loop with that
			// result, so with two signers the second is reached only if the first passed.
			if (!TipoResultadoValidacionFirma.FIRMA_OK.equals(resultado))
				break;
		}
		return resultado;
	}

	/**
	 * The certificate is turned into Base64 DER text because validarCertificadoHelper takes a
	 * string. As a result, every caller in this class can receive a
	 * TipoResultadoValidacionCertificado code instead of a signature code.
	 */
	public static String validarCertificado(String idCliente, X509Certificate cert) throws Exception {
		String resultado = validarCertificadoHelper.validarCertificado(idCliente, new String(Base64.encode(cert.getEncoded())),
				validarCertificadoHelper.TOTAL).getResultado();
		return TipoResultadoValidacionCertificado.CERTIFICADO_OK.equals(resultado) ? TipoResultadoValidacionFirma.FIRMA_OK
				: resultado;
	}
}
