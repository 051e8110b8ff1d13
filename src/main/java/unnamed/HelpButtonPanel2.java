/*
 * Wraps a main button and a question-mark help button in one panel. The help button opens a
 * ToolTipFrame chosen by actionType. Font, foreground and the enabled state are passed through to
 * the main button only.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public final class HelpButtonPanel2 extends JPanel
{

    public HelpButtonPanel2(int type)
    {
        super(new BorderLayout());
        actionType = -1;
        button = new JButton();
        helpButton = new JButton();
        // After construction actionType is always 4, whatever value type holds; callers can change
        // the public field afterwards.
        actionType = 4;
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        // The button is created after the panel has its look-and-feel font and colour, so those
        // are copied onto it here.
        button.setFont(getFont());
        button.setForeground(getForeground());
        add(button);
        add(helpButton, "East");
        initHelpButton();
    }

    public void initHelpButton()
    {
        helpButton.setIcon(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("generalIcons.questionMark.icon")));
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setBackground(Color.WHITE);
        helpButton.setBorder(null);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusPainted(false);
        helpButton.addActionListener(new HelpActionListener(this));
    }

    public void openHelp()
    {
        ToolTipFrame helpFrame = null;
        // Types 0 to 4 map to frames 10, 11, 12, 13 and 17; any other value opens nothing.
        switch(actionType)
        {
        case 0:
            helpFrame = new ToolTipFrame(10);
            break;

        case 1:
            helpFrame = new ToolTipFrame(11);
            break;

        case 2:
            helpFrame = new ToolTipFrame(12);
            break;

        case 3:
            helpFrame = new ToolTipFrame(13);
            break;

        case 4:
            helpFrame = new ToolTipFrame(17);
            break;
        }
        if(helpFrame != null)
        {
            helpFrame.showFrame();
        }
    }

    public void setButtonText(String text)
    {
        button.setText(text);
    }

    public void setButtonIcon(ImageIcon icon)
    {
        button.setIcon(icon);
    }

    @Override
	public void setFont(Font font)
    {
        super.setFont(font);
        // The null check is needed because the JPanel constructor installs look-and-feel defaults
        // through this method before button is assigned.
        if(button != null)
        {
            button.setFont(font);
        }
    }

    @Override
	public void setForeground(Color color)
    {
        super.setForeground(color);
        if(button != null)
        {
            button.setForeground(color);
        }
    }

    public void addButtonListener(ActionListener listener)
    {
        button.addActionListener(listener);
    }

    /**
     * Only the main button changes state, so a disabled panel still leaves its help icon
     * clickable.
     */
    @Override
	public void setEnabled(boolean state)
    {
        button.setEnabled(state);
    }

    public int actionType;
    public JButton button;
    JButton helpButton;

}
