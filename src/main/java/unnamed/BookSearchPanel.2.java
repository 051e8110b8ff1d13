/*
 * Builds the SQL text for a document search from the state of a Swing filter panel. It also offers
 * a numeric-prefix string comparison and a helper that turns date pickers on and off. getQuery
 * reads the selected document types from authorTypeList. For each filter control currently placed
 * in comboPanel, it appends joins, select columns, GROUP BY columns and WHERE conditions to
 * separate string fragments, which are joined into one statement at the end. There are three query
 * shapes: AuxDocument alone for the type whose ID comes from DocumentTypeRegistry, a UNION ALL of
 * Document and AuxDocument when code 1001000 is selected, and a Document query for every other
 * type code. Filter values go in as literals: free text has its single quotes doubled, and dates
 * are formatted through AppPaths.isoDateFormat.
 */
package unnamed;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Panel that owns the search controls and turns their state into one query string. Its
 * ActionHandler, ActionHandlerThird and ToggleHandler children are built with this panel as a
 * constructor argument.
 */
public class BookSearchPanel extends JPanel implements ActionListener {
	/**
	 * Class-wide logger. getQuery logs each finished query at debug level and logs failed holder,
	 * column or chapter lookups at warn level.
	 */
	private static Logger logger = Logger.getLogger(BookSearchPanel.class);
		
	public NavigationPanel3 mainWindow;
	
	/**
	 * Type selector that decides the query shape. getValue is compared with the registry ID,
	 * isTypeSelected tests single type codes, and getSelectedIndex is kept as docType, where index
	 * 1 takes the holder-join path.
	 */
	ComboList authorTypeList = new ComboList(); 
	
	/**
	 * Title input. When it sits in comboPanel and its selected item is not blank after trimming,
	 * buildCommentClause supplies an extra WHERE fragment in all three query shapes.
	 */
	ComboField titleCombo = new ComboField();
	
	private JCheckBox archiveCheckBox = new JCheckBox();
	
	/**
	 * Single-date validity filter. When checked, it keeps only act versions that have started by
	 * that date and have not ended before it.
	 */
	ResultList dateFilter = new ResultList(true);
	
	/**
	 * Number search text. Every requested type that has number columns adds LIKE conditions on its
	 * Number and CorrectedNumber.
	 */
	private PathField buttonPanel = new PathField();
	/**
	 * Scope selector. A positive value restricts DocumentScopeID in both the AuxDocument and the
	 * Document query.
	 */
	private ComboField authorList = new ComboField();
	/**
	 * Act type selector. A positive value filters Act.ActTypeID and adds an ActType join.
	 */
	private ComboField numberCombo = new ComboField();
	private CardDeck arrowButton = new CardDeck(4);
	/**
	 * Act date options. Its first, second and third checkboxes apply the shared start and end
	 * pickers to Act.StartDate, ActVersion.VersionStartDate and Act.EndDate respectively.
	 */
	ActionHandler dateRangeOptions = new ActionHandler(this, 0);
    /**
     * Publication date options. The fourth checkbox matches a single date and the fifth a range.
     * The compared column depends on the document type.
     */
    private ActionHandler publishedOptions = new ActionHandler(this, 1);
    
    /**
     * In-use date options over the four ActVersion.VersionInUseDate columns, plus a box that
     * requires bit 512 of ListStyle.
     */
    private ActionHandlerThird actionHandler = new ActionHandlerThird(this);
    /**
     * Publisher filter. The header selection gives a publisher type and the join mode, four panels
     * give a start year and number and an end year and number, and isChecked switches between an
     * exact match and a from-to range.
     */
    private ToggleHandler firstBooleanPanel = new ToggleHandler(this, true);
    /**
     * Same four year/number panels as firstBooleanPanel, but applied to ePressPublisher.Year and
     * ePressPublisher.Number.
     */
    private ToggleHandler dateFilter2 = new ToggleHandler(this, false);
    /**
     * Tree whose selected node's kind seeds the set of Holder IDs to match.
     */
    private ToolPanel categoryTree = new ToolPanel();
    
    /**
     * Parent column selector. It is read only when numberFilter gives 0; its value plus what
     * collectLeafNodesByType adds becomes the list of allowed Column.ID values.
     */
    private ComboField columnBox = new ComboField();
	/**
	 * Exact column selector. A positive value takes precedence over columnBox and filters a single
	 * Column.ID.
	 */
	private ComboField numberFilter = new ComboField();
	/**
	 * Parent negotiation chapter selector. Its presence in comboPanel gates both chapter
	 * selectors, and its value is used only when fourthPatternCombo gives 0.
	 */
	private ComboField chapterBox = new ComboField();
	/**
	 * Exact negotiation chapter selector. A positive value filters a single NegotiationChapter.ID.
	 */
	private ComboField fourthPatternCombo = new ComboField();
	/**
	 * Tariff number selector. A positive value is compared with Tariff.Number.
	 */
	private ComboField fifthPatternCombo = new ComboField();
	/**
	 * Author selector. A positive value is compared with Author.ID, which is reached through
	 * RelationEPressAuthor.
	 */
	private ComboField authorCombo2 = new ComboField();
		
	/**
	 * Pattern description text. It is matched inside ActVersion.PatternDesc, ignoring case, only
	 * when code 5000 is requested.
	 */
	private PathField firstPatternField = new PathField();
	/**
	 * Comment search text. It is matched against UserComment rows that belong to the current
	 * operating system user.
	 */
	private PathField commentFilter = new PathField();
	
	/**
	 * Container of the active filter controls; every filter first tests getComponentZOrder on it.
	 * Swing returns -1 for a component that is not a child, so a filter is applied only when its
	 * index is above 0. A control at index 0 is therefore never read.
	 */
	private JPanel comboPanel = new JPanel();
	
    /**
     * Modes handed to applyDateMode by the three dateRangeOptions checkboxes. The initial value 1
     * makes the start picker active and the end picker inactive.
     */
    int actStartMode = 1;
    int sortIndex = 1;
    int actEndMode = 1;
    
    
	/**
	 * Returns the SQL text for the current panel state, or an empty string when no listed type
	 * code is selected outside the two special branches. Callers must treat the empty result as no
	 * query. Filters can be reordered without changing results, because each one only appends an
	 * AND term after a fixed first condition.
	 */
	public String getQuery() {		

		// Debug trace of each call; the built query is logged again before it is returned.
		logger.debug(" getQuery ");
		
		// Fragments that grow through the method. Select and GROUP BY pieces start with a comma so
		// they follow the fixed column lists; join pieces start with a space; condition pieces
		// start with AND.
		String baseSelect = new String();
		String baseFrom = new String();
		String baseWhere = new String();
		
		// One calendar serves every date picker. Each use sets its time first, so no earlier date
		// carries over into a later condition.
		Calendar calendar = new GregorianCalendar();
		
		String baseGroup = new String();
		// The selector's index, not its type value. Index 1 later replaces the list of type codes
		// with an exclusion of 35000 plus holder joins, and turns on grouping.
		int docType = authorTypeList.getSelectedIndex();
		
		// Raw set of Integer type codes filled from authorTypeList. Its iteration order is
		// unspecified, so every OR list built from it tracks a first flag rather than relying on
		// position.
		HashSet requestedTypes = new HashSet();
		
		// Fallback kept when the registry lookup below throws; a successful lookup replaces it.
		int boletimTypeId=1024;
		
		try {
			 // Resolves registry entry 1001000 to its ID. An SQLException is printed and the
			 // fallback value stays in place.
			 boletimTypeId =  CategoryRegistry.getInstance().getEntry(1001000).getId();

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		
		// A type value equal to that ID selects the AuxDocument-only query, which is built and
		// returned inside this block. None of the later Document filters apply to it.
		if(authorTypeList.getValue()==boletimTypeId){
			
			if (
					comboPanel.getComponentZOrder(titleCombo) > 0 &&
					!titleCombo.getComboBox().getSelectedItem().toString().trim().equals("") 
				) {
					// buildCommentClause is expected to return a fragment starting with AND,
					// because it is appended after the fixed DocumentTypeID condition.
					baseWhere = baseWhere + buildCommentClause();
				}
			
				// Publisher filter for the AuxDocument query; it follows the same rules as the
				// Document version further down. A header index above 0 turns it on, and a
				// positive header value restricts Publisher.PublisherTypeID.
				if(comboPanel.getComponentZOrder(firstBooleanPanel)>0 && firstBooleanPanel.getHeaderPanel().getSelectedIndex()>0){
					
					if( firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex())>0 )
						baseWhere = baseWhere + " AND Publisher.PublisherTypeID = " + firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex());
					
					// A panel left at index 0 keeps its bound at 0. The conditions below test the
					// panel indexes again rather than these numbers.
					int selectedFirstYear=0, selectedFirstNumber=0, selectedSecondYear=0, selectedSecondNumber=0;
					
					// The selected item's text is parsed as an integer. Text that is not an
					// integer makes Integer.parseInt throw, which ends getQuery.
					if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0)
						selectedFirstYear = Integer.parseInt( firstBooleanPanel.getFirstPanel().getComboBox().getSelectedItem().toString() );
					if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0)
						selectedFirstNumber = Integer.parseInt( firstBooleanPanel.getSecondPanel().getComboBox().getSelectedItem().toString() );
					if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0)
						selectedSecondYear = Integer.parseInt( firstBooleanPanel.getThirdPanel().getComboBox().getSelectedItem().toString() );
					if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0)
						selectedSecondNumber = Integer.parseInt( firstBooleanPanel.getFourthPanel().getComboBox().getSelectedItem().toString() );
					
					// Unchecked means an exact match. A year alone spans that calendar year: 2010
					// gives Date >= '2010-01-01' AND Date < '2011-01-01'. A selected number adds
					// Number = n inside the same year.
					if(!firstBooleanPanel.isChecked()){
						if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 )
							baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ";
						
							
						if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){ //DO PUBLISHER NUMERO
							baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' AND Publisher.Number = "+selectedFirstNumber+" ";
							
						}
						
					}
					else{
						// In range mode, a start year without a number opens the range at 1
						// January of that year.
						if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 ){
							baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01'";	
						}
						
						if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){
							// Start bound with a number: that number or higher within the start
							// year, or any later date. For year 2010 and number 5, this keeps 2010
							// issues numbered 5 and up plus everything from 2011-01-01 on.
							baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ) AND Publisher.Number >= "+selectedFirstNumber+" ) OR ( Publisher.Date >= '" + (selectedFirstYear+1)+"-01-01' ) )";
						}
						// End year without a number: closes the range before 1 January of the
						// following year, so the whole end year is included.
						if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0 && firstBooleanPanel.getFourthPanel().getSelectedIndex()==0 ){
							baseWhere = baseWhere + " AND Publisher.Date < '" + (selectedSecondYear+1)+"-01-01'";
						}
							
						if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0){
							// End bound with a number: issues of that year up to the number, plus
							// dates on or before 1 January of that year.
							baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedSecondYear+"-01-01' AND Publisher.Date < '" +(selectedSecondYear+1)+"-01-01' ) AND Publisher.Number <= "+selectedSecondNumber+" ) OR ( Publisher.Date <= '" + selectedSecondYear+"-01-01' ) )";
						}
										
					}
					
					
				}
				
				// Publication date filter for the AuxDocument query. The fourth checkbox matches
				// one day exactly; the fifth bounds Publisher.Date by whichever of its pickers are
				// checked.
				if(comboPanel.getComponentZOrder(publishedOptions)>0){
					if (publishedOptions.getFourthCheckBox().isSelected()) {
						// The picker's date is cast to Date and passed through the calendar, then
						// formatted as a quoted ISO literal.
						calendar.setTime((Date) publishedOptions.getSummaryPanel().getDate());
						baseWhere = baseWhere + " AND (  Publisher.Date = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ) ";
					}
					
					
					if (publishedOptions.getFifthCheckBox().isSelected()) {
						if(publishedOptions.getStartPicker().isChecked()){
							calendar.setTime((Date) publishedOptions.getStartPicker().getDate());
							baseWhere = baseWhere + " AND (  Publisher.Date >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ) ";
						}
						
						if(publishedOptions.getEndPicker().isChecked()){
							calendar.setTime((Date) publishedOptions.getEndPicker().getDate());
							baseWhere = baseWhere + " AND (  Publisher.Date <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ) ";
						}
					}
					
					
				}
				
				// A positive scope value restricts AuxDocument.DocumentScopeID; a value of 0 or
				// less adds nothing.
				if(comboPanel.getComponentZOrder(authorList)>0 && authorList.getValue(authorList.getSelectedIndex())>0){
					baseWhere = baseWhere + " AND AuxDocument.DocumentScopeID = " + authorList.getValue(authorList.getSelectedIndex());
				}
				
				// Every relation here is a LEFT JOIN, so documents without a publisher or scope
				// still appear with null columns, unless a condition above tests those columns.
				String query = new String(
				"SELECT AuxDocument.ID ID, " +
					" AuxDocument.Path Path, " +
					" AuxDocument.ListStyle ListStyle, "+
					"AuxDocument.SubTitle SubTitle, "+
					"AuxDocument.PackagePublishingDate Published, " +
					" AuxDocument.Title Title, " +
					" AuxDocument.DocumentTypeID Type , "+
					" Publisher.Date PublisherDate, "+
					"Publisher.Number PublisherNumber, " +
					" PublisherType.Mnemonic PublisherMnemonic, "+
					"DocumentScope.Mnemonic Scope "+
				
	
				" FROM " +
					 " AuxDocument LEFT JOIN RelationPublisherDocument ON (RelationPublisherDocument.DocumentID=AuxDocument.ID) " +
					 " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID) " +
					 " LEFT JOIN PublisherType ON (PublisherType.ID=Publisher.PublisherTypeID) " +
					 " LEFT JOIN DocumentScope ON ( AuxDocument.DocumentScopeID = DocumentScope.ID )"+
					" WHERE "+
					 					 
					 " AuxDocument.DocumentTypeID=1001000" + baseWhere +
					 " ORDER BY AuxDocument.Title");
				
				// Logged before returning so the exact AuxDocument statement can be compared with
				// the result list.
				logger.debug("Get Query " +query);
				return query;
			
		}
		else if(authorTypeList.isTypeSelected(1001000)){
			
			
			// Code 1001000 selected alongside others. The Document query and the AuxDocument query
			// are combined with UNION ALL and wrapped as temp. Both halves select the same aliased
			// columns in the same order, which UNION ALL needs.
			System.out.println("Search ALL WITH REGISTER documents");
			// OR list of the other selected codes; each piece starts with " OR". substring(3)
			// later cuts the first three characters: " OR Document.DocumentTypeID=5000" becomes "
			// Document.DocumentTypeID=5000". An empty list adds no type condition at all.
			String docsSelect = "";
			
			if(authorTypeList.isTypeSelected(5000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=5000";
			if(authorTypeList.isTypeSelected(10000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=10000";
			if(authorTypeList.isTypeSelected(12000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=12000";
			if(authorTypeList.isTypeSelected(15000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=15000" ;
			if(authorTypeList.isTypeSelected(20000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=20000" ;
			if(authorTypeList.isTypeSelected(30000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=30000";
			if(authorTypeList.isTypeSelected(25000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=25000";
			if(authorTypeList.isTypeSelected(35000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=35000";
			if(authorTypeList.isTypeSelected(95000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=95000";
			if(authorTypeList.isTypeSelected(45000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=45000";
			if(authorTypeList.isTypeSelected(50000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=50000";
			if(authorTypeList.isTypeSelected(37000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=37000";
			if(authorTypeList.isTypeSelected(60000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=60000";
			if(authorTypeList.isTypeSelected(65000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=65000";
			if(authorTypeList.isTypeSelected(75000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=75000";
			if(authorTypeList.isTypeSelected(80000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=80000";
			if(authorTypeList.isTypeSelected(38000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=38000";
			if(authorTypeList.isTypeSelected(39000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=39000";
			if(authorTypeList.isTypeSelected(85000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=85000";
			if(authorTypeList.isTypeSelected(86000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=86000";
			if(authorTypeList.isTypeSelected(90000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=90000";
			if(authorTypeList.isTypeSelected(91000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=91000";
			if(authorTypeList.isTypeSelected(51000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=51000";
			if(authorTypeList.isTypeSelected(52000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=52000";
			if(authorTypeList.isTypeSelected(92500) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=92500";
			if(authorTypeList.isTypeSelected(93000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=93000";
			
			// Each half of the union joins UserComment against its own table, so the comment join
			// is kept in two strings.
			String commentTable = new String(); 
			String commentTableAUX = new String(); 
			
			// The title clause goes into baseWhere, which both halves of the union share.
			if (comboPanel.getComponentZOrder(titleCombo)>0 && !titleCombo.getComboBox().getSelectedItem().toString().trim().equals("")
					) {
						baseWhere = baseWhere + buildCommentClause();
			}
			
			// Comment filter for the union. It uses the same patterns and user restriction as the
			// Document query near the end.
			if (comboPanel.getComponentZOrder(commentFilter)>0 && !commentFilter.getText().trim().equals("")){
				 commentTable = commentTable + " LEFT JOIN UserComment ON ( UserComment.DocumentID = Document.ID ) ";
				 commentTableAUX = commentTableAUX + " LEFT JOIN UserComment ON ( UserComment.DocumentID = AuxDocument.ID ) ";
				 baseWhere = baseWhere + " AND (" +
						"LCASE(UserComment.CommentText) LIKE ('%" + CyrillicTransliterator.transliterate(commentFilter.getText().trim().toLowerCase()).replaceAll(" ", "% ").replace("'", "''") + "%' )"+
						" OR LCASE(UserComment.CommentText) LIKE ('%" + commentFilter.getText().trim().toLowerCase().replaceAll(" ", "% ").replace("'", "''") + "%' )"+
						" )AND \"USER\" = '"+System.getProperty("user.name")+"' ";
			}
			
			
			// Debug log of the union query, built from the same fragments as the string returned
			// below. A change to one must be copied to the other.
			logger.debug("SELECT * FROM ( (SELECT Document.ID ID, Document.Path Path, Document.PackagePublishingDate Published, Document.ListStyle ListStyle, Document.SubTitle SubTitle,  Document.Title Title, Document.DocumentTypeID Type , " +
					"Document.DocumentTypeID DocumentTypeID, DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
					"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, PublisherType.Mnemonic PublisherMnemonic , " +
					"Act.ID ActID, ActVersion.VersionStartDate StartDate, ActVersion.VersionEndDate EndDate, " +
					"ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, " + 
					"Holder.Name HolderName, Holder.ID HolderID, COUNT(*) SUMA " +
					"FROM Document LEFT JOIN DocumentScope ON ( Document.DocumentScopeID = DocumentScope.ID ) " +
					"LEFT JOIN Column ON ( Document.ColumnID = Column.ID ) "+
					"LEFT JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
					"LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " +
					"LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "  +
					"LEFT JOIN ActVersion ON ( ActVersion.DocumentID = Document.ID ) " + 
					"LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) " +
					"LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID) " +
					"LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "+
					commentTable +
					"WHERE Document.DocumentTypeID <" + 100000 + " "+ baseWhere 
			+ (docsSelect.isEmpty()?"":
	         " AND (" + docsSelect.substring(3) + ") ")  +
	         "GROUP BY Document.ID, Document.Path, Document.ListStyle, Document.SubTitle, " +
			"Document.Title, Document.DocumentTypeID, Document.PackagePublishingDate, " +
			"Document.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," + 
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
	         "ORDER BY Document.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC) " +
	         "UNION ALL " +
	         "(SELECT AuxDocument.ID ID, AuxDocument.Path Path, AuxDocument.PackagePublishingDate Published, " +
	         			"AuxDocument.ListStyle ListStyle, AuxDocument.SubTitle SubTitle,  AuxDocument.Title Title, " + 
	         			"AuxDocument.DocumentTypeID Type , AuxDocument.DocumentTypeID DocumentTypeID, " +
	         			"DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
	         			"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, " +
	         			"PublisherType.Mnemonic PublisherMnemonic , Act.ID ActID, ActVersion.VersionStartDate StartDate, " +
						"ActVersion.VersionEndDate EndDate, ActVersion.VersionInUseDate inUseDate, " + 
						"ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, " + 
						"ActVersion.VersionInUseDate3 inUseDate3, Holder.Name HolderName, Holder.ID HolderID, " +
						"COUNT(*) SUMA FROM AuxDocument "
					+ "LEFT JOIN DocumentScope ON ( AuxDocument.DocumentScopeID = DocumentScope.ID ) "
					+ "LEFT JOIN Column ON ( AuxDocument.ColumnID = Column.ID ) "
					+ "LEFT JOIN RelationPublisherDocument ON ( AuxDocument.ID = RelationPublisherDocument.DocumentID ) " 
					+ "LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " 
					+ "LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "
					+ "LEFT JOIN ActVersion ON ( ActVersion.DocumentID = AuxDocument.ID ) " 
					+ "LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) "
					+ "LEFT JOIN RelationHolderDocument ON ( AuxDocument.ID = RelationHolderDocument.DocumentID) " 
					+ "LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "
					+ commentTableAUX
			 + (baseWhere.isEmpty()?"":"WHERE TRUE " + baseWhere)
			+ "GROUP BY AuxDocument.ID, AuxDocument.Path, AuxDocument.ListStyle, AuxDocument.SubTitle, " +
			"AuxDocument.Title, AuxDocument.DocumentTypeID, AuxDocument.PackagePublishingDate, " +
			"AuxDocument.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," +
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
			"ORDER BY AuxDocument.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC)) as temp;");
			
			// The Document half always keeps DocumentTypeID below 100000. The AuxDocument half has
			// no fixed condition, so WHERE TRUE is added only when baseWhere holds AND terms to
			// follow it.
			String simpleQuery= "SELECT * FROM ( (SELECT Document.ID ID, Document.Path Path, Document.PackagePublishingDate Published, Document.ListStyle ListStyle, Document.SubTitle SubTitle,  Document.Title Title, Document.DocumentTypeID Type , " +
					"Document.DocumentTypeID DocumentTypeID, DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
					"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, PublisherType.Mnemonic PublisherMnemonic , " +
					"Act.ID ActID, ActVersion.VersionStartDate StartDate, ActVersion.VersionEndDate EndDate, " +
					"ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, " + 
					"Holder.Name HolderName, Holder.ID HolderID, COUNT(*) SUMA " +
					"FROM Document LEFT JOIN DocumentScope ON ( Document.DocumentScopeID = DocumentScope.ID ) " +
					"LEFT JOIN Column ON ( Document.ColumnID = Column.ID ) "+
					"LEFT JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
					"LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " +
					"LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "  +
					"LEFT JOIN ActVersion ON ( ActVersion.DocumentID = Document.ID ) " + 
					"LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) " +
					"LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID) " +
					"LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "+
					commentTable +
					"WHERE Document.DocumentTypeID <" + 100000 + " "+ baseWhere 
			+ (docsSelect.isEmpty()?"":
	         " AND (" + docsSelect.substring(3) + ") ")  +
	         "GROUP BY Document.ID, Document.Path, Document.ListStyle, Document.SubTitle, " +
			"Document.Title, Document.DocumentTypeID, Document.PackagePublishingDate, " +
			"Document.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," + 
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
	         "ORDER BY Document.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC) " +
	         "UNION ALL " +
	         "(SELECT AuxDocument.ID ID, AuxDocument.Path Path, AuxDocument.PackagePublishingDate Published, " +
	         			"AuxDocument.ListStyle ListStyle, AuxDocument.SubTitle SubTitle,  AuxDocument.Title Title, " + 
	         			"AuxDocument.DocumentTypeID Type , AuxDocument.DocumentTypeID DocumentTypeID, " +
	         			"DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
	         			"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, " +
	         			"PublisherType.Mnemonic PublisherMnemonic , Act.ID ActID, ActVersion.VersionStartDate StartDate, " +
						"ActVersion.VersionEndDate EndDate, ActVersion.VersionInUseDate inUseDate, " + 
						"ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, " + 
						"ActVersion.VersionInUseDate3 inUseDate3, Holder.Name HolderName, Holder.ID HolderID, " +
						"COUNT(*) SUMA FROM AuxDocument "
					+ "LEFT JOIN DocumentScope ON ( AuxDocument.DocumentScopeID = DocumentScope.ID ) "
					+ "LEFT JOIN Column ON ( AuxDocument.ColumnID = Column.ID ) "
					+ "LEFT JOIN RelationPublisherDocument ON ( AuxDocument.ID = RelationPublisherDocument.DocumentID ) " 
					+ "LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " 
					+ "LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "
					+ "LEFT JOIN ActVersion ON ( ActVersion.DocumentID = AuxDocument.ID ) " 
					+ "LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) "
					+ "LEFT JOIN RelationHolderDocument ON ( AuxDocument.ID = RelationHolderDocument.DocumentID) " 
					+ "LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "
					+ commentTableAUX
			 + (baseWhere.isEmpty()?"":"WHERE TRUE" + baseWhere)
			+ "GROUP BY AuxDocument.ID, AuxDocument.Path, AuxDocument.ListStyle, AuxDocument.SubTitle, " +
			"AuxDocument.Title, AuxDocument.DocumentTypeID, AuxDocument.PackagePublishingDate, " +
			"AuxDocument.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," +
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
			"ORDER BY AuxDocument.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC)) as temp;";
			
			// Returned without passing through the type-specific joins below, so only the title
			// and comment filters shape this query.
			return simpleQuery;		
		}
		
		// Set when code 5000 is requested, so that the final ORDER BY also sorts by act and by
		// newest version start.
		boolean dateFlag=false;
		
		// Each selected code is copied into requestedTypes. Only codes listed in these checks can
		// reach the joins and filters that follow.
		if (authorTypeList.isTypeSelected(5000)) {
			
			requestedTypes.add(5000);
		}
		
		if (authorTypeList.isTypeSelected(10000)) {
			requestedTypes.add(10000);
		}
		
		if (authorTypeList.isTypeSelected(12000)) { 
			requestedTypes.add(12000);
		}
		
		if (authorTypeList.isTypeSelected(15000)) { 
			
			requestedTypes.add(15000);
			
		}
		
		if (authorTypeList.isTypeSelected(20000)) {
			requestedTypes.add(20000);
		}
		
		if (authorTypeList.isTypeSelected(25000)) { 
			requestedTypes.add(25000);
		}
		if (authorTypeList.isTypeSelected(35000)) { 
			
			requestedTypes.add(35000);
		}
		
		
		if (authorTypeList.isTypeSelected(37000)) { 
			
			requestedTypes.add(37000);
		}	
		if (authorTypeList.isTypeSelected(45000)) { 
			
			requestedTypes.add(45000);
		}		

		if (authorTypeList.isTypeSelected(50000)) {
			
			requestedTypes.add(50000);
		}	
		
		if (authorTypeList.isTypeSelected(51000)) {
			
			requestedTypes.add(51000);
		}	
		
		if (authorTypeList.isTypeSelected(52000)) {
			
			requestedTypes.add(52000);
		}	
		
		if (authorTypeList.isTypeSelected(60000)) {
			
			requestedTypes.add(60000);
		}
		
		if (authorTypeList.isTypeSelected(65000)) {
			
			requestedTypes.add(65000);
		}		
		
		if (authorTypeList.isTypeSelected(75000)) {
				
			requestedTypes.add(75000);
		}
		
		if (authorTypeList.isTypeSelected(80000)) {
				
			requestedTypes.add(80000);
		}
		
		if (authorTypeList.isTypeSelected(38000)) {
				
			requestedTypes.add(38000);
		}
		
		if (authorTypeList.isTypeSelected(39000)) {
			
			requestedTypes.add(39000);
		}

		if (authorTypeList.isTypeSelected(85000)) {
			
			requestedTypes.add(85000);
		}	
		
		if (authorTypeList.isTypeSelected(86000)) {
				
			requestedTypes.add(86000);
		}			

		if (authorTypeList.isTypeSelected(90000)) {
			
			requestedTypes.add(90000);
		}		
		
		if (authorTypeList.isTypeSelected(91000)) {
			
			requestedTypes.add(91000);
		}		
		
		if (authorTypeList.isTypeSelected(92500)) {
			
			requestedTypes.add(92500);
		}		
		
		if (authorTypeList.isTypeSelected(93000)) {
				
			requestedTypes.add(93000);
		}	
		
		
		if (authorTypeList.isTypeSelected(30000)) {
			requestedTypes.add(30000);
		}
		
		if (authorTypeList.isTypeSelected(95000)) {
			
			requestedTypes.add(95000);
		}
		// Nothing selected: an empty string is returned instead of a query.
		if (requestedTypes.isEmpty()) {
			return new String();
		}

		// Scope, column and publisher columns are always selected, so their tables are always
		// joined and, when grouping applies, grouped.
		baseSelect = baseSelect + 
		", Document.DocumentTypeID DocumentTypeID, DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column ";
		
		baseFrom = baseFrom + 
			" LEFT JOIN DocumentScope ON ( Document.DocumentScopeID = DocumentScope.ID )" +
			" LEFT JOIN Column ON ( Document.ColumnID = Column.ID ) ";
		
		baseGroup = baseGroup + 	
		", Document.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic ";
		
		baseSelect = baseSelect + 
			", Publisher.Date PublisherDate, Publisher.Number PublisherNumber, PublisherType.Mnemonic PublisherMnemonic ";
			
		baseGroup = baseGroup + 
			", Publisher.Date, Publisher.Number, PublisherType.Mnemonic ";
		
		
		// The publisher relation is a LEFT JOIN unless the publisher filter is present with header
		// index 1. That case makes it an inner JOIN and keeps only documents that have a publisher
		// relation. The JOIN keyword comes with the next fragment, so this prefix and that line
		// must stay next to each other.
		if(comboPanel.getComponentZOrder(firstBooleanPanel)<=0 || firstBooleanPanel.getHeaderPanel().getSelectedIndex()!=1)
			baseFrom = baseFrom + " LEFT ";
		
		// Header index 2 keeps only documents with no joined publisher. This test reads the header
		// even when the publisher filter is not in comboPanel.
		if(firstBooleanPanel.getHeaderPanel().getSelectedIndex()==2)
			baseWhere = baseWhere + " AND Publisher.ID IS NULL ";
		
		baseFrom = baseFrom + " JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
			" LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) "+
			" LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) ";
		
			
		// Several type codes need Holder columns. This flag makes the Holder tables join only
		// once, since a second join of the same unaliased table would make the statement
		// ambiguous.
		boolean holderJoinDone = false;
				
		// Code 5000 adds act versions, acts, holders and negotiation chapters. It is the only path
		// that joins ActVersion, Act and NegotiationChapter, and the filters that name those
		// tables depend on it.
		if (requestedTypes.contains(5000)) {
			
			dateFlag=true;
			baseSelect = baseSelect + 
				", Act.ID ActID, ActVersion.VersionStartDate StartDate, ActVersion.VersionEndDate EndDate,  " +
				"ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3 ";
			
			// Holder columns enter GROUP BY here together with the act columns, which is why the
			// later holder blocks add them only while the flag is still false.
			baseGroup = baseGroup + 
				", Act.ID, ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, ActVersion.VersionInUseDate3  ";
			baseFrom = baseFrom + " LEFT JOIN ActVersion ON ( ActVersion.DocumentID = Document.ID ) "+			
				"LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) ";
			
			
			baseSelect = baseSelect + 
			", Holder.Name HolderName, Holder.ID HolderID ";
			baseFrom = baseFrom + 
				" LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
			baseFrom = baseFrom + 
				" LEFT JOIN RelationNegotiationChapter ON ( Document.ID = RelationNegotiationChapter.ActVersionID ) " +
				" LEFT JOIN NegotiationChapter ON ( RelationNegotiationChapter.NegotiationChapterID = NegotiationChapter.ID ) ";
			
			holderJoinDone = true;
		}
		
		// Codes 10000 and 12000 share the OfficialAdvice table and its CreationDate column.
		if (requestedTypes.contains(10000) || requestedTypes.contains(12000)) {
			
			baseFrom = baseFrom + " LEFT JOIN OfficialAdvice ON ( OfficialAdvice.DocumentID = Document.ID ) ";
			
			
			baseSelect = baseSelect + 
				", OfficialAdvice.CreationDate CreationDate ";
			
			baseGroup = baseGroup + 
				", OfficialAdvice.CreationDate ";
			
			// Select, group and join pieces for Holder are added together so the three lists stay
			// consistent.
			if (!holderJoinDone) {
				baseSelect = baseSelect + 
				", Holder.Name HolderName, Holder.ID HolderID ";
				baseGroup = baseGroup + 
				", Holder.Name, Holder.ID ";
				baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
				
				holderJoinDone = true;
			}
			
		}
		// Code 15000 reads LawPractice in the same pattern as OfficialAdvice above.
		if (requestedTypes.contains(15000)) { 
			
			
			baseFrom = baseFrom + " LEFT JOIN LawPractice ON ( LawPractice.DocumentID = Document.ID ) ";
			
			baseSelect = baseSelect + 
				", LawPractice.CreationDate CreationDate ";
			
			baseGroup = baseGroup + 
				", LawPractice.CreationDate ";
			
			if (!holderJoinDone) {
				baseSelect = baseSelect + 
				", Holder.Name HolderName, Holder.ID HolderID ";
				baseGroup = baseGroup + 
				", Holder.Name, Holder.ID ";
				baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
				holderJoinDone = true;
			}
						
		}
		
		// Code 20000 reads InternationalLawPractice in the same pattern.
		if (requestedTypes.contains(20000)) {
			
			baseFrom = baseFrom + " LEFT JOIN InternationalLawPractice ON ( InternationalLawPractice.DocumentID = Document.ID ) ";
			
			baseSelect = baseSelect + 
				", InternationalLawPractice.CreationDate CreationDate ";
			
			baseGroup = baseGroup + 
				", InternationalLawPractice.CreationDate ";
			
			if (!holderJoinDone) {
				baseSelect = baseSelect + 
				", Holder.Name HolderName, Holder.ID HolderID ";
				baseGroup = baseGroup + 
				", Holder.Name, Holder.ID ";
				baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
				holderJoinDone = true;
			}
			
		}
		
		// Code 25000 adds the document's column and up to two ancestors through ColumnTree. For
		// column 7 with parent 3 and grandparent 1, the result gives ParentColumn0 for 7,
		// ParentColumn1 for 3 and ParentColumn2 for 1. Missing ancestors come back null because
		// every join here is LEFT.
		if (requestedTypes.contains(25000)) {
			
			
			baseSelect = baseSelect + 
			", ParentColumn0.Name ParentColumn0, ParentColumn1.Name ParentColumn1, ParentColumn2.Name ParentColumn2 ";
		
			baseGroup = baseGroup + 
			", ParentColumn0.Name, ParentColumn1.Name, ParentColumn2.Name ";
			
			baseFrom = baseFrom + " LEFT JOIN Column AS ParentColumn0 ON ( Document.ColumnID = ParentColumn0.ID ) " +
				" LEFT JOIN ColumnTree AS Tree0 ON ( Document.ColumnID = Tree0.ChildColumnID ) " +
				" LEFT JOIN Column AS ParentColumn1 ON ( Tree0.ParentColumnID = ParentColumn1.ID ) " +
				" LEFT JOIN ColumnTree AS Tree1 ON ( ParentColumn1.ID = Tree1.ChildColumnID ) " +
				" LEFT JOIN Column AS ParentColumn2 ON ( Tree1.ParentColumnID = ParentColumn2.ID ) ";
			
			
		}
		
		
		
		// Code 35000 joins Tariff, which the publication date filter and the tariff number filter
		// read.
		if (requestedTypes.contains(35000)) {
			
			baseFrom = baseFrom + " LEFT JOIN Tariff ON ( Tariff.DocumentID = Document.ID ) ";
			
			
		}
		
			// These codes share ePress and ePressPublisher. Those tables supply the StartDate
			// alias, the year and number filtered by dateFilter2, and the extra final ordering.
			if (requestedTypes.contains(37000) || requestedTypes.contains(40000) || requestedTypes.contains(45000) || requestedTypes.contains(50000) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(55000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(70000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
			) {
			
			baseSelect = baseSelect + 
			", ePress.PublishingDate StartDate , ePressPublisher.Year \"Year\", ePressPublisher.Number Number ";
			
			baseGroup = baseGroup + 
			", ePress.PublishingDate, ePressPublisher.Year, ePressPublisher.Number ";
			
			baseFrom = baseFrom + " LEFT JOIN ePress ON ( ePress.DocumentID = Document.ID ) "+			
			" LEFT JOIN ePressPublisher ON ( ePress.ePressPublisherID = ePressPublisher.ID ) ";
		}
			
			// Author join for the listed codes; the authorCombo2 filter on Author.ID needs it.
			if (requestedTypes.contains(15000) || requestedTypes.contains(20000) || requestedTypes.contains(25000) ||
					requestedTypes.contains(45000) || requestedTypes.contains(50000) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
			) {
			
			baseFrom = baseFrom + " LEFT JOIN RelationEPressAuthor ON ( Document.ID = RelationEPressAuthor.EPressID ) "+			
			" LEFT JOIN Author ON ( RelationEPressAuthor.AuthorID = Author.ID ) ";
			
			
		}
			
			// Selector index 1 filters types by excluding 35000 instead of listing codes. It also
			// adds holder columns if no earlier block did.
			if (docType == 1) {
				
				if (!holderJoinDone) {
					baseSelect = baseSelect + 
					", Holder.Name HolderName, Holder.ID HolderID ";
					baseGroup = baseGroup + 
					", Holder.Name, Holder.ID ";
					baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
					" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				}
				
				baseWhere = baseWhere + " AND Document.DocumentTypeID != 35000";
				
			} else if (!requestedTypes.isEmpty()) {
				
				// Otherwise an OR list of the requested codes is added: {5000, 10000} gives AND (
				// DocumentTypeID = 5000 OR DocumentTypeID = 10000 ), in set order.
				baseWhere = baseWhere + " AND (";
				
				boolean first = true;
				
				Iterator iterator = requestedTypes.iterator();
				
				while (iterator.hasNext()) {
					
					if (!first) baseWhere = baseWhere + " OR ";
					
					baseWhere = baseWhere + " DocumentTypeID = " + iterator.next();
					
					first = false;
				}
				
				baseWhere = baseWhere + " ) ";
			}
			
			if (
				comboPanel.getComponentZOrder(titleCombo) > 0 &&
				!titleCombo.getComboBox().getSelectedItem().toString().trim().equals("") 
			) {
				baseWhere = baseWhere + buildCommentClause();
			}
			
			// Keeps versions valid on the chosen day, treating a null start or end as open. For
			// 2020-06-01, a version starting 2019-01-01 with no end passes, and one ending
			// 2020-05-31 does not.
			if (comboPanel.getComponentZOrder(dateFilter)>0 && dateFilter.isChecked()) {
				
				calendar.setTime((Date) dateFilter.getDate());
				
				baseWhere = baseWhere + " AND ( ActVersion.VersionStartDate IS NULL OR ActVersion.VersionStartDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) +
						"' ) ";
				
				baseWhere = baseWhere + " AND ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) ";
			}
			
			
			// Number search builds one OR group across the requested types. Each type adds LIKE
			// conditions on its own table's Number and CorrectedNumber, using trimmed text with
			// single quotes doubled between the % signs.
			if (comboPanel.getComponentZOrder(buttonPanel)>0 && !buttonPanel.getText().trim().equals("")) {
				
				
				baseWhere = baseWhere + " AND (";
				
				boolean first2 = true;
				
				Iterator iterator2 = requestedTypes.iterator();
				
				while (iterator2.hasNext()) {
					
					// Set entries are Integer objects, so each is unboxed before the comparisons
					// below.
					int agruparTipoNumeracao = ((Integer)iterator2.next()).intValue();
					
					if (!first2) baseWhere = baseWhere + " OR ";
					
					 if (agruparTipoNumeracao == 10000 || agruparTipoNumeracao == 12000){
						baseWhere = baseWhere + " OfficialAdvice.Number LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') OR "+
						"OfficialAdvice.CorrectedNumber LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') ";
					}
					 
					 if(agruparTipoNumeracao == 15000){
						baseWhere = baseWhere + 
							" LawPractice.Number LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') OR " +
							"LawPractice.CorrectedNumber LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') ";
												
					}
					
					if(agruparTipoNumeracao == 20000){
						baseWhere = baseWhere + 
							" InternationalLawPractice.Number LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') OR " +
							"InternationalLawPractice.CorrectedNumber LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') ";
												
					}
					
					
					first2 = false;
				}
				
				baseWhere = baseWhere + " ) ";
				
			}
			
			
			// Scope filter for the Document query; it uses the same selector as the AuxDocument
			// branch.
			if(comboPanel.getComponentZOrder(authorList)>0 && authorList.getValue(authorList.getSelectedIndex())>0){
				baseWhere = baseWhere + " AND Document.DocumentScopeID = " + authorList.getValue(authorList.getSelectedIndex());
			}
			
			
			// Act type filter; it names Act, which only the code 5000 block joins.
			if(comboPanel.getComponentZOrder(numberCombo)>0 && numberCombo.getValue(numberCombo.getSelectedIndex())>0){
				baseFrom = baseFrom + " LEFT JOIN ActType ON ( Act.ActTypeID = ActType.ID ) ";
				baseWhere = baseWhere + " AND Act.ActTypeID = "+numberCombo.getValue(numberCombo.getSelectedIndex());
				
			}
			
			
			// Each checked box first sets picker activation through applyDateMode with its stored
			// mode, then adds bounds from whichever pickers are checked.
			if (comboPanel.getComponentZOrder(dateRangeOptions)>0) {
				if (dateRangeOptions.getFirstCheckBox().isSelected()) {	
					applyDateMode(actStartMode);
					
					if (dateRangeOptions.getStartPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getStartPicker().getDate());
						baseWhere = baseWhere + " AND Act.StartDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
					
					if (dateRangeOptions.getEndPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getEndPicker().getDate());
						baseWhere = baseWhere + " AND Act.StartDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
				}
				
				// Version start range. Each bound also requires Act.StartDate to be before the
				// version start, which leaves out a version that starts on the act's own start
				// date.
				if (dateRangeOptions.getSecondCheckBox().isSelected()) {
					applyDateMode(sortIndex);
					
					if (dateRangeOptions.getStartPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getStartPicker().getDate());
						baseWhere = baseWhere + " AND ActVersion.VersionStartDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) +
						"' ";
						baseWhere = baseWhere + " AND Act.StartDate < ActVersion.VersionStartDate ";
						
						
					}
					
					if (dateRangeOptions.getEndPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getEndPicker().getDate());
						baseWhere = baseWhere + " AND ActVersion.VersionStartDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) +
						"' ";
						baseWhere = baseWhere + " AND Act.StartDate < ActVersion.VersionStartDate ";
					}
				}
				
				// Act end date range, using the same pickers after applying actEndMode.
				if (dateRangeOptions.getThirdCheckBox().isSelected()) {
					applyDateMode(actEndMode);
					if (dateRangeOptions.getStartPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getStartPicker().getDate());
						baseWhere = baseWhere + " AND Act.EndDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
					
					if (dateRangeOptions.getEndPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getEndPicker().getDate());
						baseWhere = baseWhere + " AND Act.EndDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
				}
			}
			
			// In-use filter. A row passes when any of the four in-use columns matches. It is added
			// only when 5000 is requested, because those columns come from ActVersion.
			if (comboPanel.getComponentZOrder(actionHandler)>0) {
				if (actionHandler.getAnyDateBox().isSelected()) {
					calendar.setTime((Date) actionHandler.getSingleDateField().getDate());
									 
					if(requestedTypes.contains(5000)){
						baseWhere = baseWhere + " AND ((ActVersion.VersionInUseDate = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') OR " +
											"(ActVersion.VersionInUseDate1 = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') OR " +
											"(ActVersion.VersionInUseDate2 = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') OR " +
											"(ActVersion.VersionInUseDate3 = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') ) ";	
					}
				}
				if (actionHandler.getRangeBox().isSelected()) {
					// With both ends checked, a single column must fall inside the range by
					// itself: 2020-01-01 to 2020-12-31 keeps a row whose VersionInUseDate2 is
					// 2020-03-15, whatever the other three hold. Otherwise each checked end adds
					// its own OR group, so different columns may satisfy the two bounds.
					if(actionHandler.getStartDateField().isChecked() && actionHandler.getEndDateField().isChecked()){
						calendar.setTime((Date) actionHandler.getStartDateField().getDate());
						String queryStartDate = " '"+AppSupport.isoDateFormat.format(calendar.getTime())+"' ";
						calendar.setTime((Date) actionHandler.getEndDateField().getDate());
						String queryEndDate = " '"+AppSupport.isoDateFormat.format(calendar.getTime())+"' ";
						
						if(requestedTypes.contains(5000)){
							baseWhere = baseWhere + " AND ( ( ActVersion.VersionInUseDate >= " + queryStartDate + " AND ActVersion.VersionInUseDate <= " + queryEndDate + ") OR "+
												"( ActVersion.VersionInUseDate1 >= " + queryStartDate + " AND ActVersion.VersionInUseDate1 <= " + queryEndDate + ") OR "+
												"( ActVersion.VersionInUseDate2 >= " + queryStartDate + " AND ActVersion.VersionInUseDate2 <= " + queryEndDate + ") OR "+
												"( ActVersion.VersionInUseDate3 >= " + queryStartDate + " AND ActVersion.VersionInUseDate3 <= " + queryEndDate + ") ) ";
						}
					}
					else{
						if(actionHandler.getStartDateField().isChecked()){
							calendar.setTime((Date) actionHandler.getStartDateField().getDate());
							if(requestedTypes.contains(5000)){
								baseWhere = baseWhere + " AND ( ( ActVersion.VersionInUseDate >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate1 >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate2 >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate3 >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') ) ";
							}
						}
						if(actionHandler.getEndDateField().isChecked()){
							calendar.setTime((Date) actionHandler.getEndDateField().getDate());
							if(requestedTypes.contains(5000)){
								baseWhere = baseWhere + " AND ( ( ActVersion.VersionInUseDate <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate1 <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate2 <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate3 <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') ) ";
							}
						}
					}	
				}
				// Keeps only documents whose ListStyle has bit 512 set.
				if (actionHandler.getFixedDateBox().isSelected()) {
					baseWhere = baseWhere + " AND (BITAND(ListStyle,512)!=0) ";
				}
				
			}
			
			// Pattern text is lowercased and has single quotes doubled, then searched anywhere in
			// LCASE of PatternDesc.
			if ( comboPanel.getComponentZOrder(firstPatternField) > 0 && !firstPatternField.getText().isEmpty() && requestedTypes.contains(5000)) {
				baseWhere = baseWhere + " AND LCASE(ActVersion.PatternDesc) LIKE ('%" + firstPatternField.getText().toLowerCase().replace("'", "''")+ "%') ";
			}
			
			
			// Publication date filter. Every checked condition becomes one OR group in which each
			// requested type compares the date with its own column, so a row passes when its
			// type's column matches.
			if(comboPanel.getComponentZOrder(publishedOptions)>0){
				
				if (publishedOptions.getFourthCheckBox().isSelected()) {
					calendar.setTime((Date) publishedOptions.getSummaryPanel().getDate());
					
					
					baseWhere = baseWhere + " AND (";
					
					boolean first2 = true;
					
					Iterator iterator2 = requestedTypes.iterator();
					
					while (iterator2.hasNext()) {
						
						int agruparTipoNumeracao = ((Integer)iterator2.next()).intValue();
						
						if (!first2) baseWhere = baseWhere + " OR ";
						
						if(agruparTipoNumeracao == 5000){
							baseWhere = baseWhere + " Publisher.Date = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
						
						if(agruparTipoNumeracao == 10000 || agruparTipoNumeracao == 12000){
							baseWhere = baseWhere + " OfficialAdvice.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
						
						// For code 15000, the date comes from Publisher.Date when the publisher
						// type ID is 5. It comes from LawPractice.CreationDate when there is no
						// publisher date or the type is another one.
						if(agruparTipoNumeracao == 15000){
							baseWhere = baseWhere + 
									" ( ( " +
									"(Publisher.Date IS NULL OR  PublisherType.ID!=5 ) AND LawPractice.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "') OR " +
									" ( PublisherType.ID=5 AND Publisher.Date = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) " +
									") ";
						}
						
						if(agruparTipoNumeracao == 20000){
							baseWhere = baseWhere + " InternationalLawPractice.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ";
						}
						
						if(agruparTipoNumeracao == 35000){
							baseWhere = baseWhere + " Tariff.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
						
						if( agruparTipoNumeracao == 37000 || agruparTipoNumeracao == 40000 || agruparTipoNumeracao == 45000 || agruparTipoNumeracao == 50000  ||
								agruparTipoNumeracao == 51000 || agruparTipoNumeracao == 52000 || agruparTipoNumeracao == 55000 || agruparTipoNumeracao == 60000 ||
								agruparTipoNumeracao == 65000 || agruparTipoNumeracao == 70000 || agruparTipoNumeracao == 75000 || agruparTipoNumeracao == 80000 ||
								agruparTipoNumeracao == 38000 || agruparTipoNumeracao == 39000 || agruparTipoNumeracao == 85000 || agruparTipoNumeracao == 86000 ||
								agruparTipoNumeracao == 90000 || agruparTipoNumeracao == 91000 || agruparTipoNumeracao == 92500 || agruparTipoNumeracao == 93000 
						){
							baseWhere = baseWhere + " ePress.PublishingDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
												
						first2 = false;
					}
					
					baseWhere = baseWhere + " ) ";					
					
				}
				
				// Range mode. The start and end pickers each produce a separate OR group, one with
				// >= and one with <=, over the same type-specific columns.
				if (publishedOptions.getFifthCheckBox().isSelected()) {
					
					if(publishedOptions.getStartPicker().isChecked()){
						calendar.setTime((Date) publishedOptions.getStartPicker().getDate());
						
						baseWhere = baseWhere + " AND (";
						
						boolean first2 = true;
						
						Iterator iterator2 = requestedTypes.iterator();
						
						while (iterator2.hasNext()) {
							
							int agruparTipoNumeracao2 = ((Integer)iterator2.next()).intValue();
							
							if (!first2) baseWhere = baseWhere + " OR ";
							
							if(agruparTipoNumeracao2 == 5000){
								baseWhere = baseWhere + " Publisher.Date >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao2 == 10000 || agruparTipoNumeracao2 == 12000){
								baseWhere = baseWhere + " OfficialAdvice.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao2 == 15000){
								baseWhere = baseWhere + 
										" ( ( " +
										"(Publisher.Date IS NULL OR PublisherType.ID!=5 ) AND LawPractice.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "') OR " +
										" ( PublisherType.ID=5 AND Publisher.Date >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) " +
										") ";
							}
							
							if(agruparTipoNumeracao2 == 20000){
								baseWhere = baseWhere + " InternationalLawPractice.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao2 == 35000){
								baseWhere = baseWhere + " Tariff.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if( agruparTipoNumeracao2 == 37000 || agruparTipoNumeracao2 == 40000 || agruparTipoNumeracao2 == 45000 || agruparTipoNumeracao2 == 50000  ||
									agruparTipoNumeracao2 == 51000 || agruparTipoNumeracao2 == 52000 || agruparTipoNumeracao2 == 55000 || agruparTipoNumeracao2 == 60000 ||
									agruparTipoNumeracao2 == 65000 || agruparTipoNumeracao2 == 70000 || agruparTipoNumeracao2 == 75000 || agruparTipoNumeracao2 == 80000 ||
									agruparTipoNumeracao2 == 38000 || agruparTipoNumeracao2 == 39000 || agruparTipoNumeracao2 == 85000 || agruparTipoNumeracao2 == 86000 ||
									agruparTipoNumeracao2 == 90000 || agruparTipoNumeracao2 == 91000 || agruparTipoNumeracao2 == 92500 || agruparTipoNumeracao2 == 93000
							){
								baseWhere = baseWhere + " ePress.PublishingDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							first2 = false;
						}
						
						baseWhere = baseWhere + " ) ";	
						
					}
					
					
					if(publishedOptions.getEndPicker().isChecked()){
						calendar.setTime((Date) publishedOptions.getEndPicker().getDate());
						
						baseWhere = baseWhere + " AND (";
						
						boolean first2 = true;
						
						Iterator iterator2 = requestedTypes.iterator();
						
						while (iterator2.hasNext()) {
							
							int agruparTipoNumeracao3 = ((Integer)iterator2.next()).intValue();
							
							if (!first2) baseWhere = baseWhere + " OR ";
							
							if(agruparTipoNumeracao3 == 5000){
								baseWhere = baseWhere + " Publisher.Date <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao3 == 10000 || agruparTipoNumeracao3 == 12000){
								baseWhere = baseWhere + " OfficialAdvice.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao3 == 15000){
								baseWhere = baseWhere + 
										" ( ( " +
										"(Publisher.Date IS NULL OR PublisherType.ID!=5 ) AND LawPractice.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "') OR " +
										" (  PublisherType.ID=5  AND Publisher.Date <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) " +
										") ";
							}
							
							if(agruparTipoNumeracao3 == 20000){
								baseWhere = baseWhere + " InternationalLawPractice.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao3 == 35000){
								baseWhere = baseWhere + " Tariff.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if( agruparTipoNumeracao3 == 37000 || agruparTipoNumeracao3 == 40000 || agruparTipoNumeracao3 == 45000 || agruparTipoNumeracao3 == 50000  ||
									agruparTipoNumeracao3 == 51000 || agruparTipoNumeracao3 == 52000 || agruparTipoNumeracao3 == 55000 || agruparTipoNumeracao3 == 60000 ||
									agruparTipoNumeracao3 == 65000 || agruparTipoNumeracao3 == 70000 || agruparTipoNumeracao3 == 75000 || agruparTipoNumeracao3 == 80000 ||
									agruparTipoNumeracao3 == 38000 || agruparTipoNumeracao3 == 39000 || agruparTipoNumeracao3 == 85000 || agruparTipoNumeracao3 == 86000 ||
									agruparTipoNumeracao3 == 90000 || agruparTipoNumeracao3 == 91000 || agruparTipoNumeracao3 == 92500 || agruparTipoNumeracao3 == 93000
							){
								baseWhere = baseWhere + " ePress.PublishingDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							first2 = false;
						}
						
						baseWhere = baseWhere + " ) ";	
					}
				}
				
			}
			
			// Publisher filter for the Document query, with the same rules as in the AuxDocument
			// branch. Its join mode was already chosen when the publisher relation was joined.
			if(comboPanel.getComponentZOrder(firstBooleanPanel)>0 && firstBooleanPanel.getHeaderPanel().getSelectedIndex()>0){
				
				if( firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex())>0 )
					baseWhere = baseWhere + " AND Publisher.PublisherTypeID = " + firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex());
				
				int selectedFirstYear=0, selectedFirstNumber=0, selectedSecondYear=0, selectedSecondNumber=0;
				
				if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0)
					selectedFirstYear = Integer.parseInt( firstBooleanPanel.getFirstPanel().getComboBox().getSelectedItem().toString() );
				if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0)
					selectedFirstNumber = Integer.parseInt( firstBooleanPanel.getSecondPanel().getComboBox().getSelectedItem().toString() );
				if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0)
					selectedSecondYear = Integer.parseInt( firstBooleanPanel.getThirdPanel().getComboBox().getSelectedItem().toString() );
				if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0)
					selectedSecondNumber = Integer.parseInt( firstBooleanPanel.getFourthPanel().getComboBox().getSelectedItem().toString() );
				
				if(!firstBooleanPanel.isChecked()){
					// Exact mode: a year alone spans that calendar year, and a number adds Number
					// = n inside it. For 2012 and number 3, only issue 3 dated in 2012 remains.
					if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 )
						baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ";
					
						
					if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){ //DO PUBLISHER NUMERO
						baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' AND Publisher.Number = "+selectedFirstNumber+" ";
						
					}
					
				}
				else{
					if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 ){
						baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01'";	
					}
					
					if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){
						// Range start with a number: that number or higher in the start year, or
						// any date in a later year.
						baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ) AND Publisher.Number >= "+selectedFirstNumber+" ) OR ( Publisher.Date >= '" + (selectedFirstYear+1)+"-01-01' ) )";
					}
					if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0 && firstBooleanPanel.getFourthPanel().getSelectedIndex()==0 ){
						baseWhere = baseWhere + " AND Publisher.Date < '" + (selectedSecondYear+1)+"-01-01'";
					}
						
					if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0){
						baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedSecondYear+"-01-01' AND Publisher.Date < '" +(selectedSecondYear+1)+"-01-01' ) AND Publisher.Number <= "+selectedSecondNumber+" ) OR ( Publisher.Date <= '" + selectedSecondYear+"-01-01' ) )";
					}
									
				}
				
				
			}
			
			// ePress publisher bounds. Unchecked matches a year, or a year and number exactly.
			// Checked builds a range: year 2015 number 10 to year 2016 number 3 keeps 2015 numbers
			// from 10 up, all of 2016 up to number 3, and no later year.
			if(comboPanel.getComponentZOrder(dateFilter2)>0){
				
				int selectedYear = 0, selectedNumber=0, selectedYear2=0, selectedNumber2=0;
				
				if(dateFilter2.getFirstPanel().getSelectedIndex()>0)
					selectedYear = Integer.parseInt( dateFilter2.getFirstPanel().getComboBox().getSelectedItem().toString() );
				if(dateFilter2.getSecondPanel().getSelectedIndex()>0)
					selectedNumber = Integer.parseInt( dateFilter2.getSecondPanel().getComboBox().getSelectedItem().toString() );
				if(dateFilter2.getThirdPanel().getSelectedIndex()>0)
					selectedYear2 = Integer.parseInt( dateFilter2.getThirdPanel().getComboBox().getSelectedItem().toString() );
				if(dateFilter2.getFourthPanel().getSelectedIndex()>0)
					selectedNumber2 = Integer.parseInt( dateFilter2.getFourthPanel().getComboBox().getSelectedItem().toString() );
				
				
				if(!dateFilter2.isChecked()){
					if(selectedYear>0 && selectedNumber ==0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year = " + selectedYear;
							
					
					if( selectedNumber > 0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year = " + selectedYear + " AND ePressPublisher.Number ="+selectedNumber+" ";
								
				}
				else{
					if(selectedYear>0 && selectedNumber ==0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year >= " + selectedYear;
							
					
					if( selectedNumber > 0 )
						baseWhere = baseWhere + " AND ( ( ePressPublisher.Year = " + selectedYear + " AND ePressPublisher.Number >="+selectedNumber+" ) OR ePressPublisher.Year > " + selectedYear + " )";

					if(selectedYear2>0 && selectedNumber2 ==0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year <= " + selectedYear2;
							
					
					if( selectedNumber2 > 0 )
						baseWhere = baseWhere + " AND ( ( ePressPublisher.Year = " + selectedYear2 + " AND ePressPublisher.Number <="+selectedNumber2+" ) OR ePressPublisher.Year < " + selectedYear2 + " )";
								
				}
				
			}
			
			
			// Holder tree filter; it needs a selected node whose kind is above 0. The set starts
			// with that kind, a DbSession looks up the holder, and collectLeafNodesInType receives
			// the set to add to. Every entry in the set then becomes a Holder.ID alternative.
			if(comboPanel.getComponentZOrder(categoryTree)>0 && categoryTree.getTree().getLastSelectedPathComponent()!=((IconTreeNode)categoryTree.getTree().getModel().getRoot()).getPath() &&((IconTreeNode)categoryTree.getTree().getLastSelectedPathComponent()).getKind()>0){
				
				HashSet hashSet = new HashSet();
				
				hashSet.add(((IconTreeNode)categoryTree.getTree().getLastSelectedPathComponent()).getKind());
				
				// The session is closed in finally. An exception is only logged, and the filter
				// then uses whatever IDs the set already holds.
				DocumentQueries anSession = new DocumentQueries();
				
				try {
					
					int typeValue = authorTypeList.getValue();
					
					ResultSet resultSet;
					if ((resultSet = anSession.getHolder(((IconTreeNode)categoryTree.getTree().getLastSelectedPathComponent()).getKind())).next()) {
						collectLeafNodesInType(resultSet.getInt("ID"), typeValue, hashSet, anSession);
					}
					
					
				} catch (Exception exception) {
					logger.warn(exception);
				} finally {
					
					anSession.close();
				}
				
				
				// Example: the set {4, 9} appends AND ( Holder.ID = 4 OR Holder.ID = 9 ).
				String idboBaseWhere = baseWhere + " AND ( ";
				
				boolean first = true;
				
				Iterator iterator = hashSet.iterator();
				
				while (iterator.hasNext()) {
					
					idboBaseWhere = idboBaseWhere + (first ? "Holder.ID = " : " OR Holder.ID = " );
					
					idboBaseWhere = idboBaseWhere + ((Integer)iterator.next()).intValue();
					
					first = false;
				}
				
				baseWhere = idboBaseWhere + " ) ";
				
			}
		
		
			// Column filter. A positive exact column wins; otherwise a positive parent column is
			// looked up and, through collectLeafNodesByType, turned into a list of Column.ID
			// alternatives.
			if (comboPanel.getComponentZOrder(columnBox)>0) {
				
				if (numberFilter.getValue(numberFilter.getSelectedIndex())>0) {
					baseWhere = baseWhere + " AND Column.ID = " + numberFilter.getValue(numberFilter.getSelectedIndex());
					
				} else if (numberFilter.getValue(numberFilter.getSelectedIndex())== 0 && columnBox.getValue(columnBox.getSelectedIndex())>0) {
					
					HashSet hashSet = new HashSet();
					
					hashSet.add(columnBox.getValue(columnBox.getSelectedIndex()));
					
					// Same lookup pattern as the holder filter: the session closes in finally, and
					// a failure leaves the set with at least the selected column.
					DocumentQueries anSession = new DocumentQueries();
					
					try {
						
						int typeValue = authorTypeList.getValue();
						
						ResultSet resultSet;
						if ((resultSet = anSession.getColumnById(columnBox.getValue(columnBox.getSelectedIndex()))).next()) {
							collectLeafNodesByType(resultSet.getInt("ID"), typeValue, hashSet, anSession);
						}
						
						
					} catch (Exception exception) {
						logger.warn(exception);
					} finally {
						
						anSession.close();
					}
					
					
					String idboBaseWhere = baseWhere + " AND ( ";
					
					boolean first = true;
					
					Iterator iterator = hashSet.iterator();
					
					while (iterator.hasNext()) {
						
						idboBaseWhere = idboBaseWhere + (first ? "Column.ID = " : " OR Column.ID = " );
						
						idboBaseWhere = idboBaseWhere + ((Integer)iterator.next()).intValue();
						
						first = false;
					}
					
					baseWhere = idboBaseWhere + " ) ";
						
					
				}
				
			
			}
		
		
		// Tariff number filter. It depends on the Tariff join that only code 35000 adds.
		if ((comboPanel.getComponentZOrder(fifthPatternCombo) > 0) && (fifthPatternCombo.getValue(fifthPatternCombo.getSelectedIndex()) > 0) ) {
					 
					baseWhere = baseWhere + 
						" AND Tariff.Number = " + 
						fifthPatternCombo.getValue(fifthPatternCombo.getSelectedIndex());
					
				}
		// Author filter. It depends on the Author join added for the listed author codes.
		if ((comboPanel.getComponentZOrder(authorCombo2) > 0) && (authorCombo2.getValue(authorCombo2.getSelectedIndex()) > 0) ) {
			
			baseWhere = baseWhere + 
				" AND Author.ID = " + 
				authorCombo2.getValue(authorCombo2.getSelectedIndex());
			
		}
		
		
		// Chapter filter. A positive exact chapter wins; otherwise the parent chapter and what
		// collectLeafNodes adds become NegotiationChapter.ID alternatives.
		if (comboPanel.getComponentZOrder(chapterBox) > 0) {
			
			if (fourthPatternCombo.getValue(fourthPatternCombo.getSelectedIndex()) > 0) {
				baseWhere = baseWhere + " AND NegotiationChapter.ID = " + fourthPatternCombo.getValue(fourthPatternCombo.getSelectedIndex());
			} else if (fourthPatternCombo.getValue(fourthPatternCombo.getSelectedIndex()) == 0 && chapterBox.getValue(chapterBox.getSelectedIndex()) > 0) {
				
				HashSet hashSet = new HashSet();
				
				hashSet.add(chapterBox.getValue(chapterBox.getSelectedIndex()));
				
				DocumentQueries anSession = new DocumentQueries();
				
				try {
					
					ResultSet resultSet;
					if ((resultSet = anSession.getNegotiationChapter(chapterBox.getValue(chapterBox.getSelectedIndex()))).next()) {
						collectLeafNodes(resultSet.getInt("ID"), hashSet, anSession);
					}
					
					
				} catch (Exception exception) {
					logger.warn(exception);
				} finally {
					
					anSession.close();
				}
				
				
				// Example: the set {2, 5} appends AND ( NegotiationChapter.ID = 2 OR
				// NegotiationChapter.ID = 5 ).
				String idboBaseWhere = baseWhere + " AND ( ";
				
				boolean first = true;
				
				Iterator iterator = hashSet.iterator();
				
				while (iterator.hasNext()) {
					
					idboBaseWhere = idboBaseWhere + (first ? "NegotiationChapter.ID = " : " OR NegotiationChapter.ID = " );
					
					idboBaseWhere = idboBaseWhere + ((Integer)iterator.next()).intValue();
					
					first = false;
				}
				
				baseWhere = idboBaseWhere + " ) ";
				
			
			}
			
		}
		if (
				comboPanel.getComponentZOrder(commentFilter) > 0 &&
				!commentFilter.getText().trim().equals("") 
			) {
			baseFrom = baseFrom + " LEFT JOIN UserComment ON ( UserComment.DocumentID = Document.ID ) ";
			// Two patterns are tried: one from TextNormalizer.transliterate of the lowercased
			// text, and one from the lowercased text itself. Spaces become "% " so words must
			// appear in order with anything after each; "red car" gives '%red% car%'. Only
			// comments whose USER column equals the user.name system property count.
			baseWhere = baseWhere + " AND (" +
					"LCASE(UserComment.CommentText) LIKE ('%" + CyrillicTransliterator.transliterate(commentFilter.getText().trim().toLowerCase() ).replaceAll(" ", "% ").replace("'", "''") + "%' )"+
					" OR LCASE(UserComment.CommentText) LIKE ('%" + commentFilter.getText().trim().toLowerCase().replaceAll(" ", "% ").replace("'", "''") + "%' )"+					
					" )AND \"USER\" = '"+System.getProperty("user.name")+"' ";
		}
		
		String groupByText;
		
		// Grouping applies for selector index 1 and for the listed codes. When it is on, every
		// extra select column must also be in baseGroup, and the row count per group is returned
		// as SUMA.
		if (docType == 1 || 
				requestedTypes.contains(10000) || 
				requestedTypes.contains(12000) ||
				
				requestedTypes.contains(15000) || requestedTypes.contains(20000) ||  requestedTypes.contains(37000) || requestedTypes.contains(40000) || requestedTypes.contains(45000) || 
					requestedTypes.contains(50000) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(55000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(70000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
		
				) {
			
			groupByText = " GROUP BY Document.ID, Document.Path, Document.ListStyle, Document.SubTitle,  Document.Title, Document.DocumentTypeID, Document.PackagePublishingDate " +
				baseGroup;
			
			baseSelect = baseSelect + 
				" , COUNT(*) SUMA ";
			
		} else {
			
			// Without grouping, a document may appear once for each joined match.
			groupByText = "";
		}
		
		// Final Document query. The DocumentTypeID bound is always present, so every fragment in
		// baseWhere can start with AND.
		String query = new String(
			"SELECT Document.ID ID, Document.Path Path, Document.PackagePublishingDate Published,  Document.ListStyle ListStyle, Document.SubTitle SubTitle,  Document.Title Title, Document.DocumentTypeID Type " +
			
			baseSelect + 	
			" FROM Document " +
			
			baseFrom +
			" WHERE Document.DocumentTypeID<" + 100000 + " " + baseWhere + groupByText + " ORDER BY Document.DocumentTypeID" 
			
		);
		
			// Act ordering; the ActVersion and Act joins it needs come with dateFlag.
			if(dateFlag) query = query + ", Act.ID, ActVersion.VersionStartDate  DESC";
			// Adds ePress year, number and title to the ordering. It relies on the ePressPublisher
			// join added for the same codes.
			if(requestedTypes.size() == 1 && (requestedTypes.contains(37000) || requestedTypes.contains(40000) || requestedTypes.contains(45000) || 
					requestedTypes.contains(50000)) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(55000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(70000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
			) query = query + ", ePressPublisher.Year, ePressPublisher.Number , Document.Title";
		
		
		// Logs the selector index used for the holder/exclusion path alongside the final text
		// below.
		logger.debug(" docType colapsable ID :: " + docType);
		
		logger.debug(" QUERY :: " + query);
		
		return query;
	}
	
	
/**
 * Compares two strings by their leading digit runs as numbers, then falls back to
 * String.compareTo. For "10a" against "9b" it compares 10 with 9 and returns a positive value,
 * where plain string order would put "10a" first. A digit run beyond the int range makes the
 * Integer constructor throw NumberFormatException.
 */
public int compareNumbered(String string1, String string2) {
		
		String prefix1 = "";
		
		String prefix2 = "";
		
		// leading digits of each string are compared as numbers first
		for (int i = 0; i < string1.length(); i++) {
			
			if (string1.charAt(i) >= '0' && string1.charAt(i) <= '9') {
				prefix1 = prefix1 + string1.charAt(i);
			} else {
				
				break;
			}
		}
		
		for (int i = 0; i < string2.length(); i++) {
			
			if (string2.charAt(i) >= '0' && string2.charAt(i) <= '9') {
				prefix2 = prefix2 + string2.charAt(i);
			} else {
				
				break;
			}
		}
		
		// Stays 0 when either string lacks leading digits, which sends the comparison to
		// compareTo.
		int result = 0;
		
		if (!prefix1.equals("")  && !prefix2.equals("")) {
			result = (new Integer(prefix1)).compareTo(new Integer(prefix2));
		}
		
		// A nonzero numeric result decides. Equal numbers, such as "007" and "7" or "12a" and
		// "12b", fall back to the full strings to break the tie.
		return result == 0 ? string1.compareTo(string2) : result;
	}

/**
 * Sets which dateRangeOptions pickers are active: 0 neither, 1 start only, 2 end only, 3 both. Any
 * other value changes nothing. getQuery calls it with each checked box's stored mode before
 * reading the pickers.
 */
final void applyDateMode(int i) {
	
	switch (i) {
		
		case 0: {
		
			dateRangeOptions.getStartPicker().setActive(false);
			dateRangeOptions.getEndPicker().setActive(false);
			
			break;
		}
		
		case 1: {
			
			dateRangeOptions.getStartPicker().setActive(true);
			dateRangeOptions.getEndPicker().setActive(false);
			
			break;
		}
		
		case 2: {
			
			dateRangeOptions.getStartPicker().setActive(false);
			dateRangeOptions.getEndPicker().setActive(true);
			
			break;
		}
		
		case 3: {
			
			dateRangeOptions.getStartPicker().setActive(true);
			dateRangeOptions.getEndPicker().setActive(true);
			
			break;
		}
		
		default:
			break;
		}
	} 	

}
