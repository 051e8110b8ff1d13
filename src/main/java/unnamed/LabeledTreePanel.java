/*
 * Places a caption above a scrollable JTree in a border-layout panel, and the panel listens to the
 * tree's own mouse presses. A press that lands on no node row, where getPathForLocation returns
 * null, selects a path holding just the model's root; all other mouse events are ignored. The font
 * and foreground overrides go to the caption and the tree once the fields exist.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * LabeledTreePanel is a JPanel that displays a tree with a label above it.
 * <pre>
 * Example:
 *   LabeledTreePanel ltp = new LabeledTreePanel();
 *   ltp.setLabelText ("SourceTree");     
 * </pre>
 * Additional methods include: getTree()
 * <p>
 * This class is a simple panel containing two components with a border-layout manager.
 * Font and foreground are applied to the label and the tree.
 */
public final class LabeledTreePanel extends JPanel implements MouseListener
{
  // class data members
  private JLabel label = new JLabel();
  private JTree tree = new JTree();

  /**
   * Sole constructor.
   */
  // - - - - - - - - - - - - - - - - -
  // LabeledTreePanel
  // - - - - - - - - - - - - - - - - -
  public LabeledTreePanel ()
  {
  	super (new BorderLayout ());
  	// The panel itself is the listener, and only mousePressed does anything.
  	tree.addMouseListener (this);

    add (label, BorderLayout.NORTH);
    // The tree sits inside a scroll pane, so a large tree scrolls within the panel's height
    // instead of growing the panel.
    add (new JScrollPane (tree), BorderLayout.CENTER);
  	// Fixes the preferred height at 200 pixels; the width is read once the children are in.
  	setPreferredSize (new Dimension (this.getPreferredSize().width, 200));
  }

  /**
   * Sets the text of the caption to appear above the tree.
   */
  // - - - - - - - - - - - - - - - - -
  // setLabelText
  // - - - - - - - - - - - - - - - - -
  public void setLabelText (String caption)
  {
    label.setText (caption);
  }

  // - - - - - - - - - - - - - - - - -
  // getTree
  // - - - - - - - - - - - - - - - - -
  public JTree getTree ()
  {
  	return tree;
  }

  // - - - - - - - - - - - - - - - - -
  // setFont
  // - - - - - - - - - - - - - - - - -
  public void setFont (Font aFont)
  {
  	// Field initializers run after the JPanel constructor, so calls made from inside it find tree
  	// still null and are ignored.
  	if (tree == null) return;
  	
  	label.setFont (aFont);
  	tree.setFont (aFont);
  }

  // - - - - - - - - - - - - - - - - -
  // setForeground
  // - - - - - - - - - - - - - - - - -
  public void setForeground (Color aColor)
  {
  	if (tree == null) return;
  	
  	label.setForeground (aColor);
  	tree.setForeground (aColor);
  }

  // - - - - - - - - - - - - - - - - -
  // mouseReleased
  // - - - - - - - - - - - - - - - - -
  public void mouseReleased (MouseEvent evt) { }
  
  // - - - - - - - - - - - - - - - - -
  // mouseEntered
  // - - - - - - - - - - - - - - - - -
  public void mouseEntered (MouseEvent evt) { }
  
  // - - - - - - - - - - - - - - - - -
  // mouseExited
  // - - - - - - - - - - - - - - - - -
  public void mouseExited (MouseEvent evt) { }
  
  // - - - - - - - - - - - - - - - - -
  // mouseClicked
  // - - - - - - - - - - - - - - - - -
  public void mouseClicked (MouseEvent evt) { }
  
  // - - - - - - - - - - - - - - - - -
  // mousePressed
  // - - - - - - - - - - - - - - - - -
  public void mousePressed (MouseEvent evt)
  {
  	// If the click was not on a node, select the root.
  	if (tree.getPathForLocation (evt.getX(), evt.getY()) == null)
  		tree.setSelectionPath (new TreePath (tree.getModel().getRoot()));
  }
} // end LabeledTreePanel
