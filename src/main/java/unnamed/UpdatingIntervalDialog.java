/*
 * A modal settings dialog with five tab panels and OK, Apply and Cancel buttons, whose listener
 * classes call onOk, applyChanges and onCancel. Each panel receives this dialog and can enable
 * Apply through setApplyEnabled. The constructor only builds the layout; initComponents must be
 * called afterwards to set the tab titles, fonts and button texts and to load each panel's
 * settings. applyChanges saves every panel and reloads the parent navigation tabs, but it returns
 * false, keeping the dialog open, when the optimization settings fail to apply.
 */
package unnamed;

import com.synevio.paragraph.browser.gui.FilterPanelNew;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class UpdatingIntervalDialog extends JDialog
{
  private static final Logger log = Logger.getLogger(UpdatingIntervalDialog.class);
   
  public JTabbedPane tabbedPane;  
  public FilterPanelNew filterPanel;
  public OptimizationPanel optimizationPane;
  public CommunicationPanel communicationPane;
  public CopyBackupPanel copyPane;
  public DictionaryUpdatePanel dictionaryPane;
  private JButton okButton;
  private JButton applyButton;
  private JButton quitButton;

  public NavigationPanel3 parent;
  /**
   * When true, closing by OK, Cancel or the window asks the main frame to schedule a refresh. The
   * constructor leaves it false, and markClosed also sets it false.
   */
  boolean exitOnClose;
  
  public UpdatingIntervalDialog(NavigationPanel3 np, boolean flag) {
  	super(np.mainWindow, MainFrame3.displayProps.getProperty("mainMenu.listHistory.updatingInterval.title"), true);
  	tabbedPane = new JTabbedPane();
    filterPanel = new FilterPanelNew(this);
    optimizationPane = new OptimizationPanel(this);
    communicationPane = new CommunicationPanel(this);
    copyPane = new CopyBackupPanel(this);
    dictionaryPane = new DictionaryUpdatePanel(this);
    okButton = new JButton();
    applyButton = new JButton();
    quitButton = new JButton();
    parent = null;
    exitOnClose=true;
    
    parent=np;
    exitOnClose=false;
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    tabbedPane.add(filterPanel);
    tabbedPane.add(optimizationPane);
    tabbedPane.add(communicationPane);
    tabbedPane.add(copyPane);
    tabbedPane.add(dictionaryPane);
  	
  	JPanel buttonPanel = new JPanel(new FlowLayout());  
    // Right-to-left orientation puts the first added button rightmost, so on screen the order
    // reads OK, Apply, Quit.
    buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    buttonPanel.add(quitButton);
    buttonPanel.add(applyButton);
    buttonPanel.add(okButton);
    
    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.setBorder(BorderFactory.createTitledBorder(null, null, TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION ));
    southPanel.add(buttonPanel, BorderLayout.EAST);
  	
    JPanel cPane=new JPanel(new BorderLayout());
    
    cPane.add(tabbedPane, BorderLayout.CENTER);
    cPane.add(southPanel, BorderLayout.SOUTH);
    this.getRootPane().setDefaultButton(okButton);
    // Both properties must be set to override the 600 by 450 default.
    if(MainFrame3.resourceProps.getProperty("updatingIntervalDialog.preferredWidth")!=null
            && MainFrame3.resourceProps.getProperty("updatingIntervalDialog.preferredHeight")!=null)
        this.getContentPane().setPreferredSize(new Dimension(
                Integer.parseInt(MainFrame3.resourceProps.getProperty("updatingIntervalDialog.preferredWidth")),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("updatingIntervalDialog.preferredHeight"))));
     else
        this.getContentPane().setPreferredSize(new Dimension(600, 450));
  	this.setResizable(false);
  	this.setLocationRelativeTo(np.mainWindow);
  	this.getContentPane().add(cPane);
  	
  	// This overrides the DISPOSE_ON_CLOSE set above, so closing the window only runs
  	// UpdatingIntervalCloseListener, which disposes the dialog itself.
  	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  	this.addWindowListener(new UpdatingIntervalCloseListener(this));
    okButton.addActionListener(new UpdatingIntervalOkListener(this));
    applyButton.addActionListener(new UpdatingIntervalApplyListener(this));
    quitButton.addActionListener(new UpdatingIntervalCancelListener(this));
  }
  
  public void initComponents() {
    log.debug("Initializing");
		try {
       Font font = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")),
                Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
      
      tabbedPane.setFont(font);
      // The titles are set by index and rely on the order in which the constructor added the
      // panels.
      tabbedPane.setTitleAt(0, "Filter");
      tabbedPane.setTitleAt(1, "Optimizacije");
      tabbedPane.setTitleAt(2, "Komunikacija");
      tabbedPane.setTitleAt(3, "Rezervna kopija");
      tabbedPane.setTitleAt(4, "Dnevnik");
      optimizationPane.loadSettings();
      communicationPane.loadSettings();
      copyPane.initialize();
      dictionaryPane.reloadTexts();
      quitButton.setFont(font);
      okButton.setFont(font);
      applyButton.setFont(font);
			quitButton.setText(MainFrame3.displayProps.getProperty("mainMenu.listHistory.quitButton"));
			okButton.setText("U redu");
			// OK and Apply take Quit's preferred width, so Quit's text must be set first.
			okButton.setPreferredSize(new Dimension(quitButton.getPreferredSize().width, okButton.getPreferredSize().height));
			applyButton.setText("Primeni");
			// Apply starts disabled and is enabled only through setApplyEnabled.
			applyButton.setEnabled(false);
			applyButton.setPreferredSize(new Dimension(quitButton.getPreferredSize().width, applyButton.getPreferredSize().height));
		} catch (Exception e) {
      log.warn(e);
		}  	
  }
  
  public void setApplyEnabled(boolean enabled) {
    applyButton.setEnabled(enabled);
  }

  public void markClosed(boolean exitOC) {
  	exitOnClose=false;
  }
  
  final void onOk() {
    boolean applied=true;
    // Changes are applied only when Apply is enabled. A failed apply returns here and leaves the
    // dialog open.
    if(applyButton.isEnabled()) applied=applyChanges();
    if(!applied) return;
    // Only a MainFrame3 owner can trigger the scheduled refresh.
    if(this.getOwner() instanceof MainFrame3) {    
      dispose();
      if(exitOnClose) MainFrame3.getInstance().scheduleRefresh();    
    }
    else {
      dispose();
      markClosed(false);
    }
  }
  
  final boolean applyChanges() {
 		// A changed filter is always saved, but the filters are applied only when hasChanges
 		// reports differences.
 		if(filterPanel.changed) {
 			if(filterPanel.hasChanges()) {
 				filterPanel.saveFilters();
 				filterPanel.applyFilters();
 			}
 			else filterPanel.saveFilters();
    }
  	if(optimizationPane.modified)
      if(!optimizationPane.applySettings()) return false;
    filterPanel.changed=false;
    optimizationPane.modified=false;
    log.debug("Ovde, nothing changed...");
    if(parent!=null && parent.tabbedPane!=null) {
    	// Disables the parent's tab at index 6 and its relations tab label.
    	parent.tabbedPane.setEnabledAt(6, false);
    	parent.relationsTabLabel.setEnabled(false);    	
    }
    communicationPane.saveSettings();
		log.debug("after communication pane set communication");
    dictionaryPane.saveConfiguration();
		log.debug("after dictionary pane set dictionary");
    copyPane.saveConfig();
		log.debug("after copy pane set copy");
    if(parent!=null) {
      parent.contentTab.reloadAndRefresh();
      parent.biltenTab.reload();
      parent.ePressTab.resetNodes();
      parent.favoritesTab.resetMainList();
      parent.publisherTab.reload();
    }
    // Apply stays disabled until a panel reports a new change.
    setApplyEnabled(false);
    return true;
  }
  
  final void onCancel() {
    // Pending changes are dropped by disabling Apply without saving anything.
    setApplyEnabled(false);
    if(parent!=null) {
      parent.searchTab.requestFocus();
    }
    if(this.getOwner() instanceof MainFrame3) {
      dispose();
      if(exitOnClose) MainFrame3.getInstance().scheduleRefresh();
    }
    // An owner that is neither MainFrame3 nor LogDialog is not disposed here.
    if(this.getOwner() instanceof LogDialog) {
      dispose();
    }
    markClosed(false);
 
  }
  
  public void refreshFilter() {
    filterPanel.loadFilters();
  }

}
