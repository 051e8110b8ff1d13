/*
 * A modal dialog for bringing an imported NamedItemList into the navigation panel's list store by
 * one of three options: a new list, a replace labelled with oldListName, or appending the items to
 * the list given by targetListId. The constructor only builds the layout and wires the listeners.
 * initialize must be called afterwards to set fonts, texts, the default choice and the radio group
 * from MainFrame3's properties. On OK, actionPerformed carries out the chosen option through
 * DocumentQueries and listStore and then disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class ImportListDialog extends JDialog implements ActionListener {
    private static final Logger LOG = Logger.getLogger(ImportListDialog.class);
    private JLabel messageLabel = new JLabel();
    private NamedItemList list = null;
    private int targetListId = 0;
 
    private JRadioButton newListRadio = new JRadioButton();
    private JRadioButton replaceListRadio = new JRadioButton();
    private JRadioButton appendListRadio = new JRadioButton();

    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();

    /**
     * This suffix-only default is replaced in initialize by whatever findOldListName returns for
     * the list name plus " - stara lista".
     */
    private String oldListName = " - stara lista";
    
    public ImportListDialog(NamedItemList list, int targetListId) {
    	         
            // The dialog is modal and owned by the MainFrame3 instance, so showing it blocks the
            // caller until the dialog is disposed.
            super(MainFrame3.getInstance(), "Legal Archive", true);
    	    this.list = list;
    	    this.targetListId = targetListId;
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);              
            
            JPanel customPanel = new JPanel(new FlowLayout());
            // Right-to-left orientation makes FlowLayout place the first-added cancel button
            // rightmost, with OK to its left.
            customPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);      
            customPanel.add(cancelButton);
            customPanel.add(okButton);        
            getRootPane().setDefaultButton(okButton);

            JPanel panel1 = new JPanel(new BorderLayout());
            panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 4));         
            panel1.add(messageLabel, BorderLayout.NORTH);  
            
            JPanel listPanel = new JPanel();
            listPanel.setLayout (new BoxLayout (listPanel, BoxLayout.Y_AXIS));            
            listPanel.add(newListRadio);
            listPanel.add(replaceListRadio);
            listPanel.add(appendListRadio);
            
            JPanel panel2 = new JPanel(new BorderLayout());   
            panel2.add(listPanel, BorderLayout.NORTH);
            panel2.setBorder(BorderFactory.createTitledBorder(null, null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
 
            JPanel panelPom = new JPanel(new BorderLayout()); 
            panelPom.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
            panelPom.add(panel2, BorderLayout.NORTH);

            JPanel panelPom1 = new JPanel(new BorderLayout()); 
            panelPom1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            panelPom1.add(customPanel, BorderLayout.CENTER);
            
            JPanel panel3 = new JPanel();
            panel3.setLayout (new BoxLayout (panel3, BoxLayout.Y_AXIS));
            panel3.add(panel1);
            panel3.add(panelPom);
            panel3.add(panelPom1);
            
            this.getContentPane().setPreferredSize(new Dimension(450, 180));
            this.setResizable(false);
            this.setLocationRelativeTo(MainFrame3.getInstance());
            
            this.getContentPane().add(panel3);
            
            // The radio buttons also report to actionPerformed, which ignores every source except
            // okButton, so picking an option does nothing until OK is pressed.
            newListRadio.addActionListener(this);
            replaceListRadio.addActionListener(this);
            appendListRadio.addActionListener(this);
            
            cancelButton.addActionListener(new ConfirmActionListener(this));
            okButton.addActionListener(this);        
    }

    public void initialize() {
        LOG.debug("Initializing");
        // Everything sits in one try block. A missing or non-numeric font property makes parseInt
        // throw, which skips all remaining text and group setup, and the exception is only logged.
        try {
	        Font mainFont = new Font(MainFrame3.resourceProps.getProperty("dialog.fontName"),
	        		Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontStyle")),
	        		Integer.parseInt(MainFrame3.resourceProps.getProperty("dialog.fontSize")));
	        messageLabel.setFont(mainFont);
	        newListRadio.setFont(mainFont);
	        replaceListRadio.setFont(mainFont);
	        appendListRadio.setFont(mainFont);
	        cancelButton.setFont(mainFont);
	        okButton.setFont(mainFont);

	        messageLabel.setText(MainFrame3.displayProps.getProperty("importList.label1.part1")+" \""+list.getName()+"\" "+MainFrame3.displayProps.getProperty("importList.label1.part2"));
	        
	        oldListName = MainFrame3.getInstance().navigationPanel.favoritesTab.uniqueListName(this.list.getName()+" - stara lista");   
	        
	        // New list is the default choice, and the ButtonGroup below keeps exactly one option
	        // selected from then on.
	        newListRadio.setSelected(true);
	        newListRadio.setText(MainFrame3.displayProps.getProperty("importList.radioButton1")+" \""+this.list.getName()+" - nova lista"+"\"");
	        replaceListRadio.setSelected(false);
	        replaceListRadio.setText(MainFrame3.displayProps.getProperty("importList.radioButton2")+" \""+this.oldListName+"\"");
	        appendListRadio.setSelected(false);
	        appendListRadio.setText(MainFrame3.displayProps.getProperty("importList.radioButton3"));
	        
	        ButtonGroup group = new ButtonGroup();
	        group.add(newListRadio);
	        group.add(replaceListRadio);
	        group.add(appendListRadio);
	        
	        cancelButton.setText("Odustajem");
	        okButton.setText("U redu");
	    
	        // OK gets Cancel's preferred size so the two buttons match.
	        okButton.setPreferredSize(cancelButton.getPreferredSize());
        } catch (Exception ex) {
        	LOG.warn(ex);
        }

    }
    
    /**
     * Package-private, so only classes in this package can dispose the dialog through it.
     */
    final void close() {
    	this.dispose();
    }
    
	@Override
	public void actionPerformed(ActionEvent ev) {
        if (!ev.getSource().equals(okButton))
            return;        
        // qry is closed in finally whether the import succeeds or throws. Any exception is logged
        // only as a fixed warning, and the dialog is disposed either way.
        DocumentQueries qry = new DocumentQueries();
        try {
		   	// The three checks are separate ifs, but once initialize has grouped the buttons only
		   	// one is selected, so only one branch runs.
		   	if (newListRadio.isSelected()) {
				   int id = MainFrame3.getInstance().navigationPanel.favoritesTab.createList(null, list.getName()+" - nova lista", null);
				   // Items are cast to Integer document ids and added one at a time to the list id
				   // that createList returned.
				   for (Integer i: (List<Integer>) this.list.getItems()) {
				   	   qry.addDocumentToList(id, i);
				   }
			}
		   	if (replaceListRadio.isSelected()) {
				MainFrame3.getInstance().navigationPanel.favoritesTab.createList(this.list.getName(), this.oldListName, null);
				int id = MainFrame3.getInstance().navigationPanel.favoritesTab.createList(null, list.getName(), null);
				for (Integer i: (List<Integer>) list.getItems()) {
					qry.addDocumentToList(id, i);
				}
				MainFrame3.getInstance().navigationPanel.favoritesTab.deleteList(list.getName());				
			}
		   	if (appendListRadio.isSelected()) {
		   		// Appending uses the targetListId given to the constructor, passed through
		   		// unchanged even when it is 0.
		   		for (Integer i: (List<Integer>) list.getItems()) {
					qry.addDocumentToList(this.targetListId, i);
		   		}
		   		MainFrame3.getInstance().navigationPanel.favoritesTab.deleteList(list.getName());    
			}
        } catch (Exception ex) {
        	LOG.warn("Exception during list import");
        } finally {
        	qry.close();
        }
		this.dispose();
	}
}
