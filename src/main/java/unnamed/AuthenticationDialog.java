/*
 * Modal dialog that collects a proxy user name, a password and an authorization type (Basic or
 * NTLM) and hands them to the owning CommunicationPanel. The constructor only builds the layout
 * and wires the OK and Cancel buttons to OkListener and CancelListener. Texts, fonts, combo
 * entries and stored settings arrive only through populateFields, so that call must come before
 * the dialog is shown, or the labels, buttons and combo box stay empty. OK, or Enter, runs submit,
 * which copies the values to the owner and disposes the dialog; Cancel disposes it without passing
 * anything on.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class AuthenticationDialog extends JDialog
{
	private static final Logger log = Logger.getLogger( AuthenticationDialog.class );
	/**
	 * Receives the entered values in submit; submit also reaches setFilterActive through this
	 * panel's own owner field.
	 */
	private CommunicationPanel owner;
	
	private JLabel userNameLabel = new JLabel();
	private JLabel passwordLabel = new JLabel();
	private JLabel proxyTypeLabel = new JLabel();
	
	private JTextField userNameField = new JTextField();
	private JPasswordField passwordField = new JPasswordField();
	private JComboBox authTypeCombo = new JComboBox();
    
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	
	
	
    public AuthenticationDialog( CommunicationPanel owner )
	{
		super();
		
		setTitle( "Autentifikacija" );
		setModal( true );
		setLocationRelativeTo( owner );
		
		this.owner = owner;
		setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
		
		okButton.setPreferredSize( new Dimension( 50, 25 ) );
		cancelButton.setPreferredSize( new Dimension( 50, 25 ) );
		
		JPanel typePanel = new JPanel();
		typePanel.setLayout( new BoxLayout( typePanel, BoxLayout.X_AXIS ) );
		typePanel.setBorder( BorderFactory.createEmptyBorder( 10, 4, 4, 10 ) );
		typePanel.add( proxyTypeLabel );
		typePanel.add( authTypeCombo );
		
		JPanel userPanel = new JPanel( new BorderLayout() );
		userPanel.setBorder( BorderFactory.createEmptyBorder( 0, 4, 4, 0 ) );
		userPanel.add( userNameLabel, BorderLayout.NORTH );
		userPanel.add( userNameField, BorderLayout.SOUTH );
		
		JPanel okPanel = new JPanel( new BorderLayout() );
		okPanel.setBorder( BorderFactory.createEmptyBorder( 12, 20, 0, 25 ) );
		okPanel.add( okButton, BorderLayout.NORTH );
		
		JPanel passwordPanel = new JPanel( new BorderLayout() );
		passwordPanel.setBorder( BorderFactory.createEmptyBorder( 0, 4, 4, 0 ) );
		passwordPanel.add( passwordLabel, BorderLayout.NORTH );
		passwordPanel.add( passwordField, BorderLayout.SOUTH );
		
		JPanel cancelPanel = new JPanel( new BorderLayout() );
		cancelPanel.setBorder( BorderFactory.createEmptyBorder( 12, 20, 0, 25 ) );
		cancelPanel.add( cancelButton, BorderLayout.NORTH );
		
		// Two rows of two cells, filled row by row in the add order below: user name beside OK on
		// top, password beside Cancel underneath.
		GridLayout grid = new GridLayout( 2, 2 );
		grid.setVgap( 5 );
		grid.setHgap( 5 );
		
		JPanel fieldsPanel = new JPanel( grid );
		fieldsPanel.add( userPanel );
		fieldsPanel.add( okPanel );
		fieldsPanel.add( passwordPanel );
		fieldsPanel.add( cancelPanel );
		
		JPanel mainPanel = new JPanel( new BorderLayout() );
		mainPanel.add( typePanel, BorderLayout.NORTH );
		mainPanel.add( fieldsPanel, BorderLayout.SOUTH );
		mainPanel.setBorder( BorderFactory.createEmptyBorder( 8, 4, 4, 4 ) );
		
		// Both size keys must be present to replace the default 360 by 125; if only one is set the
		// default is used, and a value that is not an integer makes Integer.parseInt throw out of
		// the constructor.
		if ( MainFrame3.resourceProps.getProperty( "authenticationDialog.preferredWidth" ) == null ||
		     MainFrame3.resourceProps.getProperty( "authenticationDialog.preferredHeight" ) == null    )
		{
			getContentPane().setPreferredSize( new Dimension( 360, 125 ) );
		}
		else
		{
			getContentPane().setPreferredSize( new Dimension(
				Integer.parseInt( MainFrame3.resourceProps.getProperty( "authenticationDialog.preferredWidth" ) ),
				Integer.parseInt( MainFrame3.resourceProps.getProperty( "authenticationDialog.preferredHeight" ) )
			) );			
		}
		
		setResizable( false );
		
		getContentPane().add( mainPanel );
		
		// Pressing Enter anywhere in the dialog fires the OK button and so runs submit.
		getRootPane().setDefaultButton( okButton );
		
		cancelButton.addActionListener( new CancelListener( this ) );
		okButton.addActionListener( new OkListener( this ) );
	}

	
	
	public void populateFields()
    {
		log.debug( "Initializing" );
		
		try {
		
			Font font;
			
			// All three font keys are required, otherwise plain Arial at size 11 is used. A
			// non-numeric style or size throws inside the try, so the catch below logs it and
			// every later step is skipped, including the captions and stored values.
			if ( MainFrame3.resourceProps.getProperty( "authenticationDialog.fontName" ) == null ||
			     MainFrame3.resourceProps.getProperty( "authenticationDialog.fontStyle" ) == null ||
			     MainFrame3.resourceProps.getProperty( "authenticationDialog.fontSize" ) == null    )
			{
				font = new Font( "Arial", Font.PLAIN, 11 );
			}
			else
			{
				font = new Font( MainFrame3.resourceProps.getProperty( "authenticationDialog.fontName" ),
								 Integer.parseInt( MainFrame3.resourceProps.getProperty( "authenticationDialog.fontStyle" ) ),
								 Integer.parseInt( MainFrame3.resourceProps.getProperty( "authenticationDialog.fontSize" ) ) );
			}
			
			userNameLabel.setText( "Korisničko ime" );
			userNameLabel.setFont( font );
			
			userNameField.setFont( font );
			
			passwordLabel.setText( "Lozinka" );
			passwordLabel.setFont( font );
			
			passwordField.setFont( font );
			
			proxyTypeLabel.setText( "Vrsta Proxy autorizacije " );
			proxyTypeLabel.setFont( font );
			
			authTypeCombo.setFont( font );
			// Clearing first keeps repeated calls from adding the two entries a second time.
			authTypeCombo.removeAllItems();
			// The add order fixes the indexes: Basic is index 0 and, as the first item added, is
			// selected by default; NTLM is index 1, which the stored-setting check below relies
			// on.
			authTypeCombo.addItem( "Basic" );
			authTypeCombo.addItem( "NTLM" );
			authTypeCombo.setToolTipText( "Određivanje tipa autorizacije koju podržava proxy server" );
			
			// Stored proxy credentials from LicenseManager are shown when present; a missing
			// setting leaves the field as it is.
			if ( LicenseManager.getInstance().getSetting( "FTPProxyUsername" ) != null )
			{
				userNameField.setText( LicenseManager.getInstance().getSetting( "FTPProxyUsername" ) );
			}
			
			if ( LicenseManager.getInstance().getSetting( "FTPProxyPassword" ) != null )
			{
				passwordField.setText( LicenseManager.getInstance().getSetting( "FTPProxyPassword" ) );
			}
			
			// Only a stored value equal to NTLM, ignoring case, changes the selection; any other
			// or missing value keeps Basic.
			if ( LicenseManager.getInstance().getSetting( "ProxyAuthorizationType" ) != null &&
			     LicenseManager.getInstance().getSetting( "ProxyAuthorizationType" ).equalsIgnoreCase( "NTLM" ) )
			{
				authTypeCombo.setSelectedIndex( 1 );
			}
			
			okButton.setText( "U redu" );
			
			// The Cancel caption comes from a displayProps key shared with the main menu's list
			// history.
			cancelButton.setText( MainFrame3.displayProps.getProperty( "mainMenu.listHistory.quitButton" ) );
			
			okButton.setFont( font );
			cancelButton.setFont( font );		
	
		} catch ( Exception e ) {
			log.warn( e );
		}
	}
	
	
	
	/**
	 * Closes without touching the owner, so nothing typed is kept; CancelListener calls this.
	 */
	final void closeDialog()
	{
		dispose();
	}
    

    
	/**
	 * Pushes the values to the owner in this order: user name, password, then the selected type as
	 * the stored value. It then turns the filter on through the owner's owner and finally disposes
	 * the dialog.
	 */
	public void submit()
    {
		owner.setProxyUsername( userNameField.getText() );
		// getPassword returns a char array, which String.valueOf turns into the text passed on.
		owner.setProxyPassword( String.valueOf( passwordField.getPassword() ) );
		// The selected item is one of the two strings added in populateFields, so the cast holds;
		// it is null if populateFields never ran.
		owner.setStoredValue( (String) authTypeCombo.getSelectedItem() );
		
		owner.owner.setApplyEnabled( true );
		
		dispose();
	}	
}
