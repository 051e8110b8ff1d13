/*
 * Links an act version to a negotiation chapter and maps that pair to the
 * RelationNegotiationChapter table. The two ids are the only state and together form the row key.
 * update adds a row, insert deletes the row matching both ids, and delete makes no database call
 * and reports 0 rows.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class NegotiationChapterRelation extends AbstractKey {
	public static final long serialVersionUID = 5003L;

	private int actVersionId;
	private int negotiationChapterId;

	public NegotiationChapterRelation() {
		super();
	}

	/**
	 * Copies the base state through the parent constructor, then both ids.
	 */
	public NegotiationChapterRelation(NegotiationChapterRelation source) {
		super(source);
		
		this.setActVersionId(source.getActVersionId());
		this.setNegotiationChapterId(source.getNegotiationChapterId());
	}

	public int update(DbConnector dbc) {
		StringBuffer sql;
		int rowsUpdated;
		
		// The VALUES list names no columns, so it must follow the table's column order: act
		// version, then chapter, then version.
		sql = new StringBuffer("INSERT INTO RelationNegotiationChapter VALUES ( ");
		sql.append("'" + getActVersionId() + "', ");
		sql.append("'" + getNegotiationChapterId() + "', ");
		sql.append("'" + getMinor() + "' ) ;");

		rowsUpdated = dbc.executeUpdate2(sql.toString());
				
		return rowsUpdated;
	}

	public boolean equals(Object source) {
		if (!(source instanceof NegotiationChapterRelation))
			return false;
		
		NegotiationChapterRelation ncr = (NegotiationChapterRelation) source;
		
		// Both ids must match before the base class comparison is consulted.
		if (this.actVersionId != ncr.getActVersionId() || 
			this.negotiationChapterId != ncr.getNegotiationChapterId() )
			return false;

		return super.equals(source);
	}
	
	public void load(ResultSet rs) throws SQLException {
		// Moves a fresh cursor to its first row; with no after-last check, the caller must supply
		// a result that has a row to read.
		if (rs.isBeforeFirst())
			rs.next();

		this.setActVersionId(rs.getInt("ActVersionID"));
		this.setNegotiationChapterId(rs.getInt("NegotiationChapterID"));
	}
	
	public int delete(DbConnector dbc) { 
		return 0;
	}

	public int insert(DbConnector dbc) {		
		// Both ids appear in the WHERE clause, so only the one matching pair is removed.
		int rowsUpdated = dbc.executeUpdate2("DELETE FROM RelationNegotiationChapter WHERE ActVersionID=" + actVersionId + " AND NegotiationChapterID=" + negotiationChapterId + ";");
		return rowsUpdated;
	}

	public String toString() {		
		String headers = super.toString();
		String header = headers.substring(headers.lastIndexOf('.')+1, headers.indexOf('@')) + ": " + headers.substring(headers.indexOf('@')+1);
		String out = "------------ " + header + " ------------\n";

		switch (getMajor()) {
		case 1:
			out += "Command: ADD\n";
			break;

		case 2:
			out += "Command: MODIFY\n";
			break;

		case 3:
			out += "Command: REMOVE\n";
			break;
		}

		out += "Act version ID: " + this.actVersionId	+ "\n";
		
		out += "Negotiation chapter ID: " + this.negotiationChapterId	+ "\n";
		out += "version: " + getMinor() + "\n";

		return out;
	}

	public void setActVersionId(int id) {
		this.actVersionId = id;
	}

	public int getActVersionId() {
		return this.actVersionId;
	}

	public void setNegotiationChapterId(int id) {
		this.negotiationChapterId = id;
	}

	public int getNegotiationChapterId() {
		return this.negotiationChapterId;
	}
}
