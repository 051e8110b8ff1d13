/*
 * Runnable that selects tab index 0 of the owner's tabbed pane; setSelectedIndex throws
 * IndexOutOfBoundsException if the pane has no tabs.
 */
package unnamed;

/**
 * Worker koji sluzi samo da bi se selektovao prvi tab.
 *
 */



final class SelectFirstTabTask implements Runnable{
    final ContentPanel owner;

    SelectFirstTabTask(ContentPanel owner){
        this.owner = owner;
    }

    /**
     * Zadatak koji je u izvrsavanju.
     */

    @Override
    public void run() {
        owner.tabbedPane.setSelectedIndex(0);
    }

}
