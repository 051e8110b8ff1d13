/*
 * Builds a modal, fixed-size dialog showing a background image with transparent, read-only version
 * text laid over it. The image is read from a path given by a resource property and painted by
 * AboutImagePanel; the same path also supplies a label icon whose size decides the dialog size. A
 * popup with copy and select-all items is attached to the text area through helper listeners that
 * each receive this dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class AboutDialog extends JDialog {

	final EditMenu frame;

	JPopupMenu popupMenu = new JPopupMenu();

	private JMenuItem copyItem = new JMenuItem("Kopiraj selektovan tekst");
	private JMenuItem copyAllItem = new JMenuItem(
			"Kopiraj sve podatke o pretplaniku");
	private JMenuItem selectAllItem = new JMenuItem(
			"Selektuj sve podatke o pretplatniku");
	/**
	 * Six rows by sixty columns is only the preferred size; the text area sits inside a scroll
	 * pane.
	 */
	JTextArea textArea = new JTextArea(6, 60);
	/**
	 * Stays null if reading fails, and AboutImagePanel then paints no image.
	 */
	BufferedImage image;

	private JPanel imagePanel = new AboutImagePanel(this, new BorderLayout());

	AboutDialog(EditMenu frame) {

		// Modal and owned by the main frame singleton, so input to that window is blocked until
		// this dialog closes.
		super(MainFrame3.getInstance(), "Zakonik Plus - podaci o pretplatniku i verziji programa", true);
		this.frame = frame;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		popupMenu.add(copyItem);
		popupMenu.add(copyAllItem);
		popupMenu.add(selectAllItem);

		copyItem.addActionListener(new CopySelectedListener(this, frame));

		copyAllItem.addActionListener(new SelectAllCopyListener(this, frame));

		selectAllItem.addActionListener(new SelectAllListener2(this, frame));

		textArea.addMouseListener(new TextAreaMouseListener(this, frame));

		JLabel label = new JLabel(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.start")));
		JPanel panel = new JPanel(new BorderLayout());

		String textString = "Dispatcher client \n Verzija programa: "+(LicenseManager.getInstance().getSetting("AplicationVersion"))+"\n"+ "Copyright \u00a9 Zakonik Plus, Zakonik Grupa, Autor";
		// Color and font values are resource properties parsed as integers; a missing or
		// non-numeric value throws NumberFormatException out of the constructor.
		Color colorText = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.about.fontColor")));
		Font currentFont = new Font(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.about.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.about.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.about.fontSize")));
		 
		try {
			// On an IOException the scroll pane is never added, so the dialog opens without its
			// text.
			image = ImageIO.read(new File(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.start")));
			Dimension size = new Dimension(image.getWidth(), image.getHeight());
			imagePanel.setPreferredSize(size);
			JScrollPane scrollPane = new JScrollPane(textArea);
			// Opacity is switched off on the text area, the scroll pane and its viewport so the
			// painted image shows through all three.
			textArea.setOpaque(false);
			textArea.setText(textString);
			textArea.setEditable(false);
			textArea.setFont(currentFont);
			textArea.setForeground(colorText);
			scrollPane.setOpaque(false);
			scrollPane.getViewport().setOpaque(false);

			// The empty border moves the text 170 pixels down and 15 pixels right over the image.
			scrollPane.setBorder(BorderFactory.createEmptyBorder(170, 15, 0, 0));

			imagePanel.add(scrollPane, BorderLayout.WEST);

		} catch (MalformedURLException mue) {
			mue.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		panel.add(imagePanel, BorderLayout.CENTER);
		// Sized from the icon plus two pixels; for example, a 400 by 300 icon gives a 402 by 302
		// content pane.
		getContentPane().setPreferredSize(
				new Dimension(label.getIcon().getIconWidth() + 2, label
						.getIcon().getIconHeight() + 2));
		setResizable(false);

		getContentPane().add(panel);
		pack();

		// A null argument centers the dialog on the screen.
		setLocationRelativeTo(null);

	}

}
