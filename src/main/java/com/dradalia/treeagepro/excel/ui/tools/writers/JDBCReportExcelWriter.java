/*
 * Base for workbook writers whose subclasses implement writeReport themselves and fetch rows with
 * getResultSet, which runs getSQLQuery against the report helper's DatabaseManager.
 */
package com.dradalia.treeagepro.excel.ui.tools.writers;

import com.dradalia.treeagepro.excel.ui.tools.ReportExcelWriter;
import com.dradalia.treeagepro.ui.reports.util.ReportHelper;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class JDBCReportExcelWriter extends ReportExcelWriter {

	public JDBCReportExcelWriter(ReportHelper reportHelper, String filePath, String extension) throws IOException {
		super(reportHelper, filePath, extension);
	}

	public JDBCReportExcelWriter(ReportHelper reportHelper, String extension) throws IOException {
		super(reportHelper, extension);
	}

	@Override
	public abstract void writeReport();

	protected ResultSet getResultSet() {
		try {
			// A SQLException is rethrown unchecked, wrapped in a RuntimeException.
			return reportHelper.getDatabaseManager().execute(getSQLQuery(reportHelper));
		}
		catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	protected String getSQLQuery(ReportHelper reportHelper) {
		// Subclasses that call getResultSet must override this.
		throw new UnsupportedOperationException();
	}
}
