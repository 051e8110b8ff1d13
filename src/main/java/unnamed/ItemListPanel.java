/*
 * Fills the result table once with four fixed Document2 items, each built from an ID and formatted
 * with the current AppSupport.packetCounter value, then sets the count and header labels.
 * initialized starts true and is cleared after the first load, so later calls return at once.
 * addItemRow keeps the table's Track list and its model in step by adding one entry to each.
 */
package unnamed;

import java.util.Vector;

import org.apache.log4j.Logger;

public final class ItemListPanel extends ResultPanel {
	private static final Logger log=Logger.getLogger(ResultPanel.class);
	private boolean initialized=true;

	public ItemListPanel(ContentPanel owner) {
		super(owner);
	}

	public void reset() {
		if (!initialized) return;
		resultTable.setListType(20);
		Document2 v1=new Document2(10000);
		v1.setPackageDate(AppSupport.packetCounter.getPackageDate());
		addItemRow(v1);
		Document2 v2=new Document2(10001);
		v2.setPackageDate(AppSupport.packetCounter.getPackageDate());
		addItemRow(v2);
		Document2 v3=new Document2(10002);
		v3.setPackageDate(AppSupport.packetCounter.getPackageDate());
		addItemRow(v3);
		Document2 v4=new Document2(10003);
		v4.setPackageDate(AppSupport.packetCounter.getPackageDate());
		addItemRow(v4);

		// The count label is the configured prefix with 4 appended, matching the four rows added
		// above; the first cell is then selected.
		resultTable.owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count")+4);
		resultTable.owner.headerLabel.setText("Sadr\u017eaj - Zbirka");
		resultTable.changeSelection(0, 0, false, false);
		initialized=false;

	}

	private void addItemRow(Document2 v1) {
		Vector row=new Vector();
		Track track=new Track(resultTable);
		track.setArtist(v1.getTitle());
		track.setReleaseDate(DateUtil.formatWithPattern(v1.getPackageDate(), "dd/MM/yyyy"));
		track.setIndex(v1.getId());
		track.setArtistSort(null);
		track.setNote(v1.getPath());
		track.setTrackNumber(-1);
		// rows and model grow together, so model row i stays paired with track i; the model row's
		// first cell is left null.
		resultTable.rows.add(track);
		row.add(null);
		row.add(track.getArtist());
		row.add(track.getReleaseDate());
		resultTable.model.addRow(row);
	}
}
