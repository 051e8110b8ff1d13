/*
 * Builds the main content area: a toolbar, a command bar and a bottom-placed tabbed pane with five
 * fixed tabs (document, history, relations, reference, result list), plus at most one extra tab
 * that registerRelations adds for some relation documents. The panel keeps the shared document
 * state (current, related, last and pending documents, plus three display modes), and every open,
 * select or tab-switch path reads and updates it. openDocument is the central entry: it updates
 * that state, the navigation panel, the action history and which tabs are enabled; selectDocument
 * does the same for the related document shown beside it. The constructor must run first, then
 * initialize, which sets tab titles, the start cover document and the keyboard shortcuts;
 * onTabSelected assumes initialize has already set currentDocument. For one special id the
 * document pane shows a statistics page that openDocumentAsListPage builds from database counts
 * and writes to a local HTML file.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Tab indices 0 to 4 come from the order of the add calls in the constructor and are hard-coded
 * throughout this class (onTabSelected, setAboutEnabled, setListPanel, getSelectedDocumentView),
 * so changing that order means updating every index literal.
 */
public class ContentPanel extends JPanel implements ComponentListener, MouseListener {

    private final static Logger logger = Logger.getLogger(ContentPanel.class);

    /**
     * Id of the document that the extra tab at index 5 opens; registerRelations sets it from its
     * first query, resetTabs sets it back to 0, and 0 means none.
     */
    private int staticDocId = 0;
    /**
     * Set by registerRelations from its second query and cleared by resetTabs. In onTabSelected
     * case 5 it is loaded before staticDocId, so a nonzero staticDocId replaces it.
     */
    private int switchDocId = 0;

    public MainFrame3 mainWindow;
    public EditMenu toolBar;
    public CommandPanel searchBar;
    public JTabbedPane tabbedPane;
    /**
     * Tab 0; also the view returned for tab 4 by getSelectedDocumentView.
     */
    public DocumentSplitPanel2 documentPanel;
    /**
     * Tab 2; the left pane holds currentDocument and the right pane holds relatedDocument.
     */
    public SplitViewPanel relationPanel;
    /**
     * Tab 3; same left/right arrangement as relationPanel, but showRelatedAbout only fills the
     * right pane for type 5000.
     */
    public DocumentSplitPanel referencePanel;
    /**
     * Holds the search bar above the tabbed pane, so the command bar stays visible whichever tab
     * is selected.
     */
    private JPanel wrapperPanel;

    /**
     * This and the next six navigation panels are never added to this panel's tabs; the class
     * keeps them so the filter, title and column-width calls can reach all seven result tables.
     */
    public IntroContextPage contentTab;
    public IntroPublisherPanel publisherTab;
    public IntroRegistrationPage registerTab;
    public IntroPanel bulletinTab;
    public FavoritesPanel favoritesTab;
    public IntroPagePanel ePressTab;
    public SearchTab searchTab;

    /**
     * Default result list, used when no other ResultPanel has been placed at tab 4; openDocument
     * puts it back for special ids.
     */
    public ItemListPanel listPanel;
    /**
     * ResultPanel currently shown at tab 4; setListPanel changes it and getListPanel usually
     * returns it.
     */
    private ResultPanel currentList;

    /**
     * Tab 1; it shows lastDocument, not currentDocument, and is reloaded only when its left pane
     * holds a different id.
     */
    public ThreePaneDocumentPanel historyPanel;
    boolean flag = false;

    /**
     * Row selected in the active result table just before the document last changed; getSavedRow
     * returns it.
     */
    private int savedRow;
    private int savedPosition;
    private int savedIndex;

    /**
     * Null until initialize assigns the cover document. componentResized checks for null, but
     * onTabSelected and openDocument dereference it directly.
     */
    private Document2 currentDocument;
    /**
     * A Document2 whose id is 0 means "no related document"; every branch that shows or hides the
     * right-hand panes tests getId() against 0.
     */
    Document2 relatedDocument = new Document2();
    /**
     * Document shown by the history tab; openDocument sets it together with currentDocument.
     */
    private Document2 lastDocument = new Document2();
    private String tabTitle = "Hierarchy";
    /**
     * Follows relatedDocument when setRelatedDocument gets a nonzero id. openDocument resets it to
     * an empty document at the start of each open.
     */
    public Document2 pendingDocument = new Document2();

    /**
     * When 3, tab 0 skips syncCurrentDocument, openDocument clears the related pane, and
     * selectDocument does not push the related document into tab 0.
     */
    private int mode = 1;
    /**
     * When 3, the relations tab hides its right pane instead of showing relatedDocument. Code
     * compares it with '\003', which equals the int 3.
     */
    private int subMode = 1;
    /**
     * Same role as subMode, but for the reference tab at index 3.
     */
    private int altMode = 1;
    private boolean flagA = false;
    private boolean flagB = false;
    private boolean flagC = false;
    /**
     * Set only by openDocument: true while the statistics page (id 10003) is the current document,
     * false otherwise.
     */
    private boolean flagD = false;

    /**
     * Custom tab components for tabs 1 to 4. Each is installed with setTabComponentAt, and
     * setListPanel must install listTab again because removing a tab also removes its component.
     */
    public HelpLabelPanel documentDevelopTab;
    public HelpLabelPanel aboutTab;
    public HelpLabelPanel aboutActTab;
    public HelpLabelPanel listTab;

    /**
     * Both values are read from resourceProps in the constructor; a missing or non-numeric style,
     * size or color makes Integer.parseInt throw, and the constructor fails.
     */
    Font tabFont;
    Color tabColor;

    ChangeListener tabChangeListener;

    /**
     * Builds every child panel with a reference to this panel, puts them in place, and leaves tabs
     * 1 to 3 disabled until a document enables them.
     */
    public ContentPanel(MainFrame3 mainWindow) {
        super(new BorderLayout());
        // All child panels get this before mainWindow is assigned at the end of the field setup,
        // so their constructors see a null mainWindow here.
        this.toolBar = new EditMenu(this);
        this.searchBar = new CommandPanel(this);
        this.tabbedPane = new JTabbedPane();
        this.documentPanel = new DocumentSplitPanel2(this);
        this.relationPanel = new SplitViewPanel(this);
        this.referencePanel = new DocumentSplitPanel(this);
        this.wrapperPanel = new JPanel(new BorderLayout());
        this.contentTab = new IntroContextPage(this);
        this.publisherTab = new IntroPublisherPanel(this);
        this.registerTab = new IntroRegistrationPage(this);
        this.bulletinTab = new IntroPanel(this);
        this.favoritesTab = new FavoritesPanel(this);
        this.ePressTab = new IntroPagePanel(this);
        this.searchTab = new SearchTab(this);
        this.listPanel = new ItemListPanel(this);
        // Tab 4 starts with the default list, so getListPanel has a valid fallback from the start.
        this.currentList = listPanel;
        this.historyPanel = new ThreePaneDocumentPanel(this);
        // Font name, style and size come from resource properties; style and size must parse as
        // integers.
        tabFont = new Font(
                MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.fontName"),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.fontStyle")),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.fontSize")));
        // The property is parsed as one integer and given to the Color(int) constructor, so it
        // holds the packed RGB value, for example 255 for pure blue.
        tabColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.fontColor")));
        this.tabChangeListener = new TabChangeListener(this);
        this.mainWindow = mainWindow;
        // Runs the setOpaque override, which passes the flag on to every child built above.
        this.setOpaque(true);
        // Presses on the tab strip go to mousePressed, which records the tab switch in the action
        // history.
        tabbedPane.addMouseListener(this);
        tabbedPane.setOpaque(true);
        // Minimum width 200 keeps the search bar and tabs from collapsing; the height comes from
        // this panel's current minimum size.
        wrapperPanel.setMinimumSize(new Dimension(200, getMinimumSize().height));
        wrapperPanel.add(searchBar, BorderLayout.NORTH);
        wrapperPanel.add(tabbedPane, BorderLayout.CENTER);
        // documentPanel becomes index 0 and historyPanel index 1; each setTabComponentAt below
        // must come after the add that creates its index.
        tabbedPane.add(documentPanel);
        tabbedPane.add(historyPanel);
        documentDevelopTab = new HelpLabelPanel(
                MainFrame3.displayProps.getProperty("contentPanel.documentDevelop"),
                7,
                tabFont,
                tabColor);
        tabbedPane.setTabComponentAt(1, documentDevelopTab);
        tabbedPane.add(relationPanel);
        aboutTab = new HelpLabelPanel(
                MainFrame3.displayProps.getProperty("contentPanel.about"),
                8,
                tabFont,
                tabColor);
        tabbedPane.setTabComponentAt(2, aboutTab);
        tabbedPane.add(referencePanel);
        // Only this label has a built-in fallback text when the display property is missing; the
        // other labels get null in that case.
        aboutActTab = new HelpLabelPanel(
                MainFrame3.displayProps.getProperty("contentPanel.aboutAct") == null ? "Lična karta propisa" : MainFrame3.displayProps.getProperty("contentPanel.aboutAct"),
                9,
                tabFont,
                tabColor);
        tabbedPane.setTabComponentAt(3, aboutActTab);
        // listPanel becomes index 4, the slot that setListPanel later swaps.
        tabbedPane.add(listPanel);

        listTab = new HelpLabelPanel(
                MainFrame3.displayProps.getProperty("contentPanel.list"),
                10,
                tabFont,
                tabColor);
        tabbedPane.setTabComponentAt(4, listTab);

        // Tab 1 stays disabled until openDocument finds an extension document of type 107000; tabs
        // 2 and 3 stay disabled until a document type enables them.
        tabbedPane.setEnabledAt(1, false);
        documentDevelopTab.setEnabled(false);
        setAboutEnabled(false);
        setAboutActEnabled(false);
        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        // The change listener is registered only after all tabs exist, so the tab additions during
        // construction never reach it.
        tabbedPane.addChangeListener(tabChangeListener);
        // Resize events of this panel go to componentResized, which lays out dividers and column
        // widths again.
        addComponentListener(this);
        add(toolBar, BorderLayout.NORTH);
        add(wrapperPanel, BorderLayout.CENTER);
        // Called last, once listPanel is in the tab pane and the layout is complete.
        listPanel.adjustDivider();
    }

    /**
     * Enables or disables the 'About' tab together with its toolbar item
     */
    public void setAboutEnabled(boolean enableState) {
        // Index 2 is the about tab; its toolbar export item is enabled or disabled with it, so the
        // two always match.
        tabbedPane.setEnabledAt(2, enableState);
        aboutTab.setEnabled(enableState);
        toolBar.exportItem.setEnabled(enableState);
    }

    /**
     * Enables or disables the 'About Act' tab together with its toolbar item
     */
    public void setAboutActEnabled(boolean enableState) {
        // Index 3 is the reference tab; its toolbar menu item is enabled or disabled with it.
        tabbedPane.setEnabledAt(3, enableState);
        aboutActTab.setEnabled(enableState);
        toolBar.printActDocInfoItem.setEnabled(enableState);
    }

    /**
     * Must run after the constructor, because it sets titles on indices 0 to 4 that the
     * constructor created, and before any tab change, because onTabSelected reads currentDocument.
     */
    public void initialize() {
        logger.debug("Initializing");
        // Any exception in this block is logged and swallowed, so a failure leaves the later steps
        // undone, for example the keyboard shortcuts never registered.
        try {
            tabbedPane.setFont(tabFont);
            tabbedPane.setForeground(tabColor);
            // Titles are set for all five tabs, although tabs 1 to 4 also show custom label
            // components.
            tabbedPane.setTitleAt(0, MainFrame3.displayProps.getProperty("contentPanel.document"));
            tabbedPane.setTitleAt(1, MainFrame3.displayProps.getProperty("contentPanel.documentDevelop"));
            tabbedPane.setTitleAt(2, MainFrame3.displayProps.getProperty("contentPanel.about"));
            tabbedPane.setTitleAt(3, MainFrame3.displayProps.getProperty("contentPanel.aboutAct"));
            tabbedPane.setTitleAt(4, MainFrame3.displayProps.getProperty("contentPanel.list"));
            toolBar.localizeMenus();
            searchBar.initialize();
            relationPanel.initialize();
            referencePanel.initializeView();
            documentPanel.initialize();
            listPanel.applyFonts();

            // The start page is a document built in code, not loaded. Its id 10000 is one of the
            // isSpecialId values, and componentResized skips anchor scrolling for it because its
            // type is 2000 and its path ends in htm.
            currentDocument = new Document2();
            currentDocument.setId(10000);
            currentDocument.setTypeId(2000);
            currentDocument.setPath("/editorial/cover.htm");

            documentPanel.setDocument(currentDocument);
            documentPanel.selectedDocPane.setTitle("Izabrani dokument", "Izabrani dokument");

            // Labels of the seven navigation panels are set here from display properties, not in
            // their constructors.
            contentTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.content"));
            publisherTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.publisher"));
            registerTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.register"));
            bulletinTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.bilten"));
            favoritesTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.favorites"));
            ePressTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.ePress"));
            searchTab.headerLabel.setText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.search"));

            // Seeds the action history with a list action followed by the cover document, so the
            // first real navigation has an entry to return to.
            LoadTask listAction = new LoadTask(500, listPanel);
            listAction.append(new DelayedTask(currentDocument, 500));
            TaskQueue.getInstance().addAction(listAction);

            // WHEN_IN_FOCUSED_WINDOW makes these shortcuts fire wherever focus is inside the
            // window, not only when this panel has focus.
            InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            Action action;

            // The action-map key only has to match the input-map entry; this one uses a different
            // naming style from the rest but works the same way.
            action = new AltLeftAction(this);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_DOWN_MASK), "alt is pressed");
            getActionMap().put("alt is pressed", action);

            action = new AltRightAction(this);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_DOWN_MASK), "ALT+RIGHT");
            getActionMap().put("ALT+RIGHT", action);

            action = new AltUpAction(this);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_DOWN_MASK), "ALT+UP");
            getActionMap().put("ALT+UP", action);

            action = new AltDownAction(this);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK), "ALT+DOWN");
            getActionMap().put("ALT+DOWN", action);

            action = new CtrlPAction(this);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "CTRL+P");
            getActionMap().put("CTRL+P", action);

            action = new HelpAction(this);
            // F1 is bound with no modifier mask, so a plain press triggers HelpAction.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
            getActionMap().put("F1", action);

        } catch (Exception e) {
            logger.warn(e);
            e.printStackTrace();
        }
    }

    /**
     * Initializes the history panel, starts the toolbar timers and reapplies fonts on the
     * navigation panels; the final setOpaque(true) passes opacity down to all children through the
     * override.
     */
    public void refreshAll(){
        historyPanel.initialize();
        toolBar.startTimers();
        contentTab.applyFonts();
        publisherTab.applyFonts();
        registerTab.applyFonts();
        bulletinTab.applyFonts();
        favoritesTab.applyFonts();
        ePressTab.applyFonts();
        searchTab.applyFonts();


        setOpaque(true);
    }

    /**
     * Compares by identity, so passing the panel that is already shown does nothing. Otherwise the
     * old tab 4 is removed and the new one inserted at the same index with the list title.
     */
    public void setListPanel(ResultPanel currentList) {
        if (this.currentList != currentList) {
            this.currentList = currentList;
            // Removing the tab also discards its tab component, which is why listTab is installed
            // again right after the insert.
            tabbedPane.remove(4);
            tabbedPane.insertTab(MainFrame3.displayProps.getProperty("contentPanel.list"), null, currentList, null, 4);
            tabbedPane.setTabComponentAt(4, listTab);
            // validate and repaint make the swapped component appear at once, without waiting for
            // another layout pass.
            validate();
            tabbedPane.repaint();
        }
    }

    /**
     * Returns the tab component at index 4 only when that component is itself a ResultPanel; in
     * every other case, including an exception such as an index out of range, it returns
     * currentList.
     */
    public ResultPanel getListPanel() {
        try {
            if (!(tabbedPane.getTabComponentAt(4) instanceof ResultPanel)) {
                return currentList;
            }
            return (ResultPanel) tabbedPane.getTabComponentAt(4);
        } catch (Exception ex) {
            return currentList;
        }
    }

    /**
     * Passes the filter text to the result tables of the seven navigation panels; listPanel and
     * any other ResultPanel at tab 4 are not included.
     */
    public void applyFilter(String strFilter) {
        favoritesTab.resultTable.applyFilter(strFilter);
        contentTab.resultTable.applyFilter(strFilter);
        searchTab.resultTable.applyFilter(strFilter);
        publisherTab.resultTable.applyFilter(strFilter);
        registerTab.resultTable.applyFilter(strFilter);
        bulletinTab.resultTable.applyFilter(strFilter);
        ePressTab.resultTable.applyFilter(strFilter);
    }

    /**
     * Each navigation table is reset with false as its second argument.
     */
    public void resetFilter(String strFilterEmpty, boolean firstTime) {

        favoritesTab.resultTable.resetFilter(strFilterEmpty, false);
        contentTab.resultTable.resetFilter(strFilterEmpty, false);
        searchTab.resultTable.resetFilter(strFilterEmpty, false);
        publisherTab.resultTable.resetFilter(strFilterEmpty, false);
        registerTab.resultTable.resetFilter(strFilterEmpty, false);
        bulletinTab.resultTable.resetFilter(strFilterEmpty, false);
        ePressTab.resultTable.resetFilter(strFilterEmpty, false);
    }

    /**
     * Sets the same pair of titles on all seven navigation result tables.
     */
    public void setTitles(String title1, String title2) {
        favoritesTab.resultTable.setTitles(title1, title2);
        contentTab.resultTable.setTitles(title1, title2);
        searchTab.resultTable.setTitles(title1, title2);
        publisherTab.resultTable.setTitles(title1, title2);
        registerTab.resultTable.setTitles(title1, title2);
        bulletinTab.resultTable.setTitles(title1, title2);
        ePressTab.resultTable.setTitles(title1, title2);
    }

    public void setCurrentFilter(String strCurrentFilter) {
        favoritesTab.resultTable.setCurrentFilter(strCurrentFilter);
        contentTab.resultTable.setCurrentFilter(strCurrentFilter);
        searchTab.resultTable.setCurrentFilter(strCurrentFilter);
        publisherTab.resultTable.setCurrentFilter(strCurrentFilter);
        registerTab.resultTable.setCurrentFilter(strCurrentFilter);
        bulletinTab.resultTable.setCurrentFilter(strCurrentFilter);
        ePressTab.resultTable.setCurrentFilter(strCurrentFilter);
    }

    /**
     * Clears filters on the same seven tables that applyFilter reaches.
     */
    public void clearFilters() {
        favoritesTab.resultTable.clearFilters();
        contentTab.resultTable.clearFilters();
        searchTab.resultTable.clearFilters();
        publisherTab.resultTable.clearFilters();
        registerTab.resultTable.clearFilters();
        bulletinTab.resultTable.clearFilters();
        ePressTab.resultTable.clearFilters();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Rebuilds everything that depends on size: split dividers in each tab, the navigation panel
     * size and its side buttons, the divider of the active list, and the column widths of every
     * result table.
     */
    public void componentResized(ComponentEvent e) {

        documentPanel.restoreDividers();
        relationPanel.resetDividerLocation();
        referencePanel.refreshLayout();
        mainWindow.navigationPanel.revalidateLayout();
        mainWindow.navigationPanel.relationsTab.relayout();
        getListPanel().adjustDivider();

        // Each table's column width follows the preferred width of its panel's view, so columns
        // track the new panel size.
        listPanel.resultTable.setColumnWidth(listPanel.noteArea.getPreferredSize().width);
        favoritesTab.resultTable.setColumnWidth(favoritesTab.noteArea.getPreferredSize().width);
        contentTab.resultTable.setColumnWidth(contentTab.noteArea.getPreferredSize().width);
        searchTab.resultTable.setColumnWidth(searchTab.noteArea.getPreferredSize().width);
        publisherTab.resultTable.setColumnWidth(publisherTab.noteArea.getPreferredSize().width);
        registerTab.resultTable.setColumnWidth(registerTab.noteArea.getPreferredSize().width);
        bulletinTab.resultTable.setColumnWidth(bulletinTab.noteArea.getPreferredSize().width);
        ePressTab.resultTable.setColumnWidth(ePressTab.noteArea.getPreferredSize().width);

        // The tab refresh is queued with invokeLater so it runs after the current resize and
        // layout events have been handled.
        SwingUtilities.invokeLater(new TabRefreshTask(this));

        // Scrolls to the anchor again only for a loaded document: the path must be non-blank and
        // not end in htm or html, the type must not be 2000, and the document type's mnemonic must
        // share a bit with the filter's superMask (for example mnemonic 4 and mask 6 give 4, which
        // is above 0).
        if (mainWindow.contentPanel.currentDocument != null
                && !mainWindow.contentPanel.currentDocument.getPath().trim().equals("")
                && !mainWindow.contentPanel.currentDocument.getPath().endsWith("htm")
                && !mainWindow.contentPanel.currentDocument.getPath().endsWith("html")
                && mainWindow.contentPanel.currentDocument.getTypeId() != 2000
                && (mainWindow.contentPanel.currentDocument.getDocumentType().getPonder()
                & DocumentFilter.getInstance().superMask) > 0) {
            mainWindow.contentPanel.documentPanel.scrollToAnchor(
                    mainWindow.contentPanel.currentDocument.getPath());
        }
    }

    public void componentShown(ComponentEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    // Records the selected tab and the shown documents in the action history
    public void mousePressed(MouseEvent e) {
        // The node chain is ProgressBinding, then DelayedTask, then an optional ChildLoadJob
        // attached to the node after the ProgressBinding.
        ChainNode action;

        if (e.getComponent() instanceof JTabbedPane) {
            // Index 5 is the extra tab added by registerRelations; pressing it is not recorded in
            // history.
            if ((JPanel) tabbedPane.getSelectedComponent() != null &&
                    tabbedPane.getSelectedIndex() != 5) {

                logger.debug("MousePressed :: "
                        + (JPanel) tabbedPane.getSelectedComponent() + " --  "
                        + currentDocument);
                action = new ProgressBinding((JPanel) tabbedPane.getSelectedComponent(), 500);
                action.append(new DelayedTask(currentDocument, 500));
                // Related document id 0 means none, so the relation node is added only when a
                // related document is showing.
                if (relatedDocument.getId() != 0) {
                    action.getNext().append(new ChildLoadJob(relatedDocument,
                            500));
                }
                TaskQueue.getInstance().addAction(action);
            }
        }

        // Both toolbar states are updated on every press, even one outside the tab strip, from the
        // history's canGoBack and canGoForward.
        toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
        toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Handles a change of selected tab; every case uses the indices from the constructor. Both
     * debug lines dereference currentDocument, so initialize must already have run.
     */
    final void onTabSelected() {
        logger.debug("currentShowingDoc: " + currentDocument.getId());
        logger.debug("relatedShowingDoc: " + relatedDocument.getId());
        int index = tabbedPane.getSelectedIndex();
        switch (index) {
            case 0:
                toolBar.updateRadioSelection();
                toolBar.resetSelectionState();
                // In mode 3 the related document from the side buttons is not synced into tab 0.
                if (getMode() != 3) {
                    syncCurrentDocument();
                }
                toolBar.refreshPasteState();
                mainWindow.navigationPanel.setBottomVisible(true);
                // Navigation tab 6 is enabled only for some documents (registerRelations disables
                // it), so the side buttons are refreshed only while it is usable; each case below
                // repeats this check.
                if (mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
                    mainWindow.navigationPanel.relationsTab.updateContent();
                }
                searchBar.setCopyEnabled(true);
                searchBar.setPrintEnabled(true);
                break;

            case 1:
                toolBar.resetViewState();
                toolBar.resetSelectionState();

                // The history tab shows lastDocument; back navigation is disabled on every tab
                // except 0.
                showHistoryTab();

                mainWindow.navigationPanel.setBottomVisible(false);
                if (mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
                    mainWindow.navigationPanel.relationsTab.updateContent();
                }
                break;

            case 2:
                toolBar.updateRadioSelection();
                toolBar.resetSelectionState();
                // showRelationsTab may switch back to tab 0 when the current document cannot be
                // loaded; the related document is shown only when subMode is not 3.
                showRelationsTab();

                if (getSubMode() != '\003') {
                    showRelatedDocument();
                }
                toolBar.resetEditState();

                mainWindow.navigationPanel.setBottomVisible(false);
                if (mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
                    mainWindow.navigationPanel.relationsTab.updateContent();
                }
                break;

            case 3:
                toolBar.updateRadioSelection();
                toolBar.resetSelectionState();
                // showRelatedAbout shows the related document only when its type is 5000; altMode
                // 3 skips it.
                showReferenceTab();

                if (getAltMode() != '\003') {
                    showRelatedAbout();
                }
                toolBar.resetEditState();

                mainWindow.navigationPanel.setBottomVisible(false);
                if (mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
                    mainWindow.navigationPanel.relationsTab.updateContent();
                }
                break;

            case 4:
                // Only the default list is refreshed here; another ResultPanel placed at tab 4 is
                // left as it is.
                if (getListPanel() == listPanel) {
                    listPanel.reset();
                }

                toolBar.updateItemSelectionState();

                mainWindow.navigationPanel.setBottomVisible(false);
                if (mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
                    mainWindow.navigationPanel.relationsTab.updateContent();
                }
                break;

            case 5:
                // switchDocId is loaded first and staticDocId second, so when both are nonzero the
                // staticDocId document is opened; with both 0 nothing happens.
                Document2 doc = null;
                if (switchDocId != 0) {
                    doc = DocumentFactory.loadById(switchDocId);
                }
                if (staticDocId != 0) {
                    doc = DocumentFactory.loadById(staticDocId);
                }
                if (doc != null) {
                    // Opens into tab 0 without logging; updateTree true adds the document to the
                    // favorites tree.
                    openDocument(doc, 0, true, false, true);
                    // Keeps the list selection and sets next and previous for it if the selected
                    // row's item index equals the opened id; for example row 3 holding item 42
                    // stays selected when document 42 opens, otherwise updateNavigationButtons(-1)
                    // disables next and previous and refreshes the count.
                    if (this.getListPanel().resultTable.getSelectedRow() != -1 && this.getListPanel().resultTable.rows.get(this.getListPanel().resultTable.getSelectedRow()).getIndex() == doc.getId()) {
                        this.getListPanel().resultTable.updateNavigationButtons(this.getListPanel().resultTable.getSelectedRow());
                    } else {
                        this.getListPanel().resultTable.updateNavigationButtons(-1);
                    }
                }
                break;
        }
    }

    /**
     * Tab 4 has no HTML view of its own, so it returns tab 0's active page. Index 5 or no
     * selection (-1) returns null.
     */
    public HtmlBrowser getSelectedDocumentView() {

        int tabIndex = tabbedPane.getSelectedIndex();

        switch (tabIndex) {
            case 0:
            case 4:
                return documentPanel.getActivePage();
            case 1:
                return historyPanel.getActiveDocument();
            case 2:
                return relationPanel.getActiveDocument();
            case 3:
                return referencePanel.getActiveDocumentView();
        }

        return null;
    }

    /**
     * Tabs 2 and 4 report the document pane's current document, tab 1 reports the history item,
     * and tab 3 or any other index gives null.
     */
    public Document2 getSelectedDocument() {
        int tabIndex = tabbedPane.getSelectedIndex();

        switch (tabIndex) {
            case 0:
            case 2:
            case 4:
                return documentPanel.getCurrentDocument();
            case 1:
                return historyPanel.getActiveItem();
        }

        return null;
    }

    /**
     * Makes the given document the related one and shows it in whichever of tabs 0, 2 or 3 is
     * active, after recording the step in the action history.
     */
    public void selectDocument(Document2 document) {
        // Both ids must be 0 to clear: document id 0 with currentDocument id 0 clears every
        // right-hand pane, while document id 0 with a current id of 5 takes the else branch.
        if (document.getId() == 0 && currentDocument.getId() == document.getId()) {
            relatedDocument = new Document2();
            documentPanel.clearRelated();
            relationPanel.hideDocument();
            referencePanel.hideRightPane();
        } else {
            // The history node records the new related document together with the list, its
            // selection, the current document and the active tab, so going back can restore all of
            // them.
            ChainNode action = new ChildLoadJob(document, 500);
            action.append(new LoadTask(500, getListPanel()));
            action.append(new FocusTask(getListPanel(), 500));
            action.append(new DelayedTask(currentDocument, 500));
            action.append(new ProgressBinding((JPanel) tabbedPane.getSelectedComponent(), 500));

            TaskQueue actionManager = TaskQueue.getInstance();
            actionManager.addAction(action);

            if (documentPanel.relatedDocPane != null) {
                // Selecting the document that is already related only scrolls tab 0's viewer to
                // its path and returns; the history entry added above is kept.
                if (relatedDocument.getId() == document.getId()) {
                    documentPanel.openAnchorInViewer(document.getFullPath());
                    return;
                }
            }

            // The favorites tree gets the document with 1 as its second argument; openDocument
            // passes 0 for main documents.
            favoritesTab.tree.addRecentDocument(document, 1);
            toolBar.setSearchMenuEnabled(true);

            relatedDocument = document;
            // pendingDocument is set to the same object as relatedDocument.
            pendingDocument = relatedDocument;
            // Only the active tab is updated, and only when its right pane does not already hold
            // this id and the mode for that tab is not 3.
            if (tabbedPane.getSelectedComponent().equals(documentPanel) &&
                    documentPanel.relatedDocPane.getCurrentDocument().getId() != relatedDocument.getId() &&
                    getMode() != 3) {
                documentPanel.setRelatedDocument2(relatedDocument);
                // Id 10003 is set as the related document but its path is not opened as an anchor.
                if (document.getId() != 10003) {
                    documentPanel.openAnchorInViewer(document.getFullPath());
                }
            } else if (tabbedPane.getSelectedComponent().equals(referencePanel) &&
                    referencePanel.rightPane.getCurrentDocument() != relatedDocument.getId() &&
                    getAltMode() != 3) {
                referencePanel.showDocument(relatedDocument);
            } else if (tabbedPane.getSelectedComponent().equals(relationPanel) &&
                    relationPanel.rightPane.getCurrentDocument() != relatedDocument.getId() &&
                    getSubMode() != 3) {
                relationPanel.showDocument(relatedDocument);
            } else if (tabbedPane.getSelectedComponent().equals(historyPanel)) {
                showHistoryTab();
            }

        }
    }

    /**
     * The left pane is loaded only when it holds a different id than currentDocument, because the
     * && skips loadDocument otherwise. If that load fails, tab 2 is disabled and tab 0 selected
     * instead.
     */
    public void showRelationsTab() {
        if ((relationPanel.leftPane.getCurrentDocument() != currentDocument.getId()) &&
                !relationPanel.loadDocument(currentDocument)) {
            setAboutEnabled(false);
            tabbedPane.setSelectedIndex(0);
        } else {
            // Order of checks: subMode 3 hides the right pane, a right pane that already holds the
            // related id just gets focus, id 0 hides it, and otherwise the related document is
            // shown after focus is requested.
            if (getSubMode() == '\003') {
                relationPanel.hideDocument();
                relationPanel.getActiveDocument().requestFocus();
            } else if (relationPanel.rightPane.getCurrentDocument() == relatedDocument.getId()) {
                relationPanel.getActiveDocument().requestFocus();
            } else if (relatedDocument.getId() == 0) {
                relationPanel.hideDocument();
                relationPanel.getActiveDocument().requestFocus();
            } else {
                relationPanel.getActiveDocument().requestFocus();
                relationPanel.showDocument(relatedDocument);
            }
        }
    }

    /**
     * Same pattern as showRelationsTab for tab 3, using loadLeftDocument, altMode and
     * setAboutActEnabled.
     */
    public void showReferenceTab() {
        if ((referencePanel.leftPane.getCurrentDocument() != currentDocument.getId()) &&
                !referencePanel.loadLeftDocument(currentDocument)) {
            setAboutActEnabled(false);
            tabbedPane.setSelectedIndex(0);
        } else {
            if (getAltMode() == '\003') {
                referencePanel.hideRightPane();
                referencePanel.getActiveDocumentView().requestFocus();
            } else if (referencePanel.rightPane.getCurrentDocument() == relatedDocument.getId()) {
                referencePanel.getActiveDocumentView().requestFocus();
            } else if (relatedDocument.getId() == 0) {
                referencePanel.hideRightPane();
                referencePanel.getActiveDocumentView().requestFocus();
            } else {
                referencePanel.getActiveDocumentView().requestFocus();
                referencePanel.showDocument(relatedDocument);
            }
        }
    }

    /**
     * Reloads the history view only when its left pane is missing or holds a different id than
     * lastDocument, so switching back and forth does not load it again.
     */
    public void showHistoryTab() {

        if (historyPanel.revisedPanel != null && historyPanel.revisedPanel.getCurrentDocument().getId() == lastDocument.getId()) {
            historyPanel.getActiveDocument().requestFocus();
        } else {
            historyPanel.updateDisplay(lastDocument);
            historyPanel.getActiveDocument().requestFocus();
        }
    }

    /**
     * Opens into tab 0 with the wait cursor shown. The list selection is scrolled into view unless
     * the favorites panel is the list and is showing its own list.
     */
    public void openDocumentFromButton(Document2 document, int position, boolean isSearch) {
        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        System.out.println("openDocumentFromCommandButtons");
        openDocument(document, position, true, true, isSearch);

        if (getListPanel() != favoritesTab || !favoritesTab.isListShown()) {
                getListPanel().resultTable.scrollToSelection();
        }
        // The cursor reset is queued with invokeLater so it runs after the UI work queued by
        // openDocument.
        SwingUtilities.invokeLater(new ResetCursorTask(this));
    }

    public void openDocumentInTab(Document2 document, int position) {
        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Tab 0 is selected before opening, and openDocument then selects index 0 again.
        tabbedPane.setSelectedIndex(0);
        openDocument(document, 0, true, false, true);
        getListPanel().resultTable.scrollToSelection();
        SwingUtilities.invokeLater(new DefaultCursorTask(this));
    }

    /**
     * Records a DelayedTask before opening, and queues SelectFirstTabTask to run after this
     * method.
     */
    public void openDocumentAsList(Document2 document) {
        if (document != null) {
            favoritesTab.tree.addRecentDocument(document, 1);
        }
        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        DelayedTask action = new DelayedTask(document, 500);
        TaskQueue.getInstance().addAction(action);
        SwingUtilities.invokeLater(new SelectFirstTabTask(this));

        // tabIndex -1 leaves the selected tab as it is during the open.
        openDocument(document, -1, true, false, true);
        // Same selection rule as onTabSelected case 5: next and previous are set for the selected
        // row only when its item index equals the opened document's id; otherwise -1 disables
        // both and refreshes the count.
        if (this.getListPanel().resultTable.getSelectedRow() != -1 && this.getListPanel().resultTable.rows.get(this.getListPanel().resultTable.getSelectedRow()).getIndex() == document.getId()) {
            this.getListPanel().resultTable.updateNavigationButtons(this.getListPanel().resultTable.getSelectedRow());
        } else {
            this.getListPanel().resultTable.updateNavigationButtons(-1);
        }

        SwingUtilities.invokeLater(new ResetCursorTask2(this));
    }

    /**
     * Makes document the current document, or just scrolls within it if it is already shown, then
     * updates the navigation panel, favorites tree, toolbar, search bar and the enabled state of
     * tabs 1 to 3. tabIndex below 0 keeps the selected tab.
     */
    public void openDocument(Document2 document, int tabIndex, boolean shouldScroll, boolean
            shouldLog, boolean updateTree) {
        logger.debug("Start open document");
        logger.debug(document.getPath());

        System.out.println("id" + document.getId());

        // For types other than 95000, opening a non-special document from the search list while
        // navigation history has entries calls the toolbar's openLogFile.
        if (document.getTypeId() != 95000) {
            if ((getListPanel() == searchTab) && mainWindow.navigationPanel.searchTab.searchTerms != null && mainWindow.navigationPanel.searchTab.searchTerms.size() > 0 && !isSpecialId(document.getId())) {
                mainWindow.contentPanel.toolBar.openLogFile();
            }
        }

        // Clears the pending document before the switch; selectDocument or setRelatedDocument set
        // it again.
        setPendingDocument(new Document2());
        if (tabIndex >= 0) {
            tabbedPane.setSelectedIndex(tabIndex);
        }
        // Puts relatedDocument back into tab 0's related pane when that pane holds a different id.
        if (documentPanel.relatedDocPane.getCurrentDocument().getId() != relatedDocument.getId()) {
            documentPanel.setRelatedDocument2(relatedDocument);
        }


        if (getMode() == 3) {
            documentPanel.clearRelated();
        }

        // Saves the active list's selected row unless the favorites panel is showing its own list,
        // in which case savedPosition is set to 0 and savedIndex to -1.
        if (!(getListPanel() == favoritesTab && favoritesTab.isListShown())) {
            savedRow = getListPanel().resultTable.getSelectedRow();
        } else {
            savedPosition = 0;
            savedIndex = -1;
        }

        // When the document is already in the selected pane, only the anchor scroll, the switch to
        // the side-buttons tab and the back-button state are updated, and the method returns early
        // without changing currentDocument, lastDocument or the tab states.
        if (documentPanel.selectedDocPane.getCurrentDocument().getId() == document.getId()) {
            if (currentDocument.getPath() != document.getPath()
                    && document.getTypeId() != 2000
                    && (document.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0) {
                documentPanel.scrollToAnchor(document.getFullPath());
            }
            // The side-buttons tab is selected only when it is enabled and the caller asked for
            // scrolling.
            if (mainWindow.navigationPanel.tabbedPane.isEnabledAt(6) && shouldScroll) {
                mainWindow.navigationPanel.tabbedPane.setSelectedComponent(mainWindow
                        .navigationPanel.relationsTab);
            }

            if (tabbedPane.getSelectedIndex() == 0) {
                mainWindow.navigationPanel.setBottomVisible(true);
            } else {
                mainWindow.navigationPanel.setBottomVisible(false);
            }

            return;
        }

        toolBar.setSearchMenuEnabled(false);
        // lastDocument becomes the same object, so the history tab follows each newly opened
        // document.
        this.currentDocument = document;
        lastDocument = this.currentDocument;

        // Special ids and calls with updateTree false are not added to the favorites tree.
        if (updateTree && !isSpecialId(document.getId())) {
            favoritesTab.tree.addRecentDocument(document, 0);
        }

        // Id 10003 is not loaded from a path; the statistics page is built in its place.
        if (document.getId() != 10003) {
            documentPanel.setDocument(currentDocument);
        } else {
            openDocumentAsListPage(documentPanel.selectedDocPane);
        }
        mainWindow.navigationPanel.showContent(document);

        if (tabbedPane.getSelectedIndex() == 0) {
            mainWindow.navigationPanel.setBottomVisible(true);
        } else {
            mainWindow.navigationPanel.setBottomVisible(false);
        }
        // Removes any extra tab left by the previous document and clears both extra ids before
        // registerRelations may add them again.
        resetTabs();

        mainWindow.navigationPanel.relationsTab.openRelations(document);
        // Extra tabs are registered only for type 1001000 documents that are DocumentRelation2
        // instances.
        if (document.getTypeId() == 1001000 && document instanceof DocumentRelation2) {
            registerRelations((DocumentRelation2) document);
        }

        if (document.getId() == 10003) {
            flagD = true;
        } else {
            flagD = false;
        }

        toolBar.refreshPasteState();
        documentPanel.selectedDocPane.refreshState();
        // The left panes of the relations and reference tabs are cleared, so their show methods
        // load the new current document the next time those tabs are selected.
        relationPanel.leftPane.clear();
        referencePanel.leftPane.clear();

        searchBar.setSelectionActionsEnabled(false);
        searchBar.setPrintEnabled(true);
        searchBar.setCopyEnabled(true);

        // Special ids select the navigation panel's content tab and collapse its tree, disable
        // copy, export and print, disable tabs 1 to 3, return to tab 0, restore the default list
        // panel and clear the selections of the navigation's content, publisher, ePress and
        // bilten tabs.
        if (isSpecialId(document.getId())) {
            mainWindow.navigationPanel.tabbedPane.setSelectedComponent(mainWindow.
                    navigationPanel.contentTab);
            mainWindow.navigationPanel.collapseTree();
            mainWindow.navigationPanel.setBottomVisible(true);

            documentPanel.selectedDocPane.setTitle("Izabrani dokument",
                    "Izabrani dokument");
            documentPanel.selectedDocPane.setCurrentDocument(document);
            searchBar.setCopyEnabled(false);
            toolBar.disableExportItem();
            toolBar.setPrintItemEnabled(false);
            documentPanel.removeNote();
            documentPanel.clearRelated();

            tabbedPane.setEnabledAt(1, false);
            documentDevelopTab.setEnabled(false);
            setAboutEnabled(false);
            setAboutActEnabled(false);
            tabbedPane.setSelectedIndex(0);
            setListPanel(listPanel);

            MainFrame3.getInstance().navigationPanel.contentTab.clearTreeSelection();
            MainFrame3.getInstance().navigationPanel.publisherTab.clearTreeSelection();
            MainFrame3.getInstance().navigationPanel.ePressTab.clearSelection();
            MainFrame3.getInstance().navigationPanel.biltenTab.clearTree();
        }

        // For example: a non-special type 5000 gives true, type 1001000 gives true, type 200000
        // gives false, and the cover document (special, type 2000) gives false, which matches the
        // disabling done above.
        setAboutEnabled((!isSpecialId(document.getId()) &&
                document.getTypeId() < 100000) ||
                document.getTypeId() == 1001000);
        // The reference tab is enabled only for type 5000.
        setAboutActEnabled(document.getTypeId() == 5000);

        // Scans the joined documents for type 107000; if several match, the last one's id is
        // kept, and -1 means none was found.
        int developId = -1;

        for (Iterator<Document2> iter = (Iterator<Document2>) document
                .getJoinedDocuments().iterator(); iter.hasNext();) {
            Document2 object = iter.next();
            switch (object.getTypeId()) {
                case 107000:
                    developId = object.getId();
                    break;
            }
        }

        // For non-special documents, tab 1 is enabled only when a type-107000 extension exists. If
        // tab 1 is showing and none exists, SelectTabTask is queued before the tab is disabled.
        if (! isSpecialId(document.getId())) {
            if (developId == -1) {
                if (tabbedPane.getSelectedIndex() == 1) {
                    SwingUtilities.invokeLater(new SelectTabTask(this));
                }

                tabbedPane.setEnabledAt(1, false);
                documentDevelopTab.setEnabled(false);
            } else {
                tabbedPane.setEnabledAt(1, true);
                documentDevelopTab.setEnabled(true);
            }
        }
        logger.debug("End openDocument");
    }

    /**
     * Builds the statistics page from database counts, writes it in UTF-8 to HtmlBrowser.INFO_PAGE
     * and loads it through a file location. The parameter named documentPanel hides the field, so
     * the browser and title calls act on the passed pane (openDocument passes selectedDocPane).
     */
    public void openDocumentAsListPage(DocumentPanel3 documentPanel) {
        DocumentQueries dao = new DocumentQueries();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // This local variable hides the tabTitle field, which this method never changes.
            String tabTitle = "Izabrani dokument";

            // The first date shown is the packet counter's date; the second is the license "Date"
            // setting, or that same packet date when the setting is null or empty.
            Date today = AppSupport.packetCounter.getPackageDate();
            String upDate = LicenseManager.getInstance().getSetting("Date");
            if (upDate == null || upDate.isEmpty()) {
                upDate = sdf.format(today);
            }

            int numAct = dao.countActs();
            int numAct4 = dao.countActiveActVersions();
            // Each row of the result maps a document type id (column 1) to its count (column 2); a
            // row that fails to read is logged and skipped.
            ResultSet rs = dao.getDocumentCountsByType();

            Map<Integer, Integer> documentMap = new HashMap<Integer, Integer>();
            while (rs.next()) {
                try {
                    documentMap.put(new Integer(rs.getInt(1)), new Integer(rs.getInt(2)));
                } catch (Exception e) {
                    logger.debug("Doc number Map Exception");
                }
            }

            // Every count falls back to 0 when its type is absent from the map.
            int numMinAct = documentMap.get(new Integer(5000)) == null ? 0 : (Integer)documentMap.get(new Integer(5000));
            int numExtAct = documentMap.get(new Integer(10000)) == null ? 0 : (Integer)documentMap.get(new Integer(10000));
            int numTaxAct = documentMap.get(new Integer(12000)) == null ? 0 : (Integer)documentMap.get(new Integer(12000));
            int numCase = documentMap.get(new Integer(15000)) == null ? 0 : (Integer) documentMap.get(new Integer(15000));
            int numExtCase = documentMap.get(new Integer(20000)) == null ? 0 : (Integer) documentMap.get(new Integer(20000));
            int numModel = documentMap.get(new Integer(25000)) == null ? 0 : (Integer) documentMap.get(new Integer(25000));
            int numEuLaw = documentMap.get(new Integer(30000)) == null ? 0 : (Integer) documentMap.get(new Integer(30000));
            int numBT = documentMap.get(new Integer(35000)) == null ? 0 : (Integer) documentMap.get(new Integer(35000));

            int numEPressNews = documentMap.get(new Integer(40000)) == null ? 0 : (Integer)documentMap.get(new Integer(40000));
            int numEPressComments = documentMap.get(new Integer(45000)) == null ? 0 : (Integer)documentMap.get(new Integer(45000));
            int numEPressQuestions = documentMap.get(new Integer(50000)) == null ? 0 : (Integer)documentMap.get(new Integer(50000));
            int numUsiComments = documentMap.get(new Integer(51000)) == null ? 0 : (Integer)documentMap.get(new Integer(51000));
            int numUsiQuestions = documentMap.get(new Integer(52000)) == null ? 0 : (Integer)documentMap.get(new Integer(52000));
            int numInfo = documentMap.get(new Integer(37000)) == null ? 0 : (Integer)documentMap.get(new Integer(37000));
            int numPiComments = documentMap.get(new Integer(38000)) == null ? 0 : (Integer)documentMap.get(new Integer(38000));
            int numPiQuestions = documentMap.get(new Integer(39000)) == null ? 0 : (Integer)documentMap.get(new Integer(39000));
            int numBiComments = documentMap.get(new Integer(60000)) == null ? 0 : (Integer)documentMap.get(new Integer(60000));
            int numBiQuestions = documentMap.get(new Integer(65000)) == null ? 0 : (Integer)documentMap.get(new Integer(65000));
            int numPirComments = documentMap.get(new Integer(75000)) == null ? 0 : (Integer)documentMap.get(new Integer(75000));
            int numPirQuestions = documentMap.get(new Integer(80000)) == null ? 0 : (Integer)documentMap.get(new Integer(80000));
            int numCiComments = documentMap.get(new Integer(85000)) == null ? 0 : (Integer)documentMap.get(new Integer(85000));
            int numCiQuestions = documentMap.get(new Integer(86000)) == null ? 0 : (Integer)documentMap.get(new Integer(86000));
            int numFmiComments = documentMap.get(new Integer(90000)) == null ? 0 : (Integer)documentMap.get(new Integer(90000));
            int numFmiQuestions = documentMap.get(new Integer(91000)) == null ? 0 : (Integer)documentMap.get(new Integer(91000));
            int numInspComments = documentMap.get(new Integer(92500)) == null ? 0 : (Integer)documentMap.get(new Integer(92500));
            int numInspQuestions = documentMap.get(new Integer(93000)) == null ? 0 : (Integer)documentMap.get(new Integer(93000));

            // Both counts use the same first argument with different second arguments, 2 and 44;
            // the page lists their sum and then each value.
            int numAftn = dao.countAuxDocuments(1001000, 2);

            int numBhrts = dao.countAuxDocuments(1001000, 44);
            int numObrasci = documentMap.get(new Integer(95000)) == null ? 0 : (Integer)documentMap.get(new Integer(95000));


            // The three relation counts are added for the total-relations row. The historical row
            // is not part of that total; it is numMinAct minus numAct, so 1200 versions and 1000
            // acts show 200.
            int relNonZeroNum = dao.countNonZeroDestinationActParts();
            int relNumOth = dao.countRelationActParts();
            int relNumH = dao.countRelationHierarchy();

            StringBuilder sb = new StringBuilder();

            // The page is one chained builder. Each statistic row has three cells: label,
            // right-aligned bold count and an empty spacer; a parent row shows its comments plus
            // its questions (30 + 12 gives 42) and is followed by one indented row for each part.
            // The total row adds the per-type counts, including both text-source counts.
            sb.append("<HTML><HEAD><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">")
                .append("<script language=JavaScript src='")
                .append(RepositoryManager.getRepositoryPath() + "/Old/primer.js")
                .append("'></script>")
                .append("<style type=\"text/css\">")
                .append("<!--")
                .append("table { font-size: 100%; }")
                .append("-->")
                .append("</style>")
                .append("</HEAD>")
                .append("<BODY style=\"font-family : arial, helvetica; font-size:10pt\">")
                .append("<TABLE bgcolor='#6495ED' width='100%' border='0'>")
                .append("<TR><TD align='center'>")
                .append("<H2>INFORMACIJE O ZBIRCI DOKUMENATA PRIMER BAZA</H2>")
                .append("</TD></TR>")
                .append("<TR><TD align='center'>")
                .append("<H2>").append(sdf.format(new Date())).append("</H2>")
                .append("</TD></TR>")
                .append("</TABLE><BR>")
                .append("<TABLE cellspacing=\"2\" width='10%' border='0' >")
                // Statistika propisa
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj propisa: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numAct).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
                .append("  <TR>")
                .append("   <TD nowrap><P >Broj važećih propisa: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numAct4).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp;</P></TD>")
                .append("    <TD nowrap><P ><B>&nbsp;</B></P></TD>")
                .append("    <TD nowrap><P ><B>&nbsp;</B></P></TD>")
                .append("  </TR>")

// Broj verzija propisa
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj verzija propisa: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numMinAct).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj sluzbenih misljenja
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj službenih mišljenja: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numExtAct).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj objasnenja Uprave carina
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj objašnjenja Uprave carina: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numTaxAct).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj sudskih praksi
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj sudskih praksi: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numCase).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj stranih sudskih praksi
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj stranih sudskih praksi: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numExtCase).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj Modela
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj modela: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numModel).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata evropskog zakon.
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata Evropskog zakonodavstva i drugih stranih prava: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numEuLaw).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata carinske tarife
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata Carinske tarife: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numBT).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata casopisa Info
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Primer Info: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numInfo).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj vesti - Info
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj vesti - Primer Info: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numInfo).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata casopisa Pravni Instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Pravni instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numPiComments + numPiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj stručnih komentara - Pravni Instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Pravni instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numPiComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - Pravni Instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Pravni instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numPiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata – casopis e-Press
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa e-Press: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numEPressNews + numEPressComments + numEPressQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj vesti - e-Press
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj vesti - e-Press: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numEPressNews).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj stručnih komentara - e-Press
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - e-Press: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numEPressComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - e-Press
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - e-Press: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numEPressQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")


// Broj dokumenata casopisa Ustavno-sudski instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Ustavno-sudski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numUsiComments + numUsiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj stručnih komentara - Ustavno-sudski instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Ustavno-sudski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numUsiComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - Ustavno-sudski instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Ustavno-sudski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numUsiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata – casopis Buzetski instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Budžetski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numBiComments + numBiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj stručnih komentara - Budzetski instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Budžetski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numBiComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - Budzetski instruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Budžetski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numBiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")


// Broj dokumenata – casopis PoreskoRacun
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Poresko-računovodstveni instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numPirComments + numPirQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj stručnih komentara - PoreskoRacun
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Poresko-računovodstveni instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numPirComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - PoreskoRacun
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Poresko-računovodstveni instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numPirQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")




// Broj dokumenata – casopis CarinskiIntruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Carinski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numCiComments + numCiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj stručnih komentara - CarinskiIntruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Carinski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numCiComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - CarinskiIntruktor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Carinski instruktor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numCiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")




// Broj dokumenata – casopis Instruktor za finansijsko trziste
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Instruktor za finansijsko tržište: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numFmiComments + numFmiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj stručnih komentara - Instruktor za finansijsko trziste
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Instruktor za finansijsko tržište: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numFmiComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - Instruktor za finansijsko trziste
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Instruktor za finansijsko tržište: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numFmiQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")



// Broj dokumenata – casopis Inspektor
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata časopisa Inspektor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numInspComments + numInspQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj stručnih komentara - Inspektor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj stručnih komentara - Inspektor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numInspComments).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj pitanja i odgovora - Inspektor
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj pitanja i odgovora - Inspektor: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numInspQuestions).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")



//Broj dokumenata Obrasci
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata Obrasci: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numObrasci).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")


// Broj dokumenata izvornog teksta
                .append("  <TR>")
                .append("    <TD nowrap><P > Broj izvornih tekstova: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numAftn + numBhrts).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata na nivou Republike
                .append("  <TR>")
                .append("    <TD nowrap><P > &nbsp&nbsp&nbsp Nivoa Republike Srbije: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numAftn).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata na opstinskom nivou
                .append("  <TR>")
                .append("    <TD nowrap><P > &nbsp&nbsp&nbsp Opštinskog nivoa: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numBhrts).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Line and Ukupno broj dokumenata
                .append("  <TR>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("    <TD nowrap><HR noshade></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
                .append("  <TR>")
                .append("    <TD nowrap><P >Ukupan broj dokumenata: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numMinAct + numExtAct + numTaxAct + numCase +
                numExtCase + numModel + numEuLaw + numBT + numInfo + numEPressNews + numEPressComments +
                numEPressQuestions + numUsiComments + numUsiQuestions + numBiComments + numBiQuestions +
                numPirComments + numPirQuestions + numPiComments + numPiQuestions + numCiComments + numCiQuestions +
                numFmiComments + numFmiQuestions + numInspComments + numInspQuestions + numObrasci + numAftn +
                numBhrts).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Line 2
                .append("  <TR><TD colspan=\"3\"><HR noshade></TD></TR>")

                .append("  <TR>")
                .append("    <TD nowrap><P >Ukupan broj relacija između dokumenata: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(relNonZeroNum + relNumOth +
                relNumH).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj hijerarhijskih
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj hijerarhijskih relacija: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(relNumH).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj istorijskih
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj istorijskih relacija: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(numMinAct - numAct).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj ostalih
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj ostalih relacija: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(relNumOth).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj relacija prema clanovima
                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp&nbsp&nbsp&nbsp Broj relacija prema članovima: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(relNonZeroNum).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Line 3
                .append("  <TR><TD colspan=\"3\"><HR noshade></TD></TR>")

// Broj komentara urednika
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj komentara urednika: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(dao.countDocumentsWithComment()).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj komentara korisnika
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj komentara korisnika: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(dao.countUserComments()).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj lista u stablu korisnika.
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj lista u stablu Moje liste: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(dao.countMyListsForUser()).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Broj redakcijskih lista u stablu korisnika.
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj redakcijskih lista u stablu Moje liste: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(dao.countMyListsWithoutUser()).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")

// Broj dokumenata u stablu korisnika.
                .append("  <TR>")
                .append("    <TD nowrap><P >Broj dokumenata u stablu Moje liste: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(dao.countUserDocumentLists()).append("</B></P></TD>")
                .append("    <TD nowrap>&nbsp;</TD>")
                .append("  </TR>")
// Line 4
                .append("  <TR><TD colspan=\"3\"><HR noshade></TD></TR>")

                .append("  <TR>")
                .append("    <TD nowrap><P >Poslednja verzija podataka: </P></TD>")
                .append("    <TD nowrap><P align='right'><B>formirana: </B></P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(sdf.format(today)).append("</B></P></TD>")
                .append("  </TR>")

                .append("  <TR>")
                .append("    <TD nowrap><P >&nbsp;</P></TD>")
                .append("    <TD nowrap><P align='right'><B>ažurirana: </B></P></TD>")
                .append("    <TD nowrap><P align='right'><B>").append(upDate).append("</B></P></TD>")
                .append("  </TR>")
                .append("</TABLE>")

                // Line 5
                .append("<HR noshade><table border='0'>")

                // Latest bulletin and gazettes
                .append("  <TR>")
                .append("    <TD nowrap><P ><B> Zaključno sa glasilima i biltenima: </B></P></TD>")
                .append("    <TD nowrap><P ><B>&nbsp; </B></P></TD>")
                .append("    <TD nowrap><P align='right'><B>Broj: </B></P></TD>")
                .append("    <TD nowrap><P align='right'><B>&nbsp;&nbsp;&nbsp;&nbsp;Objavljen: </B></P></TD>")
                .append("</TR>");

            // One row per publisher result: null name, number or date become empty strings, and a
            // non-null SQL date is formatted with the same dd/MM/yyyy pattern as the header.
            ResultSet gazetteRS = dao.getLatestPublisherByType();
            while (gazetteRS.next()) {
                String name, number, date;
                if (gazetteRS.getString("Name") != null) name = gazetteRS.getString("Name");
                else name = "";

                if (gazetteRS.getString("Number") != null) number = gazetteRS.getString("Number");
                else number = "";

                if (gazetteRS.getDate("Date") != null) date = sdf.format(new Date(gazetteRS.getDate("Date").getTime()));
                else date = "";

                sb
                        .append("  <TR>")
                        .append("<TD nowrap>&nbsp</TD>")
                        .append("    <TD nowrap >").append(name).append("</TD>")
                        .append("    <TD nowrap align='right'>").append(number).append("</TD>")
                        .append("    <TD nowrap align='right'>").append(date).append("</TD>")
                        .append("  </TR>");
            }
            // Closes the publisher table and the document only after every row has been added.
            sb.append("</table>")
                .append("</BODY></HTML>");
            String htmlText = sb.toString();
            // The full generated HTML is written to the debug log.
            logger.debug("INFO :: " + htmlText);

            // Any write or encoding failure is printed and skipped, so the title and find index
            // below are still set.
            try {
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new
                        FileOutputStream(HtmlBrowser.INFO_PAGE), "utf-8"));
                out.write(htmlText);
                out.close();

                String location = HtmlBrowser.INFO_PAGE;
                if (!location.startsWith("file")) {
                    location = "file://" + location;
                }
                documentPanel.browser.setPage(location);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            documentPanel.setTitle(tabTitle, tabTitle);
            // Resets the browser's find position to 0 for the new page.
            documentPanel.browser.setFindIndex(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The query object is closed whether or not the page was built.
            dao.close();
        }
    }

    /**
     * Row saved by openDocument or setCurrentDocument; it is not updated while the favorites list
     * is shown.
     */
    public int getSavedRow() {
        return savedRow;
    }

    /**
     * Set only to 0 when the favorites list is showing at the time of a document change.
     */
    public int getSavedPosition() {
        return savedPosition;
    }

    public Document2 getCurrentDocument() {
        return currentDocument;
    }

    /**
     * Applies the same row-saving rule as openDocument but changes only the field, with no UI
     * update, tree entry or history entry.
     */
    public void setCurrentDocument(Document2 currentDocument) {
        logger.debug(currentDocument.getPath());
        if (!(getListPanel() == favoritesTab && favoritesTab.isListShown())) {
            savedRow = getListPanel().resultTable.getSelectedRow();
        } else {
            savedPosition = 0;
            savedIndex = -1;
        }

        this.currentDocument = currentDocument;
    }

    public Document2 getRelatedDocument() {
        return relatedDocument;
    }

    /**
     * Only a nonzero id moves pendingDocument, so clearing the related document with an empty one
     * keeps the previous pending value.
     */
    public void setRelatedDocument(Document2 relatedDocument) {
        if (relatedDocument.getId() != 0) {
            pendingDocument = relatedDocument;
        }
        this.relatedDocument = relatedDocument;
    }

    public void setPendingDocument(Document2 pendingDocument) {
        this.pendingDocument = pendingDocument;
    }

    /**
     * pendingDocument becomes the same object as relatedDocument, whatever its id.
     */
    public void syncPendingDocument() {
        pendingDocument = relatedDocument;
    }

    public Document2 getPendingDocument() {
        return pendingDocument;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getAltMode() {
        return altMode;
    }

    public void setAltMode(int altMode) {
        this.altMode = altMode;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    /**
     * When a related document exists and the side buttons point at a document of type "Document"
     * whose selected text contains the given label, a type-5000 document is built for that id and
     * becomes the related one.
     */
    public void syncCurrentDocument() {

        Document2 newDocument;
        int documentId = mainWindow.navigationPanel.relationsTab.getSelectedId();
        if (relatedDocument.getId() != 0) {
            if (documentId != 0) {
                if (mainWindow.navigationPanel.relationsTab.getCurrentTab() == "Document") {
                    if (mainWindow.navigationPanel.relationsTab.getSelectedNode().toString().contains("Član ")) {
                        newDocument = DocumentFactory.createByType(documentId, 5000);
                        String anchor = mainWindow.navigationPanel.relationsTab.getAnchorUrl();
                        // A value starting with # is appended to the built path; any other value
                        // replaces the path entirely.
                        if (anchor.startsWith("#")) {
                            newDocument.setPath(newDocument.getPath() + anchor);
                            setRelatedDocument(newDocument);
                            documentPanel.openAnchorInViewer(newDocument.getFullPath());
                        } else {
                            newDocument.setPath(anchor);
                            setRelatedDocument(newDocument);
                            documentPanel.openAnchorInViewer(anchor);
                        }
                    }
                }
            }
        }

        // Always runs, so tab 0's related pane ends with relatedDocument whether or not it was
        // replaced above.
        documentPanel.setRelatedDocument2(relatedDocument);
    }

    public void showRelatedDocument() {
        relationPanel.showDocument(relatedDocument);
    }

    /**
     * Documents of any type other than 5000 are never shown in the reference tab's right pane.
     */
    public void showRelatedAbout() {
        if (relatedDocument.getTypeId() == 5000) {
            referencePanel.showDocument(relatedDocument);
        }
    }

    public void setLastDocument(Document2 lastDocument) {
        this.lastDocument = lastDocument;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    /**
     * The four fixed ids handled specially: 10000 is the cover set in initialize and 10003 is the
     * generated statistics page; all four skip the favorites tree and disable tabs 1 to 3.
     */
    public boolean isSpecialId(int id) {
        return (id == 10000 || id == 10001 || id == 10002 || id == 10003);
    }

    /**
     * Passes opacity down to every child panel. The null checks are needed because Swing can call
     * this override from the JPanel constructor, before any field here has been assigned.
     */
    @Override
    public void setOpaque(boolean isOpaque) {
        if (searchBar != null) {
            searchBar.setOpaque(isOpaque);
        }
        if (tabbedPane != null) {
            tabbedPane.setOpaque(isOpaque);
        }
        if (documentPanel != null) {
            documentPanel.setOpaque(isOpaque);
        }
        if (relationPanel != null) {
            relationPanel.setOpaque(isOpaque);
        }
        if (referencePanel != null) {
            referencePanel.setOpaque(isOpaque);
        }
        if (wrapperPanel != null) {
            wrapperPanel.setOpaque(isOpaque);
        }
        if (contentTab != null) {
            contentTab.setOpaque(isOpaque);
        }
        if (publisherTab != null) {
            publisherTab.setOpaque(isOpaque);
        }
        if (registerTab != null) {
            registerTab.setOpaque(isOpaque);
        }
        if (bulletinTab != null) {
            bulletinTab.setOpaque(isOpaque);
        }
        if (favoritesTab != null) {
            favoritesTab.setOpaque(isOpaque);
        }
        if (ePressTab != null) {
            ePressTab.setOpaque(isOpaque);
        }
        if (searchTab != null) {
            searchTab.setOpaque(isOpaque);
        }
        if (listPanel != null) {
            listPanel.setOpaque(isOpaque);
        }
        if (currentList != null) {
            currentList.setOpaque(isOpaque);
        }
        if (historyPanel != null) {
            historyPanel.setOpaque(isOpaque);
        }
        super.setOpaque(isOpaque);
    }

    /**
     * For a relation document, disables navigation tab 6 and the relation button, clears the
     * relations view, and adds at most one extra tab at index 5 depending on two queries.
     */
    private void registerRelations(DocumentRelation2 document) {
        logger.debug("Register relations: " + document.getTitle());
        // Navigation is turned off around the changes to the navigation tab and button, then
        // turned back on.
        mainWindow.navigationPanel.setFilterEnabled(false);
        mainWindow.navigationPanel.tabbedPane.setEnabledAt(6, false);
        mainWindow.navigationPanel.relationsTabLabel.setEnabled(false);
        mainWindow.navigationPanel.setFilterEnabled(true);

        mainWindow.navigationPanel.relationsTab.currentItem = new Document2();
        
        DocumentQueries dao = new DocumentQueries();

        try {
            // The first row found gives staticDocId, and a result with no rows sets it to 0.
            ResultSet rs = dao.getRefinedDocuments(document.getId());
            ResultSet rs2;
            boolean f1 = false;
            boolean f2 = false;
            if (rs.next()) {
                f1 = true;
                staticDocId = rs.getInt("DocumentID");

            } else {
                staticDocId = 0;
            }

            rs2 = dao.getOriginalDocuments(document.getId());
            // A row from the second query sets switchDocId and clears f1 and staticDocId, so only
            // one of the two tabs is ever added.
            if (rs2.next()) {
                f2 = true;
                f1 = false;
                staticDocId = 0;

                switchDocId = rs2.getInt("DocumentID");


            } else {
                switchDocId = 0;
            }

            // The tabs are added with a null component and become index 5, because resetTabs in
            // openDocument has already removed any earlier extra tab. onTabSelected case 5 opens
            // the stored id when that tab is selected.
            if (f1 || f2) {
                if (f1) {
                    // For example, a refined row with DocumentID 7 and no original row sets
                    // staticDocId to 7 and adds this tab; selecting it makes onTabSelected load
                    // document 7.
                    tabbedPane.addTab("Otvori prečišćen tekst", NavigationIcons.rulesIcon, null);
                }

                if (f2) {
                    tabbedPane.addTab("Otvori relacije", NavigationIcons.commentsIcon, null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.close();
        }

    }

    /**
     * Only index 5 is removed, and only when at least six tabs exist; both extra ids are set back
     * to 0 every time, so onTabSelected case 5 opens nothing until registerRelations runs again.
     */
    private void resetTabs() {
        if (tabbedPane.getTabCount() >= 6) {
            tabbedPane.removeTabAt(5);
        }
        switchDocId = 0;
        staticDocId = 0;
    }
}
