/*
 * Starts the tax calculator by calling its main with its data folder. Once that call returns, it
 * sets the Windows Classic look and feel, logging any failure through CommandPanel's logger, and
 * prints a finish line to standard output.
 */
package unnamed;

import com.synevio.paragraph.taxes.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

final class TaxCalculatorLauncher implements ActionListener {
	final CommandPanel owner;

	TaxCalculatorLauncher(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.main(new String[] { "Files/application/taxes/" });
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
		} catch (Exception ex) {
			CommandPanel.log.warn(ex);
		}
		System.out.println("Tax calculator has finished!");
	}
}
