/*
 * Called when a panel expands, with that panel.
 */
package unnamed;

public interface CollapseListener2 {
    void onExpanded(CollapsiblePanel panel);
}
