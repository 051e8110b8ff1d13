/*
 * Modal dialog that lets the user pick which relation sections of the node open in the main
 * frame's active view go into one HTML page: hierarchy, history, documents and clauses. The
 * constructor builds the layout and stores which sections may be chosen. initialize() must be
 * called next to set fonts and texts, and to enable each check box from those flags. Preview and
 * print both dispose the dialog and warn if nothing is ticked. Otherwise they join a fixed
 * stylesheet head with the output of the static section builders and pass the page to
 * HtmlExporter. The builders read the current node and the navigator from MainFrame3, so they
 * depend on that shared state being set.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class RelationsPrintDialog extends JDialog
{
    /**
     * Assigned once in the static block at the end of the class.
     */
    private static final Logger logger;
    private JButton previewButton;
    private JButton printButton;
    private JButton quitButton;
    private JPanel contentPanel;
    private JCheckBox hierarchyCheckBox;
    private JCheckBox historyCheckBox;
    private JCheckBox documentsCheckBox;
    private JCheckBox clausesCheckBox;
    private JPanel printPanel;
    private JPanel optionsPanel;
    /**
     * Set from the constructor arguments and read only in initialize(), where false disables the
     * matching check box so that section cannot be ticked.
     */
    private boolean hierarchyAllowed;
    private boolean historyAllowed;
    private boolean documentsAllowed;
    private boolean clausesAllowed;
    /**
     * Built from the titledBorder.* resource properties; a missing or non-numeric style or size
     * makes the constructor throw.
     */
    private Font titleFont;



    /**
     * Only creates and lays out components; texts, fonts, check states and enabled states are left
     * to initialize(). It reads MainFrame3.resourceProps, so those titledBorder.* keys must be
     * loaded before a dialog is created.
     */
    public RelationsPrintDialog(boolean hierarchyAllowed,  boolean historyAllowed, boolean documentsAllowed, boolean clausesAllowed)
    {
        super(MainFrame3.getInstance(), "Štampanje relacija", true);
        previewButton = new JButton();
        printButton = new JButton();
        quitButton = new JButton();
        contentPanel = new JPanel(new BorderLayout());
        hierarchyCheckBox = new JCheckBox();
        historyCheckBox = new JCheckBox();
        documentsCheckBox = new JCheckBox();
        clausesCheckBox = new JCheckBox();
        printPanel = new JPanel();
        optionsPanel = new JPanel(new BorderLayout());
       
        this.hierarchyAllowed = false;
		this.historyAllowed = false;
		this.documentsAllowed = false;
		this.clausesAllowed = false;
        
		titleFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window releases the dialog just as
        // the quit button does.
        setDefaultCloseOperation(2);
        this.hierarchyAllowed = hierarchyAllowed;
        this.historyAllowed = historyAllowed;
        this.documentsAllowed = documentsAllowed;
        this.clausesAllowed = clausesAllowed;

        // 1 is BoxLayout.Y_AXIS, so the four check boxes stack vertically in the order hierarchy,
        // history, documents, clauses.
        printPanel.setLayout(new BoxLayout(printPanel, 1));
        // The two zeros are the TitledBorder default justification and default position; only the
        // font is customised.
        printPanel.setBorder(BorderFactory.createTitledBorder(null, "Štampa se", 0, 0, titleFont));
        printPanel.add(hierarchyCheckBox);
        printPanel.add(historyCheckBox);
        printPanel.add(documentsCheckBox);
        printPanel.add(clausesCheckBox);
        optionsPanel.add(printPanel, "Center");
        optionsPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 20));
        // Zero rows with one column lets GridLayout add rows as needed, giving one column of three
        // equal buttons with 5 pixels between them.
        GridLayout buttonLayout = new GridLayout(0, 1);
        buttonLayout.setVgap(5);
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.add(previewButton);
        buttonPanel.add(printButton);
        buttonPanel.add(quitButton);
        // Placing the button column at North of two nested BorderLayout panels keeps it at its
        // preferred height at the top of the East area, instead of stretching it to the dialog's
        // height.
        JPanel innerPanel = new JPanel(new BorderLayout());
        innerPanel.add(buttonPanel, "North");
        innerPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
        JPanel outerPanel = new JPanel(new BorderLayout());
        outerPanel.add(innerPanel, "North");

        contentPanel.add(optionsPanel, "Center");
        contentPanel.add(outerPanel, "East");
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Pressing Enter triggers preview, not print.
        getRootPane().setDefaultButton(previewButton);
        // The configured size is used only when both properties exist; if either is missing the
        // 320 by 165 default applies. A value that is present but non-numeric makes parseInt throw
        // from the constructor.
        if (MainFrame3.resourceProps.getProperty("relationsPrintDialog.preferredWidth") != null && MainFrame3.resourceProps.getProperty("relationsPrintDialog.preferredHeight") != null)
        {
            getContentPane().setPreferredSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("relationsPrintDialog.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps.getProperty("relationsPrintDialog.preferredHeight"))));
        } else
        {
            getContentPane().setPreferredSize(new Dimension(320, 165));
        }
        setLocationRelativeTo(MainFrame3.getInstance());
        getContentPane().add(contentPanel);
        // Each listener only calls back into this dialog: preview, print and close.
        previewButton.addActionListener(new PreviewButtonListener2(this));
        printButton.addActionListener(new PrintButtonListener2(this));
        quitButton.addActionListener(new CloseButtonListener3(this));
    }

    /**
     * Must run after construction and before the dialog is shown. It unticks every box, so calling
     * it again clears the user's choices. Any exception, such as a missing or non-numeric dialog.*
     * font property, is only logged as a warning, and the steps after the failing one are skipped.
     */
    public void initialize()
    {
        logger.debug("Initializing");
        try
        {
        	Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            hierarchyCheckBox.setFont(font);
            documentsCheckBox.setFont(font);
            historyCheckBox.setFont(font);
            clausesCheckBox.setFont(font);
            previewButton.setFont(font);
            printButton.setFont(font);
            quitButton.setFont(font);
                
            hierarchyCheckBox.setSelected(false);
            hierarchyCheckBox.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.relations.hierarchy"));                    
            // Each box is enabled and then disabled when its flag is false, so it ends up enabled
            // exactly when its constructor flag was true, even on a repeated call.
            hierarchyCheckBox.setEnabled(true);
            if (!hierarchyAllowed)
                hierarchyCheckBox.setEnabled(false);
                        
            historyCheckBox.setSelected(false);
            historyCheckBox.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.relations.history"));                    
            historyCheckBox.setEnabled(true);
            if (!historyAllowed)
                historyCheckBox.setEnabled(false);

            documentsCheckBox.setSelected(false);
            documentsCheckBox.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.relations.docs"));                    
            documentsCheckBox.setEnabled(true);
            if (!documentsAllowed)
                documentsCheckBox.setEnabled(false);

            clausesCheckBox.setSelected(false);
            clausesCheckBox.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.collection.print.relations.clauses"));                    
            clausesCheckBox.setEnabled(true);
            if (!clausesAllowed)
                clausesCheckBox.setEnabled(false);
                        
            quitButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
            // Quit gets a fixed width of 150 pixels, and preview and print copy that width, so all
            // three buttons share one width whatever their labels.
            quitButton.setPreferredSize(new Dimension(150, quitButton.getPreferredSize().height));
            previewButton.setText("Prikaz štampanja");
            printButton.setText("Štampanje");
            previewButton.setPreferredSize(new Dimension(quitButton.getPreferredSize().width, previewButton.getPreferredSize().height));
            printButton.setPreferredSize(new Dimension(quitButton.getPreferredSize().width, previewButton.getPreferredSize().height));
        }
        catch(Exception exception) {
            logger.warn(exception);
        }
    }

 
    /**
     * Builds the HTML for the ticked sections and shows it through HtmlExporter.showHtml with a
     * null second argument; with nothing ticked it shows a warning instead.
     */
    final void previewRelations()
    {
        // Disposed first, so the warning or preview appears with the dialog already closed; the
        // check box models still hold the user's choices after dispose.
        dispose();
        if(!hierarchyCheckBox.isSelected() && !historyCheckBox.isSelected() && !documentsCheckBox.isSelected() && !clausesCheckBox.isSelected())
        {
        	
            String message = "";
            // The warning key follows the ApplicationTextSize setting: 1 uses the .large key, 2
            // the .medium key, and 3 or a missing setting the plain key. Any other number leaves
            // message as the empty string it started with, and a non-numeric setting makes
            // parseInt throw.
            if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null)
            {
            	if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
                {
                    message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.large");
                } else
                if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
                {
                    message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.medium");
                } else
                if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
                {
                    message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
                }
            } else
            {
                message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
            }
            // 2 is JOptionPane.WARNING_MESSAGE.
            JOptionPane.showMessageDialog(this, message, "LawBrowser", 2);
        } else
        {
            // 3 is Cursor.WAIT_CURSOR. It is shown while the sections are built and set back to 0,
            // DEFAULT_CURSOR, after showHtml returns.
            MainFrame3.getInstance().setCursor(new Cursor(3));

        	// The head sets 10pt Arial for p, td and classes s1 to s8. The s classes step
        	// text-indent by 8 mm per level, up to 64 mm for s8.
        	String page = "<html><head>" +
        			"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"+
        			"<STYLE>"+
        			"p {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm; }"+
        			"td {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm; valign:top }"+
        			".s1 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm;}"+
        			".s1 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 8mm;}"+
        			".s2 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt; text-indent: 16mm; }"+
        			".s3 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 24mm;}"+
        			".s4 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt;text-indent: 32mm;}"+
        			".s5 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 40mm;}"+
        			".s6 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 48mm;}"+
        			".s7 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 56mm;}"+
        			".s8 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 64mm;}"+
        			"</STYLE>" +
        			"</head><body>";        	
        	// Sections are always appended in the same order (hierarchy, history, documents,
        	// clauses), whatever order they were ticked in. "all" makes hierarchyText return both
        	// the superior and the subordinate parts.
        	if(hierarchyCheckBox.isSelected())
        	{ 
        		page += hierarchyText("all");
        	}
        	if(historyCheckBox.isSelected())
        	{       	
        		page += historyText();
        	}
        	if(documentsCheckBox.isSelected())
        	{
        		page += documentsText();
           	}
        	if(clausesCheckBox.isSelected())
        	{ 
        		page += membersText();
        	}
        	page += "</body></html>";
        	HtmlExporter.showHtml(page,null);
        	MainFrame3.getInstance().setCursor(new Cursor(0));
         }
    }

    
    /**
     * Performs the same check and builds the same page as previewRelations, but sends the result
     * to HtmlExporter.showContent instead of showHtml. The two copies of the page-building code
     * must be changed together to keep preview and print output identical.
     */
    final void printRelations()
    {
        System.out.println("PRINT ACTION");
    	dispose();
        if(!hierarchyCheckBox.isSelected() && !historyCheckBox.isSelected() && !documentsCheckBox.isSelected() && !clausesCheckBox.isSelected())
        {
        	
            // Same ApplicationTextSize lookup as in previewRelations, with the same results for 1,
            // 2, 3, a missing setting, and other or non-numeric values.
            String message = "";
            if(LicenseManager.getInstance().getSetting("ApplicationTextSize") != null)
            {
            	if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1)
                {
                    message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.large");
                } else
                if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2)
                {
                    message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning.medium");
                } else
                if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3)
                {
                    message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
                }
            } else
            {
                message = MainFrame3.displayProps.getProperty("relationsPrint.dialog.noOptionsSelected.warning");
            }
            JOptionPane.showMessageDialog(this, message, "LawBrowser", 2);
        } else
        {
            // Wait cursor while the sections are built; it returns to the default cursor after
            // showContent returns.
            MainFrame3.getInstance().setCursor(new Cursor(3));


        	String page = "<html><head>" +
        			"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"+
        			"<STYLE>"+
        			"p {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm; }"+
        			"td {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm; valign:top }"+
        			".s1 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 0mm;}"+
        			".s1 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt; text-indent: 8mm;}"+
        			".s2 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt; text-indent: 16mm; }"+
        			".s3 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 24mm;}"+
        			".s4 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left; margin-top: 2pt; margin-bottom: 2pt;text-indent: 32mm;}"+
        			".s5 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 40mm;}"+
        			".s6 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 48mm;}"+
        			".s7 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 56mm;}"+
        			".s8 {font-family: Arial, Helvetica, sans-serif; font-size:10pt; text-align: left;  margin-top: 2pt; margin-bottom: 2pt;text-indent: 64mm;}"+
        			"</STYLE>" +
        			"</head><body>";        	
        	// Same fixed section order as the preview, again with both hierarchy parts.
        	if(hierarchyCheckBox.isSelected())
        	{ 
        		page += hierarchyText("all");
        	}
        	if(historyCheckBox.isSelected())
        	{       	
        		page += historyText();
        	}
        	if(documentsCheckBox.isSelected())
        	{
        		page += documentsText();
           	}
        	if(clausesCheckBox.isSelected())
        	{ 
        		page += membersText();
        	}
        	page += "</body></html>";
            HtmlExporter.showContent(page);
        	MainFrame3.getInstance().setCursor(new Cursor(0));
         }
    }

    /**
     * Quit button action. It matches closing the window, because the dialog uses DISPOSE_ON_CLOSE.
     */
    final void close()
    {
        dispose();
    }

    // type "super" gives only superior acts, "sub" only subordinate ones, anything else both
    public static String hierarchyText(String type)
    {
        String result = "";
        String superHier = "";
        String subHier = "";
        // The navigator is reset before its hierarchy node is read. The superior part is built
        // from the current node's id, not from the navigator.
        MainFrame3.getInstance().navigationPanel.relationsTab.refreshHierarchy();
        superHier = HtmlExporter.actHierarchyToHtml(MainFrame3.getInstance().navigationPanel.mainWindow.contentPanel.getCurrentDocument().getId());
        subHier = HtmlExporter.treeToHtml(MainFrame3.getInstance().navigationPanel.relationsTab.getHierarchyRoot(), -1);
        // Headings are added only to parts with content, and the outer heading only when at least
        // one part has content, so a node with no relations gives an empty string. Example:
        // superHier empty, subHier non-empty and type "all" give the outer heading plus the
        // subordinate heading and its tree.
        if(superHier.length() > 0 || subHier.length() > 0)
        {
            result = "<b><h3>Hijerarhija</h3></b>";
            if(superHier.length() > 0)
                superHier = "<b><h3>Natpropisi</h3></b>" + superHier;
            if(subHier.length() > 0)
                subHier = "<b><h3>Potpropisi</h3></b>" + subHier;
        }
        System.out.println("Hijerarhija:::::"+" result:"+"\n"+result+superHier+subHier);
        // Both parts are always built before type is checked; a null type makes equals throw a
        // NullPointerException.
        if(type.equals("super"))
            return result + superHier;
        if(type.equals("sub"))
            return result + subHier;
        else
            return result + superHier + subHier;
       
    }

    /**
     * Renders the version list of the current node through HtmlExporter.versionsToHtml. The
     * heading is added only when that output is non-empty, so a node without versions contributes
     * nothing to the page.
     */
    public static String historyText()
    {
        String historyText = "";
        historyText = HtmlExporter.versionsToHtml(MainFrame3.getInstance().navigationPanel.mainWindow.contentPanel.getCurrentDocument().getId());
        if(historyText.length() > 0)
            historyText = "<b><h3>Istorija</h3></b>" + historyText;
         
        return historyText;
    }
    /**
     * Refreshes the navigator, renders its documents node as a tree, and prefixes a heading only
     * when the output is non-empty. Like the other builders it is static and reads MainFrame3's
     * shared navigator.
     */
    public static String documentsText()
    {
        String documentsText = "";
        MainFrame3.getInstance().navigationPanel.relationsTab.refreshDocuments();
        documentsText = HtmlExporter.treeToHtml(MainFrame3.getInstance().navigationPanel.relationsTab.getDocumentRoot(), -1);
        if(documentsText.length() > 0)
            documentsText = "<b><h3>Dokumenti</h3></b>" + documentsText;
         
        return documentsText;
    }
    /**
     * Built for the clauses check box. It uses refreshMembers rather than refresh before reading
     * the members node, and adds a heading only to non-empty output.
     */
    public static String membersText()
    {
        String membersText = "";
        MainFrame3.getInstance().navigationPanel.relationsTab.refreshParts();
        membersText = HtmlExporter.treeToHtml(MainFrame3.getInstance().navigationPanel.relationsTab.getPartRoot(), -1);
        if(membersText.length() > 0)
            membersText = "<b><h3>Članovi</h3></b>" + membersText;
         
        return membersText;
    }

    /**
     * Runs once when the class loads, so the logger exists before any instance calls initialize().
     */
    static 
    {
        logger = Logger.getLogger(RelationsPrintDialog.class);
    }
}
