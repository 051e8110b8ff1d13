/*
 * Removes the selected range from the menu's component by rebuilding the whole text without it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteActionListener implements ActionListener{
	final TextEditPopupMenu menu;

	DeleteActionListener(TextEditPopupMenu menu) {
		this.menu=menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Example: text "abcdef" with selection 2 to 4 gives "ab" plus "ef", so setText writes
		// "abef"; with no selection, start equals end and the text is unchanged.
		String str1=menu.textComponent.getText().substring(0, menu.textComponent.getSelectionStart());
		String str2=menu.textComponent.getText().substring(menu.textComponent.getSelectionEnd(), menu.textComponent.getText().length());
		String str=str1+str2;
		menu.textComponent.setText(str);
	}
	
}
