/*
 * Pairs a list ID with a document ID and writes or removes that pair in the RelationDocumentList
 * table through a DbConnector. update inserts the pair, and delete removes rows matching both IDs.
 * load fills the pair from a result row, and toString prints both IDs with the command given by
 * getMajor.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Links a document to a list, stored as a row of RelationDocumentList.
 */
public class DocumentRelation extends AbstractKey {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger
			.getLogger(DocumentRelation.class);
  
  public static final long serialVersionUID = 2053;

  // ID of document record to be stored into a list 
  private int documentId;
  
  // id of the list to store the document record in
  private int listId;

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.AbstractKey#insert(unnamed.DbConnector)
	 */
	public int insert(final DbConnector connector) {
		// insert writes nothing and returns 0; adding a document to a list goes through update.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.AbstractKey#update(unnamed.DbConnector)
	 */
	public int update(final DbConnector connector) {
		// add the document to the list
		StringBuffer buffer =

		new StringBuffer("INSERT INTO RelationDocumentList VALUES ( ");

		// Values follow the table's column order, list ID first and document ID second, each in
		// quotes. List 3 and document 9 give "INSERT INTO RelationDocumentList VALUES ( '3', '9'
		// );".
		buffer.append("'" + getListId() + "', ");
		buffer.append("'" + getDocumentId() + "' );");

		return connector.executeUpdate2(buffer.toString());
	}
	
  /**
   * Equal only to another DocumentRelation with the same list and document IDs that AbstractKey's
   * equals also accepts.
   */
  public boolean equals( final Object o ) {

    if ( !( o instanceof DocumentRelation ) ) {
      return false;
    }
    DocumentRelation document = ( DocumentRelation )o;
    if ( ( listId != document.getListId() ) ||
         ( documentId != document.getDocumentId() ) ) {
      return false;      
    }
    return super.equals( document );
  }

  /**
   * Load the list and document ids from a result row
   *
   * @param result ResultSet
   */
  public void load( final ResultSet result ) throws SQLException {
    // Advances to the first row only when the cursor has not moved yet, so a caller that has
    // already positioned the cursor keeps its row.
    if ( result.isBeforeFirst() ) {
      result.next();
    }
    setListId( result.getInt( "ListID" ) );
    // The document ID is read from the ID column.
    setDocumentId( result.getInt( "ID" ) );
    return;
  }

  /**
   * Delete
   *
   * @param connector DbConnector
   * @return int
   */
	public int delete(final DbConnector connector) {
		// remove the document from the list
		return connector.executeUpdate2("DELETE FROM RelationDocumentList WHERE ListID=" + listId
				+ " AND DocumentID=" + documentId + ";");
}
  
  public String toString() {

    String name = super.toString();
    // Drops the package and splits at '@', so "unnamed.DocumentRelation@1f" becomes
    // "DocumentRelation: 1f". It throws if the inherited string has no '@'.
    name = name.substring( name.lastIndexOf( '.' ) + 1 , name.indexOf( '@' ) ) +
           ": " + name.substring( name.indexOf( '@' ) + 1 );

    StringBuffer buff = new StringBuffer();

    buff.append( "------------ " + name +
                 " ------------" + "\n" );

    String command = null;
    // Major values 1, 2 and 3 print ADD, MODIFY and REMOVE; any other value leaves out the Command
    // line.
    switch ( getMajor() ) {
      case 1: command = "ADD";
        break;
      case 2: command = "MODIFY";
        break;
      case 3: command = "REMOVE";
        break;
    }
    if ( command != null ) {
      buff.append( "Command: " + command + "\n" );
    }
    buff.append( "List ID: " + listId + "\n" );
    buff.append( "Document ID: " + documentId + "\n" );

    return buff.toString();
  }
  
  /**
	 * @param listId
	 *            the listId to set
	 */
  public void setListId( final int listId ) {
    this.listId = listId;
  }

  /**
	 * @return the listId
	 */
  public int getListId() {
    return listId;
  }

  /**
	 * @param documentId
	 *            the documentId to set
	 */
  public void setDocumentId( final int documentId ) {
    this.documentId = documentId;
  }

  /**
	 * @return the documentId
	 */
  public int getDocumentId() {
    return documentId;
  }

}
