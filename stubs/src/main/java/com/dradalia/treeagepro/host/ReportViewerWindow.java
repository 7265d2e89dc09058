/* Stand-in for the host application (see README): the report viewer's window. */
package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.ui.util.ExcelWriter;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ReportViewerWindow {
	/**
	 * Opens a report viewer on the report input file. With press, once the window is up, runs its
	 * toolbar actions (behind the licence check that greys them), waits for the jobs they start,
	 * prints the path of the workbook written and closes the workbench.
	 */
	public static void open(Shell shell, Path input, boolean press) {
		ReportViewer viewer;
		Shell window = new Shell(shell);
		try {
			ReportHelper reportHelper = ReportInput.load(input);
			window.setText(reportHelper.getLabel());
			window.setLayout(new GridLayout());
			viewer = new ReportViewer(window, reportHelper);
		} catch (Exception e) {
			e.printStackTrace();
			PlatformUI.getWorkbench().close();
			return;
		}
		window.setSize(500, 200);
		window.open();
		if (press) {
			Display.getCurrent().asyncExec(() -> press(viewer));
		}
	}

	private static void press(ReportViewer viewer) {
		List<File> opened = ExcelWriter.getOpenedFiles();
		int before = opened.size();
		AtomicInteger running = new AtomicInteger(1);
		Runnable finish = () -> {
			System.out.println(opened.size() > before ? "Workbook written: " + opened.getLast() : "No workbook written"); //$NON-NLS-1$ //$NON-NLS-2$
			PlatformUI.getWorkbench().close();
		};
		JobChangeAdapter listener = new JobChangeAdapter() {
			@Override
			public void scheduled(IJobChangeEvent event) {
				if (event.getJob().isUser()) {
					running.incrementAndGet();
				}
			}

			@Override
			public void done(IJobChangeEvent event) {
				if (event.getJob().isUser() && running.decrementAndGet() == 0) {
					PlatformUI.getWorkbench().getDisplay().asyncExec(finish);
				}
			}
		};
		Job.getJobManager().addJobChangeListener(listener);
		for (IContributionItem item : viewer.getToolBarManager().getItems()) {
			if (item instanceof ActionContributionItem action) {
				action.getAction().run();
			}
		}
		if (running.decrementAndGet() == 0) {
			finish.run();
		}
	}
}
