/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.core.util;

/** The host's log: prints to standard error. */
public class LoggingUtil {
	private static final Log LOG = new Log();

	public static Log getLog() {
		return LOG;
	}

	public static class Log {
		public void error(String message, Throwable t) {
			System.err.println("ERROR " + message); //$NON-NLS-1$
			if (t != null) {
				t.printStackTrace();
			}
		}
	}
}
