/*
 * Passes every item event from the logging checkbox, checked or unchecked, on to applyLogSettings
 * of the owning panel.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LoggingToggleListener implements ItemListener {
  final DictionaryUpdatePanel owner;
  
  LoggingToggleListener(DictionaryUpdatePanel owner) {
    super();
    this.owner = owner;
  }
  public void itemStateChanged(ItemEvent a) {
    this.owner.applyLogSettings();
  }
}
