/*
 * Builds SQL statements for the RelationOriginalDocument table, where each row links an aux
 * document id to a document id with a version taken from getMinor(), and returns what
 * DbConnector.executeUpdate2 gives back. The object is filled through its setters first. Insert
 * writes all three values, update changes the document id and version for one aux id, and delete
 * removes the exact pair.
 */
package unnamed;

/**
 *  Creates, updates and deletes entries of the RelationOriginalDocument table.
 */
public class OriginalDocumentRelation extends AbstractKey {

  public static final long serialVersionUID=4002;
  private int auxDocumentId;
  private int documentId;


  /**
   *  Create ...
   *
   *@param  db                Database connection
   *@return                   The value returned by the database connection
   */
  @Override
  public int insert(DbConnector db)
  {
    // No column list is given, so the values must follow the table's column order: aux document
    // id, document id, version.
    StringBuffer sql = new StringBuffer("INSERT INTO RelationOriginalDocument VALUES (");
    sql.append("'" + getAuxDocumentId() + "', ");
    sql.append("'" + getDocumentId() + "', ");
    sql.append("'" + getMinor() + "' ) ;");

    return db.executeUpdate2(sql.toString());
  }


  /**
   *  Compares two DocumentRelations.
   *
   *@param  o  reference object with which to compare.
   *@return    true if this object is the same as the obj argument; false
   *      otherwise.
   */
  @Override
  public boolean equals(Object o)
  {
    // Equal only when both ids match and the inherited key fields compare equal.
    if (!(o instanceof OriginalDocumentRelation))
    {
      return false;
    }
    OriginalDocumentRelation comp = (OriginalDocumentRelation) o;

    if (!(auxDocumentId == comp.getAuxDocumentId()))
    {
      return false;
    }
    if (!(documentId == comp.getDocumentId()))
    {
      return false;
    }


    return super.equals(comp);
  }


  /**
   *  Update ...
   *
   *@param  db  Database connection
   *@return     0 if nothing is to be updated, else the value returned by the
   *      database connection
   */
  @Override
  public int update(DbConnector db)
  {

    StringBuffer sql = new StringBuffer("UPDATE RelationOriginalDocument SET ");
    // Only a positive document id and a non-zero version are written: documentId 7, minor 2 and
    // aux id 3 give "UPDATE RelationOriginalDocument SET DocumentID=7, Version=2 WHERE
    // AuxDocumentID=3 ;" once the last comma is removed.
    if (documentId > 0)
    {
      sql.append("DocumentID=" + documentId + ", ");
    }

    if (getMinor() != 0)
    {
      sql.append("Version=" + getMinor() + ", ");
    }


    // If nothing was appended only the prefix remains, so 0 is returned without calling the
    // database.
    if (sql.toString().length() == "UPDATE RelationOriginalDocument SET ".length() )
    {
      return 0;
    }

    sql.deleteCharAt(sql.lastIndexOf(","));

    sql.append("WHERE AuxDocumentID=" + auxDocumentId + " ;");



    return db.executeUpdate2(sql.toString());
  }

  @Override
  public int delete(DbConnector db) {
		return db.executeUpdate2("DELETE FROM RelationOriginalDocument WHERE AuxDocumentID="
				+ auxDocumentId + " AND documentID=" + documentId + ";");
	}
  @Override
  public String toString() {
		String str = super.toString();

		// Keeps the text between the last '.' and the '@' of the inherited string, then the part
		// after '@': "unnamed.OriginalDocumentRelation@1f" becomes "OriginalDocumentRelation: 1f".
		str = str.substring(str.lastIndexOf('.') + 1, str.indexOf('@')) + ": "
				+ str.substring(str.indexOf('@') + 1);

		str = "------------ " + str + " ------------\n";
		switch (getMajor()) {
		case 1:
			str += "Command: ADD\n";
			break;
		case 2:
			str += "Command: MODIFY\n";
			break;
		case 3:
			str += "Command: REMOVE\n";
			break;
		default:
			str += "Command: UNKNOWN (" +  getMajor() + ")\n";
		}
		str += "AuxDocument ID: " + auxDocumentId + "\n";
		str += "Document ID: " + documentId + "\n";
		str += "Version: " +  getMinor() + "\n";

		return str;
	}

	/**
	 * Sets the auxDocumentId
	 * 
	 * @param auxDocumentId
	 *            The auxDocumentId to set
	 */
	public void setAuxDocumentId(int auxDocumentId) {
		this.auxDocumentId = auxDocumentId;
	}

	/**
	 * Gets the auxDocumentId
	 * 
	 * @return Returns a int
	 */
	public int getAuxDocumentId() {
		return auxDocumentId;
	}
	/**
	 * Sets the documentId
	 * 
	 * @param documentId
	 *            The documentId to set
	 */
	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	/**
	 * Gets the documentId
	 * 
	 * @return Returns a int
	 */
	public int getDocumentId() {
		return documentId;
	}

}
