/*
 * Shows a modal dialog where the user picks a file, imports it through DocumentFileIO, refreshes
 * the owner's favorites tab and then closes. The constructor only builds the layout and wires the
 * listener classes. Browse goes to chooseFile, Yes goes to importData, and both No and the window
 * close box go to close. Fonts, texts, sizes and the default path are applied only by
 * initialize(), which callers must run separately before the dialog is shown.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ImportUserDataDialog
    extends JDialog
{

    public ImportUserDataDialog(NavigationPanel3 page)
    {
        // The final true makes the dialog modal, so it blocks input to page.mainWindow until it is
        // disposed.
        super(page.mainWindow, MainFrame3.displayProps.getProperty("mainMenu.importUserDataDialog.title"), true);
        messageLabel = new JLabel();
        noButton = new JButton();
        yesButton = new JButton();
        pathField = new LabeledTextFieldPanel();
        browseButton = new JButton();
        text1Label = new JLabel();
        text2Label = new JLabel();
        text3Label = new JLabel();
        text4Label = new JLabel();
        // A missing or non-numeric style or size property makes parseInt throw here, and the
        // constructor does not catch it the way initialize() does.
        titledBorderFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));
        owner = page;
        JPanel pfPanel = new JPanel(new BorderLayout());
        pfPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        pfPanel.add(pathField, "North");
        // The path field and the browse button sit side by side in one left-to-right row.
        JPanel pathPanel = new JPanel(new FlowLayout());
        pathPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        pathPanel.add(pfPanel);
        pathPanel.add(browseButton);
        JPanel txPanel = new JPanel(new BorderLayout());
        txPanel.add(pathPanel, "North");
        JPanel fltPanel = new JPanel(new BorderLayout());
        fltPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        fltPanel.add(txPanel, "North");
        JPanel lPanel = new JPanel(new BorderLayout());
        lPanel.add(yesButton, "North");
        lPanel.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 10));
        JPanel rPanel = new JPanel(new BorderLayout());
        rPanel.add(noButton, "North");
        rPanel.setBorder(BorderFactory.createEmptyBorder(4, 10, 0, 30));
        // The two-column grid gives Yes and No cells of equal width, and the mirrored borders (30
        // outside, 10 inside) keep the pair centred.
        GridLayout bGrid = new GridLayout(1, 2);
        JPanel bPanel = new JPanel(bGrid);
        bPanel.add(lPanel);
        bPanel.add(rPanel);
        JPanel overtextPanel = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, so the four text labels stack vertically.
        overtextPanel.setLayout(new BoxLayout(overtextPanel, 1));
        overtextPanel.add(text1Label);
        overtextPanel.add(text2Label);
        overtextPanel.add(text3Label);
        overtextPanel.add(text4Label);
        JPanel wrapOverPanel = new JPanel(new BorderLayout());
        wrapOverPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        wrapOverPanel.add(overtextPanel, "West");
        JPanel wrapMessagePanel = new JPanel(new BorderLayout());
        wrapMessagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 4, 4));
        wrapMessagePanel.add(messageLabel, "North");
        JPanel wrapButtonPanel = new JPanel(new BorderLayout());
        wrapButtonPanel.setBorder(BorderFactory.createEmptyBorder(4, 60, 4, 60));
        wrapButtonPanel.add(bPanel, "North");
        // Stacks the sections top to bottom: explanatory text, path row, question, then buttons.
        JPanel waitPanel = new JPanel();
        waitPanel.setLayout(new BoxLayout(waitPanel, 1));
        waitPanel.add(wrapOverPanel);
        waitPanel.add(fltPanel);
        waitPanel.add(wrapMessagePanel);
        waitPanel.add(wrapButtonPanel);
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(waitPanel, "North");
        // With a null title this draws only the frame line around the content.
        contentPanel.setBorder(BorderFactory.createTitledBorder(null, null, 0, 0));
        JPanel containPanel = new JPanel(new BorderLayout());
        containPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        containPanel.add(contentPanel, "North");
        // Pressing Enter fires Yes, which starts the import.
        getRootPane().setDefaultButton(yesButton);
        // Both properties must be present to override the size; if either is missing the content
        // area is 570 by 250.
        if(MainFrame3.resourceProps.getProperty("importUserDataDialog.preferredWidth") != null && MainFrame3.resourceProps.getProperty("importUserDataDialog.preferredHeight") != null)
        {
            getContentPane().setPreferredSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.preferredWidth")), Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.preferredHeight"))));
        } else
        {
            getContentPane().setPreferredSize(new Dimension(570, 250));
        }
        setResizable(false);
        setLocationRelativeTo(page.mainWindow);
        getContentPane().add(containPanel);
        // 0 is DO_NOTHING_ON_CLOSE, so the close box does nothing by itself and
        // CloseWindowListener routes it to close(), the same path as No.
        setDefaultCloseOperation(0);
        addWindowListener(new CloseWindowListener(this));
        browseButton.addActionListener(new BrowseActionListener(this));
        noButton.addActionListener(new CloseActionListener(this));
        yesButton.addActionListener(new ImportActionListener(this));
    }

    public void initialize()
    {
        logger.debug("Initializing");
        // Any exception, such as a non-numeric size property, is only logged, and every step after
        // the failing one is skipped, so labels can stay blank.
        try
        {
            Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
            text1Label.setFont(font);
            text2Label.setFont(font);
            text3Label.setFont(font);
            text4Label.setFont(font);
            messageLabel.setFont(font);
            noButton.setFont(font);
            yesButton.setFont(font);
            pathField.setFont(font);
            browseButton.setFont(font);
            text1Label.setText(MainFrame3.displayProps.getProperty("mainMenu.importUserDataDialog.text1"));
            text2Label.setText(MainFrame3.displayProps.getProperty("mainMenu.importUserDataDialog.text2"));
            text3Label.setText(MainFrame3.displayProps.getProperty("mainMenu.importUserDataDialog.text3"));
            text4Label.setText(MainFrame3.displayProps.getProperty("mainMenu.importUserDataDialog.text4"));
            messageLabel.setText(MainFrame3.displayProps.getProperty("mainMenu.importUserDataDialog.question"));
            noButton.setText("Ne");
            yesButton.setText("Da");
            // This must come after both setText calls, because Yes copies the preferred size No
            // has with its text, which keeps both buttons the same size.
            yesButton.setPreferredSize(noButton.getPreferredSize());
            pathField.setLabelTop("Lokacija na kojoj se nalaze korisni\u010dki podaci");
            // With both properties set, the field gets an explicit width and height; otherwise
            // only the width is set, to 400.
            if(MainFrame3.resourceProps.getProperty("importUserDataDialog.path.width") != null && MainFrame3.resourceProps.getProperty("importUserDataDialog.path.height") != null)
            {
                pathField.setFieldSize(Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.path.width")), Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.path.height")));
            } else
            {
                pathField.setFieldWidth(400);
            }
            // The path is prefilled only when this file exists in AppSupport.workDir; otherwise
            // the field keeps whatever text it already has.
            File dataFile = new File(AppSupport.workDir + "/korisnicki_podaci.plk");
            if(dataFile.exists())
            {
                pathField.setText(dataFile.getAbsolutePath());
            }
            browseButton.setText("Izaberi");
            // Without both properties, the browse button's preferred size is 100 by 25.
            if(MainFrame3.resourceProps.getProperty("importUserDataDialog.browseButton.width") != null && MainFrame3.resourceProps.getProperty("importUserDataDialog.browseButton.height") != null)
            {
                browseButton.setPreferredSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.browseButton.width")), Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.browseButton.height"))));
            } else
            {
                browseButton.setPreferredSize(new Dimension(100, 25));
            }
        }
        catch(Exception e)
        {
            logger.warn(e);
        }
    }

    final void importData()
    {
        // The field text is used exactly as typed or chosen. The favorites tab is refreshed only
        // after the import call returns, and the dialog closes last.
        DocumentFileIO.importDocumentFile(new File(pathField.getText()));
        owner.favoritesTab.resetMainList();
        close();
    }

    final void chooseFile()
    {
        // A fresh frame is created only to parent the file chooser. Its size comes from the
        // browseDialog properties, or is 100 by 50 when either one is missing.
        JFrame f = new JFrame();
        f.setLocation(200, 300);
        if(MainFrame3.resourceProps.getProperty("importUserDataDialog.browseDialog.width") != null && MainFrame3.resourceProps.getProperty("importUserDataDialog.browseDialog.height") != null)
        {
            f.setSize(new Dimension(Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.browseDialog.width")), Integer.parseInt(MainFrame3.resourceProps.getProperty("importUserDataDialog.browseDialog.height"))));
        } else
        {
            f.setSize(100, 50);
        }
        f.setDefaultCloseOperation(3);
        JFileChooser fc = new DialogFileChooser(AppSupport.workDir);
        // Only files matching the plk filter can be picked, because the accept-all filter is
        // removed.
        fc.setFileFilter(new ExtensionFileFilter("plk", "PLK files"));
        fc.setAcceptAllFileFilterUsed(false);
        fc.setSelectedFile(null);
        // showOpenDialog blocks until the user answers, and 0 is APPROVE_OPTION. On cancel or
        // error the path field is left unchanged.
        int returnVal = fc.showOpenDialog(f);
        f.dispose();
        if(returnVal == 0)
        {
            pathField.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * This is the single exit path, shared by No, the window close box and a finished import.
     */
    final void close()
    {
        dispose();
    }

    private static final Logger logger = Logger.getLogger(unnamed.ImportUserDataDialog.class);
    private JLabel messageLabel;
    private JButton noButton;
    private JButton yesButton;
    private LabeledTextFieldPanel pathField;
    private JButton browseButton;
    private JLabel text1Label;
    private JLabel text2Label;
    private JLabel text3Label;
    private JLabel text4Label;
    /**
     * The owner must expose favoritesTab, which importData refreshes.
     */
    public NavigationPanel3 owner;
    private Font titledBorderFont;

}
