/*
 * Signs an e-mail as S/MIME with the client's certificate and optionally sends it. firmarCorreo
 * loads the client through CertificadoCliente.obtener and copies the message fields into a
 * DatosEnvioCorreoTO. It copies the PFX name and password into a CertificadoFirmaTO, then
 * configures a Mail with the SMTP host and port from the settings and with the certificate folder.
 * Mail then builds the signed message. Any exception after the certificate check becomes FIRMA_KO
 * with an empty body.
 */
package com.dormetro.firma.server.helper.firmaCorreo;

import com.pra.core.settings.SettingsSingleton;
import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.TO.DatosEnvioCorreoTO;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.core.correo.util.DireccionesCorreo;
import com.dormetro.firma.core.correo.util.FirmaMail;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.coreServer.correo.Mail;
import com.dormetro.firma.server.helper.correo.CertificadoFirmaTO;
import com.dormetro.firma.server.helper.firmaComun.CertificadoCliente;

import java.util.Map;
import java.util.Properties;

import javax.mail.Message;

/**
 * Firma corporativa de correo: S/MIME con el certificado del cliente a traves de Mail.firmaMail;
 * con envio "S" el mensaje firmado tambien se envia por SMTP (mail.smtp.host y mail.smtp.port).
 */
public class firmaCorreoHelper {

	private static ILog logger = LogFactory.getCoreLog(firmaCorreoHelper.class.getName());

	public static FirmaResultadoTO firmarCorreo(String idCliente, String texto, String nombreFicheroAttach, String b64Attach,
			String from, String to, String cc, String bcc, String subject, int tipoCorreo, String envio) throws ClassNotFoundException {
		CertificadoCliente cliente = CertificadoCliente.obtener(idCliente);
		if (!cliente.esValido())
			return new FirmaResultadoTO(cliente.resultado, "");
		try {
			// Sin remitente, FirmaMail toma el correo del certificado
			if (from != null && from.equals(""))
				from = null;
			// The instance is discarded; only an exception from its constructor has an effect
			// here, turning the call into FIRMA_KO before anything is signed.
			new DireccionesCorreo(from, to, cc, bcc);
			DatosEnvioCorreoTO datos = new DatosEnvioCorreoTO();
			datos.setTextoCorreo(texto);
			datos.setNombreFicheroAttach(nombreFicheroAttach);
			datos.setB64Attach(b64Attach);
			datos.setFrom(from);
			datos.setTo(to);
			datos.setCc(cc);
			datos.setBcc(bcc);
			datos.setSubject(subject);
			datos.setTipoCorreo(tipoCorreo);
			datos.setEnvio(envio);
			CertificadoFirmaTO certificado = new CertificadoFirmaTO();
			certificado.setCertificadoPfx(cliente.certificado.getNombrePFX());
			certificado.setPwdCertificado(cliente.certificado.getPwdPFX());

			Map conf = SettingsSingleton.getInstance().getConfiguration();
			Properties props = new Properties();
			// Properties rejects null values, so a missing mail.smtp.host or mail.smtp.port
			// setting throws here and ends as FIRMA_KO even when envio is not S.
			props.put("mail.smtp.host", conf.get("mail.smtp.host"));
			props.put("mail.smtp.port", conf.get("mail.smtp.port"));
			Mail mail = new Mail() {};
			mail.setProps(props);
			mail.setRutaCertificados(cliente.rutaCertificados);

			Message msg = mail.firmaMail(datos, certificado);
			String b64 = FirmaMail.obtenerMsgB64(msg);
			// Only the exact string S sends. The Base64 is taken first, but a send failure still
			// discards it and returns FIRMA_KO.
			if ("S".equals(envio))
				mail.enviarCorreo(msg);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_OK, b64);
		} catch (Exception e) {
			logger.error("Error en la firma de correo del cliente " + idCliente + ": " + e);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_KO, "");
		}
	}
}
