/*
 * Job that runs a publisher search in the application's search tab. It keeps one SearchKey and
 * uses it in check to reset the result table, set its limit and header text and start a
 * SearchWorker2, then lets any chained next job run.
 */
package unnamed;

final class PublisherAction2 extends ChainNode {
    SearchKey publication = null;
    
    /**
     * Create publisher search.
     * @param desc Description.
     */
    public PublisherAction2(SearchKey desc, int delay) {
        super(delay);
        publication = desc;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
        // null and objects of any other type are never equal.
        if(!(obj instanceof PublisherAction2)) {
            return false;
        }
        PublisherAction2 action = (PublisherAction2)obj;
        if(this.publication.equals(action.getPublication())) {
            // Without a next job, the publications alone decide equality; otherwise both next jobs
            // must be equal too.
            if(this.next == null) {
                return true;
            }
            if(this.next.equals(action.getNext())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get publication of this action.
     * @return Publication.
     */
    public Object getPublication() {
        return publication;
    }

    /**
     * @see Job#check()
     */
    public boolean check() {
        try {
            // The table is cleared before the limit and header are set, so the new search starts
            // from an empty table.
            MainFrame3.getInstance().contentPanel.searchTab.
            		resultTable.clearRows();
            MainFrame3.getInstance().contentPanel.searchTab.
                resultTable.setListType(publication.getLimit());
            MainFrame3.getInstance().contentPanel.searchTab.
                headerLabel.setText(publication.getDescription());
            SearchWorker2.start(publication.getName(),
                    						publication.getTags()).execute();
            // The chained job's check runs right after this search is started, and its return
            // value is ignored.
            if(this.next != null) this.next.check();
            return true;
           
            
        }
        catch(Exception ex){
            ex.printStackTrace();
            // Any exception is printed and the job still reports true.
            return true;
        }
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        return "PublisherAction: " + publication.toString();
    }
}
