package unnamed;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;

public class DocumentReport extends Document2 {
	public static final long serialVersionUID = 2032L;

    public DocumentReport() {
    }

    public DocumentReport(int id) {
        super(id);
    }
    public DocumentReport(Document2 doc) {
        super(doc);        
    }   
    public DocumentReport(DocumentReport doc) {
        super(doc);        
    }   

    /**
     * Returns a DocumentReport rather than a plain Document2, so copies keep this toHtml layout.
     */
    @Override
    public Document2 clone() {
        return new DocumentReport(this);
    }

    @Override
    public String toHtml() {
        // Any exception outside the per-field try blocks makes the method return an empty string
        // instead of a partial page.
        DbConnector db = null;
        try {
                StringBuffer page = new StringBuffer("");
                String docTypeName = "Posebni programski paketi";
                String title = orEmpty(this.getTitle());
                String comment = orEmpty(this.getComment());
                String userComment = "";
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                String column = "";
                String scope = "";

                // Each lookup has its own try block, so a failed column, scope or comment query
                // leaves only that field empty and the page is still built.
                db = new DbConnector();
                ResultSet rs = db.getColumnById(this.getColumnId());
                try {
                    // Only the first row is used. Mnemonic and name are joined by " - " only when
                    // both are non-null, so mnemonic A1 and name Tax give "A1 - Tax", and a single
                    // value appears without the separator.
                    if (rs.next()) {
                            if (rs.getString("Column.Mnemonic")!=null)
                                column = column + orEmpty(rs.getString("Column.Mnemonic")); 
                            if (rs.getString("Column.Mnemonic")!=null && rs.getString("Column.Name")!=null)
                                column = column + " - "; 
                            if (rs.getString("Column.Name")!=null)
                                    column = column + orEmpty(rs.getString("Column.Name"));
                    }
                } catch(Exception ex) {
                        ex.printStackTrace();
                }
                try {
                    rs = db.getDocumentScope(this.getScopeId());
                    // Scope is the first row's DocumentScope.Title; when there is no row, scope
                    // stays empty.
                    if (rs.next()) {
                            scope = orEmpty(rs.getString("DocumentScope.Title"));;
                    }
                } catch(Exception ex) {
                        ex.printStackTrace();
                }
                try {
                    // The user comment passes through formatText here and again when it is
                    // appended below.
                    userComment = formatText(db.getUserComment(this.getId()));
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                // The page is built as one string in a fixed order. Each section is a one-row
                // table whose left cell, a quarter of the width, holds the bold italic label.
                page.append("<html>");
                page.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
                // The stylesheet is referenced relative to the page, while the script path is
                // built from the repository path.
                page.append("<script language=JavaScript src='"+RepositoryManager.getRepositoryPath()+"/Old/paragraf.js'></script>");                
                page.append("</head>");
                page.append("<body style=\"font-family : arial, helvetica\">");
                page.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");                                                            
                page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                page.append("<tr>");
                page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
                page.append("<td align=\"left\" valign=\"top\">");
                page.append(formatText(docTypeName));
                page.append("</td>");
                page.append("</tr>");
                page.append("</table>");
                page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                page.append("<tr>");
                page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
                page.append("<td align=\"left\" valign=\"top\"><b>");
                page.append(formatText(title));
                page.append("</b></td>");
                page.append("</tr>");
                page.append("</table>");
                page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                page.append("<tr>");
                page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
                page.append("<td align=\"left\" valign=\"top\">");
                page.append(formatText(column));
                page.append("</td>");
                page.append("</tr>");
                page.append("</table>");                                                            
                page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                page.append("<tr>");
                page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
                page.append("<td align=\"left\" valign=\"top\">");
                page.append(formatText(scope));
                page.append("</td>");
                page.append("</tr>");
                page.append("</table>");                                                            
                // The hr and the package date row are added only when formatting succeeds and
                // gives a non-empty dd/MM/yyyy string. If getPackageDate or the formatter throws,
                // the row is silently left out.
                try {
                    String d = formatter.format(this.getPackageDate()); 
                    if (d!=null && !d.isEmpty()){                    
                        page.append("<hr>");
                        page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                        page.append("<tr>");
                        page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
                        page.append("<td align=\"left\" valign=\"top\">");
                        page.append(formatText(d));
                        page.append("</td>");
                        page.append("</tr>");
                        page.append("</table>");  
                    }
                } catch (Exception ex) {
                    
                }
                page.append("<hr>");
                page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                page.append("<tr>");
                page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
                page.append("<td align=\"left\" valign=\"top\">");
                page.append(formatText(comment));
                page.append("</td>");
                page.append("</tr>");
                page.append("</table>");  
                page.append("<hr>");
                page.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
                page.append("<tr>");
                page.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
                page.append("<td align=\"left\" valign=\"top\">");
                page.append(formatText(userComment));
                page.append("</td>");
                page.append("</tr>");
                page.append("</table>");                                                            
                page.append("</td>");
                page.append("</tr>");
                page.append("</table>");
                page.append("<br/>");
                page.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
                page.append("</body></html>");
                db.close();
                return page.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (db != null) {
                try {
                    db.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            }
            return new String();
        }
    }

}
