/*
 * Maps one Publisher row, which carries a reference to a publisher type, to and from SQL.
 * loadFromResultSet fills both the publisher and its PublisherType from the same joined row.
 * getPublisherType returns that loaded object, or falls back to a database lookup by
 * publisherTypeId. ZERO_DATE stands for "no date": insert and update write it as SQL NULL. Zero
 * and null field values tell update to leave a column untouched.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * <code>Publisher</code> is a value object that represents a row in
 * the <code>Publisher</code> table.
 */
public class Publisher extends AbstractKey {

	public static final long serialVersionUID = 2008L;
	
	private int publisherId;
	private int publisherTypeId;
	private String number;
	private Date date;
	
	/**
	 * Excluded from Java serialization, so after deserialization it is null and getPublisherType
	 * falls back to a database lookup.
	 */
	private transient PublisherType publisherType;
	
	public Publisher() {
		super();
		
		publisherTypeId = 0;
		number = new String();
		// ZERO_DATE is the "no date" value that insert and update turn into SQL NULL.
		date = ZERO_DATE;
	}

	@Override
	public int insert(DbConnector connector) {
		int result = 0;
		
		// Values are positional: id, type id, date, number, version, so the order must match the
		// table's columns.
		StringBuffer query = new StringBuffer( "INSERT INTO Publisher VALUES (" );
		query.append("\'" + this.publisherId + "\', ");
		query.append("\'" + this.publisherTypeId + "\', ");
		if ( this.date.equals(ZERO_DATE) ) {
			query.append("NULL, ");
		} else {
			query.append("\'" + DateUtil.formatDate(this.date) + "\', ");
		}
		query.append("\'" + escapeSql(this.number) + "\', ");
		query.append("\'" + getMinor() + "\' ) ;" );
		result = connector.executeUpdate2( query.toString() );
		
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if ( o instanceof Publisher == false )
			return false;

		Publisher other = (Publisher) o;

		// Dates are compared by their toString text, which has one-second resolution, so two dates
		// that differ only in milliseconds count as equal.
		if ( this.publisherId == other.getPublisherId() &&
			 this.publisherTypeId == other.getPublisherTypeId() &&
			 this.number.equals(other.getNumber()) &&
			 this.date.toString().equals( other.getDate().toString() ) ) {
			return super.equals(other);
		}
		
		return false;
	}
	
	public void loadFromResultSet(ResultSet rs) throws SQLException {
		
		if ( rs.isBeforeFirst() )
			rs.next();
		
		// After the cursor moves, an empty result leaves it past the end or on row 0; the method
		// then returns with the fields unchanged.
		if ( rs.isAfterLast() || rs.getRow() == 0 )
			return;
		
		setPublisherId(rs.getInt("PublisherID"));
		setPublisherTypeId(rs.getInt("PublisherTypeID"));
		setNumber(rs.getString("PublisherNumber"));
		// A NULL date column leaves the current date, ZERO_DATE for a fresh object, in place;
		// otherwise the SQL date is copied into a java.util.Date by its millisecond time.
		if ( rs.getDate("PublisherDate") != null )
			setDate(new java.util.Date(rs.getDate("PublisherDate").getTime()));
		
		// The type is read from the same joined row, which must therefore also contain the
		// PublisherType-prefixed columns.
		this.publisherType = new PublisherType();
		publisherType.loadFromJoinedRow(rs);
	}

	@Override
	public int update(DbConnector connector) {
		int result = 0;
				
		StringBuffer query = new StringBuffer("UPDATE Publisher SET ");
		
		// A type id of 0 counts as unset and leaves PublisherTypeID unchanged.
		if ( getPublisherTypeId() != 0 ) {
			query.append("PublisherTypeID=" + this.publisherTypeId + ", ");
		}
		
		if ( getNumber() != null ) {
			query.append("Number=\'" + escapeSql(this.number) + "\', ");
		}
		
		// A null date leaves the column untouched, ZERO_DATE clears it to NULL, and any other date
		// is written as formatted by DateUtil.
		if ( this.date != null ) {
			if ( this.date.equals(ZERO_DATE) ) {
				query.append("Date=NULL, ");
			} else {
				query.append("Date=\'" + DateUtil.formatDate(this.date) + "\', ");				
			}
		}
		
		if ( getMinor() != 0 ) {
			query.append("Version=" + getMinor() + ", ");
		}
				
		// With no assignments the statement is not sent and 0 is returned; otherwise the trailing
		// comma is removed and the row is matched by id.
		if ( query.toString().length() > "UPDATE Publisher SET ".length() ) {
			query.deleteCharAt(query.lastIndexOf(","));
			query.append("WHERE ID=" + getPublisherId() + ";" );
			
			result = connector.executeUpdate2( query.toString() );
		}
		
		return result;
	}
	
	@Override
	public int delete(DbConnector connector) {
		int result = 0;
		
		result = connector.executeUpdate2( "DELETE FROM Publisher WHERE ID="+ this.publisherId +";" );
		
		return result;
	}

	@Override
	public String toString() {
		String string = super.toString();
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
		
		result += "ID: " + this.publisherId + "\n";
		result += "publisher type ID: " + this.publisherTypeId + "\n";
		result += "number: " + this.number  + "\n";
		result += "date: " + this.date + "\n";
		result += "version: " + getMinor() + "\n";
		result += "--------------------------------------------------";
		
		return result;
	}

	public void setPublisherId(int value) {
		this.publisherId = value;
	}
	
	public int getPublisherId() {
		return this.publisherId;
	}
	
	public void setPublisherTypeId(int value) {
		this.publisherTypeId = value;
	}
	
	public int getPublisherTypeId() {
		return this.publisherTypeId;
	}

	/**
	 * Without a loaded type, each call builds a new PublisherType by id, which queries the
	 * database when the id is above 0 and is not cached here.
	 */
	public PublisherType getPublisherType() {
		if ( publisherType == null )
			return new PublisherType( this.publisherTypeId );
		else
			return publisherType;
	}
	
	public void setNumber(String value) {
		this.number = value;
	}
	
	public String getNumber() {
		return this.number;
	}
	
	public void setDate(Date value) {
		this.date = value;
	}
	
	public Date getDate() {
		return this.date;
	}
	
	private static String escapeSql(String value) {
		// Doubling single quotes keeps the number inside its quoted literal.
		if ( value == null )
			return null;
		return value.replace("'", "''");
	}
	
}
