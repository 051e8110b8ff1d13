/*
 * Maps one ePressPublisher row (id, year, number, title, bound document type, and the getMinor
 * value as its version) to SQL for DbConnector.executeUpdate2. load reads a row; update sends an
 * INSERT, delete an UPDATE keyed on ID, and insert a DELETE by ID. The title never appears in the
 * SQL text; it travels as the single '?' parameter of the two-argument executeUpdate2. The
 * defaults of -1 for year and number and -2 for the bound type mark fields that delete leaves out.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EPressPublisherRecord extends AbstractKey {

	public final static long serialVersionUID = 2023L;

	private int publisherId;

	/**
	 * -1 means not set, so delete leaves the column out. The INSERT in update still writes -1 as
	 * given.
	 */
	private int 
		year = -1,
		number = -1;

	private String title = new String();
	/**
	 * -2 means not set for delete. update writes NULL for any value of 0 or below and the number
	 * itself only when it is positive.
	 */
	private int bindToDocumentType = -2;

	@Override
	public int update(DbConnector connector) {
		int upd = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ePressPublisher VALUES (");
		sb.append("'" + publisherId + "', ");
		// The second column is the title placeholder, filled by the two-argument executeUpdate2
		// call below.
		sb.append("?, ");
		sb.append("'" + year + "', ");
		sb.append("'" + number + "', ");
		// Both branches end the statement with the version and then the bound type. For example,
		// type 4 gives "'v', '4') ;" and type 0 gives "'v', NULL) ;".
		if (bindToDocumentType > 0) {
			sb.append("'" + this.getMinor() + "', ");
			sb.append("'" + bindToDocumentType + "') ;");
		}
		else
			sb.append("'" + this.getMinor() + "', NULL) ;");
		final String query = sb.toString();
		upd = connector.executeUpdate2(query, title);
		return upd;
	}

	@Override
	public boolean equals(Object rec) {
		if (!(rec instanceof EPressPublisherRecord))
			return false;
		EPressPublisherRecord tmp = (EPressPublisherRecord) rec;
		if (publisherId != tmp.getPublisherId())
			return false;

		if (year != tmp.getYear())
			return false;
		if (number != tmp.getNumber())
			return false;
		if (!title.equals(tmp.getTitle()))
			return false;
		if (!(bindToDocumentType==tmp.getBindToDocumentType()))
			return false;
		return super.equals(tmp);
	}

	public void load(ResultSet rs) throws SQLException {
		if (rs.isBeforeFirst())
			rs.next();

		setPublisherId(rs.getInt("ePressPublisherID"));
		setYear(rs.getInt("ePressPublisherYear"));
		
		setNumber(rs.getInt("ePressPublisherNumber"));
		setTitle(rs.getString("ePressPublisherTitle"));
		// rs.getInt returns 0 for a SQL NULL, so an unbound row loads as 0. delete then writes 0,
		// because only -2 is skipped, while update writes NULL again.
		setBindToDocumentType(rs.getInt("ePressPublisherBindToDocumentType"));
	}

	@Override
	public int delete(DbConnector connector) {
		String tableName = "ePressPublisher";
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE " + tableName + " SET ");

		if (year != -1)
			sb.append("Year" + "=" + year + ", ");
		if (number != -1)
			sb.append("Number" + "=" + number + ", ");

		// A non-null title adds exactly one '?', which matches the two-argument call below. With a
		// null title, the plain overload runs, and the SQL has no placeholder.
		if (title != null)
			sb.append("Title" + "=?, ");

		if (bindToDocumentType != -2)
			sb.append("BindToDocumentType" + "=" + bindToDocumentType + ", ");
		
		if (this.getMinor() != 0)
			sb.append("Version" + "=" + this.getMinor() + ", ");

		if (sb.toString().length() <= ("UPDATE " + tableName + " SET ").length())
			return 0;
		// Removing the last comma leaves its space, so WHERE follows directly, for example
		// "Version=3 WHERE ID=9;".
		sb.deleteCharAt(sb.lastIndexOf(","));
		sb.append("WHERE ID" + "=" + this.getPublisherId() + ";");
		int ret = title != null ? connector.executeUpdate2(sb.toString(), title) : connector.executeUpdate2(sb.toString());
		return ret;

	}

	@Override
	public int insert(DbConnector connector) {
		final String query = "DELETE FROM ePressPublisher WHERE ID=" + publisherId
				+ ";";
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
		ret += "ID: " + publisherId + "\n";
		ret += "year: " + year + "\n";
		ret += "number: " + number + "\n";
		ret += "title: " + title + "\n";
		ret += "BindToDocumentType: " + bindToDocumentType + "\n";
		ret += "version: " + getMinor() + "\n";
		ret += "--------------------------------------------------";
		return ret;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public int getPublisherId() {
		return publisherId;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}


	public void setBindToDocumentType(int bindToDocumentType) {
		this.bindToDocumentType = bindToDocumentType;
	}

	public int getBindToDocumentType() {
		return bindToDocumentType;
	}

}
