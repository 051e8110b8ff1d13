/*
 * Shows a list of document records (Track objects) in a Swing table whose columns, widths and cell
 * contents all depend on a numeric list type chosen through setListType. The `rows` list holds the
 * Track behind each model row in the same order, and addRow, insertRow, removeRow, clearRows and
 * sortByColumn keep the two aligned. setListType must run before rows are added, because it
 * empties both and rebuilds the columns. Mouse handlers on the body and the header drive header
 * sorting, the popup menu and keeping a multi-row selection intact for dragging. After each
 * change, updateButtonStates pushes enabled states to the owner's toolbar, splash screen and the
 * shared popup menu items, whose favorites submenu is kept in shape by the add, replace and remove
 * methods.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Acts as its own mouse listener for both the table body and its header; the handlers tell the two
 * apart by event.getSource().
 */
public class ContentListTable extends JTable implements MouseListener,
MouseMotionListener{
	
	/**
	 * Maps a list type to its column header names. It is static and shared by every instance, and
	 * each constructor call puts all entries again under the same keys. setListType needs an entry
	 * for every nonzero type it is given: types 1 to 7, 9 to 18 and 20 are present.
	 */
	private static final Map columnHeaders = new HashMap();
	public ResultPanel owner;
	/**
	 * Track objects in model row order, so element i is the record behind model row i. Selection
	 * indices are used directly as indices into this list.
	 */
	public ArrayList<Track> rows = new ArrayList<Track>();
	/**
	 * Starts with no rows and no columns; setListType sets the columns for the chosen type.
	 */
	public ReadOnlyTableModel model = new ReadOnlyTableModel(this,0,0);
	/**
	 * Scratch reference reused by setColumnWidths for each column it sizes.
	 */
	private TableColumn column = null;
    /**
     * Selects the header set, the width layout and the cell layout. 0 means a single column with
     * the header hidden.
     */
    int listType = 0;
    /**
     * Keeps the drag source created in the constructor with ACTION_COPY referenced by the table.
     */
    private TableDragSource tabs;
    /**
     * Built on first use by getPopupMenu.
     */
    private JPopupMenu popupMenu;
	
	/**
	 * Menu items are created up front so updateButtonStates can enable or disable them before the
	 * popup menu exists.
	 */
	private JMenuItem showTextItem = new JMenuItem();
	private JMenuItem cyrillicItem = new JMenuItem();
	private JMenu favoritesMenu = new JMenu();
	private JMenuItem favoritesItem = new JMenuItem();
	private JMenuItem removeFromListsItem = new JMenuItem();
	private JMenuItem showInRelatedItem =new JMenuItem();
	private JMenuItem printListItem =new JMenuItem();
	private JMenuItem printMarkedItem = new JMenuItem();
	private JMenuItem copyListItem = new JMenuItem();
	private JMenuItem copyMarkedItem = new JMenuItem();
	
	/**
	 * The property must be present and parse as an int (read as an RGB value); otherwise
	 * Integer.parseInt throws while the table is being constructed.
	 */
	private Color fontColor = new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontColor")));
	/**
	 * Font name, style and size come from three separate properties; style and size must parse as
	 * ints.
	 */
	private Font menuFont = new Font(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontName"), 
			Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontStyle")), 
			Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontSize")));
	
	static Logger logger = Logger.getLogger(ContentListTable.class);
	/**
	 * Set by maybeShowPopup on every press and release: true whenever the selection holds anything
	 * other than exactly one row, including none.
	 */
	boolean selectionPending = false;
	/**
	 * Set when mousePressed restores a multi-row selection; mouseReleased consumes it to decide
	 * whether to collapse the selection to the released row.
	 */
	private boolean releasePending = false;
	/**
	 * Remembered row indices of an earlier selection, stored as Integer objects. Nothing in this
	 * class adds to it; mousePressed and restoreSelection only read it.
	 */
	Vector selectedRowIndices = new Vector();
	/**
	 * Copy of selectedRowIndices made by restoreSelection. mouseDragged reapplies it while it
	 * holds more than one row, and maybeShowPopup empties it once fewer than two rows are
	 * selected.
	 */
	private Vector selectionBuffer = new Vector();
	/**
	 * False when the single row currently selected is one of the remembered rows in
	 * selectedRowIndices, which marks the press as landing inside an earlier multi-row selection.
	 */
	private boolean singleRowSelection = true;
	/**
	 * Replaces the scroll pane's column header: configureEnclosingScrollPane puts the table header
	 * on the west side and headerCorner in the center, so the label fills the header strip past
	 * the last column.
	 */
	private JPanel headerPanel = new JPanel(new BorderLayout());
	private JLabel headerCorner = new TableHeaderLabel(this);
	
	/**
	 * When true, the next header release does not sort. mousePressed and mouseReleased both reset
	 * it, so a suppression lasts at most until the next mouse press or header release.
	 */
	boolean headerSortSuppressed = false;

	public static final Color accentColor = new Color(0x11,0x49,0xa7);
	
	/**
	 * sortByColumn updates these before calling Collections.sort. The sort itself uses Track's
	 * natural ordering, so they change the order only through code that reads them.
	 */
	public int sortColumn = 0;
	boolean sortDescending = false;
	
	/**
	 * Registers listeners, fills the header map, installs renderers and the model, styles and
	 * wires the popup items, and sets key bindings. The owner is stored before any method that
	 * reads it can run.
	 */
	public ContentListTable(ResultPanel owner){
		
		// Header events reach mouseReleased and mouseClicked through this registration; sorting
		// happens on header release.
		getTableHeader().addMouseListener(this);
		
		// Type 20 has an empty first header. setColumnWidths gives that column width 0 and addRow
		// puts null in it.
		columnHeaders.put(new Integer(20),
				new String[] {"",
				MainFrame3.displayProps.getProperty("contentPanel.list.column.pageTitle"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published")});		
		
		// Each array's length equals the number of cells addRow builds for that type, the icon
		// cell plus the type's values. For type 1 that is the icon plus six values, matching these
		// seven headers.
		columnHeaders.put(new Integer(1),
				new String[]{
				MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.rule"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.publisher"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.from"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(2),
				new String[] { MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.thought"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.created"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(3),
				new String[]{
				MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.court"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.created"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(4),
				new String[]{
				MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.model"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.purpose"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.scope")});
		
		columnHeaders.put(new Integer(5),
				new String[] { MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.tariffNumber"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published")});
		
		columnHeaders.put(new Integer(6),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.title"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.ePress"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published")});
		
		columnHeaders.put(new Integer(7),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.title"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.ePress"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(9),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.publisher"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.from"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(17),
				new String[]{
				MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.publisher"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.from")});
		
		columnHeaders.put(new Integer(13),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.bilten"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(10),
				new String[]{
				MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.title"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.ePress"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(11),
				new String[] { MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document")});
		
		columnHeaders.put(new Integer(12),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.taken")});
		
		columnHeaders.put(new Integer(14),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.taken")});
		
		columnHeaders.put(new Integer(15),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.document"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published")});
		
		columnHeaders.put(new Integer(16),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.law"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.publisher"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		columnHeaders.put(new Integer(18),
				new String[]{ MainFrame3.displayProps.getProperty("contentPanel.list.column.type"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.level"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.pattern"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.published"),
				MainFrame3.displayProps.getProperty("contentPanel.list.column.column")});
		
		// String cells are painted by RowColorRenderer and ImageIcon cells by
		// DocumentIconRenderer. Which columns report which class depends on the model's
		// getColumnClass.
		setDefaultRenderer(String.class, new RowColorRenderer(this));
		setDefaultRenderer(ImageIcon.class, new DocumentIconRenderer(this));
		this.owner = owner;
		this.setModel(model);
		// Zero spacing, together with setShowGrid(false) below, leaves no gaps or lines between
		// cells.
		setIntercellSpacing(new Dimension(0,0));
		setRowSelectionAllowed(true);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		// One listener is attached to both the row and the column selection models, so it is
		// notified of a change in either direction.
		RowSelectionListener selectionListener = new RowSelectionListener(this, this);
		
		getSelectionModel().addListSelectionListener(selectionListener);
		getColumnModel().getSelectionModel().addListSelectionListener(selectionListener);
	
		addMouseListener(this);
		addMouseMotionListener(this);
		
		// Lets ColumnMarginListener react when column widths change, including the changes
		// setColumnWidths makes.
		getColumnModel().addColumnModelListener(new ColumnMarginListener(this));
		  
	      // Popup items share the configured font and color. Some labels are fixed text and others
	      // come from displayProps.
	      showTextItem.setFont(menuFont);
	      showTextItem.setForeground(fontColor);
	      showTextItem.setText("Prikaz teksta u novom prozoru");
	      
	      cyrillicItem.setFont(menuFont);
	      cyrillicItem.setForeground(fontColor);
	      cyrillicItem.setText("Ćirilični tekst");
	      
	      
	      favoritesMenu.setFont(menuFont);
	      favoritesMenu.setForeground(fontColor);
	      favoritesMenu.setText("Dodavanje u moje liste");
	      
	      favoritesItem.setFont(menuFont);
	      favoritesItem.setForeground(fontColor);
	      favoritesItem.setText(MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main"));
	      
	      showInRelatedItem.setText("Prikaz teksta u prozoru za povezani dokument");
	      showInRelatedItem.setFont(menuFont);
	      showInRelatedItem.setForeground(fontColor);
	      // Starts disabled. updateButtonStates enables it only when exactly one row is selected,
	      // main tab 4 is showing and there are more than two tabs.
	      showInRelatedItem.setEnabled(false);
	      
	      removeFromListsItem.setText("Izbacivanje označenih dokumenata iz svih lista");
	      // Left with the default font and color. updateButtonStates enables it only when some
	      // selected Track's index is in IdRegistry.
	      removeFromListsItem.setEnabled(false);
	      
	      printListItem.setText("Štampanje cele liste");
	      printListItem.setFont(menuFont);
	      printListItem.setForeground(fontColor);
	      
	      printMarkedItem.setText("Štampanje označenih redova liste");
	      printMarkedItem.setFont(menuFont);
	      printMarkedItem.setForeground(fontColor);
	      // Marked-row print and copy start disabled until updateButtonStates sees at least one
	      // selected row.
	      printMarkedItem.setEnabled(false);
	      
	      copyListItem.setText("Kopiranje cele liste");
	      copyListItem.setFont(menuFont);
	      copyListItem.setForeground(fontColor);
	      
	      copyMarkedItem.setText("Kopiranje označenih redova liste");
	      copyMarkedItem.setFont(menuFont);
	      copyMarkedItem.setForeground(fontColor);
	      copyMarkedItem.setEnabled(false);
	      
	      favoritesMenu.add(favoritesItem);
	      
	      // Each action receives the table, so it can read the selection and `rows` when
	      // triggered.
	      showTextItem.addActionListener(new OpenSelectedFileAction(this));
	      cyrillicItem.addActionListener(new ConvertCyrAction(this));
	      // The main favorites item carries its own label as the value passed to ApplyValueAction,
	      // the same pattern applyFilter uses for added lists.
	      favoritesItem.addActionListener(new ApplyValueAction(this,MainFrame3.displayProps.getProperty("contentPanel.mainMenu.lists.favorites.main")));
	      removeFromListsItem.addActionListener(new ReloadActionListener(this));
	      showInRelatedItem.addActionListener(new MainWindowThrowListener(this));
	      printMarkedItem.addActionListener(new MainWindowRefreshListener(this));
	      printListItem.addActionListener(new DelegateActionListener(this));
	      copyMarkedItem.addActionListener(new CopyContentAction(this));
	      copyListItem.addActionListener(new CopyCyrillicAction(this));
	      
	      
	    // Makes rows draggable as a copy. mouseDragged keeps a restored multi-row selection in
	    // place while the drag runs.
	    tabs   = new TableDragSource(this,DnDConstants.ACTION_COPY);
	    
	    // Row height comes from an optional property and defaults to 15 pixels; a present value
	    // must parse as an int.
	    if(MainFrame3.resourceProps.getProperty("list.rowHeight")==null)
	    	setRowHeight(15);
	    else
	    	setRowHeight(Integer.parseInt(MainFrame3.resourceProps.getProperty("list.rowHeight")));
	    
	    setShowGrid(false);
	    // With reordering off, view column indexes equal model indexes. sortByColumn (through
	    // getColumnIndexAtX) and setColumnWidths both rely on this.
	    getTableHeader().setReorderingAllowed(false);
	    // Preferred widths from setColumnWidths are kept as given instead of being squeezed to the
	    // viewport, so the table can be wider and scroll horizontally.
	    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    
	    // Ctrl+C is mapped in the map used while a descendant has focus, and the "copy" action key
	    // is rebound below to ResetAction, replacing the table's default copy action.
	    getInputMap( JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
        KeyStroke.getKeyStroke("control C"), "copy");

        getActionMap().put(
        "copy", new ResetAction(this));
        
        // Enter is mapped to "enter" in the same map, which overrides any default Enter binding
        // stored there, so the key runs PrintSelectedRowAction.
        getInputMap( JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");

        getActionMap().put(
                "enter", new PrintSelectedRowAction(this));
      
	}

	/**
	 * Makes this table the visible result list and rebuilds its columns for the given type. Any
	 * existing rows are discarded, so callers add rows only after this returns.
	 */
	public void setListType(int listType){
		
		// Switches the owner's main tabs to index 4 first; updateButtonStates checks that same
		// index to enable save, copy and the toolbar.
		owner.mainPanel.tabbedPane.setSelectedIndex(4);
		
		// Opens this panel only when the result panel currently shown belongs to another table.
		if(owner.mainPanel.getListPanel().resultTable!=this)
			owner.mainPanel.setListPanel(owner);

		owner.mainPanel.validate();
		
		this.listType = listType;
		// Rows are dropped before the column count changes, so old cell vectors are never shown
		// under the new headers.
		clearRows();
		
		// Type 0 is a single headerless column and keeps default widths, since setColumnWidths has
		// no case for 0.
		if(listType==0){
			model.setColumnCount(1);
			
			getTableHeader().setVisible(false);
		}else{
			
			getTableHeader().setVisible(true);
			
			String[] headers = (String[])columnHeaders.get(new Integer(listType));
			model.setColumnCount(headers.length);
			model.setColumnIdentifiers(headers);
		// Widths are based on the owner's note area preferred width, not on the table's own
		// current width.
		setColumnWidths(owner.noteArea.getPreferredSize().width);
		}
	}

		/**
		 * Reapplies the layout for a new width. The guard skips tables with no columns, where
		 * getColumnModel().getColumn(0) would throw.
		 */
		public void setColumnWidth(int width)
	{
		
		if(getColumnCount()>0)
			setColumnWidths(width);
		
	}
	
		
		/**
		 * The icon column gets 30 pixels and, where present, the level column 50. Trailing columns
		 * get their header text width plus padding, and the main text column takes what is left:
		 * width minus a constant minus those header widths. For most types the constant is the
		 * fixed widths plus paddings plus 25. For type 5 with width 800 and a 60 pixel header: 30,
		 * 50, 800-125-60 = 615, and 60+20 = 80, which leaves 25 pixels.
		 */
		public void setColumnWidths(int width)
		    {	
			
			// Header texts are measured with the table's own font.
			FontMetrics metrics = getFontMetrics(getFont());
			
			switch(listType)
			{
		   case 1:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				// 225 = 30 + 50 + (50 + 30 + 20 + 20) + 25, so the seven columns total width minus
				// 25.
				column.setPreferredWidth(width-225-metrics.stringWidth(model.getColumnName(3))-
						metrics.stringWidth(model.getColumnName(4))-
						metrics.stringWidth(model.getColumnName(5))-
						metrics.stringWidth(model.getColumnName(6)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+50);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+30);
				column = getColumnModel().getColumn(5);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(5))+20);
				column = getColumnModel().getColumn(6);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(6))+20);
			    break;
			    
		   case 2:
		   case 3:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-165-metrics.stringWidth(model.getColumnName(3))
						-metrics.stringWidth(model.getColumnName(4))-metrics.stringWidth(model.getColumnName(5)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
				column = getColumnModel().getColumn(5);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(5))+20);
			    break;
			    
		   case 4:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-245-metrics.stringWidth(model.getColumnName(3))-
						metrics.stringWidth(model.getColumnName(4))-metrics.stringWidth(model.getColumnName(5)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+40);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+60);
				column = getColumnModel().getColumn(5);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(5))+40);
			    break;
			    
		   case 5:
			    column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-125-metrics.stringWidth(model.getColumnName(3)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
			    break;
			    
		   case 6:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(width-105-
						metrics.stringWidth(model.getColumnName(2))-metrics.stringWidth(model.getColumnName(3)));
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(2))+30);
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
			    break; 
			    
		   case 7:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(width-125-
						metrics.stringWidth(model.getColumnName(2))-metrics.stringWidth(model.getColumnName(3))-metrics.stringWidth(model.getColumnName(4)));
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(2))+30);
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
			    break; 
			    
		   case 9:
			    column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-185-metrics.stringWidth(model.getColumnName(3))-
						metrics.stringWidth(model.getColumnName(4))-
						metrics.stringWidth(model.getColumnName(5))-
						metrics.stringWidth(model.getColumnName(6)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
				column = getColumnModel().getColumn(5);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(5))+20);
				column = getColumnModel().getColumn(6);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(6))+20);
			    break;
			    
		   case 10:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(width-125-
						metrics.stringWidth(model.getColumnName(2))-metrics.stringWidth(model.getColumnName(3))-metrics.stringWidth(model.getColumnName(4)));
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(2))+30);
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
			    break;
			    
		   case 11:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				// Type 11 has only three columns, so the document column takes everything but the
				// fixed 30 + 50 and 25 pixels.
				column.setPreferredWidth(width-105);
			    break;
			    
		   case 12:
		   case 14:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-145-
						metrics.stringWidth(model.getColumnName(3))-metrics.stringWidth(model.getColumnName(4)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
				break;
				
		   case 13:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-185-metrics.stringWidth(model.getColumnName(3))-metrics.stringWidth(model.getColumnName(4))
						-metrics.stringWidth(model.getColumnName(5)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+40);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
				column = getColumnModel().getColumn(5);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(5))+20);
				break;
			    
		   case 15:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-125-metrics.stringWidth(model.getColumnName(3)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
			    break;
			    
		   case 16:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-225-metrics.stringWidth(model.getColumnName(3))
						-metrics.stringWidth(model.getColumnName(4))-metrics.stringWidth(model.getColumnName(5)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+60);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+20);
				column = getColumnModel().getColumn(5);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(5))+40);
			    break;
			    
		   case 17:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(width-145-
						metrics.stringWidth(model.getColumnName(2))-metrics.stringWidth(model.getColumnName(3)));
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(2))+50);
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
			    break;
				
		   case 18:
			   column = getColumnModel().getColumn(0);
				column.setPreferredWidth(30);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(50);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(width-165-
						metrics.stringWidth(model.getColumnName(3))-metrics.stringWidth(model.getColumnName(4))-
				           metrics.stringWidth(model.getColumnName(5)));
				column = getColumnModel().getColumn(3);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(3))+20);
				column = getColumnModel().getColumn(4);
				column.setPreferredWidth(metrics.stringWidth(model.getColumnName(4))+40);
				break;
			    
		   case 20:
			   column = getColumnModel().getColumn(0);
				// setPreferredWidth clamps to the column's minimum width (15 by default), so 0
				// gives that minimum unless it has been lowered. A negative remainder from a
				// narrow width is clamped the same way.
				column.setPreferredWidth(0);
				column = getColumnModel().getColumn(1);
				column.setPreferredWidth(width-115);
				column = getColumnModel().getColumn(2);
				column.setPreferredWidth(90);
			    break;
					    
		   // Types without a case, including 0, keep whatever widths the columns already have.
		   default:
			    break;
			}
		    // Queues ResetFlagTask on the event dispatch thread, so it runs after the events
		    // already pending.
		    SwingUtilities.invokeLater(new ResetFlagTask(this));
		  }
	
	public void setHeaderSortSuppressed(boolean headerSortSuppressed){
		this.headerSortSuppressed = headerSortSuppressed;
	}
	
	/**
	 * Adds the entry, then enables or disables the whole favorites submenu in one step.
	 */
	public void resetFilter(String value,boolean enabled){
		applyFilter(value);
		favoritesMenu.setEnabled(enabled);
	}
	
	/**
	 * The submenu starts with favoritesItem at index 0. When the first extra list is added, a
	 * separator is inserted at index 1, so later entries begin at index 2. That is why the
	 * replace, remove and state methods skip index 1, where getItem returns null for the
	 * separator.
	 */
	public void applyFilter(String value){
		 JMenuItem favoriteItem = new JMenuItem();
	     favoriteItem.setText(value);
	     favoriteItem.setFont(menuFont);
	     favoriteItem.setForeground(fontColor);
		 
		 if (favoritesMenu.getItemCount() == 1)
	        	favoritesMenu.addSeparator();

		 // Placement is delegated to insertMenuItemSorted with the submenu, the item, 2 and the
		 // current count.
		 owner.mainPanel.toolBar.insertMenuItemSorted(favoritesMenu, favoriteItem, 2, 
	      		favoritesMenu.getItemCount());

	        favoritesMenu.revalidate();
	        
	        // The listener is bound to the item's text at this moment, so a renamed list needs a
	        // new item, as setTitles does.
	        favoriteItem.addActionListener(new ApplyValueAction(this,favoriteItem.getText()));
	        validate();
	}
	
	/**
	 * Sends synthetic Up then Down key press and release events through the table's own key
	 * handling. From any row but the first, the selection ends where it started, but selection
	 * change events fire on the way. From row 0, Up does nothing and Down moves to row 1, which is
	 * why sortByColumn skips the call for row 0.
	 */
	public void pressArrowKeys()
    {		   
			this.dispatchEvent(new KeyEvent(this,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_UP,KeyEvent.CHAR_UNDEFINED));
			this.dispatchEvent(new KeyEvent(this,KeyEvent.KEY_RELEASED,0,0,KeyEvent.VK_UP,KeyEvent.CHAR_UNDEFINED));
			this.dispatchEvent(new KeyEvent(this,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
			this.dispatchEvent(new KeyEvent(this,KeyEvent.KEY_RELEASED,0,0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
   }
	
	/**
	 * Asks for confirmation, then takes the selected records out of the active list: removing rows
	 * and database entries on the list panel, or passing the ids to the navigation tabs otherwise.
	 * Only the first option (index 0) confirms; closing the dialog returns -1 and does nothing.
	 */
	public void deleteSelectedFavorites(){
		 Object[] options = {"DA","NE"};
		 String answer = "";
		 
		 // The message variant follows the ApplicationTextSize setting: 1 large, 2 medium, 3
		 // normal, and the normal text when no setting exists. The setting must parse as an int.
		 if(LicenseManager.getInstance().getSetting("ApplicationTextSize")!=null){
			 if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==1)
				 answer = MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label3.large");
			 else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==2)
				 answer = MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label3.medium");
			 else if(Integer.parseInt(LicenseManager.getInstance().getSetting("ApplicationTextSize"))==3)
				 answer = MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label3");
		 }else{
			 answer = MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.label3");
		 }
					
	    int dlgResult = JOptionPane.showOptionDialog(null, answer,
	                                                  MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.warning"),
	                                                  JOptionPane.DEFAULT_OPTION,
	                                                  JOptionPane.WARNING_MESSAGE, null, options, options[0]);

	    if (0 == dlgResult)
	    {
	      DocumentQueries queries = new DocumentQueries();
	      try {
	        
	    	// Ids are captured before any removal, because removeRow shifts later rows and drops
	    	// their Track entries.
	    	int[] selectedDocuments = new int[getSelectedRows().length];
			
		    for (int i = 0; i < getSelectedRows().length; i++)
		    {
		    	selectedDocuments[i]=((Track)rows.get(getSelectedRows()[i])).getIndex();
	      		model.fireTableRowsUpdated(getSelectedRows()[i], getSelectedRows()[i]);
		    }
			
			int active = owner.mainPanel.mainWindow.navigationPanel.favoritesTab.getSelectedType();
			
			// Removes the lowest selected row repeatedly. Each removal shifts the rows below up
			// and drops that index from the selection, so the loop ends when nothing remains
			// selected. Navigation tabs 2, 3 and 6 are excluded here and below.
			while(MainFrame3.getInstance().contentPanel.getListPanel()==MainFrame3.getInstance().contentPanel.favoritesTab&&active!=3&&active!=2&&active!=6&&
		     getSelectedRowCount()>0)
				removeRow(getSelectedRow());
			
			if(MainFrame3.getInstance().contentPanel.getListPanel()==MainFrame3.getInstance().contentPanel.favoritesTab&&active!=3&&active!=6&&active!=2)
			{
				// The active tab id identifies the list whose entries are deleted, one query per
				// captured document id.
				int id = owner.mainPanel.mainWindow.navigationPanel.favoritesTab.getSelectedId();
			 
				for(int i=0;i<selectedDocuments.length;i++){
					
					queries.removeDocumentFromList(id, selectedDocuments[i]);
			        }		
			 // Resets the cache only after database deletions, so it is rebuilt from the changed
			 // lists.
			 ActDestinationCache.resetInstance();
			}
			else
				{
					owner.mainPanel.mainWindow.navigationPanel.favoritesTab.updateListFlags(selectedDocuments);
			        
				}
			// On SQLException the cache is reset and the user is warned; rows already removed from
			// the table stay removed, and the finally block closes the queries in every case.
			repaint();
	      }catch (SQLException e) {
				logger.warn(e);
				ActDestinationCache.resetInstance();
				JOptionPane.showMessageDialog(null, e.getMessage(),
						MainFrame3.displayProps.getProperty("favoritesPanel.deleteDialog.warning"), JOptionPane.ERROR_MESSAGE);
		  }finally {
				queries.close();
			  }
	      
	    }
	}
	
	/**
	 * Opens the given file for the selected record in a new window, or an unsubscribed notice page
	 * when the record's category is not covered. It does nothing without a selected row.
	 */
	public void openDocument(File file) {
		
		if (this.getSelectedRow() < 0) return;
		
		try {
			int mask = 0;

			// Track number 2000 needs no registry entry and is always opened. For other numbers
			// the mask is the category's mnemonic bits.
			if (((Track)rows.get(this.getSelectedRow())).getTrackNumber()!=2000)
				mask = CategoryRegistry.getInstance().getEntry(((Track)rows.get(this.getSelectedRow())).getTrackNumber()).
					getPonder();

			// Numbers 104000, 107000 and 105000 also count as covered when category 5000 is. For
			// example, mask 0b0100 with superMask 0b0110 gives 0b0100 > 0, so the document opens.
			if(((Track)rows.get(this.getSelectedRow())).getTrackNumber()==104000||
					((Track)rows.get(this.getSelectedRow())).getTrackNumber()==107000||
					((Track)rows.get(this.getSelectedRow())).getTrackNumber()==105000)
					mask|=CategoryRegistry.getInstance().getEntry(5000).getPonder();
			
			 if(((Track)rows.get(this.getSelectedRow())).getTrackNumber()==2000||(mask & DocumentFilter.getInstance().superMask)>0){
			   
		       HtmlBrowser browser = new HtmlBrowser("file://" + file.getAbsolutePath());
		 	   
		 	// For cyr.htm the browser's first listener is replaced by EncodingBrowserListener;
		 	// this requires the browser to have at least one listener registered.
		 	if (file.getName().equalsIgnoreCase("cyr.htm"))
		    {
		        browser.removeWebBrowserListener(browser.getWebBrowserListeners()[0]);
		        browser.addWebBrowserListener(new EncodingBrowserListener(this));
		     }
		 	
		 	   JFrame documentFrame = new JFrame(((Track)rows.get(this.getSelectedRow())).getArtist());
		 	   
		 	  documentFrame.setIconImage(NavigationIcons.getIcon(((Track)rows.get(this.getSelectedRow())).getTrackNumber()).getImage());
		 	   
		 	  // Both windows dispose on close and are sized 300 by 200 pixels smaller than the
		 	  // main frame, centered over it.
		 	  documentFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 	  documentFrame.getContentPane().add(browser,BorderLayout.CENTER);
		 	 
		 	  documentFrame.setSize(new Dimension(MainFrame3.getInstance().getWidth()-300,MainFrame3.getInstance().getHeight()-200));
		 	 documentFrame.setLocationRelativeTo(MainFrame3.getInstance());
		 	
		 	   documentFrame.setVisible(true);
		 	   
			   }else{

		          logger.debug("Niste pretplaceni!");
		 	  
		          HtmlBrowser browser = new HtmlBrowser("file://" + NavigationIcons.getUnsubscribedPage(((Track)rows.get(this.getSelectedRow())).getTrackNumber()).substring(7));
		 	   
		 	      JFrame documentFrame = new JFrame(((Track)rows.get(this.getSelectedRow())).getArtist());
		 	   
		 	      documentFrame.setIconImage(NavigationIcons.getIcon(((Track)rows.get(this.getSelectedRow())).getTrackNumber()).getImage());
		 	   
		 	      documentFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 	      documentFrame.getContentPane().add(browser,BorderLayout.CENTER);
		 	 
		 	      documentFrame.setSize(new Dimension(MainFrame3.getInstance().getWidth()-300,MainFrame3.getInstance().getHeight()-200));
		 	      documentFrame.setLocationRelativeTo(MainFrame3.getInstance());
		 	
		 	      documentFrame.setVisible(true);
		  
			   }
		 	   
		 	} catch (Exception e) {
		 		e.printStackTrace();
		 	}
		  
    }
	
	/**
	 * Wraps the selected rows' HTML in a UTF-8 page with a left-aligned .s0 style and shows it
	 * through HtmlExporter.showHtml.
	 */
	public void openTextWindow(){
		   
		String pageHeader="<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">"+
        "<STYLE>.s0 {text-align: left; margin-left:  0mm;}</STYLE></head><body>";
		
		String html = HtmlExporter.selectedRowsToHtml(this,listType);

		html = pageHeader+html;
		html = html+"</body></html>";
		
		HtmlExporter.showHtml(html, null);

	}
	
	/**
	 * Same page wrapping as openTextWindow, but the body comes from HtmlExporter.tableToHtml
	 * instead of selectedRowsToHtml.
	 */
	public void openCyrillicTextWindow(){
		   
		String pageHeader="<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">"+
        "<STYLE>.s0 {text-align: left; margin-left:  0mm;}</STYLE></head><body>";
		
		String html = HtmlExporter.tableToHtml(this,listType);

		html = pageHeader+html;
		html = html+"</body></html>";
		
		HtmlExporter.showHtml(html, null);

	}
	
	 /**
	  * Puts the selected rows on the system clipboard as HTML. The page is encoded to UTF-8 bytes
	  * and wrapped in HtmlTransferable. The null owner means no notice arrives when the clipboard
	  * contents change.
	  */
	 public void copyContentToClipboard() {	   				    							
					 		
	 String pageHeader="<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\"></head><body>";
		   
	 String html = HtmlExporter.selectedRowsToHtml(this,listType);

			html = pageHeader+html;
			html = html+"</body></html>";
		   		    
		 	 try {
		 
		 // UTF-8 is a charset every Java platform must support, so the catch below is not expected
		 // to run.
		 ByteArrayInputStream strIn = new ByteArrayInputStream
		  (html.getBytes("utf-8"));
		 HtmlTransferable transferable = new HtmlTransferable(strIn);
		 Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
		  
		 } catch (UnsupportedEncodingException e) {
		 e.printStackTrace();
		 }
		 
	    } 
	 
	   /**
	    * Clipboard counterpart of openCyrillicTextWindow, built from tableToHtml.
	    */
	   public void copyCyrillicToClipboard() {	   				    							
			 		
		 String pageHeader="<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\"></head><body>";
			   
		 String html = HtmlExporter.tableToHtml(this,listType);

				html = pageHeader+html;
				html = html+"</body></html>";
			   		    
			 	 try {
			 
			 ByteArrayInputStream strIn = new ByteArrayInputStream
			  (html.getBytes("utf-8"));
			 HtmlTransferable transferable = new HtmlTransferable(strIn);
			 Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
			  
			 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
			 }
			 
		    }
	 
	 
	/**
	 * Builds one model row for the track in the current list type's layout and appends it. The
	 * Track is appended to `rows` only when addToList is true; sortByColumn passes false because
	 * `rows` already holds it in the new order.
	 */
	public void addRow(Track track, boolean addToList){
		
		owner.showTable();
		
		if(addToList)
			rows.add(track);
		
		Vector vector = new Vector();
		
	    // The first cell is always the category icon for the track number, except for type 20,
	    // which rebuilds the vector below.
	    vector.add(NavigationIcons.getIcon(track.getTrackNumber()));
	    
		switch(listType)
		{ 
		 case 1: 
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
			vector.add(track.getAddedDate());
			vector.add(track.getGenre());
		    break;
		 case 2:
		 case 3:  
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getYear());
			vector.add(track.getAddedDate());
			vector.add(track.getGenre());
			break;
		 case 4: 
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getAddedDate());
			vector.add(track.getLabel());
			vector.add(track.getGenre());
			break;
		 case 5:  
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getAddedDate());
			break;
		 case 6:  
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
		    break;
		 case 7:  
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
			vector.add(track.getGenre());
		    break;
		 case 9: 
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
			vector.add(track.getAddedDate());
			vector.add(track.getGenre());
			break;
		 case 10:
			 vector.add(track.getArtist());
			 vector.add(track.getTrackPosition());
			 vector.add(track.getReleaseDate());
			 vector.add(track.getGenre());
			 break;
		 case 12:
		 case 14:
			 vector.add(track.getTitle());
			 // When artistSort is non-empty it follows the artist in parentheses, for example "X"
			 // and "Y" give "X (Y) ". The same rule applies in case 15 and the default case.
			 String value = track.getArtist();
			 
			 if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
					value = value+ " ("+track.getArtistSort()+") ";
				
				vector.add(value);
				vector.add(track.getAddedDate());
				vector.add(track.getPlayedDate());
		    break;
		 case 13:
			 vector.add(track.getTitle());
			 vector.add(track.getArtist());
			 vector.add(track.getTrackPosition());
			 vector.add(track.getAddedDate());
			 vector.add(track.getGenre());
			 break;
		 case 15: 
			vector.add(track.getTitle());
			value = track.getArtist();
			
			if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
				value = value+ " ("+track.getArtistSort()+") ";
			
			vector.add(value);
			vector.add(track.getAddedDate());
			break;
		 case 16:
			 	vector.add(track.getTitle());
				vector.add(track.getArtist());
				vector.add(track.getTrackPosition());
				vector.add(track.getAddedDate());
				vector.add(track.getGenre());
		    break;
		 case 17:
			 	vector.add(track.getArtist());
				vector.add(track.getTrackPosition());
				vector.add(track.getYear());
		    break;
		 case 18:
			    vector.add(track.getTitle());
				vector.add(track.getArtist());
				vector.add(track.getAddedDate());
				vector.add(track.getGenre());
			    break;
		 case 20:
			    // Type 20 drops the icon and puts null in the first cell, matching its empty first
			    // header and zero-width column.
			    vector = new Vector();
			    vector.add(null);
			    vector.add(track.getArtist());
			    vector.add(track.getReleaseDate());
			    break;
		 // Covers type 11, type 0 and any type without a case: icon, title, then the artist text.
		 default:
			 	vector.add(track.getTitle());
				value = track.getArtist();
				
				if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
					value = value+" ("+track.getArtistSort()+") ";
				
				vector.add(value);
		}
		
		model.addRow(vector);
		
		if(getRowCount()==0)
		{
			owner.mainPanel.toolBar.setSearchEnabled(false);
			owner.mainPanel.toolBar.setPrintEnabled(false);
		}
	}
	
	/**
	 * Inserts the track into `rows` and the model at the same index, so the two stay aligned;
	 * index must be between 0 and the current row count. Cell layouts match addRow, except that
	 * types 16 and 18 here also append the artistSort suffix to the artist cell.
	 */
	public void insertRow(Track track, boolean addToList,int index){
		
		owner.showTable();
		
		rows.add(index, track);
		
		Vector vector = new Vector();
		
	    vector.add(NavigationIcons.getIcon(track.getTrackNumber()));
	    
		switch(listType)
		{
		 case 1: 
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
			vector.add(track.getAddedDate());
			vector.add(track.getGenre());
		    break;
		 case 2:
		 case 3:  
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getYear());
			vector.add(track.getAddedDate());
			vector.add(track.getGenre());
			break;
		 case 4: 
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getAddedDate());
			vector.add(track.getLabel());
			vector.add(track.getGenre());
			break;
		 case 5:  
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getAddedDate());
			break;
		 case 6:  
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
		    break;
		 case 7:  
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
			vector.add(track.getGenre());
		    break;
		 case 9: 
			vector.add(track.getTitle());
			vector.add(track.getArtist());
			vector.add(track.getTrackPosition());
			vector.add(track.getReleaseDate());
			vector.add(track.getAddedDate());
			vector.add(track.getGenre());
			break;
		 case 10:
			 vector.add(track.getArtist());
			 vector.add(track.getTrackPosition());
			 vector.add(track.getReleaseDate());
			 vector.add(track.getGenre());
			 break;
		 case 12:
		 case 14:
			 	vector.add(track.getTitle());
			 	String value = track.getArtist();
				
				if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
					value = value+" ("+track.getArtistSort()+")";
				
				vector.add(value);
				vector.add(track.getAddedDate());
				vector.add(track.getPlayedDate());
		    break;
		 case 13:
			 vector.add(track.getTitle());
			 vector.add(track.getArtist());
			 vector.add(track.getTrackPosition());
			 vector.add(track.getAddedDate());
			 vector.add(track.getGenre());
			 break;
		 case 15: 
			vector.add(track.getTitle());
			value = track.getArtist();
			
			if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
				value = value+" ("+track.getArtistSort()+")";
			
			vector.add(value);
			vector.add(track.getAddedDate());
			break;
		 case 16:
			 	vector.add(track.getTitle());
			 	value = track.getArtist();
				
				if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
					value = value+" ("+track.getArtistSort()+")";
				
				vector.add(value);
				vector.add(track.getTrackPosition());
				vector.add(track.getAddedDate());
				vector.add(track.getGenre());
		    break;
		 case 17:
			 	vector.add(track.getArtist());
				vector.add(track.getTrackPosition());
				vector.add(track.getYear());
		    break;
		 case 18:
			 	vector.add(track.getTitle());
			 	value = track.getArtist();
				
				if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
					value = value+" ("+track.getArtistSort()+")";
				
				vector.add(value);
				vector.add(track.getAddedDate());
				vector.add(track.getGenre());
			    break;
		 case 20:
			    vector = new Vector();
			    vector.add(null);
			    vector.add(track.getArtist());
			    vector.add(track.getReleaseDate());
			    break;
		 default:
			 	vector.add(track.getTitle());
			 	value = track.getArtist();
				
				if(track.getArtistSort()!=null&&track.getArtistSort().length()>0)
					value = value+" ("+track.getArtistSort()+")";
				
				vector.add(value);
		}
		
		    model.insertRow(index, vector);
		
	    // Refreshes the buttons and menus for the new row count.
	    updateButtonStates();
	}
	
	/**
	 * Removes the model row and its Track at the same index, then refreshes button states and the
	 * count label.
	 */
	public void removeRow(int row){
		model.removeRow(row);
		rows.remove(row);
		updateButtonStates();
		owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count")+getRowCount());
	}
	
	/**
	 * Empties both `rows` and the model, then sets the count label to 0 directly.
	 */
	public void clearRows(){
		rows.clear();
		model.setRowCount(0);
		updateButtonStates();
		owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count")+"0");
	}
	
	/**
	 * Syncs every dependent control with the current row count and selection. It acts only while
	 * this table belongs to the result panel the owner is showing. Later blocks can override
	 * earlier ones: the last block decides the final state of showTextItem and cyrillicItem.
	 */
	public void updateButtonStates(){
		
		if(owner.mainPanel.getListPanel().resultTable!=this)
			return;
		
		// Navigation follows the selected row only when exactly one row is selected; otherwise -1
		// disables back and forward.
		if(getSelectedRowCount()==1&&getSelectedRow()>=0){
			updateNavigationButtons(getSelectedRow());		
		}else{
			updateNavigationButtons(-1);
		}
	
		if (getRowCount() == 0) {
			
			owner.mainPanel.toolBar.setSearchEnabled(false);
			owner.mainPanel.toolBar.setPrintEnabled(false);
			owner.mainPanel.toolBar.setSelectAllEnabled(false);
			owner.mainPanel.toolBar.setCopyEnabled(false);

	      	owner.mainPanel.toolBar.setPasteEnabled(false);

	      	printMarkedItem.setEnabled(false);

			owner.mainPanel.toolBar.setPasteSpecialEnabled(false);
			copyMarkedItem.setEnabled(false);

			owner.mainPanel.toolBar.setRemoveEnabled(false);
			owner.mainPanel.toolBar.setDeleteEnabled(false);
		
		} else {
			
			owner.mainPanel.toolBar.setSearchEnabled(true);
			owner.mainPanel.toolBar.setPrintEnabled(true);
		
			// Save, copy and the toolbar are enabled only while main tab 4 is showing.
			if(owner.mainPanel.tabbedPane.getSelectedIndex()==4)
				owner.mainPanel.toolBar.setSelectAllEnabled(true);
		
			if (getSelectedRowCount() == 0)
			{
				owner.mainPanel.toolBar.setCopyEnabled(false);
				printMarkedItem.setEnabled(false);
				owner.mainPanel.toolBar.setPasteSpecialEnabled(false);
				copyMarkedItem.setEnabled(false);
			}
			else
			{
				if(owner.mainPanel.tabbedPane.getSelectedIndex()==4)
					owner.mainPanel.toolBar.setPasteEnabled(true);
				else
					owner.mainPanel.toolBar.setPasteEnabled(false);
			
				if(owner.mainPanel.tabbedPane.getSelectedIndex()==4)
					owner.mainPanel.toolBar.setCopyEnabled(true);
			
	     	    printMarkedItem.setEnabled(true);
	     	    owner.mainPanel.toolBar.setPasteSpecialEnabled(true);
	     	    copyMarkedItem.setEnabled(true);
	     	}

			owner.mainPanel.toolBar.setRemoveEnabled(true);
			owner.mainPanel.toolBar.setDeleteEnabled(true);
		}

		// Favorites, text and selection controls need a selection and a list panel other than
		// favoritesTab.
		if(getSelectedRowCount()!=0&&owner.mainPanel.getListPanel()!=owner.mainPanel.favoritesTab)
		{
			favoritesMenu.setEnabled(true);
			updateFavoriteMenuState();
			showTextItem.setEnabled(true);
			cyrillicItem.setEnabled(true);
			owner.mainPanel.toolBar.setListMenuEnabled(true);
		}else {
			favoritesMenu.setEnabled(false);
			owner.mainPanel.toolBar.setListMenuEnabled(false);
			showTextItem.setEnabled(false);
			cyrillicItem.setEnabled(false);
			removeFromListsItem.setEnabled(false);
			owner.mainPanel.toolBar.setExportEnabled(false);
		}
     
     // For favoritesTab the method stops here, so the list check and the final block are skipped
     // and the items stay as the else branch left them.
     if(owner.mainPanel.getListPanel()==owner.mainPanel.favoritesTab)
    	 return;
     
     	try{
       	int[] indices = getSelectedRows();
      		boolean anyInLists = false;

      		for(int i=0;i<indices.length;i++)
      		{
      			// Each selected Track's index is looked up in IdRegistry; one match enables
      			// removal and export.
      			if(IdRegistry.getInstance().containsId(((Track)rows.get(indices[i])).getIndex()))
      				anyInLists=true;
      		}
      		removeFromListsItem.setEnabled(anyInLists);
      		owner.mainPanel.toolBar.setExportEnabled(anyInLists);
         	}catch(Exception e){
         		removeFromListsItem.setEnabled(false);
         		owner.mainPanel.toolBar.setExportEnabled(false);
         		}
     
     // Requires exactly one selected row, main tab 4 and more than two tabs; otherwise all three
     // items are disabled.
     if(getSelectedRowCount()==1&&
    		 owner.mainPanel.tabbedPane.getSelectedIndex()==4&&
    	owner.mainPanel.tabbedPane.getTabCount()>2){
     	showInRelatedItem.setEnabled(true);
     	showTextItem.setEnabled(true);
     	cyrillicItem.setEnabled(true);
 	}
  else{
	 showInRelatedItem.setEnabled(false);
     showTextItem.setEnabled(false);
     cyrillicItem.setEnabled(false);
  }
	}

	/**
	 * Creates a document from the selected Track's index and track number and opens it through
	 * openItem. With no row selected, rows.get(-1) throws inside the try; like any
	 * RuntimeException there, it is logged and the method returns before the follow-up step.
	 */
	public void openSelectedItem() {

		try {
			
			openItem(DocumentFactory.createByType(((Track) rows.get(getSelectedRow())).getIndex(),
			        ((Track) rows.get(getSelectedRow())).getTrackNumber()));

		} catch (RuntimeException e) {

			logger.debug("Runtime exception in list doubleclick ");

			e.printStackTrace();
			return;
		}
		
		// Afterwards copyMarkedItems runs only when the track number is not 95000, this is the
		// search tab's table and the navigation panel's search tab has search terms.
		if(((Track) rows.get(getSelectedRow())).getTrackNumber()!=95000&&
				owner.mainPanel.searchTab.resultTable==this&&
				owner.mainPanel.mainWindow.navigationPanel.searchTab.searchTerms!=null&&
				owner.mainPanel.mainWindow.navigationPanel.searchTab.searchTerms.size()>0)
		   owner.mainPanel.toolBar.copyMarkedItems();

	}
	
	/**
	 * With a row and more than one row in the table, changeSelection(index, 0, false, false)
	 * selects only that row and scrolls to it. When openItem passes the lowest of several selected
	 * rows, this collapses the selection to it. On the first row next is enabled and previous
	 * disabled, on the last row the reverse, and in between both. For example, with 5 rows and
	 * index 4, next is off and previous is on.
	 */
	public void updateNavigationButtons(int selectedRow){
		
		if(selectedRow!=-1&&getRowCount()>1){

			int index = selectedRow;
			
			owner.resultTable.changeSelection(index, 0, false, false);
    	
			if(index==0){  				
				MainFrame3.getInstance().contentPanel.searchBar.setNextEnabled(true);
				MainFrame3.getInstance().contentPanel.searchBar.setPreviousEnabled(false);
			} else if(index == owner.resultTable.getRowCount()-1){  				
				MainFrame3.getInstance().contentPanel.searchBar.setNextEnabled(false);
				MainFrame3.getInstance().contentPanel.searchBar.setPreviousEnabled(true);
			} else {  				
				MainFrame3.getInstance().contentPanel.searchBar.setNextEnabled(true);
				MainFrame3.getInstance().contentPanel.searchBar.setPreviousEnabled(true);
			}
    	
		} else {  			
			
			// No single row, or a one-row table: both buttons are disabled and the count label is
			// refreshed.
			MainFrame3.getInstance().contentPanel.searchBar.setNextEnabled(false);
			MainFrame3.getInstance().contentPanel.searchBar.setPreviousEnabled(false);
			owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count")+getRowCount());
		}		
	}

    /**
     * Records the open as a LoadTask, FocusTask, DelayedTask chain in TaskQueue
     * before opening. The back and forward history buttons then read canGoBack and canGoForward
     * with the new entry included.
     */
    public void openItem(Document2 document) {
	
    	updateNavigationButtons(owner.resultTable.getSelectedRow());

    	ChainNode chain = new LoadTask(500, owner);
    	chain.append(new FocusTask(owner, 500));
    	chain.append(new DelayedTask(document, 500));
    	
    	TaskQueue.getInstance().addAction(chain); 
   		
    	owner.mainPanel.toolBar.setBackEnabled(TaskQueue.getInstance().canGoBack());
   		owner.mainPanel.toolBar.setForwardEnabled(TaskQueue.getInstance().canGoForward());
   		
   		owner.mainPanel.toolBar.updateItemSelectionState();
   		
   		if (owner.mainPanel.getListPanel() == owner.mainPanel.listPanel)
   		owner.mainPanel.listPanel.reset();
   		// The document is opened last, after history and tool bar are updated and listPanel, when
   		// shown, is reset.
   		owner.mainPanel.openDocumentInTab(document, 0);
		
	}
    
    /**
     * Clicking the same column again flips descending, while a new column starts ascending: two
     * clicks on column 2 give column 2 ascending, then descending. The method remembers the
     * selected Track's index, sorts `rows`, and rebuilds the model from it with addRow(track,
     * false). It then reselects the row holding the remembered index.
     */
    public void sortByColumn(int column){
		if (column == sortColumn)
		      sortDescending = !sortDescending;
		    else {
		      sortColumn = column;
		      sortDescending = false;
		    }
		
		 // 0 stands for no selection, so a selected Track whose index is 0 is not reselected.
		 int selectedId = 0;
		 
		 if(getSelectedRow()!=-1)
		    selectedId = ((Track)rows.get(getSelectedRow())).getIndex();
		 
		    Collections.sort(rows);
		    model.setRowCount(0);
		    
		    // The unchecked cast requires every element of `rows` to be a Track.
		    for(Track track : (ArrayList<Track>)rows){
		    	addRow(track, false);
		    }
		    
		    if(selectedId!=0){
		    int index = 0;
			boolean found = false;
  				
			  for (int i = 0; i < rows.size();  i++) {
					 if (((Track)rows.get(i)).getIndex() == selectedId)
					    {
		            		found = true;
		            		index=i;
		           			break;
					    }
				}
		
			 if (found)
				{
		    	   setRowSelectionInterval(index, index);
		    	   
		    	   // Skips the arrow key nudge on row 0, where Up then Down would move the
		    	   // selection to row 1.
		    	   if(getSelectedRow()!=0){
		    	   		pressArrowKeys();        
		    	   }
		       }
		    }
	}

    /**
     * Keeps a multi-row selection when the press lands on one of its rows. By the time this runs,
     * a plain press has normally already reduced the selection to the pressed row. If
     * selectedRowIndices holds [2, 4, 7] and the press is on row 4, singleRowSelection becomes
     * false. With selectionPending still true from the earlier event, restoreSelection selects 2,
     * 4 and 7 again and releasePending waits for the release.
     */
    @Override
    public void mousePressed(MouseEvent event) {
    	
    	// A press below the last row clears the selection and refreshes the count label.
    	if (rowAtPoint(event.getPoint()) == -1)
		 {
		   	clearSelection();
		   	
		   	owner.countLabel.setText(MainFrame3.displayProps.getProperty("contentPanel.list.count")+ getRowCount());
		 }
    	
    	// A press cancels any pending header sort suppression.
    	headerSortSuppressed=false;
		singleRowSelection = true;
		
		if (selectedRowIndices.size() > 0 && getSelectedRowCount() == 1)
		{
		   	boolean selectedRowIsSingle = true;

		   	for (int i = 0; i < selectedRowIndices.size(); i++)
		   	{
		     	if (((Integer)selectedRowIndices.elementAt(i)).intValue() == getSelectedRow())
		     	{
		       		selectedRowIsSingle = false;
		       		singleRowSelection = false;
		     	}
		   	}

		   	if (selectedRowIsSingle)
		     	singleRowSelection = true;
		}

		if (selectionPending && !singleRowSelection)
		{
		   	restoreSelection();
		   	releasePending = true;
		}
		
    	// Runs on both press and release because the popup trigger comes on press on some
    	// platforms and on release on others.
    	maybeShowPopup(event);
    	
    }

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	/**
	 * Header releases sort by the column under the pointer and return before any row selection
	 * logic. An X past the last column gives -1, which is passed on as the column.
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
		if (rowAtPoint(event.getPoint()) == -1)
		 {
		   	clearSelection();
		   	
		   	owner.countLabel.setText(MainFrame3.displayProps.getProperty(
		   		   			"contentPanel.list.count") + getRowCount());
		 }
		
		if (event.getSource() == getTableHeader() ) {
			if (!headerSortSuppressed) {
		        sortByColumn(getTableHeader().getColumnModel().getColumnIndexAtX(
		  	                        event.getX()));
		  	                      }
		      headerSortSuppressed = false;
		      return;
		      }
		
		// A release without a drag after a restored multi-selection collapses it to the released
		// row; both flags are then cleared.
		if (releasePending && !singleRowSelection)
	    {
	      int releasedRow = rowAtPoint(event.getPoint());
	      if (releasedRow >= 0)
	        setRowSelectionInterval(releasedRow, releasedRow);
	      releasePending = false;
	      selectionPending = false;
	    }

	    maybeShowPopup(event);
	}

	/**
	 * Header clicks are ignored here because sorting happens on release. Two or more clicks on a
	 * row open the selected item.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		if(event.getSource() == getTableHeader()){
			 return;
		}
		
		if(event.getClickCount()>1)
		   openSelectedItem();
		
	}
	
	/**
	 * Records whether the selection holds exactly one row, for the next mousePressed. On a popup
	 * trigger, right-clicking an unselected row selects just that row, while a click below the
	 * rows clears the selection; the popup is shown at the pointer in both cases.
	 */
	private void maybeShowPopup(MouseEvent e) {
	    
		if(getSelectedRowCount()==1)
	    	selectionPending = false;
	    else
	    	selectionPending = true;
		
	    if (e.isPopupTrigger()) {

	    	if(!getSelectionModel().isSelectedIndex(rowAtPoint(e.getPoint())))
	    	   getSelectionModel().setSelectionInterval(rowAtPoint(e.getPoint()), rowAtPoint(e.getPoint()));
	 
	    if (rowAtPoint(e.getPoint()) == -1)
	       {
		   	clearSelection();
		   	
		   	owner.countLabel.setText(MainFrame3.displayProps.getProperty(
		   			"contentPanel.list.count") + getRowCount());
		   }
	 
	     getPopupMenu().show(this, e.getX(), e.getY());
	    }
	    
	    owner.validate();
    	owner.repaint();
	    
	    // Fewer than two selected rows stops mouseDragged from reapplying an old multi-selection.
	    if(getSelectedRowCount()<2)
	    	selectionBuffer.removeAllElements();
	  }


	@Override
	public void mouseMoved(MouseEvent event) {
		
	}

	/**
	 * While a restored selection of two or more rows is buffered, every drag event selects the
	 * first buffered row, then adds the rest, so dragging cannot shrink it.
	 */
	@Override
	public void mouseDragged(MouseEvent event) {
		if (selectionBuffer.size() > 1)
	    {
	          getSelectionModel().setSelectionInterval((Integer)selectionBuffer.elementAt(0),
	        (Integer)selectionBuffer.elementAt(0));

	          for (int i = 1; i < selectionBuffer.size();  i++)
	        	  getSelectionModel().addSelectionInterval((Integer)selectionBuffer.elementAt(i),
	            (Integer)selectionBuffer.elementAt(i));
	       }
		
	}
	
	/**
	 * Selects exactly the rows in selectedRowIndices, first with setSelectionInterval to drop
	 * everything else, then adding the rest. It needs at least one index; mousePressed calls it
	 * only after seeing a non-empty list.
	 */
	public void restoreSelection()
	  {
	    selectionBuffer.removeAllElements();

	    for (int i = 0; i < selectedRowIndices.size();  i++)
	      selectionBuffer.addElement(selectedRowIndices.elementAt(i));

	    getSelectionModel().setSelectionInterval((Integer)selectionBuffer.elementAt(0),
	    (Integer)selectionBuffer.elementAt(0));

	    for (int i = 1; i < selectionBuffer.size(); i++)
	      getSelectionModel().addSelectionInterval((Integer)selectionBuffer.elementAt(i),
	      (Integer)selectionBuffer.elementAt(i));
	  }
	
	/**
	 * Builds the menu once from the shared item fields, in fixed order with two separators.
	 * Enabled states set elsewhere therefore show up the next time it opens.
	 */
	private JPopupMenu getPopupMenu() {
	    
		if (popupMenu == null) {
			
		      popupMenu = new JPopupMenu();
		      popupMenu.setFont(menuFont);
		      popupMenu.setForeground(fontColor);
		      
		      popupMenu.add(cyrillicItem);
		      popupMenu.add(showTextItem);
		      popupMenu.add(showInRelatedItem);
		      popupMenu.add(favoritesMenu);
		      popupMenu.add(removeFromListsItem);
		      popupMenu.addSeparator();
		      popupMenu.add(printListItem);
		      popupMenu.add(printMarkedItem);
		      popupMenu.addSeparator();
		      
		      popupMenu.add(copyListItem);
		      popupMenu.add(copyMarkedItem);
		      }
		return popupMenu;		
	  }
	
	/**
	 * Each entry whose text equals oldValue is removed and a new entry is added through
	 * applyFilter, with a listener bound to the new text, instead of being renamed in
	 * place. Index 1 is skipped because it holds the separator.
	 */
	public void setTitles(String oldValue, String newValue) {

		for (int i = 0; i < favoritesMenu.getItemCount(); i++) {
			
			if (i!=1&&favoritesMenu.getItem(i).getText().equals(oldValue)) {
				favoritesMenu.remove(i);
				applyFilter(newValue);
				validate();
			}
		}
	}
	
	/**
	 * Once only favoritesItem and the separator remain (count 2), the separator is removed as
	 * well. applyFilter then adds it back when the next list appears, because the count is
	 * 1 again.
	 */
	public void setCurrentFilter(String value){
		for(int i=0;i<favoritesMenu.getItemCount();i++){
			if(i!=1&&favoritesMenu.getItem(i).getText().equals(value)){
				favoritesMenu.remove(i);
			}
		}
		
		if(favoritesMenu.getItemCount()==2)
			 favoritesMenu.remove(1);
	}
	
	/**
	 * Keeps favoritesItem at index 0 and drops every added list, then the separator, restoring the
	 * single-item state applyFilter expects.
	 */
	public void clearFilters(){
		// remove from the end so that no item is skipped
		for(int i=favoritesMenu.getItemCount()-1;i>=2;i--){
				favoritesMenu.remove(i);
		}
		
		if(favoritesMenu.getItemCount()==2)
			 favoritesMenu.remove(1);
	}
	
	/**
	 * While the header shows a favorites list, the text after the 24-character prefix names that
	 * list, and its submenu entry is disabled. Otherwise every entry except the separator at index
	 * 1 is enabled.
	 */
	private void updateFavoriteMenuState(){
		if(owner.headerLabel!=null&&
   		         owner.headerLabel.getText().startsWith("Favoriti - Moje liste - ")){
		
			String value = owner.headerLabel.getText().substring
  			              (24,owner.headerLabel.getText().length());
			  for(int i=0;i<favoritesMenu.getItemCount();i++)
			  {
				if(i!=1){
			     if(favoritesMenu.getItem(i).getText().equals(value))
			    	 favoritesMenu.getItem(i).setEnabled(false);
			     else
			    	 favoritesMenu.getItem(i).setEnabled(true);
					}
				  }
    		}else {
    			 for(int i=0;i<favoritesMenu.getItemCount();i++)
    			 {
    				 
    				    if(i!=1)
    			           favoritesMenu.getItem(i).setEnabled(true);
    			 }
    		}
	}
	
	// Compares values split by "-": the last word of the first part as a Roman numeral, then the second and third parts as numbers.
	public int compareColumnValues(String obj1, String obj2){
		
		// Equal strings, ignoring case, compare as 0. A blank or "-" value orders before any other
		// value, and obj2 is checked first.
		if(obj1.equalsIgnoreCase(obj2))
		     return 0;
		
		if(obj2.trim().isEmpty()||obj2.trim().equals("-"))
		    return 1;
		else if(obj1.trim().isEmpty()||obj1.trim().equals("-"))
			return -1;
		
		String[] values1 = obj1.split("-");
		String[] values2 = obj2.split("-");
		
		if(values1[0]!=null&&values2[0]!=null){
			
			String value1 = values1[0];
			
			// Only the text after the last space in the first part is parsed, and the extracted
			// token starts with that space.
			if(values1[0].lastIndexOf(" ")>0)
				value1 = values1[0].substring(values1[0].lastIndexOf(" "), values1[0].length());
			
			String value2 = values2[0];
			
			if(values2[0].lastIndexOf(" ")>0)
				value2 = values2[0].substring(values2[0].lastIndexOf(" "), values2[0].length());
			
			// Different numeral values decide the order. For example, "Sl. II-12-3" and "Sl. II-5"
			// tie on II, and the second parts then give 12 against 5, a positive result.
			if(RomanNumberFormat.parseRoman(value1)!=
     		 	RomanNumberFormat.parseRoman(value2))
     			return Long.valueOf(RomanNumberFormat.parseRoman(value1)).compareTo(Long.valueOf(RomanNumberFormat.parseRoman(value2)));
		}
		
        // When neither value has a second part, the result is 0 even if other text differs.
        if(values1.length<2&&values2.length<2)
        	return 0;
				
		// A missing or non-numeric part counts as 0, because the exceptions are swallowed.
		// Integer.valueOf does not trim, so " 12" also becomes 0.
		Integer value1 = 0;
		Integer value2 = 0;

		try{
        	value1 = Integer.valueOf(values1[1]);
        	}catch(Exception e){}
		
		try{
        	value2 = Integer.valueOf(values2[1]);
        	}catch(Exception e){}
	
		if(value1.intValue()!=value2.intValue())
			return value1.compareTo(value2);
		
		// The third part is compared only when at least one value has one, again with missing
		// parts as 0.
		if(values1.length>2||values2.length>2)
		{
		  value1 = 0;
	      value2 = 0;
	     
	      try{
		  value1 = Integer.valueOf(values1[2]);
	      }catch(Exception e){}
		
	      try{
		  value2 = Integer.valueOf(values2[2]);
	      }catch(Exception e){}
		 
		  if(value1.intValue()!=value2.intValue())
				return value1.compareTo(value2);
		}
				   
        return 0; 
    }

	/**
	 * Stretches the table to the viewport height while its rows are shorter, so the empty area
	 * below them belongs to the table. Presses there hit no row and clear the selection.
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
	 * Installs headerPanel as the scroll pane's column header instead of the bare table header,
	 * but only when this table is the viewport's view. headerPanel is emptied first so repeated
	 * calls do not add the header twice. It also copies the table background to the viewport, adds
	 * a RowCountMouseListener there and sets the table border unless a custom one is set.
	 */
	@Override
	  protected void configureEnclosingScrollPane()
	  {
	    Container p = getParent();
	    
	    headerPanel.removeAll();
	    headerPanel.add(getTableHeader(),  BorderLayout.WEST);
	    headerPanel.add(headerCorner, BorderLayout.CENTER);

	    if (p instanceof JViewport)
	    {
	      Container gp = p.getParent();

	      if (gp instanceof JScrollPane)
	      {
		JScrollPane scrollPane = (JScrollPane)gp;
		// Make certain we are the viewport's view.

		JViewport viewport = scrollPane.getViewport();

		if (viewport == null || viewport.getView() != this)
		{
		  return;
		}

		viewport.setBackground(getBackground());

		scrollPane.setColumnHeaderView(headerPanel);
			
		for (MouseListener listener : viewport.getMouseListeners())
			if (listener instanceof RowCountMouseListener)
				viewport.removeMouseListener(listener);
		viewport.addMouseListener(new RowCountMouseListener(this));
			

		Border border = scrollPane.getBorder();

		if (border == null || border instanceof UIResource)
		{
			scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
		}
		
    }
  }
	  }
	
/**
 * Refreshes the count label and shows the shared popup on a trigger event. Unlike maybeShowPopup,
 * it leaves the selection and the pending flags untouched.
 */
final void handlePopupTrigger(MouseEvent e)
{
	owner.countLabel.setText(MainFrame3.displayProps.getProperty(
	    		   			"contentPanel.list.count") + getRowCount());
	
  if (e.isPopupTrigger())
  {
     getPopupMenu().show(this, e.getX(), e.getY());	     
  }
  
  owner.validate();
}

public int getListType() {
	return listType;
}

/**
 * Scrolls the enclosing viewport so that the given row is visible.
 */
public void scrollToRow(int row) {
	scrollRectToVisible(getCellRect(row, 0, true));
}

public void scrollToSelection() {
	scrollToRow(getSelectedRow());
}

}
