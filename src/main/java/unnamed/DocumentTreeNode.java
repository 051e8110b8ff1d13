/*
 * Swing tree node that keeps a document's year, number, date and title beside its user object,
 * together with the owning NavigationPanel; only year and number have getters.
 */
package unnamed;

import java.util.Date;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node holding a document's year, number, date and title.
 */

public final class DocumentTreeNode extends DefaultMutableTreeNode {
	int number = 0;
	int year = 0;
	Date date;
	String title;

	public DocumentTreeNode(NavigationPanel owner, Object userObject, int year, int number, Date date, String title) {
			super(userObject);
			this.owner = owner;
			this.number = number;
			this.year = year;
			this.date = date;
			this.title = title;
	}

	public int getNumber() { return this.number; }
	public int getYear() { return this.year; }
	
	final NavigationPanel owner;
} /* class DocumentTreeNode */
