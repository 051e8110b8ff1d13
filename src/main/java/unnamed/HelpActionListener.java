/*
 * Opens the help frame of its HelpButtonPanel2 whenever the question-mark button is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpActionListener
    implements ActionListener
{

    HelpActionListener(HelpButtonPanel2 helpPanel)
    {
        panel = helpPanel;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.openHelp();
    }

    final HelpButtonPanel2 panel;
}
