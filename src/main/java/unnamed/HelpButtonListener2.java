/*
 * Forwards a help button click to its owning HelpRadioPanel, which opens the help frame for its
 * current mode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implements a help action
 */
final class HelpButtonListener2 implements ActionListener {

  final HelpRadioPanel owner;

  HelpButtonListener2( final HelpRadioPanel owner ) {

    this.owner = owner;

  }

  public void actionPerformed( final ActionEvent e ) {
    owner.showHelp();
  }
}
