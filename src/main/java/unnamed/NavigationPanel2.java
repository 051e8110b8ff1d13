/*
 * Builds and drives a Swing navigation tree of publications. A hidden root holds up to nine
 * category nodes, chosen by which document types the DocumentFilter singleton lets through, and
 * loadItems hangs year, issue, document type and column nodes beneath them from one ordered query.
 * Each node carries a node type and a row index, and those two numbers tie tree construction to
 * openSelectedNode, which turns the selected node into a query string and hands it to
 * FavoritesSearchWorker. Mouse clicks select the row under the pointer, and a double click expands
 * or collapses that row and starts a search. buildTree must run before any other method, because
 * the tree field is created there.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * Registers itself as the mouse listener of its own tree; only mouseClicked does any work, and the
 * other four listener methods are empty.
 */
public class NavigationPanel2 extends JPanel implements MouseListener {

    /**
     * Shared by all instances; its debug messages trace tree initialisation and the node chosen
     * for the rights lookup.
     */
    private static final Logger logger = Logger.getLogger(NavigationPanel2.class);

    /**
     * Owner whose mainWindow.contentPanel chain gives openSelectedNode and handleDoubleClick the
     * status label, progress panel, favorites tab and button panel they update.
     */
    public NavigationPanel3 frame;
    /**
     * Created by buildTree around a panel that holds the tree; null until then.
     */
    public JScrollPane scrollPane;
    /**
     * Null until buildTree runs; every method except the constructor dereferences it, so they all
     * need buildTree to have run first.
     */
    public TooltipTree tree;

    /*Root node*/
    private IndexedTreeNode root = null;
    /* 1st level nodes */
    private IndexedTreeNode epressNode = null;
    /**
     * Each category node is created with node type 100 and a fixed row index from 1 to 9.
     * loadItems matches that index against the Magazine column, and typeMask and getRightsForNode
     * map it to a mask. A field stays null when the filter hides all of its document types, so
     * every use checks it for null.
     */
    private IndexedTreeNode courtNode = null;
    private IndexedTreeNode budgetNode = null;
    private IndexedTreeNode taxesNode = null;
    private IndexedTreeNode legalNode = null;
    private IndexedTreeNode customsNode = null;
    private IndexedTreeNode financialNode = null;
    private IndexedTreeNode inspectorNode = null;
    private IndexedTreeNode infoNode = null;


    /**
     * Delegates to the tree, so it needs buildTree to have run.
     */
    public void clearSelection() {
        tree.clearSelection();
    }

    public TooltipTree getTree() {
        return tree;
    }

    /**
     * Only stores the owner and sets the layout; the tree and scroll pane come later from
     * buildTree.
     */
    public NavigationPanel2(NavigationPanel3 frame) {
        this.frame = frame;
        setLayout(new BorderLayout());
    }

    /**
     * Builds the node hierarchy, creates the tree on it and places it in this panel inside a
     * bordered scroll pane. Category nodes are added in a fixed order, and that order is the order
     * the user sees. The year, issue, type and column levels are filled later by loadItems.
     */
    public void buildTree() {

        logger.debug("Initializing");
        // The root gets an empty label and is hidden once the tree is made, so it only serves as
        // the common parent of the category nodes.
        root = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), ""), 0, 0);
        // A category appears only if at least one of the document types it holds is visible in the
        // filter. Info depends on type 37000 alone, and each category below depends on two or
        // three types, the same types loadItems maps to that category's document type nodes.
        if (DocumentFilter.getInstance().isTypeVisible(37000)) {//Obavijesti
            infoNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.info")), 100, 1);
            // A placeholder child makes the category show an expand handle before its real
            // children exist, since a node with no children is drawn as a leaf. The placeholder
            // has node type 0, which no case of openSelectedNode handles.
            infoNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(infoNode);
        }


        if (DocumentFilter.getInstance().isTypeVisible(38000) || DocumentFilter.getInstance().isTypeVisible(39000)) {
            legalNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.legalInstructor")), 100, 2);
            legalNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(legalNode);
        }

        // ePress is shown for any of 40000, 45000 or 50000, the three types loadItems maps to node
        // types 3, 4 and 5.
        if (DocumentFilter.getInstance().isTypeVisible(40000) || DocumentFilter.getInstance().isTypeVisible(45000) || DocumentFilter.getInstance().isTypeVisible(50000)) {
            epressNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.ePress")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.epress")), 100, 3);
            epressNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(epressNode);

        }

        if (DocumentFilter.getInstance().isTypeVisible(51000) || DocumentFilter.getInstance().isTypeVisible(52000)) {
            courtNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.constitutionCourtInformer")), 100, 4);
            courtNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(courtNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(55000) || DocumentFilter.getInstance().isTypeVisible(60000) || DocumentFilter.getInstance().isTypeVisible(65000)) {
            budgetNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.budget")), 100, 5);
            budgetNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(budgetNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(70000) || DocumentFilter.getInstance().isTypeVisible(75000) || DocumentFilter.getInstance().isTypeVisible(80000)) {
            taxesNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.taxes")), 100, 6);
            taxesNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(taxesNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(85000) || DocumentFilter.getInstance().isTypeVisible(86000)) {
            customsNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.customsInstructor")), 100, 7);
            customsNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(customsNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(90000) || DocumentFilter.getInstance().isTypeVisible(91000)) {
            financialNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.financialInstructor")), 100, 8);
            financialNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(financialNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(92500) || DocumentFilter.getInstance().isTypeVisible(93000)) {
            inspectorNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.inspector")), 100, 9);
            inspectorNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, null, MainFrame3.displayProps.getProperty("navigationPanel.please.wait")), 0, 0));
            root.add(inspectorNode);
        }
        // The tree is built only after all category nodes are attached, so its initial model
        // already holds the full first level.
        tree = new TooltipTree(root);
        // A JTree shows tooltips only once it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        // The root has a blank label, so it is hidden. setShowsRootHandles below keeps expand
        // handles on the first level, which would otherwise lose them once the root is hidden.
        tree.setRootVisible(false);
        // Sends clicks to mouseClicked, which selects the row under the pointer and handles double
        // clicks.
        tree.addMouseListener(this);

        // Selection changes go to TreeSelectionHandler3, which receives this panel and the tree;
        // the setSelectionPath call in mouseClicked is one source of those events.
        TreeSelectionHandler3 selectionHandler = new TreeSelectionHandler3(this, tree);
        tree.getSelectionModel().addTreeSelectionListener(selectionHandler);
        // A toggle click count of 0 stops the tree from expanding or collapsing a node by itself
        // on a double click. That is left to handleDoubleClick, which also starts the search;
        // without this setting both would toggle the same node on one double click.
        tree.setToggleClickCount(0);
        tree.setShowsRootHandles(true);
        // Single selection lets openSelectedNode and handleDoubleClick work from one last-selected
        // path component.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Row height comes from the tree.rowHeight resource property and defaults to 15 pixels. A
        // value that is not an integer makes Integer.parseInt throw NumberFormatException, and
        // buildTree stops before the tree is placed in the panel.
        if (MainFrame3.resourceProps.getProperty("tree.rowHeight") == null) {
            tree.setRowHeight(15);
        } else {
            tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
        }
        // The same renderer object draws the cells and listens for mouse motion, so it can follow
        // the row under the pointer.
        TreeHoverRenderer renderer = new TreeHoverRenderer(this);
        tree.setCellRenderer(renderer);
        tree.addMouseMotionListener(renderer);

        // The border leaves 3 pixels above and 5 on the left, keeping the first row and its icons
        // off the edge.
        Border emptyBorder = BorderFactory.createEmptyBorder(3, 5, 0, 0);
        tree.setBorder(emptyBorder);

        // The tree sits in a panel with a lowered bevel border, and that panel, not the tree
        // itself, is the scroll pane's view.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        panel.add(tree);
        // A minimum size of 100 by 50 keeps the scroll pane from collapsing to nothing when a
        // surrounding layout shrinks it.
        scrollPane = new JScrollPane(panel);
        scrollPane.setMinimumSize(new Dimension(100, 50));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 3, 3, 3));
        // Added with no constraint, so BorderLayout puts it in the center, where it fills this
        // panel.
        add(scrollPane);
    }

    /**
     * Loads the years, issues, document types and columns below the top level nodes.
     */
    public void loadItems() {

        // Reads one flat result set and turns it into four levels by change detection. A new
        // Magazine starts a new year sequence, a change of PublisherYear starts a year node, a
        // change of ID starts an issue node and a change of Type starts a document type node, and
        // every row adds one column node. This works only if the rows come grouped in that order;
        // rows for one issue split across the set would produce duplicate year, issue or type
        // nodes. magazine and type start at 0, so the first row always counts as a change.
        int magazine = 0;
        int rowMagazine, rowYear, column, row;
        DocumentQueries documentQueries = new DocumentQueries();
        IndexedTreeNode yearNode, issueNode, typeNode;


        // The three cursors start as unlabeled nodes with row index 0 that are never attached, so
        // the first real year and issue always differ from them. The code resets them the same way
        // whenever a higher level changes.
        yearNode = new IndexedTreeNode(this, null, 0, 0);
        issueNode = new IndexedTreeNode(this, null, 0, 0);
        typeNode = new IndexedTreeNode(this, null, 0, 0);

        int type = 0;

        try {
            // Each row is one column of one document type in one issue. The columns read are
            // Magazine, PublisherYear, ID, Number, Title, Type, ColumnID and ColumnName.
            ResultSet rs = documentQueries.getEPressIssues();
            while (rs.next()) {
                rowMagazine = rs.getInt("Magazine");
                // A new Magazine replaces the year cursor with a node of row index 0, so the next
                // year is treated as new even when it equals the last year of the previous
                // magazine. For example, a row with Magazine 3 and year 2010 followed by one with
                // Magazine 5 and year 2010 gives two separate 2010 nodes, one under each category.
                if (magazine != rowMagazine) {
                    magazine = rowMagazine;
                    yearNode = new IndexedTreeNode(this, null, 0, 0);
                }

                rowYear = rs.getInt("PublisherYear");
                // Year nodes get node type 1 and the year as their row index, which
                // openSelectedNode passes to getEPressDocuments.
                if (yearNode.getRowIndex() != rowYear) {
                    yearNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.twoBooks")), "" + rowYear), 1, rowYear);
                    // Magazine values 1 to 9 pick the category with the same row index. When that
                    // category is hidden its field is null, and for other values no case matches;
                    // in both cases the year node, and everything later hung on it, stays outside
                    // the tree.
                    switch (magazine) {
                        case 1:
                            if (infoNode != null) infoNode.add(yearNode);
                            break;
                        case 2:
                            if (legalNode != null) legalNode.add(yearNode);
                            break;
                        case 3:
                            if (epressNode != null) epressNode.add(yearNode);
                            break;
                        case 4:
                            if (courtNode != null) courtNode.add(yearNode);
                            break;
                        case 5:
                            if (budgetNode != null) budgetNode.add(yearNode);
                            break;
                        case 6:
                            if (taxesNode != null) taxesNode.add(yearNode);
                            break;
                        case 7:
                            if (customsNode != null) customsNode.add(yearNode);
                            break;
                        case 8:
                            if (financialNode != null) financialNode.add(yearNode);
                            break;
                        case 9:
                            if (inspectorNode != null) inspectorNode.add(yearNode);
                            break;
                    }
                    // A new year resets the issue cursor, so the first issue of that year always
                    // gets its own node.
                    issueNode = new IndexedTreeNode(this, null, 0, 0);
                }


                row = rs.getInt("ID");
                // Issue nodes use node type 2 and the issue ID as their row index. Each label
                // starts with "Broj: ", the text openSelectedNode later searches for in the
                // selection path; for example, Number 4 and Title X give the label "Broj: 4 X".
                if (issueNode.getRowIndex() != row) {
                    issueNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.oneBook")), "Broj: " + rs.getInt("Number") + " " + rs.getString("Title")), 2, rs.getInt("ID"));
                    yearNode.add(issueNode);
                    // A new issue resets both the type cursor and type to 0, so its first document
                    // type always opens a new node, even when it equals the last type of the
                    // previous issue.
                    typeNode = new IndexedTreeNode(this, null, 0, 0);
                    type = 0;
                }
                // Each document type code maps to its own node type, and the issue ID becomes the
                // row index; codeToType is the exact inverse of this switch. For example, a row
                // with Type 45000 and ID 17 gives a node with node type 4 and row index 17.
                if (type != rs.getInt("Type")) {
                    type = rs.getInt("Type");
                    switch (rs.getInt("Type")) {
                        case 37000: //Obavijesti u godistu
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(37000), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.info.news")), 30, rs.getInt("ID"));
                            break;

                        case 38000: //Legal instructor comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(38000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.comments")), 44, rs.getInt("ID"));
                            break;
                        case 39000: //Legal instructor Q & A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(39000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.qAndA")), 45, rs.getInt("ID"));
                            break;
                        case 40000:  //ePress novosti
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(40000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.news")), 3, rs.getInt("ID"));
                            break;
                        case 45000: //ePress komentari
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(45000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.comments")), 4, rs.getInt("ID"));
                            break;
                        case 50000: //ePress Q & A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(50000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.qAndA")), 5, rs.getInt("ID"));
                            break;
                        case 51000://Constitution court comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(51000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.comments")), 7, rs.getInt("ID"));
                            break;
                        case 52000: //Constitution court Q&A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(52000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.qAndA")), 8, rs.getInt("ID"));
                            break;
                        case 55000://Budget news
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(55000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.news")), 13, rs.getInt("ID"));
                            break;
                        case 60000: //Budget comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(60000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.comments")), 14, rs.getInt("ID"));
                            break;
                        case 65000: // Budget Q&A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(65000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.qAndA")), 15, rs.getInt("ID"));
                            break;
                        case 70000://Taxes news
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(70000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.news")), 23, rs.getInt("ID"));
                            break;
                        case 75000: //Taxes comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(75000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.comments")), 24, rs.getInt("ID"));
                            break;
                        case 80000: // Taxes Q&A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(80000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.qAndA")), 25, rs.getInt("ID"));
                            break;
                        case 85000: //Customs comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(85000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.comments")), 54, rs.getInt("ID"));
                            break;
                        case 86000: // Cusoms Q&A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(86000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.qAndA")), 55, rs.getInt("ID"));
                            break;
                        case 90000: //Financial comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(90000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.comments")), 64, rs.getInt("ID"));
                            break;
                        case 91000: // Financial Q&A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(91000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.qAndA")), 65, rs.getInt("ID"));
                            break;
                        case 92500: // Inspector comments
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(92500), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.comments")), 84, rs.getInt("ID"));
                            break;
                        case 93000: // Inspector Q&A
                            typeNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.getIcon(93000), MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.qAndA")), 85, rs.getInt("ID"));
                            break;
                    }
                    //Add the type node to the issue node
                    issueNode.add(typeNode);
                }

                column = rs.getInt("ColumnID");
                // Every row adds a column leaf under the current type node, with node type 60 and
                // ColumnID as its row index, so consecutive rows with the same issue and Type
                // collect under one type node. For example, two rows that differ only in ColumnID,
                // 5 and 6, give two leaves under the same type node.
                typeNode.add(new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.brownBookIcon, rs.getString("ColumnName")), 60, column));
            }
        } catch (Exception ex) {
            // Any failure, including a database error, is logged and ends the loop early. Nodes
            // already attached stay in place, so the tree can show only part of the hierarchy.
            logger.warn(ex);
            ex.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the DocumentQueries instance created above is
            // always closed.
            documentQueries.close();
        }
    }

    /**
     * Rebuilds the first level from the current filter, then reloads everything below it. The new
     * category nodes get no placeholder child, so they show contents only where loadItems attaches
     * years to them.
     */
    public void refreshTree() {
        if (infoNode != null) infoNode.removeAllChildren();
        if (legalNode != null) legalNode.removeAllChildren();
        if (epressNode != null) epressNode.removeAllChildren();
        if (budgetNode != null) budgetNode.removeAllChildren();
        if (taxesNode != null) taxesNode.removeAllChildren();
        if (courtNode != null) courtNode.removeAllChildren();
        if (customsNode != null) customsNode.removeAllChildren();
        if (financialNode != null) financialNode.removeAllChildren();
        if (inspectorNode != null) inspectorNode.removeAllChildren();
        // Clearing the root detaches every category, so the first level below is built again from
        // scratch.
        if (root != null) root.removeAllChildren();

        // Visibility is checked again so the first level follows the filter as it is now. The row
        // indexes 1 to 9 are the same as in buildTree, which keeps the Magazine mapping in
        // loadItems valid.
        if (DocumentFilter.getInstance().isTypeVisible(37000)) { // Obavijesti
            infoNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.info")), 100, 1);
            root.add(infoNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(38000) || DocumentFilter.getInstance().isTypeVisible(39000)) {
            legalNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.legalInstructor")), 100, 2);
            root.add(legalNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(40000) || DocumentFilter.getInstance().isTypeVisible(45000) || DocumentFilter.getInstance().isTypeVisible(50000)) {
            epressNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.epress")), 100, 3);
            root.add(epressNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(51000) || DocumentFilter.getInstance().isTypeVisible(52000)) {
            courtNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.constitutionCourtInformer")), 100, 4);
            root.add(courtNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(55000) || DocumentFilter.getInstance().isTypeVisible(60000) || DocumentFilter.getInstance().isTypeVisible(65000)) {
            budgetNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.budget")), 100, 5);
            root.add(budgetNode);
        }

        if (DocumentFilter.getInstance().isTypeVisible(70000) || DocumentFilter.getInstance().isTypeVisible(75000) || DocumentFilter.getInstance().isTypeVisible(80000)) {
            taxesNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.taxes")), 100, 6);
            root.add(taxesNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(85000) || DocumentFilter.getInstance().isTypeVisible(86000)) {
            customsNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.customsInstructor")), 100, 7);
            root.add(customsNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(90000) || DocumentFilter.getInstance().isTypeVisible(91000)) {
            financialNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.financialInstructor")), 100, 8);
            root.add(financialNode);
        }
        if (DocumentFilter.getInstance().isTypeVisible(92500) || DocumentFilter.getInstance().isTypeVisible(93000)) {
            inspectorNode = new IndexedTreeNode(this, new TreeIconLabel(this, NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")), MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.inspector")), 100, 9);
            root.add(inspectorNode);
        }
        // The nodes were changed directly rather than through the model, so nodeStructureChanged
        // on the root must follow loadItems; without it the tree would keep drawing the old
        // structure and its cached rows.
        loadItems();
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(root);
    }

    /**
     * Refresh all nodes. Reload available periods from database
     */
    public void resetNodes() {

        // Keeps the existing category nodes and only replaces what lies beneath them, so unlike
        // refreshTree it does not react to filter changes on the first level. The placeholder
        // children added by buildTree are removed too.
        if (infoNode != null) infoNode.removeAllChildren();
        if (legalNode != null) legalNode.removeAllChildren();
        if (epressNode != null) epressNode.removeAllChildren();
        if (budgetNode != null) budgetNode.removeAllChildren();
        if (taxesNode != null) taxesNode.removeAllChildren();
        if (courtNode != null) courtNode.removeAllChildren();
        if (customsNode != null) customsNode.removeAllChildren();
        if (financialNode != null) financialNode.removeAllChildren();
        if (inspectorNode != null) inspectorNode.removeAllChildren();

        // As in refreshTree, changes made directly on the nodes reach the view only through the
        // model notification that follows.
        loadItems();
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(root);
    }

    /**
     * Returns the document type mask for a category node's row index; the node type 100 case of
     * openSelectedNode uses it. Row index 3, and any value outside 1 to 9, keeps the starting
     * value 224. Row index 1 reads the mask of type 37000 from CategoryRegistry and keeps 224 if
     * that lookup throws SQLException. For example, row index 6 gives 98304.
     */
    private int typeMask(int rowIndex) {
        // ePress mask unless the top level node selects another one
        int mask = 224;
        if (rowIndex == 9) {//Inspector
            mask = 18432;
        } else if (rowIndex == 1) {//Info
            try {
                mask = CategoryRegistry.getInstance().getEntry(37000).getPonder();
            } catch (Exception e) {
                // the default mask stays
            }
        } else if (rowIndex == 4) {
            mask = 201326592;
        } else if (rowIndex == 5) {
            mask = 12288;
        } else if (rowIndex == 6) {
            mask = 98304;
        } else if (rowIndex == 2) {
            mask = 1572864;
        } else if (rowIndex == 7) {
            mask = 6291456;
        } else if (rowIndex == 8) {
            mask = 25165824;
        }
        return mask;
    }

    /**
     * Maps a document type node to its document type.
     */
    private int codeToType(int nodeType) {
        // Inverse of the type switch in loadItems: node type 4 gives 45000. Any node type that is
        // not a document type node, such as 1, 2, 60 or 100, gives 0.
        switch (nodeType) {
            case 3:
                return 40000;
            case 4:
                return 45000;
            case 5:
                return 50000;
            case 13:
                return 55000;
            case 14:
                return 60000;
            case 15:
                return 65000;
            case 7:
                return 51000;
            case 8:
                return 52000;
            case 23:
                return 70000;
            case 24:
                return 75000;
            case 25:
                return 80000;
            case 30:
                return 37000;
            case 44:
                return 38000;
            case 45:
                return 39000;
            case 54:
                return 85000;
            case 55:
                return 86000;
            case 64:
                return 90000;
            case 65:
                return 91000;
            case 84:
                return 92500;
            case 85:
                return 93000;
            default:
                return 0;
        }
    }

    /**
     * Returns a rights value taken from the row index of the node's parent; for the year nodes
     * that openSelectedNode passes, that is the category's row index. The constants match
     * typeMask, except that row index 3 is an explicit case and an unknown index or a failed
     * registry lookup gives 0 instead of 224. A node directly under the hidden root has a parent
     * with row index 0, so it gets 0. The cast holds because every node built in this class is an
     * IndexedTreeNode.
     */
    private int getRightsForNode(IndexedTreeNode node) {
        IndexedTreeNode parent = (IndexedTreeNode) node.getParent();
        logger.debug("SELECTED :: " + node + " - pareent ::" + parent);
        switch (parent.getRowIndex()) {
            case 9: // Inspector
                return 18432;
            case 1: // Info
                // Type 37000 has no fixed constant here; its value comes from CategoryRegistry on
                // each call, and a SQLException is printed and mapped to 0.
                try {
                    return CategoryRegistry.getInstance().getEntry(37000).getPonder();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            case 2: // Legal instructor
                return 1572864;
            case 3: //EPress
                return 224;
            case 4: // Constitution court informer
                return 201326592;
            case 5: // Budget
                return 12288;
            case 6: //Taxes
                return 98304;
            case 7: // Customs
                return 6291456;
            case 8: // Financial instructor
                return 25165824;
            default:
                return 0;
        }

    }

    /**
     * Turns the selected node into a query string and starts a FavoritesSearchWorker for it,
     * updating the status label on the way. The node type chooses the query: 1 for a year, 2 for
     * an issue, the document type codes from loadItems, 60 for a column and 100 for a category.
     * Any other node type, such as a placeholder, runs no query.
     */
    public void openSelectedNode() {

        // The content panel is switched and tab 4 chosen before the null check, so the view
        // changes even when nothing is selected.
        frame.mainWindow.contentPanel.setListPanel(frame.mainWindow.contentPanel.ePressTab);
        frame.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
        if (tree.getLastSelectedPathComponent() == null)
            return;
        // The ePress table's list type 10 is set only once a node is selected.
        frame.mainWindow.contentPanel.ePressTab.resultTable.setListType(10);
        TreePath tp = new TreePath(((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getPath());
        // TreePath.toString gives the strings of the path's nodes in square brackets, separated by
        // a comma and a space. Cutting the brackets and turning each comma into a space yields one
        // line, which the document type cases cut from "Broj", the prefix of issue labels, onward.
        // For example, "[a, b, 2010, Broj: 4 X, News]" becomes "a  b  2010  Broj: 4 X  News", and
        // the status shows "Broj: 4 X  News". Those cases therefore need a node containing "Broj"
        // on the selected path.
        String raw = tp.toString();
        raw = raw.substring(1, raw.length() - 1);
        String stmp = raw.replace(",", " ");

        // Used here only to build query strings; it is closed after the switch, once the strings
        // have been handed to the workers.
        DocumentQueries documentQueries = new DocumentQueries();
        switch (((IndexedTreeNode) tree.getLastSelectedPathComponent()).getNodeType()) {

            case 1:       // GODISTE
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - Godi\u0161te " + ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());
                // For a year node the row index is the year itself, and the rights come from its
                // category through getRightsForNode.
                int year = ((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex();
                String yearQuery;
                logger.debug(" SELECTED :: " + year);
                yearQuery = documentQueries.getEPressDocuments(year, getRightsForNode((IndexedTreeNode) tree.getLastSelectedPathComponent()));
                FavoritesSearchWorker.start(yearQuery).execute();
                break;

            case 2:      // BROJ
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());
                String issueQuery;
                // For an issue node the row index is the issue ID read by loadItems.
                issueQuery = documentQueries.buildEPressIssueDocumentsQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex());
                FavoritesSearchWorker.start(issueQuery).execute();
                break;

            case 3: // EPress novosti
                // In every document type case the row index is the issue ID, and the type code
                // passed is the one loadItems mapped to this node type. Each case must therefore
                // stay paired with its entry in that switch.
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 40000)).execute();
                break;

            case 4: // EPress komentari
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 45000)).execute();
                break;

            case 5: // EPress QA
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 50000)).execute();
                break;

            case 7: // Konstitucijski komentari
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 51000)).execute();
                break;
            case 8: // Konstitucijski Q& A
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 52000)).execute();
                break;

            case 54: // Komentari carinske informacije
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 85000)).execute();
                break;
            case 55: // QA carinske informacije
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 86000)).execute();
                break;
            case 64: // Financijski komentari
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 90000)).execute();
                break;
            case 65: // QA financijski instruktor
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 91000)).execute();
                break;
            case 84: // Inspektorske informacije komnetari
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 92500)).execute();
                break;
            case 85: // Inspektorske informacije Q & A
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 93000)).execute();
                break;
            case 13: // Budget novosti
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 55000)).execute();
                break;

            case 14: // Budget komentari
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 60000)).execute();
                break;

            case 15: //Budget Q&A
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 65000)).execute();
                break;
            case 23: // Taxes novosti
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 70000)).execute();

                break;
            case 24: // Taxes komentari
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 75000)).execute();
                break;
            case 25: //Taxes Q&A
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 80000)).execute();
                break;
            case 30: // Obavijesti
                // Info documents use their own label prefix instead of the ePress one used by the
                // other document type cases.
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.ePressPanel.info.news") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 37000)).execute();
                break;
            //_________Pravni instruktor_________________

            case 44: // Legal comments
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 38000)).execute();
                break;

            case 45: //Legal QA
                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + stmp.substring(stmp.indexOf("Broj"), stmp.length()));
                FavoritesSearchWorker.start(documentQueries.buildEPressDocumentsByTypeQuery(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex(), 39000)).execute();
                break;

            case 60: // Rubrike

                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - Rubrika " + ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());

                // A column node's parent is its document type node. The parent's row index
                // supplies the issue ID, codeToType turns the parent's node type back into the
                // document type code, and the column's own row index is the ColumnID. For example,
                // column 6 under a node with node type 4 and row index 17 queries issue 17, type
                // 45000, column 6.
                IndexedTreeNode parent = (IndexedTreeNode) ((IndexedTreeNode) tree.getLastSelectedPathComponent()).getParent();
                String columnQuery;
                columnQuery = documentQueries.buildEPressDocumentsByColumnQuery(parent.getRowIndex(), codeToType(parent.getNodeType()), ((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex());
                FavoritesSearchWorker.start(columnQuery).execute();
                break;

            case 100:      //BINDING definition node level

                frame.mainWindow.contentPanel.ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.ePress") + " - " + ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).toString());

                String bindingQuery;
                // A category node queries by the mask that typeMask derives from its row index 1
                // to 9, covering all of its issues at once.
                bindingQuery = documentQueries.buildEPressDocumentsByBindingQuery(typeMask(((IndexedTreeNode) tree.getLastSelectedPathComponent()).getRowIndex()));
                FavoritesSearchWorker.start(bindingQuery).execute();
                break;
        }

        // Runs after every case, including node types that build no query.
        documentQueries.close();

        // Validates the ePress tab so that the list panel switch and header label changes made
        // above are laid out.
        frame.mainWindow.contentPanel.ePressTab.validate();
    }

    /**
     * Handles a double click on the selected row: a collapsed node is expanded and searched, while
     * an expanded one is only collapsed. Package-private and final, it relies on mouseClicked
     * having selected the row and set doubleClicked first.
     */
    final void handleDoubleClick() {

        // Shows the wait cursor on the ePress tab's result table before any search starts.
        frame.mainWindow.contentPanel.ePressTab.resultTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));


        TreePath selectionPath = tree.getSelectionPath();
        // doubleClicked is the flag mouseClicked sets just before calling here. When it is false
        // the node is not toggled and the search starts straight away.
        if (doubleClicked) {
            if (tree.isCollapsed(selectionPath)) {
                /*Expand node and load the contents from database*/
                tree.expandPath(selectionPath);
                // The running search is cancelled before openSelectedNode starts a new worker.
                FavoritesSearchWorker.cancelCurrent(true);
                openSelectedNode();
            } else {
                /*Collapse the node*/
                tree.collapsePath(selectionPath);
                frame.mainWindow.contentPanel.ePressTab.resultTable.setCursor(Cursor.getDefaultCursor());
            }
        } else {
            /*Load the contents from database*/
            FavoritesSearchWorker.cancelCurrent(true);
            openSelectedNode();
        }
    }

    /**
     * These four MouseListener methods are required by the interface and do nothing.
     */
    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
    }

    /**
     * Set by mouseClicked on every click that lands on a row, and read by handleDoubleClick;
     * clicks that miss every row leave it unchanged.
     */
    boolean doubleClicked;
    @Override
    public void mouseClicked(MouseEvent me) {
        Point p = me.getPoint();
         // Coordinates are converted into the tree's space when the event comes from another
         // component, so the row lookup works wherever this listener is attached.
         if (me.getComponent() != tree)
            p = SwingUtilities.convertPoint(me.getComponent(), p, tree);
        // A click that lands on no row, such as one below the last row, returns before any
        // selection or flag change.
        if (tree.getRowForLocation(p.x, p.y) == -1) return;
        TreePath tp = tree.getPathForLocation(p.x, p.y);
        // The clicked row is selected explicitly, so handleDoubleClick and openSelectedNode read
        // that row. The selection listener is notified when the selection actually changes.
        tree.setSelectionPath(tp);

        // Any click count above 1 counts as a double click, so a triple click also calls
        // handleDoubleClick.
        doubleClicked = me.getClickCount() > 1;
        if (doubleClicked) {
            handleDoubleClick();
        } else {
            // A single click only switches the content panel's tabs to index 4, starting no search.
            frame.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
        }
    }
}
