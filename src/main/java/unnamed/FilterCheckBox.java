/*
 * Check box that carries a row index, which is 0 until set, plus the FilterPanelNew it belongs to,
 * so code holding the box can read which row it stands for.
 */
package unnamed;

import com.synevio.paragraph.browser.gui.FilterPanelNew;

import javax.swing.JCheckBox;

public final class FilterCheckBox extends JCheckBox {
	public int rowIndex = 0;
	
	final FilterPanelNew filterPanel;
	
	public FilterCheckBox(FilterPanelNew fpn) {
		filterPanel = fpn;
	}
	
	public int getRowIndex() {
		return rowIndex;
	}
	
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	
}
