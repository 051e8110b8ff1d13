/*
 * Modal dialog that asks for a favorites list name, with a text field plus Cancel and OK buttons.
 * The constructor builds the layout, and initialize then applies fonts and fills in the label, the
 * button texts and the starting name. Cancel closes the dialog through CancelListener2. OK goes
 * through SaveListNameListener, which reads nameField, initialName and callback and sets saved.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public final class ListNameDialog extends JDialog {
    private final static Logger logger = Logger.getLogger(ResultPanel.class);

    LabeledTextFieldPanel nameField = new LabeledTextFieldPanel();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();

    /**
     * Set only by the callback constructor; when present, it receives the name after a save that
     * does not return -1.
     */
    public FavoritesDialog callback = null;
    boolean saved = false;
    /**
     * When null, the field starts with a unique name built from "Nova lista"; the value is also
     * passed to saveList as its first argument.
     */
    String initialName = null;

    public ListNameDialog(final FavoritesDialog _callback) {
        super(MainFrame3.getInstance(), "Paragraf Lex", true);
        this.callback = _callback;
        layoutComponents();
    }

    public ListNameDialog(final String _initialName) {
        super(MainFrame3.getInstance(), "Paragraf Lex", true);
        this.initialName = _initialName;
        layoutComponents();
    }

    public void layoutComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        final JPanel buttonPanel = new JPanel(new BorderLayout());

        final JPanel controlsPanel = new JPanel(new FlowLayout());
        // Right-to-left order puts the first button added, Cancel, on the far right, with OK to
        // its left.
        controlsPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        final JPanel contentPanel = new JPanel();

        controlsPanel.add(cancelButton);
        controlsPanel.add(okButton);

        // OK is the default button, so pressing Enter in the name field runs the save listener.
        getRootPane().setDefaultButton(okButton);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        buttonPanel.add(controlsPanel, BorderLayout.EAST);

        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

        contentPanel.add(nameField);
        contentPanel.add(buttonPanel);

        getContentPane().setPreferredSize(new Dimension(360, 90));
        setResizable(false);
        setLocationRelativeTo(MainFrame3.getInstance());

        getContentPane().add(contentPanel);

        cancelButton.addActionListener(new CancelListener2(this));
        okButton.addActionListener(new SaveListNameListener(this));
    }

    public void initialize() {
        ListNameDialog.logger.debug("Initializing");
        // The font settings are parsed outside the try, so a missing or non-numeric style or size
        // property throws instead of being logged.
        Font _font = new Font(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontSize")));
        nameField.setFont(_font);
        cancelButton.setFont(_font);
        okButton.setFont(_font);

        String uniqueName = MainFrame3.getInstance().navigationPanel.favoritesTab.uniqueListName("Nova lista");

        try {
            nameField.setLabelTop("Upi\u0161ite naziv va\u0161e liste");
            if (this.initialName == null) {
                // The caret goes after the last character, so typing extends the suggested name.
                nameField.setTextWithCaret(uniqueName, uniqueName.length());
            } else {
                nameField.setTextWithCaret(this.initialName, this.initialName.length());
            }

            cancelButton.setText("Odustajem");
            okButton.setText("U redu");

            // OK copies Cancel's preferred size after both texts are set, so the two buttons
            // match.
            okButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize()));
        } catch (Exception ex) {
            ListNameDialog.logger.warn(ex); // ne znam da li treba rusiti ceo
            // aplikaciju ili samo
            // nastaviti
        }
    }

    final void close() {
        dispose();
    }
}
