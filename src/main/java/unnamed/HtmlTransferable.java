/*
 * Clipboard payload offering a single flavor, text/html with a UTF-8 charset, whose data is the
 * given input stream, returned as is. Asking for any other flavor throws
 * UnsupportedFlavorException.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.InputStream;

/*
* This class represents HTML text, copied to clipboard
*/
final class HtmlTransferable implements Transferable {
	
	private InputStream content = null;
	
	// just to initialize it
	private DataFlavor htmlFlavor = new DataFlavor(
		  "text/html; charset=utf-8", "text and html");
		  
	public HtmlTransferable(InputStream content) {
		try {
			// If this fails, the field keeps its initial flavor, which has the same MIME type.
			htmlFlavor = new DataFlavor("text/html; charset=utf-8");
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		
		this.content = content;
		
		
	}
	
	/*
	* Implementations of the Transferable interface methods.
	*
	*/
	
	@Override
	public Object getTransferData(DataFlavor flavor)
	  throws UnsupportedFlavorException {
	  
		if (!htmlFlavor.equals(flavor))
			throw new UnsupportedFlavorException(flavor);
		
		// The same stream is returned on every call, so a second reader gets only what the first
		// left unread.
		return content;
	} // getTransferData
	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { htmlFlavor };
	}
	
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return htmlFlavor.equals(flavor);
	}
	
}
