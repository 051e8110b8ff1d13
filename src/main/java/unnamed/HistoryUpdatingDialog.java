/*
 * A modal Swing dialog collects a download-time interval and one of three filter modes, then turns
 * them into an SQL query string over RelationUpdateHistory that is opened as a new tab in the
 * navigation panel. The constructor only builds the layout and wires listeners.
 * applyLabelsAndFonts and loadDocumentTypes fill in texts, defaults and combo contents. The radio
 * buttons, the document-type combo and the date-picker checkboxes switch which inputs are enabled.
 * buildHistoryQuery reads the widgets directly when the query is built, so the on-screen state at
 * that moment decides the query.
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

import org.apache.log4j.Logger;

/**
 * Radio-button clicks arrive through actionPerformed, and date-picker checkbox changes through
 * itemStateChanged; the helper listeners created in the constructor receive this dialog so they
 * can reach the package-private and public handlers.
 */
public final class HistoryUpdatingDialog extends JDialog implements ActionListener, ItemListener {
	private final static Logger logger = Logger.getLogger(FavoritesPanel.class);
	private JLabel part1Label = new JLabel();
	private JLabel part2Label = new JLabel();
	private DateSelectorPanel fromDatePicker = new DateSelectorPanel(true);
	private DateSelectorPanel toDatePicker = new DateSelectorPanel(true);
	private JButton showButton = new JButton();
	private JButton quitButton = new JButton();
	private JLabel intervalLabel = new JLabel();
	private JPanel searchPanel = new JPanel(new BorderLayout());
	private JRadioButton radioButton1 = new JRadioButton();
	private JRadioButton radioButton2 = new JRadioButton();
	private JButton filterButton = new JButton();
	private JRadioButton radioButton3 = new JRadioButton();
	private ComboBoxPanel documentTypeCombo = new ComboBoxPanel();
	private ComboBoxPanel documentScopeCombo = new ComboBoxPanel();
	private ComboBoxPanel actTypeCombo = new ComboBoxPanel();
	/**
	 * Read once per instance from resource properties; a missing style or size key makes
	 * Integer.parseInt throw, so construction fails.
	 */
	private Font borderFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")),
			Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));

	public HistoryUpdatingDialog() {
		super();
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(MainFrame3.displayProps.getProperty("mainMenu.listHistoryUpdating.title"));
		JPanel labelsColumn = new JPanel();
		labelsColumn.setLayout(new BoxLayout(labelsColumn, BoxLayout.Y_AXIS));
		labelsColumn.add(part1Label);
		labelsColumn.add(part2Label);
		JPanel labelsWrapper = new JPanel(new BorderLayout());
		labelsWrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		labelsWrapper.add(labelsColumn, BorderLayout.WEST);
		ButtonGroup intervalGroup = new ButtonGroup();
		GridLayout intervalLayout = new GridLayout(2, 1);
		JPanel intervalRows = new JPanel(intervalLayout);
		JPanel intervalLabelWrapper = new JPanel(new BorderLayout());
		intervalLabelWrapper.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		intervalLabelWrapper.add(intervalLabel, BorderLayout.WEST);
		JPanel datePickers = new JPanel();
		datePickers.setLayout(new BoxLayout(datePickers, BoxLayout.Y_AXIS));
		datePickers.add(fromDatePicker);
		datePickers.add(toDatePicker);
		JPanel datePickersWrapper = new JPanel(new BorderLayout());
		datePickersWrapper.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		datePickersWrapper.add(datePickers, BorderLayout.NORTH);
		// Grouping makes the three radio buttons mutually exclusive, which buildHistoryQuery
		// relies on when it checks each isSelected independently.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioButton1);
		buttonGroup.add(radioButton2);
		buttonGroup.add(radioButton3);
		GridLayout radioLayout = new GridLayout(3, 1);
		JPanel radioPanel = new JPanel(radioLayout);
		radioPanel.add(radioButton1);
		radioPanel.add(radioButton2);
		radioPanel.add(radioButton3);
		// All three radios report to actionPerformed, which tells them apart by their action
		// command, i.e. their text.
		radioButton1.addActionListener(this);
		radioButton2.addActionListener(this);
		radioButton3.addActionListener(this);
		JPanel filterWrapper = new JPanel(new BorderLayout());
		filterWrapper.add(filterButton, BorderLayout.CENTER);
		JPanel radioAndFilter = new JPanel(new FlowLayout());
		radioAndFilter.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		radioAndFilter.add(radioPanel);
		radioAndFilter.add(filterWrapper);
		JPanel comboWrapper = new JPanel(new BorderLayout());
		JPanel comboColumn = new JPanel();
		comboColumn.setLayout(new BoxLayout(comboColumn, BoxLayout.Y_AXIS));
		comboColumn.add(documentTypeCombo);
		comboColumn.add(documentScopeCombo);
		comboColumn.add(actTypeCombo);
		comboWrapper.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 4));
		comboWrapper.add(comboColumn, BorderLayout.NORTH);
		JPanel optionsColumn = new JPanel();
		optionsColumn.setLayout(new BoxLayout(optionsColumn, BoxLayout.Y_AXIS));
		optionsColumn.add(radioAndFilter);
		optionsColumn.add(comboWrapper);
		searchPanel.add(optionsColumn, BorderLayout.NORTH);
		JPanel showWrapper = new JPanel(new BorderLayout());
		showWrapper.add(showButton, BorderLayout.NORTH);
		showWrapper.setBorder(BorderFactory.createEmptyBorder(4, 50, 0, 10));
		JPanel quitWrapper = new JPanel(new BorderLayout());
		quitWrapper.add(quitButton, BorderLayout.NORTH);
		quitWrapper.setBorder(BorderFactory.createEmptyBorder(4, 10, 0, 50));
		GridLayout buttonsLayout = new GridLayout(1, 2);
		JPanel buttonRow = new JPanel(buttonsLayout);
		buttonRow.add(showWrapper);
		buttonRow.add(quitWrapper);
		JPanel buttonArea = new JPanel(new BorderLayout());
		// A titled border with no title draws only the frame around the button row.
		buttonArea.setBorder(BorderFactory.createTitledBorder(null, null, 0, 0));
		buttonArea.add(buttonRow, BorderLayout.NORTH);
		JPanel topRows = new JPanel();
		topRows.setLayout(new BoxLayout(topRows, BoxLayout.Y_AXIS));
		topRows.add(labelsWrapper);
		topRows.add(intervalRows);
		topRows.add(intervalLabelWrapper);
		topRows.add(datePickersWrapper);
		topRows.add(searchPanel);
		JPanel paddedTop = new JPanel(new BorderLayout());
		paddedTop.add(topRows, BorderLayout.NORTH);
		paddedTop.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		JPanel contentRoot = new JPanel(new BorderLayout());
		contentRoot.add(paddedTop, BorderLayout.NORTH);
		contentRoot.add(buttonArea, BorderLayout.CENTER);
		// Both keys must be present to override the size; with either missing the content pane
		// falls back to 360 by 435.
		if ((MainFrame3.resourceProps.getProperty("listHistoryUpdatingDialog.preferredWidth") != null) && (MainFrame3.resourceProps.getProperty("listHistoryUpdatingDialog.preferredHeight") != null)) {
			getContentPane().setPreferredSize(
					new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("listHistoryUpdatingDialog.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps
							.getProperty("listHistoryUpdatingDialog.preferredHeight"))));
		} else {
			getContentPane().setPreferredSize(new Dimension(360, 435));
		}
		setResizable(false);
		setLocationRelativeTo(null);
		getContentPane().add(contentRoot);
		// Each control gets its own listener object holding a reference back to this dialog.
		quitButton.addActionListener(new ResetTabListener(this));
		showButton.addActionListener(new NewTabListener(this));
		filterButton.addActionListener(new InitTabListener(this));
		documentTypeCombo.addActionListener(new ForwardTabListener(this));
		documentScopeCombo.addActionListener(new RelayTabListener(this));
		actTypeCombo.addActionListener(new SearchTabListener(this));
	}

	/**
	 * Document types with ID below 100000 are added to the type combo, then scopes are loaded,
	 * then act types. Act-type failures are logged on their own so the types and scopes already
	 * loaded are kept, a failure reading document types is printed, and the shared query object is
	 * closed in every case.
	 */
	public void loadDocumentTypes() {
		DocumentQueries queries = new DocumentQueries();
		int documentType = 0;
		try {
			ResultSet resultSet = queries.getDocumentTypes();
			while (resultSet.next()) {
				// The same bound of 100000 is applied to Document.DocumentTypeID in
				// buildHistoryQuery.
				if (resultSet.getInt("ID") < 100000) {
					documentType = resultSet.getInt("ID");
					documentTypeCombo.addItemWithValue(resultSet.getString("Name"), documentType);
				}
			}
			// Runs with whatever type is selected at this moment; an index of 0 or below loads
			// every scope.
			loadDocumentScopes();
			try {
				resultSet = queries.getActTypes();
				while (resultSet.next()) {
					int actType = resultSet.getInt("ID");
					actTypeCombo.addItemWithValue(resultSet.getString("Title"), actType);
				}
			} catch (Exception e) {
				logger.warn(e);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			queries.close();
		}
	}

	/**
	 * Everything runs inside one try, so the first exception (for example a missing font key
	 * failing Integer.parseInt) is logged and every later step is skipped.
	 */
	public void applyLabelsAndFonts() {
		logger.debug("Initializing");
		try {
			Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")),
					Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
			part1Label.setFont(font);
			part2Label.setFont(font);
			intervalLabel.setFont(font);
			fromDatePicker.setFont(font);
			toDatePicker.setFont(font);
			showButton.setFont(font);
			quitButton.setFont(font);
			radioButton1.setFont(font);
			radioButton2.setFont(font);
			radioButton3.setFont(font);
			documentTypeCombo.setFont(font);
			// Only the height is overridden; width keeps the combo's own preferred width, and
			// height falls back to 20 when the key is absent.
			if (MainFrame3.resourceProps.getProperty("listHistoryUpdatingDialog.comboBoxPreferredHeight") == null) {
				documentTypeCombo.getComboBox()
						.setPreferredSize(new Dimension(documentTypeCombo.getComboBox().getPreferredSize().width, 20));
			} else {
				documentTypeCombo.getComboBox().setPreferredSize(
						new Dimension(documentTypeCombo.getComboBox().getPreferredSize().width, Integer.parseInt(MainFrame3.resourceProps
								.getProperty("listHistoryUpdatingDialog.comboBoxPreferredHeight"))));
			}
			documentScopeCombo.setFont(font);
			if (MainFrame3.resourceProps.getProperty("listHistoryUpdatingDialog.comboBoxPreferredHeight") == null) {
				documentScopeCombo.getComboBox().setPreferredSize(
						new Dimension(documentScopeCombo.getComboBox().getPreferredSize().width, 20));
			} else {
				documentScopeCombo.getComboBox().setPreferredSize(
						new Dimension(documentScopeCombo.getComboBox().getPreferredSize().width, Integer.parseInt(MainFrame3.resourceProps
								.getProperty("listHistoryUpdatingDialog.comboBoxPreferredHeight"))));
			}
			actTypeCombo.setFont(font);
			if (MainFrame3.resourceProps.getProperty("listHistoryUpdatingDialog.comboBoxPreferredHeight") == null) {
				actTypeCombo.getComboBox().setPreferredSize(new Dimension(actTypeCombo.getComboBox().getPreferredSize().width, 20));
			} else {
				actTypeCombo.getComboBox().setPreferredSize(
						new Dimension(actTypeCombo.getComboBox().getPreferredSize().width, Integer.parseInt(MainFrame3.resourceProps
								.getProperty("listHistoryUpdatingDialog.comboBoxPreferredHeight"))));
			}
			filterButton.setFont(font);
			part1Label.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.label.part1"));
			part2Label.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistoryUpdating.label.part2"));
			intervalLabel.setText("Interval");
			fromDatePicker.setActive(true);
			fromDatePicker.setLabel(MainFrame3.displayProps.getProperty("mainMenu.listHistory.from"));
			GregorianCalendar gc = new GregorianCalendar();
			int year = gc.get(Calendar.YEAR);
			int mounth = gc.get(Calendar.MONTH);
			int day = gc.get(Calendar.DAY_OF_MONTH);
			// the interval starts one month before today by default
			Calendar calendar = Calendar.getInstance();
			// Calendar is lenient by default, so month index 0 minus one rolls to month 11 of the
			// previous year, and a day past the end of the previous month overflows forward (the
			// 31st minus one month into a 30-day month lands on day 1 of the current month). set()
			// does not reset milliseconds, which keep the current value.
			calendar.set(year, mounth - 1, day, 0, 0, 0);
			long time = calendar.getTime().getTime();
			Date date = new Date(time);
			fromDatePicker.setDate(date);
			fromDatePicker.setEnabled(true);
			// The upper bound starts inactive, so by default the interval is open-ended after the
			// from-date.
			toDatePicker.setActive(false);
			toDatePicker.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));
			toDatePicker.setLabel(MainFrame3.displayProps.getProperty("mainMenu.listHistory.to"));
			toDatePicker.setEnabled(false);
			showButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.showButton"));
			quitButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
			// Pressing Enter in the dialog triggers the show button.
			getRootPane().setDefaultButton(showButton);
			searchPanel.setBorder(BorderFactory.createTitledBorder(null, MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.publiched"), 0, 0, borderFont));
			radioButton1.setSelected(true);
			radioButton1.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.radioButton1"));
			radioButton2.setSelected(false);
			radioButton2.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.radioButton2"));
			filterButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.filter"));
			radioButton3.setSelected(false);
			radioButton3.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.radioButton3"));
			// With this key present the catch-all entry goes to index 0 with value 0; otherwise
			// the other catch-all is appended with value 0. buildHistoryQuery treats index 0 as
			// "all types except 35000".
			if (MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allExceptTariffAndRegister") != null) {
				documentTypeCombo.insertItemAtTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allExceptTariffAndRegister"), 0);
			} else {
				documentTypeCombo.addItemWithValue(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.all"), 0);
			}
			documentTypeCombo.setSelectedIndex(0);
			documentTypeCombo.setBackground(Color.white);
			documentTypeCombo.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			documentTypeCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentType"));
			// The three combos stay disabled until the third radio button is chosen in
			// actionPerformed.
			documentTypeCombo.setEnabled(false);
			documentScopeCombo.setBackground(Color.white);
			documentScopeCombo.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			documentScopeCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.documentLevel"));
			documentScopeCombo.setEnabled(false);
			// Value 0 is the no-filter entry; buildHistoryQuery adds an ActTypeID condition only
			// for an index above 0.
			actTypeCombo.addItemWithValue("(sve)", 0);
			actTypeCombo.setSelectedIndex(0);
			actTypeCombo.setBackground(Color.white);
			actTypeCombo.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			actTypeCombo.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.ruleFormat"));
			actTypeCombo.setEnabled(false);
		} catch (Exception e) {
			logger.warn(e);
		}
	}

	/**
	 * Rebuilds the scope combo from scratch: a value-0 placeholder first, then scopes for the
	 * selected type, or all scopes when no type or the index-0 entry is selected. For a specific
	 * type, its combo value is looked up in CategoryRegistry and that entry's getIndex is passed
	 * to the query. On an exception the combo keeps the placeholder plus any rows read so far.
	 */
	private void loadDocumentScopes() {
		DocumentQueries queries = new DocumentQueries();
		documentScopeCombo.clearItems();
		documentScopeCombo.addItemWithValue("(svi)", 0);
		ResultSet resultSet = null;
		try {
			if (documentTypeCombo.getSelectedIndex() <= 0) {
				resultSet = queries.getDocumentScopes();
			} else {
				resultSet = queries.getDocumentScopesByPonder(CategoryRegistry.getInstance().getEntry(documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex())).getIndex());
			}
			while (resultSet.next()) {
				documentScopeCombo.addItemWithValue(resultSet.getString("Title"), resultSet.getInt("ID"));
			}
		} catch (Exception e) {
			logger.warn(e);
		} finally {
			queries.close();
		}
	}

	/**
	 * Order matters: pack gives the dialog its size before it is centred, and the proportional
	 * divider location of 0.5 is computed from the split pane's current size, so it must follow
	 * pack.
	 */
	void openPreviewDialog() {
		UpdatingIntervalDialog dlg = new UpdatingIntervalDialog(MainFrame3.getInstance().navigationPanel, false);
		dlg.initComponents();
		dlg.refreshFilter();
		dlg.pack();
		dlg.setLocationRelativeTo(MainFrame3.getInstance());
		dlg.tabbedPane.setSelectedIndex(0);
		dlg.filterPanel.getSplitPane().setDividerLocation(0.5);
		dlg.setVisible(true);
		MainFrame3.getInstance().contentPanel.repaint();
	}

	/**
	 * The query is built from the current widget state before the dialog is hidden. Hiding keeps
	 * the dialog and its selections, unlike closing the window, which disposes it.
	 */
	void addPanelAndHide() {
		MainFrame3.getInstance().contentPanel.setListPanel(MainFrame3.getInstance().contentPanel.listPanel);
		MainFrame3.getInstance().navigationPanel.favoritesTab.showListResults(buildHistoryQuery(), MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.historyUpdating"));
		this.setVisible(false);
	}

	void hideDialog() {
		this.setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String ac = ae.getActionCommand();
		// The action command defaults to the button text, so the three labels must differ; if two
		// were equal, the earlier branch would always win.
		if (radioButton1.getText().equals(ac)) {
			documentTypeCombo.setEnabled(false);
			documentScopeCombo.setEnabled(false);
			actTypeCombo.setEnabled(false);
		} else if (radioButton2.getText().equals(ac)) {
			documentTypeCombo.setEnabled(false);
			documentScopeCombo.setEnabled(false);
			actTypeCombo.setEnabled(false);
		} else if (radioButton3.getText().equals(ac)) {
			// Act type only becomes usable for document-type value 5000, matching
			// onDocumentTypeChanged and the ActTypeID condition in buildHistoryQuery.
			documentTypeCombo.setEnabled(true);
			documentScopeCombo.setEnabled(true);
			if (documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) == 5000) {
				actTypeCombo.setEnabled(true);
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent ie) {
		ItemSelectable source = ie.getItemSelectable();
		// Each picker's enabled state follows its own checkbox; events from any other source are
		// ignored.
		if (source == fromDatePicker.getCheckBox()) {
			if (ie.getStateChange() == ItemEvent.DESELECTED) {
				fromDatePicker.setEnabled(false);
			} else {
				fromDatePicker.setEnabled(true);
			}
		} else if (source == toDatePicker.getCheckBox()) {
			if (ie.getStateChange() == ItemEvent.DESELECTED) {
				toDatePicker.setEnabled(false);
			} else {
				toDatePicker.setEnabled(true);
			}
		}
	}

	/**
	 * Act type is enabled only for type value 5000. Scopes are reloaded only for values above 0,
	 * so returning to the value-0 entry keeps the scope list of the previously chosen type.
	 * validate re-lays out the dialog after the changes.
	 */
	public void onDocumentTypeChanged(ActionEvent e) {
		JComboBox source = (JComboBox) e.getSource();
		int index = source.getSelectedIndex();
		if (documentTypeCombo.getValue(index) == 5000) {
			actTypeCombo.setEnabled(true);
		} else {
			actTypeCombo.setEnabled(false);
		}
		if (documentTypeCombo.getValue(index) > 0) {
			loadDocumentScopes();
		}
		validate();
	}

	/**
	 * Reads the selection and discards it; nothing is stored, because buildHistoryQuery reads the
	 * combo directly.
	 */
	public void onScopeChanged(ActionEvent e) {
		JComboBox source = (JComboBox) e.getSource();
	    source.getSelectedItem();
	}

	public void onActTypeChanged(ActionEvent e) {
		JComboBox source = (JComboBox) e.getSource();
	    source.getSelectedItem();
	}

	/**
	 * Builds two parallel WHERE clauses: query for the main Document select and auxQuery for the
	 * AuxDocument select. Every condition is appended with a trailing " AND ". The main query then
	 * always ends with the DocumentTypeID bound, which absorbs that trailing AND, while the aux
	 * clause is trimmed instead. Example: only the from-date checked with the first radio gives "
	 * WHERE  RelationUpdateHistory.DownloadTime >='d' " plus " AND ", followed by "
	 * Document.DocumentTypeID<100000".
	 */
	private String buildHistoryQuery() {
		GregorianCalendar gc = new GregorianCalendar();
		String where = " WHERE ";
		StringBuffer query = new StringBuffer(where);
		StringBuffer auxQuery = new StringBuffer(where);
		String columnName = " RelationUpdateHistory.DownloadTime ";
		boolean showAuxDocuments = true;
		boolean notFirst = false;
		String filterClauses = "";
		if (radioButton2.isSelected()) {
			filterClauses = DocumentFilter.getInstance().buildTypeIdClauseWithColumn(" AND ", "Document.DocumentTypeID")
					+ DocumentFilter.getInstance().buildDocumentScopeClauseWithColumn(" AND ", "Document.DocumentScopeID");
		}
		// With the second radio, the column-qualified type and scope clauses are attached together
		// with the first date condition; notFirst keeps the to-date branch from adding them again.
		if (fromDatePicker.isChecked()) {
			gc.setTime((Date) fromDatePicker.getDate());
			query.append(columnName + ">='" + AppSupport.isoDateFormat.format(gc.getTime()) + "' " + filterClauses + " AND ");
			auxQuery.append(columnName + ">='" + AppSupport.isoDateFormat.format(gc.getTime()) + "' " + filterClauses + " AND ");
			notFirst = true;
		}
		if (toDatePicker.isChecked()) {
			// gc is reused, so this overwrites the from-date time set above; each date is
			// formatted right after it is set.
			gc.setTime((Date) toDatePicker.getDate());
			if (notFirst) {
				query.append(columnName + "<='" + AppSupport.isoDateFormat.format(gc.getTime()) + "' " + " AND ");
				auxQuery.append(columnName + "<='" + AppSupport.isoDateFormat.format(gc.getTime()) + "' " + " AND ");
			} else {
				query.append(columnName + "<='" + AppSupport.isoDateFormat.format(gc.getTime()) + "' " + filterClauses + " AND ");
				auxQuery.append(columnName + "<='" + AppSupport.isoDateFormat.format(gc.getTime()) + "' " + filterClauses + " AND ");
			}
		}
		// The unqualified filter clauses are added only when they are not blank, so an empty
		// filter leaves no dangling " AND ".
		if (radioButton2.isSelected()) {
			String clauseType = DocumentFilter.getInstance().buildTypeIdClause(" ");
			if (!clauseType.trim().isEmpty()) {
				query.append(clauseType + " AND ");
				auxQuery.append(clauseType + " AND ");
			}
			String clauseScope = DocumentFilter.getInstance().buildDocumentScopeClause(" ");
			if (!clauseScope.trim().isEmpty()) {
				query.append(clauseScope + " AND ");
				auxQuery.append(clauseScope + " AND ");
			}
		}
		if (radioButton3.isSelected()) {
			// The index-0 catch-all excludes type 35000 from both parts and turns off the
			// AuxDocument union entirely.
			if (documentTypeCombo.getSelectedIndex() == 0) {
				query.append(" DocumentTypeID != 35000" + " AND ");
				auxQuery.append(" DocumentTypeID != 35000" + " AND ");
				showAuxDocuments = false;
			}
			if (documentTypeCombo.getSelectedIndex() > 0) {
				query.append(" DocumentTypeID = " + documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) + " AND ");
				// For type 5000 the aux part gets the type condition only when an act type is
				// chosen; the ActTypeID condition itself goes only into the main query, which
				// joins the tables that column comes from.
				if (documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) != 5000) {
					auxQuery.append(" DocumentTypeID = " + documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) + " AND ");
				} else {
					if (actTypeCombo.getSelectedIndex() != 0) {
						auxQuery.append(" DocumentTypeID = " + documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) + " AND ");
					}
				}
			}
			if (documentScopeCombo.getSelectedIndex() > 0) {
				query.append(" DocumentScopeID = " + documentScopeCombo.getValue(documentScopeCombo.getSelectedIndex()) + " AND ");
				auxQuery.append(" DocumentScopeID = " + documentScopeCombo.getValue(documentScopeCombo.getSelectedIndex()) + " AND ");
			}
			if (actTypeCombo.getSelectedIndex() > 0) {
				if (documentTypeCombo.getValue(documentTypeCombo.getSelectedIndex()) == 5000) {
					query.append(" ActTypeID = " + actTypeCombo.getValue(actTypeCombo.getSelectedIndex()) + " AND ");
				}
			}
		}
		// drop the trailing " AND " unless nothing beyond " WHERE " was added
		String auxWhereClause = "";
		// " WHERE " is 7 characters, so anything longer holds at least one condition ending in the
		// 5-character " AND ", which is cut off: " WHERE  DocumentScopeID = 3 AND " becomes "
		// WHERE  DocumentScopeID = 3". With nothing added, the aux part gets no WHERE at all.
		if (auxQuery.length() > 7) {
			auxWhereClause = auxQuery.toString().substring(0, auxQuery.length() - 5);
		}
		// The UNION needs the same column count on both sides, 14 here. The aux select fills
		// scope, scope ID, holder, end date, start date and sort with NULL, and result column
		// names come from the first select.
		if (showAuxDocuments) {
			String columns = "Document.ID \"ID\", Document.ListStyle \"ListStyle\", Document.SubTitle \"SubTitle\", Document.Title \"Title\", Document.PackagePublishingDate \"Published\", Document.DocumentTypeID" +
					" \"Type\", DocumentScope.Mnemonic \"Scope\", DocumentScope.ID \"ScopeID\", Document.Path \"Path\", Holder.Name \"HolderName\", RelationUpdateHistory.DownloadTime \"Undertaken\", ActVersion.VersionEndDate \"EndDate\", ActVersion.VersionStartDate \"StartDate\", DocumentScope.Sort";
			String joins = " LEFT JOIN Document ON (RelationUpdateHistory.DocumentID=Document.ID)" +
					" LEFT JOIN ActVersion ON (ActVersion.DocumentID = Document.ID)" +
					" LEFT JOIN Act ON (ActVersion.ActID=Act.ID)" +
					" LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID)" +
					" LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID)" +
					" LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID) ";
			// Wrapping the UNION in an outer SELECT lets this one ORDER BY sort the combined rows
			// by the aliases of the first select.
			String orderByClause = "ORDER BY \"Type\", \"Published\", Sort, \"HolderName\", \"Title\";";
			// The main part always ends with the 100000 bound, so the trailing " AND " left in
			// query is always followed by a condition.
			String query1 = "SELECT * FROM(SELECT DISTINCT " + columns + " FROM RelationUpdateHistory" + joins + query.toString() + " Document.DocumentTypeID<" +
					100000 + " UNION ";
			String query2 = "SELECT DISTINCT " + "Document.ID \"ID\", Document.ListStyle \"ListStyle\", " +
					"Document.SubTitle \"SubTitle\", Document.Title \"Title\", " +
					"Document.PackagePublishingDate \"Published\", Document.DocumentTypeID \"Type\", " +
					"NULL, NULL, " +
					"Document.Path \"Path\", NULL, RelationUpdateHistory.DownloadTime \"Undertaken\", " +
					"NULL, NULL, " +
					"NULL " +
					"FROM AuxDocument as Document " +
					"JOIN RelationUpdateHistory ON (Document.ID=RelationUpdateHistory.DocumentID) " + auxWhereClause + ") " +
					orderByClause;
			logger.debug(query1 + query2);
			return query1 + query2;
		} else {
			String columns = "Document.ID \"ID\", Document.ListStyle \"ListStyle\", Document.SubTitle \"SubTitle\", Document.Title \"Title\", Document.PackagePublishingDate \"Published\", Document.DocumentTypeID" +
					" \"Type\", DocumentScope.Mnemonic \"Scope\", DocumentScope.ID \"ScopeID\", Document.Path \"Path\", Holder.Name \"HolderName\", RelationUpdateHistory.DownloadTime \"Undertaken\", ActVersion.VersionEndDate \"EndDate\", ActVersion.VersionStartDate \"StartDate\", DocumentScope.Sort";
			String joins = " LEFT JOIN Document ON (RelationUpdateHistory.DocumentID=Document.ID)" +
					" LEFT JOIN ActVersion ON (ActVersion.DocumentID = Document.ID)" +
					" LEFT JOIN Act ON (ActVersion.ActID=Act.ID)" +
					" LEFT JOIN DocumentScope ON (Document.DocumentScopeID=DocumentScope.ID)" +
					" LEFT JOIN RelationHolderDocument ON (RelationHolderDocument.DocumentID=Document.ID)" +
					" LEFT JOIN Holder ON (RelationHolderDocument.HolderID=Holder.ID) ";
			String orderByClause = "ORDER BY \"Type\", \"Published\", Sort, \"HolderName\", \"Title\";";
			// Without the union the same columns, joins and ordering are used on the main tables
			// alone.
			String query1 = "SELECT DISTINCT " + columns + " FROM RelationUpdateHistory" + joins + query.toString() + " Document.DocumentTypeID<" + 100000 + " " + orderByClause;
			logger.debug(query1);
			return query1;
		}
	}
}
