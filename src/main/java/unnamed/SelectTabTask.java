/*
 * Runnable that selects the owner's documentPanel tab; setSelectedComponent throws
 * IllegalArgumentException if that panel is not in the tabbed pane.
 */
package unnamed;

/**
 * Worker koji sluzi samo da bi se selektovao tab sa panelom dokumenta.
 *
 */

final class SelectTabTask implements Runnable{
    final ContentPanel owner;

    SelectTabTask(ContentPanel owner ){
        this.owner = owner;
    }

    /**
     * Zadatak koji je u izvrsavanju.
     */

    @Override
    public void run() {
        owner.tabbedPane.setSelectedComponent(owner.documentPanel);
    }
}
