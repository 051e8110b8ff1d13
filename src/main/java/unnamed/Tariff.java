/*
 * Represents a tariff document: the base Document data plus a number and a creation date kept in
 * the Tariff table. Objects come either from the id constructor, which reads a joined row through
 * getTariffDetails, or from load and loadFields, which read plain Tariff columns. update stamps
 * type 35000, writes the Document row and then inserts the Tariff row. insert pairs the base
 * operation with a Tariff DELETE, and delete pairs it with a Tariff UPDATE. toHtml renders the
 * fields as an HTML card, fetching the scope and the user comment on the spot.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tariff
	extends Document2
{
// ----------------- Fields --------------------------------------------------------------------------------------

	/**
	 * Class version for serialization.
	 */
	public static final long serialVersionUID = 2033L;
	
	/**
	 * Starts as an empty string; equals calls a method on it, so it must stay non-null.
	 */
	private String number = new String();
	
	/**
	 * ZERO_DATE marks a missing date: update and delete write it as SQL NULL, and a NULL column on
	 * load leaves it in place. update, equals and toHtml call methods on this field, so it must
	 * not be null.
	 */
	private Date creationDate = ZERO_DATE;
	
// ----------------- Fields (END) --------------------------------------------------------------------------------
// ----------------- Constructors --------------------------------------------------------------------------------
	
	public Tariff()										
	{ 
		super();
	}
	
	/**
	 * Pravi objekat na osnovu identifikacionog broja 
	 * vec postojeceg dokumenta.
	 */
	public Tariff(int id)							
	{ 
		super();
		// Opens its own connection, which finally closes even after the return. A SQLException is
		// only printed, leaving whatever fields were set before the failure.
		final DbConnector db = new DbConnector();
		try
		{
			ResultSet rs = db.getTariffDetails(id);
			// loadDocumentType is the variant that reads the TariffNumber and TariffCreationDate
			// columns, unlike load and loadFields.
			loadDocumentType(rs);
			return;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.close();
		}
	}
	
	public Tariff(Document2 copy)
	{
		// Copies only the Document part; number stays empty and creationDate stays ZERO_DATE.
		super(copy);
	}
	
	/**
	 * copy konstruktor 
	 */
	public Tariff(Tariff copy)							
	{ 
		super(copy);
		this.setNumber(copy.getNumber());
		// The Date object is shared with the source rather than duplicated, so mutating it affects
		// both tariffs.
		this.setCreationDate(copy.getCreationDate());
	}
	
	/**
	 * vraca novi objekat koji je kopija ovog objekta 
	 */
	@Override
	public Document2 clone()								{ return new Tariff(this); }
	
// ----------------- Constructors (end) --------------------------------------------------------------------------
// ----------------- Equality ------------------------------------------------------------------------------------
	
	/**
	 * Vraca da li je objekat obj isti kao ovaj 
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Tariff)) 					return false;
		Tariff item = (Tariff) obj;
		if (!this.number.equals(item.getNumber()))				return false;
		// Dates are compared through toString, which has second precision, so two dates that
		// differ only in milliseconds count as equal.
		if (!this.creationDate.toString().equals(item.getCreationDate().toString())) return false;
		
		return super.equals(obj);
	}

// ----------------- Equality (end) ------------------------------------------------------------------------------
// ----------------- DbCommand -----------------------------------------------------------------------------------
	
	@Override
	public void load(ResultSet rs) throws SQLException
	{
		super.load(rs);
		
		
		// The id is taken from DocumentID after the base load. A null Number or CreationDate
		// leaves the current value in place, and the java.sql.Date is turned into a plain Date
		// with the same milliseconds.
		setId(rs.getInt("DocumentID"));
		if (rs.getString("Number") != null)
			setNumber(rs.getString("Number"));
		if (rs.getDate("CreationDate") != null)
			setCreationDate(new Date(rs.getDate("CreationDate").getTime()));
	}
	
	@Override
	public void loadFields(ResultSet rs) throws SQLException
	{
		super.loadFields(rs);
		
		// Same columns and null handling as load, applied after the base loadFields.
		setId(rs.getInt("DocumentID"));
		if (rs.getString("Number") != null)
			setNumber(rs.getString("Number"));
		if (rs.getDate("CreationDate") != null)
			setCreationDate(new Date(rs.getDate("CreationDate").getTime()));
	}
	
	@Override
	public void loadDocumentType(ResultSet rs) throws SQLException
	{
		super.loadDocumentType(rs);
		
		setId(rs.getInt("DocumentID"));
		if (rs.getString("TariffNumber") != null)
			setNumber(rs.getString("TariffNumber"));
		if (rs.getDate("TariffCreationDate") != null)
			setCreationDate(new Date(rs.getDate("TariffCreationDate").getTime()));
	}

	@Override
	public int delete(DbConnector db)
	{
		// The base delete runs first, but its result is discarded, so the returned count covers
		// only the Tariff statement.
		super.delete(db);
		
		// Builds the SET list from whichever fields are present, each followed by ", ". Example:
		// number A1, date ZERO_DATE, minor 0 and id 7 give UPDATE Tariff SET Number='A1',
		// CreationDate=NULL WHERE DocumentID=7 ; once the last comma is removed.
		StringBuffer command = new StringBuffer("UPDATE Tariff SET ");
		if (number != null)
			command.append("Number='" + quoteSql(this.number) + "', ");
		if (creationDate != null)
		{ 
			if (creationDate.equals(ZERO_DATE))
				command.append("CreationDate=NULL, ");
			else
				command.append("CreationDate='" + DateUtil.formatDate(creationDate) + "', ");
		}
		if (getMinor() != 0)
			command.append("Version=" + getMinor() + ", ");
		// With no number, no date and minor 0, nothing is appended, so no statement is sent and 0
		// is returned.
		if (command.toString().length() == "UPDATE Tariff SET ".length())
			return 0;
		// Removes only the trailing comma; the space after it separates the list from WHERE.
		command.deleteCharAt(command.lastIndexOf(",")); 
		command.append("WHERE DocumentID=" + getId() + " ;");
		
		return db.executeUpdate2(command.toString());
	}
	
	@Override
	public int update(DbConnector db)
	{
		// Type 35000 is set before the base write so that the stored DocumentTypeID maps back to
		// Tariff in DocumentFactory.createByType.
		this.setTypeId(35000);
		int ret = super.update(db);
		
		// --------------- Creating command -------------------------- 
		
		StringBuffer command = new StringBuffer("INSERT INTO Tariff ( DocumentID, Number, CreationDate, Version ) VALUES ( ");
		
		// Every value is quoted, the id and version included. Example: id 7, number A1, date
		// ZERO_DATE and minor 1 give VALUES ( '7', 'A1', NULL, '1' ) ;
		command.append("'" + super.getId() + "', ");
		command.append("'" + quoteSql(this.number) + "', ");
		if (creationDate.equals(ZERO_DATE))
			command.append("NULL, ");
		else
			command.append("'" + DateUtil.formatDate(creationDate) + "', ");
		command.append("'" + getMinor() + "' " + ") ;");
		
		// The result is the sum of the base and Tariff row counts.
		ret += db.executeUpdate2(command.toString());
		
		return ret;
	}
	
	@Override
	public int insert(DbConnector db)
	{
		// The base result is ignored; only the count from deleting the Tariff row is returned.
		super.insert(db);
		
		return db.executeUpdate2("DELETE FROM Tariff WHERE DocumentID=" + getId() + ";");
	}
	
	/**
	 * Udvostrucava apostrofe da bi vrednost bila bezbedna unutar SQL stringa.
	 */
	private static String quoteSql(String value)
	{
		// Example: O'Neil becomes O''Neil; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
// ----------------- DbCommand (end) -----------------------------------------------------------------------------	
// ----------------- Console -------------------------------------------------------------------------------------
	
	@Override
	public String toString()
	{
		// Extends the base text with the tariff number, creation date and version.
		String str = super.toString();
		str += "----------------------------------------------\n";
		
		str += "Number: "+ number +"\n";
		str += "Creation date: "+ creationDate +"\n";
		
		str +=  "version: " + getMinor() + "\n";
		
		str += "--------------------------------------------------";
		
		return str;
	}
	
// ----------------- Console (end) -------------------------------------------------------------------------------
// ----------------- GUI Interactions ----------------------------------------------------------------------------
	
	@Override
	public String toHtml()
	{
		DbConnector db = null;
		try
		{
			StringBuffer buff = new StringBuffer("");
			String documentTypeName = "Carinska tarifa";
			
			String documentTitle = "";
			String documentScope = "";
			String documentComment = "";
			String documentUserComment = "";
			String documentPublishedDate = "";

			documentTitle = orEmpty(getTitle());
			documentComment = orEmpty(getComment());
			
			// One connection serves the scope and user-comment lookups and is closed just before
			// the markup is returned.
			db = new DbConnector();
			 
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			
			db.getColumnById(getColumnId());
			
			try
			{
				ResultSet rs = db.getDocumentScope(getScopeId());
				
				// Only the first scope row is used. A missing row or any lookup error leaves the
				// scope blank, and the page is still built.
				if (rs.next())
				{
					documentScope = orEmpty(rs.getString("Title"));
				}
			} catch (Exception e) { e.printStackTrace();}
			
			try
			{ 
				// A failure here is printed and leaves the user comment blank.
				documentUserComment = formatText(db.getUserComment(getId()));
			} catch (Exception e) { e.printStackTrace();}
			
			// The creation date fills the Objavljen row as day/month/year; for example, 5 March
			// 2010 shows as 05/03/2010.
			if (!creationDate.equals(new Date(-62135773199359L)))
				documentPublishedDate = sdf.format(creationDate);

			 
			
			buff.append("<html>");
				buff.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
				buff.append("<script language=JavaScript src='"+RepositoryManager.getRepositoryPath()+"/Old/paragraf.js'></script>");
				buff.append("</head>");
				buff.append("<body style=\"font-family : arial, helvetica\">");
				buff.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
					buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
						buff.append("<tr>");
							buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
							buff.append("<td align=\"left\" valign=\"top\">"+formatText(documentTypeName)+"</td>");
						buff.append("</tr>");
					buff.append("</table>");
					
					buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
						buff.append("<tr>");
							buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
							buff.append("<td align=\"left\" valign=\"top\"><b>"+formatText(documentTitle)+"</b></td>");
						buff.append("</tr>");
					buff.append("</table>");
					
					buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
						buff.append("<tr>");
							buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
							buff.append("<td align=\"left\" valign=\"top\">"+formatText(documentScope)+"</td>");
						buff.append("</tr>");
					buff.append("</table>");
						
					buff.append("<hr>");
					
					buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
						buff.append("<tr>");
							buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Objavljen:</i></b></td>");
							buff.append("<td align=\"left\" valign=\"top\">"+formatText(documentPublishedDate)+"</td>");
						buff.append("</tr>");
					buff.append("</table>");
					
					try 
					{
						// Any exception while formatting the package date, such as a null date,
						// silently drops the whole Uneto u bazu row.
						String str = sdf.format(this.getPackageDate());
						if (str != null && !str.isEmpty()) 
						{
							buff.append("<hr>");
							buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
								buff.append("<tr>");
									buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
									buff.append("<td align=\"left\" valign=\"top\">"+formatText(str)+"</td>");
								buff.append("</tr>");
							buff.append("</table>");
						}
					} catch (Exception e) {}
					
					buff.append("<hr>");
					buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
						buff.append("<tr>");
							buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
							buff.append("<td align=\"left\" valign=\"top\">"+formatText(documentComment)+"</td>");
						buff.append("</tr>");
					buff.append("</table>");
					
					buff.append("<hr>");
					buff.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
						buff.append("<tr>");
							buff.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
							buff.append("<td align=\"left\" valign=\"top\">"+formatText(documentUserComment)+"</td>");
						buff.append("</tr>");
					buff.append("</table>");
				
				buff.append("</td>");
				buff.append("</tr>");
				buff.append("</table><br/>");
	
			// The edit link uses a command: scheme rather than a web address.
			buff.append("&nbsp;<a href=\"command://userCommentEdit\" " +
					"style=\"font-size: 90%; \">Menjanje komentara korisnika" +
				"</a>");
			
			buff.append("</body></html>");
			db.close();
			return buff.toString();
		}
		catch (Exception e)
		{
			// Any other failure closes the connection and returns an empty string instead of throwing.
			e.printStackTrace();
			if (db != null)
				db.close();
			return new String();
		}
	}

// ----------------- GUI Interactions (end) ----------------------------------------------------------------------
// ----------------- Getters/Setters -----------------------------------------------------------------------------

	public String getNumber()				{ return number;}
	public void setNumber(String number)		{ this.number = number;	}
	public Date getCreationDate()			{ return creationDate; }
	public void setCreationDate(Date creationDate)	{ this.creationDate = creationDate; }

// ----------------- Getters/Setters (end) -----------------------------------------------------------------------

}
