/*
 * Records a publisher search as a history chain node. When replayed through check, it restores the
 * publisher tab's limit and description and reruns the search, but only if the shown description
 * differs. It then replays the rest of the chain.
 */
package unnamed;

final class PublisherAction extends ChainNode {

	SearchKey item = null;

	public PublisherAction(SearchKey item, int status) {
		super(500);
		this.item = item;
	}

	public boolean equals(Object o) {
		if (!(o instanceof PublisherAction))
			return false;

		PublisherAction a = (PublisherAction) o;

		// When this node has no next, only the items are compared; otherwise the following nodes
		// must be equal as well.
		if (item.equals(a.getItem()))
			if (next == null)
				return true;
			else if (next.equals(a.getNext()))
				return true;
		return false;

	}

	public Object getItem() {
		return item;
	}

	/**
	 * Always returns true, even when an exception is caught and printed.
	 */
	public boolean check() {
		try {
			if (!((MainFrame3.getInstance().contentPanel.publisherTab.headerLabel
					.getText()).equals(item.getDescription()))) {
				MainFrame3.getInstance().contentPanel.publisherTab.resultTable
						.clearRows();
				MainFrame3.getInstance().contentPanel.publisherTab.resultTable
						.setListType(item.getLimit());
				MainFrame3
						.getInstance().contentPanel.publisherTab.headerLabel
						.setText(item.getDescription());
				SearchWorker.start(item.getName()).execute();
			}

			if (next != null)
				next.check();

			return true;

		}

		catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
	}

	public String toString() {
		String s = "PublisherAction: " + item.toString();

		if (next != null)
			s += "\n SUBACTION: " + next.toString();

		return s;
	}
}
