/*
 * Handles main-window events. Closing saves the project to a configured copy path when copying is
 * enabled, then exits. Minimizing and restoring switch the title between the bare application name
 * and a title that adds the package number and date.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;

final class MainWindowListener extends WindowAdapter {
    final MainFrame3 owner;

    MainWindowListener(MainFrame3 frame) {
        this.owner = frame;
    }

    public void windowClosing(WindowEvent event) {
        try {
            // The save runs only when both settings exist and the flag equals the text true.
            if ((LicenseManager.getInstance().getSetting("CopyFilePath") != null) && (LicenseManager.getInstance().getSetting("CopyFlag") != null)) {
                if (LicenseManager.getInstance().getSetting("CopyFlag").equals("true")) {
                    DocumentFileIO.saveProjectFile(new File(LicenseManager.getInstance().getSetting("CopyFilePath")));
                }
            }

            MainFrame3.getInstance().exitApplication();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(0);
        }
    }

    public void windowIconified(WindowEvent event) {
        // Title changes happen only after CommandProcessor.ready is set.
        if (CommandProcessor.ready) {
            MainFrame3.getInstance().setTitle(AppSupport.appName);
        }
    }

    public void windowDeiconified(WindowEvent event) {
        if (CommandProcessor.ready) {
            // The package date is shown as dd/MM/yyyy.
            MainFrame3.getInstance().setTitle(AppSupport.appName + " - a\u017euriran paketom " + AppSupport.packetCounter.getMinor() + " od " + new SimpleDateFormat("dd/MM/yyyy").format(AppSupport.packetCounter.getPackageDate()));
        }
    }
}
