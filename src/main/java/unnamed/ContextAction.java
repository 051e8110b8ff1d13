/*
 * A chain node that replays a saved search. check applies the search key's limit and description
 * to the content tab and starts a list load, then passes control to the next node. Equality
 * compares actions and, recursively, the nodes that follow.
 */
package unnamed;

//class to define action in context panel
final class ContextAction extends ChainNode {
    SearchKey action = null;

    public boolean equals(Object obj) {
        if (obj instanceof ContextAction == false)
            return false;
        ContextAction cd = (ContextAction) obj;

        // When this node has no next, equal actions are enough only if cd has no next either.
        if (action.equals(cd.getAction())) {
            if (this.next == null)
                return cd.getNext() == null;
            if (this.next.equals(cd.getNext()))
                return true;
        }

        return false;
    }

    public ContextAction(SearchKey action, int order) {
        super(500);
        this.action = action;
    }

    public Object getAction() {
        return action;
    }

    public boolean check() {
        try {
            System.out.println("do ContextAction");
            // Skips the reload when the search field already shows this description, so replaying
            // the same action starts no second load.
            if (!MainFrame3.getInstance().contentPanel.contentTab.headerLabel.getText().equals(this.action.getDescription())) {
                MainFrame3.getInstance().contentPanel.contentTab.resultTable.clearRows();
                MainFrame3.getInstance().contentPanel.contentTab.resultTable.setListType(this.action.getLimit());
                MainFrame3.getInstance().contentPanel.contentTab.headerLabel.setText(this.action.getDescription());
                ListLoadWorker.start(this.action.getName()).execute();
            }
            // The next node runs even when this one skipped its load.
            if (this.next != null)
                this.next.check();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    public String toString() {
        String str;
        str = "ContextAction: " + this.action.toString();
        if (this.next != null)
            str += "\n SUBACTION: " + this.next.toString();
        return str;
    }
}
