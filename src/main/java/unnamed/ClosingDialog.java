/*
 * A modal yes/no dialog for quitting, with a don't-ask-again box stored as the Dispose setting.
 * Yes runs closeApplication, which works through these steps in order: save settings, show the
 * closing frame, clear history, shut down the database in standalone mode, release the app lock,
 * optimize the index, then dispose and exit. The constructor leaves every text empty, so initTexts
 * must be called before showing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ClosingDialog extends JDialog implements ItemListener {
	private static final Logger log = Logger.getLogger(ClosingDialog.class);
	private JLabel messageLabel = new JLabel();
	private JButton yesButton = new JButton();
	private JButton noButton = new JButton();
	private JCheckBox dontAskCheckBox = new JCheckBox();
	public ClosingDialog() {
		super(MainFrame3.getInstance(), "Lawbook Viewer", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The box starts unselected, so setSelected(false) in initTexts fires no event and leaves
		// the Dispose setting untouched.
		dontAskCheckBox.addItemListener(this);
		JPanel messagePanel = new JPanel(new BorderLayout());
		messagePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 4));
		messagePanel.add(messageLabel, BorderLayout.NORTH);
		JPanel buttonsPanel = new JPanel(new FlowLayout());
		// With right-to-left order, No, which is added first, sits on the right and Yes on its
		// left.
		buttonsPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		buttonsPanel.add(noButton);
		buttonsPanel.add(yesButton);
		JPanel checkPanel = new JPanel(new BorderLayout());
		checkPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		checkPanel.add(dontAskCheckBox);
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(8, 4, 8, 4));
		mainPanel.add(messagePanel, BorderLayout.NORTH);
		mainPanel.add(buttonsPanel, BorderLayout.CENTER);
		mainPanel.add(checkPanel, BorderLayout.SOUTH);
		if ((MainFrame3.resourceProps.getProperty("closingDialog.preferredWidth") != null) && (MainFrame3.resourceProps.getProperty("closingDialog.preferredHeight") != null))
			getContentPane().setPreferredSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDialog.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps.getProperty("closingDialog.preferredHeight"))));
		else
			getContentPane().setPreferredSize(new Dimension(360, 110));
		setResizable(false);
		setLocationRelativeTo(MainFrame3.getInstance());
		getContentPane().add(mainPanel);
		// Enter triggers Yes.
		getRootPane().setDefaultButton(yesButton);
		noButton.addActionListener(new ClosingDialogNoListener(this));
		yesButton.addActionListener(new ClosingDialogYesListener(this));
	}

	public void initTexts() {
		log.debug("Initializing");
		try {
			// If any dialog.font key is missing, parseInt throws. The catch only logs it, leaving
			// the message, buttons and checkbox without text.
			Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
			messageLabel.setFont(font);
			if (MainFrame3.displayProps.getProperty("closingDialog.warning") != null) {
				messageLabel.setText(MainFrame3.displayProps.getProperty("closingDialog.warning"));
			}	else {
				messageLabel.setText("Da li \u017eelite da zatvorite program Lawbook Viewer?");
			}
			yesButton.setFont(font);
			noButton.setFont(font);
			yesButton.setText("Da");
			noButton.setText("Ne");
			dontAskCheckBox.setFont(font);
			dontAskCheckBox.setSelected(false);
			dontAskCheckBox.setText("Ne \u017eelim da se ponovo postavi ovo pitanje");
		}	catch(Exception e) {
			log.warn(e);
		}
	}

	final void closeApplication() {
		// The dialog is disposed first so it is gone before the closing frame appears.
		dispose();
		LicenseManager.getInstance().saveSettings();
		ClosingDatabaseFrame.showMessage(MainFrame3.displayProps.getProperty("databaseClose.message"));
		DocumentQueries queries = new DocumentQueries();
		try {
			queries.clearHistory(7);
			// The database is checkpointed and shut down only in STANDALONE mode.
			if (LicenseManager.mode == RunMode.STANDALONE) {
				queries.execute2("CHECKPOINT");
				queries.execute2("SHUTDOWN");
			}
			// release app lock
			try {
				// A failure releasing the lock is printed and does not stop the index
				// optimization.
				MainFrame3.appLock.release();
				MainFrame3.lockChannel.close();
			}	catch (IOException ioex) {
				ioex.printStackTrace();
			}
		}	catch (Exception sql) {
			log.warn(sql);
		}	finally {
			// The index is optimized and its writer closed even when a step above failed.
			try {
				LuceneIndex.optimizeIndex(false);
			} catch (Exception e) {
				log.warn(e);
			}
			ClosingDatabaseFrame.hideMessage();
			MainFrame3.getInstance().dispose();
			queries.close();
		}
		// The process always exits here, even after a failure.
		System.exit(0);
	}
	
	public void hideDialog() {
		dispose();
	}

	@Override
	public void itemStateChanged(ItemEvent itemevent) {
		// Deselecting stores "no" and selecting stores "yes".
		if (itemevent.getStateChange() == ItemEvent.DESELECTED) {
			LicenseManager.getInstance().setSetting("Dispose","no");
		} else {
			LicenseManager.getInstance().setSetting("Dispose","yes");
		}
	}
}
