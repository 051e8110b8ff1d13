/*
 * Builds and drives the application's main menu bar: the constructor assembles the menu tree and
 * attaches one listener object per item, and localizeMenus must then be called to apply fonts,
 * colors and texts from the display and resource properties, to set initial enabled and selected
 * states from stored settings, and to create the two history dialogs. The public set...Enabled,
 * reset... and update... methods are called from other panels to keep item states in step with the
 * current tab and selection. The action methods open dialogs, switch list views, copy content to
 * the clipboard, import and export lists, and change button and text sizes through LicenseManager
 * settings. The per-list submenus are kept index-aligned so that one list title sits at a fixed
 * offset in each of them, and startTimers must run after localizeMenus because it uses the dialogs
 * created there before scheduling a repeating background task.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

import org.apache.log4j.Logger;

public class EditMenu extends JMenuBar {
	
	/**
	 * Shared class logger; failures in localization, collection export, list import and export,
	 * and the periodic update check are logged as warnings here and otherwise swallowed, so
	 * callers never see those exceptions.
	 */
	static final Logger logger = Logger.getLogger(EditMenu.class);
	/**
	 * The true argument makes the timer thread a daemon, so it never keeps the JVM alive on its
	 * own; startTimers schedules the repeating update check on it, and that work runs on the timer
	 * thread, not on the Swing event thread.
	 */
	private Timer t = new Timer(true);
	
    /**
     * The content panel this menu bar serves; nearly every action reads or changes its tabs, list
     * panels, document panels and search bar, so it must be set before any menu item can fire,
     * which the constructor does as its first step.
     */
    public ContentPanel frame;
    
	public JMenu collectionMenu = new JMenu();
	public JMenuItem homeItem = new JMenuItem();
	public JMenuItem editionItem = new JMenuItem();
	public JMenuItem editorItem = new JMenuItem();
	public JMenuItem infoItem = new JMenuItem();
	public JMenuItem aboutItem = new JMenuItem();
	public JMenuItem exitItem = new JMenuItem();
	/**
	 * Print items start disabled in localizeMenus and are switched by setters whose names differ
	 * from the items: setSaveEnabled drives printSelectionItem, setPasteEnabled drives
	 * printMarkedListItem, setDeleteEnabled drives printListItem, setSearchMenuEnabled drives
	 * printLinkedDocMenu, setPrintItemEnabled drives printModAddItem, and setSelectionFlags or
	 * disableExportItem drive printRelationsItem.
	 */
	public JMenu printMenu = new JMenu();
	public JMenuItem printSelectionItem = new JMenuItem();
	public JMenuItem printDocumentItem = new JMenuItem();
	public JMenuItem printModAddItem = new JMenuItem();
	public JMenuItem printDocInfoItem = new JMenuItem();
	public JMenuItem printActDocInfoItem = new JMenuItem();
	public JMenuItem printRelationsItem = new JMenuItem();
	public JMenuItem printListItem = new JMenuItem();
	public JMenuItem printMarkedListItem = new JMenuItem();
	public JMenuItem formatItem = new JMenuItem();
	public JMenu printLinkedDocMenu = new JMenu();
	public JMenuItem printLinkedDocTextItem = new JMenuItem();
	public JMenuItem printLinkedDocInfoItem = new JMenuItem();
	
	/**
	 * Copy items and what enables them: markPartItem follows setSaveEnabled, subtitlesItem and
	 * noteItem are recomputed by refreshPasteState, and copyAllListItem, copyMarkedItem and
	 * markAllItem can only become enabled while the tabbed pane shows index 4.
	 */
	public JMenu copyMenu = new JMenu();
	public JMenuItem markPartItem = new JMenuItem();
	public JMenuItem allItem = new JMenuItem();
	public JMenuItem subtitlesItem = new JMenuItem();
	public JMenuItem noteItem = new JMenuItem();
	public JMenuItem copyAllListItem = new JMenuItem();
	public JMenuItem copyMarkedItem = new JMenuItem();
	public JMenuItem markAllItem = new JMenuItem();

	public JMenu textEditMenu = new JMenu();
	public JMenuItem textEditCItem = new JMenuItem();
	public JMenuItem textEditLItem = new JMenuItem();
	
	public JMenu listsMenu = new JMenu();
	/**
	 * Submenu of recent-document time frames; its radio items join recentGroup so at most one is
	 * selected, localizeMenus preselects the seven-day item, and applyRecentListFilter turns the
	 * selection into a list view.
	 */
	public JMenu recentMenu = new JMenu();
	public JMenuItem updatedItem = new JMenuItem();
	public ButtonGroup recentGroup = new ButtonGroup();
	public JRadioButtonMenuItem recentLastSessionItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentTodayItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentIn2DaysItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentIn3DaysItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentIn4DaysItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentIn5DaysItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentIn6DaysItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem recentIn7DaysItem = new JRadioButtonMenuItem();
	
	/**
	 * List submenus: favoritesMenu, addDocMenu and exportMenu keep a fixed main item at index 0,
	 * gain a separator at index 1 when the first custom list is added, and hold custom titles
	 * sorted from index 2, while removeMenu and renameMenu hold only custom titles from index 0. A
	 * title at index i in removeMenu therefore sits at i + 2 in the other three, which
	 * removeListFromMenu and renameListInMenu rely on.
	 */
	public JMenu myListsMenu = new JMenu();
	public JMenu favoritesMenu = new JMenu();
	public JMenuItem favoritesMainItem = new JMenuItem();
	public JMenu addDocMenu = new JMenu();
	public JMenuItem addDocMainItem = new JMenuItem();
	public JMenu removeMenu = new JMenu();
	public JMenu renameMenu = new JMenu();
	public JMenu exportMenu = new JMenu();
	public JMenuItem favoritesMainListItem = new JMenuItem();
	public JMenuItem importItem = new JMenuItem();
	public JMenuItem removeDocItem = new JMenuItem();
	public JMenuItem newListMenuItem = new JMenuItem();
	
	public JMenu lookMenu = new JMenu();
	public JMenuItem hideItem = new JMenuItem();
	public JMenu paletMenu = new JMenu();
	public JMenuItem bigButtonsItem = new JMenuItem();
	/**
	 * Palette flags: each apply method runs only while its own flag is true and afterwards clears
	 * the flag of the mode it applied, so a false flag marks the active palette. mediumFlag false
	 * means big buttons, smallFlag false means big buttons with titles, largeFlag false means
	 * small buttons. The initial values (false, true, true) match the big-button state, and
	 * getUpdatingIcon reads largeFlag to pick small icons.
	 */
	public boolean mediumFlag = false;
	public JMenuItem bigButtonsTitleItem = new JMenuItem();
	public boolean smallFlag = true;
	public JMenuItem smallButtonsItem = new JMenuItem();
	public boolean largeFlag = true;
	
	/**
	 * Groups the east and south linked-document layout items so choosing one clears the other;
	 * updateRadioSelection sets the selection from the panel's current layout mode.
	 */
	public ButtonGroup linkedDocGroup = new ButtonGroup();
	
	public JRadioButtonMenuItem linkedDocEastItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem linkedDocSouthItem = new JRadioButtonMenuItem();
	
	/**
	 * Static, so it is shared by every EditMenu instance; showLinkedDocumentEast and
	 * showLinkedDocumentSouth clear it before re-reading the favorites list selection.
	 */
	public static boolean selectionReset = false;
	
	public JMenu textSizeMenu = new JMenu();
	/**
	 * Keeps one document text size selected; localizeMenus preselects the item matching the
	 * TextSize setting, and the set...TextSize methods store the new value.
	 */
	public ButtonGroup textSizeGroup = new ButtonGroup();
	public JRadioButtonMenuItem textSizeLargerItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem textSizeMediumItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem textSizeSmallerItem = new JRadioButtonMenuItem();

	public JMenu appTextSizeMenu = new JMenu();
	/**
	 * Keeps one application text size selected; localizeMenus preselects from the
	 * ApplicationTextSize setting, and choosing a different size ends the program after a restart
	 * notice.
	 */
	public ButtonGroup appTextSizeGroup = new ButtonGroup();
	public JRadioButtonMenuItem appTextSizeLargerItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem appTextSizeMediumItem = new JRadioButtonMenuItem();
	public JRadioButtonMenuItem appTextSizeSmallerItem = new JRadioButtonMenuItem();
	
	public JMenu historyMenu = new JMenu();
	public JMenuItem historyPublishingItem = new JMenuItem();
	public JMenuItem historyUpdatingItem = new JMenuItem();
	/**
	 * Both history dialogs are created once in localizeMenus and only shown or hidden afterwards;
	 * showEditorWindow, showCommandWindow and startTimers use them, so they are null until
	 * localizeMenus has completed.
	 */
	private ListHistoryDialog historyDialog;
	private HistoryUpdatingDialog updatingHistoryDialog;
	
	public JMenu configMenu = new JMenu();
	public JMenuItem configItem = new JMenuItem();
	public JMenuItem exportItem = new JMenuItem();
	
	public JMenu helpMenu = new JMenu();
	public JMenuItem helpItem = new JMenuItem();
	public JMenuItem videoItem = new JMenuItem();	
	public JMenuItem tutorialItem = new JMenuItem();
	public JMenuItem shortHelpItem = new JMenuItem();
	public JMenuItem legendItem = new JMenuItem();
	public JMenuItem legendColumnsItem = new JMenuItem();
	public JMenuItem legendIconsItem = new JMenuItem();
	public JMenuItem rulesItem = new JMenuItem();
	public JMenuItem newFeaturesItem = new JMenuItem();
	
	/**
	 * One chooser shared by exportCollection and exportList; each call replaces its file filter,
	 * and localizeMenus sets its directory and removes the accept-all filter so only the current
	 * extension is offered.
	 */
	JFileChooser fileChooser = new DialogFileChooser(AppSupport.workDir);
	
	/**
	 * The property is parsed as a packed RGB integer, so for example 16711680 (0xFF0000) gives
	 * pure red; Integer.parseInt throws NumberFormatException on a missing key, which makes
	 * construction fail, so the resource properties must be loaded first.
	 */
	public Color menuColor = new Color( Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontColor")) );
	/**
	 * All three font keys must exist at construction time, since a null name, style or size string
	 * fails here; the same font and color are later applied to every menu and item, including list
	 * items added at run time.
	 */
	public Font menuFont = new Font(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontSize")) );

	/**
	 * Selection flags recorded by setSelectionFlags and handed unchanged to HistoryDialog02 when
	 * openHistoryDialog runs; they all start false.
	 */
	private boolean hasTextSelection = false;
	private boolean hasDocumentSelection = false;
	private boolean hasListSelection = false;
	private boolean hasMarkedSelection = false;
	
    /** Creates new EditMenu */
    public EditMenu(ContentPanel frame) {
    	
        // Only builds the menu structure and wires listeners; texts, fonts, colors, initial
        // enabled states and the history dialogs come from localizeMenus, which must be called
        // after construction before the bar is usable.
        this.frame = frame;
        
		collectionMenu.add(homeItem);
		collectionMenu.add(editionItem);
		collectionMenu.add(editorItem);
		collectionMenu.addSeparator();
		collectionMenu.add(infoItem);
		collectionMenu.add(aboutItem);
		collectionMenu.addSeparator();
		collectionMenu.add(exitItem);
		
		printMenu.add(printDocumentItem);
		printMenu.add(printSelectionItem);
		printMenu.add(printDocInfoItem);
		printMenu.add(printActDocInfoItem);
		printMenu.add(printModAddItem);
		printMenu.add(printRelationsItem);
		printMenu.addSeparator();
		printLinkedDocMenu.add(printLinkedDocTextItem);
		printLinkedDocMenu.add(printLinkedDocInfoItem);
		printMenu.add(printLinkedDocMenu);
		printMenu.addSeparator();
		printMenu.add(printListItem);
		printMenu.add(printMarkedListItem);
		// A single listener instance is shared by the print and copy menus, so both menus trigger
		// the same handler when they are opened.
		TextSelectionMenuListener listener = new TextSelectionMenuListener(this);
		printMenu.addMenuListener(listener);
		copyMenu.addMenuListener(listener);
		
		recentMenu.add(recentLastSessionItem);
		recentMenu.add(recentTodayItem);
		recentMenu.add(recentIn2DaysItem);
		recentMenu.add(recentIn3DaysItem);
		recentMenu.add(recentIn4DaysItem);
		recentMenu.add(recentIn5DaysItem);
		recentMenu.add(recentIn6DaysItem);
		recentMenu.add(recentIn7DaysItem);
		
		// Adding the items to the menu only displays them; membership in the ButtonGroup is what
		// makes selecting one recent time frame clear the previous one.
		recentGroup.add(recentLastSessionItem);
		recentGroup.add(recentTodayItem);
		recentGroup.add(recentIn2DaysItem);
		recentGroup.add(recentIn3DaysItem);
		recentGroup.add(recentIn4DaysItem);
		recentGroup.add(recentIn5DaysItem);
		recentGroup.add(recentIn6DaysItem);
		recentGroup.add(recentIn7DaysItem);
		
		myListsMenu.add(favoritesMenu);
		myListsMenu.add(addDocMenu);
		myListsMenu.add(removeDocItem);
		myListsMenu.add(newListMenuItem);
		myListsMenu.add(removeMenu);
		myListsMenu.add(renameMenu);
		myListsMenu.add(exportMenu);
		myListsMenu.add(importItem);
		// These fixed main items are placed at index 0 of their submenus; clearListMenus restores
		// them there, and the custom list entries are always inserted after them.
		favoritesMenu.add(favoritesMainItem);
		exportMenu.add(favoritesMainListItem);
		addDocMenu.add(addDocMainItem);

		textEditMenu.add(textEditLItem);
		textEditMenu.add(textEditCItem);
		
		copyMenu.add(allItem);
		copyMenu.add(markPartItem);
		copyMenu.add(subtitlesItem);
		copyMenu.add(noteItem);
		copyMenu.addSeparator();
		copyMenu.add(copyAllListItem);
		copyMenu.add(copyMarkedItem);
		
		lookMenu.add(hideItem);
		lookMenu.add(paletMenu);
		lookMenu.addSeparator();
		lookMenu.add(linkedDocEastItem);
		lookMenu.add(linkedDocSouthItem);
		lookMenu.addSeparator();
		lookMenu.add(textSizeMenu);
		lookMenu.add(appTextSizeMenu);
		
		textSizeMenu.add(textSizeLargerItem);
		textSizeMenu.add(textSizeMediumItem);
		textSizeMenu.add(textSizeSmallerItem);

		appTextSizeMenu.add(appTextSizeSmallerItem);
		appTextSizeMenu.add(appTextSizeMediumItem);
		appTextSizeMenu.add(appTextSizeLargerItem);
		
		linkedDocGroup.add(linkedDocEastItem);
		linkedDocGroup.add(linkedDocSouthItem);
		
		textSizeGroup.add(textSizeLargerItem);
		textSizeGroup.add(textSizeMediumItem);
		textSizeGroup.add(textSizeSmallerItem);

		appTextSizeGroup.add(appTextSizeLargerItem);
		appTextSizeGroup.add(appTextSizeMediumItem);
		appTextSizeGroup.add(appTextSizeSmallerItem);

		paletMenu.add(bigButtonsItem);
		paletMenu.add(bigButtonsTitleItem);
		paletMenu.add(smallButtonsItem);
	
		historyMenu.add(recentMenu);
		historyMenu.add(updatedItem);
		historyMenu.add(historyPublishingItem);
		historyMenu.add(historyUpdatingItem);
	
		configMenu.add(configItem);
		configMenu.addSeparator();
		configMenu.add(exportItem);

		helpMenu.add(helpItem);
		helpMenu.add(videoItem);
		helpMenu.add(tutorialItem);
		helpMenu.add(shortHelpItem);
		helpMenu.add(legendItem);
		helpMenu.add(legendColumnsItem);
		helpMenu.add(legendIconsItem);
		helpMenu.add(rulesItem);
		helpMenu.add(newFeaturesItem);
		// The same insets give every top-level menu five pixels of space on the left and right.
		Insets i = new Insets(0,5,0,5);

		collectionMenu.setMargin(i);
		printMenu.setMargin(i);
		copyMenu.setMargin(i);
		textEditMenu.setMargin(i);
		listsMenu.setMargin(i);
		myListsMenu.setMargin(i);
		historyMenu.setMargin(i);
		lookMenu.setMargin(i);
		configMenu.setMargin(i);
		helpMenu.setMargin(i);		
		
		// The order of these add calls is the left-to-right order of the menus in the bar;
		// listsMenu is given margins but is not added here.
		add(collectionMenu);
		add(printMenu);
		add(copyMenu);
		add(textEditMenu);
		add(myListsMenu);
		add(historyMenu);
		add(lookMenu);
		add(configMenu);
		add(helpMenu);
		
		setVisible(true);
		
		// Every listener is given this menu bar so it can call back into the methods below; which
		// method each listener calls is decided inside its own class.
		homeItem.addActionListener(new EditMenuEleventhListener(this));
		editionItem.addActionListener(new EditMenuNewListener(this));
		editorItem.addActionListener(new ListSessionViewListener(this));
		formatItem.addActionListener(new PageSetupListener(this));
		configItem.addActionListener(new CloseEditorListener(this));
		exportItem.addActionListener(new ExportCollectionListener(this));
		infoItem.addActionListener(new RecentTodayViewListener(this));
		exitItem.addActionListener(new PreferencesListener(this));
		printSelectionItem.addActionListener(new EditMenuFirstListener(this));
		printDocumentItem.addActionListener(new EditMenuSecondListener(this));
		printModAddItem.addActionListener(new EditMenuThirdListener(this));
		printDocInfoItem.addActionListener(new EditMenuFourthListener(this));
		printActDocInfoItem.addActionListener(new EditMenuFifthListener(this));
		printRelationsItem.addActionListener(new EditMenuSixthListener(this));
		printListItem.addActionListener(new EditMenuSeventhListener(this));
		printMarkedListItem.addActionListener(new EditMenuEighthListener(this));
		printLinkedDocTextItem.addActionListener(new EditMenuNinthListener(this));
		printLinkedDocInfoItem.addActionListener(new EditMenuTenthListener(this));
		// The recent submenu itself receives mouse events, while each of its radio items below has
		// its own action listener.
		recentMenu.addMouseListener(new RecentMenuMouseListener(this));
		recentLastSessionItem.addActionListener(new EditMenuTwelfthListener(this));
		recentTodayItem.addActionListener(new EditMenuLevel0Listener(this));
		recentIn2DaysItem.addActionListener(new EditMenuLevel1Listener(this));
		recentIn3DaysItem.addActionListener(new EditMenuLevel2Listener(this));
		recentIn4DaysItem.addActionListener(new EditMenuLevel3Listener(this));
		recentIn5DaysItem.addActionListener(new EditMenuLevel4Listener(this));
		recentIn6DaysItem.addActionListener(new EditMenuLevel5Listener(this));
		recentIn7DaysItem.addActionListener(new EditMenuLevel6Listener(this));
		updatedItem.addActionListener(new EditMenuLevel0AltListener(this));
		historyPublishingItem.addActionListener(new EditMenuDoubleListener(this));
		historyUpdatingItem.addActionListener(new CommandWindowListener(this));
		// The favorites main item and the add-document main item carry the localized main-list
		// title read from displayProps at construction, while the export main item below is bound
		// to a fixed title string instead.
		favoritesMainItem.addActionListener(new ApplyValueAction2(this, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")));
		newListMenuItem.addActionListener(new ClearActionListener(this));
		importItem.addActionListener( new ImportListListener(this) );
		favoritesMainListItem.addActionListener( new TitleIdLookupAction(this, "Osnovna lista") );
		copyAllListItem.addActionListener(new CutWithWarningListener(this));
		copyMarkedItem.addActionListener(new PasteWithWarningListener(this));
		removeDocItem.addActionListener(new SwitchActionListener(this));
		markAllItem.addActionListener(new SelectAllPagesListener(this));
		addDocMainItem.addActionListener(new AddTitleAction(this, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.addDoc.main")));
		textEditCItem.addActionListener(new TextEdit109000Listener(this));
		textEditLItem.addActionListener(new TextEdit108000Listener(this));
		markPartItem.addActionListener(new TextPartLabelListener(this));
		allItem.addActionListener(new WholeDocumentLabelListener(this));
		subtitlesItem.addActionListener(new CopyPlainTextListener(this));
		noteItem.addActionListener(new CopyRichTextListener(this));
		hideItem.addActionListener(new ContinueActionListener(this));
		
		bigButtonsItem.addActionListener(new BigButtonsListener(this));
		bigButtonsTitleItem.addActionListener(new MediumButtonsListener(this));
		smallButtonsItem.addActionListener(new SmallButtonsListener(this));
		
		linkedDocEastItem.addActionListener(new ProtectedActionListener(this));
		linkedDocSouthItem.addActionListener(new TransientActionListener(this));
		textSizeLargerItem.addActionListener(new LargeTextSizeListener(this));
		textSizeMediumItem.addActionListener(new MediumTextSizeListener(this));
		textSizeSmallerItem.addActionListener(new SmallTextSizeListener(this));
		appTextSizeLargerItem.addActionListener(new LargerApplicationTextListener(this));
		appTextSizeMediumItem.addActionListener(new MediumApplicationTextListener(this));
		appTextSizeSmallerItem.addActionListener(new SaveEditorListener(this));
		helpItem.addActionListener(new CancelEditorListener(this));
		videoItem.addActionListener(new DeleteEditorListener(this));
		tutorialItem.addActionListener(new CopyEditorListener(this));
		shortHelpItem.addActionListener(new PrintEditorListener(this));
		legendItem.addActionListener(new LegendListener(this));
		legendColumnsItem.addActionListener(new ColorsHelpListener(this));
		legendIconsItem.addActionListener(new IconsListener(this));
		rulesItem.addActionListener(new TermsOfUseListener(this));
		newFeaturesItem.addActionListener(new NewFeaturesListener(this));
		aboutItem.addActionListener(new AboutWindowListener(this));
    }
    
	/**
	 * Maps the selected recent radio item to a view: last session calls markAllItems, and each day
	 * item calls openListView with days minus one, so today gives 0, three days gives 2 and seven
	 * days gives 6. If no item is selected nothing happens; since localizeMenus preselects seven
	 * days, an untouched menu opens openListView(6).
	 */
	public void applyRecentListFilter() {
		
		if (recentLastSessionItem.isSelected()) {
	        markAllItems();			
			return;
		}
		
		if (recentTodayItem.isSelected()) {
	        openListView(0);			
			return;
		}

		if (recentIn2DaysItem.isSelected()) {
	        openListView(1);			
			return;
		}

		if (recentIn3DaysItem.isSelected()) {
	        openListView(2);			
			return;
		}
		
		if (recentIn4DaysItem.isSelected()) {
	        openListView(3);			
			return;
		}
		
		if (recentIn5DaysItem.isSelected()) {
	        openListView(4);			
			return;
		}
		

		if (recentIn6DaysItem.isSelected()) {
	        openListView(5);			
			return;
		}
		

		if (recentIn7DaysItem.isSelected()) {
	        openListView(6);			
			return;
		}

	}
    
	  /**
	   * Font for the "do not show again" checkbox in the copy warnings; it is set only by
	   * localizeMenus and remains null before that.
	   */
	  Font noteFont;
	  
    /**
     * Applies font, color and localized text to every menu and item, sets initial enabled and
     * selected states from LicenseManager settings, prepares the file chooser and builds the two
     * history dialogs. Everything runs inside one try, so an exception at any step is logged as a
     * warning and all later steps, including creation of the dialogs, are skipped.
     */
    public void localizeMenus() {
    logger.debug("Initializing");
		
	  try {
		
	    // The note font is built only when all three keys exist; otherwise a plain 10-point Arial
	    // is used, so a partially configured font never reaches the Font constructor.
	    if((MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontName") != null) && (MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontStyle") != null) && (MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontSize") != null)) {
	    	noteFont = new Font(MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontSize")));
	    } else {
	    	noteFont = new Font("Arial", Font.PLAIN, 10);
	    }
	  
		collectionMenu.setFont(menuFont);
		collectionMenu.setForeground(menuColor);
		homeItem.setFont(menuFont);
		homeItem.setForeground(menuColor);
		editionItem.setFont(menuFont);
		editionItem.setForeground(menuColor);
		editorItem.setFont(menuFont);
		editorItem.setForeground(menuColor);
		formatItem.setFont(menuFont);
		formatItem.setForeground(menuColor);
		configItem.setFont(menuFont);
		configItem.setForeground(menuColor);
		exportItem.setFont(menuFont);
		exportItem.setForeground(menuColor);
		infoItem.setFont(menuFont);
		infoItem.setForeground(menuColor);
		exitItem.setFont(menuFont);
		exitItem.setForeground(menuColor);
		printMenu.setFont(menuFont);
		printMenu.setForeground(menuColor);
		printSelectionItem.setFont(menuFont);
		printSelectionItem.setForeground(menuColor);
		// Items that depend on a current selection or document start disabled here; the setter
		// methods and refreshPasteState enable them later as state changes.
		printSelectionItem.setEnabled(false);
		printDocumentItem.setFont(menuFont);
		printDocumentItem.setForeground(menuColor);
		printModAddItem.setFont(menuFont);
		printModAddItem.setForeground(menuColor);
		printModAddItem.setEnabled(false);
		printDocInfoItem.setFont(menuFont);
		printDocInfoItem.setForeground(menuColor);
		printActDocInfoItem.setFont(menuFont);
		printActDocInfoItem.setForeground(menuColor);
		printRelationsItem.setFont(menuFont);
		printRelationsItem.setForeground(menuColor);
		printRelationsItem.setEnabled(false);
		printListItem.setFont(menuFont);
		printListItem.setForeground(menuColor);
		printListItem.setEnabled(false);
		printMarkedListItem.setFont(menuFont);
		printMarkedListItem.setForeground(menuColor);
		printMarkedListItem.setEnabled(false);
		printLinkedDocMenu.setFont(menuFont);
		printLinkedDocMenu.setForeground(menuColor);
		printLinkedDocMenu.setEnabled(false);
		printLinkedDocTextItem.setFont(menuFont);
		printLinkedDocTextItem.setForeground(menuColor);
		printLinkedDocInfoItem.setFont(menuFont);
		printLinkedDocInfoItem.setForeground(menuColor);
		
		collectionMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection"));
		homeItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.home"));
		editionItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.edition"));
		editorItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.editor"));
		formatItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.format"));
		configItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.config"));
		exportItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.export"));
		infoItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.info"));
		exitItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.exit"));
		printMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print"));
		printSelectionItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.selection"));
		printDocumentItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.document"));
		printModAddItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.modAdd"));
		printDocInfoItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.docInfo"));
		printActDocInfoItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.actdocInfo"));
		printRelationsItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.relations"));
		printListItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.list"));
		printMarkedListItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.markedList"));
		printLinkedDocMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.linkedDoc"));
		printLinkedDocTextItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.linkedDoc.text"));
		printLinkedDocInfoItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.linkedDoc.info"));
		
		listsMenu.setFont(menuFont);
		listsMenu.setForeground(menuColor);
		recentMenu.setFont(menuFont);
		recentMenu.setForeground(menuColor);
		recentLastSessionItem.setFont(menuFont);
		recentLastSessionItem.setForeground(menuColor);
		recentTodayItem.setFont(menuFont);
		recentTodayItem.setForeground(menuColor);
		recentIn2DaysItem.setFont(menuFont);
		recentIn2DaysItem.setForeground(menuColor);
		recentIn3DaysItem.setFont(menuFont);
		recentIn3DaysItem.setForeground(menuColor);
		recentIn4DaysItem.setFont(menuFont);
		recentIn4DaysItem.setForeground(menuColor);
		recentIn5DaysItem.setFont(menuFont);
		recentIn5DaysItem.setForeground(menuColor);
		recentIn6DaysItem.setFont(menuFont);
		recentIn6DaysItem.setForeground(menuColor);
		recentIn7DaysItem.setFont(menuFont);
		recentIn7DaysItem.setForeground(menuColor);
		updatedItem.setFont(menuFont);
		updatedItem.setForeground(menuColor);
		historyPublishingItem.setFont(menuFont);
		historyPublishingItem.setForeground(menuColor);
		historyUpdatingItem.setFont(menuFont);
		historyUpdatingItem.setForeground(menuColor);
		myListsMenu.setFont(menuFont);
		myListsMenu.setForeground(menuColor);
		removeDocItem.setFont(menuFont);
		removeDocItem.setForeground(menuColor);
		removeDocItem.setEnabled(false);
		newListMenuItem.setFont(menuFont);
		newListMenuItem.setForeground(menuColor);
		favoritesMenu.setFont(menuFont);
		favoritesMenu.setForeground(menuColor);
		favoritesMainItem.setFont(menuFont);
		favoritesMainItem.setForeground(menuColor);
		addDocMenu.setFont(menuFont);
		addDocMenu.setForeground(menuColor);
		addDocMenu.setEnabled(false);
		addDocMainItem.setFont(menuFont);
		addDocMainItem.setForeground(menuColor);
		removeMenu.setFont(menuFont);
		removeMenu.setForeground(menuColor);
		renameMenu.setFont(menuFont);
		renameMenu.setForeground(menuColor);
		exportMenu.setFont(menuFont);
		exportMenu.setForeground(menuColor);
		importItem.setFont(menuFont);
		importItem.setForeground(menuColor);
		favoritesMainListItem.setFont(menuFont);
		favoritesMainListItem.setForeground(menuColor);
		copyAllListItem.setFont(menuFont);
		copyAllListItem.setForeground(menuColor);
		copyAllListItem.setEnabled(false);
		copyMarkedItem.setFont(menuFont);
		copyMarkedItem.setForeground(menuColor);
		copyMarkedItem.setEnabled(false);
		markAllItem.setFont(menuFont);
		markAllItem.setForeground(menuColor);
		markAllItem.setEnabled(false);
		
		listsMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists"));
		recentMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent"));
		recentLastSessionItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentLastSession"));
		recentTodayItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentToday"));
		recentIn2DaysItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentIn2Days"));
		recentIn3DaysItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentIn3Days"));
		recentIn4DaysItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentIn4Days"));
		recentIn5DaysItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentIn5Days"));
		recentIn6DaysItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentIn6Days"));
		recentIn7DaysItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recentIn7Days"));
		// Seven days is the default recent time frame, so applyRecentListFilter opens
		// openListView(6) until the user picks another item.
		recentIn7DaysItem.setSelected(true);
		updatedItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated"));
		historyPublishingItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.historyPublishing"));
		historyUpdatingItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.historyUpdating"));
		removeDocItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.removeDoc"));
		myListsMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.myLists"));
		newListMenuItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.new"));
		favoritesMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites"));
		favoritesMainItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main"));
		addDocMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.addDoc"));
		addDocMainItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.addDoc.main"));
		removeMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.remove"));
		renameMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.rename"));
		exportMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.export"));
		favoritesMainListItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main"));
		importItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.import"));
		copyAllListItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.copyAll"));
		copyMarkedItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.copyMarked"));
		markAllItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.markAll"));
		
		textEditMenu.setFont(menuFont);
		textEditMenu.setForeground(menuColor);
		textEditMenu.setEnabled(false);
		
		copyMenu.setFont(menuFont);
		copyMenu.setForeground(menuColor);
		markPartItem.setFont(menuFont);
		markPartItem.setForeground(menuColor);
		markPartItem.setEnabled(false);
		textEditCItem.setFont(menuFont);
		textEditCItem.setForeground(menuColor);
		textEditCItem.setEnabled(false);
		textEditLItem.setFont(menuFont);
		textEditLItem.setForeground(menuColor);
		textEditLItem.setEnabled(false);
		allItem.setFont(menuFont);
		allItem.setForeground(menuColor);
		subtitlesItem.setFont(menuFont);
		subtitlesItem.setForeground(menuColor);
		subtitlesItem.setEnabled(false);
		noteItem.setFont(menuFont);
		noteItem.setForeground(menuColor);
		noteItem.setEnabled(false);
		
		textEditMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.edit"));
		copyMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.copy"));
		
		textEditCItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.textEditC"));
		textEditLItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.textEditL"));
		markPartItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.markPart"));
		allItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.all"));
		subtitlesItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.subtitles"));
		noteItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.text.note"));
		
		lookMenu.setFont(menuFont);
		lookMenu.setForeground(menuColor);
		
		hideItem.setFont(menuFont);
		hideItem.setForeground(menuColor);
		paletMenu.setFont(menuFont);
		paletMenu.setForeground(menuColor);
		bigButtonsItem.setFont(menuFont);
		bigButtonsItem.setForeground(menuColor);
		bigButtonsItem.setEnabled(false);
		bigButtonsTitleItem.setFont(menuFont);
		bigButtonsTitleItem.setForeground(menuColor);
		smallButtonsItem.setFont(menuFont);
		smallButtonsItem.setForeground(menuColor);
		
		// The stored ButtonsSize value only marks the matching palette item here: "1" marks big
		// buttons with titles, "2" big buttons and "3" small buttons, and any other value marks
		// none. The palette itself is applied by applyButtonsSizeSetting.
		if(LicenseManager.getInstance().getSetting("ButtonsSize") != null) {
		
			if(LicenseManager.getInstance().getSetting("ButtonsSize").equals("1")) {
				bigButtonsTitleItem.setSelected(true);
			} else if(LicenseManager.getInstance().getSetting("ButtonsSize").equals("2")) {
				bigButtonsItem.setSelected(true);
			} else if(LicenseManager.getInstance().getSetting("ButtonsSize").equals("3")) {
				smallButtonsItem.setSelected(true);
			}
		
		}
		
		linkedDocEastItem.setFont(menuFont);
		linkedDocEastItem.setForeground(menuColor);
		// East is the default linked-document layout until updateRadioSelection reads the panel's
		// current mode.
		linkedDocEastItem.setSelected(true);
		linkedDocSouthItem.setFont(menuFont);
		linkedDocSouthItem.setForeground(menuColor);

		textSizeMenu.setFont(menuFont);
		textSizeMenu.setForeground(menuColor);
		
		textSizeLargerItem.setFont(menuFont);
		textSizeLargerItem.setForeground(menuColor);
		textSizeMediumItem.setFont(menuFont);
		textSizeMediumItem.setForeground(menuColor);
		textSizeSmallerItem.setFont(menuFont);
		textSizeSmallerItem.setForeground(menuColor);

		// Integer.parseInt throws on a missing or non-numeric TextSize setting, which jumps to the
		// outer catch and skips every remaining step; a number outside 1 to 3 simply leaves no
		// text size item selected.
		switch(Integer.parseInt(LicenseManager.getInstance().getSetting("TextSize"))) {
			case 1:
				textSizeLargerItem.setSelected(true);
				break;
				
			case 2:
				textSizeMediumItem.setSelected(true);
				break;
				
			case 3:
				textSizeSmallerItem.setSelected(true);
				break;
		}

		appTextSizeMenu.setFont(menuFont);
		appTextSizeMenu.setForeground(menuColor);
		
		appTextSizeLargerItem.setFont(menuFont);
		appTextSizeLargerItem.setForeground(menuColor);
		appTextSizeMediumItem.setFont(menuFont);
		appTextSizeMediumItem.setForeground(menuColor);
		appTextSizeSmallerItem.setFont(menuFont);
		appTextSizeSmallerItem.setForeground(menuColor);

		// Same rule for ApplicationTextSize: 1 marks larger, 2 medium and 3 smaller, and a missing
		// value ends the method through the outer catch before the dialogs are created.
		switch(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))) {
			case 1:
				appTextSizeLargerItem.setSelected(true);
				break;
				
			case 2:
				appTextSizeMediumItem.setSelected(true);
				break;
				
			case 3:
				appTextSizeSmallerItem.setSelected(true);
				break;
		}

		lookMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look"));
		
		hideItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.hide"));
		paletMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.palet"));
		bigButtonsItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.bigButtons"));
		bigButtonsTitleItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.bigButtonsTitle"));
		smallButtonsItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.smallButtons"));
		
		linkedDocEastItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.linkedDoc.toEast"));
		linkedDocSouthItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.linkedDoc.toSouth"));

		textSizeMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.textSize"));

		textSizeLargerItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.textSize.larger"));
		textSizeMediumItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.textSize.medium"));
		textSizeSmallerItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.textSize.smaller"));

		appTextSizeMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.applicationTextSize"));

		appTextSizeLargerItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.applicationTextSize.larger"));
		appTextSizeMediumItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.applicationTextSize.medium"));
		appTextSizeSmallerItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.applicationTextSize.smaller"));

		historyMenu.setFont(menuFont);
		historyMenu.setForeground(menuColor);
		historyMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.history"));

		configMenu.setFont(menuFont);
		configMenu.setForeground(menuColor);
		configMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.configuration"));

		helpMenu.setFont(menuFont);
		helpMenu.setForeground(menuColor);
		helpItem.setFont(menuFont);
		helpItem.setForeground(menuColor);
		videoItem.setFont(menuFont);
		videoItem.setForeground(menuColor);
		// The tutorial item is enabled only when the tutorial file exists under the repository's
		// editorial folder; openTutorialPage disables it again if opening later fails.
		tutorialItem.setEnabled(new File( RepositoryManager.getRepositoryPath() + "/editorial/tutorial.html" ).exists());
		tutorialItem.setFont(menuFont);
		tutorialItem.setForeground(menuColor);
		// The video path drops the last six characters of the repository path (the length of
		// "/Files") and appends the video page, so a repository path of "/data/Files" yields
		// "/data/video/video_uputstvo.html"; the item is enabled only when that file exists.
		videoItem.setEnabled(new File(RepositoryManager.getRepositoryPath().substring(0, RepositoryManager.getRepositoryPath().length() - "/Files".length()) + "/video/video_uputstvo.html").exists());
		shortHelpItem.setFont(menuFont);
		shortHelpItem.setForeground(menuColor);
		legendItem.setFont(menuFont);
		legendItem.setForeground(menuColor);
		legendColumnsItem.setFont(menuFont);
		legendColumnsItem.setForeground(menuColor);
		legendIconsItem.setFont(menuFont);
		legendIconsItem.setForeground(menuColor);
		rulesItem.setFont(menuFont);
		rulesItem.setForeground(menuColor);
		newFeaturesItem.setFont(menuFont);
		newFeaturesItem.setForeground(menuColor);
		aboutItem.setFont(menuFont);
		aboutItem.setForeground(menuColor);
			
		helpMenu.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help"));
		helpItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.help"));
		videoItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.video"));
		tutorialItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.tutorial"));
		shortHelpItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.shorthelp"));
		legendItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.legend"));
		legendColumnsItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.legend.columns"));
		legendIconsItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.legend.icons"));
		rulesItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.rules"));
		newFeaturesItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.new.features"));
		aboutItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.help.about"));
	    
		// A count of 1 means the favorites menu holds only its main item and no custom lists, so
		// there is nothing to remove or rename yet; addListToMenus enables both menus again once a
		// list exists.
		if( favoritesMenu.getItemCount() == 1 ) {
			removeMenu.setEnabled(false);
			renameMenu.setEnabled(false);
		}

		// Points the shared chooser at the work directory and removes the accept-all filter, so
		// export dialogs offer only the extension filter each export installs.
		fileChooser.setCurrentDirectory(new File(AppSupport.workDir));
		fileChooser.setAcceptAllFileFilterUsed(false);
		
		// The history dialogs are built once here, packed and centered on the screen;
		// showEditorWindow and showCommandWindow only toggle their visibility, and startTimers
		// fills their data.
		historyDialog = new ListHistoryDialog();
		historyDialog.initializeComponents();
		historyDialog.pack();
		historyDialog.setLocationRelativeTo(null);
	      
		updatingHistoryDialog = new HistoryUpdatingDialog();
		updatingHistoryDialog.applyLabelsAndFonts();
		updatingHistoryDialog.pack();
		updatingHistoryDialog.setLocationRelativeTo(null);
	  
	  } catch(Exception e) {
		  logger.warn(e);
	  }
		
	}

    /**
     * Applies the button palette stored in the "ButtonsSize" setting.
     */
    public void applyButtonsSizeSetting() {
    	if(LicenseManager.getInstance().getSetting("ButtonsSize") != null) {
    		if(LicenseManager.getInstance().getSetting("ButtonsSize").equals("1")) {
    			smallFlag = true;
    			largeFlag = false;
    			applyBigButtonsWithTitles();
    			return;
    		}
    		if(LicenseManager.getInstance().getSetting("ButtonsSize").equals("2")) {
    			mediumFlag = true;
    			largeFlag = false;
    			applyBigButtons();
    			return;
    		}
    		if(LicenseManager.getInstance().getSetting("ButtonsSize").equals("3")) {
    			largeFlag = true;
    			applySmallButtons();
    			return;
    		}
    	} else {
    		largeFlag = true;
    		applySmallButtons();
    	}
    }
    
    /**
     * Delegates to the search bar, which goes back to the start view.
     */
    public void clearListSelection() {
        frame.searchBar.goHome();
    }
    
    /**
     * Shows a fixed list document in the standard list panel and selects row 1 of its result
     * table; openListSessionView and openRecentTodayView do the same with their own document ids
     * and rows 2 and 3.
     */
    public void openNewListView() {
        Document2 doc = new Document2( 10001 );
        
        // The standard list panel is reset and reinstalled only when another panel, such as the
        // favorites tab, is currently active, so an already shown list keeps its state until the
        // document is opened.
        if( frame.getListPanel() != frame.listPanel ) {
            frame.listPanel.reset();
            frame.setListPanel( frame.listPanel );
        }
        
        frame.openDocument( doc, 0, true, false, true );
        // Row selection runs after openDocument so it applies to the freshly loaded result table
        // rather than to the previous content.
        frame.listPanel.resultTable.getSelectionModel().setSelectionInterval(1, 1);
    }
    
    public void openListSessionView() {
        Document2 doc = new Document2( 10002 );
        
        if( frame.getListPanel() != frame.listPanel ) {
            frame.listPanel.reset();
            frame.setListPanel( frame.listPanel );
        }
        
        frame.openDocument( doc, 0, true, false, true );
        frame.listPanel.resultTable.getSelectionModel().setSelectionInterval(2, 2);
    }
    
    /**
     * Shows the platform page-format dialog starting from the default page; the format returned by
     * the dialog is not stored here, so later print jobs do not receive it from this method.
     */
    public void showPageSetup() {
        
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.pageDialog(pj.defaultPage());
        
    }
	
    /**
     * Reuses the UpdateDialog singleton, reinitializing it on every call before showing it
     * centered on the screen, then repaints the content panel.
     */
    public void openSettingsDialog() {
		UpdateDialog ud = UpdateDialog.getInstance();
        ud.initialize();
        ud.pack();
        ud.setLocationRelativeTo(null);
        ud.setVisible(true);
        this.frame.repaint();
    }
    
    /**
     * Builds a fresh UpdatingIntervalDialog owned by the navigation panel, refreshes its filter and
     * centers it on the main frame before showing it.
     */
    public void openPrintDialog() {
        UpdatingIntervalDialog dialog = new UpdatingIntervalDialog(MainFrame3.getInstance().navigationPanel, false);
        dialog.initComponents();
        dialog.refreshFilter();
        dialog.pack();
        dialog.setLocationRelativeTo(MainFrame3.getInstance());
        // The half-way divider position is set after pack, once the dialog has been laid out and
        // the split pane has a size to divide.
        dialog.filterPanel.getSplitPane().setDividerLocation(0.5);
        dialog.setVisible(true);
        MainFrame3.getInstance().contentPanel.repaint();
    }
    
    /**
     * Lets the user pick a target .plk file and writes the project file there through
     * DocumentFileIO; cancelling writes nothing, and any failure is only logged.
     */
    public void exportCollection() {
        
        try {
            ExtensionFileFilter filter = new ExtensionFileFilter("plk", "PLK files");
            this.fileChooser.setFileFilter(filter);
            int state = this.fileChooser.showSaveDialog(this);
            if(state == JFileChooser.APPROVE_OPTION) {
                DocumentFileIO.saveProjectFile(fileChooser.getSelectedFile());
            }
        } catch(Exception e) {
        	logger.warn("Unable to export collection");
        }
    }
    
    public void openRecentTodayView() {
        Document2 doc = new Document2( 10003 );
        
        if( frame.getListPanel() != frame.listPanel ) {
            frame.listPanel.reset();
            frame.setListPanel( frame.listPanel );
        }
        
        frame.openDocument( doc, 0, true, false, true );
        frame.listPanel.resultTable.getSelectionModel().setSelectionInterval(3, 3);
    }

    /**
     * Calls exitApplication on the main frame instance; nothing else happens here.
     */
    public void showPreferences() {
        MainFrame3.getInstance().exitApplication();
    }
    
    /**
     * Derives the folder of the current document's file path by cutting at the last '/', so
     * "docs/a/page.html" gives "docs/a"; a path with no slash, or whose only slash is at index 0,
     * leaves the folder null. The selected view's marked text is then passed with that folder
     * to HtmlExporter.showHtml, and any failure is logged.
     */
    public void openCollectionFolder() {
        try {
            String sDocDir = null;
            if(MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().lastIndexOf('/') > 0) {
                sDocDir = MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().substring(0, MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().lastIndexOf('/'));
            }
            HtmlExporter.showHtml(frame.getSelectedDocumentView().getSelectedText2(), sDocDir);
        } catch(Exception e) {
        	logger.warn(e);
        }
    }
    
    /**
     * Opens a PrintOptionsDialog on the document tab's browsers (alternateSource false) that is
     * forced to ignore the current selection, then repaints the content panel.
     */
    public void openSearchDialog() {
        
        PrintOptionsDialog dialog = new PrintOptionsDialog(false);
        dialog.initialize();
        dialog.pack();
        dialog.forceIgnoreSelection( true );
        dialog.setVisible(true);
        this.frame.repaint();
    	
    }
    
    /**
     * Opens the find dialog for the current document, or leaves the one already open; the dialog
     * offers the phrases of the last search.
     */
    public void openLogFile() {
    	SearchDialog.getInstance();
    }
    
    /**
     * Fills the versions tab for the current document and prints the original text of the
     * amendment shown there.
     */
    public void showTextPart() {
    	frame.showHistoryTab();
    	frame.historyPanel.originalPanel.browser.printPreview2();
    }
    /**
     * Fills the document data tab for the current document and prints its main view.
     */
    public void showTextPartOnly() {
    	frame.showRelationsTab();
    	frame.relationPanel.leftPane.editorPane.printPreview2();
    }
    /**
     * Fills the regulation card tab for the current document and prints its main view.
     */
    public void showWholeDocument() {
    	frame.showReferenceTab();
    	frame.referencePanel.leftPane.editorPane.printPreview2();
    }
    
    /**
     * The dialog is built from the four selection flags last stored by setSelectionFlags, so its
     * options reflect the most recent selection report rather than a fresh check.
     */
    public void openHistoryDialog() {
    	
        RelationsPrintDialog dialog = new RelationsPrintDialog(hasTextSelection, hasDocumentSelection, hasListSelection, hasMarkedSelection);
        dialog.initialize();
        dialog.pack();
    	dialog.setVisible(true);
    	this.frame.repaint();    	
    }
    
    /**
     * Printing the whole list goes to the favorites tree (printWholeList) when the favorites tab is
     * the active list panel and shows a list; in every other case the active list panel's result
     * table prints all its rows (openCyrillicTextWindow).
     */
    public void copySelection() {
    	if((this.frame.getListPanel() == this.frame.favoritesTab) && (this.frame.favoritesTab.isListShown())) {
    		this.frame.favoritesTab.tree.printWholeList();
    	} else {
    		this.frame.getListPanel().resultTable.openCyrillicTextWindow();
    	}
    }
    
    /**
     * Uses the same routing as copySelection but prints only the selection: the favorites tree's
     * selected node (printMarkedRows) when a favorites list is shown, otherwise the active list's
     * selected rows (openTextWindow).
     */
    public void pasteSelection() {
    	if((this.frame.getListPanel() == this.frame.favoritesTab) && (this.frame.favoritesTab.isListShown())) {
    		this.frame.favoritesTab.tree.printMarkedRows();
    	} else {
    		this.frame.getListPanel().resultTable.openTextWindow();
    	}
    }
    
    /**
     * Same dialog class as openSearchDialog but constructed with true and without forcing the
     * selection to be ignored.
     */
    public void openNotesDialog() {
        PrintOptionsDialog dialog = new PrintOptionsDialog(true);
        dialog.initialize();
        dialog.pack();
        dialog.setVisible(true);
        this.frame.repaint();
    }
    
    /**
     * Loads the content panel's currently selected items into the relation panel and scrolls its
     * linked view to the top.
     */
    public void copyAllFromList() {
    	this.frame.relationPanel.showDocument(this.frame.getSelectedDocument());
    	this.frame.relationPanel.rightPane.editorPane.scrollToTop();
    }
    
    /**
     * Shows the linked document's data in the right pane of the document data tab and prints it.
     */
    public void printLinkedDocumentInfo() {
    	frame.relationPanel.showDocument(frame.getRelatedDocument());
    	frame.relationPanel.rightPane.editorPane.printPreview2();
    }
    
    /**
     * Opens the document behind the current list selection in the document tab, showing a wait
     * cursor while it loads. The document id comes from the selected favorite when a favorites
     * list is shown, otherwise from the Track at the result table's selected row, and
     * DocumentFactory loads it by that id.
     */
    public void copyMarkedItems() {

        frame.mainWindow.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
        // The document tab is brought forward before loading so the selected document appears in
        // it.
        frame.tabbedPane.setSelectedComponent( frame.documentPanel );
      
        int iItemId;
        
        if( (frame.getListPanel() instanceof FavoritesPanel) && ((FavoritesPanel)frame.getListPanel()).isListShown() ) {
            HistoryNode fav = ((FavoritesPanel)frame.getListPanel()).tree.getSelectedNode();
            iItemId = fav.getId();
        } else {
            Track it = ((Track)frame.getListPanel().resultTable.rows.get( frame.getListPanel().resultTable.getSelectedRow() ));
            iItemId = it.getIndex();
        }
        
        frame.selectDocument( DocumentFactory.loadById(iItemId) );
        frame.mainWindow.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

    }
    
    /**
     * Switches to the favorites tab, resets its tree, selects the first row of the navigation
     * lists panel and resets the tab; applyRecentListFilter uses this for the last-session choice.
     */
    public void markAllItems() {
      
        frame.setListPanel( frame.favoritesTab );
        frame.favoritesTab.tree.loadLists();
        frame.mainWindow.navigationPanel.favoritesTab.selectRow(0);
        frame.favoritesTab.reset();

    }
    
    /**
     * Shows recent documents for a time frame index, where 0 is today and 6 is seven days (see
     * applyRecentListFilter). The favorites tab becomes the list panel and navigation mode 4 is
     * set before the tree loads the recent entries, and the first row is then selected.
     */
    public void openListView( int index ) {
  
        frame.setListPanel( frame.favoritesTab );
        frame.mainWindow.navigationPanel.setMode(4);
        frame.favoritesTab.tree.loadDocuments(index);
        frame.mainWindow.navigationPanel.favoritesTab.selectRow(0);
        frame.favoritesTab.reset();
    	
    }
    
    /**
     * Like openListView but titles the lists panel with the localized "updated" caption and lets
     * the lists panel fill itself for the given time frame.
     */
    public void openUpdatedListView( int iTimeFrame ) {
        frame.setListPanel( frame.favoritesTab );
        frame.mainWindow.navigationPanel.setMode(4);
        frame.mainWindow.navigationPanel.favoritesTab.selectTopNode( MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated") );
        frame.mainWindow.navigationPanel.favoritesTab.showListOfType( iTimeFrame );
    }
    
    /**
     * Shows the list history dialog created in localizeMenus; this only toggles visibility, so the
     * dialog keeps its earlier state.
     */
    public void showEditorWindow() {
    	historyDialog.setVisible( true );
    }
    
    /**
     * Shows the updating history dialog created in localizeMenus.
     */
    public void showCommandWindow() {
    	updatingHistoryDialog.setVisible( true );
    }
    
    /**
     * Removes a custom list by title from every list submenu and from the navigation and favorites
     * views. The lists panel is asked first; if it refuses, no menu changes. The title is then
     * found in removeMenu and the entries at the same offset in the aligned submenus are removed,
     * and separators left alone are cleared afterwards.
     */
    public void removeListFromMenu(String sTitle) {

        if( frame.mainWindow.navigationPanel.favoritesTab.deleteList(sTitle) == false ) return;
        
        // remove from favorites
        for( int i=2; i<favoritesMenu.getItemCount(); i++ ) {
            if( favoritesMenu.getItem(i).getText().equals( sTitle ) ) {
                favoritesMenu.remove( i );
            }
        }
        // An index i in removeMenu matches index i in renameMenu and index i + 2 in exportMenu and
        // addDocMenu, so all four entries for a title are removed together at the same loop step.
        for( int i=0; i<removeMenu.getItemCount(); i++ ) {
            if( removeMenu.getItem(i).getText().equals( sTitle ) ) {
                System.out.println( "removing item :: " + i + " " + sTitle );
                removeMenu.remove( i );
                renameMenu.remove( i );
                exportMenu.remove( i+2 );
                // addDocMenu is trimmed only while it still holds more than its main item and
                // separator.
                if( addDocMenu.getItemCount() > 2 ) addDocMenu.remove( i+2 );
                frame.setCurrentFilter( sTitle );
                frame.mainWindow.navigationPanel.relationsTab.removeMenuItem( sTitle );
                frame.favoritesTab.tree.removeListMenuItem( sTitle );
   
            }
        }
        // With no custom list left, removing and renaming have nothing to act on, so both menus
        // are disabled.
        if( removeMenu.getItemCount() == 0 ) {
            removeMenu.setEnabled(false);
            renameMenu.setEnabled(false);
        }
        // A count of 2 means only the main item and the separator remain, so the separator at
        // index 1 is dropped from the export and add-document menus to restore their single-item
        // form.
        if( addDocMenu.getItemCount() == 2 ) {
            exportMenu.remove( 1 );
            addDocMenu.remove( 1 );
        }
        // Same separator cleanup for the favorites menu once only its main item and separator
        // remain.
        if( favoritesMenu.getItemCount() == 2 ) {
            favoritesMenu.remove( 1 );
        }

    }
    
    /**
     * Opens the list name dialog for the given list id and repaints the content panel after it
     * closes or hides.
     */
    public void openListEditor(String iListId) {
        ListNameDialog dialog = new ListNameDialog(iListId);
        dialog.initialize();
        dialog.pack();
        dialog.setVisible(true);
        this.frame.repaint();
    }
    
    /**
     * Renames by removing the old title's entries at the aligned indices (i in remove and rename,
     * i + 2 in export, favorites and add-document) and re-adding the new title through
     * addListToMenus, which puts it at its sorted position with new listeners.
     */
    public void renameListInMenu(String sOldTitle, String sNewTitle) {
        
        for( int i=0; i<removeMenu.getItemCount(); i++ ) {
            if( removeMenu.getItem(i).getText().equals( sOldTitle ) ) {
                removeMenu.remove( i );
                renameMenu.remove( i );
                exportMenu.remove( i+2 );
                favoritesMenu.remove( i+2 );
                if( addDocMenu.getItemCount() > 2 ) addDocMenu.remove( i+2 );
                addListToMenus( sNewTitle );

                validate();
            }
        }
        
        
    }
    
    /**
     * Adds a custom list title to the favorites menu in case-insensitive sorted order after the
     * main item. When the menu holds only the main item, a separator is added first so titles
     * always start at index 2.
     */
    public void addFavoriteToMenu(String sTitle) {

        // add to favorites menu
        JMenuItem addFavItem = new JMenuItem();
        addFavItem.setText( sTitle );
        addFavItem.setFont(menuFont);
        addFavItem.setForeground(menuColor);
        if( favoritesMenu.getItemCount() == 1 ) {
            favoritesMenu.addSeparator();
        }
        // The insert range runs from index 2 to the current item count, covering only custom
        // titles; a title already present is not inserted again.
        insertMenuItemSorted( favoritesMenu, addFavItem, 2, favoritesMenu.getItemCount() );
        favoritesMenu.revalidate();
        // The listener is bound to the title string, so a later rename must replace the item, as
        // renameListInMenu does.
        addFavItem.addActionListener( new ApplyValueAction2(this, sTitle) );
        
    }
   
    /**
     * Empties every list submenu and puts back only the fixed main items at index 0, leaving no
     * separators, so the next addListToMenus call re-creates them.
     */
    public void clearListMenus() {
        favoritesMenu.removeAll();
        removeMenu.removeAll();
        renameMenu.removeAll();
        exportMenu.removeAll();
        addDocMenu.removeAll();
        
        favoritesMenu.add(favoritesMainItem);
        exportMenu.add(favoritesMainListItem);
        addDocMenu.add(addDocMainItem);
    }
    
    /**
     * Adds one custom list title to every list submenu, each with its own menu item and listener
     * bound to the title. removeMenu and renameMenu receive sorted titles from index 0;
     * exportMenu, favoritesMenu and addDocMenu get a separator on their first custom title and
     * sorted titles from index 2, which keeps the index alignment the removal code relies on.
     */
    public void addListToMenus( String sListName ) {

        // add to removeMenu
        removeMenu.setForeground(menuColor);
        JMenuItem r = new JMenuItem();
        r.setText( sListName );
        r.setFont(menuFont);
        r.setForeground(menuColor);
        // Sorted insertion across the whole removeMenu; renameMenu is filled the same way below,
        // so a title has the same index in both.
        insertMenuItemSorted( removeMenu, r, 0, removeMenu.getItemCount() );
        removeMenu.revalidate();
        r.addActionListener( new SetTextAction(this, r.getText()) );

        // add to renameMenu
        renameMenu.setForeground(menuColor);
        JMenuItem rn = new JMenuItem();
        rn.setText( sListName );
        rn.setFont(menuFont);
        rn.setForeground(menuColor);
        insertMenuItemSorted( renameMenu, rn, 0, renameMenu.getItemCount() );
        renameMenu.revalidate();
        rn.addActionListener( new OpenPathAction(this, rn.getText()) );
        
        // add to exportMenu
        JMenuItem addExportMenuItem = new JMenuItem();
        addExportMenuItem.setText( sListName );
        addExportMenuItem.setFont(menuFont);
        addExportMenuItem.setForeground(menuColor);
        // Export keeps its main item at index 0, so the separator is added only when that item is
        // alone.
        if( exportMenu.getItemCount() == 1 ) {
            exportMenu.addSeparator();
        }
        insertMenuItemSorted( exportMenu, addExportMenuItem, 2, exportMenu.getItemCount() );
        exportMenu.revalidate();
        addExportMenuItem.addActionListener( new TitleIdLookupAction(this, sListName) );
        
        // Adds the favorites entry through addFavoriteToMenu, which applies the same separator and
        // sorting rules.
        addFavoriteToMenu( sListName );
        
        // add to addDocMenu
        JMenuItem addDocItem = new JMenuItem();
        addDocItem.setText( sListName );
        addDocItem.setFont(menuFont);
        addDocItem.setForeground(menuColor);
        if( addDocMenu.getItemCount() == 1 ) {
            addDocMenu.addSeparator();
        }
        insertMenuItemSorted( addDocMenu, addDocItem, 2, addDocMenu.getItemCount() );
        addDocMenu.revalidate();
        addDocItem.addActionListener( new AddTitleAction(this, sListName) );
        
        // Any custom list in removeMenu enables removing and renaming again after localizeMenus or
        // removeListFromMenu disabled them.
        if( removeMenu.getItemCount() > 0 ) {
            removeMenu.setEnabled(true);
            renameMenu.setEnabled(true);
        }

    }
    
    // enabling 
    public void setBackEnabled( boolean bEnabled ) {
      frame.searchBar.setBackEnabled(bEnabled);
    }
    
    public void setForwardEnabled( boolean bEnabled ) {
      frame.searchBar.setForwardEnabled(bEnabled);
    }
    
    public void setPreviousEnabled( boolean bEnabled ) {
      frame.searchBar.setPreviousEnabled(bEnabled);
    }
    
    public void setNextEnabled( boolean bEnabled ) {
      frame.searchBar.setNextEnabled(bEnabled);
    }
    
    public void setCopyEnabled( boolean bEnabled ) {
      frame.searchBar.setCopyEnabled(bEnabled);
    }
    
    public void setSearchEnabled( boolean bEnabled ) {
      frame.searchBar.setSearchEnabled(bEnabled);
    }
    
    public void setPrintEnabled( boolean bEnabled ) {
      frame.searchBar.setPrintEnabled(bEnabled);
    }
    
    /**
     * Toggles only printModAddItem.
     */
    public void setPrintItemEnabled( boolean bEnabled ) {
      printModAddItem.setEnabled(bEnabled);
    }
    
    /**
     * Toggles the whole linked-document print submenu.
     */
    public void setSearchMenuEnabled( boolean bEnabled ) {
    	printLinkedDocMenu.setEnabled(bEnabled);
    }
    
    /**
     * Disables printRelationsItem; setSelectionFlags enables it again when any selection flag is
     * set.
     */
    public void disableExportItem() {
    	printRelationsItem.setEnabled(false);
    }
    
    /**
     * printRelationsItem is enabled exactly when at least one of the four flags is true; the flags
     * are also stored for openHistoryDialog.
     */
    public void setSelectionFlags( boolean hasTextSelection, boolean hasDocumentSelection, boolean hasListSelection, boolean hasMarkedSelection ) {
    	if( !hasTextSelection && !hasDocumentSelection && !hasListSelection && !hasMarkedSelection ) {
    		printRelationsItem.setEnabled(false);
    	} else {
    		printRelationsItem.setEnabled(true);
    	}
    	this.hasTextSelection = hasTextSelection;
    	this.hasDocumentSelection = hasDocumentSelection;
    	this.hasListSelection = hasListSelection;
    	this.hasMarkedSelection = hasMarkedSelection;
    }
    
    /**
     * Toggles printMarkedListItem.
     */
    public void setPasteEnabled( boolean bEnabled ) {
    	printMarkedListItem.setEnabled(bEnabled);
    }
    
    /**
     * Toggles printListItem.
     */
    public void setDeleteEnabled( boolean bEnabled ) {
    	printListItem.setEnabled(bEnabled);
    }
    
    /**
     * Copying marked items is allowed only while the tabbed pane shows index 4; on any other tab
     * the item is disabled whatever is passed in.
     */
    public void setPasteSpecialEnabled( boolean bEnabled ) {
    	if( (frame.tabbedPane.getSelectedIndex() == 4) && bEnabled ) {
    		copyMarkedItem.setEnabled( true );
    	} else {
    		copyMarkedItem.setEnabled( false );
    	}
    }
    
    /**
     * Toggles the "remove document" item of the list menu.
     */
    public void setRemoveEnabled( boolean bEnabled ) {
    	removeDocItem.setEnabled(bEnabled);
    }
    
    /**
     * Before enabling, the add-document entries are refreshed so the list currently shown cannot
     * be chosen as a target; disabling skips that refresh.
     */
    public void setListMenuEnabled( boolean bEnabled ) {
        if( bEnabled ) updateFavoriteMenuState();
        addDocMenu.setEnabled( bEnabled );
        frame.searchBar.setListeEnabled(bEnabled);
    }
    
    /**
     * Toggles printSelectionItem and markPartItem together.
     */
    public void setSaveEnabled( boolean bEnabled ) {
    	printSelectionItem.setEnabled(bEnabled);
    	markPartItem.setEnabled(bEnabled);
    }
    
    /**
     * Forwards to the search bar's export control.
     */
    public void setExportEnabled( boolean bEnabled ) {
    	frame.searchBar.setExportEnabled(bEnabled);
    }
    
    /**
     * Recomputes document-dependent item states. Subtitles can be copied only when the current
     * document has an id above 0 and SubtitleBuilder returns non-empty text; the note item is
     * enabled only when the document panel has selected content. The print mod/add, marked-list
     * and list print items are always disabled, and if tab 2 is disabled the search result and
     * filter controls are turned off.
     */
    public void refreshPasteState() {

        subtitlesItem.setEnabled(false);
        String sSubtitles = "";
        // Ids of 0 or below skip building subtitles, so the text stays empty and the item stays
        // disabled.
        if( frame.documentPanel.getCurrentDocument().getId() > 0 ) {
            SubtitleBuilder builder = new SubtitleBuilder(frame.documentPanel.getCurrentDocument().getFullPath());
            sSubtitles = builder.getSubtitles();
        }
        
        if( !sSubtitles.equals("") ) subtitlesItem.setEnabled(true);
        
        if( !frame.tabbedPane.isEnabledAt( 2 ) ) {
          frame.searchBar.setSelectionActionsEnabled(false);
          frame.searchBar.setSearchEnabled(false);
        }

        noteItem.setEnabled(false);
        
        setPrintItemEnabled(false);
        printMarkedListItem.setEnabled(false);
        printListItem.setEnabled(false);
        
        if( frame.documentPanel.getActivePage().getSelectedText2() != null )
        	noteItem.setEnabled(true);

    }
    
    /**
     * Enables every add-document entry except the one whose title matches the favorites list
     * currently shown on tab 4, so a document is never offered for adding to the list it is being
     * viewed in.
     */
    private void updateFavoriteMenuState() {

        if(    (frame.getListPanel().headerLabel != null)
                && (frame.getListPanel().headerLabel.getText().startsWith( "Favoriti - Moje liste - " ))
                && (frame.tabbedPane.getSelectedIndex() == 4) ) {
            // The prefix "Favoriti - Moje liste - " is 24 characters long, so substring(24) leaves
            // just the list title shown after it.
            String sItemText = frame.getListPanel().headerLabel.getText().substring( 24, frame.getListPanel().headerLabel.getText().length()  );
            
            for( int i=0; i<addDocMenu.getItemCount(); i++ ) {
                // Index 1 holds the separator, for which JMenu.getItem returns null, so it is
                // skipped in both loops.
                if( i == 1 ) continue;
                if( addDocMenu.getItem(i).getText().equals( sItemText ) ) {
                    addDocMenu.getItem(i).setEnabled(false);
                } else {
                    addDocMenu.getItem(i).setEnabled(true);
                }
            }
            
        } else {
            
            for( int i=0; i<addDocMenu.getItemCount(); i++ ) {
                if( i == 1 ) continue;
                addDocMenu.getItem(i).setEnabled(true);
            }
            
        }

    }
    
    /**
     * Inserts menuItem into menu at its case-insensitive alphabetical position within [startIndex,
     * endIndex). For example, with "Alpha" and "Gamma" in range, "beta" compares greater than
     * "Alpha" and less than "Gamma" and goes between them; a title equal ignoring case is not
     * inserted at all; a title greater than all goes at endIndex.
     */
    public void insertMenuItemSorted( JMenu menu, JMenuItem menuItem, int startIndex, int endIndex ) {
        
        int compareValue;
        boolean itemInserted = false;
        
        // When endIndex is 0 the menu range is empty, so the item is inserted at index 0 without
        // comparing.
        if( endIndex != 0 ) {
        
	        for( int i=startIndex; i<endIndex; i++ ) {
	        	
	            // An equal text counts as already present: the loop stops and the item is left out
	            // of the menu.
	            if( (compareValue = menuItem.getText().compareToIgnoreCase( menu.getItem(i).getText() ) ) == 0 ) {
	                itemInserted = true;
	                break;
	            } else if( compareValue < 0 ) {
	                menu.insert( menuItem, i );
	                itemInserted = true;
	                break;
	            }
	        }
	        
	        if( !itemInserted ) {
	            menu.insert( menuItem, endIndex );
	        }
	        return;

        }
        menu.insert( menuItem, endIndex );
    } 
    
    /**
     * Lets the user choose a .pnf list file, reads a NamedItemList from it and merges it into the
     * lists. If a list with the same title exists, that list is selected and ImportListDialog
     * receives the imported data and the existing list's ID; otherwise a new list is created and
     * every document id is added to it.
     */
    public void importList() {
        
        // This local frame hides the field of the same name, so the code below reaches the content
        // panel through this.frame; the local frame only positions the chooser.
        JFrame frame = new JFrame();
		frame.setLocation(200, 300);
		if( (MainFrame3.resourceProps.getProperty("mainMenu.importListActionDialog.preferredWidth") != null) && (MainFrame3.resourceProps.getProperty("mainMenu.importListActionDialog.preferredHeight") != null) ) {
			frame.setSize( new Dimension( Integer.parseInt( MainFrame3.resourceProps.getProperty("mainMenu.importListActionDialog.preferredWidth") ), Integer.parseInt( MainFrame3.resourceProps.getProperty("mainMenu.importListActionDialog.preferredHeight") )) );
		} else {
			frame.setSize(100, 50);
		}
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 
        // A separate chooser is used here, with only the .pnf filter and no preselected file,
        // leaving the shared export chooser unchanged.
        javax.swing.JFileChooser fileChooser = new DialogFileChooser(AppSupport.workDir);
        ExtensionFileFilter filter = new ExtensionFileFilter("pnf", "PNF files");
        fileChooser.setFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setSelectedFile(null);

        int state = fileChooser.showOpenDialog(frame);
        frame.dispose();
        if(state == JFileChooser.APPROVE_OPTION) {
        	
            DocumentQueries mq = new DocumentQueries();
            
            try {
	        	
	        	FileInputStream is = new FileInputStream(fileChooser.getSelectedFile().getAbsolutePath());
	        	// Deserialization resolves only classes that isListFileClass accepts; any other
	        	// class in the file raises InvalidClassException before it can be loaded.
	        	ObjectInputStream ois = new ObjectInputStream(is) {
	        		@Override
	        		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	        			if( !isListFileClass(desc.getName()) ) {
	        				throw new InvalidClassException(desc.getName(), "Unexpected class in list file");
	        			}
	        			return super.resolveClass(desc);
	        		}
	        	};
	        	
	            NamedItemList npi = (NamedItemList) ois.readObject();
	            
	            ResultSet rs = null;
	            // A row for the title means the list already exists, and its ID column is passed
	            // to ImportListDialog.
	            if( (rs = mq.findListByTitle( npi.getName() )).next() ) {
	
	            	// the list already exists, let ImportListDialog resolve it
	            	this.frame.mainWindow.navigationPanel.favoritesTab.selectListNamed( npi.getName() );
	            	
					ImportListDialog dialog = new ImportListDialog(npi, rs.getInt("ID"));
					dialog.initialize();
					dialog.pack();
					dialog.setVisible(true);

	            } else {
	                
	                // The new list gets only a name, and the item ids are then added one by one in
	                // file order.
	                int listId = this.frame.mainWindow.navigationPanel.favoritesTab.createList(null, npi.getName(), null);
	                List<Integer> items = npi.getItems();
	                for( Integer docId : items ) {
	                    mq.addDocumentToList( listId, docId );
	                }

	            }
	            
	            
            } catch(Exception e) {
            	// Read errors, rejected classes and database errors all end here with a warning
            	// and leave no message for the user.
            	logger.warn("Exception during list import");
            } finally {
            	// The query helper is closed in every case, including after a failed read.
            	mq.close();
            }
       }
        
	}
    
    // Classes a list file may contain: the list types of this package and core lang/util types.
    private static boolean isListFileClass( String sName ) {
    	String sBase = sName;
    	boolean isArray = false;
    	while( sBase.startsWith("[") ) {
    		sBase = sBase.substring(1);
    		isArray = true;
    	}
    	if( isArray ) {
    		// A base of one character after the leading brackets is a primitive element type.
    		if( sBase.length() == 1 ) return true;
    		if( sBase.startsWith("L") && sBase.endsWith(";") ) sBase = sBase.substring(1, sBase.length() - 1);
    	}
    	// The package prefix is taken from NamedItemList's own class name, keeping the trailing
    	// dot, so a class in package unnamed gives "unnamed.".
    	String sPackage = NamedItemList.class.getName();
    	sPackage = sPackage.substring(0, sPackage.lastIndexOf('.') + 1);
    	return sBase.startsWith("java.lang.") || sBase.startsWith("java.util.") || sBase.startsWith(sPackage);
    }
    
    /**
     * Writes one list as a serialized NamedItemList (its title and the document ids from the ID
     * column) to a .pnf file chosen by the user. A list id with no matching row returns at once
     * and writes nothing.
     */
    public void exportList( int iListId ) {
    	
		NamedItemList npi = new NamedItemList();
		DocumentQueries mq = new DocumentQueries();
		
		try {
			
			ResultSet rs = null;
			if( (rs = mq.getMyList(iListId)).next() ) {
			    npi.setName( rs.getString("Title") );
			} else {
			    return;
			}
			
			ResultSet rsItems = mq.getDocumentsInList( iListId );
			List<Integer> items = new ArrayList<Integer>();
			while( rsItems.next() ) {
			    items.add( new Integer( rsItems.getInt("ID") ) );
			}
			npi.setItems( items );       
			
			ExtensionFileFilter filter = new ExtensionFileFilter("pnf", "PNF files");
			// The suggested file name is the lowercased title plus ".pnf", so a list titled
			// "Contracts" proposes "contracts.pnf".
			this.fileChooser.setSelectedFile( new File( npi.getName().toLowerCase() + ".pnf" ) );
			this.fileChooser.setFileFilter(filter);
			
			boolean exportSuccess = true;
			// The loop repeats only while the user picks an existing file and then declines
			// overwriting it; approving the overwrite, choosing a new file or cancelling the
			// chooser sets exportSuccess to false and ends the loop.
			while( exportSuccess ) {
			
				int state = this.fileChooser.showSaveDialog(this);
	            if(state == JFileChooser.APPROVE_OPTION) {
	
	            	if(this.fileChooser.getSelectedFile().exists()) {
	    			    Object [] options = {MainFrame3.displayProps.getProperty("contentPanel.mainMenu.list.export.message.option.aprove"),
	    			    					MainFrame3.displayProps.getProperty("contentPanel.mainMenu.list.export.message.option.cancel")};
	                    int result = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.list.export.message"),
	                        "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
	                    
	                    // Result 0 is the first option, the approve text, which accepts
	                    // overwriting; closing the dialog or picking the other option shows the
	                    // chooser again.
	                    if(result == 0) {
	                    	exportSuccess = false;
	                    } else {
	                    	exportSuccess = true;
	                    }
	                    	
	    			} else {
	    				exportSuccess = false;
	    			}
	            	
	            	// write only once the target file is confirmed
	            	if( !exportSuccess ) {
	            		FileOutputStream fos = new FileOutputStream(this.fileChooser.getSelectedFile().getAbsolutePath());
	            		ObjectOutputStream oos = new ObjectOutputStream(fos);
	            		oos.writeObject(npi);
	            		oos.flush();
	            		oos.close();
	            	}
	            	
	            } else {
	              exportSuccess = false;
	            }
			}
        
		} catch(Exception e) {
		  logger.warn("Unable to export list");
		} finally {
          mq.close();
		}
    }
    
    /**
     * Forwards to the active list's result table, which selects its entries across all pages.
     */
    public void selectAllPages() {
    	this.frame.getListPanel().resultTable.selectAll();
    }
    
    /**
     * Forwards to the active list's result table, which selects all of its rows.
     */
    public void selectAllInList() {
    	this.frame.getListPanel().resultTable.selectAll();
    }
    
    /**
     * Forwards to the active list's result table, which removes its selected entries from the list
     * after a confirmation.
     */
    public void removeSelectedFromList() {
    	this.frame.getListPanel().resultTable.deleteSelectedFavorites();
    }
    
    /**
     * Copies the whole list (favorites tree when a favorites list is shown, otherwise the result
     * table) and then, while the CopyPasteWarning setting is "yes", shows a warning with a "do not
     * show again" checkbox. ApplicationTextSize 1 picks the large message, 2 the medium one, and 3
     * or a missing setting the default one.
     */
    public void copyWholeList() {
    	if((this.frame.getListPanel() == this.frame.favoritesTab) && (this.frame.favoritesTab.isListShown())) {
    		this.frame.favoritesTab.tree.copyWholeListToClipboard();
    	} else {
    		this.frame.getListPanel().resultTable.copyCyrillicToClipboard();
    	}
    	
    	// The warning follows the copy, so the clipboard is already filled when it appears.
    	if(LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
    		
    		JCheckBox checkbox = new JCheckBox();
    		checkbox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarning.doNotShowAgain"));
    		checkbox.setFont(noteFont);
    		
    		String message = "";
    		
    		if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
    			
    			if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
    				message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.large");
    			} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
    				message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.medium");
    			} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
    				message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
    			}
    			
    		} else {
    			
    			message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
    			
    		}
    		
    		Object[] params = {message, checkbox};
    		JOptionPane.showMessageDialog(null, params, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarningTitle"), 2);
    		
    		// Ticking the checkbox stores "no" and saves the settings immediately, so the warning
    		// is not shown again in later copies.
    		if(checkbox.isSelected()) {
    			LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
    			LicenseManager.getInstance().saveSettings();
    		}
    	}
    }
    
    /**
     * Same flow as copyWholeList, but only the marked entries are copied before the warning.
     */
    public void copySelectedRows() {
    	if((this.frame.getListPanel() == this.frame.favoritesTab) && (this.frame.favoritesTab.isListShown())) {
    		this.frame.favoritesTab.tree.copyMarkedRowsToClipboard();
    	} else {
    		this.frame.getListPanel().resultTable.copyContentToClipboard();
    	}
    	
    	if(LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
    		
    		JCheckBox checkbox = new JCheckBox();
    		checkbox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarning.doNotShowAgain"));
    		checkbox.setFont(noteFont);
    		
    		String message = "";
    		
    		if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
    			
    			if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
    				message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.large");
    			} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
    				message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.medium");
    			} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
    				message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
    			}
    			
    		} else {
    			
    			message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
    			
    		}
    		
    		Object[] params = {message, checkbox};
    		JOptionPane.showMessageDialog(null, params, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarningTitle"), 2);
    		
    		if(checkbox.isSelected()) {
    			LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
    			LicenseManager.getInstance().saveSettings();
    		}
    	}
    }
    
    /**
     * Copies the file of the given document into the text_edit folder as a
     * numbered .rtf file named after the document title and opens it.
     */
    public void openTextEditFile( int iDocNumber ) {
    	try {
    		String sFileName = frame.getCurrentDocument().getTitle()
    				.replaceAll("\"", "'")
    				.replaceAll("\u017e", "z")
    				.replaceAll("\u017d", "Z")
    				.replaceAll("\u010d", "c")
    				.replaceAll("\u010c", "C")
    				.replaceAll("\u0161", "s")
    				.replaceAll("\u0160", "S")
    				.replaceAll("\u0107", "c")
    				.replaceAll("\u0106", "C")
    				.replaceAll("\u0111", "dj")
    				.replaceAll("\u0110", "Dj");
    		Iterator iterator = frame.documentPanel.selectedDocPane.getCurrentDocument().getJoinedDocuments().iterator();
    		// When the linked view is active its document's items are searched instead of the main
    		// view's.
    		if( frame.documentPanel.isRelatedActive() ) {
    			iterator = frame.documentPanel.relatedDocPane.getCurrentDocument().getJoinedDocuments().iterator();
    		}
    		while( iterator.hasNext() ) {
    			Document2 doc = (Document2) iterator.next();
    			// Every item whose number matches gets its own copy and its own new version
    			// number.
    			if( doc.getTypeId() == iDocNumber ) {
    				File source = new File(doc.getFullPath());
    				// The folder is relative, so it is created under the process's current working
    				// directory, not the repository.
    				File folder = new File("text_edit");
    				if( !folder.exists() ) {
    					folder.mkdirs();
    				}
    				// The version is chosen after the folder exists, since nextVersionedName lists
    				// its files.
    				sFileName = nextVersionedName(sFileName, folder);
    				File target = new File(folder, sFileName + ".rtf");
    				if( !folder.exists() ) {
    					folder.mkdirs();
    				}
    				target.createNewFile();
    				copyFile(source, target);
    				// The canonical path hands the desktop an absolute file, independent of the
    				// relative folder name.
    				Desktop.getDesktop().open(new File(target.getCanonicalPath()));
    			}
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    // Returns sName plus the lowest free ".<n>" suffix among the .rtf files in the folder.
    private String nextVersionedName( String sName, File folder ) {
    	Vector<Integer> versions = new Vector<Integer>();
    	File[] files = folder.listFiles();
    	for( int i=0; i<files.length; i++ ) {
    		File file = files[i];
    		if( file.isFile() && file.getName().startsWith(sName + ".") && file.getName().endsWith(".rtf") ) {
    			try {
    				// The text between "sName." and ".rtf" must be an integer; names like
    				// sName.draft.rtf fail to parse and are ignored.
    				versions.addElement(Integer.parseInt(file.getName().substring(sName.length() + 1, file.getName().length() - 4)));
    			} catch(Exception e) {}
    		}
    	}
    	// A simple exchange sort puts the collected version numbers in ascending order, so the gap
    	// search can walk them in sequence.
    	for( int i=0; i<versions.size(); i++ ) {
    		for( int j=i+1; j<versions.size(); j++ ) {
    			if( versions.get(i).intValue() > versions.get(j).intValue() ) {
    				int iValue = versions.get(i);
    				versions.setElementAt(versions.get(j), i);
    				versions.setElementAt(iValue, j);
    			}
    		}
    	}
    	// With a lowest version of 1 or less, a gap exists where an element exceeds the lowest
    	// value plus its index, e.g. [1, 3] at index 1: 3 > 1 + 1, giving 2.
    	if( versions.size() != 0 && versions.elementAt(0).intValue() <= 1 ) {
    		for( int i=0; i<versions.size(); i++ ) {
    			if( versions.elementAt(i).intValue() > versions.elementAt(0).intValue() + i ) {
    				return sName + "." + String.valueOf(versions.elementAt(0).intValue() + i);
    			}
    		}
    		return sName + "." + String.valueOf(versions.elementAt(versions.size() - 1).intValue() + 1);
    	}
    	return sName + "." + Integer.toString(1);
    }
    
    /**
     * Copies the whole source file into the target through file channels and closes both channels
     * even when the copy fails.
     */
    private void copyFile( File source, File target ) throws IOException {
    	FileChannel in = null;
    	FileChannel out = null;
    	try {
    		in = new FileInputStream(source).getChannel();
    		out = new FileOutputStream(target).getChannel();
    		long size = in.size();
    		// The source is memory-mapped read-only over its full size and written to the target
    		// in one write call.
    		out.write(in.map(FileChannel.MapMode.READ_ONLY, 0L, size));
    	} finally {
    		if( in != null ) {
    			in.close();
    		}
    		if( out != null ) {
    			out.close();
    		}
    	}
    }
    
    /**
     * Prints a marker to standard output and lets the search bar copy the selected text.
     */
    public void showTextPartLabel() {
    	System.out.println("TEXT PART");
    	frame.searchBar.copySelection();
    }
    
    /**
     * Prints a marker to standard output and lets the search bar copy the whole document.
     */
    public void showWholeDocumentLabel() {
    	System.out.println("WHOLE DOCUMENT");
    	frame.searchBar.copyDocument();
    }
    
    /**
     * Copies the subtitles of the current document to the clipboard.
     *
     */
    public void copyPlainText() {
    	
        SubtitleBuilder builder = new SubtitleBuilder(frame.documentPanel.getCurrentDocument().getFullPath());
        String sSubtitles = builder.getSubtitles();
    	
		String textHTML = sSubtitles;

		try {
		  // UTF-8 is a charset every Java platform must support, so the catch below is required by
		  // the method signature rather than expected to run.
		  ByteArrayInputStream buf = new ByteArrayInputStream(textHTML.getBytes("utf-8"));
		  HtmlTransferable ht = new HtmlTransferable(buf);
		  
		  java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	      clipboard.setContents(ht, null);
	      
	      if(LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
		        
		        JCheckBox checkbox = new JCheckBox();
		        checkbox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarning.doNotShowAgain"));
		        checkbox.setFont(noteFont);
	        
	        String message = "";
	        
	        if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
	        
		        if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
		        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.large");
		        } else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
		        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.medium");	        	
		        } else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {		        
		        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
		        }
	        
	        } else {
	        	
	        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
	        	
	        }
	        
	        Object[] params = {message, checkbox};
	        JOptionPane.showMessageDialog(null, params, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarningTitle"), 2);
	        
	        if(checkbox.isSelected()) {
		    	  LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
		    	  LicenseManager.getInstance().saveSettings();
		        }
	        
	      }
		  
		} catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
		}
    	
    }
    
    /**
     * Copies highlighted document text.
     *
     */
    public void copyRichText() {
    	
		try {
			
		  // The document panel's selected content is turned into HTML, printed to standard output,
		  // and then placed on the clipboard as UTF-8 bytes; the warning flow matches
		  // copyPlainText.
		  String textHTML = frame.documentPanel.getActivePage().getSelectedText2();
		  System.out.println(textHTML);
		  ByteArrayInputStream buf = new ByteArrayInputStream(textHTML.getBytes("utf-8"));
		  HtmlTransferable ht = new HtmlTransferable(buf);
		  
		  java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		  clipboard.setContents(ht, null);
	      
	      if(LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
		        
		        JCheckBox checkbox = new JCheckBox();
		        checkbox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarning.doNotShowAgain"));
		        checkbox.setFont(noteFont);
	        
	        String message = "";
	        
	        if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
	        
		        if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
		        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.large");
		        } else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
		        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.medium");	        	
		        } else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {		        
		        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
		        }
	        
	        } else {
	        	
	        	message = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
	        	
	        }
	        
	        Object[] params = {message, checkbox};
	        JOptionPane.showMessageDialog(null, params, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarningTitle"), 2);
	        
	        if(checkbox.isSelected()) {
		    	  LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
		    	  LicenseManager.getInstance().saveSettings();
		        }
	      }
		  
		} catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
		}
    			
	}
    
    /**
     * Opens the tutorial page, like openTutorialPage.
     */
    public void openTutorial() {
    	openTutorialPage();
    }
    
    /**
     * Shows or hides the navigation panel through the search bar.
     */
    public void toggleCommandPanel() {
    	frame.searchBar.toggleNavigation();
    }
    
    /**
     * Switches the command buttons to big buttons with titles; runs only while smallFlag is true,
     * meaning this mode is not already active. The chosen mode's item is disabled and the other
     * two enabled, the menu is revalidated, and ButtonsSize "1" is saved.
     */
    public void applyBigButtonsWithTitles() {
    	if( smallFlag ) {
    		// largeFlag false means small buttons are in use, so the buttons are first switched
    		// back to the large size.
    		if( !largeFlag ) {
    			frame.searchBar.loadIcons();
    		}
    		frame.searchBar.setButtonTexts();
    		mediumFlag = true;
    		smallFlag = false;
    		largeFlag = true;
    		bigButtonsItem.setEnabled(true);
    		bigButtonsTitleItem.setEnabled(false);
    		smallButtonsItem.setEnabled(true);
    		validate();
    		// The setting is saved at once, so applyButtonsSizeSetting restores this palette on
    		// the next start.
    		LicenseManager.getInstance().setSetting("ButtonsSize", "1");
    		LicenseManager.getInstance().saveSettings();
    	}
    }
    
    /**
     * Switches to big buttons without titles; runs only while mediumFlag is true, switches from
     * small buttons to large ones when needed, hides the titles and saves ButtonsSize "2".
     */
    public void applyBigButtons() {
    	if( mediumFlag ) {
    		if( !largeFlag ) {
    			frame.searchBar.loadIcons();
    		}
    		frame.searchBar.clearButtonTexts();
    		mediumFlag = false;
    		smallFlag = true;
    		largeFlag = true;
    		bigButtonsItem.setEnabled(false);
    		bigButtonsTitleItem.setEnabled(true);
    		smallButtonsItem.setEnabled(true);
    		validate();
    		LicenseManager.getInstance().setSetting("ButtonsSize", "2");
    		LicenseManager.getInstance().saveSettings();
    	}
    }
    
    /**
     * Switches to small buttons; runs only while largeFlag is true, shows titles and shrinks the
     * buttons, then clears largeFlag so getUpdatingIcon selects the small update icons, and saves
     * ButtonsSize "3".
     */
    public void applySmallButtons() {
    	if( largeFlag ) {
    		frame.searchBar.setButtonTexts();
    		frame.searchBar.loadSmallIcons();
    		mediumFlag = true;
    		smallFlag = true;
    		largeFlag = false;
    		bigButtonsItem.setEnabled(true);
    		bigButtonsTitleItem.setEnabled(true);
    		smallButtonsItem.setEnabled(false);
    		validate();
    		LicenseManager.getInstance().setSetting("ButtonsSize", "3");
    		LicenseManager.getInstance().saveSettings();
    	}
    }
    
    /**
     * Places the linked document to the east of the main view. The favorites list selection
     * decides the linked document: with no selected id (0) the active document is linked if its id
     * is non-zero, a selected id is loaded and linked, and if both are 0 the linked document stays
     * unchanged. Layout code 1 is then set on both the document and relation panels, so switching
     * tabs keeps the same placement.
     */
    public void showLinkedDocumentEast() {
    	selectionReset = false;
    	frame.mainWindow.navigationPanel.relationsTab.updateContent();
    	int iDocId = frame.mainWindow.navigationPanel.relationsTab.getSelectedId();
    	if( iDocId == 0 && frame.getSelectedDocument().getId() != 0 ) {
    		frame.setRelatedDocument(frame.getSelectedDocument());
    	} else if( iDocId != 0 ) {
    		Document2 doc = DocumentFactory.loadById(iDocId);
    		frame.setRelatedDocument(doc);
    	}
    	// The panel on the current tab opens its link first if it is not shown yet; the other
    	// panel only receives the layout.
    	if( frame.tabbedPane.getSelectedComponent() == frame.documentPanel ) {
    		if( !frame.documentPanel.isLinkedDocumentShown() ) {
    			frame.syncCurrentDocument();
    		}
    		// Layout code 1 means east here, and updateRadioSelection maps mode 1 back to the east
    		// item.
    		frame.setMode(1);
    		frame.documentPanel.placeLinkedEast();
    		frame.setSubMode(1);
    		frame.relationPanel.placeLinkedEast();
    		return;
    	}
    	// On any other tab the relation panel's link is the one opened and arranged first.
    	if( !frame.relationPanel.isLinkedDocumentShown() ) {
    		frame.showRelatedDocument();
    	}
    	frame.setSubMode(1);
    	frame.relationPanel.placeLinkedEast();
    	frame.setMode(1);
    	frame.documentPanel.placeLinkedEast();
    }
    
    /**
     * Same flow as showLinkedDocumentEast with layout code 2, which places the linked document
     * south and matches the south item in updateRadioSelection.
     */
    public void showLinkedDocumentSouth() {
    	selectionReset = false;
    	frame.mainWindow.navigationPanel.relationsTab.updateContent();
    	int iDocId = frame.mainWindow.navigationPanel.relationsTab.getSelectedId();
    	if( iDocId == 0 && frame.getSelectedDocument().getId() != 0 ) {
    		frame.setRelatedDocument(frame.getSelectedDocument());
    	} else if( iDocId != 0 ) {
    		Document2 doc = DocumentFactory.loadById(iDocId);
    		frame.setRelatedDocument(doc);
    	}
    	if( frame.tabbedPane.getSelectedComponent() == frame.documentPanel ) {
    		if( !frame.documentPanel.isLinkedDocumentShown() ) {
    			frame.syncCurrentDocument();
    		}
    		frame.setMode(2);
    		frame.documentPanel.placeLinkedSouth();
    		frame.setSubMode(2);
    		frame.relationPanel.placeLinkedSouth();
    		return;
    	}
    	if( !frame.relationPanel.isLinkedDocumentShown() ) {
    		frame.showRelatedDocument();
    	}
    	frame.setSubMode(2);
    	frame.relationPanel.placeLinkedSouth();
    	frame.setMode(2);
    	frame.documentPanel.placeLinkedSouth();
    }
    
    /**
     * Clears the linked document and the favorites list selection, then hides the link only on the
     * panel of the current tab: document, reference, or relation for any other tab.
     */
    public void closeLinkedDocument() {
    	logger.debug("PRIVREMENO ZATVORI");
    	frame.setPendingDocument(new Document2());
    	frame.mainWindow.navigationPanel.relationsTab.refreshAll();
    	if( frame.tabbedPane.getSelectedComponent() == frame.documentPanel ) {
    		frame.documentPanel.clearRelated();
    		frame.setMode(3);
    	} else if( frame.tabbedPane.getSelectedComponent() == frame.referencePanel ) {
    		frame.referencePanel.hideRightPane();
    		frame.setAltMode(3);
    	} else {
    		frame.setSubMode(3);
    		frame.relationPanel.hideDocument();
    	}
    	// The linked document is replaced with an empty Document2 before the current document is
    	// refreshed, so the refresh shows no linked content.
    	frame.relatedDocument = new Document2();
    	frame.openDocument(frame.getCurrentDocument(), -1, false, false, false);
    }
    
    /**
     * Stores TextSize "1", copies the ".03" stylesheet variant over both the work directory's
     * paragraf.css and the repository's Old/paragraf.css, then reloads every document view. The
     * medium and smaller methods use ".02" and ".01" with TextSize "2" and "3".
     */
    public void setLargeTextSize() {
    	LicenseManager.getInstance().setSetting("TextSize", "1");
    	LicenseManager.getInstance().saveSettings();
    	try {
    		// Both copies are written, so the work directory and the repository hold the same
    		// stylesheet; a failed copy is printed and the views are still reloaded.
    		RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.03"), new File(AppSupport.workDir + "/paragraf.css"));
    		RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.03"), new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css"));
    	} catch (IOException ex) {
    		ex.printStackTrace();
    	}
    	reloadDocumentViews();
    }
    
    /**
     * Reloads all eleven browser views in the document, relation, reference and linked-document
     * panels so the changed stylesheet takes effect wherever a document is shown.
     */
    private void reloadDocumentViews() {
    	frame.documentPanel.selectedDocPane.browser.reloadPage();
    	frame.documentPanel.selectedNotesPane.browser.reloadPage();
    	frame.documentPanel.relatedDocPane.browser.reloadPage();
    	frame.documentPanel.relatedNotesPane.browser.reloadPage();
    	frame.relationPanel.leftPane.editorPane.reloadPage();
    	frame.relationPanel.rightPane.editorPane.reloadPage();
    	frame.referencePanel.leftPane.editorPane.reloadPage();
    	frame.referencePanel.rightPane.editorPane.reloadPage();
    	frame.historyPanel.originalPanel.browser.reloadPage();
    	frame.historyPanel.previousPanel.browser.reloadPage();
    	frame.historyPanel.revisedPanel.browser.reloadPage();
    }
    
    public void setMediumTextSize() {
    	LicenseManager.getInstance().setSetting("TextSize", "2");
    	LicenseManager.getInstance().saveSettings();
    	try {
    		RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.02"), new File(AppSupport.workDir + "/paragraf.css"));
    		RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.02"), new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css"));
    	} catch (IOException ex) {
    		ex.printStackTrace();
    	}
    	reloadDocumentViews();
    }
    
    public void setSmallTextSize() {
    	LicenseManager.getInstance().setSetting("TextSize", "3");
    	LicenseManager.getInstance().saveSettings();
    	try {
    		RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.01"), new File(AppSupport.workDir + "/paragraf.css"));
    		RepositoryManager.copyFile(new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css.01"), new File(RepositoryManager.getRepositoryPath() + "/Old/paragraf.css"));
    	} catch (IOException ex) {
    		ex.printStackTrace();
    	}
    	reloadDocumentViews();
    }
    
    /**
     * Stores ApplicationTextSize "1", shows a restart notice and ends the program, because the new
     * application text size needs a restart. Choosing the size already stored returns at once
     * without a message or exit.
     */
    public void setApplicationTextLarger() {
    	logger.debug("APPLICATION TEXT LARGER");
    	if( LicenseManager.getInstance().getSetting("ApplicationTextSize") != null
    			&& Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1 ) {
    		return;
    	}
    	LicenseManager.getInstance().setSetting("ApplicationTextSize", "1");
    	LicenseManager.getInstance().saveSettings();
    	String message = "";
    	// The setting was just written, so the message matching the new value is the one shown.
    	if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
    		if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication.large");
    		} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication.medium");
    		} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication");
    		}
    	} else {
    		message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication");
    	}
    	JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), 2);
    	// In standalone mode the embedded database receives a SHUTDOWN statement before exiting; a
    	// failure there is printed and the program still exits.
    	if( LicenseManager.mode == RunMode.STANDALONE ) {
    		DocumentQueries mq = new DocumentQueries();
    		try {
    			mq.execute2("SHUTDOWN");
    			mq.close();
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
    	}
    	// Exits with status 0 right after the notice, with no further cleanup in this method.
    	System.exit(0);
    }
    
    /**
     * Same flow as setApplicationTextLarger with value "2".
     */
    public void setApplicationTextMedium() {
    	logger.debug("APPLICATION TEXT MEDIUM");
    	if( LicenseManager.getInstance().getSetting("ApplicationTextSize") != null
    			&& Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2 ) {
    		return;
    	}
    	LicenseManager.getInstance().setSetting("ApplicationTextSize", "2");
    	LicenseManager.getInstance().saveSettings();
    	String message = "";
    	if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
    		if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication.large");
    		} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication.medium");
    		} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication");
    		}
    	} else {
    		message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication");
    	}
    	JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), 2);
    	if( LicenseManager.mode == RunMode.STANDALONE ) {
    		DocumentQueries mq = new DocumentQueries();
    		try {
    			mq.execute2("SHUTDOWN");
    			mq.close();
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
    	}
    	System.exit(0);
    }
    
    /**
     * Same flow as setApplicationTextLarger with value "3".
     */
    public void setApplicationTextSmaller() {
    	logger.debug("APPLICATION TEXT SMALLER");
    	if( LicenseManager.getInstance().getSetting("ApplicationTextSize") != null
    			&& Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3 ) {
    		return;
    	}
    	LicenseManager.getInstance().setSetting("ApplicationTextSize", "3");
    	LicenseManager.getInstance().saveSettings();
    	String message = "";
    	if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
    		if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication.large");
    		} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication.medium");
    		} else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
    			message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication");
    		}
    	} else {
    		message = MainFrame3.displayProps.getProperty("mainFrame.applicationTextSizeChanged.restartApplication");
    	}
    	JOptionPane.showMessageDialog(MainFrame3.getInstance(), message, MainFrame3.displayProps.getProperty("Upozorenje"), 2);
    	if( LicenseManager.mode == RunMode.STANDALONE ) {
    		DocumentQueries mq = new DocumentQueries();
    		try {
    			mq.execute2("SHUTDOWN");
    			mq.close();
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
    	}
    	System.exit(0);
    }
    
    /**
     * Opens the help PDF from the repository's editorial folder with the desktop's default
     * application; an I/O failure is only printed.
     */
    public void openFlexHelp() {
        try {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/paragraflexhelp.pdf"));
        } catch (IOException ex) {
                ex.printStackTrace();
        }
    }
    
    /**
     * Opens the tutorial page; any failure also disables the tutorial item so it cannot be chosen
     * again this session.
     */
    public void openTutorialPage() {
        try
        {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/tutorial.html"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            tutorialItem.setEnabled(false);
        }
    }
    
    /**
     * Opens the video page using the same path derivation as in localizeMenus; a failure disables
     * the video item.
     */
    public void openVideoHelp() {
        try
        {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath().substring(0, RepositoryManager.getRepositoryPath().length() - "/Files".length()) + "/video/video_uputstvo.html"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            videoItem.setEnabled(false);
        }
    }
    
    /**
     * Opens the short help PDF from the editorial folder; failures are printed only.
     */
    public void openFlexShortHelp() {
        try {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/paragraflexshorthelp.pdf"));
        } catch (IOException ex) {
                ex.printStackTrace();
        }
    }
    
    /**
     * Opens the fixed terms-of-use web page in the default browser; any failure, including a
     * desktop without browse support, is printed only.
     */
    public void openTermsOfUse() {
        try
        {
            Desktop.getDesktop().browse(new URL("http://www.vendor.example/opstapravila/index.html").toURI());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the legend PDF from the editorial folder.
     */
    public void openLegend() {
        try
        {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/legend.pdf"));
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the icons PDF from the editorial folder.
     */
    public void openIcons() {
        try
        {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/icons.pdf"));
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the new-features PDF from the editorial folder.
     */
    public void openNewFeatures() {
        try
        {
            Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/new_features.pdf"));
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Copy-all is enabled only on tab index 4 with bEnabled true; otherwise it is disabled.
     */
    public void setSelectAllEnabled( boolean bEnabled ) {
    	if( (frame.tabbedPane.getSelectedIndex() == 4) && bEnabled ) {
    		copyAllListItem.setEnabled( true );
    	} else {
    		copyAllListItem.setEnabled( false );
    	}
    }
    
    /**
     * markAllItem follows the same tab index 4 rule as copy-all.
     */
    public void setSelectTextEnabled( boolean bEnabled ) {
    	if( (frame.tabbedPane.getSelectedIndex() == 4) && bEnabled ) {
    		markAllItem.setEnabled( true );
    	} else {
    		markAllItem.setEnabled( false );
    	}
    }

    /**
     * Disables the subtitles and note items, the search bar's selection actions and the print
     * mod/add item.
     */
    public void resetEditState() {
		
		subtitlesItem.setEnabled(false);
		noteItem.setEnabled(false);
		this.frame.searchBar.setSelectionActionsEnabled(false);
		
		setPrintItemEnabled(false);

	}
    
    /**
     * The order matters: resetEditState disables the print mod/add item and the following
     * setPrintItemEnabled(true) enables it again, so after this method that item is enabled while
     * the list menu and linked-document layout items are disabled.
     */
    public void resetViewState() {
		
  	  	setListMenuEnabled(false);

  	  	resetEditState();
	    
		setLinkedDocLayoutEnabled(false);
		setPrintItemEnabled(true);
		this.frame.searchBar.setSelectionActionsEnabled(false);
		
	}
    
    /**
     * Disables export and the layout items, refreshes the active list's selection and enables the
     * search bar's selection actions only when something is selected: a non-zero favorites tree
     * selection count, or a result table row other than -1.
     */
    public void updateItemSelectionState() {
		
    	setExportEnabled(false);
    	setLinkedDocLayoutEnabled(false);
      
        if( (frame.getListPanel() == frame.favoritesTab) && frame.favoritesTab.isListShown() ) {
          frame.favoritesTab.tree.updateMenuState();
          if( frame.favoritesTab.tree.getSelectionCount() != 0 ) {
            this.frame.searchBar.setSelectionActionsEnabled(true);
          } else {
            this.frame.searchBar.setSelectionActionsEnabled(false);
          }
        } else {
          frame.getListPanel().resultTable.updateButtonStates();
          if( frame.getListPanel().resultTable.getSelectedRow() != -1 ) {
            this.frame.searchBar.setSelectionActionsEnabled(true);
          } else {
            this.frame.searchBar.setSelectionActionsEnabled(false);  
          }
        }
    	
    	setPrintItemEnabled(false);
		
	}
    
    
	/**
	 * Enables or disables the east and south layout items together.
	 */
	public void setLinkedDocLayoutEnabled(boolean bEnabled) {
		
		linkedDocEastItem.setEnabled(bEnabled);
		linkedDocSouthItem.setEnabled(bEnabled);
		
	}
		
	/**
	 * Re-enables export and disables every list-selection dependent item and the search bar's
	 * selection actions.
	 */
	public void resetSelectionState() {
		
		setExportEnabled(true);
        copyAllListItem.setEnabled(false);
        markAllItem.setEnabled(false);
        this.frame.searchBar.setSelectionActionsEnabled(false);
        copyMarkedItem.setEnabled(false);
        printMarkedListItem.setEnabled(false);
        printListItem.setEnabled(false);
			
	}
	
	/**
	 * Enables the layout items and list menu, then reads the layout mode of the current tab:
	 * getMode for the document panel, getSubMode for the relation panel and getAltMode otherwise.
	 * Mode 1 selects east and 2 south; any other value leaves the radio selection unchanged.
	 */
	public void updateRadioSelection() {

		setLinkedDocLayoutEnabled(true);
		
		setListMenuEnabled(true);
		
		int iCurrentMode = 0;
		
		if(this.frame.tabbedPane.getSelectedComponent() == this.frame.documentPanel) {
			iCurrentMode = this.frame.getMode();
		} else if(this.frame.tabbedPane.getSelectedComponent() == this.frame.relationPanel) {
			iCurrentMode = this.frame.getSubMode();
		} else {
			iCurrentMode = this.frame.getAltMode();
		}
		if(iCurrentMode == 1) {
        	this.linkedDocEastItem.setSelected(true);			
		} else if(iCurrentMode == 2) {
        	this.linkedDocSouthItem.setSelected(true);
		}
		
	}    
    
    /**
     * Opens the colors PDF from the editorial folder.
     */
    public void openColorsHelp() {
          try
          {
              Desktop.getDesktop().open(new File(RepositoryManager.getRepositoryPath() + "/editorial/colors.pdf"));
          }
          catch (IOException ex)
          {
              ex.printStackTrace();
          }
    }
    
    /**
     * Creates a new About dialog owned by this menu bar and repaints the content panel.
     */
    public void openAboutWindow() {
        
    	AboutDialog window = new AboutDialog(this);
    	window.setVisible(true);
    	this.frame.repaint();

    }

	/**
	 * Loads data into the two history dialogs, which localizeMenus must have created first, then
	 * starts the repeating alarm task.
	 */
	public void startTimers() {
		historyDialog.populateComboBoxes();		
		updatingHistoryDialog.loadDocumentTypes();
		
		// The task first runs immediately (delay 0) and then every 60000 ms, one minute, on the
		// daemon timer thread.
		t.scheduleAtFixedRate(new AlarmCheckTask(this), 0, 60000);
		
	}
    
	/**
	 * Sets the search bar's update alert from PacketAlarm.hasNewPacket and refreshes the update
	 * button's icon to match. If the check fails, the alert is cleared and the normal icon shown,
	 * so one failed run never leaves a stale alert.
	 */
	public void checkAlarm() {
		
		try {
			
			PacketAlarm pa = new PacketAlarm();
			frame.searchBar.setHidden(pa.hasNewPacket());		  
			frame.searchBar.updatingButton.setNormalIcon(getUpdatingIcon(frame.searchBar.isHidden()));
			
		} catch(Exception e) {
			
			logger.warn("Alarm failed!!! Ignoring this run!");
			frame.searchBar.setHidden(false);
			frame.searchBar.updatingButton.setNormalIcon(getUpdatingIcon(false));
		
		}
				
	}

  /**
   * Picks the update icon for the current palette: small icons while largeFlag is false (small
   * buttons active), otherwise the large ones, each in an alert or normal variant.
   */
  public ImageIcon getUpdatingIcon(boolean alert) {
	  
	  if(largeFlag == false) {
		  
		  if(alert) return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingSmall.alert"));
		    else return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingSmall"));
		  
	  } else {
	  
	    if(alert) return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updating.alert"));
	    else return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updating"));
	  
	  }
	  
  }

  /**
   * Always returns a large-size update icon, alert or normal, regardless of the palette flags.
   */
  public ImageIcon getUpdatingAlertIcon(boolean alert) {
	  
	  if(alert) return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updating.alert"));
	    else return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updating"));
	  
  }
  
  /**
   * Always returns a small-size update icon, alert or normal, regardless of the palette flags.
   */
  public ImageIcon getUpdatingSmallIcon(boolean alert) {
	  
	  if(alert) return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingSmall.alert"));
	    else return NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingSmall"));
	  
  }

}
