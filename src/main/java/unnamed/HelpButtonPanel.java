/*
 * Lays out a label-style button in the centre with a borderless question-mark help button on the
 * right. Clicking help calls openHelp, which picks a ToolTipFrame by the public type field. The
 * font, foreground, icon and text setters act only on the centre button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

public final class HelpButtonPanel extends JPanel {
	public int type = -1;
	private Color backgroundColor = Color.white;
	private JButton label = new JButton();
	JButton helpButton = new JButton();

	public HelpButtonPanel(int type) {
		super(new BorderLayout());
		this.type = 0;
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		label.setBackground(backgroundColor);
		JPanel labelPanel = new JPanel();
		labelPanel.add(label);
		add(labelPanel, BorderLayout.CENTER);
		add(helpButton, BorderLayout.EAST);
		initHelpButton();
	}

	public void initHelpButton() {
		helpButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("generalIcons.questionMark.icon")));
		helpButton.setMargin(new Insets(0, 0, 0, 0));
		helpButton.setBackground(Color.WHITE);
		helpButton.setBorder(null);
		helpButton.setContentAreaFilled(false);
		helpButton.setFocusPainted(false);
		// The listener calls back into openHelp on this panel.
		helpButton.addActionListener(new HelpButtonListener(this));
	}

	public void openHelp() {
		ToolTipFrame frame = null;
		// Only type 0 maps to a frame (number 14); any other value shows nothing.
		switch (type) {
			case 0: frame = new ToolTipFrame(14); break;
			default: break;
		}
		if (frame != null) frame.showFrame();
	}

	public void addLabelListener(ActionListener listener) {
		label.addActionListener(listener);
	}
	
	@Override
	public void setFont(Font font) {
		// The JPanel constructor can call setFont before the label field is set, hence the null
		// check. The panel's own font is left unchanged.
		if (label != null) label.setFont(font);
	}

	@Override
	public void setForeground(Color color) {
		if (label != null) label.setForeground(color);
	}

	public void setLabelIcon(Icon icon) {
		label.setIcon(icon);
	}

	public void setContentFilled(boolean contentFilled) {
		label.setContentAreaFilled(contentFilled);
	}

	public void setLabelText(String text) {
		label.setText(text);
	}

}
