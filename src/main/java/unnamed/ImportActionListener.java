/*
 * Starts the import in ImportUserDataDialog when its action fires; this is wired to the Yes
 * button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportActionListener
    implements ActionListener
{

    ImportActionListener(ImportUserDataDialog d)
    {
        dialog = d;
    }

    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        dialog.importData();
    }

    final ImportUserDataDialog dialog;
}
