/*
 * Renders history table cells, choosing colours from the row's DocumentRow flags and from whether
 * category 5000 passes the DocumentFilter mask.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

final class DocumentCellRenderer extends DefaultTableCellRenderer {

        final HistoryPanel owner;

        DocumentCellRenderer(HistoryPanel owner) {
            super();
            this.owner=owner;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
            // DefaultTableCellRenderer returns itself, so label and label2 are the same component,
            // and the EmptyBorder set on label2 replaces the null border.
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            label.setBorder(null);
            DocumentRow historyRow = (DocumentRow) owner.historyRows.get(row);

            JLabel label2 = ( JLabel ) super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
            label2.setBorder( new EmptyBorder( new Insets ( 1, 3, 0, 3 )));

            Color bg = Color.white;

            if (isSelected) {

                bg = owner.app.highlightColor;
                setForeground(Color.white);

            } else {
              
                bg = Color.white;
                setForeground(Color.black);

                 // For unselected rows, flag bit 1 gives gray and bit 8 gives amber; bit 8 is
                 // tested last, so flags 9 render amber.
                 if((historyRow.getFlags() & 1)>0) {
                    setForeground(Color.gray);
                 }
                if((historyRow.getFlags() & 8)>0) {
                    setForeground(new Color( 199, 151, 4 ));
                }
            }

            try {
                // When superMask shares no bit with category 5000's mnemonic, every cell, selected
                // or not, is dimmed and italic. A SQLException leaves the colours chosen above.
                if ((DocumentFilter.getInstance().superMask&CategoryRegistry.getInstance().getEntry(5000).getPonder()) == 0)  {
                    setForeground(new Color(210,210,210) );
                    setFont(getFont().deriveFont(Font.ITALIC));
                }
            } catch (Exception sqle){}


            
            setBackground(bg);
            return label;
        }
    }
