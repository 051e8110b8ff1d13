/*
 * Keeps one static IndexWriter on the directory named by the IndexPath setting, and searches that
 * directory with a fresh reader on each call. addToIndex opens the writer lazily, turns a
 * Document2 into id, path and contents fields and adds it. closeWriter and optimizeIndex close the
 * writer and clear the field so the next write reopens it; the delete methods reopen it too.
 * Each Lucene object is first built by reflection from its class name and, on any exception, built
 * directly with the same arguments. Writer methods synchronize on the class; search does not touch
 * the writer.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.SQLException;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

/**
 *  Manages a single IndexWriter and searches the index
 */
public abstract class LuceneIndex
{
	private static final Logger logger = Logger.getLogger(LuceneIndex.class);
	/**
	 * Read once when the class loads, so the IndexPath setting must exist before first use; new
	 * File(null) throws NullPointerException.
	 */
	private static final File indexDir = new File(LicenseManager.getInstance().getSetting("IndexPath"));
	/**
	 * Shared by every writer method; null means no writer is open.
	 */
	private static IndexWriter writer = null;

	/**
	 * First character of the file.separator system property, such as a slash or a backslash.
	 */
	final static char fileSeparator = System.getProperty("file.separator").charAt(0);

	/*
	* Build the Lucene document (id, path and contents) for the given document
	*/
	private static synchronized Document buildDocument(final Document2 document2) throws InterruptedException
	{
		try
		{
            Document document = null;
			try
			{
                Class documentClass = Class.forName("org.apache.lucene.document.Document");
                document = (Document) documentClass.newInstance();
			}
			catch (Exception e)
			{
                logger.debug("No dynamic 1");
                document = new Document();
			}

			final String id = Integer.toString(document2.getId());
			// Type 104000 documents are stored under their parent's id, looked up through
			// DbConnector, so deleteById with the parent's id removes them too.
			if (document2.getTypeId() == 104000) // indexed under the parent's id
			{
				final DbConnector dbConnector = new DbConnector();
				try
				{
					// If the lookup throws SQLException, no id field is added but path and
					// contents still are; the finally block closes the connector either way.
					final String parentId = Integer.toString(dbConnector.getParentDocumentId(document2.getId()));
					if(parentId != null)
					{
						Field f = null;
                        try
                        {
                            Class fieldClass = Class.forName("org.apache.lucene.document.Field");
                            // The id is stored and indexed untokenized without norms, so the exact
                            // Term used by deleteById matches the whole value.
                            f = (Field)fieldClass.getConstructor(String.class, String.class, Field.Store.class, Field.Index.class)
                                    .newInstance( "id",
                                    parentId,
                                    Field.Store.YES, Field.Index.NOT_ANALYZED_NO_NORMS);
                            document.add(f);
                        }
                        catch (Exception e)
                        {
                            logger.debug("No dynamic 2");
                            document.add( new Field( "id",
                                            parentId,
                                            Field.Store.YES, Field.Index.NOT_ANALYZED_NO_NORMS));
                        }
					}
				}
				catch (SQLException e)
				{
					// The document is indexed without an id
				}
				finally
				{
					dbConnector.close();
				}
			}
			else // id of the document.
			{
                if (id != null)
                {
                    Field f = null;
                    try
                    {
                        Class fieldClass = Class.forName("org.apache.lucene.document.Field");
                        f = (Field)fieldClass.getConstructor(String.class, String.class, Field.Store.class, Field.Index.class)
                                .newInstance("id",
                                id,
                                Field.Store.YES,
                                Field.Index.NOT_ANALYZED_NO_NORMS);
                        document.add(f);
                    }
                    catch (Exception e)
                    {
                        logger.debug("No dynamic 3");
                        document.add(new Field("id",
                                id,
                                Field.Store.YES,
                                Field.Index.NOT_ANALYZED_NO_NORMS));

                    }
                }
			}
			Field f = null;
			try
			{
                Class fieldClass = Class.forName("org.apache.lucene.document.Field");
                // Stored and untokenized like id, so deleteByPath matches whole paths exactly.
                f = (Field)fieldClass.getConstructor(String.class, String.class, Field.Store.class, Field.Index.class)
                        .newInstance("path",
                        document2.getPath(),
                        Field.Store.YES,
                        Field.Index.NOT_ANALYZED_NO_NORMS);
                document.add(f);
			}
			catch (Exception e)
			{
                logger.debug("No dynamic 4");
                document.add(new Field("path",
                        document2.getPath(),
                        Field.Store.YES,
                        Field.Index.NOT_ANALYZED_NO_NORMS));
			}
			// The file is read as UTF-8 through FilteredReader. A missing or unreadable file
			// reaches the catches below, which log the id and return null, and addToIndex then
			// skips the document.
			final FileInputStream input = new FileInputStream(document2.getFullPath());
			FilteredReader reader = new FilteredReader(new InputStreamReader(input, "UTF-8"));
			try
			{
                Class fieldClass = Class.forName("org.apache.lucene.document.Field");
                // A Field built from a Reader is tokenized and not stored, so contents can be
                // searched but is not kept in the index.
                document.add((Field)fieldClass.getConstructor(String.class, Reader.class).newInstance("contents",
                        reader.readAll()));
			}
			catch (Exception e)
			{
                logger.debug("No dynamic 5");
                document.add(new Field("contents", reader.readAll()));
			}
			return document;
		}
		catch (final FileNotFoundException e)
		{
			logger.debug("File Ignored ... ID=" + document2.getId() + " " + e.getMessage());
		}
		catch (final IOException e)
		{
			logger.debug("File Ignored ... ID=" + document2.getId() + " " + e.getMessage());
		}
		return null;
	}

	/* ---------- open a writer ---------- */
	public static synchronized void openWriter(final boolean create) throws IOException
	{
		// If a writer is already open this returns without reopening, so create matters only on
		// the first open.
		if (writer != null)
		{
			return;
		}

        try
        {
            Class writerClass = Class.forName("org.apache.lucene.index.IndexWriter");
            // When create is true the existing index is replaced. MaxFieldLength 1024 * 1024 keeps
            // at most 1,048,576 terms per field. search parses with LowerCaseAnalyzer too, so
            // indexed and queried terms are analyzed the same way.
            writer = (IndexWriter) writerClass.getConstructor(File.class, Analyzer.class, boolean.class, IndexWriter.MaxFieldLength.class)
                            .newInstance( indexDir, new LowerCaseAnalyzer(), create, // overwrite?
                                            new IndexWriter.MaxFieldLength( 1024 * 1024)
                            );
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.debug("No dynamic 6");
            writer = new IndexWriter( indexDir, new LowerCaseAnalyzer(), create, // overwrite?
                                      new IndexWriter.MaxFieldLength( 1024 * 1024));
        }
	}

	/* ---------- add to index ---------- */
	public static synchronized void addToIndex(final Document2 document2) throws IOException
	{
		if (writer == null)
		{
			// Opens with create false, which appends to the existing index.
			openWriter(false);
		}
		try
		{
			final Document doc = buildDocument(document2);
			if (doc != null)
			{
				writer.addDocument(doc);
			}
		}
		catch (final InterruptedException e)
		{
			// Rethrows as IOException carrying only the original message.
			throw new IOException( e.getLocalizedMessage() );
		}
	}

	/* ---------- close the writer ---------- */
	public static synchronized void closeWriter() throws IOException
	{
		if (writer == null)
		{
			return;
		}

		writer.close();
		// Clearing the field lets openWriter build a new writer on the next write.
		writer = null;
	}

	/* ---------- optimize the index ---------- */
	public static synchronized void optimizeIndex(final boolean create) throws IOException
	{
		if (writer == null)
		{
			openWriter(false);
		}
		// optimize(2) merges the index down to at most two segments; the writer is then closed and
		// cleared, so later writes reopen it.
		writer.optimize( 2 );
		writer.close();
		writer = null;
	}

	/* ---------- search ---------- */
	public static Set search(String searchStr) throws IOException, ParseException
	{
		logger.debug("Lucene Index path :: " + indexDir.getAbsolutePath());
		logger.debug("Lucene Repository path :: " + RepositoryManager.getRepositoryPath());
		logger.debug("Lucene Search string :: " + searchStr);

		logger.debug("Lucene pre searcha");
		IndexReader reader = null;
		Searcher searcher = null;

        try
        {
            Class clazz = Class.forName("org.apache.lucene.search.BooleanQuery");
            clazz.newInstance();
            // Raises the global clause limit to 131072 so queries that expand into many terms do
            // not fail; the reflective branch only checks that the class can be instantiated, and
            // both branches set the same limit.
            BooleanQuery.setMaxClauseCount(131072);
        }
        catch (Exception e)
        {
            logger.debug("No dynamic 7");
            BooleanQuery.setMaxClauseCount(131072);
        }

        try
        {
            Class readerClass = Class.forName("org.apache.lucene.index.IndexReader");
            reader = (IndexReader)readerClass.getMethod("open", File.class).invoke(null, indexDir);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.debug("No dynamic 8");
            reader = IndexReader.open(indexDir);
		}

        try
        {
            Class clazz = Class.forName("org.apache.lucene.search.IndexSearcher");
            searcher = (IndexSearcher) clazz.getConstructor(IndexReader.class).newInstance(reader);
		}
		catch (Exception e)
		{
			logger.debug("No dynamic 9");
            e.printStackTrace();
			searcher = new IndexSearcher(reader);
        }

		try
		{
		final Analyzer analyzer = new LowerCaseAnalyzer();
		QueryParser queryParser = null;
        try
        {
            Class queryParserClass = Class.forName("org.apache.lucene.queryParser.QueryParser");
            queryParser = (QueryParser) queryParserClass.getConstructor(String.class, Analyzer.class)
                    .newInstance("contents", analyzer);
        }
        catch (Exception e)
        {
            logger.debug("No dynamic 10");
            queryParser = new QueryParser("contents", analyzer);
        }
		// Terms without a field name search contents, and a malformed string throws ParseException
		// to the caller.
		final Query query = queryParser.parse(searchStr);

		final IdCollector filtcol = new IdCollector(searcher);
		// IdCollector gathers ids during the search, and its set is what the method returns.
		searcher.search(query, filtcol);
		logger.debug("Lucene posle searcha");
		logger.debug("Lucene Search MATCHES :: " + filtcol.getIds().size());
		return filtcol.getIds();
		}
		finally
		{
			if (searcher != null)
			{
				searcher.close();
			}
			if (reader != null)
			{
				reader.close();
			}
		}

	}

	/* ---------- delete from index ---------- */
	public static synchronized int deleteByPath(final String url)
	{
		try
		{
			// Opens the writer if needed; when deletion fails, the exception is only
			// logged and nothing is deleted. Both delete methods return 0 in every case.
			if (writer == null)
			{
				openWriter(false);
			}
			final Term term = new Term("path", url);
			writer.deleteDocuments(term);
		}
		catch (final Exception e)
		{
			logger.warn(" caught a " + e.getClass() + "\n with message: " + e.getMessage());
		}
		return 0;
	}

    /* ---------- delete from index ---------- */
	public static synchronized int deleteById(final String url)
	{
		try
		{
			if (writer == null)
			{
				openWriter(false);
			}
			final Term term = new Term("id", url);
			writer.deleteDocuments(term);
		}
		catch (final Exception e)
		{
			logger.warn(" caught a " + e.getClass() + "\n with message: " + e.getMessage());
		}
		return 0;
	}
}
