/*
 * When the watched component moves, stores the owner's second divider position as a fraction: the
 * top component's height over the split's height minus the divider size.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener za dogadjaj pomeranja komponente, koji azurira relativnu
 * poziciju razdelnika.
 *
 */

final class DividerResizeListener extends ComponentAdapter {
   final DocumentSplitPanel2 owner;

    DividerResizeListener(DocumentSplitPanel2 owner){
        this.owner = owner;
    }

    /**
     * Pozicija razdelnika se izrazava kao odnos visine gornje komponente
     * i ukupne visine bez razdelnika, tj. kao broj izmedju 0 i 1.
     * @param e ComponentEvent.
     */

    @Override
    public void componentMoved(ComponentEvent e) {
        // Updated only while the related note is shown. For example, a top of 300 in a split of
        // 610 with a 10-pixel divider gives 300 / 600 = 0.5.
        if (owner.isRelatedNoteVisible()) {
            owner.divider2Location = (double) owner.relatedSplit.getTopComponent().
                getHeight() / (double) (owner.relatedSplit.getHeight() -
                                     owner.relatedSplit.getDividerSize());
        }
    }

}
