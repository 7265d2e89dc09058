/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import com.dradalia.treeagepro.report.util.ReportHelper;

import java.util.List;

/**
 * A report whose rows are those of the query a subclass gives. The query runs on first use, not
 * in the constructor, so that a subclass is complete before its getQuery is called.
 */
public abstract class JDBCReportWriter extends ReportWriter {
	private final ReportHelper reportHelper;
	private boolean loaded;

	public JDBCReportWriter(ReportHelper reportHelper) {
		this.reportHelper = reportHelper;
	}

	protected abstract String getQuery(ReportHelper reportHelper);

	private void load() {
		if (!loaded) {
			loaded = true;
			readResultSet(query(reportHelper, getQuery(reportHelper)));
		}
	}

	@Override
	public String[] getColNames() {
		load();
		return super.getColNames();
	}

	@Override
	public List<List<Object>> getRows() {
		load();
		return super.getRows();
	}
}
