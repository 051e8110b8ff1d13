/*
 * Runnable queued by DocumentSplitPanel.hideRightPane; on the event thread, it validates the
 * content panel's reference panel.
 */
package unnamed;

final class RevalidateTwoTask implements Runnable 
{
       final DocumentSplitPanel owner;
        
        RevalidateTwoTask(final DocumentSplitPanel owner)
        {
        	this.owner = owner;
        }
        
        public void run()
        {
            MainFrame3.getInstance().contentPanel.referencePanel.validate();
        }
    }
