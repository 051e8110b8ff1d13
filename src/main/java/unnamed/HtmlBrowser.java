/*
 * Embedded web browser that loads local HTML pages, falls back to an empty repository page when a
 * file is missing, and keeps the current URL and HTML in a PageState. Loading, content replacement
 * and reloads are handed to small runnables (PageLoadThread, SetContentThread, ReloadThread).
 * These run on the Swing event thread, either through invokeLater or through SwingInvokeThread,
 * which waits for them on its own thread. Text search and selected-text extraction call page
 * JavaScript functions. Printing stores an OLE script in printScript before the page is reloaded
 * or refilled.
 */
package unnamed;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserListener;

import java.awt.Color;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Caret;

public final class HtmlBrowser extends JWebBrowser {
	boolean pageLoaded = false;

	String printScript = null;

	WebBrowserListener eventListener = null;

	/**
	 * Built once, at class load, from the repository path; navigate falls back to this page.
	 */
	public static final String EMPTY_PAGE = "file://"+RepositoryManager.getCanonicalRepositoryPath()+
    	"/Old/empty.htm";

	public static final String DETAILS_PAGE = AppSupport.workDir + "/details.htm";

	public static final String REL_DETAILS_PAGE = AppSupport.workDir + "/reldetails.htm";

    public static final String ACT_DETAILS_PAGE = AppSupport.workDir + "/actdetails.htm";

    public static final String REL_ACT_DETAILS_PAGE = AppSupport.workDir + "/relActdetails.htm";

	public static final String INFO_PAGE = AppSupport.workDir + "/info.htm";

	HyperlinkListener hyperlinkListener = null;

	/**
	 * Updated in place by setPage and PageLoadThread, and replaced as a whole by SetContentThread.
	 */
	PageState pageState = new PageState(this);

	private boolean printRequested = false;

	private Caret caret = null;

	/**
	 * Start offset passed to the page's findString function; setFindIndex always resets it to 0.
	 */
	private int lastFoundPosition = 0;

    /**
     * Shared by both constructors. It hides all bars, sets a white background, registers the event
     * listener, binds Ctrl+F anywhere in the focused window to SearchAction under the "Isearch"
     * key, and adds the key listener on the native component.
     */
    private void initBrowser() {
		this.setBarsVisible(false);
	    this.setButtonBarVisible(false);
		this.setStatusBarVisible(false);

		this.getNativeComponent().setBackground(Color.white);

		this.addWebBrowserListener(new BrowserEventListener2(this, this));

		this.getInputMap(JWebBrowser.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("control F"), "Isearch");
		this.getActionMap().put("Isearch",new SearchAction(this));

		this.getNativeComponent().addKeyListener(new ControlKeyListener(this));
	}

	public HtmlBrowser() {
		super(new NSOption[] { JWebBrowser.constrainVisibility() });
		initBrowser();
	}

	public HtmlBrowser(String url) {
		super(new NSOption[] { JWebBrowser.constrainVisibility() });
        // The page is set before initBrowser, so the listeners are registered only after this
        // first setPage.
        this.setPage(url);
		initBrowser();
	}

	/**
	 * Called on every location change of this browser: the first one after setPage is the load
	 * itself, so later ones are link clicks.
	 */
	void jsExec(boolean loaded) {
		pageLoaded = loaded;
	}

	public void setHyperlinkListener(HyperlinkListener l) {
			hyperlinkListener = l;
	}

	public void setPage(String url) {
		// Backslashes become slashes and square brackets are percent-encoded; for example,
		// C:\docs\[a].htm becomes C:/docs/%5Ba%5D.htm.
		url = url.replace('\\', '/');
        url = url.replace("[", "%5B");
        url = url.replace("]", "%5D");

        System.out.println("Set page :: " + url);

        pageLoaded = false;
		printScript = null;
		// Stored before any load so that PageLoadThread, when posted below, reads this URL.
		pageState.setUrl(url);

		// On the event thread, the page loads now and its HTML is captured at once. On any other
		// thread, the load is posted to run later on the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			this.navigate(url);
			pageState.setContent(this.getHTMLContent());
		} else {
			SwingUtilities.invokeLater(new PageLoadThread(this));
		}
	}

	public String getPageContent() {
		return pageState.getContent();
	}

	// returns html code for the selected text; returns null if no text is selected...
	public String getSelectedText2() {
		// Fetches the selection piece by piece from the page's getSelectedTextPart function with
		// indices 0, 1, 2 and so on, until a part is null or blank. The first append adds only the
		// empty starting string.
		StringBuffer sb = new StringBuffer();

		int i = 0;
		Object part = new String();
		while(true) {
			sb.append(part.toString());
			part = this.executeJavascriptWithResult("return "+this.createJavascriptFunctionCall("getSelectedTextPart", i++)+";");
			System.out.println("getSelectedText(): >"+part+"<");
			if (part == null || part.toString().trim().equals("")) {
				break;
			}
		}

		// Wraps the collected parts in a UTF-8 HTML page that links paragraf.css from the
		// repository's Old folder.
		if (sb.length()>0) {
			return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
				+"<link rel=\"stylesheet\" type=\"text/css\" href=\""+RepositoryManager.getRepositoryPath()+File.separatorChar+"Old"+File.separatorChar+"paragraf.css"+"\">"
				+"</head>"
				+"<body>"+sb.toString()+"</body>"
				+"</html>";
		} else {
			return null;
		}
	}

	public boolean navigate(String url) {
		String tmp = url;
		int lastHash;
		if ((lastHash=url.lastIndexOf('#'))>0)
			tmp = tmp.substring(0,lastHash);
		int lastQuestion;
		if ((lastQuestion=tmp.lastIndexOf('?'))>0)
			tmp = tmp.substring(0,lastQuestion);
		File f;
		if (tmp.startsWith("file://"))
			f = new File(tmp.substring("file://".length()));
		else
			f = new File(tmp);
		if (f.exists())
			return super.navigate(url);
		else
			return super.navigate(EMPTY_PAGE);
	}

	public URL getPageUrl() {
		try {
			// Prefers the URL recorded by setPage and otherwise uses the browser's resource
			// location. Returns null if either cannot be parsed.
			if (pageState.getUrl() != null) {
				return new URL(pageState.getUrl());
			} else {
				return new URL(super.getResourceLocation());
			}
		} catch(MalformedURLException e) {}
		return null;
	}

	public void clearPrintRequest(boolean moveCaretToStart) {
		printRequested = false;
	}
	
	public void setFindIndex(int index) {
		lastFoundPosition = 0;
	}
	
	public int getFindIndex() {
		return lastFoundPosition;
	}
	
	public int findString(String s, boolean caseInsensitive, boolean wholeWord) {
		
		// The flag bits are 4 for case-insensitive and 2 for whole word, summed; for example, both
		// give 6 and neither gives 0.
		int flags = 0;
		if (caseInsensitive && wholeWord)
			flags = 6;
		else if (!caseInsensitive && wholeWord)
			flags = 2;
		else if (caseInsensitive && !wholeWord)
			flags = 4;
		else if (!caseInsensitive && !wholeWord)
			flags = 0;
		
		Object result = this.executeJavascriptWithResult("return "
				+this.createJavascriptFunctionCall(
					"findString", new Object[] {s,lastFoundPosition,flags})+";");
		System.out.println("RESULT: "+result);
		if (result != null) {
			// success
			System.out.print("Result is not NULL");
			// update last index
			lastFoundPosition = (int)Float.parseFloat(result+"");
		} else if (lastFoundPosition != 0) {
			// unsuccessful, search again
			lastFoundPosition = 0;
			lastFoundPosition = findString(s,caseInsensitive,wholeWord);
		}
		
		return lastFoundPosition;
	}
	
	/**
	 * Returns script text that inserts a zero-size ActiveX object, calls its ExecWB with the given
	 * command and prompt, and then removes the object. This method builds the script but does not
	 * run it.
	 */
	private String buildPrintScript(int printId, boolean confirm) {
		
		// 7 - printPreview
		final int OLECMDID_PRINT = printId;
		
		// 1 - with confirmation dialog
		// 2 - no confirmation dialog
		final int printPrompt = confirm?1:2;
		
		
		final String disabledPrint=
		"var OLECMDID = " + OLECMDID_PRINT + ";" +
			"var PROMPT = " + printPrompt + ";" +
			"var WebBrowser = '<OBJECT ID=\"WebBrowser1\" WIDTH=0 HEIGHT=0" +
			" CLASSID=\"CLSID:8856F961-340A-11D0-A96B-00C04FD705A2\"></OBJECT>';" +
			"document.body.insertAdjacentHTML('beforeEnd', WebBrowser);" +
			"WebBrowser1.ExecWB(OLECMDID, PROMPT);" +
			"WebBrowser1.outerHTML = \"\";"
			;
			
		return disabledPrint;
	}
	
	public void printPreview2() {
		System.out.println("printPreview()");
		
		final String disabledPrint = buildPrintScript(7,true);
		
		Thread setContent = null;
		
		printScript = disabledPrint;
		
		// With a recorded URL, the page is navigated again; otherwise it is refilled from the
		// saved content. Either way the work runs on the event thread, and this caller does not
		// wait for it.
		if (pageState.getUrl() != null) {
			// navigate to the page
			setContent = new SwingInvokeThread(this, new PageLoadThread(this));
		} else {
			setContent = new SwingInvokeThread(this, new SetContentThread(this, getPageContent()));
		}
		
		setContent.start();
		
	}
	
	public void printContent(String htmlContent) {
		System.out.println("****IEditorPane.printPreviw - content: "+htmlContent);
		// Null or empty content falls back to printPreview2 on the current page.
		if (htmlContent != null && !htmlContent.isEmpty()) {
			// Relative stylesheet links are pointed at the copies in the work directory, with
			// backslashes turned into slashes. Only the first match of each link is replaced.
			htmlContent = htmlContent.replaceFirst("../../paragraf.css",
				  AppSupport.workDir.replace('\\', '/') + "/paragraf.css");
			htmlContent = htmlContent.replaceFirst("../../registar.css",
				  AppSupport.workDir.replace('\\', '/') + "/registar.css");

			printScript = buildPrintScript(7,true);
			
			Thread setContent = new SwingInvokeThread(this, new SetContentThread(this, htmlContent));
			
			setContent.start();
		} else
			this.printPreview2();
	}
	
	/**
	 * Uses the same stylesheet rewrite and refill as printContent but with command 6. newContent
	 * must not be null.
	 */
	public void printWithStyles(boolean prompt, String newContent) {
		newContent = newContent.replaceFirst("../../paragraf.css",
				  AppSupport.workDir.replace('\\', '/') + "/paragraf.css");
			  newContent = newContent.replaceFirst("../../registar.css",
			    AppSupport.workDir.replace('\\', '/') + "/registar.css");

			this.printScript = this.buildPrintScript(6, prompt);
			
			Thread setContent = new SwingInvokeThread(this, new SetContentThread(this, newContent));
			
			setContent.start();
			
	}
		
	@Override
	public void reloadPage() {
		SwingUtilities.invokeLater(new ReloadThread(this));
	}

	final void reloadPageDirectly() {
		super.reloadPage();
	}
	
	public void scrollToTop() {
		// Scrolls the page to its top-left corner and discards the script's result.
		this.executeJavascriptWithResult("window.scroll(0,0);");
	}
}
