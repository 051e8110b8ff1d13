/*
 * Holds an auxiliary document together with its links to one refined and one original document,
 * its publisher relations and its extension records, and moves them between the database and
 * memory. load(ResultSet) fills everything in one pass after the base fields. The load* methods
 * and the two document getters refresh single parts on demand, each opening and closing its own
 * DbConnector. update, insert and delete take a DbConnector from the caller, write the base
 * document first and then the relations, and return the sum of the counts those calls report.
 * toHtml renders a read-only summary page and queries publisher details afresh rather than using
 * registerDocuments.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DocumentRelation2 extends AuxDocument {
  public final static long serialVersionUID = 4005;
  /**
   * Link to the refined document, built with major 1 by the loaders; update, insert and delete
   * write it only when it is non-null.
   */
  private RelationRefinedDocument refinedRelation;
  /**
   * Link to the original document, filled and written under the same rules as refinedRelation.
   */
  private OriginalDocumentRelation originalRelation;
  /**
   * Holds DocumentPublisherRelation items; load and loadRegisterDocuments rebuild it from scratch,
   * and equals compares it in order.
   */
  private List registerDocuments = new ArrayList();
  /**
   * Holds RelationExtensionAuxDocument items; load fills it, and setMinor gives each item the new
   * minor value.
   */
  private ArrayList extensions = new ArrayList();
  /**
   * Not serialized, so it is null after deserialization; getRefinedDocument then runs
   * loadRefinedRelation before returning this field.
   */
  private transient Document2 refinedDocument = null;
  private transient Document2 originalDocument = null;

  private transient ArrayList cachedExtensions = null;

  /**
   * Builds a whole UTF-8 HTML page with a type row, a title row and, when the database returns
   * publisher rows, a publisher row joined through formatRows. Any exception outside the publisher
   * query is printed and an empty string is returned, so callers get either a full page or an
   * empty string.
   */
  public String toHtml() {
    StringBuffer display = null;
    DbConnector kt = null;
    try {
      display = new StringBuffer("");
      List register = new ArrayList();
      String docType = "Izvorni tekst";
      String docTitle = orEmpty(getTitle());
      // SimpleDateFormat is not thread-safe, so creating one per call keeps concurrent renders
      // independent.
      SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

      kt = new DbConnector();
      // A failure in the publisher query is only printed; rows read before it stay in register and
      // the page is still built.
      try {
        ResultSet r = kt.getPublisherDetailsAlt(getId());
        while (r.next()) {
          // Each row becomes one text entry: the type name, then ", broj N" when a number exists,
          // then the year and full date when a date exists.
          String pubN = orEmpty(r.getString("PublisherTypeName"));

          if (r.getString("PublisherNumber") != null) {
            pubN += ", broj " + r.getString("PublisherNumber");
          }
          if (r.getDate("PublisherDate") != null) {
            String dateS = sdf.format(new Date(r.getDate("PublisherDate").getTime()));
            // In the dd/MM/yyyy text, characters 6 to 9 are the four-digit year, so number 12 with
            // a date in year Y yields ", broj 12/Y od " followed by the full dd/MM/yyyy date.
            if (r.getString("PublisherNumber") != null)
              pubN += "/" + dateS.substring(6, 10);

            pubN += " od " + sdf.format(new Date(r.getDate("PublisherDate").getTime()));
          }

          register.add(pubN);
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }

      display.append("<html>");
      display.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
      display.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() +"/Old/paragraf.js'></script>");
      display.append("</head>");
      display.append ("<body style=\"font-family : arial, helvetica\">");

      display.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");

      display.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
      display.append("<tr>");
      display.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
      display.append("<td align=\"left\" valign=\"top\">");
      display.append(formatText(docType));
      display.append("</td>");
      display.append("</tr>");
      display.append("</table>");

      display.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
      display.append("<tr>");
      display.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
      display.append("<td align=\"left\" valign=\"top\"><b>");
      display.append(formatText(docTitle));
      display.append("</b></td>");
      display.append("</tr>");
      display.append("</table>");

      // With no publisher rows the whole row is left out rather than shown empty.
      if (register.size() > 0) {
        display.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
        display.append("<tr>");
        display.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Glasilo:</i></b></td>");
        display.append("<td align=\"left\" valign=\"top\"><b>");
        display.append(formatText(formatRows(register)));
        display.append("</b></td>");
        display.append("</tr>");
        display.append("</table>");
      }

      display.append("</td>");
      display.append("</tr>");
      display.append("</table>");

      display.append("</body></html>");

      kt.close();
    }
    catch(Exception e) {
      e.printStackTrace();
      if (kt != null)
        kt.close();
      return new String();
    }
    return display.toString();
  }



  /**
   * Each non-copy constructor stamps type id 1001000 after the base constructor runs; update
   * re-applies the same value before writing.
   */
  public DocumentRelation2() {
    super();
    this.setTypeId(1001000);
  }

  public DocumentRelation2(int id) {
    super(id);
    this.setTypeId(1001000);
  }

  public DocumentRelation2(Document2 d) {
    super(d);
    this.setTypeId(1001000);
  }

  /**
   * Shares the two relation objects and the transient documents with d, but rebuilds both lists by
   * wrapping each element in its own copy constructor. Reading d's documents through the getters
   * can query the database when d has not cached them yet.
   */
  public DocumentRelation2(DocumentRelation2 d) {
    super(d);

    this.refinedRelation = d.getRefinedRelation();
    this.originalRelation = d.getOriginalRelation();
    this.refinedDocument = d.getRefinedDocument();
    this.originalDocument = d.getOriginalDocument();

    Iterator i = d.registerDocuments.iterator();
    this.registerDocuments = new ArrayList();
    while (i.hasNext())
      registerDocuments.add(new DocumentPublisherRelation((DocumentPublisherRelation)i.next()));
    i = d.extensions.iterator();
    this.extensions = new ArrayList();
    while (i.hasNext())
      extensions.add(new RelationExtensionAuxDocument((RelationExtensionAuxDocument)i.next()));
  }

  /**
   * Returns an object built by the copy constructor, so the same sharing rules apply.
   */
  public Document2 clone() {
    return new DocumentRelation2(this);
  }

  /**
   * Equal only when both relations match (null matching only null), both lists hold equal elements
   * in the same order, and the base parts are equal; the transient documents are not compared. For
   * example, the same two publisher relations in swapped order make the objects unequal.
   */
  public boolean equals(Object obj) {
    if (! (obj instanceof DocumentRelation2))
      return false;
    int size = 0;
    DocumentRelation2 dr = (DocumentRelation2)obj;
    if ((refinedRelation != null) && (!refinedRelation.equals(dr.getRefinedRelation())))
      return false;
    else if ((refinedRelation == null) && (dr.getRefinedRelation() != null))
      return false;
    if ((originalRelation != null) && (!originalRelation.equals(dr.getOriginalRelation())))
      return false;
    else if ((originalRelation == null) && (dr.getOriginalRelation() != null))
      return false;
    size = registerDocuments.size();
    if (size != dr.getRegisterDocuments().size())
      return false;
    for (int i=0; i<size; i++) {
      if (!(((DocumentPublisherRelation)registerDocuments.get(i)).equals(dr.getRegisterDocuments().get(i))))
        return false;
    }
    size = extensions.size();
    if (size != dr.getExtensions().size())
      return false;
    for (int i=0; i<size; i++) {
      if (!(((RelationExtensionAuxDocument)extensions.get(i)).equals(dr.getExtensions().get(i))))
        return false;
    }
    return super.equals(obj);
  }

  /**
   * On every call made while originalDocument is null, loadOriginalRelation runs and queries the
   * database; the value returned is always this field.
   */
  public Document2 getOriginalDocument() {
    if (originalDocument == null)
      loadOriginalRelation();
    return originalDocument;
  }

  public OriginalDocumentRelation getOriginalRelation() {
    return originalRelation;
  }

  public Document2 getRefinedDocument() {
    if (refinedDocument == null)
      loadRefinedRelation();
    return refinedDocument;
  }

  public RelationRefinedDocument getRefinedRelation() {
    return refinedRelation;
  }

  /**
   * Returns the live list, so changes made by callers are seen by update, insert, delete and
   * equals.
   */
  public List getRegisterDocuments() {
    return registerDocuments;
  }

  public ArrayList getExtensions() {
    return extensions;
  }

  //  ------------------------  loadmethods --------------
  public void loadRegisterDocuments() {
    DbConnector kt = new DbConnector();
    ResultSet rs;
    try {
      rs = kt.getPublisherDetailsAlt(this.getId());
      registerDocuments = new ArrayList();
      while (rs.next()) {
        DocumentPublisherRelation dpr = new DocumentPublisherRelation();
        Publisher p = new Publisher();
        dpr.load(rs);
        p.loadFromResultSet(rs);
        registerDocuments.add(dpr);
      }
    }
    catch(SQLException e) {
      e.printStackTrace();
    }
    finally {
      kt.close();
    }

  }

  /**
   * Reads only the first refined-document row and builds a relation with major 1 and a minor taken
   * from Version. With no rows, the existing refinedRelation is kept, not cleared; SQL errors are
   * printed, not thrown.
   */
  public void loadRefinedRelation() {
    DbConnector kt = new DbConnector();
    ResultSet rs = null;
    try {
      rs = kt.getRefinedDocuments(this.getId());
      if (!rs.next()) {
        kt.close();
        return;
      }
      refinedRelation = new RelationRefinedDocument();
      refinedRelation.setMajor(1);
      refinedRelation.setAuxDocumentId(this.getId());
      refinedRelation.setDocumentId(rs.getInt("DocumentID"));
      refinedRelation.setMinor(rs.getInt("Version"));
    }
    catch(SQLException e) {
      e.printStackTrace();
    }
    finally {
      kt.close();
    }
  }

  /**
   * Follows the same steps as loadRefinedRelation, applied to the original-document query and
   * originalRelation.
   */
  public void loadOriginalRelation() {
    DbConnector kt = new DbConnector();
    ResultSet rs = null;
    try {
      rs = kt.getOriginalDocuments(this.getId());
      if (!rs.next()) {
        kt.close();
        return;
      }
      originalRelation = new OriginalDocumentRelation();
      originalRelation.setMajor(1);
      originalRelation.setAuxDocumentId(this.getId());
      originalRelation.setDocumentId(rs.getInt("DocumentID"));
      originalRelation.setMinor(rs.getInt("Version"));
    }
    catch(SQLException e) {
      e.printStackTrace();
    }
    finally {
      kt.close();
    }
  }

  /**
   * super.load must run first because every query after it uses the id it sets. Unlike the load*
   * methods, this lets SQL errors reach the caller, and it takes the publisher list from
   * getPublisherDocumentRelationsAlt rather than getPublisherDetailsAlt.
   */
  public void load(ResultSet resultSet) throws SQLException {
    super.load(resultSet);
    DbConnector kt = new DbConnector();
    try {
    ResultSet rs = kt.getRefinedDocuments(super.getId());
    if ((rs != null) && (rs.next())) {
      refinedRelation = new RelationRefinedDocument();
      refinedRelation.setMajor(1);
      refinedRelation.setAuxDocumentId(super.getId());
      refinedRelation.setDocumentId(rs.getInt("DocumentID"));
      refinedRelation.setMinor(rs.getInt("Version"));
    }
    rs = kt.getOriginalDocuments(super.getId());
    if ((rs != null) && (rs.next())) {
      originalRelation = new OriginalDocumentRelation();
      originalRelation.setMajor(1);
      originalRelation.setAuxDocumentId(super.getId());
      originalRelation.setDocumentId(rs.getInt("DocumentID"));
      originalRelation.setMinor(rs.getInt("Version"));
    }
    ResultSet publisherRelations = kt.getPublisherDocumentRelationsAlt(this.getId());
    registerDocuments = new ArrayList();
    while (publisherRelations.next()) {
      DocumentPublisherRelation dpr = new DocumentPublisherRelation();
      dpr.load(publisherRelations);
      registerDocuments.add(dpr);
    }

    // The local name hides the field, which is why the list is reached through this.extensions.
    ResultSet extensions = kt.getExtensionAuxDocuments(this.getId());
    this.extensions = new ArrayList();
    while (extensions.next()) {
      RelationExtensionAuxDocument red = new RelationExtensionAuxDocument();
      red.load(extensions);
      this.extensions.add(red);
    }
    } finally {
      kt.close();
    }
  }

  // ---------------------- insert/update/delete methods----------------

  public int update(DbConnector c) {
    // Re-stamps the type id, then updates the base row, each non-null relation and each publisher
    // relation, adding up the counts they return.
    this.setTypeId(1001000);

    int result = super.update(c);
    if (refinedRelation != null)
      result += refinedRelation.update(c);

    if (originalRelation != null)
      result += originalRelation.update(c);

    if (registerDocuments != null)
      for (Iterator i=registerDocuments.iterator(); i.hasNext();) {
        DocumentPublisherRelation dpr = (DocumentPublisherRelation)i.next();
        result += dpr.update(c);
      }
    return result;
  }

  // each relation's major state selects: 1 update, 2 delete, 3 insert
  public int delete(DbConnector c) {
    // The count from super.delete is not added to result. A major outside 1 to 3 matches no case,
    // so that relation is left untouched; relations built by the loaders have major 1 and are
    // therefore updated.
    super.delete(c);
    int result = 0;
    if (refinedRelation != null) {
      switch (refinedRelation.getMajor()) {
        case 1:
          result += refinedRelation.update(c);
          break;
        case 2:
          result += refinedRelation.delete(c);
          break;
        case 3:
          result += refinedRelation.insert(c);
          break;
      }
    }
    if (originalRelation != null) {
      switch (originalRelation.getMajor()) {
        case 1:
          result += originalRelation.update(c);
          break;
        case 2:
          result += originalRelation.delete(c);
          break;
        case 3:
          result += originalRelation.insert(c);
          break;
      }
    }

    if (registerDocuments != null)
      for (Iterator i=registerDocuments.iterator(); i.hasNext();) {
        DocumentPublisherRelation dpr = (DocumentPublisherRelation)i.next();
        switch (dpr.getMajor()) {
          case 1:
            result += dpr.update(c);
            break;
          case 2:
            result += dpr.delete(c);
            break;
          case 3:
            result += dpr.insert(c);
            break;
        }
      }
    return result;
  }

  public int insert(DbConnector c) {
    // Only the base result and the two relation results are summed; the publisher-relation and
    // extension inserts run, but their counts are not added.
    int result = super.insert(c);
    if (refinedRelation != null)
      result += refinedRelation.insert(c);

    if (originalRelation != null)
      result += originalRelation.insert(c);

    for (Iterator i=registerDocuments.iterator(); i.hasNext();) {
      DocumentPublisherRelation dpr = (DocumentPublisherRelation)i.next();
      dpr.insert(c);
    }

    for (Iterator i=extensions.iterator(); i.hasNext();) {
      RelationExtensionAuxDocument red = (RelationExtensionAuxDocument)i.next();
      red.insert(c);
    }
    result += c.executeUpdate2("DELETE FROM RelationExtensionAuxDocument WHERE ParentDocumentID=" + this.getId() +
                              " OR DocumentID=" + this.getId() + " ;");
    return result;

  }

  /**
   * Lists the base text, both relations and every list element; elements are appended back to
   * back, so any separators come from their own toString output.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer(super.toString() + " ------------\n");
    buffer.append("Refined Document Relation: " +refinedRelation+"\n");
    buffer.append("Original Document Relation : " +originalRelation+"\n");
    buffer.append("------------ relations register Document ------------\n");
    buffer.append("size: " + registerDocuments.size()+"\n");

    for (Iterator i=registerDocuments.iterator(); i.hasNext();) {
      buffer.append(i.next());
    }

    buffer.append("------------ relations Extension ------------\n");
    buffer.append("size: " + extensions.size() +"\n");
    for (Iterator i=extensions.iterator(); i.hasNext();)  {
      buffer.append(i.next());
    }
    return buffer.toString();
  }

  /**
   * Pushes the minor value to the base and to every child held. The two documents are updated only
   * if already cached, so this triggers no database load.
   */
  public void setMinor(int minor) {
    super.setMinor(minor);
    if (refinedDocument != null)
      refinedDocument.setMinor(minor);
    if (originalDocument != null)
      originalDocument.setMinor(minor);
    for (Iterator i=extensions.iterator(); i.hasNext();)
      ((RelationExtensionAuxDocument)i.next()).setMinor(minor);
    for (Iterator i=registerDocuments.iterator(); i.hasNext();)
      ((DocumentPublisherRelation)i.next()).setMinor(minor);
  }

}
