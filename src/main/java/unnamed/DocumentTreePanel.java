/*
 * Shows the documents related to the RelationsPanel's current document (navigator.currentItem) as a
 * JTree that fills itself as nodes are expanded. A node whose first child reads "-" is filled on
 * expansion with related acts grouped by year when its priority is -5000, otherwise with documents
 * of type -priority grouped by year and by type-specific sub-levels. Act nodes whose ActPart is
 * not "0" get a "+" child that expands into article nodes ordered by compareLabels. Every query
 * uses its own DocumentQueries, closed in a finally block. Clicks write the chosen node into the
 * RelationsPanel's shared fields, then show its popup or start a delayed load on its shared timer.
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
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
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

/**
 * One instance serves as listener for its own radio buttons, for mouse events and for tree
 * expansion, so every handler works on the same tree and RelationsPanel.
 */
final class DocumentTreePanel extends JPanel implements ActionListener, MouseListener, TreeWillExpandListener {
	/**
	 * Set to true by startLoading while the tree is being rebuilt.
	 */
	boolean							loading		= false;
	/**
	 * Never assigned by the code here, so every handler that dereferences it relies on it having
	 * been set before any tree event or loadTree call.
	 */
	TooltipTree						tree;

	JScrollPane						scrollPane;
	JRadioButton					timeRadio	= new JRadioButton();
	HelpRadioPanel					titleRadio	= new HelpRadioPanel(0);
	DocumentTreePanel				self		= this;
	private JLabel					loadingLabel	= new JLabel();
	/**
	 * Lives only while loadDocuments builds nodes: it is created just before the query and set
	 * back to null after a build that succeeds.
	 */
	HashSet							visitedIds	= null;
	/**
	 * Holds the act ids already placed during one loadRelationNodes run, so each act appears once
	 * even when the query returns several rows for it; null outside that run.
	 */
	HashSet							addedActIds	= null;

	/**
	 * Owning panel; its navigator field gives the current document's id and type, and it holds the
	 * popup menu, timer and selection that this panel updates.
	 */
	final RelationsPanel navigator;

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public DocumentTreePanel(RelationsPanel parent) {
		super(new BorderLayout());
		navigator = parent;
		setLayout(new BorderLayout());
	}

	/**
	 * Builds the tree synchronously on the calling thread by running the loader's two steps in a
	 * row, unlike startLoading which uses execute; tree must be set once done() returns.
	 */
	public void loadTree() {
		DocumentTreeLoader documentTreeLoader = new DocumentTreeLoader(this, new TreeNodeItem(navigator, new TreeItemData(navigator, null, "")));

		documentTreeLoader.doInBackground();
		documentTreeLoader.done();

		// getRowCount is read again on every pass, so rows that an expansion reveals are also
		// visited; each expansion fires treeWillExpand, so by the end every "-" and "+"
		// placeholder in the tree has been replaced by real nodes, unless its query failed.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}

		clearTreeSelection();

		// Collapses from the last row upward because collapsing a row only removes rows below it,
		// so the indices still to be visited stay valid.
		for (int i = tree.getRowCount() - 1; i >= 0; i--) {
			tree.collapseRow(i);
		}

	}

	/**
	 * Must run before startLoading shows loadingLabel, because the progress icon and the radio
	 * texts are set only here.
	 */
	public void initControls(Font displayFont, Color displayColor) {
		loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		loadingLabel.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps
				.getProperty("navigationPanel.relationsPanel.icon.progress")));

		// The title radio starts selected, so timeRadio.isSelected() is false and the queries get
		// false as their ordering flag until the user picks the time radio.
		titleRadio.selectRadio(true);
		timeRadio.setFont(displayFont);
		timeRadio.setForeground(displayColor);
		timeRadio.setText(MainFrame3.displayProps
				.getProperty("navigationPanel.relationPanel.document.relation.time"));
		titleRadio.setFont(displayFont);
		titleRadio.setForeground(displayColor);
		titleRadio.setLabel(MainFrame3.displayProps
				.getProperty("navigationPanel.relationPanel.document.relation.title"));

		timeRadio.addActionListener(this);
		titleRadio.addRadioListener(this);

		// The group makes the two radios exclusive; it needs titleRadio's inner button because
		// HelpRadioPanel itself is not a button.
		ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(timeRadio);
		radioGroup.add(titleRadio.getRadioButton());
	}

	public void clearTreeSelection() {
		if (tree != null)
			tree.clearSelection();
	}

	public TooltipTree getTree() {
		return tree;
	}

	/**
	 * Replaces the panel contents with the progress label, then starts the loader through execute
	 * instead of calling doInBackground and done directly as loadTree does.
	 */
	public void startLoading() {
		RelationsPanel.logger.debug("Loading documents...");

		loading = true;
		removeAll();
		add(loadingLabel);

		DocumentTreeLoader documentTreeLoader = new DocumentTreeLoader(this, new TreeNodeItem(navigator, new TreeItemData(navigator, null, "")));

		// The loader gets a new root node built with an empty label.
		documentTreeLoader.execute();

	}

	
	public void mouseEntered(MouseEvent e) { }

	public void mouseExited(MouseEvent e) { }
	
	/**
	 * Selects the row under the pointer before passing the event on, so the popup logic in
	 * handlePopupTrigger sees that row; a click on empty space yields a null path and clears the
	 * selection.
	 */
	public void mouseReleased(MouseEvent e) {
		tree.setSelectionPath(tree.getPathForLocation(e.getX(), e.getY()));
		navigator.handlePopupTrigger(e);
	}

	/**
	 * Handles press the same way as release, so a popup trigger is caught whichever of the two
	 * events carries it.
	 */
	public void mousePressed(MouseEvent e) {
		tree.setSelectionPath(tree.getPathForLocation(e.getX(), e.getY()));
		navigator.handlePopupTrigger(e);
	}

	/**
	 * Sets the shared selection fields of the RelationsPanel from the clicked row, then either
	 * enables the matching popup items and shows the menu (right button) or schedules a
	 * related-document load (any other button).
	 */
	public void mouseClicked(MouseEvent e) {
		Point point = e.getPoint();

		// Events may come from a component other than the tree, so the point is converted into
		// tree coordinates before the row lookup.
		if (e.getComponent() != tree) {
			point = SwingUtilities.convertPoint(e.getComponent(), point, tree);
		}

		// A click on no row returns early, leaving the previous selectedNode, selectedId and
		// needsReload as they were.
		if (tree.getRowForLocation(point.x, point.y) == -1)
			return;

		TreePath path = tree.getPathForLocation(point.x, point.y);
		TreeNodeItem node;
		tree.setSelectionPath(path);

		node = (TreeNodeItem) tree.getLastSelectedPathComponent();
		navigator.selectedNode = node;
		// For act and article nodes the priority holds the version id set by buildRelationNodes or
		// copied from the parent act; for version nodes built by buildDocumentNodes it holds the
		// row ID.
		navigator.selectedId = navigator.selectedNode.getPriority();

		// A double click (click count 2 or more) asks for a reload; a single click sets the flag
		// back to false.
		if (e.getClickCount() > 1) {
			navigator.needsReload = true;
		} else {
			navigator.needsReload = false;
		}

		// By default only leaves can be opened or added to a list; the two checks below override
		// that for the relations branch, whose top node (path index 1) has priority -5000.
		if (e.getButton() == MouseEvent.BUTTON3)
		{
			if (navigator.selectedNode.isLeaf()) {
				navigator.addToListMenu.setEnabled(true);
				navigator.openNewWindowItem.setEnabled(true);
				navigator.openItem.setEnabled(true);
			} else {
				navigator.addToListMenu.setEnabled(false);
				navigator.openNewWindowItem.setEnabled(false);
				navigator.openItem.setEnabled(false);
			}

			// At level 4 of the relations branch the nodes are article entries (category, year,
			// act, article), so opening is disabled even though they are leaves.
			if (navigator.selectedNode.getLevel() == 4
					&& ((TreeNodeItem) navigator.selectedNode.getPath()[1])
					.getPriority() == -5000) {
				navigator.addToListMenu.setEnabled(false);
				navigator.openNewWindowItem.setEnabled(false);
				navigator.openItem.setEnabled(false);
			}

			// At level 3 of the relations branch the nodes are acts, which can be opened even when
			// they hold a "+" child and are not leaves.
			if (navigator.selectedNode.getLevel() == 3
					&& ((TreeNodeItem) navigator.selectedNode.getPath()[1])
					.getPriority() == -5000) {
				navigator.addToListMenu.setEnabled(true);
				navigator.openNewWindowItem.setEnabled(true);
				navigator.openItem.setEnabled(true);
			}

			navigator.printItem.setEnabled(true);
			navigator.copyItem.setEnabled(true);

			// Print and copy stay disabled while the tree shows no rows at all.
			if (tree.getRowCount() == 0) {
				navigator.printItem.setEnabled(false);
				navigator.copyItem.setEnabled(false);
			}

			navigator.getPopupMenu().show(navigator.documentPanel, e.getX(), e.getY());
			// The menu is first shown relative to documentPanel, then moved to the click's screen
			// coordinates.
			navigator.getPopupMenu().setLocation(e.getXOnScreen(), e.getYOnScreen());
		} else
			scheduleDeferredLoad();
	}

	/**
	 * Does nothing while navigator.timer is non-null, so a quick series of clicks schedules a
	 * single RelatedDocumentTask, which runs 500 ms later on the event thread.
	 */
	final void scheduleDeferredLoad() {
		if (navigator.timer == null) {
			navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
			navigator.timer = new Timer();
			navigator.timer.schedule(new RelatedDocumentTask(this), 500);
		}
	}

	public void treeWillCollapse(TreeExpansionEvent e) {
	}

	/**
	 * Replaces a placeholder first child with real children just before the node opens; nodes
	 * whose first child is anything else are left alone, so each placeholder is loaded only once.
	 */
	public void treeWillExpand(TreeExpansionEvent e) {
		TreePath path = e.getPath();
		TreeNodeItem node = (TreeNodeItem) path.getLastPathComponent();

		if (node.isLeaf())
			return;

		// "-" marks a category not yet loaded; its negated priority chooses the loader, e.g.
		// priority -5000 gives 5000 and loads relations, while priority -25000 loads documents of
		// type 25000.
		if (node.getChildAt(0).toString().equals("-")) {
			navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);

			node.removeAllChildren();

			switch (-node.getPriority()) {
			case 5000:
				loadRelationNodes(node);
				break;
			default:
				loadDocuments(node);
				break;
			}

			// The wait cursor set above is reset later on the event thread, after the new children
			// are in place.
			SwingUtilities.invokeLater(new ResetCursorRunnable(this));
		} else if (node.getChildAt(0).toString().equals("+")) {
			// The "+" child belongs to an act node; its priority is the act version id that
			// findRelatedDocuments uses to fetch the articles.
			navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
			node.removeAllChildren();

			DocumentQueries dbc = new DocumentQueries();

			try {
				ResultSet rs1 = dbc.findRelatedDocuments(navigator.currentItem.getId(), node.getPriority());
				String artBuff;

				while (rs1.next()) {

					if (!DocumentFilter.getInstance().isDocumentScopeAllowed(rs1.getInt("DocumentScopeID"))) {
						continue;
					}
					// Rows with ActPart "0" are skipped, the same marker buildRelationNodes uses
					// to leave out the "+" child.
					if (rs1.getString("ActPart").equals("0")) {
						continue;
					}


					// Every '@' is removed from ActPart, and the rest goes after the fixed label
					// prefix that compareLabels expects.
					artBuff = rs1.getString("ActPart").replaceAll("@", "");
					TreeItemData actItem = new TreeItemData(navigator, navigator.partsIcon, "\u010clan " + artBuff);
					actItem.setLevel(5000);

					TreeNodeItem actNode = new TreeNodeItem(navigator, actItem);
					// Article nodes copy the act's priority, so selecting one gives the act's
					// version id as selectedId.
					actNode.setPriority(node.getPriority());
					// Insertion sort: the new node goes before the first sibling it does not sort
					// after, e.g. number 9 among siblings 2 and 10 passes 2 and stops at 10,
					// landing at index 1.
					int targetIndex = 0;
					while (targetIndex < node.getChildCount())
						if (compareLabels(actNode.toString(), node.getChildAt(targetIndex).toString()) > 0)
							++targetIndex;
						else
							break;

					node.insert(actNode, targetIndex);
				}
			} catch (java.sql.SQLException exception) {
				exception.printStackTrace();
				node.removeAllChildren();
				node.add(new TreeNodeItem(navigator, new TreeItemData(navigator, null, "+")));
			} finally {
				dbc.close();
			}

			SwingUtilities.invokeLater(new CursorResetTask3(this));
		}
	}

	/**
	 * Both labels must start with the five-character prefix, which is cut off first. If both
	 * remainders begin with digits, those digit runs are compared as integers, so 9 sorts before
	 * 10; on a tie, or when either lacks a leading number, the remainders are compared as plain
	 * strings, so 5a sorts before 5b.
	 */
	public int compareLabels(String source, String target) {
		String temp1 = source.substring("\u010clan ".length());
		String temp2 = target.substring("\u010clan ".length());
		String leading1 = "";
		String leading2 = "";

		for (int index = 0; index < temp1.length() && temp1.charAt(index) >= '0'
				&& temp1.charAt(index) <= '9'; ++index)
			leading1 += temp1.charAt(index);

		for (int index = 0; index < temp2.length() && temp2.charAt(index) >= '0'
				&& temp2.charAt(index) <= '9'; ++index)
			leading2 += temp2.charAt(index);

		int result = 0;
		// A digit run must fit in an int, because new Integer parses it.
		if (!leading1.equals("") && !leading2.equals("")) {
			result = new Integer(leading1).compareTo(new Integer(leading2));
		}

		if (result == 0) {
			result = temp1.compareTo(temp2);
		}

		return result;
	}

	/**
	 * Queries the documents of type -parent.getPriority() related to the current document and adds
	 * them under parent; an act version (type 5000) also passes its act id and uses a different
	 * query.
	 */
	private void loadDocuments(TreeNodeItem parent) {

		DocumentQueries db = new DocumentQueries();

		try {
			visitedIds = new HashSet();
			ResultSet rs = null;

			if (navigator.currentItem.getTypeId() == 5000) {
				rs = db.queryRelatedDocuments(navigator.currentItem.getId(), ((ActVersion) navigator.currentItem).getActId(), -parent.getPriority(), timeRadio.isSelected());
			} else {
				rs = db.selectRelatedActs(navigator.currentItem.getId(), -parent.getPriority(), timeRadio.isSelected());
			}
			buildDocumentNodes(rs, parent, db);
			// Reached only on success; after an SQLException the set stays allocated until the
			// next call replaces it.
			visitedIds = null;
		} catch (java.sql.SQLException exception) {
			exception.printStackTrace();
			parent.removeAllChildren();
			parent.add(new TreeNodeItem(navigator, new TreeItemData(navigator, null, "-")));
		} finally {
			db.close();
		}
	}

	/**
	 * Turns each row into a version node, groups the nodes under year nodes, and for some types
	 * under number or level nodes too. Rows must come ordered by NodeYear, since a new year node
	 * is made whenever the year differs from the previous row's year.
	 */
	private void buildDocumentNodes(ResultSet rs1, TreeNodeItem parent, DocumentQueries dbc)
			throws SQLException {
		ResultSet rs;
		TreeNodeItem documentNode = null;
		TreeNodeItem versionNode = null;
		String docTitle = null;
		int actId = 0;
		int actNode = 0;

		while (rs1.next()) {
			if (!DocumentFilter.getInstance().isDocumentScopeAllowed(rs1.getInt("DocumentScopeID")))
				continue;

			int documentTypeId = rs1.getInt("DocumentTypeID");

			// actNode holds the last year seen, not a node; the year node takes the document type
			// of the first row in that year as its level.
			if (actNode != rs1.getInt("NodeYear")) {
				actNode = rs1.getInt("NodeYear");

				TreeItemData yearItem = new TreeItemData(navigator, NavigationIcons.loadIcon(MainFrame3.resourceProps
						.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), new Integer(
								rs1.getInt("NodeYear")), false, null, null);

				yearItem.setLevel(documentTypeId);

				documentNode = new TreeNodeItem(navigator, yearItem);
				parent.add(documentNode);
			}

			visitedIds.add(actId);
			actId = (rs1.getInt("ID"));
			docTitle = (rs1.getString("Title"));

			// For these types the title keeps only the text after the first ':', e.g. "A:B"
			// becomes "B"; with no colon indexOf gives -1, so substring(0) keeps the full title.
			if (documentTypeId == 37000 || documentTypeId == 51000
					|| documentTypeId == 52000 || documentTypeId == 55000
					|| documentTypeId == 60000 || documentTypeId == 65000
					|| documentTypeId == 70000 || documentTypeId == 75000
					|| documentTypeId == 80000 || documentTypeId == 38000
					|| documentTypeId == 39000 || documentTypeId == 85000
					|| documentTypeId == 86000 || documentTypeId == 90000
					|| documentTypeId == 91000 || documentTypeId == 92500
					|| documentTypeId == 93000 || documentTypeId == 40000
					|| documentTypeId == 45000 || documentTypeId == 50000) {
				docTitle = docTitle.substring(docTitle.indexOf(':') + 1);
			}

			boolean isArchive;
			// Rows without a readable Archive column count as not archived instead of ending the
			// build.
			try {
				isArchive = (boolean) rs1.getBoolean("Archive");
			} catch (Exception e) {
				isArchive = false;
			}

			TreeItemData childItem = new TreeItemData(navigator,
					NavigationIcons.getIcon(documentTypeId), docTitle, false);
			childItem.setLevel(documentTypeId);

			if (isArchive)
				childItem.setStyle(4096);

			versionNode = new TreeNodeItem(navigator, childItem);
			// The row ID is stored as priority; mouseClicked later copies it into selectedId.
			versionNode.setPriority(actId);

			// Rows whose type has no case here, for example 5000, get no node at all.
			switch (documentTypeId)
			{
			case 10000:
			case 12000:
			case 15000:
			{
				String docNum = rs1.getString("Name");
				boolean numFound = false;

				// Versions sharing the same Name are grouped under one number node, found by a
				// linear search of the year's children by label.
				for (int index = 0; index < documentNode.getChildCount(); ++index) {
					if (documentNode.getChildAt(index).toString().equals(docNum)) {
						TreeNodeItem numNodeItem = (TreeNodeItem) documentNode.getChildAt(index);
						numNodeItem.add(versionNode);

						numFound = true;
						break;
					}
				}

				if (!numFound) {
					TreeItemData numItem = new TreeItemData(navigator, NavigationIcons.getMinistarIcon(documentTypeId), docNum);
					numItem.setLevel(documentTypeId);

					TreeNodeItem numNode = new TreeNodeItem(navigator, numItem);
					documentNode.add(numNode);
					numNode.add(versionNode);
				}
			}
			break;

			case 20000:
			{
				String docNum = rs1.getString("Name");
				boolean numFound = false;

				for (int index = 0; index < documentNode.getChildCount(); ++index) {
					if (documentNode.getChildAt(index).toString().equals(docNum)) {
						TreeNodeItem numNodeItem = (TreeNodeItem) documentNode.getChildAt(index);
						numNodeItem.add(versionNode);

						numFound = true;
						break;
					}
				}

				if (!numFound) {
					// shares the icon and level of type 15000
					TreeItemData numItem = new TreeItemData(navigator, NavigationIcons.getMinistarIcon(15000), docNum);
					numItem.setLevel(15000);

					TreeNodeItem numNode = new TreeNodeItem(navigator, numItem);
					documentNode.add(numNode);
					numNode.add(versionNode);
				}
			}
			break;

			case 25000:
			{
				try {
					TreeNodeItem levelNodeItem = null;
					// The node is filed three levels deep by the Level1, Level2 and Level3 labels;
					// new level nodes go in order of Sort1, Sort2 and Sort3.
					for (int index = 0; index < documentNode.getChildCount(); ++index) {
						if (documentNode.getChildAt(index).toString().equals(rs1.getString("Level1"))) {
							levelNodeItem = (TreeNodeItem) documentNode.getChildAt(index);
							break;
						}
					}

					if (levelNodeItem == null) {
						TreeItemData levelItem = new TreeItemData(navigator, NavigationIcons.getBookIcon(documentTypeId, 1),
								rs1.getString("Level1"));
						levelItem.setLevel(documentTypeId);

						levelNodeItem = new TreeNodeItem(navigator, levelItem);
						levelNodeItem.setDepth(rs1.getInt("Sort1"));

						// A new level node goes before the first sibling whose depth is equal or
						// greater, e.g. depth 2 among depths 1 and 3 lands between them.
						int targetIndex = 0;
						while (targetIndex < documentNode.getChildCount())
							if (levelNodeItem.getDepth() > ((TreeNodeItem) documentNode.getChildAt(targetIndex)).getDepth())
								++targetIndex;
							else
								break;

						documentNode.insert(levelNodeItem, targetIndex);
					}

					TreeNodeItem item2 = null;
					for (int index = 0; index < levelNodeItem.getChildCount(); ++index) {
						if (levelNodeItem.getChildAt(index).toString().equals(rs1.getString("Level2"))) {
							item2 = (TreeNodeItem) levelNodeItem.getChildAt(index);
							break;
						}
					}

					if (item2 == null) {
						TreeItemData item2Data = new TreeItemData(navigator, NavigationIcons.getBookIcon(documentTypeId, 2),
								rs1.getString("Level2"));
						item2Data.setLevel(documentTypeId);

						item2 = new TreeNodeItem(navigator, item2Data);
						item2.setDepth(rs1.getInt("Sort2"));

						int targetIndex = 0;
						while (targetIndex < levelNodeItem.getChildCount())
							if (item2.getDepth() > ((TreeNodeItem) levelNodeItem.getChildAt(targetIndex)).getDepth())
								++targetIndex;
							else
								break;
						levelNodeItem.insert(item2, targetIndex);
					}

					TreeNodeItem item3 = null;
					for (int index = 0; index < item2.getChildCount(); ++index) {
						if (item2.getChildAt(index).toString().equals(rs1.getString("Level3"))) {
							item3 = (TreeNodeItem) item2.getChildAt(index);
							break;
						}
					}

					if (item3 == null) {
						TreeItemData item3Data = new TreeItemData(navigator, NavigationIcons.getBookIcon(documentTypeId, 3),
								rs1.getString("Level3"));
						item3Data.setLevel(documentTypeId);

						item3 = new TreeNodeItem(navigator, item3Data);
						item3.setDepth(rs1.getInt("Sort3"));

						int targetIndex = 0;
						while (targetIndex < item2.getChildCount())
							if (item3.getDepth() > ((TreeNodeItem) item2.getChildAt(targetIndex)).getDepth())
								++targetIndex;
							else
								break;
						item2.insert(item3, targetIndex);
					}

					// Versions under the lowest level are kept in String.compareTo order of their
					// titles.
					int targetIndex = 0;
					while (targetIndex < item3.getChildCount())
						if (docTitle.compareTo(item3.getChildAt(targetIndex).toString()) > 0)
							++targetIndex;
						else
							break;
					// If a later step throws, the level nodes already inserted for this row stay
					// in the tree without the version.
					item3.insert(versionNode, targetIndex);
				} catch (Exception ex) {
					// rows with an incomplete level hierarchy are skipped
				}
			}
			break;

			case 30000:
			{
				documentNode.add(versionNode);
			}
			break;

			case 35000:
			{
				try {
					// Levels for this type come from a second query per row, keyed by the row ID;
					// labels join mnemonic and value with a space, and if that query has no row
					// the version is not added.
					if (((ResultSet) (rs = dbc.findDocumentColumns(actId))).next()) {
						TreeNodeItem levelNodeItem = null;
						for (int index = 0; index < documentNode.getChildCount(); ++index) {
							if (documentNode.getChildAt(index).toString().equals(
									rs.getString("Level1Mnemonic") + " " + rs.getString("Level1"))) {
								levelNodeItem = (TreeNodeItem) documentNode.getChildAt(index);
								break;
							}
						}
	
						if (levelNodeItem == null) {
							TreeItemData levelItem = new TreeItemData(navigator, NavigationIcons.getBookIcon(documentTypeId, 1),
									rs.getString("Level1Mnemonic") + " " + rs.getString("Level1"));
							levelItem.setLevel(documentTypeId);
	
							levelNodeItem = new TreeNodeItem(navigator, levelItem);
							levelNodeItem.setDepth(rs.getInt("Sort1"));
	
							int targetIndex = 0;
							while (targetIndex < documentNode.getChildCount())
								if (levelNodeItem.getDepth() > ((TreeNodeItem) documentNode.getChildAt(targetIndex)).getDepth())
									++targetIndex;
								else
									break;
	
							documentNode.insert(levelNodeItem, targetIndex);
						}
	
						TreeNodeItem item2 = null;
						for (int index = 0; index < levelNodeItem.getChildCount(); ++index) {
							if (levelNodeItem.getChildAt(index).toString().equals(
									rs.getString("Level2Mnemonic") + " " + rs.getString("Level2"))) {
								item2 = (TreeNodeItem) levelNodeItem.getChildAt(index);
								break;
							}
						}
	
						if (item2 == null) {
							TreeItemData item2Data = new TreeItemData(navigator, NavigationIcons.getBookIcon(documentTypeId, 2),
									rs.getString("Level2Mnemonic") + " " + rs.getString("Level2"));
							item2Data.setLevel(documentTypeId);
	
							item2 = new TreeNodeItem(navigator, item2Data);
							item2.setDepth(rs.getInt("Sort2"));
	
							int targetIndex = 0;
							while (targetIndex < levelNodeItem.getChildCount())
								if (item2.getDepth() > ((TreeNodeItem) levelNodeItem.getChildAt(targetIndex)).getDepth())
									++targetIndex;
								else
									break;
							levelNodeItem.insert(item2, targetIndex);
						}
	
						int targetIndex = 0;
						while (targetIndex < item2.getChildCount())
							if (docTitle.compareTo(item2.getChildAt(targetIndex).toString()) > 0)
								++targetIndex;
							else
								break;
						item2.insert(versionNode, targetIndex);
					}
				} catch (Exception ex) {
					// rows with an incomplete level hierarchy are skipped
				}
			}
			break;

			// These types have no sub-levels; the version goes straight under its year node.
			case 37000:
			case 40000:
			case 55000:
			case 70000:
			case 38000:
			case 45000:
			case 51000:
			case 60000:
			case 75000:
			case 85000:
			case 90000:
			case 92500:
			case 39000:
			case 50000:
			case 52000:
			case 65000:
			case 80000:
			case 86000:
			case 91000:
			case 93000:
			case 95000:
			{
				documentNode.add(versionNode);
			}
			break;
			}
		}
	}

	/**
	 * Picks the relations query that fits the current document's type (5000, 25000 or any other)
	 * and builds the year and act nodes under parent; any exception is printed and the
	 * DocumentQueries still closed.
	 */
	private void loadRelationNodes(TreeNodeItem parent) {
		DocumentQueries db = new DocumentQueries();

		try {
			addedActIds = new HashSet();

			if (navigator.currentItem.getTypeId() == 5000) {
				buildRelationNodes(parent, db.findActVersionRelations(navigator.currentItem.getId(),
						timeRadio.isSelected()), db);
			} else if (navigator.currentItem.getTypeId() == 25000) {
				buildRelationNodes(parent, db.findArticleRelations(navigator.currentItem.getId(),
						timeRadio.isSelected()), db);
			} else {
				buildRelationNodes(parent, db.findDocumentRelations(navigator.currentItem.getId(),
						timeRadio.isSelected()), db);
			}

			addedActIds = null;
		} catch (Exception exception) {
			exception.printStackTrace();
			parent.removeAllChildren();
			parent.add(new TreeNodeItem(navigator, new TreeItemData(navigator, null, "-")));
		} finally {
			db.close();
		}
	}

	/**
	 * Adds one act node per distinct act under year nodes. Rows with ID 0 stand for an act without
	 * a given version and are resolved to its latest version by a second query; rows with a null
	 * ID are skipped.
	 */
	private void buildRelationNodes(TreeNodeItem parent, ResultSet rs1, DocumentQueries db) throws SQLException {
		String docTitle = "";
		String subTitle = "";
		int actId = 0;
		int docTypeId = 0;
		int nodeYear = 0;
		int selectedId = 0;
		boolean isExhausted = false;
		java.sql.Date inUseDate = null;
		// Today's date at midnight, the cutoff for calling a version exhausted.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		TreeItemData yearItem;
		int lastYear = 0;
		TreeNodeItem yearNode = null;
		TreeNodeItem actNode;

		while (rs1.next()) {
			// Rows with scope 0 are always kept; any other scope must pass DocumentFilter.
			if (rs1.getInt("DocumentScopeID") != 0 && 
					!DocumentFilter.getInstance().isDocumentScopeAllowed(rs1.getInt("DocumentScopeID")))
				 continue;

			// Reset on every row so a previous row's exhausted flag or start date never carries
			// over.
			isExhausted = false;
			inUseDate = null;

			if (rs1.getObject("ID") != null) {
				if (rs1.getInt("ID") == 0) {
					ResultSet rs;

					if (!(rs = db
							.findLatestActVersion(rs1.getInt("ActID")))
									.next())
						continue;

					nodeYear = rs.getInt("NodeYear");

					RelationsPanel.logger.debug(" Temp year " + nodeYear);

					if ((docTypeId = rs.getInt("DocumentTypeID")) == 5000) {
						actId = rs.getInt("ActID");
						selectedId = rs.getInt("ID");
						docTitle = rs.getString("Title");

						if (docTypeId == 37000
								|| docTypeId == 51000
								|| docTypeId == 52000
								|| docTypeId == 55000
								|| docTypeId == 60000
								|| docTypeId == 65000
								|| docTypeId == 70000
								|| docTypeId == 75000
								|| docTypeId == 80000
								|| docTypeId == 38000
								|| docTypeId == 39000
								|| docTypeId == 85000
								|| docTypeId == 86000
								|| docTypeId == 90000
								|| docTypeId == 91000
								|| docTypeId == 92500
								|| docTypeId == 93000
								|| docTypeId == 40000
								|| docTypeId == 45000
								|| docTypeId == 50000)

							docTitle = docTitle.substring(docTitle
									.indexOf(':') + 1);

						if (rs.getString("SubTitle") != null) {
							subTitle = (rs.getString("SubTitle").equals("") ? ""
									: " (" + rs.getString("SubTitle") + ")");
							docTitle += subTitle;
						}

						// A version is exhausted when its end date is set, its string form differs
						// from the sentinel compared against, and it lies before today's midnight;
						// an end date of yesterday counts, one of today does not.
						if (rs.getDate("VersionEndDate") != null
								&& !rs.getString("VersionEndDate").equals(
										"01-01-0001")) {
							if (rs.getDate("VersionEndDate").compareTo(
									calendar.getTime()) < 0) {
								isExhausted = true;
							}
						}
						if (rs.getDate("VersionStartDate") != null) {
							inUseDate = rs.getDate("VersionStartDate");
						}
					}
				} else {
					actId = rs1.getInt("ActID");
					nodeYear = rs1.getInt("NodeYear");
					docTypeId = rs1.getInt("DocumentTypeID");
					selectedId = rs1.getInt("ID");
					docTitle = rs1.getString("Title");

					if (docTypeId == 37000
							|| docTypeId == 51000
							|| docTypeId == 52000
							|| docTypeId == 55000
							|| docTypeId == 60000
							|| docTypeId == 65000
							|| docTypeId == 70000
							|| docTypeId == 75000
							|| docTypeId == 80000
							|| docTypeId == 38000
							|| docTypeId == 39000
							|| docTypeId == 85000
							|| docTypeId == 86000
							|| docTypeId == 90000
							|| docTypeId == 91000
							|| docTypeId == 92500
							|| docTypeId == 93000
							|| docTypeId == 40000
							|| docTypeId == 45000
							|| docTypeId == 50000)

						docTitle = docTitle.substring(docTitle.indexOf(':') + 1);

					if (docTypeId == 5000) {
						if (rs1.getString("SubTitle") != null) {
							subTitle = (rs1.getString("SubTitle").equals("") ? ""
									: " (" + rs1.getString("SubTitle") + ")");
							docTitle += subTitle;
						}
					}

					if (rs1.getDate("VersionEndDate") != null
							&& !rs1.getString("VersionEndDate")
									.equals("01-01-0001")) {
						if (rs1.getDate("VersionEndDate").compareTo(
								calendar.getTime()) < 0) {
							isExhausted = true;
						}
					}
					if (rs1.getDate("VersionStartDate") != null) {
						inUseDate = rs1.getDate("VersionStartDate");
					}
				}

				// Only the first row for each act id makes a node, so the query's row order
				// decides which version is shown.
				if (!addedActIds.contains(actId)) {
					addedActIds.add(actId);

					// Year nodes rely on rows ordered by year; because lastYear starts at 0, a
					// leading row with year 0 gets no year node.
					if (lastYear != nodeYear) {
						lastYear = nodeYear;

						yearItem = new TreeItemData(navigator,
								NavigationIcons
										.loadIcon(MainFrame3.resourceProps
												.getProperty("navigationPanel.publisherPanel.icon.threeBooks")),
								new Integer(nodeYear), false, null, null);

						yearItem.setLevel(5000);

						yearNode = new TreeNodeItem(navigator, yearItem);
						parent.add(yearNode);
					}

					TreeItemData item = new TreeItemData(navigator,
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.rulesGray")),
							docTitle, isExhausted, inUseDate, rs1.getDate("inUseDate"));

					// The act node takes the row's ListStyle, its own start and end dates, and the
					// row's inUseDate.
					item.setStyle(rs1.getInt("ListStyle"));

					item.setLevel(5000);

					actNode = new TreeNodeItem(navigator, item);
					// The version id is stored as priority: mouseClicked copies it into
					// selectedId, and expanding the "+" child passes it to findRelatedDocuments.
					actNode.setPriority(selectedId);

					// The "+" child makes the act expandable; treeWillExpand replaces it with
					// article nodes.
					if (!rs1.getString("ActPart").equalsIgnoreCase("0"))
						actNode.add(new TreeNodeItem(navigator,
								new TreeItemData(navigator, null, "+")));
					
					// Without a year node the act is only printed to standard output and left out
					// of the tree.
					if (yearNode != null) {
						yearNode.add(actNode);
					} else {
						System.out.println("## " + actId + " :: " + actId);
					}
				}
			}
		}
	}


	/**
	 * Either radio button rebuilds the whole tree, because the time radio's state is passed to
	 * every query.
	 */
	public void actionPerformed(ActionEvent e) {
		startLoading();
	}
}
