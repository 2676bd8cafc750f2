/*
 * Checks enveloped XML signing in two modes. Type "1" wraps free text in a PFD_TEXT_TO_SIGN
 * element and type "2" signs the given XML document. firmar decodes the result and checks that the
 * Signature element is a direct child of the root. It then validates the signature with the JDK's
 * DOM XML signature API and the client's public key.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.crypto.KeySelector;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.pruebas.Certificados;
import com.dormetro.firma.pruebas.Entorno;

/** Trabajo 2: firma corporativa XML (enveloped). */
public class FirmaCorporativaXMLTest {
	private static String url;
	private static Certificados.Identidad cliente;

	@BeforeClass
	public static void arrancar() throws Exception {
		Entorno.arrancar();
		url = Entorno.url("ServiciosPFDService.service");
		cliente = Entorno.altaCliente("XML1", "XML1");
	}

	@Test
	public void firmaTextoYXMLConFirmaQueValidaElJDK() throws Exception {
		// Markup characters in free text must come back as text in the wrapper element, not as
		// parsed markup.
		Document texto = firmar("Texto <libre> & más", "1");
		assertEquals("PFD_TEXT_TO_SIGN", texto.getDocumentElement().getNodeName());
		assertEquals("Texto <libre> & más", texto.getDocumentElement().getFirstChild().getNodeValue());
		// In type 2 the input's own root element stays the document element.
		Document xml = firmar("<pedido id=\"7\"><linea>uno</linea></pedido>", "2");
		assertEquals("pedido", xml.getDocumentElement().getNodeName());
	}

	@Test
	public void rechazaTipoDesconocidoYEntradaQueNoEsXML() throws Exception {
		// Only "1" and "2" are accepted. Another number or a non-numeric value gives the type
		// error.
		assertEquals("FIRMA_KO_TIPO_DE_FIRMA", resultado("<a/>", "3"));
		assertEquals("FIRMA_KO_TIPO_DE_FIRMA", resultado("<a/>", "dos"));
		assertEquals("FIRMA_KO", resultado("esto no es XML", "2"));
		// Text that contains the CDATA end marker is rejected even in type 1.
		assertEquals("FIRMA_KO", resultado("sin cierre ]]> de CDATA", "1"));
		assertEquals("CLIENTE_NO_AUTORIZADO", accesoWS.solicitarFirmaCorporativaXML("NOEXISTE", b64("<a/>"), "2", url).getResultado());
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static String resultado(String contenido, String tipo) throws Exception {
		return accesoWS.solicitarFirmaCorporativaXML("XML1", b64(contenido), tipo, url).getResultado();
	}

	/**
	 * Fails the test unless the result is FIRMA_OK, then returns the parsed document for the
	 * caller to inspect.
	 */
	private static Document firmar(String contenido, String tipo) throws Exception {
		com.dormetro.firma.core.TO.FirmaResultadoTO r = accesoWS.solicitarFirmaCorporativaXML("XML1", b64(contenido), tipo, url);
		assertEquals("FIRMA_OK", r.getResultado());
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the namespace lookup of the Signature element below.
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(Base64.getDecoder().decode(r.getB64())));
		Node firma = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0);
		// Enveloped signature: the Signature element must be a direct child of the root.
		assertEquals(doc.getDocumentElement(), firma.getParentNode());
		DOMValidateContext ctx = new DOMValidateContext(KeySelector.singletonKeySelector(cliente.certificado.getPublicKey()), firma);
		assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx).validate(ctx));
		return doc;
	}
}
