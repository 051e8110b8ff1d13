/*
 * One node in a chain of actions: check loads this node's search key into the ePress tab, then
 * passes check on to the next node. A search starts only when the tab's title differs from the
 * key's description. When it does, the result list is cleared, the limit and title are set from
 * the key, and a FavoritesSearchWorker starts for the key's name. Checking the same key twice in a
 * row therefore searches only once.
 */
package unnamed;

/**
 * Cvor lanca akcija koji u ePress tabu pokrece pretragu za dati kljuc.
 *
 */

final class EPressAction extends ChainNode {

    /**
     * Kljuc za koji se pokrece pretraga.
     */
    SearchKey key = null;

    /**
     * Konstruise novi cvor u lancu akcija.
     * @param key kljuc za koji se pokrece pretraga.
     */
    public EPressAction(SearchKey key, int priority) {
        super(priority);
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EPressAction)) {
            return false;
        }
        EPressAction tmp = (EPressAction) obj;
        // Keys must be equal. When this node has a next node, the other's next must equal it too;
        // when this next is null, the other's next is not checked. A null key throws
        // NullPointerException.
        if (key.equals(tmp.getKey())) {
            if (next == null) {
                return true;
            } else {
                if (next.equals(tmp.getNext())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Object getKey() {
        return key;
    }

    @Override
    public boolean check() {
        try {
            // Clearing the list and setting the limit and title happen before the worker starts,
            // so its results land in an emptied list.
            if (!MainFrame3.getInstance().contentPanel.ePressTab.headerLabel.getText
                ().equals(key.getDescription())) {
                MainFrame3.getInstance().contentPanel.ePressTab.resultTable.clearRows();
                MainFrame3.getInstance().contentPanel.ePressTab.resultTable.setListType(key.getLimit());
                MainFrame3.getInstance().contentPanel.ePressTab.headerLabel.setText(
                    key.getDescription());
                FavoritesSearchWorker.start(key.getName()).execute();
            }

            // The chain continues even when no search was started for this node.
            if (this.next != null) this.next.check();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns true even after an exception, which is only printed, so a failure does not
            // stop the caller.
            return true;
        }
    }

    @Override
    public String toString() {
        String rez = "EPressAction: " + key.toString();
        if (next != null) rez += "\n SUBACTION: " + next.toString();
        return rez;
    }

} // EPressAction
