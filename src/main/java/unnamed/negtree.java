/*
 * Holds one parent/child edge of the NegotiationChapterTree table, plus the version from getMinor
 * and a command code from getMajor. update inserts child id, parent id and version by position.
 * delete builds an UPDATE of the non-zero ids and version, keyed by the child chapter id.
 * insert removes every edge whose child is this child id.
 */
package unnamed;

public class negtree extends AbstractKey{

	public static final long serialVersionUID=5002L;

  /**
   * A child id of 0 counts as unset when delete builds its SET list.
   */
  private int  childChapterId;
  private int  parentChapterId;

  /**
   * converts the contents of object to SQL insert query
   * and executes the query
   */
  public int update(DbConnector conn){
    //make the SQL query, for fast inerts
    StringBuffer sql = new StringBuffer("INSERT INTO NegotiationChapterTree VALUES (");
    // Values go in by position: child id, parent id, version.
    sql.append("'" + getChildChapterId() + "', ");
    sql.append("'" + getParentChapterId() + "', ");
    sql.append("'" + getMinor() + "' ) ;");
    //executes the query
    return conn.executeUpdate2(sql.toString());
  }

  /**
   * @param obj - an Object with which the comparison is done
   * @return -  a boolean indicating whether two objects are the same
   */
  public boolean equals(Object obj){
    //checks to see whether the compared object is of approprite type
    if(!(obj instanceof negtree))
      return false;
    //compares all the attributes
    negtree nct = (negtree)obj;
    if(childChapterId!=nct.getChildChapterId())
      return false;
    if(parentChapterId!=nct.getParentChapterId())
      return false;
    return super.equals(obj);
  }

  /**
   * converts the contents of object to SQL query
   * and executes the update query
   */
  public int delete(DbConnector conn){
    //makes sql for updating
    StringBuffer sql = new StringBuffer("UPDATE NegotiationChapterTree SET ");
    // Ids of 0 are skipped. If nothing is added, the length check below returns 0 without running
    // anything.
    if(childChapterId!=0)
      sql.append("ChildChapterID=" + childChapterId + ", ");
    if(parentChapterId!=0)
      sql.append("ParentChapterID=" + parentChapterId + ", ");
    if(getMinor()!=0)
      sql.append("Version=" + getMinor() + ", ");
    //if no changes have been done
    if( sql.toString().length() <=
        "UPDATE NegotiationChapterTree SET ".length() )
      return 0;
    // Removes the trailing comma so WHERE follows the last pair.
    sql.deleteCharAt( sql.lastIndexOf( "," ) );
    // The row is selected by its child chapter id.
    sql.append("WHERE ChildChapterID=" + getChildChapterId() + ";");
    //executes the query
    return conn.executeUpdate2(sql.toString());
  }

  /**
   * executes the delete query for this tree entry
   */
  public int insert(DbConnector conn){
    // Matches on the child id alone, so every edge of that child is removed whatever its parent
    // is.
    return conn.executeUpdate2("DELETE FROM NegotiationChapterTree WHERE " + "ChildChapterID=" + childChapterId + ";");
  }

  /**
   * @return a String representation of the object
   */
  public String toString(){
    String result = super.toString();
    result = result.substring(result.lastIndexOf('.') + 1, result.indexOf('@')) +
          ": " + result.substring(result.indexOf('@') + 1);
    result = "\n------------ " + result + " ------------\n";
    //makes the result look nice
    switch(getMajor()){
      // Codes other than 1, 2 and 3 print no Command line.
      case  1: result += "Command: ADD\n";break;
      case  2: result += "Command: MODIFY\n";break;
      case  3: result += "Command: REMOVE\n";break;
    }
    result += "child ID: " + childChapterId + "\n";
    result += "parent ID: " + parentChapterId + "\n";
    result += "version: " + getMinor() + "\n";
    result += "--------------------------------------------------";
    return result;
  }

	/**
	 * geter
	 * @return int
	 */
  public int getChildChapterId(){
    return childChapterId;
  }
	/**
	 * geter
	 * @return int
	 */
  public int getParentChapterId(){
    return parentChapterId;
  }

}
