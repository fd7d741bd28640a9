/*
 * Runs one synchronization from the command line. It builds a processor for the mode named by the
 * third argument and points its handler and target model at the directory. It then streams the ZIP
 * archive through the processor and prints whether every action succeeded.
 */
import com.ibm.portal.resolver.streams.ArchiveInputStream;
import com.ibm.portal.resolver.sync.SyncFactory;
import com.ibm.portal.resolver.sync.SyncFactoryImpl;
import com.ibm.portal.resolver.sync.SyncProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Synchronizes a ZIP archive into a directory; arguments:
 * <code>ARCHIVE.zip DIRECTORY MODE [cache]</code>.
 */
public class SyncExample {

	public static void main(String[] args) throws IOException {
		SyncFactory factory = new SyncFactoryImpl();
		// Any fourth argument turns the cache on, whatever its text, and valueOf throws for an
		// unknown mode name.
		SyncProcessor processor = factory.createSyncProcessor(SyncFactory.SYNC.valueOf(args[2]), args.length > 3);
		File directory = new File(args[1]);
		processor.setContentHandler(factory.createSyncContentHandler(directory));
		try (ArchiveInputStream archive = new ArchiveInputStream(new FileInputStream(args[0]))) {
			System.out.println(processor.synchronize(factory.createSyncTargetModel(directory), archive));
		}
	}

}
