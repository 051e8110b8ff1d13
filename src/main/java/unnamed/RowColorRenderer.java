/*
 * Colours and styles each cell of the result list from the state of its ListEntry.
 * getTableCellRendererComponent works out a set of boolean fields and a foreground and background
 * colour from the entry's flag bits, its dates, the category mask and favourite lookups. paint
 * later reads those same fields to set bold, italic or grey text and to draw a strike-through
 * line. Because one instance serves every cell, these fields only hold the state of the cell most
 * recently prepared.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public final class RowColorRenderer extends DefaultTableCellRenderer
{

	public RowColorRenderer(ContentListTable resultlist)
	{
		// The property must hold an integer RGB value; a missing or non-numeric value makes
		// Integer.parseInt throw.
		defaultColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.tabbedPane.list.fontColor")));
		currentColor = defaultColor;
		hasFutureDate = false;
		highlighted = false;
		grayed = false;
		isFavorite = false;
		isRecent = false;
		isMarked = false;
		isFlagged = false;
		isBold = false;
		columnWidth = 0;
		centered = false;
		inFavoritesRelation = false;
		goldColor = new Color(199, 151, 4);
		greenColor = new Color(80, 220, 80);
		owner = resultlist;
	}

	@Override
	public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean hasFocus, int i, int j)
	{
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)super.getTableCellRendererComponent(jtable, obj, flag, hasFocus, i, j);
		// With no rows there is no entry to read, so the plain default rendering is returned.
		if(owner.rows.isEmpty())
			return renderer;
		JLabel jlabel = (JLabel)super.getTableCellRendererComponent(jtable, obj, flag, hasFocus, i, j);
		jlabel.setBorder(new EmptyBorder(new Insets(1, 3, 0, 3)));
		columnWidth = jtable.getColumnModel().getColumn(j).getWidth();
		Track listentry = (Track)owner.rows.get(i);
		try
		{
			// A row is greyed when none of its category's mnemonic bits are set in the filter's
			// superMask. Failing to read the category clears the greying.
			grayed = (DocumentFilter.getInstance().superMask & CategoryRegistry.getInstance().getEntry(listentry.getTrackNumber()).getPonder()) == 0;
		}
		catch (Exception sqlexception)
		{
			grayed = false;
		}
		// Flag bits used here: 1 marked, 8 flagged, 2 bold (list type 12 only), 4 recent, 512
		// highlighted.
		if((listentry.getFlags() & 1) > 0)
			isMarked = true;
		else
			isMarked = false;
		if((listentry.getFlags() & 8) > 0)
			isFlagged = true;
		else
			isFlagged = false;
		if(owner.listType == 12 && (listentry.getFlags() & 2) > 0)
			isBold = true;
		else
			isBold = false;
		
		isFavorite = false;
		inFavoritesRelation = false;
		try
		{
			if(IdRegistry.getInstance().containsId(listentry.getIndex()))
				isFavorite = true;
			else
				isFavorite = false;
			// inFavoritesRelation is only recomputed for list type 12, which is also the only type
			// that reads it.
			if(owner.listType == 12)
				if(ActDestinationCache.getInstance().hasDestination(listentry.getIndex(), listentry.getKind()))
					inFavoritesRelation = true;
				else
					inFavoritesRelation = false;
		}
		catch(SQLException sqlexception)
		{
			sqlexception.printStackTrace();
			ContentListTable.logger.debug("MyListCache has not been initialized from DB correctly");
		}
		Date date = null;
		Calendar calendar = Calendar.getInstance();
		Date now;
		now = calendar.getTime();
		try
		{
			date = AppSupport.dateFormat.parse(listentry.getExpiry());
			calendar.setTime(date);
			// Field 5 is Calendar.DATE, so the expiry is pushed one day later. If the expiry is
			// day D, the row counts as recent only once now is past the start of day D+1.
			calendar.add(5, 1);
		}
		catch(Exception exception) { }

		if((listentry.getFlags() & 4) > 0 || date != null && calendar.getTime().before(now))
			isRecent = true;
		else
			isRecent = false;
		date = null;
		try
		{
			date = AppSupport.dateFormat.parse(listentry.getReleaseDate());
		}
		catch(Exception exception) { }

		if(date != null && date.after(now))
			hasFutureDate = true;
		else
			hasFutureDate = false;
		try
		{
			date = listentry.getTimestamp();
		}
		catch(Exception exception) { }

		if(date != null && date.after(now))
			highlighted = true;
		else
			highlighted = false;
		if((listentry.getFlags() & 512) > 0)
			highlighted = true;
		Color color;
		// Colour rules run from weakest to strongest, each overriding the last: highlighted,
		// future date, marked, flagged, related to favourites, favourite. On a selected row most
		// of them turn the text yellow or white instead.
		if(flag)
		{
			color = ContentListTable.accentColor;
			currentColor = Color.white;
		} else
		{
			color = Color.white;
			currentColor = defaultColor;
		}
		if(highlighted && flag)
			currentColor = Color.YELLOW;
		else
		if(highlighted)
			currentColor = greenColor;
		if(hasFutureDate && flag)
			currentColor = Color.YELLOW;
		else
		if(hasFutureDate)
			currentColor = Color.blue;
		if(isMarked && flag)
			currentColor = Color.white;
		else
		if(isMarked)
			currentColor = new Color(255, 212, 0);
		if(isFlagged && flag)
			currentColor = Color.white;
		else
		if(isFlagged)
			currentColor = goldColor;
		// List type 11 never gets favourite colouring.
		if(owner.listType != 11)
		{
            if(owner.listType == 12 && inFavoritesRelation && flag)
            {
            	color = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("documentInRelationWithFavoritesColor.color")));
            	currentColor = Color.white;
            } else
            if(owner.listType == 12 && inFavoritesRelation)
            	currentColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("documentInRelationWithFavoritesColor.color")));
			if(isFavorite && hasFutureDate && flag)
			{
				color = Color.magenta;
				currentColor = Color.white;
			} else
			if(isFavorite && hasFutureDate)
				currentColor = Color.magenta;
			else
            if(isFavorite && flag)
            {
            	color = Color.red;
            	currentColor = Color.white;
            } else
			if(isFavorite)
                currentColor = Color.red;
        }
        super.setBackground(color);
        // Alignment 2 is left and 0 is centre. Integer values and the level column are centred,
        // and centered tells paint where the text sits.
        if(!(obj instanceof Integer) && !owner.model.getColumnName(j).equals(MainFrame3.displayProps.getProperty("contentPanel.list.column.level")))
        {
            setHorizontalAlignment(2);
            centered = false;
        } else
        {
            setHorizontalAlignment(0);
            centered = true;
        }
        return renderer;
	}

    @Override
	public void paint(Graphics g)
    {
        // deriveFont styles: 1 bold, 0 plain, 2 italic.
        if(isBold)
        	setFont(getFont().deriveFont(1));
        else
        	setFont(getFont().deriveFont(0));
        // Grey is applied last, so it overrides every colour chosen during preparation.
        if(grayed)
        {
            currentColor = Color.gray;
            setFont(getFont().deriveFont(2));
        }
        setForeground(currentColor);
        super.paint(g);
        // A recent entry gets a line struck through its text, one pixel below mid-height.
        if(isRecent && !getText().equals(""))
        {
            FontMetrics fontmetrics = getFontMetrics(getFont());
            Rectangle2D rectangle2d = fontmetrics.getStringBounds(getText(), g);
    		int i = (int)getSize().getHeight();
            if(centered)
            {
                // Centred text starts at (columnWidth - textWidth) / 2. For a 100-pixel column and
                // 40-pixel text, the line runs from 30 to 70.
                g.drawLine((int)(columnWidth - rectangle2d.getWidth()) / 2, i / 2 + 1, (int)((columnWidth - rectangle2d.getWidth()) / 2.0 + rectangle2d.getWidth()), i / 2 + 1);
                return;
            }
            g.drawLine((int)rectangle2d.getMinX(), i / 2 + 1, (int)rectangle2d.getWidth(), i / 2 + 1);

        }
    }

	final ContentListTable owner;
	private Color defaultColor;
	private Color currentColor;
	private boolean hasFutureDate;
	private boolean highlighted;
	private boolean grayed;
	private boolean isFavorite;
	private boolean isRecent;
	private boolean isMarked;
	private boolean isFlagged;
	private boolean isBold;
	private int columnWidth;
	private boolean centered;
	private boolean inFavoritesRelation;
	private final Color goldColor;
	private final Color greenColor;

}
