/*
 * Shows the tree's selected document in the main window's panel. It sets the frame's wait cursor,
 * switches the panel's tabs to its document tab, loads the Document2 by the selected node's id,
 * passes it to showDocument, and then restores the default cursor.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class WaitCursorActionListener
                                implements
                                ActionListener
{

	final DocumentListTree owner;

	public WaitCursorActionListener(final DocumentListTree tree)
	{
		this.owner = tree;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(final ActionEvent e)
	{
		{
			this.owner.mainWindow.mainPanel.mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			this.owner.mainWindow.mainPanel.tabbedPane.setSelectedComponent(this.owner.mainWindow.mainPanel.documentPanel);

			final Document2 doc = DocumentFactory.loadById(this.owner.selectedNode.getId());

			this.owner.mainWindow.mainPanel.openDocumentAsList(doc);
			this.owner.mainWindow.mainPanel.mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
