/*
 * Maps one DocumentScope row (id, title, mnemonic, sort, and the getMinor value as its version) to
 * SQL text run through DbConnector.executeUpdate2. load fills the fields from a ResultSet. update
 * writes them as an INSERT, delete as an UPDATE keyed on ID, and insert as a DELETE by ID. Text
 * values pass through escapeSql before they are quoted. equals compares all four of the record's
 * own fields, then defers to AbstractKey.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DocumentScopeRecord extends AbstractKey {

	public final static long serialVersionUID = 2031L;

	private int documentScopeId;
	private String title = new String();
	private String mnemonic = new String();
	private int sort = -1;

	@Override
	public int update(DbConnector connector) {
		int upd = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO DocumentScope VALUES (");
		sb.append("'" + documentScopeId + "', ");
		// The title and mnemonic go through escapeSql so that a quote inside them stays part of
		// the literal. A null value comes back as null, and the concatenation then writes the text
		// 'null'.
		sb.append("'" + escapeSql(title) + "', ");
		sb.append("'" + escapeSql(mnemonic) + "', ");
		sb.append("'" + sort + "', ");

		sb.append("'" + this.getMinor() + "' ) ;");
		final String query = sb.toString();
		upd = connector.executeUpdate2(query);
		return upd;
	}

	@Override
	public boolean equals(Object rec) {
		if (!(rec instanceof DocumentScopeRecord))
			return false;
		DocumentScopeRecord tmp = (DocumentScopeRecord) rec;
		if (documentScopeId != tmp.getDocumentScopeId())
			return false;

		if (!title.equals(tmp.getTitle()))
			return false;

		if (!mnemonic.equals(tmp.getMnemonic()))
			return false;

		if (sort != tmp.getSort())
			return false;

		return super.equals(tmp);
	}

	public void load(ResultSet rs) throws SQLException {

		// The cursor moves only if it has not started yet. A fresh ResultSet therefore loads its
		// first row, while a positioned one loads its current row. The result of next is not
		// checked, so an empty set makes the getters below throw SQLException.
		if (rs.isBeforeFirst())
			rs.next();

		setDocumentScopeId(rs.getInt("DocumentScopeID"));
		setTitle(rs.getString("DocumentScopeTitle"));
		setMnemonic(rs.getString("DocumentScopeMnemonic"));
		setSort(rs.getInt("DocumentScopeSort"));
		
	}

	@Override
	public int delete(DbConnector connector) {
		String tableName = "DocumentScope";
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE " + tableName + " SET ");

		// The title and mnemonic start as empty strings, so they are written as '' unless a setter
		// made them null. Sort is left out only at its -1 default, and Version only when getMinor
		// is 0.
		if (title != null)
			sb.append("Title" + "='" + escapeSql(title) + "', ");
		if (mnemonic != null)
			sb.append("Mnemonic" + "='" + escapeSql(mnemonic) + "', ");

		if (sort != -1)
			sb.append("Sort" + "=" + sort + ", ");

		if (this.getMinor() != 0)
			sb.append("Version" + "=" + this.getMinor() + ", ");

		// With no pair added, the statement would have no assignments, so 0 is returned without
		// touching the database.
		if (sb.toString().length() <= ("UPDATE " + tableName + " SET ").length())
			return 0;
		sb.deleteCharAt(sb.lastIndexOf(","));
		// Deleting the last comma keeps the space before WHERE, for example "Sort=3 WHERE ID=12;".
		sb.append("WHERE ID" + "=" + this.getDocumentScopeId() + ";");
		int ret = connector.executeUpdate2(sb.toString());
		return ret;
	}

	@Override
	public int insert(DbConnector connector) {
		final String query = "DELETE FROM DocumentScope WHERE ID="
				+ documentScopeId + ";";
		int ret = connector.executeUpdate2(query);
		return ret;
	}

	@Override
	public String toString() {
		String name = super.toString();
		name = name.substring(name.lastIndexOf('.') + 1, name.indexOf('@'))
				+ ": " + name.substring(name.indexOf('@') + 1);

		String ret = "\n------------ " + name + " ------------\n";

		switch (getMajor()) {
		case 1:
			ret += "Command: ADD\n";
			break;
		case 2:
			ret += "Command: MODIFY\n";
			break;
		case 3:
			ret += "Command: REMOVE\n";
			break;

		}
		ret += "ID: " + documentScopeId + "\n";
		ret += "Title: " + title + "\n";
		ret += "Mnemonic: " + mnemonic + "\n";
		ret += "Sort: " + sort + "\n";
		ret += "version: " + getMinor() + "\n";
		ret += "--------------------------------------------------\n";
		return ret;
	}

	public void setDocumentScopeId(int documentScopeId) {
		this.documentScopeId = documentScopeId;
	}

	public int getDocumentScopeId() {
		return documentScopeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setMnemonic(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	public String getMnemonic() {
		return mnemonic;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Doubles each single quote so the value stays one SQL string literal: it's becomes it''s.
	 * Null passes through unchanged.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
