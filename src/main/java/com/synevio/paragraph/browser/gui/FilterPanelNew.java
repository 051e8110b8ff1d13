/*
 * Builds a two-column Swing panel of checkboxes for choosing document types and document scopes,
 * fills it from the database and the DocumentFilter singleton, and writes the choices back.
 * loadFilters must run before the other methods, because it fills the type and level panels and
 * the parallel scopeIds list, and records the saved baseline of type mask and scope ids. The event
 * methods only mark the panel changed and enable the owner's apply button. applyFilters and
 * hasChanges compare the current checkboxes with that baseline, and saveFilters persists the
 * choices through LicenseManager settings.
 */
package com.synevio.paragraph.browser.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import unnamed.ClearFilterAction;
import unnamed.AllLevelsToggleAction;
import unnamed.TypeBoxChangeAction;
import unnamed.ScopeBoxChangeAction;
import unnamed.WindowOpener;
import unnamed.FilterCheckBox;
import unnamed.UpdatingIntervalDialog;
import unnamed.LicenseManager;
import unnamed.DbConnector;
import unnamed.DocumentFilter;
import unnamed.MainFrame3;

public class FilterPanelNew extends JPanel{

	private static final Logger logger = Logger.getLogger(FilterPanelNew.class);

	JPanel typePanel; //za cekiranje tipova dokumenata
	JPanel levelPanel; //za cekiranje nivoa vaznosti
	private JCheckBox allTypesBox = new JCheckBox();
	private JCheckBox allLevelsBox = new JCheckBox();

	private JSplitPane splitPane;

	/**
	 * Built when the panel is constructed; a missing or non-numeric style or size property makes
	 * Integer.parseInt throw, so the constructor fails.
	 */
	private Font titleFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"),
	Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")),
	Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));

	public UpdatingIntervalDialog owner;

	public JSplitPane getSplitPane(){
		return splitPane;
	}

	/**
	 * Set to true by every toggle and change handler below and never reset in this class.
	 */
	public Boolean changed = false;
	/**
	 * Type mask and selected scope ids as they were at the last loadFilters or applyFilters;
	 * hasChanges and applyFilters compare against these.
	 */
	public int savedTypeMask = 0;
	public ArrayList savedScopeIds = new ArrayList(); //selektovane
	/**
	 * Ponder values of the type rows that received a checkbox, in the order the boxes were added.
	 */
	public ArrayList typePonders = new ArrayList();
	/**
	 * Scope IDs in the same order as the checkboxes in levelPanel, so index i of this list belongs
	 * to component i of levelPanel; every loop over levelPanel relies on that pairing.
	 */
	public ArrayList scopeIds = new ArrayList();

    public FilterPanelNew(UpdatingIntervalDialog owner){
    	super(new BorderLayout());
    	this.owner = owner;

    	// Each "all" box gets its own listener object, which receives this panel.
    	allTypesBox.addActionListener(new ClearFilterAction(this));
    	allLevelsBox.addActionListener(new AllLevelsToggleAction(this));

    	typePanel = new JPanel();
    	typePanel.setBorder(BorderFactory.createLoweredBevelBorder());
    	typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.PAGE_AXIS));
    	JScrollPane tmp = new JScrollPane(typePanel);
    	JPanel tmp2 = new JPanel(new BorderLayout());
    	tmp2.setBorder(BorderFactory.createEmptyBorder(5, 25, 10, 10));
    	tmp2.add(tmp);

    	levelPanel = new JPanel();
    	levelPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    	levelPanel.setLayout(new BoxLayout(levelPanel, BoxLayout.PAGE_AXIS));
    	JScrollPane tmp3 = new JScrollPane(levelPanel);
    	JPanel tmp4 = new JPanel(new BorderLayout());
    	tmp4.setBorder(BorderFactory.createEmptyBorder(5, 25, 10, 10));
    	tmp4.add(tmp3);

		JPanel typePanelNew;
		(typePanelNew = new JPanel(new BorderLayout())).setBorder(BorderFactory.createTitledBorder(null, "Izbor tipova dokumenata", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, titleFont));
		typePanelNew.add(allTypesBox, BorderLayout.NORTH);
		typePanelNew.add(tmp2, BorderLayout.CENTER);
		JPanel spanel;
		(spanel = new JPanel(new BorderLayout())).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		spanel.add(typePanelNew);

		JPanel filterPanel;
		(filterPanel = new JPanel(new BorderLayout())).setBorder(BorderFactory.createTitledBorder(null, "Izbor nivoa dokumenata", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, titleFont));
		filterPanel.add(allLevelsBox, BorderLayout.NORTH);
		filterPanel.add(tmp4, BorderLayout.CENTER);
		JPanel slabel;
		(slabel = new JPanel(new BorderLayout())).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		slabel.add(filterPanel);

		// Resize weight 0.5 shares extra width equally between the type column and the level
		// column.
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, spanel, slabel);
		splitPane.setResizeWeight(0.5);
		add(splitPane);
    }

	/**
	 * Must be called after construction, since the constructor leaves both checkbox panels empty.
	 */
	public void loadFilters(){
		logger.debug("Initializing New Filter Pane");

		Font font = new Font(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontName"),
		Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontStyle")),
		Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontSize")));

		allTypesBox.setFont(font);
		allLevelsBox.setFont(font);

		DbConnector connector = new DbConnector();

		// Any exception, including a database or column error, is only logged as a warning, and
		// the finally block still closes the connector; boxes added before the failure stay in the
		// panels and the saved baseline is then not updated.
		try{
			// An unchecked "all" box means the matching filter is on.
			if(!DocumentFilter.getInstance().isDocumentTypeFilterOn()){
				allTypesBox.setSelected(true);
			}
			allTypesBox.setText("Svi tipovi dokumenata");

	        if(!DocumentFilter.getInstance().isDocumentScopeFilterOn()){
	        	allLevelsBox.setSelected(true);
	        }
			allLevelsBox.setText("Svi nivoi dokumenata");

			ResultSet rs = connector.getDocumentTypes();

			while(rs.next()){
				// Only rows whose ID is below 100000 or exactly 1001000 become checkboxes.
				if(rs.getInt("ID")<100000 || rs.getInt("ID")==1001000){
					FilterCheckBox box = new FilterCheckBox(this);
					box.setText(rs.getString("Name"));
					box.setFont(font);
					box.addActionListener(new TypeBoxChangeAction(this));
					// With the type filter off, every type box shows as checked and is disabled;
					// otherwise its state depends on whether DocumentFilter allows that row's
					// Ponder.
					if(!DocumentFilter.getInstance().isDocumentTypeFilterOn()){
						box.setSelected(true);
						box.setEnabled(false);
					}else{
						box.setSelected(DocumentFilter.getInstance().isTypeMaskAllowed(rs.getInt("Ponder")));
					}
					// The Ponder value is stored as the box's row index, and getSelectedTypeMask
					// sums these indexes.
					box.setRowIndex(rs.getInt("Ponder"));
					typePanel.add(box);
					typePonders.add(rs.getInt("Ponder"));
				}
			}

			rs = connector.getDocumentScopes();
			while(rs.next()){
				JCheckBox chk = new JCheckBox();
				chk.setText(rs.getString("Title"));
					chk.setFont(font);
				chk.addActionListener(new ScopeBoxChangeAction(this));
				levelPanel.add(chk);
				scopeIds.add(rs.getInt("ID"));
				// A scope box is touched only when DocumentFilter allows its ID, so disallowed
				// scopes stay unchecked and enabled; when the scope filter is off, the allowed
				// boxes are checked and disabled.
				if(DocumentFilter.getInstance().isDocumentScopeAllowed(rs.getInt("ID"))){
					if(!DocumentFilter.getInstance().isDocumentScopeFilterOn()){
						chk.setSelected(true);
						chk.setEnabled(false);
					}else{
						if(DocumentFilter.getInstance().isDocumentScopeFilterOn()){
							chk.setSelected(DocumentFilter.getInstance().isDocumentScopeAllowed(rs.getInt("ID")));
						}
					}
				}

			}

			// Records the starting selection so that an untouched dialog reports no changes.
			savedScopeIds.clear();
			Component[] chError = levelPanel.getComponents();
			for(int i=0;i<chError.length; i++){
				if(((JCheckBox) chError[i]).isSelected()){
					savedScopeIds.add(scopeIds.get(i));
				}
			}

			savedTypeMask = getSelectedTypeMask();

		}catch(Exception e){
			logger.warn(e);
		}finally{
			connector.close();
		}
	}

	/**
	 * A checked "all" box switches the matching DocumentFilter filter off, and an unchecked one
	 * switches it on.
	 */
	public void saveFilters() {
		//save filter settings
		if(!allTypesBox.isSelected()){
			DocumentFilter.getInstance().enableDocumentTypeFilter();
		}else{
			DocumentFilter.getInstance().disableDocumentTypeFilter();
		}

		if(!allLevelsBox.isSelected()){
			DocumentFilter.getInstance().enableDocumentScopeFilter();
		}else{
			DocumentFilter.getInstance().disableDocumentScopeFilter();
		}

		// The FiltarEnabled setting, which colours the filter button, becomes false only when both
		// "all" boxes are checked. The owner's flag lets tab changes through, so it stays on.
		if(!isAllTypesDeselected() && !isAllLevelsDeselected()){
			owner.parent.setFilterEnabled(true);
			LicenseManager.getInstance().setSetting("FiltarEnabled", "false");
		}else{
			owner.parent.setFilterEnabled(true);
			LicenseManager.getInstance().setSetting("FiltarEnabled", "true");
		}

		// The type mask goes to DocumentFilter first, and the stored setting is read back from it.
		DocumentFilter.getInstance().setBindMask(getSelectedTypeMask());
		LicenseManager.getInstance().setSetting("FilterDocumentType", ""+DocumentFilter.getInstance().getBindMask());
		LicenseManager.getInstance().setSetting("FilterDocumentTypeOn", ""+DocumentFilter.getInstance().isDocumentTypeFilterOn());

		// Builds a comma-terminated list: selected scopes 3 and 7 give "3,7,", and with none
		// selected the setting is an empty string.
		String scopeIds = new String();
		Component[] chError = levelPanel.getComponents();
		for(int i=0;i<chError.length; i++){
			if(((JCheckBox) chError[i]).isSelected()){
				scopeIds += this.scopeIds.get(i)+",";
			}
		}

		LicenseManager.getInstance().setSetting("FilterDocumentScope", scopeIds);
		LicenseManager.getInstance().setSetting("FilterDocumentScopeOn", ""+DocumentFilter.getInstance().isDocumentScopeFilterOn());
		// Called last so that all the settings set above are written in one save.
		LicenseManager.getInstance().saveSettings();
	}

	/**
	 * Does nothing when neither the type mask nor the scope ids differ from the saved baseline.
	 */
	public void applyFilters() {
		if(getSelectedTypeMask()!=savedTypeMask || !getSelectedScopeIds().equals(savedScopeIds)){
			// Only the scope ids are passed to DocumentFilter here; the type mask reaches it
			// through setBindMask in saveFilters.
			DocumentFilter.getInstance().setDocumentScopeIds(getSelectedScopeIds());
			owner.parent.contentTab.reloadData();
			owner.parent.contentTab.refresh("+");
			owner.parent.searchTab.loadAll();
			owner.parent.ePressTab.refreshTree();

			// Moving the baseline to the current selection makes hasChanges return false until the
			// user edits again.
			if(getSelectedTypeMask()!=savedTypeMask){
				savedTypeMask = getSelectedTypeMask();
			}
			if(!getSelectedScopeIds().equals(savedScopeIds)){
				savedScopeIds = getSelectedScopeIds();
			}
		}
	}

	/**
	 * Marks the panel changed and enables apply before updating the type boxes; checking "all"
	 * disables and checks every type box whose row index is positive.
	 */
	public void onAllTypesToggled(){
		changed = true;
		owner.setApplyEnabled(true);
		if(allTypesBox.isSelected()){
			disableTypeBoxes();
		}else{
			enableTypeBoxes();
		}
	}

	public void onAllLevelsToggled(){
		changed = true;
		owner.setApplyEnabled(true);
		if(allLevelsBox.isSelected()){
			disableLevelBoxes();
		}else{
			enableLevelBoxes();
		}
	}

	public void onTypeBoxChanged(){
		changed = true;
		owner.setApplyEnabled(true);
	}

	public void onScopeBoxChanged(){
		changed = true;
		owner.setApplyEnabled(true);
	}

	/**
	 * Boxes whose row index is zero or negative are skipped, so they keep their current enabled
	 * state.
	 */
	public void enableTypeBoxes(){
		Component[] chError = typePanel.getComponents();
		for(int i=0;i<chError.length; i++){
			if(((FilterCheckBox) chError[i]).getRowIndex() > 0){
				((Component)chError[i]).setEnabled(true);
			}
		}
	}

	public void enableLevelBoxes(){
		Component[] chError = levelPanel.getComponents();
		for(int i=0;i<chError.length; i++){
			((Component)chError[i]).setEnabled(true);
		}
	}

	public void disableTypeBoxes(){
		Component[] chError = typePanel.getComponents();
		for(int i=0;i<chError.length; i++){
			if(((FilterCheckBox) chError[i]).getRowIndex() > 0){
				((Component)chError[i]).setEnabled(false);
				((FilterCheckBox) chError[i]).setSelected(true);
			}
		}
	}

	/**
	 * Disables and checks every level box; unlike the type boxes, none is skipped.
	 */
	public void disableLevelBoxes(){
		Component[] chError = levelPanel.getComponents();
		for(int i=0;i<chError.length; i++){
			((Component)chError[i]).setEnabled(false);
			((JCheckBox)chError[i]).setSelected(true);
		}
	}

	/**
	 * Sums the row indexes of checked type boxes: checked boxes with Ponder 1 and 4 and an
	 * unchecked one with 2 give 5. Every component of typePanel is cast to FilterCheckBox, so only
	 * those may be added there.
	 */
	public int getSelectedTypeMask(){
		int tempBindingMask = 0;
		Component[] chError = typePanel.getComponents();
		for(int j=0;j<chError.length; j++){
			if(((FilterCheckBox) chError[j]).isSelected()){
				tempBindingMask += ((FilterCheckBox) chError[j]).getRowIndex();
			}
		}
		return tempBindingMask;
	}

	public boolean isAllTypesDeselected(){
		if(!allTypesBox.isSelected()){
			return true;
		}else{
			return false;
		}
	}
    public boolean isAllLevelsDeselected(){
		if(!allLevelsBox.isSelected()){
			return true;
		}else{
			return false;
		}
	}

    /**
     * Starts the WindowOpener on the Swing event thread.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new WindowOpener());
    }

    /**
     * Returns a new list on each call, in levelPanel order, which lets equals compare it element
     * by element with savedScopeIds.
     */
    public ArrayList getSelectedScopeIds(){
		Component[] chError = levelPanel.getComponents();
		ArrayList temp = new ArrayList();
		for(int i=0;i<chError.length; i++){
			if(((JCheckBox) chError[i]).isSelected()){ 
				temp.add(scopeIds.get(i));
			}
		}
		return temp;
    }
    
    /**
     * ArrayList.equals is order-sensitive, but both lists follow levelPanel order, so the same
     * selection compares equal.
     */
    public boolean hasChanges(){
    	if(getSelectedTypeMask()!=savedTypeMask || !getSelectedScopeIds().equals(savedScopeIds)) {
        	return true;
    	}else{
    		return false;
    	}
    }
}
