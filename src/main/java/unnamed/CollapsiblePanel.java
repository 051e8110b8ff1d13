/*
 * A collapsible tree node with a clickable label and an indented panel of child options. Clicking
 * the label goes to ItemMouseListener. Expanding a node shows its children and tells its listener.
 * The listener is the parent node or an accordion, and it collapses the node's siblings, so only
 * one branch per level stays open. Queries read the chain of expanded nodes: getValue sums the
 * values of the visible options, findActiveLeaf returns the deepest open node, and buildPath
 * returns the labels along that chain.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class CollapsiblePanel extends BitFlagOption implements CollapseListener2 {
    private static ImageIcon inactiveIcon = NavigationIcons.loadIcon("Files/application/images/nactive.png");
    private static ImageIcon activeIcon = NavigationIcons.loadIcon("Files/application/images/active.png");
    /**
     * When nonzero, getValue returns this number in place of the children's sum while the panel is
     * expanded; zero means use the sum.
     */
    private int overrideCount = 0;

    public void setListener(CollapseListener2 listener) {
        this.listener = listener;
    }

    private CollapseListener2 listener;
    private JLabel label;
    private JPanel childPanel;
    private boolean collapsed;
    /**
     * Compared by findChild, findItem and expandIndex; getSlot and getIndex both return it. It
     * defaults to 0, so panels built without one all share index 0.
     */
    private int index = 0;

    public JLabel getLabel() {
        return this.label;
    }

    public List getOptions() {
        return this.children;
    }

    /**
     * Holds the same components as childPanel, in the same order; addChild and setChildren keep
     * both in step, so neither should be changed alone.
     */
    private List<BitFlagOption> children = new ArrayList<>();

    public CollapsiblePanel() {
        label = new JLabel();
        childPanel = new JPanel();
        build();
    }

    public CollapsiblePanel(String name) {
        label = new JLabel();
        childPanel = new JPanel();
        label.setText(name);
        build();
    }

    public CollapsiblePanel(String name, int index) {
        label = new JLabel();
        childPanel = new JPanel();
        label.setText(name);
        this.index = index;
        build();
    }

    /**
     * All constructors call this after setting the label text and index. Every panel starts
     * collapsed with a transparent label, and no listener is set yet, so the setCollapsed call
     * here notifies no one.
     */
    private void build() {
        if (collapsed)
            label.setIcon(inactiveIcon);
        else
            label.setIcon(activeIcon);
        if (defaultFont != null)
            label.setFont(defaultFont);
        if (defaultColor != null)
            label.setForeground(defaultColor);

        label.setBackground(new Color(0x99CCFF));
        setCollapsed(true);
        setAlignmentX(0.0f);


        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(label);
        childPanel.setLayout(new BoxLayout(childPanel, BoxLayout.Y_AXIS));
        // Indents the children 30 pixels, so each nested level steps further right.
        childPanel.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 0));
        add(childPanel);
        // Only clicks on the label are handled, not clicks on the rest of the panel.
        label.addMouseListener(new ItemMouseListener(this));
    }

    @Override
    public void setEnabled(final boolean enabled) {
        if (enabled) {
            label.setForeground(defaultColor);
        } else {
            label.setForeground(Color.lightGray);
        }
        super.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    /**
     * Expanding makes the label opaque so its light blue background shows, then notifies the
     * listener before the children become visible; collapsing never notifies. Both listeners in
     * this code collapse the expanded panel's siblings.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        if (this.collapsed) {
            label.setIcon(inactiveIcon);
            label.setOpaque(false);
        } else {
            label.setIcon(activeIcon);
            label.setOpaque(true);
            if (this.listener != null) {
                listener.onExpanded(this);
            }
        }
        childPanel.setVisible(!collapsed);
    }

    public CollapsiblePanel findItem(final int index) {
        for (final BitFlagOption child : children) {
            if ( child instanceof CollapsiblePanel) {
                if (((CollapsiblePanel) child).getIndex() == index) {
                    return (CollapsiblePanel) child;
                }
            }
        }
        return null;
    }

    /**
     * Adds clones of the list's elements rather than the elements themselves. An element whose
     * clone throws is left out after its stack trace prints, and an element that is not a
     * BitFlagOption fails the cast.
     */
    public void setChildren(final List list) {
        children.clear();
        childPanel.removeAll();
        for (final Object obj : list) {
            try {
                addChild(((BitFlagOption) obj).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Making this panel the nested panel's listener is what collapses that panel's siblings at
     * this level when it expands.
     */
    public void addChild(final BitFlagOption child) {
        children.add(child);
        if (child instanceof CollapsiblePanel) {
            ((CollapsiblePanel) child).setListener(this);
        }
        childPanel.add(child);
    }

    /**
     * A collapsed panel counts as 0. Expanded with children worth 2 and 4, an override of 0 gives
     * 6 and an override of 5 gives 5.
     */
    @Override
    public int getValue() {
        if (collapsed) {
            return 0;
        }
        if (this.overrideCount != 0) {
            return this.overrideCount;
        }
        int count = 0;
        for (final BitFlagOption child : children) {
            count += child.getValue();
        }
        return count;
    }

    /**
     * Follows the first expanded child panel at each level downward and returns the deepest one,
     * or null when no child panel is expanded. For example, if child A is expanded and its child B
     * is expanded with nothing open under it, the result is B.
     */
    public CollapsiblePanel findActiveLeaf() {
        for (final BitFlagOption child : children) {
            if (child instanceof CollapsiblePanel) {
                if (!((CollapsiblePanel) child).isCollapsed()) {
                    if (((CollapsiblePanel) child).findActiveLeaf() == null) {
                        return (CollapsiblePanel) child;
                    }
                    return ((CollapsiblePanel) child).findActiveLeaf();
                }
            }
        }
        return null;
    }

    public int getSlot() {
        return this.index;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * A child panel calls this as it expands; every other child panel, compared with equals, is
     * collapsed, and plain options are left alone.
     */
    @Override
    public void onExpanded(final CollapsiblePanel parent) {
        for (final BitFlagOption child : children) {
            if (child instanceof CollapsiblePanel) {
                if (!child.equals(parent)) {
                    ((CollapsiblePanel) child).setCollapsed(true);
                }
            }
        }
    }

    public void setOverrideCount(final int overrideCount) {
        this.overrideCount = overrideCount;
    }

    /**
     * With label A and expanded child B the result is " - A - B"; every expanded child panel's
     * path is appended in order.
     */
    public String buildPath() {
        String returnString = " - " + getLabel().getText();
        for (final BitFlagOption child : children) {
            if (child instanceof CollapsiblePanel) {
                if (!((CollapsiblePanel) child).isCollapsed()) {
                    returnString += ((CollapsiblePanel) child).buildPath();
                }
            }
        }
        return returnString;
    }

    /**
     * The copy keeps the label text, index, override count and cloned children, but it starts
     * collapsed and without a listener because the constructor rebuilds that state.
     */
    @Override
    protected CollapsiblePanel clone() {
        CollapsiblePanel clone;
        clone = new CollapsiblePanel(this.getLabel().getText(), this.index);
        clone.setOverrideCount(this.overrideCount);
        clone.setChildren(this.getOptions());
        return clone;
    }

    /**
     * Reaches checkbox options at every depth by recursing into nested panels.
     */
    public void applyFilter(final ValueChangeListener filter){
        for (BitFlagOption child: children) {
            if (child instanceof CheckBoxOption){
                ((CheckBoxOption) child).setChangeListener(filter);
            }
            if (child instanceof  CollapsiblePanel){
                ((CollapsiblePanel) child).applyFilter(filter);
            }
        }
    }
}
