/*
 * Runnable that centers the main frame, sets a 550 by 400 base size, applies extended state 6, and
 * then shows the frame.
 */
package unnamed;

final class FrameShowTask implements Runnable {
    final MainFrame3 owner;

    FrameShowTask(MainFrame3 frame) {
        this.owner = frame;
    }

    public void run() {
        owner.setLocationRelativeTo(null);
        owner.setSize(550, 400);
        owner.setExtendedState(6);
        owner.setVisible(true);
    }
}
