/*
 * Stores one edge of a holder hierarchy, a child holder ID with its parent holder ID, in the
 * HolderTree table. Each write method builds one SQL statement and passes it to
 * DbConnector.executeUpdate2. The child ID serves as the row key for both update and delete, and 0
 * in any field means not set for update.
 */
package unnamed;

public class HolderTree extends AbstractKey
{
public static final long serialVersionUID = 2006L;

private int childHolderId;
private int parentHolderId;

/**
 * Вставляет запись в таблицу HolderTree.
 * @param dbConnector Коннектор к бд.
 * @return Количество обновлённых строк в бд.
 */
public int insert(final DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("INSERT INTO HolderTree VALUES (");

	// Positional order is child ID, parent ID, version, with all three quoted.
	sbQuery.append("'" + this.getChildHolderId() + "', ");
	sbQuery.append("'" + this.getParentHolderId() + "', ");
	sbQuery.append("'" + this.getMinor() + "') ;");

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
	if (!(obj instanceof HolderTree))
		return false;

	HolderTree other = (HolderTree)obj;

	if (childHolderId != other.getChildHolderId())
		return false;

	if (parentHolderId != other.getParentHolderId())
		return false;

	return super.equals(other);
}


public int update(final DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("UPDATE HolderTree SET ");

	// Zero counts as not set, so a field can't be updated to 0 here. With child 5, parent 0 and
	// version 2 the result is UPDATE HolderTree SET ChildHolderID=5, Version=2 WHERE ChildHolderID=5;.
	if (childHolderId != 0)
		sbQuery.append("ChildHolderID=" + childHolderId + ", ");

	if (parentHolderId != 0)
		sbQuery.append("ParentHolderID=" + parentHolderId + ", ");

	if (this.getMinor() != 0)
		sbQuery.append("Version=" + this.getMinor() + ", ");

	// нечего обновлять
	if (sbQuery.toString().length() <= "UPDATE HolderTree SET ".length())
		return 0;

	// The length check just above makes sure at least one clause and its comma exist before the
	// trailing comma is cut here. It also skips the database call when nothing would change.
	sbQuery.deleteCharAt(sbQuery.lastIndexOf(","));
	sbQuery.append("WHERE ChildHolderID=" + this.getChildHolderId() + ";");

	return dbConnector.executeUpdate2(sbQuery.toString());
}

public int delete(final DbConnector dbConnector)
{
	// Keyed on ChildHolderID alone, the same ID that update uses in its WHERE clause.
	return dbConnector.executeUpdate2("DELETE FROM HolderTree WHERE ChildHolderID=" + childHolderId + ";");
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
	str = "\n------------ " + type + " ------------\n";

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

	str += "child ID: " + childHolderId + "\n";
	str += "parent ID: " + parentHolderId + "\n";
	str += "version: " + this.getMinor() + "\n";

	str += "--------------------------------------------------";

	return str;
}

/**
 * @return Returns the child holder ID.
 */
public int getChildHolderId()
{
	return childHolderId;
}

/**
 * @return Returns the parent holder ID.
 */
public int getParentHolderId()
{
	return parentHolderId;
}
}
