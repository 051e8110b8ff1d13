/*
 * Tree node that carries a column index fixed at creation and a row index that can be changed
 * later through setRowIndex.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public final class IndexedNode extends DefaultMutableTreeNode 
{
    protected int rowIndex;
    protected int columnIndex;
    
    final FavoritesPanel2 owner;
    
    public IndexedNode(final FavoritesPanel2 owner, Object label, int columnIndex, int rowIndex) 
    {
        super(label);
        
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    public void setRowIndex(int rowIndex) 
    {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() 
    {
        return rowIndex;
    }

    public int getColumnIndex() 
    {
        return columnIndex;
    }
}
