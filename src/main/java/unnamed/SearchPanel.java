/*
 * Builds and styles the search panel's contents in one pass. initComponents reads a shared font
 * and colour from MainFrame3.resourceProps and applies them, with texts and icons from
 * MainFrame3.displayProps, to every field declared on the panel. It also fills authorTypeList with
 * nested CollapsiblePanel groups of CheckBoxOption entries. Each option carries an integer bit
 * value, and each group total is the sum of the bits beneath it. An option's enabled state comes
 * separately from the DocumentFilter singleton's isTypeVisible check on a type code. The method
 * ends by seeding numberCombo, calling refreshState(true, false), and then setDefaultButton2,
 * which runs even when setup stopped early.
 */
package unnamed;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import org.apache.lucene.queryParser.ParseException;

import org.apache.log4j.Logger;

public class SearchPanel extends JPanel implements ActionListener
{
	/**
	 * One static log4j logger shared by every instance; initComponents writes a debug entry when
	 * it starts and a warning if any step inside its try block throws.
	 */
	private static Logger logger = Logger.getLogger(SearchPanel.class);
	/**
	 * Runs as a field initializer, before any constructor body, so MainFrame3.resourceProps must
	 * already be filled when a SearchPanel is created. For a missing key, getProperty returns null
	 * and that null goes straight to NavigationIcons.loadIcon.
	 */
	private Icon oneBookIcon = NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.publisherPanel.icon.oneBook"));
	/**
	 * initComponents gives this button the cancelButton text, the cancel icon and the
	 * cancelButtonToolTipText key.
	 */
	private JButton searchButton = new JButton();
	/**
	 * initComponents gives this button the searchButton text, the search icon and the
	 * searchButtonToolTipText key.
	 */
	private JButton searchButton2 = new JButton();
	/**
	 * Gets the searchMoreButton text, tooltip and searchMoreEnabled icon, and is then disabled;
	 * nothing in initComponents enables it again.
	 */
	private JButton applyButton = new JButton();
	/**
	 * Root container of the document-type tree; initComponents adds eight top-level
	 * CollapsiblePanel groups to it, one after another in creation order. Like the other fields
	 * with no access modifier, it is package-private, so classes in the same package can reach it.
	 */
	AccordionPanel authorTypeList = new AccordionPanel(); // Options panel
	/**
	 * Receives the shared font, the colour and a titled border from the documentType.details key,
	 * but initComponents adds no items to it.
	 */
	AccordionPanel detailsPanel = new AccordionPanel();
	/**
	 * Editable combo labelled from the title key; its inner JComboBox follows the shared
	 * preferred-height rule.
	 */
	ComboBoxPanel titleCombo = new ComboBoxPanel();
	/**
	 * Starts unselected and uses an italic form of the shared font.
	 */
	private JCheckBox extendedSearchCheckBox = new JCheckBox();
	/**
	 * Editable combo labelled from the words key; it is also given the word icon.
	 */
	ComboBoxPanel fieldCombo = new ComboBoxPanel();
	/**
	 * Starts selected, unlike extendedSearchCheckBox, and is labelled from the starConsider key.
	 */
	private JCheckBox archiveCheckBox = new JCheckBox();
	/**
	 * Data Filter
	 */
	DateSelectorPanel dateFilter = new DateSelectorPanel(true);
	/**
	 * One of only three combos that initComponents makes editable, together with titleCombo and
	 * fieldCombo; it is labelled from the naimenovanje key.
	 */
	private ComboBoxPanel authorCombo = new ComboBoxPanel();
	/**
	 * A LabeledTextFieldPanel, so the shared preferred height goes to its inner text field rather
	 * than a combo box; it is labelled from the number key.
	 */
	private LabeledTextFieldPanel buttonPanel = new LabeledTextFieldPanel();
	/**
	 * Labelled from the documentLevel key; initComponents does not make it editable.
	 */
	private ComboBoxPanel authorList = new ComboBoxPanel();
	/**
	 * Labelled from the ruleFormat key. It is the only combo that initComponents gives an entry:
	 * "(sve)" with value 0, added after all styling is done.
	 */
	private ComboBoxPanel numberCombo = new ComboBoxPanel();
	/**
	 * Built with argument 4; initComponents sets its button text from the details key and its icon
	 * from the down icon key.
	 */
	private HelpButtonPanel2 arrowButton = new HelpButtonPanel2(4);
	/**
	 * Built with this panel and 0. initComponents uses its first, second and third checkboxes and
	 * its start and end pickers, and sets its title to an empty string.
	 */
	DateRangePanel dateRangeOptions = new DateRangePanel(this, 0);
	/**
	 * Same type as dateRangeOptions but built with 1. initComponents uses its fourth and fifth
	 * checkboxes instead, activates its start picker and titles it from the publiched key.
	 */
	private DateRangePanel publishedOptions = new DateRangePanel(this, 1);
	/**
	 * A DateRangePanel2 titled from the inUse key; initComponents labels three checkboxes on it
	 * (anyDate, range, fixedDate) and two date fields.
	 */
	private DateRangePanel2 actionHandler = new DateRangePanel2(this);
	/**
	 * Both OptionPanels go through the same setup: five inner combos are sized, then reset(false)
	 * is called, then the title and labels are set. They differ only in the boolean passed here
	 * and in the title key, sources versus press.
	 */
	private OptionPanel firstBooleanPanel = new OptionPanel(this, true);
	private OptionPanel dateFilter2 = new OptionPanel(this, false);
	/**
	 * Wraps a JTree that initComponents sets to single selection, with a visible root and
	 * one-click expansion.
	 */
	private LabeledTreePanel categoryTree = new LabeledTreePanel();
	/**
	 * columnBox, numberFilter, chapterBox, fourthPatternCombo, fifthPatternCombo and authorCombo2
	 * are labelled, in that order, from the column, subColumn, negotiationChapter,
	 * subNegotiationChapter, tariffNumber and author keys; none is made editable.
	 */
	private ComboBoxPanel columnBox = new ComboBoxPanel();
	private ComboBoxPanel numberFilter = new ComboBoxPanel();
	private ComboBoxPanel chapterBox = new ComboBoxPanel();
	private ComboBoxPanel fourthPatternCombo = new ComboBoxPanel();
	private ComboBoxPanel fifthPatternCombo = new ComboBoxPanel();
	private ComboBoxPanel authorCombo2 = new ComboBoxPanel();
	/**
	 * This and commentFilter are text panels; they are the only components whose background
	 * initComponents sets to white.
	 */
	private LabeledTextFieldPanel firstPatternField = new LabeledTextFieldPanel();
	private LabeledTextFieldPanel commentFilter = new LabeledTextFieldPanel();

///  Reference to the main window: ///
    public NavigationPanel3 mainWindow;

    /**
     * Holds the three buttons and is added to the NORTH of this panel, so it keeps its preferred
     * height above the scroll pane.
     */
    private JPanel contentPanel = new JPanel(new BorderLayout());

    private boolean expanded = false;
    /**
     * Its viewport shows the gray panel that wraps comboPanel; it fills the CENTER of this panel,
     * below the button strip.
     */
    JScrollPane scrollPane = new JScrollPane();

    /**
     * Stacks its children top to bottom; it sits in the NORTH of a BorderLayout panel, so the
     * stack keeps its preferred height rather than being stretched to the viewport height.
     */
    private JPanel comboPanel = new JPanel();

/*-----------------------------------------------------------------------*
                    C O M P O N E N T   S E T S
*------------------------------------------------------------------------*/

    private Component[] groupMain = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, dateFilter, authorList, numberCombo, firstPatternField,
        arrowButton
    };

    /**
     * Each array holds references to the shared instances above, not copies; Swing lets a
     * component have only one parent, so adding a group to a container takes its members out of
     * any container they were in. dateComponents, filterComponents, allComponents and
     * rangeComponents list the same eight components.
     */
    private Component[] groupSecond = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    private Component[] groupThird = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    private Component[] allComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    private Component[] groupFourth = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    /**
     * Same as dateComponents without categoryTree; authorComponents below inserts authorCombo
     * after extendedSearchCheckBox.
     */
    private Component[] tryGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    private Component[] byteGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, authorCombo,
        fieldCombo, archiveCheckBox, authorList,
        arrowButton
    };

    /**
     * chapterComponents through whileComponents all list the same six components: the common
     * controls without authorList.
     */
    private Component[] caseGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] charGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] elseGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] gotoGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupA = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupB = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupC = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupD = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupE = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupF = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupG = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupH = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] componentGroupI = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] shortGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] superGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] bulkComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] whileGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    /**
     * doubleComponents, importComponents and publicComponents list the same seven;
     * nativeComponents leaves out fieldCombo and archiveCheckBox.
     */
    private Component[] doubleGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    private Component[] importComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    private Component[] nativeGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox,
        authorList,
        arrowButton
    };

    private Component[] publicGroup = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    /**
     * Arrays from here on form the second family, each starting with detailsPanel and ending with
     * commentFilter.
     */
    private Component[] returnGroup = new Component[] {
        detailsPanel, dateRangeOptions, publishedOptions, actionHandler,
        firstBooleanPanel, categoryTree, columnBox,
        numberFilter,
        chapterBox, fourthPatternCombo, commentFilter
    };

    private Component[] staticGroup = new Component[] {
        detailsPanel, publishedOptions, buttonPanel, columnBox, commentFilter
    };

    private Component[] switchGroup = new Component[] {
        detailsPanel, publishedOptions, buttonPanel, columnBox, commentFilter
    };

    private Component[] throwsGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, firstBooleanPanel,
        buttonPanel, columnBox, numberFilter, commentFilter
    };

    private Component[] booleanGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, firstBooleanPanel,
        buttonPanel, columnBox, commentFilter
    };

    private Component[] defaultGroup = new Component[] {
        detailsPanel,
        authorCombo2,
        commentFilter
    };

    private Component[] extendsGroup = new Component[] {
        detailsPanel, detailsPanel, publishedOptions, columnBox,
        numberFilter, fifthPatternCombo, commentFilter
    };

    private Component[] finallyGroup = new Component[] {
        detailsPanel, publishedOptions, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    /**
     * packageComponents through groupD list the same seven components; finallyComponents is the
     * same without authorCombo2.
     */
    private Component[] packageGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] privateGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] abstractGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] continueGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] strictfpGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] volatileGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] interfaceGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] protectedGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] transientGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] implementsGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] instanceofGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] synchronizedGroup = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] tailA = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] tailB = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] tailC = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] tailD = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    /**
     * groupE to groupH are smaller subsets, groupF holding only detailsPanel and commentFilter.
     */
    private Component[] tailE = new Component[] {
        detailsPanel, firstBooleanPanel,
        columnBox, commentFilter
    };

    private Component[] tailF = new Component[] {
        detailsPanel, commentFilter
    };

    private Component[] tailG = new Component[] {
        detailsPanel, publishedOptions, firstBooleanPanel,
        commentFilter
    };

    private Component[] tailH = new Component[] {
        detailsPanel, columnBox, numberFilter, commentFilter
    };

    private String lastQuery = "";

    /**
     * Set once in the constructor from the combo editors; both menus and the editor listeners are
     * bound to these exact instances.
     */
    private JTextComponent titleEditor;

    private JTextComponent fieldEditor;

    private TextEditPopupMenu titleMenu;

    private TextEditPopupMenu fieldMenu;

		private String titleText = "";

		private String fieldText = "";

		/**
		 * actStartMode, sortIndex and actEndMode start at 1 and are package-private, so classes in
		 * this package, such as the listeners given this panel, can read or change them.
		 */
		int actStartMode = 1;

	 int sortIndex = 1;

	 int actEndMode = 1;

		/**
		 * Starts as null, so any reader must check for null before using it.
		 */
		public Vector searchTerms = null;
	/**
	 * Holds the last column value chosen while one of the document types tested in column_action
	 * is selected; reloadAll reselects it after refilling jComboBox2, and null means nothing is
	 * restored.
	 */
	private Object RUBRIKA;
	/**
	 * Same role as RUBRIKA for negotiationChapterCombo; it is kept only while type entry 5000 is
	 * in the mask.
	 */
	private Object NEGOTIATION;
	/**
	 * Initialize content
	 */
	public void initComponents()
	{
		// Must run after MainFrame3.resourceProps and displayProps are loaded, because every text,
		// icon and size comes from them. The whole body sits in one try block. The first
		// exception, such as Integer.parseInt on a missing or non-numeric property, skips every
		// later step and is logged but not rethrown, so the caller gets a partly styled panel.
		// setDefaultButton2 sits outside the try and always runs.
		logger.debug("Initializing");
		try
		{
			// Style and size are parsed from properties. The style integer follows the
			// java.awt.Font constants: 0 plain, 1 bold, 2 italic, 3 bold italic. If either key is
			// absent, parseInt(null) throws NumberFormatException and nothing below gets
			// configured.
			Font font = new Font(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontName"),
					Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontStyle")),
					Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontSize")));
			// Color(int) reads the value as packed RGB with alpha forced opaque: 16711680 gives
			// pure red and 255 gives pure blue. The property must be a plain decimal string; a
			// value written with a "#" or "0x" prefix fails parseInt and stops the rest of setup.
			Color color = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontColor")));
			/**
			 * Initiate cancel button.
			 */
			searchButton.setFont(font);
			// Every component below shares these same Font and Color objects, so changing either
			// here restyles the whole panel.
			searchButton.setForeground(color);
			searchButton.setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.cancelButton"));
			searchButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.cancel")));
			searchButton.setToolTipText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.cancelButtonToolTipText"));
			/**
			 * Initiate search button.
			 */
			searchButton2.setFont(font);
			searchButton2.setForeground(color);
			searchButton2.setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.searchButton"));
			searchButton2.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.search")));
			searchButton2.setToolTipText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.searchButtonToolTipText"));
			/**
			 * Initiate search next button.
			 */
			applyButton.setFont(font);
			applyButton.setForeground(color);
			applyButton.setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.searchMoreButton"));
			applyButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.searchMoreEnabled")));
			applyButton.setToolTipText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.searchMoreButtonToolTipText"));
			// Starts disabled even though its icon key is searchMoreEnabled.
			applyButton.setEnabled(false);
			/**
			 * Initiate document types options list
			 */
			authorTypeList.setFont(font); // Options panel
			authorTypeList.setForeground(color);
			// Titled border built from the documentType display key; the tree groups are added to
			// this panel further down.
			authorTypeList.setBorder(BorderFactory.createTitledBorder(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentType")));
			/**
			 * Initiate details panel
			 */
			detailsPanel.setFont(font);
			detailsPanel.setForeground(color);
			detailsPanel.setBorder(BorderFactory.createTitledBorder(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentType.details")));
			// A single handler instance is passed to every CheckBoxOption in the tree, so all
			// option toggles report back to this panel through the same object.
			ChangeHandler changeHandler = new ChangeHandler(this);
			
			// This first group has no child options; its value comes only from setOverrideCount.
			// node1Number equals 2^28−1 (268435455) minus 1040, meaning every bit from 1 up to
			// 2^27 except 16 and 1024. Those two are the values the tariff and register options
			// below carry. It is the only top-level group explicitly set to expanded.
			CollapsiblePanel collapsiblePanel1 = new CollapsiblePanel("SVE OSIM CARINSKE TARIFE I IZVORNIH TEKSTOVA",1);
			int node1Number = 268434415;
			collapsiblePanel1.setOverrideCount(node1Number);
			collapsiblePanel1.setCollapsed(false);
			authorTypeList.addItem(collapsiblePanel1);
			CollapsiblePanel collapsiblePanel2 = new CollapsiblePanel("PROPISI",2);
			// Each CheckBoxOption pairs a label with a power-of-two value and is enabled only when
			// DocumentFilter reports its type code as visible. The bit value and the type code are
			// separate numbers, so changing one never updates the other. The third constructor
			// argument is true for every option in the PROPISI, SLUŽBENA MIŠLJENJA and SUDSKA
			// PRAKSA groups and false for all later options.
			CheckBoxOption subNode1 = new CheckBoxOption(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.rule"),1,true,changeHandler);
			// DocumentFilter.getInstance() is queried afresh for each option, so enabled states
			// reflect that singleton's state at the moment initComponents runs; nothing here
			// updates them afterwards.
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(5000));
			collapsiblePanel2.addChild(subNode1);
			// subNode1 is reused for every option. Each option must be passed to addChild before
			// the variable is reassigned, or the previous option never reaches its group.
			subNode1 = new CheckBoxOption(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.register"), 1024,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(1001000));
			collapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.europeLaw"), 256,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(30000));
			collapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.tariff"), 16,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(35000));
			collapsiblePanel2.addChild(subNode1);
			// PROPISI holds four options with values 1, 1024, 256 and 16. These reappear with the
			// same values and type codes in the custom combination group.
			authorTypeList.addItem(collapsiblePanel2);
			CollapsiblePanel collapsiblePanel3 = new CollapsiblePanel("SLUŽBENA MIŠLJENJA",3);
			// Options in the later groups use literal labels instead of displayProps keys.
			subNode1 = new CheckBoxOption("Svih organa uprave",2,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(10000));
			collapsiblePanel3.addChild(subNode1);
			subNode1 = new CheckBoxOption("Objašnjenja Uprave carina",262144,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(12000));
			collapsiblePanel3.addChild(subNode1);
			authorTypeList.addItem(collapsiblePanel3);
			// Two options, values 4 and 512, each gated by its own type code.
			CollapsiblePanel collapsiblePanel4 = new CollapsiblePanel("SUDSKA PRAKSA", 4);
			subNode1 = new CheckBoxOption("Sudska praksa domaćih sudova",4,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(15000));
			collapsiblePanel4.addChild(subNode1);
			subNode1 = new CheckBoxOption("Strana sudska praksa",512,true,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(20000));
			collapsiblePanel4.addChild(subNode1);
			authorTypeList.addItem(collapsiblePanel4);
			// Like the first group, MODELI has no children and takes its value from
			// setOverrideCount(8), which equals the Modeli option in the combination group. When
			// its type code is hidden, the whole panel is disabled rather than a single option.
			CollapsiblePanel collapsiblePanel5 = new CollapsiblePanel("MODELI", 5);
			collapsiblePanel5.setEnabled(DocumentFilter.getInstance().isTypeVisible(25000));
			collapsiblePanel5.setOverrideCount(8);
			authorTypeList.addItem(collapsiblePanel5);
			// E-ČASOPISI nests three subgroups: Stručni komentari, Pitanja i odgovori, and the two
			// combined. Each subgroup holds a "Svi časopisi" panel with a precomputed bit total
			// and an "Izaberite časopis" panel of eight per-journal options listed in the same
			// journal order.
			CollapsiblePanel collapsiblePanel6 = new CollapsiblePanel("E-ČASOPISI", 6);
			CollapsiblePanel subCollapsiblePanel1 = new CollapsiblePanel("Vesti - Novum info", 7);
			// A single-entry subgroup whose value 131072 comes only from setOverrideCount; no
			// CheckBoxOption in the tree uses that bit.
			subCollapsiblePanel1.setOverrideCount(131072);
			subCollapsiblePanel1.setEnabled(DocumentFilter.getInstance().isTypeVisible(37000));
			collapsiblePanel6.addChild(subCollapsiblePanel1);
			subCollapsiblePanel1 = new CollapsiblePanel("Stručni komentari", 8);
			CollapsiblePanel subSubCollapsiblePanel1 = new CollapsiblePanel("Svi časopisi", 16);
			// Enabled if any one of the eight listed type codes is visible, so the panel stays
			// usable as long as at least one of those codes is.
			subSubCollapsiblePanel1.setEnabled(DocumentFilter.getInstance().isTypeVisible(38000)
					||DocumentFilter.getInstance().isTypeVisible(90000)
					||DocumentFilter.getInstance().isTypeVisible(92500)
					||DocumentFilter.getInstance().isTypeVisible(51000)
					||DocumentFilter.getInstance().isTypeVisible(60000)
					||DocumentFilter.getInstance().isTypeVisible(75000)
					||DocumentFilter.getInstance().isTypeVisible(45000)
					||DocumentFilter.getInstance().isTypeVisible(85000));
			// node2Number is the sum of the eight option values in the panel below: 524288 + 64 +
			// 67108864 + 4096 + 32768 + 8388608 + 2097152 + 2048 = 78157888. If a journal option
			// is added, removed or renumbered, this total must be updated by hand.
			int  node2Number = 78157888;
			subSubCollapsiblePanel1.setOverrideCount(node2Number);
			// Left expanded, like the first top-level group.
			subSubCollapsiblePanel1.setCollapsed(false);
			subCollapsiblePanel1.addChild(subSubCollapsiblePanel1);
			// Every option in this panel starts with false as its third argument, and each label
			// keeps its leading space.
			CollapsiblePanel subSubCollapsiblePanel2 = new CollapsiblePanel("Izaberite časopis",15);
			subNode1 = new CheckBoxOption(" Pravni instruktor", 524288, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(38000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" E-press", 64,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(45000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Ustavno-sudski instruktor", 67108864,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(51000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Budžetski instruktor", 4096,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(60000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Poresko-računovodstveni instruktor", 32768,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(75000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Instruktor za finansijsko tržište", 8388608,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(90000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Carinski instruktor", 2097152,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(85000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Inspektor", 2048,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(92500));
			subSubCollapsiblePanel2.addChild(subNode1);
			subCollapsiblePanel1.addChild(subSubCollapsiblePanel2);
			collapsiblePanel6.addChild(subCollapsiblePanel1);
			// The second subgroup follows the same pattern as the first: the same eight journals
			// in the same order, each with its own bit value and type code.
			subCollapsiblePanel1 = new CollapsiblePanel("Pitanja i odgovori", 9);
			// Both sub-panel variables are reused here; the earlier panels were already attached
			// to their parents before being reassigned.
			subSubCollapsiblePanel1 = new CollapsiblePanel("Svi časopisi", 14);
			subSubCollapsiblePanel1.setEnabled(DocumentFilter.getInstance().isTypeVisible(39000)
					||DocumentFilter.getInstance().isTypeVisible(91000)
					||DocumentFilter.getInstance().isTypeVisible(93000)
					||DocumentFilter.getInstance().isTypeVisible(52000)
					||DocumentFilter.getInstance().isTypeVisible(50000)
					||DocumentFilter.getInstance().isTypeVisible(65000)
					||DocumentFilter.getInstance().isTypeVisible(80000)
					||DocumentFilter.getInstance().isTypeVisible(86000));
			// node3Number = 1048576 + 128 + 134217728 + 8192 + 65536 + 16777216 + 4194304 + 16384
			// = 156328064, the total of the eight option values in the panel below.
			int  node3Number = 156328064;
			subSubCollapsiblePanel1.setOverrideCount(node3Number);
			subSubCollapsiblePanel1.setCollapsed(false);
			subCollapsiblePanel1.addChild(subSubCollapsiblePanel1);
			subSubCollapsiblePanel2 = new CollapsiblePanel("Izaberite časopis",13);
			subNode1 = new CheckBoxOption(" Pravni instruktor", 1048576, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(39000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" E-press", 128,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(50000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Ustavno-sudski instruktor", 134217728,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(52000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Budžetski instruktor", 8192,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(65000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Poresko-računovodstveni instruktor", 65536,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(80000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Instruktor za finansijsko tržište", 16777216,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(91000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Carinski instruktor", 4194304,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(86000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Inspektor", 16384,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(93000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subCollapsiblePanel1.addChild(subSubCollapsiblePanel2);
			collapsiblePanel6.addChild(subCollapsiblePanel1);
			// Each option in the combined subgroup carries the sum of one journal's two values
			// from the previous subgroups. It is enabled only when both matching type codes are
			// visible (&&), whereas the single options need just one.
			subCollapsiblePanel1 = new CollapsiblePanel("Stručni komentari + Pitanja i odgovori", 10);
			subSubCollapsiblePanel1 = new CollapsiblePanel("Svi časopisi", 16);
			subSubCollapsiblePanel1.setEnabled(DocumentFilter.getInstance().isTypeVisible(39000)
					||DocumentFilter.getInstance().isTypeVisible(91000)
					||DocumentFilter.getInstance().isTypeVisible(93000)
					||DocumentFilter.getInstance().isTypeVisible(52000)
					||DocumentFilter.getInstance().isTypeVisible(65000)
					||DocumentFilter.getInstance().isTypeVisible(80000)
					||DocumentFilter.getInstance().isTypeVisible(50000)
					||DocumentFilter.getInstance().isTypeVisible(86000));
			// node4Number = node2Number + node3Number = 78157888 + 156328064 = 234485952. Because
			// the two totals share no bits, this sum also equals their bitwise OR.
			int  node4Number = 234485952;
			subSubCollapsiblePanel1.setOverrideCount(node4Number);
			subSubCollapsiblePanel1.setCollapsed(false);
			subCollapsiblePanel1.addChild(subSubCollapsiblePanel1);
			subSubCollapsiblePanel2 = new CollapsiblePanel("Izaberite časopis",17);
			// 1572864 = 524288 + 1048576, the sum of this journal's two single values. Every
			// option in this panel follows the same rule; for example, E-press gives 192 = 64 +
			// 128 and Inspektor gives 18432 = 2048 + 16384.
			subNode1 = new CheckBoxOption(" Pravni instruktor", 1572864, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(38000)&&DocumentFilter.getInstance().isTypeVisible(39000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" E-press", 192,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(45000)&&DocumentFilter.getInstance().isTypeVisible(50000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Ustavno-sudski instruktor", 201326592,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(51000)&&DocumentFilter.getInstance().isTypeVisible(52000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Budžetski instruktor", 12288,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(60000)&&DocumentFilter.getInstance().isTypeVisible(65000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Poresko-računovodstveni instruktor", 98304,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(75000)&&DocumentFilter.getInstance().isTypeVisible(80000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Instruktor za finansijsko tržište", 25165824,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(90000)&&DocumentFilter.getInstance().isTypeVisible(91000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Carinski instruktor", 6291456,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(85000)&&DocumentFilter.getInstance().isTypeVisible(86000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subNode1 = new CheckBoxOption(" Inspektor", 18432,false,changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(92500)&&DocumentFilter.getInstance().isTypeVisible(93000));
			subSubCollapsiblePanel2.addChild(subNode1);
			subCollapsiblePanel1.addChild(subSubCollapsiblePanel2);
			collapsiblePanel6.addChild(subCollapsiblePanel1);
			// E-ČASOPISI is attached only after all three of its subgroups are complete.
			authorTypeList.addItem(collapsiblePanel6);
			// OBRASCI has no children; its override value 33554432 equals that of the Obrasci
			// option in the combination group.
			CollapsiblePanel collapsiblePanel7 = new CollapsiblePanel("OBRASCI", 11);
			collapsiblePanel7.setEnabled(DocumentFilter.getInstance().isTypeVisible(95000));
			collapsiblePanel7.setOverrideCount(33554432);
			authorTypeList.addItem(collapsiblePanel7);
			// KOMBINACIJA PO IZBORU repeats every individual option as a flat list of unselected
			// checkboxes. Each one reuses the exact value and type code it has in its own group,
			// so a change to one of those numbers must be made in both places.
			CollapsiblePanel collapsiblePanel8 = new CollapsiblePanel("KOMBINACIJA PO IZBORU", 12);
			subNode1 = new CheckBoxOption("Propisi (pre\u010di\u0161\u0107eni i obra\u0111eni)", 1, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(5000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Propisi (izvorni tekstovi)", 1024, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(1001000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Evropsko zakonodavstvo", 256, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(30000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Carinska tarifa", 16, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(35000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Slu\u017ebena mi\u0161ljenja", 2, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(10000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Obja\u0161njena Uprave carina", 262144, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(12000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Sudska praksa doma\u0107ih sudova", 4, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(15000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Strana sudska praksa", 512, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(20000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Modeli", 8, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(25000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Pravni instruktor", 524288, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(38000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Pravni instruktor", 1048576, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(39000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-E-press", 64, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(45000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-E-press", 128, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(50000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Ustavno-sudski instruktor", 67108864, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(51000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Ustavno-sudski instruktor", 134217728, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(52000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Budžetski instruktor", 4096, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(60000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Budžetski instruktor", 8192, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(65000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Poresko-ra\u010dunovodstveni instruktor", 32768, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(75000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Poresko-ra\u010dunovodstveni instruktor", 65536, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(80000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Instruktor za finansijsko tr\u017ei\u0161te", 8388608, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(90000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Instruktor za finansijsko tr\u017ei\u0161te", 16777216, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(91000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Carinski instruktor", 2097152, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(85000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Carinski instruktor", 4194304, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(86000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Stru\u010dni komentar-Inspektor", 2048, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(92500));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Pitanja i odgovori-Inspektor", 16384, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(93000));
			collapsiblePanel8.addChild(subNode1);
			subNode1 = new CheckBoxOption("Obrasci", 33554432, false, changeHandler);
			subNode1.setEnabled(DocumentFilter.getInstance().isTypeVisible(95000));
			collapsiblePanel8.addChild(subNode1);
			// The last of the eight top-level groups added to authorTypeList.
			authorTypeList.addItem(collapsiblePanel8);
			/**
			 * Initiate title combo
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// This preferred-height rule is repeated for every combo and text field below. A
				// missing searchPanel.comboBoxPreferredHeight property means 20 pixels; otherwise
				// the parsed value is used. The width is copied from the current preferred size,
				// so only the height changes: with the property set to 24, a combo preferring
				// 120×18 becomes 120×24. A non-numeric value throws and stops the rest of setup.
				titleCombo.getComboBox().setPreferredSize(new Dimension(titleCombo.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				titleCombo.getComboBox().setPreferredSize(new Dimension(titleCombo.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			titleCombo.setFont(font);
			titleCombo.setEditable(true);
			titleCombo.setForeground(color);
			titleCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			// Label text comes from displayProps, while sizes, icons and fonts come from
			// resourceProps.
			titleCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.title")); // Combobox panel
			extendedSearchCheckBox.setSelected(false); // checkbox
			extendedSearchCheckBox.setForeground(color);
			// deriveFont(int) replaces the style but keeps family and size, so a bold base font
			// becomes plain italic here.
			extendedSearchCheckBox.setFont(font.deriveFont(Font.ITALIC));
			extendedSearchCheckBox.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			extendedSearchCheckBox.setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.extended.search"));
			/**
			 * Initialize word combo
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				fieldCombo.getComboBox().setPreferredSize(new Dimension(fieldCombo.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				fieldCombo.getComboBox().setPreferredSize(new Dimension(fieldCombo.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			fieldCombo.setFont(font);
			fieldCombo.setEditable(true);
			fieldCombo.setForeground(color);
			fieldCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			fieldCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.words"));
			// fieldCombo is the only combo in the panel given an icon.
			fieldCombo.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.word")));
			archiveCheckBox.setSelected(true); // checkbox
			archiveCheckBox.setForeground(color);
			archiveCheckBox.setFont(font.deriveFont(Font.ITALIC));
			archiveCheckBox.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			archiveCheckBox.setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.starConsider"));
			/**
			 * Initiate init data field.
			 */
			dateFilter.setFont(font); // Data field
			// The date filter starts inactive, whereas the start pickers of publishedOptions and
			// actionHandler are made active further down.
			dateFilter.setActive(false);
			dateFilter.setForeground(color);
			dateFilter.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			dateFilter.setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.day"));
			/**
			 * Initiate name combo
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				authorCombo.getComboBox().setPreferredSize(new Dimension(authorCombo.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				authorCombo.getComboBox().setPreferredSize(new Dimension(authorCombo.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			authorCombo.setFont(font); //  Combo
			authorCombo.setEditable(true);
			authorCombo.setForeground(color);
			authorCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			authorCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.naimenovanje")); // Combobox panel
			/**
			 * Initialize number field.
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// The shared height goes to buttonPanel's inner text field, the same treatment
				// firstPatternField and commentFilter get later.
				buttonPanel.getTextField().setPreferredSize(new Dimension(buttonPanel.getTextField().getPreferredSize().width, 20));
			}
			else
			{
				buttonPanel.getTextField().setPreferredSize(new Dimension(buttonPanel.getTextField().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			buttonPanel.setFont(font);
			buttonPanel.setForeground(color);
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			buttonPanel.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.number"));
			/**
			 * Initialize authorList
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				authorList.getComboBox().setPreferredSize(new Dimension(authorList.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				authorList.getComboBox().setPreferredSize(new Dimension(authorList.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			authorList.setFont(font); //  Combo
			authorList.setForeground(color);
			authorList.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			// Like numberCombo and the combos after it, authorList is left non-editable.
			authorList.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentLevel")); // Combobox panel
			/**
			 * Initialize numberCombo
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				numberCombo.getComboBox().setPreferredSize(new Dimension(numberCombo.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				numberCombo.getComboBox().setPreferredSize(new Dimension(numberCombo.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			numberCombo.setFont(font);
			numberCombo.setForeground(color);
			numberCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			numberCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleFormat"));
			/**
			 * Initialize details arrow.
			 */
			arrowButton.setFont(font);
			arrowButton.setForeground(color);
			arrowButton.setButtonText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.details"));
			// The icon comes from the down icon key; no other state of this button is set here.
			arrowButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.down")));
			/**
			 * Initialize modified date range panel.
			 */
			dateRangeOptions.setFont(font);
			// Empty title, unlike publishedOptions and actionHandler, which are titled from
			// properties.
			dateRangeOptions.setTitle("");
			dateRangeOptions.setForeground(color);
			// Only the first three checkboxes are labelled here, from the new, changed and
			// finished keys.
			dateRangeOptions.getFirstCheckBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.new"));
			dateRangeOptions.getSecondCheckBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.changed"));
			dateRangeOptions.getThirdCheckBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.finished"));
			dateRangeOptions.getStartPicker().setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.from"));
			dateRangeOptions.getEndPicker().setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.to"));
			/**
			 * Initialize published date range panel.
			 */
			publishedOptions.setFont(font);
			publishedOptions.setForeground(color);
			publishedOptions.getStartPicker().setActive(true);
			publishedOptions.setTitle(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.publiched"));
			// Only the fourth and fifth checkboxes are labelled here, from the atDay and
			// inInterval keys; actionHandler reuses those two keys.
			publishedOptions.getFourthCheckBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.atDay"));
			publishedOptions.getFifthCheckBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inInterval"));
			publishedOptions.getStartPicker().setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.from"));
			publishedOptions.getEndPicker().setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.to"));
			/**
			 * Initialize validity date range panel.
			 */
			actionHandler.setFont(font);
			actionHandler.setForeground(color);
			// As with publishedOptions, the start field is activated; the end field is left
			// unchanged.
			actionHandler.getStartDateField().setActive(true);
			actionHandler.setTitle(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inUse"));
			actionHandler.getAnyDateBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.atDay"));
			actionHandler.getRangeBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.inInterval"));
			// The third choice uses the determined key, which neither DateRangePanel receives.
			actionHandler.getFixedDateBox().setText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.determined"));
			actionHandler.getStartDateField().setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.from"));
			actionHandler.getEndDateField().setLabel(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.to"));
			/**
			 * Initialize first boolean panel.
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// firstBooleanPanel's five inner combos (second, first, fourth, third and header)
				// each get the shared height rule before reset(false) runs.
				firstBooleanPanel.getSecondPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getSecondPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				firstBooleanPanel.getSecondPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getSecondPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				firstBooleanPanel.getFirstPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getFirstPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				firstBooleanPanel.getFirstPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getFirstPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				firstBooleanPanel.getFourthPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getFourthPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				firstBooleanPanel.getFourthPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getFourthPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				firstBooleanPanel.getThirdPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getThirdPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				firstBooleanPanel.getThirdPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getThirdPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				firstBooleanPanel.getHeaderPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getHeaderPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				firstBooleanPanel.getHeaderPanel().getComboBox().setPreferredSize(new Dimension(
						firstBooleanPanel.getHeaderPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			firstBooleanPanel.setFont(font);
			// reset(false) runs after the combo sizing and before the title and labels are set, in
			// the same order used for secondBooleanPanel.
			firstBooleanPanel.reset(false);
			firstBooleanPanel.setForeground(color);
			firstBooleanPanel.setTitle(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.sources"));
			// The third panel gets the "to" left label; the first panel gets both the "from" left
			// label and the year top label; the second panel is labelled number. The fourth and
			// header panels receive no label here.
			firstBooleanPanel.getThirdPanel().setLabelLeft(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.to"));
			firstBooleanPanel.getFirstPanel().setLabelLeft(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.from"));
			firstBooleanPanel.getFirstPanel().setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.year"));
			firstBooleanPanel.getSecondPanel().setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.number"));
			/**
			 * Initialize second boolean panel.
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// The same five-combo sizing as firstBooleanPanel; keep both blocks in step when
				// changing either one.
				dateFilter2.getSecondPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getSecondPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				dateFilter2.getSecondPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getSecondPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				dateFilter2.getFirstPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getFirstPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				dateFilter2.getFirstPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getFirstPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				dateFilter2.getFourthPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getFourthPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				dateFilter2.getFourthPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getFourthPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				dateFilter2.getThirdPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getThirdPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				dateFilter2.getThirdPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getThirdPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				dateFilter2.getHeaderPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getHeaderPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				dateFilter2.getHeaderPanel().getComboBox().setPreferredSize(new Dimension(
						dateFilter2.getHeaderPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			dateFilter2.setFont(font);
			dateFilter2.reset(false);
			dateFilter2.setForeground(color);
			// Only the title key differs from firstBooleanPanel: press instead of sources. The
			// inner labels are identical.
			dateFilter2.setTitle(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.press"));
			dateFilter2.getThirdPanel().setLabelLeft(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.to"));
			dateFilter2.getFirstPanel().setLabelLeft(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.from"));
			dateFilter2.getFirstPanel().setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.year"));
			dateFilter2.getSecondPanel().setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.number"));
			/**
			 * Initialize category tree.
			 */
			categoryTree.setFont(font); // Category
			categoryTree.setForeground(color);
			// Shows the root with handles and allows single selection only. setToggleClickCount(1)
			// makes one click expand or collapse a node, instead of the JTree default of two.
			categoryTree.getTree().setRootVisible(true);
			categoryTree.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			categoryTree.getTree().setToggleClickCount(1);
			categoryTree.getTree().setShowsRootHandles(true);
			categoryTree.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleMaker"));
			/**
			 * Initialize column
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// columnBox through authorCombo2 all follow the same steps: height rule, font,
				// colour, a 4-pixel empty border, then a top label.
				columnBox.getComboBox().setPreferredSize(new Dimension(columnBox.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				columnBox.getComboBox().setPreferredSize(new Dimension(columnBox.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			columnBox.setFont(font);
			columnBox.setForeground(color);
			columnBox.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			/**
			 * Initialize subColumn
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// numberFilter is labelled from the subColumn key.
				numberFilter.getComboBox().setPreferredSize(new Dimension(numberFilter.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				numberFilter.getComboBox().setPreferredSize(new Dimension(numberFilter.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			numberFilter.setFont(font);
			numberFilter.setForeground(color);
			numberFilter.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
			/**
			 * Initialize chapter
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				chapterBox.getComboBox().setPreferredSize(new Dimension(chapterBox.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				chapterBox.getComboBox().setPreferredSize(new Dimension(chapterBox.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			chapterBox.setFont(font); // Combo
			chapterBox.setForeground(color);
			chapterBox.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			chapterBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.negotiationChapter"));
			/**
			 * Initialize subChapter
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// fourthPatternCombo is labelled from the subNegotiationChapter key.
				fourthPatternCombo.getComboBox().setPreferredSize(new Dimension(fourthPatternCombo.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				fourthPatternCombo.getComboBox().setPreferredSize(new Dimension(fourthPatternCombo.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			fourthPatternCombo.setFont(font); // Combo
			fourthPatternCombo.setForeground(color);
			fourthPatternCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			fourthPatternCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subNegotiationChapter"));
			/**
			 * Initialize tariff number
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// fifthPatternCombo is labelled from the tariffNumber key.
				fifthPatternCombo.getComboBox().setPreferredSize(new Dimension(fifthPatternCombo.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				fifthPatternCombo.getComboBox().setPreferredSize(new Dimension(fifthPatternCombo.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			fifthPatternCombo.setFont(font); // Combo
			fifthPatternCombo.setForeground(color);
			fifthPatternCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			fifthPatternCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.tariffNumber"));
			/**
			 * Initialize author
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				// authorCombo2 is labelled from the author key.
				authorCombo2.getComboBox().setPreferredSize(new Dimension(authorCombo2.getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				authorCombo2.getComboBox().setPreferredSize(new Dimension(authorCombo2.getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			authorCombo2.setFont(font); // Combo
			authorCombo2.setForeground(color);
			authorCombo2.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			authorCombo2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.author"));
			/**
			 * Initialise pattern act panel.
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				firstPatternField.getTextField().setPreferredSize(new Dimension(firstPatternField.getTextField().getPreferredSize().width, 20));
			}
			else
			{
				firstPatternField.getTextField().setPreferredSize(new Dimension(firstPatternField.getTextField().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			firstPatternField.setFont(font); // LabeledTextFieldPanel
			firstPatternField.setForeground(color);
			// White background is set on the panel itself; only firstPatternField and
			// commentFilter receive one.
			firstPatternField.setBackground(Color.white);
			firstPatternField.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			firstPatternField.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.patternActLabel"));
			/**
			 * Initialise comment filter panel.
			 */
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				commentFilter.getTextField().setPreferredSize(new Dimension(commentFilter.getTextField().getPreferredSize().width, 20));
			}
			else
			{
				commentFilter.getTextField().setPreferredSize(new Dimension(commentFilter.getTextField().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			commentFilter.setFont(font); // LabeledTextFieldPanel
			commentFilter.setForeground(color);
			commentFilter.setBackground(Color.white);
			commentFilter.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
			commentFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.userComments"));
			// numberCombo's only entry, "(sve)" with value 0, is added after styling so that it is
			// present when refreshState runs.
			numberCombo.addItemWithValue("(sve)", 0);
			// Runs last inside the try, once every component is styled; if any earlier step threw,
			// it is skipped.
			setFields(true, false);
		}
		catch(Exception e)
		{
			// The exception is logged, not rethrown. log4j's warn(Object) records only the
			// object's string form, so no stack trace is written.
			logger.warn(e);
		}
		// Sits outside the try, so it runs whether or not setup completed.
		setDefaultButton2();
	}

/*
 * Builds a Swing search panel with a strip of three buttons across the top and a scrollable,
 * gray-backed vertical stack below it. The constructor creates one listener object per button,
 * combo, toggle panel and text editor, and passes each one this panel so it can reach the shared
 * fields. Many component arrays group the same shared component instances, and the package-private
 * fields and mode counters are state those classes can read or change. The constructor fetches the
 * title and field editors before it builds their context menus and attaches mouse and key
 * listeners. showContextMenu takes a mouse event and the component it concerns, then shows or
 * hides one of the two menus.
 */

/*-----------------------------------------------------------------------*
                C O N S T R U C T O R   M E T H O D
*------------------------------------------------------------------------*/

 public SearchPanel(NavigationPanel3 mainWindow) {

     // BorderLayout lets the button strip take its preferred height in NORTH while the scroll pane
     // takes the rest in CENTER.
     super(new BorderLayout());

     // Public, so classes given this panel can reach the main window through it.
     this.mainWindow = mainWindow;

        // One-pixel margins keep the three buttons close to the size of their icon or text.
        searchButton.setMargin(new Insets(1,1,1,1));
        searchButton2.setMargin(new Insets(1,1,1,1));
        applyButton.setMargin(new Insets(1,1,1,1));
        contentPanel.add(searchButton, BorderLayout.WEST);
        contentPanel.add(searchButton2, BorderLayout.CENTER);
        contentPanel.add(applyButton, BorderLayout.EAST);
        // Each listener is built with this panel, so the listener classes act through its fields.
        searchButton.addActionListener(new ResetFormListener(this));
        searchButton2.addActionListener(new FloatButtonListener(this));
        applyButton.addActionListener(new ShortButtonListener(this));

        // The two ComboLists take one listener each through setListener rather than
        // addActionListener.
        authorTypeList.setListener(new SelectionHandler(this));
        detailsPanel.setListener(new SecondSelectionHandler(this));

        // arrowButton takes its listener through addButtonListener; the four combos below use
        // addActionListener.
        arrowButton.addButtonListener(new FinalButtonListener(this));
        columnBox.addActionListener(new HostCaseListener(this));
        numberFilter.addActionListener(new HostByteListener(this));
        chapterBox.addActionListener(new HostCharListener(this));
        fourthPatternCombo.addActionListener(new NoOpActionListener(this));

        // The header, first and third panels of firstBooleanPanel each get a separate listener.
        firstBooleanPanel.getHeaderPanel().addActionListener(new LoadYearItemsListener (this));
        firstBooleanPanel.getFirstPanel().addActionListener(new RefreshPrimaryComboListener (this));
        firstBooleanPanel.getThirdPanel().addActionListener(new LongButtonListener (this));

        // dateFilter2 gets listeners only on its first and third panels; no header listener is
        // attached.
        dateFilter2.getFirstPanel().addActionListener(new ThisButtonListener (this));
        dateFilter2.getThirdPanel().addActionListener(new VoidButtonListener (this));

        // The cast holds only if the combo editor is a JTextComponent, else a ClassCastException
        // stops construction; this must run before the menus and listeners below, which all use
        // the editor instances.
        titleEditor = (JTextComponent)titleCombo.getEditor().getEditorComponent();
        titleMenu = new TextEditPopupMenu(titleEditor);
				fieldEditor = (JTextComponent)fieldCombo.getEditor().getEditorComponent();
        fieldMenu = new TextEditPopupMenu(fieldEditor);
        // The mouse listeners on each editor receive this panel, which lets them reach
        // showContextMenu; the key listeners are attached the same way.
        fieldEditor.addMouseListener(new SecondEditorMouseListener (this));
        titleEditor.addMouseListener(new FirstEditorMouseListener (this));
        fieldEditor.addKeyListener(new HostPanelKeyListener (this));
        titleEditor.addKeyListener(new HostFieldKeyListener (this));
        // The ResultList reports check changes through addCheckListener to a ResultListListener.
        dateFilter.addCheckListener(new HostCheckListener(this));

        // Y_AXIS stacks children vertically in the order they are added.
        comboPanel.setLayout(new BoxLayout (comboPanel, BoxLayout.Y_AXIS));
        JPanel panel;
        (panel = new JPanel (new BorderLayout())).add (comboPanel, BorderLayout.NORTH);
        // The gray background shows in any viewport space below comboPanel, because NORTH leaves
        // the rest of the wrapper panel empty.
        panel.setBackground(Color.gray);
				// Adding to the viewport makes the wrapper panel the scroll pane's view.
				scrollPane.getViewport().add(panel);

				// contentPanel is added NORTH and scrollPane CENTER, matching the BorderLayout
				// chosen in super.
				add(contentPanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
   }

        // Shows or hides the context menu of the title or field editor, depending on the popup trigger.
        final void showContextMenu(MouseEvent event, Component component)
        {
            // Identity comparison: only fieldCombo selects fieldMenu, and any other component,
            // titleCombo included, falls through to titleMenu.
            if (component == fieldCombo)
            {
                // Whether an event counts as a popup trigger depends on the platform (press on
                // some, release on others); here any event that is not a trigger hides the menu.
                if (event.isPopupTrigger())
                {
                    fieldMenu.setVisible(true);
                    // The coordinates come straight from the event; for example a trigger at x=40,
                    // y=12 calls showAt(40, 12) on fieldMenu.
                    fieldMenu.showAt(event.getX(), event.getY());
                } else
                {
                    fieldMenu.setVisible(false);
                }
            } else
            if (event.isPopupTrigger())
            {
                // Same handling as fieldMenu above, applied to titleMenu for every component other
                // than fieldCombo.
                titleMenu.setVisible(true);
                titleMenu.showAt(event.getX(), event.getY());
            } else
            {
                titleMenu.setVisible(false);
            }
        }

/*
 * Builds a search form whose combo boxes are filled from the database through DocumentQueries.
 * loadAll is the entry point: it seeds the title, author and field combos from stored history,
 * then calls loadTitles, loadPages and loadAuthors in turn. loadTitles opens and closes its own
 * DocumentQueries. loadPages and loadAuthors use the caller's instance and leave closing it to the
 * caller. The document-type value from authorTypeList drives both the scope list in authorList and
 * the author list in authorCombo2.
 */
    
    public void setSearchEnabled(boolean value){
        applyButton.setEnabled(value);
    }
    
    /**
     * getRootPane returns null until the panel is placed in a window, so calling this earlier
     * leaves the default button unchanged.
     */
    public void setDefaultButton2(){
        if(getRootPane() != null){
            getRootPane().setDefaultButton(searchButton2);
        }
    }
    
    public void loadAll() {
        DocumentQueries queries;
        // Each combo gets an empty first item, so the setSelectedIndex(0) calls below select a
        // blank entry rather than a history value.
        titleCombo.appendItem("");     
        authorCombo.appendItem("");
        fieldCombo.appendItem("");
        
        queries = new DocumentQueries();
        try{
            // fill the combo boxes from the stored history
            ResultSet result = queries.getAllHistory();
            while(result.next()){
                // Each history row is routed by its ComponentID. Rows with 3 go to titleCombo, 4
                // to authorCombo and 5 to fieldCombo, and rows with any other ID are ignored.
                if(result.getInt("ComponentID")==3){
                    titleCombo.appendItem(result.getString("Text"));
                }
                if(result.getInt("ComponentID")==4){
                    authorCombo.appendItem(result.getString("Text"));
                }
                if(result.getInt("ComponentID")==5){
                    fieldCombo.appendItem(result.getString("Text"));
                }
            }
            
            logger.debug("Broj itema: "+titleCombo.getComboBox().getItemCount());
            titleCombo.setSelectedIndex(0);
            authorCombo.setSelectedIndex(0);
            fieldCombo.setSelectedIndex(0);
            
            loadTitles(true);
            
            ResultSet actTypes=queries.getActTypes();
            while(actTypes.next()){
                numberCombo.addItemWithValue(actTypes.getString("Title"), actTypes.getInt("ID"));
            }
            numberCombo.setSelectedIndex(0);                                
                            
            // These two calls share this method's queries object, which is closed in the finally
            // block. They must therefore run before it.
            loadPages(queries);                
            loadAuthors(queries);
            
        }catch(Exception ex){
            logger.warn(ex);
            ex.printStackTrace();
        }finally {
            queries.close();
        }
        // Runs whether or not loading threw, because the exception is caught above.
        setFields(true, true);
    }
    
    /**
     * The caller owns the query object and must close it, since this method never does.
     */
    public void loadAuthors(DocumentQueries query){      
      DocumentQueries queries = query;
      int selectedTextAuthor = authorTypeList.getValue();
      
      try{
          authorCombo2.clearItems();
          
          // When the selected document type equals the mnemonic of registry entry 37000, the combo
          // is labelled for sources instead of authors. In both cases its value-0 item comes
          // first.
          if(selectedTextAuthor==CategoryRegistry.getInstance().getEntry(37000).getPonder()){
              authorCombo2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.info.sources"));
              authorCombo2.addItemWithValue(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allSources"), 0);
          }else{
              authorCombo2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.author"));
              authorCombo2.addItemWithValue(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allAuthors"), 0);
          }
          
          ResultSet patternResult=queries.getAuthorsForDocumentType(selectedTextAuthor);
          // A null result skips the loop and leaves only the value-0 item.
          while(patternResult!=null && patternResult.next()){
              // An author is listed only if its AuthorType has the RelationEPressAuthor.ADD bit
              // set.
              if((patternResult.getInt("AuthorType") & RelationEPressAuthor.ADD)>0){
                  authorCombo2.addItemWithValue(patternResult.getString("Name"), patternResult.getInt("ID"));
              }
          }
          authorCombo2.setSelectedIndex(0);
      }catch(Exception ex){
          ex.printStackTrace();      
      }
      
    }    
    
    public void loadPages(DocumentQueries query){
      DocumentQueries queries = query;
      
      fifthPatternCombo.clearItems();
      fifthPatternCombo.addItemWithValue("(svi)",0);      
      
      try{
          ResultSet result = null;
          // The filters are checked in priority order. A choice in numberFilter wins over
          // columnBox, and if neither has a choice past index 0, all tariffs are loaded.
          if(numberFilter.getSelectedIndex()>0){
            result = queries.getTariffsByColumn(numberFilter.getValue(numberFilter.getSelectedIndex()));
          }else if(columnBox.getSelectedIndex()>0){
              result = queries.getTariffsByParentColumn(columnBox.getValue(columnBox.getSelectedIndex()));
          }else{
              result = queries.getTariffs();
          }
      
        while(result.next()){
            int value = result.getInt("Number");
            String insert = value + "";
            // only numbers with at least two digits, zero-padded to four
            if(insert.length()>=2){
                while(insert.length()<4) insert = "0" + insert;
                // For example, Number 7 gives "7" and is skipped, 42 is shown as "0042" with value
                // 42, and 12345 stays "12345".
                fifthPatternCombo.addItemWithValue(insert,value);
            }
          }
      }catch(SQLException sqlex){
          sqlex.printStackTrace();          
      }catch(Exception ex){
          ex.printStackTrace();
      }
      fifthPatternCombo.setSelectedIndex(0);      
    }
    
    /**
     * When forgetSelected is false, the previously selected scope is restored after the reload if
     * it is found again. Otherwise the value-0 item is selected.
     */
    public void loadTitles(boolean forgetSelected){
        DocumentQueries queries = new DocumentQueries();
        int selectedTextAuthor = authorTypeList.getValue();
        
        try{        
            Object selectedSource = null;
            // getComponentZOrder returns -1 when authorList is not a child of comboPanel. The old
            // selection is captured only when authorList is a child above z-order 0.
            if(comboPanel.getComponentZOrder(authorList)>0){
                selectedSource = this.authorList.getSelectedValue();
            }
            authorList.clearItems();
            authorList.addItemWithValue("(svi)", 0);            
            ResultSet patternResult;
            // A value of zero or less means no document type is chosen, so all scopes are loaded.
            if(selectedTextAuthor <= 0){
                patternResult = queries.getDocumentScopes();
            }else{
                patternResult = queries.getDocumentScopesByPonder(selectedTextAuthor);
            }
            
            while(patternResult.next()){
                  authorList.addItemWithValue(patternResult.getString("Title"), patternResult.getInt("ID"));
            }
            if(!forgetSelected && selectedSource != null){
                authorList.setSelectedItem(selectedSource);
            }else{
                authorList.setSelectedIndex(0);
            }
        }catch(Exception ex){
          // Any failure is logged and leaves authorList with whatever items were added before the
          // error.
          logger.warn(ex);
          return;
        }finally {
            queries.close();
        }          
    }
    
    public void reloadTitles(){
        this.loadTitles(false);
    }
    
    /**
     * When array2 is null, array1 is copied whole. Otherwise elements are matched by reference
     * identity, and an element is added once for each matching entry in array2, so {a} and {a, a}
     * give {a, a}.
     */
    public Object[] intersect(Object[] array1, Object[] array2){
        Vector intersection = new Vector();
        if(array2 == null){
            for(int i = 0; i<array1.length; i++){
                intersection.add(array1[i]);
            }
        }else{
            for(int i = 0; i<array1.length; i++){
                for(int j = 0; j<array2.length; j++){
                    if(array1[i] == array2[j]){
                        intersection.add(array1[i]);
                    }
                }
            }        
        }
        return intersection.toArray();
    }
    
    public void collapseAll(){
        // Rows are collapsed from the last one upward. Collapsing a row removes its descendants'
        // rows, which would shift the indices of any rows below it, while rows above keep their
        // indices.
        int row = categoryTree.getTree().getRowCount() - 1;
        while(row >= 0) {
           categoryTree.getTree().collapseRow(row);
           row--;
        }   
    }    

/*
 * Rebuilds a search form's visible controls from which document types are checked in an accordion
 * list. The class keeps one instance of each control and many arrays naming which of those
 * instances belong to the main section and to the expanded section for each type. setFields seeds
 * two working sets from the first checked type and narrows them by every checked type. It then
 * drops the column, number and date controls for some mixes of types and lays the remaining
 * controls into comboPanel, showing the second set only while expanded is true. Finally it
 * optionally reloads controls, fills a details accordion from the selected accordion panel,
 * restores defaults and takes focus.
 */

    /**
     * Recomputes and lays out the controls for the current selection in authorTypeList. fromUser
     * is only passed on to loadTitles and reloadAll, and reloadControls decides whether those two
     * run at all. The rest always runs in the same order: layout, optional reload, details
     * accordion, defaults, validate, focus, default button.
     */
    public void setFields(boolean fromUser, boolean reloadControls) {
        logger.debug("setFields");
        // The controls are removed first because every shared instance is added again below;
        // anything not chosen this time is left out of the form.
        comboPanel.removeAll();
        // Both sets start empty, so with nothing checked both passes below leave them empty and
        // the fallback lists further down take over.
        Object[] filteredComponents1 = new Object[0];
        Object[] filteredComponents2 = new Object[0];
        // Counts only how many of the first five type keys are checked; a count above 1 keeps
        // categoryTree out of both sections.
        int categoryTreeVisibility = 0;

        // the first selected document type gives the starting component sets
        if (authorTypeList.isSelected(5000)) {
            // The else-if chain seeds both sets from the first checked key only, in this order,
            // which is not numeric order: 95000 is tested before 35000, and 1001000 before 37000.
            // Each seed group goes through intersect with null as the second argument.
            filteredComponents1 = intersect(groupMain, null);
            filteredComponents2 = intersect(returnGroup, null);
        } else if (authorTypeList.isSelected(10000)) {
            filteredComponents1 = intersect(groupSecond, null);
            filteredComponents2 = intersect(staticGroup, null);
        } else if (authorTypeList.isSelected(12000)) {
            filteredComponents1 = intersect(groupThird, null);
            filteredComponents2 = intersect(switchGroup, null);
        } else if (authorTypeList.isSelected(15000)) {
            filteredComponents1 = intersect(allComponents, null);
            filteredComponents2 = intersect(throwsGroup, null);
        } else if (authorTypeList.isSelected(20000)) {
            filteredComponents1 = intersect(groupFourth, null);
            filteredComponents2 = intersect(booleanGroup, null);
        } else if (authorTypeList.isSelected(25000)) {
            filteredComponents1 = intersect(tryGroup, null);
            filteredComponents2 = intersect(defaultGroup, null);
        } else if (authorTypeList.isSelected(30000)) {
            filteredComponents1 = intersect(doubleGroup, null);
            filteredComponents2 = intersect(tailE, null);
        } else if (authorTypeList.isSelected(95000)) {
            filteredComponents1 = intersect(publicGroup, null);
            filteredComponents2 = intersect(tailH, null);
        } else if (authorTypeList.isSelected(35000)) {
            filteredComponents1 = intersect(byteGroup, null);
            filteredComponents2 = intersect(extendsGroup, null);
        } else if (authorTypeList.isSelected(1001000)) {
            filteredComponents1 = intersect(nativeGroup, null);
            filteredComponents2 = intersect(tailG, null);
        } else if (authorTypeList.isSelected(37000)) {
            filteredComponents1 = intersect(elseGroup, null);
            filteredComponents2 = intersect(finallyGroup, null);
        } else if (authorTypeList.isSelected(45000)) {
            filteredComponents1 = intersect(caseGroup, null);
            filteredComponents2 = intersect(packageGroup, null);
        } else if (authorTypeList.isSelected(50000)) {
            filteredComponents1 = intersect(charGroup, null);
            filteredComponents2 = intersect(privateGroup, null);
        } else if (authorTypeList.isSelected(51000)) {
            filteredComponents1 = intersect(bulkComponents, null);
            filteredComponents2 = intersect(tailC, null);
        } else if (authorTypeList.isSelected(52000)) {
            filteredComponents1 = intersect(whileGroup, null);
            filteredComponents2 = intersect(tailD, null);
        } else if (authorTypeList.isSelected(60000)) {
            filteredComponents1 = intersect(gotoGroup, null);
            filteredComponents2 = intersect(abstractGroup, null);
        } else if (authorTypeList.isSelected(65000)) {
            filteredComponents1 = intersect(componentGroupA, null);
            filteredComponents2 = intersect(continueGroup, null);
        } else if (authorTypeList.isSelected(75000)) {
            filteredComponents1 = intersect(componentGroupB, null);
            filteredComponents2 = intersect(strictfpGroup, null);
        } else if (authorTypeList.isSelected(80000)) {
            filteredComponents1 = intersect(componentGroupC, null);
            filteredComponents2 = intersect(volatileGroup, null);
        } else if (authorTypeList.isSelected(38000)) {
            filteredComponents1 = intersect(componentGroupD, null);
            filteredComponents2 = intersect(interfaceGroup, null);
        } else if (authorTypeList.isSelected(39000)) {
            filteredComponents1 = intersect(componentGroupE, null);
            filteredComponents2 = intersect(protectedGroup, null);
        } else if (authorTypeList.isSelected(85000)) {
            filteredComponents1 = intersect(componentGroupF, null);
            filteredComponents2 = intersect(transientGroup, null);
        } else if (authorTypeList.isSelected(86000)) {
            filteredComponents1 = intersect(componentGroupG, null);
            filteredComponents2 = intersect(implementsGroup, null);
        } else if (authorTypeList.isSelected(90000)) {
            filteredComponents1 = intersect(componentGroupH, null);
            filteredComponents2 = intersect(instanceofGroup, null);
        } else if (authorTypeList.isSelected(92500)) {
            filteredComponents1 = intersect(shortGroup, null);
            filteredComponents2 = intersect(tailA, null);
        } else if (authorTypeList.isSelected(93000)) {
            filteredComponents1 = intersect(superGroup, null);
            filteredComponents2 = intersect(tailB, null);
        } else if (authorTypeList.isSelected(91000)) {
            filteredComponents1 = intersect(componentGroupI, null);
            filteredComponents2 = intersect(synchronizedGroup, null);
        }

        // Counts every checked key; a count above 1 turns on the mixed-type rules below, and one
        // clause there also tests for more than 2.
        int checkBoxCount = 0;

        // every selected document type narrows the component sets
        if (authorTypeList.isSelected(5000)) {
            checkBoxCount++;
            // Each checked type's main and extended arrays are applied in turn to the running
            // sets. The type that seeded the sets is applied again here, with its own arrays, like
            // every other checked type.
            filteredComponents1 = intersect(filteredComponents1, groupMain);
            filteredComponents2 = intersect(filteredComponents2, returnGroup);
        }
        if (authorTypeList.isSelected(10000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, groupSecond);
            filteredComponents2 = intersect(filteredComponents2, staticGroup);
        }
        if (authorTypeList.isSelected(12000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, groupThird);
            filteredComponents2 = intersect(filteredComponents2, switchGroup);
        }
        if (authorTypeList.isSelected(15000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, allComponents);
            filteredComponents2 = intersect(filteredComponents2, throwsGroup);
        }
        if (authorTypeList.isSelected(20000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, groupFourth);
            filteredComponents2 = intersect(filteredComponents2, booleanGroup);
        }
        if (authorTypeList.isSelected(25000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, tryGroup);
            filteredComponents2 = intersect(filteredComponents2, defaultGroup);
        }
        if (authorTypeList.isSelected(30000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, doubleGroup);
            filteredComponents2 = intersect(filteredComponents2, tailE);
        }
        if (authorTypeList.isSelected(95000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, publicGroup);
            filteredComponents2 = intersect(filteredComponents2, tailH);
        }
        if (authorTypeList.isSelected(1001000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, nativeGroup);
            filteredComponents2 = intersect(filteredComponents2, tailG);
        }
        if (authorTypeList.isSelected(35000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, byteGroup);
            filteredComponents2 = intersect(filteredComponents2, extendsGroup);
        }
        if (authorTypeList.isSelected(37000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, elseGroup);
            filteredComponents2 = intersect(filteredComponents2, finallyGroup);
        }
        if (authorTypeList.isSelected(45000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, caseGroup);
            filteredComponents2 = intersect(filteredComponents2, packageGroup);
        }
        if (authorTypeList.isSelected(50000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, charGroup);
            filteredComponents2 = intersect(filteredComponents2, privateGroup);
        }
        if (authorTypeList.isSelected(51000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, bulkComponents);
            filteredComponents2 = intersect(filteredComponents2, tailC);
        }
        if (authorTypeList.isSelected(52000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, whileGroup);
            filteredComponents2 = intersect(filteredComponents2, tailD);
        }
        if (authorTypeList.isSelected(60000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, gotoGroup);
            filteredComponents2 = intersect(filteredComponents2, abstractGroup);
        }
        if (authorTypeList.isSelected(65000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupA);
            filteredComponents2 = intersect(filteredComponents2, continueGroup);
        }
        if (authorTypeList.isSelected(75000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupB);
            filteredComponents2 = intersect(filteredComponents2, strictfpGroup);
        }
        if (authorTypeList.isSelected(80000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupC);
            filteredComponents2 = intersect(filteredComponents2, volatileGroup);
        }
        if (authorTypeList.isSelected(38000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupD);
            filteredComponents2 = intersect(filteredComponents2, interfaceGroup);
        }
        if (authorTypeList.isSelected(39000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupE);
            filteredComponents2 = intersect(filteredComponents2, protectedGroup);
        }
        if (authorTypeList.isSelected(85000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupF);
            filteredComponents2 = intersect(filteredComponents2, transientGroup);
        }
        if (authorTypeList.isSelected(86000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupG);
            filteredComponents2 = intersect(filteredComponents2, implementsGroup);
        }
        if (authorTypeList.isSelected(90000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupH);
            filteredComponents2 = intersect(filteredComponents2, instanceofGroup);
        }
        if (authorTypeList.isSelected(92500)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, shortGroup);
            filteredComponents2 = intersect(filteredComponents2, tailA);
        }
        if (authorTypeList.isSelected(93000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, superGroup);
            filteredComponents2 = intersect(filteredComponents2, tailB);
        }
        if (authorTypeList.isSelected(91000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupI);
            filteredComponents2 = intersect(filteredComponents2, synchronizedGroup);
        }

        // caption of the category tree
        if (authorTypeList.isSelected(5000)) {
            categoryTreeVisibility++;
            // Each matching branch overwrites the caption, so the last checked key in this order
            // wins. For example, with 5000 and 15000 checked the caption comes from the
            // praxisSource key and the count is 2, which keeps the tree off the form anyway.
            categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleMaker"));
        }
        if (authorTypeList.isSelected(10000)) {
            categoryTreeVisibility++;
            categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.toughtSource"));
        }
        if (authorTypeList.isSelected(12000)) {
            categoryTreeVisibility++;
            categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsToughtSource"));
        }
        if (authorTypeList.isSelected(15000)) {
            categoryTreeVisibility++;
            categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.praxisSource"));
        }
        // 15000 and 20000 read the same property key, so either one alone gives the tree the same
        // caption.
        if (authorTypeList.isSelected(20000)) {
            categoryTreeVisibility++;
            categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.praxisSource"));
        }

        logger.debug("CHECK BOX COUNT = " + checkBoxCount);

        // The removal rules run only when at least two keys are checked; a single checked type
        // keeps exactly the sets produced by the passes above.
        if (checkBoxCount > 1) {
            // Each flag folds a pair of keys into 0 or 1 so the conditions below can test pair
            // against pair. Two keys of the same pair, such as 45000 and 50000, set only
            // caseCharSelected and do not trip any pair-against-pair clause.
            int caseCharSelected = !authorTypeList.isSelected(45000) && !authorTypeList.isSelected(50000) ? 0 : 1;
            int groupDESelected = !authorTypeList.isSelected(38000) && !authorTypeList.isSelected(39000) ? 0 : 1;
            int groupBCSelected = !authorTypeList.isSelected(75000) && !authorTypeList.isSelected(80000) ? 0 : 1;
            int gotoGroupASelected = !authorTypeList.isSelected(60000) && !authorTypeList.isSelected(65000) ? 0 : 1;
            int groupFGSelected = !authorTypeList.isSelected(85000) && !authorTypeList.isSelected(86000) ? 0 : 1;
            int groupHISelected = !authorTypeList.isSelected(90000) && !authorTypeList.isSelected(91000) ? 0 : 1;
            int bulkWhileSelected = !authorTypeList.isSelected(51000) && !authorTypeList.isSelected(52000) ? 0 : 1;
            int shortSuperSelected = !authorTypeList.isSelected(92500) && !authorTypeList.isSelected(93000) ? 0 : 1;

            // mixed document types: no column and number filters
            if (authorTypeList.isSelected(95000) || authorTypeList.isSelected(30000) || authorTypeList.isSelected(20000)
                    || authorTypeList.isSelected(25000) || authorTypeList.isSelected(35000) || authorTypeList.isSelected(37000)
                    || (gotoGroupASelected != 0 || groupBCSelected != 0 || groupDESelected != 0 || groupFGSelected != 0
                    || groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    && (authorTypeList.isSelected(5000) || authorTypeList.isSelected(10000) || authorTypeList.isSelected(12000)
                    || authorTypeList.isSelected(15000) || checkBoxCount > 2)
                    || groupDESelected != 0 && (caseCharSelected != 0 || gotoGroupASelected != 0 || groupBCSelected != 0
                    || groupFGSelected != 0 || groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || caseCharSelected != 0 && (gotoGroupASelected != 0 || groupBCSelected != 0 || groupFGSelected != 0
                    || groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || gotoGroupASelected != 0 && (groupBCSelected != 0 || groupFGSelected != 0 || groupHISelected != 0
                    || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || groupBCSelected != 0 && (groupFGSelected != 0 || groupHISelected != 0 || bulkWhileSelected != 0
                    || shortSuperSelected != 0)
                    || groupFGSelected != 0 && (groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || groupHISelected != 0 && (bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || bulkWhileSelected != 0 && shortSuperSelected != 0) {

                // Reached when any of 95000, 30000, 20000, 25000, 35000 or 37000 is checked, since
                // another type is checked too. It is also reached when a pair flag is set together
                // with 5000, 10000, 12000, 15000 or a third checked key, or when two different
                // pair flags are set. For example, 45000 with 60000 sets caseChar and gotoGroupA,
                // so columnBox and numberFilter are dropped; 5000 with 10000 sets no flag and
                // keeps both.
                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                // Vector.remove(Object) removes only the first equal element and returns false
                // once none is left, so repeating it inside the loop clears any repeats. For [A,
                // columnBox, numberFilter, B], the pass at i=0 removes both controls, the size
                // becomes 2, and the pass at i=1 removes nothing.
                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(columnBox);
                    temp.remove(numberFilter);
                }

                // toArray returns Object[], which is why the working sets are held as Object[] and
                // cast to Component when added to the panel.
                filteredComponents2 = temp.toArray();
            }

            // Drops only numberFilter when 5000, 45000 or 50000 is checked together with 15000 or
            // 35000. For example, 5000 with 15000 does not reach the block above (no standalone
            // key, no pair flag), so this is the only removal and columnBox stays.
            if ((authorTypeList.isSelected(5000) || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000))
                    && (authorTypeList.isSelected(15000) || authorTypeList.isSelected(35000))) {

                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(numberFilter);
                }

                filteredComponents2 = temp.toArray();
            }

            // Checking 15000 and 35000 together also drops numberFilter from the extended set.
            if (authorTypeList.isSelected(15000) && authorTypeList.isSelected(35000)) {

                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(numberFilter);
                }

                filteredComponents2 = temp.toArray();
            }

            // The first clause holds whenever 37000 is checked, because checkBoxCount is already
            // above 1 here. The other clauses write out the flag pairings above key by key: they
            // are true when keys from two different pairs are checked. For example, 38000 with
            // 85000 drops dateFilter2, while 38000 with 39000 keeps it.
            if (authorTypeList.isSelected(37000) && checkBoxCount > 1
                    || (authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000))
                    && (authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000))) {

                // Same copy, repeated remove and convert-back steps as above, this time removing
                // dateFilter2.
                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(dateFilter2);
                }

                filteredComponents2 = temp.toArray();
            }
        }

        // The sets are copied into Vectors so the empty checks below can append fallback controls.
        Vector v = new Vector();

        for (int i = 0; i < filteredComponents1.length; i++)
            v.add(filteredComponents1[i]);

        Vector v2 = new Vector();

        for (int i = 0; i < filteredComponents2.length; i++)
            v2.add(filteredComponents2[i]);

        // default components when nothing is selected
        if (v.size() == 0) {
            // Used when nothing is checked or the passes left no main control; these six controls
            // are the entries common to every main group.
            v.add(authorTypeList);
            v.add(titleCombo);
            v.add(extendedSearchCheckBox);
            v.add(fieldCombo);
            v.add(archiveCheckBox);
            v.add(arrowButton);
        }

        if (v2.size() == 0) {
            // An empty extended set falls back to commentFilter alone, so expanding still shows at
            // least one control.
            v2.add(commentFilter);
        }

        Object[] filteredComponents1_ = v.toArray();
        Object[] filteredComponents2_ = v2.toArray();

        // Main controls are added first, in set order, so they always come before the extended
        // ones in comboPanel.
        for (int i = 0; i < filteredComponents1_.length; i++) {
            if (filteredComponents1_[i] instanceof JCheckBox) {
                // indent check boxes
                JPanel panel = new JPanel(new BorderLayout());
                panel.setBorder(BorderFactory.createEmptyBorder(0, 19, 0, 0));

                panel.add((Component) filteredComponents1_[i]);
                comboPanel.add(panel);
            } else {
                comboPanel.add((Component) filteredComponents1_[i]);
            }
        }

        // Extended controls are added only while expanded is true; categoryTree is skipped when
        // more than one of the first five keys is checked.
        if (expanded) {
            for (int i = 0; i < filteredComponents2_.length; i++) {
                if (!(categoryTreeVisibility > 1 && ((Component) filteredComponents2_[i]) == categoryTree)) {
                    comboPanel.add((Component) filteredComponents2_[i]);
                }
            }
        }

        // apply category tree visibility
        for (int i = 0; i < filteredComponents1_.length; i++) {
            // categoryTree can also sit in the main set (groupSecond and others), so it is taken
            // back out after being added; Container.remove does nothing when the component is not
            // a child.
            if (categoryTreeVisibility > 1 && ((Component) filteredComponents1_[i]) == categoryTree) {
                comboPanel.remove(categoryTree);
            }
        }

        // Runs only when reloadControls is true, after the layout is rebuilt, with titles loaded
        // before everything else and fromUser passed unchanged to both calls.
        if (reloadControls) {
            loadTitles(fromUser);
            reloadAll(fromUser);
        }

        System.out.println("### setting documentTypeDetails");

        CollapsiblePanel pnl;

        // pnl is assigned inside the condition. When a panel is selected, its children become the
        // detailsPanel items and a new UpdateHandler bound to this panel is passed to applyFilter.
        // Otherwise detailsPanel is emptied and hidden so no entries from an earlier selection
        // remain.
        if ((pnl = authorTypeList.findActiveItem()) != null) {
            System.out.println("### setting documentTypeDetails items :: " + pnl.getOptions());
            detailsPanel.setVisible(true);
            detailsPanel.setItems(pnl.getOptions());
            detailsPanel.applyFilter(new UpdateHandler(this));
        } else {
            detailsPanel.removeAll();
            detailsPanel.setVisible(false);
        }

        // Runs after layout and the optional reload, so it works on the final set of controls.
        restoreSearchDefaults();

        // Validating the scroll pane lays out the changed contents of comboPanel; focus is then
        // requested, and setDefaultButton2 runs last.
        scrollPane.validate();
        requestFocus();

        setDefaultButton2();
    }

/*
 * Builds a search filter panel whose combo boxes, category tree and year lists are filled from
 * database queries and narrowed by a document-type bitmask read from docInfoPanel. reloadAll is
 * the central refresh: it opens one DocumentQueries connection, rebuilds every filter that
 * currently sits inside componentsPanel, tries to restore the user's earlier choices, and closes
 * the connection in a finally block. Selecting a column or a chapter calls column_action or
 * negotiationChapter_action, which rebuild the dependent sub-combo from the leaves of a recursive
 * category walk. The RUBRIKA and NEGOTIATION fields carry the selected column and chapter across
 * reloads, so they must be set before reloadAll refills the parent combos.
 */
	
	/**
	 * Every action event this panel listens to triggers the same refresh, whatever its source or
	 * command.
	 */
	public void actionPerformed(ActionEvent action) {
		setFields(false, true);  //REFRESH
	}	
	
	/**Initializes text under each combo box according to the type of document*/
	private void restoreSearchDefaults(){
		// The type checks are independent ifs, not else-ifs, so when several types are selected
		// the last matching block sets the final label; for example with 5000 and 35000 both
		// selected, jComboBox2 ends up with the section label.
		if (authorTypeList.isSelected(5000)) {
			categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleMaker"));
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
			
			chapterBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.negotiationChapter"));
			fourthPatternCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subNegotiationChapter"));
		}
		if (authorTypeList.isSelected(10000)) {
			categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.toughtSource"));
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (authorTypeList.isSelected(12000)) {
			categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.customsToughtSource"));
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (authorTypeList.isSelected(15000)) {
			categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.praxisSource"));
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (authorTypeList.isSelected(20000)) {
			categoryTree.setLabelText(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.praxisSource"));
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (authorTypeList.isSelected(30000)) {
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
		}
		if (authorTypeList.isSelected(95000)) {
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
		}
		if (authorTypeList.isSelected(35000)) {
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.section"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.head"));
		}
		if (authorTypeList.isSelected(37000)) {
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column.news"));
		}
		// These two groups set the same pair of labels; they are kept apart only as separate lists
		// of type codes.
		if (authorTypeList.isSelected(45000) ||
				authorTypeList.isSelected(60000) ||
				authorTypeList.isSelected(75000) ||
				authorTypeList.isSelected(38000) ||
				authorTypeList.isSelected(85000) ||
				authorTypeList.isSelected(90000) ||
				authorTypeList.isSelected(51000) ||
				authorTypeList.isSelected(92500)
		) {
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		if (authorTypeList.isSelected(50000) ||
				authorTypeList.isSelected(65000) ||
				authorTypeList.isSelected(80000) ||
				authorTypeList.isSelected(39000) ||
				authorTypeList.isSelected(86000) ||
				authorTypeList.isSelected(91000) ||
				authorTypeList.isSelected(52000) ||
				authorTypeList.isSelected(93000)
		) {
			columnBox.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.column"));
			numberFilter.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.subColumn"));
		}
		
	}
	/**Refreshes the panel and requests focus*/
	public void refresh() {
		// The search is refreshed before the result count is persisted so that the count reflects
		// the refreshed search; focus and the default button are set last.
		setFields(false, true);  //REFRESH
		persistResultCount();
		requestFocus();
		setDefaultButton2();
	}
		
	/**Gets and resets all combo boxes for every type of document according to the values from database*/
	public void reloadAll(boolean doNotRestore) {
		DocumentQueries myQueryEnv=new DocumentQueries();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// Bitmask of the selected document types; every query result below is kept only if its
			// BindToDocumentType shares at least one bit with it.
			int docTypeMask = authorTypeList.getValue();
			
			// Each block below runs only when its component is a child of componentsPanel with a
			// z-order index above zero; getComponentZOrder returns -1 for a component not in the
			// panel.
			if (comboPanel.getComponentZOrder(authorCombo2)>0) loadAuthors(myQueryEnv);
			//jTree1
			if (comboPanel.getComponentZOrder(categoryTree)>0) {
				// Synthetic root with ID 0 that holds every top-level category matching the mask;
				// it is rebuilt from scratch on each reload.
				IconTreeNode rootNode=new IconTreeNode(this, "svi", 0, oneBookIcon);
				ResultSet rs2=myQueryEnv.getUnassignedHolders();
				IconTreeNode child;
				// The old selection is read before setModel replaces the tree, because the new
				// model drops it.
				Object lastSelection=categoryTree.getTree().getLastSelectedPathComponent();
				while(rs2.next()) {
					// Bitwise test: mask 6 (binary 110) with BindToDocumentType 4 (binary 100)
					// gives 4, so the category is kept; with BindToDocumentType 1 the result is 0
					// and its whole subtree is skipped.
					if ((docTypeMask&rs2.getInt("BindToDocumentType"))>0) {
						child = new IconTreeNode(this, rs2.getString("Name"), rs2.getInt("ID"), oneBookIcon);
						addChildNodes(child, docTypeMask, myQueryEnv);
						rootNode.add(child);
					}
				}
				categoryTree.getTree().setModel(new DefaultTreeModel(rootNode));
				categoryTree.getTree().setCellRenderer(new DataTreeCellRenderer(this));
			 	// The root is selected first so that the tree always has a selection, even when
			 	// the old node cannot be found below.
			 	categoryTree.getTree().setSelectionPath(new TreePath(rootNode));
			 	if (!doNotRestore && lastSelection!=null) {
				 	// traverse the tree to restore last selected node
				 	String selectedString=lastSelection.toString();
				 	TreePath selectedNodePath=null;
				 	// Matching is by display text, not ID, and the loop does not stop at the first
				 	// hit, so when two nodes share a name the one found last in breadth-first
				 	// order, the deepest, is selected.
				 	DefaultMutableTreeNode node, root=(DefaultMutableTreeNode)categoryTree.getTree().getModel().getRoot();
				 	Enumeration breadthFirstEnumeration = root.breadthFirstEnumeration(); 
					while(breadthFirstEnumeration.hasMoreElements()) { 
						node=(DefaultMutableTreeNode)breadthFirstEnumeration.nextElement();
						if (node.toString().equals(selectedString)) selectedNodePath=new TreePath(node.getPath());
					}
					if (selectedNodePath!=null) categoryTree.getTree().setSelectionPath(selectedNodePath);
			 	}
			}
			//jComboBox2
			if(comboPanel.getComponentZOrder(columnBox)>0){
				columnBox.clearItems();
				
				if(authorTypeList.isSelected(35000))   //Column for official gazette
				{
					// Index 0 always holds a placeholder with value 0; column_action treats any
					// index of 0 or less as "no column chosen".
					columnBox.addItemWithValue("(svi)", 0);
				}
				else 
				{
					columnBox.addItemWithValue("(sve rubrike)", 0);
				}
				ResultSet rs=myQueryEnv.findColumnsForType(docTypeMask);
				String toAdd="";
				while(rs.next()) {
					toAdd=rs.getString("Name");
					if(authorTypeList.isSelected(35000))   //Column for official gazette
					{
						toAdd=rs.getString("Mnemonic")+" "+rs.getString("Name");
					}
					// Items carry the column ID as value; for type 35000 the text is prefixed with
					// the Mnemonic column.
					columnBox.addItemWithValue(toAdd, rs.getInt("ID"));
				}
				// Reselects the remembered column after the list is rebuilt; if that value is no
				// longer in the list, the combo keeps whatever selection it had.
				if (RUBRIKA!=null) columnBox.setSelectedItem(RUBRIKA);
			 }
			//subColumnCombo
			if (comboPanel.getComponentZOrder(numberFilter)>0) column_action();
			
			//negotiationChapterCombo
			if (comboPanel.getComponentZOrder(chapterBox)>0) {
				chapterBox.clearItems();
				chapterBox.addItemWithValue("(sva poglavlja)", 0);
				ResultSet rs=myQueryEnv.findNegotiationChapters();
				String toAdd="";
				while(rs.next()) {
					toAdd=rs.getString("Name");
					chapterBox.addItemWithValue(toAdd, rs.getInt("ID"));
				}
				// Reselects the remembered chapter; the sub-chapter block below depends on that
				// selection, so the order of the two blocks matters.
				if (NEGOTIATION!=null) chapterBox.setSelectedItem(NEGOTIATION);
				
			}
			//subNegotiationChapterCombo
			if (comboPanel.getComponentZOrder(fourthPatternCombo)>0) negotiationChapter_action();
			
			//mats
			if (comboPanel.getComponentZOrder(firstBooleanPanel)>0) {
				int tmp_val=0;
				// The source is remembered by its ID value rather than by index, because the list
				// is rebuilt and its indexes can shift; it stays 0 when doNotRestore is set or
				// nothing is selected.
				if (!doNotRestore && firstBooleanPanel.getHeaderPanel().getSelectedIndex()!=-1) tmp_val=(firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex())); // value in mats
				firstBooleanPanel.getHeaderPanel().clearItems();
				firstBooleanPanel.getHeaderPanel().addItemWithValue("(svi izvori)", 0);
				firstBooleanPanel.getHeaderPanel().addItemWithValue("(sva glasila)", 0);
				// A third placeholder is added only when the mask has no bit in common with the
				// mnemonic of registry entry 1001000, so real sources start at index 2 or 3
				// depending on the mask.
				if ((docTypeMask&CategoryRegistry.getInstance().getEntry(1001000).getPonder())==0) {
					firstBooleanPanel.getHeaderPanel().addItemWithValue("(ostali izvori, osim glasila)", 0);
				}
				String toAdd="";
				int index=0;
				ResultSet rs=myQueryEnv.findSourcesForType(docTypeMask);
				while(rs.next()) {
					toAdd=rs.getString("Name");
					firstBooleanPanel.getHeaderPanel().addItemWithValue(toAdd,rs.getInt("ID"));
					// When the saved ID appears again, its new index is looked up; if it is gone,
					// index stays 0 and the first placeholder is selected.
					if (tmp_val==rs.getInt("ID"))
					{
						index=firstBooleanPanel.getHeaderPanel().indexOfValue(tmp_val);
					}
				}
				//restore selection (can fail - in that case, select 'svi')
				firstBooleanPanel.getHeaderPanel().setSelectedIndex(index);
			    //fill first list of dates
			    loadYearItems();
			}
	
			//date2
			if (comboPanel.getComponentZOrder(dateFilter2)>0) {
				// Here the selections are saved as indexes, not values, because only the first and
				// third year lists are rebuilt; the second and fourth panels are not cleared and
				// keep their items.
				int tmp_val1=0;
				if (!doNotRestore && (dateFilter2.getSecondPanel().getSelectedIndex())!=-1) 
					tmp_val1=dateFilter2.getSecondPanel().getSelectedIndex();
				int tmp_val2=0;
				if (!doNotRestore && (dateFilter2.getFourthPanel().getSelectedIndex())!=-1) 
					tmp_val2=dateFilter2.getFourthPanel().getSelectedIndex();
				int tmp_val3=0;
				if (!doNotRestore && (dateFilter2.getFirstPanel().getSelectedIndex())!=-1) 
					tmp_val3=dateFilter2.getFirstPanel().getSelectedIndex();
				int tmp_val4=0;
				if (!doNotRestore && (dateFilter2.getThirdPanel().getSelectedIndex())!=-1)
					tmp_val4=dateFilter2.getThirdPanel().getSelectedIndex();
				
				dateFilter2.getFirstPanel().clearItems();
				dateFilter2.getThirdPanel().clearItems();
				
				ResultSet rs =myQueryEnv.findYearsForType(docTypeMask);
				// A HashSet removes duplicate years before sorting.
				HashSet<String> yS = new HashSet<String>(); 
				while(rs.next()) {
					yS.add(""+rs.getInt("Year"));
				}
				Iterator<String> iter = yS.iterator();
				ArrayList<String> yearList = new ArrayList<String>();
				while (iter.hasNext()) {
					yearList.add(iter.next().toString());
				}
				// The sort compares strings, so it matches numeric order only when all years have
				// the same number of digits; for example "100" sorts before "98".
				Collections.sort(yearList);
				for (Object yearItem : yearList) {
					// Inserting every item at index 0 reverses the ascending list, so the combo
					// shows the newest year first; the "(sva)" entry inserted afterwards ends up
					// at index 0, above all years.
					dateFilter2.getFirstPanel().getComboBox().insertItemAt(yearItem, 0);
					dateFilter2.getThirdPanel().getComboBox().insertItemAt(yearItem, 0);
				}
				dateFilter2.getFirstPanel().getComboBox().insertItemAt("(sva)", 0);
				dateFilter2.getThirdPanel().getComboBox().insertItemAt("(sva)",  0);
				// Restoring a saved index assumes the rebuilt list still has at least that many
				// entries; with doNotRestore all four fall back to index 0.
				dateFilter2.getFirstPanel().setSelectedIndex(tmp_val3);
				dateFilter2.getThirdPanel().setSelectedIndex(tmp_val4);
				
				dateFilter2.getSecondPanel().setSelectedIndex(tmp_val1);
				dateFilter2.getFourthPanel().setSelectedIndex(tmp_val2);
			}			
		} catch (Exception e) {
			logger.warn(e);
			e.printStackTrace();
		}
		finally{
			// Runs on every path, so the wait cursor never stays and the single connection shared
			// by all the queries above is always closed.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			myQueryEnv.close();
		}			
	}	
	/**Help method: recursively adds the child categories of the given node that are bound to the given document types*/
	public void addChildNodes(IconTreeNode currentNode, int docTypeMask, DocumentQueries myQueryEnv) throws SQLException {
		// Recursion ends at categories that have no children; a child whose BindToDocumentType
		// shares no bit with the mask is skipped together with its whole subtree.
		ResultSet rsKids=myQueryEnv.getChildHolders(currentNode.getKind());
		IconTreeNode childNode;
		while(rsKids.next()) {			
			if ((docTypeMask&rsKids.getInt("BindToDocumentType"))>0) {
				childNode=new IconTreeNode(this, rsKids.getString("Name"), rsKids.getInt("ID"), oneBookIcon);
				addChildNodes(childNode, docTypeMask, myQueryEnv);
				currentNode.add(childNode);
			}
		}
	}
	/**Reloads the pages when document type 35000 is selected*/
	public void refreshSubColumn() {
		// Only type 35000 has pages to reload; for any other type this method does nothing and
		// opens no connection.
		if (authorTypeList.isSelected(35000))		
		{
			DocumentQueries myQueryEnv = new DocumentQueries();
			try {
				loadPages(myQueryEnv);
			} 
			catch (Exception e) {
				e.printStackTrace();
			} 
			finally {
				myQueryEnv.close();
			}
			return;
		}
	}
	/**Reloads combo focused on columns and resets combo for subcolumns according to selected colmn*/
	public void column_action() {
		//obnovi i combo2
			logger.debug(" column_action ");
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			DocumentQueries myQueryEnv=new DocumentQueries();
			try {
				//odaberi rubriku
				if (columnBox.getSelectedIndex()<=0) {
					numberFilter.clearItems();
					// For type 35000 the sub-combo is filled with every column even when no column
					// is chosen; other types get only the placeholder.
					if (authorTypeList.isSelected(35000))	{
						numberFilter.addItemWithValue("(svi)", 0);
						ResultSet rs=myQueryEnv.findColumns();
						String toAdd="";
						while(rs.next()) {
							toAdd=rs.getString("Mnemonic")+" "+rs.getString("Name");
							numberFilter.addItemWithValue(toAdd, rs.getInt("ID"));
						}
						numberFilter.setSelectedIndex(0);
					}
					else {
						numberFilter.addItemWithValue("(sve podrubrike)", 0);
					}
				} 
				else {
					int docTypeMask=authorTypeList.getValue();
					// RUBRIKA is kept only when the mask shares a bit with the OR of these six
					// registry mnemonics; for other types it is cleared, so reloadAll will not
					// reselect a column for them.
					if ((docTypeMask&(CategoryRegistry.getInstance().getEntry(5000).getPonder()|
							CategoryRegistry.getInstance().getEntry(10000).getPonder()|
							CategoryRegistry.getInstance().getEntry(12000).getPonder()|
							CategoryRegistry.getInstance().getEntry(15000).getPonder()|
							CategoryRegistry.getInstance().getEntry(45000).getPonder()|
							CategoryRegistry.getInstance().getEntry(50000).getPonder()))>0) RUBRIKA=columnBox.getSelectedValue();
					else RUBRIKA=null;						
					numberFilter.clearItems(); // je rubrika
					if (authorTypeList.isSelected(35000)) numberFilter.addItemWithValue("(svi)", 0);
					else numberFilter.addItemWithValue("(sve podrubrike)", 0);
					ResultSet rs=null;
					// The short-circuit makes next() run only when there is a selection; if the ID
					// is not found, the sub-combo keeps just its placeholder.
					if (columnBox.getSelectedIndex()>=0 && (rs=myQueryEnv.getColumnById(columnBox.getValue(columnBox.getSelectedIndex()))).next()) {
						fillColumnItems(rs.getInt("ID"), rs.getString("Name"), docTypeMask, numberFilter, myQueryEnv);
					}
				}
				numberFilter.setSelectedIndex(0);
				// A combo that holds only the placeholder is disabled, so the user cannot open an
				// empty list.
				if (numberFilter.getItemCount()==1) numberFilter.setEnabled(false);
				else numberFilter.setEnabled(true);
				// Pages are loaded on the same connection, before the finally block closes it.
				loadPages(myQueryEnv);
			} 
			catch (Exception e) {
				logger.warn(e);
			}
			finally {
				myQueryEnv.close();
			}
			// The cursor is reset after the finally block, so it is restored even when an
			// exception was logged above.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));							
	}
	/**Reloads combo focused on chapters and resets combo for subchapters according to selected chapter*/
	public void negotiationChapter_action() {
		logger.debug("negotiationChapter_action");
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DocumentQueries myQueryEnv=new DocumentQueries();
		try {
			//odaberi poglavlje
			if (chapterBox.getSelectedIndex()<=0) {
				fourthPatternCombo.clearItems();
				fourthPatternCombo.addItemWithValue("(sva podpoglavlja)", 0);
			}
			else {
				int docTypeMask=authorTypeList.getValue();
				// NEGOTIATION is remembered only while registry entry 5000's mnemonic shares a bit
				// with the mask; otherwise it is cleared.
				if ((docTypeMask&CategoryRegistry.getInstance().getEntry(5000).getPonder())>0) NEGOTIATION=chapterBox.getSelectedValue();
				else NEGOTIATION=null;
				fourthPatternCombo.clearItems();
				
				fourthPatternCombo.addItemWithValue("(sva podpoglavlja)", 0);
				
				ResultSet rs=null;
				// Same pattern as column_action: the chapter is fetched by the selected value, and
				// only a found row fills the sub-combo.
				if (chapterBox.getSelectedIndex()>=0 && (rs=myQueryEnv.getNegotiationChapter(chapterBox.getValue(chapterBox.getSelectedIndex()))).next()) {
					fillChapterItems(rs.getInt("ID"), rs.getString("Name"), fourthPatternCombo, myQueryEnv);
				}
			}
			fourthPatternCombo.setSelectedIndex(0);
			if (fourthPatternCombo.getItemCount()==1) {
				fourthPatternCombo.setEnabled(false);
			}
			else fourthPatternCombo.setEnabled(true);
		} catch (Exception e) {
			logger.warn(e);
		}
		finally {
			myQueryEnv.close();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));							
	}
	/**Defines items for each column combo*/
	public void fillColumnItems(int parentId,String parentName,int docTypeMask,ComboBoxPanel comboCitem1, DocumentQueries myQueryEnv)  throws SQLException{
			// Adds only leaf sub-columns to the combo. A column counts as having children only if
			// some child matches the mask. Example: selected column 7 has children 8 (bound) and 9
			// (unbound), and 8 has no children; then 8 is added, 9 is ignored, and 7 itself is not
			// added.
			ResultSet rs2=myQueryEnv.getChildColumns(parentId);
		 	boolean hasChildren=false; 		
			while (rs2.next()) {
				if ((rs2.getInt("BindToDocumentType")&docTypeMask)>0) {
					hasChildren=true;
					String nodeName=rs2.getString("Name");
					if (authorTypeList.isSelected(35000))	nodeName=rs2.getString("Mnemonic")+" "+rs2.getString("Name");
					fillColumnItems(rs2.getInt("ID"),nodeName,docTypeMask,comboCitem1, myQueryEnv);
				}			
			}
			// The selected column itself is never added, even as a leaf, so a column with no
			// matching children leaves only the placeholder and column_action disables the combo.
			if (!hasChildren && columnBox.getValue(columnBox.getSelectedIndex())!=parentId) {
				comboCitem1.addItemWithValue(parentName, parentId);
			} 		
		 	
	}
	/**Defines items for each chapter combo*/
	public void fillChapterItems(int parentId,String parentName, ComboBoxPanel comboCitem1,  DocumentQueries myQueryEnv) throws SQLException{
			// Same leaf-only walk as fillColumnItems but with no type mask, so every sub-chapter
			// counts as a child.
			ResultSet rs2= myQueryEnv.getChildChapters(parentId);
		 	boolean hasChildren=false; 		
			while (rs2.next()) {
				hasChildren=true;
				String nodeName=rs2.getString("Name");
				fillChapterItems(rs2.getInt("ID"),nodeName,comboCitem1, myQueryEnv);			
			}
			if (!hasChildren && chapterBox.getValue(chapterBox.getSelectedIndex())!=parentId) {
				comboCitem1.addItemWithValue(parentName, parentId);
			} 		
		 	
	}
	/**Help method: collects the leaf subcolumns of the given column, descending only into those bound to the given document types*/
	public void collectLeafNodesByType(int parentId, int docTypeMask,HashSet<Integer> leafs,  DocumentQueries myQueryEnv) throws SQLException{
		// Unlike fillColumnItems, any child row sets hasChildren, even one that fails the mask; so
		// a column whose children are all unbound adds nothing to leafs, not even itself.
		ResultSet rs2=myQueryEnv.getChildColumns(parentId);
		boolean hasChildren=false; 		
		while (rs2.next()) {
			hasChildren=true;
			if ((rs2.getInt("BindToDocumentType")&docTypeMask)>0) {
				collectLeafNodesByType(rs2.getInt("ID"),docTypeMask,leafs, myQueryEnv);
			}			
		}
		if (!hasChildren) {
			// The HashSet makes a leaf reached by more than one path count once.
			leafs.add(parentId);
		}
	}
	/**Help method: collects the leaf subchapters of the given chapter*/
	public void collectLeafNodes(int parentId, HashSet<Integer> leafs,  DocumentQueries myQueryEnv) throws SQLException{
		// Collects every leaf sub-chapter with no type filter; a chapter without sub-chapters adds
		// its own ID.
		ResultSet rs2=myQueryEnv.getChildChapters(parentId);
		boolean hasChildren=false; 		
		while (rs2.next()) {
			hasChildren=true;
			collectLeafNodes(rs2.getInt("ID"), leafs, myQueryEnv);			
		}
		if (!hasChildren) {
			leafs.add(parentId);
		}
	}
	/**Help method: collects the leaf categories of the given category, descending only into those bound to the given document types*/
	public void collectLeafNodesInType(int parentId,int docTypeMask, HashSet<Integer> leafs, DocumentQueries myQueryEnv) throws SQLException{
		// Same rule as collectLeafNodesByType, applied to the category tree: unbound children
		// still mark the parent as non-leaf but are not entered.
		ResultSet rs2=myQueryEnv.getChildHolders(parentId);
		boolean hasChildren=false; 		
		while (rs2.next()) {
			hasChildren=true;
			if ((rs2.getInt("BindToDocumentType")&docTypeMask)>0) {
				collectLeafNodesInType(rs2.getInt("ID"),docTypeMask,leafs, myQueryEnv);
			}			
		}
		if (!hasChildren) {
			leafs.add(parentId);
		}
	}
	/**Defines items that are valid values for the year combo boxes of the source filter*/
	public void loadYearItems() {
		ResultSet rs1=null;
		DocumentQueries myQueryEnv=new DocumentQueries();
		GregorianCalendar gc = new GregorianCalendar();
		try {
			int tmp_val=0; 
			// tmp_val is the header index, not an ID, and stays 0 when nothing is selected;
			// indexes 0 and 1 are the two placeholders and load dates from all sources.
			if (firstBooleanPanel.getHeaderPanel().getSelectedValue()!=null) tmp_val=firstBooleanPanel.getHeaderPanel().getSelectedIndex(); // value in mats
			firstBooleanPanel.getFirstPanel().clearItems();
			firstBooleanPanel.getThirdPanel().clearItems();
			// The choice of query depends on whether type 1001000 is selected; in both branches an
			// index of 2 or more passes that item's value, which is 0 for the third placeholder
			// when it is present.
			if (authorTypeList.isSelected(1001000)) {
				//fill date... have to check for journals
				if ((tmp_val==1)||(tmp_val==0))
					rs1=myQueryEnv.getPublishDates();
				else
					rs1=myQueryEnv.findJournalDates(firstBooleanPanel.getHeaderPanel().getValue(tmp_val));
			}
			else {
				if ((tmp_val==1)||(tmp_val==0))
					rs1=myQueryEnv.getPublishDates();
				else
					rs1=myQueryEnv.getPublishersByType(firstBooleanPanel.getHeaderPanel().getValue(tmp_val));
			}
			HashSet<String> yS = new HashSet<String>();
			while(rs1.next()) {
				// The year is taken from the calendar in the JVM's default time zone, one per
				// result row, and duplicates are removed by the set.
				gc.setTime(new Date(rs1.getDate("Date").getTime()));
				yS.add(""+gc.get(GregorianCalendar.YEAR));
			}
			Iterator<String> iter = yS.iterator();
			ArrayList<String> yearList = new ArrayList<String>();
			while (iter.hasNext()) {
				yearList.add(iter.next().toString());
			}
			Collections.sort(yearList);
			// Same ordering as in reloadAll: ascending string sort, reversed by inserting at 0,
			// newest year first, with "(sva)" at the top.
			for (Object yearItem : yearList) {
				firstBooleanPanel.getFirstPanel().getComboBox().insertItemAt(yearItem, 0);
				firstBooleanPanel.getThirdPanel().getComboBox().insertItemAt(yearItem, 0);
			}
			firstBooleanPanel.getFirstPanel().getComboBox().insertItemAt("(sva)", 0);
			firstBooleanPanel.getThirdPanel().getComboBox().insertItemAt("(sva)",  0);
				// All four panels are reset to index 0 rather than restored, so changing the
				// source always clears any date range chosen before; the checks skip panels that
				// have no items.
				if ((firstBooleanPanel.getFirstPanel().getItemCount()>0)) firstBooleanPanel.getFirstPanel().setSelectedIndex(0);
				if ((firstBooleanPanel.getThirdPanel().getItemCount()>0)) firstBooleanPanel.getThirdPanel().setSelectedIndex(0);
				if ((firstBooleanPanel.getSecondPanel().getItemCount()>0)) firstBooleanPanel.getSecondPanel().setSelectedIndex(0);
				if ((firstBooleanPanel.getFourthPanel().getItemCount()>0)) firstBooleanPanel.getFourthPanel().setSelectedIndex(0);		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			myQueryEnv.close();
		}
		
	}	

/*
 * Drives a search form panel: it refills dependent number combo boxes from database queries,
 * records new search terms as history, and turns the form's text into a query handed to
 * SearchWorker2. The refresh methods all follow one pattern. They clear the target combo to a
 * single leading entry, then insert each fetched "Number" at its ordered position, with a wait
 * cursor shown while querying. runSearch is the entry point for a search: it validates the date
 * options, saves history for the three text combos, sets a progress indicator value from the
 * selected options, starts a filtered or unfiltered worker and then switches the result tab. Every
 * database step opens a DocumentQueries and closes it in a finally block, so a failed query is
 * only logged.
 */

    /**
     * Refills the first option panel's second combo from the item chosen in its first combo. The
     * header index sets the mode: below 1 or equal to 2 leaves the combo untouched, 1 resets it to
     * the single leading entry and disables it, and any other index enables it and loads numbers
     * for the header's value at that index.
     */
    public void refreshPrimaryCombo()
    {
      if (this.firstBooleanPanel.getHeaderPanel().getSelectedIndex() < 1 || this.firstBooleanPanel.getHeaderPanel().getSelectedIndex() == 2)
      {
        return;
      }

      // Clearing and then re-adding the leading entry at index 0 lets the ordered insert below
      // start at 1, so that entry always stays on top.
      firstBooleanPanel.getSecondPanel().clearItems();
      firstBooleanPanel.getSecondPanel().addItemWithValue("(svi)", 0);

      if (this.firstBooleanPanel.getHeaderPanel().getSelectedIndex() == 1) {
        firstBooleanPanel.getSecondPanel().setEnabled(false);
        return;
      }
      firstBooleanPanel.getSecondPanel().setEnabled(true);

      // Created before the try so the finally block can always close it, even when the query or a
      // row read throws.
      DocumentQueries dq = new DocumentQueries();

      try
      {
	        ResultSet rs = null;
	        // Index 0 in the source combo means nothing is chosen; then only the leading entry is
	        // left, and it is selected.
	        if (this.firstBooleanPanel.getFirstPanel().getSelectedIndex() > 0) {
	          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	          // The option value tested here picks the auxiliary or the regular per-year query;
	          // both take the source text and the header panel's value for its selected index.
	          if (this.authorTypeList.isSelected(1001000))
	            rs = dq.getAuxPublisherNumbersByYear(this.firstBooleanPanel.getFirstPanel().getComboBox().getSelectedItem().toString(), this.firstBooleanPanel.getHeaderPanel().getValue(this.firstBooleanPanel.getHeaderPanel().getSelectedIndex()));
	          else {
	            rs = dq.getPublisherNumbersByYear(this.firstBooleanPanel.getFirstPanel().getComboBox().getSelectedItem().toString(), this.firstBooleanPanel.getHeaderPanel().getValue(this.firstBooleanPanel.getHeaderPanel().getSelectedIndex()));
	          }

	          // insert each number at its sorted position after the "(svi)" entry
	          while (rs.next())
	          {
	            // Linear scan for the first existing item the new number compares less than or
	            // equal to, with compareNumbered used as a comparator. For example, with items
	            // "(svi)", A, C, a fetched B greater than A and not greater than C stops at i = 2.
	            // A number equal to an existing one lands before it.
	            int i = 1;
	            for (; i < firstBooleanPanel.getSecondPanel().getItemCount(); i++) {
	              if (this.compareNumbered(rs.getString("Number"), firstBooleanPanel.getSecondPanel().getItemAt(i).toString()) <= 0)
	              {
	                break;
	              }
	            }
	            // When no item stops the scan, i equals the item count and the number is appended
	            // at the end.
	            firstBooleanPanel.getSecondPanel().getComboBox().insertItemAt(rs.getString("Number"), i);
	          }
	        }
	          // Runs whether or not any rows were loaded, leaving the leading entry selected.
	          firstBooleanPanel.getSecondPanel().setSelectedIndex(0);
        }
      catch (Exception ex)
      {
        // Any failure, including a SQL error mid-loop, is only logged; numbers already inserted
        // stay and the selection reset above is skipped.
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      // Reached after the finally block on both success and caught failure, so the wait cursor is
      // always cleared; the early returns happen before the cursor changes.
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); }

    /**
     * Same mode rules and loading as refreshPrimaryCombo, but for the fourth combo fed by the
     * third. When the panel is not checked, the fourth combo is disabled yet still filled from the
     * third.
     */
    public void refreshOptionalCombo()
    {
      if (this.firstBooleanPanel.getHeaderPanel().getSelectedIndex() < 1 || this.firstBooleanPanel.getHeaderPanel().getSelectedIndex() == 2)
      {
        return;
      }

     firstBooleanPanel.getFourthPanel().clearItems();
     firstBooleanPanel.getFourthPanel().addItemWithValue("(svi)", 0);

      // The header-index-1 early return happens only for a checked panel; an unchecked panel goes
      // on to load.
      if (this.firstBooleanPanel.isChecked()) {
        if (this.firstBooleanPanel.getHeaderPanel().getSelectedIndex() == 1) {
          firstBooleanPanel.getFourthPanel().setEnabled(false);
          return;
        }
        firstBooleanPanel.getFourthPanel().setEnabled(true);
      }
      else {
    	  firstBooleanPanel.getFourthPanel().setEnabled(false);
      }

      DocumentQueries dq = new DocumentQueries();

      try
      {
        ResultSet rs = null;
        // Same rule as the first combo: index 0 in the third combo loads nothing.
        if (this.firstBooleanPanel.getThirdPanel().getSelectedIndex() > 0) {
          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          if (this.authorTypeList.isSelected(1001000))
            rs = dq.getAuxPublisherNumbersByYear(this.firstBooleanPanel.getThirdPanel().getComboBox().getSelectedItem().toString(), this.firstBooleanPanel.getHeaderPanel().getValue(this.firstBooleanPanel.getHeaderPanel().getSelectedIndex()));
          else {
            rs = dq.getPublisherNumbersByYear(this.firstBooleanPanel.getThirdPanel().getComboBox().getSelectedItem().toString(), this.firstBooleanPanel.getHeaderPanel().getValue(this.firstBooleanPanel.getHeaderPanel().getSelectedIndex()));
          }

          // insert each number at its sorted position after the "(svi)" entry
          while (rs.next())
          {
            // Same ordered insert as in refreshPrimaryCombo, against the fourth combo.
            int i = 1;
            for (; i < firstBooleanPanel.getFourthPanel().getItemCount(); i++) {
              if (this.compareNumbered(rs.getString("Number"), firstBooleanPanel.getFourthPanel().getItemAt(i).toString()) <= 0)
              {
                break;
              }
            }
            firstBooleanPanel.getFourthPanel().getComboBox().insertItemAt(rs.getString("Number"), i);
          }
        }
          
          firstBooleanPanel.getFourthPanel().setSelectedIndex(0);
        }
      catch (Exception ex)
      {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); }

    /**
     * Refills the second option panel's second combo from its first, with no header-index check
     * and no enabling or disabling; the authorTypeList value goes to getEPressNumbers as the tree
     * argument.
     */
    public void refreshSecondaryList()
    {
      DocumentQueries dq = new DocumentQueries();
      try
      {
        int tree = this.authorTypeList.getValue();
        dateFilter2.getSecondPanel().clearItems();
        dateFilter2.getSecondPanel().addItemWithValue("(svi)", 0);
        if (this.dateFilter2.getFirstPanel().getSelectedIndex() > 0) {
          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          ResultSet rs = dq.getEPressNumbers(this.dateFilter2.getFirstPanel().getComboBox().getSelectedItem().toString(), tree);

            // insert each number at its sorted position after the "(svi)" entry
            while (rs.next())
            {
              // Ordered insert after index 0, as in refreshPrimaryCombo.
              int i = 1;
              for (; i < this.dateFilter2.getSecondPanel().getItemCount(); i++) {
                if (this.compareNumbered(rs.getString("Number"), this.dateFilter2.getSecondPanel().getItemAt(i).toString()) <= 0)
                {
                  break;
                }
              }
              this.dateFilter2.getSecondPanel().getComboBox().insertItemAt(rs.getString("Number"), i);
            }
        }
          // Skipped when the query or a row read throws.
          this.dateFilter2.getSecondPanel().setSelectedIndex(0);
        }
      catch (Exception ex)
      {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Same as refreshSecondaryList, but fills the second option panel's fourth combo from its
     * third.
     */
    public void refreshTertiaryList() {
      DocumentQueries dq = new DocumentQueries();
      try
      {
        int tree = this.authorTypeList.getValue();
        this.dateFilter2.getFourthPanel().clearItems();
        this.dateFilter2.getFourthPanel().addItemWithValue("(svi)", 0);
        if (this.dateFilter2.getThirdPanel().getSelectedIndex() > 0) {
          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          ResultSet rs = dq.getEPressNumbers(this.dateFilter2.getThirdPanel().getComboBox().getSelectedItem().toString(), tree);

          // insert each number at its sorted position after the "(svi)" entry
          while (rs.next())
          {
            // Ordered insert after index 0, as in refreshPrimaryCombo.
            int i = 1;
            for (; i < this.dateFilter2.getFourthPanel().getItemCount(); i++) {
              if (this.compareNumbered(rs.getString("Number"), this.dateFilter2.getFourthPanel().getItemAt(i).toString()) <= 0)
              {
                break;
              }
            }
            this.dateFilter2.getFourthPanel().getComboBox().insertItemAt(rs.getString("Number"), i);
          }
        }
          this.dateFilter2.getFourthPanel().setSelectedIndex(0);
        }
      catch (Exception ex)
      {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Saves the title combo's current text as a history entry under category 3 and puts it at
     * index 1. Blank text is ignored, and so is text that already appears as an item; the match is
     * an exact, case-sensitive string comparison of the trimmed key.
     */
    public void addTermToTextCombo() {
      String key = this.titleCombo.getComboBox().getSelectedItem().toString().trim();
      if (key.equals("")) {
        return;
      }
      // Item strings are gathered into a set so the membership test below is a single lookup.
      HashSet items = new HashSet();
      for (int i = 0; i < this.titleCombo.getComboBox().getItemCount(); i++) {
        items.add(this.titleCombo.getComboBox().getItemAt(i).toString());
      }
      if (items.contains(key))
      {
        return;
      }

      DocumentQueries dq = new DocumentQueries();
      try
      {
        // A failure here is only logged; the term is still inserted into the combo below.
        dq.addHistory(3, key);
      }
      catch (Exception ex) {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      // Index 1 keeps the entry at index 0 first, so the newest term sits directly below it.
      this.titleCombo.getComboBox().insertItemAt(key, 1);
    }

    /**
     * Same as addTermToTextCombo for the author combo under history category 4, but only when that
     * combo is a child of comboPanel at z-order 1 or more; getComponentZOrder returns -1 for a
     * non-child, so a detached combo is skipped.
     */
    public void addTermToPhraseCombo() {
      if (this.comboPanel.getComponentZOrder(this.authorCombo) < 1)
      {
        return;
      }
      String key = this.authorCombo.getComboBox().getSelectedItem().toString().trim();
      if (key.equals("")) {
        return;
      }
      HashSet items = new HashSet();
      for (int i = 0; i < this.authorCombo.getComboBox().getItemCount(); i++) {
        items.add(this.authorCombo.getComboBox().getItemAt(i).toString());
      }
      if (items.contains(key))
      {
        return;
      }

      DocumentQueries dq = new DocumentQueries();
      try
      {
        dq.addHistory(4, key);
      }
      catch (Exception ex) {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      this.authorCombo.getComboBox().insertItemAt(key, 1);
    }

    /**
     * Same guard and steps for the field combo under history category 5; runSearch calls it last
     * of the three, just before it reads the field text.
     */
    public void addTermToFieldCombo() {
      if (this.comboPanel.getComponentZOrder(this.fieldCombo) < 1)
      {
        return;
      }
      String key = this.fieldCombo.getComboBox().getSelectedItem().toString().trim();
      if (key.equals("")) {
        return;
      }
      HashSet items = new HashSet();
      for (int i = 0; i < this.fieldCombo.getComboBox().getItemCount(); i++) {
        items.add(this.fieldCombo.getComboBox().getItemAt(i).toString());
      }
      if (items.contains(key))
      {
        return;
      }

      DocumentQueries dq = new DocumentQueries();
      try
      {
        dq.addHistory(5, key);
      }
      catch (Exception ex) {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
      this.fieldCombo.getComboBox().insertItemAt(key, 1);
    }

    /**
     * Keeps history category 6 in step with authorTypeList's value. When a row exists and its text
     * differs from the value, ignoring case, the category is cleared and the value written back.
     * With no row it returns without writing, so it only replaces an entry and never creates the
     * first.
     */
    public void persistResultCount()
    {
      DocumentQueries dq = new DocumentQueries();
      try
      {
        ResultSet rs = dq.getHistoryForComponentSix(6);
        // Only the first row is compared; further rows are removed only when clearHistory runs
        // because the first row differs.
        if (!rs.next())
        {
          return;
        }
        if (!rs.getString("Text").equalsIgnoreCase(Integer.toString(this.authorTypeList.getValue()))) {
          dq.clearHistory(6);
          dq.addHistory(6, Integer.toString(this.authorTypeList.getValue()));
        }
      }
      catch (Exception ex) {
        logger.warn(ex);
      }
      finally
      {
        dq.close();
      }
    }

    /**
     * Flips the expanded flag, swaps the arrow icon to match, then calls applyState(false, true),
     * requests focus and resets the default button, in that order.
     */
    public void toggleExpanded()
    {
      this.expanded = (!this.expanded);
      if (this.expanded)
      {
        // Icon paths come from the resource properties: expanded shows the up icon, collapsed the
        // down icon.
        this.arrowButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.up")));
      } else {
        this.arrowButton.setButtonIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.icon.down")));
      }
      setFields(false, true);
      this.requestFocus();
      setDefaultButton2();
    }

    /**
     * Runs one search from the form's current state. Validation comes first and may end the call.
     * The three combos then save their terms, and searchTerms and the progress indicator are set
     * before the worker starts. The result tab is selected last, even if starting the search
     * failed.
     */
    public void runSearch()
    {
      // a date filter is checked but neither date is given: warn and stop
      if ((this.dateRangeOptions.isShowing()) && 
        ((this.dateRangeOptions.getFirstCheckBox().isSelected()) || (this.dateRangeOptions.getSecondCheckBox().isSelected()) || (this.dateRangeOptions.getThirdCheckBox().isSelected()))
        && !this.dateRangeOptions.getStartPicker().isChecked() && !this.dateRangeOptions.getEndPicker().isChecked()) {

        	  // The message is chosen by the ApplicationTextSize setting: 1, 2 and 3 pick the
        	  // large, medium and default message. Any other number leaves it empty, and a missing
        	  // setting uses the default.
        	  String textSize = "";

        	  if(LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null) {
           	
        		  if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
				          textSize = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog1.large");
				          else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
				          textSize = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog1.medium");
				          else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
				        	  textSize = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog1");
    	  }
           else
           {
        	   textSize = MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.messageDialog1");
           }

        // Shown over the main frame; returning here means no history is saved and no search
        // starts.
        JOptionPane.showMessageDialog(MainFrame3.getInstance(), textSize,
                "Legal archive", JOptionPane.WARNING_MESSAGE);
        return;
      }

      // History is saved before the query is built, so a term whose query later fails to parse is
      // still recorded.
      addTermToTextCombo();
      addTermToPhraseCombo();
      addTermToFieldCombo();
      lastQuery = fieldCombo.getComboBox().getSelectedItem().toString();

      searchTerms = getSearchTerms();
      // Counts how many of the listed options are selected in authorTypeList; below, only whether
      // the total exceeds 1 matters.
      int categoryScore = 0;

      if (this.authorTypeList.isSelected(5000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(10000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(12000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(15000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(20000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(25000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(35000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(37000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(45000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(50000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(51000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(52000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(60000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(65000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(75000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(80000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(38000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(39000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(85000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(86000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(90000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(91000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(92500)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(93000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(30000)) {
        categoryScore++;
      }
      if (this.authorTypeList.isSelected(95000)) {
        categoryScore++;
      }

      // More than one selected option forces 15. Otherwise the first matching branch, in this
      // order, picks the value; for example, only 25000 selected gives 4, and the register alone
      // gives 15, as with other types. With none selected, the indicator keeps its previous value.
      if (categoryScore > 1)
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(15);
      }
      else if (this.authorTypeList.isSelected(5000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(1);
      }
      else if (this.authorTypeList.isSelected(10000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(2);
      }
      else if (this.authorTypeList.isSelected(12000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(2);
      }
      else if (this.authorTypeList.isSelected(15000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(3);
      }
      else if (this.authorTypeList.isSelected(20000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(3);
      }
      else if (this.authorTypeList.isSelected(25000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(4);
      }
      else if (this.authorTypeList.isSelected(35000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(5);
      }
      else if (this.authorTypeList.isSelected(37000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(6);
      }
      else if ((this.authorTypeList.isSelected(45000)) || (this.authorTypeList.isSelected(60000)) || (this.authorTypeList.isSelected(75000)) || (this.authorTypeList.isSelected(38000)) || (this.authorTypeList.isSelected(85000)) || (this.authorTypeList.isSelected(90000)) || (this.authorTypeList.isSelected(51000)) || (this.authorTypeList.isSelected(92500)))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
      }
      else if ((this.authorTypeList.isSelected(50000)) || (this.authorTypeList.isSelected(65000)) || (this.authorTypeList.isSelected(80000)) || (this.authorTypeList.isSelected(39000)) || (this.authorTypeList.isSelected(86000)) || (this.authorTypeList.isSelected(91000)) || (this.authorTypeList.isSelected(52000)) || (this.authorTypeList.isSelected(93000)))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
      }
      else if (this.authorTypeList.isSelected(30000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(16);
      }
      else if (this.authorTypeList.isSelected(95000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(18);
      }
      else if (this.authorTypeList.isSelected(1001000))
      {
        this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(15);
      }

      // The selected path from authorTypeList is appended directly to the fixed prefix, with no
      // separator.
      this.mainWindow.mainWindow.contentPanel.searchTab.headerLabel.setText("Rezultat tra\u017eenja u bazi" + this.authorTypeList.getSelectedPath());

      try {
        // The non-blank field combo wins and is searched with buildQueryString; else a non-blank
        // author combo uses buildTextFilter; else the worker starts with no text filter.
        if (this.comboPanel.getComponentZOrder(this.fieldCombo) > 0 && !this.fieldCombo.getComboBox().getSelectedItem().toString().trim().equals("")) {
          // Arguments are evaluated before start, so an IOException or ParseException from
          // building or running the query means no worker is created.
          SearchWorker2.start(getQuery(), LuceneIndex.search(buildQueryString())).execute();
        } else if ((this.comboPanel.getComponentZOrder(this.authorCombo) > 0 && !this.authorCombo.getComboBox().getSelectedItem().toString().trim().equals(""))) {
          SearchWorker2.start(getQuery(), LuceneIndex.search(buildTextFilter())).execute();
        }
        else {
          SearchWorker2.start(getQuery()).execute();
        }
      }
      catch (IOException e)
      {
        // An I/O failure is only printed; the result tab is still selected below.
        e.printStackTrace();
      }
      catch (ParseException pe) {
        Object[] optionTypes = { "U redu" };
        // A parse failure of the built text query is reported in a modal dialog with a single
        // button.
        JOptionPane.showOptionDialog(null, "Uslov za tra\u017eenje po tekstu dokumenta nije korektno unet!", "Legal Archive", 1, 1, null, optionTypes, optionTypes[0]);
      }

      // Runs on every path that passed validation, including both caught failures.
      this.mainWindow.mainWindow.contentPanel.tabbedPane.setSelectedIndex(4);
    }

    // Builds a query from the field text: quoted phrases and words become required terms,
    // backslash-separated words become alternatives; "*" is appended when the check box is selected.
    private String buildQueryString()
    {
      // Suffix for each plain term and alternative: empty unless the check box is selected, then
      // "*".
      String authorTypeListSignificantValue = "";
      if (this.archiveCheckBox.isSelected())
      {
        authorTypeListSignificantValue = "*";
      }

      StringBuffer queryBuffer = new StringBuffer();
      // The field text is trimmed and passed through CyrillicTransliterator before parsing; this
      // local shadows the field of the same name.
      String authorCombo2 = CyrillicTransliterator.transliterate(this.fieldCombo.getComboBox().getSelectedItem().toString().trim());

      // These hold positions, not counts: the first quote and the next quote after it, or -1 when
      // absent.
      int quoteOpenCount = authorCombo2.indexOf('"');
      int quoteCloseCount = authorCombo2.indexOf('"', quoteOpenCount + 1);
      // Each pass cuts one quoted phrase, quotes included, off the remaining text; a lone
      // unmatched quote ends the loop and stays in the text for the word step.
      while ((quoteOpenCount >= 0) && (quoteCloseCount > 0)) {
        String quotedPhrase = authorCombo2.substring(quoteOpenCount, quoteCloseCount + 1).trim();
        authorCombo2 = authorCombo2.substring(quoteCloseCount + 1);

        if ((!quotedPhrase.startsWith("+")) && (!quotedPhrase.startsWith("-")) && (!quotedPhrase.startsWith("\\"))) {
          // The phrase becomes a required term, e.g. "b c" is appended as  +"b c".
          quotedPhrase = " +" + quotedPhrase;
        }
        queryBuffer.append(quotedPhrase);

        quoteOpenCount = authorCombo2.indexOf('"');
        quoteCloseCount = authorCombo2.indexOf('"', quoteOpenCount + 1);
      }
      // The remainder is split on punctuation, spaces, plus signs and slashes; a backslash is not
      // a separator, so it stays inside a word.
      String[] words = authorCombo2.split("[.,;:()!?' +/]");
      for (int i = 0; i < words.length; i++) {
        if (words[i].trim().isEmpty())
        {
        	continue;
        }
        // Leading and trailing backslashes are stripped so that only inner ones mark alternatives.
        if (words[i].trim().startsWith("\\"))
          words[i] = words[i].substring(words[i].indexOf('\\') + 1);
        if (words[i].trim().endsWith("\\")) {
          words[i] = words[i].substring(0, words[i].lastIndexOf('\\'));
        }

        // Worked example, check box selected: the text "b c" d\e leaves " d\e" after the phrase
        // loop. The word d\e becomes  +( d* OR e* ), and the method returns +"b c" +( d* OR e* ).
        // Processing ends at this word.
        if (words[i].contains("\\")) {
          queryBuffer.append(" +( " + words[i].replaceAll("\\\\", authorTypeListSignificantValue + " OR ") + authorTypeListSignificantValue + " )");
          break;
        }
        // A word beginning with a minus sign keeps it; every other word gets a leading plus, and
        // both get the suffix.
        if ((words[i].trim().startsWith("+")) || (words[i].trim().startsWith("-")))
        {
          queryBuffer.append(" " + words[i].trim() + authorTypeListSignificantValue);
        } else {
          queryBuffer.append(" +" + words[i].trim() + authorTypeListSignificantValue);
        }
      }
      // Trimming drops the leading space of the first appended term; empty input gives an empty
      // string.
      return queryBuffer.toString().trim();
    }
		
		private String buildCommentClause() {
			String authorName = titleCombo.getComboBox().getSelectedItem()
					.toString().trim().toLowerCase(), tmpStr;
			authorName = authorName.replace('\'', ' ');
			authorName = CyrillicTransliterator.transliterate(authorName);
			int q1 = authorName.indexOf('\"'), q2 = authorName.indexOf('\"',
					q1 + 1);
			
			StringBuffer queryModel = new StringBuffer();
			// Fraze pod navodnicima se traže kao celina
			while (q1 >= 0 && q2 > 0) {
				tmpStr = authorName.substring(q1, q2 + 1).trim();
				authorName = authorName.substring(0, q1)
						+ authorName.substring(q2 + 1);
				q1 = authorName.indexOf('\"');
				q2 = authorName.indexOf('\"', q1 + 1);
				tmpStr = tmpStr.replace('\"', ' ');
				if (!tmpStr.trim().isEmpty())
					queryModel.append(" AND (CASEWHEN(SubTitle IS NULL,LCASE(Title),"
								+ "LCASE(CONCAT(Title,'(',SubTitle,')'))) LIKE ('%"
								+ tmpStr.trim()+ "%') )");
			}
			String subStr[] = authorName.split("[.,;:!? ]");
			for (int i = 0; i < subStr.length; i++) {
				if (extendedSearchCheckBox.isSelected()) {
					if (subStr[i].length() > 4) {
						subStr[i] = subStr[i].substring(0,
								subStr[i].length() - 2);
					}
				}
				if (subStr[i].trim().isEmpty()
						|| subStr[i].trim().startsWith("-"))
					continue;
				queryModel.append(" AND (CASEWHEN(SubTitle IS NULL,LCASE(Title),"
						+ "LCASE(CONCAT(Title,'(',SubTitle,')'))) LIKE ('%"
						+ subStr[i].trim() + "%') ) ");
			}
			return queryModel.toString().replace('*','%').replace('?','%');
		}
		
		private String buildTextFilter() {
			String authorName = authorCombo.getComboBox().getSelectedItem()
					.toString().trim(), tmpStr, luceneControlChars = "*";
			authorName = CyrillicTransliterator.transliterate(authorName);
			int q1 = authorName.indexOf('\"'), q2 = authorName.indexOf('\"',
					q1 + 1);
			StringBuffer queryModel = new StringBuffer();
			while (q1 >= 0 && q2 > 0) {
				tmpStr = authorName.substring(q1, q2 + 1).trim();
				authorName = authorName.substring(q2 + 1);
				q1 = authorName.indexOf('\"');
				q2 = authorName.indexOf('\"', q1 + 1);
				if (!(tmpStr.startsWith("+") || tmpStr.startsWith("-")
						|| tmpStr.startsWith("\\")))
					tmpStr = " +" + tmpStr;
				queryModel.append(tmpStr);
			}
			String subStr[] = authorName.split("[.,;:()!? +\\\\]");
			for (int i = 0; i < subStr.length; i++) {
				if (subStr[i].trim().isEmpty()
						|| subStr[i].trim().startsWith("-"))
					continue;
				if (subStr[i].trim().startsWith("\\"))
					subStr[i] = subStr[i]
							.substring(subStr[i].indexOf(92) + 1);
				if (subStr[i].trim().endsWith("\\"))
					subStr[i] = subStr[i].substring(0, subStr[i]
							.lastIndexOf(92));
				// Reči razdvojene sa \ postaju alternative (OR)
				if (subStr[i].contains("\\")) {
					tmpStr = subStr[i].replaceAll("\\\\", luceneControlChars
							+ " OR ");
					queryModel.append(" +" + "( " + tmpStr
							+ luceneControlChars + " )");
					break;
				} else {
					if (subStr[i].trim().startsWith("+")
							|| subStr[i].trim().startsWith("-"))
						queryModel.append(" " + subStr[i].trim()
								+ luceneControlChars);
					else
						queryModel.append(" +" + subStr[i].trim()
								+ luceneControlChars);
				}
			}
			return queryModel.toString().trim();
		}

		public Vector getSearchTerms() {
			Vector<String> terms = new Vector<String>();
			String authorName = lastQuery, tmpStr;
			int q1 = authorName.indexOf('\"'), q2 = authorName.indexOf('\"',
					q1 + 1);
			while (q1 >= 0 && q2 > 0) {
				tmpStr = authorName.substring(q1, q2 + 1).trim();
				authorName = authorName.substring(q2 + 1);
				q1 = authorName.indexOf('\"');
				q2 = authorName.indexOf('\"', q1 + 1);
				terms.add(tmpStr);
			}
			String subStr[] = authorName.split("[.,;:()!? +/]");
			for (int i = 0; i < subStr.length; i++) {
				if (subStr[i].trim().isEmpty()
						|| subStr[i].trim().startsWith("-"))
					continue;
				terms.add(subStr[i].trim());
			}
			// Termini se redjaju po mestu pojavljivanja u upitu
			for (int i = 0; i < terms.size(); i++) {
				for (int j = i + 1; j < terms.size(); j++) {
					if (lastQuery.indexOf(terms.get(i)) > lastQuery.indexOf(terms
							.get(j))) {
						tmpStr = terms.get(i);
						terms.setElementAt(terms.get(j), i);
						terms.setElementAt(tmpStr, j);
					}
				}
			}
			return terms;
		}

		public void runSearch2() {
			this.lastQuery = this.fieldCombo.getComboBox().getSelectedItem()
					.toString();
			this.searchTerms = this.getSearchTerms();
			this.addTermToTextCombo();
			this.addTermToPhraseCombo();
			this.addTermToFieldCombo();
			
			List currentSet = (List) this.mainWindow.mainWindow.contentPanel
					.searchTab.resultTable.rows.clone();
			
			// Broji koliko je vrsta dokumenata označeno
			int countActs =0;
			
			if (this.authorTypeList.isSelected(5000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(10000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(12000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(15000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(20000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(25000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(35000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(37000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(45000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(50000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(51000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(52000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(60000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(65000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(75000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(80000))
				{
				countActs++;
				}
			if (this.authorTypeList.isSelected(38000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(39000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(85000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(86000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(90000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(91000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(92500))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(93000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(30000))
			{
			countActs++;
			}
			if (this.authorTypeList.isSelected(95000))
			{
			countActs++;
			}

			// Prikaz rezultata zavisi od označene vrste dokumenta
			if(countActs>1)
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(15);
			}
			else if(this.authorTypeList.isSelected(5000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(1);
			}
			else if(this.authorTypeList.isSelected(10000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(2);
			}
			else if(this.authorTypeList.isSelected(12000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(2);
			}
			else if(this.authorTypeList.isSelected(15000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(3);
			}
			else if(this.authorTypeList.isSelected(20000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(3);
			}
			else if(this.authorTypeList.isSelected(25000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(4);
			}
			else if(this.authorTypeList.isSelected(35000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(5);
			}
			else if(this.authorTypeList.isSelected(37000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(6);
			}
			else if(this.authorTypeList.isSelected(45000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(50000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(51000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(52000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(60000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(65000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(75000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(80000))
			{
				this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
			}
			else if(this.authorTypeList.isSelected(38000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(39000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(85000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(86000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(90000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(91000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(92500))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(93000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(7);
	}
	else if(this.authorTypeList.isSelected(30000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(16);
	}
	else if(this.authorTypeList.isSelected(95000))
	{
		this.mainWindow.mainWindow.contentPanel.searchTab.resultTable.setListType(18);
	}
	
	this.mainWindow.mainWindow.contentPanel.searchTab.headerLabel.setText("Rezultat traženja u bazi "						
					+ this.authorTypeList.getSelectedPath());

			try {
				if ((this.comboPanel.getComponentZOrder(fieldCombo) > 0)
						&& !(this.fieldCombo
						.getComboBox()
						.getSelectedItem().toString().trim()
						.equals(""))) {
					SearchWorker2.start(this.getQuery(),
							IdSets.intersectIds(LuceneIndex.search(this.buildQueryString()), currentSet)).execute();
				} else
					SearchWorker2.start(this.getQuery(), currentSet).execute();
			} catch (IOException io) {
				logger.warn(io);
				return;
			} catch (ParseException pe) {
				Object[] options = { "U redu" };
				JOptionPane.showOptionDialog(null,
						"Uslov za traženje po tekstu dokumenta nije korektno unet!",
						"Pravna Baza", JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null, options,
						options[0]);
			}
			this.lastQuery = this.fieldCombo.getComboBox().getSelectedItem()
					.toString().trim();
			this.mainWindow.mainWindow.contentPanel.tabbedPane.setSelectedComponent(this.mainWindow.mainWindow.contentPanel.searchTab);
		}

		public void resetForm() {
			// Vraća kontrole pretrage na početne vrednosti
			this.RUBRIKA = 0;
			this.NEGOTIATION = 0;
			this.authorTypeList.expandIndex(1);
			List<BitFlagOption> currentOptions = this.authorTypeList.findItem(2)
					.getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(true);
				}
			}
			currentOptions = this.authorTypeList.findItem(3).getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(true);
				}
			}
			currentOptions = this.authorTypeList.findItem(4).getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(true);
				}
			}
			currentOptions = this.authorTypeList.findItem(6).findItem(8)
					.findItem(15).getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(false);
				}
			}
			currentOptions = this.authorTypeList.findItem(6).findItem(9)
					.findItem(13).getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(false);
				}
			}
			currentOptions = this.authorTypeList.findItem(6).findItem(10)
					.findItem(17).getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(false);
				}
			}
			currentOptions = this.authorTypeList.findItem(12).getOptions();
			for (BitFlagOption m : currentOptions) {
				if (m instanceof CheckBoxOption) {
					((CheckBoxOption) m).setSelected(false);
				}
			}
			GregorianCalendar now = new GregorianCalendar();
			now.setTime(new Date());
			now.add(Calendar.MONTH, -1);
			if (this.titleCombo.getItemCount() > 0)
				this.titleCombo.setSelectedIndex(0);
			if (this.fieldCombo.getItemCount() > 0)
				this.fieldCombo.setSelectedIndex(0);
			this.dateFilter.setActive(false);
			this.dateFilter.setDate(new Date());
			if (this.authorCombo.getItemCount() > 0)
				this.authorCombo.setSelectedIndex(0);
			this.buttonPanel.setText("");
			if (this.authorList.getItemCount() > 0)
				this.authorList.setSelectedIndex(0);
			if (this.numberCombo.getItemCount() > 0)
				this.numberCombo.setSelectedIndex(0);
			this.dateFilter2.getCheckBox().setSelected(false);
			this.archiveCheckBox.setSelected(true);
			this.extendedSearchCheckBox.setSelected(false);
			this.firstBooleanPanel.reset(false);
			this.dateFilter2.reset(false);
			this.dateRangeOptions.getFirstCheckBox().setSelected(false);
			this.dateRangeOptions.getSecondCheckBox().setSelected(false);
			this.dateRangeOptions.getThirdCheckBox().setSelected(false);
			this.dateRangeOptions.getFourthCheckBox().setSelected(false);
			this.dateRangeOptions.getFifthCheckBox().setSelected(false);
			this.dateRangeOptions.getSummaryPanel().setActive(false);
			this.dateRangeOptions.getSummaryPanel().setDate(new Date());
			this.actStartMode = 1;
			this.sortIndex = 1;
			this.actEndMode = 1;
			this.dateRangeOptions.getStartPicker().setDate(now.getTime());
			this.dateRangeOptions.getEndPicker().setDate(new Date());
			this.dateRangeOptions.actionPerformed(new ActionEvent(this, 0, ""));
			this.publishedOptions.getFourthCheckBox().setSelected(false);
			this.publishedOptions.getSummaryPanel().setDate(new Date());
			this.publishedOptions.getFifthCheckBox().setSelected(false);
			this.publishedOptions.getStartPicker().setActive(true);
			this.publishedOptions.getStartPicker().setDate(now.getTime());
			this.publishedOptions.getEndPicker().setActive(false);
			this.publishedOptions.getEndPicker().setDate(new Date());
			this.publishedOptions.actionPerformed(new ActionEvent(this, 0, ""));
			this.actionHandler.getAnyDateBox().setSelected(false);
			this.actionHandler.getSingleDateField().setDate(new Date());
			this.actionHandler.getRangeBox().setSelected(false);
			this.actionHandler.getStartDateField().setActive(true);
			this.actionHandler.getStartDateField().setDate(now.getTime());
			this.actionHandler.getEndDateField().setActive(false);
			this.actionHandler.getEndDateField().setDate(new Date());
			this.actionHandler.getFixedDateBox().setSelected(false);
			this.actionHandler.actionPerformed(new ActionEvent(this, 0, ""));
			if (this.firstBooleanPanel.getHeaderPanel().getItemCount() > 0)
				this.firstBooleanPanel.getHeaderPanel().setSelectedIndex(0);
			if (this.firstBooleanPanel.getFirstPanel().getItemCount() > 0)
				this.firstBooleanPanel.getFirstPanel().setSelectedIndex(0);
			if (this.firstBooleanPanel.getSecondPanel().getItemCount() > 0)
				this.firstBooleanPanel.getSecondPanel().setSelectedIndex(0);
			if (this.firstBooleanPanel.getThirdPanel().getItemCount() > 0)
				this.firstBooleanPanel.getThirdPanel().setSelectedIndex(0);
			if (this.firstBooleanPanel.getFourthPanel().getItemCount() > 0)
				this.firstBooleanPanel.getFourthPanel().setSelectedIndex(0);
			this.firstBooleanPanel.actionPerformed(new ActionEvent(this, 0, ""));
			if (this.dateFilter2.getFirstPanel().getItemCount() > 0)
				this.dateFilter2.getFirstPanel().setSelectedIndex(0);
			if (this.dateFilter2.getSecondPanel().getItemCount() > 0)
				this.dateFilter2.getSecondPanel().setSelectedIndex(0);
			if (this.dateFilter2.getThirdPanel().getItemCount() > 0)
				this.dateFilter2.getThirdPanel().setSelectedIndex(0);
			if (this.dateFilter2.getFourthPanel().getItemCount() > 0)
				this.dateFilter2.getFourthPanel().setSelectedIndex(0);
			this.dateFilter2.actionPerformed(new ActionEvent(this, 0, ""));
			MutableTreeNode root = (MutableTreeNode) (this.categoryTree
					.getTree().getModel().getRoot());
			TreePath selectionPath = new TreePath(root);
			if (this.categoryTree.getTree()
					.getLastSelectedPathComponent() != null)
				this.categoryTree.getTree().setSelectionPath(selectionPath);
			if (this.columnBox.getItemCount() > 0)
				this.columnBox.setSelectedIndex(0);
			if (this.numberFilter.getItemCount() > 0)
				this.numberFilter.setSelectedIndex(0);
			if (this.chapterBox.getItemCount() > 0)
				this.chapterBox.setSelectedIndex(0);
			if (this.fourthPatternCombo.getItemCount() > 0)
				this.fourthPatternCombo.setSelectedIndex(0);
			if (this.fifthPatternCombo.getItemCount() > 0)
				this.fifthPatternCombo.setSelectedIndex(0);
			if (this.authorCombo2.getItemCount() > 0)
				this.authorCombo2.setSelectedIndex(0);
			this.firstPatternField.setText("");
			this.commentFilter.setText("");
		}

/*
 * Builds the SQL text for a document search from the state of a Swing filter panel. It also offers
 * a numeric-prefix string comparison and a helper that turns date pickers on and off. getQuery
 * reads the selected document types from authorTypeList. For each filter control currently placed
 * in comboPanel, it appends joins, select columns, GROUP BY columns and WHERE conditions to
 * separate string fragments, which are joined into one statement at the end. There are three query
 * shapes: AuxDocument alone for the type whose ID comes from DocumentTypeRegistry, a UNION ALL of
 * Document and AuxDocument when code 1001000 is selected, and a Document query for every other
 * type code. Filter values go in as literals: free text has its single quotes doubled, and dates
 * are formatted through AppPaths.isoDateFormat.
 */
    
	/**
	 * Returns the SQL text for the current panel state, or an empty string when no listed type
	 * code is selected outside the two special branches. Callers must treat the empty result as no
	 * query. Filters can be reordered without changing results, because each one only appends an
	 * AND term after a fixed first condition.
	 */
	public String getQuery() {		

		// Debug trace of each call; the built query is logged again before it is returned.
		logger.debug(" getQuery ");
		
		// Fragments that grow through the method. Select and GROUP BY pieces start with a comma so
		// they follow the fixed column lists; join pieces start with a space; condition pieces
		// start with AND.
		String baseSelect = new String();
		String baseFrom = new String();
		String baseWhere = new String();
		
		// One calendar serves every date picker. Each use sets its time first, so no earlier date
		// carries over into a later condition.
		Calendar calendar = new GregorianCalendar();
		
		String baseGroup = new String();
		// The selector's index, not its type value. Index 1 later replaces the list of type codes
		// with an exclusion of 35000 plus holder joins, and turns on grouping.
		int docType = authorTypeList.getSelectedIndex();
		
		// Raw set of Integer type codes filled from authorTypeList. Its iteration order is
		// unspecified, so every OR list built from it tracks a first flag rather than relying on
		// position.
		HashSet requestedTypes = new HashSet();
		
		// Fallback kept when the registry lookup below throws; a successful lookup replaces it.
		int boletimTypeId=1024;
		
		try {
			 // Resolves registry entry 1001000 to its ID. An SQLException is printed and the
			 // fallback value stays in place.
			 boletimTypeId =  CategoryRegistry.getInstance().getEntry(1001000).getPonder();

		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		
		// A type value equal to that ID selects the AuxDocument-only query, which is built and
		// returned inside this block. None of the later Document filters apply to it.
		if(authorTypeList.getValue()==boletimTypeId){
			
			if (
					comboPanel.getComponentZOrder(titleCombo) > 0 &&
					!titleCombo.getComboBox().getSelectedItem().toString().trim().equals("") 
				) {
					// buildCommentClause is expected to return a fragment starting with AND,
					// because it is appended after the fixed DocumentTypeID condition.
					baseWhere = baseWhere + buildCommentClause();
				}
			
				// Publisher filter for the AuxDocument query; it follows the same rules as the
				// Document version further down. A header index above 0 turns it on, and a
				// positive header value restricts Publisher.PublisherTypeID.
				if(comboPanel.getComponentZOrder(firstBooleanPanel)>0 && firstBooleanPanel.getHeaderPanel().getSelectedIndex()>0){
					
					if( firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex())>0 )
						baseWhere = baseWhere + " AND Publisher.PublisherTypeID = " + firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex());
					
					// A panel left at index 0 keeps its bound at 0. The conditions below test the
					// panel indexes again rather than these numbers.
					int selectedFirstYear=0, selectedFirstNumber=0, selectedSecondYear=0, selectedSecondNumber=0;
					
					// The selected item's text is parsed as an integer. Text that is not an
					// integer makes Integer.parseInt throw, which ends getQuery.
					if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0)
						selectedFirstYear = Integer.parseInt( firstBooleanPanel.getFirstPanel().getComboBox().getSelectedItem().toString() );
					if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0)
						selectedFirstNumber = Integer.parseInt( firstBooleanPanel.getSecondPanel().getComboBox().getSelectedItem().toString() );
					if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0)
						selectedSecondYear = Integer.parseInt( firstBooleanPanel.getThirdPanel().getComboBox().getSelectedItem().toString() );
					if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0)
						selectedSecondNumber = Integer.parseInt( firstBooleanPanel.getFourthPanel().getComboBox().getSelectedItem().toString() );
					
					// Unchecked means an exact match. A year alone spans that calendar year: 2010
					// gives Date >= '2010-01-01' AND Date < '2011-01-01'. A selected number adds
					// Number = n inside the same year.
					if(!firstBooleanPanel.isChecked()){
						if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 )
							baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ";
						
							
						if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){ //DO PUBLISHER NUMERO
							baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' AND Publisher.Number = "+selectedFirstNumber+" ";
							
						}
						
					}
					else{
						// In range mode, a start year without a number opens the range at 1
						// January of that year.
						if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 ){
							baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01'";	
						}
						
						if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){
							// Start bound with a number: that number or higher within the start
							// year, or any later date. For year 2010 and number 5, this keeps 2010
							// issues numbered 5 and up plus everything from 2011-01-01 on.
							baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ) AND Publisher.Number >= "+selectedFirstNumber+" ) OR ( Publisher.Date >= '" + (selectedFirstYear+1)+"-01-01' ) )";
						}
						// End year without a number: closes the range before 1 January of the
						// following year, so the whole end year is included.
						if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0 && firstBooleanPanel.getFourthPanel().getSelectedIndex()==0 ){
							baseWhere = baseWhere + " AND Publisher.Date < '" + (selectedSecondYear+1)+"-01-01'";
						}
							
						if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0){
							// End bound with a number: issues of that year up to the number, plus
							// dates on or before 1 January of that year.
							baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedSecondYear+"-01-01' AND Publisher.Date < '" +(selectedSecondYear+1)+"-01-01' ) AND Publisher.Number <= "+selectedSecondNumber+" ) OR ( Publisher.Date <= '" + selectedSecondYear+"-01-01' ) )";
						}
										
					}
					
					
				}
				
				// Publication date filter for the AuxDocument query. The fourth checkbox matches
				// one day exactly; the fifth bounds Publisher.Date by whichever of its pickers are
				// checked.
				if(comboPanel.getComponentZOrder(publishedOptions)>0){
					if (publishedOptions.getFourthCheckBox().isSelected()) {
						// The picker's date is cast to Date and passed through the calendar, then
						// formatted as a quoted ISO literal.
						calendar.setTime((Date) publishedOptions.getSummaryPanel().getDate());
						baseWhere = baseWhere + " AND (  Publisher.Date = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ) ";
					}
					
					
					if (publishedOptions.getFifthCheckBox().isSelected()) {
						if(publishedOptions.getStartPicker().isChecked()){
							calendar.setTime((Date) publishedOptions.getStartPicker().getDate());
							baseWhere = baseWhere + " AND (  Publisher.Date >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ) ";
						}
						
						if(publishedOptions.getEndPicker().isChecked()){
							calendar.setTime((Date) publishedOptions.getEndPicker().getDate());
							baseWhere = baseWhere + " AND (  Publisher.Date <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ) ";
						}
					}
					
					
				}
				
				// A positive scope value restricts AuxDocument.DocumentScopeID; a value of 0 or
				// less adds nothing.
				if(comboPanel.getComponentZOrder(authorList)>0 && authorList.getValue(authorList.getSelectedIndex())>0){
					baseWhere = baseWhere + " AND AuxDocument.DocumentScopeID = " + authorList.getValue(authorList.getSelectedIndex());
				}
				
				// Every relation here is a LEFT JOIN, so documents without a publisher or scope
				// still appear with null columns, unless a condition above tests those columns.
				String query = new String(
				"SELECT AuxDocument.ID ID, " +
					" AuxDocument.Path Path, " +
					" AuxDocument.ListStyle ListStyle, "+
					"AuxDocument.SubTitle SubTitle, "+
					"AuxDocument.PackagePublishingDate Published, " +
					" AuxDocument.Title Title, " +
					" AuxDocument.DocumentTypeID Type , "+
					" Publisher.Date PublisherDate, "+
					"Publisher.Number PublisherNumber, " +
					" PublisherType.Mnemonic PublisherMnemonic, "+
					"DocumentScope.Mnemonic Scope "+
				
	
				" FROM " +
					 " AuxDocument LEFT JOIN RelationPublisherDocument ON (RelationPublisherDocument.DocumentID=AuxDocument.ID) " +
					 " LEFT JOIN Publisher ON (RelationPublisherDocument.PublisherID=Publisher.ID) " +
					 " LEFT JOIN PublisherType ON (PublisherType.ID=Publisher.PublisherTypeID) " +
					 " LEFT JOIN DocumentScope ON ( AuxDocument.DocumentScopeID = DocumentScope.ID )"+
					" WHERE "+
					 					 
					 " AuxDocument.DocumentTypeID=1001000" + baseWhere +
					 " ORDER BY AuxDocument.Title");
				
				// Logged before returning so the exact AuxDocument statement can be compared with
				// the result list.
				logger.debug("Get Query " +query);
				return query;
			
		}
		else if(authorTypeList.isSelected(1001000)){
			
			
			// Code 1001000 selected alongside others. The Document query and the AuxDocument query
			// are combined with UNION ALL and wrapped as temp. Both halves select the same aliased
			// columns in the same order, which UNION ALL needs.
			System.out.println("Search ALL WITH REGISTER documents");
			// OR list of the other selected codes; each piece starts with " OR". substring(3)
			// later cuts the first three characters: " OR Document.DocumentTypeID=5000" becomes "
			// Document.DocumentTypeID=5000". An empty list adds no type condition at all.
			String docsSelect = "";
			
			if(authorTypeList.isSelected(5000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=5000";
			if(authorTypeList.isSelected(10000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=10000";
			if(authorTypeList.isSelected(12000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=12000";
			if(authorTypeList.isSelected(15000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=15000" ;
			if(authorTypeList.isSelected(20000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=20000" ;
			if(authorTypeList.isSelected(30000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=30000";
			if(authorTypeList.isSelected(25000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=25000";
			if(authorTypeList.isSelected(35000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=35000";
			if(authorTypeList.isSelected(95000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=95000";
			if(authorTypeList.isSelected(45000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=45000";
			if(authorTypeList.isSelected(50000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=50000";
			if(authorTypeList.isSelected(37000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=37000";
			if(authorTypeList.isSelected(60000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=60000";
			if(authorTypeList.isSelected(65000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=65000";
			if(authorTypeList.isSelected(75000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=75000";
			if(authorTypeList.isSelected(80000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=80000";
			if(authorTypeList.isSelected(38000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=38000";
			if(authorTypeList.isSelected(39000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=39000";
			if(authorTypeList.isSelected(85000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=85000";
			if(authorTypeList.isSelected(86000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=86000";
			if(authorTypeList.isSelected(90000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=90000";
			if(authorTypeList.isSelected(91000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=91000";
			if(authorTypeList.isSelected(51000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=51000";
			if(authorTypeList.isSelected(52000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=52000";
			if(authorTypeList.isSelected(92500) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=92500";
			if(authorTypeList.isSelected(93000) ) docsSelect = docsSelect + " OR Document.DocumentTypeID=93000";
			
			// Each half of the union joins UserComment against its own table, so the comment join
			// is kept in two strings.
			String commentTable = new String(); 
			String commentTableAUX = new String(); 
			
			// The title clause goes into baseWhere, which both halves of the union share.
			if (comboPanel.getComponentZOrder(titleCombo)>0 && !titleCombo.getComboBox().getSelectedItem().toString().trim().equals("")
					) {
						baseWhere = baseWhere + buildCommentClause();
			}
			
			// Comment filter for the union. It uses the same patterns and user restriction as the
			// Document query near the end.
			if (comboPanel.getComponentZOrder(commentFilter)>0 && !commentFilter.getText().trim().equals("")){
				 commentTable = commentTable + " LEFT JOIN UserComment ON ( UserComment.DocumentID = Document.ID ) ";
				 commentTableAUX = commentTableAUX + " LEFT JOIN UserComment ON ( UserComment.DocumentID = AuxDocument.ID ) ";
				 baseWhere = baseWhere + " AND (" +
						"LCASE(UserComment.CommentText) LIKE ('%" + CyrillicTransliterator.transliterate(commentFilter.getText().trim().toLowerCase()).replaceAll(" ", "% ").replace("'", "''") + "%' )"+
						" OR LCASE(UserComment.CommentText) LIKE ('%" + commentFilter.getText().trim().toLowerCase().replaceAll(" ", "% ").replace("'", "''") + "%' )"+
						" )AND \"USER\" = '"+System.getProperty("user.name")+"' ";
			}
			
			
			// Debug log of the union query, built from the same fragments as the string returned
			// below. A change to one must be copied to the other.
			logger.debug("SELECT * FROM ( (SELECT Document.ID ID, Document.Path Path, Document.PackagePublishingDate Published, Document.ListStyle ListStyle, Document.SubTitle SubTitle,  Document.Title Title, Document.DocumentTypeID Type , " +
					"Document.DocumentTypeID DocumentTypeID, DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
					"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, PublisherType.Mnemonic PublisherMnemonic , " +
					"Act.ID ActID, ActVersion.VersionStartDate StartDate, ActVersion.VersionEndDate EndDate, " +
					"ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, " + 
					"Holder.Name HolderName, Holder.ID HolderID, COUNT(*) SUMA " +
					"FROM Document LEFT JOIN DocumentScope ON ( Document.DocumentScopeID = DocumentScope.ID ) " +
					"LEFT JOIN Column ON ( Document.ColumnID = Column.ID ) "+
					"LEFT JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
					"LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " +
					"LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "  +
					"LEFT JOIN ActVersion ON ( ActVersion.DocumentID = Document.ID ) " + 
					"LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) " +
					"LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID) " +
					"LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "+
					commentTable +
					"WHERE Document.DocumentTypeID <" + 100000 + " "+ baseWhere 
			+ (docsSelect.isEmpty()?"":
	         " AND (" + docsSelect.substring(3) + ") ")  +
	         "GROUP BY Document.ID, Document.Path, Document.ListStyle, Document.SubTitle, " +
			"Document.Title, Document.DocumentTypeID, Document.PackagePublishingDate, " +
			"Document.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," + 
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
	         "ORDER BY Document.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC) " +
	         "UNION ALL " +
	         "(SELECT AuxDocument.ID ID, AuxDocument.Path Path, AuxDocument.PackagePublishingDate Published, " +
	         			"AuxDocument.ListStyle ListStyle, AuxDocument.SubTitle SubTitle,  AuxDocument.Title Title, " + 
	         			"AuxDocument.DocumentTypeID Type , AuxDocument.DocumentTypeID DocumentTypeID, " +
	         			"DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
	         			"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, " +
	         			"PublisherType.Mnemonic PublisherMnemonic , Act.ID ActID, ActVersion.VersionStartDate StartDate, " +
						"ActVersion.VersionEndDate EndDate, ActVersion.VersionInUseDate inUseDate, " + 
						"ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, " + 
						"ActVersion.VersionInUseDate3 inUseDate3, Holder.Name HolderName, Holder.ID HolderID, " +
						"COUNT(*) SUMA FROM AuxDocument "
					+ "LEFT JOIN DocumentScope ON ( AuxDocument.DocumentScopeID = DocumentScope.ID ) "
					+ "LEFT JOIN Column ON ( AuxDocument.ColumnID = Column.ID ) "
					+ "LEFT JOIN RelationPublisherDocument ON ( AuxDocument.ID = RelationPublisherDocument.DocumentID ) " 
					+ "LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " 
					+ "LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "
					+ "LEFT JOIN ActVersion ON ( ActVersion.DocumentID = AuxDocument.ID ) " 
					+ "LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) "
					+ "LEFT JOIN RelationHolderDocument ON ( AuxDocument.ID = RelationHolderDocument.DocumentID) " 
					+ "LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "
					+ commentTableAUX
			 + (baseWhere.isEmpty()?"":"WHERE TRUE " + baseWhere)
			+ "GROUP BY AuxDocument.ID, AuxDocument.Path, AuxDocument.ListStyle, AuxDocument.SubTitle, " +
			"AuxDocument.Title, AuxDocument.DocumentTypeID, AuxDocument.PackagePublishingDate, " +
			"AuxDocument.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," +
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
			"ORDER BY AuxDocument.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC)) as temp;");
			
			// The Document half always keeps DocumentTypeID below 100000. The AuxDocument half has
			// no fixed condition, so WHERE TRUE is added only when baseWhere holds AND terms to
			// follow it.
			String simpleQuery= "SELECT * FROM ( (SELECT Document.ID ID, Document.Path Path, Document.PackagePublishingDate Published, Document.ListStyle ListStyle, Document.SubTitle SubTitle,  Document.Title Title, Document.DocumentTypeID Type , " +
					"Document.DocumentTypeID DocumentTypeID, DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
					"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, PublisherType.Mnemonic PublisherMnemonic , " +
					"Act.ID ActID, ActVersion.VersionStartDate StartDate, ActVersion.VersionEndDate EndDate, " +
					"ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3, " + 
					"Holder.Name HolderName, Holder.ID HolderID, COUNT(*) SUMA " +
					"FROM Document LEFT JOIN DocumentScope ON ( Document.DocumentScopeID = DocumentScope.ID ) " +
					"LEFT JOIN Column ON ( Document.ColumnID = Column.ID ) "+
					"LEFT JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
					"LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " +
					"LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "  +
					"LEFT JOIN ActVersion ON ( ActVersion.DocumentID = Document.ID ) " + 
					"LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) " +
					"LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID) " +
					"LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "+
					commentTable +
					"WHERE Document.DocumentTypeID <" + 100000 + " "+ baseWhere 
			+ (docsSelect.isEmpty()?"":
	         " AND (" + docsSelect.substring(3) + ") ")  +
	         "GROUP BY Document.ID, Document.Path, Document.ListStyle, Document.SubTitle, " +
			"Document.Title, Document.DocumentTypeID, Document.PackagePublishingDate, " +
			"Document.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," + 
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
	         "ORDER BY Document.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC) " +
	         "UNION ALL " +
	         "(SELECT AuxDocument.ID ID, AuxDocument.Path Path, AuxDocument.PackagePublishingDate Published, " +
	         			"AuxDocument.ListStyle ListStyle, AuxDocument.SubTitle SubTitle,  AuxDocument.Title Title, " + 
	         			"AuxDocument.DocumentTypeID Type , AuxDocument.DocumentTypeID DocumentTypeID, " +
	         			"DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column, " +
	         			"Publisher.Date PublisherDate, Publisher.Number PublisherNumber, " +
	         			"PublisherType.Mnemonic PublisherMnemonic , Act.ID ActID, ActVersion.VersionStartDate StartDate, " +
						"ActVersion.VersionEndDate EndDate, ActVersion.VersionInUseDate inUseDate, " + 
						"ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, " + 
						"ActVersion.VersionInUseDate3 inUseDate3, Holder.Name HolderName, Holder.ID HolderID, " +
						"COUNT(*) SUMA FROM AuxDocument "
					+ "LEFT JOIN DocumentScope ON ( AuxDocument.DocumentScopeID = DocumentScope.ID ) "
					+ "LEFT JOIN Column ON ( AuxDocument.ColumnID = Column.ID ) "
					+ "LEFT JOIN RelationPublisherDocument ON ( AuxDocument.ID = RelationPublisherDocument.DocumentID ) " 
					+ "LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) " 
					+ "LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) "
					+ "LEFT JOIN ActVersion ON ( ActVersion.DocumentID = AuxDocument.ID ) " 
					+ "LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) "
					+ "LEFT JOIN RelationHolderDocument ON ( AuxDocument.ID = RelationHolderDocument.DocumentID) " 
					+ "LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) "
					+ commentTableAUX
			 + (baseWhere.isEmpty()?"":"WHERE TRUE" + baseWhere)
			+ "GROUP BY AuxDocument.ID, AuxDocument.Path, AuxDocument.ListStyle, AuxDocument.SubTitle, " +
			"AuxDocument.Title, AuxDocument.DocumentTypeID, AuxDocument.PackagePublishingDate, " +
			"AuxDocument.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic, " +
			"Publisher.Date, Publisher.Number, PublisherType.Mnemonic , Act.ID," +
			"ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, " +
			"ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, " +
			"ActVersion.VersionInUseDate3 " +
			"ORDER BY AuxDocument.DocumentTypeID, Act.ID, ActVersion.VersionStartDate  DESC)) as temp;";
			
			// Returned without passing through the type-specific joins below, so only the title
			// and comment filters shape this query.
			return simpleQuery;		
		}
		
		// Set when code 5000 is requested, so that the final ORDER BY also sorts by act and by
		// newest version start.
		boolean dateFlag=false;
		
		// Each selected code is copied into requestedTypes. Only codes listed in these checks can
		// reach the joins and filters that follow.
		if (authorTypeList.isSelected(5000)) {
			
			requestedTypes.add(5000);
		}
		
		if (authorTypeList.isSelected(10000)) {
			requestedTypes.add(10000);
		}
		
		if (authorTypeList.isSelected(12000)) { 
			requestedTypes.add(12000);
		}
		
		if (authorTypeList.isSelected(15000)) { 
			
			requestedTypes.add(15000);
			
		}
		
		if (authorTypeList.isSelected(20000)) {
			requestedTypes.add(20000);
		}
		
		if (authorTypeList.isSelected(25000)) { 
			requestedTypes.add(25000);
		}
		if (authorTypeList.isSelected(35000)) { 
			
			requestedTypes.add(35000);
		}
		
		
		if (authorTypeList.isSelected(37000)) { 
			
			requestedTypes.add(37000);
		}	
		if (authorTypeList.isSelected(45000)) { 
			
			requestedTypes.add(45000);
		}		

		if (authorTypeList.isSelected(50000)) {
			
			requestedTypes.add(50000);
		}	
		
		if (authorTypeList.isSelected(51000)) {
			
			requestedTypes.add(51000);
		}	
		
		if (authorTypeList.isSelected(52000)) {
			
			requestedTypes.add(52000);
		}	
		
		if (authorTypeList.isSelected(60000)) {
			
			requestedTypes.add(60000);
		}
		
		if (authorTypeList.isSelected(65000)) {
			
			requestedTypes.add(65000);
		}		
		
		if (authorTypeList.isSelected(75000)) {
				
			requestedTypes.add(75000);
		}
		
		if (authorTypeList.isSelected(80000)) {
				
			requestedTypes.add(80000);
		}
		
		if (authorTypeList.isSelected(38000)) {
				
			requestedTypes.add(38000);
		}
		
		if (authorTypeList.isSelected(39000)) {
			
			requestedTypes.add(39000);
		}

		if (authorTypeList.isSelected(85000)) {
			
			requestedTypes.add(85000);
		}	
		
		if (authorTypeList.isSelected(86000)) {
				
			requestedTypes.add(86000);
		}			

		if (authorTypeList.isSelected(90000)) {
			
			requestedTypes.add(90000);
		}		
		
		if (authorTypeList.isSelected(91000)) {
			
			requestedTypes.add(91000);
		}		
		
		if (authorTypeList.isSelected(92500)) {
			
			requestedTypes.add(92500);
		}		
		
		if (authorTypeList.isSelected(93000)) {
				
			requestedTypes.add(93000);
		}	
		
		
		if (authorTypeList.isSelected(30000)) {
			requestedTypes.add(30000);
		}
		
		if (authorTypeList.isSelected(95000)) {
			
			requestedTypes.add(95000);
		}
		// Nothing selected: an empty string is returned instead of a query.
		if (requestedTypes.isEmpty()) {
			return new String();
		}

		// Scope, column and publisher columns are always selected, so their tables are always
		// joined and, when grouping applies, grouped.
		baseSelect = baseSelect + 
		", Document.DocumentTypeID DocumentTypeID, DocumentScope.Mnemonic Scope, DocumentScope.ID ScopeID, Column.Mnemonic Column ";
		
		baseFrom = baseFrom + 
			" LEFT JOIN DocumentScope ON ( Document.DocumentScopeID = DocumentScope.ID )" +
			" LEFT JOIN Column ON ( Document.ColumnID = Column.ID ) ";
		
		baseGroup = baseGroup + 	
		", Document.DocumentTypeID, DocumentScope.Mnemonic, DocumentScope.ID, Column.Mnemonic ";
		
		baseSelect = baseSelect + 
			", Publisher.Date PublisherDate, Publisher.Number PublisherNumber, PublisherType.Mnemonic PublisherMnemonic ";
			
		baseGroup = baseGroup + 
			", Publisher.Date, Publisher.Number, PublisherType.Mnemonic ";
		
		
		// The publisher relation is a LEFT JOIN unless the publisher filter is present with header
		// index 1. That case makes it an inner JOIN and keeps only documents that have a publisher
		// relation. The JOIN keyword comes with the next fragment, so this prefix and that line
		// must stay next to each other.
		if(comboPanel.getComponentZOrder(firstBooleanPanel)<=0 || firstBooleanPanel.getHeaderPanel().getSelectedIndex()!=1)
			baseFrom = baseFrom + " LEFT ";
		
		// Header index 2 keeps only documents with no joined publisher. This test applies only
		// while the publisher filter is in comboPanel.
		if(comboPanel.getComponentZOrder(firstBooleanPanel)>0 && firstBooleanPanel.getHeaderPanel().getSelectedIndex()==2)
			baseWhere = baseWhere + " AND Publisher.ID IS NULL ";
		
		baseFrom = baseFrom + " JOIN RelationPublisherDocument ON ( Document.ID = RelationPublisherDocument.DocumentID ) " +
			" LEFT JOIN Publisher ON ( RelationPublisherDocument.PublisherID = Publisher.ID ) "+
			" LEFT JOIN PublisherType ON (Publisher.PublisherTypeID=PublisherType.ID) ";
		
			
		// Several type codes need Holder columns. This flag makes the Holder tables join only
		// once, since a second join of the same unaliased table would make the statement
		// ambiguous.
		boolean holderJoinDone = false;
				
		// Code 5000 adds act versions, acts, holders and negotiation chapters. It is the only path
		// that joins ActVersion, Act and NegotiationChapter, and the filters that name those
		// tables depend on it.
		if (requestedTypes.contains(5000)) {
			
			dateFlag=true;
			baseSelect = baseSelect + 
				", Act.ID ActID, ActVersion.VersionStartDate StartDate, ActVersion.VersionEndDate EndDate,  " +
				"ActVersion.VersionInUseDate inUseDate, ActVersion.VersionInUseDate1 inUseDate1, ActVersion.VersionInUseDate2 inUseDate2, ActVersion.VersionInUseDate3 inUseDate3 ";
			
			// Holder columns enter GROUP BY here together with the act columns, which is why the
			// later holder blocks add them only while the flag is still false.
			baseGroup = baseGroup + 
				", Act.ID, ActVersion.VersionStartDate, ActVersion.VersionEndDate, Holder.ID, Holder.Name, ActVersion.VersionInUseDate, ActVersion.VersionInUseDate1, ActVersion.VersionInUseDate2, ActVersion.VersionInUseDate3  ";
			baseFrom = baseFrom + " LEFT JOIN ActVersion ON ( ActVersion.DocumentID = Document.ID ) "+			
				"LEFT JOIN Act ON ( Act.ID = ActVersion.ActID ) ";
			
			
			baseSelect = baseSelect + 
			", Holder.Name HolderName, Holder.ID HolderID ";
			baseFrom = baseFrom + 
				" LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
			baseFrom = baseFrom + 
				" LEFT JOIN RelationNegotiationChapter ON ( Document.ID = RelationNegotiationChapter.ActVersionID ) " +
				" LEFT JOIN NegotiationChapter ON ( RelationNegotiationChapter.NegotiationChapterID = NegotiationChapter.ID ) ";
			
			holderJoinDone = true;
		}
		
		// Codes 10000 and 12000 share the OfficialAdvice table and its CreationDate column.
		if (requestedTypes.contains(10000) || requestedTypes.contains(12000)) {
			
			baseFrom = baseFrom + " LEFT JOIN OfficialAdvice ON ( OfficialAdvice.DocumentID = Document.ID ) ";
			
			
			baseSelect = baseSelect + 
				", OfficialAdvice.CreationDate CreationDate ";
			
			baseGroup = baseGroup + 
				", OfficialAdvice.CreationDate ";
			
			// Select, group and join pieces for Holder are added together so the three lists stay
			// consistent.
			if (!holderJoinDone) {
				baseSelect = baseSelect + 
				", Holder.Name HolderName, Holder.ID HolderID ";
				baseGroup = baseGroup + 
				", Holder.Name, Holder.ID ";
				baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
				
				holderJoinDone = true;
			}
			
		}
		// Code 15000 reads LawPractice in the same pattern as OfficialAdvice above.
		if (requestedTypes.contains(15000)) { 
			
			
			baseFrom = baseFrom + " LEFT JOIN LawPractice ON ( LawPractice.DocumentID = Document.ID ) ";
			
			baseSelect = baseSelect + 
				", LawPractice.CreationDate CreationDate ";
			
			baseGroup = baseGroup + 
				", LawPractice.CreationDate ";
			
			if (!holderJoinDone) {
				baseSelect = baseSelect + 
				", Holder.Name HolderName, Holder.ID HolderID ";
				baseGroup = baseGroup + 
				", Holder.Name, Holder.ID ";
				baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
				holderJoinDone = true;
			}
						
		}
		
		// Code 20000 reads InternationalLawPractice in the same pattern.
		if (requestedTypes.contains(20000)) {
			
			baseFrom = baseFrom + " LEFT JOIN InternationalLawPractice ON ( InternationalLawPractice.DocumentID = Document.ID ) ";
			
			baseSelect = baseSelect + 
				", InternationalLawPractice.CreationDate CreationDate ";
			
			baseGroup = baseGroup + 
				", InternationalLawPractice.CreationDate ";
			
			if (!holderJoinDone) {
				baseSelect = baseSelect + 
				", Holder.Name HolderName, Holder.ID HolderID ";
				baseGroup = baseGroup + 
				", Holder.Name, Holder.ID ";
				baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
				" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				
				holderJoinDone = true;
			}
			
		}
		
		// Code 25000 adds the document's column and up to two ancestors through ColumnTree. For
		// column 7 with parent 3 and grandparent 1, the result gives ParentColumn0 for 7,
		// ParentColumn1 for 3 and ParentColumn2 for 1. Missing ancestors come back null because
		// every join here is LEFT.
		if (requestedTypes.contains(25000)) {
			
			
			baseSelect = baseSelect + 
			", ParentColumn0.Name ParentColumn0, ParentColumn1.Name ParentColumn1, ParentColumn2.Name ParentColumn2 ";
		
			baseGroup = baseGroup + 
			", ParentColumn0.Name, ParentColumn1.Name, ParentColumn2.Name ";
			
			baseFrom = baseFrom + " LEFT JOIN Column AS ParentColumn0 ON ( Document.ColumnID = ParentColumn0.ID ) " +
				" LEFT JOIN ColumnTree AS Tree0 ON ( Document.ColumnID = Tree0.ChildColumnID ) " +
				" LEFT JOIN Column AS ParentColumn1 ON ( Tree0.ParentColumnID = ParentColumn1.ID ) " +
				" LEFT JOIN ColumnTree AS Tree1 ON ( ParentColumn1.ID = Tree1.ChildColumnID ) " +
				" LEFT JOIN Column AS ParentColumn2 ON ( Tree1.ParentColumnID = ParentColumn2.ID ) ";
			
			
		}
		
		
		
		// Code 35000 joins Tariff, which the publication date filter and the tariff number filter
		// read.
		if (requestedTypes.contains(35000)) {
			
			baseFrom = baseFrom + " LEFT JOIN Tariff ON ( Tariff.DocumentID = Document.ID ) ";
			
			
		}
		
			// These codes share ePress and ePressPublisher. Those tables supply the StartDate
			// alias, the year and number filtered by dateFilter2, and the extra final ordering.
			if (requestedTypes.contains(37000) || requestedTypes.contains(40000) || requestedTypes.contains(45000) || requestedTypes.contains(50000) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(55000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(70000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
			) {
			
			baseSelect = baseSelect + 
			", ePress.PublishingDate StartDate , ePressPublisher.Year \"Year\", ePressPublisher.Number Number ";
			
			baseGroup = baseGroup + 
			", ePress.PublishingDate, ePressPublisher.Year, ePressPublisher.Number ";
			
			baseFrom = baseFrom + " LEFT JOIN ePress ON ( ePress.DocumentID = Document.ID ) "+			
			" LEFT JOIN ePressPublisher ON ( ePress.ePressPublisherID = ePressPublisher.ID ) ";
		}
			
			// Author join for the listed codes; the authorCombo2 filter on Author.ID needs it.
			if (requestedTypes.contains(15000) || requestedTypes.contains(20000) || requestedTypes.contains(25000) ||
					requestedTypes.contains(45000) || requestedTypes.contains(50000) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
			) {
			
			baseFrom = baseFrom + " LEFT JOIN RelationEPressAuthor ON ( Document.ID = RelationEPressAuthor.EPressID ) "+			
			" LEFT JOIN Author ON ( RelationEPressAuthor.AuthorID = Author.ID ) ";
			
			
		}
			
			// Selector index 1 filters types by excluding 35000 instead of listing codes. It also
			// adds holder columns if no earlier block did.
			if (docType == 1) {
				
				if (!holderJoinDone) {
					baseSelect = baseSelect + 
					", Holder.Name HolderName, Holder.ID HolderID ";
					baseGroup = baseGroup + 
					", Holder.Name, Holder.ID ";
					baseFrom = baseFrom + " LEFT JOIN RelationHolderDocument ON ( Document.ID = RelationHolderDocument.DocumentID ) " +
					" LEFT JOIN Holder ON ( RelationHolderDocument.HolderID = Holder.ID ) ";
				}
				
				baseWhere = baseWhere + " AND Document.DocumentTypeID != 35000";
				
			} else if (!requestedTypes.isEmpty()) {
				
				// Otherwise an OR list of the requested codes is added: {5000, 10000} gives AND (
				// DocumentTypeID = 5000 OR DocumentTypeID = 10000 ), in set order.
				baseWhere = baseWhere + " AND (";
				
				boolean first = true;
				
				Iterator iterator = requestedTypes.iterator();
				
				while (iterator.hasNext()) {
					
					if (!first) baseWhere = baseWhere + " OR ";
					
					baseWhere = baseWhere + " DocumentTypeID = " + iterator.next();
					
					first = false;
				}
				
				baseWhere = baseWhere + " ) ";
			}
			
			if (
				comboPanel.getComponentZOrder(titleCombo) > 0 &&
				!titleCombo.getComboBox().getSelectedItem().toString().trim().equals("") 
			) {
				baseWhere = baseWhere + buildCommentClause();
			}
			
			// Keeps versions valid on the chosen day, treating a null start or end as open. For
			// 2020-06-01, a version starting 2019-01-01 with no end passes, and one ending
			// 2020-05-31 does not.
			if (comboPanel.getComponentZOrder(dateFilter)>0 && dateFilter.isChecked()) {
				
				calendar.setTime((Date) dateFilter.getDate());
				
				baseWhere = baseWhere + " AND ( ActVersion.VersionStartDate IS NULL OR ActVersion.VersionStartDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) +
						"' ) ";
				
				baseWhere = baseWhere + " AND ( ActVersion.VersionEndDate IS NULL OR ActVersion.VersionEndDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) ";
			}
			
			
			// Number search builds one OR group across the requested types. Each type adds LIKE
			// conditions on its own table's Number and CorrectedNumber, using trimmed text with
			// single quotes doubled between the % signs.
			if (comboPanel.getComponentZOrder(buttonPanel)>0 && !buttonPanel.getText().trim().equals("")) {
				
				
				baseWhere = baseWhere + " AND (";
				
				boolean first2 = true;
				
				Iterator iterator2 = requestedTypes.iterator();
				
				while (iterator2.hasNext()) {
					
					// Set entries are Integer objects, so each is unboxed before the comparisons
					// below.
					int agruparTipoNumeracao = ((Integer)iterator2.next()).intValue();
					
					if (!first2) baseWhere = baseWhere + " OR ";
					
					 if (agruparTipoNumeracao == 10000 || agruparTipoNumeracao == 12000){
						baseWhere = baseWhere + " OfficialAdvice.Number LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') OR "+
						"OfficialAdvice.CorrectedNumber LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') ";
					}
					 
					 if(agruparTipoNumeracao == 15000){
						baseWhere = baseWhere + 
							" LawPractice.Number LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') OR " +
							"LawPractice.CorrectedNumber LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') ";
												
					}
					
					if(agruparTipoNumeracao == 20000){
						baseWhere = baseWhere + 
							" InternationalLawPractice.Number LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') OR " +
							"InternationalLawPractice.CorrectedNumber LIKE ( '%" + buttonPanel.getText().trim().replace("'", "''") + "%') ";
												
					}
					
					
					first2 = false;
				}
				
				baseWhere = baseWhere + " ) ";
				
			}
			
			
			// Scope filter for the Document query; it uses the same selector as the AuxDocument
			// branch.
			if(comboPanel.getComponentZOrder(authorList)>0 && authorList.getValue(authorList.getSelectedIndex())>0){
				baseWhere = baseWhere + " AND Document.DocumentScopeID = " + authorList.getValue(authorList.getSelectedIndex());
			}
			
			
			// Act type filter; it names Act, which only the code 5000 block joins.
			if(comboPanel.getComponentZOrder(numberCombo)>0 && numberCombo.getValue(numberCombo.getSelectedIndex())>0){
				baseFrom = baseFrom + " LEFT JOIN ActType ON ( Act.ActTypeID = ActType.ID ) ";
				baseWhere = baseWhere + " AND Act.ActTypeID = "+numberCombo.getValue(numberCombo.getSelectedIndex());
				
			}
			
			
			// Each checked box first sets picker activation through applyDateMode with its stored
			// mode, then adds bounds from whichever pickers are checked.
			if (comboPanel.getComponentZOrder(dateRangeOptions)>0) {
				if (dateRangeOptions.getFirstCheckBox().isSelected()) {	
					applyDateMode(actStartMode);
					
					if (dateRangeOptions.getStartPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getStartPicker().getDate());
						baseWhere = baseWhere + " AND Act.StartDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
					
					if (dateRangeOptions.getEndPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getEndPicker().getDate());
						baseWhere = baseWhere + " AND Act.StartDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
				}
				
				// Version start range. Each bound also requires Act.StartDate to be before the
				// version start, which leaves out a version that starts on the act's own start
				// date.
				if (dateRangeOptions.getSecondCheckBox().isSelected()) {
					applyDateMode(sortIndex);
					
					if (dateRangeOptions.getStartPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getStartPicker().getDate());
						baseWhere = baseWhere + " AND ActVersion.VersionStartDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) +
						"' ";
						baseWhere = baseWhere + " AND Act.StartDate < ActVersion.VersionStartDate ";
						
						
					}
					
					if (dateRangeOptions.getEndPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getEndPicker().getDate());
						baseWhere = baseWhere + " AND ActVersion.VersionStartDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) +
						"' ";
						baseWhere = baseWhere + " AND Act.StartDate < ActVersion.VersionStartDate ";
					}
				}
				
				// Act end date range, using the same pickers after applying actEndMode.
				if (dateRangeOptions.getThirdCheckBox().isSelected()) {
					applyDateMode(actEndMode);
					if (dateRangeOptions.getStartPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getStartPicker().getDate());
						baseWhere = baseWhere + " AND Act.EndDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
					
					if (dateRangeOptions.getEndPicker().isChecked()) {
						calendar.setTime((Date) dateRangeOptions.getEndPicker().getDate());
						baseWhere = baseWhere + " AND Act.EndDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
					}
				}
			}
			
			// In-use filter. A row passes when any of the four in-use columns matches. It is added
			// only when 5000 is requested, because those columns come from ActVersion.
			if (comboPanel.getComponentZOrder(actionHandler)>0) {
				if (actionHandler.getAnyDateBox().isSelected()) {
					calendar.setTime((Date) actionHandler.getSingleDateField().getDate());
									 
					if(requestedTypes.contains(5000)){
						baseWhere = baseWhere + " AND ((ActVersion.VersionInUseDate = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') OR " +
											"(ActVersion.VersionInUseDate1 = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') OR " +
											"(ActVersion.VersionInUseDate2 = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') OR " +
											"(ActVersion.VersionInUseDate3 = '"+AppSupport.isoDateFormat.format(calendar.getTime())+"') ) ";	
					}
				}
				if (actionHandler.getRangeBox().isSelected()) {
					// With both ends checked, a single column must fall inside the range by
					// itself: 2020-01-01 to 2020-12-31 keeps a row whose VersionInUseDate2 is
					// 2020-03-15, whatever the other three hold. Otherwise each checked end adds
					// its own OR group, so different columns may satisfy the two bounds.
					if(actionHandler.getStartDateField().isChecked() && actionHandler.getEndDateField().isChecked()){
						calendar.setTime((Date) actionHandler.getStartDateField().getDate());
						String queryStartDate = " '"+AppSupport.isoDateFormat.format(calendar.getTime())+"' ";
						calendar.setTime((Date) actionHandler.getEndDateField().getDate());
						String queryEndDate = " '"+AppSupport.isoDateFormat.format(calendar.getTime())+"' ";
						
						if(requestedTypes.contains(5000)){
							baseWhere = baseWhere + " AND ( ( ActVersion.VersionInUseDate >= " + queryStartDate + " AND ActVersion.VersionInUseDate <= " + queryEndDate + ") OR "+
												"( ActVersion.VersionInUseDate1 >= " + queryStartDate + " AND ActVersion.VersionInUseDate1 <= " + queryEndDate + ") OR "+
												"( ActVersion.VersionInUseDate2 >= " + queryStartDate + " AND ActVersion.VersionInUseDate2 <= " + queryEndDate + ") OR "+
												"( ActVersion.VersionInUseDate3 >= " + queryStartDate + " AND ActVersion.VersionInUseDate3 <= " + queryEndDate + ") ) ";
						}
					}
					else{
						if(actionHandler.getStartDateField().isChecked()){
							calendar.setTime((Date) actionHandler.getStartDateField().getDate());
							if(requestedTypes.contains(5000)){
								baseWhere = baseWhere + " AND ( ( ActVersion.VersionInUseDate >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate1 >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate2 >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate3 >= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') ) ";
							}
						}
						if(actionHandler.getEndDateField().isChecked()){
							calendar.setTime((Date) actionHandler.getEndDateField().getDate());
							if(requestedTypes.contains(5000)){
								baseWhere = baseWhere + " AND ( ( ActVersion.VersionInUseDate <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate1 <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate2 <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') OR (ActVersion.VersionInUseDate3 <= '"+AppSupport.isoDateFormat.format(calendar.getTime())+
								"') ) ";
							}
						}
					}	
				}
				// Keeps only documents whose ListStyle has bit 512 set.
				if (actionHandler.getFixedDateBox().isSelected()) {
					baseWhere = baseWhere + " AND (BITAND(ListStyle,512)!=0) ";
				}
				
			}
			
			// Pattern text is lowercased and has single quotes doubled, then searched anywhere in
			// LCASE of PatternDesc.
			if ( comboPanel.getComponentZOrder(firstPatternField) > 0 && !firstPatternField.getText().isEmpty() && requestedTypes.contains(5000)) {
				baseWhere = baseWhere + " AND LCASE(ActVersion.PatternDesc) LIKE ('%" + firstPatternField.getText().toLowerCase().replace("'", "''")+ "%') ";
			}
			
			
			// Publication date filter. Every checked condition becomes one OR group in which each
			// requested type compares the date with its own column, so a row passes when its
			// type's column matches.
			if(comboPanel.getComponentZOrder(publishedOptions)>0){
				
				if (publishedOptions.getFourthCheckBox().isSelected()) {
					calendar.setTime((Date) publishedOptions.getSummaryPanel().getDate());
					
					
					baseWhere = baseWhere + " AND (";
					
					boolean first2 = true;
					
					Iterator iterator2 = requestedTypes.iterator();
					
					while (iterator2.hasNext()) {
						
						int agruparTipoNumeracao = ((Integer)iterator2.next()).intValue();
						
						if (!first2) baseWhere = baseWhere + " OR ";
						
						if(agruparTipoNumeracao == 5000){
							baseWhere = baseWhere + " Publisher.Date = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
						
						if(agruparTipoNumeracao == 10000 || agruparTipoNumeracao == 12000){
							baseWhere = baseWhere + " OfficialAdvice.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
						
						// For code 15000, the date comes from Publisher.Date when the publisher
						// type ID is 5. It comes from LawPractice.CreationDate when there is no
						// publisher date or the type is another one.
						if(agruparTipoNumeracao == 15000){
							baseWhere = baseWhere + 
									" ( ( " +
									"(Publisher.Date IS NULL OR  PublisherType.ID!=5 ) AND LawPractice.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "') OR " +
									" ( PublisherType.ID=5 AND Publisher.Date = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) " +
									") ";
						}
						
						if(agruparTipoNumeracao == 20000){
							baseWhere = baseWhere + " InternationalLawPractice.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "'  ";
						}
						
						if(agruparTipoNumeracao == 35000){
							baseWhere = baseWhere + " Tariff.CreationDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
						
						if( agruparTipoNumeracao == 37000 || agruparTipoNumeracao == 40000 || agruparTipoNumeracao == 45000 || agruparTipoNumeracao == 50000  ||
								agruparTipoNumeracao == 51000 || agruparTipoNumeracao == 52000 || agruparTipoNumeracao == 55000 || agruparTipoNumeracao == 60000 ||
								agruparTipoNumeracao == 65000 || agruparTipoNumeracao == 70000 || agruparTipoNumeracao == 75000 || agruparTipoNumeracao == 80000 ||
								agruparTipoNumeracao == 38000 || agruparTipoNumeracao == 39000 || agruparTipoNumeracao == 85000 || agruparTipoNumeracao == 86000 ||
								agruparTipoNumeracao == 90000 || agruparTipoNumeracao == 91000 || agruparTipoNumeracao == 92500 || agruparTipoNumeracao == 93000 
						){
							baseWhere = baseWhere + " ePress.PublishingDate = '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
						}
												
						first2 = false;
					}
					
					baseWhere = baseWhere + " ) ";					
					
				}
				
				// Range mode. The start and end pickers each produce a separate OR group, one with
				// >= and one with <=, over the same type-specific columns.
				if (publishedOptions.getFifthCheckBox().isSelected()) {
					
					if(publishedOptions.getStartPicker().isChecked()){
						calendar.setTime((Date) publishedOptions.getStartPicker().getDate());
						
						baseWhere = baseWhere + " AND (";
						
						boolean first2 = true;
						
						Iterator iterator2 = requestedTypes.iterator();
						
						while (iterator2.hasNext()) {
							
							int agruparTipoNumeracao2 = ((Integer)iterator2.next()).intValue();
							
							if (!first2) baseWhere = baseWhere + " OR ";
							
							if(agruparTipoNumeracao2 == 5000){
								baseWhere = baseWhere + " Publisher.Date >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao2 == 10000 || agruparTipoNumeracao2 == 12000){
								baseWhere = baseWhere + " OfficialAdvice.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao2 == 15000){
								baseWhere = baseWhere + 
										" ( ( " +
										"(Publisher.Date IS NULL OR PublisherType.ID!=5 ) AND LawPractice.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "') OR " +
										" ( PublisherType.ID=5 AND Publisher.Date >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) " +
										") ";
							}
							
							if(agruparTipoNumeracao2 == 20000){
								baseWhere = baseWhere + " InternationalLawPractice.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao2 == 35000){
								baseWhere = baseWhere + " Tariff.CreationDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if( agruparTipoNumeracao2 == 37000 || agruparTipoNumeracao2 == 40000 || agruparTipoNumeracao2 == 45000 || agruparTipoNumeracao2 == 50000  ||
									agruparTipoNumeracao2 == 51000 || agruparTipoNumeracao2 == 52000 || agruparTipoNumeracao2 == 55000 || agruparTipoNumeracao2 == 60000 ||
									agruparTipoNumeracao2 == 65000 || agruparTipoNumeracao2 == 70000 || agruparTipoNumeracao2 == 75000 || agruparTipoNumeracao2 == 80000 ||
									agruparTipoNumeracao2 == 38000 || agruparTipoNumeracao2 == 39000 || agruparTipoNumeracao2 == 85000 || agruparTipoNumeracao2 == 86000 ||
									agruparTipoNumeracao2 == 90000 || agruparTipoNumeracao2 == 91000 || agruparTipoNumeracao2 == 92500 || agruparTipoNumeracao2 == 93000
							){
								baseWhere = baseWhere + " ePress.PublishingDate >= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							first2 = false;
						}
						
						baseWhere = baseWhere + " ) ";	
						
					}
					
					
					if(publishedOptions.getEndPicker().isChecked()){
						calendar.setTime((Date) publishedOptions.getEndPicker().getDate());
						
						baseWhere = baseWhere + " AND (";
						
						boolean first2 = true;
						
						Iterator iterator2 = requestedTypes.iterator();
						
						while (iterator2.hasNext()) {
							
							int agruparTipoNumeracao3 = ((Integer)iterator2.next()).intValue();
							
							if (!first2) baseWhere = baseWhere + " OR ";
							
							if(agruparTipoNumeracao3 == 5000){
								baseWhere = baseWhere + " Publisher.Date <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao3 == 10000 || agruparTipoNumeracao3 == 12000){
								baseWhere = baseWhere + " OfficialAdvice.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao3 == 15000){
								baseWhere = baseWhere + 
										" ( ( " +
										"(Publisher.Date IS NULL OR PublisherType.ID!=5 ) AND LawPractice.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "') OR " +
										" (  PublisherType.ID=5  AND Publisher.Date <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ) " +
										") ";
							}
							
							if(agruparTipoNumeracao3 == 20000){
								baseWhere = baseWhere + " InternationalLawPractice.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if(agruparTipoNumeracao3 == 35000){
								baseWhere = baseWhere + " Tariff.CreationDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							if( agruparTipoNumeracao3 == 37000 || agruparTipoNumeracao3 == 40000 || agruparTipoNumeracao3 == 45000 || agruparTipoNumeracao3 == 50000  ||
									agruparTipoNumeracao3 == 51000 || agruparTipoNumeracao3 == 52000 || agruparTipoNumeracao3 == 55000 || agruparTipoNumeracao3 == 60000 ||
									agruparTipoNumeracao3 == 65000 || agruparTipoNumeracao3 == 70000 || agruparTipoNumeracao3 == 75000 || agruparTipoNumeracao3 == 80000 ||
									agruparTipoNumeracao3 == 38000 || agruparTipoNumeracao3 == 39000 || agruparTipoNumeracao3 == 85000 || agruparTipoNumeracao3 == 86000 ||
									agruparTipoNumeracao3 == 90000 || agruparTipoNumeracao3 == 91000 || agruparTipoNumeracao3 == 92500 || agruparTipoNumeracao3 == 93000
							){
								baseWhere = baseWhere + " ePress.PublishingDate <= '" + AppSupport.isoDateFormat.format(calendar.getTime()) + "' ";
							}
							
							first2 = false;
						}
						
						baseWhere = baseWhere + " ) ";	
					}
				}
				
			}
			
			// Publisher filter for the Document query, with the same rules as in the AuxDocument
			// branch. Its join mode was already chosen when the publisher relation was joined.
			if(comboPanel.getComponentZOrder(firstBooleanPanel)>0 && firstBooleanPanel.getHeaderPanel().getSelectedIndex()>0){
				
				if( firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex())>0 )
					baseWhere = baseWhere + " AND Publisher.PublisherTypeID = " + firstBooleanPanel.getHeaderPanel().getValue(firstBooleanPanel.getHeaderPanel().getSelectedIndex());
				
				int selectedFirstYear=0, selectedFirstNumber=0, selectedSecondYear=0, selectedSecondNumber=0;
				
				if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0)
					selectedFirstYear = Integer.parseInt( firstBooleanPanel.getFirstPanel().getComboBox().getSelectedItem().toString() );
				if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0)
					selectedFirstNumber = Integer.parseInt( firstBooleanPanel.getSecondPanel().getComboBox().getSelectedItem().toString() );
				if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0)
					selectedSecondYear = Integer.parseInt( firstBooleanPanel.getThirdPanel().getComboBox().getSelectedItem().toString() );
				if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0)
					selectedSecondNumber = Integer.parseInt( firstBooleanPanel.getFourthPanel().getComboBox().getSelectedItem().toString() );
				
				if(!firstBooleanPanel.isChecked()){
					// Exact mode: a year alone spans that calendar year, and a number adds Number
					// = n inside it. For 2012 and number 3, only issue 3 dated in 2012 remains.
					if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 )
						baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ";
					
						
					if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){ //DO PUBLISHER NUMERO
						baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' AND Publisher.Number = "+selectedFirstNumber+" ";
						
					}
					
				}
				else{
					if(firstBooleanPanel.getFirstPanel().getSelectedIndex()>0 && firstBooleanPanel.getSecondPanel().getSelectedIndex()==0 ){
						baseWhere = baseWhere + " AND Publisher.Date >= '" + selectedFirstYear+"-01-01'";	
					}
					
					if(firstBooleanPanel.getSecondPanel().getSelectedIndex()>0){
						// Range start with a number: that number or higher in the start year, or
						// any date in a later year.
						baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedFirstYear+"-01-01' AND Publisher.Date < '" +(selectedFirstYear+1)+"-01-01' ) AND Publisher.Number >= "+selectedFirstNumber+" ) OR ( Publisher.Date >= '" + (selectedFirstYear+1)+"-01-01' ) )";
					}
					if(firstBooleanPanel.getThirdPanel().getSelectedIndex()>0 && firstBooleanPanel.getFourthPanel().getSelectedIndex()==0 ){
						baseWhere = baseWhere + " AND Publisher.Date < '" + (selectedSecondYear+1)+"-01-01'";
					}
						
					if(firstBooleanPanel.getFourthPanel().getSelectedIndex()>0){
						baseWhere = baseWhere + " AND ( ( ( Publisher.Date >= '" + selectedSecondYear+"-01-01' AND Publisher.Date < '" +(selectedSecondYear+1)+"-01-01' ) AND Publisher.Number <= "+selectedSecondNumber+" ) OR ( Publisher.Date <= '" + selectedSecondYear+"-01-01' ) )";
					}
									
				}
				
				
			}
			
			// ePress publisher bounds. Unchecked matches a year, or a year and number exactly.
			// Checked builds a range: year 2015 number 10 to year 2016 number 3 keeps 2015 numbers
			// from 10 up, all of 2016 up to number 3, and no later year.
			if(comboPanel.getComponentZOrder(dateFilter2)>0){
				
				int selectedYear = 0, selectedNumber=0, selectedYear2=0, selectedNumber2=0;
				
				if(dateFilter2.getFirstPanel().getSelectedIndex()>0)
					selectedYear = Integer.parseInt( dateFilter2.getFirstPanel().getComboBox().getSelectedItem().toString() );
				if(dateFilter2.getSecondPanel().getSelectedIndex()>0)
					selectedNumber = Integer.parseInt( dateFilter2.getSecondPanel().getComboBox().getSelectedItem().toString() );
				if(dateFilter2.getThirdPanel().getSelectedIndex()>0)
					selectedYear2 = Integer.parseInt( dateFilter2.getThirdPanel().getComboBox().getSelectedItem().toString() );
				if(dateFilter2.getFourthPanel().getSelectedIndex()>0)
					selectedNumber2 = Integer.parseInt( dateFilter2.getFourthPanel().getComboBox().getSelectedItem().toString() );
				
				
				if(!dateFilter2.isChecked()){
					if(selectedYear>0 && selectedNumber ==0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year = " + selectedYear;
							
					
					if( selectedNumber > 0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year = " + selectedYear + " AND ePressPublisher.Number ="+selectedNumber+" ";
								
				}
				else{
					if(selectedYear>0 && selectedNumber ==0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year >= " + selectedYear;
							
					
					if( selectedNumber > 0 )
						baseWhere = baseWhere + " AND ( ( ePressPublisher.Year = " + selectedYear + " AND ePressPublisher.Number >="+selectedNumber+" ) OR ePressPublisher.Year > " + selectedYear + " )";

					if(selectedYear2>0 && selectedNumber2 ==0 )
						baseWhere = baseWhere + " AND ePressPublisher.Year <= " + selectedYear2;
							
					
					if( selectedNumber2 > 0 )
						baseWhere = baseWhere + " AND ( ( ePressPublisher.Year = " + selectedYear2 + " AND ePressPublisher.Number <="+selectedNumber2+" ) OR ePressPublisher.Year < " + selectedYear2 + " )";
								
				}
				
			}
			
			
			// Holder tree filter; it needs a selected node whose kind is above 0. The set starts
			// with that kind, a DbSession looks up the holder, and collectLeafNodesInType receives
			// the set to add to. Every entry in the set then becomes a Holder.ID alternative.
			if(comboPanel.getComponentZOrder(categoryTree)>0 && categoryTree.getTree().getLastSelectedPathComponent()!=null &&((IconTreeNode)categoryTree.getTree().getLastSelectedPathComponent()).getKind()>0){
				
				HashSet hashSet = new HashSet();
				
				hashSet.add(((IconTreeNode)categoryTree.getTree().getLastSelectedPathComponent()).getKind());
				
				// The session is closed in finally. An exception is only logged, and the filter
				// then uses whatever IDs the set already holds.
				DocumentQueries anSession = new DocumentQueries();
				
				try {
					
					int typeValue = authorTypeList.getValue();
					
					ResultSet resultSet;
					if ((resultSet = anSession.getHolder(((IconTreeNode)categoryTree.getTree().getLastSelectedPathComponent()).getKind())).next()) {
						collectLeafNodesInType(resultSet.getInt("ID"), typeValue, hashSet, anSession);
					}
					
					
				} catch (Exception exception) {
					logger.warn(exception);
				} finally {
					
					anSession.close();
				}
				
				
				// Example: the set {4, 9} appends AND ( Holder.ID = 4 OR Holder.ID = 9 ).
				String idboBaseWhere = baseWhere + " AND ( ";
				
				boolean first = true;
				
				Iterator iterator = hashSet.iterator();
				
				while (iterator.hasNext()) {
					
					idboBaseWhere = idboBaseWhere + (first ? "Holder.ID = " : " OR Holder.ID = " );
					
					idboBaseWhere = idboBaseWhere + ((Integer)iterator.next()).intValue();
					
					first = false;
				}
				
				baseWhere = idboBaseWhere + " ) ";
				
			}
		
		
			// Column filter. A positive exact column wins; otherwise a positive parent column is
			// looked up and, through collectLeafNodesByType, turned into a list of Column.ID
			// alternatives.
			if (comboPanel.getComponentZOrder(columnBox)>0) {
				
				if (numberFilter.getValue(numberFilter.getSelectedIndex())>0) {
					baseWhere = baseWhere + " AND Column.ID = " + numberFilter.getValue(numberFilter.getSelectedIndex());
					
				} else if (numberFilter.getValue(numberFilter.getSelectedIndex())== 0 && columnBox.getValue(columnBox.getSelectedIndex())>0) {
					
					HashSet hashSet = new HashSet();
					
					hashSet.add(columnBox.getValue(columnBox.getSelectedIndex()));
					
					// Same lookup pattern as the holder filter: the session closes in finally, and
					// a failure leaves the set with at least the selected column.
					DocumentQueries anSession = new DocumentQueries();
					
					try {
						
						int typeValue = authorTypeList.getValue();
						
						ResultSet resultSet;
						if ((resultSet = anSession.getColumnById(columnBox.getValue(columnBox.getSelectedIndex()))).next()) {
							collectLeafNodesByType(resultSet.getInt("ID"), typeValue, hashSet, anSession);
						}
						
						
					} catch (Exception exception) {
						logger.warn(exception);
					} finally {
						
						anSession.close();
					}
					
					
					String idboBaseWhere = baseWhere + " AND ( ";
					
					boolean first = true;
					
					Iterator iterator = hashSet.iterator();
					
					while (iterator.hasNext()) {
						
						idboBaseWhere = idboBaseWhere + (first ? "Column.ID = " : " OR Column.ID = " );
						
						idboBaseWhere = idboBaseWhere + ((Integer)iterator.next()).intValue();
						
						first = false;
					}
					
					baseWhere = idboBaseWhere + " ) ";
						
					
				}
				
			
			}
		
		
		// Tariff number filter. It depends on the Tariff join that only code 35000 adds.
		if ((comboPanel.getComponentZOrder(fifthPatternCombo) > 0) && (fifthPatternCombo.getValue(fifthPatternCombo.getSelectedIndex()) > 0) ) {
					 
					baseWhere = baseWhere + 
						" AND Tariff.Number = " + 
						fifthPatternCombo.getValue(fifthPatternCombo.getSelectedIndex());
					
				}
		// Author filter. It depends on the Author join added for the listed author codes.
		if ((comboPanel.getComponentZOrder(authorCombo2) > 0) && (authorCombo2.getValue(authorCombo2.getSelectedIndex()) > 0) ) {
			
			baseWhere = baseWhere + 
				" AND Author.ID = " + 
				authorCombo2.getValue(authorCombo2.getSelectedIndex());
			
		}
		
		
		// Chapter filter. A positive exact chapter wins; otherwise the parent chapter and what
		// collectLeafNodes adds become NegotiationChapter.ID alternatives.
		if (comboPanel.getComponentZOrder(chapterBox) > 0) {
			
			if (fourthPatternCombo.getValue(fourthPatternCombo.getSelectedIndex()) > 0) {
				baseWhere = baseWhere + " AND NegotiationChapter.ID = " + fourthPatternCombo.getValue(fourthPatternCombo.getSelectedIndex());
			} else if (fourthPatternCombo.getValue(fourthPatternCombo.getSelectedIndex()) == 0 && chapterBox.getValue(chapterBox.getSelectedIndex()) > 0) {
				
				HashSet hashSet = new HashSet();
				
				hashSet.add(chapterBox.getValue(chapterBox.getSelectedIndex()));
				
				DocumentQueries anSession = new DocumentQueries();
				
				try {
					
					ResultSet resultSet;
					if ((resultSet = anSession.getNegotiationChapter(chapterBox.getValue(chapterBox.getSelectedIndex()))).next()) {
						collectLeafNodes(resultSet.getInt("ID"), hashSet, anSession);
					}
					
					
				} catch (Exception exception) {
					logger.warn(exception);
				} finally {
					
					anSession.close();
				}
				
				
				// Example: the set {2, 5} appends AND ( NegotiationChapter.ID = 2 OR
				// NegotiationChapter.ID = 5 ).
				String idboBaseWhere = baseWhere + " AND ( ";
				
				boolean first = true;
				
				Iterator iterator = hashSet.iterator();
				
				while (iterator.hasNext()) {
					
					idboBaseWhere = idboBaseWhere + (first ? "NegotiationChapter.ID = " : " OR NegotiationChapter.ID = " );
					
					idboBaseWhere = idboBaseWhere + ((Integer)iterator.next()).intValue();
					
					first = false;
				}
				
				baseWhere = idboBaseWhere + " ) ";
				
			
			}
			
		}
		if (
				comboPanel.getComponentZOrder(commentFilter) > 0 &&
				!commentFilter.getText().trim().equals("") 
			) {
			baseFrom = baseFrom + " LEFT JOIN UserComment ON ( UserComment.DocumentID = Document.ID ) ";
			// Two patterns are tried: one from TextNormalizer.transliterate of the lowercased
			// text, and one from the lowercased text itself. Spaces become "% " so words must
			// appear in order with anything after each; "red car" gives '%red% car%'. Only
			// comments whose USER column equals the user.name system property count.
			baseWhere = baseWhere + " AND (" +
					"LCASE(UserComment.CommentText) LIKE ('%" + CyrillicTransliterator.transliterate(commentFilter.getText().trim().toLowerCase() ).replaceAll(" ", "% ").replace("'", "''") + "%' )"+
					" OR LCASE(UserComment.CommentText) LIKE ('%" + commentFilter.getText().trim().toLowerCase().replaceAll(" ", "% ").replace("'", "''") + "%' )"+					
					" )AND \"USER\" = '"+System.getProperty("user.name")+"' ";
		}
		
		String groupByText;
		
		// Grouping applies for selector index 1 and for the listed codes. When it is on, every
		// extra select column must also be in baseGroup, and the row count per group is returned
		// as SUMA.
		if (docType == 1 || 
				requestedTypes.contains(10000) || 
				requestedTypes.contains(12000) ||
				
				requestedTypes.contains(15000) || requestedTypes.contains(20000) ||  requestedTypes.contains(37000) || requestedTypes.contains(40000) || requestedTypes.contains(45000) || 
					requestedTypes.contains(50000) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(55000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(70000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
		
				) {
			
			groupByText = " GROUP BY Document.ID, Document.Path, Document.ListStyle, Document.SubTitle,  Document.Title, Document.DocumentTypeID, Document.PackagePublishingDate " +
				baseGroup;
			
			baseSelect = baseSelect + 
				" , COUNT(*) SUMA ";
			
		} else {
			
			// Without grouping, a document may appear once for each joined match.
			groupByText = "";
		}
		
		// Final Document query. The DocumentTypeID bound is always present, so every fragment in
		// baseWhere can start with AND.
		String query = new String(
			"SELECT Document.ID ID, Document.Path Path, Document.PackagePublishingDate Published,  Document.ListStyle ListStyle, Document.SubTitle SubTitle,  Document.Title Title, Document.DocumentTypeID Type " +
			
			baseSelect + 	
			" FROM Document " +
			
			baseFrom +
			" WHERE Document.DocumentTypeID<" + 100000 + " " + baseWhere + groupByText + " ORDER BY Document.DocumentTypeID" 
			
		);
		
			// Act ordering; the ActVersion and Act joins it needs come with dateFlag.
			if(dateFlag) query = query + ", Act.ID, ActVersion.VersionStartDate  DESC";
			// Adds ePress year, number and title to the ordering. It relies on the ePressPublisher
			// join added for the same codes.
			if(requestedTypes.size() == 1 && (requestedTypes.contains(37000) || requestedTypes.contains(40000) || requestedTypes.contains(45000) || 
					requestedTypes.contains(50000)) ||
					requestedTypes.contains(51000) || requestedTypes.contains(52000) || requestedTypes.contains(55000) || requestedTypes.contains(60000) ||
					requestedTypes.contains(65000) || requestedTypes.contains(70000) || requestedTypes.contains(75000) || requestedTypes.contains(80000) ||
					requestedTypes.contains(38000) || requestedTypes.contains(39000) || requestedTypes.contains(85000) || requestedTypes.contains(86000) ||
					requestedTypes.contains(90000) || requestedTypes.contains(91000) || requestedTypes.contains(92500) || requestedTypes.contains(93000)
			) query = query + ", ePressPublisher.Year, ePressPublisher.Number , Document.Title";
		
		
		// Logs the selector index used for the holder/exclusion path alongside the final text
		// below.
		logger.debug(" docType colapsable ID :: " + docType);
		
		logger.debug(" QUERY :: " + query);
		
		return query;
	}
	
	
/**
 * Compares two strings by their leading digit runs as numbers, then falls back to
 * String.compareTo. For "10a" against "9b" it compares 10 with 9 and returns a positive value,
 * where plain string order would put "10a" first. A digit run beyond the int range makes the
 * Integer constructor throw NumberFormatException.
 */
public int compareNumbered(String string1, String string2) {
		
		String prefix1 = "";
		
		String prefix2 = "";
		
		// leading digits of each string are compared as numbers first
		for (int i = 0; i < string1.length(); i++) {
			
			if (string1.charAt(i) >= '0' && string1.charAt(i) <= '9') {
				prefix1 = prefix1 + string1.charAt(i);
			} else {
				
				break;
			}
		}
		
		for (int i = 0; i < string2.length(); i++) {
			
			if (string2.charAt(i) >= '0' && string2.charAt(i) <= '9') {
				prefix2 = prefix2 + string2.charAt(i);
			} else {
				
				break;
			}
		}
		
		// Stays 0 when either string lacks leading digits, which sends the comparison to
		// compareTo.
		int result = 0;
		
		if (!prefix1.equals("")  && !prefix2.equals("")) {
			result = (new Integer(prefix1)).compareTo(new Integer(prefix2));
		}
		
		// A nonzero numeric result decides. Equal numbers, such as "007" and "7" or "12a" and
		// "12b", fall back to the full strings to break the tie.
		return result == 0 ? string1.compareTo(string2) : result;
	}

/**
 * Sets which dateRangeOptions pickers are active: 0 neither, 1 start only, 2 end only, 3 both. Any
 * other value changes nothing. getQuery calls it with each checked box's stored mode before
 * reading the pickers.
 */
final void applyDateMode(int i) {
	
	switch (i) {
		
		case 0: {
		
			dateRangeOptions.getStartPicker().setActive(false);
			dateRangeOptions.getEndPicker().setActive(false);
			
			break;
		}
		
		case 1: {
			
			dateRangeOptions.getStartPicker().setActive(true);
			dateRangeOptions.getEndPicker().setActive(false);
			
			break;
		}
		
		case 2: {
			
			dateRangeOptions.getStartPicker().setActive(false);
			dateRangeOptions.getEndPicker().setActive(true);
			
			break;
		}
		
		case 3: {
			
			dateRangeOptions.getStartPicker().setActive(true);
			dateRangeOptions.getEndPicker().setActive(true);
			
			break;
		}
		
		default:
			break;
		}
	} 	
}
