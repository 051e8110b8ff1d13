/*
 * Maps one Author row to SQL insert, update and delete statements that are built as text and run
 * through the connector's executeUpdate2. update sends only the fields that differ from their
 * "unset" markers and finds the row by authorId, which is also what delete keys on. Names are
 * escaped for single quotes before quoting, and getMinor fills the Version column.
 */
package unnamed;

/**
 * <code>Author</code> is a value object that represents a row in
 * the <code>Author</code> table.
 */
public class Author extends AbstractKey {
	
	public static final long serialVersionUID = 2021L;
	
	private int authorId;
	private String name;
	private int bindToDocumentType;
	
	public Author() {
		super();
		
		// An empty name is not null, so update writes Name='' for an object whose name was never
		// set.
		name = new String();
		// -2 marks bindToDocumentType as unset, so update skips that column while it holds this
		// value.
		bindToDocumentType = -2;
	}

	@Override
	public int insert(DbConnector connector) {
		int result = 0;
		
		// No column list is given, so the values must follow the table's order: id, name,
		// bind-to-document-type, version.
		StringBuffer query = new StringBuffer( "INSERT INTO Author VALUES (" );
		query.append("\'" + this.authorId + "\', ");
		query.append("\'" + escapeSql(this.name) + "\', ");
		query.append("\'" + this.bindToDocumentType + "\', ");
		query.append("\'" + getMinor() + "\' ) ;" );
		result = connector.executeUpdate2( query.toString() );		
		
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if ( o instanceof Author == false )
			return false;
		
		Author other = (Author) o;
		
		// The name is compared in a way that tolerates null, so two authors with null names match
		// on that field.
		if ( this.authorId == other.getAuthorId() &&
			 (name == null ? other.getName() == null : name.equals(other.getName())) &&
			 this.bindToDocumentType == other.getBindToDocumentType() ) {
				return super.equals(other);
		}
		
		return false;
	}

	@Override
	public int update(DbConnector connector) {
		int result = 0;
		
		StringBuffer query = new StringBuffer("UPDATE Author SET ");
		
		if ( this.name != null ) {
			query.append("Name=\'" + escapeSql(this.name) + "\', ");
		}
		
		if ( this.bindToDocumentType != -2 ) {
			query.append("BindToDocumentType=" + this.bindToDocumentType + ", ");
		}
		
		// A minor value of 0 means no version is given, and the Version column is left as it is.
		if ( getMinor() != 0 ) {
			query.append("Version=" + getMinor() + ", ");
		}

		// If no assignment was added the statement is skipped and 0 is returned.
		if ( query.toString().length() > "UPDATE Author SET ".length() ) {
			// Removes the separator after the last assignment before the WHERE clause is added.
			query.deleteCharAt(query.lastIndexOf(","));
			query.append("WHERE ID=" + this.authorId + ";" );
			
			result = connector.executeUpdate2(query.toString());
		}
		
		return result;
	}
	
	@Override
	public int delete(DbConnector connector) {
		int result = 0;
		
		result = connector.executeUpdate2( "DELETE FROM Author WHERE ID="+ this.authorId +";" );
		
		return result;
	}
	
	@Override
	public String toString() {
		String string = super.toString();
		// The heading is the class name cut from the inherited string between the last '.' and the
		// '@', followed by the text after the '@'.
		String title = string.substring(string.lastIndexOf('.')+1, string.indexOf('@'));
		title += ": " + string.substring(string.indexOf('@')+1);
		String result = "\n------------ " + title + " ------------\n";
		
		switch ( getMajor() ) {
			case 1: {
				result += "Command: ADD" + "\n";
				break;
			}
			case 2: {
				result += "Command: MODIFY" + "\n";
				break;
			}
			case 3: {
				result += "Command: REMOVE" + "\n";
				break;
			}
		}
		
		result += "ID: " + this.authorId + "\n";
		result += "Name: " + this.name + "\n";
		result += "BindToDocumentType: " + this.bindToDocumentType + "\n";
		result += "version: " + getMinor() + "\n";
		result += "--------------------------------------------------\n";
		
		return result;
	}
	
	public int getAuthorId() {
		return authorId;
	}

	public String getName() {
		return name;
	}

	public int getBindToDocumentType() {
		return bindToDocumentType;
	}

	private static String escapeSql(String value) {
		// Turns each ' into '' so a name like D'Arcy stays one SQL literal; null stays null.
		return value == null ? null : value.replace("\'", "\'\'");
	}

}
