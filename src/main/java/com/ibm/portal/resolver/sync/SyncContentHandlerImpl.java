/*
 * Applies synchronization actions to the local file system, resolving every path against a fixed
 * content root. startDocument must run first so the root exists. Each action returns false when
 * its target already exists, is missing or is of the wrong kind, so the caller can record the
 * failure and continue. Written files and created directories take the given timestamp when one is
 * present.
 */
package com.ibm.portal.resolver.sync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * The <code>SyncContentHandlerImpl</code> carries out the synchronization
 * actions on the local file system below a content root.
 */
public class SyncContentHandlerImpl implements SyncContentHandler {

	private final File contentRoot;

	public SyncContentHandlerImpl(File contentRoot) {
		this.contentRoot = contentRoot;
	}

	public void startDocument() throws IOException {
		if (!contentRoot.isDirectory() && !contentRoot.mkdirs()) {
			throw new IOException("Cannot create " + contentRoot); //$NON-NLS-1$
		}
	}

	public boolean createDirectory(String parentPath, String name, Date lastModified) throws IOException {
		File directory = new File(new File(contentRoot, parentPath), name);
		// An existing directory counts as failure; mkdirs also creates missing parents.
		if (directory.exists() || !directory.mkdirs()) {
			return false;
		}
		setLastModified(directory, lastModified);
		return true;
	}

	public boolean createFile(String parentPath, String name, InputStream is, Date lastModified) throws IOException {
		File file = new File(new File(contentRoot, parentPath), name);
		if (file.exists()) {
			return false;
		}
		// Parents may be missing when the archive lists a file without its directory, e.g.
		// a/one.txt with no a/ entry; a failed mkdirs surfaces from FileOutputStream instead.
		file.getParentFile().mkdirs();
		write(file, is, lastModified);
		return true;
	}

	public boolean updateFile(String path, InputStream is, Date lastModified) throws IOException {
		File file = new File(contentRoot, path);
		// A directory at the path is not replaced, so the update reports false.
		if (!file.isFile()) {
			return false;
		}
		write(file, is, lastModified);
		return true;
	}

	public boolean deleteDirectory(String path) throws IOException {
		File directory = new File(contentRoot, path);
		return directory.isDirectory() && delete(directory);
	}

	public boolean deleteFile(String path) throws IOException {
		File file = new File(contentRoot, path);
		return file.isFile() && file.delete();
	}

	public void endDocument() throws IOException {
	}

	private static void write(File file, InputStream is, Date lastModified) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			is.transferTo(out);
		}
		setLastModified(file, lastModified);
	}

	private static void setLastModified(File file, Date lastModified) {
		if (lastModified != null) {
			file.setLastModified(lastModified.getTime());
		}
	}

	/**
	 * Children go first because File.delete refuses a non-empty directory; a failed child leaves
	 * its parent, which then yields false.
	 */
	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

}
