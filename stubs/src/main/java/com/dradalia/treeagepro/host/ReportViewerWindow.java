/* Stand-in for the host application (see README): the report viewer (placeholder). */
package com.dradalia.treeagepro.host;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Shell;

public class ReportViewerWindow {
	/** Opens a report viewer on the report input file; press presses its Excel export button. */
	public static void open(Shell shell, Path input, boolean press) {
		System.out.println("The report viewer is not there yet: " + input); //$NON-NLS-1$
	}
}
