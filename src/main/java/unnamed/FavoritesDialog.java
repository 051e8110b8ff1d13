/*
 * Modal dialog in which the user picks one of their favourite lists and adds the shown or selected
 * documents to it. The constructor loads the user's lists from DocumentQueries into a tree whose
 * root has the main list as its first child; applyTexts must then be called to set fonts and
 * captions and to disable the add button. Selecting a node through valueChanged records
 * selectedListName and enables adding. The add button runs addSelectedDocuments, which looks up
 * the list id, writes to the database and disposes the dialog. The new-list button opens
 * ListNameDialog, and addList inserts a name in sorted position and selects it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public final class FavoritesDialog extends JDialog implements TreeSelectionListener
{
    /**
     * The logger is registered under ResultPanel's class, so this dialog's output appears under
     * that category.
     */
    private static final Logger logger = Logger.getLogger(ResultPanel.class);
    
    private JTree tree;
    private DefaultTreeModel treeModel;

    /**
     * Root of the tree. Its label is the plain favourites text, and valueChanged treats selecting
     * it as choosing no list.
     */
    private DefaultMutableTreeNode rootNode = null;
	private DefaultMutableTreeNode favoritesNode = null;

    private JButton addButton = new JButton();
    private JButton newListButton = new JButton();
    private JButton quitButton = new JButton();

    /**
     * Name of the list picked in the tree, or empty while the root is selected;
     * addSelectedDocuments turns it into a list id.
     */
    private String selectedListName = "";

    private Color selectionColor = new Color(17, 73, 167);
    
    /**
     * Creates a new <code>FavoritesDialog</code>.
     */
    public FavoritesDialog()
    {
        super(MainFrame3.getInstance(),"Dodavanje dokumenata u moje liste", true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        rootNode = new DefaultMutableTreeNode(new FavoritesTreeItem(this,NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")),
                                                                         NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")), MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites")));
	    favoritesNode = new DefaultMutableTreeNode(new FavoritesTreeItem(this,NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")), 
	                                                                          NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")), 
	                                                                          MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")));
    		    
	    // The main list is always the root's first child; addList relies on this by starting its
	    // sorted search at index 1.
	    rootNode.add(favoritesNode);

		
	    DefaultMutableTreeNode newFolderNode = null;
        DocumentQueries rs = new DocumentQueries();
        ResultSet listSet = null;
        String listName = "";
	    try
	    {
	        // Every owned list except the one titled like the main list becomes a root child, in
	        // the order the result set returns them. The main list is skipped because
	        // favoritesNode already stands for it.
	        listSet = rs.getUserOwnedLists();
	        while(listSet.next())
    	    {
	            listName = listSet.getString("Title");
	            if (!listName.equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")))
	            {
	                newFolderNode = new DefaultMutableTreeNode(new FavoritesTreeItem(this,NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")), 
	                                                                                       NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")), listName));
	                rootNode.add(newFolderNode);
	            }
    	    }	  
        }
	    catch(Exception ex)
        {
	        // A failure while reading lists is only logged, and the dialog still opens with the
	        // nodes added so far.
	        logger.warn(ex);
	        ex.printStackTrace();
        }
	    finally
	    {
	        try
	        {
	            if (listSet != null)
	                listSet.close();
	        }
	        catch (SQLException ex)
	        {
	            logger.warn(ex);
	        }
	        rs.close();
	    }

        treeModel = new DefaultTreeModel(rootNode);

        tree = new JTree(treeModel);

        // Single selection means valueChanged always deals with exactly one node.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        tree.addTreeSelectionListener(this);

        // JTree's default renderer is a DefaultTreeCellRenderer, so the cast holds. All three icon
        // slots get the open-folder image, so every node looks the same.
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)tree.getCellRenderer();
        renderer.setOpenIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")));
        renderer.setClosedIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")));
        renderer.setLeafIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")));

        //Appearance
        
        renderer.setBackgroundSelectionColor(selectionColor);
        renderer.setTextSelectionColor(Color.white);
        renderer.setBorderSelectionColor(selectionColor);
        
        // Nodes cannot be renamed in place; new names come through ListNameDialog and addList.
        tree.setEditable(false);
        
        tree.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
        
        //Build layout
        
        JPanel treePanel = new JPanel(new BorderLayout());
        treePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        treePanel.add(tree);
        
        JScrollPane scrollPane = new JScrollPane(treePanel); //scrollPane responsible for scrolling list
        
        scrollPane.setMinimumSize(new Dimension(100,50));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1 ,3 ,3 ,3));
        
        getContentPane().add(scrollPane);

        JPanel centerPanel = new JPanel(new BorderLayout());
        
        // Adding scrollPane here takes it out of the content pane, because a Swing component has
        // only one parent.
        centerPanel.add(scrollPane);
                       
        centerPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4 ,4));
        
        GridLayout gridLayout = new GridLayout(0,1);
        gridLayout.setVgap(5);
        
        JPanel buttonPanel = new JPanel(gridLayout);
        buttonPanel.add(addButton);
        buttonPanel.add(quitButton);
        buttonPanel.add(newListButton);
        
        JPanel eastPanel = new JPanel(new BorderLayout());
        
        eastPanel.add(buttonPanel, BorderLayout.NORTH);
        eastPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        
        JPanel contentsPane = new JPanel(new BorderLayout());
        contentsPane.setBorder(BorderFactory.createEmptyBorder(8, 4, 8 ,4));
        
        contentsPane.add(centerPanel, BorderLayout.CENTER);
        contentsPane.add(eastPanel, BorderLayout.EAST);
        
        getContentPane().setPreferredSize(new Dimension(460,300));
        
        setResizable(false);
        
        setLocationRelativeTo(MainFrame3.getInstance());
        getContentPane().add(contentsPane);
        
        // Pressing Enter in the dialog triggers the new-list button.
        getRootPane().setDefaultButton(newListButton);
        
        addButton.addActionListener(new AddButtonListener(this));
        
        newListButton.addActionListener(new NewListButtonListener(this));
        
        quitButton.addActionListener(new CloseButtonListener(this));
    }
    
    /**
     * Must run after construction. A missing or non-numeric font property makes parseInt throw,
     * which is only logged and leaves every caption after that point unset.
     */
    public void initialize()
    {
        logger.debug("Initializing");

        try
        {
            Font txtFont = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            
            addButton.setFont(txtFont);
            newListButton.setFont(txtFont);
            quitButton.setFont(txtFont);
            
            tree.setFont(txtFont);
            
            addButton.setText("Dodaj");
            // The add button stays disabled until valueChanged sees a node other than the root.
            addButton.setEnabled(false);
            
            newListButton.setText("Nova lista");
                    
            quitButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
        }
        catch(Exception ex)
        {
            logger.warn(ex);
        }
    }
    
    public void valueChanged(TreeSelectionEvent e)
    {
        JTree currentTree = (JTree)e.getSource();

        if (currentTree.getLastSelectedPathComponent() == null)
            return;

        String nodeValue =  currentTree.getLastSelectedPathComponent().toString();
        
        // Any node whose label differs from the root's, including the main list, becomes the
        // target list.
        if (!nodeValue.equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites")))
        {
            addButton.setEnabled(true);
            selectedListName = nodeValue;
        }
        else
        {
            addButton.setEnabled(false);
            selectedListName = "";
        }
    }
    
    final void addSelectedDocuments()
    //Adds selected documents or selected relation document from result panel to selected favourite list.
    //Disposes the dialog when finished.
    {
    	DocumentQueries docQueries = new DocumentQueries();
    	try
    	{
    	    // Never runs; keeps the SQLException handler below valid.
    	    if (false)
    	    {
    	        throw (SQLException) null;
    	    }

    	    // Both branches below do nothing when the id is -1, so an unknown name adds nothing,
    	    // but the dialog still closes.
    	    int listId = MainFrame3.getInstance().navigationPanel.favoritesTab.getListId(selectedListName);
          	
    	    // With a relation, document or history tab in front, a single document is added;
    	    // otherwise every selected row of the list panel's result table is added.
    	    if (MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.relationPanel) ||
    	        MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.documentPanel) ||
    	        MainFrame3.getInstance().contentPanel.tabbedPane.getSelectedComponent().equals(MainFrame3.getInstance().contentPanel.historyPanel))
    	    {
                if (listId != -1)
                {
                    // When a related document is shown, the current document is added if the
                    // document panel's controller is active, and the related one otherwise.
                    if (MainFrame3.getInstance().contentPanel.getRelatedDocument().getId() != 0)
                    //Relation view, documentPanel or history panel that have related document shown.
                    {
                        if(MainFrame3.getInstance().contentPanel.documentPanel.selectedDocPane.isActive())
                        {
                            docQueries.addDocumentToList(listId, MainFrame3.getInstance().contentPanel.getCurrentDocument().getId());
                        }
                        else
                        {
                            docQueries.addDocumentToList(listId, MainFrame3.getInstance().contentPanel.getRelatedDocument().getId());
                        }
                    }
                    else
                    //Relation view or document panel that have no related document shown.
                        docQueries.addDocumentToList(listId, MainFrame3.getInstance().contentPanel.getCurrentDocument().getId());
                }
    	    }
    		else
    	    {
				if (listId != -1)
			    {
    	    	    // Selected view row indices are used directly as indices into
    	    	    // resultTable.rows, and each Track's getIndex is stored. For example, selected
    	    	    // rows {0, 3} add rows.get(0) and rows.get(3).
    	    	    for (int i=0; i < MainFrame3.getInstance().contentPanel.getListPanel().resultTable.getSelectedRows().length; i++)
    	    		    docQueries.addDocumentToList(listId,((Track)MainFrame3.getInstance().contentPanel.getListPanel().resultTable.rows.get(MainFrame3.getInstance().contentPanel.getListPanel().resultTable.getSelectedRows()[i])).getIndex());
    	    	}
            }
    	}
        
    	catch (SQLException ex)
        {
    		// Only SQLException is caught here. Any other exception leaves the method after
    		// finally has closed the queries, and the dialog is then not disposed.
    		logger.warn(ex);
    	}
    	finally
    	{
    		// Runs whether or not the additions succeeded, so the queries object is always closed.
    		docQueries.close();	
    	}
        
        // Reached after a logged SQL error as well, so the dialog closes either way.
        this.dispose();
    }
    
    final void showNewListDialog()
    //Shows a new dialog where user can type a new list name and
    //submit or cancel it.
    {
        ListNameDialog listNameDialog = new ListNameDialog(this);
        // pack runs after initialize, so the packed size reflects whatever initialize sets up.
        listNameDialog.initialize();
        listNameDialog.pack();
        listNameDialog.setVisible(true);
    }
    
    final void closeDialog()
    {
        dispose();
    }
    
    public void addList(String listName)
    //Adds a new favourite list (folder node) to the tree and sets
    //the new list as selected one.
    {
        boolean isFound = false;
        String folderName;
        // An exact, case-sensitive match against an existing root child returns without changes,
        // so adding the same name twice leaves a single node.
        for (int i = 0; i < rootNode.getChildCount(); i++)
        {
            folderName = rootNode.getChildAt(i).toString();

            if (folderName.equals(listName))
                return;
        }

        try
        {
        
            DefaultMutableTreeNode newFolderNode = new DefaultMutableTreeNode(new FavoritesTreeItem(this,NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderClose")), 
                                                                                                             NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.favoritsPanel.icon.folderOpen")), listName));
            int leafCount;
            // Worked example: with children [Main, Alpha, Delta], adding "Beta" skips index 0,
            // passes Alpha and goes in before Delta at index 2. A name greater than all others, or
            // a root with no children, is inserted at index leafCount, the end.
            if((leafCount=rootNode.getChildCount())!=0)
            {            
                for (int j = 1; j < leafCount; j++)// Loop excludes the first child, which is always the main list.
                {
                    if (listName.compareToIgnoreCase("" + treeModel.getChild(rootNode, j)) < 0)   // List name is alphabetically compared with existing list names and inserted into correct position.
                    {
                        treeModel.insertNodeInto(newFolderNode, rootNode, j);                   // Item properly inserted in model.
                        isFound = true;                                                         // Disables last line of code that inserts list at last position if it is not properly inserted.
                        break;
                    }
                }

                if (isFound == false)                       //List not inserted
                    treeModel.insertNodeInto(newFolderNode, rootNode, leafCount);
            }
            else
                treeModel.insertNodeInto(newFolderNode, rootNode, leafCount);

            // The reload redraws the whole tree. Selecting the new path then fires valueChanged,
            // which sets selectedListName to the new list and enables the add button.
            treeModel.reload();
            
            tree.scrollPathToVisible(new TreePath(newFolderNode.getPath()));
            
            tree.setSelectionPath(new TreePath(newFolderNode.getPath()));
        }
        catch (Exception ex)
        {
            // Errors are logged and printed, and the tree is left as it was before the failing
            // step.
            logger.warn(ex);
            ex.printStackTrace();
        }            
        
    }
}
