/* Stand-in for the host application (see README): the tree editor (placeholder). */
package com.dradalia.treeagepro.host;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Shell;

public class TreeEditorWindow {
	/** Opens a tree editor on the tree input file; pressItemId (or null) names the toolbar item to press. */
	public static void open(Shell shell, Path input, String pressItemId) {
		System.out.println("The tree editor is not there yet: " + input); //$NON-NLS-1$
	}
}
