/*
 * Serializable bean pairing a name with an untyped list of items; both start as null.
 */
package unnamed;

import java.io.Serializable;

public final class NamedItemList implements Serializable {

	/**
	 * Keep this value fixed so previously serialized instances still deserialize.
	 */
	public static final long serialVersionUID = 10001L;

	private String name = null;
	private java.util.List items = null;
	
	public java.util.List getItems() {
		return items;
	}
	public void setItems(java.util.List items) {
		this.items = items;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
