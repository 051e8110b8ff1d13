/*
 * Represents one link between two acts, identified by the pair superActId and subActId, and writes
 * it to the RelationHierarchy table through DbConnector.executeUpdate2. insert writes the two IDs
 * and the version, and delete removes the row that matches both IDs. update makes no change.
 */
package unnamed;

import org.apache.log4j.Logger;

public class RelationHierarchy extends AbstractKey
{
private static final Logger log = Logger.getLogger(RelationHierarchy.class);
public static final long serialVersionUID = 2010L;

private int superActId;
private int subActId;

public int insert(DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("INSERT INTO RelationHierarchy VALUES ( ");

	// Positional values: super act ID, sub act ID, then the version from getMinor, each in quotes.
	sbQuery.append("'" + this.getSuperActId() + "', ");
	sbQuery.append("'" + this.getSubActId() + "', ");
	sbQuery.append("'" + this.getMinor() + "' ) ;");

	return dbConnector.executeUpdate2(sbQuery.toString());
}

/**
 * Test for equality.
 * @param obj The object to compare with.
 * @return Boolean value.
 * @see java.lang.Object#equals(java.lang.Object)
 */
public boolean equals(final Object obj)
{
	if (!(obj instanceof RelationHierarchy))
		return false;

	RelationHierarchy other = (RelationHierarchy)obj;

	if (superActId != other.getSuperActId())
		return false;

	if (subActId != other.getSubActId())
		return false;

	return super.equals(other);
}

public int update(DbConnector dbConnector)
{
	// Never touches the database and always reports 0 rows changed.
	return 0;
}

public int delete(DbConnector dbConnector)
{
	// Matches on both IDs, so only the row for this exact pair is removed.
	return dbConnector.executeUpdate2("DELETE FROM RelationHierarchy WHERE " +
		"SuperActID=" + superActId + " AND " +
		"SubActID=" + subActId + ";");
}

/**
 * Returns string representation of object.
 * @return String representation of object.
 * @see java.lang.Object#toString()
 */
public String toString()
{
	String str = super.toString();
	String objTypeName = str.substring(str.lastIndexOf('.') + 1, str.indexOf('@'));
	String hashCode = str.substring(str.indexOf('@') + 1);
	String type = objTypeName + ": " + hashCode;
	// Unlike the other key classes here, the banner has no leading newline and no closing dashed
	// line.
	str = "------------ " + type + " ------------\n";

	// код команды: 1 - добавление, 2 - изменение, 3 - удаление
	switch (getMajor())
	{
		case 1:
			str += "Command: ADD\n";
		break;
		case 2:
			str += "Command: MODIFY\n";
		break;
		case 3:
			str += "Command: REMOVE\n";
		break;
	}

	str += "Super act ID: " + superActId + "\n";
	str += "Sub act ID: " + subActId + "\n";
	str += "version: " + this.getMinor() + "\n";

	return str;
}

/**
 * @return Returns the super act ID.
 */
public int getSuperActId()
{
	return superActId;
}

/**
 * @return Returns the sub act ID.
 */
public int getSubActId()
{
	return subActId;
}
}
