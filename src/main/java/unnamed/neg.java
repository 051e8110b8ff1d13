/*
 * Holds one NegotiationChapter row: an id, a name and a sort order, plus the version from getMinor
 * and a command code from getMajor. update inserts all four values by position. delete writes an
 * UPDATE of name, sort and version keyed by ID. insert deletes the row with this ID. Names pass
 * through escape before being placed in quoted SQL literals.
 */
package unnamed;

public class neg extends AbstractKey{

	public static final long serialVersionUID=5001L;

  private int      id;
  private String    name=new String();
  /**
   * -1 marks an unset sort, and delete does not write it.
   */
  private int      sort=-1;

  /**
   * converts the contents of object to SQL insert query
   * and executes the query
   */
  public int update(DbConnector conn){
    //make the SQL query, for fast inerts
    StringBuffer sql = new StringBuffer("INSERT INTO NegotiationChapter VALUES (");
    // Positional values in column order: id, name, sort, version, each quoted.
    sql.append("'" + getId() + "', ");
    // Single quotes in the name are doubled. For example, Ana's becomes Ana''s.
    sql.append("'" + escape(getName()) + "', ");
    sql.append("'" + getSort() + "', ");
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
    if(!(obj instanceof neg))
      return false;
    //compares all the attributes
    neg nc = (neg)obj;
    if(id!=nc.getId())
      return false;
    // name starts as an empty string, so this comparison works on a fresh object.
    if(!name.equals(nc.getName()))
      return false;
    if(sort!=nc.getSort())
      return false;
    return super.equals(obj);
  }

  /**
   * converts the contents of object to SQL query
   * and executes the update query
   */
  public int delete(DbConnector conn){
    //makes sql for updating
    StringBuffer sql = new StringBuffer("UPDATE NegotiationChapter SET ");
    if(name!=null)
      sql.append("Name='" + escape(name) + "', ");
    // Only a sort other than -1 is written.
    if(sort!=-1)
      sql.append("Sort='" + sort + "', ");
    // A version of 0 is not written.
    if(getMinor()!=0)
      sql.append("Version='" + getMinor() + "', ");
    sql.deleteCharAt(sql.lastIndexOf(","));
    // Removes the last comma, then matches the row by its quoted ID.
    sql.append("WHERE ID='" + getId() + "';");
    //executes the query
    return conn.executeUpdate2(sql.toString());
  }

  /**
   * executes the delete query for this chapter
   */
  public int insert(DbConnector conn){
    // Removes the single row with this chapter's ID.
    return conn.executeUpdate2("DELETE FROM NegotiationChapter WHERE " + "ID=" + getId() + ";");
  }

  /**
   * doubles single quotes so the value can be placed in an SQL string literal
   */
  private static String escape(String s){
    // Null passes through; otherwise each quote becomes two.
    return s == null ? null : s.replace("'", "''");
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
      // Codes other than 1, 2 and 3 add no Command line at all.
      case  1: result += "Command: ADD\n";break;
      case  2: result += "Command: MODIFY\n";break;
      case  3: result += "Command: REMOVE\n";break;
    }
    result += "ID: " + id + "\n";
    result += "name: " + name + "\n";
    result += "sort: " + sort + "\n";
    result += "version: " + getMinor() + "\n";
    result += "--------------------------------------------------";
    return result;
  }

	/**
	 * vraca id chaptera
	 * @return int
	 */
  public int getId(){
    return id;
  }
	/**
	 * vraca naziv chaptera
	 * @return string
	 */
  public String getName(){
    return name;
  }
	/**
	 * geter
	 * @return int
	 */
  public int getSort(){
    return sort;
  }

}
