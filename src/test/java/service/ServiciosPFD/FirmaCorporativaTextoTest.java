/*
 * Checks CMS signing of plain text: the signed content, the signer's certificate, the error codes
 * for an unknown client and empty text, and certificates outside their validity period.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;

/** Trabajo 1: firma corporativa de texto (CMS). */
public class FirmaCorporativaTextoTest {
	private static String url;
	private static Certificados.Identidad cliente;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		cliente = Entorno.altaCliente("TEXTO1", "TEXTO1");
	}

	@Test
	public void firmaElTextoConElCertificadoDelCliente() throws Exception {
		// The text has a non-ASCII character, so the byte comparison below also checks that the
		// service encodes the text as UTF-8.
		String texto = "Texto a firmar: año 2024";
		FirmaResultadoTO r = accesoWS.solicitarFirmaCorporativaTexto("TEXTO1", texto, url);
		assertEquals("FIRMA_OK", r.getResultado());
		// The signature is attached: the signed text travels inside the CMS structure.
		CMSSignedData cms = new CMSSignedData(Base64.getDecoder().decode(r.getB64()));
		assertArrayEquals(texto.getBytes(StandardCharsets.UTF_8), (byte[]) cms.getSignedContent().getContent());
		SignerInformation firmante = cms.getSignerInfos().getSigners().iterator().next();
		assertTrue(firmante.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cliente.certificado)));
		// The signer's certificate must be embedded exactly once.
		assertEquals(1, cms.getCertificates().getMatches(firmante.getSID()).size());
	}

	@Test
	public void rechazaClienteDesconocidoYTextoVacio() throws Exception {
		assertEquals("CLIENTE_NO_AUTORIZADO", accesoWS.solicitarFirmaCorporativaTexto("NOEXISTE", "hola", url).getResultado());
		// An empty text gets its own result code rather than FIRMA_KO.
		assertEquals("TEXTO_NO_ESPECIFICADO", accesoWS.solicitarFirmaCorporativaTexto("TEXTO1", "", url).getResultado());
	}

	@Test
	public void certificadoFueraDeVigencia() throws Exception {
		String dn = "CN=Vigencia, E=vigencia@pfd.example, O=PFD, C=ES";
		// Both dias offsets are negative, so the certificate expired before now. The second client
		// below has both offsets positive, so its certificate is not yet valid. The two share a
		// DN.
		Entorno.altaCliente("CADUCADO", "CADUCADO",
				Certificados.emitir(dn, Entorno.ca(), Certificados.dias(-30), Certificados.dias(-1), null));
		Entorno.altaCliente("FUTURO", "FUTURO",
				Certificados.emitir(dn, Entorno.ca(), Certificados.dias(2), Certificados.dias(30), null));
		assertEquals("FIRMA_CERTIFICADO_CADUCADO", accesoWS.solicitarFirmaCorporativaTexto("CADUCADO", "hola", url).getResultado());
		assertEquals("FIRMA_CERTIFICADO_AUN_SIN_VIGENCIA", accesoWS.solicitarFirmaCorporativaTexto("FUTURO", "hola", url).getResultado());
	}
}
