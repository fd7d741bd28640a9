/*
 * Drives one synchronization pass by comparing each archive entry, in stream order, against the
 * local tree read through the target model, and telling the content handler what to create, update
 * or delete. REPLACE first deletes every local child of the root and then writes. MERGE writes and
 * then removes local paths absent from the archive, DELETE only removes them, and any other mode
 * only writes. setContentHandler must be called before synchronize. Each action's boolean is ANDed
 * into the result, so a failed action makes synchronize return false without ending the pass.
 */
package com.ibm.portal.resolver.sync;

import com.ibm.portal.resolver.streams.ArchiveInputStream;
import com.ibm.portal.resolver.sync.SyncFactory.SYNC;
import com.ibm.portal.resolver.sync.SyncTargetModel.Entry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;

/**
 * The <code>SyncProcessorImpl</code> reads an archive entry by entry and prompts
 * its content handler with the actions that its <code>SYNC</code> flag calls for.
 */
public class SyncProcessorImpl implements SyncProcessor {

	private final SYNC sync;

	private final boolean cache;

	/**
	 * Local child lists keyed by relative path, filled only when cache is on; cleared after the
	 * REPLACE deletions because they make earlier lists stale.
	 */
	private final Map<String, List<Entry>> children = new HashMap<String, List<Entry>>();

	private SyncContentHandler handler;

	public SyncProcessorImpl(SYNC sync, boolean cache) {
		this.sync = sync;
		this.cache = cache;
	}

	public void setContentHandler(SyncContentHandler handler) {
		this.handler = handler;
	}

	public boolean synchronize(SyncTargetModel model, ArchiveInputStream archive) throws IOException {
		children.clear();
		handler.startDocument();
		boolean result = true;
		if (sync == SYNC.REPLACE) {
			result = remove(model, SyncTargetModel.ROOT_PATH, Collections.<String>emptySet());
			children.clear();
		}
		Set<String> paths = new HashSet<String>();
		for (ZipEntry zipEntry = archive.getNextEntry(); zipEntry != null; zipEntry = archive.getNextEntry()) {
			String path = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				// Directory names end with a slash, as b/, which must become b to match local
				// names.
				path = path.substring(0, path.length() - 1);
			}
			// Adds every ancestor, e.g. a for a/one.txt, so remove keeps directories the archive
			// implies without listing them.
			for (int index = path.indexOf(SyncTargetModel.SEPARATOR); index >= 0; index = path.indexOf(SyncTargetModel.SEPARATOR, index + 1)) {
				paths.add(path.substring(0, index));
			}
			paths.add(path);
			if (sync != SYNC.DELETE) {
				result &= write(model, path, zipEntry, archive);
			}
		}
		if (sync == SYNC.MERGE || sync == SYNC.DELETE) {
			result &= remove(model, SyncTargetModel.ROOT_PATH, paths);
		}
		handler.endDocument();
		return result;
	}

	private boolean write(SyncTargetModel model, String path, ZipEntry zipEntry, ArchiveInputStream archive) throws IOException {
		int index = path.lastIndexOf(SyncTargetModel.SEPARATOR);
		String parentPath = index < 0 ? SyncTargetModel.ROOT_PATH : path.substring(0, index);
		String name = path.substring(index + 1);
		Date lastModified = zipEntry.getTime() == -1 ? null : new Date(zipEntry.getTime());
		for (Entry entry : getChildren(model, parentPath)) {
			if (entry.getName().equals(name)) {
				// An existing directory is left alone; a file is skipped only when both times
				// match, e.g. both TIME, otherwise it is rewritten from the current entry's
				// stream.
				if (zipEntry.isDirectory() || lastModified != null && lastModified.equals(entry.getLastModified())) {
					return true;
				}
				return handler.updateFile(path, archive, lastModified);
			}
		}
		if (zipEntry.isDirectory()) {
			return handler.createDirectory(parentPath, name, lastModified);
		}
		return handler.createFile(parentPath, name, archive, lastModified);
	}

	/**
	 * Deletes every local path below <code>parentPath</code> that is not among <code>paths</code>.
	 */
	private boolean remove(SyncTargetModel model, String parentPath, Set<String> paths) throws IOException {
		boolean result = true;
		for (Entry entry : getChildren(model, parentPath)) {
			String path = parentPath.isEmpty() ? entry.getName() : parentPath + SyncTargetModel.SEPARATOR + entry.getName();
			// A kept directory is searched for stale children, while an absent path is deleted
			// whole and its subtree is not visited.
			if (paths.contains(path)) {
				if (entry.isDirectory()) {
					result &= remove(model, path, paths);
				}
			} else {
				result &= entry.isDirectory() ? handler.deleteDirectory(path) : handler.deleteFile(path);
			}
		}
		return result;
	}

	/**
	 * Returns the local children of a path, none where the model denies the path
	 * because it does not exist locally yet; with the cache on, asks the model once a path.
	 */
	private List<Entry> getChildren(SyncTargetModel model, String path) {
		List<Entry> entries = cache ? children.get(path) : null;
		if (entries == null) {
			entries = new ArrayList<Entry>();
			try {
				model.getChildren(path).forEachRemaining(entries::add);
			} catch (IOException e) {
				// the path does not exist locally yet, so its archive entries are new
			}
			if (cache) {
				children.put(path, entries);
			}
		}
		return entries;
	}

}
