/*
 * A table model with no rows and three columns whose cells all refuse editing; the size arguments
 * do not change its shape.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel extends DefaultTableModel {

  final RelationPanel panel;

  NonEditableTableModel(RelationPanel panel, int size, int cnt) {
    super(0, 3);
    this.panel = panel;
  }

  public boolean isCellEditable(int rowIndex,int colIndex ) {
    return false;
  }
}
