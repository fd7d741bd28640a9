package com.ibm.portal.resolver.sync;

import java.io.File;

/**
 * The <code>SyncFactoryImpl</code> creates the processors, target models and
 * content handlers that synchronize an archive with a local directory.
 */
public class SyncFactoryImpl implements SyncFactory {

	public SyncProcessor createSyncProcessor(SYNC sync, boolean cache) {
		return new SyncProcessorImpl(sync, cache);
	}

	/**
	 * Creates a model that reads the directory tree below <code>archive</code>,
	 * the local directory that the archive is synchronized with.
	 */
	public SyncTargetModel createSyncTargetModel(File archive) {
		return new SyncTargetModelImpl(archive);
	}

	public SyncContentHandler createSyncContentHandler(File contentRoot) {
		return new SyncContentHandlerImpl(contentRoot);
	}

}
