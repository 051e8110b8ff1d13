/*
 * Represents one link between an aux document id and a document id in the RelationRefinedDocument
 * table, with the version taken from getMinor and a command code from getMajor. update inserts the
 * three values positionally. delete rewrites DocumentID and Version for rows matching
 * AuxDocumentID. insert deletes the row matching both ids. Each method builds its SQL text and
 * returns whatever executeUpdate2 reports.
 */
package unnamed;

public class RelationRefinedDocument extends AbstractKey{

	public static final long serialVersionUID=4003L;

  private int auxDocumentId;
  private int documentId;

  /**
   * converts the contents of object to SQL insert query
   * and executes the query
   */
  public int update(DbConnector conn){
    //make the SQL query, for fast inerts
    StringBuffer sql = new StringBuffer("INSERT INTO RelationRefinedDocument VALUES (");
    // Values go in by position, so their order must match the table's columns: aux id, document
    // id, version.
    sql.append("'" + getAuxDocumentId() + "', ");
    sql.append("'" + getDocumentId() + "', ");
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
    if(!(obj instanceof RelationRefinedDocument))
      return false;
    //compares all the attributes
    RelationRefinedDocument rrd = (RelationRefinedDocument)obj;
    if(auxDocumentId != rrd.getAuxDocumentId())
      return false;
    if(documentId != rrd.getDocumentId())
      return false;
    return super.equals(obj);
  }

  /**
   * converts the contents of object to SQL query
   * and executes the update query
   */
  public int delete(DbConnector conn){
    //makes sql for updating
    StringBuffer sql = new StringBuffer("UPDATE RelationRefinedDocument SET ");
    // A document id of zero or less is not written, and a version of 0 is skipped. If neither is
    // written, the method returns 0 without running anything.
    if(documentId > 0)
      sql.append("DocumentID=" + documentId + ", ");
    if(getMinor() != 0)
      sql.append("Version=" + getMinor() + ", ");
    //if no changes have been done
    if(sql.toString().length() == "UPDATE RelationRefinedDocument SET ".length())
      return 0;
    // Removes the last comma so the WHERE clause follows directly after the final pair.
    sql.deleteCharAt(sql.lastIndexOf(","));
    sql.append("WHERE AuxDocumentID=" + auxDocumentId + " ;");
    //executes the query
    return conn.executeUpdate2(sql.toString());
  }

  /**
   * executes the delete query for this relation
   */
  public int insert(DbConnector conn){
    // Both ids must match, so other links of the same aux document stay in place.
    return conn.executeUpdate2("DELETE FROM RelationRefinedDocument WHERE " + "AuxDocumentID=" +
        auxDocumentId + " AND documentID=" + documentId + ";");
  }

  /**
   * @return a String representation of the object
   */
  public String toString(){
    String result = super.toString();
    // Keeps the text between the last dot and '@', then what follows '@'. For example,
    // "unnamed.RelationRefinedDocument@1b6d" becomes "RelationRefinedDocument: 1b6d".
    result = result.substring(result.lastIndexOf('.') + 1, result.indexOf('@')) +
          ": " + result.substring(result.indexOf('@') + 1);
    result = "------------ " + result + " ------------\n";
    //makes the result look nice
    switch(getMajor()){
      case  1: result += "Command: ADD\n";break;
      case  2: result += "Command: MODIFY\n";break;
      case  3: result += "Command: REMOVE\n";break;
      // Any other code is printed with its number, so unexpected values stay visible.
      default:  result += "Command: UNKNOWN (" + getMajor()+ ")\n";break;
     }
    result += "AuxDocument ID: " + auxDocumentId + "\n";
    result += "Document ID: " + documentId + "\n";
    result += "Version: " + getMinor() + "\n";
    return result;
  }

	/**
	 * seter za id akt, gradivo
	 * @param id
	 */
  public void setAuxDocumentId( int id ){
    this.auxDocumentId = id;
  }

	/**
	 * geter za id akta
	 * @return int
	 */
  public int getAuxDocumentId(){
    return auxDocumentId;
  }

	/**
	 * seter za id
	 * @param id
	 */
  public void setDocumentId( int id ){
    this.documentId = id;
  }

	/**
	 * geter za id dokumenta
	 * @return integer
	 */
  public int getDocumentId(){
    return documentId;
  }

}
