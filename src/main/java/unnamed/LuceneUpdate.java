/*
 * Keeps a full-text index in step with a stored item. The item ID is resolved through
 * DbConnector.getDocumentOrAux into a Document2, which is then added to or removed from
 * LuceneIndex.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Адаптер вставки, удаления и обновления полнотекстового индекса Lucene, обёрнутый в абстрактный ключ.
 * Бросает SQLException, если документ не удалось добавить в индекс.
 */
public class LuceneUpdate extends AbstractKey
{
public static final long serialVersionUID = 10003L;
// TODO ошибки Lucene при удалении из индекса не оборачиваются в SQLException.
private int itemId = 0;

public LuceneUpdate(final AbstractKey newLuceneUpdate)
{
	super(newLuceneUpdate);
}

public int insert(final DbConnector dbConnector) throws SQLException
{
	final Document2 document = new Document2();
	document.load(dbConnector.getDocumentOrAux(this.itemId));
	// Any failure, checked or not, surfaces as an SQLException, so callers handle index and
	// database errors alike.
	try
		{LuceneIndex.addToIndex(document);}
	catch (Exception e)
		{throw new SQLException("Lucene append failed");}
	return 1;
}

public int delete(final DbConnector dbConnector) throws SQLException
{
	final Document2 document = new Document2();
	document.load(dbConnector.getDocumentOrAux(this.itemId));
	LuceneIndex.deleteByPath(document.getPath());
	return 1;
}

public int update(final DbConnector dbConnector) throws SQLException
{
	// Deleting first keeps an update from leaving the old index entry beside the new one.
	delete(dbConnector);
	return insert(dbConnector);
}
}
