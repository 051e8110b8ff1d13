/*
 * Court practice (type 15000), a Document2 whose details row lives in table LawPractice. The id
 * constructor loads it through DbConnector.getLawPracticeDetails, whose columns carry the same
 * names as the other details queries, so the Document2 loader reads them.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Sudska praksa
 */
public class Regulation extends Document2 {

	/**
	 * Loads by id through getLawPracticeDetails and loadDocumentType; a SQLException is only
	 * printed, leaving defaults in place, and the connection is closed either way.
	 */
	public Regulation(int id) {
		DbConnector db = new DbConnector();
		try {
			loadDocumentType(db.getLawPracticeDetails(id));
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
}
