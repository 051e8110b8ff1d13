/*
 * Represents one OfficialAdvice row, extending the Document2 fields with a number, a corrected
 * number and a creation date, all keyed by DocumentID. The int constructor opens a DbConnector and
 * fills the object through loadDocumentType. load and loadFields do the same job from different
 * column names, and every loader lets the superclass read its columns first. Persistence builds
 * SQL text here: update inserts a row, delete issues an UPDATE of the set columns, and insert
 * deletes the row, each after calling the matching superclass method. toHtml opens its own
 * connection, collects related rows and renders a bordered HTML summary.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ovde se cuvaju pojedinacni zvanicni stavovi
 */
public class OfficialAdvice extends Document2{

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable.
	 */
	public static final long serialVersionUID=2027L;

	/**
	 * broj zvaničnog stava
	 */
  private String  number = new String();

	/**
	 * broj ispravljenog zvaničnog stava
	 */
  private String  correctedNumber = new String();

	/**
	 * datum odluke
	 */
  private Date    creationDate    = ZERO_DATE;

	/**
	 * konstruktor
	 */
  public OfficialAdvice(){
    // The fields keep their defaults: two empty strings and ZERO_DATE.
    super();
  }

	/**
	 * konstruktor
	 * @param id id dokumenta
	 */
  public OfficialAdvice(int id){
    // The connection belongs to this constructor, and the finally block closes it whether or not
    // loading succeeds.
    DbConnector conn = new DbConnector();
    //loads the object
    try{
      // loadDocumentType reads columns without calling next, so the result set returned for the id
      // must already be positioned on a row.
      loadDocumentType(conn.getOfficialAdviceDetails(id));
    }
    catch(SQLException ex){
      // The error is only printed, so the constructor still returns an object holding whatever
      // fields were set before the failure.
      ex.printStackTrace();
    }
    finally{
      conn.close();
    }
  }

	/**
	 * konstruktor
	 * @param d
	 */
  public OfficialAdvice(Document2 d){
    // Copies only the Document2 part, so number, corrected number and creation date keep their
    // defaults.
    super(d);
  }

	/**
	 * konstruktor
	 * @param d objekat
	 */
  public OfficialAdvice(OfficialAdvice d){
    // Copies the superclass state first, then the three fields of this class.
    super(d);
    setNumber(d.getNumber());
    setCorrectedNumber(d.getCorrectedNumber());
    // The setter stores the reference, so the copy shares the same Date object with the source
    // rather than holding its own.
    setCreationDate(d.getCreationDate());
  }

	/**
	 * metode za kloniranje ovog objekta
	 * @return kopija objekta
	 */
  public Document2 clone() {
    // Builds the copy through the copy constructor rather than Object.clone, so no
    // CloneNotSupportedException can arise.
    return new OfficialAdvice(this);
  }

	/**
	 * metoda za utvrdjivanj ejednakosti dva objekta
	 * @param obj objekat
	 * @return true je objekti isti, false u suprotnom
	 */
  public boolean equals(Object obj){
    //checks to see whether the compared object is of approprite type
    if(!(obj instanceof OfficialAdvice))
      return false;
    //compares all the attributes
    OfficialAdvice d = (OfficialAdvice)obj;
    // number starts as an empty string and the loaders never assign null, so this call needs no
    // null check unless a setter was given null.
    if(!number.equals(d.getNumber()))
      return false;
    if(!correctedNumber.equals(d.getCorrectedNumber()))
      return false;
    // Dates are compared by their Date.toString text, which has no milliseconds. Two dates that
    // differ only below one second therefore count as equal.
    if(!creationDate.toString().equals(d.getCreationDate().toString()))
      return false;
    // The superclass fields are compared only after every field of this class matches.
    return super.equals(obj);
  }

	/**
	 * metoda za ucitavnaje zvanicnog stava iz baze podataka
	 * @param rs iterator za iscacivanje rezultata upita
	 * @throws SQLException ex
	 */
  public void load(ResultSet rs) throws SQLException{
    // Calls the superclass first, then reads the unprefixed Number, CorrectedNumber and
    // CreationDate columns.
    super.load(rs);
    //loads the object's attributes
    setId(rs.getInt("DocumentID"));
    // A NULL column leaves the current value in place, which is the empty-string default on a
    // fresh object.
    if(rs.getString("Number")!=null)
      setNumber(rs.getString("Number"));
    if(rs.getString("CorrectedNumber")!=null)
      setCorrectedNumber(rs.getString("CorrectedNumber"));
    // Converting the java.sql.Date to a plain java.util.Date keeps toString in the util format,
    // which equals relies on. A java.sql.Date would print as year-month-day and never match.
    if(rs.getDate("CreationDate")!=null)
      setCreationDate(new Date(rs.getDate("CreationDate").getTime()));
  }

	/**
	 * metoda za popunjavanje vrednosti atributa zvanicnog stava ciji je id trenutno podesen
	 * @param rs rezultati pretrage
	 * @throws SQLException ex
	 */
  public void loadFields(ResultSet rs) throws SQLException{
    // Reads the same columns as load; only the superclass method called first differs.
    super.loadFields(rs);
    //loads the object's attributes
    setId(rs.getInt("DocumentID"));
    if(rs.getString("Number")!=null)
      setNumber(rs.getString("Number"));
    if(rs.getString("CorrectedNumber")!=null)
      setCorrectedNumber(rs.getString("CorrectedNumber"));
    if(rs.getDate("CreationDate")!=null)
      setCreationDate(new Date(rs.getDate("CreationDate").getTime()));
  }

	/**
	 * metoda za ucitavanje zvanicnog stava iz rezultata upita
	 * @param rs iterator za baratanje upita
	 * @throws SQLException ex
	 */
  public void loadDocumentType(ResultSet rs) throws SQLException{
    // The superclass reads its columns first. The columns read afterwards carry an OfficialAdvice
    // prefix and match the details row that the int constructor fetches.
    super.loadDocumentType(rs);
    //loads the object's attributes
    setId(rs.getInt("DocumentID"));
    if(rs.getString("OfficialAdviceNumber")!=null)
      setNumber(rs.getString("OfficialAdviceNumber"));
    if(rs.getString("OfficialAdviceCorrectedNumber")!=null)
      setCorrectedNumber(rs.getString("OfficialAdviceCorrectedNumber"));
    if(rs.getDate("OfficialAdviceCreationDate")!=null)
      setCreationDate(new Date(rs.getDate("OfficialAdviceCreationDate").getTime()));
  }

	/**
	 * metoda za azuriranje zvanicnog stava u bazi podataka
	 * @param conn
	 * @return
	 */
  public int delete(DbConnector conn){
    // The superclass result is not kept, so the returned count covers only the OfficialAdvice
    // statement.
    super.delete(conn);
    StringBuffer sql = new StringBuffer("UPDATE OfficialAdvice SET ");
    // Only null fields are skipped. The empty-string default is not null, so it is written as an
    // empty literal.
    if(number!=null)
      sql.append("Number='" + escape(number) + "', ");
    if(correctedNumber!=null)
      sql.append("CorrectedNumber='" + escape(correctedNumber) + "', ");
    //a ZERO_DATE creation date is stored as NULL
    if(creationDate!=null)
      if(creationDate.equals(ZERO_DATE))
        sql.append("CreationDate=NULL, ");
      else
        sql.append("CreationDate='" + DateUtil.formatDate(creationDate) + "', ");
    // A version of 0 is not written.
    if(getMinor()!=0)
      sql.append("Version=" + getMinor() + ", ");
    //if no changes have been done
    if(sql.toString().length() == "UPDATE OfficialAdvice SET ".length())
      return 0;
    // Removes the comma after the last pair and keeps its trailing space. For example, "UPDATE
    // OfficialAdvice SET Number='12', " becomes "UPDATE OfficialAdvice SET Number='12' WHERE
    // DocumentID=7 ;".
    sql.deleteCharAt(sql.lastIndexOf(","));
    sql.append("WHERE DocumentID=" + getId() + " ;");
    // Returns the count reported by executeUpdate2 for this one statement.
    return conn.executeUpdate2(sql.toString());
  }

	/**
	 * metoda za upisivanje zvanicnog stava u bazu podataka
	 * @param conn
	 * @return
	 */
  public int update(DbConnector conn){
    // The superclass write runs first, and its count is added to this table's count.
    int res = super.update(conn);
    //adds to the OfficialAdvice table
    StringBuffer sql = new StringBuffer("INSERT INTO OfficialAdvice " +
        "( DocumentID, Number, CorrectedNumber, CreationDate, Version ) VALUES ( ");
    // Values are positional in the listed column order: DocumentID, Number, CorrectedNumber,
    // CreationDate, Version. Every value except a NULL date is quoted.
    sql.append("'"        + super.getId() + "', ");
    // escape doubles single quotes. For example, O'Neil is written as 'O''Neil'.
    sql.append("'"        + escape(number) + "', ");
    sql.append("'"        + escape(correctedNumber) + "', ");
    // ZERO_DATE is written as SQL NULL. The loaders leave ZERO_DATE in place when the column is
    // NULL, so the value survives a round trip.
    if(creationDate.equals(ZERO_DATE))
      sql.append("NULL, ");
    else
      sql.append("'"      + DateUtil.formatDate(creationDate) + "', ");
    sql.append("'"        + getMinor() + "') ;");
    // Adds the insert count to the superclass count.
    res += conn.executeUpdate2(sql.toString());
    return res;
  }

	/**
	 * metoda za brisanje zvanicnog stava iz baze podataka
	 * @param conn
	 * @return
	 */
  public int insert(DbConnector conn){
    // The superclass count is replaced by the DELETE count, so the method returns only the number
    // of OfficialAdvice rows removed.
    int res = super.insert(conn);
		// deletes the row from OfficialAdvice
		res = conn.executeUpdate2("DELETE FROM OfficialAdvice WHERE DocumentID=" + getId() + ";");
    return res;
  }

  /**
   * doubles single quotes so the value can be placed in an SQL string literal
   */
  private static String escape(String s){
    // Null passes through unchanged. Otherwise every quote is doubled, so "it's" becomes "it''s".
    return s == null ? null : s.replace("'", "''");
  }

	/**
	 * @return vraca podatke o zvanicnom stavu u formatu stringa
	 */
  public String toString(){
    // Appends a separator and the fields to the superclass text. The date prints in Date.toString
    // form.
    String res = super.toString();
    res += "----------------------------------------------\n";
    res += "Number: " + number + "\n";
    res += "Corrected number: " + correctedNumber + "\n";
    res += "Creation date: " + creationDate + "\n";
    res += "version: " + getMinor() + "\n";
    res += "--------------------------------------------------";
    return res;
  }

  /**
   * Vraca html reprezentaciju dokumenta
   * @return
   */
  @Override
  public String toHtml(){
    DbConnector c = null;
    // Any exception not caught by the inner blocks ends up in the outer catch, which returns an
    // empty string instead of partial HTML.
    try{
      StringBuffer out = new StringBuffer( "" );
      String documentType = new String( "" );
      String title;
      String comment;
      String userComment;
      String rubric;
      String scope = "";
      String draftingDate = "";
      // The singular label stays unless more than one act is counted further down.
      String draftingAct = "Propis";
      String upateDate;

      List pom = new ArrayList();
      List acts = new ArrayList();
      // Only type ids 10000 and 12000 get a label; any other type leaves the label empty.
      if( getTypeId() == 10000 )
        documentType = "Slu\u017ebeno mi\u0161ljenje";
      else if( getTypeId() == 12000 )
        documentType = "Obja\u0161njenja Uprave carina";
      title = orEmpty( getTitle() );
      comment = orEmpty( getComment() );
      userComment = "";
      rubric = "";
      // This connection serves every lookup below and is closed after the HTML is built or when
      // rendering fails.
      c = new DbConnector();
      // Dates are shown with the day/month/year pattern.
      SimpleDateFormat df = new SimpleDateFormat( "dd/MM/yyyy" );

      // The rubric comes from the first row returned for this document's column id.
      ResultSet rs = c.getColumnById( getColumnId() );
      Date date;
      // Compares against a Date built from a fixed millisecond constant. When the creation date
      // equals it, the Doneto row stays empty; any other date is formatted.
      Date zero = new Date(-62135773199359L );
      date = creationDate;
      if( !date.equals( zero ) )
        draftingDate = df.format( date );

      // Each lookup has its own try block, so a failure blanks only its own section and the rest
      // of the page still renders.
      try{
        if( rs.next() ){
          if( rs.getString( "Mnemonic" ) != null )
            rubric += orEmpty( rs.getString( "Mnemonic" ) );
          // The dash is added only when both parts exist. Mnemonic "A1" and Name "Porez" give "A1
          // - Porez", while a lone Name gives just "Porez".
          if( rs.getString( "Mnemonic" ) != null && rs.getString( "Name" ) != null )
            rubric += " - ";
          if( rs.getString( "Name" ) != null )
            rubric += orEmpty( rs.getString( "Name" ) );
        }
      }
      catch( Exception e ){
        e.printStackTrace();
      }
      try{
        // Only the Title of the first scope row is used.
        rs = c.getDocumentScope( getScopeId() );
        if( rs.next() )
          scope = orEmpty( rs.getString( "Title" ) );
      }
      catch( Exception e ){
        e.printStackTrace();
      }
      try{
        // The holder names are used twice: joined in front of the title, and as rows in the
        // Poreklo section.
        rs = c.getHoldersForDocument( getId() );
        while( rs.next() )
          pom.add( orEmpty( rs.getString( "HolderName" ) ) );
      }
      catch( Exception e ){
        e.printStackTrace();
      }
      try{
        // The ids set makes each document ID appear at most once, even when several act parts
        // point to it.
        rs = c.getActPartDocumentsSorted( getId(), false );
        int count = 0;
        Set ids = new HashSet();
        while( rs.next() ){
          // only titled documents of type 5000, each once
          if( rs.getInt( "DocumentTypeID" ) == 5000 && !ids.contains( rs.getInt( "ID" ) ) ){
            // Untitled rows are skipped before their ID is recorded, so a later titled row with
            // the same ID can still be used.
            if( rs.getString( "Title" ) == null )
              continue;
            ids.add( rs.getInt( "ID" ) );
            String act = rs.getString( "Title" );
            // A subtitle is appended in parentheses. For example, "Zakon" and "izmene" give "Zakon
            // (izmene)".
            if( rs.getString( "SubTitle" ) != null ){
              act += " (";
              act += rs.getString( "Subtitle" );
              act += ")";
            }
            ++count;
            // counted but not listed when list style flag 0x400 is set
            if( ( rs.getInt( "ListStyle" ) & 0x400 ) == 0 )
              acts.add( act );
          }
        }
        // The count includes acts hidden by the list-style check, so the plural label can appear
        // even when only one act is listed.
        if( count > 1 )
          draftingAct = "Propisi";
      }
      catch( Exception e ){
        e.printStackTrace();
      }
      try{
        // A failure here leaves the user comment as an empty string.
        userComment = formatText( c.getUserComment( getId() ) );
      }
      catch( Exception e ){
        e.printStackTrace();
      }

      out.append( "<html>" );
      out.append( "<head><meta http-equiv=\"Content-Type\"" +
              " content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" "
              + "href=\"./paragraf.css\">" );
      // The script path is built from the repository path at render time.
      out.append( "<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() + 
              "/Old/paragraf.js'></script>" );
      out.append( "</head>" );
      out.append( "<body style=\"font-family : arial, helvetica\">" );
      // This outer single-cell table wraps every labelled inner table, and it is closed just
      // before the edit link.
      out.append( "<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \">"
              + "<tr>"
              + "<td>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\"><b>"
              + "<i>Tip dokumenta:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( documentType ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );

      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>Naslov:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\"><b>" );
      // The title cell shows the joined holder names, then ": ", then the title.
      out.append( formatText( joinList( pom ) ) + ": " );
      out.append( formatText( title ) );
      out.append( "</b></td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>Rubrika:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( rubric ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );

      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>Nivo dokumenta:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( scope ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<hr>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>Poreklo:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      // Lists the same holder names that were joined into the title, this time through formatRows.
      out.append( formatText( formatRows( pom ) ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>Broj:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( number) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>Doneto:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( draftingDate ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" "
              + "frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      // Uses the singular or plural label chosen while counting the acts.
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b><i>"
              + draftingAct
              + ":</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( formatRows( acts ) ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      try{
        // Any exception from reading or formatting the package date is ignored, and the whole
        // Uneto u bazu row is then omitted.
        upateDate = df.format( getPackageDate() );
        if( upateDate != null && !upateDate.isEmpty() ){
          out.append( "<hr>" );
          out.append( "<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" "
                  + "border=\"0\">" );
          out.append( "<tr>" );
          out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
                  + "<b><i>Uneto u bazu:</i></b></td>" );
          out.append( "<td align=\"left\" valign=\"top\">" );
          out.append( formatText( upateDate ) );
          out.append( "</td>" );
          out.append( "</tr>" );
          out.append( "</table>" );
        }
      }
      catch( Exception e ){

      }
      out.append( "<hr>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b>"
              + "<i>Komentar urednika:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( comment ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<hr>" );
      out.append( "<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" "
              + "border=\"0\">" );
      out.append( "<tr>" );
      out.append( "<td align=\"left\" valign=\"top\" width=\"25%\">"
              + "<b>"
              + "<i>Komentar korisnika:</i></b></td>" );
      out.append( "<td align=\"left\" valign=\"top\">" );
      out.append( formatText( userComment ) );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "</td>" );
      out.append( "</tr>" );
      out.append( "</table>" );
      out.append( "<br/>" );
      out.append( "&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">"
              + "" + "Menjanje komentara korisnika"
              + "</a>" );
      out.append( "</body></html>" );
      // On this success path the connection is closed here, after all lookups are done.
      c.close();
      return out.toString();
    }
    catch( Exception e ){
      e.printStackTrace();
      if( c != null )
        c.close();
      // A failed render yields an empty string rather than null.
      return new String();
    }
  }

	/**
	 * geter, vraca broj zvanicnog stava
	 * @return
	 */
  public String getNumber(){
    return number;
  }

	/**
	 * seter za broj zvanicnog stava
	 * @param s
	 */
  public void setNumber( String s ){
    this.number = s;
  }

	/**
	 * geter za broj ispravljenog zvanicnog stava
	 * @return string
	 */
  public String getCorrectedNumber(){
    return correctedNumber;
  }

	/**
	 * seter za broj ispravljenog zvanicnog stava
	 * @param cn string
	 */
  public void setCorrectedNumber( String cn ){
    this.correctedNumber = cn;
  }

	/**
	 * geter, vraca datum donosenja zvanicnog stava
	 * @return date
	 */
  public Date getCreationDate(){
    return creationDate;
  }

	/**
	 * seter za datum donosenja zvanicnog stava
	 * @param cd date
	 */
  public void setCreationDate( Date cd ){
    // Stores the given reference as is; the loaders and the copy constructor both rely on this
    // setter.
    this.creationDate = cd;
  }

}
