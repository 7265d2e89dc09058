/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.util;

/** Reports an error: prints it to standard error. */
public class ErrorHandler {
	public static void wrap(Throwable t) {
		System.err.println("ERROR " + t); //$NON-NLS-1$
		t.printStackTrace();
	}
}
