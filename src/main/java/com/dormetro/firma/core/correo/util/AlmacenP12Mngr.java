/*
 * Loads a PKCS#12 file into memory. The constructor parses and decrypts the file, keeps its
 * private key, first certificate and full certificate list on the instance, and registers them in
 * a new IAIK key store under an alias equal to the password. It then reads a fixed set of aliases
 * from that key store into static tables indexed by algorithm row and size column, with the CA
 * entries kept in separate arrays. The key store and the tables are static, so each new instance
 * replaces what earlier ones loaded, and the static getPrivateKey reads whatever the latest
 * construction left there.
 */
package com.dormetro.firma.core.correo.util;

import com.pra.core.security.certificate.exceptions.ClavePrivadaDesconocidaException;
import com.pra.core.security.certificate.exceptions.NoHayCertificadoException;

import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.security.keystore.IAIKKeyStore;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public class AlmacenP12Mngr implements ConstantesAlmacenP12 {
	
	
	/**
	 * Certificate chains indexed as [algorithm row][size column]. Rows follow RSA, DSA and
	 * ESDH/SSDH, and columns follow the SZ_ constants 0 to 6. Slots that initKeyStore never fills
	 * stay null.
	 */
	static Object[][] certificates = new Object[3][7];
	/**
	 * Private keys laid out in the same way as certificates, so keys[r][c] belongs to the chain in
	 * certificates[r][c].
	 */
	static PrivateKey[][] keys = new PrivateKey[3][7];
	/**
	 * Indexed only by RSA (0) and DSA (1). Each slot holds the first certificate of the chain read
	 * for that CA alias.
	 */
	static X509Certificate[] ca_certificates = new X509Certificate[2];
	static PrivateKey[] ca_keys = new PrivateKey[2];
	static final public int RSA = 0;
	static final public int DSA = 1;
	static final public int ESDH = 2;
	/**
	 * Has the same value as ESDH, so SSDH entries go into the same row 2 of certificates and keys.
	 */
	static final public int SSDH = 2;
	static final public int SZ_512_SIGN = 0;
	static final public int SZ_1024_SIGN = 1;
	static final public int SZ_2048_SIGN = 2;
	static final public int SZ_512_CRYPT = 3;
	static final public int SZ_1024_CRYPT = 4;
	/**
	 * Columns 4 and 5 both hold 1024-bit crypt entries, read from aliases without and with a
	 * trailing underscore.
	 */
	static final public int SZ_1024_CRYPT_ = 5;
	static final public int SZ_2048_CRYPT = 6;
	/**
	 * Replaced on every constructor call, so all instances and the static lookups see the most
	 * recent store.
	 */
	static IAIKKeyStore key_store;
	
	/**
	 * Returns the shared array itself, so a caller's changes are seen by every user of the class.
	 */
	public static Object[][] getCertificates() {
		return certificates;
	}

	public static void setCertificates(Object[][] certificates) {
		AlmacenP12Mngr.certificates = certificates;
	}

	public X509Certificate certificado;
	public PrivateKey privateKey;
	public Certificate[] cadenaCertificados;

	/**
	 * loadKeyStore must run first because initKeyStore reads from the key_store it creates. Load
	 * failures throw, while failures in initKeyStore are only printed.
	 */
	public AlmacenP12Mngr(String ruta, String pwd) throws NoHayCertificadoException {
		loadKeyStore(ruta, pwd);
		initKeyStore(pwd);
	}

	private void loadKeyStore(String ruta, String pwd) throws NoHayCertificadoException {
		try {
			key_store = new IAIKKeyStore();
			PKCS12 pkcs12;
			// The stream is closed once parsing finishes; decrypt and the bag reads work on the
			// parsed object.
			try (FileInputStream in = new FileInputStream(ruta)) {
				pkcs12 = new PKCS12(in);
			}
			pkcs12.decrypt(pwd.toCharArray());
			this.privateKey = pkcs12.getKeyBag().getPrivateKey();
			
			// This local array shadows the static certificates field, so the static table is not
			// touched here.
			X509Certificate[] certificates = CertificateBag.getCertificates(pkcs12.getCertificateBags());
			cadenaCertificados = new Certificate[certificates.length];
			for (int i=0; i<certificates.length; i++)
				cadenaCertificados[i] = certificates[i];

			// The first bag certificate becomes this instance's certificate. An empty list throws
			// ArrayIndexOutOfBoundsException, which none of the catch clauses handles, so it
			// leaves the constructor.
			this.certificado = certificates[0];
			// The password serves as both the entry alias and the entry's protection password.
			key_store.engineSetKeyEntry(pwd, this.privateKey, pwd.toCharArray(), certificates);
		} catch (FileNotFoundException ex) {
			// Each catch prints the trace and throws NoHayCertificadoException without passing the
			// original cause.
			ex.printStackTrace();
			throw new NoHayCertificadoException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new NoHayCertificadoException();
		} catch (KeyStoreException e) {
			e.printStackTrace();
			throw new NoHayCertificadoException();
		} catch (PKCSParsingException e1) {
			e1.printStackTrace();
			throw new NoHayCertificadoException();
		} catch (PKCSException e) {
			e.printStackTrace();
			throw new NoHayCertificadoException();
		} 
	}

	/**
	 * Three independent try blocks cover the RSA, DSA and Diffie-Hellman groups. An exception
	 * stops the rest of its own block only: slots set before it keep their new values, later ones
	 * keep what they held before, and a message is printed instead of thrown.
	 */
	private static void initKeyStore(String pwd) {
		try {
			// The [0] keeps only the first certificate of the CA chain.
			ca_certificates[RSA] = Util.convertCertificateChain(key_store
					.engineGetCertificateChain("CA.RSA"))[0];
			ca_keys[RSA] = (PrivateKey) key_store.engineGetKey("CA.RSA",
					pwd.toCharArray());
			// RSA Certificates including chain
			certificates[RSA][SZ_512_SIGN] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_SIGN.512"));
			keys[RSA][SZ_512_SIGN] = (PrivateKey) key_store.engineGetKey(
					"RSA_SIGN.512", pwd.toCharArray());

			certificates[RSA][SZ_1024_SIGN] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_SIGN.1024"));
			keys[RSA][SZ_1024_SIGN] = (PrivateKey) key_store.engineGetKey(
					"RSA_SIGN.1024", pwd.toCharArray());

			certificates[RSA][SZ_2048_SIGN] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_SIGN.2048"));
			keys[RSA][SZ_2048_SIGN] = (PrivateKey) key_store.engineGetKey(
					"RSA_SIGN.2048", pwd.toCharArray());

			certificates[RSA][SZ_512_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_CRYPT.512"));
			keys[RSA][SZ_512_CRYPT] = (PrivateKey) key_store.engineGetKey(
					"RSA_CRYPT.512", pwd.toCharArray());

			certificates[RSA][SZ_1024_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_CRYPT.1024"));
			keys[RSA][SZ_1024_CRYPT] = (PrivateKey) key_store.engineGetKey(
					"RSA_CRYPT.1024", pwd.toCharArray());

			certificates[RSA][SZ_1024_CRYPT_] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_CRYPT_.1024"));
			keys[RSA][SZ_1024_CRYPT_] = (PrivateKey) key_store.engineGetKey(
					"RSA_CRYPT_.1024", pwd.toCharArray());

			certificates[RSA][SZ_2048_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("RSA_CRYPT.2048"));
			keys[RSA][SZ_2048_CRYPT] = (PrivateKey) key_store.engineGetKey(
					"RSA_CRYPT.2048", pwd.toCharArray());
		} catch (Exception ex) {
			System.out.println("Unable to get RSA certificates from KeyStore.  ERROR: "+ ex.toString());
		}
		try {
			ca_certificates[DSA] = Util.convertCertificateChain(key_store.engineGetCertificateChain("CA.DSA"))[0];
			ca_keys[DSA] = (PrivateKey) key_store.engineGetKey("CA.DSA", pwd.toCharArray());
			certificates[DSA][SZ_512_SIGN] = Util.convertCertificateChain(key_store.engineGetCertificateChain("DSA.512"));
			keys[DSA][SZ_512_SIGN] = (PrivateKey) key_store.engineGetKey("DSA.512", pwd.toCharArray());
			certificates[DSA][SZ_1024_SIGN] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("DSA.1024"));
			keys[DSA][SZ_1024_SIGN] = (PrivateKey) key_store.engineGetKey(
					"DSA.1024", pwd.toCharArray());
		} catch (Exception ex) {
			System.out.println("Unable to get DSA certificate from KeyStore.  ERROR: "+ ex.toString());
		}
		// DIFFIE HELLMAN
		try {
			certificates[ESDH][SZ_512_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("ESDH.512"));
			keys[ESDH][SZ_512_CRYPT] = (PrivateKey) key_store
					.engineGetKey("ESDH.512", pwd.toCharArray());

			certificates[ESDH][SZ_1024_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("ESDH.1024"));
			keys[ESDH][SZ_1024_CRYPT] = (PrivateKey) key_store
					.engineGetKey("ESDH.1024", pwd.toCharArray());

			certificates[ESDH][SZ_1024_CRYPT_] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("ESDH_.1024"));
			keys[ESDH][SZ_1024_CRYPT_] = (PrivateKey) key_store
					.engineGetKey("ESDH_.1024", pwd.toCharArray());

			certificates[ESDH][SZ_2048_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("ESDH.2048"));
			keys[ESDH][SZ_2048_CRYPT] = (PrivateKey) key_store
					.engineGetKey("ESDH.2048", pwd.toCharArray());

			// Because SSDH equals ESDH, these two entries overwrite slots [2][4] and [2][5]
			// assigned above from the ESDH_ aliases.
			certificates[SSDH][SZ_1024_CRYPT] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("SSDH.1024"));
			keys[SSDH][SZ_1024_CRYPT] = (PrivateKey) key_store.engineGetKey(
					"SSDH.1024", pwd.toCharArray());

			certificates[SSDH][SZ_1024_CRYPT_] = Util
					.convertCertificateChain(key_store
							.engineGetCertificateChain("SSDH_.1024"));
			keys[SSDH][SZ_1024_CRYPT_] = (PrivateKey) key_store.engineGetKey(
					"SSDH_.1024", pwd.toCharArray());

		} catch (Exception ex) {
			System.out.println("Unable to get Diffie-Hellman certificate from KeyStore.  ERROR: "+ ex.toString());
		}
	}

	/**
	 * For example, (RSA, SZ_2048_CRYPT) reads keys[0][6]. An unfilled slot returns null, and an
	 * out-of-range index such as (3, 0) or (0, -1) throws ClavePrivadaDesconocidaException.
	 */
	public static PrivateKey getPrivateKey(int type, int size) throws ClavePrivadaDesconocidaException {
		try {
			return keys[type][size];
		} catch (ArrayIndexOutOfBoundsException ex) {
			throw new ClavePrivadaDesconocidaException();
		}
	}

	public X509Certificate getCertificado() {
		return certificado;
	}

	public void setCertificado(X509Certificate certificado) {
		this.certificado = certificado;
	}

	/**
	 * Returns the key from this instance's own file, unlike the static overload, which reads the
	 * shared tables.
	 */
	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public Certificate[] getCadenaCertificados() {
		return cadenaCertificados;
	}

	/**
	 * Replaces only this instance's reference; key_store and the static tables are not updated.
	 */
	public void setCadenaCertificados(Certificate[] cadenaCertificados) {
		this.cadenaCertificados = cadenaCertificados;
	}
}
