/*
 * Reads plain text from the system clipboard and returns an empty string when the clipboard holds
 * no text or reading fails.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * ClipboardReader can retrieve clipboard contents<br>
 *
 */
public final class ClipboardReader implements ClipboardOwner {
	private static Logger logger = Logger.getLogger("log");

	/**
	 * This class never places contents on the clipboard, so there is nothing to handle here.
	 */
	public void lostOwnership(Clipboard aClipboard, Transferable aContents) {
	}

	public ClipboardReader() {
	}

	public String getClipboardText() {
		String result = "";
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		// Checks for the String flavor before casting, so non-text contents give an empty result.
		boolean hasTransferableText = (contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
		if (hasTransferableText) {
			try {
				result = (String) contents.getTransferData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException ex) {
				logger.debug(ex);
				ex.printStackTrace();
			} catch (IOException ex) {
				logger.debug(ex);
				ex.printStackTrace();
			}
		}
		return result;
	}

}
