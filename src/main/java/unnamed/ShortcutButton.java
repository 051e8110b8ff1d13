/*
 * Draws a button as an icon label filling a panel, and mimics button feedback by swapping the
 * label's icon on mouse events. While enabled it shows the hover, pressed and normal images;
 * otherwise it shows the disabled image. A click reaches the click listener only while enabled, so
 * disabling blocks launches as well as changing the look.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* Used by MainFrame2 as navigation button
*/

final class ShortcutButton extends JPanel implements MouseListener
{
	private JLabel label=new JLabel();
	private Icon normalIcon=null;
	private Icon hoverIcon=null;
	private Icon pressedIcon=null;
	private Icon disabledIcon=null;
	private ActionListener clickListener=null;
	final MainFrame2 owner;
	public ShortcutButton(MainFrame2 owner)
	{
		super(new java.awt.BorderLayout());
		this.owner=owner;
		label.setBorder(BorderFactory.createEmptyBorder());
		label.addMouseListener(this);
		label.setFocusable(false);
		add(label,BorderLayout.CENTER);
	}
	
	/**
	 * The only icon setter that also displays its image; the other three icons are only stored
	 * until a mouse event or setEnabled uses them.
	 */
	public void setNormalIcon(Icon icon)
	{
		this.normalIcon=icon;
		label.setIcon(icon);
	}
	
	public void setHoverIcon(Icon icon)
	{
		this.hoverIcon=icon;
	}
	
	public void setPressedIcon(Icon icon)
	{
		this.pressedIcon=icon;
	}
	
	public void setDisabledIcon(Icon icon)
	{
		this.disabledIcon=icon;
	}
	
	/**
	 * Shows the icon stored for the new state at call time. The disabled icon must therefore be
	 * set before disabling, or the label shows no icon.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if(enabled)
			label.setIcon(normalIcon);
		else
			label.setIcon(disabledIcon);
	}
	
	public void mouseClicked(MouseEvent e)
	{
		if((clickListener!=null) && isEnabled()){
			// The event id is the button's hash code and the command is always click; the
			// listeners in this program ignore both.
			clickListener.actionPerformed(new ActionEvent(this,this.hashCode(),"click"));
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if(isEnabled())
			label.setIcon(pressedIcon);
		else
			label.setIcon(disabledIcon);
	}

	public void mouseReleased(MouseEvent e)
	{
		if(isEnabled())
			label.setIcon(normalIcon);
		else
			label.setIcon(disabledIcon);
	}

	public void mouseEntered(MouseEvent e)
	{
		if(isEnabled()){
			label.setIcon(hoverIcon);
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		else
			label.setIcon(disabledIcon);
	}

	public void mouseExited(MouseEvent e)
	{
		if(isEnabled()){
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			label.setIcon(normalIcon);
		}
		else
			label.setIcon(disabledIcon);
		
	}
	
	public void setClickListener(ActionListener clickListener)
	{
		this.clickListener=clickListener;
	}
	
	/**
	 * Set on the label, which covers the panel, so the tooltip appears while hovering over the
	 * icon.
	 */
	public void setToolTipText(String toolTipText)
	{
		label.setToolTipText(toolTipText);
	}

}
