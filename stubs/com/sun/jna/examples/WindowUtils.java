/*
 * Stand-in for the JNA examples class that DJ Native Swing's JWebBrowser.constrainVisibility()
 * calls; no registry serves it. setComponentMask limits what the heavyweight component shows to
 * the given rectangles (in its own coordinates; null shows all of it) by shaping the component's
 * own X window with the X Shape extension, through jna-platform's X11 bindings. (jna-platform's
 * own WindowUtils.setComponentMask shapes the whole top-level window on X11.)
 */
package com.sun.jna.examples;

import java.awt.Component;
import java.awt.Rectangle;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.platform.unix.X11;

public class WindowUtils {
	public static void setComponentMask(Component c, Rectangle[] rectangles) {
		X11 x11 = X11.INSTANCE;
		X11.Display display = x11.XOpenDisplay(null);
		if (display == null)
			return;
		try {
			X11.Window window = new X11.Window(Native.getComponentID(c));
			X11.Pixmap mask = X11.Pixmap.None;
			if (rectangles != null) {
				int width = Math.max(1, c.getWidth()), height = Math.max(1, c.getHeight());
				mask = x11.XCreatePixmap(display, window, width, height, 1);
				X11.GC gc = x11.XCreateGC(display, mask, new NativeLong(0), null);
				x11.XSetForeground(display, gc, new NativeLong(0));
				x11.XFillRectangle(display, mask, gc, 0, 0, width, height);
				x11.XSetForeground(display, gc, new NativeLong(1));
				for (Rectangle r : rectangles)
					x11.XFillRectangle(display, mask, gc, r.x, r.y, r.width, r.height);
				x11.XFreeGC(display, gc);
			}
			X11.Xext.INSTANCE.XShapeCombineMask(display, window, X11.Xext.ShapeBounding, 0, 0, mask, X11.Xext.ShapeSet);
			if (mask != X11.Pixmap.None)
				x11.XFreePixmap(display, mask);
			x11.XFlush(display);
		} finally {
			x11.XCloseDisplay(display);
		}
	}
}
