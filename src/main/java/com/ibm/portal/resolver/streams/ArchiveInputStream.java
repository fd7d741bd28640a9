package com.ibm.portal.resolver.streams;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * The <code>ArchiveInputStream</code> is a file system resource archive in ZIP
 * format: entries are read with <code>getNextEntry()</code>, and each entry's
 * content from this stream.
 */
public class ArchiveInputStream extends ZipInputStream {

	/**
	 * Creates an archive input stream.
	 * 
	 * @param in the archive's input stream
	 */
	public ArchiveInputStream(InputStream in) {
		super(in);
	}

}
