/*
 * On menu selection, titles the content tab "Document", switches the owning RelationsPanel to its
 * document tab and turns the relation view on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DocumentMenuListener implements ActionListener {

  final RelationsPanel owner;

  DocumentMenuListener( final RelationsPanel owner ) {
    this.owner = owner;
  }

  public void actionPerformed( final ActionEvent ev ) {
    MainFrame3.getInstance().contentPanel.setTabTitle("Document");
    owner.showDocumentTab( true );
    owner.mainWindow.setFilterButtonEnabled( true );
  }
}
