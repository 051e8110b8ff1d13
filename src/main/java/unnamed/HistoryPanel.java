/*
 * Shows the versions of the current act in a two-column table of name and start date. loadHistory
 * queries the versions, builds a DocumentRow for each with a title looked up separately, bolds and
 * selects the current document's row, and then opens the selected version unless it is already the
 * content panel's part root. historyRows is kept in the same order as the model's rows, so a table
 * row index also indexes the list; sortByColumn sorts the list and rebuilds the model from it. The
 * mouse handlers select the row under the pointer, route popup triggers to the app and start a
 * delayed selection update.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public final class HistoryPanel extends JPanel implements MouseListener
{
    boolean loading;
    public DefaultTableModel tableModel;
    public HistoryTable table;
    /**
     * Parallel to the model's rows and in the same order; table row indices are used directly as
     * list indices.
     */
    public ArrayList historyRows;
    /**
     * When true, the next header release skips sorting; it is reset after every header release and
     * by addRow3.
     */
    boolean sortSuppressed;
    public int sortColumn;
    boolean sortReversed;
    final RelationsPanel app;
    
    public boolean getLoading() {
        return this.loading;
    }
    
    public void setLoading(final boolean loading) {
        this.loading = loading;
    }
    
    public HistoryPanel(final RelationsPanel app) {
        super(new BorderLayout());
        this.loading = false;
        this.tableModel = new NonEditableTableModel2(this);
        this.historyRows = new ArrayList();
        this.sortSuppressed = false;
        this.sortColumn = 0;
        this.sortReversed = false;
        this.app = app;
        this.table = new HistoryTable(this.app, this.tableModel);
        this.table.setShowGrid(false);
        this.table.setIntercellSpacing(new Dimension(0, 0));
        this.table.addMouseListener(this);
        this.table.getTableHeader().addMouseListener(this);
        // Reordering is turned off below, so columns 0 and 1 always stay name and date.
        this.table.getColumnModel().addColumnModelListener(new ColumnRefreshListener(this, app));
        // Mode 0 is AUTO_RESIZE_OFF, so the preferred widths set in initColumns are kept.
        this.table.setAutoResizeMode(0);
        this.table.getTableHeader().setReorderingAllowed(false);
        final TableSelectionListener selectionListener = new TableSelectionListener(this, this.table);
        this.table.getSelectionModel().addListSelectionListener(selectionListener);
        this.table.setDefaultRenderer(Object.class, new DocumentCellRenderer(this));
        if (MainFrame3.resourceProps.getProperty("tree.rowHeight") != null) {
            this.table.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
        }
        this.setBackground(this.table.getBackground());
        this.add(new JScrollPane(this.table));
    }
    
    public void initColumns() {
        // Headers come from displayProps, and the widths are preferred sizes of 105 and 150
        // pixels.
        final String[] columns = { MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.historyColumn1"), MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.historyColumn2") };
        this.tableModel.setColumnIdentifiers(columns);
        this.table.getColumnModel().getColumn(0).setPreferredWidth(105);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(150);
    }
    
    public void rebuildTable() {
        // The new table reuses the existing tableModel. Unlike the constructor, it adds
        // ColumnMarginListener2 instead of ColumnRefreshListener and sets no custom row height.
        this.app.historyPanel.clearRows();
        this.app.historyPanel.removeAll();
        this.table = new HistoryTable(this.app, this.tableModel);
        this.table.setShowGrid(false);
        this.table.setIntercellSpacing(new Dimension(0, 0));
        this.table.addMouseListener(this);
        this.table.getTableHeader().addMouseListener(this);
        this.table.getColumnModel().addColumnModelListener(new ColumnMarginListener2(this));
        this.table.setAutoResizeMode(0);
        this.table.getTableHeader().setReorderingAllowed(false);
        final TableSelectionListener selectionListener = new TableSelectionListener(this, this.table);
        this.table.getSelectionModel().addListSelectionListener(selectionListener);
        this.table.setDefaultRenderer(Object.class, new DocumentCellRenderer(this));
        this.setBackground(this.table.getBackground());
        this.add(new JScrollPane(this.table));
        try {
            this.app.historyPanel.initColumns();
        }
        catch (Exception e) {
            // An error while setting up the columns is only printed, leaving the new table in
            // place.
            e.printStackTrace();
        }
    }
    
    public void clearSelection() {
        if (this.table != null) {
            this.table.clearSelection();
        }
    }
    
    public void loadHistory() {
        RelationsPanel.logger.debug("Loading history...");
        this.loading = true;
        final DocumentQueries queries = new DocumentQueries();
        try {
            final GregorianCalendar calendar = new GregorianCalendar();
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            this.clearRows();
            // For any other type ID the method returns with the table empty; finally still closes
            // the queries, and nothing after the try block runs.
            if (this.app.currentItem.getTypeId() != 5000) {
                return;
            }
            // Passing the type check allows the cast to ActVersion to read the act ID.
            final ResultSet rs = queries.findVersionsByActId(((ActVersion)this.app.currentItem).getActId());
            while (rs.next()) {
                final DocumentRow row = new DocumentRow(this);
                if (rs.getDate("Date") != null) {
                    calendar.setTime(rs.getDate("Date"));
                    if (!rs.getString("Date").equals("01-01-0001")) {
                        row.setName(String.valueOf(rs.getString("Mnemonic")) + " " + rs.getInt("Number") + "/" + calendar.get(1));
                    }
                    else {
                        row.setName(String.valueOf(rs.getString("Mnemonic")) + " " + rs.getInt("Number"));
                    }
                }
                else {
                    // With no date the name is " - " and, unlike the tree loader, the mnemonic is
                    // not used.
                    row.setName(" - ");
                }
                if (rs.getDate("VersionStartDate") != null) {
                    if (!rs.getString("VersionStartDate").equals("01-01-0001")) {
                        row.setDateText(format.format(rs.getDate("VersionStartDate").getTime()));
                    }
                    else {
                        row.setDateText("");
                    }
                }
                else {
                    row.setDateText("");
                }
                row.setId(rs.getInt("DocumentID"));
                row.setFlags(rs.getInt("ListStyle"));
                ResultSet title_rs;
                // A second query per row fetches the title; when it returns no row, the code is
                // left unset.
                if ((title_rs = queries.getDocumentOrAux(rs.getInt("DocumentID"))).next()) {
                    String title = title_rs.getString("Title");
                    if (title_rs.getString("SubTitle") != null) {
                        title = String.valueOf(title) + (title_rs.getString("SubTitle").equals("") ? "" : (" (" + title_rs.getString("SubTitle") + ")"));
                    }
                    row.setCode(title);
                }
                if (rs.getInt("DocumentID") == this.app.currentItem.getId()) {
                    // The selected flag marks the current document's row, so sortByColumn can bold
                    // it again after a rebuild.
                    row.setSelected(true);
                }
                else {
                    row.setSelected(false);
                }
                this.addRow3(row, true);
            }
            // Highlight and select the row of the current document
            for (int row2 = 0; row2 < this.tableModel.getRowCount(); ++row2) {
                for (int column2 = 0; column2 < this.tableModel.getColumnCount(); ++column2) {
                    if (((DocumentRow) this.historyRows.get(row2)).getId() == this.app.currentItem.getId()) {
                        // Each cell of the matching row is wrapped in HTML bold in the model
                        // itself, so later getValueAt calls on that row return the HTML text.
                        this.tableModel.setValueAt("<html><b>" + this.tableModel.getValueAt(row2, column2) + "</b></html>", row2, column2);
                        this.table.getSelectionModel().setSelectionInterval(row2, row2);
                    }
                }
            }
        }
        catch (Exception ex) {
            RelationsPanel.logger.warn(ex);
            ex.printStackTrace();
        }
        finally {
            queries.close();
        }
        RelationsPanel.logger.debug("History loaded.");
        // Nothing more is opened when the selected row is already the content panel's current
        // document.
        if (this.table.getSelectedRow() == -1 || this.app.mainWindow.mainWindow.contentPanel.getCurrentDocument().getId() == ((DocumentRow) this.historyRows.get(this.table.getSelectedRow())).getId()) {
            return;
        }
        this.app.selectedId = this.app.getSelectedId();
        RelationsPanel.logger.debug("history_action: Opening related document: history panel, ID  : " + this.app.selectedId);
        if (this.app.selectedId > 0) {
            // A positive selected ID is opened as a document of type 5000.
            this.app.mainWindow.mainWindow.contentPanel.selectDocument(DocumentFactory.createByType(this.app.selectedId, 5000));
        }
        this.app.updateContent();
    }
    
    public void clearRows() {
        // The list and the model are cleared together to keep them parallel.
        this.historyRows.clear();
        ((DefaultTableModel)this.table.getModel()).setRowCount(0);
    }
    
    public void addRow3(final DocumentRow row, final boolean sort) {
        // Passing false re-adds a row already in historyRows, as sortByColumn does when it
        // rebuilds the model.
        if (sort) {
            this.historyRows.add(row);
        }
        final Vector vector = new Vector();
        vector.add(row.getName());
        vector.add(row.getDateText());
        this.sortSuppressed = false;
        ((DefaultTableModel)this.table.getModel()).addRow(vector);
    }
    
    @Override
    public void mouseExited(final MouseEvent event) {
    }
    
    @Override
    public void mouseEntered(final MouseEvent event) {
    }
    
    @Override
    public void mousePressed(final MouseEvent event) {
        // Header presses are ignored here; sorting happens on release.
        if (event.getSource() == this.table.getTableHeader()) {
            return;
        }
        // A press on empty space clears the selection, and a press on a row selects only that row
        // unless it is already selected.
        if (this.table.rowAtPoint(event.getPoint()) == -1) {
            this.table.clearSelection();
        }
        if (!this.table.getSelectionModel().isSelectedIndex(this.table.rowAtPoint(event.getPoint()))) {
            this.table.getSelectionModel().setSelectionInterval(this.table.rowAtPoint(event.getPoint()), this.table.rowAtPoint(event.getPoint()));
        }
        this.app.handlePopupTrigger(event);
    }
    
    @Override
    public void mouseReleased(final MouseEvent event) {
        if (event.getSource() == this.table.getTableHeader()) {
            if (!this.sortSuppressed) {
                // Sorts by the column under the pointer's x position unless sortSuppressed is set.
                this.sortByColumn(this.table.getTableHeader().getColumnModel().getColumnIndexAtX(event.getX()));
            }
            this.sortSuppressed = false;
            return;
        }
        if (this.table.rowAtPoint(event.getPoint()) == -1) {
            this.table.clearSelection();
        }
        if (!this.table.getSelectionModel().isSelectedIndex(this.table.rowAtPoint(event.getPoint()))) {
            this.table.getSelectionModel().setSelectionInterval(this.table.rowAtPoint(event.getPoint()), this.table.rowAtPoint(event.getPoint()));
        }
        this.app.handlePopupTrigger(event);
    }
    
    @Override
    public void mouseClicked(final MouseEvent event) {
        Point point = event.getPoint();
        if (event.getComponent() != this.table) {
            point = SwingUtilities.convertPoint(event.getComponent(), point, this.table);
        }
        if (this.table.rowAtPoint(point) == -1) {
            return;
        }
        this.table.getSelectionModel().setSelectionInterval(this.table.rowAtPoint(point), this.table.rowAtPoint(point));
        // A double click sets needsReload; a single click clears it.
        if (event.getClickCount() > 1) {
            this.app.needsReload = true;
        }
        else {
            this.app.needsReload = false;
        }
        this.scheduleClick();
    }
    
    public void scheduleClick() {
        // While a timer is pending, further clicks schedule nothing, so clicks within the 500 ms
        // window share one SelectionUpdateTask.
        if (this.app.timer == null) {
            this.app.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
            (this.app.timer = new Timer()).schedule(new SelectionUpdateTask(this), 500L);
        }
    }
    
    public void sortByColumn(final int column) {
        // Clicking the same column again flips sortReversed; a new column starts unreversed.
        if (column == this.sortColumn) {
            this.sortReversed = !this.sortReversed;
        }
        else {
            this.sortColumn = column;
            this.sortReversed = false;
        }
        int index = 0;
        // The selected row's document ID is kept across the sort, and 0 means there was no
        // selection.
        if (this.table.getSelectedRow() != -1) {
            index = ((DocumentRow) this.historyRows.get(this.table.getSelectedRow())).getId();
        }
        // Rows are sorted by DocumentRow's natural ordering, and the model is then rebuilt in that
        // order.
        Collections.sort(this.historyRows);
        ((DefaultTableModel)this.table.getModel()).setRowCount(0);
        for (final DocumentRow row : (ArrayList<DocumentRow>) this.historyRows) {
            this.addRow3(row, false);
        }
        if (index != 0) {
            int newSelected = 0;
            boolean found = false;
            for (int x = 0; x < this.historyRows.size(); ++x) {
                if (((DocumentRow) this.historyRows.get(x)).getId() == index) {
                    found = true;
                    newSelected = x;
                }
                // Rebuilding loses the HTML bold, so rows flagged as selected are wrapped again in
                // both columns.
                if (((DocumentRow) this.historyRows.get(x)).isSelected()) {
                    this.tableModel.setValueAt("<html><b>" + this.tableModel.getValueAt(x, 0) + "</b></html>", x, 0);
                    this.tableModel.setValueAt("<html><b>" + this.tableModel.getValueAt(x, 1) + "</b></html>", x, 1);
                }
            }
            if (found) {
                this.table.setRowSelectionInterval(newSelected, newSelected);
                // When the restored selection is not the first row, the Up and Down key events are
                // sent to the panel.
                if (this.table.getSelectedRow() != 0) {
                    this.sendArrowKeys();
                }
            }
        }
    }
    
    // Simulates Up then Down key presses on this panel
    private void sendArrowKeys() {
        // Event IDs 401 and 402 are KEY_PRESSED and KEY_RELEASED, and key codes 38 and 40 are
        // VK_UP and VK_DOWN.
        this.dispatchEvent(new KeyEvent(this, 401, 0L, 0, 38, '\uffff'));
        this.dispatchEvent(new KeyEvent(this, 402, 0L, 0, 38, '\uffff'));
        this.dispatchEvent(new KeyEvent(this, 401, 0L, 0, 40, '\uffff'));
        this.dispatchEvent(new KeyEvent(this, 402, 0L, 0, 40, '\uffff'));
    }
}
