/*
 * Holds a document type row (id, name, ponder) and reads or writes it through a DbConnector. The
 * id constructor opens its own connection, loads the row with loadRow and always closes the
 * connection; the other constructors only set fields. update writes an INSERT, delete writes an
 * UPDATE of the fields that differ from their unset values, and insert writes a DELETE by id.
 * loadJoinedRow reads the same values as loadRow, but under prefixed aliases from a joined query.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DocumentType extends AbstractKey {
	public static final long serialVersionUID = 2004L;
	private int documentTypeId;
	private String name = new String();

	/**
	 * -1 marks ponder as unset, so delete leaves the Ponder column out.
	 */
	private int ponder = -1;
	
	public DocumentType() {
	}

	public DocumentType(int documentTypeId) {
		// An id of zero or below skips the lookup and keeps the defaults.
		if (documentTypeId <= 0)
			return ;
			
		DbConnector dbc = new DbConnector();
		
		try {
			ResultSet rs = dbc.getDocumentType(documentTypeId);
			this.loadRow(rs);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			dbc.close();
		}
	}
	
	public DocumentType(int documentTypeId, String name, int ponder) {
		this.setDocumentTypeId(documentTypeId);
		this.setName(name);
		this.setPonder(ponder);
	}

	public int update(DbConnector dbc) {
		StringBuffer sql;
		int rowsUpdated;
		
		// Positional INSERT of id, name, ponder and version, each quoted.
		sql = new StringBuffer("INSERT INTO DocumentType VALUES (");
		sql.append("'" + documentTypeId + "', ");
		// quotes in the name are doubled so the SQL literal stays intact
		sql.append("'" + (name == null ? null : name.replace("'", "''")) + "', ");
		sql.append("'" + ponder + "', ");
		sql.append("'" + getMinor() + "' ) ;");

		rowsUpdated  = dbc.executeUpdate2(sql.toString());
		
		return rowsUpdated;
	}
	
	public boolean equals(Object source) {
		if (!(source instanceof DocumentType))
			return false;
		
		DocumentType srcDocumentType = (DocumentType) source;
		
		if (documentTypeId != srcDocumentType.getDocumentTypeId() || 
			(name == null ? srcDocumentType.getName() != null : !name.equals(srcDocumentType.getName())) || 
			ponder != srcDocumentType.getPonder() )
			return false;
		
		return super.equals(source);
	}
	
	public void loadRow(ResultSet rs) throws SQLException {
		if (rs.isBeforeFirst())
			rs.next();
		
		setDocumentTypeId(rs.getInt("ID"));
		setName(rs.getString("Name"));
		setPonder(rs.getInt("Ponder"));
	}

	public void loadJoinedRow(ResultSet rs) throws SQLException {
		if (rs.isBeforeFirst())
			rs.next();
		
		setDocumentTypeId(rs.getInt("DocumentTypeID"));
		setName(rs.getString("DocumentTypeName"));
		setPonder(rs.getInt("DocumentTypePonder"));
	}
	
	public int delete(DbConnector dbc) {
		int u = 0;
		StringBuffer query = new StringBuffer("UPDATE DocumentType SET ");
		
		if (documentTypeId != 0)
			query.append("ID=" + documentTypeId + ", ");
			
		// name starts as an empty string, so Name is written on every call unless it was set to
		// null.
		if (name != null)
			query.append("Name='" + name.replace("'", "''") + "', ");

		if (ponder != -1)
			query.append("Ponder=" + ponder + ", ");

		if (getMinor() != 0)
			query.append("Version=" + getMinor() + ", ");
		
		// With no clause appended, nothing is sent and 0 is returned. Otherwise the trailing comma
		// is removed, and the row is matched by the same id that the ID= clause sets.
		if (query.toString().length() <= "UPDATE DocumentType SET ".length())
			return 0;
		
		query.deleteCharAt(query.lastIndexOf(","));
		query.append("WHERE ID=" + documentTypeId + ";");
		u = dbc.executeUpdate2(query.toString());
				
		return u;
	}		
	
	public int insert(DbConnector dbc) {
		int u;
		u = dbc.executeUpdate2("DELETE FROM DocumentType WHERE ID=" + documentTypeId + ";");
		return u;
	}
	
	public String toString() {
		String headers = super.toString();
		String header = headers.substring(headers.lastIndexOf('.')+1, headers.indexOf('@')) + ": " + headers.substring(headers.indexOf('@')+1);
		String out = "\n------------ " + header + " ------------\n";
		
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

		out += "ID: "			+	documentTypeId + "\n";
		out += "Name: "			+	name + "\n";
		out += "Ponder: "		+	ponder + "\n";
		out += "version: "		+	getMinor() +	"\n";
			
		out += "--------------------------------------------------\n";
		
		return out;
	}

	public void setDocumentTypeId(int documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public int getDocumentTypeId() {
		return this.documentTypeId;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public int getPonder() {
		return this.ponder;
	}

	public void setPonder(int ponder) {
		this.ponder = ponder;
	}
}
