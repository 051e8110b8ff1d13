/*
 * Stand-in for the JNA examples class that DJ Native Swing's JWebBrowser.constrainVisibility()
 * calls; no registry serves it. It hands the mask on to jna-platform's WindowUtils.
 */
package com.sun.jna.examples;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.geom.Area;

public class WindowUtils {
	public static void setComponentMask(Component c, Rectangle[] rectangles) {
		Area mask = new Area();
		if (rectangles != null)
			for (Rectangle r : rectangles)
				mask.add(new Area(r));
		com.sun.jna.platform.WindowUtils.setComponentMask(c, mask);
	}
}
