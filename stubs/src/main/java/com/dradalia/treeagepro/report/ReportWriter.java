/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report;

import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A report as a table: column names, rows and a sheet name. Subclasses fill them from the report's
 * database.
 */
public abstract class ReportWriter {
	protected String[] colNames = new String[0];
	protected final List<List<Object>> rows = new ArrayList<>();
	protected String sheetName;

	public String[] getColNames() {
		return colNames;
	}

	public List<List<Object>> getRows() {
		return rows;
	}

	public String getSheetName() {
		return sheetName;
	}

	/** Takes every column label and every row of the result set. */
	protected void readResultSet(ResultSet rs) {
		try {
			ResultSetMetaData md = rs.getMetaData();
			colNames = new String[md.getColumnCount()];
			for (int i = 0; i < colNames.length; i++) {
				colNames[i] = md.getColumnLabel(i + 1);
			}
			while (rs.next()) {
				List<Object> row = new ArrayList<>();
				for (int i = 1; i <= colNames.length; i++) {
					row.add(rs.getObject(i));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs a query on the report's database. */
	protected static ResultSet query(ReportHelper reportHelper, String sql) {
		try {
			return reportHelper.getDatabaseManager().execute(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
