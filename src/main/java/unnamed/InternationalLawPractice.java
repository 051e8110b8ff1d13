/*
 * Extends the shared Document2 record with a number, a corrected number, a creation date and a
 * list of RelationEPressAuthor links, and moves these between JDBC result sets, hand-built SQL
 * strings and HTML. Three loaders fill the fields from differently named columns, and load also
 * fetches author links through its own DbConnector. Each write method first calls the matching
 * Document2 method and then acts on the InternationalLawPractice row keyed by DocumentID: delete
 * issues an UPDATE and applies each author's pending status, update issues the INSERT, and insert
 * removes the row and reinserts the authors. toHtml runs several lookups and renders a read-only
 * summary page.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Strana sudska praksa
 */
public class InternationalLawPractice extends Document2 {
	private static final Logger log3 = Logger.getLogger(InternationalLawPractice.class);
	public static final long serialVersionUID = 3000;
	
	/**
	 * Empty strings and ZERO_DATE are the not-set defaults; loaders overwrite them only for
	 * non-null columns, and the writers turn ZERO_DATE into SQL NULL.
	 */
	private String number = new String();
	private String correctedNumber = new String();
	private Date creationDate = ZERO_DATE;
	
	/**
	 * Holds RelationEPressAuthor entries: the copy constructor deep-copies them, equals compares
	 * them in order, and delete dispatches on each entry's status.
	 */
	private ArrayList authors = new ArrayList();
	/**
	 * Transient, so it is left out of serialized copies and is null after deserialization.
	 */
	private transient ArrayList authorCache = null;

	public InternationalLawPractice() {
	}

	/**
	 * Loads by id through getInternationalLawPracticeDetails and loadDocumentType, so the prefixed
	 * column names are expected; a SQLException is only printed, leaving defaults in place, and
	 * the connection is closed either way.
	 */
	public InternationalLawPractice(int id) {
		DbConnector db = new DbConnector();
		try{
			ResultSet rs = db.getInternationalLawPracticeDetails(id);
			loadDocumentType(rs);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Copies only the Document2 part; number, corrected number, date and authors keep their
	 * defaults.
	 */
	public InternationalLawPractice(Document2 doc) {
		super(doc);
	}

	/**
	 * Author links are deep-copied through the RelationEPressAuthor copy constructor, so status
	 * changes on the copy don't touch the source, while the creation Date object is shared because
	 * setCreationDate stores the reference it gets.
	 */
	public InternationalLawPractice(InternationalLawPractice internationalLawPractice) {
		super(internationalLawPractice);
		
		this.setNumber(internationalLawPractice.getNumber());
		this.setCorrectedNumber(internationalLawPractice.getCorrectedNumber());
		this.setCreationDate(internationalLawPractice.getCreationDate());
		
		Iterator it2 = internationalLawPractice.authors.iterator();
		this.authors = new ArrayList();
		while (it2.hasNext()) {
			this.authors.add(new RelationEPressAuthor((RelationEPressAuthor) it2.next()));
		}
	}

	@Override
	public Document2 clone() {
		// Returns the deep copy built by the copy constructor, typed as Document2.
		return new InternationalLawPractice(this);
	}

	@Override
	public boolean equals(Object o) {
		// Also returns false for null, since instanceof fails on null.
		if (!(o instanceof InternationalLawPractice)) {
			return false;
		}

		InternationalLawPractice internationalLawPractice = (InternationalLawPractice) o;
		
		// Dates are compared through Date.toString, which has second precision, so two dates
		// differing only in milliseconds count as equal.
		if (!number.equals(internationalLawPractice.getNumber()) ||
				!correctedNumber.equals(internationalLawPractice.getCorrectedNumber()) ||
				!creationDate.toString().equals(internationalLawPractice.getCreationDate().toString())) {
			return false;
		}

		// Author lists must match in size and in order; the same links in a different order make
		// the documents unequal.
		int numberOfDatabases = authors.size();
		if (numberOfDatabases != internationalLawPractice.getAuthors().size()) {
			return false;
		}
		for (int i = 0; i < numberOfDatabases; i++) {
			RelationEPressAuthor r1 = (RelationEPressAuthor) authors.get(i);
			if (!r1.equals(internationalLawPractice.getAuthors().get(i))) {
				return false;
			}
		}

		// Base Document2 fields are checked last, only after every field of this class matches.
		return super.equals(o);
	}

	@Override
	public void load(ResultSet rs) throws SQLException {
		// Base fields load first; setId then takes DocumentID from the same row, and the author
		// query below relies on that id.
		super.load(rs);
		
		setId(rs.getInt("DocumentID"));
		// A null column leaves the current value, so an object loaded twice keeps its earlier
		// value where the new row has null.
		if (rs.getString("Number") != null) {
			setNumber(rs.getString("Number"));
		}
		if (rs.getString("CorrectedNumber") != null) {
			setCorrectedNumber(rs.getString("CorrectedNumber"));
		}
		if (rs.getDate("CreationDate") != null) {
			// The java.sql.Date is turned into a plain java.util.Date through its millisecond
			// value.
			this.setCreationDate(new java.util.Date(rs.getDate("CreationDate").getTime()));
		}

		// Authors come from a separate connection keyed by the id just set; the list is replaced
		// only when the query returns a result set, otherwise the previous list stays.
		DbConnector dbc = new DbConnector();
		try {

		ResultSet authorsRS;
		if ((authorsRS = dbc.getEPressAuthors(super.getId())) != null) {
			this.authors = new ArrayList();
			while (authorsRS.next()) {
				RelationEPressAuthor relationEPressAuthor = new RelationEPressAuthor();
				relationEPressAuthor.loadFromResultSet(authorsRS);
				this.authors.add(relationEPressAuthor);
			}
		}
		} finally {
			dbc.close();
		}
	}

	
	@Override
	public void loadFields(ResultSet rs) throws SQLException {
		// Reads the same columns as load but runs no author query, so the authors list keeps
		// whatever it held.
		super.loadFields(rs);
		
		setId(rs.getInt("DocumentID"));
		if (rs.getString("Number") != null) {
			setNumber(rs.getString("Number"));
		}
		if (rs.getString("CorrectedNumber") != null) {
			setCorrectedNumber(rs.getString("CorrectedNumber"));
		}
		if (rs.getDate("CreationDate") != null) {
			this.setCreationDate(new java.util.Date(rs.getDate("CreationDate").getTime()));
		}
		
	}
	
	
	/**
	 * Ucitavanje sadrzaja dokumenta
	 */
	@Override
	public void loadDocumentType(ResultSet rs) throws SQLException {
		// Reads the InternationalLawPractice-prefixed column names that the id constructor's query
		// returns, after the base type loader.
		super.loadDocumentType(rs);
		setId(rs.getInt("DocumentID"));

		if (rs.getString("InternationalLawPracticeNumber") != null) {
			setNumber(rs.getString("InternationalLawPracticeNumber"));
		}
		if (rs.getString("InternationalLawPracticeCorrectedNumber") != null) {
			setCorrectedNumber(rs.getString("InternationalLawPracticeCorrectedNumber"));
		}
		if (rs.getDate("InternationalLawPracticeCreationDate") != null) {
			this.setCreationDate(new java.util.Date(rs.getDate("InternationalLawPracticeCreationDate").getTime()));
		}
	}
	
	/**
	 * Azuriranje postojeceg zapisa u bazi
	 */
	@Override
	public int delete(DbConnector dbc) {
		// After the base call, writes the current field values back to the existing row with an
		// UPDATE, then applies each author link's pending change; the row counts are summed.
		super.delete(dbc);
		int updatedRows = 0;
		StringBuffer internationalLawPracticeString = new StringBuffer();
		internationalLawPracticeString.append("UPDATE InternationalLawPractice SET ");
		
		log3.debug("Broj prakse :: " + number);
		
		// Each non-null field adds "Column=value, "; string values pass through escapeSql and a
		// ZERO_DATE creation date is written as NULL.
		if (number != null) {
			internationalLawPracticeString.append("Number='" + escapeSql(number) + "', ");
		}
		if (correctedNumber != null) {
			internationalLawPracticeString.append("CorrectedNumber='" + escapeSql(correctedNumber) + "', ");
		}
		if (creationDate != null) {
			if (creationDate.equals(ZERO_DATE)) {
				internationalLawPracticeString.append("CreationDate=NULL, ");
			} else {
				internationalLawPracticeString.append("CreationDate='" + DateUtil.formatDate(creationDate) + "', ");
			}
		}
		
		// update version
		if (getMinor() != 0) {
			// Version is written only when getMinor() is non-zero, so a zero minor leaves the
			// stored version as it is.
			internationalLawPracticeString.append("Version=" + getMinor() + ", ");
		}
		// Runs only if at least one column was appended. Every piece ends with ", ", so
		// lastIndexOf finds that trailing comma even if a value holds commas: "SET Number='A,1', "
		// becomes "SET Number='A,1' WHERE DocumentID=7 ;".
		if (internationalLawPracticeString.toString().length() > "UPDATE InternationalLawPractice SET ".length()) {
			internationalLawPracticeString.deleteCharAt(internationalLawPracticeString.lastIndexOf(","));
			internationalLawPracticeString.append("WHERE DocumentID=" + getId() + " ;");
			String query = internationalLawPracticeString.toString();
			updatedRows = dbc.executeUpdate2(query);
		}
		
		if (authors != null) {
			Iterator it = authors.iterator();
			while (it.hasNext()) {
				RelationEPressAuthor relationEPressAuthor = (RelationEPressAuthor) it.next();
				// Status 1 updates, 2 deletes and 3 inserts the link; any other status is skipped
				// and adds nothing to the count.
				switch (relationEPressAuthor.getMajor()) {
				case 1:
					updatedRows += relationEPressAuthor.update(dbc);
					break;
				case 2:
					updatedRows += relationEPressAuthor.delete(dbc);
					break;
				case 3:
					updatedRows += relationEPressAuthor.insert(dbc);
					break;
				}
			}
		}
		return updatedRows;
	}
	
	
	/**
	 * Cuvanje u bazu podataka (inicijalno pravljenje dokumenta)
	 */
	@Override
	public int update(DbConnector dbc) {
		// The type id is set before super.update so the base record is stored with it; the
		// InternationalLawPractice row is then inserted with every column, DocumentID and Version
		// quoted as strings.
		setTypeId(20000);
		int updatedRows = super.update(dbc);
		StringBuffer internationalLawPracticeString = new StringBuffer();
		internationalLawPracticeString
			.append("INSERT INTO InternationalLawPractice ( DocumentID, Number, CorrectedNumber, CreationDate, Version ) VALUES ( ");
		internationalLawPracticeString.append("'" + super.getId() + "', ");

		log3.debug("Broj prakse :: " + number);
		internationalLawPracticeString.append("'" + escapeSql(number) + "', ");
		
		internationalLawPracticeString.append("'" + escapeSql(correctedNumber) + "', ");
		// ZERO_DATE becomes SQL NULL; any other date goes through DateUtil.formatDate.
		if (creationDate.equals(ZERO_DATE)) {
			internationalLawPracticeString.append("NULL , ");
		} else {
			internationalLawPracticeString.append("'" + DateUtil.formatDate(creationDate) + "', ");
		}
		
		// Version is always written here, even when getMinor() is 0, unlike in delete.
		internationalLawPracticeString.append("'" + getMinor() + "') ;");
		String query = internationalLawPracticeString.toString();
		
		// document 78213 needs wider number columns before it can be stored
		if (query.startsWith("INSERT INTO InternationalLawPractice ( DocumentID, Number, CorrectedNumber, CreationDate, Version ) VALUES ( '78213'")) {
			ArrayList queries = new ArrayList();
			queries.add("alter table internationallawpractice alter column number varchar(1000);");
			queries.add("alter table internationallawpractice alter column correctednumber varchar(1000);");
			dbc.executeBatch(queries);
		}
		updatedRows += dbc.executeUpdate2(query);
		
		// Every author link is saved through its update method whatever its status, and those
		// counts are added to the total.
		if (authors != null) {
			Iterator it = authors.iterator();
			while (it.hasNext()) {
				RelationEPressAuthor relationEPressAuthor = (RelationEPressAuthor) it.next();
				updatedRows += relationEPressAuthor.update(dbc);
			}
		}
		return updatedRows;
	}
	
	@Override
	public int insert(DbConnector dbc) {
		// After the base insert, removes the row for this DocumentID and then inserts each author
		// link; the link counts are not added, so the result is only the DELETE count.
		super.insert(dbc);
		int updatedRows = dbc.executeUpdate2("DELETE FROM InternationalLawPractice WHERE DocumentID=" + getId() + ";");

		if (authors != null) {
			Iterator it = authors.iterator();
			while (it.hasNext()) {
				RelationEPressAuthor relationEPressAuthor = (RelationEPressAuthor) it.next();
				relationEPressAuthor.insert(dbc);
			}
		}
		return updatedRows;
	}

	/**
	 * Doubles single quotes so a value stays inside its quoted SQL literal, e.g. O'Hara becomes
	 * O''Hara; null is returned as null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public String toString() {
		// Appends this class's fields and each author's toString below the base text, with the
		// author count first.
		String output = super.toString();
		output += "----------------------------------------------\n";
		output += "Number: " + number + "\n";
		output += "Corrected number: " + correctedNumber + "\n";
		output += "Creation date: " + creationDate + "\n";
		output += "version: " + getMinor() + "\n";
		
		output += "------------ relations ePress author ------------\n";
		output += "size: "+ authors.size()+"\n";
		if (authors.size()>0) {
			Iterator authorsIt = authors.iterator();
			while (authorsIt.hasNext()) {
				output += authorsIt.next();
			}
		}		
		output += "--------------------------------------------------";
		return output;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String s) {
		number = s;
	}

	public String getCorrectedNumber() {
		return correctedNumber;
	}

	public void setCorrectedNumber(String date) {
		correctedNumber = date;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date date) {
		creationDate = date;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are what delete and update
	 * later write.
	 */
	public ArrayList getAuthors() {
		return authors;
	}
	
	
	/**
	 * HTML prikaz dokumenta
	 */
	@Override
	public String toHtml() {
		DbConnector dbc = null;
		// Each lookup has its own try, so one failing query leaves only its field empty; any other
		// exception makes the outer catch return an empty string.
		try {
			StringBuffer head = new StringBuffer("");
			
			String documentTypeString = "Strana sudska praksa";
			String titleString = getTitle();
			titleString = orEmpty(titleString);
			String commentString = getComment();
			commentString = orEmpty(commentString);
			String userCommentString = "";
			String rubricString = "";
			String documentLevelString = "";
			List holders = new ArrayList();
			// This local list shadows the authors field and is filled with names read from the
			// database, so unsaved in-memory author changes don't appear on the page.
			List authors = new ArrayList();
			List titlePublishers = new ArrayList();
			List documentTitles = new ArrayList();
			String documentTitlesString = "Propis";
			String authorsString = "Autor sentence";
			dbc = new DbConnector();
			
			// The same format is reused for the creation date, publisher dates and package date.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			
			ResultSet columnRS = dbc.getColumnById(getColumnId());
			// creationDate must be non-null here; formatting null throws, which reaches the outer
			// catch and yields an empty page.
			String creationDateString = dateFormat.format(this.creationDate);
			String mnemonic = "";
			try {
				// Only the first row is used. The " - " separator is added only when both Mnemonic
				// and Name exist; with mnemonic M, parent P and name N the rubric reads "M - P/N".
				if (columnRS.next()) {
					if (columnRS.getString("Mnemonic") != null) {
						mnemonic += orEmpty(columnRS.getString("Mnemonic"));
					}
					if ((columnRS.getString("Mnemonic") != null) && (columnRS.getString("Name") != null)) {
						mnemonic += " - ";
					}
					if (columnRS.getString("Name") != null) {
						rubricString += orEmpty(columnRS.getString("Name"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String parentColumn = "";
			try {
				// Only the first parent column's Name is used, followed by a slash.
				ResultSet parentColumnsRS = dbc.getParentColumns(getColumnId());
				if (parentColumnsRS.next()) {
					if (parentColumnsRS.getString("Name") != null) {
						parentColumn = parentColumnsRS.getString("Name") + "/";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ResultSet documentScopeRS = dbc.getDocumentScope(getScopeId());
				if (documentScopeRS.next()) {
					documentLevelString = orEmpty(documentScopeRS.getString("Title"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				ResultSet relationPublishersRS = dbc.getPublisherInfoForDocument(getId());
				while (relationPublishersRS.next()) {
					String relationPublishersRSString = orEmpty(relationPublishersRS.getString("PublisherTypeName"));
					// Group 4 shows number and year, e.g. ", broj 12/2010"; other groups add the
					// full date, e.g. ", broj 12/2010 od 05/03/2010", where substring(6, 10) takes
					// the year out of dd/MM/yyyy.
					if (relationPublishersRS.getInt("PublisherTypePublisherGroup") == 4) {
						SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
						if (relationPublishersRS.getString("PublisherNumber") != null) {
							relationPublishersRSString += ", broj " + relationPublishersRS.getString("PublisherNumber");
						}
						if (relationPublishersRS.getDate("PublisherDate") != null && relationPublishersRS.getString("PublisherNumber") != null) {
							relationPublishersRSString += "/" + yearFormat.format(new java.util.Date(relationPublishersRS.getDate("PublisherDate").getTime()));
						}
					} else {
						dateFormat = new SimpleDateFormat("dd/MM/yyyy");
						if (relationPublishersRS.getString("PublisherNumber") != null) {
							relationPublishersRSString += ", broj " + relationPublishersRS.getString("PublisherNumber");
						}
						if (relationPublishersRS.getDate("PublisherDate") != null) {
							if (relationPublishersRS.getString("PublisherNumber") != null)
								relationPublishersRSString += "/" + dateFormat.format(new java.util.Date(relationPublishersRS.getDate("PublisherDate").getTime())).substring(6, 10);
							relationPublishersRSString += " od " + dateFormat.format(new java.util.Date(relationPublishersRS.getDate("PublisherDate").getTime()));
						}
					}
					titlePublishers.add(relationPublishersRSString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ResultSet relationHoldersRS = dbc.getHoldersForDocument(getId());
				while (relationHoldersRS.next()) {
					holders.add(orEmpty(relationHoldersRS.getString("HolderName")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ResultSet documentTitlesRS = dbc.getActPartDocumentsSorted(getId(), false);
				int count = 0;
				// Rows are de-duplicated by ID; an ID is recorded only when its Title is non-null,
				// so a titleless row never blocks a later row with the same ID.
				Set pomocniSet = new HashSet();
				while (documentTitlesRS.next()) {
					if (!pomocniSet.contains(documentTitlesRS.getInt("ID"))) {
						String tmp = new String();
						if (documentTitlesRS.getString("Title") != null) {
							pomocniSet.add(documentTitlesRS.getInt("ID"));
							tmp += documentTitlesRS.getString("Title");
							if (documentTitlesRS.getString("SubTitle") != null) {
								tmp += " (" + documentTitlesRS.getString("Subtitle") + ")";
							}
							count++;
							// Rows with ListStyle bit 0x400 set are counted but not listed, so the
							// plural label can appear with a single shown title.
							if ((documentTitlesRS.getInt("ListStyle") & 0x400) == 0) {
								documentTitles.add(tmp);
							}
						}
					}
				}
				// More than one distinct titled row turns the label "Propis" into "Propisi".
				if (count > 1) {
					documentTitlesString += "i";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			try {
				// Only ADD relations for this type id are listed, and a null result set skips the
				// loop; more than one name turns the label into "Autori sentence".
				ResultSet authorsRS = dbc.getAuthorsForEPress(getId(), this.getTypeId(), RelationEPressAuthor.ADD);
				int count = 0;
				while (authorsRS != null && authorsRS.next()) {
					authors.add(orEmpty(authorsRS.getString("Name")));
					count++;
				}
				if (count > 1) {
					authorsString = authorsString.replaceAll("Autor", "Autori");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String userComment = null;
				userComment = dbc.getUserComment(getId());
				userCommentString = formatText(userComment);
			} catch (Exception e) {
				e.printStackTrace();
			}

			head.append("<html>");
			head.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
			head.append("<script language=JavaScript src='"+RepositoryManager.getRepositoryPath()+"/Old/paragraf.js'></script>");
			head.append("</head>");

			head.append("<body style=\"font-family : arial, helvetica\">");
			head.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \">");
			head.append("<tr>");
			head.append("<td>");
			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(documentTypeString));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");

			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\"><b>");
			// Holders are joined before the title in the heading and listed again one per row
			// under Poreklo.
			head.append(formatText(joinList(holders)) + ": ");
			head.append(formatText(titleString));
			head.append("</b></td>");
			head.append("</tr>");
			head.append("</table>");

			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(mnemonic + parentColumn + rubricString));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");

			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(documentLevelString));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");

			head.append("<hr>");

			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Poreklo:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(formatRows(holders)));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");
			
			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Broj:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(number));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");
			
			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Doneta:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(creationDateString));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");
			
			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>" + documentTitlesString + ":</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(formatRows(documentTitles)));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");

			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Glasilo:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(formatRows(titlePublishers)));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");
			head.append("<hr>");

			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>" + authorsString + ":</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(formatRows(authors)));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");

			try {
				// Any exception while formatting the package date, such as from a null date,
				// silently drops this whole section.
				String packageDate = dateFormat.format(getPackageDate());
				if (packageDate != null && !packageDate.isEmpty()){
					head.append("<hr>");
					head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
					head.append("<tr>");
					head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
					head.append("<td align=\"left\" valign=\"top\">");
					head.append(formatText(packageDate));
					head.append("</td>");
					head.append("</tr>");
					head.append("</table>");
				}
			} catch (Exception e) {}

			head.append("<hr>");
			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(commentString));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");

			head.append("<hr>");
			head.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			head.append("<tr>");
			head.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
			head.append("<td align=\"left\" valign=\"top\">");
			head.append(formatText(userCommentString));
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");
			head.append("</td>");
			head.append("</tr>");
			head.append("</table>");
			head.append("<br/>");
			head.append("&nbsp;");
			head.append("<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
			
			head.append("</body>" + "</html>");

			return head.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return new String();
		} finally {
			if (dbc != null) {
				dbc.close();
			}
		}
	}
};
