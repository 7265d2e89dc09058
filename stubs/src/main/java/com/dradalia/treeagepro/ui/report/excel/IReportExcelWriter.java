/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.report.excel;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/** An Excel writer of reports; the writer classes are contributed per report id. */
public interface IReportExcelWriter {
	String EXTENSION_POINT = "com.dradalia.treeagepro.host.reportExcelWriters"; //$NON-NLS-1$

	/** The class name contributed for the report id, or null. */
	static String getReportExcelWriterClassName(String reportId) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (element.getAttribute("reportId").equals(reportId)) { //$NON-NLS-1$
				return element.getAttribute("class"); //$NON-NLS-1$
			}
		}
		return null;
	}
}
