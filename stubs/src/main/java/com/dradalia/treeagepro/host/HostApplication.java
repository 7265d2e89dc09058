/* Stand-in for the host application (see README): its start, an Eclipse application. */
package com.dradalia.treeagepro.host;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the workbench window; with "-tree FILE [-press ITEM]" a tree editor, with
 * "-report FILE [-press]" a report viewer on that input. Ends when the window is closed.
 */
public class HostApplication implements IApplication {
	@Override
	public Object start(IApplicationContext context) throws Exception {
		List<String> args = Arrays.asList((String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS));
		int press = args.indexOf("-press"); //$NON-NLS-1$
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new HostWorkbenchAdvisor(() -> {
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				int tree = args.indexOf("-tree"); //$NON-NLS-1$
				int report = args.indexOf("-report"); //$NON-NLS-1$
				if (tree >= 0) {
					TreeEditorWindow.open(shell, Path.of(args.get(tree + 1)), press >= 0 ? args.get(press + 1) : null);
				} else if (report >= 0) {
					ReportViewerWindow.open(shell, Path.of(args.get(report + 1)), press >= 0);
				}
			}));
			return EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
