/*
 * The database queries of the program's panels, lists and user data, on top of the connection
 * and the queries that DbConnector already holds. New statements take their values as
 * PreparedStatement parameters. The methods that return a String build a list query for
 * ItemListLoader, ListLoadWorker, FavoritesSearchWorker or HistoryListWorker, which run it through
 * executeQuery and read the column labels of LIST_COLUMNS; their arguments are numbers only.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;

public class DocumentQueries extends DbConnector {

	/** The columns every document list reads, under the labels the list loaders expect. */
	private static final String LIST_COLUMNS = "Document.ID \"ID\", Document.DocumentTypeID \"Type\", "
			+ "DocumentScope.Mnemonic \"Scope\", DocumentScope.ID \"ScopeID\", Document.Title \"Title\", "
			+ "Document.SubTitle \"SubTitle\", Document.Path \"Path\", Document.ListStyle \"ListStyle\", "
			+ "Document.PackagePublishingDate \"Published\", Holder.Name \"HolderName\", Holder.ID \"HolderID\", "
			+ "Publisher.Date \"PublisherDate\", PublisherType.Mnemonic \"PublisherMnemonic\", Publisher.Number \"PublisherNumber\", "
			+ "ePressPublisher.Year \"Year\", ePressPublisher.Number \"Number\", ActVersion.ActID \"ActID\", "
			+ "ActVersion.VersionStartDate \"StartDate\", ActVersion.VersionEndDate \"EndDate\", ActVersion.VersionInUseDate \"InUseDate\", "
			+ "COALESCE(OfficialAdvice.CreationDate, LawPractice.CreationDate, InternationalLawPractice.CreationDate, Tariff.CreationDate) \"CreationDate\", "
			+ "RelationUpdateList.DownloadTime \"Undertaken\", C0.Name \"Column\", C0.Name \"ParentColumn0\", "
			+ "C1.Name \"ParentColumn1\", C2.Name \"ParentColumn2\"";

	/** The joins behind LIST_COLUMNS; the document table is aliased Document. */
	private static final String LIST_JOINS = " LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID)"
			+ " LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID)"
			+ " LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID)"
			+ " LEFT JOIN RelationPublisherDocument ON (RelationPublisherDocument.DocumentID=Document.ID)"
			+ " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"
			+ " LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID)"
			+ " LEFT JOIN ePress ON (ePress.DocumentID=Document.ID)"
			+ " LEFT JOIN ePressPublisher ON (ePress.ePressPublisherID=ePressPublisher.ID)"
			+ " LEFT JOIN ActVersion ON (ActVersion.DocumentID=Document.ID)"
			+ " LEFT JOIN OfficialAdvice ON (OfficialAdvice.DocumentID=Document.ID)"
			+ " LEFT JOIN LawPractice ON (LawPractice.DocumentID=Document.ID)"
			+ " LEFT JOIN InternationalLawPractice ON (InternationalLawPractice.DocumentID=Document.ID)"
			+ " LEFT JOIN Tariff ON (Tariff.DocumentID=Document.ID)"
			+ " LEFT JOIN RelationUpdateList ON (RelationUpdateList.DocumentID=Document.ID)"
			+ " LEFT JOIN Column C0 ON (Document.ColumnID=C0.ID)"
			+ " LEFT JOIN ColumnTree T1 ON (T1.ChildColumnID=C0.ID) LEFT JOIN Column C1 ON (T1.ParentColumnID=C1.ID)"
			+ " LEFT JOIN ColumnTree T2 ON (T2.ChildColumnID=C1.ID) LEFT JOIN Column C2 ON (T2.ParentColumnID=C2.ID)";

	/** Keeps act versions that have not ended; other documents have no version and always pass. */
	private static final String CURRENT = " AND (ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate>=CURRENT_DATE)";

	/** A document's title, version dates and the year and date it was published, for the relation trees. */
	private static final String VERSION_COLUMNS = "Document.Title Title, Document.SubTitle SubTitle, Document.DocumentTypeID DocumentTypeID, "
			+ "Document.DocumentScopeID DocumentScopeID, Document.ListStyle ListStyle, ActVersion.VersionStartDate VersionStartDate, "
			+ "ActVersion.VersionEndDate VersionEndDate, ActVersion.VersionInUseDate InUseDate, "
			+ "COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)) NodeYear, "
			+ "COALESCE(Publisher.Date,Document.PackagePublishingDate) Date, PublisherType.Mnemonic Mnemonic, Publisher.Number Number";

	/** The joins behind VERSION_COLUMNS, after a table aliased Document. */
	private static final String VERSION_JOINS = " LEFT JOIN ActVersion ON (ActVersion.DocumentID=Document.ID)"
			+ " LEFT JOIN RelationPublisherDocument ON (RelationPublisherDocument.DocumentID=Document.ID)"
			+ " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID)"
			+ " LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID)";

	/** The act of an act version, given as the version's document ID. */
	private static final String ACT_OF_VERSION = "(SELECT ActID FROM ActVersion WHERE DocumentID=?)";

	/** The statement with the values set as its parameters, in order. */
	private PreparedStatement prepare(String sql, Object... values) throws SQLException
	{
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		return statement;
	}

	/** Runs a query; the statement stays open as the result's owner. */
	private ResultSet query(String sql, Object... values) throws SQLException
	{
		return prepare(sql, values).executeQuery();
	}

	private int update(String sql, Object... values) throws SQLException
	{
		try (PreparedStatement statement = prepare(sql, values))
		{
			return statement.executeUpdate();
		}
	}

	/** The first column of the first row as an int, 0 when there is no row. */
	private int intValue(String sql, Object... values) throws SQLException
	{
		try (PreparedStatement statement = prepare(sql, values); ResultSet rs = statement.executeQuery())
		{
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	/** The current user, who owns lists, comments and recent documents. */
	private static String user()
	{
		return System.getProperty("user.name");
	}

	/**
	 * A list query over Document, and with withAux also over AuxDocument, for the rows that pass
	 * where, ordered by type, publishing date (newest first) and title.
	 */
	private static String listQuery(String where, boolean withAux)
	{
		String sql = "SELECT DISTINCT " + LIST_COLUMNS + " FROM Document" + LIST_JOINS + " WHERE " + where;
		if (withAux)
			sql += " UNION SELECT DISTINCT " + LIST_COLUMNS + " FROM AuxDocument AS Document" + LIST_JOINS + " WHERE " + where;
		return "SELECT * FROM(" + sql + ") ORDER BY \"Type\", \"Published\" DESC, \"Title\";";
	}

	// ---- lists (MyLists and RelationDocumentList)

	/** Adds the document to the list; a document already in it is left alone and 0 returned. */
	public int addDocumentToList(int listId, int docId) throws SQLException
	{
		if (intValue("SELECT COUNT(*) FROM RelationDocumentList WHERE ListID=? AND DocumentID=?", listId, docId) > 0)
			return 0;
		IdRegistry.resetInstance();
		return update("INSERT INTO RelationDocumentList (ListID, DocumentID) VALUES (?, ?)", listId, docId);
	}

	public int removeDocumentFromList(int listId, int docId) throws SQLException
	{
		IdRegistry.resetInstance();
		return update("DELETE FROM RelationDocumentList WHERE ListID=? AND DocumentID=?", listId, docId);
	}

	public int countListItems(int listId) throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM RelationDocumentList WHERE ListID=?", listId);
	}

	/** Deletes the list's entries and then the list; returns the number of list rows deleted. */
	public int deleteList(int listId) throws SQLException
	{
		IdRegistry.resetInstance();
		update("DELETE FROM RelationDocumentList WHERE ListID=?", listId);
		return update("DELETE FROM MyLists WHERE ID=?", listId);
	}

	/** Creates a list of the current user and returns its new ID. */
	public int createList(String title) throws SQLException
	{
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO MyLists (\"USER\", Title) VALUES (?, ?)",
				Statement.RETURN_GENERATED_KEYS))
		{
			statement.setString(1, user());
			statement.setString(2, title);
			statement.executeUpdate();
			try (ResultSet keys = statement.getGeneratedKeys())
			{
				return keys.next() ? keys.getInt(1) : 0;
			}
		}
	}

	public int renameList(int listId, String title) throws SQLException
	{
		return update("UPDATE MyLists SET Title=? WHERE ID=?", title, listId);
	}

	/** The current user's or an editorial list with this title. */
	public ResultSet findListByTitle(String title) throws SQLException
	{
		return query("SELECT ID, Title FROM MyLists WHERE Title=? AND (\"USER\"=? OR \"USER\" IS NULL)", title, user());
	}

	public ResultSet getUserOwnedLists() throws SQLException
	{
		return query("SELECT ID, Title FROM MyLists WHERE \"USER\"=? ORDER BY Title", user());
	}

	/** The current user's lists and the editorial lists, whose User is NULL. */
	public ResultSet getUserListsSortedByTitle() throws SQLException
	{
		return query("SELECT ID, Title, \"USER\" \"User\" FROM MyLists WHERE \"USER\"=? OR \"USER\" IS NULL ORDER BY Title", user());
	}

	public ResultSet getDocumentIdsInUserLists() throws SQLException
	{
		return query("SELECT DISTINCT RelationDocumentList.DocumentID ID FROM RelationDocumentList"
				+ " JOIN MyLists ON (MyLists.ID=RelationDocumentList.ListID) WHERE MyLists.\"USER\"=?", user());
	}

	public String buildAllDocumentsQuery()
	{
		return listQuery("Document.ID IN (SELECT DocumentID FROM RelationDocumentList JOIN MyLists ON (MyLists.ID=RelationDocumentList.ListID)"
				+ " WHERE MyLists.\"USER\"='" + user().replace("'", "''") + "')", true);
	}

	public String buildListDocumentsQuery(int listId)
	{
		return listQuery("Document.ID IN (SELECT DocumentID FROM RelationDocumentList WHERE ListID=" + listId + ")", true);
	}

	/** All documents the updates brought; Undertaken is their download time. */
	public String getUpdateDocumentsQuery()
	{
		return listQuery("RelationUpdateList.DocumentID IS NOT NULL", true);
	}

	/** The updated documents whose type has a bit of the mask. */
	public String buildUpdateListQuery(int mask)
	{
		return listQuery("RelationUpdateList.DocumentID IS NOT NULL"
				+ " AND Document.DocumentTypeID IN (SELECT ID FROM DocumentType WHERE BITAND(Ponder," + mask + ")>0)", true);
	}

	// ---- search-box history (GUIHistory) and recent documents (RecentDocument)

	public int addHistory(int componentId, String text) throws SQLException
	{
		return update("INSERT INTO GUIHistory (ComponentID, Text) VALUES (?, ?)", componentId, text);
	}

	public int clearHistory(int componentId) throws SQLException
	{
		return update("DELETE FROM GUIHistory WHERE ComponentID=?", componentId);
	}

	/** The entries of all components, newest first. */
	public ResultSet getAllHistory() throws SQLException
	{
		return query("SELECT ComponentID, Text FROM GUIHistory ORDER BY ID DESC");
	}

	/** The history of one component, newest first. */
	private ResultSet history(int componentId) throws SQLException
	{
		return query("SELECT Text FROM GUIHistory WHERE ComponentID=? ORDER BY ID DESC", componentId);
	}

	/** The last author type chosen (component 6). */
	public ResultSet getHistoryForComponentSix(int componentId) throws SQLException
	{
		return history(componentId);
	}

	/** The texts searched for in the document (component 7). */
	public ResultSet getHistoryForComponentSeven(int componentId) throws SQLException
	{
		return history(componentId);
	}

	/**
	 * The current user's recent documents with their titles, in order of opening; order is "desc"
	 * for the newest first.
	 */
	public ResultSet findRecentDocuments(String order) throws SQLException
	{
		return query("SELECT R.ParentDocumentID, R.ChildDocumentID, R.ActivationTime,"
				+ " COALESCE(D.DocumentTypeID, A.DocumentTypeID) DocumentTypeID, COALESCE(D.Title, A.Title) Title,"
				+ " COALESCE(D.SubTitle, A.SubTitle) Subtitle, COALESCE(D.ListStyle, A.ListStyle) ListStyle,"
				+ " COALESCE(D.DocumentScopeID, A.DocumentScopeID) DocumentScopeID, ActVersion.VersionEndDate"
				+ " FROM RecentDocument R LEFT JOIN Document D ON (D.ID=R.ChildDocumentID)"
				+ " LEFT JOIN AuxDocument A ON (A.ID=R.ChildDocumentID) LEFT JOIN ActVersion ON (ActVersion.DocumentID=R.ChildDocumentID)"
				+ " WHERE R.\"USER\"=? ORDER BY R.ActivationTime" + ("desc".equalsIgnoreCase(order) ? " DESC" : ""), user());
	}

	/** Records that the document was opened at time under parentId (0 for a top-level entry); 0 on failure. */
	public int addRecentDocument(int parentId, int docId, Date time)
	{
		try
		{
			return update("INSERT INTO RecentDocument (ParentDocumentID, ChildDocumentID, ActivationTime, \"USER\") VALUES (?, ?, ?, ?)",
					parentId, docId, new Timestamp(time.getTime()), user());
		} catch (SQLException e)
		{
			logger.warn("Add recent document exception :: " + e.getMessage());
			return 0;
		}
	}

	/** Removes the document's top-level entry; 0 on failure. */
	public int removeRecentDocument(int docId)
	{
		try
		{
			return update("DELETE FROM RecentDocument WHERE ChildDocumentID=? AND ParentDocumentID=0 AND \"USER\"=?", docId, user());
		} catch (SQLException e)
		{
			logger.warn("Remove recent document exception :: " + e.getMessage());
			return 0;
		}
	}

	/** Removes the entries opened more than six days ago, which the tree no longer shows; 0 on failure. */
	public int removeOldRecentDocuments()
	{
		try
		{
			return update("DELETE FROM RecentDocument WHERE ActivationTime < CURRENT_DATE - 6 DAY");
		} catch (SQLException e)
		{
			logger.warn("Remove old recent documents exception :: " + e.getMessage());
			return 0;
		}
	}

	// ---- statistics page

	public int countActs() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM Act");
	}

	public int countActiveActVersions() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM ActVersion WHERE VersionEndDate IS NULL OR VersionEndDate>=CURRENT_DATE");
	}

	/** Pairs of document type and number of documents. */
	public ResultSet getDocumentCountsByType() throws SQLException
	{
		return query("SELECT DocumentTypeID, COUNT(*) FROM Document GROUP BY DocumentTypeID");
	}

	public int countAuxDocuments(int typeId, int scopeId) throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM AuxDocument WHERE DocumentTypeID=? AND DocumentScopeID=?", typeId, scopeId);
	}

	/** Links to a part of an act. */
	public int countNonZeroDestinationActParts() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM RelationActPart WHERE DestinationActPart<>'0'");
	}

	/** Links to a whole act. */
	public int countRelationActParts() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM RelationActPart WHERE DestinationActPart='0'");
	}

	public int countRelationHierarchy() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM RelationHierarchy");
	}

	public int countDocumentsWithComment() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM Document WHERE Comment IS NOT NULL AND Comment<>''");
	}

	public int countUserComments() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM UserComment WHERE \"USER\"=?", user());
	}

	public int countMyListsForUser() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM MyLists WHERE \"USER\"=?", user());
	}

	public int countMyListsWithoutUser() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM MyLists WHERE \"USER\" IS NULL");
	}

	public int countUserDocumentLists() throws SQLException
	{
		return intValue("SELECT COUNT(*) FROM RelationDocumentList JOIN MyLists ON (MyLists.ID=RelationDocumentList.ListID)"
				+ " WHERE MyLists.\"USER\"=?", user());
	}

	/** The latest issue of each publisher type, with the type's name. */
	public ResultSet getLatestPublisherByType() throws SQLException
	{
		return query("SELECT PublisherType.Name, Publisher.Number, Publisher.Date FROM Publisher"
				+ " JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID)"
				+ " WHERE Publisher.Date=(SELECT MAX(P.Date) FROM Publisher P WHERE P.PublisherTypeID=Publisher.PublisherTypeID)"
				+ " ORDER BY PublisherType.Sort, PublisherType.Name");
	}

	// ---- relations of act versions (RelationActPart, RelationHierarchy)

	/** A link to or from the version or its act; the first column is null or missing when there is none. */
	public ResultSet findRelatedActVersions(int docId, int actId) throws SQLException
	{
		return query("SELECT SourceActVersion FROM RelationActPart WHERE SourceActVersion=? OR DestinationActVersion=?"
				+ " OR SourceAct=? OR DestinationAct=? LIMIT 1", docId, docId, actId, actId);
	}

	/** A link to or from the document itself. */
	public ResultSet findRelatedActVersionsByDocument(int docId) throws SQLException
	{
		return query("SELECT SourceActVersion FROM RelationActPart WHERE SourceActVersion=? OR DestinationActVersion=? LIMIT 1", docId, docId);
	}

	/** The number of versions of the version's act. */
	public ResultSet countActVersions(int docId) throws SQLException
	{
		return query("SELECT COUNT(*) FROM ActVersion WHERE ActID=" + ACT_OF_VERSION, docId);
	}

	/** The acts above the version's act. */
	public ResultSet findSuperActIds(int docId) throws SQLException
	{
		return query("SELECT SuperActID FROM RelationHierarchy WHERE SubActID=" + ACT_OF_VERSION, docId);
	}

	/** A link to a part (not the whole) of the version or its act. */
	public ResultSet findSourceActVersions(int docId, int actId) throws SQLException
	{
		return query("SELECT SourceActVersion FROM RelationActPart WHERE (DestinationActVersion=? OR DestinationAct=?)"
				+ " AND DestinationActPart<>'0' LIMIT 1", docId, actId);
	}

	/** The types of the documents on the other side of the links of the version or its act; 0 for a missing document. */
	public ResultSet findDestinationTypesByVersionAndAct(int docId, int actId) throws SQLException
	{
		return query("SELECT DISTINCT Document.DocumentTypeID FROM RelationActPart LEFT JOIN Document ON (Document.ID=SourceActVersion)"
				+ " WHERE DestinationActVersion=? OR DestinationAct=? UNION"
				+ " SELECT DISTINCT Document.DocumentTypeID FROM RelationActPart LEFT JOIN Document ON (Document.ID=DestinationActVersion)"
				+ " WHERE SourceActVersion=? OR SourceAct=?", docId, actId, docId, actId);
	}

	public ResultSet findDestinationTypesByVersion(int docId) throws SQLException
	{
		return query("SELECT DISTINCT Document.DocumentTypeID FROM RelationActPart LEFT JOIN Document ON (Document.ID=SourceActVersion)"
				+ " WHERE DestinationActVersion=? UNION"
				+ " SELECT DISTINCT Document.DocumentTypeID FROM RelationActPart LEFT JOIN Document ON (Document.ID=DestinationActVersion)"
				+ " WHERE SourceActVersion=?", docId, docId);
	}

	/** The parts of the version or its act that other documents link to; "0" is the whole act. */
	public ResultSet findRelatedActParts(int docId) throws SQLException
	{
		return query("SELECT DISTINCT DestinationActPart ActPart FROM RelationActPart WHERE DestinationActVersion=?"
				+ " OR DestinationAct=" + ACT_OF_VERSION, docId, docId);
	}

	/** The types of the documents that link to this part of the version or its act. */
	public ResultSet findDocumentTypesByPart(int docId, int actId, String part) throws SQLException
	{
		return query("SELECT DISTINCT Document.DocumentTypeID FROM RelationActPart JOIN Document ON (Document.ID=SourceActVersion)"
				+ " WHERE (DestinationActVersion=? OR DestinationAct=?) AND DestinationActPart=?", docId, actId, part);
	}

	/**
	 * Documents of the link rows that pass where, joined as the document other, with the holder's
	 * Name, the ePress Archive flag and the column levels, by year (newest first) and with byTime by
	 * date.
	 */
	private ResultSet relatedDocuments(String other, String where, boolean byTime, Object... values) throws SQLException
	{
		return query("SELECT DISTINCT Document.ID ID, ActVersion.ActID ActID, " + VERSION_COLUMNS + ", Holder.Name Name, ePress.Archive Archive,"
				+ " C2.Name Level1, C2.Sort Sort1, C1.Name Level2, C1.Sort Sort2, C0.Name Level3, C0.Sort Sort3"
				+ " FROM RelationActPart JOIN Document ON (Document.ID=" + other + ")" + VERSION_JOINS
				+ " LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID)"
				+ " LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID) LEFT JOIN ePress ON (ePress.DocumentID=Document.ID)"
				+ " LEFT JOIN Column C0 ON (Document.ColumnID=C0.ID)"
				+ " LEFT JOIN ColumnTree T1 ON (T1.ChildColumnID=C0.ID) LEFT JOIN Column C1 ON (T1.ParentColumnID=C1.ID)"
				+ " LEFT JOIN ColumnTree T2 ON (T2.ChildColumnID=C1.ID) LEFT JOIN Column C2 ON (T2.ParentColumnID=C2.ID)"
				+ " WHERE " + where + " ORDER BY NodeYear DESC, " + (byTime ? "Date DESC, " : "") + "Title", values);
	}

	/** Documents of the type that link to the part of the version or its act. */
	public ResultSet queryRelatedDocuments(ActVersion version, int typeId, String part, boolean byTime) throws SQLException
	{
		return relatedDocuments("SourceActVersion", "(DestinationActVersion=? OR DestinationAct=?) AND DestinationActPart=?"
				+ " AND Document.DocumentTypeID=?", byTime, version.getId(), version.getActId(), part, typeId);
	}

	/** Documents of the type that link to the version or its act. */
	public ResultSet queryRelatedDocuments(int docId, int actId, int typeId, boolean byTime) throws SQLException
	{
		return relatedDocuments("SourceActVersion", "(DestinationActVersion=? OR DestinationAct=?) AND Document.DocumentTypeID=?",
				byTime, docId, actId, typeId);
	}

	/** Documents of the type linked with the document in either direction. */
	public ResultSet selectRelatedActs(int docId, int typeId, boolean byTime) throws SQLException
	{
		return relatedDocuments("CASEWHEN(SourceActVersion=?, DestinationActVersion, SourceActVersion)",
				"(SourceActVersion=? OR DestinationActVersion=?) AND Document.DocumentTypeID=?", byTime, docId, docId, docId, typeId);
	}

	/** The article links of the document, for its related act nodes. */
	public ResultSet findRelatedDocuments(int docId, int versionId) throws SQLException
	{
		return query("SELECT DISTINCT DestinationActPart ActPart, Document.DocumentScopeID FROM RelationActPart"
				+ " LEFT JOIN Document ON (Document.ID=DestinationActVersion)"
				+ " WHERE SourceActVersion=? AND (DestinationActVersion=? OR DestinationAct=" + ACT_OF_VERSION + ")", docId, versionId, versionId);
	}

	/**
	 * The acts on the other side of the links of the document or its act: ID is the linked
	 * version, or 0 where the link names only the act, which is then ActID; ActPart is the linked
	 * article, "0" for the whole act. SortYear is NodeYear, or for such a link the year of the act's
	 * newest version, the one the related documents tree shows under that year.
	 */
	private static String actLinks(String mine, String myAct, String other, String otherAct)
	{
		return "SELECT IFNULL(Document.ID, 0) ID, IFNULL(ActVersion.ActID, " + otherAct + ") ActID, DestinationActPart ActPart, " + VERSION_COLUMNS
				+ ", IFNULL(COALESCE(YEAR(Publisher.Date),YEAR(Document.PackagePublishingDate)), (SELECT COALESCE(YEAR(P.Date),YEAR(D.PackagePublishingDate))"
				+ " FROM ActVersion V JOIN Document D ON (D.ID=V.DocumentID) LEFT JOIN RelationPublisherDocument R ON (R.DocumentID=D.ID)"
				+ " LEFT JOIN Publisher P ON (R.PublisherID=P.ID) WHERE V.ActID=" + otherAct + " ORDER BY V.VersionStartDate DESC LIMIT 1)) SortYear"
				+ " FROM RelationActPart LEFT JOIN Document ON (Document.ID=" + other + ")" + VERSION_JOINS
				+ " WHERE (" + mine + "=? OR " + myAct + "=" + ACT_OF_VERSION + ") AND (Document.ID IS NULL OR Document.DocumentTypeID=5000)";
	}

	private static String byYear(String year, boolean byTime)
	{
		return " ORDER BY " + year + " DESC, " + (byTime ? "Date DESC, " : "") + "Title";
	}

	/** The acts the version or its act links to, and those that link to it. */
	public ResultSet findActVersionRelations(int docId, boolean byTime) throws SQLException
	{
		return query(actLinks("SourceActVersion", "SourceAct", "DestinationActVersion", "DestinationAct") + " UNION "
				+ actLinks("DestinationActVersion", "DestinationAct", "SourceActVersion", "SourceAct") + byYear("SortYear", byTime),
				docId, docId, docId, docId);
	}

	/** The acts the document links to. */
	public ResultSet findDocumentRelations(int docId, boolean byTime) throws SQLException
	{
		return query(actLinks("SourceActVersion", "SourceAct", "DestinationActVersion", "DestinationAct") + byYear("SortYear", byTime), docId, docId);
	}

	/** The acts whose articles a model links to. */
	public ResultSet findArticleRelations(int docId, boolean byTime) throws SQLException
	{
		return findDocumentRelations(docId, byTime);
	}

	/** The acts below the version's act, each with its type's Sort, and Plus when acts stand below it in turn. */
	public ResultSet findDocumentActs(int docId, boolean byTime) throws SQLException
	{
		return query("SELECT Document.ID ID, ActVersion.ActID ActID, " + VERSION_COLUMNS + ", ActType.Sort Sort,"
				+ " (SELECT MAX(H.SubActID) FROM RelationHierarchy H WHERE H.SuperActID=ActVersion.ActID) Plus"
				+ " FROM Document" + VERSION_JOINS + " LEFT JOIN Act ON (Act.ID=ActVersion.ActID) LEFT JOIN ActType ON (ActType.ID=Act.ActTypeID)"
				+ " WHERE ActVersion.ActID IN (SELECT SubActID FROM RelationHierarchy WHERE SuperActID=" + ACT_OF_VERSION + ")"
				+ byYear("NodeYear", byTime) + ", VersionStartDate DESC", docId);
	}

	/** The versions of the act whose ID is act's value, oldest first, with the gazette that published each. */
	private ResultSet versions(String act, int value) throws SQLException
	{
		return query("SELECT Document.ID DocumentID, " + VERSION_COLUMNS + " FROM Document" + VERSION_JOINS
				+ " WHERE ActVersion.ActID=" + act + " ORDER BY VersionStartDate", value);
	}

	public ResultSet findVersionsByActId(int actId) throws SQLException
	{
		return versions("?", actId);
	}

	/** The versions of the act of the given version. */
	public ResultSet getDocumentVersions(int docId) throws SQLException
	{
		return versions(ACT_OF_VERSION, docId);
	}

	public ResultSet findLatestActVersion(int actId) throws SQLException
	{
		return query("SELECT Document.ID ID, ActVersion.ActID ActID, " + VERSION_COLUMNS + " FROM Document" + VERSION_JOINS
				+ " WHERE ActVersion.ActID=? ORDER BY VersionStartDate DESC LIMIT 1", actId);
	}

	/** The version of the same act that precedes the given one, or 0. */
	public int findOtherDocumentId(int docId) throws SQLException
	{
		return intValue("SELECT P.DocumentID FROM ActVersion P JOIN ActVersion T ON (P.ActID=T.ActID AND P.VersionStartDate<T.VersionStartDate)"
				+ " WHERE T.DocumentID=? ORDER BY P.VersionStartDate DESC LIMIT 1", docId);
	}

	/** Parent document's extension files in order, with the first and last article each holds. */
	public ResultSet findExtensionDocuments(int parentId) throws SQLException
	{
		return query("SELECT Document.Path, FirstPart, LastPart FROM RelationExtensionDocument"
				+ " JOIN Document ON (Document.ID=RelationExtensionDocument.DocumentID) WHERE ParentDocumentID=? ORDER BY ExtensionOrder", parentId);
	}

	public ResultSet findExtensionAuxDocuments(int parentId) throws SQLException
	{
		return query("SELECT AuxDocument.Path FROM RelationExtensionAuxDocument"
				+ " JOIN AuxDocument ON (AuxDocument.ID=RelationExtensionAuxDocument.DocumentID) WHERE ParentDocumentID=? ORDER BY ExtensionOrder", parentId);
	}

	/** Documents with these IDs. */
	public ResultSet getDocumentsByIds(int[] ids) throws SQLException
	{
		String marks = ids.length == 0 ? "NULL" : "?" + ",?".repeat(ids.length - 1);
		return query("SELECT * FROM Document WHERE ID IN (" + marks + ")", Arrays.stream(ids).boxed().toArray());
	}

	// ---- history dialogs

	public ResultSet getActTypes() throws SQLException
	{
		return query("SELECT ID, Title FROM ActType ORDER BY Sort");
	}

	/** The scopes of the documents, the register's (AuxDocument) included, whose type has a bit of the mask. */
	public ResultSet getDocumentScopesByPonder(int mask) throws SQLException
	{
		return query("SELECT DISTINCT DocumentScope.ID, DocumentScope.Title, DocumentScope.Sort FROM DocumentScope"
				+ " JOIN (SELECT DocumentScopeID, DocumentTypeID FROM Document UNION SELECT DocumentScopeID, DocumentTypeID FROM AuxDocument) Document"
				+ " ON (Document.DocumentScopeID=DocumentScope.ID) JOIN DocumentType ON (Document.DocumentTypeID=DocumentType.ID)"
				+ " WHERE BITAND(DocumentType.Ponder,?)>0 ORDER BY DocumentScope.Sort", mask);
	}

	// ---- content tree (ContextPanel): columns, scopes and holders of a document type

	/** The top columns bound to the type. */
	public ResultSet getRootColumns(int typeId) throws SQLException
	{
		return findColumnsForType(CategoryRegistry.getInstance().getEntry(typeId).getPonder());
	}

	/** For a leaf column: the type's document scopes in the column (any column for 0), each with its holders. */
	public ResultSet getScopeOptions(int typeId, int columnId) throws SQLException
	{
		return query("SELECT DISTINCT DocumentScope.ID Scope, DocumentScope.Title ScopeLabel, DocumentScope.Sort, Holder.ID ID,"
				+ " Holder.Name IDLabel, Holder.Sort FROM Document JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID)"
				+ " LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID)"
				+ " LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID)"
				+ " WHERE Document.DocumentTypeID=? AND (Document.ColumnID=? OR 0=?)"
				+ " ORDER BY DocumentScope.Sort, Scope, Holder.Sort, IDLabel", typeId, columnId, columnId);
	}

	/** The current documents of the type in the column or the columns below it. */
	public String buildColumnDocumentsQuery(int typeId, int columnId)
	{
		return listQuery("Document.DocumentTypeID=" + typeId + " AND " + columnId + " IN (C0.ID, C1.ID, C2.ID)" + CURRENT, false);
	}

	/** The current documents of the type, narrowed by column, scope and holder where these are not 0. */
	public String buildDocumentQuery(int typeId, int columnId, int scopeId, int holderId)
	{
		return listQuery("Document.DocumentTypeID=" + typeId + (columnId != 0 ? " AND C0.ID=" + columnId : "")
				+ (scopeId != 0 ? " AND Document.DocumentScopeID=" + scopeId : "")
				+ (holderId != 0 ? " AND Holder.ID=" + holderId : "") + CURRENT, false);
	}

	/** The document's column, as the first level of the tariff tree. */
	public ResultSet findDocumentColumns(int docId) throws SQLException
	{
		return query("SELECT Column.Name Level1, Column.Mnemonic Level1Mnemonic, Column.Sort Sort1 FROM Document"
				+ " JOIN Column ON (Document.ColumnID=Column.ID) WHERE Document.ID=?", docId);
	}

	// ---- gazettes (NavigationPanel)

	/** The documents published in the gazettes of publisher group 4. */
	public String getDocumentsInGroupFour()
	{
		return listQuery("Publisher.PublisherTypeID IN (SELECT ID FROM PublisherType WHERE PublisherGroup=4)", true);
	}

	public String getDocumentsByPublisherType(int publisherTypeId)
	{
		return listQuery("Publisher.PublisherTypeID=" + publisherTypeId, true);
	}

	/** The date of a gazette issue. */
	public ResultSet getDocumentDate(int publisherId) throws SQLException
	{
		return query("SELECT Date FROM Publisher WHERE ID=?", publisherId);
	}

	public String getDocumentsByYearAndTypeBasic(int year, int publisherTypeId)
	{
		return listQuery("Publisher.PublisherTypeID=" + publisherTypeId + " AND YEAR(Publisher.Date)=" + year, true);
	}

	/** The documents of one gazette issue, without the register's. */
	public String buildPublisherDocumentsExcludingAuxQuery(int publisherId)
	{
		return listQuery("Publisher.ID=" + publisherId, false);
	}

	// ---- ePress issues (NavigationPanel2); mask is matched against the issue's BindToDocumentType

	public String getEPressDocuments(int year, int mask)
	{
		return listQuery("ePressPublisher.Year=" + year + " AND BITAND(ePressPublisher.BindToDocumentType," + mask + ")>0", false);
	}

	public String buildEPressIssueDocumentsQuery(int issueId)
	{
		return listQuery("ePressPublisher.ID=" + issueId, false);
	}

	public String buildEPressDocumentsByTypeQuery(int issueId, int typeId)
	{
		return listQuery("ePressPublisher.ID=" + issueId + " AND Document.DocumentTypeID=" + typeId, false);
	}

	/** The issue's documents of the type in the column or its sub-columns. */
	public String buildEPressDocumentsByColumnQuery(int issueId, int typeId, int columnId)
	{
		return listQuery("ePressPublisher.ID=" + issueId + " AND Document.DocumentTypeID=" + typeId + " AND " + columnId + " IN (C0.ID, C1.ID)", false);
	}

	public String buildEPressDocumentsByBindingQuery(int mask)
	{
		return listQuery("BITAND(ePressPublisher.BindToDocumentType," + mask + ")>0", false);
	}

	// ---- search form (SearchPanel); mask is a document type mask

	/** The top columns bound to a type of the mask. */
	public ResultSet findColumnsForType(int mask) throws SQLException
	{
		return query("SELECT * FROM Column WHERE ID NOT IN (SELECT ChildColumnID FROM ColumnTree) AND BITAND(BindToDocumentType,?)>0"
				+ " ORDER BY Sort", mask);
	}

	public ResultSet findColumns() throws SQLException
	{
		return query("SELECT * FROM Column ORDER BY Sort");
	}

	/** The top negotiation chapters. */
	public ResultSet findNegotiationChapters() throws SQLException
	{
		return query("SELECT * FROM NegotiationChapter WHERE ID NOT IN (SELECT ChildChapterID FROM NegotiationChapterTree) ORDER BY Sort");
	}

	/** The gazettes (publisher types) bound to a type of the mask. */
	public ResultSet findSourcesForType(int mask) throws SQLException
	{
		return query("SELECT * FROM PublisherType WHERE BITAND(BindToDocumentType,?)>0 ORDER BY Sort", mask);
	}

	/** The years of the ePress issues bound to a type of the mask. */
	public ResultSet findYearsForType(int mask) throws SQLException
	{
		return query("SELECT DISTINCT Year FROM ePressPublisher WHERE BITAND(BindToDocumentType,?)>0", mask);
	}

	/** The issue dates of the gazette that published register documents. */
	public ResultSet findJournalDates(int publisherTypeId) throws SQLException
	{
		return query("SELECT DISTINCT Publisher.Date FROM Publisher JOIN RelationPublisherDocument ON (RelationPublisherDocument.PublisherID=Publisher.ID)"
				+ " JOIN AuxDocument ON (AuxDocument.ID=RelationPublisherDocument.DocumentID) WHERE Publisher.PublisherTypeID=?", publisherTypeId);
	}

	/** The issue numbers of the gazette in the year. */
	public ResultSet getPublisherNumbersByYear(String year, int publisherTypeId) throws SQLException
	{
		return query("SELECT DISTINCT Number FROM Publisher WHERE PublisherTypeID=? AND YEAR(Date)=?", publisherTypeId, Integer.valueOf(year.trim()));
	}

	/** The issue numbers of the gazette in the year that published register documents. */
	public ResultSet getAuxPublisherNumbersByYear(String year, int publisherTypeId) throws SQLException
	{
		return query("SELECT DISTINCT Publisher.Number FROM Publisher JOIN RelationPublisherDocument ON (RelationPublisherDocument.PublisherID=Publisher.ID)"
				+ " JOIN AuxDocument ON (AuxDocument.ID=RelationPublisherDocument.DocumentID)"
				+ " WHERE Publisher.PublisherTypeID=? AND YEAR(Publisher.Date)=?", publisherTypeId, Integer.valueOf(year.trim()));
	}

	/** The numbers of the year's ePress issues bound to a type of the mask. */
	public ResultSet getEPressNumbers(String year, int mask) throws SQLException
	{
		return query("SELECT DISTINCT Number FROM ePressPublisher WHERE Year=? AND BITAND(BindToDocumentType,?)>0", Integer.valueOf(year.trim()), mask);
	}

	/** The tariff numbers, of the tariffs whose document passes where. */
	private ResultSet tariffs(String where, Object... values) throws SQLException
	{
		return query("SELECT Tariff.Number FROM Tariff JOIN Document ON (Document.ID=Tariff.DocumentID) WHERE " + where + " ORDER BY Tariff.Number", values);
	}

	public ResultSet getTariffs() throws SQLException
	{
		return tariffs("TRUE");
	}

	public ResultSet getTariffsByColumn(int columnId) throws SQLException
	{
		return tariffs("Document.ColumnID=?", columnId);
	}

	/** The tariffs in the column or its sub-columns. */
	public ResultSet getTariffsByParentColumn(int columnId) throws SQLException
	{
		return tariffs("(Document.ColumnID=? OR Document.ColumnID IN (SELECT ChildColumnID FROM ColumnTree WHERE ParentColumnID=?))", columnId, columnId);
	}
}
