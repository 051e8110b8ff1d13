/*
 * Models one stored list with its ID, owning user, title and an ordered list of DocumentRelation
 * entries, and writes it to the MyLists table through DbConnector. update, delete and insert each
 * run one statement on MyLists, then pass the relations to the same connection and add up the
 * counts that executeUpdate2 reports. SQL text is built by concatenation, with user and title
 * passed through escapeLiteral. equals compares fields and then relations in order before
 * deferring to AbstractKey.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MyListRecord extends AbstractKey {
	private static final Logger LOG=Logger.getLogger(MyListRecord.class);

	public static final long serialVersionUID=2052;

	private int recordId;
	private String user=new String();
	private String title=new String();
	/**
	 * Raw list expected to hold only DocumentRelation objects; equals, update and delete cast each
	 * element and throw ClassCastException on anything else.
	 */
	private ArrayList relations=new ArrayList();

	public MyListRecord() {
		super();
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MyListRecord)) return false;
		MyListRecord bean=(MyListRecord)o;


		LOG.debug("###### VAZNO #####");
		System.out.println("getUser: "+this.getUser());
		System.out.println("bean.getUser: "+bean.getUser());

		// ID, user and title must match first; relations must then match pairwise in the same
		// order, so the same relations in another order make the records unequal.
		if (this.getRecordId()==bean.getRecordId()&&
				this.getUser().equals(bean.getUser())&&
				this.getTitle().equals(bean.getTitle())) {
			int size=this.getRelations().size();
			if (size!=bean.getRelations().size()) return false;
			for (int i=0; i<size; i++) {
				if (!((DocumentRelation)this.getRelations().get(i)).equals(bean.getRelations().get(i))) {
					return false;
				}
			}
			return super.equals(bean);
		}
		return false;
	}


	/**
	 * Inserts this list into MyLists together with its document relations.
	 */
	@Override
	public int update(DbConnector conn) {
		int noUp=0;
		StringBuffer buff=new StringBuffer("INSERT INTO MyLists ( ID, User, Title ) VALUES ( ");

		// recordId is quoted as well, so the database receives it as a string literal.
		buff.append("'"+recordId+"', ");
		// A null or empty user is written as unquoted SQL NULL; otherwise it is a quoted, escaped
		// literal, e.g. it's becomes 'it''s'.
		if (getUser()!=null&&!getUser().equals("")) buff.append("'"+escapeLiteral(getUser())+"', ");
		else buff.append(null+", ");

		buff.append("'"+escapeLiteral(getTitle())+"') ;");
		noUp=conn.executeUpdate2(buff.toString());
		// Relation counts are added to the list row's count, so the result covers rows in both
		// tables.
		if (relations!=null) {
			Iterator i=relations.iterator();
			while (i.hasNext()) {
				DocumentRelation dr=(DocumentRelation)i.next();

				noUp+=dr.update(conn);

			}
		}
		return noUp;
	}

	/**
	 * Updates this list in MyLists and applies the pending command of each relation.
	 */
	@Override
	public int delete(DbConnector conn) {
		StringBuffer sb=new StringBuffer("UPDATE MyLists SET ");
		if (user!=null&&!user.equals("")) sb.append("User='"+escapeLiteral(user)+"', ");
		else sb.append("User="+null+", ");
		if (title!=null) sb.append("Title='"+escapeLiteral(title)+"', ");
		int r=0;
		// The user clause is appended in both branches above, so this condition always holds and
		// the UPDATE always runs.
		if (sb.toString().length()>"UPDATE MyLists SET ".length()) {
			// Removes the trailing comma of the last assignment and keeps its space, e.g. "SET
			// User='a', Title='b', " becomes "SET User='a', Title='b' WHERE ID=7;".
			sb.deleteCharAt(sb.lastIndexOf(","));
			sb.append("WHERE ID="+recordId+";");
			r=conn.executeUpdate2(sb.toString());
		}
		Iterator it=relations.iterator();
		while (it.hasNext()) {
			DocumentRelation rel=(DocumentRelation)it.next();
			// pending command: 1 add, 2 modify, 3 remove
			switch (rel.getMajor()) {
				case 1:
					r+=rel.update(conn);
					break;
				case 2:
					r+=rel.delete(conn);
					break;
				case 3:
					r+=rel.insert(conn);
					break;
			}

		}
		return r;
	}

	/**
	 * Deletes this list from MyLists and removes the document relations that belong to it.
	 */
	@Override
	public int insert(DbConnector conn) throws SQLException {
		int result=0;
		// The list row is deleted first; the returned value reports only this statement, not the
		// relation removals below.
		result=conn.executeUpdate2("DELETE FROM MyLists WHERE ID="+recordId+" ;");
		ResultSet rs=conn.getDocumentsInList(recordId);
		// Each row from getDocumentsInList is loaded into a fresh DocumentRelation and passed to
		// its insert only when its list ID equals recordId.
		try {
		while (rs.next()) {
			DocumentRelation rel=new DocumentRelation();
			rel.load(rs);
			if (rel.getListId()==recordId) {
				rel.insert(conn);
			}
		}
		} finally {
			rs.close();
		}
		return result;
	}

	@Override
	public String toString() {
		// Keeps the inherited text after the last '.' and before '@', then what follows '@':
		// "unnamed.MyListRecord@1a2b" becomes "MyListRecord: 1a2b".
		String tmp=super.toString();
		tmp=tmp.substring(tmp.lastIndexOf('.')+1, tmp.indexOf('@'))+
				": "+tmp.substring(tmp.indexOf('@')+1);
		String result="\n------------ "+tmp+" ------------\n";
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
		result+="ID: "+recordId+"\n";
		result+="User: "+user+"\n";
		result+="Title: "+title+"\n";
		result+="------------ relations document list ------------\n";
		result+="size: "+relations.size()+"\n";
		if (relations.size()>0) {
			Iterator i=relations.iterator();
			while (i.hasNext()) {
				// Each relation appends its own toString output in list order.
				result+=i.next();
			}
		}
		result+="--------------------------------------------------";
		return result;
	}

	/**
	 * Returns the relations.
	 *
	 * @return ArrayList
	 */
	public ArrayList getRelations() {
		return relations;
	}

	/**
	 * Returns the title.
	 *
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns the user.
	 *
	 * @return String
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Returns the recordId.
	 *
	 * @return int
	 */
	public int getRecordId() {
		return recordId;
	}
	/**
	 * Empty body, so calling setMinor on a list record changes nothing.
	 */
	@Override
	public void setMinor(int minor) {

	}

	/**
	 * Doubles backslashes and single quotes for use inside a quoted SQL literal; null is returned
	 * unchanged. Example: a'b\c becomes a''b\\c.
	 */
	private static String escapeLiteral(String value) {
		if (value==null) return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
