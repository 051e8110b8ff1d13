/*
 * Fills a given root with one node per destination document type of the navigator's current item,
 * then builds the tree view around it. doInBackground runs the query and adds the filtered type
 * nodes. done then creates the tree, wires its listeners and renderer, swaps it into the owner's
 * scroll pane and opens the selected document. The wait cursor is set when the query starts and
 * reset in finally, whatever the outcome.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

final class DocumentTreeLoader extends SwingWorker {
  private TreeNodeItem root;
  final DocumentTreePanel owner;

  public DocumentTreeLoader(DocumentTreePanel owner, TreeNodeItem root) {
    super();
    this.owner = owner;
    this.root = root;
  }

  public Object doInBackground() {
    owner.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
    DocumentQueries queries = new DocumentQueries();
    try {
      TreeItemData treeItem = null;
      TreeNodeItem type = null;
      int authorityCount = 0;
      ResultSet rs = null;
      RelationsPanel.logger.debug(" ### MARK START");
      // Items with type id 5000 are cast to ActVersion so that the query can also use their act
      // id.
      if (owner.navigator.currentItem.getTypeId() == 5000) {
        rs = queries.findDestinationTypesByVersionAndAct(owner.navigator.currentItem.getId(), ((ActVersion)owner.navigator.currentItem).getActId());
      } else {
        rs = queries.findDestinationTypesByVersion(owner.navigator.currentItem.getId());
      }
      RelationsPanel.logger.debug(" ### MARK END");
      while (rs.next()) {
        int id = rs.getInt("DocumentTypeID");
        // Row id 0 counts only when scope 2 is allowed; id 5000 always counts. Both map to the
        // single 5000 group node, and continue skips the per-type branch even when nothing is
        // added. Negative ids and a disallowed id 0 are dropped. Example: ids 0, 5000, 12 give one
        // 5000 node and one node for 12.
        if ( ((id == 0) && DocumentFilter.getInstance().isDocumentScopeAllowed(2))
            || (id == 5000)) {
          // Authority documents are grouped under a single node
          if ((authorityCount == 0) && DocumentFilter.getInstance().isTypeVisible(5000)) {
            treeItem = new TreeItemData(owner.navigator, NavigationIcons.getIcon(5000), ContextPanelKeys.getKeyForCode(5000));
            treeItem.setLevel(5000);
            type = new TreeNodeItem(owner.navigator, treeItem);
            TreeItemData dash = new TreeItemData(owner.navigator, null,  "-");
            type.add(new TreeNodeItem(owner.navigator, dash));
            type.setPriority(-5000);
            root.add(type);
            // authorityCount stays 0 while type 5000 is hidden, so later rows repeat the
            // visibility check but still add nothing.
            authorityCount = 1;
          }
          continue;
        }
        if (id > 0) {
          if (DocumentFilter.getInstance().isTypeVisible(id)) {
            treeItem = new TreeItemData(owner.navigator, NavigationIcons.getIcon(id), ContextPanelKeys.getKeyForCode(id));
            treeItem.setLevel(id);
            type = new TreeNodeItem(owner.navigator, treeItem);
            // The "-" child gives the type node a child before its documents are loaded.
            TreeItemData dash = new TreeItemData(owner.navigator, null,  "-");
            type.add(new TreeNodeItem(owner.navigator, dash));
            // Priority is the negated type id, e.g. -12. The selection handler copies priority
            // into selectedId, so a type node never yields a positive selectedId.
            type.setPriority(-id);
            root.add(type);
          }
        }
      }

    } catch (SQLException e) {
      // A query failure keeps the nodes already added, and done still builds the tree from them.
      e.printStackTrace();
    } finally {
      queries.close();
      owner.navigator.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
    }
    return this;
  }

  /**
   * Rebuilds owner.tree from scratch on every load, so listeners and the renderer are attached to
   * the new tree each time.
   */
  public void done() {
    super.done();
    owner.tree = new TooltipTree(root);

    // A click count of 0 stops clicks from toggling expansion.
    owner.tree.setToggleClickCount(0);
    ToolTipManager.sharedInstance().registerComponent(owner.tree);
    owner.tree.setRootVisible(false);
    owner.tree.addMouseListener(owner.self);

    TreeSelectionHandler5 selectionHandler = new TreeSelectionHandler5(owner, owner.tree);
    TreeSelectionModel model = owner.tree.getSelectionModel();
    model.addTreeSelectionListener(selectionHandler);

    owner.tree.addTreeWillExpandListener(owner.self);
    owner.tree.setShowsRootHandles(true);

    DocumentTreeRenderer renderer =  new DocumentTreeRenderer(owner.navigator, owner.tree);

    owner.tree.setCellRenderer(renderer);
    owner.tree.addMouseMotionListener(renderer);

    owner.tree.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
    owner.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    
    // The row height is set only when the property exists; a non-numeric value makes parseInt
    // throw.
    if (MainFrame3.resourceProps.getProperty("tree.rowHeight")!=null)
      owner.tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
    

    // Removing the previous scroll pane keeps a single pane in the center slot across reloads.
    if (owner.scrollPane != null) {
      owner.remove(owner.scrollPane);
    }
    JScrollPane scrollPane = new JScrollPane(owner.tree);
    owner.add(scrollPane, BorderLayout.CENTER);
    owner.scrollPane = scrollPane;
    owner.self.removeAll();
    owner.self.add(scrollPane);

    JPanel temp = new JPanel(new GridLayout(1, 2));
    temp.add(owner.timeRadio);
    temp.add(owner.titleRadio);
    owner.add(temp, BorderLayout.NORTH);

    owner.self.validate();
    RelationsPanel.logger.debug("Documents loaded.");

    // selectedId is re-read here. Only a positive id opens relations, and updateContent runs
    // either way.
    owner.navigator.selectedId = owner.navigator.getSelectedId();
    RelationsPanel.logger.debug("Opening related document: documents panel, ID  : " + owner.navigator.selectedId);
    if (owner.navigator.selectedId > 0) {
      owner.navigator.mainWindow.mainWindow.contentPanel.selectDocument(DocumentFactory.loadById(owner.navigator.selectedId));
    }
    owner.navigator.updateContent();
  }
}
