/*
 * Caches in a HashSet the ids that DocumentQueries.getDocumentIdsInUserLists returns, loaded when
 * getInstance first builds the registry. containsId, addId and removeId work only on that
 * in-memory set. resetInstance drops the registry, so the next getInstance reads the database
 * again.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public final class IdRegistry {

	private Set /* Integer */ ids = null;
	private static IdRegistry instance = null;

	public boolean addId (Integer id) {
		return ids.add (id);
	}

	public boolean removeId (Integer id) {
		return ids.remove (id);
	}

	public boolean containsId (Integer id) {
		if (ids == null) return false;
		// A fresh Integer with the same value compares equal in the HashSet, so the lookup works
		// by value.
		return ids.contains (new Integer (id.intValue ()));
	}

    private void loadIds() throws SQLException {

    	ids = new HashSet ();
    	DocumentQueries queries = new DocumentQueries ();

    	// Nested finally blocks close the result set, then the queries, even if reading throws.
    	// The exception then leaves the constructor, and getInstance keeps no instance.
    	try {
    		ResultSet rs = queries.getDocumentIdsInUserLists ();
    		try {
    			while (rs.next ()) {
    				ids.add (new Integer (rs.getInt ("ID")));
    			}
    		} finally {
    			rs.close ();
    		}
    	} finally {
    		queries.close ();
    	}

    }

	private IdRegistry () throws SQLException {
		loadIds ();
	}

	public static IdRegistry getInstance () throws SQLException {
		  if (instance == null) {
			  instance = new IdRegistry ();
		  }
		  return instance;
	}

	public static void resetInstance () {
		instance = null;
	}

}
