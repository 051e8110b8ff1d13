/*
 * Shows one document in an HtmlBrowser beneath a title row whose small icon buttons depend on the
 * mode: 0 gives activate plus horizontal and vertical split, and 1 gives activate plus temporary
 * close. Each panel is paired with a sibling panel through initialize, and activate turns that
 * sibling off, so the constructor and then initialize must run before activate or
 * closeTemporarily. saveDocument writes the document's HTML to filePath and loads it into the
 * browser. Clicking a link whose description starts with userEdit opens the modal CommentDialog,
 * whose OK button stores the comment and calls saveDocument again to reload the page.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Logger;

/**
 * Panel koji predstavlja dokument, sastoji se iz polja za
 * prikaz dokumenta i nekoliko tipki za komande.
 */
public class DocumentPanel2 extends JPanel implements HyperlinkListener {
	/**
	 * Shared logger; CommentDialog also logs its database failures here.
	 */
	static final Logger LOG = Logger.getLogger(DocumentPanel2.class);
	
	/**
	 * Owning content panel: its toolbar, search bar and sibling panels are driven from here, and
	 * its own mainWindow frame is the CommentDialog parent and holds the navigation tabs checked
	 * before splitting.
	 */
	public ContentPanel mainWindow;
	public HtmlBrowser editorPane = new HtmlBrowser();
	
	/**
	 * Target of every saveDocument write; it starts as HtmlBrowser.DETAILS_PAGE until setFilePath
	 * changes it.
	 */
	private String filePath = HtmlBrowser.DETAILS_PAGE;
	private JPanel topPanel = new JPanel(new BorderLayout());
	public JLabel titleLabel = new JLabel();
	private JPanel centerPanel = new JPanel(new BorderLayout());
	private JPanel buttonPanel = new JPanel(new BorderLayout());
	private JButton activeButton = new JButton();
	private JButton horizontalSplitButton = new JButton();
	private JButton verticalSplitButton = new JButton();
	private JButton closeButton = new JButton();
	private JPanel eastPanel = new JPanel(new BorderLayout());
	
	/**
	 * Any value other than 0 or 1 leaves the button row empty and makes initialize start the panel
	 * inactive.
	 */
	private int mode = -1;
	/**
	 * Document currently shown; saveDocument and setDocument replace it, and CommentDialog reads
	 * its id to load and store the comment.
	 */
	Document2 document = new Document2();
	
	private CommentDialog commentDialog;
	
	/**
	 * True in mode 0 after initialize; otherwise it is changed only by activate and deactivate.
	 */
	private boolean active = false;

	/**
	 * Sibling panel set by initialize; activate deactivates it and closeTemporarily activates it.
	 */
	private DocumentPanel2 otherPanel;

	/**
	 * Konstruktor. Ukoliko je mode == 0, panel ima tipke za aktiviranje,
	 * horizontalnu i vertikalnu podelu; ukoliko je mode == 1, ima tipke
	 * za aktiviranje i privremeno zatvaranje dokumenta.
	 * @param mc Panel sadržaja kome ovaj panel pripada.
	 * @param mode1 Režim panela.
	 */
	public DocumentPanel2(ContentPanel mc, int mode1) {
		super(new BorderLayout());
		mainWindow = mc;
		mode = mode1;
		editorPane.clearPrintRequest(false);
		editorPane.setHyperlinkListener(this);
		editorPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		topPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 3, 3));
		// Mode 0 fills the west, center and east of the button row; mode 1 leaves the east empty.
		if (mode == 0) {
			buttonPanel.add(activeButton, BorderLayout.WEST);
			buttonPanel.add(horizontalSplitButton, BorderLayout.CENTER);
			buttonPanel.add(verticalSplitButton, BorderLayout.EAST);
		} else if (mode == 1) {
			buttonPanel.add(activeButton, BorderLayout.WEST);
			buttonPanel.add(closeButton, BorderLayout.CENTER);
		}
		eastPanel.add(buttonPanel, BorderLayout.EAST);
		// Width 45 fits the three 15-pixel buttons sized in initialize (3 x 15 = 45); in mode 1
		// the two buttons use 30 of it.
		eastPanel.setPreferredSize(new Dimension(45, 15));
		// Both scrollbar policies are NEVER, so a title wider than the space is cut off rather
		// than scrolled.
		JScrollPane scrollPane =  new JScrollPane(titleLabel, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);
		centerPanel.add(scrollPane, BorderLayout.CENTER);
		topPanel.add(centerPanel, BorderLayout.CENTER);
		topPanel.add(eastPanel, BorderLayout.EAST);
		// Ctrl+F while focus is on any component inside this panel resolves to the search action,
		// which calls forwardAction on the content panel's toolbar.
		InputMap map = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke  key = KeyStroke.getKeyStroke("control F");
		map.put(key, "search");
		getActionMap().put("search", new PanelForwardingAction(this, mc));
		setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		add(topPanel, BorderLayout.NORTH);
		JPanel panel = new JPanel(new BorderLayout(0, 0));
		panel.add(editorPane, BorderLayout.CENTER);
		add(panel, BorderLayout.CENTER);
		new PanelCaretListener(this);
		// These button listeners only forward to activate, splitHorizontally, splitVertically and
		// closeTemporarily; buttons not added in the current mode never fire.
		activeButton.addActionListener(new ActivateListener2(this));
		editorPane.addWebBrowserListener(new BrowserFocusListener(this));
		horizontalSplitButton.addActionListener(new HorizontalSplitListener2(this));
		verticalSplitButton.addActionListener(new VerticalSplitListener2(this));
		closeButton.addActionListener(new CloseListener(this));
		// Created once per panel so hyperlinkUpdate can open it; its fonts and popup listeners are
		// set later, by initialize through applyFont.
		commentDialog = new CommentDialog(this, mc.mainWindow);
	}

	/**
	 * Must follow the constructor: records the sibling, styles the title and buttons from
	 * MainFrame3.resourceProps, styles the comment dialog and applies the TextSize stylesheet. Any
	 * exception is only logged, so a missing numeric property (parseInt on null throws) stops the
	 * rest of the setup. For example, without fontStyle the title text and button icons stay
	 * unset, though otherPanel is already assigned.
	 */
	public void initialize(String newTitle, DocumentPanel2 otherDP) {
		LOG.debug("Initializing");
		try {
			otherPanel = otherDP;
			String fontName = MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontName");
			int fontStyle = Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontStyle"));
			int fontSize = Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontSize"));
			Font font = new Font(fontName, fontStyle, fontSize);
			// The property is a single integer read as packed RGB, so 0xFF0000 gives red.
			Color fontColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontColor")));
			titleLabel.setText(newTitle);
			// The title starts bold in both modes; only a later deactivate switches it to
			// normalFont.
			titleLabel.setFont(DocumentPanel3.boldFont);
			titleLabel.setForeground(fontColor);
			// Only mode 0 starts active; the sibling is not deactivated here because activate is
			// not called.
			if (mode == 0) {
				active = true;
				activeButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docActive")));
			} else {
				active = false;
				activeButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docNotActive")));
			}
			activeButton.setContentAreaFilled(false);
			activeButton.setToolTipText("Aktiviranje");
			activeButton.setPreferredSize(new Dimension(15, 15));
			horizontalSplitButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docHorizontalSeparation")));
			horizontalSplitButton.setContentAreaFilled(false);
			horizontalSplitButton.setToolTipText("Horizontalna podela");
			horizontalSplitButton.setPreferredSize(new Dimension(15, 15));
			verticalSplitButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docVerticalSeparation")));
			verticalSplitButton.setContentAreaFilled(false);
			verticalSplitButton.setToolTipText("Vertikalna podela");
			verticalSplitButton.setPreferredSize(new Dimension(15, 15));
			closeButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docTemporaryClosing")));
			closeButton.setContentAreaFilled(false);
			closeButton.setToolTipText("Privremeno zatvaranje");
			closeButton.setPreferredSize(new Dimension(15, 15));
			// applyFont also attaches the popup menu listeners, so every initialize call adds
			// another set.
			commentDialog.applyFont(font, fontColor);
			// TextSize 1, 2 and 3 pick paragraf.css.03, .02 and .01 respectively. For example, 2
			// copies Old/paragraf.css.02 over both the work-directory and the repository
			// paragraf.css, after writing the same value back and saving the settings. Other
			// numbers copy nothing, and a non-numeric setting throws into the outer catch.
			switch (Integer.parseInt(LicenseManager.getInstance().getSetting("TextSize"))) {
			  case (1):
				LicenseManager.getInstance().setSetting("TextSize", "1" );
				LicenseManager.getInstance().saveSettings();
				
				try {
					// Both copies share one try, so if the first fails the second is skipped and
					// only the stack trace is printed.
					RepositoryManager.copyFile( new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css.03"), new File(AppSupport.workDir+"/paragraf.css" ) );
					RepositoryManager.copyFile( new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css.03"), new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css") );
				} catch (IOException e) {
					e.printStackTrace();
				}
				  break;
			  case (2):
				LicenseManager.getInstance().setSetting("TextSize", "2" );
				LicenseManager.getInstance().saveSettings();
				
				try {
					RepositoryManager.copyFile( new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css.02"), new File(AppSupport.workDir+"/paragraf.css" ) );
					RepositoryManager.copyFile( new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css.02"), new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css") );
				} catch (IOException e) {
					e.printStackTrace();
				}
				  break;
			  case (3):
				LicenseManager.getInstance().setSetting("TextSize", "3" );
				LicenseManager.getInstance().saveSettings();
				
				try {
					RepositoryManager.copyFile( new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css.01"), new File(AppSupport.workDir+"/paragraf.css" ));
					RepositoryManager.copyFile( new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css.01"), new File(RepositoryManager.getRepositoryPath()+"/Old/paragraf.css") );
				} catch (IOException e) {
					e.printStackTrace();
				}
				  break;
			}  
			
			
		} catch (Exception ex) {
			LOG.warn(ex);
		}
		
		
	}

	/**
	 * Snima HTML zadatog dokumenta u datoteku na putanji filePath
	 * i prikazuje je u editoru (ili stranicu za dokument van pretplate).
	 * @param document1 Dokument koji treba snimiti i prikazati.
	 * @return True ukoliko je dokument uspešno snimljen; false inače
	 */
	public boolean saveDocument(Document2 document1) {
		// Assigned before writing, so the panel holds the new document even when the save fails
		// and false is returned.
		document = document1;
		try {
			// Writes as UTF-8, replacing whatever filePath held before.
			OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(filePath), "utf-8");
			BufferedWriter out = new BufferedWriter(osw);
			String text = document.toHtml();
			// Null HTML returns false without reloading the browser; the file stays empty because
			// opening the stream already truncated it.
			try {
				if (text != null) {
					out.write(text);
				} else {
					return false;
				}
			} finally {
				out.close();
			}
			String hstr;

			if (!this.filePath.startsWith("file")) {
				hstr = "file://" + this.filePath;
			} else {
				hstr = this.filePath;
			}
			// For type id 2000 the file is written but the browser is not reloaded.
			if (this.document.getTypeId() != 2000) {
				// The page is shown only when the document type id shares a bit with
				// DocumentFilter.superMask. For example, id 4 with mask 6 gives 4 & 6 = 4 and the
				// page loads, while mask 3 gives 0 and the unsubscribed page for the type id is
				// loaded instead.
				if ((this.document.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0) {
					editorPane.setPage(hstr);
				} else {
					editorPane.setPage(NavigationIcons.getUnsubscribedPage(this.document.getTypeId()));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Like saveDocument, but writes the act's ID card (getPathPrefix) instead of toHtml; a
	 * document without one (null) is not shown and false is returned.
	 */
	public boolean save(Document2 document1) {
		document = document1;
		String text = document.getPathPrefix();
		if (text == null) {
			return false;
		}
		try {
			Files.write(Paths.get(filePath), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if ((document.getDocumentType().getPonder() & DocumentFilter.getInstance().superMask) > 0) {
			editorPane.setPage("file://" + filePath);
		} else {
			editorPane.setPage(NavigationIcons.getUnsubscribedPage(document.getTypeId()));
		}
		return true;
	}

	/**
	 * Podešava putanju do dokumenta koji je prikazan u editoru.
	 * @param newPath Nova putanja do datoteke.
	 */
	public void setFilePath(String newPath) {
		filePath = newPath;
	}

	/**
	 * Aktivira panel: postavlja ikonu aktivnog dokumenta,
	 * deaktivira drugi panel i podebljava naslov.
	 * @see unnamed.DocumentPanel2#deactivate
	 */
	public void activate() {
		// The sibling is deactivated after this panel's icon changes but before active is set;
		// deactivate never calls back, so there is no loop.
		activeButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docActive")));
		if (otherPanel != null) {
			otherPanel.deactivate();
		}
		active = true;
		titleLabel.setFont(DocumentPanel3.boldFont);
	}

	/**
	 * Deaktivira panel: postavlja ikonu neaktivnog dokumenta
	 * i vraća običan font naslova.
	 * @see unnamed.DocumentPanel2#activate
	 */
	public void deactivate() {
		// Affects only this panel; the sibling is left as it is.
		activeButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.documentPanel.icon.docNotActive")));
		active = false;
		titleLabel.setFont(DocumentPanel3.normalFont);
	}

	/**
	 * Vrši horizontalnu podelu dokumenta
	 */
	public void splitHorizontally() {
		// The sub-mode changes only when the navigation tab at index 6 is enabled, but the
		// relation, document and reference panel calls below run either way.
		if (mainWindow.mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
			mainWindow.setSubMode(2);
			mainWindow.toolBar.linkedDocSouthItem.setSelected(true);
			this.validate();
			this.repaint();
		}
		// Unlike splitVertically, this calls placeLinkedSouth on the relation and document panels
		// rather than placeLinkedEast.
		mainWindow.relationPanel.placeLinkedSouth();
		mainWindow.documentPanel.placeLinkedSouth();
		mainWindow.referencePanel.resetView();
	}

	/**
	 * Vrši vertikalnu podelu dokumenta
	 */
	public void splitVertically() {
		if (mainWindow.mainWindow.navigationPanel.tabbedPane.isEnabledAt(6)) {
			mainWindow.setSubMode(1);
			mainWindow.toolBar.linkedDocEastItem.setSelected(true);
			this.validate();
			this.repaint();
		}
		// Unlike splitHorizontally, this calls placeLinkedEast on the relation and document
		// panels.
		mainWindow.relationPanel.placeLinkedEast();
		mainWindow.documentPanel.placeLinkedEast();
		mainWindow.referencePanel.resetView();
	}

	/**
	 * Privremeno zatvaranje dokumenta
	 */
	public void closeTemporarily() {
		// Requires initialize to have set a non-null sibling, otherwise otherPanel throws
		// NullPointerException; activate already bolds the sibling's title, so the next line
		// repeats that.
		mainWindow.toolBar.closeLinkedDocument();
		otherPanel.activate();
		otherPanel.titleLabel.setFont(DocumentPanel3.boldFont);
	}

	/**
	 * Metod vraća podatak o tome da li je panel aktivan ili nije
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Vraća identifikator prikazanog dokumenta.
	 */
	public int getCurrentDocument() {
		return document.getId();
	}

	/**
	 * Forgets the shown document, so the next load of the panel writes and shows it again.
	 */
	public void clear() {
		document = new Document2();
	}

	/**
	 * Replaces the document without writing or reloading anything.
	 */
	public void setDocument(Document2 doc) {
		document = doc;
	}
	
	/**
	 * Prints every event's description, hover events included. Only an ACTIVATED link whose
	 * description starts with userEdit opens the comment dialog; because the dialog is modal, this
	 * call returns only after it is hidden.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e) { 
		System.out.println("About HyperLink"+e.getDescription());
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && 
				e.getDescription() != null && 
				e.getDescription().startsWith("userEdit")) {
			commentDialog.open();
		}
	}
	
	
}
