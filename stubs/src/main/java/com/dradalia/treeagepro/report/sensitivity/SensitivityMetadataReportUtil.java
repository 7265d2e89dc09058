/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.report.sensitivity;

import com.dradalia.treeagepro.report.util.ReportHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The variables of a sensitivity analysis: table SensitivityMetadata (Variable, BaseValue, Low, High, Intervals). */
public class SensitivityMetadataReportUtil {
	public static class MetadataRow {
		public Object variable;
		public Object value;
		public Object low;
		public Object high;
		public Object intervals;
	}

	public static String getQuery() {
		return "SELECT Variable, BaseValue, Low, High, Intervals FROM SensitivityMetadata";
	}

	public static String[] getColumns() {
		return new String[] { "Variable", "Value", "Low", "High", "Intervals" };
	}

	public static List<MetadataRow> getRows(ReportHelper reportHelper, Supplier<ResultSet> query) {
		List<MetadataRow> rows = new ArrayList<>();
		try (ResultSet rs = query.get()) {
			while (rs.next()) {
				MetadataRow row = new MetadataRow();
				row.variable = rs.getObject(1);
				row.value = rs.getObject(2);
				row.low = rs.getObject(3);
				row.high = rs.getObject(4);
				row.intervals = rs.getObject(5);
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}
}
