/*
 * Key for one row of the RelationPublisherDocument table, linking a document id to a publisher id,
 * with the minor value from AbstractKey stored as the row's third column. load fills the ids from
 * a ResultSet, update inserts the row, insert deletes the row matching both ids, and delete
 * changes nothing and returns 0. equals and toString build on the AbstractKey versions.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Ova klasa opisuje vezu jedne publikacije
 * sa jednim dokumentom
 */
public class DocumentPublisherRelation extends AbstractKey {
   public static final long serialVersionUID = 4004;

/**
 * Identifikator označenog dokumenta 
 */
	private int documentId;

/**
 * Identifikator publikacije koja sadrži označen dokument
 */
	private int publisherId;

/**
 * Podrazumevani konstruktor
 */
	public DocumentPublisherRelation() {}

	/**
	 * Kopirajući konstruktor.
	 * @param source Izvorni objekat.
	 */
	public DocumentPublisherRelation(DocumentPublisherRelation source) {
		// Copies the AbstractKey state first, then both ids.
		super(source);
		setDocumentId(source.getDocumentId());
		setPublisherId(source.getPublisherId());
	}

	/**
	 * Metod koji izvršava ubacivanje dokumenta u publikaciju.
	 */
	public int update(DbConnector connector) {
		int result;
		// There is no column list, so the values must follow the table's column order: document
		// id, publisher id, minor; each is quoted as a string literal.
		StringBuffer sqlQuery = new StringBuffer("INSERT INTO RelationPublisherDocument VALUES ( ");
		sqlQuery.append("'"+getDocumentId()+"', ");
		sqlQuery.append("'"+getPublisherId()+"', ");
		sqlQuery.append("'"+getMinor()+"' ) ;");
		// Returns whatever executeUpdate2 reports for the insert.
		result = connector.executeUpdate2(sqlQuery.toString());
		return result;
	}

	/**
	 * Poredi da li su 2 relacije jednake.
	 * @param other Objekat sa kojim se vrši poređenje.
	 * @return true ako su dve relacije jednake; false inače.
	 */
	public boolean equals(Object other) {
		DocumentPublisherRelation otherRel = null;
		if (!(other instanceof DocumentPublisherRelation)) {
			return false;
		}
		otherRel = (DocumentPublisherRelation) other;
		// Both ids must match before the AbstractKey comparison is consulted; anything that is not
		// a relation, null included, is unequal.
		if ((documentId != otherRel.getDocumentId()) || (publisherId != otherRel.getPublisherId())) {
			return false;
		}
		return super.equals(other);
	}

/**
 * Učitava parametre veze sa tekućeg rekorda zadatog rezultata
 * @param result Rezultat sa ispravnom tekućom pozicijom.
 * @throws SQLException
 */
	public void load(ResultSet result) throws SQLException {
		// Povratak u trenutni rekord, ako nije tamo.
		if (result.isBeforeFirst()) {
			// Advances only from before the first row; the result of next() is ignored, so on an
			// empty result the getInt calls throw SQLException.
			result.next();
		}
		// Učitavanje ostalih atributa.
		setDocumentId(result.getInt("DocumentID"));
		setPublisherId(result.getInt("PublisherID"));
	}

	/**
	 * Ne izvršava nikakvu izmenu; uvek vraća 0.
	 */
	public int delete(DbConnector connector) {
		int result = 0;
		return result;
	}
	
	/**
	 * Izbacuje označeni dokument iz označene publikacije.
	 */
	public int insert(DbConnector connector) {
		int result;
		// Matches on both ids only; the minor value plays no part, so every such row is removed.
		String qst = "DELETE FROM RelationPublisherDocument WHERE DocumentID=" + 
						documentId + " AND PublisherID=" + publisherId + ";";
		result = connector.executeUpdate2(qst);
		return result;
	}
	

/**
     * Vraća tekstualni ispis ovog objekta za potrebe uporavljanja grupama promena.
     * @return Tekstualni ispis ovoga objekta za potrebe uporavljanja grupama promena.
     */
    public String toString() {
	   // Kreira se zaglavlje..
        String packageName = "";
        String clsName = "";
        String str = "";
        String header = super.toString();
        // Expects a header with a '.' before an '@': unnamed.DocumentPublisherRelation@1b6d gives
        // clsName DocumentPublisherRelation and packageName 1b6d, the text after the '@'. A header
        // without an '@' makes substring throw.
        clsName = header.substring(header.lastIndexOf('.') + 1, header.indexOf('@'));
        packageName = header.substring(header.indexOf('@') + 1);
	   str = "------------"+" "+clsName+": "+packageName+" ------------\n";

		// Ispisivanje komande.
		switch (this.getMajor()) {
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
			break;
		}

		// Ispisivanje ključa.
		str += "Document ID: "+documentId+"\n";
		str += "Publisher ID: "+publisherId+"\n";
		// Ispisivanje podverzije.
		str += "version: "+this.getMinor()+"\n";
        return str;
    }

	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	public int getDocumentId() {
		return documentId;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public int getPublisherId() {
		return publisherId;
	}

}
