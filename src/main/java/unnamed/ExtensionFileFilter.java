/*
 * File chooser filter that accepts directories and files with one extension, compared without
 * regard to case, and shows a fixed description in the chooser's type list.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ExtensionFileFilter extends FileFilter {

	final String extension;
	final String description;

	ExtensionFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	@Override
	public String getDescription() {
		return description;
	}
}
