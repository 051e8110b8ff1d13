/*
 * Keeps an in-memory list of act destination rows and answers whether a given act version or act
 * id appears among them. The rows come from DocumentQueries.getMyListActRelations when getInstance
 * first builds the cache, and later calls reuse it. resetInstance drops the cache, so the next
 * getInstance reloads from the database. addDestination only grows the cached list and writes
 * nothing back.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ActDestinationCache {

	private static final Logger logger = Logger.getLogger(ActDestinationCache.class);
	private ArrayList destinations = null;
	private static ActDestinationCache instance = null;

	public void addDestination(ActDestination destination){
		destinations.add(destination);
	}
	
	/**
	 *  <br><br>Vraca <b>true</b> ako postoji <b>ID</b> nekog od
	 *  dokument-destinacija DESTINATIONS u dokumentima nekih od
	 *  destinacija.<br><br>
	 */
	public boolean hasDestination (Integer id, Integer id2) {
		
        boolean ret = false;
        
        if (destinations == null) return false;
        
        ActDestination h = null;
        // Two rules match: the version equals id, or the act equals id2 and is nonzero. For
        // example, an entry with version 7 and act 0 matches id 7, but never matches id2 0,
        // because a zero act is excluded.
        for (int i=0; i<destinations.size (); i++) {
        	h = (ActDestination) destinations.get (i);
        	// provjera da li je dokument destinacija ubacenog ID-a rep. predmeta
        	if (h.getDestinationActVersion ().intValue () == id.intValue ()
        		||
        		// provjera da li je dokument destinacija ubacenog ID-a zadaveljnice
        		(h.getDestinationAct ().intValue () == id2.intValue ()
        			&& 
        			h.getDestinationAct ().intValue () != 0)
        	){
        		ret = true;
        		break;
        	}
        }
        
        return ret;
	}

    private void loadDestinations() throws SQLException {
    	
    	destinations = new ArrayList ();
    	DocumentQueries queries = new DocumentQueries ();
    	
    	ResultSet rs = queries.getMyListActRelations ();
    	while (rs.next ()) {
    		
    		// rs.getInt returns 0 for a SQL NULL, so a row without a destination act is stored
    		// with act 0 and can then match only by version.
    		ActDestination h = new ActDestination (
    			new Integer (rs.getInt ("DestinationActVersion")),
    			new Integer (rs.getInt ("DestinationAct")),
    			new Integer (rs.getInt ("DocumentID"))
    		);
    		
			destinations.add (h);
		}
    	
    	queries.close ();
    	
    }

	private ActDestinationCache() throws SQLException {
		loadDestinations ();
	}
	
	public static ActDestinationCache getInstance () throws SQLException {
		  if (instance == null) {
			  instance = new ActDestinationCache ();
		  }
		  return instance;
	}
	
	public static void resetInstance() {
		instance = null;
	}
	
}
