/*
 * Holds one link between an ePress item and an author, with an author type, and writes it to the
 * RelationEPressAuthor table through DbConnector. update inserts a four-value row and, if the
 * database reports a column-count mismatch, retries with three values; insert deletes the row
 * matching both IDs; delete does nothing and returns 0. loadFromResultSet fills the fields from a
 * query row, and the copy constructor duplicates them along with the inherited state.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RelationEPressAuthor extends AbstractKey {

	public static final long serialVersionUID=2029;
	/**
	 * Values 1 to 3 match the labels toString prints for getMajor; authorType starts at ADD, which
	 * is 1.
	 */
	public static int NONE=0;
	public static int ADD=1;
	public static int MODIFY=2;
	public static int REMOVE=3;

	private int ePressId;
	private int authorId;
	private int authorType=ADD;

	public RelationEPressAuthor() {
		super();
	}

	public RelationEPressAuthor(RelationEPressAuthor other) {
		super(other);
		setEPressId(other.getEPressId());
		setAuthorId(other.getAuthorId());
		setAuthorType(other.getAuthorType());
	}

	/**
	 * Inserts this relation; falls back to a row without the author type
	 * when the table has no such column.
	 */
	@Override
	public int update(DbConnector conn) {

		StringBuffer sb=new StringBuffer("INSERT INTO RelationEPressAuthor VALUES (");
		//		target id
		sb.append("'"+getEPressId()+"', ");
		//		source id
		sb.append("'"+getAuthorId()+"', ");
		//		version
		sb.append("'"+getMinor()+"' ");

		// An author type of zero or less is stored as 1, e.g. IDs 5 and 9, version 2, type 0 give
		// VALUES ('5', '9', '2' , '1'  ) ;.
		if (getAuthorType()>0) sb.append(", '"+getAuthorType()+"' ");
		else sb.append(", '1' ");

		sb.append(" ) ;");

		int result=0;
		try {
			result=conn.executeUpdate2(sb.toString());
		} catch (Exception e1) {
			// Only this exact message triggers the three-value retry; any other failure is printed
			// and the method returns 0, and an exception from the retry itself goes to the caller.
			if (e1.getMessage().contains("Column count doesn't match value count at row 1")) {
				System.out.println("Tu smo!!!");
				sb=new StringBuffer("INSERT INTO RelationEPressAuthor VALUES (");
				//      target id
				sb.append("'"+getEPressId()+"', ");
				//      source id
				sb.append("'"+getAuthorId()+"', ");
				//      version
				sb.append("'"+getMinor()+"' ");

				sb.append(" ) ;");
				result=conn.executeUpdate2(sb.toString());
			} else {
				System.out.println("Promashili smo!!!");
			   e1.printStackTrace();	
			}
		}

		return result;

	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RelationEPressAuthor)) return false;
		RelationEPressAuthor bean=(RelationEPressAuthor)o;

		// All three fields, including authorType, must match before AbstractKey's own comparison.
		if (this.ePressId!=bean.getEPressId()) return false;
		if (this.authorType!=bean.getAuthorType()) return false;
		if (this.authorId!=bean.getAuthorId()) return false;
		return super.equals(bean);
	}

	public void loadFromResultSet(ResultSet rs) throws SQLException {
		// Steps onto the first row only while the cursor is still before it; otherwise the current
		// row is read, so a caller already iterating can pass rs as is.
		if (rs.isBeforeFirst()) rs.next();
		this.setEPressId(rs.getInt("ePressID"));
		this.setAuthorId(rs.getInt("AuthorID"));
		this.setAuthorType(rs.getInt("AuthorType"));

	}

	@Override
	public int delete(DbConnector conn) {
		return 0;
	}

	@Override
	public int insert(DbConnector conn) {
		// Both IDs are ints appended unquoted; author type and version play no part in which rows
		// are removed.
		return conn.executeUpdate2("DELETE FROM RelationEPressAuthor WHERE ePressID="+ePressId+" AND AuthorID="+authorId+";");
	}

	@Override
	public String toString() {
		String tmp=super.toString();
		tmp=tmp.substring(tmp.lastIndexOf('.')+1, tmp.indexOf('@'))+
				": "+tmp.substring(tmp.indexOf('@')+1);
		String result="------------ "+tmp+" ------------\n";
		switch (getMajor()) {
			case 1:
				result+="Command: "+"ADD"+"\n";
				break;
			case 2:
				result+="Command: "+"MODIFY"+"\n";
				break;
			case 3:
				result+="Command: "+"REMOVE"+"\n";
				break;
		}
		result+="ePress ID: "+ePressId+"\n";
		result+="Author ID: "+authorId+"\n";
		result+="Author ID: "+authorType+"\n";
		// The version is the inherited minor value, the same one update writes as the third
		// column.
		result+="version: "+getMinor()+"\n";
		return result;
	}

	// Setters & Getters

	/**
	* @param ePressId The ePress ID to set.
	*/
	public void setEPressId(int ePressId) {
		this.ePressId=ePressId;
	}
	/**
	* @return Returns the ePress ID.
	*/
	public int getEPressId() {
		return ePressId;
	}

	public void setAuthorId(int sourceId) {
		this.authorId=sourceId;
	}

	public int getAuthorId() {
		return authorId;
	}

	public int getAuthorType() {
		return authorType;
	}

	public void setAuthorType(int authorType) {
		this.authorType=authorType;
	}

}
