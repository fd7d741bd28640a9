package com.ibm.portal.resolver.sync;

import com.ibm.portal.resolver.streams.ArchiveInputStream;

import java.io.IOException;

/**
 * The <code>SyncProcessor</code> is an archive synchronization processor
 * that provides a method to synchronize an archive with a local file system.
 * <p />
 * The synchronization processor is the main entry in the resource synchronizer.
 * Depending on the archive synchronization options, the processor will use an
 * instance of a synchronization content handler and an instance of a
 * synchronization target model to access the archive and local file system
 * elements.
 */
public interface SyncProcessor {

	/**
	 * Sets a synchronization content handler.
	 * 
	 * @param handler a synchronization content handler instance.
	 */
	public void setContentHandler(SyncContentHandler handler);
		
	/**
	 * Synchronizes an archive with a local file system.
	 * <p />
	 * Each action associated with the creation or deletion of a resource
	 * will be executed using the synchronization content handler method.
	 * 
	 * @param model the synchronization target model
	 * @param archive a file system resource archive
	 * @return <code>true</code> if synchronization was completed successfully,
	 * and <code>false</code> otherwise
	 * @throws IOException if a fatal synchronization exception occurs
	 */
	public boolean synchronize(SyncTargetModel model, ArchiveInputStream archive)
		throws IOException;	
		
}
