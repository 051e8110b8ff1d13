/*
 * Row object for the RelationActEnding table. It pairs an act version id with the id of an act
 * that version ends, keeps the version in the AbstractKey minor number and keeps the command in
 * the major number. load reads the two ids from a ResultSet, update and insert send SQL strings
 * through Database2.executeUpdate2 and return its result, and equals compares both ids before
 * deferring to the superclass.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ActEndingRelation extends AbstractKey {

    public static final long serialVersionUID = 2016L;

	private int actVersionId;
	private int endedActId;

	public ActEndingRelation() {
		super();
	}

	/**
	 * Copies the superclass state first, then both ids.
	 */
	public ActEndingRelation(ActEndingRelation relation) {
		super(relation);
		setActVersionId(relation.getActVersionId());
		setEndedActId(relation.getEndedActId());
	}

	public int update(DbConnector db) {

		StringBuffer query;

		(query = new StringBuffer("INSERT INTO RelationActEnding VALUES ( ")).append("'" + getActVersionId() + "', ");
        query.append("'" + getEndedActId() + "', ");
        query.append("'" + getMinor() + "' ) ;");

		return db.executeUpdate2(query.toString());

	}

	public boolean equals(Object obj) {

		if (!(obj instanceof ActEndingRelation)) {
			return false;
		}

		ActEndingRelation relation = (ActEndingRelation) obj;

		// Ids are compared first, so AbstractKey.equals only sees relations that already share
		// both ids.
		if ((actVersionId != relation.getActVersionId()) || (endedActId != relation.getEndedActId())) {
			return false;
		}

		return super.equals(relation);

	}

	public void load(ResultSet resultSet) throws SQLException {

		// Advances once when the cursor is still before the first row, so both a fresh ResultSet
		// and one already positioned on its row can be passed in.
		if (resultSet.isBeforeFirst()) {
			resultSet.next();
		}

		setActVersionId(resultSet.getInt("ActVersionID"));
		setEndedActId(resultSet.getInt("EndedActID"));
	}

	public int delete(DbConnector db) {
		// NOT implemented
	    return 0;
	}

	public int insert(DbConnector db) {

		String queryString = "DELETE FROM RelationActEnding WHERE ActVersionID=" + actVersionId + " AND EndedActID="
				+ endedActId + ";";
		return db.executeUpdate2(queryString);

	}

	public String toString() {

		String output;

		String temp = super.toString();
		// Keeps the text between the last dot and the '@' of the superclass string, then the part
		// after '@'; for "a.b.X@1f" this gives "X: 1f".
		output = temp.substring(temp.lastIndexOf('.') + 1, temp.indexOf('@')) + ": " + temp.substring(temp.indexOf('@') + 1);
		output = "------------ " + output + " ------------\n";

		// Major values 1, 2 and 3 print as ADD, MODIFY and REMOVE; any other value adds no command
		// line.
		switch (getMajor()) {
			case 1: {
				output += "Command: ADD\n";
				break;
			}
			case 2: {
				output += "Command: MODIFY\n";
				break;
			}
			case 3: {
				output += "Command: REMOVE\n";
				break;
			}
		}

		output += "Act version ID: " + actVersionId + "\n";
		output += "Ended act ID: " + endedActId + "\n";
		output += "version: " + getMinor() + "\n";

		return output;
	}

	public void setActVersionId(int actVersionId) {
		this.actVersionId = actVersionId;
	}

	public int getActVersionId() {
		return actVersionId;
	}

	public void setEndedActId(int endedActId) {
		this.endedActId = endedActId;
	}

	public int getEndedActId() {
		return endedActId;
	}
}
