/*
 * Shows related documents in a three-column table (title, category, date) and turns mouse and
 * selection events into a delayed open of the chosen document. The rows list holds a DocumentRow2
 * for each model row at the same index, and the renderer, tooltips, sorting and OpenDocumentTask
 * all look rows up by view row, so the list and the model must always change together. Clicks
 * select a row and call startOpenTimer, which schedules a single OpenDocumentTask. A header
 * release sorts through sortByColumn unless ColumnModelListener has set suppressSort during a
 * column resize.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public final class RelatedDocumentTable extends JTable implements MouseListener {
   /**
    * Kept in step with the model: addRow2(row, true) appends to both, clearRows empties both, and
    * sortByColumn reorders this list and then rebuilds the model from it.
    */
   ArrayList rows = new ArrayList();
   /**
    * Set by ColumnModelListener while a column is resized, so the header release that ends the
    * drag does not also sort; mouseReleased and addRow2 set it back to false.
    */
   boolean suppressSort=false;
  /**
   * Holds the real header at WEST and headerLabel in the centre, so with auto-resize off the
   * header strip past the last column still shows a header border.
   */
  private JPanel headerPanel = new JPanel(new BorderLayout());
  private JLabel headerLabel = new HeaderLabel(this);
  MouseListener viewportListener = new TableMouseAdapter(this);
  final RelationPanel owner;

	public RelatedDocumentTable(final RelationPanel owner, DefaultTableModel model) {
      super(model);
      this.owner=owner;
      this.setShowGrid(false);
      this.setIntercellSpacing(new Dimension(0,0));
      this.addMouseListener(this);
      this.getTableHeader().addMouseListener(this);
	  this.getColumnModel().addColumnModelListener(
                    new ColumnModelListener(this, owner));

	  SelectionChangeListener selectionListener =             
                    new SelectionChangeListener(this,this);
	  this.getSelectionModel().addListSelectionListener(
                    selectionListener);
      this.setAutoResizeMode(AUTO_RESIZE_OFF);
      this.getTableHeader().setReorderingAllowed(false);
      this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // The row height comes from the tree.rowHeight resource property when it is present; a
      // non-numeric value makes parseInt throw and the constructor fail.
      if(MainFrame3.resourceProps.getProperty("tree.rowHeight") != null)
      	this.setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("tree.rowHeight")));
      RowCellRenderer renderer = new RowCellRenderer(owner);
      this.setDefaultRenderer(Object.class,new RowCellRenderer(owner));
      // Mouse motion goes to a renderer whose mouseMoved sets the tooltip to the title of the row
      // under the pointer.
      this.addMouseMotionListener(renderer);
      DefaultTableCellRenderer renderer2=(DefaultTableCellRenderer)this.getTableHeader().getDefaultRenderer();
   	  renderer2.setHorizontalAlignment(SwingConstants.LEFT);
    }

    /**
     * Empties the model and the row list together so that row indexes keep matching.
     */
    public void clearRows() {
     	 DefaultTableModel model =(DefaultTableModel) this.getModel();
     	 model.setRowCount(0);
     	 rows.clear();
    }

    /**
     * Appends title, category and date in the column order that DocumentRow2.compareTo numbers 0,
     * 1 and 2; addToList is false only when sortByColumn re-adds rows already held in rows.
     */
    public void addRow2(DocumentRow2 row, boolean addToList) {
       RelationsPanel.logger.debug("ADD ROW "+row.getTitle()); 
   	   if (addToList)
         rows.add(row);
       Vector vector = new Vector();
       vector.add(row.getTitle());
       vector.add(row.getCategory());
       vector.add(row.getDate());
       suppressSort=false;
       DefaultTableModel model =(DefaultTableModel) this.getModel();
       model.addRow(vector);
    }
    
     /**
      * Returns null, so the default location applies, unless tooltip text is set and the cell's
      * renderer gives a JLabel. getBounds(Rectangle) fills r with the table's own bounds, and y
      * adds row times row height: with y 0, height 18 and row 3 this gives 54, or 64 when the text
      * is at least the wrapping tooltip's maximum width.
      */
     @Override
     public Point getToolTipLocation(MouseEvent event) {
        Point p = null;
        Rectangle r;
        int row = this.rowAtPoint(event.getPoint());
        int col = this.columnAtPoint(event.getPoint());
        if ((row != -1) && (col != -1)) {
            Component innerComp=
                    this.getComponentAt(event.getPoint());
            if (innerComp != null) {
                TableCellRenderer innerRend=
                        this.getCellRenderer(row, col);
                innerComp=innerRend.
                        getTableCellRendererComponent(
                        this,
                        innerComp,
                        this.isCellSelected(row, col),
                        false,
                        row,
                        col);
                if (innerComp instanceof JLabel) {
                    r = this.getBounds(this.getCellRect(row, col, false));
                    FontMetrics fm = innerComp.getFontMetrics(innerComp.getFont());
                    if (this.getToolTipText() != null && (fm.stringWidth(this.getToolTipText()) >= ((WrappingToolTipUI) (WrappingToolTipUI.createUI(null))).getMaxWidth())) {
                        p= new Point(r.x, r.y + (this.getRowHeight() * row) + 10);
                     } else
                    p= new Point(r.x, r.y + (this.getRowHeight() * row));
                }
            }
         }
        if (this.getToolTipText() == null) {
            p= null;
         }
        return p;
    }
	

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		      System.out.println("mouseReleased");
		     // On the header only the release sorts, by the column under x; a point past the
		     // columns gives -1, which sets depth to -1, where compareTo returns 0 and the stable
		     // sort keeps the order.
		     if(e.getSource()==owner.table.getTableHeader()) {
		     	if(!suppressSort)
		     	  sortByColumn(owner.table.getTableHeader().getColumnModel().getColumnIndexAtX(e.getX()));
		     	suppressSort=false;
		     	return;
		     }
		     // A release below the last row clears the selection; on a row, that row is selected
		     // first so the popup menu acts on it.
		     if (this.rowAtPoint(e.getPoint())==-1) {
                 clearSelection();
             }
              if(!owner.table.getSelectionModel().isSelectedIndex(owner.table.rowAtPoint(e.getPoint())))
		     	owner.table.getSelectionModel().setSelectionInterval(owner.table.rowAtPoint(e.getPoint()),owner.table.rowAtPoint(e.getPoint()));
             owner.relations.handlePopupTrigger(e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		      System.out.println("mousePressed");
		     // Header presses are ignored because sorting waits for the release; selection is also
		     // done on press since the popup trigger comes on press on some platforms and on
		     // release on others.
		     if(e.getSource()==owner.table.getTableHeader()) return;
		     if (this.rowAtPoint(e.getPoint())==-1) {
                 clearSelection();
             }
             if(!owner.table.getSelectionModel().isSelectedIndex(owner.table.rowAtPoint(e.getPoint())))
		     	owner.table.getSelectionModel().setSelectionInterval(owner.table.rowAtPoint(e.getPoint()),owner.table.rowAtPoint(e.getPoint()));
             owner.relations.handlePopupTrigger(e);

	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	    @Override
	    public void mouseClicked(MouseEvent event) {
      Point p = event.getPoint();
      if(event.getComponent()!=owner.table)
      	p=SwingUtilities.convertPoint(event.getComponent(),p,owner.table);
      if(owner.table.rowAtPoint(p)==-1) return;
      owner.table.getSelectionModel().setSelectionInterval(owner.table.rowAtPoint(p),owner.table.rowAtPoint(p));
//If a tree row is selected -> unselect it
      if(owner.tree.getSelectionPath()!=null) {
        int[] selectedRows=owner.tree.getSelectionRows();
        owner.tree.removeSelectionRow(selectedRows[0]);
      }
 	  // The click count decides what OpenDocumentTask does. The first click clears needsReload and
 	  // schedules the task; a second click within 500 ms sets it, and startOpenTimer skips
 	  // scheduling because a timer is pending, so the task sees true and shows the history tab.
 	  if(event.getClickCount()>1) {
        owner.relations.needsReload=true;
      }else owner.relations.needsReload=false;
        startOpenTimer();
      // Right click enables the open, new-window and add-to-list items only over a row of the
      // hierarchy panel's table, and it disables print and copy when that table is empty. The
      // popup is shown, then moved to the click's screen coordinates.
      if (event.getButton()==MouseEvent.BUTTON3) {
              owner.relations.addToListMenu.setEnabled(false);
              owner.relations.openNewWindowItem.setEnabled(false);
              owner.relations.openItem.setEnabled(false);
              owner.relations.printItem.setEnabled(true);
              owner.relations.copyItem.setEnabled(true);
              if(owner.relations.hierarchyPanel.table.getRowCount()==0) {
                owner.relations.printItem.setEnabled(false);
                owner.relations.copyItem.setEnabled(false);
              }else if(owner.relations.hierarchyPanel.table.rowAtPoint(event.getPoint())!=-1) {
                owner.relations.addToListMenu.setEnabled(true);
                owner.relations.openNewWindowItem.setEnabled(true);
                owner.relations.openItem.setEnabled(true);
              }
              owner.relations.getPopupMenu().show(owner.table, event.getX()
                                                 ,event.getY());
              owner.relations.getPopupMenu().setLocation(
              		  event.getXOnScreen(),
              		  event.getYOnScreen());
        }
    }
	
	/**
	 * The timer field stays non-null until the task cancels and clears it, so clicks in the 500 ms
	 * window only change needsReload; the wait cursor is reset by CursorResetTask4.
	 */
	public void startOpenTimer() {
		 if(owner.relations.timer==null) {
               owner.relations.mainWindow.mainWindow.setCursor(RelationsPanel.waitCursor);
               owner.relations.timer=new Timer();
               owner.relations.timer.schedule(
                     new OpenDocumentTask(this), 500);
          }
	}


	/**
	 * True while the rows are shorter than the viewport, so the table fills it and clicks below
	 * the last row reach this table with rowAtPoint -1.
	 */
	@Override
	public boolean getScrollableTracksViewportHeight() {
          if (getPreferredSize().height < getParent().getHeight()) {
              return true;
          } else {
              return false;
          }
      }
	
      /**
       * Installs headerPanel as the column header view, and does so only when this table is the
       * scroll pane's main viewport view; the border is replaced only when absent or supplied by
       * the look and feel.
       */
      @Override
      protected void configureEnclosingScrollPane() {
	        Container p = getParent();

	        headerPanel.removeAll();
	        headerPanel.add(this.getTableHeader( ), BorderLayout.WEST);
	        headerPanel.add(headerLabel);
	        
	        if (p instanceof JViewport) {
	            JViewport viewport = (JViewport)p;
	            Container gp = viewport.getParent();
	            if (gp instanceof JScrollPane) {
	                JScrollPane scrollPane = (JScrollPane)gp;
	                // Make certain we are the viewPort's view and not, for
	                // example, the rowHeaderView of the scrollPane -
	                // an implementor of fixed columns might do this.
	                JViewport viewport2 = scrollPane.getViewport();
	                if (viewport2 == null || viewport2.getView() != this) {
	                    return;
	                }
	                viewport.setBackground(this.getBackground());
	                scrollPane.setColumnHeaderView(headerPanel);
					viewport.removeMouseListener(viewportListener);
					viewport.addMouseListener(viewportListener);
					Border border = scrollPane.getBorder();
					if (border == null || border instanceof UIResource) {
						scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
					}
	            }
	        }
	    }
      
  /**
   * Choosing the same column again toggles owner.busy, which makes compareTo negate its results,
   * so a second sort on column 2 puts the newest dates first; a new column sorts ascending. The
   * selected document number is saved, and its row is selected again after the rebuild; 0 means no
   * selection.
   */
  public void sortByColumn(int columnNumber) {
  	if(columnNumber==owner.depth) owner.busy=!owner.busy;
  	else
  	{
	   owner.depth=columnNumber;
	   owner.busy=false;
  	}
  	int id=0;
  	if(this.getSelectedRow()!=-1)
     id=((DocumentRow2)rows.get(this.getSelectedRow())).getDocumentNumber();	  
	  Collections.sort(rows);
	  DefaultTableModel model =(DefaultTableModel) this.getModel();
      model.setRowCount(0);
      DocumentRow2 row;
      Iterator iterator = rows.iterator();
      while (iterator.hasNext()) {
      	row = (DocumentRow2) iterator.next();
      	addRow2(row,false);
      }
      if(id !=0 ) {
      	int i=0;
      	boolean found=false;
      	for(i=0;i<rows.size();i++) {
      		if(((DocumentRow2)rows.get(i)).getDocumentNumber()==id) {
      			found=true;
      			break;
      		}
      	}
      	if(found) {
      		this.setRowSelectionInterval(i,i);
      		if(this.getSelectedRow()!=0)
      		  owner.sendArrowKeys();
      	}
      }
  }
}
