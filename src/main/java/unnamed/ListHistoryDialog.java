/*
 * Builds a modal dialog in which the user picks a publishing-date interval and one of three filter
 * modes, then turns those choices into an SQL query string that opens a new tab in the main
 * frame's navigation panel. The constructor only lays out components and attaches listeners.
 * initializeComponents supplies fonts, texts and defaults, and populateComboBoxes fills the three
 * combo boxes from DocumentQueries. populateScopeCombo refills the scope list whenever a concrete
 * document type is chosen. The radio buttons decide which combo boxes are enabled and which
 * clauses buildSearchQuery adds, and index 0 of the level and rule-format combos means no
 * restriction. Show runs openHistoryPanel, which builds the query and hides the dialog, while quit
 * only hides it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Acts as its own ActionListener for the three radio buttons and as an ItemListener whose handler
 * reacts only to the two date panels' checkboxes; the buttons and combo boxes get separate
 * listener objects that hold a back-reference to this dialog.
 */
public final class ListHistoryDialog extends JDialog implements ActionListener, ItemListener {
    private static final Logger logger = Logger.getLogger(ResultPanel.class);

    private JLabel part1Label = new JLabel();
    private JLabel part2Label = new JLabel();
    /**
     * Lower bound of the interval; buildSearchQuery adds its PackagePublishingDate >= condition
     * only while isChecked() is true.
     */
    private DateSelectorPanel fromDate = new DateSelectorPanel(true);
    /**
     * Upper bound of the interval; when checked it adds a PackagePublishingDate <= condition.
     */
    private DateSelectorPanel toDate = new DateSelectorPanel(true);
    private JButton showButton = new JButton();
    private JButton quitButton = new JButton();
    private JLabel intervalLabel = new JLabel();
    private JPanel searchPanel = new JPanel(new BorderLayout());
    /**
     * The three radio buttons are made mutually exclusive by the ButtonGroup built in the
     * constructor. Their texts double as action commands in actionPerformed, so two buttons with
     * the same text could not be told apart.
     */
    private JRadioButton radioButton1 = new JRadioButton();
    /**
     * Selecting this mode adds the DocumentFilter type and scope clauses to the query.
     */
    private JRadioButton radioButton2 = new JRadioButton();
    private JButton filterButton = new JButton();
    /**
     * The only mode that enables the combo boxes and lets their selections restrict the query.
     */
    private JRadioButton radioButton3 = new JRadioButton();
    /**
     * Holds document types with ID below 100000, plus a top entry at index 0 with value 0 that
     * initializeComponents inserts.
     */
    private ComboBoxPanel documentTypeCombo = new ComboBoxPanel();
    /**
     * Holds scopes and is refilled by populateScopeCombo; its index 0 always carries value 0 and
     * means any scope.
     */
    private ComboBoxPanel documentLevelCombo = new ComboBoxPanel();
    /**
     * Holds act types; its value-0 entry is appended by initializeComponents, and the selection
     * only matters when the chosen document type has value 5000.
     */
    private ComboBoxPanel ruleFormatCombo = new ComboBoxPanel();

    // Borders
    private Font  titledBorderFont  = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"),Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")),Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));

    /**
     * Only builds the layout and attaches listeners; texts, fonts and combo contents stay empty
     * until initializeComponents and populateComboBoxes run.
     */
    public ListHistoryDialog() {
        // Because the dialog is modal, a setVisible(true) call on it blocks the caller until
        // closeDialog or openHistoryPanel hides it.
        this.setModal(true);
        // Closing through the window's own close control disposes the dialog, whereas the two
        // buttons only hide it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle(MainFrame3.displayProps.getProperty("mainMenu.listHistoryPublishing.title"));

        JPanel topPanel1 = new JPanel();
        topPanel1.setLayout(new BoxLayout(topPanel1,BoxLayout.Y_AXIS));
        topPanel1.add(part1Label);
        topPanel1.add(part2Label);
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
        topPanel.add(topPanel1, BorderLayout.WEST);

        //One row: Interval
        GridLayout grid2XLayout = new GridLayout(2,1);
        JPanel gridOnePartPanel =  new JPanel(grid2XLayout);
        JPanel intervalDatesPanel =  new JPanel(new BorderLayout());
        intervalDatesPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        intervalDatesPanel.add(intervalLabel, BorderLayout.WEST);

        JPanel datesPanel = new JPanel();
        datesPanel.setLayout(new BoxLayout(datesPanel, BoxLayout.Y_AXIS));
        datesPanel.add(fromDate);
        datesPanel.add(toDate);

        JPanel intervalPanel = new JPanel(new BorderLayout());
        intervalPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        intervalPanel.add(datesPanel, BorderLayout.NORTH);

        //One row: Radio buttons
        ButtonGroup radioButtonGroup = new ButtonGroup();
        // Grouping makes selecting one radio button deselect the others, so exactly one filter
        // mode is active once initializeComponents selects the first.
        radioButtonGroup.add(radioButton1);
        radioButtonGroup.add(radioButton2);
        radioButtonGroup.add(radioButton3);
        GridLayout grid3XLayout = new GridLayout(3,1);
        JPanel radioButtonPanel =  new JPanel(grid3XLayout);
        radioButtonPanel.add(radioButton1);
        radioButtonPanel.add(radioButton2);
        radioButtonPanel.add(radioButton3);
        // The dialog handles the radio buttons itself, and actionPerformed tells them apart by
        // their text.
        radioButton1.addActionListener(this);
        radioButton2.addActionListener(this);
        radioButton3.addActionListener(this);

        //One row: Filter button
        JPanel filterButtonPanel =  new JPanel(new BorderLayout());
        filterButtonPanel.add(filterButton, BorderLayout.CENTER);

        // Places the radio-button column and the filter button side by side in one flowing row.
        JPanel tmpPanel = new JPanel(new FlowLayout());
        tmpPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        tmpPanel.add(radioButtonPanel);
        tmpPanel.add(filterButtonPanel);

        JPanel rowDocumentTypePanel =  new JPanel(new BorderLayout());
        JPanel allFilterPanel = new JPanel();
        allFilterPanel.setLayout(new BoxLayout(allFilterPanel, BoxLayout.Y_AXIS));
        allFilterPanel.add(documentTypeCombo);
        allFilterPanel.add(documentLevelCombo);
        allFilterPanel.add(ruleFormatCombo);
        rowDocumentTypePanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,4));
        rowDocumentTypePanel.add(allFilterPanel, BorderLayout.NORTH);

        JPanel middlePanel = new JPanel();
        middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));
        middlePanel.add(tmpPanel);
        middlePanel.add(rowDocumentTypePanel);

        // The filter-mode row and the combo boxes go into searchPanel, whose titled border is set
        // later in initializeComponents.
        searchPanel.add(middlePanel, BorderLayout.NORTH);

        //Two buttons pane
        JPanel showButtonPane = new JPanel(new BorderLayout());
        showButtonPane.add(showButton, BorderLayout.NORTH);
        showButtonPane.setBorder(BorderFactory.createEmptyBorder(4,50,0,10));

        JPanel quitButtonPane = new JPanel(new BorderLayout());
        quitButtonPane.add(quitButton, BorderLayout.NORTH);
        quitButtonPane.setBorder(BorderFactory.createEmptyBorder(4,10,0,50));

        GridLayout buttonGridLayout = new GridLayout(1,2);
        JPanel buttonPane = new JPanel(buttonGridLayout);
        buttonPane.add(showButtonPane);
        buttonPane.add(quitButtonPane);

        JPanel mainButtonPane = new JPanel(new BorderLayout());
        // A titled border with a null title shows only the look-and-feel's default frame around
        // the two buttons.
        TitledBorder titledBorder = BorderFactory.createTitledBorder(null,null,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION);
        mainButtonPane.setBorder(titledBorder);
        mainButtonPane.add(buttonPane, BorderLayout.NORTH);

        //Upper part of the dialog
        JPanel lowerPart = new JPanel();
        lowerPart.setLayout(new BoxLayout(lowerPart, BoxLayout.Y_AXIS));
        lowerPart.add(topPanel);
        lowerPart.add(gridOnePartPanel);
        lowerPart.add(intervalDatesPanel);
        lowerPart.add(intervalPanel);
        lowerPart.add(searchPanel);

        //All dialog grouped
        JPanel gridOneFullPanel = new JPanel(new BorderLayout());
        gridOneFullPanel.add(lowerPart, BorderLayout.NORTH);
        gridOneFullPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(gridOneFullPanel, BorderLayout.NORTH);
        // The button panel takes CENTER so that it absorbs whatever height the fixed preferred
        // size leaves after the form placed at NORTH.
        contentPane.add(mainButtonPane,BorderLayout.CENTER);

        // Both size properties must be present, otherwise the fallback of 360 by 435 pixels is
        // used. A present but non-numeric value makes Integer.parseInt throw out of the
        // constructor.
        if ((MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.preferredWidth") != null) &&
            (MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.preferredHeight") != null)) {
            getContentPane().setPreferredSize(
                    new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.preferredWidth")),Integer.parseInt(MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.preferredHeight"))));

        } else {
            getContentPane().setPreferredSize(new Dimension(360,435));
        }

        this.setResizable(false);
        this.setLocationRelativeTo(null);
        // The assembled panel is added to the dialog's own content pane, whose preferred size was
        // set just above.
        this.getContentPane().add(contentPane);

        // Listeners
        quitButton.addActionListener(new DialogCloseListener(this));
        // Each listener receives this dialog. The Show button's listener calls openHistoryPanel,
        // and the quit button's listener, registered just above, calls closeDialog.
        showButton.addActionListener(new ShowHistoryListener(this));
        filterButton.addActionListener(new InitActionListener(this));
        documentTypeCombo.addActionListener(new ForwardActionListener(this));
        documentLevelCombo.addActionListener(new RelayActionListener(this));
        ruleFormatCombo.addActionListener(new SearchActionListener(this));
    }

    /**
     * Fills the three combo boxes from the database: document types first, then the scope list
     * through populateScopeCombo (which reads the current type selection), then act types. Items
     * are appended, so a second call duplicates types and act types, while the scope list is
     * cleared and rebuilt each time.
     */
    public void populateComboBoxes() {
        // One DocumentQueries instance serves both the type query and the act-type query, and it
        // is closed in the finally block whatever fails.
        DocumentQueries queries = new DocumentQueries();
        try
        {
            ResultSet resultSet = queries.getDocumentTypes();
            while (resultSet.next()) {
                // Types with ID 100000 or above are skipped, which matches the
                // DocumentTypeID<100000 condition in every query built by buildSearchQuery.
                if (resultSet.getInt("ID") < 100000) {
                    int id = resultSet.getInt("ID");
                    String name = resultSet.getString("Name");
                    documentTypeCombo.addItemWithValue(name, id);
                }
            }

            // Runs after the types are loaded. If the type combo's selection is index 0 or none
            // (-1), all scopes are loaded instead of the scopes for one type.
            populateScopeCombo();
            // Index 0 is the value-0 entry that populateScopeCombo always adds first, meaning any
            // scope.
            documentLevelCombo.setSelectedIndex(0);

            // The act-type load has its own try, so a failure there is only logged and leaves the
            // already loaded types and scopes in place.
            try {
                resultSet = queries.getActTypes();
                while (resultSet.next()) {
                    int id = resultSet.getInt("ID");
                    String title = resultSet.getString("Title");
                    ruleFormatCombo.addItemWithValue(title, id);
                }
            } catch (Exception ex) {
                logger.warn(ex);
            }
        }
        catch (SQLException e) {
            // A SQLException from the type step lands here and skips the scope and act-type steps;
            // it is printed and not rethrown.
            e.printStackTrace();
        } finally {
            queries.close();
        }
    }

    /**
     * Applies fonts, label texts, default dates, default selections and combo heights from
     * MainFrame3's property sets. Everything runs inside one try, so a missing or non-numeric font
     * property makes parseInt throw; the catch only logs it, and the rest of the setup is skipped,
     * leaving later components without text.
     */
    public void initializeComponents(){
        logger.debug("Initializing");
        try {

            // Style and size are parsed as integers, so these properties must be present and
            // numeric.
            Font dialogFont = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"),Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")),Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            part1Label.setFont(dialogFont);
            part2Label.setFont(dialogFont);
            intervalLabel.setFont(dialogFont);
            fromDate.setFont(dialogFont);
            toDate.setFont(dialogFont);
            showButton.setFont(dialogFont);
            quitButton.setFont(dialogFont);
            radioButton1.setFont(dialogFont);
            radioButton2.setFont(dialogFont);
            radioButton3.setFont(dialogFont);
            documentTypeCombo.setFont(dialogFont);
            // Without the height property each combo box is 20 pixels high; its current preferred
            // width is kept either way.
            if( MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.comboBoxPreferredHeight") == null )
                documentTypeCombo.getComboBox().setPreferredSize(new Dimension(documentTypeCombo.getComboBox().getPreferredSize().width,20));
            else
                documentTypeCombo.getComboBox().setPreferredSize(new Dimension(documentTypeCombo.getComboBox().getPreferredSize().width,Integer.parseInt(MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.comboBoxPreferredHeight"))));
            documentLevelCombo.setFont(dialogFont);
            if( MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.comboBoxPreferredHeight") == null )
                documentLevelCombo.getComboBox().setPreferredSize(new Dimension(documentLevelCombo.getComboBox().getPreferredSize().width,20));
            else
                documentLevelCombo.getComboBox().setPreferredSize(new Dimension(documentLevelCombo.getComboBox().getPreferredSize().width,Integer.parseInt(MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.comboBoxPreferredHeight"))));
            ruleFormatCombo.setFont(dialogFont);
            if( MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.comboBoxPreferredHeight") == null )
                ruleFormatCombo.getComboBox().setPreferredSize(new Dimension(ruleFormatCombo.getComboBox().getPreferredSize().width,20));
            else
                ruleFormatCombo.getComboBox().setPreferredSize(new Dimension(ruleFormatCombo.getComboBox().getPreferredSize().width,Integer.parseInt(MainFrame3.resourceProps.getProperty("listHistoryDialogPublishing.comboBoxPreferredHeight"))));
            filterButton.setFont(dialogFont);

            // Language

            part1Label.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.label.part1"));
            part2Label.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistoryPublishing.label.part2"));
            // This label text is fixed in code rather than read from displayProps.
            intervalLabel.setText("Interval");
            fromDate.setActive(true);
            fromDate.setLabel(MainFrame3.displayProps.getProperty("mainMenu.listHistory.from"));
            GregorianCalendar nowCalendar = new GregorianCalendar();
            int year = nowCalendar.get(Calendar.YEAR);
            int month = nowCalendar.get(Calendar.MONTH);
            int day = nowCalendar.get(Calendar.DATE);
            Calendar newDate = Calendar.getInstance();
            // Sets the from date to the current date one month back, at 00:00:00.
            // Calendar.getInstance() is lenient, so in January month-1 gives -1, which rolls back
            // to December of the previous year. A day that the earlier month lacks overflows
            // forward: 31 March becomes 31 February, which normalizes to 3 March (2 March in a
            // leap year).
            newDate.set(year,month-1, day, 0, 0, 0);
            long time = newDate.getTime().getTime();
            Date dateFromTime = new Date(time);
            fromDate.setDate(dateFromTime);
            fromDate.setEnabled(true);
            toDate.setActive(false);
            toDate.setBorder(BorderFactory.createEmptyBorder(4,0,4,0));
            toDate.setLabel(MainFrame3.displayProps.getProperty("mainMenu.listHistory.to"));
            toDate.setEnabled(false);
            showButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.showButton"));
            quitButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
            // Pressing Enter in the dialog triggers Show, and so openHistoryPanel.
            getRootPane().setDefaultButton(showButton);
            searchPanel.setBorder(BorderFactory.createTitledBorder(null,MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.publiched"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,titledBorderFont));
            // The first mode is the default; it keeps all three combo boxes disabled, matching the
            // setEnabled(false) calls below.
            radioButton1.setSelected(true);
            radioButton1.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.radioButton1"));
            radioButton2.setSelected(false);
            radioButton2.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.radioButton2"));
            filterButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.filter"));
            radioButton3.setSelected(false);
            radioButton3.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.radioButton3"));

            // The top entry is inserted at index 0 with value 0 whether or not populateComboBoxes
            // already ran. In the third mode, buildSearchQuery treats this index as every type
            // except 35000.
            if(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allExceptTariffAndRegister") != null ) {
                documentTypeCombo.insertItemAtTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allExceptTariffAndRegister"), 0);
            } else {
                documentTypeCombo.insertItemAtTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.all"), 0);
            }
            documentTypeCombo.setSelectedIndex(0);
            documentTypeCombo.setBackground(Color.white);
            documentTypeCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
            documentTypeCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentType"));
            // The combo boxes stay disabled until actionPerformed sees the third radio button
            // chosen.
            documentTypeCombo.setEnabled(false);
            documentLevelCombo.setBackground(Color.white);
            documentLevelCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
            documentLevelCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentLevel"));
            documentLevelCombo.setEnabled(false);
            // Unlike the type entry, this one is appended, so it reaches index 0 only when this
            // method runs before populateComboBoxes adds the act types; buildSearchQuery treats
            // index 0 as no act-type restriction.
            ruleFormatCombo.addItemWithValue("(sve)", 0);
            ruleFormatCombo.setSelectedIndex(0);
            ruleFormatCombo.setBackground(Color.white);
            ruleFormatCombo.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
            ruleFormatCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleFormat"));
            ruleFormatCombo.setEnabled(false);
        } catch (Exception e) { logger.warn(e); e.printStackTrace();}
    }

    /**
     * Rebuilds the scope list for the current type selection. The value-0 entry goes first,
     * followed by either every scope (type index 0 or no selection) or only the scopes returned
     * for the registry entry that matches the selected type's value.
     */
    private void populateScopeCombo() {
        // load document scopes for a given document type
        DocumentQueries queries = new DocumentQueries();
        // Clearing first stops repeated calls from piling up entries, and re-adding the value-0
        // entry keeps index 0 meaning any scope.
        this.documentLevelCombo.clearItems();
        this.documentLevelCombo.addItemWithValue("(svi)", 0);

        ResultSet scopesResultSet = null;

        try {
            if (this.documentTypeCombo.getSelectedIndex() <= 0) {
                scopesResultSet = queries.getDocumentScopes();
            } else {
                // The selected type's stored value is used as the registry key, and the entry's
                // getId() is passed to the query. Any exception here is logged by the catch below,
                // leaving the value-0 entry plus whatever rows were already added.
                scopesResultSet = queries.getDocumentScopesByPonder(CategoryRegistry.getInstance().getEntry(this.documentTypeCombo.getValue(this.documentTypeCombo.getSelectedIndex())).getPonder());
            }
            while (scopesResultSet.next()) {
                this.documentLevelCombo.addItemWithValue(scopesResultSet.getString("Title"), scopesResultSet.getInt("ID"));
            }
        } catch (Exception ex) {
            logger.warn(ex);
        } finally {
            queries.close();
        }
    }

    /**
     * Opens a separate UpdatingIntervalDialog over the main frame's navigation panel, then
     * repaints the content panel.
     */
    final void openListDialog() {

        UpdatingIntervalDialog updatingIntervalDialog = new UpdatingIntervalDialog(MainFrame3.getInstance().navigationPanel, false);
        updatingIntervalDialog.initComponents();
        updatingIntervalDialog.refreshFilter();
        // pack comes before setLocationRelativeTo so the dialog is centred using its real size. It
        // also gives the split pane a size before the proportional divider location 0.5 is
        // applied.
        updatingIntervalDialog.pack();
        updatingIntervalDialog.setLocationRelativeTo(MainFrame3.getInstance());
        updatingIntervalDialog.tabbedPane.setSelectedIndex(0);
        updatingIntervalDialog.filterPanel.getSplitPane().setDividerLocation(.5);
        updatingIntervalDialog.setVisible(true);
        MainFrame3.getInstance().contentPanel.repaint();
    }

    /**
     * Switches the main content panel to the history panel, opens a navigation tab fed with the
     * query for the current dialog state, and hides the dialog, which returns control to whoever
     * showed it modally.
     */
    final void openHistoryPanel() {
        MainFrame3.getInstance().contentPanel.setListPanel(MainFrame3.getInstance().contentPanel.listPanel);
        // buildSearchQuery runs at this point, so the query reflects the dates and filters as they
        // are when Show is pressed.
        MainFrame3.getInstance().navigationPanel.favoritesTab.showListResults(buildSearchQuery(), MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.historyPublishing"));
        this.setVisible(false);
    }
    /**
     * Hides without disposing, so the same instance keeps its dates and selections and can be
     * shown again.
     */
    final void closeDialog() {
        this.setVisible(false);
    }


    /**
     * Receives only the radio buttons' events. A JRadioButton without an explicit action command
     * reports its text, so the command is matched against each button's current text. The first
     * two modes disable all three combo boxes. The third enables the type and level combos, and
     * enables the rule-format combo only when the selected type's value is 5000.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String buttonName = actionEvent.getActionCommand();
        if(radioButton1.getText().equals(buttonName)){
            documentTypeCombo.setEnabled(false);
            documentLevelCombo.setEnabled(false);
            ruleFormatCombo.setEnabled(false);

            return;
        }
        if(radioButton2.getText().equals(buttonName)){
            documentTypeCombo.setEnabled(false);
            documentLevelCombo.setEnabled(false);
            ruleFormatCombo.setEnabled(false);

            return;
        }
        if(radioButton3.getText().equals(buttonName)){
            documentTypeCombo.setEnabled(true);
            documentLevelCombo.setEnabled(true);
            // Value 5000 is the one type that enables the act-type combo, matching the type check
            // on the ActTypeID condition in buildSearchQuery.
            if (documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) == 5000){
                ruleFormatCombo.setEnabled(true);
            }
            return;
        }
    }

    /**
     * Enables or disables the from or to date panel depending on whether its checkbox was selected
     * or deselected; events from any other ItemSelectable are ignored.
     */
    public void itemStateChanged(ItemEvent event) {
        ItemSelectable selectable = event.getItemSelectable();
        if(selectable == fromDate.getCheckBox()) {
            if(event.getStateChange() == ItemEvent.DESELECTED) {
                fromDate.setEnabled(false);
            } else {
                fromDate.setEnabled(true);
            }
        } else if(selectable == toDate.getCheckBox()) {
            if(event.getStateChange() == ItemEvent.DESELECTED) {
                toDate.setEnabled(false);
            } else {
                toDate.setEnabled(true);
            }
        }

    }

    /**
     * Reacts to a new document type. The act-type combo is enabled only for value 5000, and the
     * scope list is rebuilt only for a concrete type (value above 0), so choosing the top
     * all-types entry keeps the current scope list. The index comes from the event's source but is
     * looked up in documentTypeCombo, so the source must be that combo's own JComboBox.
     */
    public void onDocumentTypeChanged(ActionEvent e) {
        JComboBox cb = (JComboBox)e.getSource();
        int documentTypeIndex = cb.getSelectedIndex();

        if (this.documentTypeCombo.getValue(documentTypeIndex) == 5000) {
          this.ruleFormatCombo.setEnabled(true);
        } else {
          this.ruleFormatCombo.setEnabled(false);
        }

        if (this.documentTypeCombo.getValue(documentTypeIndex) > 0) {
            this.populateScopeCombo();
        }
        // validate lays the dialog out again after the enable states and scope items change.
        this.validate();
    }

    public void onDocumentLevelChanged(ActionEvent e) {
        // The cast assumes the event came from a JComboBox; any other source throws
        // ClassCastException.
        JComboBox cb = (JComboBox)e.getSource();
        Object scopeName = cb.getSelectedItem();
    }

    public void onRuleFormatChanged(ActionEvent e) {
        JComboBox cb = (JComboBox)e.getSource();
        Object ruleFormatName = cb.getSelectedItem();
    }

    /**
     * Builds the SQL text for the history tab from the dialog state. Two WHERE builders grow in
     * parallel: whereClause for the Document select and whereClauseAux for the AuxDocument select
     * of the union. Every condition is appended with a trailing ' AND '. The main select closes
     * that with its fixed DocumentTypeID<100000 condition, and the aux select drops it by cutting
     * five characters.
     */
    private String buildSearchQuery(){
        GregorianCalendar calendar = new GregorianCalendar();
        // Both builders start as ' WHERE ', which is 7 characters, the length the aux check
        // compares against.
        StringBuffer whereClause = new StringBuffer(" WHERE ");
        StringBuffer whereClauseAux  = new StringBuffer(" WHERE ");
        // Stays true until the from date adds a condition. It decides whether the to date must
        // also carry the DocumentFilter type and scope clauses, so those clauses appear once
        // however many dates are checked. They are used only in the second mode, which follows
        // the set filter.
        boolean andClause = true;
        String filterClauses = radioButton2.isSelected() ? DocumentFilter.getInstance().buildTypeIdClauseWithColumn(" AND ", "Document.DocumentTypeID") + DocumentFilter.getInstance().buildDocumentScopeClauseWithColumn(" AND ", "Document.DocumentScopeID") : "";
        String publishingDate = " PackagePublishingDate ";
        String dateParam;
        if(fromDate.isChecked()){
            calendar.setTime((Date)fromDate.getDate());
            dateParam = AppSupport.isoDateFormat.format(calendar.getTime());
            // With a from date D and empty DocumentFilter clauses, this appends '
            // PackagePublishingDate >='D'  AND ', with D quoted as a string literal in the format
            // of AppSupport.isoDateFormat.
            whereClause.append(publishingDate + ">='"+dateParam+"' "+ filterClauses + " AND ");
            whereClauseAux.append(publishingDate + ">='"+dateParam+"' "+ filterClauses + " AND ");
            andClause = false;
        }
        if(toDate.isChecked()){
            calendar.setTime((Date)toDate.getDate());
            if(andClause){
                dateParam = AppSupport.isoDateFormat.format(calendar.getTime());
                whereClause.append(publishingDate + "<='"+dateParam+"' "+ filterClauses + " AND ");
                whereClauseAux.append(publishingDate + "<='"+dateParam+"' "+ filterClauses + " AND ");
            }else{
                // The from date already added the DocumentFilter clauses, so the upper bound adds
                // only its date comparison.
                String dateParam1 = AppSupport.isoDateFormat.format(calendar.getTime());
                whereClause.append(publishingDate + "<='"+dateParam1+"' " + " AND ");
                whereClauseAux.append(publishingDate + "<='"+dateParam1+"' " + " AND ");
            }
        }
        // Set only when the third mode targets the top all-types entry; it then removes the
        // AuxDocument union from the query.
        boolean radio1 = false;
        // The second mode takes the type and scope restrictions from DocumentFilter, prefixed with
        // a space instead of AND, and adds each one only when it is not blank.
        if(radioButton2.isSelected()){
            String temp = DocumentFilter.getInstance().buildTypeIdClause(" ");
            if( ! temp.trim().isEmpty()){
                //Filtrirati samo ako nije odabrano svi dokumenti
                whereClause.append(temp + " AND ");
                whereClauseAux.append(temp + " AND ");
            }
            temp = DocumentFilter.getInstance().buildDocumentScopeClause(" ");
            if(! temp.trim().isEmpty()){
                //Filtrirati samo ako nije odabral razina dokumenta: sve
                whereClause.append(temp + " AND ");
                whereClauseAux.append(temp + " AND ");
            }
        }
        // The third mode reads the combo boxes directly; index 0 of the level and rule-format
        // combos adds nothing.
        if(radioButton3.isSelected()){
            if(documentTypeCombo.getSelectedIndex() == 0){
                // With the top entry selected, every type except ID 35000 is allowed, and radio1
                // switches to the Document-only query.
                whereClause.append(" DocumentTypeID != 35000" +" AND ");
                whereClauseAux.append(" DocumentTypeID != 35000" +" AND ");
                radio1 = true;
            }
            if(documentTypeCombo.getSelectedIndex() > 0 ){
                whereClause.append(" DocumentTypeID = " + documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) +" AND ");
                // For type 5000, the aux select gets the type condition only when an act type
                // other than index 0 is chosen; otherwise it gets no type condition here.
                if(documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) != 5000){
                    whereClauseAux.append(" DocumentTypeID = " + documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) +" AND ");
                }else if(ruleFormatCombo.getSelectedIndex() != 0){
                    whereClauseAux.append(" DocumentTypeID = " + documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) +" AND ");
                }
            }
            if( documentLevelCombo.getSelectedIndex() > 0){
                whereClause.append(" DocumentScopeID = " + documentLevelCombo.getValue(documentLevelCombo.getSelectedIndex()) +" AND ");
                whereClauseAux.append(" DocumentScopeID = " + documentLevelCombo.getValue(documentLevelCombo.getSelectedIndex()) +" AND ");
            }
            // The act-type condition goes into whereClause only, so the AuxDocument rows are never
            // filtered on ActTypeID.
            if(ruleFormatCombo.getSelectedIndex() > 0 && documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) == 5000){
                whereClause.append(" ActTypeID = " + ruleFormatCombo.getValue(ruleFormatCombo.getSelectedIndex()) +" AND ");
            }
        }
        String auxWhereClause = "";
        // The trailing ' AND ' (5 characters) is cut off only when something was appended past '
        // WHERE '; with nothing appended, auxWhereClause stays empty. Example: ' WHERE
        // DocumentTypeID = 7 AND ' becomes ' WHERE  DocumentTypeID = 7'.
        if(whereClauseAux.length() > 7){
            auxWhereClause = whereClauseAux.toString().substring(0, whereClauseAux.length() - 5);
        }
        String normalQuery;
        // The union of Document and AuxDocument rows is wrapped in an outer SELECT so that the
        // ORDER BY applies to the combined result.
        if(radio1 == false){
            // The aux select fills the scope, holder and version columns with NULL, so both
            // selects yield the same 14 columns in the same order; a column added to one select
            // must be added to the other as well.
            normalQuery = "SELECT * FROM(" +
                    "SELECT DISTINCT " +
                    "Document.ID \"ID\", " +
                    "Document.ListStyle \"ListStyle\", " +
                    "Document.SubTitle \"SubTitle\", " +
                    "Document.Title \"Title\", " +
                    "Document.PackagePublishingDate \"Published\", " +
                    "Document.DocumentTypeID \"Type\", " +
                    "DocumentScope.Mnemonic \"Scope\", " +
                    "DocumentScope.ID \"ScopeID\", " +
                    "Document.Path \"Path\", " +
                    "Holder.Name \"HolderName\", " +
                    "RelationUpdateHistory.DownloadTime \"Undertaken\", " +
                    "ActVersion.VersionEndDate \"EndDate\", " +
                    "ActVersion.VersionStartDate \"StartDate\", " +
                    "DocumentScope.Sort " +
                    "FROM Document " +
                    "LEFT JOIN RelationUpdateHistory ON (RelationUpdateHistory.DocumentID=Document.ID) " +
                    "LEFT JOIN ActVersion ON (ActVersion.DocumentID = Document.ID) " +
                    "LEFT JOIN Act ON (ActVersion.ActID=Act.ID) " +
                    "LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID) " +
                    "LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID) " +
                    "LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID) " + whereClause.toString()
                    +" Document.DocumentTypeID<"+100000
                    + DocumentFilter.getInstance().buildTypeIdClause(" AND ")
                    + DocumentFilter.getInstance().buildDocumentScopeClause(" AND ")+
                    "UNION " +
                    "SELECT DISTINCT " +
                    "Document.ID \"ID\", " +
                    "Document.ListStyle \"ListStyle\", " +
                    "Document.SubTitle \"SubTitle\", " +
                    "Document.Title \"Title\", " +
                    "Document.PackagePublishingDate \"Published\", " +
                    "Document.DocumentTypeID \"Type\", " +
                    "NULL, " +
                    "NULL, " +
                    "Document.Path \"Path\", " +
                    "NULL, " +
                    "RelationUpdateHistory.DownloadTime \"Undertaken\", " +
                    "NULL, " +
                    "NULL, " +
                    "NULL " +
                    "FROM AuxDocument as Document " +
                    "JOIN RelationUpdateHistory ON (Document.ID=RelationUpdateHistory.DocumentID) " +
                        auxWhereClause + DocumentFilter.getInstance().buildDocumentScopeClause(" AND ") +
                    ") " +
                    "ORDER BY \"Type\", \"Published\", Sort, \"HolderName\", \"Title\";";
            return normalQuery;
        } else {
            // Without the union, the ORDER BY sorts the Document select directly, by type,
            // publishing date, scope sort key, holder name and title, the same order as the union
            // variant.
            normalQuery = "SELECT DISTINCT " +
                    "Document.ID \"ID\", " +
                    "Document.ListStyle \"ListStyle\", " +
                    "Document.SubTitle \"SubTitle\", " +
                    "Document.Title \"Title\", " +
                    "Document.PackagePublishingDate \"Published\", " +
                    "Document.DocumentTypeID \"Type\", " +
                    "DocumentScope.Mnemonic \"Scope\", " +
                    "DocumentScope.ID \"ScopeID\", " +
                    "Document.Path \"Path\", " +
                    "Holder.Name \"HolderName\", " +
                    "RelationUpdateHistory.DownloadTime \"Undertaken\", " +
                    "ActVersion.VersionEndDate \"EndDate\", " +
                    "ActVersion.VersionStartDate \"StartDate\", " +
                    "DocumentScope.Sort " +
                    "FROM Document " +
                    "LEFT JOIN RelationUpdateHistory ON (RelationUpdateHistory.DocumentID=Document.ID) " +
                    "LEFT JOIN ActVersion ON (ActVersion.DocumentID = Document.ID) " +
                    "LEFT JOIN Act ON (ActVersion.ActID=Act.ID) " +
                    "LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID) " +
                    "LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID) " +
                    "LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID) " + whereClause.toString()
                    +" Document.DocumentTypeID<"+100000
                    + DocumentFilter.getInstance().buildTypeIdClause(" AND ")
                    + DocumentFilter.getInstance().buildDocumentScopeClause(" AND ")+
                    " ORDER BY \"Type\", \"Published\", Sort, \"HolderName\", \"Title\"";
        }
        return normalQuery;
    }
}
