/*
 * A history entry for the favorites tab, holding either one favorite SearchKey or a clear-all
 * reset. check puts the favorites tab back into that state and then passes on to the next chained
 * node, and equals lets the history compare entries. The search key's name is the text given to
 * HistoryListWorker, and its description is shown as the header.
 */
package unnamed;

/**
 * Class : FavoritesAction
 * Description : Allows the user to go forward and backwards to previous favorites pages
 */
final class FavoritesAction extends ChainNode {
    
    SearchKey favorite = null;
    boolean clearAll;

    /**
     * Constructor
     */
    public FavoritesAction(SearchKey favorite, boolean clearAll, int maxTimeMilis) {
        super(maxTimeMilis);
        this.favorite = favorite;
        this.clearAll = clearAll;
    }

    /**
     * Method : equals
     * Description : Returns whether the object is semantically equal to this action
     */
    public boolean equals(Object x) {
        if (!(x instanceof FavoritesAction)) {
            return false;
        }
        FavoritesAction a = (FavoritesAction) x;
        // Any two clear-all actions are equal, whatever follows them.
        if(this.clearAll && a.clearAll) {
            return true;
        }    
        // An action that is not clear-all and has no favorite equals nothing.
        if (this.favorite == null) {
            return false;
        }
        if (this.favorite == null && a.getFavorite() == null &&  this.clearAll == a.clearAll) {
            return true;
        } else {
            // The favorite and the flag must match; if this action has no next node that is
            // enough, otherwise the next nodes must also be equal.
            if (this.favorite.equals(a.getFavorite()) && this.clearAll == a.clearAll) {
                if (this.next == null) {
                    return true;
                }
                if (this.next.equals(a.getNext())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method : getFavorite
     * Description : Returns the favorite associated with this action
     */
    public Object getFavorite() {
        return favorite;
    }

    /**
     * Method : check
     * Description : Puts the system in a suitable state for this action
     */
    public boolean check() {
        try {
            if(!this.clearAll) {
                // Reloads only when the header differs from the favorite's description, so
                // checking the favorite already shown does not run the query again.
                if (!MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.getText().equals(this.favorite.getDescription())) {
                    MainFrame3.getInstance().contentPanel.favoritesTab.restoreView();
                    MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.clearRows();
                    MainFrame3.getInstance().contentPanel.favoritesTab.resultTable.setListType(this.favorite.getLimit());
                    MainFrame3.getInstance().contentPanel.favoritesTab.headerLabel.setText(this.favorite.getDescription());
                    // Rows are cleared and the list type and header set before the worker starts,
                    // so its results fill an empty, correctly typed table.
                    HistoryListWorker historyList = HistoryListWorker.start(this.favorite.getName());
                    historyList.execute();
                }
            } else {
                // reset itself adds a new clear-all FavoritesAction to the history.
                MainFrame3.getInstance().contentPanel.favoritesTab.reset();
            }    
            if (next != null) {
                next.check();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
    
    /**
     * Method : toString
     * Description : Returns a string representation of this object
     */    
    public String toString() {
        if (this.favorite != null) { 
            return "FavoritesAction: " + this.favorite.toString();
        } else {
            return "FavoritesAction: ";
        }    
    }
}
