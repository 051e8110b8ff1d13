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
package unnamed;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.apache.lucene.queryParser.ParseException;

public class SearchPanel extends JPanel implements ActionListener {

    /**
     * Shared by all instances; every exception caught in the database steps is logged here at warn
     * level and not rethrown.
     */
    private static Logger logger = Logger.getLogger(SearchPanel.class);
    /**
     * Public link back to the containing navigation panel; runSearch walks from it to the result
     * panel's progress indicator, status label and tab selector, so it must be set before a search
     * runs.
     */
    public NavigationPanel3 mainWindow;

    private JButton searchButton2 = new JButton();
    /**
     * Its selected option values choose the query in the first option panel's refresh methods,
     * supply the tree value and the stored history value, pick the progress indicator value and
     * give the status label path.
     */
    AccordionPanel authorTypeList = new AccordionPanel();
    /**
     * Terms typed here are saved under history category 3 by addTermToTextCombo.
     */
    ComboBoxPanel titleCombo = new ComboBoxPanel();
    /**
     * Its text, when non-blank and inside comboPanel, is what buildQueryString parses; its terms
     * are saved under history category 5.
     */
    ComboBoxPanel fieldCombo = new ComboBoxPanel();

    /**
     * When selected, buildQueryString appends "*" to each plain term and alternative it emits.
     */
    private JCheckBox archiveCheckBox  = new JCheckBox();
    /**
     * Its text is the text filter in runSearch when the field combo is absent or blank; its terms
     * are saved under history category 4.
     */
    private ComboBoxPanel authorCombo = new ComboBoxPanel();
    private HelpButtonPanel2 arrowButton = new HelpButtonPanel2(4);
    /**
     * Flipped by toggleExpanded, which picks the up or down arrow icon from it.
     */
    private boolean expanded = false;
   
    /**
     * Checked in runSearch: if it is showing with any of its three check boxes selected but
     * neither date picker has a value, the search is refused.
     */
    DateRangePanel dateRangeOptions = new DateRangePanel(this, 0);
    private DateRangePanel publishedOptions = new DateRangePanel(this, 1);
    
    private DateRangePanel2 actionHandler = new DateRangePanel2(this);
    
   /**
    * Each option panel holds four combos: the second is refilled from the item chosen in the
    * first, and the fourth from the item chosen in the third.
    */
   private OptionPanel firstBooleanPanel = new OptionPanel(this, true);
   private OptionPanel secondOptionPanel = new OptionPanel(this, false);

  private ComboBoxPanel authorCombo2 = new ComboBoxPanel(); 
  /**
   * Its child order is read with getComponentZOrder to decide whether the author and field combos
   * take part in history and searching.
   */
  private JPanel comboPanel = new JPanel();

    private Component[] componentGroupA = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, extraComponent, extraCombo, arrowButton};
    private Component[] componentGroupB = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupC = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupD = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupE = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupF = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupG = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupH = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupI = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupJ = {authorTypeList, titleCombo, optionCheckBox, fieldCombo, archiveCheckBox, arrowButton};

    /**
     * Set in runSearch to the field combo's text at the time of the search.
     */
    private String lastQuery = "";

    /**
     * Stays null until the first runSearch call that passes validation fills it from
     * getSearchTerms.
     */
    public Vector searchTerms = null;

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
	          if (this.authorTypeList.containsOption(1001000))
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
          if (this.authorTypeList.containsOption(1001000))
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
        secondOptionPanel.getSecondPanel().clearItems();
        secondOptionPanel.getSecondPanel().addItemWithValue("(svi)", 0);
        if (this.secondOptionPanel.getFirstPanel().getSelectedIndex() > 0) {
          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          ResultSet rs = dq.getEPressNumbers(this.secondOptionPanel.getFirstPanel().getComboBox().getSelectedItem().toString(), tree);

            // insert each number at its sorted position after the "(svi)" entry
            while (rs.next())
            {
              // Ordered insert after index 0, as in refreshPrimaryCombo.
              int i = 1;
              for (; i < this.secondOptionPanel.getSecondPanel().getItemCount(); i++) {
                if (this.compareNumbered(rs.getString("Number"), this.secondOptionPanel.getSecondPanel().getItemAt(i).toString()) <= 0)
                {
                  break;
                }
              }
              this.secondOptionPanel.getSecondPanel().getComboBox().insertItemAt(rs.getString("Number"), i);
            }
        }
          // Skipped when the query or a row read throws.
          this.secondOptionPanel.getSecondPanel().setSelectedIndex(0);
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
        this.secondOptionPanel.getFourthPanel().clearItems();
        this.secondOptionPanel.getFourthPanel().addItemWithValue("(svi)", 0);
        if (this.secondOptionPanel.getThirdPanel().getSelectedIndex() > 0) {
          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          ResultSet rs = dq.getEPressNumbers(this.secondOptionPanel.getThirdPanel().getComboBox().getSelectedItem().toString(), tree);

          // insert each number at its sorted position after the "(svi)" entry
          while (rs.next())
          {
            // Ordered insert after index 0, as in refreshPrimaryCombo.
            int i = 1;
            for (; i < this.secondOptionPanel.getFourthPanel().getItemCount(); i++) {
              if (this.compareNumbered(rs.getString("Number"), this.secondOptionPanel.getFourthPanel().getItemAt(i).toString()) <= 0)
              {
                break;
              }
            }
            this.secondOptionPanel.getFourthPanel().getComboBox().insertItemAt(rs.getString("Number"), i);
          }
        }
          this.secondOptionPanel.getFourthPanel().setSelectedIndex(0);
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
      applyState(false, true);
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
        && !this.dateRangeOptions.getStartPicker().hasValue() && !this.dateRangeOptions.getEndPicker().hasValue()) {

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

      if (this.authorTypeList.containsOption(5000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(10000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(12000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(15000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(20000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(25000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(35000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(37000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(45000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(50000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(51000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(52000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(60000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(65000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(75000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(80000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(38000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(39000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(85000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(86000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(90000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(91000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(92500)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(93000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(30000)) {
        categoryScore++;
      }
      if (this.authorTypeList.containsOption(95000)) {
        categoryScore++;
      }

      // More than one selected option forces 15. Otherwise the first matching branch, in this
      // order, picks the value; for example, only 25000 selected gives 4. With none selected, the
      // indicator keeps its previous value.
      if (categoryScore > 1)
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(15);
      }
      else if (this.authorTypeList.containsOption(5000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(1);
      }
      else if (this.authorTypeList.containsOption(10000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(2);
      }
      else if (this.authorTypeList.containsOption(12000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(2);
      }
      else if (this.authorTypeList.containsOption(15000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(3);
      }
      else if (this.authorTypeList.containsOption(20000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(3);
      }
      else if (this.authorTypeList.containsOption(25000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(4);
      }
      else if (this.authorTypeList.containsOption(35000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(5);
      }
      else if (this.authorTypeList.containsOption(37000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(6);
      }
      else if ((this.authorTypeList.containsOption(45000)) || (this.authorTypeList.containsOption(60000)) || (this.authorTypeList.containsOption(75000)) || (this.authorTypeList.containsOption(38000)) || (this.authorTypeList.containsOption(85000)) || (this.authorTypeList.containsOption(90000)) || (this.authorTypeList.containsOption(51000)) || (this.authorTypeList.containsOption(92500)))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(7);
      }
      else if ((this.authorTypeList.containsOption(50000)) || (this.authorTypeList.containsOption(65000)) || (this.authorTypeList.containsOption(80000)) || (this.authorTypeList.containsOption(39000)) || (this.authorTypeList.containsOption(86000)) || (this.authorTypeList.containsOption(91000)) || (this.authorTypeList.containsOption(52000)) || (this.authorTypeList.containsOption(93000)))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(7);
      }
      else if (this.authorTypeList.containsOption(30000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(16);
      }
      else if (this.authorTypeList.containsOption(95000))
      {
        this.mainWindow.mainWindow.contentPanel.resultPanel.progressIndicator.setValue(18);
      }

      // The selected path from authorTypeList is appended directly to the fixed prefix, with no
      // separator.
      this.mainWindow.mainWindow.contentPanel.resultPanel.statusLabel.setText("Rezultat tra\u017eenja u bazi" + this.authorTypeList.getSelectedPath());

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
          SearchWorker2.startUnfiltered(getQuery()).execute();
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
      this.mainWindow.mainWindow.contentPanel.tabSelector.setSelectedIndex(4);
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
}
