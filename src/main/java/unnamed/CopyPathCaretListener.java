/*
 * Forwards every caret movement in the backup path text field to CopyBackupPanel.onPathChanged.
 */
package unnamed;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CopyPathCaretListener
  implements CaretListener
{
  final CopyBackupPanel panel;

  CopyPathCaretListener(CopyBackupPanel panel)
  {
    this.panel = panel;
  }

  public void caretUpdate(CaretEvent event)
  {
    panel.onPathChanged();

  }
}
