/*
 * Maps one ColumnTree row (child column id, parent column id, and the getMinor value as its
 * version) to SQL text sent through DbConnector.executeUpdate2. update sends an INSERT of all
 * three values, delete sends an UPDATE keyed on ChildColumnID, and insert sends a DELETE keyed on
 * ChildColumnID. equals compares both column ids before deferring to AbstractKey, and toString
 * renders a labelled block.
 */
package unnamed;

public class ColumnTreeRecord extends AbstractKey {

	public final static long serialVersionUID = 2002L;

	private int childColumnId = 0;

	private int parentColumnId = 0;

	/**
	 * Builds and executes an INSERT statement for this record.
	 * 
	 * @param connector
	 * @see unnamed.AbstractKey#update(unnamed.DbConnector)
	 */
	@Override
	public int update(DbConnector connector) {
		int upd = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ColumnTree VALUES (");
		sb.append("'" + this.getChildColumnId() + "', ");
		sb.append("'" + this.getParentColumnId() + "', ");

		sb.append("'" + this.getMinor() + "' ) ;");
		final String query = sb.toString();
		upd = connector.executeUpdate2(query);
		return upd;

	}

	@Override
	public boolean equals(Object rec) {
		if (!(rec instanceof ColumnTreeRecord))
			return false;
		ColumnTreeRecord tmp = (ColumnTreeRecord) rec;
		if (childColumnId != tmp.getChildColumnId())
			return false;
		if (parentColumnId != tmp.getParentColumnId())
			return false;

		return super.equals(tmp);
	}

	@Override
	public int delete(DbConnector connector) {
		String tableName = "ColumnTree";
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE " + tableName + " SET ");

		// A zero field counts as not set, and each nonzero field adds a "column=value, " pair. For
		// example, child 5, parent 0 and minor 2 give "ChildColumnID=5, Version=2, ".
		if (childColumnId != 0)
			sb.append("ChildColumnID" + "=" + childColumnId + ", ");
		if (parentColumnId != 0)
			sb.append("ParentColumnID" + "=" + parentColumnId
					+ ", ");

		if (this.getMinor() != 0)
			sb.append("Version" + "=" + this.getMinor() + ", ");

		// If no pair was added, the statement would have no assignments, so nothing runs and 0 is
		// returned.
		if (sb.toString().length() <= ("UPDATE " + tableName + " SET ")
				.length())
			return 0;
		// Only the last comma is removed; the space after it stays and separates the final pair
		// from WHERE, giving "...Version=2 WHERE ChildColumnID=5;".
		sb.deleteCharAt(sb.lastIndexOf(","));
		sb.append("WHERE ChildColumnID" + "=" + this.getChildColumnId() + ";");
		int ret = connector.executeUpdate2(sb.toString());
		return ret;
	}

	@Override
	public int insert(DbConnector connector) {
		final String query = "DELETE FROM ColumnTree WHERE ChildColumnID="
				+ childColumnId + ";";
		int ret = connector.executeUpdate2(query);
		return ret;
	}

	@Override
	public String toString() {
		String name = super.toString();
		// Takes the text between the last '.' and the '@' as a short name, then the text after
		// '@'. For example, "unnamed.ColumnTreeRecord@1a2b" becomes "ColumnTreeRecord: 1a2b". Text
		// without an '@' makes substring throw.
		name = name.substring(name.lastIndexOf('.') + 1, name.indexOf('@'))
				+ ": " + name.substring(name.indexOf('@') + 1);

		String ret = "\n------------ " + name + " ------------\n";

		// Only getMajor values 1, 2 and 3 add a command line; any other value skips it.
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

		ret += "child ID: " + childColumnId + "\n";
		ret += "parent ID: " + parentColumnId + "\n";

		ret += "version: " + getMinor() + "\n";
		ret += "--------------------------------------------------";
		return ret;
	}

	/**
	 * @return Returns the childColumnId.
	 */
	public int getChildColumnId() {
		return childColumnId;
	}

	/**
	 * @return Returns the parentColumnId.
	 */
	public int getParentColumnId() {
		return parentColumnId;
	}

}
