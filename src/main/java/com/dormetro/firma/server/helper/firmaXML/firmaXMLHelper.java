/*
 * Signs an XML document with the client's key as an enveloped XML-DSig signature and returns the
 * signed document in Base64. firmarXML loads the certificate through CertificadoCliente.obtener
 * and parses the input namespace-aware. It then signs the whole document with RSA-SHA256 over a
 * SHA-256 digest and serializes the result. firmarTexto wraps plain text in a node and reuses the
 * same path.
 */
package com.dormetro.firma.server.helper.firmaXML;

import com.pra.core.trace.ILog;
import com.pra.core.trace.LogFactory;
import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.core.TO.FirmaResultadoTO;
import com.dormetro.firma.core.tipos.TipoResultadoFirma;
import com.dormetro.firma.server.helper.firmaComun.CertificadoCliente;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Collections;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Firma corporativa XML: firma enveloped (XML-DSig) con el certificado del firmante en KeyInfo.
 */
public class firmaXMLHelper {

	private static ILog logger = LogFactory.getCoreLog(firmaXMLHelper.class.getName());

	/** El texto se envuelve en el nodo PFD_TEXT_TO_SIGN y se firma como XML. */
	public static FirmaResultadoTO firmarTexto(String idCliente, String texto) throws ClassNotFoundException {
		// The text is concatenated without escaping, so a < or & in it makes parsing fail and the
		// call returns FIRMA_KO.
		return firmarXML(idCliente, ConstantesSIS.INI_NODO_XML + texto + ConstantesSIS.FIN_NODO_XML);
	}

	public static FirmaResultadoTO firmarXML(String idCliente, String xml) throws ClassNotFoundException {
		CertificadoCliente cliente = CertificadoCliente.obtener(idCliente);
		if (!cliente.esValido())
			return new FirmaResultadoTO(cliente.resultado, "");
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// The DOM signing API needs a namespace-aware tree to place and resolve the
			// signature's namespaced elements.
			dbf.setNamespaceAware(true);
			Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

			XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
			// The empty URI references the whole document, and the enveloped transform drops the
			// Signature element from the digest, so the signature can sit inside the data it
			// signs.
			Reference ref = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
					Collections.singletonList(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
			SignedInfo si = fac.newSignedInfo(
					fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
					fac.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(ref));
			KeyInfoFactory kif = fac.getKeyInfoFactory();
			// KeyInfo carries only the end-entity certificate, not the rest of the chain.
			KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(cliente.x509))));
			// The Signature element is appended as the last child of the root element.
			fac.newXMLSignature(si, ki).sign(new DOMSignContext(cliente.clave, doc.getDocumentElement()));

			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(salida));
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_OK, new String(Base64.encode(salida.toByteArray())));
		} catch (Exception e) {
			logger.error("Error en la firma XML del cliente " + idCliente + ": " + e);
			return new FirmaResultadoTO(TipoResultadoFirma.FIRMA_KO, "");
		}
	}
}
