/*
 * A single shared 'connecting to server' window, created eagerly when the class loads, with an
 * animated icon and a message label placed by absolute bounds. Callers use showWithMessage and
 * hideWindow. The message label is static, so every call rewrites the one shown text.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JFrame;
import javax.swing.JLabel;

public final class ConnectingFrame extends JFrame { 	

  private JLabel iconLabel = new JLabel();
  private static JLabel messageLabel = new JLabel();
  Rectangle screenBounds;
  private static ConnectingFrame instance = new ConnectingFrame();

  /**
   * Layout failures are printed rather than thrown, so the instance still exists and can be shown.
   */
  private ConnectingFrame() {
    try {
      buildLayout();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void buildLayout() {
    // With a null layout, components are placed only by the setBounds rectangles below.
    getContentPane().setLayout(null);
    setSize(new Dimension(300, 150));
    setResizable(false);
    setTitle("ParagrafLex");

    screenBounds = getGraphicsConfiguration().getBounds();

    iconLabel.setIcon(NavigationIcons.loadIcon("Files/application/images/progress.gif"));
    iconLabel.setBounds(new Rectangle(30, 30, 200, 85));
    messageLabel.setText("Uspostavljanje veze sa serverom...");
    messageLabel.setForeground(SystemColor.textText);
    messageLabel.setFont(new java.awt.Font("Dialog", 1, 13));
    messageLabel.setBounds(new Rectangle(5, 5, 300, 65));
    getContentPane().add(iconLabel, null);
    getContentPane().add(messageLabel, BorderLayout.CENTER);
  }

  public static void showWithMessage(String message) {
    instance.setAlwaysOnTop(true);
    messageLabel.setText(message);
    instance.setLocationRelativeTo(MainFrame3.getInstance());
    instance.setVisible(true);
    // Paints synchronously rather than waiting for a queued repaint, so the text is drawn before
    // this method returns.
    instance.paint(instance.getGraphics());
    instance.requestFocus();
  }

  public static void hideWindow() {
    instance.setVisible(false);
  }

}
