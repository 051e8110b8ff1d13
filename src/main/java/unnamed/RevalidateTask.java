/*
 * Runnable that validates the owner and then repaints it, so the repaint draws the new layout.
 */
package unnamed;

/**
 * Ponovo validira i iscrtava panel.
 *
 */


final class RevalidateTask implements Runnable {

    final DocumentSplitPanel2 owner;

    RevalidateTask(DocumentSplitPanel2 owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.validate();
        owner.repaint();
    }
}
