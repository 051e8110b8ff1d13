/*
 * Mutable bean for one change entry: status, document id, date and description.
 * ChangeRecordList.removeRecordByDocumentId reads the status and document id, and removes an entry
 * only when its status is 0.
 */
package unnamed;

import java.util.Date;

public final class ChangeRecord {

	private int status;
	private int documentId;
	private Date date;
	private String description;

	public int getStatus () {
		return status;
	}

	public void setStatus (int newStatus) {
		status = newStatus;
	}

	public int getDocumentId () {
		return documentId;
	}

	public void setDocumentId (int newDocId) {
		documentId = newDocId;
	}

	public Date getDate () {
		return date;
	}

	public void setDate (Date newDate) {
		date = newDate;
	}

	public void setDescription (String description) {
		this.description = description;
	}

}
