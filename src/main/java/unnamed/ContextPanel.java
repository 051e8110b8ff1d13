/*
 * Builds a navigation tree of document categories whose nodes expand into columns read from a
 * DocumentQueries, and opens a document list for the node the user picks. reloadData fills one
 * ID set per document-type code with the columns that hold current documents. loadChildren and
 * pruneNode read those sets to drop empty columns, so reloadData must run before a column tree
 * is expanded.
 * refresh and showWithoutColumns rebuild the whole tree and give nodes a marker child; the
 * marker's text ("+" or "-") tells treeWillExpand whether to load a column hierarchy or scope
 * groups. Mouse clicks select a row, and a double click expands it and calls openSelected, which
 * builds a query from the node's numbers and hands it to ListLoadWorker.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * Swing panel with a two-way radio switch above a lazily loaded tree; it listens to its own
 * radios, to mouse clicks on the tree and to tree expansion. Every ContextTreeNode here carries
 * four numbers. state is a positive document-type code, a negative group code, or 0 for the hidden
 * root. index is a column ID, order is a scope value and count is an ID from the scope rows. Nodes
 * leave these at 0 where they do not apply, and openSelected and treeWillExpand branch on which of
 * them are zero.
 */
public class ContextPanel extends JPanel implements ActionListener, MouseListener, TreeWillExpandListener {

	private static Logger log = Logger.getLogger(ContextPanel.class);
	
	/**
	 * Frame whose mainWindow.contentPanel receives the search-panel switch, the tab selection and
	 * the title text from openSelected and mouseClicked.
	 */
	public NavigationPanel3 owner;
	/**
	 * Selected by default and after every refresh; actionPerformed reads its selection, not the
	 * event source, to pick the tree-building method.
	 */
	private JRadioButton withColumnsRadio = new JRadioButton();
	/**
	 * Joined with withColumnsRadio in one ButtonGroup created in initialize, so selecting one
	 * clears the other.
	 */
	private JRadioButton withoutColumnsRadio = new JRadioButton();
	/**
	 * Replaced by a new ContentTree on every refresh or showWithoutColumns; a reference obtained
	 * earlier through getTree then points at a tree that is no longer in treePanel.
	 */
	public TooltipTree tree;
	/**
	 * Kept so the next rebuild can remove the previous scroll pane from treePanel before adding
	 * the new one; null until the first rebuild.
	 */
	public JScrollPane treeScrollPane;
	/**
	 * Hidden root of the current tree, with state 0 and an empty label; openSelected returns early
	 * for it.
	 */
	private ContextTreeNode rootNode = null;
	/**
	 * Scratch reference reused while building; each block overwrites it, so after a rebuild it
	 * points only at the last category or group created.
	 */
	private ContextTreeNode categoryNode = null;
	/**
	 * Scratch reference for a subtype node inside a group during a rebuild.
	 */
	private ContextTreeNode subNode = null;
	/**
	 * One row with two cells: withColumnsRadio on the left and withoutColumnsRadio on the right,
	 * in the order the constructor adds them.
	 */
	private JPanel radioPanel = new JPanel(new GridLayout(1,2));
	/**
	 * Holds the tree's scroll pane in its center; the panel stays in place across rebuilds while
	 * its content is swapped.
	 */
	private JPanel treePanel = new JPanel(new BorderLayout());
	/**
	 * Column IDs with at least one current document of type code 5000, filled by reloadData from
	 * boxed ResultSet.getInt values. Each set below plays the same role for one other type code,
	 * and loadChildren and pruneNode pick the set through a switch on the node state.
	 */
	private HashSet rulesIds = new HashSet();
	private HashSet thoughtsIds = new HashSet();
	private HashSet customsThoughtsIds = new HashSet();
	private HashSet courtIds = new HashSet();
	private HashSet internationalCourtIds = new HashSet();
	private HashSet modelsIds = new HashSet();
	private HashSet tariffIds = new HashSet();
	private HashSet paragrafNewsIds = new HashSet();
	private HashSet ePressCommentsIds = new HashSet();
	private HashSet ePressQaIds = new HashSet();
	private HashSet europeLawIds = new HashSet();
	private HashSet patternIds = new HashSet();
	private HashSet budgetCommentsIds = new HashSet();
	private HashSet budgetQaIds = new HashSet();
	private HashSet taxesCommentsIds = new HashSet();
	private HashSet taxesQaIds = new HashSet();
	private HashSet legalCommentsIds = new HashSet();
	private HashSet legalQaIds = new HashSet();
	private HashSet customsCommentsIds = new HashSet();
	private HashSet customsQaIds = new HashSet();
	private HashSet constitutionCommentsIds = new HashSet();
	private HashSet constitutionQaIds = new HashSet();
	private HashSet financialCommentsIds = new HashSet();
	private HashSet financialQaIds = new HashSet();
	private HashSet inspectorCommentsIds = new HashSet();
	private HashSet inspectorQaIds = new HashSet();
	
	/**
	 * Set by mouseClicked to whether the last click had a count above 1; toggleSelected branches
	 * on it, so any call to toggleSelected uses the value left by the most recent click.
	 */
	boolean doubleClick;

	/**
	 * Only places the radios; fonts, labels, the button group and the first tree come later from
	 * initialize, so the panel shows two unlabeled radios until initialize runs.
	 */
	public ContextPanel(NavigationPanel3 owner) {
		super();
		this.owner = owner;

		// The adding order fixes the left and right cells of the one-row grid.
		radioPanel.add(withColumnsRadio);
		radioPanel.add(withoutColumnsRadio);
		
		this.setLayout(new BorderLayout());
		// Both radios report here, and actionPerformed rebuilds the tree for whichever one ends up
		// selected.
		withColumnsRadio.addActionListener(this);
		withoutColumnsRadio.addActionListener(this);

		// initialize adds radioPanel again at the same position, which leaves it where it is,
		// since a component has only one parent.
		this.add(radioPanel, BorderLayout.NORTH);
	}

	/**
	 * Styles the radios, puts them in a ButtonGroup, builds a first tree and places it in the
	 * center. Font name, style, size and color come from resourceProps, and the labels come from
	 * displayProps. A missing or non-numeric entry throws, and the catch only logs a warning.
	 * Every step after the failing one is then skipped, including building the tree.
	 */
	public void initialize() {
		log.debug("Initializing");
		
		try {
			// Style and size go through Integer.parseInt, so those properties must hold plain
			// decimal integers; the style value is passed as is to the Font constructor.
			Font font = new Font(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.fontName"),
	                Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.fontStyle")),
	                Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.fontSize")));
	        // A single integer read as the RGB value of the Color; it is used for both the radio
	        // text and the border title.
	        Color color = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.fontColor")));

			// Set before the group exists; the ButtonGroup keeps this selection when both buttons
			// are added.
			withColumnsRadio.setSelected(true);
			withColumnsRadio.setFont(font);
			withColumnsRadio.setForeground(color);
			
			withColumnsRadio.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.withColumns"));
			withoutColumnsRadio.setFont(font);
			withoutColumnsRadio.setForeground(color);
			
			withoutColumnsRadio.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.withoutColumns"));
			// Without the group, both radios could be selected at once, and actionPerformed would
			// always follow withColumnsRadio.
			ButtonGroup bg;
			bg = new ButtonGroup();
			bg.add(withColumnsRadio);
			bg.add(withoutColumnsRadio);
	
			treePanel.setBorder(BorderFactory.createLoweredBevelBorder());
			
			// Title font and color can only be set once the titled border exists, hence the casts
			// on the border just created.
			radioPanel.setBorder(BorderFactory.createTitledBorder(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.columns")));
			((TitledBorder) radioPanel.getBorder()).setTitleFont(font);
			((TitledBorder) radioPanel.getBorder()).setTitleColor(color);
	
			// Builds the first tree with the please-wait text as the marker label under each
			// category. treeWillExpand acts only on "-" or "+", so unless that text is one of
			// them, expanding a category now just shows the label. A later radio click rebuilds
			// the tree with real markers.
			this.refresh(MainFrame3.displayProps.getProperty("navigationPanel.please.wait"));

			// Added without a constraint, which a BorderLayout treats as the center.
			this.add(treePanel);
			this.add(radioPanel, BorderLayout.NORTH);
		}
		catch (Exception e) {
			// Only the exception itself is logged, and the panel stays partly initialized.
			log.warn(e);
		}
	}

	/**
	 * Returns the tree built by the last rebuild, or null before the first one.
	 */
	public TooltipTree getTree() {
		return this.tree;
	}

	/**
	 * Refills every per-type column set from one query over Document, left-joined with ActVersion
	 * and ePress. The query keeps documents with a type code below 100000 that are not archived in
	 * ePress, fall inside the DocumentFilter scope clause, and have no version end or one not yet
	 * passed. Each row adds its ColumnID to the set chosen by its DocumentTypeID; codes without a
	 * case are ignored.
	 */
	public void reloadData() {
		// New sets are created rather than cleared, so a failure partway through leaves partly
		// filled new sets instead of the previous contents.
		rulesIds = new HashSet();
		thoughtsIds = new HashSet();
		customsThoughtsIds = new HashSet();
		courtIds = new HashSet();
		internationalCourtIds = new HashSet();
		modelsIds = new HashSet();
        tariffIds = new HashSet();
        paragrafNewsIds = new HashSet();
        ePressCommentsIds = new HashSet();
        ePressQaIds = new HashSet();
        europeLawIds = new HashSet();
        patternIds = new HashSet();
        budgetCommentsIds = new HashSet();
        budgetQaIds = new HashSet();
        taxesCommentsIds = new HashSet();
        taxesQaIds = new HashSet();
        legalCommentsIds = new HashSet();
        legalQaIds = new HashSet();
        customsCommentsIds = new HashSet();
        customsQaIds = new HashSet();
        constitutionCommentsIds = new HashSet();
        constitutionQaIds = new HashSet();
        financialCommentsIds = new HashSet();
        financialQaIds = new HashSet();
        inspectorCommentsIds = new HashSet();
        inspectorQaIds = new HashSet();
        
		// Each call opens its own DocumentQueries and closes it in the finally block, whether or not the
		// query succeeded.
		DocumentQueries db = new DocumentQueries();
		ResultSet rs;
		try {
			// Debug log of the statement; the logged text and the executed text each call
			// DocumentFilter to build the scope clause.
			log.debug("SELECT DocumentTypeID, ColumnID " +
					"FROM Document " +
					"LEFT JOIN ActVersion ON (ActVersion.DocumentID=Document.ID) " +
					"LEFT JOIN ePress ON (ePress.DocumentID=Document.ID) " +
					"WHERE Document.DocumentTypeID< 100000 " +
					"AND (ePress.Archive IS NULL OR ePress.Archive=0) " +
					   DocumentFilter.getInstance().buildDocumentScopeClause(" AND ") +
					" AND ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate >=Now()) "+
					";");
			
			// The scope clause built with the " AND " argument is spliced between the archive
			// condition and the version-end condition.
			rs = db.executeQuery("SELECT DocumentTypeID, ColumnID " +
					"FROM Document " +
					"LEFT JOIN ActVersion ON (ActVersion.DocumentID=Document.ID) " +
					"LEFT JOIN ePress ON (ePress.DocumentID=Document.ID) " +
					"WHERE Document.DocumentTypeID<100000 " +
					"AND (ePress.Archive IS NULL OR ePress.Archive=0) " +
					   DocumentFilter.getInstance().buildDocumentScopeClause(" AND ") +
					" AND ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate >=Now()) "+
					";");
			
			// Many rows can share one type and column, for instance several documents in one
			// column; each set keeps a column ID only once.
			while (rs.next()) {
		          // A NULL type reads as 0 through getInt, which matches no case and is skipped.
		          switch (rs.getInt("DocumentTypeID")) {
		          // Only the ColumnID is kept; the document itself does not matter, only that its
		          // column has at least one current document.
		          case 5000: { rulesIds.add(rs.getInt("ColumnID")); break; }
		          case 10000: { thoughtsIds.add(rs.getInt("ColumnID")); break; }
		          case 12000: { customsThoughtsIds.add(rs.getInt("ColumnID")); break; }
		          case 15000: { courtIds.add(rs.getInt("ColumnID")); break; }
		          case 20000: { internationalCourtIds.add(rs.getInt("ColumnID")); break; }
		          case 25000: { modelsIds.add(rs.getInt("ColumnID")); break; }
		          case 30000: { europeLawIds.add(rs.getInt("ColumnID")); break; }
		          case 35000: { tariffIds.add(rs.getInt("ColumnID")); break; }
		          case 37000: { paragrafNewsIds.add(rs.getInt("ColumnID")); break; }
		          case 38000: { legalCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 39000: { legalQaIds.add(rs.getInt("ColumnID")); break; }
		          case 45000: { ePressCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 50000: { ePressQaIds.add(rs.getInt("ColumnID")); break; }
		          case 51000: { constitutionCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 52000: { constitutionQaIds.add(rs.getInt("ColumnID")); break; }
		          case 60000: { budgetCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 65000: { budgetQaIds.add(rs.getInt("ColumnID")); break; }
		          case 75000: { taxesCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 80000: { taxesQaIds.add(rs.getInt("ColumnID")); break; }
		          case 85000: { customsCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 86000: { customsQaIds.add(rs.getInt("ColumnID")); break; }
		          case 90000: { financialCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 91000: { financialQaIds.add(rs.getInt("ColumnID")); break; }
		          case 92500: { inspectorCommentsIds.add(rs.getInt("ColumnID")); break; }
		          case 93000: { inspectorQaIds.add(rs.getInt("ColumnID")); break; }
		          case 95000: { patternIds.add(rs.getInt("ColumnID")); break; }
		          }
		        }
		} catch (SQLException e) {
			// The message is logged at debug level and then searched for the end-of-stream
			// exception name to decide whether to mark the connection as lost.
			log.debug("log: "+e.getMessage());
			// a dropped database connection disables further access
			if(e.getMessage().contains("java.io.EOFException")) 
				LicenseManager.loaded=false;				
			// The trace goes to standard error, and the method returns normally, so callers cannot
			// tell that the load failed.
			e.printStackTrace();
		}
		finally {
			// Runs after both success and failure, releasing the DocumentQueries opened for this reload.
			db.close();
		}
	}

	/**
	 * Rebuilds the tree in the with-columns form and swaps it into treePanel. Each visible
	 * stand-alone category and each subtype under a group gets one marker child whose text is
	 * bypass. actionPerformed passes "+", so each category later loads its column hierarchy
	 * through loadChildren on first expansion. reloadData is not called here, so pruning uses
	 * whatever the sets currently hold.
	 */
	public void refresh(String bypass) {
		log.debug("refreshing");
		// Both radios are set explicitly so the radio display matches this form of the tree even
		// when called from initialize or reloadAndRefresh.
		withColumnsRadio.setSelected(true);
		withoutColumnsRadio.setSelected(false);

		if (this.rootNode != null)
			rootNode.removeAllChildren(); // if old nodes exists, remove them

		// ROOT NODE
		rootNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.atlas")), ""));
		// State 0 marks the root; openSelected returns early for it.
		rootNode.setState(0);

		// RULES
		if (DocumentFilter.getInstance().isTypeVisible(5000)) {
			// Each type block runs only when DocumentFilter shows that type code; a hidden type gets
			// no node, and visible categories appear in the order of these blocks.
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, NavigationIcons.getIcon(5000),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.rules")));
			// The state carries the type code that later picks the ID set, the column queries in
			// DocumentQueries, the icons and the content tab's list type.
			categoryNode.setState(5000);
			// Index, order and count of 0 mark a whole category. openSelected then queries all
			// documents of the type, and treeWillExpand loads children only for nodes whose order
			// and count are 0.
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			// The marker child makes the category expandable; treeWillExpand swaps it for real
			// children if its text is "+" or "-".
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			// Attached to the root only inside the visibility check, so a hidden type leaves no
			// trace in the tree.
			rootNode.add(categoryNode);
		}

		// THOUGHTS
		if (DocumentFilter.getInstance().isTypeVisible(10000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, NavigationIcons.getIcon(10000),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.thoughts")));
			categoryNode.setState(10000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// CUSTOMS THOUGHTS
		if (DocumentFilter.getInstance().isTypeVisible(12000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, NavigationIcons.getIcon(12000),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsThoughts")));
			categoryNode.setState(12000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// COURT
		if (DocumentFilter.getInstance().isTypeVisible(15000)) {
			// Categories from here on take their icon from a resourceProps path, while the first
			// three use IconLoader.getIcon with the type code.
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.court")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.court")));
			categoryNode.setState(15000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// INTERNATIONAL COURT
		if (DocumentFilter.getInstance().isTypeVisible(20000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.internationalcourt")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.internationalcourt")));
			categoryNode.setState(20000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// MODELS
		if (DocumentFilter.getInstance().isTypeVisible(25000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.models")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.models")));
			categoryNode.setState(25000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}
		
		// EUROPEAN LEGISLATION
		if (DocumentFilter.getInstance().isTypeVisible(30000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.europe_law")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.europeLaw")));
			categoryNode.setState(30000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// TARIFF
		if (DocumentFilter.getInstance().isTypeVisible(35000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.tariff")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.tariff")));
			categoryNode.setState(35000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// PARAGRAF INFO - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.paragraf.info.current")));
		// Negative states mark group nodes that only hold subtype nodes; openSelected gives all of
		// them the same list type.
		categoryNode.setState(-5);
		
		// PARAGRAF INFO - NEWS
		if (DocumentFilter.getInstance().isTypeVisible(37000)) {
			// The group has a single subtype, so it is attached to the root inside this block;
			// with 37000 hidden, the group node is built but never attached.
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info.news")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.paragraf.info.news")));
			subNode.setState(37000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
			
			rootNode.add(categoryNode);
		}

		// LEGAL INSTRUCTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.current")));
		categoryNode.setState(-6);

		// LEGAL INSTRUCTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(38000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.comments")));
			subNode.setState(38000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// LEGAL INSTRUCTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(39000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.qAndA")));
			subNode.setState(39000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// A group is attached only if at least one of its two subtypes is visible, so an empty
		// group never appears; otherwise the node built above is dropped.
		if (DocumentFilter.getInstance().isTypeVisible(38000) || DocumentFilter.getInstance().isTypeVisible(39000)) {
			rootNode.add(categoryNode);
		}
		
		// EPRESS - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.ePress")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress.current")));
		categoryNode.setState(-2);

		// EPRESS - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(45000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.comments")),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.comments")));
			subNode.setState(45000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}
		
		// EPRESS - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(50000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.qAndA")));
			subNode.setState(50000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(45000) || DocumentFilter.getInstance().isTypeVisible(50000)) {
			rootNode.add(categoryNode);
		}

		// CONSTITUTION COURT INFORMER - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.current")==null?"Ustavno-sudski instruktor \u010dasopis (aktuelni tekstovi)":MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.current")));
		categoryNode.setState(-9);

		// CONSTITUTION COURT INFORMER - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(51000)) {
			// When displayProps lacks the key, a label written into the code is used instead, as
			// for this group's own label and its Q&A subtype.
			subNode = new ContextTreeNode(this, new IconLabelItem(this,
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer.comments")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.comments")==null?"Stru\u010dni komentari - Ustavno-sudski instruktor":MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.comments")));
			subNode.setState(51000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// CONSTITUTION COURT INFORMER - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(52000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this,
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer.qAndA")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.qAndA")==null?"Pitanja i odgovori - Ustavno-sudski instruktor":MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.qAndA")));
			subNode.setState(52000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// Same rule as the other groups: attached when either of its subtypes is visible.
		if (DocumentFilter.getInstance().isTypeVisible(51000)
				|| DocumentFilter.getInstance().isTypeVisible(52000)) {
			rootNode.add(categoryNode);
		}

		// BUDGET - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.current")));
		categoryNode.setState(-3);

		// BUDGET - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(60000)) {
			subNode = new ContextTreeNode(
						this, new IconLabelItem(this, 
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.comments")),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.comments")));
			subNode.setState(60000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// BUDGET - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(65000)) {
			subNode = new ContextTreeNode(
						this, new IconLabelItem(this, 
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.qAndA")),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.qAndA")));
			subNode.setState(65000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(60000)
				|| DocumentFilter.getInstance().isTypeVisible(65000)) {
			rootNode.add(categoryNode);
		}

		// TAXES - CURRENT
		categoryNode = new ContextTreeNode(this,
				new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.current")));
		categoryNode.setState(-4);

		// TAXES - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(75000)) {
			subNode = new ContextTreeNode(this, 
					new IconLabelItem(this,
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.comments")));
			subNode.setState(75000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// TAXES - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(80000)) {
			subNode = new ContextTreeNode(
							this, new IconLabelItem(this, 
									NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.qAndA")),
									MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.qAndA")));
			subNode.setState(80000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(75000)
				|| DocumentFilter.getInstance().isTypeVisible(80000)) {
			rootNode.add(categoryNode);
		}

		// CUSTOMS INSTRUCTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.current")));
		categoryNode.setState(-7);

		// CUSTOMS INSTRUCTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(85000)) {
			subNode = new ContextTreeNode(this,
						new IconLabelItem(this,
								NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor.comments")),
								MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.comments")));
			subNode.setState(85000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		// CUSTOMS INSTRUCTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(86000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this,
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor.qAndA")),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.qAndA")));
			subNode.setState(86000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(85000)
				|| DocumentFilter.getInstance().isTypeVisible(86000)) {
			rootNode.add(categoryNode);
		}

		// FINANCIAL INSTRUCTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.current")));
		categoryNode.setState(-8);

		// FINANCIAL INSTRUCTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(90000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor.comments")),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.comments")));
			subNode.setState(90000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}
		
		// FINANCIAL INSTRUCTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(91000)) {
			subNode = new ContextTreeNode(
						this, new IconLabelItem(this, 
								NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor.qAndA")),
								MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.qAndA")));
			subNode.setState(91000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}
		
		if (DocumentFilter.getInstance().isTypeVisible(90000)  
				|| DocumentFilter.getInstance().isTypeVisible(91000)) {
			rootNode.add(categoryNode);
		}
		
		// INSPECTOR	- CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.current")));
		categoryNode.setState(-10);

		// INSPECTOR	- COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(92500)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector.comments")),
							MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.comments")));
			subNode.setState(92500);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}
		
		// INSPECTOR	- Q&A
		if (DocumentFilter.getInstance().isTypeVisible(93000)) {
			subNode = new ContextTreeNode(
						this, new IconLabelItem(this, 
								NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector.qAndA")),
								MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.qAndA")));
			subNode.setState(93000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			subNode.add(tempNode);
			categoryNode.add(subNode);
		}
				
		if (DocumentFilter.getInstance().isTypeVisible(92500) 
				|| DocumentFilter.getInstance().isTypeVisible(93000)) {
			rootNode.add(categoryNode);
		}

		// PATTERN
		if (DocumentFilter.getInstance().isTypeVisible(95000)) {
			// Pattern is a stand-alone category like the first eight and comes last in the tree.
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.pattern")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.pattern")));
			categoryNode.setState(95000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, bypass);
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		//		SET TREE
		tree = new TooltipTree(rootNode);

		// Registering with the shared ToolTipManager is what lets tooltips from the cell renderer
		// appear; showWithoutColumns builds its tree without this call.
		ToolTipManager.sharedInstance().registerComponent(tree);
		// The root stays hidden, and setShowsRootHandles below gives the top-level categories
		// their own expand handles.
		tree.setRootVisible(false);

		// Clicks go to mouseClicked, which handles selection and double clicks.
		tree.addMouseListener(this);
		
		// A new selection handler is made for each new tree and attached to that tree's selection
		// model below.
		TreeSelectionHandler2 tsh;
		tsh = new TreeSelectionHandler2(this, tree);

		//
		//		TREE - MODEL MODIFICATIONS
		//
		tree.getSelectionModel().addTreeSelectionListener(tsh);
		// A toggle click count of 0 turns off JTree's own expand-on-click, leaving double-click
		// expansion to toggleSelected.
		tree.setToggleClickCount(0);
		tree.setShowsRootHandles(true);
		// Expansion events reach treeWillExpand before the tree shows the children, which is when
		// markers are replaced with loaded nodes.
		tree.addTreeWillExpandListener(this);
		NodeTreeRenderer treeRenderer = new NodeTreeRenderer(this);
		tree.setCellRenderer(treeRenderer);
		// The renderer also receives mouse motion, so it can react to where the pointer is over
		// the rows.
		tree.addMouseMotionListener(treeRenderer);
		tree.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 5, 0, 0));
		// Single selection keeps getLastSelectedPathComponent and getSelectionPath pointing at the
		// same node for openSelected and toggleSelected.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Row height comes from tree.rowHeight when present, otherwise 15 pixels; a non-numeric
		// value throws NumberFormatException out of this method.
		if(MainFrame3.resourceProps.getProperty("tree.rowHeight")==null)
			tree.setRowHeight(15);
		else
			tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));

		// Removes the previous tree's scroll pane so that treePanel's center holds only the new
		// one.
		if (this.treeScrollPane != null)
			treePanel.remove(this.treeScrollPane);
		this.treeScrollPane = new JScrollPane(tree);
		this.treeScrollPane.setMinimumSize(new Dimension(100, 50));
		this.treeScrollPane.setBorder(BorderFactory.createEmptyBorder(1,3,3,3));
		treePanel.add(this.treeScrollPane, BorderLayout.CENTER);
		
		// Lays treePanel out again so that the swapped scroll pane is displayed.
		treePanel.revalidate();
	}

	/**
	 * Needs a tree built by refresh or showWithoutColumns; it clears the selection of the tree
	 * currently shown.
	 */
	public void clearTreeSelection() {
		tree.clearSelection();
	}

	//
	//		LOAD DATA
	//
	private void loadChildren(ContextTreeNode par) {
		// Fills a category node with its top-level columns from getRootColumns and prunes each
		// column's subtree through pruneNode on the same DocumentQueries. A column is kept when some
		// descendant survives pruning. With no surviving descendants, it is kept only when its own
		// ID is in the set for the node's type. For example, column 7 under state 5000, with no
		// sub-columns and 7 in rulesIds, is kept and gets a "-" child.
		String text;
		boolean okFlag;

		DocumentQueries db = new DocumentQueries();
		ResultSet rs;
		ContextTreeNode node;

		try {

			// Columns are asked for by the category's type code alone; the category's index is not
			// passed.
			rs = db.getRootColumns(par.getState());
			// A null result leaves the category with no children, since treeWillExpand has already
			// removed the marker; the finally block still closes the database.
			if (rs == null) {
				 
				return;
			}
			
			while (rs.next()) {
				// The label is "Mnemonic Name" when a mnemonic is present and non-empty, otherwise
				// just Name; for example, mnemonic "A1" and name "Tax" give "A1 Tax".
				text = rs.getString("Mnemonic");
				if (text != null && !text.isEmpty())
					text += " " + rs.getString("Name");
				else
					text = rs.getString("Name");

				// The depth argument 1 marks first-level columns; pruneNode takes deeper levels
				// from the path length.
				node = new ContextTreeNode(this, new IconLabelItem(this, 
						NavigationIcons.getBookIcon(par.getState(), 1), text.trim()));

				// Columns inherit the category's type code, so the later set lookups, queries and
				// search mode all follow the category.
				node.setState(par.getState());
				int id = rs.getInt("ID");
				// The column ID goes into index; openSelected treats a non-zero index with order 0
				// and children as a whole column.
				node.setIndex(id);

				// pruneNode runs before this node is attached to the category, so path lengths
				// inside it count from this node: its direct children get 2.
				okFlag = pruneNode(node, db);

				// No surviving sub-columns, so the column is kept only if it holds current
				// documents itself, according to the set for its type.
				if (!okFlag) {
					okFlag = false;

					switch (node.getState()) {
					case 5000:
						okFlag = rulesIds.contains(node.getIndex());
					 
						break;
					case 10000:
						okFlag = thoughtsIds.contains(node.getIndex());
						break;
					case 12000:
						okFlag = customsThoughtsIds.contains(node.getIndex());
						break;
					case 15000:
						okFlag = courtIds.contains(node.getIndex());
						break;
					case 20000:
						okFlag = internationalCourtIds.contains(node.getIndex());
						break;
					case 25000:
						okFlag = modelsIds.contains(node.getIndex());
						break;
					case 30000:
						okFlag = europeLawIds.contains(node.getIndex());
						break;
					case 35000:
						okFlag = tariffIds.contains(node.getIndex());
						break;
					case 37000:
						okFlag = paragrafNewsIds.contains(node.getIndex());
						break;
					case 38000:
						okFlag = legalCommentsIds.contains(node.getIndex());
						break;
					case 39000:
						okFlag = legalQaIds.contains(node.getIndex());
						break;
					case 45000:
						okFlag = ePressCommentsIds.contains(node.getIndex());
						break;
					case 50000:
						okFlag = ePressQaIds.contains(node.getIndex());
						break;
					case 51000:
						okFlag = constitutionCommentsIds.contains(node.getIndex());
						break;
					case 52000:
						okFlag = constitutionQaIds.contains(node.getIndex());
						break;
					case 60000:
						okFlag = budgetCommentsIds.contains(node.getIndex());
						break;
					case 65000:
						okFlag = budgetQaIds.contains(node.getIndex());
						break;
					case 75000:
						okFlag = taxesCommentsIds.contains(node.getIndex());
						break;
					case 80000:
						okFlag = taxesQaIds.contains(node.getIndex());
						break;
					case 85000:
						okFlag = customsCommentsIds.contains(node.getIndex());
						break;
					case 86000:
						okFlag = customsQaIds.contains(node.getIndex());
						break;
					case 90000:
						okFlag = financialCommentsIds.contains(node.getIndex());
						break;
					case 91000:
						okFlag = financialQaIds.contains(node.getIndex());
						break;
					case 92500:
						okFlag = inspectorCommentsIds.contains(node.getIndex());
						break;
					case 93000:
						okFlag = inspectorQaIds.contains(node.getIndex());
						break;
					case 95000:
						okFlag = patternIds.contains(node.getIndex());
						break;
					}
					if (okFlag) {
						// Only these types get a "-" marker here, so expanding such a column loads
						// its scope groups; kept columns of other types stay leaves.
						if(node.getState()==5000 || node.getState()==10000 || node.getState()==12000 
								|| node.getState()==15000 || node.getState()==20000 || node.getState()==30000 || node.getState()==37000) {
							ContextTreeNode temp = new ContextTreeNode(this, "-");
							node.add(temp);
						}
						// Added after pruning, so the category only receives columns that lead to
						// documents.
						par.add(node);
					}
				} else if (node.getChildCount() > 0)
					par.add(node);
			}
		} catch (Exception e) {
			// Any exception, SQL or otherwise, ends the loop; columns already added stay in the
			// tree.
			e.printStackTrace();
			log.warn(e);
		}
		finally {
			// The connection shared with pruneNode's recursion is released only after the whole
			// subtree is built.
			db.close();
		}
	}

	/**
	 * Recursively loads the sub-columns of par from getChildColumns(index) and keeps only
	 * those that lead to current documents. Each child is attached, pruned by recursion, and
	 * removed when it has no surviving children and its ID is missing from the type's set. A kept
	 * childless child of type 5000, 10000, 12000, 15000, 20000 or 30000 also gets a "-" marker.
	 * The method returns true only if par ends up with children, and it runs one query per node,
	 * so the work grows with the size of the column hierarchy.
	 */
	private boolean pruneNode(ContextTreeNode par, DocumentQueries db) throws SQLException {
		String text;
		boolean okFlag;
		ResultSet rs;
		ContextTreeNode node;

		// The query uses this node's column ID, so par must have it set before the call; the
		// document types come from the filter.
		rs = db.getChildColumns(par.getIndex());
		// A null result is treated as having no sub-columns.
		if (rs == null) {
			return false;
		}

		// Becomes true once any row is read; together with the final child count it decides the
		// return value.
		boolean temp2 = false;
		while (rs.next()) {
			temp2 = true;
			text = rs.getString("Mnemonic");
			if (text != null && !text.isEmpty())
				text += " " + rs.getString("Name");
			else
				text = rs.getString("Name");
			// The Boolean user object is temporary; the real label is set at the end of this loop
			// pass, once the node's depth is known.
			node = new ContextTreeNode(this, new Boolean(true));

			node.setState(par.getState());
			int id = rs.getInt("ID");
			node.setIndex(id);
			// The child is attached before recursing, so getPath in deeper calls includes it when
			// computing icon depth.
			par.add(node);

			// Depth first: the whole subtree under this child is resolved, on the same DocumentQueries,
			// before the next row of rs is read.
			okFlag = pruneNode(node, db);
			// Reached when the child has no surviving sub-columns, so the child's own ID decides
			// whether it stays.
			if (!okFlag) {
				switch (node.getState()) {
				// For this type, and the next five that follow the same pattern, a kept leaf
				// column gets a "-" child, which treeWillExpand later replaces with scope groups.
				case 5000:
					if (rulesIds.contains(id))
						node.add(new ContextTreeNode(this, "-"));
					else
						par.remove(node);
					 
					break;
				case 10000:
					if (thoughtsIds.contains(id))
						node.add(new ContextTreeNode(this, "-"));
					else
						par.remove(node);
					 
					break;
				case 12000:
					if (customsThoughtsIds.contains(id))
						node.add(new ContextTreeNode(this, "-"));
					else
						par.remove(node);
					 
					break;
				case 15000:
					if (courtIds.contains(id))
						node.add(new ContextTreeNode(this, "-"));
					else
						par.remove(node);
					 
					break;
				case 20000:
					if (internationalCourtIds.contains(id))
						node.add(new ContextTreeNode(this, "-"));
					else
						par.remove(node);
					break;
				// For this type and the remaining ones, a kept leaf column gets no marker and
				// stays a leaf that openSelected can still query.
				case 25000:
					if (!modelsIds.contains(id))
						par.remove(node);
					break;
				case 30000:
					if (europeLawIds.contains(id))
						node.add(new ContextTreeNode(this, "-"));
					else
						par.remove(node);
					break;
				case 35000:
					if (!tariffIds.contains(id))
						par.remove(node);
					break;
				case 37000:
					if (!paragrafNewsIds.contains(id))
						par.remove(node);
					break;
				case 38000:
					if (!legalCommentsIds.contains(id))
						par.remove(node);
					break;
				case 39000:
					if (!legalQaIds.contains(id))
						par.remove(node);
					break;
				case 45000:
					if (!ePressCommentsIds.contains(id))
						par.remove(node);
					break;
				case 50000:
					if (!ePressQaIds.contains(id))
						par.remove(node);
					break;
				case 51000:
					if (!constitutionCommentsIds.contains(id))
						par.remove(node);
					break;
				case 52000:
					if (!constitutionQaIds.contains(id))
						par.remove(node);
					break;
				case 60000:
					if (!budgetCommentsIds.contains(id))
						par.remove(node);
					break;
				case 65000:
					if (!budgetQaIds.contains(id))
						par.remove(node);
					break;
				case 75000:
					if (!taxesCommentsIds.contains(id))
						par.remove(node);
					break;
				case 80000:
					if (!taxesQaIds.contains(id))
						par.remove(node);
					break;
				case 85000:
					if (!customsCommentsIds.contains(id))
						par.remove(node);
					break;
				case 86000:
					if (!customsQaIds.contains(id))
						par.remove(node);
					break;
				case 90000:
					if (!financialCommentsIds.contains(id))
						par.remove(node);
					break;
				case 91000:
					if (!financialQaIds.contains(id))
						par.remove(node);
					break;
				case 92500:
					if (!inspectorCommentsIds.contains(id))
						par.remove(node);
					break;
				case 93000:
					if (!inspectorQaIds.contains(id))
						par.remove(node);
					break;
				case 95000:
					if (!patternIds.contains(id))
						par.remove(node);
					break;
				}
			}

			// The icon depends on the depth. For example, a child of a first-level column has path
			// length 2 from the detached top node, and a grandchild has 3.
			node.setUserObject(new IconLabelItem(this, 
					NavigationIcons.getBookIcon(par.getState(), node.getPath().length), text));
		}

		// No children left means everything under par was pruned, however many rows were read.
		if (par.getChildCount() <= 0) {
			 
			return false;
		}

		// With children present, at least one row was read, so this returns true.
		return temp2;
	}

	/**
	 * Reloads the ID sets, then rebuilds the tree in the without-columns form. Categories get a
	 * "-" marker that loads scope groups directly, except 25000 and 35000, which get "+" and load
	 * their column hierarchy. Subtypes under groups get no marker and stay leaves that list their
	 * documents when selected. The new tree is swapped into treePanel as in refresh, and
	 * actionPerformed revalidates afterwards.
	 */
	public void showWithoutColumns() {
		// The sets must be current before the "+" categories use them in loadChildren.
		reloadData();

		// Keeps the radios consistent when this is called other than by a radio click.
		withColumnsRadio.setSelected(false);
		withoutColumnsRadio.setSelected(true);

		// ROOT NODE
		rootNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.atlas")), ""));
		// Hidden root with state 0, as in refresh.
		rootNode.setState(0);

		// RULES
		if (DocumentFilter.getInstance().isTypeVisible(5000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, NavigationIcons.getIcon(5000),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.rules")));
			categoryNode.setState(5000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			// With "-", treeWillExpand calls loadScopeNodes with this category's index of 0, so
			// the scope groups cover the whole type.
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// THOUGHTS
		if (DocumentFilter.getInstance().isTypeVisible(10000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, NavigationIcons.getIcon(10000),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.thoughts")));
			categoryNode.setState(10000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		//CUSTOMS THOUGHTS
		if (DocumentFilter.getInstance().isTypeVisible(12000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, NavigationIcons.getIcon(12000),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsThoughts")));
			categoryNode.setState(12000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// COURT
		if (DocumentFilter.getInstance().isTypeVisible(15000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.court")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.court")));
			categoryNode.setState(15000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// INTERNATIONAL COURT
		if (DocumentFilter.getInstance().isTypeVisible(20000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.internationalcourt")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.internationalcourt")));
			categoryNode.setState(20000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// MODELS
		if (DocumentFilter.getInstance().isTypeVisible(25000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.models")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.models")));
			categoryNode.setState(25000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			// With "+", this type goes through loadChildren instead, so its column hierarchy is
			// shown even in this mode.
			ContextTreeNode tempNode = new ContextTreeNode(this, "+");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}
		
		// EUROPEAN LEGISLATION
		if (DocumentFilter.getInstance().isTypeVisible(30000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.europe_law")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.europeLaw")));
			categoryNode.setState(30000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// TARIFF
		if (DocumentFilter.getInstance().isTypeVisible(35000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.tariff")), 
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.tariff")));
			categoryNode.setState(35000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "+");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// PARAGRAF INFO - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.paragraf.info.current")));
		// Same negative group codes as in refresh, so openSelected treats groups the same way in
		// both modes.
		categoryNode.setState(-5);

		// PARAGRAF INFO - NEWS
		if (DocumentFilter.getInstance().isTypeVisible(37000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info.news")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.paragraf.info.news")));
			subNode.setState(37000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			// No marker, so the subtype node is a leaf, and selecting it queries all its documents
			// through buildDocumentQuery.
			categoryNode.add(subNode);
			
			// As in refresh, this group is attached only when its single subtype is visible.
			rootNode.add(categoryNode);
		}

		// LEGAL INSTRUCTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.current")));
		categoryNode.setState(-6);

		// LEGAL INSTRUCTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(38000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.comments")));
			subNode.setState(38000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// LEGAL INSTRUCTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(39000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.qAndA")));
			subNode.setState(39000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// The group is attached only when one of its subtypes is visible, as in refresh.
		if (DocumentFilter.getInstance().isTypeVisible(38000) || DocumentFilter.getInstance().isTypeVisible(39000)) {
			rootNode.add(categoryNode);
		}

		// EPRESS - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.ePress")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress.current")));
		categoryNode.setState(-2);

		// EPRESS - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(45000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.comments")));
			subNode.setState(45000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// EPRESS - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(50000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.qAndA")));
			subNode.setState(50000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(45000) || DocumentFilter.getInstance().isTypeVisible(50000)) {
			rootNode.add(categoryNode);
		}

		// CONSTITUTION COURT INFORMER - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer")), 
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.current")));
		categoryNode.setState(-9);

		// CONSTITUTION COURT INFORMER - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(51000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.comments")));
			subNode.setState(51000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// CONSTITUTION COURT INFORMER - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(52000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.qAndA")));
			subNode.setState(52000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(51000) || DocumentFilter.getInstance().isTypeVisible(52000)) {
			rootNode.add(categoryNode);
		}

		// BUDGET - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.current")));
		categoryNode.setState(-3);

		// BUDGET - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(60000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.comments")));
			subNode.setState(60000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// BUDGET - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(65000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.qAndA")));
			subNode.setState(65000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(60000) || DocumentFilter.getInstance().isTypeVisible(65000)) {
			rootNode.add(categoryNode);
		}

		// TAXES - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.current")));
		categoryNode.setState(-4);

		// TAXES - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(75000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.comments")));
			subNode.setState(75000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// TAXES - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(80000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.qAndA")));
			subNode.setState(80000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(75000) || DocumentFilter.getInstance().isTypeVisible(80000)) {
			rootNode.add(categoryNode);
		}

		// CUSTOMS INSTRUCTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.current")));
		categoryNode.setState(-7);

		//CUSTOMS INSTRUCTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(85000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.comments")));
			subNode.setState(85000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// CUSTOMS INSTRUCTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(86000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.qAndA")));
			subNode.setState(86000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(85000) || DocumentFilter.getInstance().isTypeVisible(86000)) {
			rootNode.add(categoryNode);
		}

		// FINANCIAL INSTRUCTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.current")));
		categoryNode.setState(-8);

		// FINANCIAL INSTRUCTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(90000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.comments")));
			subNode.setState(90000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// FINANCIAL INSTRUCTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(91000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.qAndA")));
			subNode.setState(91000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(90000) || DocumentFilter.getInstance().isTypeVisible(91000)) {
			rootNode.add(categoryNode);
		}

		// INSPECTOR - CURRENT
		categoryNode = new ContextTreeNode(
				this, new IconLabelItem(this, 
					NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector")),
					MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.current")));
		categoryNode.setState(-10);

		// INSPECTOR - COMMENTS
		if (DocumentFilter.getInstance().isTypeVisible(92500)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector.comments")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.comments")));
			subNode.setState(92500);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		// INSPECTOR - Q&A
		if (DocumentFilter.getInstance().isTypeVisible(93000)) {
			subNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector.qAndA")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.qAndA")));
			subNode.setState(93000);
			subNode.setIndex(0);
			subNode.setOrder(0);
			subNode.setCount(0);
			categoryNode.add(subNode);
		}

		if (DocumentFilter.getInstance().isTypeVisible(92500) || DocumentFilter.getInstance().isTypeVisible(93000)) {
			rootNode.add(categoryNode);
		}

		// PATTERN
		if (DocumentFilter.getInstance().isTypeVisible(95000)) {
			categoryNode = new ContextTreeNode(
					this, new IconLabelItem(this, 
						NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.pattern")),
						MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.pattern")));
			categoryNode.setState(95000);
			categoryNode.setIndex(0);
			categoryNode.setOrder(0);
			categoryNode.setCount(0);
			ContextTreeNode tempNode = new ContextTreeNode(this, "-");
			categoryNode.add(tempNode);
			rootNode.add(categoryNode);
		}

		// SET TREE
		tree = new TooltipTree(rootNode);

		// Tree setup matches refresh apart from the ToolTipManager registration and the final
		// revalidate.
		tree.setRootVisible(false);

		tree.addMouseListener(this);
		TreeSelectionHandler2 tsh;
		tsh = new TreeSelectionHandler2(this, tree);

		// TREE MODIFICATIONS
		tree.getSelectionModel().addTreeSelectionListener(tsh);
		// JTree's own click toggling is off, as in refresh, so double clicks go through
		// toggleSelected.
		tree.setToggleClickCount(0);
		tree.setShowsRootHandles(true);
		tree.addTreeWillExpandListener(this);
		NodeTreeRenderer treeRenderer = new NodeTreeRenderer(this);
		tree.setCellRenderer(treeRenderer);
		tree.addMouseMotionListener(treeRenderer);
		tree.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 5, 0, 0));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		if(MainFrame3.resourceProps.getProperty("tree.rowHeight")==null)
			tree.setRowHeight(15);
		else
			tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));

		// Swaps the new scroll pane into treePanel; actionPerformed revalidates afterwards.
		if (this.treeScrollPane != null)
			this.treePanel.remove(this.treeScrollPane);
		this.treeScrollPane = new JScrollPane(tree);
		this.treeScrollPane.setMinimumSize(new Dimension(100, 50));
		this.treeScrollPane.setBorder(BorderFactory.createEmptyBorder(1,3,3,3));
		this.treePanel.add(this.treeScrollPane, BorderLayout.CENTER);
	}

	/**
	 * Fills a node with scope groups from getScopeOptions(state, index): one group node per run of
	 * equal Scope values, each holding one leaf per row with a non-null ID. Groups copy state and
	 * index from the parent and store the Scope in order. Leaves copy those three numbers and
	 * store the row ID in count. Rows with equal Scope must be adjacent, since a new group starts
	 * whenever Scope differs from the previous row.
	 */
	private void loadScopeNodes(ContextTreeNode parntNode) {
		DocumentQueries db = new DocumentQueries();

		try {
			ResultSet rs;
			ContextTreeNode node1 = null;
			ContextTreeNode node2;
			// -1 means no group has been opened yet, so the first row opens one.
			int lastScope = -1;
			rs = db.getScopeOptions(parntNode.getState(), parntNode.getIndex());
			if (rs != null) {
				while (rs.next()) {
					// Example: scopes 1, 1, 2 give two groups, the first with two leaves; scopes
					// 1, 2, 1 give three groups.
					if (lastScope != rs.getInt("Scope")) {
						node1 = new ContextTreeNode(
								this, new IconLabelItem(this, 
									NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.morePage")),
									rs.getString("ScopeLabel")));
						node1.setState(parntNode.getState());
						node1.setIndex(parntNode.getIndex());
						// openSelected passes this order to buildDocumentQuery when the group is
						// selected.
						node1.setOrder(rs.getInt("Scope"));
						lastScope = rs.getInt("Scope");
						parntNode.add(node1);
					}
					// A row with a null ID adds no leaf, so a scope group can exist with no
					// entries.
					if (rs.getObject("ID") != null) {
						node2 = new ContextTreeNode(this, new IconLabelItem(this, 
								NavigationIcons.getMinistarIcon(node1.getState()), rs.getString("IDLabel")));
						node2.setState(node1.getState());
						node2.setIndex(node1.getIndex());
						node2.setOrder(node1.getOrder());
						// count holds the row ID; selecting this leaf passes state, index, order
						// and count to buildDocumentQuery.
						node2.setCount(rs.getInt("ID"));
						node1.add(node2);
					}
				}
			}
		} catch (SQLException e) {
			// SQL errors are only printed; groups and leaves added before the failure remain.
			e.printStackTrace();
		}
		finally {
			db.close();
		}
	}

	/**
	 * Handles clicks on either radio by rebuilding with "+" markers through refresh or by calling
	 * showWithoutColumns. The radio's selection decides, not the event source, which lets
	 * reloadAndRefresh call this with a made-up event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (withColumnsRadio.isSelected())
			this.refresh("+");
		else
			this.showWithoutColumns();
		// Lays treePanel out again so the newly swapped scroll pane appears.
		treePanel.revalidate();		
	}

	/**
	 * Switches the content area to the content tab's list. For a real selection, it then clears its
	 * rows, sets its list type from the node's type code and writes a title built from the node's
	 * path. Finally it starts a ListLoadWorker with a query chosen from the node's four numbers.
	 */
	public void openSelected() {
		// This and the tab selection happen before the selection checks, so they apply even when
		// nothing is selected.
		owner.mainWindow.contentPanel.setListPanel(owner.mainWindow.contentPanel.contentTab);
		owner.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
		if (this.tree.getLastSelectedPathComponent() == null)
			return;

		// The hidden root has nothing to list.
		if (((ContextTreeNode) tree.getLastSelectedPathComponent()).getState() == 0) {
			return;
		}

		// clearRows runs while the table still has its previous list type; setListType follows.
		owner.mainWindow.contentPanel.contentTab.resultTable.clearRows();

		// result table list type for the selected document type
		switch (((ContextTreeNode) tree.getLastSelectedPathComponent()).getState()) {
		// Several type codes share a list type, and a state with no case leaves it unchanged.
		case 5000:  MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(1); break;
		case 10000:
		case 12000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(2); break;
		case 15000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(3); break;
		case 20000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(3); break;
		case 25000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(4); break;
		case 30000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(16); break;
		case 35000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(5); break;
		case 37000: 
		case 38000:
		case 39000:
		case 45000:
		case 50000:
		case 51000:
		case 52000:
		case 60000:
		case 65000:
		case 75000:
		case 80000:
		case 85000:
		case 86000:
		case 90000:
		case 91000:
		case 92500:
		case 93000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(7); break;
		case -5:
		case -6:
		case -2:
		case -9:
		case -3:
		case -4:
		case -7:
		case -8:
		case -10: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(10);
			  break;	
	
		case 40000: 
		case 55000: 
		case 70000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(6); break;
		case 95000: MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(18); break;		
		}

		// The same node is read again; single selection mode keeps all these reads consistent.
		ContextTreeNode slNode = (ContextTreeNode) tree.getLastSelectedPathComponent();
		// The TreePath holds the node's ancestors from the root down to the node.
		TreePath slPath = new TreePath(
				((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getPath());
		// The title joins every path element with " - ", starting from the hidden root; for root
		// text R, category "Rules" and column "A1 Tax" it reads R + " - Rules - A1 Tax".
		String title = slPath.getPathComponent(0).toString();
		for (int i = 1; i < slPath.getPathCount(); i++) {
			title += " - " + slPath.getPathComponent(i);
		}

		owner.mainWindow.contentPanel.contentTab.headerLabel.setText(
				(String) MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.content")+title);

		if(slNode.getState()!=0){
			try {				

				DocumentQueries db = new DocumentQueries();
				String query = "";
				// A column node (non-zero index, order 0) that has children is queried as a whole
				// column. Every other node, including categories, scope groups and leaves, goes
				// through buildDocumentQuery with all four numbers. For example, a scope leaf with
				// index 7, order 2 and count 40 gives buildDocumentQuery(state, 7, 2, 40).
				if (slNode.getIndex() != 0 && slNode.getOrder() == 0 && slNode.getChildCount() != 0)
					query=db.buildColumnDocumentsQuery(slNode.getState(), slNode.getIndex());
				else
					query=db.buildDocumentQuery(slNode.getState(), slNode.getIndex(), slNode.getOrder(), slNode.getCount());
				// A null query starts nothing, so the list already shown stays.
				if (query!=null)
					ListLoadWorker.start(query).execute();
				// The DocumentQueries is closed once the query text is built; only the string is handed
				// to ListLoadWorker.
				db.close();
			} catch (Exception ex) {
				// Failures are logged as warnings; the title and mode set above remain.
				log.warn(ex);
			}
		}
	}

	/**
	 * Collapsing needs no work; loaded children are kept for the next expansion.
	 */
	@Override
	public void treeWillCollapse(TreeExpansionEvent event) {
	}

	/**
	 * Replaces a marker child with loaded content just before the node expands: "-" leads to
	 * loadScopeNodes and "+" to loadChildren. Either way, only nodes with order and count 0 load;
	 * others just lose the marker. Once real children replace the marker, later expansions find no
	 * marker and keep the loaded nodes.
	 */
	@Override
	public void treeWillExpand(TreeExpansionEvent event) {
		TreePath tp = event.getPath();
		ContextTreeNode ztNode = (ContextTreeNode) tp.getLastPathComponent();
		// Leaves have nothing to load.
		if (ztNode.isLeaf()) {
			return;
		}
		if (ztNode.getChildCount() == 0) {
			return;
		}
		// "-" and "+" placeholder children mark nodes whose content is loaded on first expansion
		if ((ztNode.getChildAt(0)).toString().equals("-")) {
			// Wait cursor over this panel while the database is queried on the Swing event thread.
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The marker is removed first, so the loaded nodes become the only children.
			ztNode.removeAllChildren();
			
			if (ztNode.getOrder() == 0 && ztNode.getCount() == 0) 
				loadScopeNodes(ztNode);
			
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// Checked after the "-" branch; a marker child is either "-" or "+", so at most one branch
		// loads.
		if (ztNode.getChildCount() > 0 && (ztNode.getChildAt(0)).toString().equals("+")) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			ztNode.removeAllChildren();
		
			if (ztNode.getOrder() == 0 && ztNode.getCount() == 0)
				loadChildren(ztNode);
		
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * Acts on the current selection. On a double click it expands and opens a collapsed node, or
	 * collapses an expanded one without opening it. Otherwise it opens the selection. Any running
	 * list load is stopped before openSelected starts another.
	 */
	final void toggleSelected() {
		// The wait cursor is put on the content tab's result table before any list load starts.
		owner.mainWindow.contentPanel.contentTab.resultTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		TreePath path = this.tree.getSelectionPath();
		if (doubleClick) {
			if (this.tree.isCollapsed(path)) {
				// Expanding fires treeWillExpand, so markers are replaced before openSelected
				// reads the child count to choose its query.
				this.tree.expandPath(path);
				// The running list load is stopped before openSelected starts a new one.
				ListLoadWorker.stopCurrent(true);
				openSelected();
				return;
			}
			// Collapsing leaves the current list as it is.
			this.tree.collapsePath(path);
			owner.mainWindow.contentPanel.contentTab.resultTable.setCursor(Cursor.getDefaultCursor());
		} else {
			ListLoadWorker.stopCurrent(true);
			openSelected();
		}
	}

	/**
	 * Only mouseClicked does anything; entering, exiting, pressing and releasing need no handling.
	 */
	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	/**
	 * Handles every click on the tree. The row under the pointer is selected, a single click
	 * brings the search tab forward, and a double click goes to toggleSelected. Clicks that hit no
	 * row do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent se) {

		Point p = se.getPoint();

		// Events from another component are converted into tree coordinates before hit-testing.
		if (se.getComponent() != tree) {
			p = SwingUtilities.convertPoint(se.getComponent(), p, tree);
		}
		
		// -1 means there is no row under the point.
		if (tree.getRowForLocation(p.x, p.y) == -1)
			return;
		
		TreePath tpath;
	
		tpath = tree.getPathForLocation(p.x, p.y);
		// Selecting here fires the tree's selection listeners, including the TreeSelectionHandler2
		// attached when the tree was built.
		tree.setSelectionPath(tpath);
		
		// Any click count above 1 counts as a double click, so a triple click is handled the same
		// way.
		if (se.getClickCount() > 1) {
			doubleClick = true;
		} else {
			doubleClick = false;
		}

		if (doubleClick) {
			toggleSelected();
		} else {
			// Index 4 is the same tab that openSelected selects.
			owner.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
		}
	}

	/**
	 * Reloads the column sets, then rebuilds the tree in whichever mode the radios show; in the
	 * without-columns mode, showWithoutColumns reloads the sets a second time.
	 */
	public void reloadAndRefresh() {
	    reloadData();
		// actionPerformed ignores the event source and only reads the radio selection.
		this.actionPerformed(new ActionEvent(withColumnsRadio, 0, ""));
	}
}
