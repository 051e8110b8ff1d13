/*
 * A JLabel that paints an etched horizontal rule across its parent's full width, with its text, if
 * any, drawn over a cleared gap near the left end. Size is pinned to the parent's width and a
 * fixed height of 20 pixels. Painting draws the rule first and the caption last, so the caption
 * sits on top of the line.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

public final class SeparatorLabel extends JLabel {

    public SeparatorLabel() {
    }

    public SeparatorLabel(String text) {
        super(text);
    }

    /**
     * Needs a parent when called. The minimum and maximum sizes return this same value, so layouts
     * can neither stretch nor shrink the label.
     */
    public Dimension getPreferredSize() {
        return new Dimension(getParent().getWidth(),
                20);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.setColor(getBackground());
        g.fillRect(0,
                0,
                getWidth(),
                getHeight());

        Dimension size = getSize();
        int ax = 1;
        // With a height of 20 this gives ay = 8. There is a white line at 8, a white pixel and a
        // gray pixel at 9, and a gray line at 10.
        int ay = (size.height - 3) / 2;
        int by = size.width - 1;

        g.setColor(Color.white);
        g.drawLine(ax,
                ay,
                by,
                ay);
        ay++;

        g.drawLine(0,
                ay,
                ax,
                ay);

        g.setColor(Color.gray);
        g.drawLine(by,
                ay,
                size.width,
                ay);
        ay++;

        g.drawLine(ax,
                ay,
                by,
                ay);

        String text = getText();
        if (text.length() == 0) {
            return;
        }
        g.setFont(this.getFont());
        FontMetrics fm = g.getFontMetrics();
        int textY = (size.height + fm.getAscent()) / 2;
        int textLen = fm.stringWidth(text);

        // Clear the area behind the caption so the line does not run through it
        g.setColor(getBackground());
        // The cleared strip runs from x=10 to 25+textLen, which leaves 5 pixels of gap before text
        // drawn at x=15 and 10 pixels after it.
        g.fillRect(10,
                0,
                15 + textLen,
                size.height);

        g.setColor(getForeground());
        g.drawString(text,
                15,
                textY);
    }
}
