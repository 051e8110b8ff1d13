/*
 * Handles changes in the table's own selection model. An empty selection, as after clearSelection,
 * is ignored. Otherwise it records the selected id, clears the selected node, resets needsReload
 * and starts the open timer; mouseClicked may then set needsReload for a double click.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionChangeListener implements ListSelectionListener {
        JTable table;

		final RelatedDocumentTable owner;
		SelectionChangeListener(RelatedDocumentTable owner,JTable table) {
            super();
            this.owner = owner;
            this.table=table;

        }

		@Override
		public void valueChanged(ListSelectionEvent event) {
			if (event.getSource() == table.getSelectionModel()
					&& table.getRowSelectionAllowed()) {
			       if (table.getSelectedRow()<0) 
			       		return;

			       owner.owner.relations.selectedId=owner.owner.relations.getSelectedId();
			       owner.owner.relations.selectedNode=null;
			       
			       owner.owner.relations.needsReload=false;

			       owner.startOpenTimer();
			}
			}
	}
