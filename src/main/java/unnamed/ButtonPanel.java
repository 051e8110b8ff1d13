/*
 * A panel holding one button, so that the relations panel can frame the button with the panel's
 * border. Font and foreground are passed through to the button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public final class ButtonPanel extends JPanel {
	private final JButton button = new JButton();

	public ButtonPanel() {
		super(new BorderLayout());
		add(button);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setButtonIcon(ImageIcon icon) {
		button.setIcon(icon);
	}

	public void addButtonListener(ActionListener listener) {
		button.addActionListener(listener);
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The JPanel constructor sets the font before button is assigned.
		if (button != null)
			button.setFont(font);
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		if (button != null)
			button.setForeground(color);
	}
}
