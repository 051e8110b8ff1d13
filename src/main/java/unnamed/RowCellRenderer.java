/*
 * Paints each cell from the DocumentRow2 at the same index in the table's rows list, taking font
 * and colour from the row's flag, flags bits and date. Every cell is greyed when the document
 * filter leaves out category 5000. As a mouse motion listener it also keeps the table's tooltip
 * set to the hovered row's title.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

final class RowCellRenderer extends DefaultTableCellRenderer
        implements MouseMotionListener {
    final RelationPanel owner;
    
    RowCellRenderer(RelationPanel owner) {
        this.owner = owner;
    }

	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
        Component superComp =
            super.getTableCellRendererComponent(
           		 table, value, isSelected, hasFocus, row, column);

        // DefaultTableCellRenderer returns itself, so comp and superComp are the same label and
        // the setForeground calls below act on it.
        JLabel comp;
        comp = (JLabel) super.getTableCellRendererComponent(
           		 table, value, isSelected, hasFocus, row, column);
            
        comp.setBorder(new EmptyBorder(new Insets(1, 3, 0,3)));

        // Flagged rows use the text font with strikethrough added; other rows use the plain text
        // font.
        Map map = owner.relations.textFont.getAttributes();
		map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);

		Font font = null;
		
		RelatedDocumentTable rTable = (RelatedDocumentTable)table;
		DocumentRow2 row2 = (DocumentRow2)rTable.rows.get(row);
		if (row2.isFlagged()) {
			font = new Font(map);
		} else {
			font = owner.relations.textFont;
		}
        
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date today = null;
		Date entryDate = null;
		
		try {
			// Dates are read as dd/MM/yyyy; an empty or malformed date prints the stack trace and
			// leaves entryDate null, which counts as not in the future.
			entryDate = dateFormat.parse(row2.getDate());
		} catch( ParseException pe ) {
			pe.printStackTrace();
		}

        Color bg;

        if (isSelected) {
            bg = owner.relations.highlightColor;
            
        	today = new Date();
            if (entryDate != null) {
                if(entryDate.after(today))
                    setForeground(Color.yellow);
                else
                    setForeground(Color.white);
            }
            else
                setForeground(Color.white);
        }
        else {
            bg = Color.white;
            setForeground(Color.black);
            // Later checks override earlier ones: flags 9 first gives gray for bit 1, then
            // (199,151,4) for bit 8, and a future date turns either one blue.
            if ((row2.getFlags() & 1) > 0) {
                setForeground(Color.gray);
            }
            if ((row2.getFlags() & 8) > 0) {
                setForeground(new Color(199,151,4));
            }
            
			if (entryDate != null) {
	            today = new Date();
	            if (entryDate.after(today))
	                setForeground(Color.blue);
			}
		}
        
        // When the category 5000 mnemonic bit is missing from the filter's superMask, the cell
        // turns light grey and italic; a SQLException from the lookup leaves the colours as
        // chosen.
        try {
			    if ((((DocumentFilter.getInstance()
		    		                      .superMask &
		    		                      (CategoryRegistry.getInstance()
		    		                      .getEntry(5000)
		    		                      .getPonder())) == 0)))
		    	    {
		    	        setForeground(new Color(210, 210, 210));
		    	        font = font.deriveFont(Font.ITALIC);

		    	    }
	    }
		catch (Exception sqle) {
		}

		comp.setBackground(bg);
		comp.setFont(font);

        return superComp;
    }
	
	/*
	* @see MouseMotionListener#mouseDragged
	*/
    @Override
    public void mouseDragged(MouseEvent event) {
    	
    }
    

    /*
    * @see MouseMotionListener#mouseMoved
    */
    @Override
    public void mouseMoved(MouseEvent event) {
        // Outside any row the tooltip is removed; the view row indexes the rows list directly, so
        // the list must match the view order.
        int row;

        row = owner.table.rowAtPoint(event.getPoint());

        if (row < 0) {
             owner.table.setToolTipText(null);
             return;
        }
        else {
        	RelatedDocumentTable table = (RelatedDocumentTable)this.owner.table;
        	DocumentRow2 row2 = (DocumentRow2)table.rows.get(row);
            owner.table.setToolTipText(row2.getTitle());
        }
    }
}
