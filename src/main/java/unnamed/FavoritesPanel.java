/*
 * A result panel for favorites whose split pane's top switches between a DocumentListTree of
 * favorites and the inherited result table. showComponent makes the switch; when it shows the tree
 * it also resets selection, expansion, tab choice and labels. reset returns to the tree and adds a
 * clear-all FavoritesAction to history, while restoreView switches to the table only while the
 * tree is shown. It also keeps a position and a map of counts keyed by position for its callers.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JScrollPane;

/**
 * Class : FavoritesPanel
 * Description : Displays a favorites tree and a list for a selected favorite in the same panel
 */
final class FavoritesPanel extends ResultPanel {

	public DocumentListTree tree = new DocumentListTree(this);
	/**
	 * Despite its name, this is true while the tree is shown and false while the result table is
	 * shown.
	 */
	private boolean listShown = false;
    private int position = 0;
    /**
     * Maps a position to a count; emptied by reset and clearCounts.
     */
    private HashMap counts = new HashMap();

	/**
	 * Constructor
	 */
	public FavoritesPanel(ContentPanel mainPanel) {
        super(mainPanel);
		try {
			// The intro page is read from the repository; on an IOException the error is printed
			// and the panel is built without it.
			File introFile = new File(RepositoryManager.getCanonicalRepositoryPath()+ "/application/conf/introFavorites.htm");
            introPane.setPage(introFile.toURI().toURL());
        } catch (IOException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Method : applyFonts
	 * Description : Applies fonts from resource properties
	 */
	public void applyFonts() {
		super.applyFonts();
		tree.initialize();
		// getRowCount is read again on each pass, so rows revealed by an expansion are also
		// visited; the loop starts with row 0.
		for(int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);			
		}
	}
	
	/**
	 * Method : reset
	 * Description : Gives the tree and a suitable history request back to this panel
	 */
	public void reset() {	
		// Stores this tab's preferred width in the navigation panel before switching views.
		MainFrame3.getInstance().navigationPanel.favoritesTab.savedWidth = MainFrame3.getInstance().contentPanel.favoritesTab.getPreferredSize().width;
		FavoritesAction favoritesAction = new FavoritesAction(null, true, 500);
		// A clear-all action followed by a TabAction for this tab, added as one history entry.
		favoritesAction.append(new ProgressBinding(MainFrame3.getInstance().contentPanel.favoritesTab, 500));
		TaskQueue.getInstance().addAction(favoritesAction);
		showComponent(tree);
		resultTable.revalidate();
        counts.clear();
	}

	/**
	 * Method : restoreView
	 * Description : Hides the tree and displays a list of favorite nodes for this panel
	 */
	public void restoreView() {
		if(isListShown()) {
			this.showComponent(this.resultTable);
		}
	}

	/**
	 * Method : showComponent
	 * Description : Changes the nested component view for this panel
	 */
	public void showComponent(Component view) {
		if(view instanceof DocumentListTree){
			MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setListType(0);
		}
		// Each call wraps the view in a new scroll pane.
		splitPane.setTopComponent(new JScrollPane(view));
		if(view instanceof DocumentListTree) {
			this.listShown = true;
			if(this.tree.getSelectionCount() > 0) {
				noteArea.setEnabled(true);		
			} else {
				noteArea.setEnabled(false);					
			}
			// Selects the first row and resets position to 0, then expands every row, rereading
			// the count on each pass as rows appear.
			this.tree.setSelectionRow(0);
            this.position = 0;
			for(int i = 0; i < this.tree.getRowCount(); i++) {
				this.tree.expandRow(i);			
			}
			mainPanel.tabbedPane.setSelectedIndex(4);
			this.tree.updateMenuState();
			// For the tree, the count is the tree's top-level count rather than a number of table
			// rows.
			countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + this.tree.getTopLevelCount());
			String label =MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.recent");
			headerLabel.setText(label);
		} else {
			listShown = false;
			resultTable.updateButtonStates();
		}
		// The proportional divider location is computed from the current size, so the layout is
		// validated before and after setting it.
		validate();
		splitPane.setDividerLocation(0.9);
		validate();
	}
	
	/**
	 * Method : isListShown
	 * Description : Returns whether the list is shown
	 */
	public boolean isListShown() {
		return this.listShown;
	}
	
	/**
     * Method : setPosition
     * Description : Sets the position value
     */
    public void setPosition(int position) {
        this.position = position;
    }
    
    /**
     * Method : getPosition
     * Description : Returns the position value
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Method : putCount
     * Description : Stores a value indexed by it's position
     */
    public void putCount(int position, int count) {
        counts.put(position, count);
    } 
    
    /**
     * Method : getCount
     * Description : Returns a count for the position given
     */
    public int getCount(int position) {
        // Call hasCount first: for a position with no entry, the null from the map cannot be
        // unboxed and a NullPointerException is thrown.
        return (int)counts.get(position);
    }
    
    /**
     * Method : clearCounts
     * Description : Empties the map of counts
     */
    public void clearCounts() {
        counts.clear();
    }
    
    /**
     * Method : isCountsEmpty
     * Description : Returns whether this map is empty
     */
    public boolean isCountsEmpty() {
        return counts.isEmpty();
    }
    
    /**
     * Method : hasCount
     * Description : Returns whether this map contains a value for the position given
     */
    public boolean hasCount(int position) {
        return counts.containsKey(position);
    }    
}
