/*
 * Tree user object that pairs an optional icon with any value; the renderer uses toString as the
 * label.
 */
package unnamed;

import javax.swing.Icon;

public final class IconLabelItem {
    protected Icon icon;
    protected Object value;

    public IconLabelItem(ContextPanel owner, Icon icon, Object value) {
        this.owner = owner;
        this.icon = icon;
        this.value = value;
    }

    public Icon getIcon() {
        return icon;
    }

    public String toString() {
        // A null value is shown as the text "NULL" instead of failing.
        if (value == null)
            return "NULL";
        return value.toString();
    }

    final ContextPanel owner;

}
