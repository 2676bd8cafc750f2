// Stand-in for the IAIK ASN.1 API (commercial, not available): an object identifier in dotted form.
package iaik.asn1;

public class ObjectID {

	private final String id;
	private final String nombre;

	public ObjectID(String id) {
		this(id, null, null);
	}

	public ObjectID(String id, String nombre, String nombreCorto) {
		this.id = id;
		this.nombre = nombre;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return nombre;
	}

	public boolean equals(Object o) {
		return o instanceof ObjectID && ((ObjectID) o).id.equals(id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
