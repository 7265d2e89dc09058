/*
 * Generates a spreadsheet from a report in a background Eclipse job. The constructor picks a
 * writer for the report configuration through findWriter. run writes the report, stores the file
 * and opens it in Excel from a UI job, checking for cancellation between steps. On a row overrun,
 * rowOverrun decides on the UI thread whether to restart as a separate .xlsx job or carry on.
 * Failures are logged and end the job with CANCEL_STATUS.
 */
package com.dradalia.treeagepro.excel.ui.tools;

import com.dradalia.treeagepro.core.util.LoggingUtil;
import com.dradalia.treeagepro.excel.ui.Activator;
import com.dradalia.treeagepro.excel.ui.l10n.Messages;
import com.dradalia.treeagepro.excel.ui.tools.writers.SimpleReportExcelWriter;
import com.dradalia.treeagepro.report.ReportWriter;
import com.dradalia.treeagepro.ui.report.excel.IReportExcelWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.lang.reflect.Constructor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

/**
 * This job saves data to a spreadsheet from the reports views. This is done in the form of a regular job so it can
 * generated in the background.
 */
 class ReportExcelJob extends Job {
	/**
	 * Stays null if findWriter throws in the constructor; showSettingsDialog then returns false,
	 * and run fails on first use and ends cancelled.
	 */
	private ReportExcelWriter writer;
	private final ReportHelper reportHelper;

	/**
	 * @param reportHelper
	 */
	public ReportExcelJob(ReportHelper reportHelper, String fileExtension) {
		super(Messages.ReportExcelJob_excelReportGeneration);
		this.reportHelper = reportHelper;

		try {
			writer = findWriter(reportHelper, fileExtension);
			setUser(true);
		} catch (Exception e) {
			LoggingUtil.getLog().error("", e); //$NON-NLS-1$
		}
	}

	/**
	 * Find the ReportExcelWriter for the given reportHelper
	 * @param reportHelper
	 * @return
	 * @throws Exception
	 */
	public static ReportExcelWriter findWriter(ReportHelper reportHelper, String fileExtension) throws Exception {
		// The writer class name is looked up by the report configuration id; a null name means no
		// writer is registered and leads to the RuntimeException below.
		String reportExcelWriterClassName = IReportExcelWriter.getReportExcelWriterClassName(reportHelper.getConfig().getId());
		if( reportExcelWriterClassName != null ) {
			Class<?> writerClass = Activator.getPlugin().getBundle().loadClass(reportExcelWriterClassName);
			// A ReportExcelWriter is checked first and built with (ReportHelper, String). A plain
			// ReportWriter is built with the core ReportHelper type and wrapped in a
			// SimpleReportExcelWriter. getConstructor finds only public constructors, so the
			// matching one must be public.
			if( ReportExcelWriter.class.isAssignableFrom(writerClass) ) {
				Constructor<?> constructor = writerClass.getConstructor(ReportHelper.class, String.class);
				return (ReportExcelWriter)constructor.newInstance(reportHelper, fileExtension);
			} else if( ReportWriter.class.isAssignableFrom(writerClass) ) {
				Constructor<?> constructor = writerClass.getConstructor(com.dradalia.treeagepro.report.util.ReportHelper.class);
				ReportWriter reportWriter = (ReportWriter) constructor.newInstance(reportHelper);
				return new SimpleReportExcelWriter(reportHelper, fileExtension, reportWriter);
			}
			throw new IllegalArgumentException(reportExcelWriterClassName + " is not a subclass of ReportExcelWriter or ReportWriter"); //$NON-NLS-1$
		} else {
			throw new RuntimeException("No Excel writer defined for " + reportHelper.getConfig().getId()); //$NON-NLS-1$
		}
	}

	/**
	 * Show the settings dialog
	 * @return
	 */
	boolean showSettingsDialog() {
		if( writer != null && writer.showSettingsDialog()) {
			return true;
		}
		return false;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask(Messages.ReportExcelJob_extractingData, 3);
			writer.writeReport();
			monitor.worked(1);
			// The overrun check follows writeReport. rowOverrun returns true when the .xlsx retry
			// was started as its own job or the UI job was cancelled, and this job then stops
			// without storing.
			if( monitor.isCanceled() || (writer.isRowOverrun() && rowOverrun()) ) {
				return Status.CANCEL_STATUS;
			}
			monitor.setTaskName(Messages.ReportExcelJob_writingDatasheet);
			writer.store(true);
			monitor.worked(1);
			if( monitor.isCanceled() ) {
				return Status.CANCEL_STATUS;
			}
			// Opening Excel runs through a UIJob so it happens on the display thread. join keeps
			// this job alive until the open finishes, and only then is the last unit reported.
			Job job = new UIJob(Messages.ReportExcelJob_openingReport) {
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {

					writer.openInExcel();
					return Status.OK_STATUS;
				}
			};
			monitor.setTaskName(Messages.ReportExcelJob_openingReport);
			job.schedule();
			job.join();
			monitor.worked(1);
		} catch (Exception e) {
			LoggingUtil.getLog().error("", e); //$NON-NLS-1$
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}

	/**
	 * We've run out of rows in a spreadsheet. So we need to figure out what to do. Pop-up a message or maybe switch to 2007.
	 * @return true if we need to cancel, false if we can proceed
	 * @throws InterruptedException
	 */
	public boolean rowOverrun() throws InterruptedException {

		// Runs on the UI thread because it may show dialogs. This background job blocks in join,
		// and a CANCEL_STATUS result tells run to stop.
		final Job job = new UIJob("Row overrun") { //$NON-NLS-1$
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if( monitor.isCanceled() ) {
					return Status.CANCEL_STATUS;
				}
				if( PlatformUI.getPreferenceStore().getBoolean("supportExcel2007Format") ) { //$NON-NLS-1$
					if( !PlatformUI.getPreferenceStore().getBoolean("useExcel2007formatForLargeReports") ) { //$NON-NLS-1$
						// Any result other than 0 means Cancel was pressed or the dialog was
						// closed (-1), so OK_STATUS lets the current job store the report as it
						// is.
						if( askUser() != 0 ) {
							return Status.OK_STATUS;
						}
					}
					// The retry overrides rowOverrun to return false, so it cannot start another
					// retry; the current job is cancelled, so only the .xlsx job writes a file.
					Job job = new ReportExcelJob(reportHelper, ".xlsx") { //$NON-NLS-1$
						@Override
						public boolean rowOverrun() {
							// Should never have an overrun
							return false;
						}
					};
					job.schedule();
					return Status.CANCEL_STATUS;
				} else {
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(), Messages.ReportToSpreadsheetToolItem_rowLimit, Messages.ReportToSpreadsheetToolItem_rowLimitWarning);
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
		job.join();
		if( job.getResult() == Status.CANCEL_STATUS ) {
			return true;
		}
		return false;
	}

	/**
	 * Ask the user if they want to switch to the 2007 format or not.
	 * @return the index of the pressed button, or -1
	 */
	private int askUser() {
		String[] dialogButtonLabels = { Messages.ReportToSpreadsheetToolItem_ok, Messages.ReportToSpreadsheetToolItem_cancel };
		// Button 0 is OK and is also the default, so a return code of 0 means the user accepted
		// the switch to .xlsx.
		MessageDialog dialog = new MessageDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), Messages.EditInExcelToolItem_confirmXLSTitle, null, Messages.EditInExcelToolItem_confirmXLSText, MessageDialog.QUESTION, dialogButtonLabels, 0) {
			private Button checkbox;

			@Override
			protected Control createCustomArea(Composite parent) {
				Composite container = new Composite(parent, SWT.NONE);
				GridLayout gridLayout = new GridLayout();
				gridLayout.marginHeight = 15;
				gridLayout.marginWidth = 15;
				container.setLayout(gridLayout);
				checkbox = new Button(container, SWT.CHECK);
				checkbox.setText(Messages.ReportToSpreadsheetToolItem_rememberChoice);
				return parent;
			}

			@Override
			public boolean close() {
				// The choice is saved only when the box is ticked and OK was pressed. The
				// preference then makes rowOverrun skip this dialog and retry as .xlsx straight
				// away.
				if( checkbox.getSelection() && getReturnCode() == 0 ) {
					PlatformUI.getPreferenceStore().setValue("useExcel2007formatForLargeReports", true); //$NON-NLS-1$
				}
				return super.close();
			}
		};
		return dialog.open();
	}

}
