/*
 * A panel holding a radio button in the center and an icon-only help button on the east side.
 * Clicking the help button calls showHelp through HelpButtonListener2, which opens a ToolTipFrame
 * chosen by mode. Label, font, colour and selection calls are passed on to the radio button.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <code>HelpRadioPanel</code> implements a radio button with an associated
 * context-specific help information button.
 */
public final class HelpRadioPanel extends JPanel {

  // mode selecting which help is shown
  public int mode = -1;
  
  // handle the radio button here and the help button
  private Color radioBackground = Color.white;
  private JRadioButton radioButton = new JRadioButton();
  JButton helpButton = new JButton();

  public HelpRadioPanel(final int chosenMode) {
    
    super( new BorderLayout() );
    // mode is set to 0 here, the only value showHelp maps to a help frame; chosenMode is not
    // stored.
    mode = 0;
    
    // add the radio button panel
    radioButton.setOpaque( false );
    setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
    radioButton.setBackground( radioBackground );
    JPanel buttonPanel = new JPanel();
    buttonPanel.add( radioButton );
    add( buttonPanel, BorderLayout.CENTER );
    
    // and button
    add( helpButton, BorderLayout.EAST );
    
    // tweak the help button
    initHelpButton();
  }
  
  /**
   * Strips the margin, border, fill and focus paint so only the question-mark icon shows. Each
   * call adds another listener, so calling it a second time would open help twice per click.
   */
  public void initHelpButton() {
    helpButton.setIcon( NavigationIcons.loadIcon( MainFrame3.resourceProps.
                                              getProperty( "generalIcons.questionMark.icon" ) ));
    helpButton.setMargin( new Insets( 0, 0, 0, 0 ) );
    helpButton.setBackground( Color.WHITE );
    helpButton.setBorder( null );
    helpButton.setContentAreaFilled( false );
    helpButton.setFocusPainted( false );
        
    // and add the action
    helpButton.addActionListener( new HelpButtonListener2( this ) );
  }
  
  public void showHelp() {
    // mode determines which help text to put up
    ToolTipFrame toolTipFrame = null;
    
    // Any mode other than 0 leaves toolTipFrame null, and nothing is shown.
    switch ( mode ) {
      case 0: toolTipFrame = new ToolTipFrame( 16 ); break;
    }
    if ( toolTipFrame != null ) {
      toolTipFrame.showFrame();
    }
  }

  public void addRadioListener( final ActionListener al ) {
    radioButton.addActionListener( al );
  }

  /**
   * The null check is needed because the JPanel constructor sets the font and foreground through
   * these overrides before the radioButton field is initialised.
   */
  public void setFont( final Font font ) {
    if ( radioButton != null ) {
      radioButton.setFont( font );
    }
  }

  public void setForeground( final Color color ) {
    if ( radioButton != null ) {
      radioButton.setForeground( color );
    }
  }

  public void setLabel( final String label ) {
    radioButton.setText( label );
  }

  public void selectRadio( final boolean flag ) {
    radioButton.setSelected( flag );
  }
  
  public JRadioButton getRadioButton() {
    return radioButton;
  }
}
