/*
 * Runs sendLogByEmail on the owning panel each time the e-mail button is pressed; the event itself
 * is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmailButtonListener implements ActionListener {
  final DictionaryUpdatePanel owner;
  
  EmailButtonListener(DictionaryUpdatePanel owner) {
    super();
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent a) {
    this.owner.sendLogByEmail();
  }
}
