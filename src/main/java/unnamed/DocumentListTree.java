/*
 * Shows recently opened documents as a two-level Swing tree: top-level entries, each holding the
 * documents opened from it, all under a hidden root. The tree can be filled from the
 * recent-document store (loadDocuments) or from ChangeRecordList (loadLists), and
 * addRecentDocument adds an entry both to the model and, through DocumentQueries, to the store.
 * The constructor only wires listeners; initialize must run next because it creates rootNode and
 * treeModel, which every other method uses. Mouse handlers track the clicked node, show the popup
 * menu and reopen a document on double-click. The navigation and menu-state methods walk the same
 * two-level order to drive the buttons on mainWindow.content.listActions.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * Listens to its own mouse events. Every top-level node's id can be a parent id for child rows,
 * and child nodes are attached by matching that id, never by position.
 */
public class DocumentListTree extends JTree implements MouseListener
{
	static final Logger logger = Logger.getLogger(DocumentListTree.class);

	/**
	 * Supplies countLabel, tree, content and its action groups. It also serves as the popup's
	 * invoker and as the width limit for placing the popup.
	 */
	public FavoritesPanel mainWindow;
	private DefaultTreeModel treeModel;
	/**
	 * Set only by mouseReleased and mouseClicked, so keyboard navigation and setSelectionPath
	 * calls leave it pointing at the last clicked node.
	 */
	HistoryNode selectedNode = null;
	/**
	 * Created in initialize with id 0 and no date; until then every load or add method would
	 * dereference null.
	 */
	private HistoryNode rootNode; 
	private JPopupMenu popupMenu;
	private JMenuItem openItem = new JMenuItem();
	private JMenuItem showInNewWindowItem = new JMenuItem();
	/**
	 * Item 0 is addToMyListsItem. Once a second entry is added, item 1 is a separator and list
	 * names follow. The replace and remove methods skip index 1 for that reason.
	 */
	private JMenu addToListMenu = new JMenu();
	private JMenuItem addToMyListsItem = new JMenuItem();
	private JMenuItem removeMarkedItem = new JMenuItem();
	private JMenuItem showInLinkedWindowItem = new JMenuItem();
	private JMenuItem printListItem = new JMenuItem();
	JMenuItem printMarkedItem = new JMenuItem();
	private JMenuItem copyListItem = new JMenuItem();
	JMenuItem copyMarkedItem = new JMenuItem();
	/**
	 * The top-level node most recently inserted by addRecentDocument; overwrite mode puts new
	 * documents under it. loadDocuments and loadLists do not reset it.
	 */
	private HistoryNode recentNode = null;
	/**
	 * Integer.parseInt throws NumberFormatException on a missing or non-numeric property, so a bad
	 * colour or font setting makes construction fail.
	 */
	private Color menuFontColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontColor")));
	private Font menuFont = new Font(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontName"),
            Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontStyle")),
            Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontSize")));
	private Date lastRefresh = null;
	/**
	 * Formats the date prefix of every row label, which is followed by " -- " and the title.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	/**
	 * Builds no model; the caller must invoke initialize afterwards. Each popup item gets its own
	 * listener object, which receives this tree.
	 */
	public DocumentListTree(FavoritesPanel f)
	{
		mainWindow = f;
		lastRefresh = Calendar.getInstance().getTime();
		addMouseListener(this);
		
		// Stays attached after initialize calls setModel, because JTree.setModel keeps the
		// existing selection model.
		SelectionChangeListener2 selectionListener = new SelectionChangeListener2(this);
		getSelectionModel().addTreeSelectionListener(selectionListener);
		setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 0));
		
			addToListMenu.add(addToMyListsItem);
			// The listener gets the favorites list's display name, the same text initialize later
			// puts on the item.
			addToMyListsItem.addActionListener(new SearchActionListener2(this, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")));

		openItem.addActionListener(new CyrConvertListener(this));
		showInNewWindowItem.addActionListener(new OpenFileActionListener(this));
		showInLinkedWindowItem.addActionListener(new WaitCursorActionListener(this));
		
		printListItem.addActionListener(new TryActionListener4(this));
		printMarkedItem.addActionListener(new ByteActionListener3(this));
		copyListItem.addActionListener(new OuterCaseListener(this));
		copyMarkedItem.addActionListener(new OuterCharListener(this));
		
		addKeyListener(new TreeKeyHandler(this, f));
	}
	
	/**
	 * Any exception, including a failed property parse, is only logged, so the tree can be left
	 * partly set up with no model installed.
	 */
	public void initialize()
	{
		logger.debug("Initializing");
		try
		{
			// Id 0 on the root matches the ParentDocumentID value that loadDocuments treats as
			// top-level.
			rootNode = new HistoryNode
			(this,
					new TreeItem
					(this,
							NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.threeBooks")),
							"", "", false), 0, null, "");
			// The model must exist before loadDocuments runs, because that method calls
			// treeModel.reload first. Installing it before loading lets the row expansion in
			// loadDocuments act on this model.
			treeModel = new DefaultTreeModel(rootNode);
			setModel(treeModel);
			// The earlier sessions' rows are read before loadDocuments removes the old ones.
			loadLastSession();
			// A value of 6 keeps rows activated less than seven days ago; see addDocumentNode.
			loadDocuments(6);
			// With the root hidden and handles shown, the top-level entries look like roots that
			// can be expanded.
			setRootVisible(false);
			setShowsRootHandles(true);
			getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			
			// Falls back to 15 pixels when tree.rowHeight is absent. A non-numeric value throws
			// and ends initialize at this point.
			if (MainFrame3.resourceProps.getProperty("tree.rowHeight") == null)
			{
				this.setRowHeight(15);
			} else
			{
			this.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
			}
			
			this.setCellRenderer(new ItemTreeCellRenderer(this));
		
			addToListMenu.setFont(menuFont);
			addToListMenu.setForeground(menuFontColor);
			addToListMenu.setText("Dodavanje u moje liste");
				addToMyListsItem.setFont(menuFont);
				addToMyListsItem.setForeground(menuFontColor);
				addToMyListsItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main"));
			
			showInNewWindowItem.setFont(menuFont);
			showInNewWindowItem.setForeground(menuFontColor);
			showInNewWindowItem.setText("Prikaz teksta u novom prozoru");
			showInNewWindowItem.setEnabled(true);
			
			showInLinkedWindowItem.setText("Prikaz teksta u prozoru za povezani dokument");
			showInLinkedWindowItem.setFont(menuFont);
			showInLinkedWindowItem.setForeground(menuFontColor);
			showInLinkedWindowItem.setEnabled(true);
			
			removeMarkedItem.setText("Izbacivanje označenih dokumenata iz svih lista");
			removeMarkedItem.setFont(menuFont);
			removeMarkedItem.setForeground(menuFontColor);
			removeMarkedItem.setEnabled(false);
			
			printListItem.setText("Štampanje cele liste");
			printListItem.setFont(menuFont);
			printListItem.setForeground(menuFontColor);
			
			printMarkedItem.setText("Štampanje označenih redova liste");
			printMarkedItem.setFont(menuFont);
			printMarkedItem.setForeground(menuFontColor);
			printMarkedItem.setEnabled(false);
			
			copyListItem.setText("Kopiranje cele liste");
			copyListItem.setFont(menuFont);
			copyListItem.setForeground(menuFontColor);
			
			copyMarkedItem.setText("Kopiranje označenih redova liste");
			copyMarkedItem.setFont(menuFont);
			copyMarkedItem.setForeground(menuFontColor);
			copyMarkedItem.setEnabled(false);
			
		}
		catch (Exception e)
		{
			logger.warn(e);
		}
	}

	/**
	 * Rebuilds the tree from the recent-document store in two passes. Top-level rows go in first,
	 * then child rows attach to them, so a child whose parent was filtered out by age is silently
	 * dropped. A days value of -1 disables the age filter.
	 */
	public void loadDocuments(int days)
	{
		// Clearing and reloading first makes the view drop the old rows before the queries run.
		rootNode.removeAllChildren();
		treeModel.reload();
		DocumentQueries q = new DocumentQueries();
		// Runs outside the try block, so an exception here reaches the caller before any row is
		// read.
		q.removeOldRecentDocuments();
		
		try
		{
		// The first pass keeps only rows with ParentDocumentID 0. rootNode.add appends, so the
		// top-level display order is the order this query returns.
		ResultSet rsTop = q.findRecentDocuments("desc");
		while (rsTop.next())
		{
			if (rsTop.getInt("ParentDocumentID") == 0)
			{
				addDocumentNode(rsTop, days, true);
			}
		}
		// Runs a second query with a different order argument and keeps only rows that have a
		// parent.
		ResultSet rsChild = q.findRecentDocuments("");
		while (rsChild.next())
		{
			if (rsChild.getInt("ParentDocumentID") != 0)
			{
			addDocumentNode(rsChild, days, false);
			}
		}

		}
		catch (Exception w)
		{
			// Any failure stops both passes; nodes added so far stay in the tree.
			logger.warn(w);
		}
		finally
		{
			q.close();
		}
		// Nodes were added to rootNode directly, without model events, so the reload is what makes
		// them visible.
		treeModel.reload();
		// getRowCount is read again on each pass, so rows uncovered by expandRow are reached too,
		// and both levels end up expanded.
		for (int i = 0; i < this.getRowCount(); i++)
		{
			this.expandRow(i);
		}
	}
	
	/**
	 * Fills ChangeRecordList, which loadLists shows, from the recent-document store as the earlier
	 * sessions left it: the top-level rows, then the rows opened from them, each in order of
	 * opening. A row's parent document id becomes the record's status.
	 */
	private void loadLastSession()
	{
		DocumentQueries q = new DocumentQueries();
		try
		{
			List<ChangeRecord> opened = new ArrayList<ChangeRecord>();
			ResultSet rs = q.findRecentDocuments("");
			while (rs.next())
			{
				ChangeRecord rec = new ChangeRecord();
				rec.setDocumentId(rs.getInt("ChildDocumentID"));
				rec.setDate(rs.getTimestamp("ActivationTime"));
				rec.setStatus(rs.getInt("ParentDocumentID"));
				if (rec.getStatus() == 0)
					ChangeRecordList.getInstance().addRecord(rec);
				else
					opened.add(rec);
			}
			for (ChangeRecord rec : opened)
				ChangeRecordList.getInstance().addRecord(rec);
		}
		catch (Exception e)
		{
			logger.warn(e);
		}
		finally
		{
			q.close();
		}
	}

	/**
	 * Rebuilds the tree from ChangeRecordList, loading each document and skipping those whose type
	 * or scope DocumentFilter rejects. A record with status 0 becomes a top-level node. Any other
	 * status is the id of a top-level node to append under, so a child must come after its parent
	 * in the record list to be kept.
	 */
	public void loadLists()
	{
		this.rootNode.removeAllChildren();
		treeModel.reload();
		DocumentQueries q = new DocumentQueries();
		try
		{
			List<ChangeRecord> records = ChangeRecordList.getInstance().getRecords();
			for (Iterator<ChangeRecord> it = records.iterator(); it.hasNext();)
			{
				try
				{
					ChangeRecord rec = null;
					int id = -1;
					// A record with id 0 or below is skipped and the loop goes on with the next
					// record.
					if ((id = (rec = it.next()).getDocumentId()) <= 0)
					{
						continue;
					}
					java.util.Date d = rec.getDate();
					Document2 doc = DocumentFactory.loadById(rec.getDocumentId());
					if (DocumentFilter.getInstance().isTypeVisible(doc.getTypeId())
							&& DocumentFilter.getInstance().isDocumentScopeAllowed(doc.getScopeId()))
					{
						
						boolean isExpired = false;
						
						String title = "";
						// Builds the label title as "Title (Subtitle)" when a subtitle exists,
						// otherwise just the title.
						if (doc.getTitle() != null && doc.getTitle().length() > 0)
						{
							title = doc.getTitle();
						} String subtitle = "";
						if (doc.getSubTitle() != null && doc.getSubTitle().length() > 0)
						{
							subtitle = doc.getSubTitle();
						}
							if (subtitle != null && !subtitle.equals(""))
							{
									title = title + " (" + subtitle + ")";
								
							}
						// Marked expired only for an ActVersion whose end date is set, is not
						// Document2.ZERO_DATE and is earlier than now.
						if (doc instanceof ActVersion &&
								((ActVersion)doc).getVersionEndDate() != null
									&&
									 	!((ActVersion)doc).getVersionEndDate().equals(Document2.ZERO_DATE)
									&& ((ActVersion)doc).getVersionEndDate().compareTo(new java.util.Date()) < 0)
									{
										isExpired = true;	
									}
						
						try {
							
							// For these four type ids, holder names go in front of the title. Each
							// name is prepended, first with " i " and then with "; ". For holders
							// A, B, C the string becomes "; C; B i A", and dropping two characters
							// gives "C; B i A". A single holder A gives " i A", whose " i " is dropped,
							// giving "A".
							if (doc.getTypeId() == 10000 || doc.getTypeId() == 12000 || doc.getTypeId() == 15000 || doc.getTypeId() == 20000)
							{
								String holderForDoc = "";
								ResultSet rs = q.getHoldersForDocument(id);
								String oi = " i ";
								while (rs.next()){
									holderForDoc = oi + rs.getString("HolderName") + holderForDoc;
									if (oi.equalsIgnoreCase(" i ")){
									oi = "; ";}
									
								}if (!holderForDoc.isEmpty()){
								String normalizedHolder = holderForDoc.substring(holderForDoc.startsWith(" i ") ? 3 : 2, holderForDoc.length());
								title = normalizedHolder + ": " + title;}}} catch (SQLException e) {
								
								e.printStackTrace();} 

						// The label uses the record's date, not the time of loading. The subtitle
						// is passed separately even though the title already contains it.
						TreeItem ti =
							new TreeItem
							(this,
							NavigationIcons.getIcon(doc.getTypeId()),
							dateFormat.format(d) + " -- " + title, subtitle, isExpired);
						// ListStyle 1024 switches to the other-acts icon. Type 1001000 with scope
						// 44 switches to the county-register icon, which is set last and wins if
						// both apply.
						if(doc.getListStyle() == 1024){
							ti.setIcon(NavigationIcons.otherActsIcon);
						}if(doc.getTypeId() == 1001000 && doc.getScopeId() == 44){
							ti.setIcon(NavigationIcons.countyRegisterIcon);
						}
						
						HistoryNode hn = new HistoryNode(this, ti, id, d, dateFormat.format(d) + " -- " + title);
						if (rec.getStatus() == 0)
						{
							// Inserting at index 0 shows top-level records in the reverse of their
							// list order.
							rootNode.insert(hn, 0);
						} else
						{
							// Attaches to every top-level node whose id equals the status. When
							// none matches, the record is dropped.
							for (int i = 0; i < this.rootNode.getChildCount(); i++)
							{
								if (((HistoryNode)this.rootNode.getChildAt(i)).getId() == rec.getStatus())
								{
									((HistoryNode)this.rootNode.getChildAt(i)).add(hn);
								}
							}
						}
						// Counts only top-level entries and is refreshed after each added
						// document.
						mainWindow.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + rootNode.getChildCount());
					}
				}
				catch (Exception e)
				{
					// Catches per record, so a failing document is logged and the loop continues
					// with the next one.
					logger.warn(e);
				}
			}
		}
		catch (Exception e)
		{
			logger.warn(e);
		}
		finally
		{
			q.close();
		}
		treeModel.reload();
		for (int i = 0; i < this.getRowCount(); i++)
		{
			this.expandRow(i);
		}
	}
	
	/**
	 * Turns one store row into a node, skipping rows whose ChildDocumentID is not positive. The
	 * age filter adds days + 1 to the activation time and keeps the row only if that moment is
	 * still in the future. With days 6, a row activated six and a half days ago passes and one
	 * activated eight days ago does not. days == -1 keeps everything.
	 */
	private void addDocumentNode(ResultSet rsChild, int days, boolean isTopLevel)
	{
		try
		{
		{
			int ddid = -1;
			if ((ddid = rsChild.getInt("ChildDocumentID")) > 0)
			{
				Timestamp d = rsChild.getTimestamp("ActivationTime");
				int type = rsChild.getInt("DocumentTypeID");
				Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				cal.add(Calendar.DAY_OF_YEAR, days + 1);
				String dString = rsChild.getString("ActivationTime");
				// The label date is parsed from the column's string form; the Timestamp above is
				// used only for the age check.
				java.util.Date date = DateUtil.parseDate(dString, "yyyy-MM-dd HH:mm:ss");
				if (days == -1 || cal.getTime().after(new java.util.Date()))
				{
					
					
					boolean isExpired = false;
					
					String title = "";
					if (rsChild.getString("Title") != null && rsChild.getString("Title").length() > 0)
					{
						title = rsChild.getString("Title");
					}  String subtitle = "";
					if (rsChild.getString("Subtitle") != null && rsChild.getString("Subtitle").length() > 0)
					{
						subtitle = rsChild.getString("Subtitle");
					}
					
						if (subtitle != null && !subtitle.equals(""))
						{
								title = title + " (" + subtitle + ")";
							
						}
					// Marked expired when VersionEndDate is present, its string form is not
					// "01-01-0001" and it lies before now.
					if (rsChild.getDate("VersionEndDate") != null
							
							&& !rsChild.getString("VersionEndDate").equals("01-01-0001")
							
								&& rsChild.getDate("VersionEndDate").compareTo(new java.util.Date()) < 0)
								{
									isExpired = true;
								}

					// Each row opens its own DocumentQueries for the holder lookup and closes it
					// in finally, separate from the caller's connection.
					DocumentQueries q = new DocumentQueries();
					try {
						// Uses the same holder-prefix construction as loadLists.
						if (type == 10000 || type == 12000 || type == 15000 || type == 20000)
						{
							String holderForDoc = "";
							ResultSet rs = q.getHoldersForDocument(ddid);
							
							String oi = " i ";
							while (rs.next()){
								holderForDoc = oi + rs.getString("HolderName") + holderForDoc;
								if (oi.equalsIgnoreCase(" i ")){
								oi = "; ";}
								}if (!holderForDoc.isEmpty()){
									String normalizedHolder = holderForDoc.substring(holderForDoc.startsWith(" i ") ? 3 : 2, holderForDoc.length());
									title = normalizedHolder + ": " + title;}}} catch (SQLException e) {
									
										e.printStackTrace();} finally{
											q.close();
										}

					TreeItem ti =
					new TreeItem
					(this,
							NavigationIcons.getIcon(type),
							dateFormat.format(date) + " -- " +
							title, subtitle, isExpired);
					
					if(rsChild.getInt("ListStyle") == 1024){
						ti.setIcon(NavigationIcons.otherActsIcon);
					}
					
					if(type == 1001000 && rsChild.getInt("DocumentScopeID") == 44){
						ti.setIcon(NavigationIcons.countyRegisterIcon);
					}
					
					HistoryNode hn = new HistoryNode(this, ti, ddid, date, dateFormat.format(date) + " -- " + title);
					// Top-level rows are appended. A child is added under every top-level node
					// whose id equals its ParentDocumentID, which is why loadDocuments adds all
					// top-level rows first.
					if (isTopLevel)
					{
							rootNode.add(hn);
					}
					else
					{
						for (int i = 0; i < rootNode.getChildCount(); i++)
						{
						if (((HistoryNode)rootNode.getChildAt(i)).getId() == rsChild.getInt("ParentDocumentID"))
						{
							((HistoryNode)rootNode.getChildAt(i)).add(hn);
						}
						}
					}
					mainWindow.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + rootNode.getChildCount());
				}
			}
			
		}
		}
		
		catch (Exception e)
		{
			// Any failure, such as a missing column or a null ActivationTime, skips just this row.
			logger.warn(e);
			e.printStackTrace();
		}
		
	}

	public int getTopLevelCount()
	{
		return rootNode.getChildCount();
	}

	/**
	 * While the menu holds only the favorites item, a separator is inserted first, so list names
	 * always follow index 1. Where the item lands is decided by listActions.insertMenuItem from
	 * the arguments 2 and the current item count. Its listener is keyed by the item's text.
	 */
	public void addListMenuItem(String title)
	{
		JMenuItem mi = new JMenuItem();
		mi.setText(title);
		mi.setFont(menuFont);
		mi.setForeground(menuFontColor);
		if(addToListMenu.getItemCount() == 1)
		{
			addToListMenu.addSeparator();
		}
		mainWindow.mainPanel.toolBar.insertMenuItemSorted(addToListMenu, mi, 2, addToListMenu.getItemCount());
		addToListMenu.revalidate();
		mi.addActionListener(new SearchActionListener2(this,
				mi.getText()));
		this.validate();
	}
	
	/**
	 * Opens a local HTML file in a new maximised frame if the user's category masks allow the
	 * document's type; otherwise it opens the unsubscribed page for that type. Exceptions are only
	 * printed, and then no frame appears.
	 */
	public void openDocumentFile(Document2 doc, File file)
    {
	    try {
	    	 int docPermission = 0;
               
             // Type 2000 never consults CategoryRegistry and is always allowed below.
             if(doc.getTypeId() != 2000)
             {
             	docPermission = CategoryRegistry.getInstance().getEntry(doc.getTypeId()).getPonder();
             }
             
 			// For types 104000, 107000 and 105000, the mask for category 5000 is ORed in, so
 			// either category's bits can grant access.
 			if (doc.getTypeId() == 104000 || doc.getTypeId() == 107000 
 					|| doc.getTypeId() == 105000)
 			{
 				docPermission = docPermission | CategoryRegistry.getInstance().getEntry(5000).getPonder();
 			}
	    	// Access needs at least one bit shared with DocumentFilter's superMask. For example, a
	    	// mask of 4 with a superMask of 6 gives 4 & 6 = 4, which is above 0, so the document
	    	// opens.
	    	if (doc.getTypeId() == 2000
		    			|| ((docPermission & DocumentFilter.
		    			getInstance().superMask) > 0))
		    {
		    	    		
    		HtmlBrowser b = new HtmlBrowser("file://" + file.getAbsolutePath());
        	
        	JFrame f = new JFrame(doc.getTitle());
        	f.setIconImage(NavigationIcons.getIcon(doc.getTypeId()).getImage());
      		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      		
      		f.getContentPane().add(b, BorderLayout.CENTER);
      		// 6 is Frame.MAXIMIZED_BOTH.
      		f.setExtendedState(6);
      		
      		f.setVisible(true);
    	}
    	
    	else
    	{
    		logger.debug("Niste pretplaceni!");

    		HtmlBrowser b = new HtmlBrowser("file://" +
    				NavigationIcons.getUnsubscribedPage(doc.getTypeId()).substring(7));
        	
        	JFrame f = new JFrame(doc.getTitle());
        	f.setIconImage(NavigationIcons.getIcon(doc.getTypeId()).getImage());
      		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      		
      		f.getContentPane().add(b, BorderLayout.CENTER);
      		f.setExtendedState(6);
      		
      		f.setVisible(true);
    	}
    	
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
    }
	
	/**
	 * Index 1 is skipped because it holds the separator, for which JMenu.getItem returns null. The
	 * new title goes through addListMenuItem, so it lands where that method places it rather than
	 * at the old index, with a fresh listener.
	 */
	public void replaceListMenuItem(String oldTitle, String newTitle)
	{
		for(int i = 0; i < addToListMenu.getItemCount(); i++)
		{
			if(i != 1 && addToListMenu.getItem(i).getText().equals(oldTitle))
			{
				addToListMenu.remove(i);
				addListMenuItem(newTitle);
				this.validate();
			}
		}
		
	}
	
	/**
	 * Once only the favorites item and the separator remain, the separator is removed too. That
	 * restores the one-item state that addListMenuItem checks before inserting a separator.
	 */
	public void removeListMenuItem(String title)
	{
		for(int i = 0; i < addToListMenu.getItemCount(); i++)
		{
			if(i != 1 && addToListMenu.getItem(i).getText().equals(title))
			{
				addToListMenu.remove(i);
			}
		}
		if(addToListMenu.getItemCount() == 2)
		{
			addToListMenu.remove(1);
		}
	}
	
	/**
	 * Records an opened document both in the tree and in the store, with the current time as its
	 * date; ids of 0 or below are ignored. With overwriteExisting == 1 and a recentNode in the tree, the
	 * document becomes the first child of recentNode. Otherwise it becomes the first top-level
	 * entry, and an existing top-level entry for the same id is replaced.
	 */
	public void addRecentDocument(Document2 doc, int overwriteExisting)
	{
		if(doc.getId() <= 0) {	return;};
		java.util.Date d = new Date();
		boolean isExpired = false;
		
		if (doc instanceof ActVersion)
		{
			ActVersion a = (ActVersion)doc;
			if (a.getVersionEndDate() != null
					&& !a.getVersionEndDate().equals(Document2.ZERO_DATE)
					&& a.getVersionEndDate().before(d))
			{
				isExpired = true;
				
			}
		}
		// The label gets the holder prefix but no subtitle. The subtitle is appended below, after
		// the TreeItem is built, so it reaches only the node's description.
		String title = doc.getTitle();
		DocumentQueries q = new DocumentQueries();
		try {
			
			if (doc.getTypeId() == 10000 || doc.getTypeId() == 12000 || doc.getTypeId() == 15000 || doc.getTypeId() == 20000)
			{
				String holderForDoc = "";
				ResultSet rs = q.getHoldersForDocument(doc.getId());
				
				String oi = " i ";
				while (rs.next()){
					holderForDoc = oi + rs.getString("HolderName") + holderForDoc;
					if (oi.equalsIgnoreCase(" i ")){
					oi = "; ";}
					
				}if (!holderForDoc.isEmpty()){
				String normalizedHolder = holderForDoc.substring(holderForDoc.startsWith(" i ") ? 3 : 2, holderForDoc.length());
				title = normalizedHolder + ": " + title;}}} catch (SQLException e) {
				
				e.printStackTrace();} 

		TreeItem ti = new TreeItem(this, NavigationIcons.getIcon(doc.getTypeId()), dateFormat.format(d) + " -- " + title, doc.getSubTitle(), isExpired);
		if(doc.getListStyle() == 1024)
		{
			ti.setIcon(NavigationIcons.otherActsIcon);
		}if(doc.getTypeId() == 1001000 && doc.getScopeId() == 44){
			ti.setIcon(NavigationIcons.countyRegisterIcon);
		}

		if (doc.getSubTitle() != null && !doc.getSubTitle().isEmpty())
		{
			title = title + " (" +doc.getSubTitle() + ")";
		}
			
		HistoryNode hn = new HistoryNode(this, ti, doc.getId(), d, dateFormat.format(d) + " -- " + title);
		
		// calculate number of elapsed days from last access
		Calendar c = Calendar.getInstance();
		java.util.Date systime = c.getTime();
		long millisecondsSinceAccess = systime.getTime() - d.getTime();
		// d was taken moments earlier, so the difference is a few milliseconds, integer division
		// gives 0, and the six-day checks below pass.
		int daysSinceAccess = (int) (millisecondsSinceAccess /
		(1000 * 60 * 60 * 24));

		// When overwriting, any copy of the document under the most recently
		// added entry is removed and the document is added again as its first child
		if(overwriteExisting == 1 && recentNode != null && recentNode.getParent() == rootNode)
		{
			// Earlier copies of this document under recentNode are removed through the model, so
			// the view updates without a reload.
			for(int i = 0; i < recentNode.getChildCount(); i++)
			{
				if(((HistoryNode)recentNode.getChildAt(i)).getId() == doc.getId())
				{
					treeModel.removeNodeFromParent(((HistoryNode)recentNode.getChildAt(i)));
				}
			}
			if (6 >= daysSinceAccess)
			{
				// Stored with recentNode's id as its parent. Afterwards recentNode, not the new
				// child, is selected.
				q.addRecentDocument(recentNode.getId(), doc.getId(), d);
				treeModel.insertNodeInto(hn, recentNode, 0);
				this.scrollPathToVisible(new TreePath(hn.getPath()));
				this.setSelectionPath(new TreePath(recentNode.getPath()));
			}
		}
		
		// Otherwise the document becomes the first top-level entry; an existing
		// top-level entry for it is replaced and its children move to the new node
		else
		{
			// Reached also when overwrite is requested but no recentNode is in the tree.
			int nodeOccurrence = 0;
			for(int i = 0; i < rootNode.getChildCount(); i++)
			{
				Integer nid = ((HistoryNode)rootNode.getChildAt(i)).getId();
				if(doc.getId() == nid.intValue())
				{
					// Inserting at index 0 pushes the old entry for this id to index i + 1, which
					// the copy loop and the removal below rely on.
					this.treeModel.insertNodeInto(hn, rootNode, 0);
					recentNode = hn;
					this.scrollPathToVisible(new TreePath(hn.getPath()));
					for(int j = 0;
					j <
					((HistoryNode)rootNode.getChildAt(i + 1)).getChildCount();
					j++)
					{
						// Copies each child into a new node that shares the old child's TreeItem,
						// id, date and description, keeping the old order under the new entry.
						HistoryNode newChild = new HistoryNode
						(this,
								(TreeItem)((HistoryNode)
										rootNode.getChildAt(i + 1)
										.getChildAt(j))
								.getUserObject(),
								((HistoryNode)
										rootNode.getChildAt(i + 1)
										.getChildAt(j)).getId(),((HistoryNode)
												rootNode.getChildAt(i + 1)
												.getChildAt(j)).getDate(), ((HistoryNode)
														rootNode.getChildAt(i + 1)
														.getChildAt(j)).getDescription());
						this.treeModel.insertNodeInto(newChild, hn, j);
					}
					this.treeModel.removeNodeFromParent((HistoryNode)rootNode.getChildAt(i + 1));

					if (6 >= daysSinceAccess)
					{
						// In the store, the old top-level entry is deleted and a new one with
						// parent 0 and the new time is written.
						q.removeRecentDocument(doc.getId());
						q.addRecentDocument(0, doc.getId(), d);
					}
					this.expandPath(new TreePath(hn.getPath()));
					this.setSelectionPath(new TreePath(hn.getPath()));
					// This branch returns early, so it closes q itself.
					q.close();
					return;
				}
			}
			if (6 >= daysSinceAccess)
			{
				// A document not yet in the tree becomes a new top-level entry and the target of
				// later overwrite-mode additions.
				q.addRecentDocument(0, doc.getId(), d);
				this.treeModel.insertNodeInto(hn, rootNode, 0);
				recentNode = hn;
				this.scrollPathToVisible(new TreePath(hn.getPath()));
				this.setSelectionPath(new TreePath(hn.getPath()));
			}
		}
		q.close();
		this.repaint();
	}
	
	/**
	 * Builds the popup once and reuses it. openItem has a listener but is not placed in this menu.
	 */
	private JPopupMenu getOrCreatePopupMenu()
	{
		if(popupMenu == null)
		{
			popupMenu = new JPopupMenu();
			popupMenu.add(showInNewWindowItem);
			popupMenu.add(showInLinkedWindowItem);
			popupMenu.add(addToListMenu);
			popupMenu.add(removeMarkedItem);
			popupMenu.addSeparator();
			popupMenu.add(printListItem);
			popupMenu.add(printMarkedItem);
			popupMenu.addSeparator();
			popupMenu.add(copyListItem);
			popupMenu.add(copyMarkedItem);
		}
		return popupMenu;
	}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			mouseReleased(e);
		}
	}

	/**
	 * Clicks outside any row are ignored. Otherwise the row under the pointer is selected,
	 * recorded in selectedNode and marks the popup actions active.
	 */
	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (this.getRowForLocation(e.getX(), e.getY()) == -1) {return;}
		
		selectedNode =
				(HistoryNode) this.getPathForLocation(e.getX(), e.getY()).getLastPathComponent();
		this.setSelectionRow(this.getRowForLocation(e.getX(), e.getY()));
		
		this.mainWindow.noteArea.setEnabled(true);
		
		// mousePressed forwards here on platforms that report the trigger on press.
		if(e.isPopupTrigger())
		{
			if(this.isSelectionEmpty())
			{
				this.setSelectionInterval(this.getRowForLocation(e.getX(),
						e.getY()), this.getRowForLocation(e.getX(), e.getY()));
			}
			
			// The needed width includes the list submenu so it can open beside the popup. For a
			// panel 400 wide, a popup 200 wide and a submenu 150 wide, w is 350. A click at x 100
			// leaves only 300, so the popup moves to x 50.
			int fw = mainWindow.getPreferredSize().width;
			int w = getOrCreatePopupMenu().getPreferredSize().width +
					addToListMenu.getPopupMenu().getPreferredSize().width;
				
			int x = e.getX();
			if(fw - e.getX() < w)
			{
				x = fw - w;
			}
			
			getOrCreatePopupMenu().show(mainWindow, x, e.getY());
		}
		
		
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// A double-click on a node with a positive id first re-records it with overwrite mode,
		// provided getDocumentOrAux returns a row. It then refreshes the content panel, resets its
		// counter, logs a DocumentAction and opens the document. The opening steps run even when
		// that lookup found no row.
		if (this.getRowForLocation(e.getX(), e.getY()) == -1) {return;}
		selectedNode =
				(HistoryNode) this.getPathForLocation(e.getX(), e.getY()).getLastPathComponent();
		this.setSelectionRow(this.getRowForLocation(e.getX(), e.getY()));
		this.mainWindow.noteArea.setEnabled(true);
		
		if (e.getClickCount() > 1 && selectedNode.getId() > 0)
		{
			DocumentQueries q = new DocumentQueries();
			try
			{
				ResultSet rs = q.getDocumentOrAux(selectedNode.getId());
				if(rs.next())
				{
				addRecentDocument(DocumentFactory.loadById(selectedNode.getId()), 1);
				}
			} catch (SQLException e1) {
				logger.debug("Insert in recent list failed");
				e1.printStackTrace();
			} finally
			{
				q.close();
			}
			
			
			mainWindow.mainPanel.listPanel.reset();
			mainWindow.mainPanel.favoritesTab.reset();
			Document2 doc =
					DocumentFactory.loadById(selectedNode.getId());
			DelayedTask da = new DelayedTask(doc, 500);
			TaskQueue.getInstance().addAction(da);
			mainWindow.mainPanel.openDocument(doc, 0, true, false, true);
		}
	}
	/**
	 * Moves the selection one step back in display order: each top-level entry, then its children.
	 * From a top-level entry it goes to the previous entry's last child, or to that entry itself
	 * if it has none. From a child it goes to the previous sibling, or to the parent if the child
	 * is first. Nothing here guards the first top-level entry, where i - 1 is -1; updateMenuState
	 * disables Previous there. For A(a1, a2) followed by B, B goes to a2 and a1 goes to A.
	 */
	public void selectPreviousItem()
	{
		JTree mainTree = mainWindow.tree;
		HistoryNode rootNode = (HistoryNode)mainTree.getModel().getRoot();
		HistoryNode selected = null;
		boolean flag = false;
		// The flag stops the outer loop after a child match, because the inner break leaves only
		// the inner loop.
		for (int i = 0; i < rootNode.getChildCount() && flag == false; i++){
			if(this.getLastSelectedPathComponent() == rootNode.getChildAt(i)){
				
				if (rootNode.getChildAt(i-1).getChildCount()==0){
					selected = (HistoryNode)rootNode.getChildAt(i-1);
					this.setSelectionPath(new TreePath(selected.getPath()));;
									break;
				}
				else {
				selected = (HistoryNode)rootNode.getChildAt(i-1).getChildAt(rootNode.getChildAt(i-1).getChildCount()-1);
				this.setSelectionPath(new TreePath(selected.getPath()));
				break;
				}
			}
			else {
				
				for(int j = 0; j < rootNode.getChildAt(i).getChildCount();j++){
					
					if(this.getLastSelectedPathComponent() == rootNode.getChildAt(i).getChildAt(j)){
						if (j>0){
						selected = (HistoryNode)rootNode.getChildAt(i).getChildAt(j-1);
						this.setSelectionPath(new TreePath(selected.getPath()));
						flag=true;
						break;
						}
						else {
						selected = (HistoryNode)rootNode.getChildAt(i);
						this.setSelectionPath(new TreePath(selected.getPath()));
						flag=true;
						break;	
						
						}
				}
				}
			}
			
		}
		
	}
	/**
	 * Moves the selection one step forward in the same order. An entry with children goes to its
	 * first child, and a childless entry goes to the next top-level entry. A child goes to its
	 * next sibling, and the last child goes to the next top-level entry. The last row has no
	 * successor; updateMenuState disables Next there.
	 */
	public void selectNextItem()
	{
		JTree mainTree = mainWindow.tree;
		HistoryNode rootNode = (HistoryNode)mainTree.getModel().getRoot();
		HistoryNode selected = null;
		boolean flag = false;
		
		
		for (int i = 0; i < rootNode.getChildCount() && flag == false; i++){
			
			
			
			if(this.getLastSelectedPathComponent() == rootNode.getChildAt(i)){
				if (rootNode.getChildAt(i).getChildCount()==0){
					selected = (HistoryNode)rootNode.getChildAt(i+1);
					this.setSelectionPath(new TreePath(selected.getPath()));
									break;
				}
				else {
				selected = (HistoryNode)rootNode.getChildAt(i).getChildAt(0);
				this.setSelectionPath(new TreePath(selected.getPath()));
								break;
				}
			}
			else {
				
				for(int j = 0; j < rootNode.getChildAt(i).getChildCount(); j++){
					
					if(this.getLastSelectedPathComponent() == rootNode.getChildAt(i).getChildAt(j)){
						if (j+1 < rootNode.getChildAt(i).getChildCount()){
						selected = (HistoryNode)rootNode.getChildAt(i).getChildAt(j+1);
						this.setSelectionPath(new TreePath(selected.getPath()));
						flag=true;
						break;
						}
						else {
						selected= (HistoryNode)rootNode.getChildAt(i+1);
						this.setSelectionPath(new TreePath(selected.getPath()));
						flag=true;
						break;}
				}
				}
			}
			
		}
	}
	
	/**
	 * Enables Next unless the selection is the last row in display order: the last top-level entry
	 * with no children, or the last child of the last entry. Previous is disabled only on the
	 * first top-level entry. Print and copy depend on whether any rows exist, and their marked
	 * variants also need a selection. Remove-marked is always disabled here.
	 */
	public void updateMenuState()
	{
		if (this.getSelectionPath() != null)
		{
			JTree mainTree = mainWindow.tree;
			HistoryNode rootNode = (HistoryNode)mainTree.getModel().getRoot();
			this.mainWindow.mainPanel.toolBar.setSelectAllEnabled(true);
		
			for (int i = 0; i < rootNode.getChildCount(); i++)
			{
				if(this.getLastSelectedPathComponent() == rootNode.getChildAt(i))
				{
					
					// A last top-level entry that has children still enables Next, since
					// selectNextItem moves into its first child.
					if (i >= (rootNode.getChildCount()-1) && rootNode.getChildAt(i).getChildCount() <=0){
						this.mainWindow.mainPanel.toolBar.setNextEnabled(false);
					}
					else {this.mainWindow.mainPanel.toolBar.setNextEnabled(true);}
					

					if (i > 0)
					{
						this.mainWindow.mainPanel.toolBar.setPreviousEnabled(true);
					}
					else
					{
						this.mainWindow.mainPanel.toolBar.setPreviousEnabled(false);
					}
					
					break;
					
				}
				
				boolean found = false;
				for(int j = 0; j <rootNode.getChildAt(i).getChildCount(); j++)
				{
					
					if(this.getLastSelectedPathComponent() == rootNode.getChildAt(i).getChildAt(j))
					{
						
						if ((i >= rootNode.getChildCount()-1) && (rootNode.getChildAt(i).getChildCount()-1 <= j)){
							this.mainWindow.mainPanel.toolBar.setNextEnabled(false);
						}
						else {this.mainWindow.mainPanel.toolBar.setNextEnabled(true);}
						this.mainWindow.mainPanel.toolBar.setPreviousEnabled(true);
						found = true;
						break;
					}
				
				}
				if (found){
				break;}
				
			}	
		}
		else
		{
			this.mainWindow.mainPanel.toolBar.setPreviousEnabled(false);
			this.mainWindow.mainPanel.toolBar.setNextEnabled(false);
		}
		this.mainWindow.mainPanel.toolBar.setRemoveEnabled(false);
		
		// The root is hidden, so zero rows means there are no visible entries.
		if(this.getRowCount() == 0)
		{
			this.mainWindow.mainPanel.toolBar.setPrintEnabled(false);
			this.mainWindow.mainPanel.toolBar.setCopyEnabled(false);
			this.mainWindow.mainPanel.toolBar.setPasteEnabled(false);
			this.mainWindow.mainPanel.toolBar.setPasteSpecialEnabled(false);
			
			copyMarkedItem.setEnabled(false);
			copyListItem.setEnabled(false);
		}
		else
		{
			this.mainWindow.mainPanel.toolBar.setPrintEnabled(true);
			this.mainWindow.mainPanel.toolBar.setCopyEnabled(true);
			
			if(this.getSelectionPath() == null)
			{
				this.mainWindow.mainPanel.toolBar.setPasteEnabled(false);
				this.mainWindow.mainPanel.toolBar.setPasteSpecialEnabled(false);
			}
			else
			{
				this.mainWindow.mainPanel.toolBar.setPasteEnabled(true);
				this.mainWindow.mainPanel.toolBar.setPasteSpecialEnabled(true);
			}
			
			// The popup's copy-marked action is enabled whenever rows exist, even with no
			// selection.
			copyMarkedItem.setEnabled(true);
			copyListItem.setEnabled(true);
		}
	}
	
	public void printWholeList()
	{
		String text = HtmlExporter.recentTreeToHtml(this);
		HtmlExporter.showHtml(text, null);
	}
	
	public void printMarkedRows()
	{
		String text = HtmlExporter.recentSelectionToHtml(this);
		HtmlExporter.showHtml(text, null);
	}
	
	/**
	 * Wraps HtmlExporter.treeToLines of the whole model in a UTF-8 HTML document with the
	 * recent-list heading. The text is printed to standard output and placed on the system
	 * clipboard as an HtmlTransferable.
	 */
	public void copyWholeListToClipboard()
	{
		String txt = "";
		txt = txt +
		"<html><head><meta http-equiv=\"content-type\"" +
		" content=\"text/html; charset=utf-8\"></head><body>";
		txt +=
		"<b><h3>" + MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent") + "</h3></b>";
		
		MutableTreeNode root = (MutableTreeNode)getModel().getRoot();
		txt += HtmlExporter.treeToLines(root,-1);
	
		txt += "</body></html>";
		
		System.out.println(txt);
		
		try {
			ByteArrayInputStream bais =
					new ByteArrayInputStream(txt.getBytes("utf-8"));
			HtmlTransferable ht = new HtmlTransferable(bais);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ht, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	public HistoryNode getSelectedNode()
	{
		return selectedNode;
	}
	
	/**
	 * Copies only the last selected node's toString under the same heading. It needs a selection,
	 * because with none getLastSelectedPathComponent returns null and the call throws.
	 */
	public void copyMarkedRowsToClipboard()
	{
		String txt = "";
		txt = txt +
		"<html><head><meta http-equiv=\"content-type\"" +
		" content=\"text/html; charset=utf-8\"></head><body>";
		txt +=
		"<b><h3>" + MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent") + "</h3></b>";
		
		txt +=
		this.getLastSelectedPathComponent().toString();
		
		txt += "</body></html>";
		
		System.out.println(txt);
		
		try {
			ByteArrayInputStream bais =
					new ByteArrayInputStream(txt.getBytes("utf-8"));
			HtmlTransferable ht = new HtmlTransferable(bais);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ht, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
