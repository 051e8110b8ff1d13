/*
 * Shows a list view with a top row and a vertical split below it. The top row has a header label
 * on the left and a count label on the right. The split first shows an intro HTML page above a
 * read-only note area. showTable later swaps the ContentListTable in for the intro page, once
 * only, and adjustDivider sets the split proportion after layout. Sizes and fonts come from
 * MainFrame.resourceProps, with fixed fallbacks where size properties are absent.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public class ResultPanel extends JPanel {
    private static final Logger logger = Logger.getLogger(ResultPanel.class);
    public ContentPanel mainPanel;
    public JLabel headerLabel = new JLabel();
    /**
     * Initial text is the configured count prefix followed by 0.
     */
    public JLabel countLabel = new JLabel(MainFrame3.displayProps.getProperty("contentPanel.list.count") + new Integer(0).toString());
    public ContentListTable resultTable;
    public JTextArea noteArea = new JTextArea();
    public JEditorPane introPane = new JEditorPane();
    /**
     * Set once showTable has placed the table in the split pane, so later calls do not add it
     * again.
     */
    public boolean tableLoaded;
    public JPanel tablePanel;
    public JPanel countPanel;
    public JPanel topPanel;
    public JSplitPane splitPane;

    public ResultPanel(final ContentPanel cp) {
        super(new BorderLayout());
        resultTable = new ContentListTable(this);
        tableLoaded = false;
        tablePanel = new JPanel(new BorderLayout());
        countPanel = new JPanel(new BorderLayout());
        topPanel = new JPanel(new BorderLayout());
        splitPane = null;
        mainPanel = cp;

        introPane.setEditable(false);

        try {
            // The intro page is read from the repository's conf folder; if the file is missing or
            // unreadable, only the stack trace is printed and the pane shows no page.
            File file = new File(RepositoryManager.getCanonicalRepositoryPath() + "/application/conf/introDefault.htm");
            introPane.setPage(file.toURI().toURL());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        countPanel.add(countLabel, BorderLayout.LINE_END);
        // The configured count size is used only when both the width and the height exist;
        // otherwise the width falls back to 160 and the current preferred height is kept.
        if (MainFrame3.resourceProps.getProperty("listPanel.countPanel.width") != null && MainFrame3.resourceProps.getProperty("listPanel.searchResultPanel.height") != null) {
            countPanel.setPreferredSize(new Dimension (Integer.parseInt(MainFrame3.resourceProps.getProperty("listPanel.countPanel.width")),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("listPanel.searchResultPanel.height"))));
        } else {
            countPanel.setPreferredSize(new Dimension (160, countPanel.getPreferredSize().height));
        }
        // Reserves 170 pixels of the content panel's preferred width for the count column; for
        // example, a panel 1000 wide gives a header area 830 wide.
        int headerTableWidth = cp.getPreferredSize().width - 170;

        tablePanel.add(headerLabel, BorderLayout.LINE_START);
        // The header area takes the same configured height as the count panel when it is present,
        // so both halves of the top row line up.
        if (MainFrame3.resourceProps.getProperty("listPanel.searchResultPanel.height") == null) {
            tablePanel.setPreferredSize(new Dimension (headerTableWidth, tablePanel.getPreferredSize().height));
        } else {
            tablePanel.setPreferredSize(new Dimension (headerTableWidth,
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("listPanel.searchResultPanel.height"))));
        }
        topPanel.add(tablePanel, BorderLayout.CENTER);
        topPanel.add(countPanel, BorderLayout.LINE_END);
        Border border = BorderFactory.createEmptyBorder(8, 0, 3, 3);
        topPanel.setBorder(border);

        noteArea.setRows(3);
        noteArea.setLineWrap(true);
        noteArea.setEditable(false);
        noteArea.setWrapStyleWord(true);

        setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));

        // Intro page on top and notes below; the second argument turns on continuous layout, so
        // the panes redraw while the divider is dragged.
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, new JScrollPane(introPane),
                new JScrollPane(noteArea));

        add(topPanel, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

    /**
     * On the first call, replaces the upper split component with the scrolled table and recomputes
     * the divider; later calls do nothing.
     */
    public void showTable() {
        if (!tableLoaded) {
            splitPane.setLeftComponent(new JScrollPane(resultTable));
            adjustDivider();
            tableLoaded = true;
        }
    }

    /**
     * Applies header and list fonts and colors from resourceProps, parsing each color as an
     * integer RGB value. A missing or invalid property throws, the exception is logged, and every
     * setting after the failing one is skipped. So a bad list font leaves the header styled but
     * the labels untouched.
     */
    public void applyFonts() {
        logger.debug("Initializing");

        setOpaque(true);

        try {
            Font font = new Font(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.header.fontName"),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.header.fontStyle")),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.header.fontSize")));
            Color color = new Color(Integer.parseInt
                    (MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.header.fontColor")));
            resultTable.getTableHeader().setFont(font);
            resultTable.getTableHeader().setForeground(color);

            font = new Font(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontName"),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontStyle")),
                    Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontSize")));
            color = new Color(Integer.parseInt
                    (MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontColor")));

            countLabel.setFont(font);
            countLabel.setForeground(color);
            headerLabel.setFont(font);
            headerLabel.setForeground(color);
            resultTable.setFont(font);
            resultTable.setForeground(color);
            noteArea.setFont(font);
            // The note area always gets dark gray text, whatever list color is configured.
            noteArea.setForeground(Color.darkGray);
        } catch (Exception ex) {
            logger.warn(ex);
        }
    }

    /**
     * The proportional divider location is computed from the split pane's current size, so layout
     * is validated first; 0.9 gives the upper component about 90 percent of the height.
     */
    public void adjustDivider() {
        validate();
        splitPane.setDividerLocation(0.9);
        validate();
    }

    /**
     * Sets opacity on every child component as well as on the panel itself. The null checks let
     * this override run before the fields are assigned, for instance if it is called while the
     * superclass constructor is still running.
     */
    public void setOpaque(boolean isOpaque) {
        if (headerLabel != null) headerLabel.setOpaque(isOpaque);
        if (countLabel != null) countLabel.setOpaque(isOpaque);
        if (resultTable != null) resultTable.setOpaque(isOpaque);
        if (noteArea != null) noteArea.setOpaque(isOpaque);
        if (tablePanel != null) tablePanel.setOpaque(isOpaque);
        if (countPanel != null) countPanel.setOpaque(isOpaque);
        if (topPanel != null) topPanel.setOpaque(isOpaque);
        if (splitPane != null) splitPane.setOpaque(isOpaque);

        super.setOpaque(isOpaque);
    }
}
