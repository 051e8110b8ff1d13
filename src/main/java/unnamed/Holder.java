/*
 * Maps one row of the Holder table, with ID, name, mnemonic, sort and bound document type, and
 * writes it back through DbConnector.executeUpdate2. insert writes every column in fixed order.
 * update writes only the fields that differ from their not-set markers and targets the row by ID,
 * and delete removes that row. Text goes through escapeSql before it is quoted.
 */
package unnamed;

public class Holder extends AbstractKey
{
public static final long serialVersionUID = 2005L;

private int id;
/**
 * Starts empty rather than null, so equals can call name.equals on a new object; mnemonic below
 * does the same.
 */
private String name = new String();
/**
 * This -1 and the -2 on bindToDocumentType below are the not-set markers that update checks.
 */
private int sort = -1;
private String mnemonic = new String();
private int bindToDocumentType = -2;

/**
 * Экранирует одинарные кавычки для подстановки значения в строковый литерал SQL.
 * @param value Исходное значение.
 * @return Экранированное значение или null.
 */
private static String escapeSql(final String value)
{
	// Doubling each quote keeps a value such as it's inside one literal as it''s; null stays null.
	return value == null ? null : value.replace("'", "''");
}

/**
 * Вставляет запись в таблицу Holder.
 * @param dbConnector Коннектор к бд.
 * @return Количество обновлённых строк в бд.
 */
public int insert(final DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("INSERT INTO Holder VALUES (");

	// Reads the fields directly. The order is ID, name, mnemonic, sort, bound document type,
	// version, with numbers quoted like text.
	sbQuery.append("'" + id + "', ");
	sbQuery.append("'" + escapeSql(name) + "', ");
	sbQuery.append("'" + escapeSql(mnemonic) + "', ");
	sbQuery.append("'" + sort + "', ");
	sbQuery.append("'" + bindToDocumentType + "', ");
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
	if (!(obj instanceof Holder))
		return false;

	Holder other = (Holder)obj;

	if (id != other.getId())
		return false;

	if (!name.equals(other.getName()))
		return false;

	if (sort != other.getSort())
		return false;

	if (!mnemonic.equals(other.getMnemonic()))
		return false;

	if (bindToDocumentType != other.getBindToDocumentType())
		return false;

	return super.equals(other);
}

public int update(final DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("UPDATE Holder SET ");

	// Only a null name is left out, so an empty name is written as Name=''.
	if (name != null)
		sbQuery.append("Name='" + escapeSql(name) + "', ");
	if (mnemonic != null)
		sbQuery.append("Mnemonic='" + escapeSql(mnemonic) + "', ");
	if (sort != -1)
		sbQuery.append("Sort=" + sort + ", ");
	if (bindToDocumentType != -2)
		sbQuery.append("BindToDocumentType=" + bindToDocumentType + ", ");
	if (this.getMinor() != 0)
		sbQuery.append("Version=" + this.getMinor() + ", ");

	// Drops the separator after the last clause: ...Sort=4, becomes ...Sort=4 followed by WHERE
	// ID=9;. The last comma is always that separator because it was appended last.
	sbQuery.deleteCharAt(sbQuery.lastIndexOf(","));
	sbQuery.append("WHERE ID=" + id + ";");

	return dbConnector.executeUpdate2(sbQuery.toString());
}

public int delete(final DbConnector dbConnector)
{
	return dbConnector.executeUpdate2("DELETE FROM Holder WHERE ID=" + id + ";");
}

/**
 * Returns string representation of object.
 * @return String representation of object.
 * @see java.lang.Object#toString()
 */
public String toString()
{
	String str = super.toString();
	// Relies on the package.Name@hash form of the inherited toString to build the banner.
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

	str += "ID: " + id + "\n";
	str += "name: " + name + "\n";
	str += "sort: " + sort + "\n";
	str += "mnemonic: " + mnemonic + "\n";
	str += "bind to document type: " + bindToDocumentType + "\n";
	str += "version: " + this.getMinor() + "\n";

	str += "--------------------------------------------------";

	return str;
}

/**
 * @return Returns the ID.
 */
public int getId()
{
	return id;
}

/**
 * @return Returns the name.
 */
public String getName()
{
	return name;
}

public int getSort()
{
	return sort;
}

public String getMnemonic() {return mnemonic;
                             }

public int getBindToDocumentType()
{
	return bindToDocumentType;
}
}
