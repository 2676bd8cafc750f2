/*
 * Signs and checks SOAP messages with the JDK's XML Digital Signature API. An instance is tied to
 * one key pair: the constructor opens a keystore and keeps the private key and certificate of the
 * first key entry it finds. firmaCabecera then signs an element by reference to its id attribute,
 * using exclusive canonicalization, SHA-256 and RSA-SHA256, and embeds the certificate. Checking
 * is static: validarFirma marks every id attribute as an XML ID and validates the first Signature
 * with the public key of the certificate embedded in it, and verificarXML adds the rule that a
 * reference must point at the Body.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Firma XML (XMLDSig del JDK) de los mensajes SOAP del servicio de notificacion: firma el elemento
 * con atributo id (el Body) y deja la firma, con el certificado en KeyInfo/X509Data, en otro elemento.
 */
public class FirmaXMLHelper {

	/**
	 * Namespace prefix given to the signature elements written by firmaCabecera.
	 */
	private String prefijo;
	/**
	 * The private key and certificate come from the same alias. Both stay null only when the store
	 * has no usable key entry, and in that case the constructor throws.
	 */
	private PrivateKey clave;
	private X509Certificate certificado;

	/**
	 * keyStoreType goes straight to KeyStore.getInstance, for example PKCS12 or JKS, and the store
	 * password and key password are passed separately. Any failure while opening or reading the
	 * store, such as a missing file or a wrong password, is rethrown as IllegalStateException
	 * naming the file.
	 */
	public FirmaXMLHelper(String nsPrefix, String keyStoreType, String keyStoreFile, String keyStorePass,
			String privateKeyPass) {
		prefijo = nsPrefix;
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			KeyStore ks = KeyStore.getInstance(keyStoreType);
			ks.load(in, keyStorePass.toCharArray());
			// Only the first key entry in the store's alias order is used, and trusted-certificate
			// entries are skipped.
			for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
				String alias = e.nextElement();
				if (ks.isKeyEntry(alias)) {
					clave = (PrivateKey) ks.getKey(alias, privateKeyPass.toCharArray());
					certificado = (X509Certificate) ks.getCertificate(alias);
					break;
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("No se puede abrir el almacen " + keyStoreFile + ": " + e, e);
		}
		// Reached with clave null when the store holds only certificate entries or getKey returned
		// nothing.
		if (clave == null)
			throw new IllegalStateException("El almacen " + keyStoreFile + " no tiene clave privada");
	}

	/** Firma signed (referenciado por su atributo id) y pone la firma en signPlace. */
	public void firmaCabecera(Element signed, Element signPlace) throws Exception {
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		// Declares id as an ID attribute so that the #id reference resolves to this element during
		// digesting; without it the URI cannot be dereferenced. signed must therefore carry an id
		// attribute.
		signed.setIdAttribute("id", true);
		// There is a single reference, to signed alone, with exclusive canonicalization as its
		// only transform; an element with id="Body-1" gives the URI #Body-1.
		Reference ref = fac.newReference("#" + signed.getAttribute("id"),
				fac.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
				null, null);
		// SignedInfo is canonicalized the same way and signed with RSA over SHA-256, so the key
		// taken from the store must be an RSA key.
		SignedInfo si = fac.newSignedInfo(
				fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				fac.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(ref));
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		// KeyInfo carries the single certificate, and SelectorX509 takes the verification key from
		// this X509Data on the checking side.
		KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(certificado))));
		// The Signature element is appended as a child of signPlace, which may be a different
		// element from signed.
		DOMSignContext ctx = new DOMSignContext(clave, signPlace);
		ctx.setDefaultNamespacePrefix(prefijo);
		// The signature value covers only SignedInfo, and KeyInfo lies outside it, so the
		// certificate text rewritten right after signing does not invalidate the signature.
		fac.newXMLSignature(si, ki).sign(ctx);
		// El texto del certificado va precedido de un salto de linea, que los handlers descartan
		signPlace.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate").item(0)
				.setTextContent("\n" + java.util.Base64.getEncoder().encodeToString(certificado.getEncoded()));
	}

	/** Comprueba la primera firma del documento con el certificado que lleva; debe cubrir el Body del mensaje. */
	public static boolean verificarXML(Document doc, String nsPrefix) throws Exception {
		// Returns false when the first signature is missing or does not validate; exceptions from
		// unmarshalling or key selection propagate to the caller.
		XMLSignature firma = validarFirma(doc);
		if (firma == null)
			return false;
		// The Body is looked up in the namespace of the document element, the envelope. A document
		// with no such element, or a Body without an id, yields false.
		Element cuerpo = (Element) doc.getElementsByTagNameNS(doc.getDocumentElement().getNamespaceURI(), "Body").item(0);
		boolean cubreCuerpo = false;
		// One of the signature's references matching the id of the first Body is enough. A
		// signature that covers only a header element fails here even though it validated.
		for (Object r : firma.getSignedInfo().getReferences())
			cubreCuerpo |= cuerpo != null && cuerpo.hasAttribute("id")
					&& ("#" + cuerpo.getAttribute("id")).equals(((Reference) r).getURI());
		return cubreCuerpo;
	}

	/** La primera firma del documento si verifica con el certificado de su KeyInfo; si no, null. */
	public static XMLSignature validarFirma(Document doc) throws Exception {
		// Only the first Signature in document order is checked, and a document with none gives
		// null.
		NodeList firmas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		if (firmas.getLength() == 0)
			return null;
		// Every element with an id attribute is registered as an ID, because a parsed DOM has no
		// schema saying id is an ID; without this a reference such as #Body-1 would not resolve.
		// getElementsByTagName("*") walks the whole document.
		NodeList todos = doc.getElementsByTagName("*");
		for (int i = 0; i < todos.getLength(); i++) {
			Element e = (Element) todos.item(i);
			if (e.hasAttribute("id"))
				e.setIdAttribute("id", true);
		}
		// Validation starts at the first Signature element and gets its key from SelectorX509.
		DOMValidateContext ctx = new DOMValidateContext(new SelectorX509(), firmas.item(0));
		// Turns on the JDK's secure validation mode, which rejects some weak algorithms and limits
		// the references and transforms that validation will process.
		ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.TRUE);
		XMLSignature firma = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx);
		// validate checks the signature value and every reference digest. A false result becomes
		// null, so callers test whether a signature came back rather than read a flag.
		return firma.validate(ctx) ? firma : null;
	}

	/** El certificado de KeyInfo/X509Data, o null. */
	public static X509Certificate certificadoX509(KeyInfo keyInfo) {
		// Scans every X509Data in KeyInfo and returns the first X509Certificate found, skipping
		// other entries such as subject names; a null keyInfo gives null.
		if (keyInfo != null)
			for (Object o : (List<?>) keyInfo.getContent())
				if (o instanceof X509Data)
					for (Object c : (List<?>) ((X509Data) o).getContent())
						if (c instanceof X509Certificate)
							return (X509Certificate) c;
		return null;
	}

	/** Toma la clave publica del certificado de KeyInfo/X509Data. */
	private static class SelectorX509 extends KeySelector {
		/**
		 * The method reference builds the KeySelectorResult, whose only method returns the
		 * certificate's public key; the same key is returned whatever the purpose or algorithm.
		 */
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method,
				XMLCryptoContext context) throws KeySelectorException {
			X509Certificate certificado = certificadoX509(keyInfo);
			if (certificado != null)
				return certificado::getPublicKey;
			// A signature without an embedded certificate makes validation throw instead of
			// returning false, and the exception propagates out of validarFirma and verificarXML.
			throw new KeySelectorException("La firma no lleva certificado X509");
		}
	}
}
