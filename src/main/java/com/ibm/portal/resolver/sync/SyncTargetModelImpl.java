/*
 * Lists the local children of a path below a root as entries for the sync processor. It throws
 * IOException for a path that does not exist, which the processor reads as having no children.
 */
package com.ibm.portal.resolver.sync;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>SyncTargetModelImpl</code> reads the directory tree below a local root.
 */
public class SyncTargetModelImpl implements SyncTargetModel {

	private final File root;

	public SyncTargetModelImpl(File root) {
		this.root = root;
	}

	public Iterator<Entry> getChildren(String path) throws IOException {
		File file = new File(root, path);
		if (!file.exists()) {
			throw new IOException("No such path: " + path); //$NON-NLS-1$
		}
		List<Entry> entries = new ArrayList<Entry>();
		// listFiles gives null for a plain file, so a file path yields an empty iterator.
		File[] children = file.listFiles();
		if (children != null) {
			for (final File child : children) {
				entries.add(new Entry() {
					public String getName() {
						return child.getName();
					}

					public boolean isDirectory() {
						return child.isDirectory();
					}

					public Date getLastModified() {
						// Attributes are read when asked, not when listed.
						return new Date(child.lastModified());
					}
				});
			}
		}
		return entries.iterator();
	}

}
