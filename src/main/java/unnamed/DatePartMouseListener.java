/*
 * On each mouse click, selects the whole day, month or year segment of the date field. The segment
 * is chosen from where the click left the caret relative to the first and last '/'. Only
 * mouseClicked does anything.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class DatePartMouseListener implements MouseListener {
	final DateSelectorPanel owner;
	
	DatePartMouseListener(DateSelectorPanel owner){
		this.owner=owner;
	}

		public void mousePressed(MouseEvent arg0) {
		}

		public void mouseEntered(MouseEvent arg0) {
		}

		public void mouseExited(MouseEvent arg0) {
		}

		public void mouseReleased(MouseEvent arg0) {
		}

		/**
		 * With separators at 2 and 5, a caret at 0..2 selects the day, 3..5 the month and 6 onward
		 * the year.
		 */
		public void mouseClicked(MouseEvent ev) {

			if (owner.dateField.getCaretPosition() <= owner.dateField.getText().indexOf("/")) {
				owner.dateField.select(0, owner.dateField.getText().indexOf("/"));
			} else if (owner.dateField.getCaretPosition() > owner.dateField.getText().indexOf("/")
					&& owner.dateField.getCaretPosition() <= owner.dateField.getText().lastIndexOf("/")) {
				owner.dateField.select(owner.dateField.getText().indexOf("/") + 1, owner.dateField
						.getText().lastIndexOf("/"));
			} else if (owner.dateField.getCaretPosition() > owner.dateField.getText().lastIndexOf("/")) {
				owner.dateField.select(owner.dateField.getText().lastIndexOf("/") + 1,
						owner.dateField.getText().length());
			}
		}
	}
