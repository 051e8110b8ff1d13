/*
 * Shows the parts of the current act version as a lazily filled tree, with a pair of radio buttons
 * that choose time or title order. loadActParts puts up a progress label and runs an
 * ActPartLoader, which builds the top level of part nodes, each with a "-" placeholder child.
 * treeWillExpand replaces a "-" placeholder with document-type nodes that carry "+" placeholders,
 * and replaces a "+" placeholder with documents grouped under year nodes. The mouse handlers copy
 * the selection into the shared RelationsPanel fields and configure its popup menu. A left click
 * starts a 500 ms timer whose ExpandTimerTask then opens or toggles the chosen node.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

final class ActPartsPanel extends JPanel implements 
ActionListener, MouseListener, TreeWillExpandListener {
	
	/**
	 * Set true when loadActParts starts a load, and read through isLoading.
	 */
	boolean loading = false;
	/**
	 * Replaced by ActPartLoader.done on every load, so it is null until the first load finishes.
	 * The mouse handlers can rely on it because done attaches them only to the tree itself.
	 */
	TooltipTree tree;
	/**
	 * Kept so that done can remove the previous scroll pane before adding the new one.
	 */
	JScrollPane scrollPane;
	/**
	 * When this is selected, treeWillExpand passes true to queryRelatedDocuments to ask for time
	 * order.
	 */
	JRadioButton timeRadio = new JRadioButton();
	HelpRadioPanel titleRadio = new HelpRadioPanel(0);
	/**
	 * Self reference that ActPartLoader uses to register this panel as the tree's mouse listener
	 * and expansion listener.
	 */
	ActPartsPanel panel = this;
	/**
	 * Shown on its own while a load runs; its progress icon is set in styleControls.
	 */
	private JLabel loadingLabel = new JLabel();
	/**
	 * Shared navigator. This panel and its helper tasks read and write its currentItem, selection
	 * fields, popup items and timer.
	 */
	final RelationsPanel navigator;

	
	
	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * BorderLayout lets done put the radio row in NORTH and the scroll pane in the default center.
	 */
	public ActPartsPanel(RelationsPanel navigator) {
		super(new BorderLayout());
		this.navigator = navigator;
	}
	
	/**
	 * Must run before the first load so both radios carry their text and listeners. Selecting the
	 * title radio makes title order the default, and the shared ButtonGroup makes the two
	 * exclusive. Each choice then reloads the tree through actionPerformed.
	 */
	public void styleControls(Font font, Color color) {
		loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		loadingLabel.setIcon(NavigationIcons.loadIcon(
					MainFrame3.resourceProps.getProperty(
					"navigationPanel.relationsPanel.icon.progress")));
		titleRadio.selectRadio(true);
		timeRadio.setFont(font);
		timeRadio.setForeground(color);
		timeRadio.setText(MainFrame3.displayProps.getProperty(
						"navigationPanel.relationPanel.document.relation.time"));
		
		titleRadio.setFont(font);
		titleRadio.setForeground(color);
		titleRadio.setLabel(MainFrame3.displayProps.getProperty(
						"navigationPanel.relationPanel.document.relation.title"));
		
		timeRadio.addActionListener(this);
		titleRadio.addRadioListener(this);
		
		ButtonGroup group = new ButtonGroup();
		group.add(timeRadio);
		group.add(titleRadio.getRadioButton());		
	}
	
	/**
	 * Does nothing until a tree has been built.
	 */
	public void clearSelection() {
		if (tree != null)
			tree.clearSelection();
	}
	
	
	
	public TooltipTree getTree() {
		return tree;
	}
	
	/**
	 * Empties the panel so only the progress label shows. The loader fills a fresh, invisible root
	 * with empty text and then, in done, replaces the label with the new tree.
	 */
	public void loadActParts() {
		RelationsPanel.logger.debug("Loading act parts...");
		this.loading = true;
		this.removeAll();
		this.add(this.loadingLabel);
		ActPartLoader t = new ActPartLoader(this, new TreeNodeItem(navigator, new TreeItemData(navigator, null, "")));
		t.execute();
	}


	/**
	 * Collapsing needs no work, because nothing here removes the children already loaded.
	 */
	public void treeWillCollapse(TreeExpansionEvent arg0) {	
	}
	
	/**
	 * Fills a node the first time it opens, chosen by the text of its first child. A "-"
	 * placeholder marks an act-part node that has no document types yet, and a "+" placeholder
	 * marks a type node that has no documents yet. The queries run synchronously inside the
	 * expansion event.
	 */
	public void treeWillExpand(TreeExpansionEvent evt) {

		TreePath selPath = evt.getPath();
		TreeNodeItem selectedNode = (TreeNodeItem)selPath.getLastPathComponent();
		DocumentQueries queries = new DocumentQueries();
		try {
		 // The wait cursor is put back to the default by the DefaultCursorTask2 queued at the end.
		 navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
			
			if (selectedNode.isLeaf() == false &&
					selectedNode.getChildAt(0).toString().equals("-")) {
				
				// The act-part node's tooltip holds the raw ActPart value from the database, not
				// the display text with '@' removed, so the query gets the stored form.
				String val = selectedNode.getTooltip();
				
				// The navigator's current item must be an ActVersion. Its id, its act id and the
				// raw part select the document types.
				ResultSet rs = queries.findDocumentTypesByPart(navigator.currentItem.getId(),
										((ActVersion)navigator.currentItem).getActId(), val);
				
				// Removing the "-" placeholder first means a later expansion sees a type node as
				// the first child and skips this branch.
				selectedNode.removeAllChildren();
				while (rs.next()) {
					int descID = rs.getInt("DocumentTypeID");
					// Types that DocumentFilter hides get no node.
					if (DocumentFilter.getInstance().isTypeVisible(descID) == false) {
						continue;
					}
					TreeItemData listItemData = new TreeItemData(navigator, NavigationIcons.getIcon(descID),
									ContextPanelKeys.getKeyForCode(descID));
					// The type code is stored as both level and priority; the "+" branch later
					// reads the priority back as the type to query.
					listItemData.setLevel(descID);
					TreeNodeItem listItem = new TreeNodeItem(navigator, listItemData);
					listItem.setPriority(descID); 
					// A "+" placeholder makes the type node expandable and sends its first
					// expansion into the branch below.
					listItem.add(new TreeNodeItem(navigator, new TreeItemData(navigator,
									null, "+")));
					selectedNode.add(listItem);
				}
			}
			// Reached for a type node. Its parent is the act-part node whose tooltip holds the raw
			// part.
			if (selectedNode.getChildCount() > 0 &&
					selectedNode.getChildAt(0).toString().equals("+")) {
				 // get documents from database
				String val = ((TreeNodeItem)selectedNode.getParent()).getTooltip();
				
				// selectedNode's priority is the type code stored above. The last argument picks
				// time order when the time radio is selected.
				ResultSet rs = queries.queryRelatedDocuments((ActVersion)navigator.currentItem,
									selectedNode.getPriority(), val, this.timeRadio.isSelected());
				
				// remove all elements inserted by the plus handle
				selectedNode.removeAllChildren();

				// Midnight today. A version whose end date falls before this instant is marked
				// ended, so a version that ends today still counts as current.
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(new Date());
				cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
				cal.set(GregorianCalendar.MINUTE, 0);
				cal.set(GregorianCalendar.SECOND, 0);
				cal.set(GregorianCalendar.MILLISECOND, 0);
				TreeNodeItem parent = null;
				// lastYear starts at 0, so the first row with a nonzero NodeYear always opens a
				// year node. Rows must arrive grouped by year: for the years 2001, 2001, 2003 two
				// year nodes are made, but for 2001, 2003, 2001 three are made.
				int lastYear = 0;
				while (rs.next()) {
					int id = rs.getInt("ID");
					String tomapStr = rs.getString("Title");

					int descID = rs.getInt("DocumentTypeID");

					// For these type codes the title keeps only the text after the first colon.
					// For example, "A: B" becomes " B" with its leading space. Without a colon,
					// indexOf gives -1 and the whole title is kept.
					if (descID == 37000 ||
							descID == 51000 ||
							descID == 52000 ||
							descID == 55000 ||
							descID == 60000 ||
							descID == 65000 ||
							descID == 70000 ||
							descID == 75000 ||
							descID == 80000 ||
							descID == 38000 ||
							descID == 39000 ||
							descID == 85000 ||
							descID == 86000 ||
							descID == 90000 ||
							descID == 91000 ||
							descID == 92500 ||
							descID == 93000 ||
							descID == 40000 ||
							descID == 45000 ||
							descID == 50000) {
						tomapStr = tomapStr.substring(tomapStr.indexOf(':') + 1);
					}
					// For type 5000 a non-empty SubTitle is added in parentheses, so title X with
					// subtitle Y becomes "X (Y)".
					if (descID == 5000) {
						if (rs.getString("SubTitle") != null) {
							tomapStr += (rs.getString("SubTitle").equals("") ?
											"" : " (" + rs.getString("SubTitle") + ")");
						}
					}
					
					boolean ended = false;
					java.sql.Date versionStart = null;
					// Only type 5000 rows read version dates. An end date whose text is
					// "01-01-0001" is treated as having no end.
					if (descID == 5000) {
						if (rs.getDate("VersionEndDate") != null
							&& !rs.getString("VersionEndDate").equals("01-01-0001")) {
							if (rs.getDate("VersionEndDate").compareTo(cal.getTime()) < 0) {
								ended = true;
							}
						}
						if (rs.getDate("VersionStartDate") != null) {
							versionStart = rs.getDate("VersionStartDate");
						}
					}
					java.sql.Date inUse = null;
					// inUseDate is optional. If reading it throws, the exception is swallowed and
					// inUse stays null.
					try {
						inUse = rs.getDate("inUseDate");
					} catch (Exception e1) {
					}
					TreeItemData listItemData = new TreeItemData(navigator, NavigationIcons.
									getGrayIcon(descID), tomapStr, ended, versionStart, inUse);
					// ListStyle sets the style, but a true Archive column overrides it with 4096.
					// If reading Archive throws, the ListStyle value stays.
					listItemData.setStyle(rs.getInt("ListStyle"));
					listItemData.setLevel(descID);
					try {
						if (rs.getBoolean("Archive") == true)
							listItemData.setStyle(4096);
					} catch (Exception e) {}
					TreeNodeItem listItem = new TreeNodeItem(navigator, listItemData);
					// Document nodes carry the document ID as priority; mouseClicked and
					// TreeSelectionTracker copy it into navigator.selectedId.
					listItem.setPriority(id);
					// A year node shows the year as an Integer and takes as its level the type of
					// the row that opened it.
					if (lastYear != rs.getInt("NodeYear")) {
	            		lastYear = rs.getInt("NodeYear");
	            		TreeItemData d = new TreeItemData(navigator, 
	            						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty(
	            						"navigationPanel.publisherPanel.icon.threeBooks")), 
	            						new Integer(lastYear),
	            						false, null, null);
	            		d.setLevel(descID);
	            		parent = new TreeNodeItem(navigator, d);
	            		selectedNode.add(parent);
					} 
					// Types 10000, 12000, 15000 and 20000 are grouped further, under a sub-node
					// named by the Name column inside the current year node. Every other type goes
					// straight under the year node.
					switch (descID) {
	                case 10000:
	                	{
	                	String dName = rs.getString("Name");
	                	boolean found = false;
	                	// The year node's children are scanned for a matching display text, and a
	                	// new group node is created only when none matches.
	                	for (int x = 0; x < parent.getChildCount(); x++) {
							if (parent.getChildAt(x).toString().equals(dName)) {
								((TreeNodeItem)parent.getChildAt(x)).add(listItem);
								found = true;
							}
						}
	                	if (found == false) {
	                		TreeItemData d = new TreeItemData(navigator, 
                    				NavigationIcons.getMinistarIcon(10000), dName);
							d.setLevel(descID);
							TreeNodeItem pk = new TreeNodeItem(navigator, d);
							parent.add(pk);
	                		pk.add(listItem);
	                	}
	                	}
	                	break;
	                // Same grouping as the 10000 case, using the icon for 12000; the next two
	                // cases repeat it for 15000 and 20000.
	                case 12000:
	                	{
	                	String dName = rs.getString("Name");
	                	boolean found = false;
	                	for (int x = 0; x < parent.getChildCount(); x++) {
							if (parent.getChildAt(x).toString().equals(dName)) {
								((TreeNodeItem)parent.getChildAt(x)).add(listItem);
								found = true;
							}
						}
	                	if (found == false) {
	                		TreeItemData d = new TreeItemData(navigator, 
                    				NavigationIcons.getMinistarIcon(12000), dName);
		            		d.setLevel(descID);
		            		TreeNodeItem pk = new TreeNodeItem(navigator, d);
		            		parent.add(pk);
		            		pk.add(listItem);
	                	}
	                	}
	                	break;
	                case 15000:
	                	{
		        			String dName = rs.getString("Name");
		        			boolean found = false;
		        			for (int x = 0; x < parent.getChildCount(); x++) {
								if (parent.getChildAt(x).toString().equals(dName)) {
									((TreeNodeItem)parent.getChildAt(x)).add(listItem);
									found = true;
								}
							}
		        			if (found == false) {
		        				TreeItemData d = new TreeItemData(navigator, 
	        				NavigationIcons.getMinistarIcon(15000), dName);
		        				d.setLevel(descID);
		        				TreeNodeItem pk = new TreeNodeItem(navigator, d);
		        	    		parent.add(pk);
		        	    		pk.add(listItem);
		        			}
	                	}
	                	break;
	                case 20000:
	                	{
	                		String dName = rs.getString("Name");
	                		boolean found = false;
	                		for (int x = 0; x < parent.getChildCount(); x++) {
								if (parent.getChildAt(x).toString().equals(dName)) {
									((TreeNodeItem)parent.getChildAt(x)).add(listItem);
									found = true;
								}
							}
	                		if (found == false) {
	                			TreeItemData d = new TreeItemData(navigator, 
                				NavigationIcons.getMinistarIcon(20000), dName);
		                		d.setLevel(descID);	
		                		TreeNodeItem pk = new TreeNodeItem(navigator, d);
			                	parent.add(pk);
			                	pk.add(listItem);
	                		}
	                	}
	                	break;
                    default:
                    	parent.add(listItem);
                    	break;
	                }
				}
			}
			// The cursor reset is queued on the Swing thread, so it runs after this expansion
			// event has finished.
			SwingUtilities.invokeLater(new DefaultCursorTask2(this));
		} catch (Exception ex) {
			// Any failure, including an SQL error, is logged and ends the expansion with the nodes
			// built so far.
			RelationsPanel.logger.warn(ex);
			return;
		} finally {
			// The queries object is closed on every path, including the early return.
			queries.close();
		}
	}

	/**
	 * Both radios report here, so changing the order rebuilds the whole tree from the root and
	 * closes every node that was open.
	 */
	public void actionPerformed(ActionEvent arg0) {
		loadActParts();
	}

	public void mouseEntered(MouseEvent arg0) {}

	public void mouseExited(MouseEvent arg0) {}

	/**
	 * Selecting the row under the pointer before passing the event on lets the navigator's popup
	 * logic act on that row. Over empty space getPathForLocation returns null, which clears the
	 * selection.
	 */
	public void mouseReleased(MouseEvent evt) {
		this.tree.setSelectionPath(tree.getPathForLocation(evt.getX(), evt.getY()));
		navigator.handlePopupTrigger(evt);
	}

	public void mousePressed(MouseEvent evt) {
		this.tree.setSelectionPath(tree.getPathForLocation(evt.getX(), evt.getY()));
		navigator.handlePopupTrigger(evt);
	}
	
	/**
	 * Events from components other than the tree are converted into tree coordinates first. A
	 * click beside every row is ignored. Otherwise the clicked node and its priority become the
	 * navigator's selection. A double click sets needsReload, which tells ExpandTimerTask to
	 * toggle the node and show the document instead of opening its relations.
	 */
	public void mouseClicked(MouseEvent evt) {
		Point p = evt.getPoint();
		if (evt.getComponent() != this.tree) {
			p = SwingUtilities.convertPoint(evt.getComponent(), p, this.tree);
		}
		
		if (tree.getRowForLocation(p.x, p.y) == -1) {
			return;
		}
		TreePath currentSelection = this.tree.getPathForLocation(
							p.x, 
							p.y);
		tree.setSelectionPath(currentSelection);
		navigator.selectedNode = (TreeNodeItem)tree.
						getLastSelectedPathComponent();
		navigator.selectedId = navigator.selectedNode.getPriority();
		if (evt.getClickCount() > 1) {
			navigator.needsReload = true;
		} else
			navigator.needsReload = false;
		
		// A right click configures and shows the popup instead of starting the timer. Print, copy
		// and the open items need rows in the tree, and add-to-list is enabled only for a leaf.
		if (evt.getButton() == MouseEvent.BUTTON3) {
			navigator.openNewWindowItem.setEnabled(false);
			navigator.openItem.setEnabled(false);
			navigator.addToListMenu.setEnabled(false);
			navigator.printItem.setEnabled(true);
			navigator.copyItem.setEnabled(true);
			
			if (tree.getRowCount() == 0) {
				navigator.printItem.setEnabled(false);
				navigator.copyItem.setEnabled(false);
			} else {
				if (this.navigator.selectedNode.isLeaf()) {
					navigator.addToListMenu.setEnabled(true);
				}
				navigator.openNewWindowItem.setEnabled(true);
				navigator.openItem.setEnabled(true);
			}
			navigator.getPopupMenu().show( navigator.partPanel, evt.getX(), evt.getY() );
			// show places the menu relative to partPanel using tree coordinates; setLocation then
			// moves it to the pointer's screen position.
			navigator.getPopupMenu().setLocation(evt.getXOnScreen(), evt.getYOnScreen());

			return;
		} 
		startExpandTimer();
	}
	
	/**
	 * Only one timer runs at a time. While navigator.timer is set, further clicks only update the
	 * selection fields, so the second click of a double click sets needsReload to true before the
	 * task reads it 500 ms after the first click.
	 */
	public void startExpandTimer() {
		if (navigator.timer == null) {
			navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);

			navigator.timer = new Timer();	
			navigator.timer.schedule(new ExpandTimerTask(this), 500);
		}
	}
	
	/**
	 * Reloads tree. 
	 */
	public void reloadTree() {
		// Builds the tree on the calling thread by calling the loader's two steps directly, so the
		// new tree is in place when the loops below run.
		ActPartLoader t = new ActPartLoader(this, new TreeNodeItem(navigator, new TreeItemData(navigator, null, "")));
		t.doInBackground();
		t.done();
		// Expanding a row fires treeWillExpand, and getRowCount is read again on every pass. Rows
		// added by one expansion, such as type, year and group nodes, are therefore expanded in
		// turn, and every document gets loaded.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		clearSelection();
		// Collapsing from the last row upward keeps the lower indexes valid while rows disappear.
		// Only the top-level parts stay visible, with their children already loaded.
		for (int i = tree.getRowCount() - 1; i >= 0; i--) {
			tree.collapseRow(i);
		}
	}
}
