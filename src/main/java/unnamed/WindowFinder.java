/*
 * Climbs a component's parent chain to the nearest Frame or Dialog, falling back to JOptionPane's
 * shared root frame when the chain ends without one.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * WindowFinder finds the Frame or Dialog that holds a component, or the 
 * JOptionPane root frame if there is none.
 */
final class WindowFinder extends JOptionPane
{
	static Window getWindowAncestor (Component parentComponent)
  {
  	if (parentComponent == null)
  		return getRootFrame();
  	
  	if (parentComponent instanceof Frame || parentComponent instanceof Dialog)
  		return (Window) parentComponent;

  	// The recursion ends at the first Frame or Dialog, or at the null parent past the top of the
  	// chain.
  	return getWindowAncestor (parentComponent.getParent());
  }
}
