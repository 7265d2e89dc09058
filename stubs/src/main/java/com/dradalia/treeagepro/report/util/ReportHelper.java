/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.util;

import com.dradalia.treeagepro.core.util.DatabaseManager;
import com.dradalia.treeagepro.preferences.TreePreferencesCache;
import com.dradalia.treeagepro.ui.reports.IReportContextEditorInput;

import java.sql.SQLException;
import java.util.Map;

/**
 * What a report viewer knows of its report: configuration, labels, parameters, data context and
 * database. com.dradalia.treeagepro.host.ReportInput builds it from a report input file.
 */
public class ReportHelper {
	private final ReportConfig config;
	private final String label;
	private final String fullLabel;
	private final boolean ce;
	private final Map<String, Object> parameters;
	private final IReportContextEditorInput dataContext;
	private final TreePreferencesCache treePreferences;
	private DatabaseManager databaseManager;

	public ReportHelper(ReportConfig config, String label, String fullLabel, boolean ce, Map<String, Object> parameters,
			IReportContextEditorInput dataContext, TreePreferencesCache treePreferences) {
		this.config = config;
		this.label = label;
		this.fullLabel = fullLabel;
		this.ce = ce;
		this.parameters = parameters;
		this.dataContext = dataContext;
		this.treePreferences = treePreferences;
	}

	public ReportConfig getConfig() {
		return config;
	}

	public String getLabel() {
		return label;
	}

	public String getFullLabel() {
		return fullLabel;
	}

	public boolean isCE() {
		return ce;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public IReportContextEditorInput getDataContextInput() {
		return dataContext;
	}

	public TreePreferencesCache getTreePreferences() {
		return treePreferences;
	}

	/** The report's database, at the data-provider parameter databasePath. */
	public synchronized DatabaseManager getDatabaseManager() throws SQLException {
		if (databaseManager == null) {
			databaseManager = new DatabaseManager((String) dataContext.getReportParameters().getDataProviderParameters().get("databasePath")); //$NON-NLS-1$
		}
		return databaseManager;
	}
}
