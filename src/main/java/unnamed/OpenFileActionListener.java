/*
 * Opens the document behind the DocumentListTree's selected node when an action fires. It loads
 * the Document2 by that node's id and passes it, with a File built from its full path, to
 * openDocumentFile.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class OpenFileActionListener
                                implements
                                ActionListener
{

	final DocumentListTree owner;

	public OpenFileActionListener(final DocumentListTree tree)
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
			// Requires selectedNode to be set; the event itself is not inspected.
			Document2 doc = DocumentFactory.loadById(this.owner.selectedNode.getId());
			this.owner.openDocumentFile(doc, new File(doc.getFullPath()));
		}
	}
}
