/*
 * Drop target on a favourites tree or tabbed pane that places dragged document ids into a
 * favourites list. In tree mode it accepts drags only over IndexedNode entries whose columnIndex
 * is 4 or 5, and a path hovered for a second is expanded and selected; the node under the cursor
 * is kept in targetNode for the drop. In tab mode, hovering any tab switches the owner's pane to
 * index 4 and the drag is rejected. drop reads an int[] of ids, adds them to the target list, then
 * removes them from the source list when the active table shows the user's own lists.
 */
package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class DropHandler                      implements DropTargetListener
{
	private DropTarget dropTarget;

	private JTree tree;

	private JTabbedPane tabbedPane;

	/**
	 * Panel whose selected list is reloaded after a drop.
	 */
	public FavoritesPanel2 controller;

	/**
	 * Target node used in {@link #drop(DropTargetDropEvent)}.
	 */
	private TreeNode targetNode;

	// Used with auto expand/collapse code - Highlights the last path where the
	// user dragged the mouse over the tree
	private TreePath lastPath = null;
	/**
	 * lastPath and lastPathTime measure how long the cursor stays on one tree path; -1 means no
	 * hover has been timed yet.
	 */
	private long lastPathTime = -1;

	/**
	 * Fixed by the constructor used: true for a tree target, false for a tabbed pane, and every
	 * drag handler branches on it.
	 */
	private boolean treeMode = false;

	private static Logger logger = Logger.getLogger(DropHandler.class);

	// Drop target on a tree.
	public DropHandler(final JTree tree, final FavoritesPanel2 controller)
	{
		this.treeMode = true;

		this.controller = controller;
		this.tree = tree;
		// Creating the DropTarget attaches this listener to the tree; the field only keeps a
		// reference to it.
		this.dropTarget = new DropTarget(this.tree, this);
	}

	// Drop target on a tabbed pane.
	public DropHandler(final JTabbedPane tabbedPane, final FavoritesPanel2 controller)
	{
		this.treeMode = false;

		this.controller = controller;
		this.tabbedPane = tabbedPane;
		this.dropTarget = new DropTarget(this.tabbedPane, this);
	}

	/**
	 * Takes the row closest to the drag point, which may be near rather than under it, and records
	 * it in targetNode so that drop knows the list to add to.
	 */
	private TreeNode resolveNode(final DropTargetDragEvent dtde)
	{
		// Get drop location screen coordinates.
		final Point pt = dtde.getLocation();

		// Get drop context.
		final DropTargetContext dtc = dtde.getDropTargetContext();
		final JTree dTree = (JTree) dtc.getComponent();

		// Get drop location node
		final TreePath path = dTree.getClosestPathForLocation((int) pt.getX(), (int) pt.getY());

		this.targetNode = (TreeNode) path.getLastPathComponent();

		return (TreeNode) path.getLastPathComponent();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(final DropTargetDragEvent dtde)
	{
		if (this.treeMode)
		{
			// The cast requires every tree node to be an IndexedNode; only columnIndex 4 or 5
			// accepts the drag, keeping the source's drop action.
			final IndexedNode n = (IndexedNode) this.resolveNode(dtde);
			if ((n.columnIndex != 4) && (n.columnIndex != 5))
			{
				// Reject drag'n'drop altogether.
				dtde.rejectDrag();
				return;
			}
			dtde.acceptDrag(dtde.getDropAction());
		}
		else
		{
			final Point pt = dtde.getLocation();
			final TabbedPaneUI tui = this.tabbedPane.getUI();
			// tabForCoordinate returns -1 when the point lies on no tab.
			final int tab = tui.tabForCoordinate(this.tabbedPane, pt.x, pt.y);
			if (tab != -1)
			{
				// Any hovered tab switches the owner's pane to index 4, whichever tab it is, and
				// the drag is still rejected, so nothing drops on the tab strip.
				this.controller.owner.tabbedPane.setSelectedIndex(4);
				this.tabbedPane.validate();
			}
			dtde.rejectDrag();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(final DropTargetDragEvent dtde)
	{
		final Point pt = dtde.getLocation();
		if (this.treeMode)
		{
			final IndexedNode n = (IndexedNode) this.resolveNode(dtde);

			// getPathForLocation returns null off a row, unlike resolveNode's closest-path lookup,
			// so expansion only happens directly over a node.
			final TreePath path = this.tree.getPathForLocation(pt.x, pt.y);

			// The comparison uses reference identity, not equals.
			if (path != this.lastPath)
			{
				this.lastPath = path;
				this.lastPathTime = System.currentTimeMillis();
			}

			// Expand collapsed node
			if ((path != null) && (this.lastPath == path))
			{
				// After 1000 ms on one path, for example entered at t and still there at t + 1000,
				// the path is expanded and selected; clearing lastPath makes the next call start a
				// new timing.
				int timeToWait = 1000;
				final long diff = System.currentTimeMillis() - this.lastPathTime;

				if (diff >= timeToWait)
				{
					this.tree.expandPath(path);
					this.tree.setSelectionPath(path);

					this.lastPath = null;
					this.lastPathTime = System.currentTimeMillis();
				}
			}

			// Same acceptance rule as in dragEnter, checked on every move.
			if ((n.columnIndex != 4) && (n.columnIndex != 5))
			{
				// Reject drag'n'drop altogether.
				dtde.rejectDrag();
				return;
			}
			dtde.acceptDrag(dtde.getDropAction());
		}
		else
		{
			final TabbedPaneUI tui = this.tabbedPane.getUI();
			final int tab = tui.tabForCoordinate(this.tabbedPane, pt.x, pt.y);
			if (tab != -1)
			{
				this.controller.owner.tabbedPane.setSelectedIndex(4);
				this.tabbedPane.validate();
			}
			dtde.rejectDrag();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(final DropTargetEvent dte) { }

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dropActionChanged(final DropTargetDragEvent dtde)
	{}

	/**
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(final DropTargetDropEvent dtde)
	{
		logger.warn("DROP");

		try
		{
			final Transferable tr = dtde.getTransferable();
			// The first flavour the Transferable reports as supported is used; its data must be an
			// int[] of ids, otherwise the ClassCastException reaches the outer catch and the drop
			// is rejected after having been accepted.
			final DataFlavor[] flavors = tr.getTransferDataFlavors();

			int index;
			for (index = 0; index < flavors.length; index++)
			{
				if (tr.isDataFlavorSupported(flavors[index]))
				{
					dtde.acceptDrop(dtde.getDropAction());

					final DocumentQueries q = new DocumentQueries();
					boolean completed = false;
					try
					{
						final int tab[] = (int[]) tr.getTransferData(flavors[index]);
						final int targetListId = ((IndexedNode) this.targetNode).rowIndex;

						// Add the items to the target node (favorites list) first, so that a failure
						// here leaves them in the source list.
						for (int index3 = 0; index3 < tab.length; index3 += 1)
						{
							// Every id goes to the list whose id is the rowIndex of the node
							// recorded by the last resolveNode call during the drag.
							q.addDocumentToList(targetListId, tab[index3]);
						}

						// Optional cut/paste operation: runs only once every add succeeded, and not
						// when the items were dropped on the list they came from.
						if ((tab.length > 0) && this.controller.owner.mainWindow.contentPanel.getListPanel().headerLabel.getText().startsWith("Favoriti - Moje liste"))
						{
							int nSourceListId = 0;
							final ResultSet r = q.getUserOwnedLists();
							while (r.next())
							{
								if (this.controller.owner.mainWindow.contentPanel.getListPanel().headerLabel.getText().endsWith(r.getString("title")))
								{
									nSourceListId = r.getInt("ID");
								}
							}

							if ((nSourceListId > 0) && (nSourceListId != targetListId))
							{
								for (int index2 = 0; index2 < tab.length; index2 += 1)
								{
									q.removeDocumentFromList(nSourceListId, tab[index2]);
								}
								ActDestinationCache.resetInstance();

								// Relies on removeRow dropping each removed row from the
								// selection, so the loop ends once no row is selected.
								while (this.controller.owner.mainWindow.contentPanel.getListPanel().resultTable.getSelectedRowCount() > 0)
								{
									this.controller.owner.mainWindow.contentPanel.getListPanel().resultTable.removeRow(this.controller.owner.mainWindow.contentPanel.getListPanel().resultTable.getSelectedRow());
								}
								this.controller.owner.mainWindow.contentPanel.getListPanel().resultTable.repaint();
							}
						}

						// Show changes.
						this.controller.loadSelectedList();
						completed = true;
					}
					catch (final SQLException e)
					{
						logger.warn(e);
						e.printStackTrace();
					}
					finally
					{
						// The query object is closed whether or not the database calls fail.
						q.close();
					}

					// The drop is reported as failed when a SQLException was caught above.
					dtde.dropComplete(completed);

					return;
				}
			}
			// Reached only when no offered flavour is supported.
			dtde.rejectDrop();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			dtde.rejectDrop();
		}
	}
}
