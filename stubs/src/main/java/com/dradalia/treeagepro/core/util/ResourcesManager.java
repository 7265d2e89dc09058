/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.core.util;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * Hands out temporary files in the workspace's folder .temp (the system's temporary folder without
 * a workspace). They outlive the run, as files opened in another program must.
 */
public class ResourcesManager {
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public TempFile createRandomTempFile(String prefix, String extension, Object container) throws CoreException {
		try {
			Location workspace = Platform.getInstanceLocation();
			File folder = workspace == null ? null : new File(workspace.getURL().getPath(), ".temp"); //$NON-NLS-1$
			if (folder != null) {
				folder.mkdirs();
			}
			return new TempFile(File.createTempFile(prefix, extension, folder));
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.dradalia.treeagepro.host", e.getMessage(), e)); //$NON-NLS-1$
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
