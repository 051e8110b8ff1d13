/*
 * Shows a fixed-size launcher window of shortcut buttons. Clicking a button calls one method of
 * this frame, which either opens a web page in the default browser or starts a separate Java
 * process. The outcome goes into exitCode: the button handlers write it on the Swing event thread,
 * and waitForExit polls it from another thread. Callers construct the frame, call buildPanel, show
 * it, then block in waitForExit until the code leaves 0. Optional components are enabled only when
 * their jar exists, and a failed launch disables the button that started it.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.MediaTracker;
import java.io.File;
import java.net.URI;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public final class MainFrame2 extends JFrame
{
	/**
	 * Created with this frame as owner, but each button gets its icons and click listener only in
	 * buildPanel.
	 */
	private ShortcutButton applicationButton=new ShortcutButton(this);
	private ShortcutButton videoButton=new ShortcutButton(this);
	private ShortcutButton tutorialButton=new ShortcutButton(this);
	private ShortcutButton interestButton=new ShortcutButton(this);
	private ShortcutButton taxButton=new ShortcutButton(this);
	private ShortcutButton tenButton=new ShortcutButton(this);
	private ShortcutButton alarmButton=new ShortcutButton(this);
	private ShortcutButton siteButton=new ShortcutButton(this);
	private ShortcutButton footerButton=new ShortcutButton(this);
	

	// 0 - window is still open
	// 1 - continue with the application (application shortcut clicked or shortcut images missing)
	// 2 - window closed after another component or site was opened
	private volatile int exitCode=0;
	
	public int getExitCode()
	{
		return exitCode;
	}
	
	/**
	 * Sets the title, and the window icon loaded from the path stored under mainFrame.icon in
	 * MainFrame3.resourceProps. The button panel is added later by buildPanel.
	 */
	public MainFrame2()
	{
		super(AppSupport.appName);
		setFocusable(false);
		setResizable(false);
		setIconImage(NavigationIcons.loadIcon(MainFrame3.resourceProps.getProperty("mainFrame.icon")).getImage());
		addWindowListener(new MainFrame2WindowListener(this));
	}
	
	/**
	 * Sets the same code 2 the launch methods use, ending waitForExit without disposing the frame.
	 */
	final void markDone()
	{
		this.exitCode=2;
	}
	
	/**
	 * Stacks nine buttons top to bottom in a vertical BoxLayout. Per button, the normal icon is
	 * set first, which also displays it. The disabled icon is set before any setEnabled call,
	 * because setEnabled shows whichever icon is stored at that moment.
	 */
	public void buildPanel()
	{
		JPanel contentPanel=new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel,BoxLayout.Y_AXIS));
		
		// without the shortcut images the window is skipped
		ImageIcon loadIcon=NavigationIcons.loadIcon("Files/application/images/shortcut/application_normal.png");
		// Only the normal application image is probed. If it fails, the code becomes 1, yet the
		// panel is still built, so a later waitForExit returns at once.
		if(loadIcon.getImageLoadStatus() ==  MediaTracker.ERRORED){
			exitCode=1;
		}
		
		applicationButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/application_normal.png"));
		applicationButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/application_disable.png"));
		applicationButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/application_over.png"));
		applicationButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/application_press.png"));
		applicationButton.setClickListener(new CloseListener2(this));
		
		contentPanel.add(applicationButton);
		// Glue between the first five buttons takes any extra height; the last four are stacked
		// without it.
		contentPanel.add(Box.createVerticalGlue());
		
		videoButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/video_normal.png"));
		videoButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/video_disable.png"));
		videoButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/video_over.png"));
		videoButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/video_press.png"));
		videoButton.setClickListener(new VideoTutorialListener(this));
		contentPanel.add(videoButton);
		contentPanel.add(Box.createVerticalGlue());
		
		tutorialButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tutorial_normal.png"));
		tutorialButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tutorial_disable.png"));
		tutorialButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tutorial_over.png"));
		tutorialButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tutorial_press.png"));
		tutorialButton.setClickListener(new OnlineTutorialListener(this));
		contentPanel.add(tutorialButton);
		contentPanel.add(Box.createVerticalGlue());
		
		interestButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/interest_normal.png"));
		interestButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/interest_disable.png"));
		interestButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/interest_over.png"));
		interestButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/interest_press.png"));
		interestButton.setClickListener(new InterestListener(this));
		// Enabled only when the jar exists under the repository path, joined with backslashes.
		// When it is missing, the button shows its disabled icon and a tooltip saying the
		// component is not installed.
		interestButton.setEnabled(new File(RepositoryManager.getRepositoryPath()+"\\application\\interest\\LegalSuiteInterest.jar").exists());
		if(!interestButton.isEnabled()){
			interestButton.setToolTipText("Ova komponenta nije instalirana, pozovite nas za više informacija");
		}
		contentPanel.add(interestButton);
		contentPanel.add(Box.createVerticalGlue());
		
		taxButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tax_normal.png"));
		taxButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tax_disable.png"));
		taxButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tax_over.png"));
		taxButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/tax_press.png"));
		taxButton.setClickListener(new TaxesListener(this));
		taxButton.setEnabled(new File(RepositoryManager.getRepositoryPath()+"\\application\\taxes\\LegalSuiteTaxes.jar").exists());
		if(!taxButton.isEnabled()){
			taxButton.setToolTipText("Ova komponenta nije instalirana, pozovite nas za više informacija!");
		}
		contentPanel.add(taxButton);
		contentPanel.add(Box.createVerticalGlue());
		
		tenButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/ten_normal.png"));
		tenButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/ten_disable.png"));
		tenButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/ten_over.png"));
		tenButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/ten_press.png"));
		tenButton.setClickListener(new TenPortalListener(this));
		contentPanel.add(tenButton);
		
		
		alarmButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/alarm_normal.png"));
		alarmButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/alarm_disable.png"));
		alarmButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/alarm_over.png"));
		alarmButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/alarm_press.png"));
		alarmButton.setClickListener(new AlarmListener(this));
		// Unlike the interest and tax checks, this file is looked up relative to the process
		// working directory.
		alarmButton.setEnabled(new File("LegalSuiteAlarm.jar").exists());
		if(!alarmButton.isEnabled()){
			alarmButton.setToolTipText("Ova komponenta nije instalirana, pozovite nas za više informacija!");
		}
		contentPanel.add(alarmButton);
		
		siteButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/site_normal.png"));
		siteButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/site_disable.png"));
		siteButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/site_over.png"));
		siteButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/site_press.png"));
		siteButton.setClickListener(new SiteListener(this));
		contentPanel.add(siteButton);
		
		// One image serves all four states and there is no click listener, so clicks on the footer
		// do nothing.
		footerButton.setNormalIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/footer.png"));
		footerButton.setDisabledIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/footer.png"));
		footerButton.setHoverIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/footer.png"));
		footerButton.setPressedIcon(NavigationIcons.loadIcon("Files/application/images/shortcut/footer.png"));
		contentPanel.add(footerButton);
		
		
		getContentPane().add(contentPanel);
		pack();
	}
	
	/**
	 * Runtime.exec returns once the process has started, without waiting for it. Only on success
	 * is the code set to 2 and the frame disposed. If exec throws, the button is disabled and the
	 * code is left as it was, so the window stays and waitForExit keeps waiting.
	 */
	protected void launchAlarm()
	{
		try{
			Runtime.getRuntime().exec("jre\\bin\\java -jar LegalSuiteAlarm.jar ");
			exitCode=2;
			dispose();
		}catch(Exception ex){
			alarmButton.setEnabled(false);
		}
	}
	
	/**
	 * The finally block sets code 2 whether or not browsing worked. The frame is not disposed
	 * here, so waitForExit returns while the window may still be on screen.
	 */
	protected void openTenPortal()
	{
		try{
			Desktop.getDesktop().browse(new URI("http://www.procurement.example/tenders/"));
		}catch(Exception e){
			tenButton.setEnabled(false);
		}
		finally{
			exitCode=2;
		}
	}
	
	protected void openSite()
	{
		try{
			Desktop.getDesktop().browse(new URI("http://www.vendor.example"));
		}catch(Exception ex){
			siteButton.setEnabled(false);
		}
		finally{
			exitCode=2;
		}
	}
	
	/**
	 * Disposes the frame only after browse succeeds; a failure disables the button instead. Code 2
	 * is set in both cases.
	 */
	protected void openOnlineTutorial()
	{

		try{
			Desktop.getDesktop().browse(new URI("http://www.vendor.example/kk/online_tutorial.html"));
			dispose();
		}catch(Exception ex){
			tutorialButton.setEnabled(false);
		}
		finally{
			exitCode=2;
		}
	}
	
	
	/**
	 * Runs through cmd /C so the working directory can first change to the component folder. From
	 * there, ..\..\..\jre reaches the runtime three levels up, in the starting directory. Disposal
	 * happens only if exec does not throw, while code 2 is set either way.
	 */
	protected void launchInterest()
	{
		try{
			Runtime.getRuntime().exec("cmd /C CD Files\\application\\interest\\ && ..\\..\\..\\jre\\bin\\java -jar LegalSuiteInterest.jar");
			dispose();
		}catch(Exception ex){
			interestButton.setEnabled(false);
		}
		finally{
			exitCode=2;
		}
	}
	
	/**
	 * Same steps as launchInterest, for the tax folder and jar.
	 */
	protected void launchTaxes()
	{
		try{
			Runtime.getRuntime().exec("cmd /C CD Files\\application\\taxes\\ && ..\\..\\..\\jre\\bin\\java -jar LegalSuiteTaxes.jar");
			dispose();
		}catch(Exception ex){
			taxButton.setEnabled(false);
		}
		finally{
			exitCode=2;
		}
	}

	protected void openVideoTutorial()
	{
		try{
			Desktop.getDesktop().browse(new URI("http://www.vendor.example/kk/video-uputstvo.html"));
			dispose();
		}catch(Exception ex){
			videoButton.setEnabled(false);
		}
		finally{
			exitCode=2;
		}
	}
	
	/**
	 * The code is written before dispose, so the waiting thread can resume on its next poll.
	 */
	protected void closeWindow()
	{
		exitCode=1;
		dispose();
	}	
	
	/**
	 * Blocks the caller, checking the code every 500 ms until it is not 0. The button handlers
	 * that change it run on the Swing event thread, so calling this on that thread would keep them
	 * from running. Interruptions are ignored and polling continues.
	 */
	public void waitForExit()
	{
		while(this.getExitCode()==0)
		{
			try{
				Thread.sleep(500);
			}catch(InterruptedException ie){
				//ignore it
			}
		}
	}
}
