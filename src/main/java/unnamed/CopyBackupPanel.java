/*
 * Builds a settings panel for the backup copy: a checkbox turns the copy on, and a path field with
 * a choose button sets where the copy is written, shown above a block of wrapped info text. The
 * on/off state and the path are kept in AppState under "CopyFlag" and "CopyFilePath". initialize
 * must run after construction to set fonts, labels, defaults and the file filter. Edits call back
 * through CopyPathCaretListener and CopyLocationActionListener and mark the owning DirtyListener
 * so it can enable Apply. saveConfig writes the project file and persists the settings.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public final class CopyBackupPanel
  extends JPanel
  implements ItemListener
{
  
  private static final Logger log = Logger.getLogger( CopyBackupPanel.class );
  
  private JCheckBox copyCheckBox = new JCheckBox();
  private LabeledTextFieldPanel pathField = new LabeledTextFieldPanel();
  private JButton chooseButton = new JButton();
  private JTextArea infoArea = new JTextArea();
  /**
   * Read during construction; a missing or non-numeric style or size property throws
   * NumberFormatException and the panel cannot be built.
   */
  private Font titleFont = new Font(MainFrame3.resourceProps.getProperty("titledBorder.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("titledBorder.fontSize")));

  public UpdatingIntervalDialog owner;
  /**
   * Opens in the application's work directory.
   */
  private JFileChooser fileChooser = new JFileChooser(AppSupport.workDir);
  
  public CopyBackupPanel(UpdatingIntervalDialog owner)
  {
    super(new BorderLayout());
    
    this.owner = owner;
    
    copyCheckBox.addItemListener(this);
    pathField.getTextField().addCaretListener
      (new CopyPathCaretListener(this));
    
    chooseButton.addActionListener
      (new CopyLocationActionListener(this));
    // Stays disabled until initialize reads CopyFlag or the checkbox is selected.
    chooseButton.setEnabled(false);
    JPanel b2 = new JPanel(new BorderLayout());
    b2.setBorder(BorderFactory.createEmptyBorder(0,0,8,0));
    b2.add(pathField, BorderLayout.NORTH);
    
    JPanel b1 = new JPanel(new FlowLayout());
    b1.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    b1.add(b2);
    b1.add(chooseButton);
    
    JPanel b3 = new JPanel(new BorderLayout());
    b3.add(b1, BorderLayout.WEST);
    
    JPanel backupPanel = new JPanel(new BorderLayout());
    // Titled border with no title text, used only for its frame and font.
    backupPanel.setBorder(BorderFactory.createTitledBorder
      (null,null,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,titleFont));
    backupPanel.add(copyCheckBox, BorderLayout.NORTH);
    backupPanel.add(b3, BorderLayout.CENTER);
    
    
    infoArea.setText(MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.copyPanel.label1") + "\n" + "\n" 
    		+ MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.copyPanel.label2") + "\n" + "\n" 
    		+ MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.copyPanel.label3"));
    infoArea.setEditable(false);
    
    String text = infoArea.getText();
      text = text.replaceAll("\n", System.getProperty("line.separator"));
      
    // The background matches the panel, so the read-only text area looks like a label.
    infoArea.setBackground(backupPanel.getBackground());
    
    infoArea.setLineWrap(true);
    infoArea.setWrapStyleWord(true);
    
    JPanel northPanel = new JPanel( new BorderLayout() );
    northPanel.setBorder(BorderFactory.createEmptyBorder( 5, 5, 5, 5 ));
    northPanel.add( infoArea, BorderLayout.NORTH );
  
    JPanel infoPanel = new JPanel( new BorderLayout() );
    infoPanel.setBorder( BorderFactory.createTitledBorder(null, MainFrame3.displayProps.getProperty("mainMenu.updatingDialog.communicationPanel.title2"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, titleFont ) );
    infoPanel.add( northPanel, BorderLayout.NORTH );
    
    JPanel backupBox = new JPanel();
    backupBox.setLayout(new BoxLayout(backupBox, BoxLayout.Y_AXIS));
    backupBox.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    backupBox.add( backupPanel );
    backupBox.add( infoPanel );
    
    
    add( backupBox, BorderLayout.NORTH);
  }
  
  /**
   * Called on every caret move, so even moving the cursor in a non-blank field enables Apply;
   * clearing the field never disables it.
   */
  protected void onPathChanged()
  {
    if (!pathField.getText().trim().equals(""))
      owner.setApplyEnabled(true);
  }
  
  
  /**
   * Any failure, such as a bad font property, is logged and skips the rest of the setup.
   */
  public void initialize() {
			
	  log.debug("Initializing");
		
		try
		{
			Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")), Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
		
			infoArea.setFont (font);
			copyCheckBox.setFont(font);
			copyCheckBox.setText("Rezervna kopija");
			
			if (LicenseManager.getInstance().getSetting("CopyFlag") != null)
			{			
				// The checkbox starts unselected, so selecting it here fires itemStateChanged,
				// which enables Apply and stores CopyFlag again.
				copyCheckBox.setSelected(Boolean.parseBoolean(LicenseManager.getInstance().getSetting("CopyFlag")));
			}
			else
			{
				// With no stored setting, the backup defaults to on, and that default is saved at
				// once.
				copyCheckBox.setSelected(true);
				LicenseManager.getInstance().setSetting("CopyFlag", "true");
			}
			
			pathField.setFont(font);
			
			pathField.setEnabled(Boolean.parseBoolean(LicenseManager.getInstance().getSetting("CopyFlag")));
			pathField.setLabelTop("Lokacija na kojoj se po preporuci čuva rezervna kopija ");
			
			if (LicenseManager.getInstance().getSetting("CopyFilePath") != null)
			{			
				pathField.setText(LicenseManager.getInstance().getSetting("CopyFilePath"));
			}
			else
			{
				// Default target is korisnicki_podaci.plk in the work directory, and it is stored
				// as the setting.
				pathField.setText(AppSupport.workDir + "/korisnicki_podaci.plk");
				LicenseManager.getInstance().setSetting("CopyFilePath", AppSupport.workDir + "/korisnicki_podaci.plk");
			}
			chooseButton.setFont(font);
			if (LicenseManager.getInstance().getSetting("CopyFlag") != null )
			{
				chooseButton.setEnabled(Boolean.parseBoolean(LicenseManager.getInstance().getSetting("CopyFlag")));
			}
			chooseButton.setText("Promeni lokaciju");
			
			// Only .plk files are offered, because the all-files filter is turned off.
			ExtensionFileFilter filter = new ExtensionFileFilter("plk", "PLK files");
			fileChooser.setFileFilter(filter);
			fileChooser.setAcceptAllFileFilterUsed(false);
		}
		catch (Exception e)
		{
			log.warn(e);
		}
	}
  
  /**
   * Every toggle enables Apply and writes CopyFlag to AppState right away; saveSettings runs only
   * from saveConfig.
   */
  public void itemStateChanged(ItemEvent e)
  {
    owner.setApplyEnabled(true);
    
    if (e.getStateChange() == ItemEvent.DESELECTED )
    {
      pathField.setEnabled(false);
      chooseButton.setEnabled(false);
      LicenseManager.getInstance().setSetting("CopyFlag", "false");
    } else
    {
      pathField.setEnabled(true);
      chooseButton.setEnabled(true);
      LicenseManager.getInstance().setSetting("CopyFlag", "true");
    }

  }
    /**
     * The save dialog has no parent component. Cancelling leaves the path and the dirty state
     * unchanged.
     */
    public void chooseFile()
   {
            int returnVal = fileChooser.showSaveDialog(null);
            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
              owner.setApplyEnabled(true);
              log.debug("Izabran fajl: " +
                fileChooser.getSelectedFile().getName());
               pathField.setText(fileChooser.getSelectedFile().getPath());
            }
   }
   
  
  /**
   * The project file is written, and its path stored, only when the path is non-blank and the
   * checkbox is selected. Settings are saved in every case, so a toggled CopyFlag persists even
   * when no file is written.
   */
  public void saveConfig()
  {
   

       
    if (pathField.getText().trim().equals("") == false && pathField.getText() != null && copyCheckBox.isSelected())
    {
	File projectFile = new File(pathField.getText().trim());
	
	DocumentFileIO.saveProjectFile(projectFile);
	
	LicenseManager.getInstance().setSetting("CopyFilePath", projectFile.getPath());
    }
    else
    {
	log.warn("text field is empty");
    }
    
	log.debug("SAVE COPY CONFIGURATION");
	
    LicenseManager.getInstance().saveSettings();
   
  }
}
