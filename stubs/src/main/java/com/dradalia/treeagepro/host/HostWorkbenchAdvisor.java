/* Stand-in for the host application (see README): its workbench advisor. */
package com.dradalia.treeagepro.host;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/** One workbench window with the host perspective; runs the given action once it is open. */
public class HostWorkbenchAdvisor extends WorkbenchAdvisor {
	private final Runnable started;

	public HostWorkbenchAdvisor(Runnable started) {
		this.started = started;
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return "com.dradalia.treeagepro.host.perspective"; //$NON-NLS-1$
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		configurer.setSaveAndRestore(false);
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public void preWindowOpen() {
				getWindowConfigurer().setTitle("Host stand-in"); //$NON-NLS-1$
				getWindowConfigurer().setInitialSize(new Point(800, 600));
			}
		};
	}

	@Override
	public void postStartup() {
		started.run();
	}
}
