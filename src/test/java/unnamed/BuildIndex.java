package unnamed;

import java.sql.ResultSet;

/**
 * Builds the full-text index at the IndexPath setting anew from the documents of the database,
 * through the program's own LuceneIndex code (which indexes the types it indexes on updates).
 * Run from the folder that holds conf/, data/ and Files/.
 */
public final class BuildIndex {
	public static void main(String[] args) throws Exception {
		LuceneIndex.openWriter(true);
		DocumentQueries queries = new DocumentQueries();
		ResultSet rs = queries.executeQuery("SELECT ID, DocumentTypeID FROM Document ORDER BY ID");
		while (rs.next())
			LuceneIndex.addToIndex(DocumentFactory.createByType(rs.getInt(1), rs.getInt(2)));
		queries.execute2("SHUTDOWN");
		queries.close();
		LuceneIndex.optimizeIndex(false);
		LuceneIndex.closeWriter();
	}
}
