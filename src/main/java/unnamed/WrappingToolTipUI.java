/*
 * Sizes and paints tooltip text, breaking it at newlines and also at a character count derived
 * from a pixel width. One shared instance serves every tooltip: getPreferredSize computes
 * wrapLength, and paint reuses the value left by the latest sizing call. Clicks on a tooltip are
 * forwarded to the content of the tab selected in the main frame's navigation panel.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
TooltTipUI implementation that wraps text into fixed
width block.
 */

public class WrappingToolTipUI extends BasicToolTipUI implements MouseListener, Serializable {

  protected static WrappingToolTipUI instance = new WrappingToolTipUI();
  protected int wrapLength = 50;
  protected int maxWidth = 50;
  private int border = 2;    //margin in pixels around the text

  /**
   * Returning the shared instance for every component means all tooltips share wrapLength and
   * maxWidth.
   */
  public static ComponentUI createUI(JComponent component) {
    return instance;
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {
    c.removeMouseListener(instance);
    c.addMouseListener(instance);
    FontMetrics fm = c.getFontMetrics(c.getFont());
    String tipText = ((JToolTip)c).getTipText();
    // Without text, the size is the two 2-pixel side margins wide and one line tall.
    if(tipText == null) return new Dimension(border << 1,fm.getHeight());
    int strl = tipText.length();
    wrapLength = tipText.length();
    while(fm.stringWidth(tipText.substring(0,strl--)) >= maxWidth) wrapLength = strl;
    String s;
    // StringTokenizer skips empty tokens, so blank lines add no height.
    StringTokenizer st = new StringTokenizer(tipText,"\n");
    int cy = 0, cx = 0;

    while(st.hasMoreTokens()) {
      s = st.nextToken();
      cy += fm.getHeight();
      // Each full chunk adds a row. With wrapLength 6, a 14-character line gives chunks of 6, 6
      // and 2: three rows.
      if(s.length() > wrapLength) {
        while(s.length() > wrapLength) {
          int nx = fm.stringWidth(s.substring(0,wrapLength).trim());
          if(cx < nx) cx = nx;
          s = s.substring(wrapLength);
          cy += fm.getHeight();
        }
      }

      int nx = fm.stringWidth(s);
      if(cx < nx) cx = nx;
    }

    return new Dimension(cx + (border << 1),cy + (border << 1));
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    Font f = c.getFont();
    FontMetrics fm = c.getFontMetrics(f);
    g.setFont(f);
    Dimension d = c.getSize();
    g.setColor(c.getBackground());
    g.fillRect(0,0,d.width,d.height);
    g.setColor(c.getForeground());
    String tipText = ((JToolTip)c).getTipText();

    if(tipText != null) {
      String s;
      StringTokenizer st = new StringTokenizer(tipText,"\n");
      // Uses wrapLength from the preceding getPreferredSize call, and trims chunks as sizing does,
      // so measured and drawn widths agree.
      int lineWidth = wrapLength;
      int cy = fm.getAscent() + border;

      while(st.hasMoreTokens()) {
        s = st.nextToken();

        while(s.length() > lineWidth) {
          g.drawString(s.substring(0,lineWidth).trim(),border,cy);
          s = s.substring(lineWidth);
          cy += fm.getHeight();
        }

        g.drawString(s,border,cy);
        cy += fm.getHeight();
      }
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  /**
   * Passes the click to whichever tab is selected; the fifth tab takes it through its own method,
   * and any other selection drops it.
   */
  public void mouseClicked(MouseEvent e) {
    MainFrame3 parent = MainFrame3.getInstance();
    if(parent.navigationPanel.tabbedPane.getSelectedComponent() == parent.navigationPanel.contentTab) {
      parent.navigationPanel.contentTab.getTree().dispatchEvent(e);
    }
    else if(parent.navigationPanel.tabbedPane.getSelectedComponent() == parent.navigationPanel.publisherTab) {
      parent.navigationPanel.publisherTab.getTree().dispatchEvent(e);
    }
    else if(parent.navigationPanel.tabbedPane.getSelectedComponent() == parent.navigationPanel.biltenTab) {
      parent.navigationPanel.biltenTab.getTree().dispatchEvent(e);
    }
    else if(parent.navigationPanel.tabbedPane.getSelectedComponent() == parent.navigationPanel.ePressTab) {
      parent.navigationPanel.ePressTab.getTree().dispatchEvent(e);
    }
    else if(parent.navigationPanel.tabbedPane.getSelectedComponent() == parent.navigationPanel.relationsTab) {
      parent.navigationPanel.relationsTab.dispatchMouseEvent(e);
    }
  }

  public void setMaxWidth(int w) {
    maxWidth = w;
  }
  
  public int getMaxWidth() {
    return maxWidth;
  }
}
