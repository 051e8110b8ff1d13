/*
 * Fires on the Timer thread 500 ms after startOpenTimer, hands itself to the event thread and there
 * acts on the selected row's document according to the needsReload flag the clicks left. False
 * opens the document's relations and updates the panel; true relays out the content panel and
 * shows the history tab.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class OpenDocumentTask extends TimerTask {

    	final RelatedDocumentTable table;
        OpenDocumentTask(final RelatedDocumentTable table) {
            super();
            this.table = table;

        }

        @Override
        public void run() {
    		if (!SwingUtilities.isEventDispatchThread()) {
    			SwingUtilities.invokeLater(this);
    			return;
    		}
    			if(!table.owner.relations.needsReload) {
    				RelationsPanel.logger.debug("Opening related document : hierarchy panel" +
    						", ID: "+((DocumentRow2)table.rows.get(table.getSelectedRow())).getDocumentNumber());
    				table.owner.relations.selectedId=((DocumentRow2)table.rows.get(table.getSelectedRow())).getDocumentNumber();
    				table.owner.relations.mainWindow.mainWindow.contentPanel.selectDocument(DocumentFactory.createByType(
						      		table.owner.relations.selectedId, 5000));
				
    				table.owner.relations.updateContent();
    				
      	  		}
      	  		else if(table.owner.relations.needsReload) {
      	  		    table.owner.relations.relayout();
      	  			table.owner.relations.refreshAll();
      	  			table.owner.relations.mainWindow.mainWindow.contentPanel.openDocumentAsList(DocumentFactory.createByType(
    						((DocumentRow2)table.rows.get(table.getSelectedRow())).getDocumentNumber(),
    						5000));
      	  		}
    				// Cancelling and clearing the timer lets the next click schedule a new task;
    				// the cursor reset is queued to the event thread.
    				table.owner.relations.timer.cancel();
    				table.owner.relations.timer=null;
        			SwingUtilities.invokeLater(new CursorResetTask4(this));
        }
    }
