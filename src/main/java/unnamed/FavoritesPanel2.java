/*
 * Builds and drives a tree of document lists: a hidden root with two top folders and a favorites
 * folder holding the main list, user lists and system lists stored in the database. buildTree
 * creates the nodes, the tree, its renderer, editor and drop handler, and must run before the
 * other methods, because they all use tree and favoritesNode. Selecting a node, by mouse or by
 * name, ends in loadSelectedList, which picks a query by the node's type code and hands it to
 * HistoryListWorker. Creating, renaming and deleting lists write through a per-call
 * DocumentQueries, which is closed in finally, and then copy the change into the owner's menus,
 * tabs and relations tab.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * The type codes given to nodes in buildTree, resetMainList, createList and loadFavorites are
 * what loadSelectedList and handlePopup switch on: 1 and 2 for the top folders, 3 for favorites, 4
 * for the main list, 5 for user lists and 6 for system lists.
 */
public class FavoritesPanel2 extends JPanel implements MouseListener
{
  static final Logger log = Logger.getLogger(FavoritesPanel2.class);
  /**
   * Set once by the constructor; nearly every action reaches the content panel, tabs and menus
   * through owner.mainWindow.
   */
  public NavigationPanel3 owner;

  /**
   * Preferred width of the content panel's favorites tab, stored by FavoritesPanel.reset.
   */
  int savedWidth;

  /**
   * Popup for the favorites folder, built lazily by getAddPopup; the menu items are created
   * eagerly so the constructor can attach listeners before either popup exists.
   */
  private JPopupMenu listPopupMenu;
  private JMenuItem addListItem = new JMenuItem();
  private JMenuItem importListItem = new JMenuItem();
  /**
   * Popup for list nodes, built lazily by getListPopup and shared by the main, user and system
   * list cases, which is why handlePopup sets each item's enabled state again every time.
   */
  private JPopupMenu listItemPopup;
  private JMenu addMenu = new JMenu();
  private JMenuItem deleteListItem = new JMenuItem();
  private JMenuItem renameListItem = new JMenuItem();
  private JMenuItem exportListItem = new JMenuItem();

  /**
   * Scroll pane around the bordered tree panel; null until buildTree runs.
   */
  public JScrollPane treeScrollPane;
  TooltipTree tree;

  /**
   * The code here keeps the main list at child 0 of favoritesNode, so loops that deal only with
   * user lists start at index 1.
   */
  private IndexedNode rootNode = null;
  private IndexedNode recentNode = null;
  IndexedNode favoritesNode = null;
  private IndexedNode mainListNode = null;

  private DropHandler treeDragHandler;
  private DefaultTreeModel treeModel;

  /**
   * Type code of the node last handled by handlePopup; stays 0 until the first mouse release over
   * a node.
   */
  int lastPopupType = 0;
  /**
   * Label of the node last selected through handlePopup.
   */
  String lastSelectedText = "";

  public int listMode = 0;

  /**
   * tree is null before buildTree, so this and every other tree access needs buildTree to have
   * run.
   */
  public void clearTreeSelection() { tree.clearSelection(); }

  /**
   * Only wires the menu actions and the layout; the tree itself is not created until buildTree.
   */
  public FavoritesPanel2(NavigationPanel3 locOwner) {
    owner = locOwner;

    addListItem.addActionListener(new NewActionListener(this));
    importListItem.addActionListener(new TryActionListener(this));
    exportListItem.addActionListener(new ByteActionListener(this));
    renameListItem.addActionListener(new RenameListListener(this));
    deleteListItem.addActionListener(new RemoveListListener(this));

    setLayout(new BorderLayout());
  }

  /**
   * Creates the node hierarchy and the tree widget in one pass; the favorites folder starts with
   * only the main list, and user lists are added later by resetMainList through loadFavorites.
   */
  public void buildTree() {
    log.debug("Initializing");

    // The root gets type code 0 and an empty label; it is hidden below, and loadSelectedList cuts
    // its empty label out of the path text.
    rootNode = new IndexedNode(this, new IconValue(this,
                                                   NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")),
                                                   ""), 0, 0);
    // The two top folders get type codes 1 and 2, which loadSelectedList maps to list view 6 and
    // to showListOfType(0).
    recentNode = new IndexedNode(this, new IconValue(this,
                                                     NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                     NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                                     MainFrame3.displayProps.getProperty("favoritesPanel.recent")), 1, 0);
    rootNode.add(recentNode);
    recentNode = new IndexedNode(this, new IconValue(this,
                                                     NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                     NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                                     MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated")), 2, 0);
    rootNode.add(recentNode);
    // The favorites folder (code 3) and the main list (code 4) start with row index 0;
    // loadFavorites later writes the main list's database ID into mainListNode.
    favoritesNode = new IndexedNode(this, new IconValue(this,
                                                        NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                        NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                                        MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites")), 3, 0);
    mainListNode = new IndexedNode(this, new IconValue(this,
                                                       NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                       NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                                       MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")), 4, 0);
    rootNode.add(favoritesNode);
    // Adding the main list first puts it at child index 0, which the loops starting at 1 and the
    // sorted insert in createList depend on.
    favoritesNode.add(mainListNode);
    // Kept in treeModel so that later inserts and removals go through the model and fire the
    // events the tree repaints from.
    treeModel = new DefaultTreeModel(rootNode);
    tree = new TooltipTree(treeModel);

    // JTree does not register itself with the shared ToolTipManager, so without this call its
    // tooltips would not appear.
    ToolTipManager.sharedInstance().registerComponent(tree);
    // With the root hidden, row 0 is the first top folder, row 2 the favorites folder and row 3
    // the main list once favorites is open; selectRow and createList use these row numbers.
    // Root handles keep the top folders expandable.
    tree.setRootVisible(false);
    tree.addMouseListener(this);
    tree.setShowsRootHandles(true);
    // Single selection makes getLastSelectedPathComponent the one node every action works on.
    tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Falls back to 15 pixels when tree.rowHeight is absent; a value that is present but not
    // numeric makes parseInt throw and aborts buildTree.
    if (MainFrame3.resourceProps.getProperty("tree.rowHeight") == null) {
      tree.setRowHeight(15);
    } else {
      tree.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
    }

    FavoritesTreeRenderer renderer = new FavoritesTreeRenderer(this);

    tree.setCellRenderer(renderer);
    // The same renderer object draws the cells and receives the tree's mouse-motion events.
    tree.addMouseMotionListener(renderer);

    // The editor takes its look from the renderer and its editing component from
    // TreeCellEditorAdapter; setEditable(true) then allows editing nodes in place.
    TreeCellEditorAdapter editorAdapter = new TreeCellEditorAdapter(this);
    DefaultTreeCellEditor editor = new DefaultTreeCellEditor(tree, renderer, editorAdapter);
    tree.setCellEditor(editor);
    tree.setEditable(true);
    tree.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
    // Two clicks toggle a folder, so a single click only selects and reaches the mouse handlers
    // without opening or closing anything.
    tree.setToggleClickCount(2);
    // Favorites starts open so the main list is visible as row 3.
    tree.expandPath(new TreePath(favoritesNode.getPath()));

    JPanel treePanel = new JPanel(new BorderLayout());

    treePanel.setBorder(BorderFactory.createLoweredBevelBorder());
    treePanel.add(tree);
    treeScrollPane = new JScrollPane(treePanel);
    treeScrollPane.setMinimumSize(new Dimension(100, 50));
    treeScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 3, 3, 3));
    // The tree sits in a bevelled panel, that panel in treeScrollPane, and treeScrollPane in
    // another JScrollPane placed at the center of this BorderLayout.
    add(new JScrollPane(treeScrollPane));
    // Created last, once the tree exists; the handler receives both the tree and this panel.
    treeDragHandler = new DropHandler(tree, this);
  }

  /**
   * Rebuilds the favorites folder from the database: the folder is emptied, a new main list node
   * goes back to index 0, loadFavorites appends every stored list, and nodeStructureChanged makes
   * the tree redraw the subtree, since loadFavorites adds nodes without model events.
   */
  public void resetMainList() {
    favoritesNode.removeAllChildren();
    // A new node is built because removeAllChildren detached the old one; loadFavorites sets its
    // row index when it meets the main list row.
    mainListNode = new IndexedNode(this, new IconValue(this,
                                                       NavigationIcons.loadIcon(MainFrame3.resourceProps.
                                                                                getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                       NavigationIcons.loadIcon(MainFrame3.resourceProps.
                                                                                getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                                       MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")), 4, 0);
    favoritesNode.add(mainListNode);

    // loadFavorites needs mainListNode already in place, since it writes the main list's ID into
    // that node.
    loadFavorites();
    ((DefaultTreeModel)tree.getModel()).nodeStructureChanged(favoritesNode);
    // The result view is reloaded only while the owner's tab 4 is the selected one.
    if (owner.tabbedPane.getSelectedIndex() == 4) {
      loadSelectedList();
    }
  }

  /**
   * Looks up a list by case-insensitive name, starting at index 1 so the main list is never
   * matched. An empty list is deleted in the database first, and its node is removed only if that
   * delete reports at least one row; the main list is then selected, which also reloads the result
   * view. Returns false when the dialog is declined, the delete changed no rows or the database
   * call throws.
   */
  public boolean deleteList(String listName) {
    IndexedNode listNode;
    DocumentQueries docQueries;
    boolean ret = false;

    for (int i = 1; i < favoritesNode.getChildCount(); i++) {
      if (listName.equalsIgnoreCase(favoritesNode.getChildAt(i).toString())) {
        listNode = (IndexedNode)favoritesNode.getChildAt(i);
        docQueries = new DocumentQueries();
        try {
          int c;
          // a non-empty list is only confirmed here, the node is not removed
          if ((c = docQueries.countListItems(listNode.rowIndex)) > 0) {
            // A showDialog result other than 1 returns false at once; the finally block still
            // closes docQueries.
            DeleteFavoritesDialog del = new DeleteFavoritesDialog(listName);
            del.refreshText();
            del.pack();
            if (del.showDialog() != 1) {
              return false;
            }
          } else if (docQueries.deleteList(listNode.rowIndex) > 0) {
            treeModel.removeNodeFromParent(listNode);
            selectListNamed("Osnovna lista");
          } else {
            return false;
          }
        } catch (Exception e) {
          log.warn(e);
          e.printStackTrace();
          return false;
        } finally {
          docQueries.close();
        }
        ret = true;
      }
    }
    return (ret);
  }

  /**
   * Unlike deleteList, deletes without counting items or asking. On success it removes the node,
   * refreshes and repaints the result view and selects the main list. Only the first name match is
   * handled, and the method returns right after it whatever the delete did.
   */
  public void removeList(String listName) {
    IndexedNode listNode;
    DocumentQueries docQueries;
    for (int i = 1; i < favoritesNode.getChildCount(); i++) {
      if (listName.equalsIgnoreCase(favoritesNode.getChildAt(i).toString())) {
        listNode = (IndexedNode)favoritesNode.getChildAt(i);
        docQueries = new DocumentQueries();
        try {
          if (docQueries.deleteList(listNode.rowIndex) > 0) {
            treeModel.removeNodeFromParent(listNode);
            owner.mainWindow.contentPanel.favoritesTab.resultTable.revalidate();
            owner.mainWindow.contentPanel.favoritesTab.resultTable.repaint();
            selectListNamed("Osnovna lista");
          }
        } catch (Exception e) {
          log.warn(e);
          e.printStackTrace();
          return;
        } finally {
          docQueries.close();
        }
        return;
      }
    }
  }

  /**
   * Row 3 is the main list, which exists as a visible row only while the favorites folder at row 2
   * is open, so that folder is expanded first; other rows are selected as given.
   */
  public void selectRow(int row) {
    if (row == 3) {
      tree.expandRow(2);
    }
    tree.setSelectionRow(row);
  }

  /**
   * Switches the content panel to favoritesTab and tab 4 even when nothing is
   * selected, then builds a title from the node's path and starts a HistoryListWorker with the
   * query for the node's type code.
   */
  public void loadSelectedList() {
    owner.mainWindow.contentPanel.setListPanel(owner.mainWindow.contentPanel.favoritesTab);
    owner.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
    String messageString;

    if (tree.getLastSelectedPathComponent() == null) {
        return;
    }
    DocumentQueries docQueries = new DocumentQueries();

    // TreePath.toString prints its nodes as [a, b, c]. If the root prints empty, favorites prints
    // F and the list prints L, the text is "[, F, L]". Cutting the brackets gives ", F, L", the
    // comma replacement gives " - F - L", and dropping three characters leaves "F - L".
    String selectedRow = new TreePath(((DefaultMutableTreeNode)tree.getLastSelectedPathComponent()).getPath()).toString();
    selectedRow = selectedRow.substring(1, selectedRow.length() - 1);
    selectedRow = selectedRow.replace(",", " -");
    selectedRow = selectedRow.substring(3, selectedRow.length());
    // Titles that begin with Poslednji are shown as they are; all others get the "Favoriti - "
    // prefix.
    if (!selectedRow.startsWith("Poslednji")) {
      messageString = "Favoriti - " + selectedRow;
    } else {
      messageString = selectedRow;
    }
    owner.mainWindow.contentPanel.favoritesTab.headerLabel.setText(messageString);

    try {
      // Type 3 lists every document. Types 4 to 6 list the documents of the list whose database ID
      // is the node's row index. Type 1 opens list view 6, and type 2 shows updates for all
      // categories through showListOfType(0). For the list types, list type 11 is set and
      // restoreView runs before the worker starts. Code 0, the root, has no case.
      switch (((IndexedNode)tree.getLastSelectedPathComponent()).getColumnIndex()) {
        case 3:
          owner.mainWindow.contentPanel.favoritesTab.restoreView();
          owner.mainWindow.contentPanel.favoritesTab.resultTable.setListType(11);
          HistoryListWorker.start(docQueries.buildAllDocumentsQuery()).execute();
          break;
        case 4: case 5: case 6:
          owner.mainWindow.contentPanel.favoritesTab.restoreView();
          owner.mainWindow.contentPanel.favoritesTab.resultTable.setListType(11);
          HistoryListWorker.start(docQueries.buildListDocumentsQuery(((IndexedNode)tree.getLastSelectedPathComponent()).getRowIndex())).execute();
          break;
        case 1:
          owner.mainWindow.contentPanel.toolBar.openListView(6);
          break;
        case 2:
          showListOfType(0);
          break;
      }
    } catch (Exception e) {
      log.warn(e);
      e.printStackTrace();
      return;
    } finally {
      // Here docQueries only builds query strings; it is closed whichever branch ran, including
      // codes that have no case.
      docQueries.close();
    }
  }

  /**
   * Selects a list by case-insensitive name and loads it; when no child of favorites matches, the
   * path set first keeps the main list selected. Index 0 is skipped because that starting path
   * already points at the main list.
   */
  public void selectListNamed(String listName) {
    TreePath path = new TreePath(mainListNode.getPath());

    if (listName != "Osnovna lista") {
      path = new TreePath(mainListNode.getPath());
      for (int i = 1; i < favoritesNode.getChildCount(); i++) {
        if (listName.equalsIgnoreCase(favoritesNode.getChildAt(i).toString())) {
          path = new TreePath(((DefaultMutableTreeNode)favoritesNode.getChildAt(i)).getPath());
        }
      }
    }
    // The selection has to be set before loadSelectedList, which reads the selection to decide
    // what to show.
    tree.setSelectionPath(path);
    tree.repaint();
    loadSelectedList();
  }

  /**
   * Selects a top folder by case-insensitive label without loading anything. Child 0 is not
   * compared, and when no label matches, the path stays on the hidden root.
   */
  public void selectTopNode(String nodeName) {
    new TreePath(rootNode.getPath());
    TreePath path = new TreePath(rootNode.getPath());

    for (int i = 1; i < rootNode.getChildCount(); i++) {
      if (nodeName.equalsIgnoreCase(rootNode.getChildAt(i).toString())) {
        path = new TreePath(((DefaultMutableTreeNode)rootNode.getChildAt(i)).getPath());
      }
    }
    tree.setSelectionPath(path);
    tree.repaint();
  }

  /**
   * Creates a list when oldName is null, otherwise renames the list called oldName. Returns the
   * new or existing database ID. Returns -1 when newName matches any child of favorites, the main
   * list included, ignoring case; when oldName is not found; or when the database create or
   * rename throws.
   */
  public int createList(String oldName, String newName, ListNameDialog modalDialog) {
    IndexedNode listNode;
    DocumentQueries dq;
    IndexedNode newChild;
    int id = -1;
    int i = 0;
    for (i = 0; i < favoritesNode.getChildCount(); i++) {
      String itemName;
      String tmp;

      itemName = favoritesNode.getChildAt(i).toString();
      if (itemName.equalsIgnoreCase(newName)) {
        // A clash with the selected node's own label gets the not-changed warning, a clash with
        // any other list the already-exists warning. Example: renaming Alfa to ALFA while Alfa is
        // selected ends here with the not-changed text.
        if (tree.getLastSelectedPathComponent() != null && tree.getLastSelectedPathComponent().toString().equalsIgnoreCase(itemName)) {
          tmp = "";
          // ApplicationTextSize 1, 2 and 3 pick the large, medium and default warning texts, and
          // with no setting the default is used. Any other number leaves tmp empty, so the dialog
          // shows no text. A value that is not numeric makes parseInt throw.
          if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
            if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
              tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listNameNotChanged.warning.large");
            } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
              tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listNameNotChanged.warning.medium");
            } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
              tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listNameNotChanged.warning");
            }
          } else
          {
            tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listNameNotChanged.warning");
          }
          JOptionPane.showMessageDialog(modalDialog, tmp, "Statute Browser",
                                        JOptionPane.WARNING_MESSAGE);
          return -1;
        } else {
          // The warning is parented to the dialog when one is given, otherwise to this panel; the
          // text is chosen as above.
          if (modalDialog != null) {
            tmp = "";
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
              if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
                tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning.large");
              } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
                tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning.medium");
              } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
                tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning");
              }
            } else
            {
              tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning");
            }
            JOptionPane.showMessageDialog(modalDialog, tmp, "Statute Browser", JOptionPane.WARNING_MESSAGE);
          } else {
            tmp = "";
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
              if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
                tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning.large");
              } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
                tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning.medium");
              } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
                tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning");
              }
            } else
            {
              tmp = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning");
            }
            JOptionPane.showMessageDialog(this, tmp, "Statute Browser", JOptionPane.WARNING_MESSAGE);
          }
          return -1;
        }
      }
    }

    if (oldName == null) {
      dq = new DocumentQueries();
      try {
        // createList returns the new list's ID, which becomes the node's row index alongside type
        // code 5.
        id = dq.createList(newName);
        newChild = new IndexedNode(this, new IconValue(this,
                                                       NavigationIcons.loadIcon(MainFrame3.resourceProps.
            getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
            NavigationIcons.loadIcon(MainFrame3.resourceProps.
                                     getProperty(
            "navigationPanel.favoritsPanel.icon.folderOpen")), newName), 5, id);

        int child;
        boolean found = false;
        // keep user lists sorted by name, after the main list
        if ((child = favoritesNode.getChildCount()) != 0) {
          // Starts at 1 so the main list stays first, and inserts before the first list whose name
          // sorts after newName ignoring case. Example: with children main, Alfa, Gama, adding
          // Beta compares greater than Alfa, then less than Gama, and goes in at index 2. A name
          // after every list is appended at index child.
          for (int j = 1; j < child; j++) {
            if (newName.compareToIgnoreCase("" + treeModel.getChild(favoritesNode, j)) < 0) {
              treeModel.insertNodeInto(newChild, favoritesNode, j);
              found = true;
              break;
            }
          }
          if (!found) {
            treeModel.insertNodeInto(newChild, favoritesNode, child);
          }
        } else {
          treeModel.insertNodeInto(newChild, favoritesNode, child);
        }
        // Expanding row 2 opens favorites so the new node shows; the previous selection is put
        // back afterwards.
        TreePath old = tree.getSelectionPath();
        tree.expandRow(2);
        tree.setSelectionPath(old);
      } catch (Exception e) {
        log.warn(e);
        e.printStackTrace();
        return -1;
      } finally {
        dq.close();
      }
      // The new name is pushed to the menu bar's list menus, the result tables' favorites menus,
      // favoritesTab's tree menu and the relations tab, so they match the tree.
      owner.mainWindow.contentPanel.toolBar.addListToMenus(newName);
      owner.mainWindow.contentPanel.applyFilter(newName);
      owner.mainWindow.contentPanel.favoritesTab.tree.addListMenuItem(newName);
      owner.relationsTab.addMenuItem(newName);
    } else {

      // Rename path: index 0 is skipped, so the main list is never renamed here. The node's label
      // is replaced after renameList succeeds in the database.
      for (i = 1; i < favoritesNode.getChildCount(); i++) {
        if (oldName.equalsIgnoreCase(favoritesNode.getChildAt(i).toString())) {
          listNode = (IndexedNode)favoritesNode.getChildAt(i);
          dq = new DocumentQueries();
          try {
            dq.renameList(listNode.rowIndex, newName);
          } catch (Exception e) {
            log.warn(e);
            e.printStackTrace();
            return -1;
          } finally {
            dq.close();
          }
          listNode.setUserObject(new IconValue(this,
                  NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                               NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                               newName));
          // reload tells the tree the whole model changed; the list node is then scrolled into
          // view and selected again.
          treeModel.reload();
          tree.scrollPathToVisible(new TreePath(listNode.getPath()));
          tree.setSelectionPath(new TreePath(listNode.getPath()));
          owner.mainWindow.contentPanel.toolBar.renameListInMenu(oldName, newName);
          owner.mainWindow.contentPanel.setTitles(oldName, newName);
          owner.mainWindow.contentPanel.favoritesTab.tree.replaceListMenuItem(oldName, newName);
          owner.relationsTab.replaceMenuItem(oldName, newName);
          // The other four views are renamed by their old name, so they must still hold oldName at
          // this point; the list's existing ID is returned.
          return listNode.rowIndex;
        }
      }
    }
    return id;
  }

  /**
   * Type code of the selected node, or 0 when nothing is selected; 0 is also the root's code.
   */
  public int getSelectedType() {
    int type = 0;
    if (tree.getLastSelectedPathComponent() == null) {
        return (type);
    }
    type = ((IndexedNode)tree.getLastSelectedPathComponent()).getColumnIndex();
    return (type);
  }

  /**
   * Row index of the selected node, or 0 when nothing is selected; the folder nodes also carry 0.
   */
  public int getSelectedId() {
    int id = 0;
    if (tree.getLastSelectedPathComponent() == null) {
        return (id);
    }
    id = ((IndexedNode)tree.getLastSelectedPathComponent()).getRowIndex();
    return (id);
  }

  /**
   * Case-insensitive lookup over all favorites children, the main list included, returning the row
   * index or -1 when no list has that title. The main list's index stays 0 until loadFavorites has
   * set it.
   */
  public int getListId(String title) {
    int id;
    for (int i = 0; i < favoritesNode.getChildCount(); i++) {
      if (title.equalsIgnoreCase(favoritesNode.getChildAt(i).toString())) {
        IndexedNode listNode = (IndexedNode)favoritesNode.getChildAt(i);
        id = listNode.rowIndex;
        return id;
      }
    }
    return -1;
  }

  /**
   * Returns listName unchanged unless a list with that name exists, ignoring case; otherwise
   * appends the smallest free number, counting from 1, among the numeric suffixes already used.
   * Only children after the main list are checked, and a folder holding only the main list returns
   * listName at once.
   */
  public String uniqueListName(String listName) {
    String nodeText;
    String numberText;
    Vector indexes;
    int startPos;
    boolean sameNameExist = false;
    if ((favoritesNode == null) || (favoritesNode.getChildCount() == 1)) {
      return listName;
    }
    indexes = new Vector();
    for (int i = 1; i < favoritesNode.getChildCount(); i++) {
      nodeText = favoritesNode.getChildAt(i).toString();
      nodeText = nodeText.trim();
      if (nodeText.equalsIgnoreCase(listName)) {
        sameNameExist = true;
      }
      // Collects the numeric suffix of names made of listName, a space and more text. The prefix
      // test is case-sensitive, and suffixes that are not integers are dropped by the empty catch.
      // Example: for Nova, "Nova 3" yields 3 and "Nova x" yields nothing.
      if (nodeText.startsWith(listName + " ") && (nodeText.length() > listName.length())) {
        startPos = listName.length();
        numberText = nodeText.substring(startPos, nodeText.length());
        numberText = numberText.trim();

        try {
          indexes.addElement(Integer.parseInt(numberText));
        } catch (NumberFormatException nfe) {

        }
      }
    }
    if (!sameNameExist) {
      return listName;
    }
    // An exchange sort into ascending order, so gaps can be found by position.
    for (int i = 0; i < indexes.size(); i++) { //sorting indexes
      for (int j = i + 1; j < indexes.size(); j++) {
        if ((Integer)indexes.get(i) > (Integer)indexes.get(j)) {
          int temp = (Integer)indexes.get(i);
          indexes.setElementAt(indexes.get(j), i);
          indexes.setElementAt(temp, j);
        }
      }
    }

    // Examples: suffixes {2, 3} give "Nova 1", because the smallest is above 1. {1, 3} give "Nova
    // 2", since position 1 holds 3, more than 1 + 1. {1, 2} have no gap and give "Nova 3". No
    // suffixes at all give "Nova 1".
    if (indexes.size() != 0) {
      if (indexes.size() > 0) {
        if ( (Integer)indexes.elementAt(0) > 1) {
          return listName + " " + Integer.toString(1);
        }
      }
      for (int i = 0; i < indexes.size(); i++) {
        if ( (Integer)indexes.elementAt(i) > ( (Integer)indexes.elementAt(0) + i)) {
          return listName + " " + String.valueOf(( (Integer)indexes.elementAt(0) + i));
        }
      }
      return listName + " " + String.valueOf(( (Integer)indexes.elementAt(indexes.size() - 1) + 1));
    } else {
      return listName + " " + Integer.toString(1);
    }
  }

  /**
   * Builds the title of an updates list. 0 picks the all-categories text; other IDs are compared,
   * in order, with the mnemonic of one CategoryRegistry entry or the sum of several, and the first
   * match picks its text key. An ID that matches nothing, or an SQLException from the registry,
   * yields only the base label.
   */
  private String getUpdatedText(int id) {
    try {
      if (id == 0) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.all.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(25000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.model.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(15000).getPonder() +
          CategoryRegistry.getInstance().getEntry(20000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.practice.text");
      } else
      if (id ==  CategoryRegistry.getInstance().getEntry(5000).getPonder() +
          CategoryRegistry.getInstance().getEntry(35000).getPonder() +
          CategoryRegistry.getInstance().getEntry(30000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.actversion.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(1001000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.register.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(37000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.news.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(10000).getPonder() +
          CategoryRegistry.getInstance().getEntry(12000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.advice.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(45000).getPonder() +
          CategoryRegistry.getInstance().getEntry(60000).getPonder() +
          CategoryRegistry.getInstance().getEntry(75000).getPonder() +
          CategoryRegistry.getInstance().getEntry(38000).getPonder() +
          CategoryRegistry.getInstance().getEntry(51000).getPonder() +
          CategoryRegistry.getInstance().getEntry(90000).getPonder() +
          CategoryRegistry.getInstance().getEntry(92500).getPonder() +
          CategoryRegistry.getInstance().getEntry(85000).getPonder() +
          CategoryRegistry.getInstance().getEntry(50000).getPonder() +
          CategoryRegistry.getInstance().getEntry(65000).getPonder() +
          CategoryRegistry.getInstance().getEntry(80000).getPonder() +
          CategoryRegistry.getInstance().getEntry(39000).getPonder() +
          CategoryRegistry.getInstance().getEntry(52000).getPonder() +
          CategoryRegistry.getInstance().getEntry(91000).getPonder() +
          CategoryRegistry.getInstance().getEntry(86000).getPonder() +
          CategoryRegistry.getInstance().getEntry(93000).getPonder()) {
        return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
            MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.magazines.text");
      } else
      if (id == CategoryRegistry.getInstance().getEntry(95000).getPonder()) {
       return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") + " " +
           MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.pattern.text");
      }
    } catch (Exception sqlE) {
      sqlE.printStackTrace();
    }
    return MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated");
  }


  /**
   * Shows documents updated for a category ID: 0 uses getUpdateDocumentsQuery for all of them, and
   * any other ID uses buildUpdateListQuery. View type 12, a count of 0, the title from
   * getUpdatedText and cleared results are all set before the worker starts.
   */
  public void showListOfType(int id) {
    DocumentQueries docQueries = new DocumentQueries();
    try {
      // The collapse button is widened to its header label's preferred width while keeping its own
      // preferred height.
      owner.mainWindow.contentPanel.favoritesTab.setPreferredSize(new Dimension(owner.mainWindow.contentPanel.favoritesTab.headerLabel.getPreferredSize().width, owner.mainWindow.contentPanel.favoritesTab.getPreferredSize().height));
      owner.mainWindow.contentPanel.favoritesTab.resultTable.setListType(12);
      owner.mainWindow.contentPanel.favoritesTab.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + (new Integer(0)).toString());
      owner.mainWindow.contentPanel.favoritesTab.headerLabel.setText(getUpdatedText(id));
      owner.mainWindow.contentPanel.favoritesTab.restoreView();
      if (id == 0) {
        HistoryListWorker.start(docQueries.getUpdateDocumentsQuery()).execute();
      } else {
        HistoryListWorker.start(docQueries.buildUpdateListQuery(id)).execute();
      }
      owner.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
    } catch (Exception e) {
      log.warn(e);
      e.printStackTrace();
      return;
    } finally {
      docQueries.close();
    }
  }

  /**
   * Runs an SQL string built by the caller through HistoryListWorker under view type 14 and owner
   * mode 4; the string is only logged and passed on.
   */
  public void showListResults(String sql, String listName) {
    DocumentQueries docQueries = new DocumentQueries();
    log.debug("FAVORITES :: " + sql);
    try {
      owner.mainWindow.contentPanel.favoritesTab.resultTable.setListType(14);
      owner.mainWindow.contentPanel.favoritesTab.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + "0");
      owner.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
      owner.mainWindow.contentPanel.favoritesTab.headerLabel.setText(listName);
      owner.mainWindow.contentPanel.favoritesTab.restoreView();
      owner.setMode(4);
      HistoryListWorker.start(sql).execute();
    } catch (Exception e) {
      log.warn(e);
      e.printStackTrace();
    } finally {
      docQueries.close();
    }
  }

  /* MOUSE EVENTS */
  public void mouseClicked(MouseEvent event) {
    // Selects the node under a click and switches the favorites tab to 4; the list itself is
    // loaded in mouseReleased, which Swing delivers before mouseClicked for the same gesture.
    Point point;

    point = event.getPoint();
    // Events from another component are converted into tree coordinates before the row lookup.
    if (event.getComponent() != tree) {
      point = SwingUtilities.convertPoint(event.getComponent(), point, tree);
    }
    // A row of -1 means the click hit no row, so the selection is left as it was.
    int row = tree.getRowForLocation(point.x, point.y);
    if (row == -1) {
        return;
    }
    TreePath path = tree.getPathForLocation(point.x, point.y);
    tree.setSelectionPath(path);
    owner.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  /**
   * Every release over a node goes through handlePopup, which selects the node and reloads the
   * list, not only releases that trigger a popup.
   */
  public void mouseReleased(MouseEvent event) {
    handlePopup(event);
  }

  /**
   * Where the platform reports the popup trigger on press (X11), the popup is shown on press.
   */
  public void mousePressed(MouseEvent event) { if (event.isPopupTrigger()) handlePopup(event); }

  /**
   * A release outside every row returns at once. Otherwise the node under the pointer is selected
   * and the matching menu is shown when the event is a popup trigger. After that,
   * HistoryListWorker.waitForIdle(true) always runs before loadSelectedList.
   */
  private void handlePopup(MouseEvent event) {
    TreePath path;
    int type;
    Font fontMenu;
    Color fontColor;

    if ((path = tree.getPathForLocation(event.getX(), event.getY())) == null) {
        return;
    }
    tree.setSelectionPath(path);
    lastSelectedText = tree.getLastSelectedPathComponent().toString();
    if (event.isPopupTrigger()) {
      // The menu font and colour are read from resource properties on each popup; a missing or
      // non-numeric value makes parseInt throw.
      fontColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontColor")));
      fontMenu = new Font(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontName"),
                          Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontStyle")),
                          Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontSize")));
      // The menu items are shared between popups, so each case sets their enabled state and font
      // again. The main list and system lists (4 and 6) keep only export enabled, while user lists
      // (5) also get delete and rename. Type codes 1 and 2 show no menu.
      switch (((IndexedNode)tree.getLastSelectedPathComponent()).getColumnIndex()) {
        case 3: /* favorites folder */
          addListItem.setFont(fontMenu);
          addListItem.setForeground(fontColor);
          importListItem.setFont(fontMenu);
          importListItem.setForeground(fontColor);
          getAddPopup().show(tree, event.getX(), event.getY());
          break;
        case 4: /* main list */
          addMenu.setFont(fontMenu);
          addMenu.setEnabled(false);
          deleteListItem.setFont(fontMenu);
          deleteListItem.setEnabled(false);
          renameListItem.setFont(fontMenu);
          renameListItem.setEnabled(false);
          exportListItem.setFont(fontMenu);
          exportListItem.setForeground(fontColor);
          getListPopup().show(tree, event.getX(), event.getY());
          break;
        case 5: /* user list */
          addMenu.setFont(fontMenu);
          addMenu.setEnabled(false);
          deleteListItem.setFont(fontMenu);
          deleteListItem.setForeground(fontColor);
          deleteListItem.setEnabled(true);
          renameListItem.setFont(fontMenu);
          renameListItem.setForeground(fontColor);
          renameListItem.setEnabled(true);
          exportListItem.setFont(fontMenu);
          exportListItem.setForeground(fontColor);
          getListPopup().show(tree, event.getX(), event.getY());
          break;
        case 6: /* system list */
          addMenu.setFont(fontMenu);
          addMenu.setEnabled(false);
          deleteListItem.setFont(fontMenu);
          deleteListItem.setEnabled(false);
          renameListItem.setFont(fontMenu);
          renameListItem.setEnabled(false);
          exportListItem.setFont(fontMenu);
          exportListItem.setForeground(fontColor);
          getListPopup().show(tree, event.getX(), event.getY());
          break;
      }
    }
    // lastPopupType is updated on every release over a node, popup or not.
    type = ((IndexedNode)tree.getLastSelectedPathComponent()).getColumnIndex();
    lastPopupType = type;
    HistoryListWorker.waitForIdle(true);
    loadSelectedList();
  }

  /**
   * Built once on first use; the labels are set here and do not change after the first popup.
   */
  private JPopupMenu getAddPopup() {
    if (listPopupMenu==null) {
      listPopupMenu = new JPopupMenu();
      addListItem.setText("Dodavanje liste...");
      importListItem.setText("Uvoz liste...");
      listPopupMenu.add(addListItem);
      listPopupMenu.add(importListItem);
    }
    return listPopupMenu;
  }

  /**
   * Only delete, rename and export are added; each case in handlePopup decides which of them are
   * enabled.
   */
  private JPopupMenu getListPopup() {
    if (listItemPopup==null) {
      listItemPopup = new JPopupMenu();
      addMenu.setText("Dodavanje");
      deleteListItem.setText("Brisanje liste");
      renameListItem.setText("Promena imena liste...");
      exportListItem.setText("Izvoz liste...");
      listItemPopup.add(deleteListItem);
      listItemPopup.add(renameListItem);
      listItemPopup.add(exportListItem);
    }
    return listItemPopup;
  }

  /**
   * createList and renameSelectedList both open the menu bar's openListEditor, with null or
   * with the selected node's label.
   */
  public void createList() {
  owner.mainWindow.contentPanel.toolBar.openListEditor(null);
  }

  public void clearList() {
    owner.mainWindow.contentPanel.toolBar.removeSelectedFromList();
  }

  /**
   * Needs a selected node: its label is passed as the list title, and the menu bar removes that
   * list from the lists and from its menus.
   */
  public void removeSelectedList() {
    owner.mainWindow.contentPanel.toolBar.removeListFromMenu(tree.getLastSelectedPathComponent().toString());
  }

  public void renameSelectedList() {
    owner.mainWindow.contentPanel.toolBar.openListEditor(tree.getLastSelectedPathComponent().toString());
  }

  public void openSelectedList() {
    selectListNamed(tree.getLastSelectedPathComponent().toString());
  }

  /**
   * Removes each given document ID from every list under favorites, the main list included, so n
   * lists and m IDs make n times m removeDocumentFromList calls. A failure ends both loops, and
   * ActDestinationCache is reset in finally either way.
   */
  public void updateListFlags(int[] docId) {
    DocumentQueries docQueries = new DocumentQueries();
    try {
      for (int i = 0; i < favoritesNode.getChildCount(); i++) {
        int listId = ((IndexedNode)favoritesNode.getChildAt(i)).getRowIndex();
        for (int j = 0; j < docId.length; j++) {
          docQueries.removeDocumentFromList(listId, docId[j]);
        }
      }
    } catch (Exception e) {
      log.warn(e);
      e.printStackTrace();
      return;
    } finally {
      docQueries.close();
      ActDestinationCache.resetInstance();
    }
  }

  /**
   * First makes sure a list titled Osnovna lista exists, creating it when findListByTitle returns
   * no row, then reads all lists sorted by title. Nodes are added with favoritesNode.add, which
   * fires no model events, so the caller must report the change afterwards, as resetMainList does.
   */
  public void loadFavorites() {
    String title;
    IndexedNode newChild = null;
    DocumentQueries docQueries = new DocumentQueries();
    ResultSet rs = null;
    try {
      rs = docQueries.findListByTitle("Osnovna lista");
      // A failure here is only logged; loading the other lists still goes ahead.
      if (!rs.next()) {
        docQueries.createList("Osnovna lista");
      }
    } catch (SQLException sqlE) {
      log.warn("Could not initialize Basic list");
    }
    try {
      // The menu bar's list menus and the result tables' filters are cleared before the loop adds
      // one entry per list again.
      owner.mainWindow.contentPanel.toolBar.clearListMenus();
      owner.mainWindow.contentPanel.clearFilters();
      rs = docQueries.getUserListsSortedByTitle();
      while (rs.next()) {
        // Rows with a null Title are skipped. The main list row only hands its ID to mainListNode,
        // which is already at index 0, so it never gets a second node.
        if ((title = rs.getString("Title")) != null) {
          int type = 5;
          if (title.equalsIgnoreCase("Osnovna lista")) {
            mainListNode.setRowIndex(rs.getInt("ID"));
            continue;
          }
          // lists without an owning user are system lists
          if (rs.getString("User") == null) {
            type = 6;
            owner.mainWindow.contentPanel.toolBar.addFavoriteToMenu(title);
          } else {
            // User lists are registered with the relations tab, the menu bar's list menus, the
            // result tables through resetFilter with false, and favoritesTab's tree menu, the same
            // places createList fills for a new list.
            owner.relationsTab.addMenuItem(title);
            owner.mainWindow.contentPanel.toolBar.addListToMenus(title);
            owner.mainWindow.contentPanel.resetFilter(title, false);
            owner.mainWindow.contentPanel.favoritesTab.tree.addListMenuItem(title);
          }

          // Nodes are appended in the query's title order, and later inserts by createList
          // keep the folder sorted by name.
          newChild = new IndexedNode(this, new IconValue(this,
                                                         NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                         NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")),
                                                         title), type, Integer.valueOf(rs.getInt("ID")));
          favoritesNode.add(newChild);
        }
      }
    } catch (Exception e) {
      log.warn(e);
      e.printStackTrace();
    } finally {
      docQueries.close();
    }
  }
}
