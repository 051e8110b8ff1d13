/*
 * Moves the selection in the date field between the day, month and year segments when the left or
 * right arrow key is released. Left cycles from the first segment back to the last, and right from
 * the last to the first. Segment limits come from the first and last '/' in the text, which fits
 * the dd/MM/yyyy editor set up by DateSelectorPanel.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class DatePartKeyListener implements KeyListener {
	final DateSelectorPanel owner;
	
	DatePartKeyListener(DateSelectorPanel owner){
		this.owner=owner;
	}
		public void keyTyped(KeyEvent arg0) {
		}

		/**
		 * Acts on release, after the text field has already moved the caret for the arrow key.
		 */
		public void keyReleased(KeyEvent ev) {
			if (ev.getKeyCode() == KeyEvent.VK_LEFT) {
				selectPreviousPart();
			}
			if (ev.getKeyCode() == KeyEvent.VK_RIGHT) {
				selectNextPart();
			}
		}

		public void keyPressed(KeyEvent arg0) {
		}

		/**
		 * For dd/MM/yyyy text, separators sit at 2 and 5 and the length is 10. Caret 1 gives 2 <=
		 * 2, so the year 6..10 is selected. Caret 4 selects the day 0..2, and caret 8 gives 9 > 5,
		 * so the month 3..5 is selected.
		 */
		private void selectPreviousPart() {
			if ((owner.dateField.getCaretPosition() + 1) <= owner.dateField.getText().indexOf("/")) {
				owner.dateField.select(owner.dateField.getText().lastIndexOf("/") + 1,
						owner.dateField.getText().length());
			} else if ((owner.dateField.getCaretPosition() + 1) > owner.dateField.getText().indexOf("/")
					&& owner.dateField.getCaretPosition() <= owner.dateField.getText().lastIndexOf("/")) {
				owner.dateField.select(0, owner.dateField.getText().indexOf("/"));
			} else if ((owner.dateField.getCaretPosition() + 1) > owner.dateField
					.getText().lastIndexOf("/")) {
				owner.dateField.select(owner.dateField.getText().indexOf("/") + 1, owner.dateField
						.getText().lastIndexOf("/"));
			}
		}

		/**
		 * Same layout: caret 2 gives 1 <= 2, so the month 3..5 is selected. Caret 5 gives 4,
		 * between the separators, so the year 6..10 is selected. Caret 8 gives 7 > 5, so the
		 * selection wraps to the day 0..2.
		 */
		private void selectNextPart() {
			if ((owner.dateField.getCaretPosition() - 1) <= owner.dateField.getText().indexOf("/")) {
				owner.dateField.select(owner.dateField.getText().indexOf("/") + 1,
						owner.dateField.getText().lastIndexOf("/"));
			} else if ((owner.dateField.getCaretPosition() - 1) > owner.dateField.getText().indexOf("/")
					&& (owner.dateField.getCaretPosition() - 1) <= owner.dateField.getText().lastIndexOf("/")) {
				owner.dateField.select(owner.dateField.getText().lastIndexOf("/") + 1, owner.dateField
						.getText().length());
			} else if ((owner.dateField.getCaretPosition() - 1) > owner.dateField
					.getText().lastIndexOf("/")) {
				owner.dateField.select(0, owner.dateField.getText().indexOf("/"));
			}
		}
	}
