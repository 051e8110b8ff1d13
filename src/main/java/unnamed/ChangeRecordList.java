/*
 * Lazily created, process-wide list of ChangeRecord objects that is never reset. getRecords
 * returns the live list, so changes made through it are seen by every later caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChangeRecordList {

	private List /* ChangeRecord */ records = new ArrayList ();

	private static ChangeRecordList instance = null;

	private ChangeRecordList () {
	}

	public static ChangeRecordList getInstance () {
		if (instance == null) {
			instance = new ChangeRecordList ();
		}
		return instance;
	}

	public List getRecords () {
		return records;
	}

	public void addRecord (ChangeRecord record) {
		records.add (record);
	}

	// removes the first record with status 0 for the given document
	public boolean removeRecordByDocumentId (int documentId) {
		ChangeRecord r = null;
		Iterator it = records.iterator ();
		// Removing through the iterator avoids ConcurrentModificationException during the walk,
		// and returning right away leaves any later matching records in place.
		while (it.hasNext ()) {
			r = (ChangeRecord) it.next ();
			if (r.getStatus () == 0 &&
				r.getDocumentId () == documentId) {
				it.remove ();
				return true;
			}
		}
		return false;
	}

}
