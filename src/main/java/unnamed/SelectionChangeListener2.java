/*
 * Keeps the DocumentListTree's detail text and its copy and print items in step with the selected
 * HistoryNode. When a node is selected it shows that node's description and enables both items; a
 * null selection path clears the text and disables them.
 */
package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class SelectionChangeListener2
                                implements
                                TreeSelectionListener
{

	final DocumentListTree owner;

	SelectionChangeListener2(final DocumentListTree tree)
	{
		this.owner = tree;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(final TreeSelectionEvent e)
	{
		if (e.getSource() == this.owner.getSelectionModel())
		{
			// A selected path without a last component returns before updateMenuState, so the detail
			// text and items keep their previous state.
			if (this.owner.getSelectionPath() != null && this.owner.getLastSelectedPathComponent() == null)
			{
				return;
			}

			// The tree drives the tool bar only while it is the list shown on the list tab.
			if (this.owner.mainWindow.mainPanel.getListPanel() == this.owner.mainWindow && this.owner.mainWindow.isListShown())
			this.owner.updateMenuState();

			if (this.owner.getSelectionPath() == null)
			{
				this.owner.mainWindow.noteArea.setText("");
				this.owner.copyMarkedItem.setEnabled(false);
				this.owner.printMarkedItem.setEnabled(false);
				return;
			}

			String description = ((HistoryNode) this.owner.getLastSelectedPathComponent()).getDescription();
			// Show only the part after the "-- " separator.
			if (description.contains("-- "))
			{
				// For "Act 12-- Signed copy" the text after the first "-- " gives "Signed copy"; a
				// description without the separator is shown whole.
				description = description.substring(description.indexOf("-- ") + 3);
			}

			this.owner.mainWindow.noteArea.setText(description);

			this.owner.copyMarkedItem.setEnabled(true);
			this.owner.printMarkedItem.setEnabled(true);
		}
	}
}
