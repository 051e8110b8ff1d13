/*
 * Loads the relations view in the background: it fills the panel's table with one row per related
 * act and fills the root node's children, then builds a fresh tree on the event thread and puts it
 * in place of the old one. doInBackground reads the related act versions and derives each row's
 * category, start date and expired flag, then calls populateNodes on the root node. done() wraps
 * that node in a TooltipTree, wires listeners and swaps the new scroll pane into the right panel.
 * The same object then listens to the tree: it loads children lazily on expansion, and it records
 * clicks as selectedNode, selectedId and needsReload on the shared RelationsPanel before calling
 * scheduleExpansion.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

final class TreeLoader extends SwingWorker implements MouseListener, TreeWillExpandListener
{
    /**
     * Root node whose children are filled during doInBackground and which becomes the root of the
     * tree built in done().
     */
    private TreeNodeItem node;
    final RelationPanel hierarchyPanel;
    
    public TreeLoader(RelationPanel panel, TreeNodeItem node) {
        this.hierarchyPanel = panel;
        this.node = node;
    }
    
    @Override
    protected Object doInBackground() {
        final DocumentQueries queries = new DocumentQueries();
        // The wait cursor set here is always reset in the finally block, even when the query or
        // row building throws.
        this.hierarchyPanel.relations.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
        try {
            final GregorianCalendar calendar = new GregorianCalendar();
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            // Rows are cleared before reading, so a reload replaces the earlier rows and does not
            // add to them.
            this.hierarchyPanel.table.clearRows();
            int previousActId = 0;
            final ResultSet rs = queries.getRelatedActVersions(this.hierarchyPanel.relations.currentItem.getId());
            while (rs.next()) {
                // Rows rejected by the scope filter are skipped before the act check, so they
                // never change previousActId.
                if (!DocumentFilter.getInstance().isDocumentScopeAllowed(rs.getInt("DocumentScopeID"))) {
                    continue;
                }
                boolean sameAct = false;
                // Only consecutive repeats are dropped, because each row is checked against the
                // last accepted ActID. ActIDs 7, 7, 9, 7 give rows for 7, 9 and 7, so duplicates
                // are removed fully only when rows arrive grouped by ActID.
                if (previousActId == rs.getInt("ActID")) {
                    sameAct = true;
                }
                else {
                    previousActId = rs.getInt("ActID");
                }
                if (sameAct) {
                    continue;
                }
                final DocumentRow2 row = new DocumentRow2(this.hierarchyPanel);
                String title = rs.getString("Title");
                if (rs.getString("SubTitle") != null) {
                    // The subtitle is appended in parentheses only when it is non-empty: "Act"
                    // with "amended" becomes "Act (amended)", and an empty subtitle leaves "Act"
                    // unchanged.
                    title = String.valueOf(title) + (rs.getString("SubTitle").equals("") ? "" : (" (" + rs.getString("SubTitle") + ")"));
                }
                row.setTitle(title);
                row.setFlags(rs.getInt("ListStyle"));
                if (rs.getDate("Date") != null) {
                    calendar.setTime(rs.getDate("Date"));
                    // The text "01-01-0001" marks a placeholder date, so the year is omitted.
                    // Mnemonic "L", Number 12 and a date in 2003 give "L 12/2003", and a
                    // placeholder date gives "L 12". Field 1 of Calendar is YEAR.
                    if (!rs.getString("Date").equals("01-01-0001")) {
                        row.setCategory(String.valueOf(rs.getString("Mnemonic")) + " " + rs.getInt("Number") + "/" + calendar.get(1));
                    }
                    else {
                        row.setCategory(String.valueOf(rs.getString("Mnemonic")) + " " + rs.getInt("Number"));
                    }
                }
                else if (rs.getString("Mnemonic") != null) {
                    row.setCategory(String.valueOf(rs.getString("Mnemonic")) + " " + rs.getInt("Number"));
                }
                else {
                    row.setCategory("-");
                }
                // The start date is shown as dd/MM/yyyy, and as an empty string when it is null or
                // the "01-01-0001" placeholder.
                if (rs.getDate("VersionStartDate") != null) {
                    if (!rs.getString("VersionStartDate").equals("01-01-0001")) {
                        row.setDate(format.format(rs.getDate("VersionStartDate").getTime()));
                    }
                    else {
                        row.setDate("");
                    }
                }
                else {
                    row.setDate("");
                }
                // The calendar is reset to midnight today (fields 11 to 14 are HOUR_OF_DAY,
                // MINUTE, SECOND and MILLISECOND). An end date before today therefore counts as
                // expired, and one falling on today does not.
                calendar.setTime(new Date());
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                boolean expired = false;
                if (rs.getDate("VersionEndDate") != null && !rs.getString("VersionEndDate").equals("01-01-0001") && rs.getDate("VersionEndDate").compareTo(calendar.getTime()) < 0) {
                    expired = true;
                }
                int index = 0;
                while (index < this.hierarchyPanel.table.getRowCount() && rs.getInt("Sort") > ((DocumentRow2) this.hierarchyPanel.table.rows.get(index)).getState()) {
                    ++index;
                }
                while (index < this.hierarchyPanel.table.getRowCount() && rs.getInt("Sort") == ((DocumentRow2) this.hierarchyPanel.table.rows.get(index)).getState() && row.getTitle().compareTo(this.hierarchyPanel.tableModel.getValueAt(index, 0).toString()) > 0) {
                    ++index;
                }
                row.setDocumentNumber(rs.getInt("ID"));
                // The row's state holds the query's Sort value.
                row.setState(rs.getInt("Sort"));
                // A version whose end date has passed is shown flagged.
                row.setFlagged(expired);
                this.hierarchyPanel.table.addRow2(row, true);
            }
            // The root node's children are filled with the same queries object, which the finally
            // block closes only afterwards.
            this.hierarchyPanel.populateNodes(this.node, queries);
        }
        catch (Exception e) {
            RelationsPanel.logger.warn(e);
            e.printStackTrace();
        }
        finally {
            queries.close();
            this.hierarchyPanel.relations.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
        }
        return this;
    }
    
    @Override
    public void done() {
        // done() runs on the event dispatch thread after doInBackground, so every Swing change
        // below happens there.
        super.done();
        // A new tree is built on every load, rooted at the node filled in the background.
        this.hierarchyPanel.tree = new TooltipTree(this.node);
        // A toggle click count of zero stops double clicks from expanding nodes, so a double click
        // only sets needsReload in mouseClicked.
        this.hierarchyPanel.tree.setToggleClickCount(0);
        // Registration with ToolTipManager is needed for the tree's tooltips to appear at all.
        ToolTipManager.sharedInstance().registerComponent(this.hierarchyPanel.tree);
        // The root is hidden, so its children appear as top-level rows; the root handles turned on
        // below let them be expanded.
        this.hierarchyPanel.tree.setRootVisible(false);
        this.hierarchyPanel.tree.addMouseListener(this);
        final TreeSelectionHandler6 selectionHandler = new TreeSelectionHandler6(this, this.hierarchyPanel.tree);
        this.hierarchyPanel.tree.getSelectionModel().addTreeSelectionListener(selectionHandler);
        this.hierarchyPanel.tree.setShowsRootHandles(true);
        // This listener loads children lazily when a node with a placeholder child expands.
        this.hierarchyPanel.tree.addTreeWillExpandListener(this);
        final DocumentTreeRenderer renderer = new DocumentTreeRenderer(this.hierarchyPanel.relations, this.hierarchyPanel.tree);
        this.hierarchyPanel.tree.setCellRenderer(renderer);
        // The renderer also follows mouse motion, so it is added both as the cell renderer and as
        // a motion listener.
        this.hierarchyPanel.tree.addMouseMotionListener(renderer);
        this.hierarchyPanel.tree.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
        // Mode 1 is SINGLE_TREE_SELECTION.
        this.hierarchyPanel.tree.getSelectionModel().setSelectionMode(1);
        if (MainFrame3.resourceProps.getProperty("tree.rowHeight") != null) {
            // The row height is optional; a value present but not numeric makes parseInt throw
            // NumberFormatException here.
            this.hierarchyPanel.tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
        }
        // The old scroll pane is removed and the new one is stored in scrollPane, so the next load
        // removes the pane actually shown.
        this.hierarchyPanel.relations.rightPanel.remove(this.hierarchyPanel.scrollPane);
        final JScrollPane pane = new JScrollPane(this.hierarchyPanel.tree);
        this.hierarchyPanel.relations.rightPanel.add(pane, "Center");
        this.hierarchyPanel.scrollPane = pane;
        // self is emptied and given mainSplit, replacing whatever it showed while loading.
        this.hierarchyPanel.self.removeAll();
        this.hierarchyPanel.self.add(this.hierarchyPanel.relations.mainSplit);
        this.hierarchyPanel.relations.validate();
        // When an expansion was requested during the load, the divider is restored to dividerRatio
        // and expandPending is cleared.
        if (this.hierarchyPanel.expandPending) {
            this.hierarchyPanel.relations.mainSplit.setDividerLocation(RelationsPanel.dividerRatio);
            this.hierarchyPanel.expandPending = false;
        }
        this.hierarchyPanel.relations.rightPanel.repaint();
        RelationsPanel.logger.debug("Hierarchy loaded.");
        this.hierarchyPanel.relations.selectedId = this.hierarchyPanel.relations.getSelectedId();
        // A positive selected ID loads that document by ID and opens its relations in the content
        // panel.
        if (this.hierarchyPanel.relations.selectedId > 0) {
            RelationsPanel.logger.debug("Opening related document: hierarchy panel, ID: " + this.hierarchyPanel.relations.selectedId);
            this.hierarchyPanel.relations.mainWindow.mainWindow.contentPanel.selectDocument(DocumentFactory.loadById(this.hierarchyPanel.relations.selectedId));
        }
        this.hierarchyPanel.relations.updateContent();
    }
    
    @Override
    public void treeWillCollapse(final TreeExpansionEvent event) {
    }
    
    /**
     * The first child is read with getChildAt(0) only after isLeaf() is false, so a node with no
     * children is never read at index 0.
     */
    @Override
    public void treeWillExpand(final TreeExpansionEvent event) {
        final TreePath path = event.getPath();
        final TreeNodeItem node = (TreeNodeItem)path.getLastPathComponent();
        final DocumentQueries queries = new DocumentQueries();
        try {
            // A single "-" child is a placeholder for children not loaded yet
            if (!node.isLeaf() && node.getChildAt(0).toString().equals("-")) {
                this.hierarchyPanel.relations.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
                // The placeholder is removed before populateNodes adds the real children, so it
                // never sits beside them.
                node.removeAllChildren();
                this.hierarchyPanel.populateNodes(node, queries);
                // The cursor reset is queued with invokeLater, so it runs after the current
                // expansion event is handled.
                SwingUtilities.invokeLater(new CursorResetTask5(this));
            }
        }
        catch (Exception e) {
            // A failure is only logged; the expansion still goes ahead with whatever children the
            // node has.
            RelationsPanel.logger.warn(e);
        }
        finally {
            queries.close();
        }
    }
    
    @Override
    public void mouseEntered(final MouseEvent event) {
    }
    
    @Override
    public void mouseExited(final MouseEvent event) {
    }
    
    @Override
    public void mouseReleased(final MouseEvent event) {
        // Swing reports popup triggers on press on some platforms and on release on others, so
        // both handlers select the row under the pointer, clear the table's row selection and pass
        // the event to handlePopupTrigger.
        if (this.hierarchyPanel.tree.getRowForLocation(event.getX(), event.getY()) != -1) {
            this.hierarchyPanel.tree.setSelectionPath(this.hierarchyPanel.tree.getPathForLocation(event.getX(), event.getY()));
        }
        if (this.hierarchyPanel.table.getSelectedRow() != -1) {
            this.hierarchyPanel.table.removeRowSelectionInterval(this.hierarchyPanel.table.getSelectedRow(), this.hierarchyPanel.table.getSelectedRow());
        }
        this.hierarchyPanel.relations.handlePopupTrigger(event);
    }
    
    @Override
    public void mousePressed(final MouseEvent event) {
        if (this.hierarchyPanel.tree.getRowForLocation(event.getX(), event.getY()) != -1) {
            this.hierarchyPanel.tree.setSelectionPath(this.hierarchyPanel.tree.getPathForLocation(event.getX(), event.getY()));
        }
        if (this.hierarchyPanel.table.getSelectedRow() != -1) {
            this.hierarchyPanel.table.removeRowSelectionInterval(this.hierarchyPanel.table.getSelectedRow(), this.hierarchyPanel.table.getSelectedRow());
        }
        this.hierarchyPanel.relations.handlePopupTrigger(event);
    }
    
    @Override
    public void mouseClicked(final MouseEvent e) {
        Point point = e.getPoint();
        // The point is converted to tree coordinates when the event comes from another component.
        if (e.getComponent() != this.hierarchyPanel.tree) {
            point = SwingUtilities.convertPoint(e.getComponent(), point, this.hierarchyPanel.tree);
        }
        if (this.hierarchyPanel.tree.getRowForLocation(point.x, point.y) == -1) {
            return;
        }
        final TreePath selectionPath = this.hierarchyPanel.tree.getPathForLocation(point.x, point.y);
        this.hierarchyPanel.tree.setSelectionPath(selectionPath);
        this.hierarchyPanel.relations.selectedNode = (TreeNodeItem)this.hierarchyPanel.tree.getLastSelectedPathComponent();
        // The node's priority is used as the selected document ID.
        this.hierarchyPanel.relations.selectedId = this.hierarchyPanel.relations.selectedNode.getPriority();
        if (e.getClickCount() > 1) {
            // A double click asks for a reload, and a single click clears that request before
            // scheduleExpansion runs.
            this.hierarchyPanel.relations.needsReload = true;
        }
        else {
            this.hierarchyPanel.relations.needsReload = false;
        }
        this.hierarchyPanel.scheduleExpansion();
        // Button 3 is the right button; any other click stops here, after the selection has been
        // recorded.
        if (e.getButton() != 3) {
            return;
        }
        // Print and copy are on unless the tree is empty; the open items need rows, and
        // add-to-list also needs a selection path.
        this.hierarchyPanel.relations.addToListMenu.setEnabled(false);
        this.hierarchyPanel.relations.openNewWindowItem.setEnabled(false);
        this.hierarchyPanel.relations.openItem.setEnabled(false);
        this.hierarchyPanel.relations.printItem.setEnabled(true);
        this.hierarchyPanel.relations.copyItem.setEnabled(true);
        if (this.hierarchyPanel.tree.getRowCount() == 0) {
            this.hierarchyPanel.relations.printItem.setEnabled(false);
            this.hierarchyPanel.relations.copyItem.setEnabled(false);
        }
        else {
            if (this.hierarchyPanel.tree.getSelectionPath() != null) {
                this.hierarchyPanel.relations.addToListMenu.setEnabled(true);
            }
            this.hierarchyPanel.relations.openNewWindowItem.setEnabled(true);
            this.hierarchyPanel.relations.openItem.setEnabled(true);
        }
        this.hierarchyPanel.relations.getPopupMenu().show(this.hierarchyPanel.relations.hierarchyPanel, e.getX(), e.getY());
        // The menu is shown relative to the panel, then moved to the click's screen position.
        this.hierarchyPanel.relations.getPopupMenu().setLocation(e.getXOnScreen(), e.getYOnScreen());
    }
}
