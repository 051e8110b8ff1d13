/*
 * Serializable bundle of document attributes: label, two ids, date, kind, size, and active and
 * deleted flags. Fields start as null, zero or false, and only kind, both ids and size have
 * getters.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public final class DocumentMetadata implements Serializable {

	public final static long serialVersionUID = 3000L;

	private String label = null;
	private Integer firstId = null;
	private Integer secondId = null;
	private Date date = null;
	private int kind = 0;
	private long size = 0L;
	private boolean active = false;
	private boolean deleted = false;
	
	public int getKind () {
		return kind;
	}
	
	public Integer getFirstId () {
		return firstId;
	}
	
	public Integer getSecondId () {
		return secondId;
	}
	
	public long getSize () {
		return size;
	}

}
