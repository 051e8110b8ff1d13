/*
 * Runnable queued by DocumentSplitPanel.showDocument; on the event thread, it validates the
 * content panel's reference panel.
 */
package unnamed;

final class RevalidateOneTask implements Runnable 
{
       final DocumentSplitPanel owner;
        
        RevalidateOneTask(final DocumentSplitPanel owner)
        {
        	this.owner = owner;
        }
        
        public void run()
        {
            MainFrame3.getInstance().contentPanel.referencePanel.validate();
        }
    }
