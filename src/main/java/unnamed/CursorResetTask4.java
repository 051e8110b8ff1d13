/*
 * Restores the login dialog's default cursor on the event thread once OpenDocumentTask has
 * finished.
 */
package unnamed;

final class CursorResetTask4 implements Runnable {

		final OpenDocumentTask task;

		CursorResetTask4(final OpenDocumentTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			task.table.owner.relations.mainWindow.mainWindow.setCursor(RelationsPanel.defaultCursor);
		}
	}
