/*
 * Tests the processor against a temporary local tree holding a/one.txt, a/two.txt, a/stale.txt and
 * old/x.txt. Each run synchronizes it with one fixed archive whose file contents are derived from
 * the entry names. Each test uses one mode and checks which local files were rewritten, kept or
 * removed. The last test checks the target model on its own.
 */
package com.ibm.portal.resolver.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.portal.resolver.streams.ArchiveInputStream;
import com.ibm.portal.resolver.sync.SyncFactory.SYNC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyncProcessorImplTest {

	/**
	 * Archive entries and most local files carry this time, so matching files are skipped.
	 */
	private static final long TIME = 1600000000000L;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File local;

	@Before
	public void setUp() throws IOException {
		local = folder.newFolder("local"); //$NON-NLS-1$
		// This file is 4000 ms newer than the archive entry, so MERGE and UPDATE rewrite it.
		write("a/one.txt", "old", TIME + 4000); //$NON-NLS-1$ //$NON-NLS-2$
		write("a/two.txt", "local", TIME); //$NON-NLS-1$ //$NON-NLS-2$
		write("a/stale.txt", "stale", TIME); //$NON-NLS-1$ //$NON-NLS-2$
		write("old/x.txt", "x", TIME); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void replaceErasesLocalFilesThenWritesArchive() throws IOException {
		// REPLACE deletes this local file and then recreates it from the archive, so its content
		// becomes three.
		write("three.txt", "local", TIME); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(synchronize(SYNC.REPLACE, true));
		assertFiles("one", "two", "three"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertRemoved(true);
	}

	@Test
	public void mergeWritesChangedFilesAndRemovesOthers() throws IOException {
		assertTrue(synchronize(SYNC.MERGE, false));
		// a/two.txt keeps its local content because its time equals the archive's.
		assertFiles("one", "local", "three"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The rewrite also stamps the entry's time, replacing the newer local one.
		assertEquals(TIME, new File(local, "a/one.txt").lastModified()); //$NON-NLS-1$
		assertRemoved(true);
	}

	@Test
	public void updateKeepsLocalFilesMissingFromArchive() throws IOException {
		assertTrue(synchronize(SYNC.UPDATE, false));
		assertFiles("one", "local", "three"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertRemoved(false);
	}

	@Test
	public void deleteRemovesOnlyLocalFilesMissingFromArchive() throws IOException {
		assertTrue(synchronize(SYNC.DELETE, false));
		// DELETE writes nothing, so the old content stays and b is never created.
		assertEquals("old", read("a/one.txt")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(new File(local, "b").exists()); //$NON-NLS-1$
		assertRemoved(true);
	}

	@Test
	public void synchronizeReportsFailedActionAndGoesOn() throws IOException {
		// A directory where the archive has the file three.txt makes updateFile return false, yet
		// a/one.txt is still rewritten and the directory survives.
		assertTrue(new File(local, "three.txt").mkdir()); //$NON-NLS-1$
		assertFalse(synchronize(SYNC.UPDATE, false));
		assertEquals("one", read("a/one.txt")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(new File(local, "three.txt").isDirectory()); //$NON-NLS-1$
	}

	@Test
	public void modelGivesNoChildrenForFileAndDeniesMissingPath() throws IOException {
		SyncTargetModel model = new SyncFactoryImpl().createSyncTargetModel(local);
		// A file has no children rather than causing an exception.
		assertFalse(model.getChildren("a/one.txt").hasNext()); //$NON-NLS-1$
		try {
			model.getChildren("missing"); //$NON-NLS-1$
			throw new AssertionError("no IOException"); //$NON-NLS-1$
		} catch (IOException expected) {
		}
	}

	/**
	 * Synchronizes an archive of <code>a/one.txt</code> and <code>a/two.txt</code>
	 * (no entry for <code>a/</code>), <code>b/</code> and <code>three.txt</code>.
	 */
	private boolean synchronize(SYNC sync, boolean cache) throws IOException {
		// Content is the name after its slash without .txt: a/one.txt holds one, three.txt holds
		// three, and b/ gets no bytes.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : new String[] { "a/one.txt", "a/two.txt", "b/", "three.txt" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				ZipEntry entry = new ZipEntry(name);
				entry.setTime(TIME);
				zip.putNextEntry(entry);
				zip.write(name.substring(name.indexOf('/') + 1).replace(".txt", "").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		SyncFactory factory = new SyncFactoryImpl();
		SyncProcessor processor = factory.createSyncProcessor(sync, cache);
		processor.setContentHandler(factory.createSyncContentHandler(local));
		try (ArchiveInputStream archive = new ArchiveInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return processor.synchronize(factory.createSyncTargetModel(local), archive);
		}
	}

	private void assertFiles(String one, String two, String three) throws IOException {
		assertEquals(one, read("a/one.txt")); //$NON-NLS-1$
		assertEquals(two, read("a/two.txt")); //$NON-NLS-1$
		assertEquals(three, read("three.txt")); //$NON-NLS-1$
		assertTrue(new File(local, "b").isDirectory()); //$NON-NLS-1$
	}

	private void assertRemoved(boolean removed) {
		// true means the stale file and the whole old directory are gone; false means both remain.
		assertEquals(removed, !new File(local, "a/stale.txt").exists()); //$NON-NLS-1$
		assertEquals(removed, !new File(local, "old").exists()); //$NON-NLS-1$
	}

	private String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(local, path).toPath()), StandardCharsets.UTF_8);
	}

	private void write(String path, String content, long time) throws IOException {
		File file = new File(local, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		// The time is set after writing, since writing changes it.
		file.setLastModified(time);
	}

}
