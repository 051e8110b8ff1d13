/*
 * Closes every top-level panel of one accordion except the one just expanded, so at most one stays
 * open.
 */
package unnamed;

final class SiblingCollapser implements CollapseListener2 {
    final AccordionPanel parent;

    SiblingCollapser(final AccordionPanel parent) {
        this.parent = parent;
    }

    @Override
    public void onExpanded(final CollapsiblePanel expandedPanel) {
        for (final Object item : this.parent.items) {
            if (item instanceof CollapsiblePanel) {
                if (!item.equals(expandedPanel)) {
                    ((CollapsiblePanel) item).setCollapsed(true);
                }
            }
        }
    }
}
