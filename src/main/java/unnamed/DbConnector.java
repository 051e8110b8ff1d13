/*
 * Wraps one JDBC connection to an HSQLDB database and exposes it as query and update helpers for
 * documents, acts, publishers, holders, columns, authors and per-user data. The constructor
 * chooses the connection. It tries a server on localhost first, then an embedded file database
 * under ./data. When that database cannot be opened, it restores archived backups or a copy from
 * dataCopy, and exits the program if nothing works. Outcomes go into shared static state in
 * LicenseManager (mode, loaded, forcedStandalone). Every query helper builds its SQL by
 * concatenation and returns the live ResultSet with its Statement still open, so the connection
 * must be open before any of them is called.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * An instance holds no state except the connection. Each new DbConnector therefore repeats the
 * whole connect-or-recover sequence and overwrites the LicenseManager flags that other instances
 * also read.
 */
public class DbConnector
{
	/**
	 * One logger shared by all instances and subclasses. Fatal is used for failed connections, and
	 * debug for connection outcomes and the text of the longer queries before they run.
	 */
	protected final static Logger logger = Logger.getLogger(DbConnector.class);
	/**
	 * Null until an open method succeeds, and null again after a successful close(). Every helper
	 * below dereferences it directly, so calling one without an open connection throws a
	 * NullPointerException.
	 */
	protected Connection connection = null;
	
	
	/**
	 * Connects to an HSQLDB server on localhost port 9001, using the database name, user and
	 * password from LicenseManager settings. All three are trimmed, and user and password are also
	 * upper-cased, so " admin" and "ADMIN" reach the server identically. Throws SQLException when
	 * no server answers, and the constructor treats that as its signal to fall back to the file
	 * database.
	 */
	private void openServerConnection() throws SQLException{
		
		connection = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:9001/" + LicenseManager.getInstance().getSetting("DatabaseName").trim(),
											   LicenseManager.getInstance().getSetting("DatabaseUser").toUpperCase().trim(),
											   LicenseManager.getInstance().getSetting("DatabaseUserPassword").toUpperCase().trim());
	}
	
	/**
	 * Uses the same credentials as openServerConnection but opens an embedded file database at
	 * ./data/<DatabaseName>. The path is resolved against the working directory, so the process
	 * must run from the folder that holds data. On failure, connectStandalone and
	 * restoreOrRebuildDatabase decide what to do from the thrown SQLException.
	 */
	private void openFileConnection() throws SQLException{
		
		connection = DriverManager.getConnection("jdbc:hsqldb:file:./data/" + LicenseManager.getInstance().getSetting("DatabaseName").trim(),
												 LicenseManager.getInstance().getSetting("DatabaseUser").toUpperCase().trim(),
												 LicenseManager.getInstance().getSetting("DatabaseUserPassword").toUpperCase().trim());
	}
	
	/** Tries to open a client server connection, if unsuccessful opens a local connection*/	
	public DbConnector() 
	{
		// A null flag, meaning nothing has been decided yet, or a true flag sends the constructor
		// to the server first. A false flag skips the server and opens the file database directly.
		if (LicenseManager.forcedStandalone == null || LicenseManager.forcedStandalone)
		{	
			try
			{
				// Connection attempts are logged at debug, so the log shows which route was tried
				// before any failure message.
				logger.debug("TRY CONNECT AS CLIENT START");				 
				
				openServerConnection();
				
				// mode is written only after openServerConnection returned, so a failed attempt
				// never leaves CLIENT recorded.
				LicenseManager.mode = RunMode.CLIENT;
				logger.debug("CONNECTED AS CLIENT :: " + connection.getCatalog());
				// The flag stays true after a server success, so later instances also try the
				// server first.
				LicenseManager.forcedStandalone = true;
				
				LicenseManager.loaded = true;
			}
			catch (Throwable ex)
			{				
				// Throwable is caught, so a missing driver class ends up here just like a refused
				// connection. Only the message is logged.
				logger.fatal("connect as client exception :: " + ex.getMessage());
           		
				// Setting the flag to false makes every later DbConnector in this run skip the
				// server attempt.
				LicenseManager.forcedStandalone = false;

				// connectStandalone may itself run restoreOrRebuildDatabase, so constructing a
				// connector can end in a restored database or in System.exit.
				connectStandalone();
			} 
		}
		else
		{
			// Reached with the flag false, so the file database is opened without a server
			// attempt.
			if (!LicenseManager.forcedStandalone)
				connectStandalone();
		}
	}
	
	/**
	 * Opens the embedded file database and, when that fails, picks a recovery from the exception
	 * message. An old-version database gets one retry after a properties flag is reset. A lock
	 * failure is left alone. Anything else triggers restoreOrRebuildDatabase. On success, mode
	 * becomes STANDALONE and loaded becomes true.
	 */
	public void connectStandalone()
	{
		File dataDir;
		try
		{
			// An existing but empty data directory holds no database to open, so recovery runs
			// immediately. A missing data directory fails isDirectory, skips this test, and the
			// open below is attempted anyway.
			if( (dataDir = new File("data")).isDirectory() && dataDir.listFiles().length == 0)
			{
				restoreOrRebuildDatabase();
				// The return keeps the open below from running; restoreOrRebuildDatabase has
				// already set the connection, mode and loaded, or has exited.
				return;	
			}	
			
			logger.debug("TRY CONNECT STANDALONE START");
			openFileConnection();
			
			// mode and loaded are set only after the connection opened, so an exception leaves
			// both as they were before this call.
			LicenseManager.mode = RunMode.STANDALONE;
			logger.debug("CONNECTED STANDALONE :: " + connection.getCatalog());
			LicenseManager.loaded = true;
		}
		catch (Throwable ex)
		{				
			logger.fatal("standalone connect exception :: " + ex.getMessage());			
            // The driver's message text alone selects the branch. A message containing neither
            // known phrase goes to the rebuild path.
            if(ex.getMessage().contains("old version database must be shutdown"))
            {
            	logger.debug("Old version database must be shutdown!");
            	// loaded is cleared before the retry, so it ends true only if the retry below
            	// succeeds.
            	LicenseManager.loaded = false;
            	Properties prop = new Properties();
				try
				{
					// The properties file sits in the data directory next to the database. Its
					// "modified" key decides whether the single retry happens.
					FileInputStream in = new FileInputStream("data/ParagrafLex.properties");
					try { prop.load(in); } finally { in.close(); }
					// Only the value "yes", in any letter case, leads to the retry. Any other
					// value leaves the connection unopened and loaded false, with no restore
					// attempted.
					if("yes".equalsIgnoreCase(prop.getProperty("modified")))
					{
						// The flag is written back as "no" before retrying, so on a later start
						// the same error with this file will not trigger another retry.
						prop.setProperty("modified", "no");
						try
						{
							// A failed store is printed and ignored, and the retry below still
							// runs.
							FileOutputStream out = new FileOutputStream("data/ParagrafLex.properties");
							try { prop.store(out, null); } finally { out.close(); }
						}catch(IOException e){e.printStackTrace();}
						try
						{
							// A second failure here is only printed. No restore follows, mode
							// stays unchanged and loaded stays false.
							openFileConnection();
							LicenseManager.mode = RunMode.STANDALONE;
							logger.debug("CONNECTED STANDALONE :: " + connection.getCatalog());
							LicenseManager.loaded = true;
						}
						catch(SQLException e)
						{
							e.printStackTrace();
						}
					}
				}
				catch(IOException e) 
				{
					e.printStackTrace();
				}
            }
            else
            {
            	// A lock acquisition failure gets no recovery. Nothing is deleted or replaced,
            	// loaded is not touched, and the connection keeps its previous value.
            	if(!ex.getMessage().contains("Database lock acquisition failure"))
                {
					logger.debug("Database not valid!");
					logger.fatal("Exception :: " + ex.getMessage());	
					// loaded is cleared first, so only a successful restore below sets it true
					// again; a restore that finds nothing usable exits the program.
					LicenseManager.loaded = false;
					
					restoreOrRebuildDatabase();
                }
            }
		} 
	}
	
	/** Tries the backups one by one, then falls back to the copy in "dataCopy"; exits if nothing works. */
	public void restoreOrRebuildDatabase()
	{
		// Stays false until some backup, tried in turn, opens as a database. The dataCopy fallback
		// below depends on this flag.
		boolean isRestored = false;
		
		// Archives come from AppSupport.listArchives("backupDB") and are tried in array order. The
		// first one that yields an openable database ends the loop.
		File[] backups = AppSupport.listArchives("backupDB");
		int i = 0;
		// An empty array skips the loop entirely and goes straight to the dataCopy fallback.
		while(!isRestored && i < backups.length )
		{
			// Each archive is restored by name, and openFileConnection then shows whether it
			// worked. A restore that leaves an unusable database is detected only through the
			// SQLException below.
			AppSupport.restoreBackup(backups[i].getName());
			
			try
			{
				openFileConnection();
				isRestored = true;
				LicenseManager.mode = RunMode.STANDALONE;
				logger.debug("CONNECTED STANDALONE :: " + connection.getCatalog());
				LicenseManager.loaded = true;
			}
			catch(SQLException e)
			{
				// A backup that fails to open is deleted from disk and the index moves on, so it
				// is not tried on later starts. With three archives where the first two fail, both
				// are deleted and the third is used.
				isRestored = false;
				// The delete runs inside the log call, so the log line shows the archive path and
				// whether File.delete succeeded.
				logger.debug("Deleting " + backups[i].getAbsolutePath() + " :" + backups[i].delete() );
				i++;
			}
		}
		
		// Reached when every backup failed or none existed.
		if(!isRestored)
		{
			File tmp = new File("data");
			// The data directory's contents are cleared before the copy, so files left by the
			// failed restores do not mix with the copied ones.
			AppSupport.deleteContents(tmp, false);
			
			try
			{
				tmp = new File("dataCopy");
				// dataCopy is the last source of a database. Without it the program cannot
				// continue.
				if(tmp.exists())
				{
					// The whole dataCopy tree is copied into data, and the copied database is then
					// opened like any other.
					AppSupport.copyTree(tmp, new File("data"));
					
					openFileConnection();
					LicenseManager.mode = RunMode.STANDALONE;
					logger.debug("CONNECTED STANDALONE :: " + connection.getCatalog());
					LicenseManager.loaded = true;
				}
				else
				{
					logger.debug("Baza je ostecena i ne moze da se popravi");
					// The user sees an information dialog, then System.exit(0) ends the whole
					// process with status 0.
					JOptionPane.showOptionDialog(null, "Baza je oštećena i ne može da se popravi", "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
					System.exit(0);
				}
			}
			catch(IOException e) 
			{
				// A copy failure (IOException) and a failure to open the copied database
				// (SQLException, below) both end the same way: dialog, then exit.
				e.printStackTrace();
				logger.debug("Baza je ostecena i ne moze da se popravi");
        		JOptionPane.showOptionDialog(null, "Baza je oštećena i ne može da se popravi", "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
        		System.exit(0);
			} 
			catch (SQLException e)
			{
				e.printStackTrace();
				logger.debug("Baza je ostecena i ne moze da se popravi");
        		JOptionPane.showOptionDialog(null, "Baza je oštećena i ne može da se popravi", "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
        		System.exit(0);
			}
		}
		
		// Runs only with an open connection, because getMaxPackageVersion and getPackageDate query
		// it. It realigns the packet counter and the saved settings with the restored Package
		// table. If Package holds versions 1 to 42, minor becomes 42, its date becomes package
		// 42's date, and "42" is saved as PacketNumber.
		AppSupport.packetCounter.setMinor(getMaxPackageVersion());
		// getPackageDate returns the current time when the package has no date or the query fails,
		// so the Date setting is never left empty.
		AppSupport.packetCounter.setPackageDate(getPackageDate(AppSupport.packetCounter.getMinor()));
		LicenseManager.getInstance().setSetting("PacketNumber", String.valueOf(AppSupport.packetCounter.getMinor()));
    	LicenseManager.getInstance().setSetting("Date", DateUtil.formatWithPattern(AppSupport.packetCounter.getPackageDate(), "dd/MM/yyyy"));
    	// Settings are saved right away, so the next start reads the packet number of the restored
    	// database.
    	LicenseManager.getInstance().saveSettings();
	}
		
	/**
	 * Closes and clears the connection. A second call finds null and returns. A failing close is
	 * logged at fatal and swallowed, and in that case the field keeps its old value.
	 */
	public void close()
	{
		try
		{
			if (connection == null) return;
			
			connection.close();
			connection = null; 
		}
		catch (Throwable ex)
		{
			logger.fatal("Exception during connector shutdown :: " + ex);
		}
	}
				
	/**
	 * Runs a query and returns its ResultSet, letting SQLException propagate. The Statement stays
	 * open as the result's owner, so the caller reads and closes the result.
	 */
	public ResultSet executeQuery(String query) throws SQLException
	{
		Statement statement = null;
		statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(query);
		return rs;
	}
	
	/**
	 * Returns the row count from executeUpdate. Any failure, including the checked SQLException,
	 * leaves through rethrowUnchecked without a throws clause.
	 */
	public int executeUpdate2(String query)
	{
		try
		{
			Statement statement = connection.createStatement();
			int val;
			try { val = statement.executeUpdate(query); } finally { statement.close(); }
			
			return val;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	 }

	/**
	 * As executeUpdate2(String), with each ? of the query bound to the next value in order.
	 */
	public int executeUpdate2(String query, Object... values)
	{
		try (PreparedStatement statement = connection.prepareStatement(query))
		{
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			return statement.executeUpdate();
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	 }
	 
	/**
	 * Adds each element of the raw list as one SQL command and runs them all in one batch. An
	 * element that is not a String fails the cast and is rethrown like an SQL error.
	 */
	public int executeBatch(ArrayList list)
	{
		try
		{
			Statement statement = connection.createStatement();
			
			Iterator l = list.iterator();
			statement.clearBatch();
			while(l.hasNext())
			{
				statement.addBatch((String)l.next());
			}
			int[] val= statement.executeBatch(); 

			// The result is the number of commands executed, not rows affected. Three UPDATEs
			// touching ten rows each return 3.
			return val.length;
		}
		catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	 }
	
	/**
	 * Returns true when the first result is a ResultSet, and false for an update count or no
	 * result, as JDBC's Statement.execute defines.
	 */
	public boolean execute2(String sql) throws SQLException
	{
		Statement statement = connection.createStatement();
		boolean val= statement.execute(sql);

		return val;

	}
	
	/**
	 * tableName is pasted into the SQL as-is, so it must be a plain table identifier. All rows
	 * come back with no ORDER BY.
	 */
	public ResultSet queryTable(String tableName)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM " + tableName + ";");				
		return rs;
	}	
	
	/**
	 * Returns null, not a result, when DocumentFilter reports document type 5000 as not visible,
	 * so callers must null-check. Otherwise it returns the Act rows with that ID.
	 */
	public ResultSet getActById(int actId) throws SQLException
	{
		if (!DocumentFilter.getInstance().isTypeVisible(5000))
			return null;
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM Act WHERE ID=" + actId + ";");				
		return rs;
	}
	
	/**
	 * The inner join returns only versions whose Document row exists, with the document columns
	 * appended to each version row.
	 */
	public ResultSet getActVersionsByDocument(int documentId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM ActVersion JOIN Document ON (DocumentID=ID) WHERE DocumentID=" + documentId + ";");				
		return rs;
	}
	
	/**
	 * All versions of an act, oldest VersionStartDate first. Versions without a Document row are
	 * dropped by the inner join.
	 */
	public ResultSet getActVersionsByAct(int actId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM ActVersion JOIN Document ON (ActVersion.DocumentID=Document.ID) WHERE ActID=" + actId + " ORDER BY VersionStartDate ;");				
		return rs;
	}
	
	/**
	 * The LEFT JOIN keeps the newest version even if its Document row is missing. DESC with LIMIT
	 * 1 gives at most one row, the one with the latest start date.
	 */
	public ResultSet getLatestActVersion(int actId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM ActVersion LEFT JOIN Document ON (ActVersion.DocumentID=Document.ID) WHERE ActID=" + actId + " ORDER BY VersionStartDate DESC LIMIT 1;");				
		return rs;
	}
	
	public ResultSet getHolder(int holderId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM Holder WHERE ID=" + holderId + ";");				
		return rs;
	}
	
	/**
	 * Uses the same visibility gate as getActById, returning null when type 5000 is hidden. The
	 * Alt variant below runs the identical query with no gate.
	 */
	public ResultSet getPublisherDocumentRelations(int documentId) throws SQLException
	{
		if (!DocumentFilter.getInstance().isTypeVisible(5000))
			return null;
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationPublisherDocument WHERE DocumentID=" + documentId + ";");				
		return rs;
	}
	
	/**
	 * Same query as getPublisherDocumentRelations without the DocumentFilter check, so it never
	 * returns null.
	 */
	public ResultSet getPublisherDocumentRelationsAlt(int documentId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationPublisherDocument WHERE DocumentID=" + documentId + ";");				
		return rs;
	}
	
	/**
	 * One raw relation row per holder link of the document; getHoldersForDocument returns the
	 * holder names instead.
	 */
	public ResultSet getHolderDocumentRelations(int documentId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationHolderDocument WHERE DocumentID=" + documentId + ";");				
		return rs;
	}
	
	/**
	 * Each row carries the list ID, aliased ListID, before all Document columns. Entries whose
	 * document is missing from Document are dropped by the inner join.
	 */
	public ResultSet getDocumentsInList(int listId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT RelationDocumentList.ListID ListID, Document.* FROM RelationDocumentList JOIN Document ON ( DocumentID = ID ) WHERE ListID=" + listId + ";");				
		return rs;
		
	}

	/**
	 * Act versions are identified by their document ID, as in getActVersionDetails. This and the
	 * next two helpers read one relation table each, and an empty result means no relation.
	 */
	public ResultSet getActEndings(int actVersionID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationActEnding WHERE ActVersionID=" + actVersionID + ";");				
		return rs;
	}
	
	public ResultSet getChapterRelations(int actVersionID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationNegotiationChapter WHERE ActVersionID=" + actVersionID + ";");						
		return rs;
	}
	
	public ResultSet getCelexRelations(int actVersionID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationCelex WHERE ActVersionID=" + actVersionID + ";");				
		return rs;
	}
	
	/**
	 * Raw author links of one ePress document; getAuthorsForEPress joins the Author details and
	 * filters by type.
	 */
	public ResultSet getEPressAuthors(int epressID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationEPressAuthor WHERE ePressID=" + epressID + " ;" );
		return rs;
	}
	
	/**
	 * Both this and getOriginalDocuments start from an auxiliary document's ID and read the
	 * respective relation table unordered.
	 */
	public ResultSet getRefinedDocuments(int auxDocumentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationRefinedDocument WHERE AuxDocumentID=" + auxDocumentID + ";");				
		return rs;
	}
	
	public ResultSet getOriginalDocuments(int auxDocumentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationOriginalDocument WHERE AuxDocumentID=" + auxDocumentID + ";");				
		return rs;
	}

	/**
	 * Besides matching the ID, the row must pass the document-type clause DocumentFilter builds
	 * for table Column. A column hidden by the filter therefore gives an empty result rather than
	 * null.
	 */
	public ResultSet getColumnById(int columnId)
					throws SQLException
	{
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM Column WHERE ID=" + columnId + " "
				+ DocumentFilter.getInstance().buildDocumentTypeClause("AND","Column") +";");				
		
		return rs;
	}
	

	public ResultSet getNegotiationChapter(int chapterID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM NegotiationChapter WHERE ID=" + chapterID + ";");				
		return rs;
	}
	

	/**
	 * All scopes ordered by Sort, with no filter. getDocumentScope, by contrast, checks the filter
	 * first.
	 */
	public ResultSet getDocumentScopes()
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM DocumentScope ORDER BY Sort ;");				
		return rs;
	}
	
	/**
	 * Returns null when DocumentFilter does not allow the scope ID. Callers must tell this apart
	 * from an empty result, which means the scope row does not exist.
	 */
	public ResultSet getDocumentScope(int documentScopeId)
					throws SQLException
	{
		if (!DocumentFilter.getInstance().isDocumentScopeAllowed(documentScopeId))
			return null;
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM DocumentScope WHERE ID=" + documentScopeId + ";");				
		return rs;
	}
	

	public ResultSet getEPressPublisher(int epublisherID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM ePressPublisher WHERE ID=" + epublisherID + ";");				
		return rs;
	}
	

	/**
	 * Types of one publisher group, narrowed by the filter's type clause and ordered by Sort.
	 */
	public ResultSet getPublisherTypes(int publisherGroupID)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM PublisherType WHERE PublisherGroup=" + publisherGroupID + " " 
												+ DocumentFilter.getInstance().buildDocumentTypeClause(" AND ", "PublisherType")
												+ " ORDER BY Sort;");				
		return rs;
	}
	
	/**
	 * Restricts to PublisherGroup 4 and drops types whose bindToDocumentType equals the mnemonic
	 * of CategoryRegistry entry 1001000. The usual filter clause and Sort order then apply.
	 */
	public ResultSet getPublisherTypesExcludingDocType(int publisherGroupID)
	throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM PublisherType WHERE PublisherGroup=" + 4 + " " 
											+ " AND bindToDocumentType!=" + CategoryRegistry.getInstance().getEntry(1001000).getPonder() + " "
											+ DocumentFilter.getInstance().buildDocumentTypeClause(" AND ", "PublisherType")
											+ " ORDER BY Sort;");				
		return rs;
	}
	
	/**
	 * Finds the publisher's type through the join and returns the ID of the first row by Sort. It
	 * returns 0 when the publisher has no type or the filter clause removes it.
	 */
	public int getPublisherTypeId(int relationDocumentPublisherID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT PublisherType.ID, Sort FROM PublisherType " +
				"Join Publisher ON (PublisherType.ID=Publisher.PublisherTypeID ) WHERE Publisher.ID="+relationDocumentPublisherID+ " " 
				+ DocumentFilter.getInstance().buildDocumentTypeClause("AND", "PublisherType") 
				+ " ORDER BY Sort;");				
		
		try { return rs.next()?rs.getInt("ID"):0; } finally { statement.close(); }
		
	}
	public ResultSet getPublisher(int publisherID)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM Publisher WHERE ID=" + publisherID + ";");				
		return rs;
	}
	
	/**
	 * Distinct publishing dates across all publishers, with no defined order.
	 */
	public ResultSet getPublishDates()
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT DISTINCT Date FROM Publisher ;");				
		return rs;
	}
	
	/**
	 * Newest first: Date descending, then Number descending within the same date.
	 */
	public ResultSet getPublishersByType(int typeID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM Publisher WHERE PublisherTypeID=" + typeID + " ORDER BY Date DESC,Number DESC;");				

		return rs;
	}
	
	/**
	 * Lists ePress issues with a Magazine number derived from the document type, plus publisher
	 * year, number, title and column. The column is the parent column when the document's column
	 * has one in ColumnTree, otherwise the column itself (IFNULL). Failures are rethrown
	 * unchecked.
	 */
	public ResultSet getEPressIssues()
	{
		try
		{	
			Statement statement = connection.createStatement();
			
			// The same SQL is logged before it runs, so any edit has to be made to both strings
			// for the log to match.
			logger.debug("SELECT DISTINCT CAST(CASE WHEN Document.DocumentTypeID=37000 THEN 1"
					+ " WHEN (Document.DocumentTypeID=38000 OR Document.DocumentTypeID=39000) THEN 2"
					+ " WHEN (Document.DocumentTypeID>=40000 AND Document.DocumentTypeID<=50000) THEN 3"
					+ " WHEN (Document.DocumentTypeID=51000 OR Document.DocumentTypeID=52000) THEN 4"
					+ " WHEN (Document.DocumentTypeID>=55000 AND Document.DocumentTypeID<=65000) THEN 5"
					+ " WHEN (Document.DocumentTypeID>=70000 AND Document.DocumentTypeID<=80000) THEN 6"
					+ " WHEN (Document.DocumentTypeID=85000 OR Document.DocumentTypeID=86000) THEN 7"
					+ " WHEN (Document.DocumentTypeID=90000 OR Document.DocumentTypeID=91000) THEN 8"
					+ " WHEN (Document.DocumentTypeID=92500 OR Document.DocumentTypeID=93000) THEN 9"
					+ " END AS INTEGER ) as Magazine, Document.DocumentTypeID Type, ePressPublisher.ID ID, "
					+ "ePressPublisher.Year PublisherYear, "
					+ "ePressPublisher.Number Number, "
					+ "ePressPublisher.Title Title, "
					+ "IFNULL(ParentColumn.Name,ChildColumn.Name) ColumnName, "
					+ "IFNULL(ParentColumn.Sort,ChildColumn.Sort) ColumnSort, "
					+ "IFNULL(ParentColumn.ID,ChildColumn.ID) ColumnID "
					+ "FROM ePress LEFT JOIN Document ON (ePress.DocumentID=Document.ID) "
					+ "LEFT JOIN ePressPublisher ON (ePress.ePressPublisherID=ePressPublisher.ID) "
					+ "LEFT JOIN Column as ChildColumn ON ( Document.ColumnID= ChildColumn.ID ) "
					+ "LEFT JOIN ColumnTree ON (ColumnTree.ChildColumnID=ChildColumn.ID) "
					+ "LEFT JOIN Column as ParentColumn ON ( ColumnTree.ParentColumnID= ParentColumn.ID ) "
					+ "LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID) "
					+ "ORDER BY Magazine, PublisherYear DESC, Number DESC, Type, ColumnSort;" );
			
			// The CASE sorts document types into buckets. DocumentTypeID 45000 falls in
			// 40000..50000 and gets Magazine 3, 92500 gets 9, and a type matching no branch gets
			// NULL. DISTINCT collapses documents of the same issue, type and column into one row.
			ResultSet rs = statement.executeQuery("SELECT DISTINCT CAST(CASE WHEN Document.DocumentTypeID=37000 THEN 1"
					+ " WHEN (Document.DocumentTypeID=38000 OR Document.DocumentTypeID=39000) THEN 2"
					+ " WHEN (Document.DocumentTypeID>=40000 AND Document.DocumentTypeID<=50000) THEN 3"
					+ " WHEN (Document.DocumentTypeID=51000 OR Document.DocumentTypeID=52000) THEN 4"
					+ " WHEN (Document.DocumentTypeID>=55000 AND Document.DocumentTypeID<=65000) THEN 5"
					+ " WHEN (Document.DocumentTypeID>=70000 AND Document.DocumentTypeID<=80000) THEN 6"
					+ " WHEN (Document.DocumentTypeID=85000 OR Document.DocumentTypeID=86000) THEN 7"
					+ " WHEN (Document.DocumentTypeID=90000 OR Document.DocumentTypeID=91000) THEN 8"
					+ " WHEN (Document.DocumentTypeID=92500 OR Document.DocumentTypeID=93000) THEN 9"
					+ " END AS INTEGER ) as Magazine, Document.DocumentTypeID Type, ePressPublisher.ID ID, "
					+ "ePressPublisher.Year PublisherYear, "
					+ "ePressPublisher.Number Number, "
					+ "ePressPublisher.Title Title, "
					+ "IFNULL(ParentColumn.Name,ChildColumn.Name) ColumnName, "
					+ "IFNULL(ParentColumn.Sort,ChildColumn.Sort) ColumnSort, "
					+ "IFNULL(ParentColumn.ID,ChildColumn.ID) ColumnID "
					+ "FROM ePress LEFT JOIN Document ON (ePress.DocumentID=Document.ID) "
					+ "LEFT JOIN ePressPublisher ON (ePress.ePressPublisherID=ePressPublisher.ID) "
					+ "LEFT JOIN Column as ChildColumn ON ( Document.ColumnID= ChildColumn.ID ) "
					+ "LEFT JOIN ColumnTree ON (ColumnTree.ChildColumnID=ChildColumn.ID) "
					+ "LEFT JOIN Column as ParentColumn ON ( ColumnTree.ParentColumnID= ParentColumn.ID ) "
					+ "LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID) "
					+ "ORDER BY Magazine, PublisherYear DESC, Number DESC, Type, ColumnSort;" );
			logger.debug("#");
			return rs;
		}
		catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}	
	
	/**
	 * One publisher type by ID, further limited by the filter's type clause, so a hidden type
	 * yields no row.
	 */
	public ResultSet getPublisherType(int publisherTypeID)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM PublisherType WHERE ID=" + publisherTypeID
												+ DocumentFilter.getInstance().buildDocumentTypeClause("AND", "PublisherType") + ";");				
		return rs;
	}
	
	/**
	 * Raw JoinDocument rows for an original document. getJoinedDocuments adds the joined
	 * document's columns and the type filter.
	 */
	public ResultSet getJoinDocuments(int documentId)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM JoinDocument WHERE " + 
											  "OriginalDocumentID" + "=" + documentId + ";");				
		return rs;
	}
	
	/**
	 * Act-part links seen from one act version, given by its document ID. The first half takes
	 * relations where the version or its act is the source. The second half swaps source and
	 * destination and puts '0' in the part column, so every row reads as this side, then the other
	 * side. UNION drops duplicate rows.
	 */
	public ResultSet getActPartLinks(int actPartDocumentID)
	{
		try
		{
			Statement statement = connection.createStatement();
			
			logger.debug("SELECT RelationActPart.SourceAct, RelationActPart.SourceActVersion, RelationActPart.DestinationAct, "
						+ "RelationActPart.DestinationActVersion, RelationActPart.DestinationActPart FROM ActVersion LEFT JOIN RelationActPart"
						+ " ON (ActVersion.DocumentID=RelationActPart.SourceActVersion OR RelationActPart.SourceAct=ActVersion.ActID)"
						+ " WHERE ActVersion.DocumentID=" + actPartDocumentID + " UNION "
						+ "SELECT RelationActPart.DestinationAct, RelationActPart.DestinationActVersion, RelationActPart.SourceAct,"
						+ " RelationActPart.SourceActVersion, '0' "
						+ "FROM ActVersion LEFT JOIN RelationActPart ON (ActVersion.DocumentID=RelationActPart.DestinationActVersion "
						+ "OR RelationActPart.DestinationAct=ActVersion.ActID) "
						+ "WHERE ActVersion.DocumentID=" +  actPartDocumentID + ";");
			
				// A version with no links still yields rows whose relation columns are NULL,
				// because of the LEFT JOIN from ActVersion. An ID with no ActVersion row yields
				// nothing.
				ResultSet rs = statement.executeQuery("SELECT RelationActPart.SourceAct, RelationActPart.SourceActVersion, RelationActPart.DestinationAct, "
								+ "RelationActPart.DestinationActVersion, RelationActPart.DestinationActPart FROM ActVersion LEFT JOIN RelationActPart"
								+ " ON (ActVersion.DocumentID=RelationActPart.SourceActVersion OR RelationActPart.SourceAct=ActVersion.ActID)"
								+ " WHERE ActVersion.DocumentID=" + actPartDocumentID + " UNION "
								+ "SELECT RelationActPart.DestinationAct, RelationActPart.DestinationActVersion, RelationActPart.SourceAct,"
								+ " RelationActPart.SourceActVersion, '0' "
								+ "FROM ActVersion LEFT JOIN RelationActPart ON (ActVersion.DocumentID=RelationActPart.DestinationActVersion "
								+ "OR RelationActPart.DestinationAct=ActVersion.ActID) "
								+ "WHERE ActVersion.DocumentID=" +  actPartDocumentID + ";");
	
				return rs;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Same shape as getActPartLinks but matched only on exact version IDs in RelationActPart.
	 * Links recorded against the act as a whole are left out, and no NULL rows appear.
	 */
	public ResultSet getActPartLinksForVersion(int versionID) // rel bez veze sa aktima
	{
		try
		{
			Statement statement = connection.createStatement();
			
			logger.debug("SELECT RelationActPart.SourceAct, RelationActPart.SourceActVersion, RelationActPart.DestinationAct, "
					+ "RelationActPart.DestinationActVersion, RelationActPart.DestinationActPart FROM RelationActPart"
					+ " WHERE RelationActPart.SourceActVersion=" + versionID + " UNION "
					+ "SELECT RelationActPart.DestinationAct, RelationActPart.DestinationActVersion, RelationActPart.SourceAct,"
					+ " RelationActPart.SourceActVersion, '0' "
					+ "FROM RelationActPart WHERE RelationActPart.DestinationActVersion=" + versionID + ";");
		
				ResultSet rs = statement.executeQuery("SELECT RelationActPart.SourceAct, RelationActPart.SourceActVersion, RelationActPart.DestinationAct, "
						+ "RelationActPart.DestinationActVersion, RelationActPart.DestinationActPart FROM RelationActPart"
						+ " WHERE RelationActPart.SourceActVersion=" + versionID + " UNION "
						+ "SELECT RelationActPart.DestinationAct, RelationActPart.DestinationActVersion, RelationActPart.SourceAct,"
						+ " RelationActPart.SourceActVersion, '0' "
						+ "FROM RelationActPart WHERE RelationActPart.DestinationActVersion=" + versionID + ";");
				return rs;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Starts from Document instead of ActVersion. A document that is not an act version still
	 * returns its direct links, matched on ID only, while an act version also picks up links made
	 * against its act.
	 */
	public ResultSet getActPartLinksForDocument(int documentID)
	{
		try
		{
			Statement statement = connection.createStatement();
			
			logger.debug("SELECT RelationActPart.SourceAct, RelationActPart.SourceActVersion, RelationActPart.DestinationAct, "
					+ "RelationActPart.DestinationActVersion, RelationActPart.DestinationActPart FROM Document LEFT JOIN "
					+ "ActVersion ON (Document.ID=ActVersion.DocumentID) LEFT JOIN RelationActPart ON "
					+ "(Document.ID=RelationActPart.SourceActVersion OR RelationActPart.SourceAct=ActVersion.ActID)"
					+ " WHERE Document.ID=" + documentID + " UNION "
					+ "SELECT RelationActPart.DestinationAct, RelationActPart.DestinationActVersion, RelationActPart.SourceAct,"
					+ " RelationActPart.SourceActVersion, '0' FROM Document "
					+ "LEFT JOIN ActVersion ON (Document.ID=ActVersion.DocumentID) "
					+ "LEFT JOIN RelationActPart ON (Document.ID=RelationActPart.DestinationActVersion OR "
					+ "RelationActPart.DestinationAct=ActVersion.ActID) "
					+ "WHERE Document.ID=" + documentID + ";");
		
			ResultSet rs = statement.executeQuery("SELECT RelationActPart.SourceAct, RelationActPart.SourceActVersion, RelationActPart.DestinationAct, "
					+ "RelationActPart.DestinationActVersion, RelationActPart.DestinationActPart FROM Document LEFT JOIN "
					+ "ActVersion ON (Document.ID=ActVersion.DocumentID) LEFT JOIN RelationActPart ON "
					+ "(Document.ID=RelationActPart.SourceActVersion OR RelationActPart.SourceAct=ActVersion.ActID)"
					+ " WHERE Document.ID=" + documentID + " UNION "
					+ "SELECT RelationActPart.DestinationAct, RelationActPart.DestinationActVersion, RelationActPart.SourceAct,"
					+ " RelationActPart.SourceActVersion, '0' FROM Document "
					+ "LEFT JOIN ActVersion ON (Document.ID=ActVersion.DocumentID) "
					+ "LEFT JOIN RelationActPart ON (Document.ID=RelationActPart.DestinationActVersion OR "
					+ "RelationActPart.DestinationAct=ActVersion.ActID) "
					+ "WHERE Document.ID=" + documentID + ";");
		return rs;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
		
	/**
	 * Extensions of a parent document in ascending ExtensionOrder. The Aux variant below reads the
	 * auxiliary-document relation table the same way.
	 */
	public ResultSet getExtensionDocuments(int documentId)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationExtensionDocument WHERE " + 
											  "ParentDocumentID" + "=" + documentId + " ORDER BY ExtensionOrder;" );				
		return rs;
	}

	public ResultSet getExtensionAuxDocuments(int documentId)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationExtensionAuxDocument WHERE " + 
												"ParentDocumentID" + "=" + documentId + " ORDER BY ExtensionOrder;" );				
		return rs;
	}
	
	/**
	 * Raw relation rows where the act is the source, matched on act ID only, unordered.
	 */
	public ResultSet getActPartsBySourceAct(int actID)
					throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM RelationActPart WHERE SourceAct=" + actID + ";" );				
		return rs;
	}

	public ResultSet getDocumentTypes() throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM DocumentType ORDER BY ID;" );				
		return rs;
	}

	public ResultSet getDocumentType(int id) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT * FROM DocumentType WHERE ID=" + id + ";" );				
		return rs;
	}

	/**
	 * Looks the ID up in both Document and AuxDocument with one UNION, which needs compatible
	 * column lists in the two tables. If that query throws for any reason, the error is printed
	 * and a Document-only query runs on the same statement, so an ID present only in AuxDocument
	 * then gives an empty result.
	 */
	public ResultSet getDocumentOrAux(int id)
	{
		try
		{
			
			Statement statement = connection.createStatement();
			try
			{
				logger.debug("SELECT * FROM Document WHERE ID=" + id + ""
										+ "UNION SELECT * FROM " + "AuxDocument" + " WHERE ID=" + id + ";");

				ResultSet rs = statement.executeQuery("SELECT * FROM Document WHERE ID=" + id + " "
									+ "UNION SELECT * FROM " + "AuxDocument" + " WHERE ID=" + id + ";" );
	            			return rs;
	        
			}catch (Exception ex)
			{	
				ex.printStackTrace();
				logger.debug("Exception " + ex.getMessage() + "Trying ... " + "SELECT * FROM " + "Document" + " WHERE ID=" + id + ";");
				
				ResultSet rs;
				rs = statement.executeQuery("SELECT * FROM Document WHERE ID=" + id + ";" );
				return rs;
			}
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}

	/**
	 * Root holders: those never listed as ChildHolderID in HolderTree, limited by the holder type
	 * clause and ordered by Sort.
	 */
	public ResultSet getUnassignedHolders() throws SQLException
	{
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery
		("SELECT * FROM Holder WHERE Holder.ID NOT IN (SELECT ChildHolderID FROM HolderTree) "
						+	DocumentFilter.getInstance().buildDocumentTypeClause("AND", "Holder") +
						"ORDER BY Sort;");
		
		return rs;
	}
	
	/**
	 * Direct children of one holder through HolderTree, filtered and ordered by Sort. Deeper
	 * levels need one more call per child.
	 */
	public ResultSet getChildHolders(int holderID)
	{
		try
		{
			Statement statement = connection.createStatement();

			logger.debug("SELECT Holder.* FROM HolderTree JOIN Holder ON ( Holder.ID=HolderTree.ChildHolderID ) WHERE HolderTree.ParentHolderID='"
					+
					holderID
					+ "' " +
					DocumentFilter.getInstance().buildDocumentTypeClause("AND", "Holder") + " ORDER BY Sort;");
			
			ResultSet rs = statement.executeQuery
					("SELECT Holder.* FROM HolderTree JOIN Holder ON ( Holder.ID=HolderTree.ChildHolderID ) WHERE HolderTree.ParentHolderID="
									+
									holderID
									+ " " +
									DocumentFilter.getInstance().buildDocumentTypeClause("AND", "Holder") + " ORDER BY Sort;");
			
			return rs;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Parents of a column. The WHERE on ColumnTree drops rows the LEFT JOIN would keep, so only
	 * columns with a matching tree link return, and ColumnTree's columns follow Column's in each
	 * row.
	 */
	public ResultSet getParentColumns(int id) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery
						("SELECT * FROM Column LEFT JOIN ColumnTree ON (Column.ID=ColumnTree.ParentColumnID) WHERE ColumnTree.ChildColumnID=" + id + " "
										+	DocumentFilter.getInstance().buildDocumentTypeClause("AND", "Column")	+
										" ORDER BY Sort;");		
		return rs;
	}
	
	/**
	 * Children of a column, one level per call, with only Column's columns selected.
	 */
	public ResultSet getChildColumns(int id) throws SQLException
	{
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery
		("SELECT Column.* FROM ColumnTree JOIN Column ON ( Column.ID=ColumnTree.ChildColumnID ) WHERE ColumnTree.ParentColumnID="
										+	id + " "
										+	DocumentFilter.getInstance().buildDocumentTypeClause("AND", "Column")	+
										" ORDER BY Sort;");
		
		return rs;
	}
	
	/**
	 * Child chapters one level down, ordered by Sort, with no DocumentFilter clause applied.
	 */
	public ResultSet getChildChapters(int id) throws SQLException
	{
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery
		("SELECT NegotiationChapter.* FROM NegotiationChapterTree JOIN NegotiationChapter ON (NegotiationChapter.ID=NegotiationChapterTree.ChildChapterID) WHERE NegotiationChapterTree.ParentChapterID="
										+	id + " ORDER BY Sort;");
		
		return rs;
	}
	
	/**
	 * Documents joined to an original document, with the filter's type-ID clause applied. Rows
	 * carry all JoinDocument and Document columns.
	 */
	public ResultSet getJoinedDocuments(int id)
	{
		try
		{		
			Statement statement = connection.createStatement();
			logger.debug("SELECT * FROM JoinDocument JOIN Document ON (Document.ID=JoinDocument.JoinDocumentID) WHERE JoinDocument.OriginalDocumentID='"
					+id+ "' " +	DocumentFilter.getInstance().buildTypeIdClause("AND") + ";");
			ResultSet rs = statement.executeQuery
			("SELECT * FROM JoinDocument JOIN Document ON (Document.ID=JoinDocument.JoinDocumentID) WHERE JoinDocument.OriginalDocumentID="
					+id+	" " +DocumentFilter.getInstance().buildTypeIdClause("AND") + ";");
			
			return rs;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/** Gets publish info for a document. SELECT Publisher.Date ... */
	public ResultSet getPublisherInfoForDocument(int documentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		// Inner joins throughout. A document with no publisher relation returns no rows, and one
		// with two relations returns two.
		ResultSet rs = statement.executeQuery
		(	"SELECT Publisher.Date PublisherDate, " +
				"Publisher.Number PublisherNumber, " +
				"PublisherType.Name PublisherTypeName, " +
				"PublisherType.PublisherGroup PublisherTypePublisherGroup " +
					"FROM Document JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
									"JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " +
									"JOIN PublisherType ON ( Publisher.PublisherTypeID = PublisherType.ID ) " +
				"WHERE Document.ID=" + documentID + ";");
	
		return rs;
	}
	
	
	/**
	 * Holder names and IDs for a document in Holder.Sort order. Relations whose holder row is
	 * missing are dropped by the inner join.
	 */
	public ResultSet getHoldersForDocument(int documentID)
	{
		try
		{		
		
			Statement statement = connection.createStatement();
			logger.debug("SELECT Holder.Name HolderName, Holder.ID HolderID FROM Document " +
					"JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
					"JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) WHERE Document.ID=" + documentID + " ORDER BY Holder.Sort;");

			ResultSet rs = statement.executeQuery
				(	"SELECT Holder.Name HolderName, Holder.ID HolderID FROM Document " +
						"JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
						"JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) WHERE Document.ID=" + documentID + " ORDER BY Holder.Sort;");
		
			return rs;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/** Gets publisher dates only for the publisher group and holder group by the general rule. */
	public ResultSet getPublisherDatesForDocument(int documentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		// The join over both relation tables gives one row per holder-relation and
		// publisher-relation pair. A document linked to both listed holders returns each
		// qualifying date twice, and one linked to neither returns nothing.
		ResultSet rs = statement.executeQuery
		(	"SELECT Publisher.Date FROM RelationPublisherDocument " +
						"JOIN RelationHolderDocument ON ( RelationHolderDocument.DocumentID = RelationPublisherDocument.DocumentID ) " +
						"JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID )  " +
				"WHERE RelationPublisherDocument.DocumentID=" + documentID + " AND " +
						"(RelationHolderDocument.HolderID=" + 300058 + " OR RelationHolderDocument.HolderID=" + 200002	+ ") " +
						"AND " +
						"Publisher.PublisherTypeID=" + 5 + ";");
	
		return rs;
	}
	
	/** Returns the act type title of the given act. */
	public ResultSet getActTypeTitle(int actID) throws SQLException
	{
		// Acts without a matching ActType row return no row because of the inner join.
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery
		(	"SELECT ActType.Title ActTypeTitle FROM Act JOIN ActType ON ( Act.ActTypeID = ActType.ID ) "+
											"WHERE Act.ID = " + actID + " ;");
	
		return rs;		
	}
	
	/**
	 * Keeps authors whose BindToDocumentType shares a bit with the CategoryRegistry mnemonic of
	 * documentType, and whose AuthorType shares a bit with authorType. With mnemonic 4 and
	 * BindToDocumentType 6, BITAND gives 4, which is greater than 0, so the row is kept.
	 */
	public ResultSet getAuthorsForEPress(int ePressID, 
										 int documentType, 
										 int authorType)
	{
		try
		{
		Statement statement = connection.createStatement();
		
		ResultSet rs = null;
		try{
			rs = statement.executeQuery("SELECT Author.* FROM RelationEPressAuthor LEFT JOIN Author ON (RelationEPressAuthor.AuthorID=Author.ID)"
					+ " WHERE EPressID=" + ePressID + " AND (BITAND(BindToDocumentType,"
					+ CategoryRegistry.getInstance().getEntry(documentType).getPonder() + ") >0)"
					+ " AND (BITAND(RelationEPressAuthor.AuthorType,"
					+ authorType + ") >0) ;" );
		}catch(Exception ex){
			// When the first query fails, the older query without the author-type test is tried,
			// but only for ADD or REMOVE. For any other authorType, rs stays null and null is
			// returned.
			logger.debug("Get Author exception :: " + ex.getMessage() + " trying with old query ..."); 
			if(authorType == RelationEPressAuthor.ADD || authorType == RelationEPressAuthor.REMOVE) 
				rs = statement.executeQuery("SELECT Author.* FROM RelationEPressAuthor LEFT JOIN Author ON (RelationEPressAuthor.AuthorID=Author.ID)"
					+ " WHERE EPressID=" + ePressID + " AND (BITAND(BindToDocumentType,"
					+ CategoryRegistry.getInstance().getEntry(documentType).getPonder() + ") >0) ;" );
		}
		return rs;
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * The first query joins RelationEPressAuthor to get AuthorType, so an author with several
	 * relations appears once per relation. documentTypeID is used directly as the bit mask,
	 * without the CategoryRegistry lookup that getAuthorsForEPress does.
	 */
	public ResultSet getAuthorsForDocumentType(int documentTypeID) throws SQLException
	{
	
		Statement statement = connection.createStatement();
		ResultSet rs = null;
		
		try{
			rs=statement.executeQuery ("SELECT Name,ID,AuthorType FROM Author LEFT JOIN RelationEPressAuthor ON (Author.ID=RelationEPressAuthor.AuthorID)" +
									   "WHERE BITAND( BindtoDocumentType,  " + documentTypeID +
									   ") > 0  " +
									   "ORDER BY Name ;" );
		}catch(Exception ex){
			// The fallback reads Author alone and supplies the constant 1 as AuthorType, so
			// callers still find that column.
			rs=statement.executeQuery ("SELECT Name,ID,1 as AuthorType FROM Author WHERE BITAND( BindtoDocumentType,  " + documentTypeID +
									   ") > 0  " +
									   "ORDER BY Name ;" );
			
		}
		
		return rs;
	}
	
	/**
	 * Finds super-act versions, through RelationHierarchy SubActID to SuperActID, whose validity
	 * overlaps that of the version with the given document ID, aliased T. An end date that is NULL
	 * or equal to the sentinel literal in the query counts as open-ended. The six OR branches
	 * cover both open, one side open, and the three ways two closed ranges meet.
	 */
	public ResultSet getRelatedActVersions(int documentID)
	{
		try
		{
	    Statement statement = connection.createStatement();
	    logger.debug("SELECT Document.ID, Document.Title, Document.ListStyle,  Document.SubTitle, Document.DocumentScopeID, ActVersion.ActID ActID, "
					+ "ActVersion.VersionStartDate, ActVersion.VersionEndDate, ActType.Sort, PublisherType.Mnemonic, "
					+ "Publisher.Number, Publisher.Date "
					+ "FROM ActVersion AS T "
					+ "JOIN RelationHierarchy ON ( RelationHierarchy.SubActID = T.ActID ) "
					+ "LEFT JOIN ActVersion ON ( ActVersion.ActID = RelationHierarchy.SuperActID ) "
					+ "LEFT JOIN Document ON ( Document.ID = ActVersion.DocumentID ) "
					+ " LEFT JOIN Act ON ( ActVersion.ActID = Act.ID ) "
					+ " LEFT JOIN ActType ON ( Act.ActTypeID = ActType.ID ) "
					+ " LEFT JOIN RelationPublisherDocument ON ( ActVersion.DocumentID = RelationPublisherDocument.DocumentID ) "
					+ " LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) "
					+ " LEFT JOIN PublisherType ON ( Publisher.PublisherTypeID = PublisherType.ID ) "
					+ "WHERE T.DocumentID = " + documentID + " AND "
					+ " ( ( ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate = '0001-01-01' ) AND ( T.VersionEndDate IS NULL OR T.VersionEndDate = '0001-01-01' ) ) OR"
					+ " ( ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate = '0001-01-01' ) AND ActVersion.VersionStartDate < T.VersionEndDate ) OR"
					+ " ( ( T.VersionEndDate IS NULL OR T.VersionEndDate = '0001-01-01' )  AND T.VersionStartDate <= ActVersion.VersionEndDate ) OR"
					+ " ( ActVersion.VersionStartDate <= T.VersionStartDate AND T.VersionStartDate < ActVersion.VersionEndDate ) OR"
					+ " ( ActVersion.VersionStartDate < T.VersionEndDate AND T.VersionEndDate <= ActVersion.VersionEndDate ) OR"
					+ " ( T.VersionStartDate <= ActVersion.VersionStartDate AND ActVersion.VersionStartDate < T.VersionEndDate ))"
					+ " ORDER BY ActVersion.ActID, ActVersion.VersionStartDate ;" );
	    
	    // As an example, if T runs from month 1 to month 12 and a super version starts in month 6
	    // with no end, the second branch matches because 6 is less than 12. LEFT JOINs to
	    // publishers can repeat a version once per publisher relation.
	    ResultSet rs = statement.executeQuery( "SELECT Document.ID, Document.Title, Document.ListStyle,  Document.SubTitle, Document.DocumentScopeID, ActVersion.ActID ActID, "
				+ "ActVersion.VersionStartDate, ActVersion.VersionEndDate, ActType.Sort, PublisherType.Mnemonic, "
				+ "Publisher.Number, Publisher.Date "
				+ "FROM ActVersion AS T "
				+ "JOIN RelationHierarchy ON ( RelationHierarchy.SubActID = T.ActID ) "
				+ "LEFT JOIN ActVersion ON ( ActVersion.ActID = RelationHierarchy.SuperActID ) "
				+ "LEFT JOIN Document ON ( Document.ID = ActVersion.DocumentID ) "
				+ " LEFT JOIN Act ON ( ActVersion.ActID = Act.ID ) "
				+ " LEFT JOIN ActType ON ( Act.ActTypeID = ActType.ID ) "
				+ " LEFT JOIN RelationPublisherDocument ON ( ActVersion.DocumentID = RelationPublisherDocument.DocumentID ) "
				+ " LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) "
				+ " LEFT JOIN PublisherType ON ( Publisher.PublisherTypeID = PublisherType.ID ) "
				+ "WHERE T.DocumentID = " + documentID + " AND "
				+ " ( ( ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate = '0001-01-01' ) AND ( T.VersionEndDate IS NULL OR T.VersionEndDate = '0001-01-01' ) ) OR"
				+ " ( ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate = '0001-01-01' ) AND ActVersion.VersionStartDate < T.VersionEndDate ) OR"
				+ " ( ( T.VersionEndDate IS NULL OR T.VersionEndDate = '0001-01-01' )  AND T.VersionStartDate <= ActVersion.VersionEndDate ) OR"
				+ " ( ActVersion.VersionStartDate <= T.VersionStartDate AND T.VersionStartDate < ActVersion.VersionEndDate ) OR"
				+ " ( ActVersion.VersionStartDate < T.VersionEndDate AND T.VersionEndDate <= ActVersion.VersionEndDate ) OR"
				+ " ( T.VersionStartDate <= ActVersion.VersionStartDate AND ActVersion.VersionStartDate < T.VersionEndDate ))"
				+ " ORDER BY ActVersion.ActID, ActVersion.VersionStartDate ;" );
	    return rs;
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Reads the comment the current OS user, taken from the user.name property, left on a
	 * document. Returns the first matching text, or null when there is none. USER is double-quoted
	 * because it is an SQL keyword.
	 */
	public String getUserComment(int documentId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT CommentText FROM UserComment WHERE \"USER\"=\'" 
																			+ escapeSql(System.getProperty("user.name")) + "' AND DocumentID=" 
																			+ documentId + ";");	
		
		try
		{
			if(rs.next())
				return rs.getString("CommentText");
		}
		finally
		{
			statement.close();
		}

		return null;
	}

	/**
	 * Inserts when the user has no comment for the document yet, otherwise updates it. Returns the
	 * affected row count of whichever statement ran.
	 */
	public int setUserComment(String commentText, int documentId) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT CommentText FROM UserComment WHERE \"USER\"=\'" 
																			+ escapeSql(System.getProperty("user.name")) + "' AND DocumentID=" 
																			+ documentId + ";");
		
		int val = 0;
				
		// The first result is only used as an existence test. The select is closed and the insert
		// or update runs on a new statement.
		boolean exists = rs.next();
		statement.close();
		statement = connection.createStatement();
		if(!exists)
			val = statement.executeUpdate("INSERT INTO UserComment (User,DocumentID,CommentText) VALUES ('"
										 + escapeSql(System.getProperty("user.name")) + "', " + documentId + ", '" + escapeSql(commentText) + "') ;");	
		else
			val = statement.executeUpdate("UPDATE UserComment SET CommentText='" + escapeSql(commentText) + "'"
												+ " WHERE \"USER\"=\'" + escapeSql(System.getProperty("user.name")) + "' AND DocumentID=" 
												+ documentId + " ;");
		statement.close();
	
		return val;		
	}	
	
	/**
	 * Title and subtitle of the Document whose ID equals RelationActEnding.ActVersionID, for
	 * relations whose EndedActID matches the argument. A missing document leaves both NULL.
	 */
	public ResultSet getEndedActDocuments(int actVersionID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT Document.Title, Document.SubTitle FROM RelationActEnding LEFT JOIN Document ON (RelationActEnding.ActVersionID=Document.ID)"
													+ " WHERE EndedActID=" + actVersionID + ";"); 
		
		return rs;
	}
	
	
	/**
	 * Returns the law documents linked to the given act version through act parts, in both directions.
	 * Sorted by year, then (if byDate = true) by date, then by title, act part and version start date.
	 */
	public ResultSet getActPartDocumentsSorted(int docOrVersionID, boolean byDate)
	{
		try
		{
		String dateSort = "";
		
		// With byDate, "Date DESC," goes right after NodeYear, giving ORDER BY NodeYear DESC, Date
		// DESC, Document.Title, ActPart DESC, VersionStartDate DESC. Without it, titles sort
		// directly within each year.
		if (byDate)
			dateSort = " Date DESC, ";
		
		Statement statement = connection.createStatement();
		
		// The logged text matches the executed query below, so both must be edited together.
		logger.debug("SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date," +
					 "RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID, VersionEndDate, "+
					 "CASEWHEN(RelationActPart.DestinationAct=0,ActVersion.ActID,RelationActPart.DestinationAct ) ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, " +
					 "ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, "+
					 " RelationActPart.DestinationActPart ActPart " +
					 " FROM RelationActPart " +
					 " LEFT JOIN Document ON (RelationActPart.DestinationActVersion=Document.ID)" +
					 " LEFT JOIN ActVersion ON (ActVersion.DocumentID=RelationActPart.DestinationActVersion)" +
					 " LEFT JOIN RelationPublisherDocument ON (Document.ID=RelationPublisherDocument.DocumentID)" +
					 " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)" +
					 "WHERE RelationActPart.SourceActVersion = " +docOrVersionID+ "" +
					 "  AND (Document.DocumentTypeID IS NULL OR Document.DocumentTypeID=" + 5000 +")"+
					 "UNION " +
					 "SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
					 "RelationActPart.SourceActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title,"+
					 " Document.SubTitle, Document.DocumentScopeID, VersionEndDate, CASEWHEN( RelationActPart.SourceAct=0,ActVersion.ActID,RelationActPart.SourceAct) ActID, VersionStartDate,"+
					 " ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, "+
					 " RelationActPart.DestinationActPart ActPart " +
					 "FROM RelationActPart " +
					 "LEFT JOIN Document ON (RelationActPart.SourceActVersion=Document.ID) " +
					 "LEFT JOIN ActVersion ON (ActVersion.DocumentID=RelationActPart.SourceActVersion) " +
					 "LEFT JOIN RelationPublisherDocument ON (Document.ID=RelationPublisherDocument.DocumentID) " +
					 "LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
					 "WHERE RelationActPart.DestinationActVersion = " +docOrVersionID+
					 " AND RelationActPart.DestinationActPart='0' "+
					 "AND (Document.DocumentTypeID IS NULL OR Document.DocumentTypeID=" + 5000 +") "+
					 ""+
					"ORDER BY NodeYear DESC, "+dateSort+" Document.Title, ActPart DESC, VersionStartDate DESC;");
		
		// The first branch takes versions this ID points to as source, using the relation's act
		// unless it is 0, in which case the version's own ActID is used. The second branch takes
		// versions pointing at it, but only when they target the whole version (DestinationActPart
		// '0'). NodeYear and Date come from the publisher date, falling back to
		// PackagePublishingDate. Rows with a missing document (NULL type) are kept alongside type
		// 5000.
		ResultSet rs = statement.executeQuery("SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID, VersionEndDate, "+
											  "CASEWHEN(RelationActPart.DestinationAct=0,ActVersion.ActID,RelationActPart.DestinationAct ) ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, " +
											  "ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, "+
											  " RelationActPart.DestinationActPart ActPart " +
											  " FROM RelationActPart " +
											  " LEFT JOIN Document ON (RelationActPart.DestinationActVersion=Document.ID)" +
											  " LEFT JOIN ActVersion ON (ActVersion.DocumentID=RelationActPart.DestinationActVersion)" +
											  " LEFT JOIN RelationPublisherDocument ON (Document.ID=RelationPublisherDocument.DocumentID)" +
											  " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)" +
											  "WHERE RelationActPart.SourceActVersion = " +docOrVersionID+ "" +
											  "  AND (Document.DocumentTypeID IS NULL OR Document.DocumentTypeID=" + 5000 +") "+
											  "UNION " +
											  "SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
											  "RelationActPart.SourceActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title,"+
											  " Document.SubTitle, Document.DocumentScopeID, VersionEndDate, CASEWHEN( RelationActPart.SourceAct=0,ActVersion.ActID,RelationActPart.SourceAct) ActID, VersionStartDate,"+
											  " ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, "+
											  " RelationActPart.DestinationActPart ActPart " +
											  "FROM RelationActPart " +
											  "LEFT JOIN Document ON (RelationActPart.SourceActVersion=Document.ID) " +
											  "LEFT JOIN ActVersion ON (ActVersion.DocumentID=RelationActPart.SourceActVersion) " +
											  "LEFT JOIN RelationPublisherDocument ON (Document.ID=RelationPublisherDocument.DocumentID) " +
											  "LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
											  "WHERE RelationActPart.DestinationActVersion = " +docOrVersionID+
											  " AND RelationActPart.DestinationActPart='0' "+
											  "AND (Document.DocumentTypeID IS NULL OR Document.DocumentTypeID=" + 5000 +") "+
											  ""+
											  					"ORDER BY NodeYear DESC, "+dateSort+" Document.Title, ActPart DESC, VersionStartDate DESC;");
		
		return rs;
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	
	/**
	 * Like getActPartDocumentsSorted but with four UNION branches in both directions. Links made
	 * through the related act pick up every version of that act, and links made through a version
	 * pick up that version. The type must equal 5000, so rows with a missing Document drop out.
	 * Ordering ends at ActPart, with no VersionStartDate.
	 */
	public ResultSet getActPartDocumentsWithActs(int docOrVersionID, boolean byDate)
	{
		try
		{
		String dateSort = "";
		
		if (byDate)
			dateSort = " Date DESC, ";
		
		Statement statement = connection.createStatement();
		// Logged before execution with the same text as the query below, which has to be kept
		// identical when either is edited.
		logger.debug("SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID, VersionEndDate, "+
				" RelationActPart.DestinationAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, " +
				"ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, "+
				" RelationActPart.DestinationActPart ActPart " +
				" FROM RelationActPart " +
				" LEFT JOIN ActVersion ON (ActVersion.ActID=RelationActPart.DestinationAct)" +
				" LEFT JOIN Document ON (Document.ID=ActVersion.DocumentID)"+
				" LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				" LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)" +
				" WHERE RelationActPart.SourceActVersion = " +docOrVersionID+ "" +
				"  AND Document.DocumentTypeID=" + 5000 +" "+
				"UNION " +
				"SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
				" RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID,"+
				" VersionEndDate,  RelationActPart.DestinationAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1,"+
				" ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3,  RelationActPart.DestinationActPart ActPart "+
				" FROM RelationActPart " +
				" LEFT JOIN Document ON (Document.ID=RelationActPart.DestinationActVersion)" +
				" LEFT JOIN ActVersion  ON (Document.ID=ActVersion.DocumentID)" +
				" LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				" LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
				" WHERE RelationActPart.SourceActVersion = " +docOrVersionID+
				"  AND Document.DocumentTypeID=" + 5000 +" "+
				"UNION " +
				"SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
				" RelationActPart.SourceActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID,"+
				" VersionEndDate,  RelationActPart.SourceAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1,"+
				" ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3,  RelationActPart.DestinationActPart ActPart "+
				" FROM RelationActPart LEFT JOIN ActVersion ON (ActVersion.ActID=RelationActPart.SourceAct)" +
				" LEFT JOIN Document ON (Document.ID=ActVersion.DocumentID)" +
				" LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				" LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
				" WHERE RelationActPart.DestinationActVersion = " +docOrVersionID+
				" AND RelationActPart.DestinationActPart='0' "+ " AND Document.DocumentTypeID=" + 5000 +" "+
				"UNION " +
				"SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
				" RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID,"+
				" VersionEndDate,  RelationActPart.DestinationAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1,"+
				" ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3,  RelationActPart.DestinationActPart ActPart "+
				" FROM RelationActPart " +
				" LEFT JOIN Document ON (Document.ID=RelationActPart.SourceActVersion)" +
				" LEFT JOIN ActVersion  ON (Document.ID=ActVersion.DocumentID)" +
				" LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				" LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
				" WHERE RelationActPart.DestinationActVersion = " +docOrVersionID+
				" AND RelationActPart.DestinationActPart='0' " + " AND Document.DocumentTypeID=" + 5000 +
				" ORDER BY NodeYear DESC, "+dateSort+" Document.Title, ActPart DESC;");
		
		ResultSet rs = statement.executeQuery("SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID, VersionEndDate, "+
				  " RelationActPart.DestinationAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, " +
				  "ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, "+
				  " RelationActPart.DestinationActPart ActPart " +
				  " FROM RelationActPart " +
				  " LEFT JOIN ActVersion ON (ActVersion.ActID=RelationActPart.DestinationAct)" +
				  " LEFT JOIN Document ON (Document.ID=ActVersion.DocumentID)"+
				  " LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				  " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)" +
				  " WHERE RelationActPart.SourceActVersion = " +docOrVersionID+ "" +
				  "  AND Document.DocumentTypeID=" + 5000 +" "+
				  "UNION " +
				  "SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
				  " RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID,"+
				  " VersionEndDate,  RelationActPart.DestinationAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1,"+
				  " ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3,  RelationActPart.DestinationActPart ActPart "+
				  " FROM RelationActPart " +
				  " LEFT JOIN Document ON (Document.ID=RelationActPart.DestinationActVersion)" +
				  " LEFT JOIN ActVersion  ON (Document.ID=ActVersion.DocumentID)" +
				  " LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				  " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
				  " WHERE RelationActPart.SourceActVersion = " +docOrVersionID+
				  "  AND Document.DocumentTypeID=" + 5000 +" "+
				  "UNION " +
				  "SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
				  " RelationActPart.SourceActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID,"+
				  " VersionEndDate,  RelationActPart.SourceAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1,"+
				  " ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3,  RelationActPart.DestinationActPart ActPart "+
				  " FROM RelationActPart LEFT JOIN ActVersion ON (ActVersion.ActID=RelationActPart.SourceAct)" +
				  " LEFT JOIN Document ON (Document.ID=ActVersion.DocumentID)" +
				  " LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				  " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
				  " WHERE RelationActPart.DestinationActVersion = " +docOrVersionID+
				  " AND RelationActPart.DestinationActPart='0' "+ " AND Document.DocumentTypeID=" + 5000 +" "+
				  "UNION " +
				  "SELECT COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, COALESCE(Publisher.Date,Document.PackagePublishingDate) Date,"+ 
				  " RelationActPart.DestinationActVersion ID, Document.ListStyle, Document.DocumentTypeID, Document.Title, Document.SubTitle, Document.DocumentScopeID,"+
				  " VersionEndDate,  RelationActPart.DestinationAct ActID, VersionStartDate, ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1,"+
				  " ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3,  RelationActPart.DestinationActPart ActPart "+
				  " FROM RelationActPart " +
				  " LEFT JOIN Document ON (Document.ID=RelationActPart.SourceActVersion)" +
				  " LEFT JOIN ActVersion  ON (Document.ID=ActVersion.DocumentID)" +
				  " LEFT JOIN RelationPublisherDocument ON (ActVersion.DocumentID=RelationPublisherDocument.DocumentID)" +
				  " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"+
				  " WHERE RelationActPart.DestinationActVersion = " +docOrVersionID+
				  " AND RelationActPart.DestinationActPart='0' "+ " AND Document.DocumentTypeID=" + 5000 +
				  " ORDER BY NodeYear DESC, "+dateSort+" Document.Title, ActPart DESC;");
		
		return rs;
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Removes every act-part relation that has the ID on either side. Returns the number of
	 * deleted rows, 0 when none, and rethrows failures unchecked.
	 */
	public int deleteActParts(int documentID) 
	{
		try
		{
			Statement statement = connection.createStatement();
			int val = statement.executeUpdate("DELETE FROM RelationActPart WHERE SourceActVersion=" + 
												  documentID + " OR DestinationActVersion=" + 
												  documentID + ";");	
			return val;
		} catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Returns the PackageDate of one Package row with that Version. When the row is missing, the
	 * date is NULL, or the query fails, the current time is returned instead, so callers never get
	 * null.
	 */
	public Date getPackageDate(int version){
		 try {
			Statement statement = connection.createStatement();
			ResultSet rs = statement.executeQuery("SELECT PackageDate FROM Package WHERE Version=" 
					 							  + version + " LIMIT 1;" );
			 
			 if(rs.next() && rs.getDate("PackageDate") != null)
				 return rs.getDate("PackageDate");
			 else
				 return new Date();
			 
		} catch (SQLException e) {			
			return new Date();
		}
		 
	}
	
	/**
	 * Replaces the document's rows in RelationUpdateList: it deletes them, then inserts one row
	 * with download time, OS user and package date. If the delete fails, the insert is skipped.
	 * Either failure is logged and returns 0; otherwise the insert count, 1, is returned.
	 */
	public int insertUpdatedDocument(int documentId, Date updateTime, Date packageDate){
		
		try {
			Statement statement = connection.createStatement();
			
			statement.executeUpdate("DELETE FROM RelationUpdateList" +  
					                " WHERE " + "DocumentID=" + documentId + " ;");
			
			statement.close();
			statement = connection.createStatement();
			int val = statement.executeUpdate("INSERT INTO RelationUpdateList" +
					                          " (DocumentID,DownloadTime,User,PackageDate" +
					                          ") VALUES(" + documentId +   
					                          ", '" + DateUtil.formatDate(updateTime) + "'" +  
					                          ", '" + escapeSql(System.getProperty("user.name")) + "'" +
					                          ", '" + DateUtil.formatDate(packageDate) + "'" +						  
					                         " );"); 			
			statement.close();
			return val;
			
		} catch (SQLException e) {
								
			logger.warn("Insert Updated Document Exception" + e.getMessage());
		
			return 0;
		}	
	}
	
	/**
	 * Appends one history row per call and never removes earlier rows, so repeated downloads of a
	 * document accumulate. Returns 1, or 0 after logging and printing an SQLException.
	 */
	public int insertUpdateHistory(int documentId, Date downloadTime){
		
		try {
			Statement statement = connection.createStatement();
			int val = statement.executeUpdate("INSERT INTO RelationUpdateHistory" + 
					                          " (DocumentID,DownloadTime, User) VALUES(" +
					                          documentId +   
					                          ", '" + DateUtil.formatDate(downloadTime) + "'" +  
					                          ", '" + escapeSql(System.getProperty("user.name")) + "');"); 			
			return val;
			
		} catch (SQLException e) {
								
			logger.warn("Insert Update History Document Exception DocID=" + documentId + " :: " + e.getMessage());
			e.printStackTrace();
			return 0;
		}	
	}
	
	/**
	 * Sets the bit of value 2 in ListStyle with BITOR: 5 becomes 7, and 7 stays 7, so repeated
	 * calls change nothing further. Returns the rows updated, which is 0 for an unknown ID, and
	 * also 0 on SQLException without logging.
	 */
	public int setDocumentFlag(int documentId){
		
		try {
			Statement statement = connection.createStatement();
			int val = statement.executeUpdate("UPDATE Document" + 
							                  " SET ListStyle" +
							                  "=BITOR(ListStyle,2) WHERE ID=" 
							                  + documentId + " ;"); 

			return val;
			
		} catch (SQLException e) {
			
			return 0;
		}	
	}
	
	/**
	 * Returns ParentDocumentID from the first extension relation of the document, or the
	 * document's own ID when it is not an extension. Only one level is followed.
	 */
	public int getParentDocumentId(int documentId) throws SQLException
	{
		int parentDocId= documentId;
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT ParentDocumentID FROM RelationExtensionDocument WHERE DocumentID=" + documentId + ";" );
		if(rs.next())
			parentDocId = rs.getInt("ParentDocumentID"); 
		
		return parentDocId;				
	}

	/**
	 * MAX over an empty Package table is NULL, which getInt reads as 0. An empty table and a
	 * failed query therefore both return 0.
	 */
	public int getMaxPackageVersion(){
		
		int packageMaxId = 0;
		
		try {
			Statement statement = connection.createStatement();
			ResultSet rs = statement.executeQuery("SELECT MAX(Version) FROM Package;" );		
			
			 if(rs.next())
				 packageMaxId = rs.getInt(1);
			
		} catch (SQLException e) {
			
			return packageMaxId;
		}	
		return packageMaxId;
	}
	
	
	/**
	 * Returns null when type 5000 is hidden. Otherwise it returns each chapter relation of the
	 * version with the chapter name, which stays NULL when the chapter row is missing.
	 */
	public ResultSet getNegotiationChapterRelations(int versionID) throws SQLException
	{
		if (!DocumentFilter.getInstance().isTypeVisible(5000))
			return null;
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT ActVersionID ActVersionID, NegotiationChapterID ChapterID, NegotiationChapter.Name ChapterName, " +
											  "RelationNegotiationChapter.Version RelationNegotiationChapterVersion  FROM RelationNegotiationChapter " +
											  "LEFT JOIN NegotiationChapter ON (RelationNegotiationChapter.NegotiationChapterID=NegotiationChapter.ID) " +
											  "WHERE ActVersionID=" + versionID + ";" );
		
		return rs;
	}
	
	/**
	 * Same gate and row shape as getNegotiationChapterRelations, for CELEX relations, adding the
	 * Celex name and link.
	 */
	public ResultSet getCelexRelationsForActVersion(int versionID) throws SQLException
	{
		if (!DocumentFilter.getInstance().isTypeVisible(5000))
			return null;
		
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery
				("SELECT ActVersionID ActVersionID, CelexID CelexID, Celex.Name CelexName, Celex.Link CelexLink, " +
						"RelationCelex.Version RelationCelexVersion  FROM RelationCelex " +
						"LEFT JOIN Celex ON (RelationCelex.CelexID=Celex.ID) " +
						"WHERE ActVersionID=" + versionID + ";" );
		
		return rs;
	}
	
	/**
	 * All detail columns of a Document with its type, column and scope. Several aliases repeat
	 * (DocumentTypeID, DocumentScopeID, ColumnID), and reading by a repeated name returns the
	 * first such column, which is the Document's own value.
	 */
	public ResultSet getDocumentDetails(int documentID)  {
		try
		{	
			Statement statement;
			statement = connection.createStatement();
			ResultSet rs = statement.executeQuery(
					 "SELECT Document.ID DocumentID, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM Document " +
						"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
						"LEFT JOIN Column on (Document.ColumnID=Column.ID) " +
						"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID)" +
						" WHERE Document.ID=" + documentID + ";" );
			logger.debug("SELECT Document.ID DocumentID, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM Document " +
					"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (Document.ColumnID=Column.ID) " +
					"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID)" +
					" WHERE Document.ID=" + documentID + ";" );
		
		return rs;
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Uses the same aliases as getDocumentDetails but reads AuxDocument, so both results can be
	 * read with the same column names.
	 */
	public ResultSet getAuxDocumentDetails(int auxDocumentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT AuxDocument.ID DocumentID, Path DocumentPath, AuxDocument.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, AuxDocument.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM AuxDocument " +
					"LEFT JOIN DocumentType on (AuxDocument.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (AuxDocument.ColumnID=Column.ID) " +
					"LEFT JOIN DocumentScope on (AuxDocument.DocumentScopeID=DocumentScope.ID)" +
					" WHERE AuxDocument.ID=" + auxDocumentID + ";" );
		
		return rs;
	}

	/**
	 * Matches on ActVersion.DocumentID, the ID that identifies act versions. The single row
	 * combines version, document, type, column, scope, act and act type columns.
	 */
	public ResultSet getActVersionDetails(int actVersionID) throws SQLException
	{
		Statement statement = connection.createStatement();
		
		ResultSet rs;
		
		try{
		rs = statement.executeQuery(
				 "SELECT DocumentID DocumentID, ActID ActID, VersionStartType VersionStartType, VersionStartDate VersionStartDate, VersionEndDate VersionEndDate, VersionInUseDate VersionInUseDate, VersionInUseDate1 VersionInUseDate1, VersionInUseDate2 VersionInUseDate2, VersionInUseDate3 VersionInUseDate3, ActEndComment ActEndComment, PatternDesc PatternDesc, ActTerminationComment ActTerminationComment, ActVersion.Sort ActVersionSort, ActVersion.Version ActVersionVersion, Document.ID DocumentID, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion, Act.ID ActID, Act.StartDate ActStartDate, Act.SignatureDate ActSignatureDate, Act.RatificationDate ActRatificationDate, Act.InternationalStartDate ActInternationalStartDate, Act.EndDate ActEndDate, Act.InUseDate ActInUseDate, ActTypeID ActTypeID, ActStartType ActStartType, Act.Version ActVersion, ActType.ID ActTypeID, ActType.Title ActTypeTitle, ActType.Sort ActTypeSort, ActType.Version ActTypeVersion FROM ActVersion " +
					"LEFT JOIN Document on (ActVersion.DocumentID=Document.ID) " +
					"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (Document.ColumnID=Column.ID) " + 
					"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID) " +
					"LEFT JOIN Act on (ActVersion.ActID=Act.ID) " + 
					"LEFT JOIN ActType on (Act.ActTypeID=ActType.ID)" +
					" WHERE ActVersion.DocumentID=" + actVersionID + ";" );
		}catch(Exception ex){
			// If the full query fails, it is retried with NULL in place of PatternDesc, keeping
			// the PatternDesc name for readers. A second failure propagates as SQLException.
			rs = statement.executeQuery(
					 "SELECT DocumentID DocumentID, ActID ActID, VersionStartType VersionStartType, VersionStartDate VersionStartDate, VersionEndDate VersionEndDate, VersionInUseDate VersionInUseDate, VersionInUseDate1 VersionInUseDate1, VersionInUseDate2 VersionInUseDate2, VersionInUseDate3 VersionInUseDate3, ActEndComment ActEndComment, " 
					 +"NULL PatternDesc, ActTerminationComment ActTerminationComment, ActVersion.Sort ActVersionSort, ActVersion.Version ActVersionVersion, Document.ID DocumentID, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion, Act.ID ActID, Act.StartDate ActStartDate, Act.SignatureDate ActSignatureDate, Act.RatificationDate ActRatificationDate, Act.InternationalStartDate ActInternationalStartDate, Act.EndDate ActEndDate, Act.InUseDate ActInUseDate, ActTypeID ActTypeID, ActStartType ActStartType, Act.Version ActVersion, ActType.ID ActTypeID, ActType.Title ActTypeTitle, ActType.Sort ActTypeSort, ActType.Version ActTypeVersion FROM ActVersion " +
					"LEFT JOIN Document on (ActVersion.DocumentID=Document.ID) " +
					"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (Document.ColumnID=Column.ID) " + 
					"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID) " +
					"LEFT JOIN Act on (ActVersion.ActID=Act.ID) " + 
					"LEFT JOIN ActType on (Act.ActTypeID=ActType.ID)" +
					" WHERE ActVersion.DocumentID=" + actVersionID + ";" );
		}

		return rs;
	}
	
	/**
	 * The shared document detail columns, preceded by the advice's number, corrected number,
	 * creation date and version, keyed by OfficialAdvice.DocumentID.
	 */
	public ResultSet getOfficialAdviceDetails(int officialAdviceID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT DocumentID DocumentID, OfficialAdvice.Number OfficialAdviceNumber, CorrectedNumber OfficialAdviceCorrectedNumber, OfficialAdvice.CreationDate OfficialAdviceCreationDate, OfficialAdvice.Version OfficialAdviceVersion, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM OfficialAdvice " +
					"LEFT JOIN Document on (OfficialAdvice.DocumentID=Document.ID) " +
					"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (Document.ColumnID=Column.ID) " + 
					"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID)" + 
					" WHERE OfficialAdvice.DocumentID=" + officialAdviceID + ";" );

		return rs;
	}

	/**
	 * Same layout as getOfficialAdviceDetails for LawPractice, with columns prefixed LawPractice.
	 */
	public ResultSet getLawPracticeDetails(int lawPracticeID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT DocumentID DocumentID, LawPractice.Number LawPracticeNumber, CorrectedNumber LawPracticeCorrectedNumber, LawPractice.CreationDate LawPracticeCreationDate, LawPractice.Version LawPracticeVersion, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM LawPractice " +
					"LEFT JOIN Document on (LawPractice.DocumentID=Document.ID) " +
					"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (Document.ColumnID=Column.ID) " + 
					"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID)" +
					" WHERE LawPractice.DocumentID=" + lawPracticeID + ";" );

		return rs;
	}

	/**
	 * Same layout again for InternationalLawPractice, with its own column prefixes.
	 */
	public ResultSet getInternationalLawPracticeDetails(int lawPracticeID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT DocumentID DocumentID, InternationalLawPractice.Number InternationalLawPracticeNumber, CorrectedNumber InternationalLawPracticeCorrectedNumber, InternationalLawPractice.CreationDate InternationalLawPracticeCreationDate, InternationalLawPractice.Version InternationalLawPracticeVersion, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM InternationalLawPractice " +
					"LEFT JOIN Document on (InternationalLawPractice.DocumentID=Document.ID) " +
					"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
					"LEFT JOIN Column on (Document.ColumnID=Column.ID) " + 
					"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID)" + 
					" WHERE InternationalLawPractice.DocumentID=" + lawPracticeID + ";" );

		return rs;
	}

	/**
	 * Tariff rows have no corrected number, so only number, creation date and version precede the
	 * shared document columns.
	 */
	public ResultSet getTariffDetails(int tariffID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT DocumentID DocumentID, Tariff.Number TariffNumber, Tariff.CreationDate TariffCreationDate, Tariff.Version TariffVersion, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion FROM Tariff " +
				 	"LEFT JOIN Document on (Tariff.DocumentID=Document.ID) " +
				 	"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
				 	"LEFT JOIN Column on (Document.ColumnID=Column.ID) " +
				 	"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID)" +
				 	" WHERE Tariff.DocumentID=" + tariffID + ";" );

		return rs;
	}

	/**
	 * Adds the issue columns from ePressPublisher (title, year, number, BindToDocumentType)
	 * through a LEFT JOIN, so a missing publisher leaves them NULL.
	 */
	public ResultSet getEPressDetails(int epressID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT DocumentID DocumentID, ePressPublisherID ePressPublisherID, ePress.PublishingDate ePressPublishingDate, ePress.Archive ePressArchive, ePress.Version ePressVersion, Document.ID DocumentID, Path DocumentPath, Document.Title DocumentTitle, DocumentTypeID DocumentTypeID, SubTitle DocumentSubtitle, DocumentScopeID DocumentScopeID, ColumnID ColumnID, PackagePublishingDate PackagePublishingDate, Document.Version DocumentVersion, Comment Comment, ListStyle ListStyle, DocumentType.ID DocumentTypeID, DocumentType.Name DocumentTypeName, DocumentType.Ponder DocumentTypePonder, DocumentType.Version DocumentTypeVersion, DocumentScope.ID DocumentScopeID, DocumentScope.Title DocumentScopeTitle, DocumentScope.Mnemonic DocumentScopeMnemonic, DocumentScope.Sort DocumentScopeSort, DocumentScope.Version DocumentScopeVersion, Column.ID ColumnID, Column.Name ColumnName, Column.Mnemonic ColumnMnemonic, Column.Sort ColumnSort, Column.BindToDocumentType ColumnBindToDocumentType, Column.Version ColumnVersion, ePressPublisher.ID ePressPublisherID, ePressPublisher.Title ePressPublisherTitle, ePressPublisher.Year ePressPublisherYear, ePressPublisher.Number ePressPublisherNumber, ePressPublisher.Version ePressPublisherVersion, ePressPublisher.BindToDocumentType ePressPublisherBindToDocumentType FROM ePress " +
				 	"LEFT JOIN Document on (ePress.DocumentID=Document.ID) " +
				 	"LEFT JOIN DocumentType on (Document.DocumentTypeID=DocumentType.ID) " +
				 	"LEFT JOIN Column on (Document.ColumnID=Column.ID) " + 
				 	"LEFT JOIN DocumentScope on (Document.DocumentScopeID=DocumentScope.ID) " + 
				 	"LEFT JOIN ePressPublisher on (ePress.ePressPublisherID=ePressPublisher.ID)" + 
				 	" WHERE ePress.DocumentID=" + epressID + ";" );

		return rs;
	}
	
	/**
	 * All publisher relations of a document with publisher and type columns. LEFT JOINs keep
	 * relations whose publisher or type row is missing, with NULL values.
	 */
	public ResultSet getPublisherDetails(int documentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT RelationPublisherDocument.DocumentID DocumentID, Publisher.ID PublisherID, PublisherTypeID PublisherTypeID, Publisher.Date PublisherDate, Publisher.Number PublisherNumber, Publisher.Version PublisherVersion, PublisherType.ID PublisherTypeID, PublisherType.Name PublisherTypeName, PublisherType.Mnemonic PublisherTypeMnemonic, PublisherType.Sort PublisherTypeSort, PublisherType.PublisherGroup PublisherTypePublisherGroup, PublisherType.BindToDocumentType PublisherTypeBindToDocumentType, PublisherType.Version PublisherTypeVersion FROM RelationPublisherDocument " +
				 	"LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID=Publisher.ID ) " +
				 	"LEFT JOIN PublisherType ON ( Publisher.PublisherTypeID = PublisherType.ID ) " + 
				 	"WHERE RelationPublisherDocument.DocumentID=" + documentID + ";" );

		return rs;
	}
	
	/**
	 * Runs the same query as getPublisherDetails and returns the same rows.
	 */
	public ResultSet getPublisherDetailsAlt(int documentID) throws SQLException
	{
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(
				 "SELECT RelationPublisherDocument.DocumentID DocumentID, Publisher.ID PublisherID, PublisherTypeID PublisherTypeID, Publisher.Date PublisherDate, Publisher.Number PublisherNumber, Publisher.Version PublisherVersion, PublisherType.ID PublisherTypeID, PublisherType.Name PublisherTypeName, PublisherType.Mnemonic PublisherTypeMnemonic, PublisherType.Sort PublisherTypeSort, PublisherType.PublisherGroup PublisherTypePublisherGroup, PublisherType.BindToDocumentType PublisherTypeBindToDocumentType, PublisherType.Version PublisherTypeVersion FROM RelationPublisherDocument " +
				 	"LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID=Publisher.ID ) " +
				 	"LEFT JOIN PublisherType ON ( Publisher.PublisherTypeID = PublisherType.ID ) " + 
				 	"WHERE RelationPublisherDocument.DocumentID=" + documentID + ";" );

		return rs;
	}
	
	public ResultSet getMyList(int listID) throws SQLException
	{
		Statement statement;
		
		statement = connection.createStatement();
		
		ResultSet rs = statement.executeQuery("SELECT * FROM MyLists WHERE " + 
											  "MyLists.ID=" + listID + ";");		
		return rs;
	}
	
	/**
	 * Empties RelationUpdateList for all documents and users. Returns the rows deleted, or 0 after
	 * logging.
	 */
	public int clearUpdatedDocuments() {
		try {
			Statement statement = connection.createStatement();
			int val = statement.executeUpdate("DELETE FROM RelationUpdateList;");				
			return val;
			
		} catch (SQLException e) {
			logger.warn("Clear Updated Document Exception" + e.getMessage());
		
			return 0;
		}
	}
	
	/**
	 * Deletes four tables in this order on one statement and sums the counts. With 2 lists, 10
	 * list entries, 30 history rows and 5 update rows, it returns 47. No user filter applies, so
	 * every user's data goes. If a delete throws, 0 is returned even though earlier tables may
	 * already be empty.
	 */
	public int clearUserData() {
		try {
			int val = 0;			
			Statement statement = connection.createStatement();
			val = statement.executeUpdate("DELETE FROM MyLists;");
			val += statement.executeUpdate("DELETE FROM RelationDocumentList;");
			val += statement.executeUpdate("DELETE FROM GUIHistory;");
			val += statement.executeUpdate("DELETE FROM RelationUpdateList;");		
			return val;
			
		} catch (SQLException e) {
			logger.warn("Clear User Data Exception" + e.getMessage());
		
			return 0;
		}
	}
	
	/**
	 * BITAND with -3 clears only the bit of value 2, since -3 in two's complement has every other
	 * bit set: ListStyle 7 becomes 5. The WHERE limits the update to flagged rows, so the count is
	 * the number of flags cleared. SQLException returns 0.
	 */
	public  int clearDocumentFlags() {
		
		try{
			Statement statement = connection.createStatement();
			int val = statement.executeUpdate("UPDATE Document" +
					                          " SET ListStyle" + 
					                          "=BITAND(ListStyle,(-3)) WHERE BITAND(" +
					                          "ListStyle,2)=2;" );
			return val;
		} catch (SQLException e) {
			return 0;
		}		
	}

	
	/**
	 * For each document in the current OS user's lists, collects the acts and versions it links to
	 * through RelationActPart in four ways. These are its act as source, its version as source,
	 * its version as destination, and its act as destination. Rows are DocumentID, other act and
	 * other version. UNION drops duplicates, and list entries without links give rows with NULL
	 * act columns.
	 */
	public ResultSet getMyListActRelations() {
		try{
			Statement statement = connection.createStatement();
			
			logger.debug("SELECT RelationDocumentList.DocumentID, RelationActPart.DestinationAct, RelationActPart.DestinationActVersion "
							 	+ "FROM MyLists LEFT JOIN RelationDocumentList" +
										" ON (MyLists.ID" +
										"=RelationDocumentList.ListID" +
										") LEFT JOIN ActVersion ON (RelationDocumentList.DocumentID" +
										"=ActVersion.DocumentID) LEFT JOIN RelationActPart" +
										" ON ( RelationActPart.SourceAct" +
										"=ActVersion.ActID) WHERE MyLists.\"USER\"='" +
										escapeSql(System.getProperty("user.name")) + "' UNION "+
										"SELECT RelationDocumentList.DocumentID, RelationActPart.DestinationAct, RelationActPart.DestinationActVersion " +
										"FROM MyLists LEFT JOIN RelationDocumentList ON (MyLists.ID=RelationDocumentList.ListID) " +
										"LEFT JOIN RelationActPart ON (RelationDocumentList.DocumentID=RelationActPart.SourceActVersion ) " +
										"WHERE MyLists.\"USER\"='" + escapeSql(System.getProperty("user.name")) + "' UNION "+
										"SELECT RelationDocumentList.DocumentID, RelationActPart.SourceAct, RelationActPart.SourceActVersion " +
										"FROM MyLists LEFT JOIN RelationDocumentList ON (MyLists.ID=RelationDocumentList.ListID) " +
										"LEFT JOIN RelationActPart ON (RelationDocumentList.DocumentID=RelationActPart.DestinationActVersion ) " +
										"WHERE MyLists.\"USER\"='" + escapeSql(System.getProperty("user.name")) + "' UNION "+
										"SELECT RelationDocumentList.DocumentID, RelationActPart.SourceAct, RelationActPart.SourceActVersion " +
										"FROM MyLists LEFT JOIN RelationDocumentList ON (MyLists.ID=RelationDocumentList.ListID) " +
										"LEFT JOIN ActVersion ON (RelationDocumentList.DocumentID=ActVersion.DocumentID) " +
										"LEFT JOIN RelationActPart ON ( RelationActPart.DestinationAct=ActVersion.ActID) " +
										"WHERE MyLists.\"USER\"='" + escapeSql(System.getProperty("user.name")) + "';");
			
			ResultSet rs = statement.executeQuery("SELECT RelationDocumentList.DocumentID, RelationActPart.DestinationAct, RelationActPart.DestinationActVersion "
					 	+ "FROM MyLists LEFT JOIN RelationDocumentList" +
								" ON (MyLists.ID" +
								"=RelationDocumentList.ListID" +
								") LEFT JOIN ActVersion ON (RelationDocumentList.DocumentID" +
								"=ActVersion.DocumentID) LEFT JOIN RelationActPart" +
								" ON ( RelationActPart.SourceAct" +
								"=ActVersion.ActID) WHERE MyLists.\"USER\"='" +
								escapeSql(System.getProperty("user.name")) + "' UNION "+
								"SELECT RelationDocumentList.DocumentID, RelationActPart.DestinationAct, RelationActPart.DestinationActVersion " +
								"FROM MyLists LEFT JOIN RelationDocumentList ON (MyLists.ID=RelationDocumentList.ListID) " +
								"LEFT JOIN RelationActPart ON (RelationDocumentList.DocumentID=RelationActPart.SourceActVersion ) " +
								"WHERE MyLists.\"USER\"='" + escapeSql(System.getProperty("user.name")) + "' UNION "+
								"SELECT RelationDocumentList.DocumentID, RelationActPart.SourceAct, RelationActPart.SourceActVersion " +
								"FROM MyLists LEFT JOIN RelationDocumentList ON (MyLists.ID=RelationDocumentList.ListID) " +
								"LEFT JOIN RelationActPart ON (RelationDocumentList.DocumentID=RelationActPart.DestinationActVersion ) " +
								"WHERE MyLists.\"USER\"='" + escapeSql(System.getProperty("user.name")) + "' UNION "+
								"SELECT RelationDocumentList.DocumentID, RelationActPart.SourceAct, RelationActPart.SourceActVersion " +
								"FROM MyLists LEFT JOIN RelationDocumentList ON (MyLists.ID=RelationDocumentList.ListID) " +
								"LEFT JOIN ActVersion ON (RelationDocumentList.DocumentID=ActVersion.DocumentID) " +
								"LEFT JOIN RelationActPart ON ( RelationActPart.DestinationAct=ActVersion.ActID) " +
								"WHERE MyLists.\"USER\"='" + escapeSql(System.getProperty("user.name")) + "';");
			
			return rs;
		}catch (Throwable ex)
		{
			throw rethrowUnchecked(ex);
		}
	}
	
	/**
	 * Names the acts linked in either direction to the given version. T1 gathers start dates of
	 * the linked versions per act, T2 keeps the latest per act, and joining back picks that
	 * version's document to build "Title (Subtitle)". Two versions of one act sharing the latest
	 * start date yield two names.
	 */
	public ResultSet getActNamesForVersion(int id) {
		try{
			Statement statement = connection.createStatement();
			logger.debug("SELECT CONCAT(Document.Title,' (', Document.Subtitle ,')') as ActName" +
					" FROM      (SELECT MAX(VersionStartDate) as maxStartDate,ActID" +
					" FROM          (SELECT  VersionStartDate,ActVersion.ActID FROM RelationActPart " +
					" INNER JOIN ActVersion ON (DestinationActVersion=ActVersion.DocumentID) " +
					" WHERE SourceActVersion=" + id +
					"          UNION  " +
					"          SELECT VersionStartDate,ActVersion.ActID FROM RelationActPart " +
					" INNER JOIN ActVersion ON (SourceActVersion=ActVersion.DocumentID) " +
					" WHERE DestinationActVersion=" + id + " ) as T1" +
					"         GROUP BY ActID ) as T2" +
					" INNER JOIN ActVersion ON (ActVersion.ActID=T2.ActID AND ActVersion.VersionStartDate=maxStartDate)" +
					" LEFT JOIN Document ON (Document.ID=ActVersion.DocumentID) " +
					" ORDER BY ActName;"
										);
									
			ResultSet rs = statement.executeQuery("SELECT CONCAT(Document.Title,' (', Document.Subtitle ,')') as ActName" +
					" FROM      (SELECT MAX(VersionStartDate) as maxStartDate,ActID" +
					" FROM          (SELECT  VersionStartDate,ActVersion.ActID FROM RelationActPart " +
					" INNER JOIN ActVersion ON (DestinationActVersion=ActVersion.DocumentID) " +
					" WHERE SourceActVersion=" + id +
					"          UNION  " +
					"          SELECT VersionStartDate,ActVersion.ActID FROM RelationActPart " +
					" INNER JOIN ActVersion ON (SourceActVersion=ActVersion.DocumentID) " +
					" WHERE DestinationActVersion=" + id + " ) as T1" +
					"         GROUP BY ActID ) as T2" +
					" INNER JOIN ActVersion ON (ActVersion.ActID=T2.ActID AND ActVersion.VersionStartDate=maxStartDate)" +
					" LEFT JOIN Document ON (Document.ID=ActVersion.DocumentID) " +
					" ORDER BY ActName;"
														);
	
					return rs;
		
	}catch (Throwable ex)
	{
		throw rethrowUnchecked(ex);
	}
	
	}
	
	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(String value)
	{
		// For example, it's becomes it''s, so the quote no longer ends the literal. A null input
		// returns null.
		return value == null ? null : value.replace("'", "''");
	}
	
	// Rethrows any throwable, checked ones included, without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The unchecked cast lets the compiler infer T as RuntimeException at each call site, so a
		// checked SQLException leaves without a throws clause. The method never returns normally.
		// Callers write throw rethrowUnchecked(ex) only so the compiler sees the branch end. The
		// original exception object is thrown unchanged, not wrapped.
		throw (T) thrown;
	}
}
