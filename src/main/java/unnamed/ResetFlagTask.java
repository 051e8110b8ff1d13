/*
 * Runnable that clears the table's headerSortSuppressed flag, undoing what ColumnMarginListener
 * sets.
 */
package unnamed;

final class ResetFlagTask implements Runnable{
	final ContentListTable table;
	
	ResetFlagTask(ContentListTable table) {
		this.table = table;
	}
	
	@Override
	public void run() {
		table.headerSortSuppressed = false;
	}
}
