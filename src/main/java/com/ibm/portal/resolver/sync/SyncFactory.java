package com.ibm.portal.resolver.sync;

import java.io.File;
import java.io.IOException;

/**
 * The <code>SyncFactory</code> is a core factory that provides a set of
 * <code>SyncProcessor</code>, <code>SyncTargetModel</code>, and the corresponding
 * <code>SyncContentHandler</code> instances associated with an archive.
 * <p />
 * The <code>SyncFactory</code> will create a <code>SyncProcessor</code> instance
 * using a <code>SYNC</code> flag and a cache setting.
 * <p />
 * Depending on the <code>SYNC</code> flag defined for a processor, the
 * synchronization process will create a local resource, delete a resource or both,
 * using a <code>SyncContentHandler</code> instance. To perform each action, the
 * processor should prompt a <code>SyncContentHandler</code> with a corresponding
 * notification event.
 */
public interface SyncFactory {
	
	/**
	 * Defines a set of <code>SyncProcessor</code> synchronization flags.
	 * <p />
	 * The <code>REPLACE</code> and <code>MERGE</code> are two mutually
	 * exclusive synchronization modes. The first will erase the entire
	 * local file system. The latter will only remove the resources from
	 * a current local file system that were not found in an archive.
	 */
	public enum SYNC {
		
		/**
		 * <code>REPLACE</code>
		 */
		REPLACE,

		/**
		 * <code>MERGE</code>
		 */
		MERGE,
				
		/**
		 * <code>DELETE</code>
		 */
		DELETE,
		
		/**
		 * <code>UPDATE</code>
		 */
		UPDATE
				
	}
	
	/**
	 * Creates a synchronization processor using a <code>SYNC</code> flag
	 * and a cache option.
	 * <p />
	 * The synchronization processor will be used for a specific local file
	 * system defined by <code>SyncTargetModel</code> and <code>SyncContentHandler</code>
	 * correspondingly.
	 * 
	 * @param sync the synchronization flag
	 * @param cache <code>true</code> to enable a cache, and <code>false</code> otherwise
	 * @return a synchronization processor instance using the <code>SYNC</code> flag
	 * @throws IOException if a fatal synchronization processor exception occurs
	 */
	public SyncProcessor createSyncProcessor(SYNC sync, boolean cache)
			throws IOException;
	
	/**
	 * Creates a synchronization target model for an archive.
	 * 
	 * @param archive the archive file
	 * @return a synchronization target model instance
	 * @throws IOException if a fatal synchronization model exception occurs
	 */
	public SyncTargetModel createSyncTargetModel(File archive) throws IOException;
	
	/**
	 * Creates a synchronization content handler for a local file system.
	 * <p />
	 * The synchronization content handler is required to notify a synchronization
	 * processor about available actions.
	 * 
	 * @param contentRoot a local file system root path
	 * @return a synchronization content handler instance
	 * @throws IOException if a fatal synchronization handler exception occurs
	 */
	public SyncContentHandler createSyncContentHandler(File contentRoot)
			throws IOException;

}
