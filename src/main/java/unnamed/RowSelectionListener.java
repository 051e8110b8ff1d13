/*
 * Reacts to row selection in the result table by updating the owning panel. It refreshes button
 * states and syncs favourites, depending on the menu label and view-filter mode. It also builds
 * the selection caption and the "Dokument i od n" counter, and records the selected indices when
 * several rows are chosen. Some entries get their holder names, read from the database, prepended
 * to the caption.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class RowSelectionListener
	implements ListSelectionListener
{

	RowSelectionListener(ContentListTable resultlist, JTable jtable)
	{
		owner = resultlist;
		table = jtable;
	}

	@Override
	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		if(listselectionevent.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed())
		{
			// Selection events from lists that are not on the current tab are ignored.
			if(owner.owner.mainPanel.getListPanel().resultTable != owner)
				return;
			owner.updateButtonStates();
			// When the menu label shows the "lists updated" text, selecting a row only highlights
			// its item in the favourites tab; otherwise the branch below may add it.
			if(owner.owner.mainPanel.getListPanel() == owner.owner.mainPanel.favoritesTab && (MainFrame3.getInstance()).contentPanel.favoritesTab.headerLabel.getText().equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated")) && owner.getSelectedRow() != -1)
				owner.owner.mainPanel.favoritesTab.setPosition(((Track)owner.rows.get(owner.getSelectedRow())).getIndex());
			// View-filter modes 1 and 3 never add the item.
			if(owner.owner.mainPanel.getListPanel() == owner.owner.mainPanel.favoritesTab && owner.owner.mainPanel.mainWindow.navigationPanel.favoritesTab.getSelectedType() != 1 && !(MainFrame3.getInstance()).contentPanel.favoritesTab.headerLabel.getText().equals(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.updated")) && owner.owner.mainPanel.mainWindow.navigationPanel.favoritesTab.getSelectedType() != 3 && owner.getSelectedRow() != -1)
				owner.owner.mainPanel.favoritesTab.putCount(owner.owner.mainPanel.mainWindow.navigationPanel.favoritesTab.getSelectedId(), ((Track)owner.rows.get(owner.getSelectedRow())).getIndex());
			if(owner.getSelectedRowCount() != 0 && owner.owner.mainPanel.getListPanel() != owner.owner.mainPanel.listPanel)
			{
				String s = ((Track)owner.rows.get(owner.getSelectedRow())).artist;
				if(((Track)owner.rows.get(owner.getSelectedRow())).getArtistSort() != null && !((Track)owner.rows.get(owner.getSelectedRow())).getArtistSort().equals(""))
					s = s + " (" + ((Track)owner.rows.get(owner.getSelectedRow())).artistSort + ")";
				// Holder names are looked up only on the three publisher-related tabs, and only
				// for entries whose track number is one of these four values.
				if((owner.owner.mainPanel.getListPanel() == owner.owner.mainPanel.publisherTab || owner.owner.mainPanel.getListPanel() == owner.owner.mainPanel.ePressTab || owner.owner.mainPanel.getListPanel() == owner.owner.mainPanel.bulletinTab) && (((Track)owner.rows.get(owner.getSelectedRow())).getTrackNumber() == 10000 || ((Track)owner.rows.get(owner.getSelectedRow())).getTrackNumber() == 12000 || ((Track)owner.rows.get(owner.getSelectedRow())).getTrackNumber() == 15000 || ((Track)owner.rows.get(owner.getSelectedRow())).getTrackNumber() == 20000))
				{
					DocumentQueries database = new DocumentQueries();
					try
					{
						ResultSet resultset = database.getHoldersForDocument(((Track)owner.rows.get(owner.getSelectedRow())).getIndex());
						String s1 = " i ";
						String s2 = "";
						for(/**/; resultset.next(); )
						{
							// Each new name is prepended, and only the first one carries " i ".
							// For names A, B, C the steps are " i A", then "; B i A", then "; C; B
							// i A". substring(2) then gives "C; B i A", and the caption becomes
							// "C; B i A: " plus the artist text.
							s2 = s1 + resultset.getString("HolderName") + s2;
							if(s1.equalsIgnoreCase(" i "))
								s1 = "; ";
						}

					if(!s2.isEmpty())
						{
							s2 = s2.substring(s2.startsWith(" i ") ? 3 : 2, s2.length());
							s = s2 + ": " + s;
						}
					}
					catch(SQLException sqlexception)
					{
						sqlexception.printStackTrace();
					}
					// Runs after the catch, so the connection is closed even when the query throws
					// an SQLException.
					database.close();
				}
				owner.owner.noteArea.setText(s);
				int i;
				// i is the 1-based position of the selected row; a getSelectedRow of -1 gives 0
				// and falls back to the plain count text.
				if((i = owner.getSelectedRow() + 1) != 0)
				{
					owner.owner.countLabel.setText("Dokument " + i + " od " + owner.getRowCount());
				} else
				{
					owner.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count") + owner.getRowCount());
				}
			} else
			{
				owner.owner.noteArea.setText("");
			}
			// With more than one row selected, header sorting is suppressed and selectedRowIndices
			// is rebuilt from scratch with every selected index.
			if(owner.getSelectedRowCount() > 1 && owner.owner.mainPanel.getListPanel() != owner.owner.mainPanel.listPanel)
			{
				owner.setHeaderSortSuppressed(true);
				owner.selectedRowIndices.removeAllElements();
				for(int j = 0; j < owner.getSelectedRows().length; j++)
				{
					owner.selectedRowIndices.addElement(Integer.valueOf(owner.getSelectedRows()[j]));
				}

			}
		}
	}

	final ContentListTable owner;
	JTable table;
}
