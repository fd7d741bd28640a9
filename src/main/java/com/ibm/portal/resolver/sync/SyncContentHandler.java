package com.ibm.portal.resolver.sync;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * The <code>SyncContentHandler</code> is a content handler interface
 * that provides a set of methods that a synchronization processor should
 * invoke while analyzing the differences between a local file system
 * and an archive.
 * <p />
 * The <code>SyncContentHandler</code> will be provided to a <code>SyncProcessor</code>
 * using <code>SyncProcessor.setContentHandler</code>.
 */
public interface SyncContentHandler {

	/**
	 * Receives notification of the beginning of the synchronization process.
	 * 
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public void startDocument() throws IOException;
	
	/**
	 * Creates a local directory for a specified path in a local file system.
	 * 
	 * @param parentPath a relative parent directory path
	 * @param name a directory name
	 * @param lastModified a directory last modification timestamp
	 * @return <code>true</code> if directory was successfully created, and
	 * <code>false</code> otherwise
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public boolean createDirectory(String parentPath, String name, Date lastModified) throws IOException;

	/**
	 * Creates a local file for a specified path in a local file system.
	 * 
	 * @param parentPath a relative parent directory path
	 * @param name the file name
	 * @param is the file content input stream
	 * @param lastModified the file last modification timestamp
	 * @return <code>true</code> if file was successfully created, and <code>false</code> otherwise
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public boolean createFile(String parentPath, String name, InputStream is, Date lastModified) throws IOException;	
	
	/**
	 * Updates a local file for a specified path in a local file system.
	 * 
	 * @param path a relative file path
	 * @param is the file content input stream
	 * @param lastModified the file last modification timestamp
	 * @return <code>true</code> if file was successfully updated, and <code>false</code> otherwise
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public boolean updateFile(String path, InputStream is, Date lastModified) throws IOException;	
	
	/**
	 * Deletes a local directory for a specified path in a local file system.
	 * 
	 * @param path a relative directory path
	 * @return <code>true</code> if directory was successfully deleted, and
	 * <code>false</code> otherwise
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public boolean deleteDirectory(String path) throws IOException;

	/**
	 * Deletes a local file for a specified path in a local file system.
	 * 
	 * @param path a relative file path
	 * @return <code>true</code> if file was successfully deleted, and
	 * <code>false</code> otherwise
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public boolean deleteFile(String path) throws IOException;
		
	/**
	 * Receives notification of the end of the synchronization process.
	 * 
	 * @throws IOException if a fatal local file system exception occurs
	 */
	public void endDocument() throws IOException;

}
