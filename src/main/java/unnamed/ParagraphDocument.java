/*
 * Renders one document as a self-contained HTML page and pins its type id to 30000 when it is
 * saved. toHtml first gathers the rubric, scope title, publication entries and user comment
 * through a single DbConnector. Each lookup sits in its own try, so a failing query only leaves
 * that value empty. It then appends fixed label/value tables in a set order and closes the
 * connection. Any other exception yields an empty string instead of HTML.
 */
package unnamed;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ParagraphDocument extends Document2 {
	public static final long serialVersionUID = 2024L;
	
	public ParagraphDocument() {		
	}

	public ParagraphDocument(int id) {
		super(id);
	}
	
	public ParagraphDocument(Document2 d) {
		super(d);		
	}

	public ParagraphDocument(ParagraphDocument pd) {
		super(pd);
	}
	
	/**
	 * Returns a ParagraphDocument rather than a plain Document, so the subtype's toHtml and update
	 * behaviour survive copying.
	 */
	public Document2 clone() {		
		return new ParagraphDocument(this);
	}
	
	/**
	 * Metod za generisanje HTML-a
	 */
	public String toHtml() {
		DbConnector dbConnector = null;
		try{
			StringBuffer html = new StringBuffer("");
			// This label is printed as the type whatever id is stored; it matches the name
			// registered for id 30000 in CategoryRegistry.
			String typeName = "Evropsko zakonodavstvo i druga strana prava";
			String docTitle = orEmpty(getTitle());
			String docComment = orEmpty(getComment());
			String userComment = "";
			ResultSet rs;
			String category = "";
			String rubric = "";
			String outlet = "";
			// Shared by the package date and every publication date.
			java.text.SimpleDateFormat dateFormatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
		
			
				
		    dbConnector = new DbConnector();  
		    
		    //Read rubric    
		    rs = dbConnector.getColumnById(this.getColumnId());
		    // Only the first row is used. The rubric becomes "Mnemonic - Name", or just one part
		    // when the other column is null, or stays empty when there is no row.
		    try{
		    	if (rs.next()) {
					if(rs.getString("Mnemonic")!=null)
			    		rubric += orEmpty(rs.getString("Mnemonic"));
			    	if(rs.getString("Mnemonic")!=null && rs.getString("Name")!=null)
			    		rubric += " - ";
			    	if(rs.getString("Name")!=null)
			    		rubric += orEmpty(rs.getString("Name"));
		    	}
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
			
		    try{
			    //Read category    
			    rs = dbConnector.getDocumentScope(this.getScopeId());
			    if (rs.next()) {
				    category = orEmpty(rs.getString("Title"));			    	
			    }
		    }catch(Exception e){
		    	e.printStackTrace();
		    	
		    }
		    
			
		    //Read outlet(s)    
		    List outlets = new ArrayList();
		    try{
		    	rs = dbConnector.getPublisherInfoForDocument(this.getId());
		    	// Each row becomes one entry such as "TypeName, broj N/yyyy od dd/MM/yyyy". The
		    	// number and date parts are added only when those columns are non-null.
		    	while(rs.next()){
			    	String dodatak = orEmpty(rs.getString("PublisherTypeName"));
			    	if (rs.getString("PublisherNumber")!=null)
			    		dodatak=dodatak.concat(", broj " + rs.getString("PublisherNumber")); 
			    	if(rs.getDate("PublisherDate")!=null){
						String datum = dateFormatter.format(new java.util.Date(rs.getDate("PublisherDate").getTime()));
						// Characters 6..10 of the formatted text are the year only because the
						// pattern is dd/MM/yyyy; changing the pattern breaks this cut.
						if (rs.getString("PublisherNumber")!=null)
							dodatak=dodatak.concat("/" + datum.substring(6, 10));
						dodatak=dodatak.concat(" od " + dateFormatter.format(new java.util.Date(rs.getDate("PublisherDate").getTime())));
			    	}
			    	outlets.add(dodatak);	    	
		    	}
		    }catch(Exception e){
		    	e.printStackTrace();
		    	
		    }		    
		
			try{
				userComment = formatText(dbConnector.getUserComment(this.getId()));
			}catch(Exception e){
				e.printStackTrace();
			}
			
	//Build application html		
			html.append("<html>");
			html.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><link rel=\"stylesheet\" href=\"./paragraf.css\">");
			html.append("<script language=JavaScript src='"+RepositoryManager.getRepositoryPath()+"/Old/paragraf.js'></script>");
			html.append("</head>");
			html.append("<body style=\"font-family : arial, helvetica\">");		
			html.append("<table width=\"100%\" border=\"2\" style=\"font-size: 90%; \"><tr><td>");
			
			//Document type
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Tip dokumenta:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">");
			html.append(formatText(typeName));
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");
			
			//Document title		
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Naslov:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\"><b>");
			html.append(formatText(docTitle));
			html.append("</b></td>");
			html.append("</tr>");
			html.append("</table>");		
			
			//Document Rubric
			if (!rubric.trim().equals("-")){
				html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
				html.append("<tr>");
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Rubrika:</i></b></td>");
				html.append("<td align=\"left\" valign=\"top\">");
				html.append(formatText(rubric));
				html.append("</td>");
				html.append("</tr>");
				html.append("</table>");	
			}
			
			//Document scope (kategorija)		
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Nivo dokumenta:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">");
			html.append(formatText(category));
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");	
			
			
			//Document package date
			try{			
				// A null package date makes format throw, and the empty catch then leaves out the
				// whole block, including its leading rule.
				String packageDate = dateFormatter.format(this.getPackageDate());
				if(packageDate!=null && !packageDate.isEmpty()){
					html.append("<hr>");
					html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
					html.append("<tr>");
					html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Uneto u bazu:</i></b></td>");
					html.append("<td align=\"left\" valign=\"top\">");
					html.append(formatText(packageDate));
					html.append("</td>");
					html.append("</tr>");
					html.append("</table>");	
				}
			}catch(Exception e){
			}	
	
			
			html.append("<hr>");			
			//Document Outlet			
			if(outlets.size()>0){
				html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
				html.append("<tr>");
				html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Glasilo:</i></b></td>");
				html.append("<td align=\"left\" valign=\"top\"><b>");
				html.append(formatText(formatRows(outlets)));
				html.append("</b></td>");
				html.append("</tr>");
				html.append("</table>");			
			}			
	
		
			//Document comment		
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar urednika:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">");
			html.append(formatText(docComment));
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");			
		
			//User comment
			html.append("<hr>");
			html.append("<table class=\"tbezokvira\" width=\"100%\" frame=\"below\" border=\"0\">");
			html.append("<tr>");
			html.append("<td align=\"left\" valign=\"top\" width=\"25%\"><b><i>Komentar korisnika:</i></b></td>");
			html.append("<td align=\"left\" valign=\"top\">");
			html.append(formatText(userComment));
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");		
		
			html.append("</td>");
			html.append("</tr>");
			html.append("</table>");		
			html.append("<br/>");
			// The link uses a command: scheme rather than a web address, so clicking it does
			// nothing unless the component showing the page handles that scheme.
			html.append("&nbsp;<a href=\"command://userCommentEdit\" style=\"font-size: 90%; \">Menjanje komentara korisnika</a>");
			html.append("</body></html>");
			// Reached only when nothing before it threw past the inner catches.
			dbConnector.close();
			return html.toString();
	
		}catch(Exception e){
			e.printStackTrace();
			try{
				if (dbConnector != null)
					dbConnector.close();
			}catch(Exception ex){
			}
			return new String();
		}
	}

	/**
	 * Forces type id 30000 before delegating, overwriting any id set earlier on every save.
	 */
	public int update(DbConnector conn) {
		this.setTypeId(30000);
		return super.update(conn);
	}
}
