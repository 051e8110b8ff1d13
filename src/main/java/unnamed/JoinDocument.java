/*
 * Holds one link between two documents: an original document id and a join document id, on top of
 * key state inherited from AbstractKey. load fills the two ids from the current or first row of a
 * JDBC ResultSet. update and insert build SQL text from the fields, pass it to
 * DbConnector.executeUpdate2 and return that call's change count. toString renders a framed block
 * whose command line depends on getMajor and whose version line is getMinor.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Entity bean mapped to JoinDocument table
 */
public class JoinDocument extends AbstractKey {
	
	public static final long serialVersionUID = 2013;
	
	/**
	 * Database fields
	 */
	private int originalDocumentId;
	private int joinDocumentId;
	
	public JoinDocument() {
		
	}
	
	public JoinDocument( JoinDocument joinDocument ) {
		super( joinDocument );
		originalDocumentId = joinDocument.getOriginalDocumentId();
		joinDocumentId = joinDocument.getJoinDocumentId();
	} 
	
	/**
	 * Both ids must match before super.equals is consulted with the same object, so the inherited
	 * key state must be equal too.
	 */
	public boolean equals( Object obj ) {
		if ( !( obj instanceof JoinDocument ))
			return false;
		JoinDocument joinDocument = ( JoinDocument )obj;
		if ( originalDocumentId != joinDocument.getOriginalDocumentId() )
			return false;
		if ( joinDocumentId != joinDocument.getJoinDocumentId() )
			return false;
		return super.equals( obj );
	}
	
	public int delete( DbConnector dbConnector ) {
		int changeCount = 0;
		return changeCount;
	}
	
	public void load( ResultSet results ) 
		throws SQLException {
		// Accepts a ResultSet that is fresh or already on a row: a fresh one is advanced to its
		// first row, and a positioned one is read where it stands.
		if ( results.isBeforeFirst() )
			results.next();
		// JDBC getInt yields 0 for a SQL NULL column, so a missing id loads as 0.
		setOriginalDocumentId( results.getInt( "OriginalDocumentID" ) );
		setJoinDocumentId( results.getInt( "JoinDocumentID" ));
	}
	
	public int update(DbConnector dbConnector) {
		StringBuffer statement = new StringBuffer( "INSERT INTO JoinDocument VALUES (" );
		statement.append( "'"+originalDocumentId+"', " );
		statement.append( "'"+joinDocumentId+"', " );

		statement.append( "'"+getMinor() + "' ) ;" );
		int changeCount = dbConnector.executeUpdate2( statement.toString() );
		return changeCount;
	}
	
	public int insert( DbConnector dbConnector ) {
		String s = "DELETE FROM JoinDocument WHERE OriginalDocumentID="+originalDocumentId+" AND JoinDocumentID="+joinDocumentId+" ;";
		int changeCount = dbConnector.executeUpdate2( s.toString() );
		return changeCount;
	}
	
	public String toString() {
		String s = super.toString();
		// Expects the inherited text in the form name@suffix, so unnamed.JoinDocument@1f becomes
		// JoinDocument: 1f; without an '@' the substring call throws.
		s = s.substring( s.lastIndexOf( '.' ) + 1, s.indexOf( '@' ) ) + ": " + s.substring( s.indexOf( '@' ) + 1 );
	    s = "------------ " + s + " ------------\n";
	    // Major codes 1, 2 and 3 add ADD, MODIFY or REMOVE; any other value adds no command line.
	    switch ( getMajor() ) {
	      case 1:
	        s += "Command: ADD\n";
	        break;
	      case 2:
	        s += "Command: MODIFY\n";
	        break;
	      case 3:
	        s += "Command: REMOVE\n";
	        break;
	      default:
	    }
	    s += "document ID: "       + originalDocumentId + "\n";
	    s += "join document ID: " + joinDocumentId + "\n";
	    s += "version: "           + getMinor() + "\n";
	    s += "--------------------------------------------------\n";
	    return s;
	}
	
//------------------------------------------------------------------------------

	public int getJoinDocumentId() {
		return joinDocumentId;
	}
	
	public void setJoinDocumentId( int joinDocumentId ) {
		this.joinDocumentId = joinDocumentId;
	}
	
	public int getOriginalDocumentId() {
		return originalDocumentId;
	}
	
	public void setOriginalDocumentId( int originalDocumentId ) {
		this.originalDocumentId = originalDocumentId;
	}
	
}
