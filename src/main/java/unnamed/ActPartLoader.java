/*
 * SwingWorker that loads the act parts of the navigator's current item and builds the panel's tree
 * from them. doInBackground queries the parts and inserts one node per part under the given root
 * in sorted order. Each part node gets a "-" placeholder child, so ActPartsPanel.treeWillExpand
 * can fill it later. done replaces the panel's contents with a new tree, scroll pane and radio
 * row, and wires up the panel's listeners. It then opens the navigator's selected document if its
 * id is positive, and refreshes the navigator.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

final class ActPartLoader extends SwingWorker {
	
	/**
	 * Root node supplied by the caller; doInBackground fills it and done hands it to the new tree.
	 */
	private TreeNodeItem node;
	final ActPartsPanel panel;
	
	
	public ActPartLoader(ActPartsPanel panel, TreeNodeItem node) {
		super();
		this.panel = panel;
		this.node = node;
	}
	
	@Override
	protected Object doInBackground() {
		DocumentQueries queries = new DocumentQueries();

		panel.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
		try {
			ResultSet rs = queries.findRelatedActParts(panel.navigator.currentItem.getId());
		 
		
			while (rs.next()) {
				// The display text is the "Član " prefix plus the part with every '@' removed. The
				// raw part goes into the tooltip, because treeWillExpand queries by it.
				String id = "Član " + rs.getString("ActPart");
				String display = id.replaceAll("@", "");
				// A part equal to "0", ignoring case, gets no node.
				if (!rs.getString("ActPart").equalsIgnoreCase("0")) { 
					int i = 0;
					// This is an insertion sort: the new part goes before the first existing child
					// that is not smaller, so the children stay in compareActParts order.
					while (i < node.getChildCount() && compareActParts(display, node.getChildAt(i).
									toString()) > 0) {
						i++;
					}
					TreeNodeItem pk = new TreeNodeItem(panel.navigator, new TreeItemData(panel.navigator, panel.navigator.partsIcon, display));
					pk.setTooltip(rs.getString("ActPart"));
					pk.add(new TreeNodeItem(panel.navigator, new TreeItemData(panel.navigator, null, "-")));
				
					node.insert(pk, i);
				}
			}
		} catch (Exception ex) {
			// After a failed query the root keeps the parts inserted so far, and done still builds
			// a tree from it.
			RelationsPanel.logger.debug(ex);
			return this;
		} finally {
			queries.close();
			panel.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
		}
		return this;
	}
	
	@Override
	public void done() {
		super.done();
		
		panel.tree = new TooltipTree(node);
		
		// A toggle count of 0 stops the tree from expanding nodes on clicks by itself, which
		// leaves that to ExpandTimerTask.
		panel.tree.setToggleClickCount(0);

		
		// Turn on tool tips for the tree.
		ToolTipManager.sharedInstance().registerComponent(panel.tree);
		panel.tree.setRootVisible(false);

		// panel.panel is the panel itself, so its mouse and expansion handlers drive this tree.
		panel.tree.addMouseListener(panel.panel);

		TreeSelectionTracker selTracker = new TreeSelectionTracker(panel, panel.tree);
		panel.tree.getSelectionModel().addTreeSelectionListener(selTracker);
		panel.tree.setShowsRootHandles(true);
		panel.tree.addTreeWillExpandListener(panel.panel);
		DocumentTreeRenderer renderer = new DocumentTreeRenderer(panel.navigator, panel.tree);
		panel.tree.setCellRenderer(renderer);
		panel.tree.addMouseMotionListener(renderer);
		panel.tree.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
		panel.tree.getSelectionModel().setSelectionMode
		        (TreeSelectionModel.SINGLE_TREE_SELECTION);
		if (MainFrame3.resourceProps.getProperty("tree.rowHeight") != null) {
			panel.tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.
						getProperty("tree.rowHeight")));
		}
		
		if (panel.scrollPane != null)
			panel.remove(panel.scrollPane);
		
		JScrollPane pane = new JScrollPane(panel.tree);
		panel.scrollPane = pane;
		// removeAll also drops the loading label and any old radio row before the new scroll pane
		// goes into the center.
		panel.panel.removeAll();
		panel.panel.add(pane);

		JPanel radioPanel = new JPanel(new GridLayout(1, 2));

		radioPanel.add(panel.timeRadio);
		radioPanel.add(panel.titleRadio);

		panel.add(radioPanel, BorderLayout.NORTH);

		panel.panel.validate();
		RelationsPanel.logger.debug("Act parts loaded.");
		// selectedId is refreshed from getSelectedId, and relations are opened only for a positive
		// id.
		panel.navigator.selectedId = panel.navigator.getSelectedId();
		
		RelationsPanel.logger.debug("actPart_action: Opening " +
				"related document, ID: " + panel.navigator.selectedId);      
		     
		if (panel.navigator.selectedId > 0) {
			panel.navigator.mainWindow.mainWindow.contentPanel.selectDocument(DocumentFactory.loadById(panel.navigator.selectedId));
		}
			
		panel.navigator.updateContent();

	}
	
	/**
	 * Compares two act parts. Method returns a negative number if first act
	 * part is smaller than the second, 0 if they are equal and a positive
	 * number if first is greater than the second.
	 * 
	 * @param lawA first act part
	 * @param lawB second act part
	 * @return an integer indicating the result of the comparison
	 */
	public int compareActParts(String lawA, String lawB) {
		// Both arguments must begin with the "Član " prefix, as the display texts built above do;
		// a shorter string makes substring throw.
		String lttA = lawA.substring("Član ".length());
		String lttB = lawB.substring("Član ".length());
		String numsA = "";
		String numsB = "";
		int i = 0;
		// Only the leading run of digits is compared as a number. For "10a" against "9", 10 is
		// compared with 9, so "9" sorts first, unlike in plain string order.
		while (i < lttA.length() &&
				(lttA.charAt(i) >= '0' && lttA.charAt(i) <= '9')) {
			numsA += lttA.charAt(i);
			i++;
		} 
		i = 0;
		while (i < lttB.length() &&
				(lttB.charAt(i) >= '0' && lttB.charAt(i) <= '9')) {
			numsB += lttB.charAt(i);
			i++;
		}
		int comp = 0;
		// If either side has no leading digits, or the numbers tie, the whole remainders are
		// compared as strings; "5" and "5a" tie at 5, and then "5" sorts first. A digit run beyond
		// int range makes new Integer throw NumberFormatException, which doInBackground catches.
		if (!numsA.equals("") && !numsB.equals("")) {
			comp = new Integer(numsA).compareTo(new Integer(numsB));
			
		} 
		if (comp != 0) {
			return comp;
		} else {
			comp = lttA.compareTo(lttB);
		
			return comp;
		}
	} 

}
