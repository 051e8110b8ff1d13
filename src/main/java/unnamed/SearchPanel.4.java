/*
 * Builds a search filter panel whose combo boxes, category tree and year lists are filled from
 * database queries and narrowed by a document-type bitmask read from docInfoPanel. reloadAll is
 * the central refresh: it opens one DocumentQueries connection, rebuilds every filter that
 * currently sits inside componentsPanel, tries to restore the user's earlier choices, and closes
 * the connection in a finally block. Selecting a column or a chapter calls column_action or
 * negotiationChapter_action, which rebuild the dependent sub-combo from the leaves of a recursive
 * category walk. The RUBRIKA and NEGOTIATION fields carry the selected column and chapter across
 * reloads, so they must be set before reloadAll refills the parent combos.
 */
package unnamed;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class SearchPanel extends JPanel implements ActionListener {
	/**
	 * One shared logger; most database failures in this class are logged here and swallowed rather
	 * than thrown to the caller.
	 */
	private static Logger logger = Logger.getLogger(SearchPanel.class);
	
// icons and resources
	private Icon oneBookIcon = NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.oneBook"));
	
	/**
	 * Public reference to the enclosing navigation panel; nothing in this class reads it, so
	 * whoever creates the panel must assign it.
	 */
	public NavigationPanel3 mainWindow;
	
// gui components
	private JButton jButton4=new JButton();
	private JButton jButton5=new JButton();
	AccordionPanel docInfoPanel = new AccordionPanel();
	AccordionPanel advancedSearchPanel = new AccordionPanel();
	ComboBoxPanel jComboBox1 = new ComboBoxPanel();
	private JCheckBox jCheckBox2=new JCheckBox();
	private JCheckBox jCheckBox1=new JCheckBox();
	DateSelectorPanel dateFilter= new DateSelectorPanel(true);
	private ComboBoxPanel comboDocType=new ComboBoxPanel();
	private LabeledTextFieldPanel buttonPanel=new LabeledTextFieldPanel();
	private HelpButtonPanel2 clickCombo11=new HelpButtonPanel2(4);
	/**
	 * Its header combo always starts with two placeholder entries of value 0, so loadYearItems
	 * treats header indexes 0 and 1 as "no specific source".
	 */
	private OptionPanel DocTypeMainFilter=new OptionPanel(this, true); //source filter
	private OptionPanel dateFilter2=new OptionPanel(this, false); //year filter
	/**
	 * The tree's nodes are IconTreeNode objects whose kind holds the category ID, and
	 * addChildNodes reads that ID to fetch each node's children.
	 */
	private LabeledTreePanel jTree1=new LabeledTreePanel();  //category tree filter
	private ComboBoxPanel jComboBox2=new ComboBoxPanel(); //column filter
	private ComboBoxPanel subColumnCombo=new ComboBoxPanel(); //subcolumn filter
	private ComboBoxPanel negotiationChapterCombo=new ComboBoxPanel(); //chapter filter
	private ComboBoxPanel subNegotiationChapterCombo=new ComboBoxPanel(); //subchapter filter
	private ComboBoxPanel headFilter=new ComboBoxPanel();
	private ComboBoxPanel sectionFilter=new ComboBoxPanel();
	private JPanel componentsPanel=new JPanel();
	private Component[] componentGroup={
			docInfoPanel, jComboBox1, jCheckBox2, filterCombo, jCheckBox1, clickCombo11
	};
	private Component[] components={
			docInfoPanel, jComboBox1, jCheckBox2, filterCombo, jCheckBox1, clickCombo11
	};
	/**
	 * Holds the last column value chosen while one of the document types tested in column_action
	 * is selected; reloadAll reselects it after refilling jComboBox2, and null means nothing is
	 * restored.
	 */
	private Object RUBRIKA;
	/**
	 * Same role as RUBRIKA for negotiationChapterCombo; it is kept only while type entry 5000 is
	 * in the mask.
	 */
	private Object NEGOTIATION;
	
	/**
	 * Every action event this panel listens to triggers the same refresh, whatever its source or
	 * command.
	 */
	public void actionPerformed(ActionEvent action) {
		refreshSearch(false, true);  //REFRESH
	}	
	
	/**Initializes text under each combo box according to the type of document*/
	private void restoreSearchDefaults(){
		// The type checks are independent ifs, not else-ifs, so when several types are selected
		// the last matching block sets the final label; for example with 5000 and 35000 both
		// selected, jComboBox2 ends up with the section label.
		if (docInfoPanel.isTypeSelected(5000)) {
			jTree1.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleMaker"));
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
			
			negotiationChapterCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.negotiationChapter"));
			subNegotiationChapterCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subNegotiationChapter"));
		}
		if (docInfoPanel.isTypeSelected(10000)) {
			jTree1.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.toughtSource"));
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (docInfoPanel.isTypeSelected(12000)) {
			jTree1.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsToughtSource"));
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (docInfoPanel.isTypeSelected(15000)) {
			jTree1.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.praxisSource"));
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (docInfoPanel.isTypeSelected(20000)) {
			jTree1.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.praxisSource"));
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (docInfoPanel.isTypeSelected(30000)) {
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
		}
		if (docInfoPanel.isTypeSelected(95000)) {
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
		}
		if (docInfoPanel.isTypeSelected(35000)) {
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.section"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.head"));
		}
		if (docInfoPanel.isTypeSelected(37000)) {
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column.news"));
		}
		// These two groups set the same pair of labels; they are kept apart only as separate lists
		// of type codes.
		if (docInfoPanel.isTypeSelected(45000) ||
				docInfoPanel.isTypeSelected(60000) ||
				docInfoPanel.isTypeSelected(75000) ||
				docInfoPanel.isTypeSelected(38000) ||
				docInfoPanel.isTypeSelected(85000) ||
				docInfoPanel.isTypeSelected(90000) ||
				docInfoPanel.isTypeSelected(51000) ||
				docInfoPanel.isTypeSelected(92500)
		) {
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (docInfoPanel.isTypeSelected(50000) ||
				docInfoPanel.isTypeSelected(65000) ||
				docInfoPanel.isTypeSelected(80000) ||
				docInfoPanel.isTypeSelected(39000) ||
				docInfoPanel.isTypeSelected(86000) ||
				docInfoPanel.isTypeSelected(91000) ||
				docInfoPanel.isTypeSelected(52000) ||
				docInfoPanel.isTypeSelected(93000)
		) {
			jComboBox2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			subColumnCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		
	}
	/**Refreshes the panel and requests focus*/
	public void refresh() {
		// The search is refreshed before the result count is persisted so that the count reflects
		// the refreshed search; focus and the default button are set last.
		refreshSearch(false, true);  //REFRESH
		persistResultCount();
		requestFocus();
		setDefaultButton2();
	}
		
	/**Gets and resets all combo boxes for every type of document according to the values from database*/
	public void reloadAll(boolean doNotRestore) {
		DocumentQueries myQueryEnv=new DocumentQueries();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// Bitmask of the selected document types; every query result below is kept only if its
			// BindToDocumentType shares at least one bit with it.
			int docTypeMask = docInfoPanel.getValue();
			
			// Each block below runs only when its component is a child of componentsPanel with a
			// z-order index above zero; getComponentZOrder returns -1 for a component not in the
			// panel.
			if (componentsPanel.getComponentZOrder(sectionFilter)>0) loadAuthors(myQueryEnv);
			//jTree1
			if (componentsPanel.getComponentZOrder(jTree1)>0) {
				// Synthetic root with ID 0 that holds every top-level category matching the mask;
				// it is rebuilt from scratch on each reload.
				IconTreeNode rootNode=new IconTreeNode(this, "svi", 0, oneBookIcon);
				ResultSet rs2=myQueryEnv.findRootCategories();
				IconTreeNode child;
				// The old selection is read before setModel replaces the tree, because the new
				// model drops it.
				Object lastSelection=jTree1.getTree().getLastSelectedPathComponent();
				while(rs2.next()) {
					// Bitwise test: mask 6 (binary 110) with BindToDocumentType 4 (binary 100)
					// gives 4, so the category is kept; with BindToDocumentType 1 the result is 0
					// and its whole subtree is skipped.
					if ((docTypeMask&rs2.getInt("BindToDocumentType"))>0) {
						child = new IconTreeNode(this, rs2.getString("Name"), rs2.getInt("ID"), oneBookIcon);
						addChildNodes(child, docTypeMask, myQueryEnv);
						rootNode.add(child);
					}
				}
				jTree1.getTree().setModel(new DefaultTreeModel(rootNode));
				jTree1.getTree().setCellRenderer(new DataTreeCellRenderer(this));
			 	// The root is selected first so that the tree always has a selection, even when
			 	// the old node cannot be found below.
			 	jTree1.getTree().setSelectionPath(new TreePath(rootNode));
			 	if (!doNotRestore && lastSelection!=null) {
				 	// traverse the tree to restore last selected node
				 	String selectedString=lastSelection.toString();
				 	TreePath selectedNodePath=null;
				 	// Matching is by display text, not ID, and the loop does not stop at the first
				 	// hit, so when two nodes share a name the one found last in breadth-first
				 	// order, the deepest, is selected.
				 	DefaultMutableTreeNode node, root=(DefaultMutableTreeNode)jTree1.getTree().getModel().getRoot();
				 	Enumeration breadthFirstEnumeration = root.breadthFirstEnumeration(); 
					while(breadthFirstEnumeration.hasMoreElements()) { 
						node=(DefaultMutableTreeNode)breadthFirstEnumeration.nextElement();
						if (node.toString().equals(selectedString)) selectedNodePath=new TreePath(node.getPath());
					}
					if (selectedNodePath!=null) jTree1.getTree().setSelectionPath(selectedNodePath);
			 	}
			}
			//jComboBox2
			if(componentsPanel.getComponentZOrder(jComboBox2)>0){
				jComboBox2.clearItems();
				
				if(docInfoPanel.isTypeSelected(35000))   //Column for official gazette
				{
					// Index 0 always holds a placeholder with value 0; column_action treats any
					// index of 0 or less as "no column chosen".
					jComboBox2.addItemWithValue("(svi)", 0);
				}
				else 
				{
					jComboBox2.addItemWithValue("(sve rubrike)", 0);
				}
				ResultSet rs=myQueryEnv.findColumnsForType(docTypeMask);
				String toAdd="";
				while(rs.next()) {
					toAdd=rs.getString("Name");
					if(docInfoPanel.isTypeSelected(35000))   //Column for official gazette
					{
						toAdd=rs.getString("Mnemonic")+" "+rs.getString("Name");
					}
					// Items carry the column ID as value; for type 35000 the text is prefixed with
					// the Mnemonic column.
					jComboBox2.addItemWithValue(toAdd, rs.getInt("ID"));
				}
				// Reselects the remembered column after the list is rebuilt; if that value is no
				// longer in the list, the combo keeps whatever selection it had.
				if (RUBRIKA!=null) jComboBox2.setSelectedItem(RUBRIKA);
			 }
			//subColumnCombo
			if (componentsPanel.getComponentZOrder(subColumnCombo)>0) column_action();
			
			//negotiationChapterCombo
			if (componentsPanel.getComponentZOrder(negotiationChapterCombo)>0) {
				negotiationChapterCombo.clearItems();
				negotiationChapterCombo.addItemWithValue("(sva poglavlja)", 0);
				ResultSet rs=myQueryEnv.findNegotiationChapters();
				String toAdd="";
				while(rs.next()) {
					toAdd=rs.getString("Name");
					negotiationChapterCombo.addItemWithValue(toAdd, rs.getInt("ID"));
				}
				// Reselects the remembered chapter; the sub-chapter block below depends on that
				// selection, so the order of the two blocks matters.
				if (NEGOTIATION!=null) negotiationChapterCombo.setSelectedItem(NEGOTIATION);
				
			}
			//subNegotiationChapterCombo
			if (componentsPanel.getComponentZOrder(subNegotiationChapterCombo)>0) negotiationChapter_action();
			
			//mats
			if (componentsPanel.getComponentZOrder(DocTypeMainFilter)>0) {
				int tmp_val=0;
				// The source is remembered by its ID value rather than by index, because the list
				// is rebuilt and its indexes can shift; it stays 0 when doNotRestore is set or
				// nothing is selected.
				if (!doNotRestore && DocTypeMainFilter.getHeaderPanel().getSelectedIndex()!=-1) tmp_val=(DocTypeMainFilter.getHeaderPanel().getValue(DocTypeMainFilter.getHeaderPanel().getSelectedIndex())); // value in mats
				DocTypeMainFilter.getHeaderPanel().clearItems();
				DocTypeMainFilter.getHeaderPanel().addItemWithValue("(svi izvori)", 0);
				DocTypeMainFilter.getHeaderPanel().addItemWithValue("(sva glasila)", 0);
				// A third placeholder is added only when the mask has no bit in common with the
				// mnemonic of registry entry 1001000, so real sources start at index 2 or 3
				// depending on the mask.
				if ((docTypeMask&CategoryRegistry.getInstance().getEntry(1001000).getMnemonic())==0) {
					DocTypeMainFilter.getHeaderPanel().addItemWithValue("(ostali izvori, osim glasila)", 0);
				}
				String toAdd="";
				int index=0;
				ResultSet rs=myQueryEnv.findSourcesForType(docTypeMask);
				while(rs.next()) {
					toAdd=rs.getString("Name");
					DocTypeMainFilter.getHeaderPanel().addItemWithValue(toAdd,rs.getInt("ID"));
					// When the saved ID appears again, its new index is looked up; if it is gone,
					// index stays 0 and the first placeholder is selected.
					if (tmp_val==rs.getInt("ID"))
					{
						index=DocTypeMainFilter.getHeaderPanel().getIndexOfValue(tmp_val);
					}
				}
				//restore selection (can fail - in that case, select 'svi')
				DocTypeMainFilter.getHeaderPanel().setSelectedIndex(index);
			    //fill first list of dates
			    loadYearItems();
			}
	
			//date2
			if (componentsPanel.getComponentZOrder(dateFilter2)>0) {
				// Here the selections are saved as indexes, not values, because only the first and
				// third year lists are rebuilt; the second and fourth panels are not cleared and
				// keep their items.
				int tmp_val1=0;
				if (!doNotRestore && (dateFilter2.getSecondPanel().getSelectedIndex())!=-1) 
					tmp_val1=dateFilter2.getSecondPanel().getSelectedIndex();
				int tmp_val2=0;
				if (!doNotRestore && (dateFilter2.getFourthPanel().getSelectedIndex())!=-1) 
					tmp_val2=dateFilter2.getFourthPanel().getSelectedIndex();
				int tmp_val3=0;
				if (!doNotRestore && (dateFilter2.getFirstPanel().getSelectedIndex())!=-1) 
					tmp_val3=dateFilter2.getFirstPanel().getSelectedIndex();
				int tmp_val4=0;
				if (!doNotRestore && (dateFilter2.getThirdPanel().getSelectedIndex())!=-1)
					tmp_val4=dateFilter2.getThirdPanel().getSelectedIndex();
				
				dateFilter2.getFirstPanel().clearItems();
				dateFilter2.getThirdPanel().clearItems();
				
				ResultSet rs =myQueryEnv.findYearsForType(docTypeMask);
				// A HashSet removes duplicate years before sorting.
				HashSet<String> yS = new HashSet<String>(); 
				while(rs.next()) {
					yS.add(""+rs.getInt("Year"));
				}
				Iterator<String> iter = yS.iterator();
				ArrayList<String> yearList = new ArrayList<String>();
				while (iter.hasNext()) {
					yearList.add(iter.next().toString());
				}
				// The sort compares strings, so it matches numeric order only when all years have
				// the same number of digits; for example "100" sorts before "98".
				Collections.sort(yearList);
				for (Object yearItem : yearList) {
					// Inserting every item at index 0 reverses the ascending list, so the combo
					// shows the newest year first; the "(sva)" entry inserted afterwards ends up
					// at index 0, above all years.
					dateFilter2.getFirstPanel().getComboBox().insertItemAt(yearItem, 0);
					dateFilter2.getThirdPanel().getComboBox().insertItemAt(yearItem, 0);
				}
				dateFilter2.getFirstPanel().getComboBox().insertItemAt("(sva)", 0);
				dateFilter2.getThirdPanel().getComboBox().insertItemAt("(sva)",  0);
				// Restoring a saved index assumes the rebuilt list still has at least that many
				// entries; with doNotRestore all four fall back to index 0.
				dateFilter2.getFirstPanel().setSelectedIndex(tmp_val3);
				dateFilter2.getThirdPanel().setSelectedIndex(tmp_val4);
				
				dateFilter2.getSecondPanel().setSelectedIndex(tmp_val1);
				dateFilter2.getFourthPanel().setSelectedIndex(tmp_val2);
			}			
		} catch (Exception e) {
			logger.warn(e);
			e.printStackTrace();
		}
		finally{
			// Runs on every path, so the wait cursor never stays and the single connection shared
			// by all the queries above is always closed.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			myQueryEnv.closeConnection();
		}			
	}	
	/**Help method: recursively adds the child categories of the given node that are bound to the given document types*/
	public void addChildNodes(IconTreeNode currentNode, int docTypeMask, DocumentQueries myQueryEnv) throws SQLException {
		// Recursion ends at categories that have no children; a child whose BindToDocumentType
		// shares no bit with the mask is skipped together with its whole subtree.
		ResultSet rsKids=myQueryEnv.findChildCategories(currentNode.getKind());
		IconTreeNode childNode;
		while(rsKids.next()) {			
			if ((docTypeMask&rsKids.getInt("BindToDocumentType"))>0) {
				childNode=new IconTreeNode(this, rsKids.getString("Name"), rsKids.getInt("ID"), oneBookIcon);
				addChildNodes(childNode, docTypeMask, myQueryEnv);
				currentNode.add(childNode);
			}
		}
	}
	/**Reloads the pages when document type 35000 is selected*/
	public void refreshSubColumn() {
		// Only type 35000 has pages to reload; for any other type this method does nothing and
		// opens no connection.
		if (docInfoPanel.isTypeSelected(35000))		
		{
			DocumentQueries myQueryEnv = new DocumentQueries();
			try {
				loadPages(myQueryEnv);
			} 
			catch (Exception e) {
				e.printStackTrace();
			} 
			finally {
				myQueryEnv.closeConnection();
			}
			return;
		}
	}
	/**Reloads combo focused on columns and resets combo for subcolumns according to selected colmn*/
	public void column_action() {
		//obnovi i combo2
			logger.debug(" column_action ");
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			DocumentQueries myQueryEnv=new DocumentQueries();
			try {
				//odaberi rubriku
				if (jComboBox2.getSelectedIndex()<=0) {
					subColumnCombo.clearItems();
					// For type 35000 the sub-combo is filled with every column even when no column
					// is chosen; other types get only the placeholder.
					if (docInfoPanel.isTypeSelected(35000))	{
						subColumnCombo.addItemWithValue("(svi)", 0);
						ResultSet rs=myQueryEnv.findColumns();
						String toAdd="";
						while(rs.next()) {
							toAdd=rs.getString("Mnemonic")+" "+rs.getString("Name");
							subColumnCombo.addItemWithValue(toAdd, rs.getInt("ID"));
						}
						subColumnCombo.setSelectedIndex(0);
					}
					else {
						subColumnCombo.addItemWithValue("(sve podrubrike)", 0);
					}
				} 
				else {
					int docTypeMask=docInfoPanel.getValue();
					// RUBRIKA is kept only when the mask shares a bit with the OR of these six
					// registry mnemonics; for other types it is cleared, so reloadAll will not
					// reselect a column for them.
					if ((docTypeMask&(CategoryRegistry.getInstance().getEntry(5000).getMnemonic()|
							CategoryRegistry.getInstance().getEntry(10000).getMnemonic()|
							CategoryRegistry.getInstance().getEntry(12000).getMnemonic()|
							CategoryRegistry.getInstance().getEntry(15000).getMnemonic()|
							CategoryRegistry.getInstance().getEntry(45000).getMnemonic()|
							CategoryRegistry.getInstance().getEntry(50000).getMnemonic()))>0) RUBRIKA=jComboBox2.getSelectedValue();
					else RUBRIKA=null;						
					subColumnCombo.clearItems(); // je rubrika
					if (docInfoPanel.isTypeSelected(35000)) subColumnCombo.addItemWithValue("(svi)", 0);
					else subColumnCombo.addItemWithValue("(sve podrubrike)", 0);
					ResultSet rs=null;
					// The short-circuit makes next() run only when there is a selection; if the ID
					// is not found, the sub-combo keeps just its placeholder.
					if (jComboBox2.getSelectedIndex()>=0 && (rs=myQueryEnv.findColumnById(jComboBox2.getValue(jComboBox2.getSelectedIndex()))).next()) {
						fillColumnItems(rs.getInt("ID"), rs.getString("Name"), docTypeMask, subColumnCombo, myQueryEnv);
					}
				}
				subColumnCombo.setSelectedIndex(0);
				// A combo that holds only the placeholder is disabled, so the user cannot open an
				// empty list.
				if (subColumnCombo.getItemCount()==1) subColumnCombo.setEnabled(false);
				else subColumnCombo.setEnabled(true);
				// Pages are loaded on the same connection, before the finally block closes it.
				loadPages(myQueryEnv);
			} 
			catch (Exception e) {
				logger.warn(e);
			}
			finally {
				myQueryEnv.closeConnection();
			}
			// The cursor is reset after the finally block, so it is restored even when an
			// exception was logged above.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));							
	}
	/**Reloads combo focused on chapters and resets combo for subchapters according to selected chapter*/
	public void negotiationChapter_action() {
		logger.debug("negotiationChapter_action");
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DocumentQueries myQueryEnv=new DocumentQueries();
		try {
			//odaberi poglavlje
			if (negotiationChapterCombo.getSelectedIndex()<=0) {
				subNegotiationChapterCombo.clearItems();
				subNegotiationChapterCombo.addItemWithValue("(sva podpoglavlja)", 0);
			}
			else {
				int docTypeMask=docInfoPanel.getValue();
				// NEGOTIATION is remembered only while registry entry 5000's mnemonic shares a bit
				// with the mask; otherwise it is cleared.
				if ((docTypeMask&CategoryRegistry.getInstance().getEntry(5000).getMnemonic())>0) NEGOTIATION=negotiationChapterCombo.getSelectedValue();
				else NEGOTIATION=null;
				subNegotiationChapterCombo.clearItems();
				
				subNegotiationChapterCombo.addItemWithValue("(sva podpoglavlja)", 0);
				
				ResultSet rs=null;
				// Same pattern as column_action: the chapter is fetched by the selected value, and
				// only a found row fills the sub-combo.
				if (negotiationChapterCombo.getSelectedIndex()>=0 && (rs=myQueryEnv.findNegotiationChapterById(negotiationChapterCombo.getValue(negotiationChapterCombo.getSelectedIndex()))).next()) {
					fillChapterItems(rs.getInt("ID"), rs.getString("Name"), subNegotiationChapterCombo, myQueryEnv);
				}
			}
			subNegotiationChapterCombo.setSelectedIndex(0);
			if (subNegotiationChapterCombo.getItemCount()==1) {
				subNegotiationChapterCombo.setEnabled(false);
			}
			else subNegotiationChapterCombo.setEnabled(true);
		} catch (Exception e) {
			logger.warn(e);
		}
		finally {
			myQueryEnv.closeConnection();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));							
	}
	/**Defines items for each column combo*/
	public void fillColumnItems(int parentId,String parentName,int docTypeMask,ComboBoxPanel comboCitem1, DocumentQueries myQueryEnv)  throws SQLException{
			// Adds only leaf sub-columns to the combo. A column counts as having children only if
			// some child matches the mask. Example: selected column 7 has children 8 (bound) and 9
			// (unbound), and 8 has no children; then 8 is added, 9 is ignored, and 7 itself is not
			// added.
			ResultSet rs2=myQueryEnv.findSubColumns(parentId);
		 	boolean hasChildren=false; 		
			while (rs2.next()) {
				if ((rs2.getInt("BindToDocumentType")&docTypeMask)>0) {
					hasChildren=true;
					String nodeName=rs2.getString("Name");
					if (docInfoPanel.isTypeSelected(35000))	nodeName=rs2.getString("Mnemonic")+" "+rs2.getString("Name");
					fillColumnItems(rs2.getInt("ID"),nodeName,docTypeMask,comboCitem1, myQueryEnv);
				}			
			}
			// The selected column itself is never added, even as a leaf, so a column with no
			// matching children leaves only the placeholder and column_action disables the combo.
			if (!hasChildren && jComboBox2.getValue(jComboBox2.getSelectedIndex())!=parentId) {
				comboCitem1.addItemWithValue(parentName, parentId);
			} 		
		 	
	}
	/**Defines items for each chapter combo*/
	public void fillChapterItems(int parentId,String parentName, ComboBoxPanel comboCitem1,  DocumentQueries myQueryEnv) throws SQLException{
			// Same leaf-only walk as fillColumnItems but with no type mask, so every sub-chapter
			// counts as a child.
			ResultSet rs2= myQueryEnv.findSubChapters(parentId);
		 	boolean hasChildren=false; 		
			while (rs2.next()) {
				hasChildren=true;
				String nodeName=rs2.getString("Name");
				fillChapterItems(rs2.getInt("ID"),nodeName,comboCitem1, myQueryEnv);			
			}
			if (!hasChildren && negotiationChapterCombo.getValue(negotiationChapterCombo.getSelectedIndex())!=parentId) {
				comboCitem1.addItemWithValue(parentName, parentId);
			} 		
		 	
	}
	/**Help method: collects the leaf subcolumns of the given column, descending only into those bound to the given document types*/
	public void collectLeafNodesByType(int parentId, int docTypeMask,HashSet<Integer> leafs,  DocumentQueries myQueryEnv) throws SQLException{
		// Unlike fillColumnItems, any child row sets hasChildren, even one that fails the mask; so
		// a column whose children are all unbound adds nothing to leafs, not even itself.
		ResultSet rs2=myQueryEnv.findSubColumns(parentId);
		boolean hasChildren=false; 		
		while (rs2.next()) {
			hasChildren=true;
			if ((rs2.getInt("BindToDocumentType")&docTypeMask)>0) {
				collectLeafNodesByType(rs2.getInt("ID"),docTypeMask,leafs, myQueryEnv);
			}			
		}
		if (!hasChildren) {
			// The HashSet makes a leaf reached by more than one path count once.
			leafs.add(parentId);
		}
	}
	/**Help method: collects the leaf subchapters of the given chapter*/
	public void collectLeafNodes(int parentId, HashSet<Integer> leafs,  DocumentQueries myQueryEnv) throws SQLException{
		// Collects every leaf sub-chapter with no type filter; a chapter without sub-chapters adds
		// its own ID.
		ResultSet rs2=myQueryEnv.findSubChapters(parentId);
		boolean hasChildren=false; 		
		while (rs2.next()) {
			hasChildren=true;
			collectLeafNodes(rs2.getInt("ID"), leafs, myQueryEnv);			
		}
		if (!hasChildren) {
			leafs.add(parentId);
		}
	}
	/**Help method: collects the leaf categories of the given category, descending only into those bound to the given document types*/
	public void collectLeafNodesInType(int parentId,int docTypeMask, HashSet<Integer> leafs, DocumentQueries myQueryEnv) throws SQLException{
		// Same rule as collectLeafNodesByType, applied to the category tree: unbound children
		// still mark the parent as non-leaf but are not entered.
		ResultSet rs2=myQueryEnv.findChildCategories(parentId);
		boolean hasChildren=false; 		
		while (rs2.next()) {
			hasChildren=true;
			if ((rs2.getInt("BindToDocumentType")&docTypeMask)>0) {
				collectLeafNodesInType(rs2.getInt("ID"),docTypeMask,leafs, myQueryEnv);
			}			
		}
		if (!hasChildren) {
			leafs.add(parentId);
		}
	}
	/**Defines items that are valid values for the year combo boxes of the source filter*/
	public void loadYearItems() {
		ResultSet rs1=null;
		DocumentQueries myQueryEnv=new DocumentQueries();
		GregorianCalendar gc = new GregorianCalendar();
		try {
			int tmp_val=0; 
			// tmp_val is the header index, not an ID, and stays 0 when nothing is selected;
			// indexes 0 and 1 are the two placeholders and load dates from all sources.
			if (DocTypeMainFilter.getHeaderPanel().getSelectedValue()!=null) tmp_val=DocTypeMainFilter.getHeaderPanel().getSelectedIndex(); // value in mats
			DocTypeMainFilter.getFirstPanel().clearItems();
			DocTypeMainFilter.getThirdPanel().clearItems();
			// The choice of query depends on whether type 1001000 is selected; in both branches an
			// index of 2 or more passes that item's value, which is 0 for the third placeholder
			// when it is present.
			if (docInfoPanel.isTypeSelected(1001000)) {
				//fill date... have to check for journals
				if ((tmp_val==1)||(tmp_val==0))
					rs1=myQueryEnv.findAllDates();
				else
					rs1=myQueryEnv.findJournalDates(DocTypeMainFilter.getHeaderPanel().getValue(tmp_val));
			}
			else {
				if ((tmp_val==1)||(tmp_val==0))
					rs1=myQueryEnv.findAllDates();
				else
					rs1=myQueryEnv.findSourceDates(DocTypeMainFilter.getHeaderPanel().getValue(tmp_val));
			}
			HashSet<String> yS = new HashSet<String>();
			while(rs1.next()) {
				// The year is taken from the calendar in the JVM's default time zone, one per
				// result row, and duplicates are removed by the set.
				gc.setTime(new Date(rs1.getDate("Date").getTime()));
				yS.add(""+gc.get(GregorianCalendar.YEAR));
			}
			Iterator<String> iter = yS.iterator();
			ArrayList<String> yearList = new ArrayList<String>();
			while (iter.hasNext()) {
				yearList.add(iter.next().toString());
			}
			Collections.sort(yearList);
			// Same ordering as in reloadAll: ascending string sort, reversed by inserting at 0,
			// newest year first, with "(sva)" at the top.
			for (Object yearItem : yearList) {
				DocTypeMainFilter.getFirstPanel().getComboBox().insertItemAt(yearItem, 0);
				DocTypeMainFilter.getThirdPanel().getComboBox().insertItemAt(yearItem, 0);
			}
			DocTypeMainFilter.getFirstPanel().getComboBox().insertItemAt("(sva)", 0);
			DocTypeMainFilter.getThirdPanel().getComboBox().insertItemAt("(sva)",  0);
				// All four panels are reset to index 0 rather than restored, so changing the
				// source always clears any date range chosen before; the checks skip panels that
				// have no items.
				if ((DocTypeMainFilter.getFirstPanel().getItemCount()>0)) DocTypeMainFilter.getFirstPanel().setSelectedIndex(0);
				if ((DocTypeMainFilter.getThirdPanel().getItemCount()>0)) DocTypeMainFilter.getThirdPanel().setSelectedIndex(0);
				if ((DocTypeMainFilter.getSecondPanel().getItemCount()>0)) DocTypeMainFilter.getSecondPanel().setSelectedIndex(0);
				if ((DocTypeMainFilter.getFourthPanel().getItemCount()>0)) DocTypeMainFilter.getFourthPanel().setSelectedIndex(0);		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			myQueryEnv.closeConnection();
		}
		
	}	
}
