/* Stand-in for the host application (see README): the window of the tree editor. */
package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.util.ErrorHandler;

import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class TreeEditorWindow {
	/**
	 * Opens a tree editor on the tree input file in a window of its own; pressItemId (or null)
	 * names the toolbar item to press once the window is up, after which the workbench closes.
	 */
	public static void open(Shell shell, Path input, String pressItemId) {
		Shell window = new Shell(shell, SWT.SHELL_TRIM);
		window.setText(input.getFileName().toString());
		window.setLayout(new FillLayout());
		try {
			TreeEditor editor = new TreeEditor(window, TreeInput.load(input));
			window.setSize(500, 400);
			window.open();
			if (pressItemId != null) {
				// pressed behind the licence check that greys the item; openInExcel prints the file
				window.getDisplay().asyncExec(() -> {
					editor.getItem(pressItemId).notifyListeners(SWT.Selection, new Event());
					PlatformUI.getWorkbench().close();
				});
			}
		} catch (Exception e) {
			ErrorHandler.wrap(e);
			if (pressItemId != null) {
				PlatformUI.getWorkbench().close();
			}
		}
	}
}
