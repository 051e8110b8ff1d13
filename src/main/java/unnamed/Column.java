/*
 * Maps one row of the Column table to an object that can write itself back. loadFromResultSet
 * fills the fields from a query row. insert, update and delete each build one SQL string, pass it
 * to DbConnector.executeUpdate2 and return its row count. Text values go through escapeSql before
 * they are placed in quotes. update treats sort -1, bindToDocumentType -2 and version 0 as not-set
 * markers and leaves those columns out, while insert always writes every column in fixed
 * positional order.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Column extends AbstractKey
{
public static final long serialVersionUID = 2001L;

private int columnId;
/**
 * Starts as an empty string rather than null, so equals can call name.equals on a newly built
 * object; mnemonic below does the same.
 */
private String name = new String();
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
	// Doubles each single quote, so O'Neil becomes O''Neil and stays inside its literal; null is
	// passed through unchanged.
	return value == null ? null : value.replace("'", "''");
}

/**
 * Вставляет запись в таблицу Column.
 * @param dbConnector Коннектор к бд.
 * @return Количество обновлённых строк в бд.
 */
public int insert(final DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("INSERT INTO Column VALUES (");

	// Values go in table column order with no column list, and every one is quoted, numbers
	// included; a null name or mnemonic would be written as the text null.
	sbQuery.append("'" + this.getColumnId() + "', ");
	sbQuery.append("'" + escapeSql(this.getName()) + "', ");
	sbQuery.append("'" + escapeSql(this.getMnemonic()) + "', ");
	sbQuery.append("'" + this.getSort() + "', ");
	sbQuery.append("'" + this.getBindToDocumentType() + "', ");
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
	if (!(obj instanceof Column))
		return false;

	Column other = (Column)obj;

	if (columnId != other.getColumnId())
		return false;

	if (name == null ? other.getName() != null : !name.equals(other.getName()))
		return false;

	if (sort != other.getSort())
		return false;

	if(!mnemonic.equals(other.getMnemonic()))
		return false;

	if (bindToDocumentType != other.getBindToDocumentType())
		return false;

	return super.equals(other);
}

/**
 * Инициализация объекта из ResultSet, полученного из БД.
 * @param rs Полученный результирующий набор.
 * @throws SQLException В случае, если в ResultSet интересующие поля не обнаружены.
 */
public void loadFromResultSet(final ResultSet rs) throws SQLException
{
	// Only a cursor still before the first row is moved forward; a cursor already on a row is read
	// where it stands, so a caller looping over a result set can pass it mid-loop.
	if (rs.isBeforeFirst())
		rs.next();

	setColumnId(rs.getInt("ColumnID"));
	setName(rs.getString("ColumnName"));
	setSort(rs.getInt("ColumnSort"));
	// A NULL mnemonic is stored as an empty string, so equals never meets a null mnemonic from a
	// loaded row.
	if(rs.getString("ColumnMnemonic") == null) setMnemonic("");
	else setMnemonic(rs.getString("ColumnMnemonic"));
	setBindToDocumentType(rs.getInt("ColumnBindToDocumentType"));
}

public int update(final DbConnector dbConnector)
{
	StringBuffer sbQuery = new StringBuffer("UPDATE Column SET ");

	// Each clause is added only when its field differs from its not-set marker; name and mnemonic
	// start as empty strings, so they are written unless they were set to null.
	if(name != null) sbQuery.append("Name='" + escapeSql(name) + "', ");
	if(mnemonic != null) sbQuery.append("Mnemonic='" + escapeSql(mnemonic) + "', ");
	if(sort != -1) sbQuery.append("Sort=" + sort + ", ");
	if(bindToDocumentType != -2) sbQuery.append("BindToDocumentType=" + getBindToDocumentType() + ", ");
	if(getMinor() != 0) sbQuery.append("Version=" + getMinor() + ", ");

	// Removes the separator after the last clause, which is always the last comma because it was
	// appended last: Name='x', Mnemonic='', Sort=3, becomes ...Sort=3 followed by WHERE ID=7;.
	sbQuery.deleteCharAt(sbQuery.lastIndexOf(","));
	sbQuery.append("WHERE ID=" + getColumnId() + ";");

	return dbConnector.executeUpdate2(sbQuery.toString());
}

public int delete(final DbConnector dbConnector)
{
	return dbConnector.executeUpdate2("DELETE FROM Column WHERE ID=" + getColumnId() + ";");
}

/**
 * Returns string representation of object.
 * @return String representation of object.
 * @see java.lang.Object#toString()
 */
public String toString()
{
	String str = super.toString();
	// Expects super.toString() in the Object form package.Name@hash and keeps the simple class
	// name and the hash for the banner line.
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

	str += "ID: " + columnId + "\n";
	str += "name: " + name + "\n";
	str += "sort: " + sort + "\n";
	str += "mnemonic: " + mnemonic + "\n";
	str += "bind to document type: " + bindToDocumentType + "\n";
	str += "version: " + this.getMinor() + "\n";

	str += "--------------------------------------------------";

	return str;
}

/**
 * @param iColumnId The column ID to set.
 */
public void setColumnId(int iColumnId)
{
	this.columnId = iColumnId;
}

/**
 * @return Returns the column ID.
 */
public int getColumnId()
{
	return columnId;
}

/**
 * @param sName The name to set.
 */
public void setName(String sName)
{
	this.name = sName;
}

/**
 * @return Returns the name.
 */
public String getName()
{
	return name;
}

public void setSort(int iSort)
{
	sort = iSort;
}

public int getSort()
{
	return sort;
}

public void setMnemonic(String sMnemonic)
{
	mnemonic = sMnemonic;
}

public String getMnemonic()
{
	return mnemonic;
}

public void setBindToDocumentType(int iBindToDocumentType)
{
	this.bindToDocumentType = iBindToDocumentType;
}

public int getBindToDocumentType()
{
	return bindToDocumentType;
}
}
