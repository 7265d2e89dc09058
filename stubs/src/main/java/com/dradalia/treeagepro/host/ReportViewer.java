/* Stand-in for the host application (see README): a report viewer with its toolbar. */
package com.dradalia.treeagepro.host;

import com.dradalia.treeagepro.ui.reports.util.ReportHelper;
import com.dradalia.treeagepro.ui.reports.viewers.IReportToolBarItemProvider;
import com.dradalia.treeagepro.ui.reports.viewers.IReportViewer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Shows a report's full label under a toolbar holding the items that the contributions to the
 * extension point reportToolBarItems create for it.
 */
public class ReportViewer implements IReportViewer {
	public static final String TOOLBAR_ITEMS = "com.dradalia.treeagepro.host.reportToolBarItems"; //$NON-NLS-1$
	private final ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);

	public ReportViewer(Composite parent, ReportHelper reportHelper) throws CoreException {
		toolBar.createControl(parent);
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(TOOLBAR_ITEMS)) {
			IReportToolBarItemProvider provider = (IReportToolBarItemProvider) element.createExecutableExtension("class"); //$NON-NLS-1$
			IContributionItem item = provider.createToolItem(this, reportHelper);
			if (item != null) {
				toolBar.add(item);
			}
		}
		toolBar.update(true);
		new Label(parent, SWT.NONE).setText(reportHelper.getFullLabel());
	}

	@Override
	public boolean exportToExcelSupported() {
		return true;
	}

	public ToolBarManager getToolBarManager() {
		return toolBar;
	}
}
