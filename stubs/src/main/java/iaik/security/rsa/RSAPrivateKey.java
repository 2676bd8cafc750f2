// Stand-in for the IAIK JCE RSA key (commercial, not available): an RSA private (CRT) key that hands
// every member on to the real key, so JCA and BouncyCastle use it like any RSA key.
package iaik.security.rsa;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;

public class RSAPrivateKey implements RSAPrivateCrtKey {

	private static final long serialVersionUID = 1L;

	private final RSAPrivateCrtKey clave;

	public RSAPrivateKey(RSAPrivateCrtKey clave) {
		this.clave = clave;
	}

	public String getAlgorithm() {
		return clave.getAlgorithm();
	}

	public String getFormat() {
		return clave.getFormat();
	}

	public byte[] getEncoded() {
		return clave.getEncoded();
	}

	public BigInteger getModulus() {
		return clave.getModulus();
	}

	public BigInteger getPrivateExponent() {
		return clave.getPrivateExponent();
	}

	public BigInteger getPublicExponent() {
		return clave.getPublicExponent();
	}

	public BigInteger getPrimeP() {
		return clave.getPrimeP();
	}

	public BigInteger getPrimeQ() {
		return clave.getPrimeQ();
	}

	public BigInteger getPrimeExponentP() {
		return clave.getPrimeExponentP();
	}

	public BigInteger getPrimeExponentQ() {
		return clave.getPrimeExponentQ();
	}

	public BigInteger getCrtCoefficient() {
		return clave.getCrtCoefficient();
	}

	public java.security.spec.AlgorithmParameterSpec getParams() {
		return clave.getParams();
	}
}
