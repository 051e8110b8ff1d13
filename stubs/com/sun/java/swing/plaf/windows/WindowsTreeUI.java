/*
 * Stand-in for the tree UI class of the JDK's Windows look and feel, which exists only in Windows
 * builds of the JDK. It holds just the tree's expand and collapse icons that MainFrame3 installs:
 * a 9x9 box with a minus (expanded) or a plus (collapsed).
 */
package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

public class WindowsTreeUI {
	private static final int SIZE = 9;

	public static class ExpandedIcon implements Icon, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.white);
			g.fillRect(x, y, SIZE - 1, SIZE - 1);
			g.setColor(Color.gray);
			g.drawRect(x, y, SIZE - 1, SIZE - 1);
			g.setColor(Color.black);
			g.drawLine(x + 2, y + 4, x + SIZE - 3, y + 4);
		}

		@Override
		public int getIconWidth() {
			return SIZE;
		}

		@Override
		public int getIconHeight() {
			return SIZE;
		}
	}

	public static class CollapsedIcon extends ExpandedIcon {
		private static final long serialVersionUID = 1L;

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			super.paintIcon(c, g, x, y);
			g.drawLine(x + 4, y + 2, x + 4, y + SIZE - 3);
		}
	}
}
