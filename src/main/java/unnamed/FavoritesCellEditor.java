/*
 * Text-field cell editor that renames a favourite list in FavoritesPanel2's tree. stopCellEditing
 * checks the typed name against the children of owner.favoritesNode. When the name is accepted, it
 * passes the rename to the toolbar, the tab titles, the favourites list, the active view and the
 * database, in that order. Listeners are kept in a Vector and notified in reverse order by
 * fireEditingStopped.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

final class FavoritesCellEditor extends JTextField implements CellEditor
/**
 * This class handles the renaming of favourite lists in the favourites panel.
 */
{
    /**
     * Holds the last accepted name and is what getCellEditorValue returns; it stays empty until
     * stopCellEditing succeeds.
     */
    String editedValue = "";
    Vector listeners = new Vector();
    
    final FavoritesPanel2 owner;

    public FavoritesCellEditor(final FavoritesPanel2 owner)
    {
        this(owner, "", 5);
    }

    public FavoritesCellEditor(final FavoritesPanel2 owner, String s, int i)
    {
        super(s, 5);
        
        this.owner = owner;
        // Pressing Enter in the field fires this action listener.
        addActionListener(new CommitEditAction(this, owner));
    }

    public void cancelCellEditing()
    {
        // Clears only the visible text; editedValue keeps its previous value.
        setText("");
    }

    public boolean stopCellEditing()
    {
        try
        {
            String listName = null;
            
            for (int i = 0; i < owner.favoritesNode.getChildCount(); i++)
            {
                listName = owner.favoritesNode.getChildAt(i).toString();
                
                // The comparison ignores case, so typing "work" matches an existing list called
                // "Work".
                if (listName.equalsIgnoreCase(getText()))
                {
                    // The path text is compared with a fixed path form built from the matched
                    // name, so a hit means the list being edited kept its own name. That case
                    // returns true with the stored spelling and renames nothing.
                    if (owner.tree.getEditingPath().toString().equalsIgnoreCase("[, Moje liste, " + listName + "]"))
                    {
                        this.editedValue = listName;
                        return true;
                    }
                    else
                    {
                        String msg = "";
                        // Picks the warning text for ApplicationTextSize values 1, 2 or 3. Any
                        // other number leaves the message empty. A non-numeric value throws in
                        // parseInt, and the catch below returns false without showing a dialog.
                        if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null)
                        {
                            if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
                                msg = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning.large");
                            else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
                                msg = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning.medium");
                            else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
                                msg = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning");
                        }
                        else
                        {
                            msg = MainFrame3.displayProps.getProperty("favoritsPanel.listAlreadyExists.warning");
                        }
                        JOptionPane.showMessageDialog(MainFrame3.getInstance(), msg, "Paragraf lex", JOptionPane.WARNING_MESSAGE);              
                        return false;
                    }
                }
            }

            // Text that matches no existing list is accepted as typed, including empty text.
            this.editedValue = getText();

            FavoritesPanel2.log.debug("Cell editing :: " + owner.lastSelectedText + " -> " + this.editedValue);

            // A DocumentQueries instance is opened for this rename alone and closed afterwards;
            // the row is picked by owner.getSelectedId.
            DocumentQueries docQueries = new DocumentQueries();
            try
            {
                docQueries.renameList(owner.getSelectedId(), this.editedValue);
            }
            finally
            {
                docQueries.close();
            }

            // The views are renamed only after the database rename succeeded; if a view step
            // throws, the method returns false and the steps already done stay applied.
            owner.owner.mainWindow.contentPanel.toolBar.renameListInMenu(owner.lastSelectedText, this.editedValue);
            owner.owner.mainWindow.contentPanel.setTitles(owner.lastSelectedText, this.editedValue);
            owner.owner.mainWindow.contentPanel.favoritesTab.tree.replaceListMenuItem(owner.lastSelectedText, this.editedValue);
            owner.owner.relationsTab.replaceMenuItem(owner.lastSelectedText, this.editedValue);

            return true;
        }
        catch (Exception ex)
        {
            FavoritesPanel2.log.error("Cell editing failed :: " + owner.lastSelectedText + " -> " + this.editedValue, ex);
            return false;
        }
    }

    public Object getCellEditorValue()
    {
        return editedValue;
    }

    public boolean isCellEditable(EventObject eventobject)
    {
        // Editing starts only from a call with a null event, or from a mouse event with the meta
        // flag set, which AWT sets for the right button.
        if(eventobject == null || (eventobject instanceof MouseEvent && ((MouseEvent)eventobject).isMetaDown()))
            return true;
        else
            return false;
    }

    public boolean shouldSelectCell(EventObject eventobject)
    {
        return true;
    }

    public void addCellEditorListener(CellEditorListener celleditorlistener)
    {
       listeners.addElement(celleditorlistener);
    }

    public void removeCellEditorListener(CellEditorListener celleditorlistener)
    {
       listeners.removeElement(celleditorlistener);
    }

    protected void fireEditingStopped()
    {
        if(listeners.size() > 0)
        {
            ChangeEvent changeevent = new ChangeEvent(this);
            // Notifies listeners from last to first, the usual Swing order.
            for(int i = listeners.size() - 1; i >= 0; i--)
                ((CellEditorListener)listeners.elementAt(i)).editingStopped(changeevent);
        }
    }
}
