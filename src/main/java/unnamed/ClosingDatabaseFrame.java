/*
 * A single shared frame shows a short message while the database closes. showMessage and
 * hideMessage act on the instance created when the class loads. Size and font come from resource
 * properties when all the needed keys are present, and fall back to fixed defaults otherwise.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JFrame;
import javax.swing.JLabel;

public final class ClosingDatabaseFrame extends JFrame {
	/**
	 * Declared before instance because static initializers run in order, and the constructor's
	 * buildLayout adds this label.
	 */
	private static JLabel messageLabel = new JLabel();
	private static ClosingDatabaseFrame instance = new ClosingDatabaseFrame();
	Font font;

	private ClosingDatabaseFrame() {
		super();
		try {
			buildLayout();
		}	catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void buildLayout() {
		getContentPane().setLayout(new FlowLayout());
		// Both width and height keys must be present. A non-numeric value throws, and the
		// constructor catches it and prints it, leaving the frame partly built.
		if ((MainFrame3.resourceProps.getProperty("closingDatabaseDialog.preferredWidth") != null) && (MainFrame3.resourceProps.getProperty("closingDatabaseDialog.preferredHeight") != null)) {
			setSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.preferredHeight"))));
		}	else {
			setSize(new Dimension(300, 65));
		}
		setResizable(false);
		// All three font keys are needed; otherwise Arial bold 12 is used.
		if ((MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontName") != null) && (MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontStyle") != null) && (MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontSize") != null)) {
			font = new Font(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDatabaseDialog.fontSize")));
		}	else {
			font = new Font("Arial", Font.BOLD, 12);
		}
		setTitle("LawbookViewer");
		messageLabel.setForeground(SystemColor.textText);
		messageLabel.setFont(font);
		getContentPane().add(messageLabel);
	}

	public static void showMessage(String message) {
		instance.setAlwaysOnTop(true);
		// Wrapping the text in html makes the label render it as HTML; a null message shows as the
		// text null.
		messageLabel.setText("<html>" + message + "</html>");
		instance.setLocationRelativeTo(MainFrame3.getInstance());
		instance.setVisible(true);
		// The closing path keeps the event thread busy, so the frame is painted directly instead
		// of waiting for a queued repaint.
		instance.paint(instance.getGraphics());
		instance.requestFocus();
	}
	
	public static void hideMessage() {
	 instance.setVisible(false);
	}
}
