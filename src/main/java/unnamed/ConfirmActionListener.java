/*
 * Closes the ImportListDialog it was built with each time its action fires, for example on a
 * button click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmActionListener
    implements ActionListener
{

    ConfirmActionListener(ImportListDialog dialog)
    {
        controller = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        controller.close();
    }

    final ImportListDialog controller;
}
