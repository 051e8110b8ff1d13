/*
 * Maps one link between an act version and a Celex entry to and from the RelationCelex table. Each
 * write method builds its SQL statement as text, passes it to the connector's executeUpdate2 and
 * returns that call's result. The pair of ids identifies a row for both delete and equality.
 * getMinor supplies the stored version, and getMajor only selects the command label that toString
 * prints.
 */
package com.synevio.paragraph.common.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.AbstractKey;
import unnamed.DbConnector;

/**
 * <code>RelationCelexBean</code> is a value object that represents a row in
 * the <code>RelationCelex</code> table.
 */
public class RelationCelexBean extends AbstractKey {
	
	public static final long serialVersionUID = 5102L;
	
	/**
	 * Together with celexId this pair is the key that delete and equals match on.
	 */
	private int actVersionId;
	private int celexId;

	public RelationCelexBean() {
		super();
	}

	/**
	 * Copies the inherited state through the parent copy constructor first, then the two ids.
	 */
	public RelationCelexBean(RelationCelexBean object) {
		super(object);

		setActVersionId(object.getActVersionId());		
		setCelexId(object.getCelexId());
	}
	
	@Override
	public int insert(DbConnector connector) {
		int result = 0;
		// No column list is given, so the values must follow the table's column order: act version
		// id, Celex id, version.
		StringBuffer query = new StringBuffer( "INSERT INTO RelationCelex VALUES ( ");
		query.append("\'" + getActVersionId() + "\', ");
		query.append("\'" + getCelexId() + "\', ");
		query.append("\'" + getMinor() + "\' ) ;" );
		result = connector.executeUpdate2( query.toString() );
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if ( o instanceof RelationCelexBean == false )
			return false;

		RelationCelexBean other = (RelationCelexBean) o;

		// Both ids must match before the inherited state is compared at all.
		if ( actVersionId == other.getActVersionId() && celexId == other.getCelexId() ) {
			return super.equals(other);
		}

		return false;
	}
	
	
	public void loadFromResultSet (ResultSet rs ) throws SQLException{
		
		// Steps onto the first row only when the cursor has not moved yet; otherwise the current
		// row is read, so a caller walking several rows must position the cursor itself.
		if ( rs.isBeforeFirst() )
			rs.next();

		setActVersionId(rs.getInt("ActVersionID"));
		setCelexId(rs.getInt("CelexID"));
	}

	@Override
	public int update(DbConnector connector) {
		int result = 0;
		
		return result;
	}
	
	@Override
	public int delete(DbConnector connector) {
		int result = 0;
		// Both ids go into the condition, so only the row for this exact pair is removed.
		result = connector.executeUpdate2("DELETE FROM RelationCelex WHERE ActVersionID="+actVersionId+" AND CelexID="+celexId+";");
		return result;
	}
	
	@Override
	public String toString() {
		String string = super.toString();
		String title = string.substring(string.lastIndexOf('.')+1, string.indexOf('@'));
		title += ": " + string.substring(string.indexOf('@')+1);
		String result = "------------ " + title + " ------------\n";
		
		// getMajor values 1, 2 and 3 print ADD, MODIFY and REMOVE; any other value prints no
		// command line.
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
		
		result += "Act version ID: " + actVersionId + "\n";
		result += "Celex ID: " + celexId + "\n";
		result += "version: " + getMinor() + "\n";
		
		return result;
	}
		
	public void setActVersionId(int value) {
		this.actVersionId = value;
	}
	
	public int getActVersionId() {
		return this.actVersionId;
	}
	
	public void setCelexId(int value) {
		this.celexId = value;
	}
	
	public int getCelexId() {
		return this.celexId;
	}
	
}
