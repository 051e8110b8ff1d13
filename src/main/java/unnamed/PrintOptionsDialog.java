/*
 * Modal dialog where the user picks which parts of the open document to preview or print: main
 * text, note, subtitles, or only the text selected in the active browser. The constructor only
 * builds the layout and wires listeners. initialize must run afterwards to set labels, fonts,
 * enabled states and subtitle data, because the controls have no text until then. preview and
 * print read the checkbox states and pull HTML from the document tab's browsers, or from the
 * alternate ones when alternateSource is set. They join the text, note and subtitle sections,
 * restyle links, and pass the result to HtmlExporter. itemStateChanged keeps the checkboxes
 * disabled while the selection option is on.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class PrintOptionsDialog extends JDialog implements ItemListener {
  private static final Logger log = Logger.getLogger(PrintOptionsDialog.class);
  
  /**
   * When true, preview uses the whole text browser content even if part of it is selected. preview
   * resets it to false after each run, so it affects one preview only.
   */
  boolean forceIgnoreSelection = false;

  private JButton previewButton = new JButton();
  private JButton printButton = new JButton();
  private JButton closeButton = new JButton();

  private    JPanel       mainPanel          = new JPanel(new BorderLayout());
  private    JCheckBox    textCheckBox     = new JCheckBox();
  private    JCheckBox    noteCheckBox      = new JCheckBox();
  private    JCheckBox    subtitlesCheckBox = new JCheckBox();
  /**
   * Standalone radio button that is not in a ButtonGroup, so a second click clears it. Both its
   * select and deselect events reach itemStateChanged.
   */
  private		JRadioButton selectionRadio	   = new JRadioButton();
  private final JLabel       noticeLabel        = new JLabel();
  private    JPanel       optionsPanel       = new JPanel();
  private    JPanel       contentPanel       = new JPanel(new BorderLayout());
  
  private boolean alternateSource = false; // if true, alternateDocument is used instead
  /**
   * The gathered sections all start empty. Text and note are overwritten only when their box is
   * checked, so an unchecked part adds nothing unless an earlier call on this dialog filled it.
   * subtitleContent is refilled by initialize and whenever the selection option is cleared.
   */
  private String textContent = "";
  private String noteContent = "";
  private String subtitleContent = "";

  
  private Font titledBorderFont = null;
  
  /**
   * alternateSource_ switches every later read to the alternate document and its browsers. If a
   * titledBorder font property is missing or non-numeric, Integer.parseInt throws out of the
   * constructor, since there is no try block here.
   */
  public PrintOptionsDialog(boolean alternateSource_) {
    super(MainFrame3.getInstance(), "\u0160tampa se", true);
    
    alternateSource = alternateSource_;
    
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    titledBorderFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"), 
        Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")), 
        Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));
    
    // Create print options panel 
    optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
    optionsPanel.setBorder(BorderFactory.createTitledBorder(null, "\u0160tampa se", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, titledBorderFont));

    optionsPanel.add(textCheckBox);
    optionsPanel.add(noteCheckBox);
    optionsPanel.add(subtitlesCheckBox);
    optionsPanel.add(selectionRadio);
    
    contentPanel.add(optionsPanel, BorderLayout.CENTER);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 20));
    
  	// The buttons share one column with 5 px gaps. The two BorderLayout NORTH wrappers below keep
  	// them at their preferred height and pinned to the top instead of stretched.
  	GridLayout gridLayout = new GridLayout(0, 1);
	  gridLayout.setVgap(5);
  	JPanel eastLowerPanel = new JPanel(gridLayout);
	  eastLowerPanel.add(previewButton);
	  eastLowerPanel.add(printButton);
	  eastLowerPanel.add(closeButton);
	  
	  JPanel eastUpperPanel = new JPanel(new BorderLayout());
	  eastUpperPanel.add(eastLowerPanel, BorderLayout.NORTH);
	  eastUpperPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
	  
	  JPanel eastPanel = new JPanel(new BorderLayout());
	  eastPanel.add(eastUpperPanel, BorderLayout.NORTH);
  	
    // Create main panel
    mainPanel.add(contentPanel, BorderLayout.CENTER);
    mainPanel.add(eastPanel, BorderLayout.EAST);
    mainPanel.add(noticeLabel, BorderLayout.SOUTH);
    mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    // Register listeners
    noteCheckBox.addItemListener(this);
    noteCheckBox.addItemListener(this);
    subtitlesCheckBox.addItemListener(this);
    // Radio changes reach itemStateChanged, which disables or re-enables the checkboxes.
    selectionRadio.addItemListener(this);
    
    // Pressing Enter in the dialog triggers preview, not print.
    this.getRootPane().setDefaultButton(previewButton);
    
    // Display properties
    if  (MainFrame3.resourceProps.getProperty("documentPrintDialog.preferredWidth") != null &&
         MainFrame3.resourceProps.getProperty("documentPrintDialog.preferredHeight") != null) {
      // Both width and height properties must be present for the configured size to apply;
      // otherwise 380 by 160 is used.
      this.getContentPane().setPreferredSize (
          new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("documentPrintDialog.preferredWidth")), 
                        Integer.parseInt(MainFrame3.resourceProps.getProperty("documentPrintDialog.preferredHeight"))));
    }
    else {
      this.getContentPane().setPreferredSize (new Dimension(380, 160));
    }
    this.setResizable(false);
    this.setLocationRelativeTo(MainFrame3.getInstance());
    
    this.getContentPane().add(mainPanel);
    
    previewButton.addActionListener(new PreviewButtonListener(this));
    printButton.addActionListener(new PrintButtonListener(this));
    closeButton.addActionListener(new CloseButtonListener2(this));
    
    
  }
  
  /**
   * Everything sits in one try block. Any exception, such as a missing font property making
   * parseInt fail, is only logged. The remaining steps are then skipped, which can leave, for
   * example, buttons without text.
   */
  public void initialize() {
  	log.debug("Initializing");
    try {
      Font dialogFont = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), 
          Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), 
          Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
    
      textCheckBox.setFont(dialogFont);
      noteCheckBox.setFont(dialogFont);
      subtitlesCheckBox.setFont(dialogFont);
      selectionRadio.setFont(dialogFont);
      closeButton.setFont(dialogFont);
      previewButton.setFont(dialogFont);
      printButton.setFont(dialogFont);
      
      // This document's URI feeds the subtitle lookup below.
      Document2 document = MainFrame3.getInstance().contentPanel.getCurrentDocument();
      if (alternateSource ) {
      	document = MainFrame3.getInstance().contentPanel.getRelatedDocument();
      }
      
      // Text is the default choice. The note box starts unchecked and stays enabled only if the
      // document tab reports a note for the chosen source.
      textCheckBox.setSelected(true);
      textCheckBox.setText("Tekst dokumenta");
      textCheckBox.setEnabled(true);
      noteCheckBox.setSelected(false);
      noteCheckBox.setText("Napomena");
      noteCheckBox.setEnabled(true);
      if (alternateSource && !MainFrame3.getInstance().contentPanel.documentPanel.isRelatedNoteVisible()) {
        noteCheckBox.setEnabled(false);
      }
      if (!alternateSource && !MainFrame3.getInstance().contentPanel.documentPanel.isSelectedNoteVisible()) {
        noteCheckBox.setEnabled(false);
      }
      
      subtitlesCheckBox.setSelected(false);
      subtitlesCheckBox.setText("Podnaslovi");
      subtitlesCheckBox.setEnabled(false); // will be enabled if subtitles are found later
      
      selectionRadio.setSelected(false);
      selectionRadio.setText("Ozna\u010deni deo teksta");

      // Asks the page in the active browser, through a JavaScript call to isTextselected, whether
      // text is selected.
      Object result = MainFrame3.getInstance().contentPanel.getSelectedDocumentView().executeJavascriptWithResult("return " + HtmlBrowser.createJavascriptFunctionCall("isTextselected") + ";");

      System.out.println("result of selection: " + result);

      // A null, blank or "false" answer disables the selection option. Any other answer, for
      // example "true", enables and preselects it. Selecting it fires itemStateChanged at once,
      // which disables the three checkboxes.
      if (result != null) {
        if (result.toString().trim().equals("") || result.toString().trim().equals("false")) {
          selectionRadio.setEnabled(false);
        }
        else {
          selectionRadio.setEnabled(true);
          selectionRadio.setSelected(true);
        }
      }
      else {
        selectionRadio.setEnabled(false);
      }
      
      // Look for subtitles
      subtitleContent = new SubtitleBuilder(document.getFullPath()).getSubtitles();
      if (!subtitleContent.equals("")) {
        subtitlesCheckBox.setEnabled(true);
      }
      
      closeButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
      // Close is fixed at 150 px wide, and preview and print copy that width so all three line up.
      // Print also takes preview's preferred height.
      closeButton.setPreferredSize(new java.awt.Dimension(150, closeButton.getPreferredSize().height));

      previewButton.setText("Prikaz \u0161tampanja");
      previewButton.setPreferredSize(new java.awt.Dimension(closeButton.getPreferredSize().width, previewButton.getPreferredSize().height));
      printButton.setText("\u0160tampanje");
      printButton.setPreferredSize(new java.awt.Dimension(closeButton.getPreferredSize().width, previewButton.getPreferredSize().height));
      
      // Apply the enabled state for the initial selection
      this.itemStateChanged(null);
      
      String noticeString = "";
      // ApplicationTextSize 1, 2 and 3 select the large, medium and default notice. A setting of
      // "2", for instance, reads the .medium key. Any other number leaves the notice empty, a
      // missing setting uses the default text, and a non-numeric one throws into the catch below.
      if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
        if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
          noticeString = MainFrame3.displayProps.getProperty("contentPanel.documentPrintPanel.notice.large");
        }
        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
          noticeString = MainFrame3.displayProps.getProperty("contentPanel.documentPrintPanel.notice.medium");
        }
        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
          noticeString = MainFrame3.displayProps.getProperty("contentPanel.documentPrintPanel.notice");
        }
      }
      else {
        noticeString = MainFrame3.displayProps.getProperty("contentPanel.documentPrintPanel.notice");
      }
      noticeLabel.setText(noticeString);

    }
    catch (Exception e) {
      log.warn(e);
    }
    
  }

  public void forceIgnoreSelection(boolean isForce) {
    forceIgnoreSelection = isForce;
  }
  
  /**
   * Builds HTML from the checked parts and opens it with HtmlExporter.showHtml, passing the
   * document's directory. If nothing is checked, it shows a warning and keeps the dialog open.
   * Otherwise it first disposes the dialog and shows a wait cursor until export ends.
   */
  final void preview() {
    // Check for selected content
    if (textCheckBox.isSelected() || noteCheckBox.isSelected() || subtitlesCheckBox.isSelected() || selectionRadio.isSelected()) {    
      
      this.dispose();
      MainFrame3.getInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      
      // The selection option skips every other section and exports only the active browser's
      // selected HTML. It then restores the cursor and resets forceIgnoreSelection.
      if (selectionRadio.isSelected()) {
        // The directory is the URI up to its last '/', so "docs/law/a.html" gives "docs/law". If
        // the URI has no '/' after its first character, the directory stays null.
        String documentDirectory = null;
        if (MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().lastIndexOf('/') > 0) {
          documentDirectory = MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().substring(0, MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().lastIndexOf('/'));
        }
        
        HtmlExporter.showHtml(MainFrame3.getInstance().contentPanel.getSelectedDocumentView().getSelectedText2(), documentDirectory);
        MainFrame3.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        forceIgnoreSelection = false;
        return;
      }
      
      String noteHeader = "";
      String subtitlesHeader = "";
      
      // Uses the browser's selected HTML when there is any, and its whole content otherwise. A
      // whitespace-only selection counts as none, and forceIgnoreSelection always forces the whole
      // content.
      if (textCheckBox.isSelected()) {
      	if (!alternateSource) {
          // check if there is html selection content available
      		String textSelection = MainFrame3.getInstance().contentPanel.documentPanel.getSelectedPage().getSelectedText2();
          if ((textSelection == null || textSelection.trim().equals("")) || forceIgnoreSelection) {
          	textContent = MainFrame3.getInstance().contentPanel.documentPanel.getSelectedPage().getHTMLContent();
          }
          else {
          	textContent = textSelection;
          }
      	}
      	else {
          // check if there is html selection content available
      		String textSelection = MainFrame3.getInstance().contentPanel.documentPanel.getRelatedPage().getSelectedText2();
          if ((textSelection == null || textSelection.trim().equals("")) || forceIgnoreSelection) {
          	textContent = MainFrame3.getInstance().contentPanel.documentPanel.getRelatedPage().getHTMLContent();
          }
          else {
          	textContent = textSelection;
          }
      	}
      }
      
      if (noteCheckBox.isSelected()) {
      	if (!alternateSource) {
      		noteContent = MainFrame3.getInstance().contentPanel.documentPanel.getSelectedNotePage().getHTMLContent();
      	}
      	else {
      		noteContent = MainFrame3.getInstance().contentPanel.documentPanel.getRelatedNotePage().getHTMLContent();
      	}
      }
      try {
        
        if (noteCheckBox.isSelected()) {
        	noteHeader = "<hr/><br/><font size=\"4\" style='font-family: Arial, Helvetica, sans-serif'><b>NAPOMENA IZDAVA\u010cA</b></font><br/>";
        }

        String subtitlesContentToPrint = "";
        // Subtitles are added only when checked and non-empty. The header shows the document title
        // with its subtitle in parentheses when present, taken from the alternate document when
        // alternateSource is set.
        if (subtitlesCheckBox.isSelected() && !subtitleContent.isEmpty()) {
					String subtitleDocumentTitle = MainFrame3.getInstance().contentPanel.getCurrentDocument().getTitle();
        	if (!alternateSource) {
						if (!MainFrame3.getInstance().contentPanel.getCurrentDocument().getSubTitle().isEmpty()) {
							subtitleDocumentTitle += " (" + MainFrame3.getInstance().contentPanel.getCurrentDocument().getSubTitle() + ")"; 
							}
					}
					else {
						subtitleDocumentTitle = MainFrame3.getInstance().contentPanel.getRelatedDocument().getTitle();
        		if (!MainFrame3.getInstance().contentPanel.getRelatedDocument().getSubTitle().isEmpty()) {
							subtitleDocumentTitle += " (" + MainFrame3.getInstance().contentPanel.getRelatedDocument().getSubTitle() + ")"; 
							}
        	}
        	
					subtitlesHeader = "<hr/><br/><font size=\"4\" style='font-family: Arial, Helvetica, sans-serif'><b>PODNASLOVI: " + subtitleDocumentTitle + "</b></font><br/>";
        	subtitlesContentToPrint = subtitleContent;
        }

        // Sections are joined in a fixed order: text, note header, note, subtitles header,
        // subtitles. Unchecked parts contribute empty strings.
        String content = textContent + noteHeader + noteContent + subtitlesHeader + subtitlesContentToPrint;
        
        // Empty content skips export, though the cursor is still restored afterwards. Only the
        // first </head>, matched in any letter case, gets the style that makes links black and not
        // underlined. A page without one passes through unchanged.
        if (!content.isEmpty()) {
          
          // Modify links to be black and to contain no underline
          content = content.replaceFirst("<\\/[hH][eE][aA][dD]>", "<style>a{ text-decoration: none; color: black;} a:active { color: black; text-decoration: none} a:link { color: black; text-decoration: none} a:visited { color: black; text-decoration: none}</style></head>");

          System.out.println("CONTENT :: " + content);
          
          // Same directory rule as the selection branch: null when the URI has no usable '/'.
          String documentDirectory = null;
          if (MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().lastIndexOf('/') > 0) {
            documentDirectory = MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().substring(0, MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().lastIndexOf('/'));
          }
          
          HtmlExporter.showHtml(content, documentDirectory);
        }
      }
      catch (Exception e) {
        log.warn(e);
        e.printStackTrace();
      }
      
      MainFrame3.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      forceIgnoreSelection = false;
    }
    else {
      // The warning text follows the same ApplicationTextSize rule as the notice in initialize.
      String warningString = "";
      if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
        if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
          warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.large");
        }
        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
          warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.medium");
        }
        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
          warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
        }
      }
      else {
        warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
      }
      JOptionPane.showMessageDialog(this, warningString, "ParagrafLex", JOptionPane.WARNING_MESSAGE); 
    }
  }

  /**
   * Like preview, but sends the HTML to HtmlExporter.showContent. It always uses each browser's
   * full content, ignoring any selection inside it and forceIgnoreSelection. It brings the
   * document tab to the front before reading, and disposes the dialog before checking the options.
   */
  final void print() {
  	System.out.println("PRINT ACTION");
    this.dispose();
    
    // Check for selected content 
    if (textCheckBox.isSelected() || noteCheckBox.isSelected() || subtitlesCheckBox.isSelected() || selectionRadio.isSelected()) {
      MainFrame3.getInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      
      // The selection option prints only the active browser's selected HTML and returns at once.
      if (selectionRadio.isSelected()) {
        HtmlExporter.showContent(MainFrame3.getInstance().contentPanel.getSelectedDocumentView().getSelectedText2());
        MainFrame3.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return;
      }
      
      String noteHeader = "";
      String subtitlesHeader = "";
      
      MainFrame3.getInstance().contentPanel.tabbedPane.setSelectedComponent(MainFrame3.getInstance().contentPanel.documentPanel);
      
      if (textCheckBox.isSelected()) {
      	if (!alternateSource) {
      		textContent = MainFrame3.getInstance().contentPanel.documentPanel.getSelectedPage().getHTMLContent();
      	}
      	else {
      		textContent = MainFrame3.getInstance().contentPanel.documentPanel.getRelatedPage().getHTMLContent();
      	}
      }
      
      if (noteCheckBox.isSelected()) {
      	if (!alternateSource) {
      		noteContent = MainFrame3.getInstance().contentPanel.documentPanel.getSelectedNotePage().getHTMLContent();
      	}
      	else {
      		noteContent = MainFrame3.getInstance().contentPanel.documentPanel.getRelatedNotePage().getHTMLContent();
      	}
      }
      try {
        
        if (noteCheckBox.isSelected()) {
        	noteHeader = "<hr/><br/><font size=\"4\"><b>NAPOMENA IZDAVA\u010cA</b></font><br/>";
        }

        String subtitlesContentToPrint = "";
        // Here the subtitle header always uses the current document's title, plus its subtitle in
        // parentheses when not empty.
        if (subtitlesCheckBox.isSelected() && !subtitleContent.isEmpty()) {
        	String subtitleDocumentTitle = MainFrame3.getInstance().contentPanel.getCurrentDocument().getTitle();
        	if (!MainFrame3.getInstance().contentPanel.getCurrentDocument().getSubTitle().isEmpty()) {
        		subtitleDocumentTitle += " (" + MainFrame3.getInstance().contentPanel.getCurrentDocument().getSubTitle() + ")"; 
        	}
        	
        	subtitlesHeader = "<hr/><br/><font size=\"4\"><b>PODNASLOVI: " + subtitleDocumentTitle + "</b></font><br/>";
        	subtitlesContentToPrint = subtitleContent;
        }

        String content = textContent + noteHeader + noteContent + subtitlesHeader + subtitlesContentToPrint;
        
        if (!content.isEmpty()) {
          
          // Modify links to be black and to contain no underline
          String newContent = content.replaceFirst("<\\/[hH][eE][aA][dD]>", "<style>a{ text-decoration: none; color: black;} a:active { color: black; text-decoration: none} a:link { color: black; text-decoration: none} a:visited { color: black; text-decoration: none}</style></head>");

          String fullPath = MainFrame3.getInstance().contentPanel.getCurrentDocument().getFullPath().replace('\\', '/');
          if (fullPath.lastIndexOf('/') >= 0) {
            newContent = newContent.replaceAll("src=\"", "src=\"file://" + fullPath.substring(0, fullPath.lastIndexOf('/')) + '/');
          }
                
          HtmlExporter.showContent(newContent);
        }
      }
      catch (Exception e) {
        log.warn(e);
        e.printStackTrace();
      }
      
      MainFrame3.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    else {
      String warningString = "";
      if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
        if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) {
          warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.large");
        }
        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) {
          warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.medium");
        }
        else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) {
          warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
        }
      }
      else {
        warningString = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
      }
      JOptionPane.showMessageDialog(this, warningString, "ParagrafLex", JOptionPane.WARNING_MESSAGE); 
    }
  }
  
  /**
   * Only disposes the dialog, so nothing gathered is output.
   */
  final void close() {
    this.dispose();
  }

  /**
   * While the selection option is on, all three checkboxes are disabled. When an event reports the
   * radio itself being cleared, text and note are re-enabled (note only if a note exists) and
   * subtitles are looked up again. A null event with the radio off, as from initialize, changes
   * nothing.
   */
  public void itemStateChanged(ItemEvent ie) {
    
    if (selectionRadio.isSelected()) {
      textCheckBox.setEnabled(false);
      noteCheckBox.setEnabled(false);
      subtitlesCheckBox.setEnabled(false);
      return;
    }
    else if (ie != null && ie.getItem().equals(selectionRadio)) {
      textCheckBox.setEnabled(true);
      noteCheckBox.setEnabled(true);
      
      if (alternateSource && !MainFrame3.getInstance().contentPanel.documentPanel.isRelatedNoteVisible()) {
        noteCheckBox.setEnabled(false);
      }
      if (!alternateSource && !MainFrame3.getInstance().contentPanel.documentPanel.isSelectedNoteVisible()) {
        noteCheckBox.setEnabled(false);
      }
      
      Document2 document = MainFrame3.getInstance().contentPanel.getCurrentDocument();
      if (alternateSource ) {
      	document = MainFrame3.getInstance().contentPanel.getRelatedDocument();
      }
      
      // Subtitles are fetched again rather than reused, and the box is enabled only when the
      // result is non-empty.
      subtitleContent = new SubtitleBuilder(document.getFullPath()).getSubtitles();
      subtitlesCheckBox.setEnabled(!subtitleContent.isEmpty());
    }
  }
}
