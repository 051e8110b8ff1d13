/*
 * Node content for FavoritesDialog's tree: a label with closed and open folder icons. Its text,
 * which the tree shows and the dialog compares, is the label's toString.
 */
package unnamed;

import javax.swing.Icon;

final class FavoritesTreeItem 
{
    protected Icon closedIcon, openIcon;
    protected Object label;
    
    final FavoritesDialog owner;
       
    public FavoritesTreeItem(final FavoritesDialog owner, Icon closedIcon, Icon openIcon, Object label) 
    {
        this.owner = owner;
        this.closedIcon = closedIcon;
        this.openIcon = openIcon;
        this.label = label;
    }

    /**
     * Throws if the label is null.
     */
    public String toString()
    {
    	return label.toString();
    }

}
