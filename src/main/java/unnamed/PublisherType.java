/*
 * Maps one PublisherType row and can fill itself from two result-set layouts. loadFromRow reads
 * the table's own column names, and loadFromJoinedRow reads the prefixed aliases of a query joined
 * from Publisher. The int constructor opens its own connector, fetches the row by id and loads it,
 * closing the connector whether or not the read succeeds. Sort and publisher group start at -1 and
 * bindToDocumentType at -2, which update treats as "not set" and skips; getMinor supplies the
 * Version column.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <code>PublisherType</code> is a value object that represents a row in
 * the <code>PublisherType</code> table.
 */
public class PublisherType extends AbstractKey {
	
	public static final long serialVersionUID = 2009L;
	
	private int publisherTypeId;
	private String name;
	private String mnemonic;
	private int sort;
	private int publisherGroup;
	private int bindToDocumentType;
	
	public PublisherType() {
		super();
		
		name = new String();
		mnemonic = new String();
		// Sort and publisher group start at -1 and bindToDocumentType at -2, the values that
		// update treats as "not set".
		sort = -1;
		publisherGroup = -1;
		bindToDocumentType = -2;
	}
	
	/**
	 * Starts from the defaults, then loads the row whose id is the given value.
	 */
	public PublisherType( int value ) {
		this();

		// Ids of 0 or less skip the lookup, so the object keeps its default field values.
		if ( value <= 0 )
			return;

		DbConnector connector = new DbConnector();
		try {
			ResultSet rs = connector.getPublisherType( value );
			loadFromRow( rs );
					
		} catch ( SQLException e ) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the connector opened here is closed in both
			// cases.
			connector.close();
		}
	}

	@Override
	public boolean equals(Object o) {
		if ( o instanceof PublisherType == false )
			return false;

		PublisherType other = (PublisherType) o;

		// All six fields must match before the inherited state is compared.
		if ( this.publisherTypeId == other.getPublisherTypeId() &&
			 this.name.equals(other.getName()) &&
			 this.mnemonic.equals(other.getMnemonic()) &&
			 this.sort == other.getSort() &&
			 this.publisherGroup == other.getPublisherGroup() &&
			 this.bindToDocumentType == other.getBindToDocumentType() ) {
			return super.equals(other);
		}
		
		return false;
	}
	
	@Override
	public int delete(DbConnector connector) {
		int result = 0;
		
		result = connector.executeUpdate2( "DELETE FROM PublisherType WHERE ID="+ this.publisherTypeId +";" );
		
		return result;
	}

	@Override
	public int insert(DbConnector connector) {
		int result = 0;
		
		// Values are positional: id, name, mnemonic, sort, group, bind-to-document-type, version.
		StringBuffer query = new StringBuffer( "INSERT INTO PublisherType VALUES (" );
		query.append("\'" + this.publisherTypeId + "\', ");
		query.append("\'" + escapeSql(this.name) + "\', ");
		query.append("\'" + escapeSql(this.mnemonic) + "\', ");
		query.append("\'" + this.sort + "\', ");
		query.append("\'" + this.publisherGroup + "\', ");
		query.append("\'" + this.bindToDocumentType + "\', ");
		query.append("\'" + getMinor() + "\' ) ;" );
		result = connector.executeUpdate2( query.toString() );
		
		return result;
	}
	
	/**
	 * Expects the table's own column names (ID, Name, ...), such as the rows that
	 * connector.getPublisherType returns to the int constructor.
	 */
	public void loadFromRow(ResultSet rs) throws SQLException {
		
		if ( rs.isBeforeFirst() )
			rs.next();
		
		setPublisherTypeId( rs.getInt("ID") );
		setName( rs.getString("Name") );
		setMnemonic( rs.getString("Mnemonic") );
		setPublisherGroup( rs.getInt("PublisherGroup") );
		setSort( rs.getInt("Sort") );
		setBindToDocumentType( rs.getInt("BindToDocumentType") );
	}

	/**
	 * Expects the PublisherType-prefixed aliases that Publisher.loadFromResultSet passes in from
	 * its joined row; the cursor is moved only if it is still before the first row.
	 */
	public void loadFromJoinedRow(ResultSet rs) throws SQLException {
		if ( rs.isBeforeFirst() )
			rs.next();
		
		setPublisherTypeId( rs.getInt("PublisherTypeID") );
		setName( rs.getString("PublisherTypeName") );
		setMnemonic( rs.getString("PublisherTypeMnemonic") );
		setPublisherGroup( rs.getInt("PublisherTypePublisherGroup") );
		setSort( rs.getInt("PublisherTypeSort") );
		setBindToDocumentType( rs.getInt("PublisherTypeBindToDocumentType") );
	}

	@Override
	public int update(DbConnector connector) {
		int result = 0;
		
		StringBuffer query = new StringBuffer("UPDATE PublisherType SET ");
		
		// Name and mnemonic start as empty strings, so they are written unless they were set to
		// null.
		if ( this.name != null ) {
			query.append("Name=\'" + escapeSql(this.name) + "\', ");
		}
		
		if ( this.mnemonic != null ) {
			query.append( "Mnemonic=\'" + escapeSql(this.mnemonic) + "\', ");
		}

		if ( this.publisherGroup != -1 ) {
			query.append( "PublisherGroup=" + this.publisherGroup + ", ");
		}

		if ( this.sort != -1 ) {
			query.append("Sort=" + this.sort + ", ");
		}

		if ( this.bindToDocumentType != -2 ) {
			query.append("BindToDocumentType=" + this.bindToDocumentType + ", ");
		}
		
		// A minor value of 0 leaves the Version column unchanged.
		if ( getMinor() != 0 ) {
			query.append("Version=" + getMinor() + ", ");
		}
		
		// Removes the comma after the last assignment, so "... Sort=2, " becomes "... Sort=2  "
		// before the WHERE clause.
		query.deleteCharAt(query.lastIndexOf(","));
		query.append("WHERE ID=" + getPublisherTypeId() + ";" );
		result = connector.executeUpdate2( query.toString() );
		
		return result;
	}
	
	@Override
	public String toString() {
		String string = super.toString();
		String title = string.substring(string.lastIndexOf('.')+1, string.indexOf('@'));
		title += ": " + string.substring(string.indexOf('@')+1);
		String result = "\n------------ " + title + " ------------\n";
		
		// Major values 1 to 3 label the entry ADD, MODIFY or REMOVE; other values add no command
		// line.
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
		
		result += "ID: " + this.publisherTypeId + "\n";
		result += "name: " + this.name + "\n";
		result += "mnemonic: " + this.mnemonic + "\n";
		result += "sort: " + this.sort + "\n";
		result += "publisher group: " + this.publisherGroup + "\n";
		result += "bind to document type: " + this.bindToDocumentType + "\n";
		result += "version: " + getMinor() + "\n";
		result += "--------------------------------------------------";
		
		return result;
	}
	
	public void setPublisherTypeId(int value) {
		this.publisherTypeId = value;
	}
	
	public int getPublisherTypeId() {
		return this.publisherTypeId;
	}
	
	public void setName(String value) {
		this.name = value;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setMnemonic(String value) {
		this.mnemonic = value;
	}
	
	public String getMnemonic() {
		return this.mnemonic;
	}

	public void setSort(int value) {
		this.sort = value;
	}
	
	public int getSort() {
		return this.sort;
	}

	public void setPublisherGroup(int value) {
		this.publisherGroup = value;
	}
	
	public int getPublisherGroup() {
		return this.publisherGroup;
	}
	
	public void setBindToDocumentType(int value) {
		this.bindToDocumentType = value;
	}
	
	public int getBindToDocumentType() {
		return this.bindToDocumentType;
	}

	private static String escapeSql(String value) {
		// Doubles single quotes for embedding in a quoted SQL literal; null returns null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
