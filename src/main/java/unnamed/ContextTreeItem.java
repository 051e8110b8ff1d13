/*
 * Holds an icon and display text for a tree node; toString returns the text, which the renderer
 * uses as the label.
 */
package unnamed;

import javax.swing.Icon;

public final class ContextTreeItem {
    public Icon icon;
    public String text;

    public ContextTreeItem(NavigationPanel host, Icon icon, String text) {
        this.host = host;
        this.icon = icon;
        this.text = text;
    }

    public String toString() {
        return text;
    }

    final NavigationPanel host;

}
