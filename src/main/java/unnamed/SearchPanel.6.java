package unnamed;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import org.apache.lucene.queryParser.ParseException;

@SuppressWarnings("unchecked")
	public class SearchPanel extends JPanel implements ActionListener {

		// Checkbox liste za izbor vrsta podataka u bazi
		AccordionPanel authorTypeList = new AccordionPanel();
		
		// Flag za proveru da li korisnik želi proširiti termin na reči sa istim korenom
		private JCheckBox extendedSearchCheckBox = new JCheckBox();
		
		// ComboBox liste za unos termina u pretrazi
		ComboBoxPanel titleCombo = new ComboBoxPanel();
		ComboBoxPanel fieldCombo = new ComboBoxPanel();
		
		private JCheckBox archiveCheckBox = new JCheckBox();
		
		// Panel za izbor datuma u pretrazi
		DateSelectorPanel dateFilter = new DateSelectorPanel(true);

		private ComboBoxPanel authorCombo = new ComboBoxPanel();
		
		private LabeledTextFieldPanel buttonPanel = new LabeledTextFieldPanel();
		
		private ComboBoxPanel authorList = new ComboBoxPanel();

		private ComboBoxPanel numberCombo = new ComboBoxPanel();

		private boolean expanded = false;

		DateRangePanel dateRangeOptions = new DateRangePanel(this, 0);

		private DateRangePanel publishedOptions = new DateRangePanel(this, 1);

		private DateRangePanel2 actionHandler = new DateRangePanel2(this);
		
		private OptionPanel firstBooleanPanel = new OptionPanel(this, true);
		
		private OptionPanel dateFilter2 = new OptionPanel(this, false);
		
		private LabeledTreePanel categoryTree = new LabeledTreePanel(); 
		
		private ComboBoxPanel columnBox = new ComboBoxPanel();
		
		private ComboBoxPanel numberFilter = new ComboBoxPanel();
		
		private ComboBoxPanel chapterBox = new ComboBoxPanel();
		
		private ComboBoxPanel fourthPatternCombo = new ComboBoxPanel();
		
		private ComboBoxPanel fifthPatternCombo = new ComboBoxPanel();
		
		private ComboBoxPanel authorCombo2 = new ComboBoxPanel();

		private LabeledTextFieldPanel firstPatternField = new LabeledTextFieldPanel();
		
		private LabeledTextFieldPanel commentFilter = new LabeledTextFieldPanel();
		
		// Kontejner za komponente za unos kriterijuma u pretrazi
		private JPanel comboPanel = new JPanel();
		
		public NavigationPanel3 mainWindow;

		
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
			
			List currentSet = (List) this.mainWindow.mainFrame.contentPanel
					.resultsPanel.resultModel.idList.clone();
			
			// Broji koliko je vrsta dokumenata označeno
			int countActs =0;
			
			if (this.authorTypeList.isTypeSelected(5000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(10000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(12000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(15000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(20000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(25000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(35000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(37000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(45000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(50000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(51000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(52000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(60000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(65000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(75000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(80000))
				{
				countActs++;
				}
			if (this.authorTypeList.isTypeSelected(38000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(39000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(85000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(86000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(90000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(91000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(92500))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(93000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(30000))
			{
			countActs++;
			}
			if (this.authorTypeList.isTypeSelected(95000))
			{
			countActs++;
			}

			// Prikaz rezultata zavisi od označene vrste dokumenta
			if(countActs>1)
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(15);
			}
			else if(this.authorTypeList.isTypeSelected(5000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(1);
			}
			else if(this.authorTypeList.isTypeSelected(10000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(2);
			}
			else if(this.authorTypeList.isTypeSelected(12000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(2);
			}
			else if(this.authorTypeList.isTypeSelected(15000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(3);
			}
			else if(this.authorTypeList.isTypeSelected(20000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(3);
			}
			else if(this.authorTypeList.isTypeSelected(25000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(4);
			}
			else if(this.authorTypeList.isTypeSelected(35000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(5);
			}
			else if(this.authorTypeList.isTypeSelected(37000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(6);
			}
			else if(this.authorTypeList.isTypeSelected(45000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(50000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(51000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(52000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(60000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(65000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(75000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(80000))
			{
				this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
			}
			else if(this.authorTypeList.isTypeSelected(38000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(39000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(85000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(86000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(90000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(91000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(92500))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(93000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(7);
	}
	else if(this.authorTypeList.isTypeSelected(30000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(16);
	}
	else if(this.authorTypeList.isTypeSelected(95000))
	{
		this.mainWindow.mainFrame.contentPanel.resultsPanel.resultModel.setDocumentType(18);
	}
	
	this.mainWindow.mainFrame.contentPanel.resultsPanel.titleLabel.setText("Rezultat traženja u bazi "						
					+ this.authorTypeList.getSelectedPath());

			try {
				if ((this.comboPanel.getComponentZOrder(fieldCombo) > 0)
						&& !(this.fieldCombo
						.getComboBox()
						.getSelectedItem().toString().trim()
						.equals(""))) {
					SearchWorker2.startWithTextFilter(this.getQuery(),
							IdSets.intersectIds(LuceneIndex.search(this.buildQueryString()), currentSet)).execute();
				} else
					SearchWorker2.start(this.getQuery(), currentSet).execute();
			} catch (IOException io) {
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
			this.mainWindow.mainFrame.contentPanel.tabbedPane.setSelectedComponent(this.mainWindow.mainFrame.contentPanel.resultsPanel);
		}

		private Component[] allComponents = { authorTypeList, titleCombo,
				extendedSearchCheckBox, fieldCombo, archiveCheckBox,
				categoryTree, authorList, arrowButton };

		private Component[] componentGroupD = { authorTypeList, titleCombo,
				extendedSearchCheckBox, fieldCombo, archiveCheckBox,
				arrowButton };

		private Component[] componentGroupE = { authorTypeList, titleCombo,
				extendedSearchCheckBox, fieldCombo, archiveCheckBox,
				arrowButton };
		
		private Component[] componentGroupF = { authorTypeList, titleCombo,
				extendedSearchCheckBox, fieldCombo, archiveCheckBox,
				arrowButton };

		private Component[] searchControls = { authorTypeList, titleCombo,
				extendedSearchCheckBox, fieldCombo, archiveCheckBox,
				arrowButton };

		private Component[] clearControls = { authorTypeList, titleCombo,
				extendedSearchCheckBox, fieldCombo, archiveCheckBox,
				arrowButton };

		private String lastQuery = "";

		int actStartMode = 1, sortIndex = 1, actEndMode = 1;

		public Vector searchTerms = null;

		private Object savedColumnValue;
		private Object savedChapterValue;

		public void resetForm() {
			// Vraća kontrole pretrage na početne vrednosti
			this.savedColumnValue = 0;
			this.savedChapterValue = 0;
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
	}
