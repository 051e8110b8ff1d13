/*
 * Closes the name dialog when Cancel is pressed, saving nothing and leaving its saved flag
 * untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {
    final ListNameDialog dialog;

    CancelListener2(final ListNameDialog _dialog) {
        this.dialog = _dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dialog.close();
    }
}
