/*
 * Lays out a text label with a small question-mark button to its right. Pressing the button goes
 * through HelpButtonListener3 to showHelp, which opens the ToolTipFrame chosen by the panel's help
 * type. The font and colour given at construction are stored so they can be restored when the
 * panel is enabled again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class HelpLabelPanel extends JPanel {
	JLabel label = new JLabel();
	JButton helpButton = new JButton();
	/**
	 * Selects which help frame opens; it holds -1 until the constructor sets it.
	 */
	int helpType = -1;
	Color color;
	Font font;

	public HelpLabelPanel(String text, int type, Font f, Color color) {
		this.helpType = type;
		this.font = f;
		this.color = color;
		this.label.setText(text);
		this.label.setFont(this.font);
		this.label.setForeground(this.color);
		// A background colour is set, but the panel and label are non-opaque, so the container
		// behind them shows through.
		this.setBackground(new Color(240, 240, 240));
		this.label.setOpaque(false);
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0; // top left corner
		constraints.gridy = 0; // top left corner
		// The label takes all the extra width, which pushes the button to the right edge.
		constraints.weightx = 1.0;
		this.add(label, constraints);

		constraints.gridx++; // next column
		constraints.weightx = 0.0;
		// Leaves a 4-pixel gap between the label and the button.
		constraints.insets = new Insets(0, 4, 0, 0);

		this.add(helpButton, constraints);
		this.helpButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("generalIcons.questionMark.icon")));
		this.helpButton.setMargin(new Insets(0, 0, 0, 0));
		this.helpButton.setBackground(Color.WHITE);
		this.helpButton.setBorder(null);
		this.helpButton.setContentAreaFilled(false);
		this.helpButton.setFocusPainted(false);
		this.helpButton.addActionListener(new HelpButtonListener3(this));
		applyStyle();
	}

	public void showHelp() {
		ToolTipFrame helpFrame = null;
		// Types 0 to 9 open the frame with the same number, type 10 opens frame 19, and any other
		// type opens nothing.
		switch (helpType) {
		case 0:
			helpFrame = new ToolTipFrame(0);
			break;
		case 1:
			helpFrame = new ToolTipFrame(1);
			break;
		case 2:
			helpFrame = new ToolTipFrame(2);
			break;
		case 3:
			helpFrame = new ToolTipFrame(3);
			break;
		case 4:
			helpFrame = new ToolTipFrame(4);
			break;
		case 5:
			helpFrame = new ToolTipFrame(5);
			break;
		case 6:
			helpFrame = new ToolTipFrame(6);
			break;
		case 7:
			helpFrame = new ToolTipFrame(7);
			break;
		case 8:
			helpFrame = new ToolTipFrame(8);
			break;
		case 9:
			helpFrame = new ToolTipFrame(9);
			break;
		case 10:
			helpFrame = new ToolTipFrame(19);
			break;
		}

		if (helpFrame != null)
			helpFrame.showFrame();
	}

	public void applyStyle() {
		// Re-applies the stored font and colour only for types 7 to 10; other types keep what the
		// constructor set.
		if (this.helpType == 7 || this.helpType == 8 || this.helpType == 9 || this.helpType == 10) {
			label.setFont(this.font);
			label.setForeground(this.color);
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		label.setEnabled(enabled);
		if (!enabled) {
			// A disabled label gets a fixed grey-blue foreground; enabling it again restores the
			// stored font and colour.
			label.setForeground(new Color(180, 180, 207));
		} else {
			label.setFont(this.font);
			label.setForeground(this.color);
		}
	}

}
