/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.core.util;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** Hands out temporary files in the system's temporary folder. */
public class ResourcesManager {
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public TempFile createRandomTempFile(String prefix, String extension, Object container) throws CoreException {
		try {
			File file = File.createTempFile(prefix, extension);
			file.deleteOnExit();
			return new TempFile(file);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.dradalia.treeagepro.host", e.getMessage(), e)); //-NLS-1$
		}
	}

	public static class TempFile {
		private final File file;

		TempFile(File file) {
			this.file = file;
		}

		public URI getRawLocationURI() {
			return file.toURI();
		}
	}
}
