/*
 * Sends the authentication button's click to CommunicationPanel.showAuthDialog, which opens a new
 * proxy authentication dialog on every click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener za dogadjaj koji se desi nakon aktiviranja dugmeta
 * za autentifikaciju na proxy serveru.
 *
 */



final class AuthButtonListener implements ActionListener{
    final CommunicationPanel owner;

    AuthButtonListener(CommunicationPanel owner){
        this.owner = owner;
    }

    /**
     * Poziva se metoda koja otvara dijalog za autentifikaciju pri korisniku.
     * @param e ActionEvent nastao nakon aktiviranja buttona za autentifikaciju.
     */
    @Override
    public void actionPerformed(ActionEvent e){
        owner.showAuthDialog();
    }

}
