/*
 * Maps one ActType row to and from the database. insert writes every field with an explicit column
 * list, and update writes only the fields that differ from their "unset" markers. delete removes
 * by id, and loadFromResultSet fills the object from aliased result columns. Text passes through
 * escapeSql before it is quoted into a statement, and getMinor supplies the Version column.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <code>ActType</code> is a value object that represents a row in
 * the <code>ActType</code> table.
 */
public class ActType extends AbstractKey {

	public static final long serialVersionUID = 2020L;
	
	private int actTypeId;
	private String title;
	private int sort;
	
	public ActType() {
		super();
		// Title starts as an empty string rather than null, so update on a fresh object still
		// writes Title=''.
		title = new String();
		// -1 marks the sort as unset, and update leaves the Sort column alone until a real value
		// is assigned.
		sort = -1;
	}
	
	@Override
	public boolean equals(Object o) {
		if ( o instanceof ActType == false )
			return false;
		
		ActType other = (ActType) o;
		
		if ( actTypeId == other.getActTypeId() &&
			 (title == null ? other.getTitle() == null : title.equals(other.getTitle())) &&
			 sort == other.getSort()
		   ) {
			return super.equals(other);
		}
		
		return false;
	}

	@Override
	public int insert(DbConnector connector) {
		int result = 0;
		
		// Naming the columns ties each value to its column regardless of the table's column order.
		StringBuffer query = new StringBuffer( "INSERT INTO ActType ( ID, Title, Sort, Version ) VALUES ( " );

		query.append("\'" + this.actTypeId + "\', ");
		query.append("\'" + escapeSql(this.title) + "\', ");
		query.append("\'" + this.sort + "\', ");
		query.append("\'" + getMinor() + "\' ) ;" );

		result = connector.executeUpdate2( query.toString() );
		return result;
	}

	public void loadFromResultSet(ResultSet rs) throws SQLException {
		if ( rs.isBeforeFirst() )
			rs.next();

		// Reads the ActTypeID, ActTypeTitle and ActTypeSort aliases, not the table's own column
		// names, so the row must come from a query that selects those aliases.
		setActTypeId( rs.getInt("ActTypeID") );
		setTitle( rs.getString("ActTypeTitle") );
		setSort( rs.getInt("ActTypeSort") );
	}

	@Override
	public int update(DbConnector connector) {
		int result = 0;
		
		StringBuffer query = new StringBuffer("UPDATE ActType SET ");
		
		if ( this.title != null ) {
			query.append("Title=\'" + escapeSql(this.title) + "\', ");
		}
		
		if ( this.sort != -1 ) {
			query.append("Sort=" + this.sort + ", ");
		}
		
		// A minor value of 0 counts as "no version given" and leaves the Version column unchanged.
		if ( getMinor() != 0 ) {
			query.append("Version=" + getMinor() + ", ");
		}
		
		// If nothing was appended the query is still its bare prefix; then no statement is sent
		// and 0 is returned.
		if ( query.toString().length() > "UPDATE ActType SET ".length() ) {
			// Drops the comma after the last assignment, so "UPDATE ActType SET Sort=3, " becomes
			// "UPDATE ActType SET Sort=3  " before "WHERE ID=5;" is added.
			query.deleteCharAt(query.lastIndexOf(","));
			query.append("WHERE ID=" + this.actTypeId + ";");
			
			result = connector.executeUpdate2(query.toString());			
		}
		
		return result;
	}
	
	@Override
	public int delete(DbConnector connector) {
		int result = 0;
		
		result = connector.executeUpdate2( "DELETE FROM ActType WHERE ID=" + getActTypeId() + " ;" );
		
		return result;
	}

	@Override
	public String toString() {
		String string = super.toString();
		// Takes the text between the last '.' and the first '@' of the inherited string as the
		// heading, so "unnamed.ActType@1f" gives "ActType: 1f".
		String title = string.substring(string.lastIndexOf('.')+1, string.indexOf('@'));
		title += ": " + string.substring(string.indexOf('@')+1);
		String result = "\n------------ " + title + " ------------\n";

		switch (getMajor()) {
			case 1 : {
				result += "Command: ADD" + "\n";
				break;
			}
			case 2 : {
				result += "Command: MODIFY" + "\n";
				break;
			}
			case 3 : {
				result += "Command: REMOVE" + "\n";
				break;
			}
		}
		
		result += "ID: " + this.actTypeId + "\n";
		result += "Title: " + this.title + "\n";
		result += "Sort: " + this.sort + "\n";
		result += "version: " + getMinor() + "\n";
		result += "--------------------------------------------------";

		return result;
	}

	public void setActTypeId(int value) {
		this.actTypeId = value;
	}
	
	public int getActTypeId() {
		return this.actTypeId;
	}
	
	public void setTitle(String value) {
		this.title = value;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setSort(int value) {
		this.sort = value;
	}
	
	public int getSort() {
		return this.sort;
	}
	
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal, so O'Brien
		// becomes O''Brien; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
}
