/*
 * Modal dialog for editing the user comment of the owning panel's current document. open loads the
 * stored comment through a fresh DocumentQueries and shows the dialog, blocking until it is
 * hidden. The OK button stores the text the same way, hides the dialog and calls saveDocument on
 * the owner to rewrite and reload its page. A right-click in the text area shows a cut, copy,
 * paste and select-all menu whose items are enabled from the current selection, clipboard and
 * text, and which work only once applyFont has attached their listeners.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class CommentDialog extends JDialog implements ActionListener, MouseListener {
	private JTextArea commentArea = new JTextArea();
	private JButton okButton = new JButton("OK");
	private JPopupMenu popupMenu;

	private JMenuItem cutItem = new JMenuItem("Cut");
	private JMenuItem copyItem = new JMenuItem("Copy");
	private JMenuItem pasteItem = new JMenuItem("Paste");
	private JMenuItem selectAllItem = new JMenuItem("Select all");

	final DocumentPanel2 owner;

	public CommentDialog(DocumentPanel2 owner1, JFrame parent) {
		// Modal, so setVisible(true) in open does not return until OK is pressed or the window is
		// closed.
		super(parent, "Komentar korisnika:", true);
		owner = owner1;
		popupMenu = new JPopupMenu();
		popupMenu.add(cutItem);
		popupMenu.add(copyItem);
		popupMenu.add(pasteItem);
		popupMenu.addSeparator();
		popupMenu.add(selectAllItem);

		// Uses the aboutPanel width and height only when both are set, otherwise 500 by 200; a
		// non-numeric value throws from the constructor.
		if (MainFrame3.resourceProps.getProperty("aboutPanel.preferredWidth") != null && MainFrame3.resourceProps.getProperty("aboutPanel.preferredHeight") != null) {
			this.setSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("aboutPanel.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps.getProperty("aboutPanel.preferredHeight"))));
		} else {
			this.setSize(500, 200);
		}
		// Centred on the parent frame using the size just set.
		this.setLocationRelativeTo(parent);

		JPanel textPanel = new JPanel(new BorderLayout());
		textPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		commentArea.setBorder(BorderFactory.createLineBorder(Color.black));
		commentArea.setLineWrap(true);
		commentArea.setWrapStyleWord(true);
		textPanel.add(new JScrollPane(commentArea));

		okButton.addActionListener(this);

		JPanel buttonPanel = new JPanel();

		buttonPanel.add(okButton);

		// This mouse listener drives the popup; only mouseReleased does anything.
		commentArea.addMouseListener(this);

		this.getContentPane().add(textPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Besides styling, attaches the popup item listeners, so the items do nothing until it is
	 * called and each call adds another listener per item; the foreground colour goes to the
	 * button only.
	 */
	public void applyFont(Font font, Color foreground) {
		okButton.setFont(font);
		okButton.setForeground(foreground);
		commentArea.setFont(font);
		commentArea.requestFocus();

		cutItem.addActionListener(new CutListener(this));
		copyItem.addActionListener(new CopyListener(this));
		pasteItem.addActionListener(new PasteListener(this));
		selectAllItem.addActionListener(new SelectAllListener(this));
	}

	protected void selectAllText() {
		commentArea.selectAll();
	}

	protected void pasteText() {
		commentArea.paste();
	}

	protected void copyText() {
		commentArea.copy();
	}

	protected void cutText() {
		commentArea.cut();
	}
	
	public void actionPerformed(ActionEvent evt) {
		// A new query object is made per click and closed in finally even when storing fails.
		DocumentQueries s = new DocumentQueries();

		try {
			s.setUserComment(commentArea.getText(), owner.document.getId());
		} catch (Exception ex) {
			// A failed store is logged and the dialog stays open with the text, so the owner is
			// not re-saved.
			DocumentPanel2.LOG.warn(ex);
			return;
		} finally {
			s.close();
		}

		this.setVisible(false);
		// Rewrites and reloads the owner's page through saveDocument, using its current document.
		owner.saveDocument(owner.document);
	}

	/**
	 * Otvaranje prozora korisničkog komentara
	 */
	public void open() {
		DocumentQueries s = new DocumentQueries();

		try {
			// If loading fails, the dialog is not shown.
			commentArea.setText(s.getUserComment(owner.document.getId()));
		} catch (Exception ex) {
			DocumentPanel2.LOG.warn(ex);
			return;
		} finally {
			s.close();
		}
		commentArea.requestFocus();

		this.setVisible(true);
	}
	
	public void mouseClicked(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mousePressed(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
		// Only a release of the third button opens the popup; any other release hides it.
		if (evt.getButton() == MouseEvent.BUTTON3) {
			// Cut and copy need a non-empty selection, paste needs non-empty clipboard text
			// (getClipboardText must not return null), and select all needs some text.
			if (commentArea.getSelectedText() != null && !commentArea.getSelectedText().equals("")) {
				cutItem.setEnabled(true);
				copyItem.setEnabled(true);
			} else {
				cutItem.setEnabled(false);
				copyItem.setEnabled(false);
			}
			ClipboardReader cbReader = new ClipboardReader();
			if (cbReader.getClipboardText().equals("")) {
				pasteItem.setEnabled(false);
			} else {
				pasteItem.setEnabled(true);
			}
			if (commentArea.getText().equals("")) {
				selectAllItem.setEnabled(false);
			} else {
				selectAllItem.setEnabled(true);
			}
			popupMenu.show(commentArea, evt.getX(), evt.getY());
		} else {
			popupMenu.setVisible(false);
		}
	}
}
