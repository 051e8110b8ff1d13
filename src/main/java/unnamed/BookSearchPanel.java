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
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class BookSearchPanel extends JPanel implements ActionListener {

    /** The log4j logger for this class. */
    private static Logger logger = Logger.getLogger(BookSearchPanel.class);

/*-----------------------------------------------------------------------*
             V A R I A B L E   A N D   C O N S T A N T   D A T A
*------------------------------------------------------------------------*/


/// Icon for a single book: ///
    private Icon oneBookIcon = NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty(
        "navigationPanel.publisherPanel.icon.oneBook"));

///  Reference to the main window: ///
    public NavigationPanel3 mainWindow;


    /**
     * Placed WEST in contentPanel and handled by a WestButtonListener.
     */
    private JButton searchButton = new JButton();

    /**
     * Placed CENTER in contentPanel, so it takes whatever width the two side buttons leave, and
     * handled by a CenterButtonListener.
     */
    private JButton searchButton2 = new JButton();

    /**
     * Placed EAST in contentPanel and handled by an EastButtonListener.
     */
    private JButton applyButton = new JButton();

    /**
     * Holds the three buttons and is added to the NORTH of this panel, so it keeps its preferred
     * height above the scroll pane.
     */
    private JPanel contentPanel = new JPanel(new BorderLayout());

    /**
     * Package-private so listener classes can reach it; its listener is a FirstEditorListener, and
     * it is the first element of every array in the first family of groups.
     */
    ComboList authorTypeList = new ComboList();

    /**
     * Its listener is a SecondEditorListener; it is the first element of every array in the second
     * family, from returnComponents to groupH.
     */
    ComboList detailsPanel = new ComboList();
    /**
     * Its editor component becomes titleEditor, which carries titleMenu and the FirstEditor mouse
     * and key listeners.
     */
    ComboField titleCombo = new ComboField();

    private JCheckBox extendedSearchCheckBox = new JCheckBox();

    /**
     * Its editor component becomes fieldEditor; showContextMenu tells it apart from every other
     * component by identity.
     */
    ComboField fieldCombo = new ComboField();

    private JCheckBox archiveCheckBox = new JCheckBox();

    /**
     * Built as ResultList(true) and given a ResultListListener as check listener; among the groups
     * it appears only in resultComponents.
     */
    ResultList dateFilter = new ResultList(true);

    /**
     * Listed only in authorComponents, where it sits between extendedSearchCheckBox and
     * fieldCombo.
     */
    private ComboField authorCombo = new ComboField();

    private PathField buttonPanel = new PathField();

    private ComboField authorList = new ComboField();

    private ComboField numberCombo = new ComboField();

    /**
     * Built as CardDeck(4) and given a CardDeckListener; it is the last element of every array in
     * the first family.
     */
    private CardDeck arrowButton = new CardDeck(4);

    private boolean expanded = false;

    /**
     * dateRangeOptions and publishedOptions are both ActionHandler instances built with this
     * panel, differing only in the int argument, 0 or 1.
     */
    ActionHandler dateRangeOptions = new ActionHandler(this, 0);

    private ActionHandler publishedOptions = new ActionHandler(this, 1);

    private ActionHandlerThird actionHandler = new ActionHandlerThird(this);

    /**
     * firstBooleanPanel (built with true) has listeners on its header, first and third panels;
     * dateFilter2 (built with false) only on its first and third.
     */
    private ToggleHandler firstBooleanPanel = new ToggleHandler(this, true);

    private ToggleHandler dateFilter2 = new ToggleHandler(this, false);

    /**
     * Listed in dateComponents, filterComponents, allComponents, rangeComponents and
     * returnComponents.
     */
    private ToolPanel categoryTree = new ToolPanel();

    /**
     * columnBox, numberFilter, chapterBox and fourthPatternCombo get the Sixth to Ninth combo
     * listeners in that order; fifthPatternCombo gets none in the constructor.
     */
    private ComboField columnBox = new ComboField();

    private ComboField numberFilter = new ComboField();

    private ComboField chapterBox = new ComboField();

    private ComboField fourthPatternCombo = new ComboField();

    private ComboField fifthPatternCombo = new ComboField();

    private ComboField authorCombo2 = new ComboField();

    /**
     * Listed only in resultComponents.
     */
    private PathField firstPatternField = new PathField();

    /**
     * The last element of every array in the second family.
     */
    private PathField commentFilter = new PathField();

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

    private Component[] resultComponents = new Component[] {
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
    private Component[] dateComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    private Component[] filterComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    private Component[] allComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    private Component[] rangeComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, categoryTree, authorList,
        arrowButton
    };

    /**
     * Same as dateComponents without categoryTree; authorComponents below inserts authorCombo
     * after extendedSearchCheckBox.
     */
    private Component[] columnComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    private Component[] authorComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, authorCombo,
        fieldCombo, archiveCheckBox, authorList,
        arrowButton
    };

    /**
     * chapterComponents through whileComponents all list the same six components: the common
     * controls without authorList.
     */
    private Component[] chapterComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] patternComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] fifthComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] gotoComponents = new Component[] {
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

    private Component[] searchControls = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] clearControls = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] bulkComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    private Component[] whileComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, arrowButton
    };

    /**
     * doubleComponents, importComponents and publicComponents list the same seven;
     * nativeComponents leaves out fieldCombo and archiveCheckBox.
     */
    private Component[] doubleComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    private Component[] importComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    private Component[] nativeComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox,
        authorList,
        arrowButton
    };

    private Component[] publicComponents = new Component[] {
        authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo,
        archiveCheckBox, authorList,
        arrowButton
    };

    /**
     * Arrays from here on form the second family, each starting with detailsPanel and ending with
     * commentFilter.
     */
    private Component[] returnComponents = new Component[] {
        detailsPanel, dateRangeOptions, publishedOptions, actionHandler,
        firstBooleanPanel, categoryTree, columnBox,
        numberFilter,
        chapterBox, fourthPatternCombo, commentFilter
    };

    private Component[] staticComponents = new Component[] {
        detailsPanel, publishedOptions, buttonPanel, columnBox, commentFilter
    };

    private Component[] switchComponents = new Component[] {
        detailsPanel, publishedOptions, buttonPanel, columnBox, commentFilter
    };

    private Component[] throwsComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, firstBooleanPanel,
        buttonPanel, columnBox, numberFilter, commentFilter
    };

    private Component[] booleanComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, firstBooleanPanel,
        buttonPanel, columnBox, commentFilter
    };

    private Component[] defaultComponents = new Component[] {
        detailsPanel,
        authorCombo2,
        commentFilter
    };

    private Component[] extendsComponents = new Component[] {
        detailsPanel, detailsPanel, publishedOptions, columnBox,
        numberFilter, fifthPatternCombo, commentFilter
    };

    private Component[] finallyComponents = new Component[] {
        detailsPanel, publishedOptions, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    /**
     * packageComponents through groupD list the same seven components; finallyComponents is the
     * same without authorCombo2.
     */
    private Component[] packageComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] privateComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] abstractComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] continueComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] strictfpComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] volatileComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] interfaceComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] protectedComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] transientComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] implementsComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] instanceofComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] synchronizedComponents = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] groupA = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] groupB = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] groupC = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    private Component[] groupD = new Component[] {
        detailsPanel, publishedOptions, authorCombo2, dateFilter2,
        columnBox, numberFilter, commentFilter
    };

    /**
     * groupE to groupH are smaller subsets, groupF holding only detailsPanel and commentFilter.
     */
    private Component[] groupE = new Component[] {
        detailsPanel, firstBooleanPanel,
        columnBox, commentFilter
    };

    private Component[] groupF = new Component[] {
        detailsPanel, commentFilter
    };

    private Component[] groupG = new Component[] {
        detailsPanel, publishedOptions, firstBooleanPanel,
        commentFilter
    };

    private Component[] groupH = new Component[] {
        detailsPanel, columnBox, numberFilter, commentFilter
    };

    private String lastQuery = "";

    /**
     * Set once in the constructor from the combo editors; both menus and the editor listeners are
     * bound to these exact instances.
     */
    private JTextComponent titleEditor;

    private JTextComponent fieldEditor;

    private ContextMenu titleMenu;

    private ContextMenu fieldMenu;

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
		 * Not set in the constructor, so both stay null until assigned elsewhere.
		 */
		private Object savedColumnValue;

		private Object savedChapterValue;

/*-----------------------------------------------------------------------*
                C O N S T R U C T O R   M E T H O D
*------------------------------------------------------------------------*/

 public BookSearchPanel(NavigationPanel3 mainWindow) {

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
        searchButton.addActionListener(new WestButtonListener(this));
        searchButton2.addActionListener(new CenterButtonListener(this));
        applyButton.addActionListener(new EastButtonListener(this));

        // The two ComboLists take one listener each through setListener rather than
        // addActionListener.
        authorTypeList.setListener(new FirstEditorListener(this));
        detailsPanel.setListener(new SecondEditorListener(this));

        // arrowButton takes its listener through addButtonListener; the four combos below use
        // addActionListener.
        arrowButton.addButtonListener(new CardDeckListener(this));
        columnBox.addActionListener(new SixthComboListener(this));
        numberFilter.addActionListener(new SeventhComboListener(this));
        chapterBox.addActionListener(new EighthComboListener(this));
        fourthPatternCombo.addActionListener(new NinthComboListener(this));

        // The header, first and third panels of firstBooleanPanel each get a separate listener.
        firstBooleanPanel.getHeaderPanel().addActionListener(new FirstToggleListener (this));
        firstBooleanPanel.getFirstPanel().addActionListener(new FirstToggleAltListener (this));
        firstBooleanPanel.getThirdPanel().addActionListener(new ThirdActionListener (this));

        // dateFilter2 gets listeners only on its first and third panels; no header listener is
        // attached.
        dateFilter2.getFirstPanel().addActionListener(new SecondToggleListener (this));
        dateFilter2.getThirdPanel().addActionListener(new SecondToggleAltListener (this));

        // The cast holds only if the combo editor is a JTextComponent, else a ClassCastException
        // stops construction; this must run before the menus and listeners below, which all use
        // the editor instances.
        titleEditor = (JTextComponent)titleCombo.getEditor().getEditorComponent();
        titleMenu = new ContextMenu(titleEditor);
				fieldEditor = (JTextComponent)fieldCombo.getEditor().getEditorComponent();
        fieldMenu = new ContextMenu(fieldEditor);
        // The mouse listeners on each editor receive this panel, which lets them reach
        // showContextMenu; the key listeners are attached the same way.
        fieldEditor.addMouseListener(new SecondEditorMouseListener (this));
        titleEditor.addMouseListener(new FirstEditorMouseListener (this));
        fieldEditor.addKeyListener(new SecondEditorKeyListener (this));
        titleEditor.addKeyListener(new FirstEditorKeyListener (this));
        // The ResultList reports check changes through addCheckListener to a ResultListListener.
        dateFilter.addCheckListener(new ResultListListener(this));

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

}
