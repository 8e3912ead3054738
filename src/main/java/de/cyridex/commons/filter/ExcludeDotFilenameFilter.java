package de.cyridex.commons.filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter to exclude files which start with a '.' as is usual for unix-hidden files
 */
public class ExcludeDotFilenameFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		// dir is ignored; names like '.', '..' and '.profile' are rejected.
		return !name.startsWith(".");
	}

}
