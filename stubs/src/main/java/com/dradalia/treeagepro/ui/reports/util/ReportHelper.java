/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.ui.reports.util;

import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.report.util.ReportConfig;
import com.dradalia.treeagepro.ui.reports.IReportContextEditorInput;

import java.util.Map;

/** The report viewers' helper. */
public class ReportHelper extends com.dradalia.treeagepro.report.util.ReportHelper {

	public ReportHelper(ReportConfig config, String label, String fullLabel, boolean ce, Map<String, Object> parameters,
			IReportContextEditorInput dataContext, TreePreferencesCache treePreferences) {
		super(config, label, fullLabel, ce, parameters, dataContext, treePreferences);
	}
}
