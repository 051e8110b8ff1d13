/*
 * Builds HTML strings from the application's list tables, from act-hierarchy and version queries,
 * and from trees, and sends finished HTML to one shared HtmlBrowser for display. The table
 * exporters read the panel title and each row's track number through MainFrame3's singleton
 * content panel. They read label text from MainFrame3.displayProps and pass every cell to
 * cellHtml, whose module code picks the column widths. The database exporters open a
 * DocumentQueries, walk its ResultSet into Vectors and close the queries in a finally block. The
 * tree exporters recurse depth-first and turn depth into a CSS class name, which recentTreeToHtml
 * defines in its STYLE block.
 */
package unnamed;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

public class HtmlExporter
{
	/**
	 * Shared by all methods; failures in showHtml and in the database exporters are logged as
	 * warnings and swallowed, not thrown.
	 */
	private static Logger logger = Logger.getLogger(HtmlExporter.class);
	/**HtmlBrowser*/
	public static HtmlBrowser view = new HtmlBrowser();
	
  
//********************************************************************************//
public static void showHtml(String contents, String baseHref)
{
	// Any exception from the path rewrite or from printing is only logged, so callers get no
	// signal that display failed.
	try
	{
		//treba modificirati sve relativne putanje u apsolutne da bi ih se moglo prikazati
		if(baseHref!=null)contents = contents.replace("src=\"", "src=\"file://" + baseHref.replace('\\','/') + '/');
		view.printContent(contents);
	}
	catch(Exception e)
	{	
		logger.warn(e);
	}	
}
//********************************************************************************//
public static void showContent(String content)
{
	// Displays content without the src rewrite that showHtml does, going through printWithStyles
	// with a true flag instead of printContent.
	view.printWithStyles(true, content);
}
//********************************************************************************//
public static String selectedRowsToHtml(ContentListTable list, int module)
{
	// Builds the same kind of table as tableToHtml, but only for the selected rows, in the order
	// getSelectedRows returns them, and with " - odabrani dokumenti" appended to the panel title.
	int cols = list.getColumnCount();
	int rows = list.getSelectedRowCount();
	int[] rowNums = list.getSelectedRows();
	String value = "";
	StringBuffer html = new StringBuffer("");
	html.append("<b><h3>" + MainFrame3.getInstance().contentPanel.getListPanel().headerLabel.getText() +" - odabrani dokumenti" + "</h3></b>");
	
	// The heading is always emitted; the table is added only when at least one row is selected, so
	// an empty selection returns the heading alone.
	if(rows > 0)
	{
		html.append("<table width='100%' border='1' cellspacing='0'>");
		//header
		html.append("<tr>");		
		// Header cells go through cellHtml with the same module as the data cells, so header and
		// body widths line up column by column.
		for(int col=0; col < cols; col++)
		{
			String text = list.getColumnName(col);			
			html.append(cellHtml(col, "<b>" + text + "</b>", module));
		}			
		html.append("</tr>");
		
		//content
		for(int row=0; row < rowNums.length; row++)
		{
			html.append("<tr>");
			for(int col=0; col < cols; col++)
			{
				// Column 0 ignores the model value and shows a label chosen by the row's track
				// number; it is written directly with a fixed 7% width, not through cellHtml.
				if(col==0)
				{
					// The track number is read from the list panel's table in MainFrame3 at the
					// same index as the selected row, so that table and the passed list are
					// expected to hold the same rows in the same order. Each case maps one track
					// number to a displayProps key.
					switch(MainFrame3.getInstance().contentPanel.getListPanel().resultTable.rows.get(rowNums[row]).getTrackNumber())
					{
						case 5000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.rule");
							break;
						case 10000:
							value = MainFrame3.displayProps.getProperty("contentPanel.list.column.thought");
							break;
						case 12000:
							value = MainFrame3.displayProps.getProperty("contentPanel.list.column.customsThought");
							break;
						case 15000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.court");
							break;
						case 20000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.internationalcourt");
							break;
						case 25000:
							value = MainFrame3.displayProps.getProperty("contentPanel.list.column.model");
							break;
						case 30000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.europeLaw");
							break;
						case 35000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.tariff");
							break;
						case 37000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.paragraf.info.news");
							break;
						case 38000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.legalInstructor.comment");
							break;
						case 39000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.legalInstructor.qAndA");
							break;
						case 40000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.news");
							break;
						case 45000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.comments");
							break;
						case 50000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.qAndA");
							break;
						case 51000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.constitutionCourtInformer.comment");
							break;
						case 52000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.constitutionCourtInformer.qAndA");
							break;
						case 55000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.budget.news");
							break;
						case 60000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.budget.comment");
							break;
						case 65000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.budget.qAndA");
							break;
						case 70000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.taxes.news");
							break;
						case 75000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.taxes.comment");
							break;
						case 80000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.taxes.qAndA");
							break;
						case 85000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsInstructor.comment");
							break;
						case 86000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsInstructor.qAndA");
							break;
						case 90000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.financialInstructor.comment");
							break;
						case 91000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.financialInstructor.qAndA");
							break;
						case 92500:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inspector.comment");
							break;
						case 93000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inspector.qAndA");
							break;
						case 95000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.pattern");
							break;
						case 1001000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.register");
							break;					
					}
					html.append("<td width=\"7%\">" + value + "</td>");
				}
				else
				{
					// A null model value becomes an empty string; a non-null value is converted
					// with toString and trimmed.
					if(list.getModel().getValueAt(rowNums[row], col)!=null)
					{
						value=list.getModel().getValueAt(rowNums[row], col).toString().trim();					
					}
					else
					{
						value = "";
					}
					// Rows whose isActive() returns true are wrapped in strike tags. This runs
					// before the empty check, so an empty struck value becomes "<strike></strike>"
					// and not &nbsp;.
					if(list.rows.get(rowNums[row]).isActive()) value = "<strike>" + value + "</strike>";						
					// An empty cell gets a non-breaking space so the bordered table still has
					// content in that cell.
					if(value.isEmpty()) value = "&nbsp;";
					html.append(cellHtml(col, value, module));
				}
			}
		html.append("</tr>");
		}
		html.append("</table>");
	}	
	return html.toString();
}
//********************************************************************************//
public static String tableToHtml(ContentListTable list, int module)
{
	// Same layout as selectedRowsToHtml, but over every row in index order and with the panel
	// title alone as heading; an empty table returns only the heading.
	int cols = list.getColumnCount();
	int rows = list.getRowCount();
	String value="";
	StringBuffer html = new StringBuffer("");
	html.append("<b><h3>" + MainFrame3.getInstance().contentPanel.getListPanel().headerLabel.getText() + "</h3></b>");
	
	if(rows > 0)
	{
		html.append("<table width='100%' border='1' cellspacing='0'>");
		//header
		html.append("<tr>");		
		for(int col=0; col < cols; col++)
		{
			String text = list.getColumnName(col);    	
			html.append(cellHtml(col, "<b>" + text + "</b>", module));
		}			
		html.append("</tr>");
		
		//content
		for(int row=0; row < rows; row++)
		{
			html.append("<tr>");
		  for(int col=0; col < cols; col++)
		  {
		  	if(col==0)
		  	{
		  		// The plain row index is used both for the list panel's table and for the passed
		  		// list. Several track numbers map to different keys than in selectedRowsToHtml;
		  		// 15000 and 20000 share navigationPanel.searchPanel.court.
		  		switch(MainFrame3.getInstance().contentPanel.getListPanel().resultTable.rows.get(row).getTrackNumber())
					{
						case 5000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.rule");
							break;
						case 10000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.thought");
							break;
						case 12000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsThought");
							break;
						case 15000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.court");
							break;
						case 20000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.court");
							break;
						case 25000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.model");
							break;
						case 30000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.europeLaw");
							break;
						case 35000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.tariff");
							break;
						case 37000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.paragraf.info.news");
							break;
						case 38000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.legalInstructor.comment");
							break;
						case 39000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.legalInstructor.qAndA");
							break;
						case 40000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.news");
							break;
						case 45000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.comment");
							break;
						case 50000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.qAndA");
							break;
						case 51000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.constitutionCourtInformer.comment");
							break;
						case 52000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.constitutionCourtInformer.qAndA");
							break;
						case 55000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.budget.news");
							break;
						case 60000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.budget.comment");
							break;
						case 65000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.budget.qAndA");
							break;
						case 70000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.taxes.news");
							break;
						case 75000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.taxes.comment");
							break;
						case 80000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.taxes.qAndA");
							break;
						case 85000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsInstructor.comment");
							break;
						case 86000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsInstructor.qAndA");
							break;
						case 90000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.financialInstructor.comment");
							break;
						case 91000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.financialInstructor.qAndA");
							break;
						case 92500:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inspector.comment");
							break;
						case 93000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inspector.qAndA");
							break;
						case 95000:
							value = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.pattern");
							break;
						case 1001000:
							value=MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.register");
							break;					
					}
					html.append("<td width=\"7%\">" + value + "</td>");
				}
				else
				{
					if(list.getModel().getValueAt(row, col)!=null)
					{
						value=list.getModel().getValueAt(row, col).toString().trim();
					}
					else
					{
						value = "";						
					}					
					// Same strike-then-placeholder order as in selectedRowsToHtml.
					if(list.rows.get(row).isActive()) value = "<strike>" + value + "</strike>";
					if(value.isEmpty()) value = "&nbsp;";
					html.append(cellHtml(col, value, module));
				}				
			}
		  html.append("</tr>");
		}		
		html.append("</table>");
	}	
	return html.toString();
}
//********************************************************************************//
public static String actHierarchyToHtml(int idAct)
{
	// Each entry of list is a Vector of six items: 0 the title with optional subtitle, 1 the
	// mnemonic-and-number reference, 2 the version start date, 3 ID, 4 Sort, 5 the strike flag.
	// Only items 0 to 2 are rendered, while item 4 drives ordering.
	Vector list = new Vector();
	DocumentQueries queries = new DocumentQueries();
	try
	{		
		GregorianCalendar gcal = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");	
				
		// A row is skipped only when its ActID equals the previous row's ActID, so repeated acts
		// are dropped only when the query returns them next to each other.
		int oldActID = 0;
		boolean oldActClone = false;		
		ResultSet rs = queries.getRelatedActVersions(idAct);
		while (rs.next())
		{
			oldActClone = false;
			if(oldActID==rs.getInt("ActID"))
				oldActClone=true;
			else
				oldActID=rs.getInt("ActID");
			if (!oldActClone)
			{
				Vector itemList = new Vector();			
				String str = rs.getString("Title");
				if(rs.getString("SubTitle")!=null){
					// An empty subtitle adds nothing; a non-empty one is appended in parentheses,
					// e.g. "Title (Sub)".
					str += (rs.getString("SubTitle").equals("") ? "" : " (" + rs.getString("SubTitle") + ")");
				}
				itemList.add(str);
				if (rs.getDate("Date") != null) 
				{
					gcal.setTime(rs.getDate("Date"));
					// A date whose string form equals 01-01-0001 is treated as having no date, so
					// the reference has no year. Otherwise the year comes from the calendar, e.g.
					// mnemonic X, number 12 and a date in 2010 give "X 12/2010".
					if (!rs.getString("Date").equals("01-01-0001")) 
					{
						itemList.add(rs.getString("Mnemonic") + " " + rs.getInt("Number") + "/" + gcal.get(Calendar.YEAR));
					}
					else 
					{
						itemList.add(rs.getString("Mnemonic") + " " + rs.getInt("Number"));
					}				
				}
				else 
				{
					itemList.add(rs.getString("Mnemonic") + " " + rs.getInt("Number"));
				}				
				if (rs.getDate("VersionStartDate") != null) 
				{
					if (!rs.getString("VersionStartDate").equals("01-01-0001")) 
					{
						// Start dates are shown as dd/MM/yyyy; a null date or the 01-01-0001 value
						// gives an empty cell.
						itemList.add(sdf.format(Long.valueOf(rs.getDate("VersionStartDate").getTime())));
					}
					else 
					{
						itemList.add("");
					}	        	
				}
				else 
				{
					itemList.add("");
				}
				itemList.add(new Integer(rs.getInt("ID")));
				itemList.add(new Integer(rs.getInt("Sort")));				
							
				boolean isActive = false;
				// isActive becomes true only when VersionEndDate is set, is not 01-01-0001 and
				// lies before the current moment; the flag then strikes out the three rendered
				// columns.
				if (rs.getDate("VersionEndDate") != null && !rs.getString("VersionEndDate").equals("01-01-0001") && rs.getDate("VersionEndDate").compareTo(new Date()) < 0)
				{
					isActive = true;
				}        
				itemList.add(new Boolean(isActive));
				
				//ovdje provjerava i treba li redak ispisati preciktrano
				if(isActive)
				{
				  itemList.set(0, "<strike>" + itemList.get(0) + "</strike>");
					itemList.set(1, "<strike>" + itemList.get(1) + "</strike>");
					itemList.set(2, "<strike>" + itemList.get(2) + "</strike>");
				}																				
				// insert keeping the list ordered by Sort, then by title
				int i=0;
				// The first loop stops at the first entry whose Sort is greater than or equal to
				// the new row's. The second walks past entries with the same Sort whose title
				// sorts before the new one. Example: Sorts [1,2,2,3] with titles B and D at Sort
				// 2, and a new Sort 2 row titled C. The first loop stops at index 1, the second
				// moves past B to index 2, and C is inserted there, before D. Titles compare as
				// plain strings, strike tags included.
				while(i<list.size())
				{					
					// Sort is read back through toString and parseInt because each entry stores it
					// as an Integer object.
					if(rs.getInt("Sort")<=Integer.parseInt(((Vector)list.get(i)).get(4).toString()))
					{
						break;
					}
					i++;				
				}
				while(i<list.size())
				{					
					if(rs.getInt("Sort")==Integer.parseInt(((Vector)list.get(i)).get(4).toString()))
					{
						if(itemList.get(0).toString().compareTo(((Vector)list.get(i)).get(0).toString())<=0)
						{
							break;
						}
						i++;
					}
					else
					{
						break;
					}
				}				
				// A new row whose Sort and title both equal an existing entry's stops the second
				// loop, so it is inserted before that entry.
				list.insertElementAt(itemList, i);
			}
		}
	}
	catch(Exception e)
	{
		// A failure partway through the ResultSet keeps the entries collected so far, and they are
		// still rendered below.
		logger.warn(e);
	}
	finally 
	{
		// Closing in finally releases the query resources whether or not reading succeeded, and
		// this happens before the HTML is built.
		queries.close();
	}

	int nRowCount = list.size();
	StringBuffer value = new StringBuffer("");
	StringBuffer html = new StringBuffer("");
	
	// With no entries the result is an empty string, not an empty table.
	if(nRowCount>0)
	{
		html.append("<table width=\"100%\">");
		//header
		html.append("<tr>");
		// The three header labels come from displayProps; module 21 in cellHtml gives the columns
		// 55%, 25% and the remaining width.
		for(int k=0; k < 3; k++)
		{			
			String text = "";
			switch(k)
			{
				case 0:
					text = MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.hiararhyColumn1");
					break; 	
				case 1:
					text = MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.hiararhyColumn2");
					break;
				case 2:
					text = MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.hiararhyColumn3");
					break;	
			}			
			html.append(cellHtml(k, "<b>" + text + "</b>", 21));
		}			
		html.append("</tr>");
		
		//content
		for(int i=0; i < nRowCount; i++)
		{
			html.append("<tr>");
			for(int j=0; j < 3; j++)
			{
				// value is reused across cells, so it is cleared first; a null item leaves it
				// empty and produces an empty cell.
				if(value.length()>0){
					value.delete(0, value.length());
				}
				
				if(((Vector)list.get(i)).get(j) != null)
				{
					value.append(((Vector)list.get(i)).get(j).toString());
				}
				html.append(cellHtml(j, value.toString(), 21));
			}
		html.append("</tr>");
		}
		html.append("</table>");		
	}
	return html.toString();
}
//********************************************************************************//
private static String cellHtml(int col, String value, int module)
{
	// Returns one td for the column, with widths fixed per module code; the column without a width
	// attribute takes the remaining table width. A module or column not listed leaves html empty,
	// so that cell is left out of the row.
	String html = "";	
	switch(module)
	{
		case 1:
			if(col==0)
				html = "<td width=\"7%\">" + value + "</td>";
			else if(col==1)
				html = "<td width=\"10%\">" + value + "</td>";
			else if(col==2)
				html = "<td>" + value + "</td>";
			else if(col==3)
				html = "<td width=\"10%\">" + value + "</td>";
			else if(col==4)
				html = "<td width=\"10%\">" + value + "</td>";
			else if(col==5)
				html = "<td width=\"10%\">" + value + "</td>";	
			else if(col==6)
				html = "<td width=\"10%\">" + value + "</td>";	
			break;		
		case 2:
		case 3:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";
				else if(col==1)
					html = "<td width=\"10%\">" + value + "</td>";			
				else if(col==2)
					html = "<td>" + value + "</td>";
				else if(col==3)
					html = "<td width=\"18%\">" + value + "</td>";
				else if(col==4)
					html = "<td width=\"10%\">" + value + "</td>";
				else if(col==5)
					html = "<td width=\"10%\">" + value + "</td>";
			break;
		case 4:
		case 16:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";	
				else if(col==1)
					html = "<td width=\"10%\">" + value + "</td>";
				else if(col==2)
					html = "<td>" + value + "</td>";
				else if(col==3)
					html = "<td width=\"10%\">" + value + "</td>";		
				else if(col==4)
					html = "<td width=\"10%\">" + value + "</td>";
				else if(col==5)
					html = "<td width=\"10%\">" + value + "</td>";
			break;				
		case 5:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";	
				else if(col==1)
					html = "<td width=\"10%\">" + value + "</td>";
				else if(col==2)
					html = "<td>" + value + "</td>";
				else if(col==3)
					html = "<td width=\"10%\">" + value + "</td>";		
			break;
		case 7:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";	
				else if(col==1)
					html = "<td width=\"57%\">" + value + "</td>";
				else if(col==2)
					html = "<td width=\"13%\">" + value + "</td>";
				else if(col==3)
					html = "<td width=\"13%\">" + value + "</td>";
				else if(col==4)
					html = "<td>" + value + "</td>";
			break;
		case 9:
		case 13:
			if(col==0)
				html = "<td width=\"7%\">" + value + "</td>";	
			else if(col==1)
				html = "<td width=\"7%\">" + value + "</td>";
			else if(col==2)
				html = "<td width=\"34%\">" + value + "</td>";
			else if(col==3)
				html = "<td width=\"10%\">" + value + "</td>";		
			else if(col==4)
				html = "<td width=\"10%\">" + value + "</td>";
			else if(col==5)
				html = "<td width=\"10%\">" + value + "</td>";
			else if(col==6)
				html = "<td width=\"10%\">" + value + "</td>";
			else if(col==7)
				html = "<td>" + value + "</td>";	
			break;		
		case 10:
			if(col==0)
				html = "<td width=\"7%\">" + value + "</td>";	
			else if(col==1)
				html = "<td width=\"56%\">" + value + "</td>";
			else if(col==2)
				html = "<td width=\"15%\">" + value + "</td>";
			else if(col==3)
				html = "<td width=\"15%\">" + value + "</td>";
			else if(col==4)
				html = "<td>" + value + "</td>";
			break;
		case 15:
			if(col==0)
				html = "<td width=\"7%\">" + value + "</td>";	
			else if(col==1)
				html = "<td width=\"12%\">" + value + "</td>";
			else if(col==2)
				html = "<td>" + value + "</td>";
			else if(col==3)
				html = "<td width=\"15%\">" + value + "</td>";
			break;
		case 11:
			if(col==0)
				html = "<td width=\"7%\">" + value + "</td>";	
			else if(col==1)
				html = "<td width=\"12%\">" + value + "</td>";
			else if(col==2)
				html = "<td>" + value + "</td>";
			break;
		case 12:
		case 14:
			if(col==0)
				html = "<td width=\"7%\">" + value + "</td>";	
			else if(col==1)
				html = "<td width=\"7%\">" + value + "</td>";
			else if(col==2)
				html = "<td width=\"60%\">" + value + "</td>";
			else if(col==3)
				html = "<td width=\"15%\">" + value + "</td>";
			else if(col==4)
				html = "<td>" + value + "</td>";	
			break;
		case 6:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";	
				else if(col==1)
					html = "<td>" + value + "</td>";
				else if(col==2)
					html = "<td width=\"15%\">" + value + "</td>";
				else if(col==3)
					html = "<td width=\"15%\">" + value + "</td>";
			break;
		case 17:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";	
				else if(col==1)
					html = "<td>" + value + "</td>";
				else if(col==2)
					html = "<td width=\"15%\">" + value + "</td>";
				else if(col==3)
					html = "<td width=\"15%\">" + value + "</td>";
			break;
		case 18:
				if(col==0)
					html = "<td width=\"7%\">" + value + "</td>";	
				else if(col==1)
					html = "<td width=\"10%\">" + value + "</td>";
				else if(col==2)
					html = "<td>" + value + "</td>";
				else if(col==3)
					html = "<td width=\"10%\">" + value + "</td>";
				else if(col==4)
					html = "<td width=\"10%\">" + value + "</td>";
			break;
		case 20:
				// Module 20 ignores value in column 0 and always emits a non-breaking space there;
				// every column past 1 gets a plain td.
				if(col==0)
					html = "<td>&nbsp;</td>";	
				else if(col==1)
					html = "<td width=\"80%\">" + value + "</td>";
				else
					html = "<td>" + value + "</td>";
			break;
		case 21:
				if(col==0)
					html = "<td width=\"55%\">" + value + "</td>";
				else if(col==1)
					html = "<td width=\"25%\">" + value + "</td>";	
				else if(col==2)
					html = "<td>" + value + "</td>";
			break;
		case 22:
				if(col==0)
					html = "<td width=\"60%\">" + value + "</td>";
				else if(col==1)
					html = "<td>" + value + "</td>";
			break;
		case 23:
			// Module 23 renders only column 0, at full width; any other column yields an empty
			// string.
			if(col==0)
				html = "<td width=\"100%\">" + value + "</td>";
			break;		
	}				
	return html;	
}
//********************************************************************************//
public static String versionsToHtml(int idDocument)
{
	// The header row uses fixed labels written here, not displayProps keys, and each version row
	// below fills exactly these two columns.
	DocumentQueries queries = new DocumentQueries();
	StringBuffer html = new StringBuffer("<table width=\"100%\">");
				
	html.append("<tr>");
		html.append("<td>" + "<b>" + "Službeno glasilo" + "</b></td>");
		html.append("<td>" + "<b>" + "Na snazi od" + "</b></td>");
	html.append("</tr>");
	
	try
	{		
		GregorianCalendar gcal = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					
		ResultSet rs; 
		// The versions are fetched by the ID column of the document row, not directly by the
		// idDocument argument.
		if((rs = queries.getDocumentOrAux(idDocument)).next()) 
		{
			int docId = rs.getInt("ID");
			rs = queries.getDocumentVersions(docId);
		}
		
		while (rs.next())
		{
			Vector v = new Vector();			
					
			// Reference and start date follow the same formatting and 01-01-0001 rules as
			// actHierarchyToHtml, but with no strike-through, no duplicate skipping and no
			// reordering; rows appear in query order.
			if (rs.getDate("Date") != null) 
			{
				gcal.setTime(rs.getDate("Date"));
				if (!rs.getString("Date").equals("01-01-0001")) 
				{
					v.add(rs.getString("Mnemonic") + " " + rs.getInt("Number") + "/" + gcal.get(Calendar.YEAR));
				}
				else 
				{
					v.add(rs.getString("Mnemonic") + " " + rs.getInt("Number"));
				}				
			}
			else 
			{
				v.add(rs.getString("Mnemonic") + " " + rs.getInt("Number"));
			}
								
			if (rs.getDate("VersionStartDate") != null) 
			{
				if (!rs.getString("VersionStartDate").equals("01-01-0001")) 
				{
					v.add(sdf.format(Long.valueOf(rs.getDate("VersionStartDate").getTime())));
				}
				else 
				{
					v.add("");
				}	        	
			}
			else 
			{
				v.add("");
			}									
			
			html.append("<tr>");
		    html.append("<td>" + v.get(0) + "</td>");
		    html.append("<td>" + v.get(1) + "</td>");
		  html.append("</tr>");
		}		
		html.append("</table>");
	}
	catch(Exception e)
	{
		logger.warn(e);
	}
	finally 
	{
		queries.close();
	}

	return html.toString();
}
//********************************************************************************//
public static String treeToHtml(MutableTreeNode n, int nodeLevel)
{
	// Works as a preorder walk: each node emits one paragraph whose class is "s" plus its depth,
	// then its children follow at depth + 1.
	StringBuffer content = new StringBuffer("");
	String nodeContent = n.toString();
	
	if(n instanceof TreeNodeItem)
	{
		// Only TreeNodeItem nodes are checked for strike-through, and their user object must be a
		// TreeItemData or the cast throws ClassCastException.
		TreeItemData data = (TreeItemData)((TreeNodeItem)n).getUserObject();
		if(data.isStrikethrough()) nodeContent = "<s>" + nodeContent + "</s>";
	}	
	
	// Only level 0 is also wrapped in bold, so a caller starting at any other level gets no bold
	// root.
	if(nodeLevel==0)
	{
		content.append("<b><p class=\"s0\">" + nodeContent + "</p></b>");
	}
	else			
	{
		content.append("<p class=\"s" + nodeLevel + "\">" + nodeContent + "</p>");
	}
    
	for(int i=0;i<n.getChildCount();i++)
	{			
		content.append(treeToHtml((MutableTreeNode)n.getChildAt(i), nodeLevel + 1));
	}
	return content.toString();
}
//********************************************************************************//
public static String nodesToHtml(MutableTreeNode n, int nodeLevel)
{
	StringBuffer content = new StringBuffer("");	
	// Unlike treeToHtml, there is no bold root and no strike-through. recentTreeToHtml starts at
	// -1, so the root gets class s-1, which has no defined style, and its children start at s0.
	content.append("<p class=\"s" + nodeLevel + "\">" + n.toString() + "</p>");
	
	for(int i=0;i<n.getChildCount();i++)
	{			
		content.append(nodesToHtml((MutableTreeNode)n.getChildAt(i), nodeLevel + 1));
	}
	return content.toString();
}
//********************************************************************************//
public static String treeToLines(MutableTreeNode n, int nodeLevel)
{
	StringBuffer content = new StringBuffer("");
    // nodeLevel is passed down but never used in the output, so every node appears as a flat line
    // ended by <br>.
    content.append(n.toString() + "<br>");
    
	for(int i=0;i<n.getChildCount();i++)
	{			
		content.append(treeToLines((MutableTreeNode)n.getChildAt(i), nodeLevel + 1));
	}
	return content.toString();
}
//********************************************************************************//
public static String recentTreeToHtml(JTree tree)
{
	String head = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">";
	head += "<STYLE>";
	  // margins are padded to two characters
	  for(int i = 0; i < 9; i++) head += ".s" + i + " {" + "text-align: left; margin-left: " + (i*8 < 10 ? " " : "") + i*8 + "mm;" + "}";
	head += "</STYLE>";
	head += "</head><body>";
	
	String header = "<b><h3>" + MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent") + "</h3></b>";
	
	String content = head + header;
	// Starting at -1 makes the root's children the first styled level, s0.
	content += nodesToHtml((MutableTreeNode)tree.getModel().getRoot(), -1);
	content +="</body></html>";
	return content;
}
//********************************************************************************//
public static String recentSelectionToHtml(DocumentListTree tree)
{
	String head = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">";
	head += "<STYLE>";
	  // Only s0 is defined, matching the single paragraph written below.
	  for(int i = 0; i < 1; i++) head += ".s" + i + " {" + "text-align: left; margin-left: " + (i*8 < 10 ? " " : "") + i*8 + "mm;" + "}";
	head += "</STYLE>";
	head += "</head><body>";
	
	String header = "<b><h3>" + MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent") + "</h3></b>";
	
	String content = head + header;
	
	// A node must be selected: JTree.getLastSelectedPathComponent returns null when nothing is
	// selected, and calling toString on that would throw.
	content += "<p class=\"s0\">" + tree.getLastSelectedPathComponent().toString() + "</p>";
	content +="</body></html>";
	return content;
}
//********************************************************************************//
} //end class
