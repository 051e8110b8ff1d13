/*
 * When its action fires, asks ImportUserDataDialog to open its file chooser and fill in the path
 * field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseActionListener
    implements ActionListener
{

    BrowseActionListener(ImportUserDataDialog d)
    {
        dialog = d;
    }

    public void actionPerformed(ActionEvent event)
    {
        dialog.chooseFile();
    }

    final ImportUserDataDialog dialog;
}
