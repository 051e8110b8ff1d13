/*
 * Renders a Document2 as a standalone HTML page and fixes its type when the record is written.
 * toHtml takes the title and comment from the object. It then opens a DbConnector to look up the
 * column, the act names for this version, the scope title and the user comment, each in its own
 * try, so a failed lookup leaves only that value empty. The values go into a run of two-column
 * label tables; the package date, editor comment and user comment follow horizontal rules, and an
 * edit link closes the page. Any error outside those inner blocks makes toHtml return an empty
 * string.
 */
package unnamed;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DocumentHtmlReport extends Document2 {
	public static final long serialVersionUID = 2070L;
	
	public DocumentHtmlReport() {
		super();
	}

	public DocumentHtmlReport(int id) {
		super(id);
	}

	public DocumentHtmlReport(Document2 source) {
		super(source);
	}

	public DocumentHtmlReport(DocumentHtmlReport source) {
		super(source);
	}	
	
	/**
	 * Copies through the DocumentHtmlReport constructor, so the clone keeps this runtime type.
	 */
	public Document2 clone() {
		return new DocumentHtmlReport(this);
	}

	/**
	 * Get document attributes in html format.
	 * 
	 * @return the document content in Html.
	 */
	public String toHtml() {
		DbConnector dbc = null;
		try {
			
			StringBuffer ret = new StringBuffer("");

			// ---------- Document type ---------------------
			String typeHeader		= "Obrasci";
			String documentHeader	= orEmpty(getTitle());
			String documentNote		= orEmpty(getComment());
					
			String documentComment	= "";
			
			// column, scope and acts start empty, so a lookup that finds nothing or throws still
			// yields printable text.
			String column = "";
			String scope = "";
			List<String> acts = new ArrayList<String>();
			
			dbc = new DbConnector();
			
			ResultSet RS = dbc.getColumnById(getColumnId());
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		
			// ---------- Column ----------------------------
			try {
				// Only the first matching row is used, and the separator is added only when both
				// Mnemonic and Name are present.
				if (RS.next()) {
					if (RS.getString("Mnemonic") != null) column += orEmpty(RS.getString("Mnemonic"));
					if (RS.getString("Mnemonic") != null && RS.getString("Name") != null) column += " - ";
					if (RS.getString("Name") != null) column += orEmpty(RS.getString("Name"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		
			// --------- Act names --------------------------
			ResultSet RS2 = dbc.getActNamesForVersion(getId());
			
			try {
				while (RS2.next()) {
					if (RS2.getString("ActName") != null) acts.add(orEmpty(RS2.getString("ActName"))); 
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			String actTitle = "Propis";
			// The label switches to the plural only for more than one act name; zero or one name
			// keeps the singular.
			if (acts.size() > 1) actTitle = "Propisi";
			
			// Scope (level)
			try {
				RS = dbc.getDocumentScope(getScopeId());
				if (RS.next()) scope = orEmpty(RS.getString("Title"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// User comments
			try {
				// Looked up by this document's id, the same key used for the act names.
				documentComment = formatText(dbc.getUserComment(getId()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		
			ret.append("<html>");
			
			ret.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
			// The script path is built from the repository path each time the page is rendered.
			ret.append("<script language=JavaScript src='" + RepositoryManager.getRepositoryPath() + "/Old/paragraf.js'></script>");
			ret.append("</head>");
			
			ret.append("<body style=\"font-family : arial, helvetica\">");
			ret.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
			
			// Naslovni deo
			ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			ret.append("<tr>");
				ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
				ret.append("<td align=\"left\" valign=\"top\">");
					ret.append(formatText(typeHeader));
				ret.append("</td>");
		    ret.append("</tr>");
		    ret.append("</table>");
		   
		    ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		    ret.append("<tr>");
				ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
				ret.append("<td align=\"left\" valign=\"top\"><b>");
					ret.append(formatText(documentHeader));
				ret.append("</b></td>");
		    ret.append("</tr>");
		    ret.append("</table>");
		    
		    // Hides the row when both values were empty strings: '' + ' - ' + '' trims to '-'.
		    // When no column row exists, column stays empty and the row is still shown.
		    if (!column.trim().equals("-")) {
			    ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			    ret.append("<tr>");
					ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
					ret.append("<td align=\"left\" valign=\"top\">");
						ret.append(formatText(column));	
					ret.append("</td>");
			    ret.append("</tr>");
			    ret.append("</table>");
		    }
		    

		    ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		    ret.append("<tr>");
				ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
				ret.append("<td align=\"left\" valign=\"top\">");
					ret.append(formatText(scope));
				ret.append("</td>");
		    ret.append("</tr>");
		    ret.append("</table>");

		    ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		    ret.append("<tr>");
				ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>" + actTitle + ":</i></b></td>");
				ret.append("<td align=\"left\" valign=\"top\">");
					ret.append(formatText(formatRows(acts)));
				ret.append("</td>");
		    ret.append("</tr>");
		    ret.append("</table>");

		    try {
		    	String date;
		    	// If getPackageDate() returns null or formatting throws, the catch below skips the
		    	// whole section, its rule included.
		    	if ((date = sdf.format(getPackageDate())) != null && !date.isEmpty()) {
		    		ret.append("<hr>");
		    		
		    		ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		    		ret.append("<tr>");
		    			ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
		    			ret.append("<td align=\"left\" valign=\"top\">");
		    				ret.append(formatText(date));
		    			ret.append("</td>");
		    		ret.append("</tr>");
		    		ret.append("</table>");
		    	}
		    } catch (Exception ex) {
		    	// no package date to show
			}
		    
		    ret.append("<hr>");

		    ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		    ret.append("<tr>");
				ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
				ret.append("<td align=\"left\" valign=\"top\">");
					ret.append(formatText(documentNote));
				ret.append("</td>");
		    ret.append("</tr>");
		    ret.append("</table>");

		    ret.append("<hr>");

		    ret.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
		    ret.append("<tr>");
				ret.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
				ret.append("<td align=\"left\" valign=\"top\">");
					ret.append(formatText(documentComment));
				ret.append("</td>");
		    ret.append("</tr>");
		    ret.append("</table>");

		    ret.append("</td>");
		    ret.append("</tr>");
			ret.append("</table>");
						    
			ret.append("<br/>");
			// The link points at a command: URL rather than a page.
			ret.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
			
			ret.append("</body></html>");
			
			dbc.close();
			
			return ret.toString();
		}
		catch (Exception ex) {
			// Any exception that reaches here is printed, and an empty string is returned instead
			// of partial HTML.
			ex.printStackTrace();
			if (dbc != null) dbc.close();
			return new String();
		}
	}
	
	@Override
	public int update(DbConnector dbc) {
		// Sets a fixed type id before the parent's write, replacing whatever type the object held.
		setTypeId(95000);
		return super.update(dbc);
	}

}
