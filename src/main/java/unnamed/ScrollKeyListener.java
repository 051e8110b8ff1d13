/*
 * Scrolls the HTML panel's editor pane one unit up or down on the arrow keys, by moving a copy of
 * the viewport's visible rectangle and asking the pane to bring it into view; other keys, key
 * release and typing do nothing.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JViewport;
import javax.swing.SwingConstants;

final class ScrollKeyListener implements KeyListener {
    final NavigationPanel3 owner;
    final HtmlNavigationPanel panel;

    ScrollKeyListener(final HtmlNavigationPanel _panel, final NavigationPanel3 _owner) {
        this.panel = _panel;
        this.owner = _owner;
    }

    @Override
    public void keyPressed(final KeyEvent event) {
        final JViewport viewport = panel.scrollPane.getViewport();
        final Rectangle viewRect = viewport.getViewRect().getBounds();

        // The step is the pane's own vertical unit increment for the current view, the same amount
        // one scroll-bar arrow click moves.
        final int unitIncrement = panel.editorPane.getScrollableUnitIncrement(viewRect, SwingConstants.VERTICAL, 1);
        switch (event.getKeyCode()) {
            case KeyEvent.VK_DOWN:
                viewRect.translate(0, unitIncrement);
                panel.editorPane.scrollRectToVisible(viewRect);
                return;

            case KeyEvent.VK_UP:
                viewRect.translate(0, -unitIncrement);
                panel.editorPane.scrollRectToVisible(viewRect);
                break;
        }
    }

    @Override
    public void keyReleased(final KeyEvent event) {
    }

    @Override
    public void keyTyped(final KeyEvent event) {
    }
}
