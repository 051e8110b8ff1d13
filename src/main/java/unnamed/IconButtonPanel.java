/*
 * A borderless icon button with a caption label below it. Its own mouse listener swaps among
 * normal, hover, pressed and disabled icons, and a click shows an optional popup menu under the
 * button. Icon choice follows the panel's enabled state, which setEnabled copies to the button. An
 * icon that was never set shows as no icon.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public final class IconButtonPanel extends JPanel implements MouseListener {
	private JPopupMenu popupMenu = null;
	private JPanel buttonHolder = new JPanel();
	private JButton button = new JButton();
	private JLabel captionLabel = new JLabel();
	private Icon normalIcon = null;
	private Icon hoverIcon = null;
	private Icon pressedIcon = null;
	private Icon disabledIcon = null;
	/**
	 * caption is still empty when the constructor runs, so the constructor sets no caption text
	 * and gives a vertical gap of 0. A later setCaption does not change that gap.
	 */
	private String caption = "";
	
	public IconButtonPanel() {
		super(new BorderLayout());
		button.setBorder(BorderFactory.createEmptyBorder());
		button.setContentAreaFilled(false);
	 	button.addMouseListener(this);
	 	button.setFocusable(false);
	 	if (!caption.isEmpty())
	 		captionLabel.setText(caption);
	 	captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
	 	
	 	((FlowLayout)buttonHolder.getLayout()).setHgap(0);
	 	if (caption.isEmpty()) {
	 		((FlowLayout)buttonHolder.getLayout()).setVgap(0);
	 	}
	 	else
	 		((FlowLayout)buttonHolder.getLayout()).setVgap(2);
	 	buttonHolder.add(button);
	 	add(buttonHolder, BorderLayout.CENTER);
	 	add(captionLabel, BorderLayout.SOUTH);
	}
	
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The JPanel constructor may call this before the fields are set, hence the null check.
		if (captionLabel != null) captionLabel.setFont(font);
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		if (captionLabel != null) captionLabel.setForeground(color);
	}
	
	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		// Checking button covers buttonHolder as well, since buttonHolder is initialized first.
		if (button != null) buttonHolder.setBackground(color);
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
		if (caption == null) {
			captionLabel.setText("");
		}	else {
			// Text is trimmed, and null clears it.
			captionLabel.setText(caption.trim());
		}
	}
 	
	public void setNormalIcon(Icon normalIcon) {
		this.normalIcon = normalIcon;
		// Only the normal icon is applied at once; the others are used by the mouse handlers.
		button.setIcon(normalIcon);
	}
	
	public void setHoverIcon(Icon hoverIcon) {
		this.hoverIcon = hoverIcon;
	}
	
	public void setPressedIcon(Icon pressedIcon) {
		this.pressedIcon = pressedIcon;
	}
	
	public void setDisabledIcon(Icon disabledIcon) {
		this.disabledIcon = disabledIcon;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		button.setEnabled(enabled);
		// Enabling restores the normal icon and disabling shows the disabled icon.
		if (enabled)
			button.setIcon(normalIcon);
		else
			button.setIcon(disabledIcon);
	}
	
	@Override
	public void mouseClicked(MouseEvent mouseevent) {
		if (popupMenu != null && isEnabled()) {
			// The popup opens just below the button; the button's action listeners still fire for
			// the same click.
			popupMenu.show(this, 0, button.getHeight());
		}
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		if (isEnabled())
			button.setIcon(pressedIcon);
		else
			button.setIcon(disabledIcon);
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		// On release the button shows the normal icon, not the hover one, even while the pointer
		// is still over it.
		if (isEnabled())
			button.setIcon(normalIcon);
		else
			button.setIcon(disabledIcon);
	}

	@Override
	public void mouseEntered(MouseEvent mouseevent) {
		if (isEnabled()) {
			button.setIcon(hoverIcon);
			// The hand cursor is set on the panel and only while enabled.
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		}	else {
			button.setIcon(disabledIcon);
		}
	}

	@Override
	public void mouseExited(MouseEvent mouseevent) {
		if (isEnabled()) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			button.setIcon(normalIcon);
		}	else {
			button.setIcon(disabledIcon);
		}
	}
	
	public void addButtonListener(ActionListener l) {
		button.addActionListener(l);
	}

	@Override
	public void setToolTipText(String toolTip) {
		button.setToolTipText(toolTip);
	}
	
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}
}
