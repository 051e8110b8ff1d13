/*
 * Shows related documents as a table in the owner's left panel and a tree of acts, grouped by
 * year, in its right panel. startLoading shows a progress label and runs the tree loader on a
 * worker thread, while loadHierarchy runs the same loader on the calling thread. populateNodes
 * adds act rows under a given parent. Either radio button triggers a reload, and scheduleExpansion
 * hands the selection to a delayed task through the owner's shared timer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public final class RelationPanel extends JPanel implements ActionListener {

  boolean          loading                   = false;

  public boolean isLoading() {
    return loading;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public DefaultTableModel tableModel     = new NonEditableTableModel(this, 0, 3);
  public RelatedDocumentTable  table          = new RelatedDocumentTable(this, tableModel);

  TooltipTree      tree;
  JScrollPane      scrollPane                = new JScrollPane();
  private JLabel   downRulesLabel            = new JLabel();
  private JLabel   upRulesLabel              = new JLabel();
  private JRadioButton timeButton             = new JRadioButton();
  private JRadioButton titleButton            = new JRadioButton();
  RelationPanel    self                     = this;

  private JLabel  progressLabel     = new JLabel();
  private Set     shownActIds       = new HashSet();
  boolean         expandPending     = true;
  public int      depth             = 0;
  boolean          busy             = false;
  final RelationsPanel relations;


  /**
   * The labels, table and scroll pane go into the owner's left and right panels, not into this
   * panel. This panel stays empty until startLoading adds the progress label.
   */
  public RelationPanel(RelationsPanel relations) {
    super(new BorderLayout());
    this.relations  = relations;
    relations.leftPanel.add(upRulesLabel, BorderLayout.NORTH);
    relations.leftPanel.add(new JScrollPane(table)); 
    JPanel temp = new JPanel(new BorderLayout());
    temp.add(downRulesLabel, BorderLayout.NORTH);
    temp.add(timeButton, BorderLayout.WEST);
    temp.add(titleButton, BorderLayout.EAST);
    relations.rightPanel.add(temp, BorderLayout.NORTH);
    relations.rightPanel.add(scrollPane);
  }

  public void applyFontAndColor(Font textFont, Color textColor) {
    RelationsPanel.logger.debug("Initializing");
    // All setup is in one try, so an exception logs a warning and skips every later step,
    // including attaching the radio listeners.
    try {
      String[] columns = {MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.hiararhyColumn1"),
                          MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.hiararhyColumn2"),
                          MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.hiararhyColumn3")};
      tableModel.setColumnIdentifiers(columns);
      table.getColumnModel().getColumn(0).setPreferredWidth(100);
      table.getColumnModel().getColumn(1).setPreferredWidth(100);
      table.getColumnModel().getColumn(2).setPreferredWidth(100);
      progressLabel.setHorizontalAlignment(SwingConstants.CENTER);

      progressLabel.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.progress")));

      // Title starts selected, so the first queries run with the time flag false. The button group
      // keeps only one of the two buttons selected.
      titleButton.setSelected(true);
      timeButton.setFont(textFont);
      timeButton.setForeground(textColor);
      timeButton.setText(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.document.relation.time"));
      titleButton.setFont(textFont);
      titleButton.setForeground(textColor);
      titleButton.setText(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.document.relation.title"));
      timeButton.addActionListener(this);
      titleButton.addActionListener(this);
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(timeButton);
      buttonGroup.add(titleButton);

      downRulesLabel.setFont(textFont);
      downRulesLabel.setForeground(textColor);
      downRulesLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.downRules"));
      upRulesLabel.setFont(textFont);
      upRulesLabel.setForeground(textColor);
      upRulesLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.upRules"));

      relations.mainSplit.setBorder(null);
    } catch (Exception e) {
      RelationsPanel.logger.warn(e);
    }

  }

  /**
   * Builds the tree synchronously by calling the loader's steps directly on the current thread;
   * tree must be non-null after done.
   */
  public void loadHierarchy() {
    TreeItemData treeItem = new TreeItemData(relations, null, "");
    treeItem.setLevel(5000);
    TreeNodeItem root = new TreeNodeItem(relations, treeItem);

    // The root's priority holds the current item id, which populateNodes uses as the parent key in
    // its query.
    root.setPriority(relations.currentItem.getId());

    TreeLoader treeLoader = new TreeLoader(self, root);
    treeLoader.doInBackground();
    treeLoader.done();
    // getRowCount grows as rows expand, so the loop also reaches children revealed by earlier
    // expansions.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    clearSelections();

    // Collapsing from the last row upward keeps the indices of rows not yet visited unchanged,
    // because collapsing a row only removes rows below it.
    for (int i = tree.getRowCount() - 1; i >= 0; i--) {
      tree.collapseRow(i);
    }
  }

  public void clearSelections() {
    if (tree != null)
      tree.clearSelection();

    if (table != null)
      table.clearSelection();
  }

  public TooltipTree getTree() {

    return tree;
  }

  public void startLoading() {
    RelationsPanel.logger.debug("Loading hierarchy...");
    loading = true;

    // ## Removing all widgets and showing the progress indicator.
    removeAll();
    add(progressLabel);

    TreeItemData treeItem = new TreeItemData(relations, null, "");
    treeItem.setLevel(5000);
    TreeNodeItem root = new TreeNodeItem(relations, treeItem);
    root.setPriority(relations.currentItem.getId());

    // Uses the same root setup as loadHierarchy, but execute runs the loader on a worker thread.
    TreeLoader treeLoader = new TreeLoader(self, root);
    treeLoader.execute();
  }

  public void populateNodes(TreeNodeItem parentNode, DocumentQueries queries) throws SQLException {
    // The query key is the parent's priority, and the time button's state is passed as a flag.
    ResultSet rs = queries.findDocumentActs(parentNode.getPriority(), timeButton.isSelected());
    // Midnight today is the cutoff: a version that ended before today counts as deleted, and one
    // ending today does not.
    GregorianCalendar gregorianCalendar = new GregorianCalendar();

    gregorianCalendar.setTime(new Date());
    gregorianCalendar.set(Calendar.HOUR_OF_DAY, 0);
    gregorianCalendar.set(Calendar.MINUTE, 0);
    gregorianCalendar.set(Calendar.SECOND, 0);
    gregorianCalendar.set(Calendar.MILLISECOND, 0);

    // The set is reset on each call, so duplicates are suppressed only within one parent's rows,
    // and the first row for each ActID wins.
    shownActIds = new HashSet();
    TreeNodeItem node = null;
    TreeItemData treeItem = null;

    int years = 0;
    TreeNodeItem yearNode = null;

    while (rs.next()) {
      // The scope check runs before the ActID is recorded, so a filtered row does not hide a later
      // row of the same act.
      if (!DocumentFilter.getInstance().isDocumentScopeAllowed(rs.getInt("DocumentScopeID")))
        continue;
      // We cannot show the same Act twice
      if (shownActIds.contains(new Integer(rs.getInt("ActID"))))
        continue;
      shownActIds.add(new Integer(rs.getInt("ActID")));



      // A non-empty SubTitle is appended in parentheses. For example, Title "Act" with SubTitle
      // "B" gives "Act (B)"; an empty SubTitle adds nothing.
      String title = rs.getString("Title");
      if (rs.getString("SubTitle") != null)
        title = title + ((rs.getString("SubTitle").equals("")) ? "" : " (" + rs.getString("SubTitle") + ")");

      boolean isDeleted = false;
      // An end date whose text equals the fixed marker string is never treated as deleted.
      if ((rs.getDate("VersionEndDate") != null)
          && !rs.getString("VersionEndDate").equals("01-01-0001")
          && rs.getDate("VersionEndDate").compareTo(gregorianCalendar.getTime()) < 0) {
        isDeleted = true;
      }

      // Rows with a null NodeYear add no node, but their ActID has already been recorded.
      if (rs.getObject("NodeYear") != null) {
        // A new year node starts whenever NodeYear differs from the previous row's value, so rows
        // must arrive grouped by year. Years A, A, B give two year nodes.
        if (years != rs.getInt("NodeYear")) {
          years = rs.getInt("NodeYear");
          treeItem = new TreeItemData(relations, NavigationIcons
              .loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")),
              new Integer(rs.getInt("NodeYear")), false, null, null);
          treeItem.setLevel(5000);
          yearNode = new TreeNodeItem(relations, treeItem);
          parentNode.add(yearNode);
        }
        treeItem = new TreeItemData(relations, null, title, isDeleted, rs.getDate("VersionStartDate"), rs
            .getDate("InUseDate"));
        treeItem.setStyle(rs.getInt("ListStyle"));
        treeItem.setLevel(5000);
        node = new TreeNodeItem(relations, treeItem);
        node.setTooltip(rs.getString("Title"));
        // ID becomes the priority, which the selection handler copies into selectedId; Sort goes
        // into depth.
        node.setPriority(rs.getInt("ID"));
        node.setDepth(rs.getInt("Sort"));

        TreeItemData dashItem = new TreeItemData(relations, null, "-");
        dashItem.setLevel(5000);
        // The "-" child is added only when Plus is non-null, giving the node a child before its
        // own rows are loaded.
        if (rs.getObject("Plus") != null) {
          node.add(new TreeNodeItem(relations, dashItem));
        }
        yearNode.add(node);
      }
    }
  }

  /**
   * The null check allows only one pending task at a time. DelayedExpandTask cancels and nulls the
   * timer after 500 ms, which allows the next schedule.
   */
  public void scheduleExpansion() {
    if (relations.timer == null) {
      relations.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
      relations.timer = new Timer();
      relations.timer.schedule(new DelayedExpandTask(this), 500);
    }
  }

  /**
   * Dispatches an up and then a down press and release to this panel, with a zero timestamp and no
   * modifiers.
   */
  final void sendArrowKeys(){
    dispatchEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
    dispatchEvent(new KeyEvent(this, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
    dispatchEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    dispatchEvent(new KeyEvent(this, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));

  }

  /**
   * Both radio buttons share this listener, so any click reloads using the current time flag.
   */
  public void actionPerformed(ActionEvent e) {
    startLoading();
  }

}
