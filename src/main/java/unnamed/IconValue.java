/*
 * Wraps an icon, an optional open-state icon and a value for display, and turns into text through
 * the value's own toString.
 */
package unnamed;

import javax.swing.Icon;

final class IconValue
{
    protected Icon icon, openIcon;
    protected Object value;
    
    final FavoritesPanel2 owner;

    public IconValue(final FavoritesPanel2 owner, final Icon icon, final Object value)
    {
        this.owner = owner;
        this.icon = icon;
        openIcon = null;
        this.value = value;
    }

    /**
     * Used when a node needs separate icons for its closed and open states; the other constructor
     * leaves openIcon null.
     */
    public IconValue(final FavoritesPanel2 owner, final Icon icon, final Icon openIcon, final Object value)
    {
        this.owner = owner;
       this.icon = icon;
        this.openIcon = openIcon;
        this.value = value;
    }

    /**
     * Returns null rather than a string when no value is set.
     */
    public String toString()
    {
        if (value == null)
            return null;
        return value.toString();
    }
}
