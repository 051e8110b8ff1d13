/*
 * When the menu opens, runs the JavaScript function isTextselected in the selected document view
 * and enables the owner's marked-text items (setSaveEnabled) only for a non-null result whose
 * trimmed text is neither empty nor "false". Closing or cancelling the menu does nothing, so their
 * enabled state stays as last set.
 */
package unnamed;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class TextSelectionMenuListener implements MenuListener{
	final EditMenu owner;
	
	TextSelectionMenuListener(EditMenu owner) {
		this.owner=owner;
	}
	
	@Override
	public void menuSelected(MenuEvent e) {
		System.out.println("click on print menu - menuSelected");
		Object result=MainFrame3.getInstance().contentPanel.getSelectedDocumentView()
		    .executeJavascriptWithResult("return "+
		        HtmlBrowser.createJavascriptFunctionCall("isTextselected", new Object[0])+";");
		System.out.println("result of selection: "+result);
		if(result!=null){
			if(!result.toString().trim().equals("") && !result.toString().trim().equals("false")){
				owner.setSaveEnabled(true);
			} else{
				owner.setSaveEnabled(false);
			}
		} else{
			owner.setSaveEnabled(false);
		}
	}

	@Override
	public void menuDeselected(MenuEvent e) {
		//NOP
	}

	@Override
	public void menuCanceled(MenuEvent e) {
		//NOP
	}

}
