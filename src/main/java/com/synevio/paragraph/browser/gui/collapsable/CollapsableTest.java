/*
 * Opens a 500 by 500 test window whose content pane first receives a single CheckBoxOption and
 * then a scroll pane holding a vertical stack of CollapsiblePanel groups of CheckBoxOption
 * entries. The second group nests two CollapsiblePanel children, each with its own set of options,
 * to exercise two levels of collapsing.
 */
package com.synevio.paragraph.browser.gui.collapsable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.CheckBoxOption;
import unnamed.CollapsiblePanel;

public class CollapsableTest { 
	public static void main(String[] args){
		JFrame frame;
		frame = new JFrame("T E S T");
		frame.setSize(new Dimension(500, 500));
		// A null argument centres the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The content pane uses BorderLayout by default, so both this option and the scroll pane
		// added later go to the center position.
		frame.getContentPane().add(new CheckBoxOption("Stru\ufffdni komentari", 423424242));

		JPanel tmpPanel = new JPanel();
        // PAGE_AXIS stacks the top-level collapsible groups one under another.
        tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.PAGE_AXIS));
        
        CollapsiblePanel cp = new CollapsiblePanel("PROPISI");
        // The first group's options are given the numbers 1, 2, 4 and 8.
        cp.addChild(new CheckBoxOption(" Pre\ufffdi\ufffd\ufffdeni i obra\ufffdeni", 1));
        cp.addChild(new CheckBoxOption(" Izvorni-originalni", 2));
        cp.addChild(new CheckBoxOption(" Evropsko zakonodavstvo", 4));
        cp.addChild(new CheckBoxOption(" Carinska tarifa", 8));
       	tmpPanel.add(cp);
       	
        cp = new CollapsiblePanel("E-\ufffdASOPISI");
        
        	// A CollapsiblePanel is itself added as a child of cp, which gives a nested group.
        	CollapsiblePanel tmp12 = new CollapsiblePanel("Stru\ufffdni komentari");
	        tmp12.addChild(new CheckBoxOption(" Pravni instruktor", 123));
	        tmp12.addChild(new CheckBoxOption(" E-press", 132));
	        tmp12.addChild(new CheckBoxOption(" Ustavno-sudski instruktor", 143));
	        tmp12.addChild(new CheckBoxOption(" Bud\ufffdetski instruktor", 154));
	        tmp12.addChild(new CheckBoxOption(" Poresko-ra\ufffdunovodstveni instruktor", 165));
	        tmp12.addChild(new CheckBoxOption(" Instruktor za finansijsko tr\ufffdi\ufffdte", 176));
	        tmp12.addChild(new CheckBoxOption(" Ste\ufffdajni instruktor", 187));
	        tmp12.addChild(new CheckBoxOption(" Inspektor", 198));
	        cp.addChild(tmp12);
	        
	        // Reassigning tmp12 leaves the first nested panel in place, since cp already holds it;
	        // the second nested panel reuses the option numbers 123 to 198.
	        tmp12 = new CollapsiblePanel("Pitanja i odgovori");
	        tmp12.addChild(new CheckBoxOption(" Pravni instruktor", 123));
	        tmp12.addChild(new CheckBoxOption(" E-press", 132));
	        tmp12.addChild(new CheckBoxOption(" Ustavno-sudski instruktor", 143));
	        tmp12.addChild(new CheckBoxOption(" Bud\ufffdetski instruktor", 154));
	        tmp12.addChild(new CheckBoxOption(" Poresko-ra\ufffdunovodstveni instruktor", 165));
	        tmp12.addChild(new CheckBoxOption(" Instruktor za finansijsko tr\ufffdi\ufffdte", 176));
	        tmp12.addChild(new CheckBoxOption(" Ste\ufffdajni instruktor", 187));
	        tmp12.addChild(new CheckBoxOption(" Inspektor", 198));
	        cp.addChild(tmp12);
       	
       	// cp now refers to the second top-level group, which is added below the first.
       	tmpPanel.add(cp);
       	
        JPanel wrapper = new JPanel();
        wrapper.setLayout(new BorderLayout());
        wrapper.add(tmpPanel, BorderLayout.NORTH);
        frame.getContentPane().add(new JScrollPane(wrapper));
        
        frame.setVisible(true);
	}
}
