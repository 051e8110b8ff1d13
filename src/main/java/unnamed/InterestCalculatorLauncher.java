/*
 * Starts the interest calculator by calling its main with its data folder. Once that call returns,
 * it sets the Windows Classic look and feel, logging any failure through CommandPanel's logger,
 * and prints a finish line to standard output.
 */
package unnamed;

import com.synevio.paragraph.interest.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

final class InterestCalculatorLauncher implements ActionListener {
	final CommandPanel owner;

	InterestCalculatorLauncher(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.main(new String[] { "Files/application/interest/" });
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
		} catch (Exception ex) {
			CommandPanel.log.warn(ex);
		}
		System.out.println("Interest calculator has finished!");
	}
}
