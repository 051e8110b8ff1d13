/*
 * Shows the relations of one document in a side panel: a row of buttons picks one of four cards
 * (hierarchy, history, related documents, act parts), and a text area under the cards, hidden at
 * first, shows the title of the selected item. openRelations queries which relations exist, sets
 * the has* flags and tabCount, lays out the buttons and calls a show*Tab method with false, which
 * puts a placeholder label in that card. A later call with true starts loading, and a call made
 * once loading is under way reads the selection into selectedId and selectedNode. currentTab is
 * the shared state that selection lookup, the popup menu, printing and copying all branch on.
 * relayout rearranges the buttons when the panel width changes.
 */
package unnamed;

import com.synevio.paragraph.browser.util.CyrEncoder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
 * The panel uses BorderLayout, with the button row in NORTH and the card/info split in CENTER. The
 * cards and the listener objects all receive this instance and call back into it.
 */
public class RelationsPanel extends JPanel {
	/**
	 * One logger shared by every instance; failures in initialize and openRelations are only
	 * logged here, never rethrown.
	 */
	static Logger logger = Logger.getLogger(RelationsPanel.class);
	
	//Cursori
	static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Swapped onto the main window around the slower print-preview and clipboard work.
	 */
	static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	
	/**
	 * These layout objects are static and shared, so relayout and openRelations can tell which
	 * arrangement buttonPanel has by comparing identity with them, and they skip rebuilding when
	 * it already matches.
	 */
	private static final BorderLayout borderLayout = new BorderLayout();
	/**
	 * Two rows by two columns, used when all four buttons must wrap in a narrow panel.
	 */
	private static final GridLayout gridLayout = new GridLayout(2,2);
	private static final GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * The three constraint objects are static, so every instance shares the values that initialize
	 * writes; they describe one full-width header cell over two half-width cells.
	 */
	private static GridBagConstraints headerConstraints = new GridBagConstraints();
	private static GridBagConstraints leftConstraints = new GridBagConstraints();
	private static GridBagConstraints rightConstraints = new GridBagConstraints();
	/**
	 * Used as a proportional divider location (0.3 of the height) for mainSplit each time the info
	 * area is shown or resetDividers runs.
	 */
	static double dividerRatio = 0.3;
	/**
	 * Proportional location for the divider between the cards and the info area, so the info area
	 * takes the bottom fifth.
	 */
	private static double verticalDividerRatio = 0.8;
	
	final ImageIcon partsIcon = NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.parts"));
	
	/**
	 * The document whose relations are shown; openRelations compares ids with it and skips all
	 * work when the same document comes again.
	 */
	Document2 currentItem = null;

	/**
	 * Owner of the relations tab; its mainWindow field leads to the content panel whose selected
	 * tab and menus steer updateContent and openRelations.
	 */
	NavigationPanel3 mainWindow;
	
	private JPanel buttonPanel = new JPanel();
	private ButtonPanel hierarchyButton = new ButtonPanel();
	private ButtonPanel historyButton = new ButtonPanel();
	private ButtonPanel documentButton = new ButtonPanel();
	private ButtonPanel partButton = new ButtonPanel();
	private ButtonPanel refinedButton = new ButtonPanel();
	private ButtonPanel originalButton = new ButtonPanel();
	
	/**
	 * Set by openRelations from database queries; they decide which buttons are added and which
	 * cards can be shown.
	 */
	private boolean hasHierarchy = false; 
	private boolean hasHistory = false;
	private boolean hasDocument = false;
	private boolean hasPart = false;
	
	/**
	 * Number of relation buttons shown; only documents of type 5000 count it up, so for other
	 * types it stays 0.
	 */
	private int tabCount = 0;
	
	JPanel leftPanel = new JPanel(new BorderLayout());
	JPanel rightPanel = new JPanel(new BorderLayout());
	/**
	 * Its divider is moved in updateContent and resetDividers; the code shown here never adds it
	 * to this panel.
	 */
	JSplitPane mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, leftPanel, rightPanel);
	
	/**
	 * The cards are registered under the names "Hierarchy", "History", "Document", "ActPart" and
	 * "Empty", and those names are also the values currentTab takes.
	 */
	private JPanel cardPanel = new JPanel(new CardLayout());
	RelationPanel hierarchyPanel = new RelationPanel(this);
	HistoryPanel historyPanel = new HistoryPanel(this);
	DocumentTreePanel documentPanel = new DocumentTreePanel(this);
	ActPartsPanel partPanel = new ActPartsPanel(this);
	
	private JTextArea infoArea = new JTextArea();
	private JScrollPane infoScroll = new JScrollPane(infoArea);
	/**
	 * The info area is its bottom component; hiding it and setting the divider size to 0 collapses
	 * the split to the cards alone.
	 */
	private JSplitPane bottomSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, cardPanel, infoScroll);
	
	/**
	 * Built on first use by getPopupMenu, so it stays null until the first right-click.
	 */
	JPopupMenu popupMenu;
	JMenuItem openItem = new JMenuItem();
	JMenuItem openNewWindowItem = new JMenuItem();
	JMenu addToListMenu = new JMenu();
	private JMenuItem favoritesItem = new JMenuItem();
	JMenuItem printItem = new JMenuItem();
	JMenuItem copyItem = new JMenuItem();
	
	Timer timer;
	/**
	 * Cleared by each show*Tab method once a document is selected in the opened card.
	 */
	boolean needsReload;
	
	Color highlightColor = new Color(17, 73, 167);
	/**
	 * Document id copied from the current selection by the show*Tab methods; getAnchorUrl uses it
	 * to look up extension documents.
	 */
	int selectedId = 0;
	/**
	 * Tree node copied from the selection together with selectedId; getAnchorUrl reads its text to
	 * build an article anchor.
	 */
	TreeNodeItem selectedNode = null;
	
	/**
	 * Font name, style and size come from resource properties; a missing or non-numeric style or
	 * size makes parseInt throw while the panel is being constructed.
	 */
	Font textFont = new Font(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontName"),
			Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontStyle")),
			Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontSize")));
	/**
	 * The property holds the colour as a decimal integer of packed RGB bits.
	 */
	private Color textColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontColor")));
	/**
	 * Both border colours are assigned only in initialize; the default one is the button's own
	 * background, so an unhighlighted button shows no visible frame.
	 */
	private Color defaultBorderColor;
	private Color highlightBorderColor;
	
	/**
	 * When true, openRelations always opens the History card, whatever tab the content panel has
	 * selected.
	 */
	boolean historyRequested = false;
	
	/**
	 * Empty while no card has been opened with now=true; getSelectedId then returns 0, and the
	 * popup and export methods do nothing tab-specific.
	 */
	String currentTab = "";
	
	/**
	 * Uses the given navigation panel as owner; wiring happens here, while fonts and colours wait
	 * for initialize.
	 */
	public RelationsPanel(NavigationPanel3 mainWindow) {
		super(new BorderLayout());
		this.mainWindow = mainWindow;
		
		initListeners();
	}
	
	/**
	 * Takes the navigation panel from the MainFrame3 singleton, which therefore has to exist
	 * before this constructor runs.
	 */
	public RelationsPanel() {
		super(new BorderLayout());
		
		mainWindow = MainFrame3.getInstance().navigationPanel;
		
		initListeners();
	}
	
	/**
	 * Registers the cards, attaches one listener object per button and menu item, and places the
	 * button row and the split; it sets no fonts or colours.
	 */
	private void initListeners() {
		cardPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		cardPanel.add(hierarchyPanel, "Hierarchy");
		cardPanel.add(historyPanel, "History");
		cardPanel.add(documentPanel, "Document");
		cardPanel.add(partPanel, "ActPart");
		cardPanel.add(new JPanel(), "Empty");
		
		hierarchyButton.addButtonListener(new HierarchyMenuListener(this));
		historyButton.addButtonListener(new HistoryMenuListener(this));
		documentButton.addButtonListener(new DocumentMenuListener(this));
		partButton.addButtonListener(new ActPartMenuListener(this));
		refinedButton.addButtonListener( new RefinedMenuListener(this));
		originalButton.addButtonListener( new OriginalMenuListener(this));
		
		addComponentListener(new ComponentResizeListener(this));
		
		openItem.addActionListener( new OpenRelatedAction(this));
		openNewWindowItem.addActionListener(new DocumentOpenListener(this));
		addToListMenu.add(favoritesItem);
		// The list name is passed to the action, and the same display property later becomes the
		// item's text in initialize.
		favoritesItem.addActionListener(new OpenDocumentAction(this, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")));
		printItem.addActionListener(new PrintPreviewListener(this));
		copyItem.addActionListener(new PopupActionListener(this));
		
		// The info area starts hidden with no divider; updateContent reveals it only when there is
		// a title to show.
		bottomSplit.getBottomComponent().setVisible(false);
		bottomSplit.setDividerSize(0);
		
		add(buttonPanel, BorderLayout.NORTH);
		add(bottomSplit, BorderLayout.CENTER);
	}
	
	/**
	 * Styles buttons, cards, the info area and menu items, fills the shared constraints and fixes
	 * both border colours. The show*Tab methods read those colours, so this belongs before any tab
	 * is shown; any exception is logged and the rest of the styling is skipped.
	 */
	public void initialize() {
		logger.debug("Initializing");
		
		try {
			//Grid bag constraints for the three-button layout
			headerConstraints.fill = GridBagConstraints.BOTH;
			// Header cell: row 0 spanning both columns; the other two constraints put one button
			// in each half of row 1, with equal weight 0.5.
			headerConstraints.gridx = 0;
			headerConstraints.gridy = 0;
			headerConstraints.gridwidth = 2;
			headerConstraints.gridheight = 1;
			headerConstraints.weightx = 1;
			
			leftConstraints.fill = GridBagConstraints.BOTH;
			leftConstraints.gridx = 0;
			leftConstraints.gridy = 1;
			leftConstraints.gridwidth = 1;
			leftConstraints.gridheight = 1;
			leftConstraints.weightx = 0.5;
			
			rightConstraints.fill = GridBagConstraints.BOTH;
			rightConstraints.gridx = 1;
			rightConstraints.gridy = 1;
			rightConstraints.gridwidth = 1;
			rightConstraints.gridheight = 1;
			rightConstraints.weightx = 0.5;
			
			//Layout components
			hierarchyButton.setFont(textFont);
			hierarchyButton.setForeground(textColor);
			hierarchyButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.hierarchy")));
			hierarchyButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.relationsPanel.hierarchyButton"));
			
			historyButton.setFont(textFont);
			historyButton.setForeground(textColor);
			historyButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.history")));
			historyButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.relationsPanel.historyButton"));
			
			documentButton.setFont(textFont);
			documentButton.setForeground(textColor);
			documentButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.documents")));
			documentButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.relationsPanel.documentsButton"));
			
			partButton.setFont(textFont);
			partButton.setForeground(textColor);
			partButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.parts")));
			partButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.relationsPanel.partsButton"));
			
			refinedButton.setFont(textFont);
			refinedButton.setForeground(textColor);
			// Refined and original buttons reuse the history icon; they get listeners and styling
			// but are never added to buttonPanel in this class.
			refinedButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.history")));
			refinedButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.relationsPanel.refinedButton"));
			
			originalButton.setFont(textFont);
			originalButton.setForeground(textColor);
			originalButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.history")));
			originalButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.relationsPanel.originalButton"));
			
			hierarchyPanel.applyFontAndColor(textFont, textColor);
			
			historyPanel.initColumns();
			
			documentPanel.initControls(textFont, textColor);

			partPanel.styleControls(textFont, textColor);
			
			bottomSplit.setBorder(null);
			infoArea.setRows(5);
			infoArea.setLineWrap(true);
			infoArea.setEditable(false);
			infoArea.setWrapStyleWord(true);
			infoArea.setFont(textFont);
			infoArea.setForeground(Color.darkGray);
			
			// Fixed menu texts; only the favorites item takes its label from display properties.
			openItem.setText("Otvori dokument kao osnovni");			
			openItem.setFont(textFont);
			openItem.setForeground(textColor);
			openNewWindowItem.setText("Prikaz teksta u novom prozoru");
			openNewWindowItem.setFont(textFont);
			openNewWindowItem.setForeground(textColor);
			addToListMenu.setText("Dodavanje u moje liste");
			addToListMenu.setFont(textFont);
			addToListMenu.setForeground(textColor);
			favoritesItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main"));
			favoritesItem.setFont(textFont);
			favoritesItem.setForeground(textColor);
			printItem.setText("Štampanje cele liste");
			printItem.setFont(textFont);
			printItem.setForeground(textColor);
			copyItem.setText("Kopiranje cele liste");
			copyItem.setFont(textFont);
			copyItem.setForeground(textColor);
			
			// Read after the buttons have been styled, so the default border matches the button
			// background as it is at that point.
			defaultBorderColor = hierarchyButton.getBackground();
			// Highlight colour for the active button's 3-pixel line border, parsed like textColor
			// from a decimal integer property.
			highlightBorderColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.button.backgroundColor")));
		}
		catch(Exception ex) {
			logger.warn(ex);
		}
	}
	
	/**
	 * Forwards an event to the components of the visible card; for the hierarchy it goes to both
	 * the table and the tree, since that card holds both.
	 */
	public void dispatchMouseEvent(MouseEvent e){
		if( getCurrentTab().equals("Hierarchy")){
			hierarchyPanel.table.dispatchEvent(e);
			hierarchyPanel.tree.dispatchEvent(e);
		}
		else if( getCurrentTab().equals("History")){
			historyPanel.table.dispatchEvent(e);
		}
		else if( getCurrentTab().equals("Document")){
			documentPanel.tree.dispatchEvent(e);
		}
		else if( getCurrentTab().equals("ActPart")){
			partPanel.tree.dispatchEvent(e);
		}
		
	}
	
	/**
	 * Clears the selection in all four cards, not only the visible one.
	 */
	public void refreshAll(){
		if( hierarchyPanel != null )
			hierarchyPanel.clearSelections();
		if( documentPanel != null )
			documentPanel.clearTreeSelection();
		if( historyPanel != null )
			historyPanel.clearSelection();
		if( partPanel != null )
			partPanel.clearSelection();
	}
	/**
	 * Rearranges the existing buttons for the current width and tabCount and returns early when
	 * the right layout is already set. Example: width 400 with 3 tabs meets the "more than 350"
	 * rule and gives a single row; width 300 with 3 tabs gives the grid bag, with one button
	 * across the top and two below; width 400 with 4 tabs gives the 2x2 grid.
	 */
	public void relayout() {
		int panelWidth = 0;
		
		panelWidth = this.getWidth();
		
		// One or two buttons always fit in one row; three need more than 350 pixels and four more
		// than 440.
		if( (panelWidth > 440 && tabCount == 4)
				|| panelWidth > 350 && tabCount == 3 || tabCount == 1 || tabCount == 2) {
			if (buttonPanel.getLayout() == borderLayout) return;
			
			buttonPanel.removeAll();
			buttonPanel.setLayout(borderLayout);
			
			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
			// Its height is 0 before layout, so only the 340-pixel width limit has any effect.
			tmpPanel.setMaximumSize(new Dimension(340, tmpPanel.getHeight()));
			if(hasHierarchy) tmpPanel.add(hierarchyButton);
			if(hasHistory) tmpPanel.add(historyButton);
			if(hasDocument) tmpPanel.add(documentButton);
			if(hasPart) tmpPanel.add(partButton);
			
			// BEFORE_LINE_BEGINS keeps the row at the leading edge instead of stretching it across
			// the panel.
			buttonPanel.add(tmpPanel, BorderLayout.BEFORE_LINE_BEGINS);
		}
		else {
			// With tabCount 0 no case matches, so the layout is left as it was and only the
			// flagged buttons are added again.
			switch(tabCount) {
			case 3:
				if(buttonPanel.getLayout() == gridBagLayout) return;
				buttonPanel.removeAll();
				buttonPanel.setLayout(gridBagLayout);
				break;
			case 4:
				if(buttonPanel.getLayout() == gridLayout) return;
				buttonPanel.removeAll();
				buttonPanel.setLayout(gridLayout);
				break;
			}
			
			// With exactly three flags set only one of the four combinations matches. The first of
			// the three present buttons, in the order hierarchy, history, document, part, becomes
			// the header.
			if(tabCount == 3) {
				if(hasHierarchy && hasHistory && hasDocument) {
					buttonPanel.add(hierarchyButton, headerConstraints);
					buttonPanel.add(historyButton, leftConstraints);
					buttonPanel.add(documentButton, rightConstraints);
				}
				if(hasHierarchy && hasHistory && hasPart) {
					buttonPanel.add(hierarchyButton, headerConstraints);
					buttonPanel.add(historyButton, leftConstraints);
					buttonPanel.add(partButton, rightConstraints);
				}
				if(hasHierarchy && hasDocument && hasPart) {
					buttonPanel.add(hierarchyButton, headerConstraints);
					buttonPanel.add(documentButton, leftConstraints);
					buttonPanel.add(partButton, rightConstraints);
				}
				if(hasHistory && hasDocument && hasPart) {
					buttonPanel.add(historyButton, headerConstraints);
					buttonPanel.add(documentButton, leftConstraints);
					buttonPanel.add(partButton, rightConstraints);
				}
			}
			else {
				if(hasHierarchy) buttonPanel.add(hierarchyButton);
				if(hasHistory) buttonPanel.add(historyButton);
				if(hasDocument) buttonPanel.add(documentButton);
				if(hasPart) buttonPanel.add(partButton);
			}
		}
		
		validate();
		repaint();
	}
	
	/**
	 * Shows the selected item's title in the info area and decides whether that area is visible.
	 * The area is hidden while the content panel is on the search, publisher or bilten tab. When
	 * the show-all option is on, or when updates are suppressed, the area is kept.
	 */
	public void updateContent() {
		DocumentQueries queries;
		ResultSet rs;
		String title = "";
		String subTitle = "";
		
		boolean onlyOneCell = true;
		
		//the info area is left out while the search, publisher or bilten tab is selected, unless "show all" is on
		if(!EditMenu.selectionReset && 
				(mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == mainWindow.mainWindow.contentPanel.searchTab
						|| mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == mainWindow.mainWindow.contentPanel.publisherTab
						|| mainWindow.mainWindow.contentPanel.tabbedPane.getSelectedComponent() == mainWindow.mainWindow.contentPanel.bulletinTab))
		{
				// onlyOneCell false means the info area is hidden below, without any database
				// query.
				onlyOneCell = false;
		}
		
		// The show-all option overrides the tab rule.
		if(mainWindow.mainWindow.contentPanel.toolBar.allItem.isSelected()) onlyOneCell = true;
		
		if (onlyOneCell) {
			// Id 0 means there is no selection or no current tab; the text is cleared and no query
			// runs.
			if(getSelectedId() == 0) {
				infoArea.setText("");
			}
			else {
				queries = new DocumentQueries();
				try {
					// Only the first row is read; if there is none, title and subTitle stay empty,
					// and so the area's visibility is left alone below.
					rs = queries.getDocumentOrAux(getSelectedId());
					if (rs.next()) {
						title = rs.getString("Title");
						subTitle = rs.getString("SubTitle");
					}
				} 
				catch (Exception ex) {
					logger.warn(ex);
					ex.printStackTrace();
				}
				finally {
					queries.close();
				}
				
				// Example: Title "Law" and SubTitle "consolidated" give "Law (consolidated)"; a
				// null or empty subtitle leaves the title unchanged.
				if(subTitle != null && !subTitle.equals("")) {
					title = title + " (" + subTitle + ")";
				}
				
				infoArea.setText(title);
			}
		}
		
		// An empty title keeps whatever visibility the area had, so clicking an item without a
		// title does not make it flicker.
		if (onlyOneCell && (title==null || title.equals(""))){
			//no title: the info area keeps its current state
		}
		else if(onlyOneCell == true) {
			bottomSplit.getBottomComponent().setVisible(true);
			bottomSplit.setDividerSize(10);
			
			// validate comes before each setDividerLocation because a proportional location is
			// worked out from the current size, which must be laid out first.
			validate();
			bottomSplit.setDividerLocation(verticalDividerRatio);
			validate();
			mainSplit.setDividerLocation(dividerRatio);
		}
		else if(onlyOneCell == false) {
			bottomSplit.getBottomComponent().setVisible(false);
			bottomSplit.setDividerSize(0);
		}
		
		validate();
		repaint();
	}
	
	/**
	 * Returns the selected tree node of the visible card, or null when nothing is selected; the
	 * History card has no tree and always gives null.
	 */
	public TreeNodeItem getSelectedNode() {
		TreeNodeItem node = null;
		
		if(getCurrentTab().equals("Hierarchy")) {
			if(hierarchyPanel.tree != null && hierarchyPanel.tree.getSelectionPath() != null) {
				node = (TreeNodeItem)hierarchyPanel.tree.getSelectionPath().getLastPathComponent();
			}
		}
		else if(getCurrentTab().equals("Document") ) {
			if(documentPanel.tree != null && documentPanel.tree.getSelectionPath() != null) {
				node = (TreeNodeItem)documentPanel.tree.getSelectionPath().getLastPathComponent();
			}
		}
		else if(getCurrentTab().equals("ActPart")) {
			if(partPanel.tree != null && partPanel.tree.getSelectionPath() != null) {
				node = (TreeNodeItem)partPanel.tree.getSelectionPath().getLastPathComponent();
			}
		}
		
		return node;
	}
	
	/**
	 * Clears the selection and collapses every row of the visible card's tree. Rows are walked
	 * from the last one upward, because collapsing a row removes the rows under it and shifts all
	 * later row indexes, while earlier indexes stay valid.
	 */
	public void collapseAll(){
		if( getCurrentTab().equals("Hierarchy") && hierarchyPanel != null )
		{
			hierarchyPanel.clearSelections();
			for( int i = hierarchyPanel.getTree().getRowCount() -1 ; i >= 0 ; i--)
			{
				hierarchyPanel.getTree().collapseRow( i);
			}
			
		}
		else if(getCurrentTab().equals("Document") && documentPanel != null)
		{
			documentPanel.clearTreeSelection();
			for( int i = documentPanel.getTree().getRowCount() -1 ; i >= 0 ; i--)
			{
				documentPanel.getTree().collapseRow( i);
			}
			
		}
		else if(getCurrentTab().equals("ActPart") && partPanel != null)
		{
			partPanel.clearSelection();
			for( int i = partPanel.getTree().getRowCount() -1 ; i >= 0 ; i--)
			{
				partPanel.getTree().collapseRow( i);
			}
		}
	}

	/**
	 * Works out the document id of the current selection. In the hierarchy card a selected table
	 * row wins over a tree selection; tree nodes carry the id in their priority field. Returns 0
	 * when nothing is selected or no card is current.
	 */
	public int getSelectedId() {
		TreeNodeItem node;
		
		int selectedRow = 0;
		int id = 0;
		
		if(getCurrentTab().equals("Hierarchy")) {
			if (hierarchyPanel.table != null && hierarchyPanel.table.getSelectedRow() != -1) {
				selectedRow = hierarchyPanel.table.getSelectedRow();
				// The table's selected row index is used directly as the index into its rows list.
				id = ((DocumentRow2)hierarchyPanel.table.rows.get(selectedRow)).getDocumentNumber();
			}
			else if (hierarchyPanel.tree != null && hierarchyPanel.tree.getSelectionPath() != null) {
				node = (TreeNodeItem)hierarchyPanel.tree.getSelectionPath().getLastPathComponent();
				id = node.getPriority();
			}
		}
		else if (getCurrentTab().equals("History")) {
			if(historyPanel.table != null && historyPanel.table.getSelectedRow() != -1) {
				selectedRow = historyPanel.table.getSelectedRow();
				// The table row index also indexes historyRows, so both must list documents in the
				// same order.
				id = ((DocumentRow)historyPanel.historyRows.get(selectedRow)).getId();
			}
		}
		else if(getCurrentTab().equals("Document")) {
			if(documentPanel.tree != null && documentPanel.tree.getSelectionPath() != null) {
				node = (TreeNodeItem)documentPanel.tree.getSelectionPath().getLastPathComponent();
				id = node.getPriority();
			}
		}
		else if(getCurrentTab().equals("ActPart")) {
			if(partPanel.tree != null && partPanel.tree.getSelectionPath() != null) {
				node = (TreeNodeItem)partPanel.tree.getSelectionPath().getLastPathComponent();
				id = node.getPriority();
			}
		}
		else { //No Tab
			id = 0;
		}
		
		return id;
	}
	
	/**
	 * Fires on the platform popup trigger or on any button-3 event, whichever comes first.
	 * Everything starts as open disabled and print/copy enabled. Print and copy are then disabled
	 * when the list is empty, and the open items are enabled only when the click lands on a row;
	 * the menu is shown at the click point over the clicked component.
	 */
	final void handlePopupTrigger(MouseEvent evt) {
		TreeNodeItem node;
		
		if (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3) {
			System.out.println("onMousePressedReleased_-----------");
			// Read before the menu is built, so it reflects the selection as it stands at the
			// click.
			node = getSelectedNode();
			addToListMenu.setEnabled(false);
			openNewWindowItem.setEnabled(false);
			openItem.setEnabled(false);
			printItem.setEnabled(true);
			copyItem.setEnabled(true);
			
			if(getCurrentTab().equals("Hierarchy")) {
				// The hierarchy card holds both a table and a tree; the event source decides which
				// one is hit-tested and which one the menu appears over.
				if(hierarchyPanel.table == evt.getSource()) {
					System.out.println("-------------hierarchyPanel.table");
				
					if (hierarchyPanel.table.getRowCount() == 0) {
						printItem.setEnabled(false);
						copyItem.setEnabled(false);
					}
					else if (hierarchyPanel.table.rowAtPoint(evt.getPoint()) != -1) {
						addToListMenu.setEnabled(true);
						openNewWindowItem.setEnabled(true);
						openItem.setEnabled(true);
					}
					
					getPopupMenu().show(hierarchyPanel.table, evt.getX(), evt.getY());
				}
				else {
					System.out.println("-------------NOT hierarchyPanel.table");
					if (hierarchyPanel.tree.getRowCount() == 0) {
						printItem.setEnabled(false);
						copyItem.setEnabled(false);
					}
					else if (hierarchyPanel.tree.getRowForLocation(evt.getX(), evt.getY()) != -1) {
						addToListMenu.setEnabled(true);
						openNewWindowItem.setEnabled(true);
						openItem.setEnabled(true);
					}

					getPopupMenu().show(hierarchyPanel.tree, evt.getX(), evt.getY());
				}
			}
			else if(getCurrentTab().equals("History")) {
				
				if (historyPanel.table.getRowCount() == 0) {
					printItem.setEnabled(false);
					copyItem.setEnabled(false);
				}
				else if (historyPanel.table.rowAtPoint(evt.getPoint()) != -1) {
					addToListMenu.setEnabled(true);
					openNewWindowItem.setEnabled(true);
					openItem.setEnabled(true);
				}

				getPopupMenu().show(historyPanel.table, evt.getX(), evt.getY());
			}
			else if(getCurrentTab().equals("Document")) {
				
				if (documentPanel.tree.getRowCount() == 0) {
					printItem.setEnabled(false);
					copyItem.setEnabled(false);
				}
				else if (node != null && documentPanel.tree.getRowForLocation(evt.getX(), evt.getY()) != -1) {
					// Three rules applied in order, each overriding the previous one: a leaf
					// enables the open items; a node whose parent's text equals the rules label
					// enables them as well; a node whose grandparent's text equals that label
					// disables them again.
					if(node.isLeaf()){
						addToListMenu.setEnabled(true);
						openNewWindowItem.setEnabled(true);
						openItem.setEnabled(true);
					}
					if( node.getParent() != null && node.getParent().toString().equals(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.rules"))){
						addToListMenu.setEnabled(true);
						openNewWindowItem.setEnabled(true);
						openItem.setEnabled(true);
					}
					if( node.getParent() != null && node.getParent().getParent() != null )
						if( (node.getParent().getParent().toString().equals(MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.rules")))){
						addToListMenu.setEnabled(false);
						openNewWindowItem.setEnabled(false);
						openItem.setEnabled(false);
					}
				}
				System.out.println("------------- document :: "+  addToListMenu.isEnabled() );
				getPopupMenu().show(documentPanel.tree, evt.getX(), evt.getY());
			}
			else if(getCurrentTab().equals("ActPart")) {
				
				if (partPanel.tree.getRowCount() == 0) {
					printItem.setEnabled(false);
					copyItem.setEnabled(false);
				}
				else if (node != null && partPanel.tree.getRowForLocation(evt.getX(), evt.getY()) != -1) {
					// In the parts tree only leaves can be opened; inner nodes always disable the
					// open items.
					if(node.isLeaf()){
						addToListMenu.setEnabled(true);
						openNewWindowItem.setEnabled(true);
						openItem.setEnabled(true);
					}
					else{
						openNewWindowItem.setEnabled(false);
						openItem.setEnabled(false);
						addToListMenu.setEnabled(false);
					}
				}
				
				getPopupMenu().show(partPanel.tree, evt.getX(), evt.getY());
			}
			
		}
	}
	
	/**
	 * Builds the menu on the first call and then reuses it. Every call also queues a
	 * ClearSelectionTask, which runs only after the current event has finished, so after the menu
	 * has been set up and shown.
	 */
	final JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			popupMenu = new MenuPopup(this);
			popupMenu.add(openItem);
			popupMenu.add(openNewWindowItem);
			popupMenu.add(addToListMenu);
			popupMenu.add(printItem);
			popupMenu.add(copyItem);
		}
		SwingUtilities.invokeLater(new ClearSelectionTask(this));
		return popupMenu;
	}
	
	/**
	 * Adds a list entry under favorites. Index 0 is favorites, and when a second entry arrives a
	 * separator goes in at index 1; new items are then inserted in sorted position from index 2 up
	 * to the end.
	 */
	public void addMenuItem(String itemName) {
		JMenuItem menuItem = new JMenuItem();
		
		menuItem.setText(itemName);
		menuItem.setFont(textFont);
		menuItem.setForeground(textColor);
		
		// The separator is added only once, when favorites is still the only item.
		if (addToListMenu.getItemCount() == 1)
			addToListMenu.addSeparator();
		mainWindow.mainWindow.contentPanel.toolBar.insertMenuItemSorted(
				addToListMenu, menuItem, 2, addToListMenu.getItemCount());
		menuItem.addActionListener(new OpenDocumentAction(this, menuItem.getText()));
	}
	
	/**
	 * Index 1 is skipped because it holds the separator once there is more than one list, and
	 * JMenu.getItem returns null for a separator. The new name is inserted in sorted order instead
	 * of at the old position.
	 */
	public void replaceMenuItem(String oldItem, String newItem) {
		for (int i = 0; i < addToListMenu.getItemCount(); i++) {
			if (i != 1 && addToListMenu.getItem(i).getText().equals(oldItem)) {
				addToListMenu.remove(i);
				addMenuItem(newItem);
				validate();
			}
		}
	}
	
	/**
	 * Removes entries whose text matches, skipping the separator at index 1 as replaceMenuItem
	 * does.
	 */
	public void removeMenuItem(String itemName) {		
		for (int i = 0; i < addToListMenu.getItemCount(); i++) {
			if (i != 1 && addToListMenu.getItem(i).getText().equals(itemName)) {
				addToListMenu.remove(i);
			}
		}
		
		// When only favorites and the separator remain, the separator at index 1 goes too, so the
		// menu is back to a single item.
		if(addToListMenu.getItemCount() == 2)
			addToListMenu.remove(1);
	}
	
	/**
	 * Opens a document in its own frame with an embedded HTML browser. Type 2000 always opens;
	 * other types open only if their category mnemonic shares a bit with the filter's superMask.
	 * Otherwise the type's unsubscribed page is shown. Nothing happens for a null document, and
	 * any exception is only printed.
	 */
	public static void openDocument(Document2 document, boolean datamining) {
		if(document == null) return;
		JFrame frame;
		HtmlBrowser browser;
		int mask = 0;
		int typeId = document.getTypeId();
		
		try{
			if (typeId != 2000) {
				// Type 2000 skips the registry lookup and keeps mask 0, since the check below lets
				// it through by type alone.
				mask = CategoryRegistry.getInstance().getEntry(typeId).getPonder();
			}
			if (typeId == 104000 || typeId == 107000 ||
					typeId == 105000) {
				// These three types also take the mnemonic bits of category 5000, so a superMask
				// that allows 5000 lets them open too.
				mask = mask | CategoryRegistry.getInstance().getEntry(5000).getPonder();
			}
			
			if (typeId == 2000 || (mask&DocumentFilter.getInstance().superMask) > 0) {
				String docPath = document.getFullPath();
				// Everything from the last '#' is cut off before conversion. Example:
				// "dir/a.htm#clan_5" becomes "dir/a.htm"; a '#' at index 0 is left in place
				// because the check asks for an index greater than 0.
				if(docPath.lastIndexOf('#') > 0) {
					docPath = docPath.substring(0, docPath.lastIndexOf('#'));
				}
				
				//without datamining the document is shown from a cyr.htm copy written next to it
				browser = new HtmlBrowser("file://" + (datamining ? document.getFullPath()
						: CyrEncoder.convertFile(new File(docPath), new File(docPath).getParent() + "/cyr.htm").getCanonicalPath()));
				
				// For documents stored as cyr.htm the browser's first listener is replaced with a
				// CyrRedirectListener; this assumes the browser starts with at least one listener.
				if(document.getPath().endsWith("cyr.htm")) {
					browser.removeWebBrowserListener(browser.getWebBrowserListeners()[0]);
					
					CyrRedirectListener cyrListener = new CyrRedirectListener();
					
					browser.addWebBrowserListener(cyrListener);
				}
				
				frame = new JFrame(document.getTitle());
				frame.setIconImage(NavigationIcons.getIcon(document.getTypeId()).getImage());
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.getContentPane().add(browser, BorderLayout.CENTER);
				// The frame is 300 pixels narrower and 200 shorter than the main window and is
				// centred on it.
				frame.setSize(new Dimension(MainFrame3.getInstance().getWidth() - 300, MainFrame3.getInstance().getHeight() - 200));
				frame.setLocationRelativeTo(MainFrame3.getInstance());
				frame.setVisible(true);
			}
			else {
				logger.debug("Niste pretplaceni!");
				browser = new HtmlBrowser("file://" + NavigationIcons.getUnsubscribedPage(typeId).substring(7));
				frame = new JFrame(document.getTitle());
				frame.setIconImage(NavigationIcons.getIcon(document.getTypeId()).getImage());
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.getContentPane().add(browser, BorderLayout.CENTER);
				frame.setSize(new Dimension(MainFrame3.getInstance().getWidth() - 300, MainFrame3.getInstance().getHeight() - 200));
				frame.setLocationRelativeTo(MainFrame3.getInstance());
				frame.setVisible(true);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds one HTML page for the visible card and opens it in a preview. The s0 to s8 style
	 * classes indent by 8 mm per level, for nested tree output. The wait cursor is set before the
	 * export and put back after showHtml returns.
	 */
	public void showPrintPreview(){
		//start wait cursor
		mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
		
		// Prefix of the preview page; the card's section and the closing tags are appended to it
		// below.
		String printString = "<html><head>"
			+ "<meta http-equiv=\"Content-Type\" "
			+ "content=\"text/html; charset=UTF-8\"/>"
			+ "<STYLE>.s0 {text-align: left; margin-left:  0mm;}.s1 {text-align: left; margin-left:  8mm;}.s2 {text-align: left; margin-left: 16mm;}"
			+ ".s3 {text-align: left; margin-left: 24mm;}.s4 {text-align: left; margin-left: 32mm;}.s5 {text-align: left; margin-left: 40mm;}"
			+ ".s6 {text-align: left; margin-left: 48mm;}.s7 {text-align: left; margin-left: 56mm;}.s8 {text-align: left; margin-left: 64mm;}</STYLE></head><body>";
		
		if(getCurrentTab().equals("Hierarchy")) {
			// With a table row selected the export covers the super-acts of the content panel's
			// current document; otherwise the hierarchy tree is reloaded and exported from its
			// root.
			if (hierarchyPanel.table != null && hierarchyPanel.table.getSelectedRow() != -1) {
				printString += "<b><h3>Hijerarhija</h3></b>"
					+ "<b><h3>Natpropisi</h3></b>"
					+ HtmlExporter.actHierarchyToHtml(MainFrame3.getInstance().navigationPanel.mainWindow.contentPanel.getCurrentDocument().getId());
			}
			else if(hierarchyPanel.tree != null) {
				// Reload and root lookup go through the navigation panel held by MainFrame3, not
				// through this instance.
				MainFrame3.getInstance().navigationPanel.relationsTab.refreshHierarchy();
				printString += "<b><h3>Hijerarhija</h3></b>"
					+ "<b><h3>Potpropisi</h3></b>"
					+ HtmlExporter.treeToHtml(MainFrame3.getInstance().navigationPanel.relationsTab.getHierarchyRoot(), -1);
			}
		}
		else if (getCurrentTab().equals("History")) {
			// History, Refined and Original all export the version list of the current content
			// document and differ only in their heading.
			printString += "<b><h3>Istorija</h3></b>"
				+ HtmlExporter.versionsToHtml(MainFrame3.getInstance().navigationPanel.mainWindow.contentPanel.getCurrentDocument().getId());
		}
		else if(getCurrentTab().equals("Document")) {
			MainFrame3.getInstance().navigationPanel.relationsTab.refreshDocuments();
			printString += "<b><h3>Dokumenti</h3></b>"
				+ HtmlExporter.treeToHtml(MainFrame3.getInstance().navigationPanel.relationsTab.getDocumentRoot(), -1);
		}
		else if(getCurrentTab().equals("ActPart")) {
			MainFrame3.getInstance().navigationPanel.relationsTab.refreshParts();
			// The heading is written with a Unicode escape so its first letter survives any
			// source-file encoding.
			printString += "<b><h3>\u010clanovi</h3></b>"
			+ HtmlExporter.treeToHtml(MainFrame3.getInstance().navigationPanel.relationsTab.getPartRoot(), -1);
		}
		
		else if (getCurrentTab().equals("Refined")) {
			printString += "<b><h3>Preciscen</h3></b>" 
				+ HtmlExporter.versionsToHtml(MainFrame3.getInstance().navigationPanel.mainWindow.contentPanel.getCurrentDocument().getId());
		}
		else if (getCurrentTab().equals("Original")) {
			printString += "<b><h3>Originalan</h3></b>"
				+ HtmlExporter.versionsToHtml(MainFrame3.getInstance().navigationPanel.mainWindow.contentPanel.getCurrentDocument().getId());
		}
		
		printString += "</body></html>";
		
		HtmlExporter.showHtml(printString, null);
		//revert to default cursor
		mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
	}
	
	/**
	 * Puts the HTML from buildClipboardHtml on the system clipboard as UTF-8 bytes wrapped in
	 * HtmlTransferable, with no clipboard owner to notify. An unsupported-encoding error is
	 * printed and the clipboard is left as it was.
	 */
	public void copyToClipboard() {
		mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
		
		try {
			HtmlTransferable transferable;
			StringBuilder htmlString = new StringBuilder();
			
			htmlString.append( buildClipboardHtml());
			
			ByteArrayInputStream bais = new ByteArrayInputStream(htmlString.toString().getBytes("utf-8"));
			
			transferable = new HtmlTransferable(bais);
			
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
		}
		catch(UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		
		//revert to default cursor
		mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
	}
	
	/*
	 * Returns a String representing the HTML to be rendered on the clipboard.
	 */
	private String buildClipboardHtml(){
		// Header of the page; the charset meta matches the UTF-8 bytes that copyToClipboard
		// produces.
		String printString = "<html><head>"
				+ "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">"
				+ "</head><body>";
		// A selected table row copies the super-acts, a selected tree node copies the sub-acts,
		// and with no selection the whole hierarchy is copied.
		if(getCurrentTab().equals("Hierarchy")) {
			if (hierarchyPanel.table != null && hierarchyPanel.table.getSelectedRow() != -1) {				
				printString += RelationsPrintDialog.hierarchyText("super");
			}
			else if( hierarchyPanel.tree != null && hierarchyPanel.tree.getSelectionPath() !=null  ){
				printString += RelationsPrintDialog.hierarchyText("sub");
			}
			else	
				printString += RelationsPrintDialog.hierarchyText("all");
		}

		else if(getCurrentTab().equals("History")) {
			printString += RelationsPrintDialog.historyText();
		}
		else if(getCurrentTab().equals("Document")) {

			printString += RelationsPrintDialog.documentsText();
		}
		else if(getCurrentTab().equals("ActPart")) {
			printString += RelationsPrintDialog.membersText();
		}
		
		else if (getCurrentTab().equals("Refined")) {
			printString += RelationsPrintDialog.historyText();
		}
		else if (getCurrentTab().equals("Original")) {
			printString += RelationsPrintDialog.historyText();
		}
		
		printString += "</body></html>";
		return printString;
	}
	
	
	/**
	 * With now=false the card is shown with a placeholder label, and currentTab is set back to "",
	 * so the next call with true repaints the borders and shows the card again. With true, loading
	 * starts if it has not; only once isLoading() reports true does a call go on to read the
	 * selection, refresh the info area and, for a nonzero id, schedule expansion.
	 */
	final void showHierarchyTab(boolean now) {
		//the card and the other buttons change only when another tab was shown
		if (currentTab != "Hierarchy") {
			// The button is outlined in the highlight colour only when the card is actually
			// opened; the others are reset to the default colour.
			if(now){
				logger.debug("set blue color");
				hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(highlightBorderColor, 3)));
			}
			else{
				hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(defaultBorderColor, 3)));
			}
			historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			
			((CardLayout)cardPanel.getLayout()).show(cardPanel, "Hierarchy");
			currentTab = "Hierarchy";
		}

		// Runs even when this card was already current, so a repeated call still sets the outline
		// to match now.
		if (now){
			hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(highlightBorderColor, 3)));
		}
		else{
			hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
		}
		// updateContent runs with currentTab empty, so getSelectedId gives 0 and the info area
		// text is cleared.
		if (!now) {
			hierarchyPanel.removeAll();
			
			JLabel label = new JLabel(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.loadRelationsMessage"));
			label.setFont(textFont);
			hierarchyPanel.add(label, BorderLayout.NORTH);
			
			currentTab = "";
			updateContent();
			// The card loads once the placeholder has been painted.
			SwingUtilities.invokeLater(() -> showHierarchyTab(true));
			return;
		}

		// The return leaves the rest to a later call, once the panel reports that it is loading.
		if (!hierarchyPanel.isLoading()) {
			hierarchyPanel.startLoading();
			return;
		}
		else {
			selectedId = getSelectedId();
			selectedNode = getSelectedNode();
			updateContent();
		}
		
		// With nothing selected there is nothing to expand to, and needsReload keeps its value.
		if (selectedId == 0) return;
		
		needsReload = false;
		
		hierarchyPanel.scheduleExpansion();
	}
	
	/**
	 * Same sequence as showHierarchyTab, but for the history table: the placeholder also resets
	 * the panel background and its loading flag, and no tree node is recorded.
	 */
	final void showHistoryTab(boolean now) {
		//the card and the other buttons change only when another tab was shown
		if (currentTab != "History") {
			hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			if(now){
				logger.debug("set blue color");
				historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(highlightBorderColor, 3)));
			}
			else{
				historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(defaultBorderColor, 3)));
			}
			documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			
			((CardLayout)cardPanel.getLayout()).show(cardPanel, "History");
			currentTab = "History";
		}

		if (now){
			historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(highlightBorderColor, 3)));
		}
		else{
			historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
		}
		if (!now) {
			historyPanel.removeAll();
			historyPanel.setBackground(defaultBorderColor);
			
			JLabel label = new JLabel(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.loadRelationsMessage"));
			label.setFont(textFont);
			historyPanel.add(label, BorderLayout.NORTH);
			// The flag is written directly, so the next call with true rebuilds the table and
			// loads the history again.
			historyPanel.loading = false;
			currentTab = "";
			
			updateContent();
			SwingUtilities.invokeLater(() -> showHistoryTab(true));
			return;
		}
		
		// Rebuilding comes before loading, so the history is read into fresh columns.
		if (!historyPanel.getLoading()) {
			historyPanel.rebuildTable();
			historyPanel.loadHistory();
			return;
		}
		else {
			selectedId = getSelectedId();
			// The history card is a table only, so no tree node is kept for getAnchorUrl.
			selectedNode = null;
			updateContent();
		}
		
		if (selectedId == 0) return;
		
		needsReload = false;
		
		historyPanel.scheduleClick();
	}
	
	/**
	 * Same sequence as showHierarchyTab for the related-documents tree; a nonzero selection ends
	 * in a deferred load instead of an expansion.
	 */
	final void showDocumentTab(boolean now) {
		//the card and the other buttons change only when another tab was shown
		if (currentTab != "Document") {
			hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			if(now){
				logger.debug("set blue color");
				documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(highlightBorderColor, 3)));
			}
			else{
				documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(defaultBorderColor, 3)));
			}
			partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			
			((CardLayout)cardPanel.getLayout()).show(cardPanel, "Document");
			currentTab = "Document";
		}

		if (now){
			documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(highlightBorderColor, 3)));
		}
		else{
			documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
		}
		if (!now) {
			documentPanel.removeAll();
			
			JLabel label = new JLabel(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.loadRelationsMessage"));
			label.setFont(textFont);
			documentPanel.add(label, BorderLayout.NORTH);
			
			currentTab = "";
			
			updateContent();
			SwingUtilities.invokeLater(() -> showDocumentTab(true));
			return;
		}
		
		if (!documentPanel.isLoading()) {
			documentPanel.startLoading();
			return;
		}
		else {
			selectedId = getSelectedId();
			selectedNode = getSelectedNode();
			updateContent();
		}
		
		if (selectedId == 0) return;
		
		needsReload = false;
		
		documentPanel.scheduleDeferredLoad();
	}

	/**
	 * Same sequence as showHierarchyTab for the act-parts tree; a nonzero selection ends by
	 * starting the expand timer.
	 */
	final void showPartTab(boolean now) {
		//the card and the other buttons change only when another tab was shown
		if (currentTab != "ActPart") {
			// Only this method resets the hierarchy border just when now is true; the other three
			// borders are reset either way.
			if(now)
				hierarchyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(defaultBorderColor, 3)));
			historyButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			documentButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
			if(now){
				logger.debug("set blue color");
				partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(highlightBorderColor, 3)));
			}
			else{
				partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
						BorderFactory.createLineBorder(defaultBorderColor, 3)));
			}
			
			((CardLayout)cardPanel.getLayout()).show(cardPanel, "ActPart");
			currentTab = "ActPart";
		}

		if (now){
			partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(highlightBorderColor, 3)));
		}
		else{
			partButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0),
					BorderFactory.createLineBorder(defaultBorderColor, 3)));
		}
		if (!now) {
			partPanel.removeAll();
			
			JLabel label = new JLabel(MainFrame3.displayProps.getProperty("navigationPanel.relationPanel.loadRelationsMessage"));
			label.setFont(textFont);
			partPanel.add(label, BorderLayout.NORTH);
			currentTab = "";
			updateContent();
			SwingUtilities.invokeLater(() -> showPartTab(true));
			return;
		}
		
		if (!partPanel.isLoading()) {
			partPanel.loadActParts();
			return;
		}
		else {
			selectedId = getSelectedId();
			selectedNode = getSelectedNode();
			updateContent();
		}
		
		if (selectedId == 0) return;

		needsReload = false;
		
		partPanel.startExpandTimer();
	}
	
	/**
	 * Moves both dividers back to their set ratios. Each validate makes sure the sizes used for
	 * the proportional locations are up to date.
	 */
	public void resetDividers() {
		validate();
		bottomSplit.setDividerLocation(verticalDividerRatio);
		validate();
		mainSplit.setDividerLocation(dividerRatio);
		validate();
	}
	
	/**
	 * Queries which relations the document has, sets the flags and button layout, and opens a
	 * starting card. A document with no relations disables the relations tab and clears the
	 * content panel. Errors are logged, and the query object is closed in every case.
	 */
	public void openRelations(Document2 document) {
		logger.debug("Opening relations. ID: " + document.getId());
		
		//nothing is reloaded when the same document is opened again
		if( this.currentItem == null
				|| this.currentItem.getId() != document.getId()){
		
			this.currentItem = document;
		
			// Read once so that the width rules below match the ones in relayout.
			int panelWidth = this.getWidth();
		
			DocumentQueries queries = new DocumentQueries();
			ResultSet rs;
		
			try {
				// Reset first, so flags left over from the previous document cannot leak into this
				// one.
				hasHierarchy = false;
				hasHistory = false;
				hasDocument = false;
				hasPart = false;
			
				// Only type 5000 can have all four relations; its document is cast to ActVersion
				// to get the act id.
				if(document.getTypeId() == 5000) {
					rs = queries.findRelatedActVersions(document.getId(), ((ActVersion)document).getActId());
					// Each check reads only the first row and treats a null first column as no
					// relation.
					if(rs.next() && rs.getObject(1) != null) {
						hasDocument = true;
					}
					rs = queries.countActVersions(document.getId());
					// History needs more than one version; hierarchy, history and parts also need
					// type 5000 to be visible in the document filter.
					if(rs.next() && rs.getInt(1) > 1 && DocumentFilter.getInstance().isTypeVisible(5000)) {
						hasHistory = true;
					}
					rs = queries.findSuperActIds(document.getId());
					if(rs.next() && rs.getObject(1) != null && DocumentFilter.getInstance().isTypeVisible(5000)) {
						hasHierarchy = true;
					}
					// Parts are looked up only when related documents exist, so hasPart implies
					// hasDocument.
					if(hasDocument) {
						rs = queries.findSourceActVersions(document.getId(), ((ActVersion)document).getActId());
						if(rs.next() && rs.getObject(1) != null && DocumentFilter.getInstance().isTypeVisible(5000)) {
							hasPart = true;
						}
					}
				}
				else {
					// Any other type can only have related documents.
					rs = queries.findRelatedActVersionsByDocument(document.getId());
					if(rs.next() && rs.getObject(1) != null) {
						hasDocument = true;
					}
				}
			
				// Keeps the edit menu's relation choices in step with the flags.
				mainWindow.mainWindow.contentPanel.toolBar.setSelectionFlags(hasHierarchy, hasHistory,	hasDocument, hasPart);
			
				// The filter is switched off while the tab index changes and switched on again
				// afterwards; then the relations tab (index 6) is disabled and an empty document
				// is shown.
				if(!hasHierarchy && !hasHistory && !hasDocument && !hasPart) {
					mainWindow.setFilterEnabled(false);
					
					mainWindow.tabbedPane.setSelectedIndex(mainWindow.getMode());
				
					mainWindow.tabbedPane.setEnabledAt(6, false);
					mainWindow.relationsTabLabel.setEnabled(false);
					
					mainWindow.setFilterEnabled(true);
					
					mainWindow.mainWindow.contentPanel.setRelatedDocument((new Document2()));
					
					queries.close();
					return;
				}
			
				//u slucaju da uspesno ima historija, hijerarhija
				//dodaj u actionhistory tab trenutno aktivni
				TaskQueue.getInstance().getCurrentAction().append( new ProgressBinding(
						MainFrame3.getInstance().navigationPanel.relationsTab, 500));
			
				// Every card starts as not loading, so the next call with now=true in any card
				// triggers a fresh load for this document.
				hierarchyPanel.setLoading(false);
				historyPanel.setLoading(false);
				documentPanel.setLoading(false);
				partPanel.setLoading(false);
			
				tabCount = 0;
			
				buttonPanel.removeAll();
			
				//Enable/disable relations for special cases
				switch(document.getTypeId()) {
					case 5000:
						if(hasHierarchy) tabCount++;
						if(hasHistory) tabCount++;
						if(hasDocument) tabCount++;
						if(hasPart) tabCount++;
			
						// The same width rules as relayout, applied to an empty buttonPanel.
						if( (panelWidth > 440 && tabCount == 4)
								|| panelWidth > 350 && tabCount == 3 || tabCount == 1 || tabCount == 2) {
							buttonPanel.setLayout(borderLayout);
					
							JPanel tmpPanel = new JPanel();
							tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
							tmpPanel.setMaximumSize(new Dimension(340, tmpPanel.getHeight()));
							if(hasHierarchy) tmpPanel.add(hierarchyButton);
							if(hasHistory) tmpPanel.add(historyButton);
							if(hasDocument) tmpPanel.add(documentButton);
							if(hasPart) tmpPanel.add(partButton);
					
							buttonPanel.add(tmpPanel, BorderLayout.BEFORE_LINE_BEGINS);
						}
						else {
							switch(tabCount) {
								case 3:
									buttonPanel.setLayout(gridBagLayout);
									break;
								case 4:
									buttonPanel.setLayout(gridLayout);
									break;
							}
					
							if(tabCount == 3) {
								if(hasHierarchy && hasHistory && hasDocument) {
									buttonPanel.add(hierarchyButton, headerConstraints);
									buttonPanel.add(historyButton, leftConstraints);
									buttonPanel.add(documentButton, rightConstraints);
								}
								if(hasHierarchy && hasHistory && hasPart) {
									buttonPanel.add(hierarchyButton, headerConstraints);
									buttonPanel.add(historyButton, leftConstraints);
									buttonPanel.add(partButton, rightConstraints);
								}
								if(hasHierarchy && hasDocument && hasPart) {
									buttonPanel.add(hierarchyButton, headerConstraints);
									buttonPanel.add(documentButton, leftConstraints);
									buttonPanel.add(partButton, rightConstraints);
								}
								if(hasHistory && hasDocument && hasPart) {
									buttonPanel.add(historyButton, headerConstraints);
									buttonPanel.add(documentButton, leftConstraints);
									buttonPanel.add(partButton, rightConstraints);
								}
							}
							else {
								if(hasHierarchy) buttonPanel.add(hierarchyButton);
								if(hasHistory) buttonPanel.add(historyButton);
								if(hasDocument) buttonPanel.add(documentButton);
								if(hasPart) buttonPanel.add(partButton);
							}
						}
				
						// The content panel's current tab name is followed when that relation
						// exists. Otherwise the order is part (if current), hierarchy, document,
						// history, part. Example: on "History" with no history relation but
						// hasHierarchy true, the Hierarchy card opens.
						if( !historyRequested) {
							if(hasHierarchy && mainWindow.mainWindow.contentPanel.getTabTitle().equalsIgnoreCase("Hierarchy"))
								showHierarchyTab( false);
							else if(hasDocument && mainWindow.mainWindow.contentPanel.getTabTitle().equalsIgnoreCase("Document"))
								showDocumentTab( false);
							else if(hasHistory && mainWindow.mainWindow.contentPanel.getTabTitle().equalsIgnoreCase("History")) {
								// The filter button is off for the History card and on for the
								// other cards.
								mainWindow.setFilterButtonEnabled(false);
								showHistoryTab( false);
							}
							else
							{
								mainWindow.setFilterButtonEnabled(true);
								if(hasPart && mainWindow.mainWindow.contentPanel.getTabTitle().equalsIgnoreCase("ActPart"))
									showPartTab( false);
								else
								if(hasHierarchy)
									showHierarchyTab( false);
								else if(hasDocument)
									showDocumentTab( false);
								else if(hasHistory) {
									((CardLayout)this.cardPanel.getLayout()).show(cardPanel, "History");
									currentTab = "History";
									showHistoryTab( false);
								}
								else if(hasPart)
									showPartTab( false);
							}
						}
						else{
							((CardLayout)this.cardPanel.getLayout()).show(cardPanel, "History");
							currentTab = "History";
							mainWindow.setFilterButtonEnabled(false);
							showHistoryTab( false);
						}
						break;
					default:
						// Other types show only the documents button in a BorderLayout with no
						// constraint, so it fills the button panel.
						buttonPanel.setLayout(borderLayout);
						buttonPanel.add(documentButton);
						mainWindow.setFilterButtonEnabled(true);
						showDocumentTab( false);
						break;
				}
			
				// Reached only when some relation exists, so the tab is turned back on and brought
				// to front.
				mainWindow.tabbedPane.setEnabledAt(6, true);
				mainWindow.relationsTabLabel.setEnabled(true);
				mainWindow.tabbedPane.setSelectedComponent(this);
				
				// The info area is hidden for the new document until a selection with a title
				// brings it back.
				bottomSplit.getBottomComponent().setVisible(false);
				bottomSplit.setDividerSize(0);
				validate();
				repaint();
			}
			catch(Exception ex) {
				logger.warn(ex);
			}
			finally {
				queries.close();
			}
		}
		logger.debug("Relations opened.");
	}
	
	public String getCurrentTab() {
		return currentTab;
	}
	
	/**
	 * Builds a link to the article named by selectedNode, whose text starts with "Član ". Example:
	 * "Član 12 a" gives the anchor "clan_12_a" and the article number 12. If an extension
	 * document's FirstPart to LastPart range holds 12, the result is the repository path plus that
	 * document's path plus "#" and the anchor; otherwise it is "#" plus the anchor alone.
	 */
	public String getAnchorUrl() {
		String temp = new String();
		String fileName = new String();
		String anchorStr = new String();
		String tempPath = new String();
		TreeNodeItem node = this.selectedNode;
		DocumentQueries queries;
		ResultSet rs;
		int artNum = 0;
		boolean found = false;
		
		temp = node.toString().substring("Član ".length());
		fileName = temp.replaceAll(" ", "_");
		
		// Only digit characters are kept, so "12a" gives "12"; a name with no digits gives an
		// empty string, parseInt then throws, and the result falls back to the bare anchor.
		for (int i = 0; i < temp.length(); i++) {
			if (temp.charAt(i) >= '0' && temp.charAt(i) <= '9')
				tempPath += temp.charAt(i);
		}
		
		anchorStr = "clan_" + fileName;
		
		// These letters are swapped for percent codes first; URLEncoder then escapes every '%'
		// again as "%25", along with all other unsafe characters, using Cp1250.
		anchorStr = anchorStr.replace("ž", "%9E");
		anchorStr = anchorStr.replace("đ", "%F0");
		anchorStr = anchorStr.replace("ć", "%E6");
		anchorStr = anchorStr.replace("č", "%E8");
		anchorStr = anchorStr.replace("š", "%9A");
		
		try {
			anchorStr = URLEncoder.encode(anchorStr, "Cp1250");
		}
		catch(UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		
		queries = new DocumentQueries();
		
		try {
			artNum = Integer.parseInt(tempPath);
			// Rows are scanned in query order, and the first range that contains the article wins;
			// a null path counts as not found.
			rs = queries.findExtensionDocuments(selectedId);
			
			while (rs.next()) {
				if(rs.getInt("FirstPart") <= artNum && rs.getInt("LastPart") >= artNum) {
					tempPath = rs.getString("Path");
					found = tempPath != null;
					break;
				}
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally {
			queries.close();
		}
		
		if(found == false) {
			tempPath = "#" + anchorStr;
		}
		else {
			tempPath = RepositoryManager.getRepositoryPath() + tempPath + "#" + anchorStr;
		}
		
		return tempPath;
	}

	/**
	 * These refresh methods reload the card's data; the print preview calls them before exporting
	 * the tree roots.
	 */
	public void refreshDocuments() {
		documentPanel.loadTree();
	}

	public void refreshParts() {
		partPanel.reloadTree();
	}

	public void refreshHierarchy() {
		hierarchyPanel.loadHierarchy();
	}
	
	/**
	 * Each root getter casts the model root of its card's tree, so that model must hold
	 * MutableTreeNode roots.
	 */
	public MutableTreeNode getDocumentRoot(){
		return (MutableTreeNode)documentPanel.getTree().getModel().getRoot();
	}
	public MutableTreeNode getPartRoot(){
		return (MutableTreeNode)partPanel.getTree().getModel().getRoot();
		
	}
	public MutableTreeNode getHierarchyRoot(){
		return (MutableTreeNode)hierarchyPanel.getTree().getModel().getRoot();
	}
}
