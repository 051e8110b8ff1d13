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
	private OptionPanel secondBooleanPanel = new OptionPanel(this, false);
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
			collapsiblePanel7.setEnabled(DocumentFilter.getInstance().isTypeVisible(25000));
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
				secondBooleanPanel.getSecondPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getSecondPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				secondBooleanPanel.getSecondPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getSecondPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				secondBooleanPanel.getFirstPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getFirstPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				secondBooleanPanel.getFirstPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getFirstPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				secondBooleanPanel.getFourthPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getFourthPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				secondBooleanPanel.getFourthPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getFourthPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				secondBooleanPanel.getThirdPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getThirdPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				secondBooleanPanel.getThirdPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getThirdPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			if ( MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight") == null)
			{
				secondBooleanPanel.getHeaderPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getHeaderPanel().getComboBox().getPreferredSize().width, 20));
			}
			else
			{
				secondBooleanPanel.getHeaderPanel().getComboBox().setPreferredSize(new Dimension(
						secondBooleanPanel.getHeaderPanel().getComboBox().getPreferredSize().width, Integer.parseInt(
						MainFrame3.resourceProps.getProperty("searchPanel.comboBoxPreferredHeight"))));
			}
			secondBooleanPanel.setFont(font);
			secondBooleanPanel.reset(false);
			secondBooleanPanel.setForeground(color);
			// Only the title key differs from firstBooleanPanel: press instead of sources. The
			// inner labels are identical.
			secondBooleanPanel.setTitle(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.press"));
			secondBooleanPanel.getThirdPanel().setLabelLeft(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.to"));
			secondBooleanPanel.getFirstPanel().setLabelLeft(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.from"));
			secondBooleanPanel.getFirstPanel().setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.year"));
			secondBooleanPanel.getSecondPanel().setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.number"));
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
			refreshState(true, false);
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
}
