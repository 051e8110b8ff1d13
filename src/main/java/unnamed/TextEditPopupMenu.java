/*
 * Gives one Swing text component a popup edit menu with undo, cut, copy, paste, delete and select
 * all. buildMenu styles every item from MainFrame3.resourceProps, attaches one small listener per
 * item that holds this menu, and registers an UndoEditListener on the component's document. The
 * listeners act through the package-access textComponent and undoManager fields. showAt sets each
 * item's enabled state from the current undo, selection, text and clipboard state just before the
 * menu appears.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public final class TextEditPopupMenu extends JPopupMenu{
	/**
	 * Set only by the public constructor; buildMenu registers on it when set, and showAt dereferences it.
	 */
	JTextComponent textComponent;
	private JMenuItem undoItem=new JMenuItem("Undo");
	private JMenuItem cutItem=new JMenuItem("Cut");
	private JMenuItem copyItem=new JMenuItem("Copy");
	private JMenuItem pasteItem=new JMenuItem("Paste");
	private JMenuItem deleteItem=new JMenuItem("Delete");
	private JMenuItem selectAllItem=new JMenuItem("Select all");
	private ClipboardReader clipboard=new ClipboardReader();
	final UndoManager undoManager=new UndoManager();
	
	public TextEditPopupMenu(JTextComponent component){
		super();
		this.textComponent=component;
		buildMenu();
	}
	
	protected TextEditPopupMenu(){
		super();
		buildMenu();
	}
	
	private void buildMenu(){
		// Integer.parseInt throws NumberFormatException if a style, size or colour property is
		// missing or not a decimal integer, so no menu is built.
		Font font=new Font(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontName"),
				Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontStyle")),
				Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontSize")));
		Color color=new Color(Integer.parseInt(MainFrame3.resourceProps.getProperty("navigationPanel.searchPanel.fontColor")));
		
		undoItem.setFont(font);
		undoItem.setForeground(color);
		cutItem.setFont(font);
		cutItem.setForeground(color);
		copyItem.setFont(font);
		copyItem.setForeground(color);
		pasteItem.setFont(font);
		pasteItem.setForeground(color);
		deleteItem.setFont(font);
		deleteItem.setForeground(color);
		selectAllItem.setFont(font);
		selectAllItem.setForeground(color);
		
		undoItem.addActionListener(new UndoActionListener(this));
		cutItem.addActionListener(new CutActionListener(this));
		copyItem.addActionListener(new CopyActionListener(this));
		pasteItem.addActionListener(new PasteActionListener(this));
		deleteItem.addActionListener(new DeleteActionListener(this));
		selectAllItem.addActionListener(new SelectAllActionListener(this));
		// Attached to the document rather than the component, so edits made by typing or by code
		// both reach this listener.
		if(textComponent!=null)
			textComponent.getDocument().addUndoableEditListener(new UndoEditListener(this));
		
		add(undoItem);
		this.addSeparator();
		add(cutItem);
		add(copyItem);
		add(pasteItem);
		add(deleteItem);
		this.addSeparator();
		add(selectAllItem);
	}
	
	protected TextEditPopupMenu(String label){
		super(label);
		buildMenu();
	}
	
	public void showAt(int x,int y){
		if(undoManager.canUndo())
			undoItem.setEnabled(true);
		else
			undoItem.setEnabled(false);
		// getSelectedText is null when nothing is selected, so copy, cut and delete are switched
		// together.
		if (textComponent.getSelectedText()==null){
			copyItem.setEnabled(false);
			cutItem.setEnabled(false);
			deleteItem.setEnabled(false);
		}
		else {
			copyItem.setEnabled(true);
			cutItem.setEnabled(true);
			deleteItem.setEnabled(true);
		}
		if(textComponent.getText()!=null&&!textComponent.getText().isEmpty())
			selectAllItem.setEnabled(true);
		else
			selectAllItem.setEnabled(false);
		// Paste needs non-empty clipboard text, read from the ClipboardReader each time the menu
		// is shown.
		if(clipboard.getClipboardText()!=null&&!clipboard.getClipboardText().isEmpty())
			pasteItem.setEnabled(true);
		else
			pasteItem.setEnabled(false);
		super.show(textComponent, x, y);
	}
}
