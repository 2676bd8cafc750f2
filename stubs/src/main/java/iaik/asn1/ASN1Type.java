// Stand-in for the IAIK ASN.1 API (commercial, not available): a type that has an ASN.1 form.
package iaik.asn1;

public interface ASN1Type {

	ASN1Object toASN1Object() throws CodingException;
}
