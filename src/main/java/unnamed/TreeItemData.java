/*
 * Carries what DocumentTreeRenderer needs to draw a tree node: icon, label text, strikethrough
 * flag, style bits, optional start and end dates, and a level.
 */
package unnamed;

import java.util.Date;

import javax.swing.Icon;

final class TreeItemData {
    protected Icon icon;
    protected Object label;
    protected boolean strikethrough;
    /**
     * Bits read by the renderer: 1 disabled, 4 struck through via setStyle, 8 incomplete, 0x1000
     * replaced.
     */
    protected int style;

    protected Date startDate = null;
    protected Date endDate = null;
    /**
     * Stays 0 until setLevel is called; the renderer checks category filtering only for levels
     * above 2.
     */
    protected int level;

    final RelationsPanel owner;

    public TreeItemData(RelationsPanel owner, Icon icon, Object label) {
        this.owner = owner;
        this.icon = icon;
        this.label = label;
        strikethrough = false;
        startDate = null;
        endDate = null;
    }
    public TreeItemData(RelationsPanel owner, Icon icon, Object label, boolean strikethrough) {
        this.owner = owner;
        this.icon = icon;
        this.label = label;
        this.strikethrough = strikethrough;
        startDate = null;
        endDate = null;
    }


    /**
     * Null dates leave the renderer's date colours off.
     */
    public TreeItemData(RelationsPanel owner, Icon icon, Object label, boolean strikethrough, Date startDate, Date endDate) {
        this.owner = owner;
        this.icon = icon;
        this.label = label;
        this.strikethrough = strikethrough;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Icon getIcon() {
        return icon;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;

    }

    /**
     * A null label renders as empty text.
     */
    public String toString() {
        if (label == null)
            return "";

        return label.toString();

    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        // a closed style is shown struck through
        if ( ( style & 4)>0) {
            // Bit 4 can set strikethrough but never clears it, so setting style 5 and then style 1
            // keeps the item struck through.
            strikethrough = true;
        }
        this.style = style;
    }

    public void setLevel( int level ) {
        this.level = level;
    }
}
