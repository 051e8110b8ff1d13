/*
 * Represents an e-Press document row by extending Document2 with a publisher id, a publishing
 * date, an archive flag and a list of RelationEPressAuthor links. It reads these from a ResultSet
 * through load, loadFields or loadDocumentType, and writes them back through delete, update and
 * insert. Each of those three first calls the matching Document2 method, then issues its own SQL
 * against the ePress table, then dispatches to the relations. setMinor keeps the version in step
 * by pushing the minor value to every relation. toHtml gathers publisher, column, author and
 * user-comment data through its own DbConnector and renders a fixed layout of labelled tables
 * chosen by the type id.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class EPressDocument extends Document2 {
	
	public static final long serialVersionUID = 2022l;
	
	/**
	 * Zero means no publisher, and delete then leaves the column out of its UPDATE.
	 */
	private int publisherId = 0;
	/**
	 * Starts at ZERO_DATE; update and delete write SQL NULL whenever the date equals ZERO_DATE.
	 */
	private Date publishingDate = ZERO_DATE;
	/**
	 * -1 means unset, and delete writes Archive only when the value differs from -1; toHtml treats
	 * 1 as archived.
	 */
	private int archive = -1;
	/**
	 * Holds RelationEPressAuthor objects in load order, and equals compares them by position.
	 */
	private ArrayList relations = new ArrayList();
	/**
	 * Filled only by loadDocumentType from the same row; it is transient, and the copy constructor
	 * does not carry it over.
	 */
	private transient EPressPublisherRecord epressDetails;
	
	private transient ArrayList relationCache = null;
	
	public EPressDocument() {
	}
	
	/**
	 * Fetches the row via getEPressDetails and fills this object through loadDocumentType. An
	 * SQLException is printed and leaves the defaults in place, and the connection is closed in
	 * either case.
	 */
	public EPressDocument(int id) {
		DbConnector dbConnector = new DbConnector();
		try {
			loadDocumentType(dbConnector.getEPressDetails(id));
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} finally {
			dbConnector.close();
		}
	}
	
	/**
	 * Copies only the Document2 part, so the e-Press fields keep their defaults, such as
	 * publisherId 0 and archive -1.
	 */
	public EPressDocument(Document2 d) {
		super(d);
	}
	
	/**
	 * Builds each relation as a new RelationEPressAuthor from the source's, so adding or removing
	 * relations on the copy leaves the source's list untouched.
	 */
	public EPressDocument(EPressDocument d) {
		super(d);
		setPublisherId(d.getPublisherId());
		setPublishingDate(d.getPublishingDate());
		setArchive(d.getArchive());
		
		Iterator iterator = d.relations.iterator();
		relations = new ArrayList();
		while (iterator.hasNext())
			relations.add(new RelationEPressAuthor((RelationEPressAuthor) iterator.next()));
	}
	
	/**
	 * Delegates to the copy constructor, so the result has its own relation list but no
	 * epressDetails.
	 */
	public Document2 clone() {
		return new EPressDocument(this);
	}
	
	/**
	 * Checks the e-Press fields first, then the two relation lists pairwise in order, and only
	 * then Document2.equals, so the same relations in another order count as unequal. Dates are
	 * compared by their toString text, which has whole-second resolution, so two instants that
	 * differ only in milliseconds match.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof EPressDocument))
			return false;
		
		int size;
		EPressDocument d = (EPressDocument) o;
		if (this.publisherId != d.getPublisherId()
		        || !publishingDate.toString().equals(d.getPublishingDate().toString())
		        || this.archive != d.getArchive())
			return false;
		
		if ((size = this.relations.size()) != d.getRelations().size())
			return false;
		
		for (int i = 0; i < size; i++) {
			if (!((RelationEPressAuthor) relations.get(i)).equals(d.getRelations().get(i)))
				return false;
		}
		
		return super.equals(o);
	}
	
	/**
	 * Reads the e-Press columns from the current row, then queries the author relations through a
	 * separate DbConnector, which costs one extra query per call; loadFields reads the same
	 * columns without that query.
	 */
	public void load(ResultSet rs) throws SQLException {
		super.load(rs);
		
		setId(rs.getInt("DocumentID"));
		setPublisherId(rs.getInt("ePressPublisherID"));
		// A NULL column keeps the previous date, which on a fresh object is ZERO_DATE.
		if (rs.getDate("PublishingDate") != null)
			setPublishingDate(new Date(rs.getDate("PublishingDate").getTime()));
		setArchive(rs.getInt("Archive"));
		
		// load relations
		DbConnector dbConnector = new DbConnector();
		try {
		// The parameter is reused for the relation rows, so the caller's ResultSet is not read
		// after this point.
		rs = dbConnector.getEPressAuthors(super.getId());
		// If the query yields null, the old relation list stays in place.
		if (rs != null) {
			// A fresh list drops any earlier relations, so loading again does not pile up
			// duplicates.
			relations = new ArrayList();
			
			while (rs.next()) {
				RelationEPressAuthor relation = new RelationEPressAuthor();
				relation.loadFromResultSet(rs);
				relations.add(relation);
			}
		}
		
		} finally {
			dbConnector.close();
		}
	}
	
	public void loadFields(ResultSet rs) throws SQLException {
		super.loadFields(rs);
		
		setId(rs.getInt("DocumentID"));
		setPublisherId(rs.getInt("ePressPublisherID"));
		if (rs.getDate("PublishingDate") != null)
			setPublishingDate(new Date(rs.getDate("PublishingDate").getTime()));
		setArchive(rs.getInt("Archive"));
	}
	
	/**
	 * Expects the joined details row, where the date and archive columns carry the ePress prefix,
	 * unlike in load. It also builds epressDetails from the same row.
	 */
	public void loadDocumentType(ResultSet rs) throws SQLException {
		super.loadDocumentType(rs);
		
		setId(rs.getInt("DocumentID"));
		setPublisherId(rs.getInt("ePressPublisherID"));
		if (rs.getDate("ePressPublishingDate") != null)
			setPublishingDate(new Date(rs.getDate("ePressPublishingDate").getTime()));
		setArchive(rs.getInt("ePressArchive"));
		epressDetails = new EPressPublisherRecord();
		epressDetails.load(rs);
		
	}
	
	/**
	 * Issues an UPDATE of the ePress row that contains only the fields differing from their unset
	 * values. It then applies each relation's pending change by its major code: 1 is update, 2 is
	 * delete, 3 is insert, and any other value is skipped. The result of Document2.delete is not
	 * counted; the return value is the UPDATE count plus the relation counts.
	 */
	public int delete(DbConnector dbConnector) {
		super.delete(dbConnector);
		
		StringBuffer buff = new StringBuffer("UPDATE ePress SET ");
		
		if (publisherId != 0)
			buff.append("ePressPublisherID=" + publisherId + ", ");
		
		if (publishingDate != null) {
			// ZERO_DATE is written as NULL, so the column reads back as NULL and load leaves the
			// date at its default.
			if (publishingDate.equals(ZERO_DATE))
				buff.append("PublishingDate=NULL, ");
			else
				buff.append("PublishingDate='" + DateUtil.formatDate(publishingDate) + "', ");
		}
		
		if (archive != -1)
			buff.append("Archive=" + archive + ",  ");
		
		if (this.getMinor() != 0)
			buff.append("Version=" + this.getMinor() + ",  ");
		
		int ret = 0;
		
		// The statement runs only if at least one clause was added; publishingDate starts as
		// ZERO_DATE rather than null, so the date clause is normally always present.
		if (buff.toString().length() > "UPDATE ePress SET ".length()) {
			// Removes the comma after the last clause. For example, publisherId 5, archive 1, the
			// default date and document 7 give UPDATE ePress SET ePressPublisherID=5,
			// PublishingDate=NULL, Archive=1  WHERE DocumentID=7 ;
			buff.deleteCharAt(buff.lastIndexOf(","));
			buff.append("WHERE DocumentID=" + this.getId() + " ;");
			ret = dbConnector.executeUpdate2(buff.toString());
		}
		
		RelationEPressAuthor relation;
		Iterator iterator = relations.iterator();
		while (iterator.hasNext()) {
			relation = (RelationEPressAuthor) iterator.next();
			switch (relation.getMajor()) {
				case 1:
					ret += relation.update(dbConnector);
					break;
				case 2:
					ret += relation.delete(dbConnector);
					break;
				case 3:
					ret += relation.insert(dbConnector);
					break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Runs Document2.update, then INSERTs a full ePress row with every value quoted and ZERO_DATE
	 * written as NULL, then calls update on every relation. The result is the sum of all these
	 * counts.
	 */
	public int update(DbConnector dbConnector) {
		
		int ret = super.update(dbConnector);
		StringBuffer buff = new StringBuffer(
		    "INSERT INTO ePress ( DocumentID, ePressPublisherID, PublishingDate, Archive, Version ) VALUES ( ");
		buff.append("'" + super.getId() + "', ");
		buff.append("'" + this.publisherId + "', ");
		
		if (this.publishingDate.equals(ZERO_DATE))
			buff.append("NULL, ");
		else
			buff.append("'" + DateUtil.formatDate(publishingDate) + "', ");
		
		buff.append("'" + this.archive + "', ");
		buff.append("'" + this.getMinor() + "' ) ;");
		
		ret += dbConnector.executeUpdate2(buff.toString());
		
		if (relations != null) {
			
			// The loop body is empty: each relation's update runs in the increment clause, and its
			// count is added to ret.
			for (Iterator iterator = relations.iterator(); iterator.hasNext(); ret += ((RelationEPressAuthor) iterator.next())
			        .update(dbConnector))
				;
		}
		
		return ret;
	}
	
	/**
	 * Runs Document2.insert, then deletes the ePress row for this DocumentID and calls insert on
	 * every relation. Only the DELETE count is returned; the Document2 and relation results are
	 * dropped.
	 */
	public int insert(DbConnector dbConnector) {
		super.insert(dbConnector);
		
		int ret = 0;
		ret = dbConnector.executeUpdate2("DELETE FROM ePress WHERE DocumentID=" + this.getId() + ";");
		
		// Each relation's insert runs in the increment clause of this empty loop.
		for (Iterator iterator = relations.iterator(); iterator.hasNext(); ((RelationEPressAuthor) iterator.next())
		        .insert(dbConnector))
			;
		
		return ret;
	}
	
	/**
	 * Appends the e-Press fields, the version and each relation's own toString after the Document2
	 * text, between dashed separators.
	 */
	public String toString() {
		String str = super.toString();
		str += "----------------------------------------------\n";
		str += "ePressPublisher ID: " + this.publisherId + "\n";
		str += "Publishing date: " + this.publishingDate + "\n";
		str += "Archive: " + this.archive + "\n";
		str += "version: " + this.getMinor() + "\n";
		str += "------------ relations ePress author ------------\n";
		str += "size: " + relations.size() + "\n";
		if (relations.size() > 0) {
			Iterator iterator = relations.iterator();
			while (iterator.hasNext())
				str += iterator.next();
		}
		str += "--------------------------------------------------";
		
		return str;
	}
	
	/**
	 * Builds a read-only HTML view in one pass. It resolves labels from the type id, gathers the
	 * journal, column, authors and user comment through one DbConnector, then appends the tables
	 * in a fixed order. Each lookup catches its own failure and leaves its value empty, but any
	 * other exception makes the whole method return an empty string.
	 */
	public String toHtml() {
		
		try {
			StringBuffer html = new StringBuffer("");
			String docType = "";
			String authorsLabelTag = "";
			String title = orEmpty(getTitle());
			String editorComment = orEmpty(getComment());
			String userComment = "";
			String category = ""; // journal
			
			// Sets the document kind, the author label and the journal name for each type id. An
			// unknown id leaves all three empty, and the rows still render with blank values.
			switch (getTypeId()) {
				case 37000:
					docType = "Vest";
					category = "Paragraf Info";
					break;
				case 38000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "Pravni instruktor";
					break;
				case 39000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "Pravni instruktor";
					break;
				case 40000:
					docType = "Vest";
					category = "e-Press";
					break;
				case 45000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "e-Press";
					break;
				case 50000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "e-Press";
					break;
				case 51000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor/izvor";
					category = "Ustavno-sudski instruktor";
					break;
				case 52000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor/izvor odgovora";
					category = "Ustavno-sudski instruktor";
					break;
					
				case 55000:
					docType = "Vest";
					category = "Bud\u017eetski instruktor";
					break;
				case 60000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "Bud\u017eetski instruktor";
					break;
				case 65000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "Bud\u017eetski instruktor";
					break;
				case 70000:
					docType = "Vest";
					category = "Poresko-ra\u010dunovodstveni instruktor";
					break;
				case 75000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "Poresko-ra\u010dunovodstveni instruktor";
					break;
				case 80000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "Poresko-ra\u010dunovodstveni instruktor";
					break;
				case 85000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "Carinski instruktor";
					break;
				case 86000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "Carinski instruktor";
					break;
				case 90000:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "Instruktor za finansijsko tr\u017ei\u0161te";
					break;
				case 91000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "Instruktor za finansijsko tr\u017ei\u0161te";
					break;
				case 92500:
					docType = "Stru\u010dni komentar"; // strukcni
					authorsLabelTag = "Autor";
					category = "Inspektor";
					break;
				case 93000:
					docType = "Pitanja i odgovori";
					authorsLabelTag = "Autor odgovora";
					category = "Inspektor";
					break;
				default:
					break;
			}
			
			String documentIssue = "";
			String columnFullName = "";
			String journal = ""; // journal
			List authors = new ArrayList();
			GregorianCalendar pdate = new GregorianCalendar();
			pdate.setTime(publishingDate);
			DbConnector dbConnector = new DbConnector();
			try {
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			
			// The issue date stays empty when publishingDate equals this fixed instant; any other
			// date is shown as day/month/year.
			if (!publishingDate.equals(new Date(-62135773199359l)))
				documentIssue = sdf.format(publishingDate);
			
			// journal
			try {
				ResultSet rs = dbConnector.getEPressPublisher(publisherId);
				if (rs != null) {
					if (rs.next()) {
						// Only the first publisher row is used; for example, Year 12 and Number 3
						// give "12 / 3".
						journal += rs.getInt("Year") + " / " + rs.getInt("Number");
					}
				}
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			// journal
			
			ResultSet rs = dbConnector.getColumnById(getColumnId());
			String columnFullNameTMP = "";
			try {
				// Mnemonic goes into columnFullNameTMP and Name into columnFullName, with the
				// parent name placed between them later. For example, Mnemonic M, parent P and
				// Name N render as "M - P/N".
				if (rs.next()) {
					if (rs.getString("Mnemonic") != null) {
						String tmp = orEmpty(rs.getString("Mnemonic"));
						columnFullNameTMP += tmp;
					}
					if (rs.getString("Mnemonic") != null && rs.getString("Name") != null)
						columnFullNameTMP += " - ";
					
					if (rs.getString("Name") != null) {
						String tmp = orEmpty(rs.getString("Name"));
						columnFullName += tmp;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String parentColumn = "";
			try {
				rs = dbConnector.getParentColumns(getColumnId());
				// Only the first parent row is used, with a slash appended so it reads as a path
				// prefix.
				if (rs.next() && rs.getString("Name") != null) {
					parentColumn = rs.getString("Name") + "/";
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try { // SELECT ALL AUTHORS
				rs = dbConnector.getAuthorsForEPress(getId(), getTypeId(), RelationEPressAuthor.ADD);
				int brauthor = 0;
				while (rs != null && rs.next()) {
					authors.add(orEmpty(rs.getString("Name")));
					brauthor++;
				}
				// With two or more authors, every "Autor" becomes "Autori"; for example,
				// "Autor/izvor odgovora" turns into "Autori/izvor odgovora".
				if (brauthor > 1) {
					authorsLabelTag = authorsLabelTag.replaceAll("Autor", "Autori");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// This runs after the plural step, so news types get the same label whatever the
			// author count. Of these four types only 37000 actually shows it, because the authors
			// row is skipped for the other three.
			if ((getTypeId() == 37000) || (getTypeId() == 40000)
			        || (getTypeId() == 55000) || (getTypeId() == 70000)) {
				// news documents have a Source tag
				authorsLabelTag = "Izvor vesti";
			}
			// ---------------------------------------------
			
			// Select User Comment ....
			try {
				userComment = formatText(dbConnector.getUserComment(getId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			html.append("<html>");
			html.append("<head>"
			        + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
			        + "<link rel=\"stylesheet\" href=\"./paragraf.css\">");
			html.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath()
			        + "/Old/paragraf.js'></script>" + "</head>");
			
			html.append("<body style=\"font-family : arial, helvetica\">");
			html.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
			
			// Document data
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\"" + // Document
			                                                                           // type
			        "  border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">" + formatText(docType) + "</td>");
			html.append("</tr>");
			html.append("</table>");
			//
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\""
			        + " border=\"0\">"); // Content
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\"><b>" + formatText(title) + "</b>");
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");
			//
			if ((getTypeId() == 40000) || (getTypeId() == 55000) // Explicitly
			                                                     // not
			                                                     // print
			                                                     // authors
			        || (getTypeId() == 70000)) {
				;// none
			} else {
				html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\""
				        + " border=\"0\">"); // Content
				html.append("<tr>");
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>" + authorsLabelTag
				        + ":</i></b></td>");
				html.append("<td align=\"left\" valign=\"top\">"
				        + formatText(formatRows(authors))
				        + "</td>");
				html.append("</tr>");
				html.append("</table>");
			}
			//
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\""
			        + " border=\"0\">"); // Content
			html.append("<tr>");
			if ((getTypeId() == 40000) || (getTypeId() == 55000) // Replace Column with news type
			        || (getTypeId() == 70000))
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip vesti:</i></b></td>");
			else
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">"
			        + formatText(columnFullNameTMP + parentColumn + columnFullName) + "</td>");
			html.append("</tr>");
			html.append("</table>");
			//
			html.append("<hr>");
			// journal
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\"" + // Journal
			        " border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>\u010casopis:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">" + formatText(category + " "
			        + journal) + "</td>");
			html.append("</tr>");
			html.append("</table>");
			//
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\"" + // Document
			                                                                           // issue
			        " border=\"0\">");
			html.append("<tr>");
			// The same three news types get a different label for the publication date row.
			if ((getTypeId() == 40000) || (getTypeId() == 55000)
			        || (getTypeId() == 70000))
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Objavljena:</i></b></td>");
			else
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Objavljen:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">" + formatText(documentIssue) + "</td>");
			html.append("</tr>");
			html.append("</table>");
			// end journal--
			
			// package date
			try {
				String packageDate = sdf.format(getPackageDate());
				if (packageDate != null && !packageDate.isEmpty()) {
					html.append("<hr>");
					html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\"" +
					        " border=\"0\">");
					html.append("<tr>");
					html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
					html.append("<td align=\"left\" valign=\"top\">" + formatText(packageDate) + "</td>");
					html.append("</tr>");
					html.append("</table>");
					
				}
				
			} catch (Exception e) {
				// No package date
			}
			
			// EditorComment
			html.append("<hr>");
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\"" + // Document
			                                                                           // ActualComment
			        " border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">" + formatText(editorComment) + "</td>");
			html.append("</tr>");
			html.append("</table>");
			
			// User Comment
			html.append("<hr>");
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\"" + // Document
			                                                                           // ActualComment
			        " border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">" + formatText(userComment) + "</td>");
			html.append("</tr>");
			html.append("</table>");
			
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");
			//
			if (this.getArchive() == 1)
				html.append("<p class='normalitalic'> * Dokument je arhiviran</p> ");
			else
				html.append("<br/>");
			
			html.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
			
			html.append("</body></html>");
			
			return html.toString();
			} finally {
				dbConnector.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields an empty string, never null.
			return new String();
		}
	}
	
	public void setPublisherId(int value) {
		this.publisherId = value;
	}
	
	public int getPublisherId() {
		return this.publisherId;
	}
	
	public void setPublishingDate(Date value) {
		this.publishingDate = value;
	}
	
	public Date getPublishingDate() {
		return this.publishingDate;
	}
	
	public void setArchive(int value) {
		this.archive = value;
	}
	
	public int getArchive() {
		return this.archive;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this document and what delete, update and
	 * insert write.
	 */
	public ArrayList getRelations() {
		return relations;
	}
	
	/**
	 * Also pushes the version to every relation, so relation rows written later carry the same
	 * minor value as the Version column.
	 */
	public void setMinor(int value) {
		super.setMinor(value);
		Iterator iterator = this.relations.iterator();
		while (iterator.hasNext())
			((RelationEPressAuthor) iterator.next()).setMinor(value);
	}
}
