/*
 * Builds and drives the horizontal command bar above the document view: a row of icon buttons on
 * the left and a logo on the right. Colours, fonts and icon paths come from
 * MainFrame3.resourceProps, and captions and tooltips come from MainFrame3.displayProps. The
 * constructor lays out the buttons and hands each listener object this panel. After that,
 * initialize applies styling, popup menus and initial enabled states, and loadIcons or
 * loadSmallIcons installs an icon set. The action methods work through the owning ContentPanel in
 * mainWindow, its toolBar, and the shared ActionHistory singleton that records visited documents
 * for back and forward.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;

public class CommandPanel extends JPanel {


    /**
     * Read only when icons are loaded: it is passed to the tool bar to choose the updating
     * button's normal icon. A change made through setHidden therefore appears only at the next
     * loadIcons or loadSmallIcons call.
     */
    private boolean hidden = false;
    /**
     * Owning content panel. Every action reaches the document view, tabs, list panels and tool bar
     * through it, and its own mainWindow field leads to the frame that holds the navigation panel.
     */
    public ContentPanel mainWindow;
    static final Logger log = Logger.getLogger(CommandPanel.class);
    private JPanel buttonPanel;
    /**
     * BorderLayout lets the logo label be pinned to the east edge, which is the right end of the
     * bar.
     */
    private JPanel logoPanel = new JPanel(new BorderLayout());
    /**
     * Filled in initialize and attached to calculatorsButton, which gets no button listener in the
     * constructor.
     */
    private JPopupMenu calculatorMenu = new JPopupMenu();
    /**
     * Filled in initialize with one item per list kind and attached to lastListsButton, which also
     * gets no button listener in the constructor.
     */
    private JPopupMenu updateListMenu = new JPopupMenu();

    /**
     * Public so other components can reach the buttons directly. Each IconButtonPanel gets its
     * font, colours, tooltip, caption and four state icons from the methods below.
     */
    public IconButtonPanel homeButton = new IconButtonPanel();
    public IconButtonPanel hideButton = new IconButtonPanel();
    public IconButtonPanel backButton = new IconButtonPanel();
    public IconButtonPanel forwardButton = new IconButtonPanel();
    public IconButtonPanel previousButton = new IconButtonPanel();
    public IconButtonPanel nextButton = new IconButtonPanel();
    public IconButtonPanel printButton = new IconButtonPanel();
    public IconButtonPanel copyButton = new IconButtonPanel();
    public IconButtonPanel calculatorsButton = new IconButtonPanel();
    public IconButtonPanel cyrillicButton = new IconButtonPanel();
    public IconButtonPanel searchButton = new IconButtonPanel();
    public IconButtonPanel listeButton = new IconButtonPanel();
    public IconButtonPanel lastListsButton = new IconButtonPanel();
    public IconButtonPanel updatingButton = new IconButtonPanel();
    public IconButtonPanel linkButton = new IconButtonPanel();
    public IconButtonPanel siteButton = new IconButtonPanel();
    public IconButtonPanel relatedDocumentButton = new IconButtonPanel();
    /**
     * A plain JButton rather than an IconButtonPanel, so initialize styles it separately as a
     * borderless icon-only button, and the caption methods never touch it.
     */
    public JButton helpButton = new JButton();
    public JLabel logoLabel = new JLabel();
    /**
     * Width of the navigation panel, recorded when toggleNavigation leaves the panel hidden and
     * passed back on the next toggle. It starts at 0, so the first call passes 0.
     */
    private int savedNavigationWidth = 0;
    private boolean navigating = false;
    /**
     * Font for the checkbox in the copy warning dialog. It is set in initialize and stays null
     * until then.
     */
    Font noteFont;

    public CommandPanel(ContentPanel mainWindow) {
        super();
        // Buttons and logo sit side by side on one horizontal axis.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Optional horizontal gap between buttons. When the key is absent the gap is 0; otherwise
        // the value is parsed as an int, so "4" gives 4 pixels. A value that is not a number
        // throws NumberFormatException out of the constructor.
        if (MainFrame3.resourceProps.getProperty("commandPanel.commandButton.horGap") == null)
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        else
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, Integer.parseInt(MainFrame3.resourceProps.getProperty("commandPanel.commandButton.horGap")), 0));
        // Added in this order, so the button row comes first and the logo panel follows it on the
        // right.
        add(buttonPanel);
        add(logoPanel);

        this.mainWindow = mainWindow;

        // Each listener receives this panel. calculatorsButton and lastListsButton get popup menus
        // in initialize instead of a listener, and helpButton gets its action listener there too.
        homeButton.addButtonListener(new GoHomeListener(this));
        hideButton.addButtonListener(new ToggleNavigationListener(this));
        backButton.addButtonListener(new CharActionListener(this));
        forwardButton.addButtonListener(new ElseActionListener(this));
        previousButton.addButtonListener(new GotoActionListener(this));
        nextButton.addButtonListener(new LongActionListener(this));
        printButton.addButtonListener(new ThisActionListener(this));
        copyButton.addButtonListener(new VoidActionListener(this));
        searchButton.addButtonListener(new ClassActionListener(this));
        listeButton.addButtonListener(new OpenDialogListener(this));
        updatingButton.addButtonListener(new PrintAllListener(this));
        linkButton.addButtonListener(new OpenLinkListener(this));
        cyrillicButton.addButtonListener(new ActionDelegateListener(this));
        siteButton.addButtonListener(new OpenSiteListener(this));
        relatedDocumentButton.addButtonListener(new OpenMainMenuListener(this));


        // The add order sets the left-to-right order on screen. hideButton is leftmost, and
        // helpButton sits between relatedDocumentButton and listeButton.
        buttonPanel.add(hideButton);
        buttonPanel.add(homeButton);
        buttonPanel.add(backButton);
        buttonPanel.add(forwardButton);
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(printButton);
        buttonPanel.add(copyButton);
        buttonPanel.add(searchButton);
        buttonPanel.add(lastListsButton);
        buttonPanel.add(relatedDocumentButton);
        buttonPanel.add(helpButton);

        buttonPanel.add(listeButton);
        buttonPanel.add(updatingButton);
        buttonPanel.add(calculatorsButton);
        buttonPanel.add(cyrillicButton);
        buttonPanel.add(linkButton);
        buttonPanel.add(siteButton);

        // EAST keeps the logo at the right edge of logoPanel whatever width the panel gets.
        logoPanel.add(logoLabel, BorderLayout.EAST);


    }

    /**
     * Re-opens the current document of the content panel through the static
     * RelationsPanel.openDocument, passing false as its second argument.
     */
    protected void refreshContent() {
         RelationsPanel.openDocument(mainWindow.getCurrentDocument(),false);
    }

    /**
     * Must run after the constructor. All the work is in one try block, so the first failure stops
     * everything after it. For example, a missing colour or font key makes Integer.parseInt(null)
     * throw NumberFormatException. That failure is only logged as a warning, and all later
     * styling, enabled states, visibility and the logo are skipped.
     */
    public void initialize() {
        log.debug("Initializing");

        try {


            // The property holds a decimal int, and new Color(int) takes its low 24 bits as RGB,
            // so "16777215" gives opaque white. The same colour goes on this panel and both child
            // panels so no strip shows a different shade.
            Color backgroundColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.color")));
            setBackground(backgroundColor);
            buttonPanel.setBackground(backgroundColor);
            logoPanel.setBackground(backgroundColor);

            // One font and one text colour are shared by all IconButtonPanel buttons below. The
            // style value is the java.awt.Font constant, so 0 is PLAIN, 1 is BOLD and 2 is ITALIC.
            Font font = new Font(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.commandButton.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.commandButton.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.commandButton.fontSize")));
            Color foregroundColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.commandButton.fontColor")));

            // All three note-font keys must be present. If any one is missing, the plain 10 point
            // Arial fallback is used, so a partial setting is ignored rather than mixed with
            // defaults.
            if ((MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontName") != null) && (MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontStyle") != null) && (MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontSize") != null)) {

                noteFont = new Font(MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("copyWarning.dialog.note.fontSize")));
            } else {
                noteFont = new Font("Arial", Font.PLAIN, 10);
            }

            // One variable is reused for every menu item; each item is added to its menu before
            // the variable is reassigned.
            JMenuItem menuItem;

            // The text comes from displayProps and the icon path from resourceProps. The top and
            // bottom margin of 1 keeps the popup rows compact.
            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.calculator.tax.text"), NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.calculator.tax.icon")));
            menuItem.setMargin(new Insets(1, 0, 1, 0));

            menuItem.addActionListener(new TaxCalculatorLauncher(this));
            calculatorMenu.add(menuItem);

            // The second calculator item follows the same pattern with its own launcher, which
            // also receives this panel.
            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.calculator.interest.text"), NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.calculator.interest.icon")));
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new InterestCalculatorLauncher(this));
            calculatorMenu.add(menuItem);

            // pack runs after all items are added, so the popup is sized to its contents before it
            // is attached to the button.
            calculatorMenu.setBorder(new BevelBorder(BevelBorder.RAISED));
            calculatorMenu.pack();

            calculatorsButton.setPopupMenu(calculatorMenu);

            // The tool bar is refreshed here, after the calculator menu is built and before any
            // button is styled. An exception thrown from it therefore leaves every button
            // unstyled.
            mainWindow.toolBar.applyButtonsSizeSetting();


            homeButton.setFont(font);
            homeButton.setBackground(backgroundColor);
            homeButton.setForeground(foregroundColor);
            homeButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.home.ToolTipText"));

            hideButton.setFont(font);
            hideButton.setBackground(backgroundColor);
            hideButton.setForeground(foregroundColor);
            hideButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.hide.ToolTipText"));

            backButton.setFont(font);
            backButton.setBackground(backgroundColor);
            backButton.setForeground(foregroundColor);
            backButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.back.ToolTipText"));
            // Back, forward, previous and next start disabled. They are switched later through
            // setBackEnabled and the matching setters below.
            backButton.setEnabled(false);

            forwardButton.setFont(font);
            forwardButton.setBackground(backgroundColor);
            forwardButton.setForeground(foregroundColor);
            forwardButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.forward.ToolTipText"));
            forwardButton.setEnabled(false);

            previousButton.setFont(font);
            previousButton.setBackground(backgroundColor);
            previousButton.setForeground(foregroundColor);
            previousButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.previos.ToolTipText"));
            previousButton.setEnabled(false);

            nextButton.setFont(font);
            nextButton.setBackground(backgroundColor);
            nextButton.setForeground(foregroundColor);
            nextButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.next.ToolTipText"));
            nextButton.setEnabled(false);

            printButton.setFont(font);
            printButton.setBackground(backgroundColor);
            printButton.setForeground(foregroundColor);
            printButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.print.ToolTipText"));

            copyButton.setFont(font);
            copyButton.setBackground(backgroundColor);
            copyButton.setForeground(foregroundColor);
            copyButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.copy.ToolTipText"));
            // Copy starts disabled like the navigation buttons, while calculatorsButton is
            // explicitly enabled.
            copyButton.setEnabled(false);

            calculatorsButton.setFont(font);
            calculatorsButton.setBackground(backgroundColor);
            calculatorsButton.setForeground(foregroundColor);
            calculatorsButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.calculators.ToolTipText"));
            calculatorsButton.setEnabled(true);

            cyrillicButton.setFont(font);
            cyrillicButton.setBackground(backgroundColor);
            cyrillicButton.setForeground(foregroundColor);
            cyrillicButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.cyr_convert.ToolTipText"));

            searchButton.setFont(font);
            searchButton.setBackground(backgroundColor);
            searchButton.setForeground(foregroundColor);
            searchButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.search.ToolTipText"));

            updatingButton.setFont(font);
            updatingButton.setBackground(backgroundColor);
            updatingButton.setForeground(foregroundColor);
            updatingButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.updating.ToolTipText"));
            // Enabled only when the packet counter's minor value is above zero: 0 leaves the
            // button disabled and 3 enables it.
            updatingButton.setEnabled(AppSupport.packetCounter.getMinor() > 0);

            linkButton.setFont(font);
            linkButton.setBackground(backgroundColor);
            linkButton.setForeground(foregroundColor);
            linkButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.link.ToolTipText"));

            siteButton.setFont(font);
            siteButton.setBackground(backgroundColor);
            siteButton.setForeground(foregroundColor);
            siteButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.site.ToolTipText"));

            relatedDocumentButton.setFont(font);
            relatedDocumentButton.setBackground(backgroundColor);
            relatedDocumentButton.setForeground(foregroundColor);
            relatedDocumentButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.relatedDocument.ToolTipText"));
            // relatedDocumentButton starts disabled and is switched through setSelectionActionsEnabled.
            relatedDocumentButton.setEnabled(false);


            // The help button is styled as a bare icon with no margin, no border, no filled
            // content area and no focus ring, so only the question-mark image shows.
            helpButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("generalIcons.questionMark.icon")));
            helpButton.setMargin(new Insets(0, 0, 0, 0));
            helpButton.setBackground(Color.WHITE);
            helpButton.setBorder(null);
            helpButton.setContentAreaFilled(false);
            helpButton.setFocusPainted(false);
            // The help listener also receives this panel, like the IconButtonPanel listeners in
            // the constructor.
            helpButton.addActionListener(new HelpOpenListener(this));


            //list menu

            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.all.text"), null);
            // Items of the last-lists popup. Each has a null icon and its own listener object that
            // receives this panel, and all follow the same margin-and-add pattern as the
            // calculator items, so a new entry needs the same three steps.
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new FirstTabListener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.register.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new DefaultSizeListener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.actversion.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new TotalSizeListener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.advice.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new SumSizeListener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.practice.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new FirstPairListener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.model.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new Option25000Listener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.news.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new Option37000Listener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.magazines.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new SumSixteenListener(this));

            updateListMenu.add(menuItem);


            menuItem = new JMenuItem(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.last.list.update.pattern.text"), null);
            menuItem.setMargin(new Insets(1, 0, 1, 0));
            menuItem.addActionListener(new Option95000Listener(this));

            updateListMenu.add(menuItem);


            // The raised bevel and pack match the calculator popup, so both menus look and size
            // the same way.
            updateListMenu.setBorder(new BevelBorder(BevelBorder.RAISED));
            updateListMenu.pack();

            // The popup is fully built and packed before it is attached to lastListsButton.
            lastListsButton.setPopupMenu(updateListMenu);

            lastListsButton.setFont(font);
            lastListsButton.setBackground(backgroundColor);
            lastListsButton.setForeground(foregroundColor);
            lastListsButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.lastLists.ToolTipText"));

            listeButton.setFont(font);
            listeButton.setBackground(backgroundColor);
            listeButton.setForeground(foregroundColor);
            listeButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.liste.ToolTipText"));
            // listeButton starts disabled and is switched through setListeEnabled.
            listeButton.setEnabled(false);

            // Reached only if nothing above threw; otherwise the panel's visibility is left as it
            // was.
            setVisible(true);

            // The logo is also set by loadIcons and loadSmallIcons, so whichever call runs last
            // decides which logo image shows.
            logoLabel.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.logo")));

        } catch (Exception e) {

            // Only the exception is logged and nothing is rethrown, so callers cannot tell that
            // initialization stopped part way.
            log.warn(e);

        }
    }


    /**
     * Fills every button caption from displayProps. A missing key passes null to setCaption,
     * except for cyrillicButton, which falls back to a built-in literal. clearButtonTexts is the
     * counterpart for icon-only buttons.
     */
    public void setButtonTexts() {

        hideButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.hide.text"));
        homeButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.home.text"));
        backButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.back.text"));
        forwardButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.forward.text"));
        previousButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.previos.text"));
        nextButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.next.text"));
        printButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.print.text"));
        copyButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.copy.text"));
        calculatorsButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.calculators.text"));
        // The key is read twice: once to test for null and once to use its value.
        cyrillicButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.cyr_convert.text")==null ? "Ćirilica" : MainFrame3.displayProps.getProperty("contentPanel.commandPanel.cyr_convert.text"));
        searchButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.search.text"));
        lastListsButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.lastLists.text"));
        listeButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.liste.text"));
        updatingButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.updating.text"));
        linkButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.link.text"));
        siteButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.site.text"));
        relatedDocumentButton.setCaption(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.relatedDocument.text"));
    }

    /**
     * Sets every IconButtonPanel caption to an empty string. helpButton and logoLabel have no
     * caption and are left untouched.
     */
    public void clearButtonTexts() {

        homeButton.setCaption("");
        hideButton.setCaption("");
        backButton.setCaption("");
        forwardButton.setCaption("");
        previousButton.setCaption("");
        nextButton.setCaption("");
        printButton.setCaption("");
        copyButton.setCaption("");
        calculatorsButton.setCaption("");
        cyrillicButton.setCaption("");
        searchButton.setCaption("");
        lastListsButton.setCaption("");
        listeButton.setCaption("");
        updatingButton.setCaption("");
        linkButton.setCaption("");
        siteButton.setCaption("");
        relatedDocumentButton.setCaption("");


    }

    /**
     * Installs the full-size icon set. For each button, four resourceProps keys give the normal,
     * hover (Over), pressed (Press) and disabled images. loadSmallIcons mirrors this with Small
     * appended to every key, so the two methods must keep the same buttons and key stems.
     */
    public void loadIcons() {

        homeButton.setNormalIcon (NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.home")));
        homeButton.setHoverIcon (NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homeOver")));
        homeButton.setPressedIcon (NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homePress")));
        homeButton.setDisabledIcon (NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homeDisabled")));

        // These are always the Left hide icons, whatever state toggleNavigation last set.
        // toggleNavigation swaps the normal and hover icons to the Right variants while the panel
        // is hidden.
        hideButton.setNormalIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideLeft")));
        hideButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideOverLeft")));
        hideButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hidePressLeft")));
        hideButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideDisabledLeft")));

        backButton.setNormalIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.back")));
        backButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backOver")));
        backButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backPress")));
        backButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backDisabled")));

        forwardButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forward")));
        forwardButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardOver")));
        forwardButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardPress")));
        forwardButton.setDisabledIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardDisabled")));

        previousButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previos")));
        previousButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosOver")));
        previousButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosPress")));
        previousButton.setDisabledIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosDisabled")));

        nextButton.setNormalIcon (NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.next")));
        nextButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextOver")));
        nextButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextPress")));
        nextButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextDisabled")));

        printButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.print")));
        printButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printOver")));
        printButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printPress")));
        printButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printDisabled")));

        copyButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copy")));
        copyButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copyOver")));
        copyButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copyPress")));
        copyButton.setDisabledIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copyDisabled")));

        calculatorsButton.setNormalIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculators")));
        calculatorsButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsOver")));
        calculatorsButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsPress")));
        calculatorsButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsDisabled")));

        cyrillicButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convert")));
        cyrillicButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertOver")));
        cyrillicButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertPress")));
        cyrillicButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertDisabled")));

        searchButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.search")));
        searchButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchOver")));
        searchButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchPress")));
        searchButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchDisabled")));

        // The normal updating icon comes from the tool bar rather than a property key and is
        // selected by the hidden flag. Only the hover, pressed and disabled icons use fixed keys.
        updatingButton.setNormalIcon( mainWindow.toolBar.getUpdatingIcon(hidden));
        updatingButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingOver")));
        updatingButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingPress")));
        updatingButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingDisabled")));

        linkButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.link")));
        linkButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkOver")));
        linkButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkPress")));
        linkButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkDisabled")));

        siteButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.site")));
        siteButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.siteOver")));
        siteButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.sitePress")));
        siteButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.siteDisabled")));



        relatedDocumentButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocument")));
        relatedDocumentButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentOver")));
        relatedDocumentButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentPress")));
        relatedDocumentButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentDisabled")));


        lastListsButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastLists")));
        lastListsButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsOver")));
        lastListsButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsPress")));
        lastListsButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsDisabled")));

        listeButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.liste")));
        listeButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listeOver")));
        listeButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listePress")));
        listeButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listeDisabled")));

        // The logo follows the chosen icon set: this method uses the full-size key, and
        // loadSmallIcons uses the Small key.
        logoLabel.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.logo")));

    }

    /**
     * Small counterpart of loadIcons. The keys are the same with Small appended, so
     * contentPanel.commandPanel.icon.home becomes contentPanel.commandPanel.icon.homeSmall. The
     * hide button again gets the Left variants.
     */
    public void loadSmallIcons() {

        homeButton.setNormalIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homeSmall")));
        homeButton.setHoverIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homeOverSmall")));
        homeButton.setPressedIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homePressSmall")));
        homeButton.setDisabledIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.homeDisabledSmall")));

        hideButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideLeftSmall")));
        hideButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideOverLeftSmall")));
        hideButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hidePressLeftSmall")));
        hideButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideDisabledLeftSmall")));

        backButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backSmall")));
        backButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backOverSmall")));
        backButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backPressSmall")));
        backButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.backDisabledSmall")));

        forwardButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardSmall")));
        forwardButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardOverSmall")));
        forwardButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardPressSmall")));
        forwardButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.forwardDisabledSmall")));

        previousButton.setNormalIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosSmall")));
        previousButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosOverSmall")));
        previousButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosPressSmall")));
        previousButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.previosDisabledSmall")));

        nextButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextSmall")));
        nextButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextOverSmall")));
        nextButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextPressSmall")));
        nextButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.nextDisabledSmall")));

        printButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printSmall")));
        printButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printOverSmall")));
        printButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printPressSmall")));
        printButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.printDisabledSmall")));

        copyButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copySmall")));
        copyButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copyOverSmall")));
        copyButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copyPressSmall")));
        copyButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.copyDisabledSmall")));

        calculatorsButton.setNormalIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsSmall")));
        calculatorsButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsOverSmall")));
        calculatorsButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsPressSmall")));
        calculatorsButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.calculatorsDisabledSmall")));

        cyrillicButton.setNormalIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertSmall")));
        cyrillicButton.setHoverIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertOverSmall")));
        cyrillicButton.setPressedIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertPressSmall")));
        cyrillicButton.setDisabledIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.cyr_convertDisabledSmall")));

        searchButton.setNormalIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchSmall")));
        searchButton.setHoverIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchOverSmall")));
        searchButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchPressSmall")));
        searchButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.searchDisabledSmall")));

        // Uses the tool bar's small updating icon, again chosen by the hidden flag.
        updatingButton.setNormalIcon(mainWindow.toolBar.getUpdatingSmallIcon(hidden));
        updatingButton.setHoverIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingOverSmall")));
        updatingButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingPressSmall")));
        updatingButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.updatingDisabledSmall")));

        linkButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkSmall")));
        linkButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkOverSmall")));
        linkButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkPressSmall")));
        linkButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.linkDisabledSmall")));

        siteButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.siteSmall")));
        siteButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.siteOverSmall")));
        siteButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.sitePressSmall")));
        siteButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.siteDisabledSmall")));

        relatedDocumentButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentSmall")));
        relatedDocumentButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentOverSmall")));
        relatedDocumentButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentPressSmall")));
        relatedDocumentButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.relatedDocumentDisabledSmall")));

        lastListsButton.setNormalIcon( NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsSmall")));
        lastListsButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsOverSmall")));
        lastListsButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsPressSmall")));
        lastListsButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.lastListsDisabledSmall")));

        listeButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listeSmall")));
        listeButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listeOverSmall")));
        listeButton.setPressedIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listePressSmall")));
        listeButton.setDisabledIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.listeDisabledSmall")));

        logoLabel.setIcon(NavigationIcons.loadIcon( MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.logoSmall")));
    }

    /**
     * Returns to the start view. It selects the home tab of the navigation panel, puts the default
     * list panel back, opens a new Document2 in content tab 0, and records the step in
     * ActionHistory.
     */
    public void goHome() {
        log.debug("HOME ACTION");

        mainWindow.mainWindow.navigationPanel.tabbedPane.setSelectedComponent(mainWindow.mainWindow.navigationPanel.contentTab);
        // Document2 is built with the constant 10000, and this same instance is both opened and
        // stored in the history action below.
        Document2 document = new Document2(10000);
        // When another list panel, such as the favourites tab, is showing, the default one is
        // reset first and then installed again.
        if (mainWindow.getListPanel() != mainWindow.listPanel) {
            mainWindow.listPanel.reset();
            mainWindow.setListPanel(mainWindow.listPanel);
        }
        // Row 0 of the default table is selected before the document opens.
        mainWindow.listPanel.resultTable.getSelectionModel().setSelectionInterval(0, 0);
        mainWindow.openDocumentInTab(document, 0);

        // The history entry pairs the document with the navigation tab selected at this point,
        // which is the home panel chosen above. Both actions get the constant 500.
        DelayedTask action = new DelayedTask(document, 500);
        action.append(new ProgressBinding((JPanel) mainWindow.mainWindow.navigationPanel.tabbedPane.getSelectedComponent(), 500));
        TaskQueue.getInstance().addAction(action);

    }

    /**
     * Shows or hides the navigation panel and updates the main-menu item text, the hide-button
     * tooltip and its normal and hover icons to match the new state.
     */
    public void toggleNavigation() {
        log.debug("Toggle navigation panel");
        // The saved width is passed first and the visibility flag is read afterwards, so each
        // branch describes the state after the toggle. Example: with the panel visible at 250
        // pixels, this call hides it, the else branch records 250, and the next call passes 250
        // back when showing it again.
        mainWindow.mainWindow.toggleNavigation(savedNavigationWidth);
        if (mainWindow.mainWindow.navigationVisible) {
            mainWindow.toolBar.hideItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.hide"));
            hideButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.hide.ToolTipText"));
            hideButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideLeft")));
            hideButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideOverLeft")));
        } else {
            // The width is read after the toggle call and is refreshed only when the panel ends up
            // hidden.
            savedNavigationWidth = mainWindow.mainWindow.navigationPanel.getSize().width;
            mainWindow.toolBar.hideItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.look.show"));
            hideButton.setToolTipText(MainFrame3.displayProps.getProperty("contentPanel.commandPanel.show.ToolTipText"));
            hideButton.setNormalIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideRight")));
            hideButton.setHoverIcon(NavigationIcons.loadIcon (MainFrame3.resourceProps.getProperty("contentPanel.commandPanel.icon.hideOverRight")));
        }
        // validate re-lays out the content panel after the icons and the navigation area have
        // changed.
        mainWindow.validate();
    }

    /**
     * Steps ActionHistory back one entry, then sets the tool bar's back and forward buttons from
     * the history's canGoBack and canGoForward after the step.
     */
    public void showCalculators() {
       TaskQueue.getInstance().goBack();
       mainWindow.toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
       mainWindow.toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
    }

    /**
     * Steps ActionHistory forward one entry and then syncs the tool bar's back and forward buttons
     * in the same way.
     */
    public void showCyrillicConverter() {
        TaskQueue.getInstance().goForward();
        mainWindow.toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
        mainWindow.toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
    }

    /**
     * Records the current document in history and reopens it in the selected tab; goPrevious uses
     * it. keepPosition is passed to openDocumentFromButton as its last argument. documentPanel is
     * refreshed and relationPanel is cleared both before and after the history step.
     */
    public void switchView(boolean keepPosition) {
        mainWindow.documentPanel.restoreDividers();
        mainWindow.relationPanel.clear();
        DelayedTask action = new DelayedTask(mainWindow.getCurrentDocument(), 500);
        // A TabAction is appended only when the selected tab is not the document panel, so a plain
        // document view is recorded without a tab entry.
        if (!mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.documentPanel)) {
            action.append(new ProgressBinding((JPanel) mainWindow.tabbedPane.getSelectedComponent(), 500));
        }
        TaskQueue.getInstance().addAction(action);
        // The back and forward states are read right after addAction, so the tool bar reflects the
        // entry just added.
        mainWindow.toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
        mainWindow.toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
        mainWindow.documentPanel.restoreDividers();
        mainWindow.openDocumentFromButton(mainWindow.getCurrentDocument(), mainWindow.tabbedPane.getSelectedIndex(), keepPosition);
        // The relation and reference panels are cleared after the document opens. If one of them,
        // or the history panel, is the selected tab, its show method refills it, and each return
        // simply ends the method.
        mainWindow.relationPanel.clear();
        mainWindow.referencePanel.clear();

        if (mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.referencePanel)) {
            mainWindow.showReferenceTab();
            return;
        }
        else if (mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.relationPanel)) {
            mainWindow.showRelationsTab();
            return;
        }
        else if (mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.historyPanel)) {
            mainWindow.showHistoryTab();
            return;
        }

    }


    /**
     * Moves to the previous document of the active list. With the favourites tab showing and
     * active it walks the tree; otherwise it moves the table selection up one row. The count label
     * is rebuilt from the saved position plus one and the row count, so saved row 4 in a 20-row
     * table puts 5 and 20 into the text.
     */
    public void goPrevious() {
        log.debug("PREVIOUS ACTION");

        // Favourites is tried first. If it is showing but not active, control falls through to the
        // table path below.
        if (mainWindow.getListPanel() == mainWindow.favoritesTab) {
            if (mainWindow.favoritesTab.isListShown()) {
                mainWindow.favoritesTab.tree.selectPreviousItem();
                // The node selected after moveUp is cast to HistoryNode and loaded by id, so every
                // node the tree can select must be a HistoryNode.
                mainWindow.setCurrentDocument(DocumentFactory.loadById(((HistoryNode) mainWindow.favoritesTab.tree.getLastSelectedPathComponent()).getId()));
                this.switchView(false);
                mainWindow.favoritesTab.tree.requestFocus();
                mainWindow.favoritesTab.countLabel.setText("Dokument " + (mainWindow.getSavedPosition() + 1) + " od " + mainWindow.favoritesTab.tree.getRowCount());
                return;
            }
        }

        // getSelectedRow returns -1 when no row is selected. In that case nothing moves, and the
        // previous button is disabled through the frame's content panel tool bar.
        if (mainWindow.getListPanel().resultTable.getSelectedRow() != -1) {
            // changeSelection with toggle and extend both false replaces the selection with the
            // single row above. The new document is then built from that row's index and track
            // number, read back through getSelectedRow.
            mainWindow.getListPanel().resultTable.changeSelection(mainWindow.getListPanel().resultTable.getSelectedRow() - 1, 0, false, false);
            mainWindow.setCurrentDocument(DocumentFactory.createByType(mainWindow.getListPanel().resultTable.rows.get(mainWindow.getListPanel().resultTable.getSelectedRow()).getIndex(), (mainWindow.getListPanel().resultTable.rows.get(mainWindow.getListPanel().resultTable.getSelectedRow()).getTrackNumber())));
            // true is passed as keepPosition on the table path; the favourites path above passes
            // false.
            this.switchView(true);
            mainWindow.getListPanel().resultTable.requestFocus();
            // The label uses getSavedRow rather than the table selection, so it shows whatever
            // position the content panel saved while reopening.
            mainWindow.getListPanel().resultTable.owner.countLabel.setText("Dokument " + (mainWindow.getSavedRow() + 1) + " od " + mainWindow.getListPanel().resultTable.getRowCount());
        } else {
            MainFrame3.getInstance().contentPanel.toolBar.setPreviousEnabled(false);
        }
    }



    /**
     * Runs the same sequence as switchView without the first refresh and clear; goNext uses it.
     * The parameter shadows the navigating field and goes straight to openDocumentFromButton,
     * leaving the field unchanged.
     */
    public void refreshView(boolean navigating) {

        DelayedTask action = new DelayedTask(mainWindow.getCurrentDocument(), 500);
        // As in switchView, the tab action is recorded only when the selected tab is not the
        // document panel.
        if (!mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.documentPanel)) {
            action.append(new ProgressBinding((JPanel) mainWindow.tabbedPane.getSelectedComponent(), 500));
        }
        TaskQueue.getInstance().addAction(action);
        mainWindow.toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
        mainWindow.toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
        mainWindow.documentPanel.restoreDividers();
        mainWindow.openDocumentFromButton(mainWindow.getCurrentDocument(), mainWindow.tabbedPane.getSelectedIndex(), navigating);
        mainWindow.relationPanel.clear();
        mainWindow.referencePanel.clear();
        if (mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.referencePanel)) {
            mainWindow.showReferenceTab();
            return;
        }
        else if (mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.relationPanel)) {
            mainWindow.showRelationsTab();
            return;
        }
        else if (mainWindow.tabbedPane.getSelectedComponent().equals(mainWindow.historyPanel)) {
            mainWindow.showHistoryTab();
            return;
        }
    }

    /**
     * Mirror of goPrevious that moves down. It calls tree.moveDown for active favourites and
     * otherwise moves the table selection one row down. It reopens through refreshView instead of
     * switchView.
     */
    public void goNext() {
        log.debug("NEXT ACTION");

        if (mainWindow.getListPanel() == mainWindow.favoritesTab) {
            if (mainWindow.favoritesTab.isListShown()) {
                mainWindow.favoritesTab.tree.selectNextItem();
                // The newly selected tree node must again be a HistoryNode, whose id is used to
                // load the document.
                mainWindow.setCurrentDocument(DocumentFactory.loadById(((HistoryNode) mainWindow.favoritesTab.tree.getLastSelectedPathComponent()).getId()));
                this.refreshView(false);
                mainWindow.favoritesTab.tree.requestFocus();
                mainWindow.favoritesTab.countLabel.setText("Dokument " + (mainWindow.getSavedPosition() + 1) + " od " + mainWindow.favoritesTab.tree.getRowCount());
                return;
            }
        }

        // With no selected row (-1), nothing moves and only the next button is disabled through
        // the frame's content panel tool bar.
        if (mainWindow.getListPanel().resultTable.getSelectedRow() != -1) {
            // Selection plus one replaces the current selection, and the document is rebuilt from
            // the row read back with getSelectedRow.
            mainWindow.getListPanel().resultTable.changeSelection(mainWindow.getListPanel().resultTable.getSelectedRow() + 1, 0, false, false);
            mainWindow.setCurrentDocument(DocumentFactory.createByType(mainWindow.getListPanel().resultTable.rows.get(mainWindow.getListPanel().resultTable.getSelectedRow()).getIndex(), (mainWindow.getListPanel().resultTable.rows.get(mainWindow.getListPanel().resultTable.getSelectedRow()).getTrackNumber())));
            // true is passed as the navigating argument on the table path, and false on the
            // favourites path.
            this.refreshView(true);
            mainWindow.getListPanel().resultTable.requestFocus();
            mainWindow.getListPanel().resultTable.owner.countLabel.setText("Dokument " + (mainWindow.getSavedRow() + 1) + " od " + mainWindow.getListPanel().resultTable.getRowCount());
        } else {
            MainFrame3.getInstance().contentPanel.toolBar.setNextEnabled(false);

        }
    }

    /**
     * Decides what to print from the selected index of tabbedPane. Tab 0 prints selected documents
     * or the whole document. Tabs 1 to 3 ask the browser whether text is selected. Tab 4 prints
     * list rows. Any other index does nothing.
     */
    public void printAction() {

        switch (mainWindow.tabbedPane.getSelectedIndex()) {
            case 0:
                // When the document panel reports a selection, the selected documents are printed
                // instead of the whole document.
                if (mainWindow.documentPanel.getActivePage().getSelectedText2() != null) {
                    mainWindow.toolBar.openCollectionFolder();
                    return;
                }
                mainWindow.toolBar.openSearchDialog();
                return;
            // Tab 2 shows the relations tab and then falls through to show the reference tab as
            // well, and then reaches tab 1's selection check. Tab 3 enters at the reference step.
            case 2:
                mainWindow.showRelationsTab();
                // falls through
            case 3:
                mainWindow.showReferenceTab();
                // falls through
            case 1: {
                // A JavaScript call built by HtmlBrowser.createJavascriptFunctionCall runs in the
                // selected view. Its result is compared as text, so null, blank or "false" all
                // mean no selection, and the whole content prints without asking.
                Object isSelected = MainFrame3.getInstance().contentPanel.getSelectedDocumentView().executeJavascriptWithResult("return " + HtmlBrowser.createJavascriptFunctionCall("isTextselected") + ";");
                System.out.println("result of selection: " + isSelected);
                if (isSelected == null) {
                    mainWindow.getSelectedDocumentView().printPreview2();
                    return;
                }
                if (isSelected.toString().trim().equals("") || isSelected.toString().trim().equals("false")) {
                    mainWindow.getSelectedDocumentView().printPreview2();
                    return;
                }
                // With custom options, showOptionDialog returns the chosen index. The first label
                // returns 0, which equals YES_OPTION, and prints the selected text. The second
                // returns 1, which equals NO_OPTION, and prints everything. Closing the dialog
                // returns CLOSED_OPTION (-1) and prints nothing.
                Object[] options = {"Označeni deo teksta", "Ceo tekst"};
                int answer = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.commandPanel.print"), "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                if (answer != JOptionPane.YES_OPTION) {
                    if (answer == JOptionPane.NO_OPTION) {
                        mainWindow.getSelectedDocumentView().printPreview2();
                    }
                    return;
                }
                mainWindow.toolBar.openCollectionFolder();
                break;
            }
            // List tab: the active favourites tree is checked before the table. With a selection,
            // the user chooses between selected rows and the whole list; with none, the whole list
            // prints directly. Closing the dialog prints nothing.
            case 4: { //Liste tab
                Object[] options = {"Označeni redovi", "Cela lista"};
                if (mainWindow.getListPanel() == mainWindow.favoritesTab && mainWindow.favoritesTab.isListShown()) {
                    if (mainWindow.favoritesTab.tree.getSelectionPath() != null) {
                        int answer = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.commandPanel.print"), "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                        if (answer == JOptionPane.YES_OPTION) {
                            mainWindow.toolBar.pasteSelection();
                            return;
                        }
                        if (answer == JOptionPane.NO_OPTION) {
                            mainWindow.toolBar.copySelection();
                            return;
                        }
                        // break leaves the switch after a closed dialog. No code follows the
                        // switch, so this acts the same as return.
                        break;
                    }
                    mainWindow.toolBar.copySelection();
                    return;
                }
                // Table path: getSelectedRowCount above zero means at least one row is selected,
                // so the choice dialog is worth showing.
                if (mainWindow.getListPanel().resultTable.getSelectedRowCount() > 0) {
                    int answer = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.commandPanel.print"), "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                    if (answer == JOptionPane.YES_OPTION) {
                        mainWindow.toolBar.pasteSelection();
                        return;
                    }
                    if (answer == JOptionPane.NO_OPTION) {
                        mainWindow.toolBar.copySelection();
                        return;
                    }
                    break;
                }
                // No selected rows, so the whole list prints without a dialog.
                mainWindow.toolBar.copySelection();
                break;
            }
            default:
                break;
        }

    }

    public void setNavigating(boolean navigating) {
        // Stores the flag only; refreshView takes its own navigating argument and does not read
        // this field.
        this.navigating = navigating;
    }

    /**
     * Copies from the list tab (index 4) or, for any other tab, from the document view, asking the
     * user only when a partial selection exists. answer starts at 0 but is read only after a
     * dialog has set it.
     */
    public void copyAction() {
        int answer = 0;
        if (mainWindow.tabbedPane.getSelectedIndex() == 4) { //Liste tab
            Object[] options = {"Označeni redovi", "Cela lista"};
            if (mainWindow.getListPanel() == mainWindow.favoritesTab && mainWindow.favoritesTab.isListShown()) {
                // For favourites the dialog is shown before the selection is checked, so with no
                // tree selection the whole list is copied whatever the answer was.
                answer = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.commandPanel.copy"), "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                if (mainWindow.favoritesTab.tree.getSelectionPath() == null) {
                    mainWindow.toolBar.copyWholeList();
                    return;
                } else if (answer == JOptionPane.YES_OPTION) {
                    mainWindow.toolBar.copySelectedRows();
                    return;
                } else if (answer == JOptionPane.NO_OPTION) {
                    mainWindow.toolBar.copyWholeList();
                    return;
                }
            } else if (mainWindow.getListPanel().resultTable.getSelectedRowCount() > 0) {
                // Table path: the dialog appears only when at least one row is selected. The first
                // option copies the selected rows, the second the whole list, and closing the
                // dialog copies nothing.
                answer = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.commandPanel.copy"), "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                if (answer == JOptionPane.YES_OPTION) {
                    mainWindow.toolBar.copySelectedRows();
                    return;
                } else if (answer == JOptionPane.NO_OPTION) {
                    mainWindow.toolBar.copyWholeList();
                    return;
                }
            } else {
                // No selected rows, so the whole list is copied without asking.
                mainWindow.toolBar.copyWholeList();
            }
            // Every list-tab path ends here, so the document branch below runs only for other
            // tabs.
            return;
        }
        //Document tab
        Object[] options = {"Označeni tekst", "Ceo dokument"};
        // Uses the same selection probe as printAction. A null result copies the whole document,
        // blank or "false" does too, and only a real selection opens the choice dialog.
        Object isSelected =  MainFrame3.getInstance().contentPanel.getSelectedDocumentView().executeJavascriptWithResult("return "+ HtmlBrowser.createJavascriptFunctionCall("isTextselected") +";");
        System.out.println("result of selection: " + isSelected);
        if (isSelected != null) {
            if (isSelected.toString().trim().equals("") || isSelected.toString().trim().equals("false")) {
                copyDocument();
                return;
            }
            // The first option (0, YES_OPTION) copies the selection and the second (1, NO_OPTION)
            // copies the whole document. Closing the dialog copies nothing.
            answer = JOptionPane.showOptionDialog(null, MainFrame3.displayProps.getProperty("contentPanel.commandPanel.copy.document"), "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
            if (answer == JOptionPane.YES_OPTION) {
                copySelection();
                return;
            } else if (answer == JOptionPane.NO_OPTION) {
                copyDocument();
                return;
            }
        } else {
            copyDocument();
        }

    }

    /**
     * Runs a script in the selected view that looks for a text selection through whichever of
     * window.getSelection, document.getSelection or document.selection the page provides. Only the
     * document.selection branch issues the Copy command; it copies the body text range when the
     * selection is empty. The copy warning may follow.
     */
    public void copySelection() {
      mainWindow.getSelectedDocumentView().executeJavascript(
              "    var txt = '';" +
                      "     if (window.getSelection)" +
                    "    {" +
                    "\t\tvar selObj = window.getSelection();" +
                    "       txt =  selObj.getRangeAt(0);" +
                    "    }" +
                    "    else if (document.getSelection)" +
                    "    {" +
                    "        txt = document.getSelection();" +
                    "            }" +
                    "    else if (document.selection)" +
                    "    {" +
                    "        txt =  document.selection.createRange().text;" +
                    "\t\t if ( txt == \"\" )" +
                    "\t\t \tCopied = document.body.createTextRange();" +
                    "\t\t else" +
                    "\t\t\t \tCopied = document.selection.createRange();" +
                    "\t\t Copied.execCommand(\"Copy\");" +
                    "    }");

        // The warning is shown only while the CopyPasteWarning setting is exactly "yes".
        if (LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
            JCheckBox checkBox = new JCheckBox();
            checkBox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarning.doNotShowAgain"));
            // noteFont is set in initialize; if initialize never reached that step, the checkbox
            // gets a null font.
            checkBox.setFont(noteFont);

            String warningMessage = "";
            // ApplicationTextSize picks the message variant: 1 the large one, 2 the medium one and
            // 3 the default. Any other number leaves the message empty, and a missing setting uses
            // the default. A non-numeric value throws NumberFormatException. The value is parsed
            // again for each comparison.
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
                    warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.large");
                else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
                    warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.medium");
                else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
                    warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
            } else
                warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");

            // An Object array as the message makes JOptionPane stack the text above the checkbox
            // in a single dialog.
            Object[] object = new Object[] { warningMessage, checkBox };

            JOptionPane.showMessageDialog(null, object, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarningTitle"), JOptionPane.WARNING_MESSAGE);
            // Ticking the checkbox stores "no" and saves the settings, so the equals("yes") test
            // above fails from then on.
            if (checkBox.isSelected()) {
                LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
                LicenseManager.getInstance().saveSettings();
            }
        }
    }

    /**
     * Copies the whole document. The script copies the body text range only where document.all
     * exists. The warning logic that follows repeats copySelection line for line, so a change to
     * one should be made in the other too.
     */
    public void copyDocument() {
        mainWindow.getSelectedDocumentView().executeJavascript(
                "var ie = (document.all) ;" +
                "if (ie){" +
                "\tCopied = document.body.createTextRange();" +
                "\tCopied.execCommand(\"Copy\");}");

        // Same gate as in copySelection: the dialog appears only while CopyPasteWarning is exactly
        // "yes".
        if (LicenseManager.getInstance().getSetting("CopyPasteWarning").equals("yes")) {
            JCheckBox checkBox = new JCheckBox();
            checkBox.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.optimizationPanel.copyPasteWarning.doNotShowAgain"));
            checkBox.setFont(noteFont);

            String warningMessage = "";
            if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
                    warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.large");
                else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
                    warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning.medium");
                else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
                    warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");
            } else
                warningMessage = MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarning");

            Object[] object = new Object[] { warningMessage, checkBox };

            JOptionPane.showMessageDialog(null, object, MainFrame3.displayProps.getProperty("contentPanel.mainMenu.copy.pasteWarningTitle"), JOptionPane.WARNING_MESSAGE);

            // As in copySelection, ticking the box turns the warning off for good by storing and
            // saving "no".
            if (checkBox.isSelected()) {
                LicenseManager.getInstance().setSetting("CopyPasteWarning", "no");
                LicenseManager.getInstance().saveSettings();
            }
        }
    }


    /**
     * Opens the find dialog for the current document through the tool bar's openLogFile.
     */
    public void showRelated() {

        mainWindow.toolBar.openLogFile();

    }

    /**
     * Builds a new FavoritesDialog on every call. initialize runs before pack, so pack sizes
     * whatever initialize added, and setLocationRelativeTo(null) centres the dialog on the screen.
     * The content panel is repainted after setVisible returns.
     */
    public void openDialog() {

        FavoritesDialog menuDialog = new FavoritesDialog();
        menuDialog.initialize();
        menuDialog.pack();
        menuDialog.setLocationRelativeTo(null);
        menuDialog.setVisible(true);
        mainWindow.repaint();

    }

    /**
     * Opens the update dialog through the tool bar's openSettingsDialog.
     */
    public void printAll() {

        mainWindow.toolBar.openSettingsDialog();
    }

    /**
     * Opens the URI from the paragraften.link display property in the system browser. Nothing
     * happens when the desktop or its BROWSE action is unsupported. IOException and
     * URISyntaxException are printed to standard error, while a missing property makes new
     * URI(null) throw a NullPointerException that is not caught here.
     */
    public void openLink() {
        log.debug("LINK ACTION");
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop desktop = Desktop.getDesktop();
                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(new URI(MainFrame3.displayProps.getProperty("paragraften.link")));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as openLink, but reads the paragraf.link display property.
     */
    public void openSite() {
        log.debug("SITE ACTION");
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop desktop = Desktop.getDesktop();
                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(new URI(MainFrame3.displayProps.getProperty("paragraf.link")));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to the tool bar's copyMarkedItems, which opens the document of the selected list
     * entry as the related document of the open one.
     */
    public void openMainMenu() {

        mainWindow.toolBar.copyMarkedItems();
    }

    /**
     * Each enable setter passes its flag straight to the matching button's setEnabled, which takes
     * effect immediately.
     */
    public void setBackEnabled(boolean enabled) {
        this.backButton.setEnabled(enabled);
    }

    public void setForwardEnabled(boolean enabled) {
        this.forwardButton.setEnabled(enabled);
    }


    public void setPreviousEnabled(boolean enabled) {
        this.previousButton.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }


    public void setPrintEnabled(boolean enabled) {
        this.printButton.setEnabled(enabled);
    }


    public void setCopyEnabled(boolean enabled) {
        this.copyButton.setEnabled(enabled);
    }

    public void setSearchEnabled(boolean enabled) {
        this.searchButton.setEnabled(enabled);
    }

    public void setListeEnabled(boolean enabled) {
        this.listeButton.setEnabled(enabled);
    }

    /**
     * The bar has no export control. The Cyrillic button is not switched here: initialize leaves
     * it enabled, and the list selection must not disable it for the open document.
     */
    public void setExportEnabled(boolean enabled) {
    }

    public void setUpdatingEnabled(boolean enabled) {
        this.updatingButton.setEnabled(enabled);
    }

    public void setSelectionActionsEnabled(boolean enabled) {
        this.relatedDocumentButton.setEnabled(enabled);
    }

    /**
     * hidden only feeds the updating-icon choice in loadIcons and loadSmallIcons; setting it does
     * not reload any icon by itself.
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
