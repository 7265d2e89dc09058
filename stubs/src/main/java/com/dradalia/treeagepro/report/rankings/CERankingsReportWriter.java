/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.rankings;

import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The cost-effectiveness rankings as text rows: the report's table CERankings grouped by its first
 * column (subset), each group led by a one-element row naming it, then its rows' other columns.
 */
public class CERankingsReportWriter {
	private final String[] colNames;
	private final List<List<String>> rows = new ArrayList<>();

	public CERankingsReportWriter(ReportHelper reportHelper) {
		try (ResultSet rs = reportHelper.getDatabaseManager().execute("SELECT * FROM CERankings")) { //$NON-NLS-1$
			ResultSetMetaData md = rs.getMetaData();
			colNames = new String[md.getColumnCount() - 1];
			for (int i = 0; i < colNames.length; i++) {
				colNames[i] = md.getColumnLabel(i + 2);
			}
			String subset = null;
			while (rs.next()) {
				if (rows.isEmpty() || !Objects.equals(subset, rs.getString(1))) {
					subset = rs.getString(1);
					rows.add(List.of(subset));
				}
				List<String> row = new ArrayList<>();
				for (int i = 2; i <= md.getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String[] getColNames() {
		return colNames;
	}

	public List<List<String>> getRows() {
		return rows;
	}
}
