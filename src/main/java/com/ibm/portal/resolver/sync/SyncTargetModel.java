package com.ibm.portal.resolver.sync;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

/**
 * The <code>SyncTargetModel</code> is a target object access interface that
 * provides methods to access a corresponding target object by relative path
 * in a file system space.
 * <p />
 * From a synchronization point of view, a target object is a remote
 * resource for which a synchronization target was initiated. The
 * <code>SyncTargetModel</code> defines methods to access remote resources
 * in attempt to establish a synchronization model for remote entries.
 */
public interface SyncTargetModel {
	
	/**
	 * Defines a root path constant.
	 * <p />
	 * The root path is defined as an empty string.
	 */
	public static final String ROOT_PATH = "";  //$NON-NLS-1$

	/**
	 * Defines a path separator character.
	 */
	public static final char SEPARATOR = '/';

	/**
	 * Returns a list of child entries for a specified object path.
	 * <p />
	 * If path represents an existing directory, the model must return
	 * all available entries, otherwise it should deny the request and
	 * throw an <code>IOException</code> to be handled by the synchronizer.
	 * <p />
	 * If a specified path represents a file, an empty set of entries
	 * should be returned.
	 * 
	 * @param path a relative target object path
	 * @return an iterator instance over all available entries
	 * @throws IOException if a fatal model exception occurs.
	 */
	public Iterator<Entry> getChildren(String path)
		throws IOException;
	
	/**
	 * Defines a target object description.
	 * <p>
	 * If an implementation is not able to determine a modification
	 * timestamp, the <code>getLastModified()</code> should return
	 * a <code>null</code>.
	 */
	public interface Entry {
		
		/**
		 * Returns the target object name.
		 * <p />
		 * If target object is a directory, the method will return a directory name.
		 * <p />
		 * If target object is a file, the method will return a file name.
		 * @return the description name
		 */
		String getName();
		
		/**
		 * Returns the <code>true</code> if target is a directory and
		 * <code>false</code> otherwise.
		 * 
		 * @return <code>true</code> if target is a directory and
		 * <code>false</code> otherwise
		 */
		boolean isDirectory();	
			
		/**
		 * Returns the last modification date of this target.
		 * 
		 * @return the last modification date, or <code>null</code> if unknown
		 */
		public Date getLastModified();
		
	}
	
}
