/*
 * Loads the document for the tree's selected node and builds its file path from the repository
 * path plus the document's relative path. It converts that file with CyrEncoder into cyr.htm in
 * the same folder and opens the result.
 */
package unnamed;

import com.synevio.paragraph.browser.util.CyrEncoder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class CyrConvertListener implements ActionListener
{
  final DocumentListTree owner;
  
  public CyrConvertListener(DocumentListTree owner)
  {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    Document2 doc = DocumentFactory.loadById(owner.selectedNode.getId());
    
    File file = new File(RepositoryManager.getCanonicalRepositoryPath() + doc.getPath());
    
    // If the file is missing, nothing happens and no message is shown.
    if (file.exists()) {
      owner.openDocumentFile(doc, CyrEncoder.convertFile(file, file.getParent() + "/" + "cyr.htm"));
    }
  }
}
