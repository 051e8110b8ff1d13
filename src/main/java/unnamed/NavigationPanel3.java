/*
 * Builds the navigation side of the main window: a seven-tab pane stacked over searchPanel in a
 * vertical split, with a collapse button and a filter button beneath. The constructor lays out the
 * tabs and wires CollapseListener, ShowDialogListener and TabChangeListener2; initialize must then
 * be called to style the buttons, build each tab and set the filter state. TabChangeListener2
 * reads and writes this panel's mode, pendingOpen, filterEnabled and collapseButton. The mouse
 * handlers turn a pending tab change into a history entry and load favorites lists. showContent
 * decides whether there is content, and setBottomVisible shows searchPanel only then.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.log4j.Logger;

public class NavigationPanel3 extends JPanel  implements MouseListener {

    static final Logger logger = Logger.getLogger(NavigationPanel3.class);

    /**
     * Owning frame; getPreferredTabWidth, initialize and TabChangeListener2 reach its contentPanel
     * and navigationPanel through this field.
     */
    public MainFrame3 mainWindow ;

    /**
     * Tab indices follow the constructor's addTab order, 0 contentTab through 6 relationsTab, and
     * collapseTree, the tab labels and TabChangeListener2's mode values depend on that order.
     */
    public JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Each tab is built with this panel as owner while field initializers run, before the
     * constructor body, so mainWindow is still null at that moment.
     */
    public ContextPanel contentTab = new ContextPanel(this);

    public NavigationPanel2 ePressTab = new NavigationPanel2(this);

    public FavoritesPanel2 favoritesTab = new FavoritesPanel2(this);

    public SearchPanel searchTab = new SearchPanel(this);

    public GazetteNavigationPanel publisherTab = new GazetteNavigationPanel(this);

    public NavigationPanel biltenTab = new NavigationPanel(this);

    public RelationsPanel relationsTab = new RelationsPanel(this);

    /**
     * Bottom component of the split; showContent writes into its editorPane and setBottomVisible
     * shows or hides it.
     */
    private HtmlNavigationPanel searchPanel = new HtmlNavigationPanel(this);

    /**
     * Continuous-layout vertical split with the tabs on top and searchPanel below.
     */
    private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, tabbedPane, searchPanel);



    /**
     * Set by showContent when the document has non-empty subtitles; setBottomVisible reveals the
     * bottom panel only while it is true.
     */
    private boolean hasContent = false;


    private HelpButtonPanel filterButton = new HelpButtonPanel(0);


    /**
     * Package-private so TabChangeListener2 can enable it per tab; setFilterButtonEnabled also
     * toggles this button.
     */
    JButton collapseButton = new JButton();

    private JPanel buttonPanel = new JPanel();


    //tabs font properties
    private Font tabFont = new Font(MainFrame3.resourceProps.getProperty("navigationPanel.tabbedPane.fontName"),
                                    Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.tabbedPane.fontStyle")),
                                    Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.tabbedPane.fontSize")));

    /**
     * tabFont and tabColor are read from resourceProps during construction, so those properties
     * must already be loaded. A missing or non-numeric style, size or color value makes
     * Integer.parseInt throw, and then the panel cannot be created. The color value is a packed
     * RGB integer.
     */
    private Color tabColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.tabbedPane.fontColor")));

    /**
     * Created in initialize from mainWindow.navigationPanel.favoritesTab, so the frame's
     * navigationPanel must be non-null by then.
     */
    private DropHandler tabOutline;

    /**
     * Index of the active list, 0 to 5 as set by TabChangeListener2; getPreferredTabWidth picks a
     * note area by it.
     */
    int mode = 0;

    /**
     * When false, TabChangeListener2 only marks pendingOpen and skips switching list panels.
     */
    boolean filterEnabled = true;


    /**
     * Labels for tabs
     */
    public HelpLabelPanel contentTabLabel;
    public HelpLabelPanel publisherTabLabel;
    public HelpLabelPanel biltenTabLabel;
    public HelpLabelPanel ePressTabLabel;
    public HelpLabelPanel favoritesTabLabel;
    public HelpLabelPanel searchTabLabel;
    public HelpLabelPanel relationsTabLabel;


    /**
     * Used for update of the hsitory of history toolbar
     */
    boolean pendingOpen = false;

    /**
     * Param used to load list on first selection of favorites.
     */
    private boolean firstSelection = true;

    /**
     * Listener for change of the tab
     */
    ChangeListener tabChangeListener = new TabChangeListener2(this);

    /**
     * setovanje veelicine splita
     * */
    private boolean firstLayout = true;

    /**
     * Constructs panel
     */
    public NavigationPanel3(MainFrame3 mainWindow) {
        // Each tab is added and then given a HelpLabelPanel header at the same index, so the
        // indices passed to setTabComponentAt must match the order of the addTab calls. The
        // relations tab and its label start disabled, and only the publisher tab gets a tooltip.
        super(new BorderLayout());

        this.mainWindow = mainWindow;

        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.content"), contentTab);
        contentTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.content"),
                            0, tabFont, tabColor);
        tabbedPane.setTabComponentAt(0, contentTabLabel);
        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.publisher"), publisherTab);
        publisherTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.publisher"),
                            1, tabFont, tabColor);
        tabbedPane.setTabComponentAt(1, publisherTabLabel);
        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.bilten"),  biltenTab);
        biltenTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.bilten"),
                            2, tabFont, tabColor);
        tabbedPane.setTabComponentAt(2, biltenTabLabel);
        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.ePress"),    ePressTab);
        ePressTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.ePress"),
                            3, tabFont, tabColor);
        tabbedPane.setTabComponentAt(3, ePressTabLabel);
        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.favorites"), favoritesTab);
        favoritesTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.favorites"),
                            4, tabFont, tabColor);
        tabbedPane.setTabComponentAt(4, favoritesTabLabel);
        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.search"),    searchTab);
        searchTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.search"),
                            5, tabFont, tabColor);
        tabbedPane.setTabComponentAt(5, searchTabLabel);
        tabbedPane.addTab(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.relations"), relationsTab);
        relationsTabLabel = new HelpLabelPanel(
                            MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.relations"),
                            6, tabFont, tabColor);
        tabbedPane.setTabComponentAt(6, relationsTabLabel);
        tabbedPane.setEnabledAt(6, false);
        relationsTabLabel.setEnabled(false);
        tabbedPane.setToolTipTextAt(1, MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.publisher.tooltip"));
        // Added after all tabs exist, so the addTab calls above do not reach TabChangeListener2.
        tabbedPane.addChangeListener(tabChangeListener);
        tabbedPane.addMouseListener(this);


        filterButton.addLabelListener(
                new ShowDialogListener(this)

        );

        collapseButton.addActionListener(new CollapseListener(this));
        
        // Bottom hidden and divider size 0, so the tabs fill the split until setBottomVisible
        // reveals searchPanel.
        splitPane.setDividerLocation(0.6);
        splitPane.getBottomComponent().setVisible(false);
        splitPane.setDividerSize(0);
        
        this.add(splitPane, BorderLayout.CENTER);

        buttonPanel.add(collapseButton, BorderLayout.WEST);
        buttonPanel.add(filterButton, BorderLayout.EAST);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Clears the selection and collapses every row of the selected tab's tree, going from the last
     * row to the first. Collapsing a row removes its visible descendants and shifts later rows.
     * With root 0, child 1 and grandchildren 2 and 3, the order 3, 2, 1, 0 reaches each row while
     * its index still holds. Favorites, index 4, has no case, so nothing happens there; search and
     * relations use their own collapseAll.
     */
    protected void collapseTree() {
            switch (tabbedPane.getSelectedIndex()) {
                case 0:
                    contentTab.clearTreeSelection();
                    for (int i = contentTab.getTree().getRowCount()-1; i >=0 ; i--) {
                            contentTab.getTree().collapseRow(i);
                    }

                    break;
                case 1:
                    publisherTab.clearTreeSelection();
                    for (int i = publisherTab.getTree().getRowCount()-1; i >=0 ; i--) {
                            publisherTab.getTree().collapseRow(i);
                    }

                    break;

                case 2:
                    biltenTab.clearTree();
                    for (int i = biltenTab.getTree().getRowCount()-1; i >=0 ; i--) {
                            biltenTab.getTree().collapseRow(i);
                    }
                   break;
                case 3:
                    ePressTab.clearSelection();
                    for (int i = ePressTab.getTree().getRowCount()-1; i >=0 ; i--) {
                            ePressTab.getTree().collapseRow(i);
                    }
                    break;
                case 5:
                    System.out.println("Search collapse");
                    searchTab.collapseAll();
                    break;
                case 6:
                    relationsTab.collapseAll();
            }
    }

    /**
     * Initialization
     */
    public void initialize() {
        // All steps share one try, so the first exception is logged and the remaining steps,
        // including updateFilterColor and the tabOutline setup, are skipped.
        logger.info("Initializing");

        try {
            // set tab font and color
            tabbedPane.setFont(tabFont);
            tabbedPane.setForeground(tabColor);

            // set button's font and color
            filterButton.setFont(tabFont);
            filterButton.setForeground(tabColor);

            filterButton.setLabelIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.tabbedPane.icon.filter")));
            filterButton.setContentFilled(false);

            filterButton.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.filterOff"));

            collapseButton.setFont(tabFont);
            collapseButton.setForeground(tabColor);
            collapseButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.tabbedPane.icon.colapse")));
            collapseButton.setContentAreaFilled(false);
            collapseButton.setText("Skupi stablo");

            searchTab.initComponents();

            publisherTab.initialize();

            biltenTab.initialize();

            contentTab.initialize();

            ePressTab.buildTree();

            favoritesTab.buildTree();

            relationsTab.initialize();

            searchPanel.styleSubtitle(tabFont, tabColor);

            // May replace the filterOff color and text set above, according to the license
            // settings.
            updateFilterColor();

            // Applies the 60 percent divider again now that the tabs are built.
            splitPane.setDividerLocation(0.6);

            splitPane.setBorder(null);

            tabOutline = new DropHandler(tabbedPane, mainWindow.navigationPanel.favoritesTab);



        } catch (Exception e) {
            logger.warn(e);
            e.printStackTrace();
        }

    }

    /**
     * Uses the FiltarEnabled setting when present: Boolean.parseBoolean turns true, in any letter
     * case, into an active filter and any other value into an inactive one. When that setting is
     * absent, FilterDocumentTypeOn and FilterDocumentScopeOn decide, but only if
     * FilterDocumentTypeOn is set; otherwise the button is left as it is.
     */
    public void updateFilterColor(){

        if (LicenseManager.getInstance().getSetting("FiltarEnabled") == null)
            {
                logger.debug("Pre setovanja boje dugmetu filtra");
                if (LicenseManager.getInstance()
                        .getSetting("FilterDocumentTypeOn") != null && LicenseManager.getInstance()
                        .getSetting("FilterDocumentTypeOn") != null) {
                        if ((LicenseManager.getInstance().getSetting("FilterDocumentTypeOn")
                             == "true")
                            ||
                            (LicenseManager.getInstance().getSetting("FilterDocumentScopeOn")
                             == "true")) {
                        logger.debug("setovanje crvene boje dugmetu filtra");
                        setFilterActive(true);
                        }
                        else
                        {
                        logger.debug("setovanje sive boje dugmetu filtra");
                        setFilterActive(false);

                        }
                }//if
            }else{
                logger.debug("ipak ovde, pre setovanja boje dugmetu filtra");
                logger.debug(Boolean.parseBoolean(LicenseManager.getInstance().getSetting("FiltarEnabled")));
                setFilterActive(
                        Boolean.parseBoolean(LicenseManager.getInstance().getSetting("FiltarEnabled")));
            }


    }
    /**
     * Opens UpdatingIntervalDialog for extracting parameter for specifiing documents.
     */
    public void openAdvancedDialog() {
        // Opens filter dialog
        UpdatingIntervalDialog dialog =
        new UpdatingIntervalDialog(MainFrame3.getInstance().navigationPanel, false);
        // The dialog is built, filled from the current filter and packed before it is centered on
        // the main frame, so it takes its size from its content. The filter tab and a half-way
        // divider are chosen before setVisible, and the content panel is repainted after it.
        dialog.initComponents();
        dialog.refreshFilter();
        dialog.pack();
        dialog.setLocationRelativeTo(MainFrame3.getInstance());
        ////posebno za filter
        dialog.tabbedPane.setSelectedIndex(0);
        dialog.filterPanel.getSplitPane().setDividerLocation(0.5);
        dialog.setVisible(true);

        MainFrame3.getInstance().contentPanel.repaint();
    }

    /**
     * Colors the filter button and sets its text by the filter state.
     * @param active
     */
    public void setFilterActive(boolean active) {
        if (active) {
            filterButton.setForeground(Color.red);
            filterButton.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.filterOn"));
        }
        else {
            filterButton.setForeground(tabColor);
            filterButton.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.tabbedPane.filterOff"));
        }
    }


    /**
     * Enables or disables collapseButton; the filter button itself is not touched.
     */
    public void setFilterButtonEnabled(boolean enabled) {
        collapseButton.setEnabled(enabled);
    }


    /**
     * Read by TabChangeListener2 on each tab change.
     */
    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
    }

    /**
     * Tabbed pane width for different mode
     * @return tab area preffered width
     */
    final int getPreferredTabWidth() {
        // Maps mode to the note area of the matching contentPanel tab, for example mode 2 to
        // bulletinTab and mode 4 to favoritesTab; any value outside 0 to 5 falls back to
        // contentTab's width.
        switch (mode) {

            case 0:
                return mainWindow.contentPanel.contentTab.noteArea.getPreferredSize().width;
            case 1:
                return mainWindow.contentPanel.publisherTab.noteArea.getPreferredSize().width;
            case 2:
                return mainWindow.contentPanel.bulletinTab.noteArea.getPreferredSize().width;
            case 3:
                return mainWindow.contentPanel.ePressTab.noteArea.getPreferredSize().width;
            case 4:
                return mainWindow.contentPanel.favoritesTab.noteArea.getPreferredSize().width;
            case 5:
                return mainWindow.contentPanel.searchTab.noteArea.getPreferredSize().width;

        }
        return mainWindow.contentPanel.contentTab.noteArea.getPreferredSize().width;
    }


    public void setMode(int mode) {
        this.mode = 4;
    }


    public int getMode() {
        return mode;
    }


    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}



    /**
     * Selects a row and loads the list on the first opening of the favorites tab.
     *
     * @param e
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // On the first release while favorites is selected, row 3 is selected and its list loaded,
        // and firstSelection is cleared so this happens once. Later releases reload only when the
        // selected type is non-zero, and releases on other tabs do nothing.
        if (tabbedPane.getSelectedComponent().equals(favoritesTab)) {
            if (firstSelection) {
                favoritesTab.selectRow(3);
                favoritesTab.loadSelectedList();
                firstSelection = false;
                return;
            }

            if (favoritesTab.getSelectedType() != 0)
                favoritesTab.loadSelectedList();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {}

    /**
     * Records a history entry for the selected tab after a tab change.
     *
     * @param e
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // TabChangeListener2 sets pendingOpen on every tab change and it is cleared here, so the
        // first press after a switch records one history entry for the new tab, paired with
        // content panel tab 4. The back and forward buttons are then refreshed from TaskQueue.
        if (pendingOpen) {
            pendingOpen = false;
            ProgressBinding action =
                    new ProgressBinding((JPanel)tabbedPane.getSelectedComponent(), 5);
            action.append(new ProgressBinding((JPanel)mainWindow.contentPanel.tabbedPane.getComponentAt(4),
                                        500));
            TaskQueue.getInstance().addAction(action);
            MainFrame3.getInstance().contentPanel.searchBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
            MainFrame3.getInstance().contentPanel.searchBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
        }
    }



    /**
     * Shows or hides the bottom part of the split pane.
     * @param visible
     */
    public void setBottomVisible(boolean visible) {

        //Neocekivane situacije
        splitPane.getBottomComponent().setVisible(false);
        ((BasicSplitPaneUI)splitPane.getUI()).getDivider().setVisible(false);
        // The bottom panel and divider are hidden first, so every call ends with them hidden
        // unless visible is true and showContent found content. When shown, the layout is
        // validated before the 10-pixel divider is made visible. The 60 percent split is applied
        // only the first time, so later calls keep the divider where it was.
        if (visible && hasContent) {

            //Toggle vidite
            splitPane.getBottomComponent().setVisible(true);
            //set divider size
            splitPane.setDividerSize(10);
            this.validate();
            ((BasicSplitPaneUI)splitPane.getUI()).getDivider().setVisible(true);
            //Initial divider location
            if (firstLayout) {
                 splitPane.setDividerLocation(0.6);
                 firstLayout = false;
             }
        }


        this.validate();
        this.repaint();
    }

    public void revalidateLayout() {
        this.validate();
    }


    /**
     * Shows opened document content
     * @param doc = opened document
     */
    public void showContent(Document2 doc) {

        // Builds subtitles from the document's full path; an empty result clears hasContent and
        // leaves the editor text as it was, and visibility is left to setBottomVisible.
        SubtitleBuilder subTitles = new SubtitleBuilder(doc.getFullPath());
        String contentSubs = subTitles.getSubtitles();

        if (!contentSubs.equals(""))
               {
                       hasContent = true;
                       if (doc.getTypeId() == 2000) {
                           searchPanel.editorPane.setText("");

                       }else if ((doc.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0) {
                           searchPanel.editorPane.setText(contentSubs);

                       } else
                            searchPanel.editorPane.setText("");
                       // Moves the caret back to the start so the text opens at the top.
                       searchPanel.editorPane.setCaretPosition(0);
                } else
                            hasContent = false;
    }

    /**
     * Reloads the data of every tab except relationsTab.
     */
    public void refreshAll(){

        searchTab.loadAll();
        publisherTab.reloadTree();
        biltenTab.reload();
        contentTab.reloadAndRefresh();
        ePressTab.resetNodes();
        favoritesTab.resetMainList();
    }

}
