/*
 * Handles OK in the list name dialog. It validates the trimmed name and shows a warning if the
 * name is unusable; otherwise it saves the name through the favorites tab and notifies the
 * dialog's callback. The dialog stays open after a warning or when the save returns -1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveListNameListener implements ActionListener {
    final ListNameDialog dialog;

    SaveListNameListener(final ListNameDialog _dialog) {
        this.dialog = _dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // The trimmed name must have 1 to 100 characters, e.g. "   " trims to empty and 101
        // characters is too long.
        if (dialog.nameField.getText().trim().isEmpty() || dialog.nameField.getText().trim().length() > 100) {
            String warning = "";
            if (dialog.nameField.getText().trim().isEmpty()) {
                // The ApplicationTextSize setting picks the warning variant: 1 gives the large
                // key, 2 the medium key, and 3 or no setting the plain key. Any other number
                // leaves the warning blank, and a non-numeric value throws NumberFormatException.
                if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                    if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) // large
                    {
                        warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameEmpty.warning.large");
                    } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) // medium
                    {
                        warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameEmpty.warning.medium");
                    } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) // small
                    {
                        warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameEmpty.warning");
                    }
                } else {
                    warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameEmpty.warning");
                }
            } else if (dialog.nameField.getText().trim().length() > 100) {
                if (LicenseManager.getInstance().getSetting("ApplicationTextSize") != null) {
                    if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 1) // large
                    {
                        warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameTooLong.warning.large");
                    } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 2) // medium
                    {
                        warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameTooLong.warning.medium");
                    } else if (Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize")) == 3) // small
                    {
                        warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameTooLong.warning");
                    }
                } else {
                    warning = MainFrame3.displayProps.getProperty("favoritsPanel.listNameTooLong.warning");
                }
            }
            JOptionPane.showMessageDialog(MainFrame3.getInstance(), warning, "Paragraf lex", JOptionPane.WARNING_MESSAGE);
        } else {
            // A result of -1 skips the callback and keeps the dialog shown; any other result adds
            // the name to the callback, if set, and closes the dialog.
            int result = MainFrame3.getInstance().navigationPanel.favoritesTab.createList(dialog.initialName, dialog.nameField.getText().trim(), dialog);

            if (dialog.callback != null && result != -1) {
                dialog.callback.addList(dialog.nameField.getText().trim());
            }

            // saved becomes true whenever saveList was called, whatever it returned.
            dialog.saved = true;
            if (result == -1) {
                dialog.setVisible(true);
            } else {
                dialog.close();
            }
        }
    }
}
