/*
 * Links one document to one publisher as a row of RelationPublisherDocument. The documentId and
 * publisherId pair identifies the row. load fills that pair from a result set, insert runs a
 * DELETE for the pair, and update runs an INSERT that also writes the version from getMinor().
 * Equality needs both ids to match and then defers to AbstractKey.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PublisherRelation
	extends AbstractKey
{
// ----------------------------- FIELDS ----------------------------------------------------------
	
	public static final long serialVersionUID = 2030L;
	
	/**
	 * Together with publisherId this forms the WHERE clause of the DELETE; both ids stay 0 until
	 * set or loaded.
	 */
	private int documentId;
	private int publisherId;
	
// ----------------------------- FIELDS (END) ----------------------------------------------------
// ----------------------------- CONSTRUCTORS ----------------------------------------------------
	
	public PublisherRelation()
	{
		super();
	}
	
	/**
	 * Copy constructor
	 */
	public PublisherRelation(final PublisherRelation rel)
	{
		// AbstractKey copies the key state first, then both ids are copied.
		super(rel);
		this.setDocumentId(rel.getDocumentId());
		this.setPublisherId(rel.getPublisherId());
	}
	
// ----------------------------- CONSTRUCTORS (END) ----------------------------------------------
// ----------------------------- DB COMMANDS -----------------------------------------------------
	
	@Override
	public int insert(DbConnector db)
	{
		int ret = 0;
		
		// Issues a DELETE for this document/publisher pair and returns whatever count
		// executeUpdate2 reports.
		ret = db.executeUpdate2("DELETE FROM RelationPublisherDocument WHERE DocumentID=" + documentId
				+ " AND PublisherID=" + publisherId + ";");
		return ret;
	}
	
	@Override
	public int update(DbConnector db)
	{
		int ret = 0;
		
		// --------------- Creating command ---------------------------
		
		StringBuffer command = new StringBuffer("INSERT INTO RelationPublisherDocument VALUES ( ");
		
		command.append("'" + getDocumentId() + "', ");
		command.append("'" + getPublisherId() + "', ");
		command.append("'" + getMinor() + "' " + ") ;");
		
		ret = db.executeUpdate2(command.toString());
		
		return ret;
	}
	
	@Override
	public int delete(DbConnector db) { return 0; } 
	
	/**
	 * Ako je resultSet pre prvog reda, prelazi na prvi red.
	 */
	public void load(ResultSet rs)
		throws SQLException
	{
		// A caller that has already advanced the cursor gets its current row read unchanged.
		if (rs.isBeforeFirst())
			rs.next();
		
		setDocumentId(rs.getInt("DocumentID"));
		setPublisherId(rs.getInt("PublisherID"));
	}
	
// ----------------------------- DB COMMANDS (END) -----------------------------------------------
// ----------------------------- TOSTRING --------------------------------------------------------
	
	@Override
	public String toString()
	{
		String s = super.toString();
		s = s.substring(s.lastIndexOf('.')+1, s.indexOf('@')) + ": " + s.substring(s.indexOf('@')+1);
		String str = "------------ " + s + " ------------\n";
		
		// Unlike FileDocument, major 2 is shown as MODIFY here; other values add no command line.
		switch(getMajor()) 
		{
			case 1 : str += "Command: ADD\n"; break;
			case 2 : str += "Command: MODIFY\n"; break;
			case 3 : str += "Command: REMOVE\n"; break;
		} 
		
		str += "Document ID: " + documentId + "\n";
		str += "Publisher ID: " + publisherId + "\n";
		str += "version: " + getMinor() + "\n";
		
		return str;
	}

	
// ----------------------------- TOSTRING (END) --------------------------------------------------
// ----------------------------- EQUALITY --------------------------------------------------------

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof PublisherRelation)) return false;
		PublisherRelation item = (PublisherRelation) obj;
		
		// The two cheap id checks run before the superclass comparison of key state.
		if (this.documentId != item.getDocumentId())
			return false;
		if (this.publisherId != item.getPublisherId())
			return false;
		
		return super.equals(obj);
	}

// ----------------------------- EQUALITY (END) --------------------------------------------------
// ----------------------------- GETTERS/SETTERS -------------------------------------------------

	public void setDocumentId(int documentId)
	{
		this.documentId = documentId;
	}
	public int getDocumentId()
	{
		return documentId;
	}
	public void setPublisherId(int publisherId)
	{
		this.publisherId = publisherId;
	}
	public int getPublisherId()
	{
		return publisherId;
	}

// ----------------------------- GETTERS/SETTERS (END) -------------------------------------------

}
