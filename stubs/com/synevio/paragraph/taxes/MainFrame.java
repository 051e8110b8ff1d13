/*
 * Plain stand-in for the separate Tax calculator program, which is not part of this code. Its main
 * shows an empty window titled with the program's name and the data folder it was given.
 */
package com.synevio.paragraph.taxes;

import javax.swing.JFrame;

public class MainFrame {
	public static void main(String[] args) {
		JFrame frame = new JFrame("Tax calculator (stand-in) " + (args.length > 0 ? args[0] : ""));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(400, 300);
		frame.setVisible(true);
	}
}
