/*
 * Stacks options in one left-aligned grid column, one row per item in the order added. A
 * SiblingCollapser is the default listener, so expanding one top-level panel collapses the others.
 * The selection queries look at the first expanded top-level panel: its slot, its label path, or
 * its deepest expanded descendant. getValue sums every item's value.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public final class AccordionPanel extends BitFlagOption {
    private JPanel itemsPanel = new JPanel();
    private CollapseListener2 listener;

    public void setListener(CollapseListener2 listener) {
        this.listener = listener;
    }

    /**
     * Left package-private because SiblingCollapser reads it directly; its order matches the grid
     * rows.
     */
    List items = new ArrayList();

    public AccordionPanel() {
        itemsPanel.setLayout(new GridBagLayout());
        this.listener = new SiblingCollapser(this);
        setLayout(new BorderLayout());
        // WEST keeps the items at their preferred width against the left edge.
        add(itemsPanel, BorderLayout.WEST);
    }

    /**
     * Like CollapsiblePanel.setChildren, this adds clones, and an element whose clone throws is
     * skipped.
     */
    public void setItems(final List newItems) {
        items.clear();
        itemsPanel.removeAll();
        for (final Object obj : newItems) {
            try {
                addItem((BitFlagOption) (((BitFlagOption) obj).clone()));
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getValue() {
        int answer = 0;
        for (final Object object : items) {
            final BitFlagOption o = (BitFlagOption) object;
            answer += o.getValue();
        }
        return answer;
    }

    public void addItem(final BitFlagOption item) {
        items.add(item);
        GridBagConstraints constraints;
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // Computed after the add, so the first item goes in row 0 and the second in row 1.
        constraints.gridy = items.size() - 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        if (item instanceof CollapsiblePanel) {
            ((CollapsiblePanel) item).setListener(listener);
        }
        itemsPanel.add(item, constraints);
    }

    /**
     * Returns -1 when there are no panels or all are collapsed.
     */
    public int getSelectedIndex() {
        for (final Object item : items) {
            if (item instanceof CollapsiblePanel) {
                if (!((CollapsiblePanel) item).isCollapsed()) {
                    return ((CollapsiblePanel) item).getSlot();
                }
            }
        }
        return -1;
    }

    public String getSelectedPath() {
        for (final Object item : items) {
            if (item instanceof CollapsiblePanel) {
                if (!((CollapsiblePanel) item).isCollapsed()) {
                    return ((CollapsiblePanel) item).buildPath();
                }
            }
        }
        return "";
    }

    public CollapsiblePanel findItem(final int index) {
        for (final Object item : items) {
            if (item instanceof CollapsiblePanel) {
                if (((CollapsiblePanel) item).getIndex() == index) {
                    return (CollapsiblePanel) item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the deepest expanded panel, or the expanded top-level panel itself when none of its
     * children is expanded; null when nothing is expanded.
     */
    public CollapsiblePanel findActiveItem() {
        for (final Object item : items) {
            if (item instanceof CollapsiblePanel) {
                if (!((CollapsiblePanel) item).isCollapsed()) {
                    if (((CollapsiblePanel) item).findActiveLeaf() == null) {
                        return (CollapsiblePanel) item;
                    }
                    return ((CollapsiblePanel) item).findActiveLeaf();
                }
            }
        }
        return null;
    }

    /**
     * Expands through setCollapsed, so the listener collapses the other top-level panels; an index
     * that no item has does nothing.
     */
    public void expandIndex(final int index) {
        for (final Object item : items) {
            if (item instanceof CollapsiblePanel) {
                if (((CollapsiblePanel) item).getIndex() == index) {
                    ((CollapsiblePanel) item).setCollapsed(false);
                }
            }
        }
    }

    public List getItems() {
        return items;
    }

    @Override
    protected AccordionPanel clone() {
        AccordionPanel panel = new AccordionPanel();
        if (!(listener instanceof SiblingCollapser)) {
            panel.setListener(listener);
        }
        panel.setItems(getItems());
        return panel;
    }

    public void applyFilter(final ValueChangeListener filter){
        for (Object obj:items){
            if (obj instanceof CheckBoxOption){
                ((CheckBoxOption) obj).setChangeListener(filter);
            }
            if (obj instanceof CollapsiblePanel){
                ((CollapsiblePanel) obj).applyFilter(filter);
            }
        }
    }
}
